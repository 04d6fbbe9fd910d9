package app.contacts.observers;

/** ContactsFragment's entry point on the fragment component (contacts.BaseContactsFragment casts to it). */
public interface ContactsObserver {
    void inject();
}
