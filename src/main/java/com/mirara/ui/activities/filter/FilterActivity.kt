/*
 * Shows one country's contacts, lets the user search them, and turns a tapped contact into a call
 * or a dialer screen. onCreate reads the country extras, builds the contact list and a hidden
 * bottom sheet, then either fetches contacts (ResultObserver kind 1) or observes the
 * country-filtered list (FilterObserver kind 0). Selecting a contact either looks up its other
 * entries by name or, for a valid number, stores it in contacts and requests audio permissions.
 * onPermissionsChecked then reads that stored contact to start CallActivity. Search typing swaps
 * the observed LiveData so only the newest query updates contactsAdapter.
 */
package com.mirara.ui.activities.filter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import preferences.AppPreferences
import app.bundles.ui.ResultObserver
import app.network2.Resource
import filter.BaseContactActivity
import filter.FilterObserver
import app.network2.ResourceStatus

class FilterActivity : BaseContactActivity(), MultiplePermissionsListener {

    private var fromRateActivity = false
    private var countryCode: String = ""
    /**
     * Set to "" when the extra is null, so the later non-null assertions in search and
     * observeCountryContacts hold once onCreate has run.
     */
    private var countryShortName: String? = ""
    /**
     * Assigned right before each requestAudioPermissions call, so onPermissionsChecked always
     * reads the contact that triggered the request.
     */
    private lateinit var contacts: Contacts
    private val viewModel: StartupViewModel by viewModels()
    lateinit var bottomSheetAdapter: BottomSheetAdapter
    lateinit var contactsAdapter: ContactsAdapter
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Keeps the current search query's LiveData so the next keystroke can detach its observers
     * before starting a new one.
     */
    private var searchLiveData: LiveData<*>? = null

    companion object {
        const val DEFAULT_SEARCH_INDEX = 0

        /**
         * Asks Dexter for RECORD_AUDIO and MODIFY_AUDIO_SETTINGS as one request; the outcome
         * arrives in the callback's onPermissionsChecked, and this activity passes itself.
         */
        fun Context.requestAudioPermissions(callback: MultiplePermissionsListener) {
            Dexter.withContext(this)
                .withPermissions(
                    listOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                    )
                )
                .withListener(callback)
                .check()
        }

        /** DispatchClickListener kind 9: the back arrow, as the screen's own handler does. */
        @JvmStatic
        fun onFilterAction(activity: FilterActivity) = activity.onBackPressed()
    }

    /** The view with [id] in this screen's layout, as the listeners look it up. */
    fun findCachedViewById(id: Int): android.view.View = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)

        findViewById<TextView>(R.id.textViewHeaderName).apply {
            this.visibility = View.VISIBLE
            this.text = "Contacts"
        }

        // All three extras must be present; otherwise the adapters, bottom sheet and selection
        // observers below are never set up, and only the search box and back arrow get listeners.
        if (intent.hasExtra("countryShortName") && intent.hasExtra("fromRateActivity") && intent.hasExtra("country_code")) {
            countryShortName = intent.getStringExtra("countryShortName")
            countryCode = intent.getStringExtra("country_code").toString()
            fromRateActivity = intent.getBooleanExtra("fromRateActivity", false)
            if (countryShortName == null) {
                countryShortName = ""
            }
            // The sheet behaviour is taken from layoutBottomSheet and is hidden a few lines later,
            // so the sheet is not shown when the screen opens.
            bottomSheetBehavior =
                BottomSheetBehavior.from<ConstraintLayout>(findViewById(R.id.layoutBottomSheet))
            findViewById<RecyclerView>(R.id.recyclerView_contact_contacts).apply {
                contactsAdapter = ContactsAdapter(this@FilterActivity).apply {
                    setHasStableIds(true)
                }
                this.layoutManager = GridLayoutManager(this@FilterActivity, 1)
                this.adapter = contactsAdapter
            }

            bottomSheetBehavior.apply {
                bottomSheetAdapter = BottomSheetAdapter(this@FilterActivity).apply {
                    setHasStableIds(true)
                }
                this.state = BottomSheetBehavior.STATE_HIDDEN
            }
            AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext())
            // While fetch_contact_first_time is unset or false, contacts are fetched when
            // permission exists, or an empty state is shown when it does not; once the flag is
            // true, the country-filtered list is observed instead.
            if (!AppPreferences.sharedPreferences.getBoolean(
                    "fetch_contact_first_time",
                    false
                )
            ) {
                if (AppPreferences.getInstance(this).hasContactsPermission) {
                    viewModel.fetchContactsLiveData().observe(this, ResultObserver(1, this@FilterActivity))
                } else {
                    // Without contacts permission the list layout is hidden and the empty-state
                    // layout with the exclamation icon is shown.
                    findViewById<TextView>(R.id.textViewEmptyStateMessage).text =
                        "No Permission granted to read contacts"
                    findViewById<ImageView>(R.id.imageViewExclamation).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.contactLayout).visibility = View.GONE
                    findViewById<View>(R.id.emptyStateLayout).visibility = View.VISIBLE
                }
            } else {
                observeCountryContacts()
            }
            // Null emissions are skipped; each real selection first hides the dialog, then
            // branches on how many entries share the contact.
            contactsAdapter.selectedContact.observe(this, Observer {
                it?.let { contact ->
                    if (::bottomSheetDialog.isInitialized) {
                        bottomSheetDialog.hide()
                    }
                    // A contactCount of 2 or more fetches every entry with the same contactName
                    // (FilterObserver kind 1); a count of 1 goes straight to calling. A null count
                    // throws here.
                    if (contact.contactCount!!>1) {
                    viewModel.getContactByContactName(
                        contactName = contact.contactName!!
                    ).observe(this, FilterObserver(this, 1)
                    )
                    } else {
                        // The number is checked as "<countryCode> <national number>" with a space
                        // between. A valid number leads to the permission request and a call; an
                        // invalid one opens DialerActivity with the contact as contactObject.
                        if (CommonFunctions.isValidPhoneNumber("${contact.countryCode} ${CommonFunctions.toNationalNumber(contact.contactNumber)}")) {
                            contacts = contact
                            requestAudioPermissions(this)
                        } else {
                            startActivity(
                                Intent(
                                    this@FilterActivity,
                                    DialerActivity::class.java
                                ).apply {
                                    this.putExtra(
                                        "contactObject",
                                        contact
                                    )
                                })
                        }
                    }
                }
            })

        // Picking from the bottom sheet follows the same valid-or-dialer path as the main list,
        // without the contactCount check.
        bottomSheetAdapter.selectedContact.observe(this, Observer {
            it?.let { contact ->
                bottomSheetDialog.hide()
                if (CommonFunctions.isValidPhoneNumber("${contact.countryCode} ${CommonFunctions.toNationalNumber(contact.contactNumber)}")) {
                    contacts = contact
                    requestAudioPermissions(this)
                } else {
                    startActivity(
                        Intent(
                            this@FilterActivity,
                            DialerActivity::class.java
                        ).apply {
                            this.putExtra("contactObject", contact)
                        })
                }

            }
        })

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A collapsed state is turned into hidden, so dragging the sheet down dismisses it
                // instead of leaving it half open.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
        }

        findViewById<EditText>(R.id.editText_search).apply {
            addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Each text change starts a new query for the typed text within countryShortName,
                // replacing the previous query's observer, and results go to contactsAdapter.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null sequence is ignored; the empty string after clearing the box still
                    // starts a query.
                    s?.let {
                        searchLiveData?.removeObservers(this@FilterActivity)
                        val liveData = viewModel.getSearchedContactsByCountryName(it.toString(), countryShortName!!)
                        searchLiveData = liveData
                        liveData.observe(this@FilterActivity, ContactsListObserver(this@FilterActivity))
                    }
                }
            })
        }
        // Calls the superclass back handling directly, which matches the overridden onBackPressed
        // since that override only delegates.
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            super.onBackPressed()
        }
    }

    /**
     * Observes contacts matching countryShortName through FilterObserver kind 0; it relies on
     * countryShortName being non-null, which holds because it starts as "" and is reset to "" when
     * the extra is null.
     */
    fun observeCountryContacts() {
        viewModel.filterCountryByCountryCode(countryShortName!!)
            .observe(this, FilterObserver(this, 0))
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Continuing the token lets Dexter go ahead with the permission prompt instead of cancelling
     * it after a rationale case.
     */
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        token?.continuePermissionRequest()
    }

    /**
     * The two checks are independent: granting starts the call, and a permanent denial opens the
     * permission dialog.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        when {
            report!!.areAllPermissionsGranted() -> {
                val to10DigitNumber =
                    CommonFunctions.toNationalNumber(contacts.contactNumber)
                // The stored contact's number is rewritten without a space, e.g. countryCode "+44"
                // and national number "2071234567" give "+442071234567"; CallActivity receives the
                // national part and code separately plus this updated contact.
                contacts.contactNumber = "${contacts.countryCode}$to10DigitNumber"
                startActivity(Intent(this, CallActivity::class.java).apply {
                    putExtra("number_to_call", to10DigitNumber)
                    putExtra("country_code", contacts.countryCode)
                    putExtra("contactObject", contacts)
                })
            }
        }
        when {
            report.isAnyPermissionPermanentlyDenied -> {
                CommonFunctions.showPermissionDialog(this)
            }
        }
    }

    /**
     * Only a SUCCESS with non-empty data replaces the adapter's list; null or empty results and
     * every other status leave the previous list on screen, so a search with no matches keeps
     * showing the last results. The casts require data to be an ArrayList of Contacts.
     */
    private inner class ContactsListObserver<T>(private val activity: FilterActivity) :
        Observer<Resource<T>> {
        override fun onChanged(resource: Resource<T>) {
            resource.apply {
                when (status) {
                    ResourceStatus.SUCCESS -> {
                        if (!(data as MutableCollection<*>?).isNullOrEmpty()) {
                            activity.contactsAdapter.setContactsList(data as ArrayList<Contacts>)
                        }
                    }
                    else -> {

                    }
                }
            }

        }
    }

}
