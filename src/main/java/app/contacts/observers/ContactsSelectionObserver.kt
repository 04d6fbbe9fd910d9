package app.contacts.observers

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network2.Resource
import app.network2.ResourceStatus
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mirara.R
import com.mirara.models.adapter.BottomSheetAdapter
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.ui.fragments.contacts.ContactsFragment

/**
 * Shows the numbers of a contact with several entries in a bottom sheet; a tapped number goes on
 * as a single contact would (call with permission, or the dialer).
 */
class ContactsSelectionObserver(private val fragment: ContactsFragment) :
    Observer<Resource<List<Contacts>>> {

    override fun onChanged(value: Resource<List<Contacts>>) {
        if (value.status != ResourceStatus.SUCCESS || value.data.isNullOrEmpty()) return
        val view = fragment.layoutInflater.inflate(R.layout.contact_bottom_sheet_layout, null)
        val dialog = BottomSheetDialog(fragment.requireContext())
        dialog.setContentView(view)
        fragment.bottomSheetDialog = dialog
        val adapter = BottomSheetAdapter(fragment.requireContext())
        fragment.bottomSheetAdapter = adapter
        view.findViewById<RecyclerView>(R.id.recyclerViewContactNumbers).apply {
            layoutManager = GridLayoutManager(fragment.requireContext(), 1)
            this.adapter = adapter
        }
        adapter.setContactsList(ArrayList(value.data))
        adapter.selectedContact.observe(fragment.viewLifecycleOwner) { contact ->
            if (contact == null) return@observe
            // One number of the contact: it goes through the list's own single-contact path.
            fragment.contactsAdapter.selectedContact.postValue(contact.copy(contactCount = 1))
        }
        dialog.show()
    }
}
