/*
 * Shows the device's contacts in a list with an empty-state panel, pull-to-refresh, a search box
 * and a tap-to-call flow. onCreateView wires all of it. Contacts flow from the view model's
 * LiveData into ContactsAdapter, and search results replace that list. A tapped contact goes one
 * of three ways: a name shared by several entries is looked up and handed to a selection observer,
 * a blank or invalid number opens the dialer, and a valid number starts an audio permission
 * request. The permission result comes back through onPermissionsChecked, which reads the contact
 * stored in `contacts` just before the request, so that field must be set first.
 */
package com.mirara.ui.fragments.contacts

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import contacts.BaseContactsFragment
import app.contacts.observers.ContactsSelectionObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.mirara.MiraRa
import com.mirara.R
import com.mirara.commons.CommonFunctions
import com.mirara.models.adapter.BottomSheetAdapter
import com.mirara.models.adapter.ContactsAdapter
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.ui.activities.call.CallActivity
import com.mirara.ui.activities.dialer.DialerActivity
import com.mirara.ui.activities.signup.StartupViewModel
import app.network2.ResourceStatus as Status
import preferences.AppPreferences

/**
 * The fragment is itself the Dexter listener, so permission results arrive in onPermissionsChecked
 * and onPermissionRationaleShouldBeShown.
 */
class ContactsFragment : BaseContactsFragment(), MultiplePermissionsListener {
    private val viewModel: StartupViewModel by viewModels()
    private var rootView: View? = null
    private val TAG = "ContactsFragment"
    /**
     * Set only on the valid-number call path, right before permissions are requested, and read
     * when the permission result arrives.
     */
    private lateinit var contacts: Contacts
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var contactsAdapter: ContactsAdapter
    lateinit var bottomSheetAdapter: BottomSheetAdapter
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Holds the LiveData of the most recent search so its observer can be removed when the text
     * changes again.
     */
    private var searchLiveData: LiveData<*>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contacts, container, false)
        val recyclerView = rootView!!.findViewById<RecyclerView>(R.id.recyclerView_contact_contacts)
        contactsAdapter = ContactsAdapter(requireContext())
        // A grid with a span count of 1 lays the contacts out as a single-column list.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        // Stable ids must be enabled before the adapter is attached, because setHasStableIds
        // throws once the adapter has observers.
        contactsAdapter.setHasStableIds(true)
        recyclerView.adapter = contactsAdapter
        rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setColorSchemeColors(resources.getColor(R.color.colorRed));
        bottomSheetBehavior =
            BottomSheetBehavior.from(rootView!!.findViewById<ConstraintLayout>(R.id.layoutBottomSheet))
        // The bottom sheet starts hidden and only appears when something changes its state.
        bottomSheetBehavior.state =
            ContactsFragment.DEFAULT_STATE
        rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            // A pull reads the device's contacts again; the spinner stops once they are stored.
            AppPreferences.setPullToRefresh(true)
            // Each pull observes a new fetchContactsLiveData result and adds another observer.
            viewModel.fetchContactsLiveData().observe(viewLifecycleOwner) {
                // The spinner stops only on success once the pull-to-refresh flag has been cleared
                // again. The pull list is copied into a new ArrayList, while the initial load
                // below passes its list by cast.
                if (it.status == Status.SUCCESS && !AppPreferences.isPullToRefreshContacts()) {
                    rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    contactsAdapter.setContactsList(ArrayList(it.data!!))
                }
            }
        }

        viewModel.fetchContactsLiveData().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // A non-empty success shows the list and hides the empty-state panel.
                    if (it.data != null && it.data.isNotEmpty()) {
                        rootView!!.findViewById<ConstraintLayout>(R.id.contactLayout).visibility =
                            View.VISIBLE
                        rootView!!.findViewById<View>(R.id.emptyStateLayout).visibility = View.GONE
                        contactsAdapter.setContactsList(it.data as ArrayList<Contacts>)
                    } else {
                        // An empty result before the first sync means contacts are still loading,
                        // so the syncing message is shown with a spinner. The exclamation icon is
                        // set INVISIBLE rather than GONE, so it keeps its space in the layout.
                        if (!AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext())
                                .isContactsSynced()
                        ) {
                            viewModel.fetchContactsLiveData()
                            requireView().findViewById<TextView>(R.id.textViewEmptyStateMessage).text =
                                "Syncing contacts please wait..."
                            requireView().findViewById<ProgressBar>(R.id.loadingContactsProgressBar).visibility =
                                View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.imageViewExclamation).visibility =
                                View.INVISIBLE
                        } else {
                            // Once synced, an empty result is explained by the permission flag:
                            // without permission the permission message is shown, otherwise "No
                            // contact found".
                            if (!AppPreferences.getInstance(requireContext()).hasContactsPermission)
                                requireView().findViewById<TextView>(R.id.textViewEmptyStateMessage).text =
                                    "No Permission granted to read contacts" else requireView().findViewById<TextView>(
                                R.id.textViewEmptyStateMessage
                            ).text =
                                "No contact found"
                            requireView().findViewById<ProgressBar>(R.id.loadingContactsProgressBar).visibility =
                                View.GONE
                            requireView().findViewById<ImageView>(R.id.imageViewExclamation).visibility =
                                View.VISIBLE
                        }
                        // Both empty branches hide the contact list and show the empty-state
                        // panel.
                        rootView!!.findViewById<ConstraintLayout>(R.id.contactLayout).visibility =
                            View.GONE
                        rootView!!.findViewById<View>(R.id.emptyStateLayout).visibility =
                            View.VISIBLE
                    }
                }
                else -> {}
            }
        })
        contactsAdapter.selectedContact.observe(
            viewLifecycleOwner,
            Observer {
                // A null selection is ignored, so clearing the adapter's selection does not start
                // a call.
                if (it == null) return@Observer
                // Any open bottom sheet dialog is hidden before the selection is handled.
                bottomSheetDialog?.hide()
                // A count above 1 means several entries share this name. The matches for the name
                // are fetched and passed to ContactsSelectionObserver instead of calling right
                // away.
                if (it.contactCount!! > 1) {
                    viewModel.getContactByContactName(it.contactName!!)
                        .observe(
                            viewLifecycleOwner,
                            ContactsSelectionObserver(this@ContactsFragment)
                        )
                } else {
                    // USER IS CALLING
                    var callIntent: Intent
                    // With no number there is nothing to dial, so the dialer screen opens with the
                    // contact attached.
                    if (it.contactNumber.isBlank()) {
                        // checks and display dialer options for calling
                        callIntent =
                            Intent(requireContext(), DialerActivity::class.java)
                    } else {
                        // Validity is checked on the country code, a space and the national
                        // number. For example, "+1" and "5551234567" are tested as "+1
                        // 5551234567".
                        if (CommonFunctions.isValidPhoneNumber(
                                it.countryCode + " " + CommonFunctions.toNationalNumber(
                                    it.contactNumber
                                )
                            )
                        ) {
                            // The contact is kept for onPermissionsChecked, and the observer
                            // returns without starting an activity. The call begins only after the
                            // permission result.
                            contacts = it
                            requestAudioPermissions(this)
                            return@Observer
                        } else {
                            callIntent = Intent(requireContext(), DialerActivity::class.java)
                        }
                    }
                    // The dialer path receives the whole contact under "contactObject".
                    callIntent.putExtra("contactObject", it)
                    requireContext().startActivity(callIntent)
                }
            })

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, state: Int) {
                // A collapse is turned straight into hidden, so the sheet never rests in the
                // collapsed state.
                if (state == BottomSheetBehavior.STATE_COLLAPSED) bottomSheetBehavior.state =
                    BottomSheetBehavior.STATE_HIDDEN
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        val searchView =
            rootView!!.findViewById<EditText>(R.id.editText_contacts_search)
        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Every text change, including clearing the field, starts a new search. Only
                    // the latest search is observed, and an empty result clears the list.
                    val liveData = viewModel.getSearchedContacts(it.toString())
                        .asLiveData()
                    // Dropping the previous search's observer keeps an older, slower search from
                    // overwriting the list after a newer one.
                    searchLiveData?.removeObservers(viewLifecycleOwner)
                    searchLiveData = liveData
                    liveData
                        .observe(viewLifecycleOwner, Observer {
                            when (it.status) {
                                Status.SUCCESS -> {
                                    if (it.data != null && it.data.isNotEmpty()) {
                                        // Search results replace the adapter's list, and an empty
                                        // result clears it.
                                        contactsAdapter.setContactsList(it.data as ArrayList<Contacts>)
                                    } else {
                                        contactsAdapter.clearList()
                                    }
                                }
                                else -> {}
                            }
                        })
                }
            }

        })
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives in a field beyond the view. Detaching it unregisters the destroyed
        // RecyclerView from it before rootView is dropped.
        rootView!!.findViewById<RecyclerView>(R.id.recyclerView_contact_contacts).adapter = null
        rootView = null
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        // The request continues straight to the system prompt without showing a rationale.
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // report is force-unwrapped, so a null report throws.
        if (report!!.areAllPermissionsGranted()) {
            // contactNumber is rewritten as the country code plus the national number with no
            // space. For example, "+1" and "5551234567" become "+15551234567". The call extras
            // still carry the national number and the code separately.
            val phone = CommonFunctions.toNationalNumber(contacts.contactNumber)
            contacts.contactNumber = contacts.countryCode + phone
            val callIntent = Intent(requireContext(), CallActivity::class.java)
            callIntent.putExtra("number_to_call", phone)
            callIntent.putExtra("country_code", contacts.countryCode)
            callIntent.putExtra("contactObject", contacts)
            startActivity(callIntent)
        }
        // This check runs whether or not the call was started. If any permission was permanently
        // denied, a dialog is shown through CommonFunctions.
        if (report.isAnyPermissionPermanentlyDenied) {
            CommonFunctions.showPermissionDialog(requireActivity())
        }
    }

    companion object {
        /**
         * Used in onCreateView as the sheet's initial state.
         */
        private const val DEFAULT_STATE = BottomSheetBehavior.STATE_HIDDEN
        /**
         * Requests RECORD_AUDIO and MODIFY_AUDIO_SETTINGS together, with the fragment as listener.
         * A call starts only if both are granted.
         */
        private fun requestAudioPermissions(fragment: ContactsFragment) {
            Dexter.withContext(fragment.requireActivity()).withPermissions(
                listOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
                )
            ).withListener(fragment).check()
        }
    }
}
