package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.notification.NotificationHistoryModel;

import f8.p_2;

import java.util.List;

import sg.e_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * insert blocks the caller, updateNotification suspends, and the remaining methods return e_2
 * values.
 */
public interface NotificationDao {
    e_2<List<NotificationHistoryModel>> getAllNotifications();

    e_2<Integer> getNotificationUnreadCount();

    e_2<List<NotificationHistoryModel>> getShowDistinctUntilChanged();

    void insert(NotificationHistoryModel notification);

    Object updateNotification(NotificationHistoryModel notificationHistoryModel, Continuation<? super Unit> $completion);

    /**
     * Holds the body of getShowDistinctUntilChanged, taking the DAO as a parameter so
     * implementations can delegate to it.
     */
    final class DefaultImpls {
        public static e_2<List<NotificationHistoryModel>> getShowDistinctUntilChanged(NotificationDao dao) {
            // Emits only when the notification list changes
            return p_2.C(dao.getAllNotifications());
        }
    }
}
