/*
 * Runs a phone dialer screen that fills in a country code and a number, then starts a call screen.
 * onCreate takes the starting country from a contact passed in the intent, or from a country code
 * passed in or flagged by the rates screen, or otherwise from the SIM country. Keypad buttons and
 * the delete icon edit the number through onClick, and the call button checks the full number and
 * asks for the audio permissions through Dexter, which answers in onPermissionsChecked. When both
 * permissions are granted, the number is looked up through the view model's repository and
 * CallActivity is started with the number, the country code and a contact. The countryCode field
 * is shared by all these steps and also decides whether back navigation opens another screen.
 */
package com.mirara.ui.activities.dialer;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hbb20.CountryCodePicker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.contacts.Contacts;
import com.mirara.ui.activities.call.CallActivity;
import com.mirara.ui.activities.call.CallActivityViewModel;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.rates.RatesActivity;

import callbacks.CountryChangeListener;

import kotlin.collections.CollectionsKt;

import app.base.BaseActivity;
import dialer.CountryLookupCoroutine;
import dialogs.DialogNegativeListener;

import app.recharge.LaunchIntentConfigurator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.call.listeners.CallDialogClickListener;
import app.call.listeners.ClearNumberLongClickListener;
import listeners.FocusChangeListener;

import androidx.lifecycle.FlowLiveDataConversions;

import app.network2.Resource;
import app.network2.ResourceStatus;

import kotlin.text.StringsKt;
import screens.BaseScreenActivity;

public final class DialerActivity extends BaseScreenActivity implements View.OnClickListener, MultiplePermissionsListener {
    /**
     * Replaced by the intent's contact in onCreate, and again by the looked-up or newly built
     * contact before the call screen starts.
     */
    public Contacts contact;

    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    public final String logTag = "DialerActivity";
    /**
     * Set from the "fromRateActivity" extra; onBackPressed uses it to choose between the rates
     * screen and the main screen.
     */
    public boolean fromRateScreen;
    /**
     * Holds the dialing prefix with its plus sign, such as "+1", which is joined to the typed
     * number for validation and lookup. While it is empty, onBackPressed only closes this screen.
     */
    public String countryCode = "";
    /**
     * The view model is created or fetched from this activity's store on the first getValue, which
     * happens only after the audio permissions are granted.
     */
    public final ViewModelLazy<CallActivityViewModel> viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CallActivityViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));

    public DialerActivity() {
        super();
        contact = new Contacts();
    }

    /**
     * Only non-null results are cached, so an id absent from the current layout is looked up again
     * on each call.
     */
    public final View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialer);

        ((ImageView) findCachedViewById(R.id.imageViewAppIcon)).setVisibility(View.VISIBLE);

        // A contact passed in takes precedence over any country code extra; the number field and
        // the country both come from the contact.
        if (getIntent().hasExtra("contactObject")) {
            contact = (Contacts) getIntent().getParcelableExtra("contactObject");
            assert contact != null;
            Log.d("contactsNumber", "onCreate: " + contact.getContactNumber());
            CountryCodePicker countryCodePicker = (CountryCodePicker) findCachedViewById(R.id.countryCodePicker);
            countryCodePicker.setAutoDetectedCountry(true);
            countryCodePicker.setInternationalFormattingOnly(true);
            countryCodePicker.setNumberAutoFormattingEnabled(true);
            countryCodePicker.setFullNumber(contact.getContactNumber());
            // setFullNumber lets the picker detect the country from the number. This line selects
            // that same country again by the name code it now shows.
            countryCodePicker.setCountryForNameCode(((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).getSelectedCountryNameCode());
            EditText editTextNumber = (EditText) findCachedViewById(R.id.editTextPhoneNumber);
            // Trimmed so that a leading space doesn't hide the plus sign checked further down.
            String myNumber = StringsKt.trim((CharSequence) contact.getContactNumber()).toString();
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber;
            try {
                // The device locale's region is the default for numbers without a leading plus. On
                // a parse failure the number is shown as it was given.
                phoneNumber = phoneNumberUtil.parse(myNumber, Locale.getDefault().getCountry());
            } catch (NumberParseException e) {
                Log.d(logTag, "parsingContactNumber: " + e.getMessage());
                phoneNumber = null;
            }
            countryCode = ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).getSelectedCountryCodeWithPlus();
            ((TextView) findCachedViewById(R.id.txtCountryCode)).setText(countryCode);
            // Shows only the national part of a parsed number: a number given as "+1" followed by
            // ten digits shows just those ten digits, while the prefix appears in txtCountryCode.
            editTextNumber.setText(phoneNumber != null ? String.valueOf(phoneNumber.getNationalNumber()) : myNumber);
            ((ImageView) findCachedViewById(R.id.imageViewRemoveDigits)).setVisibility(View.VISIBLE);


            // Without a country code in the number, the picker goes back to the SIM country and
            // countryCode takes that country's code, replacing the one detected above. The call
            // button is then enabled.
            if (!myNumber.startsWith("+")) {
                ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setDefaultCountryUsingNameCode(CommonFunctions.getSimCountryCode());
                ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).resetToDefaultCountry();
                countryCode = ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).getSelectedCountryCodeWithPlus();
                ((TextView) findCachedViewById(R.id.txtCountryCode)).setText(countryCode);
                ((FloatingActionButton) findCachedViewById(R.id.fabMakeCall)).setEnabled(true);
            }
        }
        else if (getIntent().hasExtra("country_code") || getIntent().hasExtra("fromRateActivity")) {
            // A missing extra, when only the rates flag was given, yields null; it becomes an
            // empty string because a switch on a null String throws NullPointerException.
            countryCode = getIntent().getStringExtra("country_code");
            if (countryCode == null) countryCode = "";
            assert countryCode != null;
            fromRateScreen = getIntent().getBooleanExtra("fromRateActivity", false);

            String textObject = countryCode;
            switch (textObject) {
                case "+1":
                    ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setCountryForNameCode("US");
                    break;

                case "+684":
                    ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setCountryForNameCode("AS");
                    break;

                // Example: this exact joined string selects "DO" in the picker, and countryCode is
                // rewritten to "+1".
                case "+1809,+1829,+1849":
                    ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setCountryForNameCode("DO");
                    countryCode = StringsKt.replace(countryCode, "+1809,+1829,+1849", "+1", false);
                    break;

                default:
                    // Integer.parseInt accepts a leading plus, so "+44" selects phone code 44. A
                    // non-numeric value is caught and logged, which leaves the picker unchanged
                    // while the raw text is still shown below.
                    if (!(countryCode == null || StringsKt.isBlank(countryCode)))
                        try {

                            ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setCountryForPhoneCode(Integer.parseInt(countryCode));
                            // The country found by phone code is made the picker's default and
                            // then selected again through resetToDefaultCountry.
                            String countryName = ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).getSelectedCountryNameCode();
                            ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setDefaultCountryUsingNameCode(countryName);
                            ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).resetToDefaultCountry();
                        } catch (Exception exception) {
                            Log.d(logTag, "parsingCountryCode: " + exception.getMessage());
                        }
                    else {
                        ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setDefaultCountryUsingNameCode(CommonFunctions.getSimCountryCode());
                        ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).resetToDefaultCountry();
                        // A blank code falls back to the SIM country, whose code with its plus
                        // sign replaces the empty value.
                        countryCode = ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).getSelectedCountryCodeWithPlus();
                        ((TextView) findCachedViewById(R.id.txtCountryCode)).setText(countryCode);

                    }
                    break;
            }
            ((TextView) findCachedViewById(R.id.txtCountryCode)).setText(countryCode);
        }
        else {
            ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setDefaultCountryUsingNameCode(CommonFunctions.getSimCountryCode());
            ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).resetToDefaultCountry();
            // The SIM country is made the default and selected first, so its name code is the one
            // read here.
            String defaultCountryName = ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).getSelectedCountryNameCode();
            // In this branch onCreate doesn't assign countryCode. The coroutine runs in the
            // lifecycle scope, so it is cancelled when the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CountryLookupCoroutine(this, defaultCountryName, null));
        }


        ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including edits made by code. The call button is enabled only
            // while the trimmed text is non-empty, and the delete icon is hidden while it is
            // empty.
            @Override
            public void afterTextChanged(Editable s) {
                ((FloatingActionButton) findCachedViewById(R.id.fabMakeCall)).setEnabled(!TextUtils.isEmpty(StringsKt.trim((CharSequence) String.valueOf(s)).toString()));
                // A 0 typed as the first digit into an empty field is removed, but a 0 inserted
                // before other digits is kept because only one-character text is checked. The
                // setText call runs afterTextChanged again with empty text.
                if (s != null && s.toString().length() == 1 && StringsKt.startsWith(s.toString(), "0", false)) {
                    Log.d(logTag, "onCreate: TextChange = " + s);
                    String text = s.toString();
                    if (text.length() > 0) {
                        text = text.substring(0, text.length() - 1);
                        ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).setText(text);
                    }
                }
                ((ImageView) findCachedViewById(R.id.imageViewRemoveDigits)).setVisibility(TextUtils.isEmpty(StringsKt.trim((CharSequence) String.valueOf(s)).toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        ((ImageView) findCachedViewById(R.id.imageViewRemoveDigits)).setOnLongClickListener(new ClearNumberLongClickListener(this, 1));
        ((ImageView) findCachedViewById(R.id.imageViewRemoveDigits)).setOnClickListener(this);
        ((ImageView) findCachedViewById(R.id.imageViewBack)).setOnClickListener(v -> finish());
        ((CountryCodePicker) findCachedViewById(R.id.countryCodePicker)).setOnCountryChangeListener(new CountryChangeListener(17, this));
        ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).setOnFocusChangeListener(new FocusChangeListener(this, 1));
    }


    /**
     * Handles clicks on keypad MaterialButtons, on the call button and on the delete icon.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view instanceof MaterialButton) {
                // Example: with "123" and the cursor after "1", a button labelled "5" gives
                // "1523".
                int cursorPosition = ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).getSelectionStart();
                String nameCode = StringsKt.trim((CharSequence) ((MaterialButton) view).getText().toString()).toString();
                ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).getText().insert(cursorPosition, nameCode);
                // Returning here keeps keypad buttons from reaching the id checks below.
                return;
            }
            if (view.getId() == R.id.fabMakeCall) {
                if (!TextUtils.isEmpty(StringsKt.trim((CharSequence) ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).getText().toString()).toString())) {
                    try {
                        // Validation uses the prefix joined to the typed digits, so "+1" and
                        // "6505550100" are checked as "+16505550100". Any exception in this block,
                        // including one from validation, shows the "too long" message.
                        if (CommonFunctions.isValidPhoneNumber(countryCode + StringsKt.trim((CharSequence) ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).getText().toString()).toString())) {
                            // This activity is the listener, so the outcome of the request arrives
                            // in onPermissionsChecked.
                            List permissionList = CollectionsKt.listOf(new String[]{"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"});
                            Dexter.withContext(this).withPermissions(permissionList).withListener(this).check();
                        } else {
                            // A number that looks invalid can still go ahead if the user taps Yes,
                            // which CallDialogClickListener handles.
                            new AlertDialog.Builder(this).setMessage("This number looks invalid. Do you still want to continue?")
                                    .setPositiveButton("Yes", new CallDialogClickListener(this, 1)).setNegativeButton("No", new DialogNegativeListener(0)).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Phone number is too long", Toast.LENGTH_SHORT).show();
                        Log.d(logTag, "onClick: " + e.getMessage());
                    }
                } else
                    Toast.makeText(this, "please enter number", Toast.LENGTH_SHORT).show();
            } else if (view.getId() == R.id.imageViewRemoveDigits) {
                // Deletes one character from the end, not at the cursor; empty text is left as it
                // is.
                String text = ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).getText().toString();
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                    ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).setText(text);
                }
            }
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken iPermissionToken) {
        // Continues straight to the system prompt without showing an explanation first.
        if (iPermissionToken != null) iPermissionToken.continuePermissionRequest();

    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        assert multiplePermissionsReport != null;
        // The call flow starts only when every requested permission is granted.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            // Wrapped in an object because the value is reassigned below and then read in the
            // lambda, and captured locals must be effectively final.
            var removeSpecial = new Object() {
                String value = CommonFunctions.toNationalNumber(StringsKt.trim((CharSequence) ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).getText().toString()).toString());
            };
            // Example: countryCode "+1" and national number "6505550100" give "+16505550100";
            // plainNumber below is then "16505550100", which is used only when no stored contact
            // matches.
            removeSpecial.value = countryCode + removeSpecial.value;

            var plainNumber = new Object() {
                String value = StringsKt.replace(removeSpecial.value, "+", "", false);
            };

            // The observer is removed at the first emission with the first status, which starts
            // CallActivity once.
            LiveData numberLiveData = FlowLiveDataConversions.asLiveData(viewModelLazy.getValue().repository.getNumberFromContacts(removeSpecial.value));
            numberLiveData.observe(this, (Observer<Resource>) resource -> {

                // only the first status value leads to the call screen
                switch (ResourceStatus.ordinal(resource.status)) {
                    case 0:
                        numberLiveData.removeObservers(this);
                        contact = new Contacts();
                        // A stored contact is used as it is; otherwise a new contact gets the
                        // number without its plus sign, the country code and a name code derived
                        // from the prefixed number.
                        if (resource.data != null) {
                            contact = (Contacts) resource.data;
                        } else {
                            contact.setContactNumber(plainNumber.value);
                            contact.setCountryCode(countryCode);
                            contact.setCountryNameCode(CommonFunctions.getCountryNameCode(StringsKt.trim((CharSequence) removeSpecial.value).toString() + "}"));
                        }
                        Intent callIntent = new Intent(this, CallActivity.class);
                        // The call screen gets the typed text as shown, without the prefix, which
                        // travels separately under "country_code".
                        callIntent.putExtra("number_to_call", StringsKt.trim((CharSequence) ((EditText) findCachedViewById(R.id.editTextPhoneNumber)).getText().toString()).toString());
                        callIntent.putExtra("country_code", countryCode);
                        callIntent.putExtra("contactObject", this.contact);
                        callIntent.putExtra("isFromDialer", true);
                        startActivity(callIntent);
                        break;

                    default:
                        break;
                }
            });
        }

        // Checked whether or not the call went ahead, so any permanently denied permission leads
        // to the permission dialog.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied())
            CommonFunctions.showPermissionDialog(this);

    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first. When a country code is set, the rates screen or
        // the main screen is then started, and the flags clear the existing task.
        super.onBackPressed();
        if (!TextUtils.isEmpty(countryCode)) {
            Intent intent;
            if (fromRateScreen) {
                intent = new Intent(this, RatesActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            LaunchIntentConfigurator.INSTANCE.invoke(intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent, null);
        }
    }

    /**
     * Only calls the base implementation.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
    }
}
