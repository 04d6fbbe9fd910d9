package app.contacts;

import com.mirara.ui.activities.filter.FilterActivity;

/** Injects the contact filter (picking a contact's number) (AppComponent.ActivityCImpl implements it). */
public interface ContactsInjector {
    void inject(FilterActivity activity);
}
