package app.history;

import com.mirara.ui.activities.notificationHistory.NotificationHistoryActivity;

/** Injects the notification history (AppComponent.ActivityCImpl implements it). */
public interface HistoryInjector {
    void inject(NotificationHistoryActivity activity);
}
