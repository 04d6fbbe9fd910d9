package app.contacts.observers;

import com.mirara.ui.fragments.contacts.ContactsFragment;

/**
 * Members-injection entry point for ContactsFragment; the generated fragment component is cast to
 * this type.
 */
public interface ContactsObserver {
    void injectContactsFragment(ContactsFragment contactsFragment);
}
