package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.notification.NotificationHistoryModel;

import kotlinx.coroutines.flow.FlowKt;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * insert blocks the caller, updateNotification suspends, and the remaining methods return Flow
 * values.
 */
public interface NotificationDao {
    Flow<List<NotificationHistoryModel>> getAllNotifications();

    Flow<Integer> getNotificationUnreadCount();

    Flow<List<NotificationHistoryModel>> getShowDistinctUntilChanged();

    void insert(NotificationHistoryModel notification);

    Object updateNotification(NotificationHistoryModel notificationHistoryModel, Continuation<? super Unit> $completion);

    /**
     * Holds the body of getShowDistinctUntilChanged, taking the DAO as a parameter so
     * implementations can delegate to it.
     */
    final class DefaultImpls {
        public static Flow<List<NotificationHistoryModel>> getShowDistinctUntilChanged(NotificationDao dao) {
            // Emits only when the notification list changes
            return FlowKt.distinctUntilChanged(dao.getAllNotifications());
        }
    }
}
