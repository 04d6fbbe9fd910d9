/*
 * Turns the repository's stored-notification flow into LiveData for the activity to observe; the
 * view model, and with it the collected list, outlives a configuration change.
 */
package com.mirara.ui.activities.notificationHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.mirara.models.datamodels.notification.NotificationHistoryModel
import com.mirara.models.repository.StartupRepository

/**
 * The stored push messages, for NotificationHistoryActivity.
 */
class NotificationHistoryViewModel(val repository: StartupRepository) : ViewModel() {

    /**
     * The flow is collected only while the LiveData has an active observer.
     */
    val notifications: LiveData<List<NotificationHistoryModel>> = repository.getAllNotifications().asLiveData()
}
