/*
 * Declares call history storage. Insert and delete suspend through a continuation, and the history
 * and name-search queries return Flow streams. The recent-history query instead returns a plain
 * list straight away.
 */
package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.history.CallHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public interface CallHistoryDao {

    public Object insertCallHistory(CallHistory callHistory, Continuation<? super Unit> continuation);

    public Flow<List<CallHistory>> getCallHistory(boolean isVoiceCall);

    public List<CallHistory> getRecentCallHistory(boolean isVoiceCall);

    public Object deleteCallHistory(CallHistory callHistory, Continuation<? super Unit> continuation);

    public Flow<List<CallHistory>> getSearchedCallHistory(String name);

    public Flow<List<CallHistory>> getShowDistinctUntilChanged(boolean isVoiceCall);

    public static final class DefaultImpls {
        /**
         * Drops any emission equal to the one before it, e.g. two identical history lists in a row
         * reach the collector once.
         */
        public static Flow<List<CallHistory>> getShowDistinctUntilChanged(CallHistoryDao dao, boolean isVoiceCall) {
            return FlowKt.distinctUntilChanged(dao.getCallHistory(isVoiceCall));
        }
    }
}
