/*
 * Routes LiveData results for several screens through one Observer. The constructor fixes kind and
 * target, and each onChanged call casts both the emitted value and the target to the types that
 * kind expects, then shows a dialog, starts a screen or sends a request. The sign-in and password
 * kinds share showResult, which maps a Resource status to progress, a toast or a fresh task. Kind
 * 1 alone keeps state between calls: a count of successful emissions. Any kind other than 1, 3, 5,
 * 6, 7 and 8 is handled as a settings row.
 */
package app.bundles.ui;

import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import com.mirara.R;
import com.mirara.models.datamodels.bundle.response.BundleAgainstCountry;
import com.mirara.ui.activities.packages.ActivateBundleActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import app.fragments.TopUpPaymentLauncher;
import app.more.ui.NotificationObserver;
import com.mirara.models.datamodels.history.CallHistory;
import com.mirara.models.datamodels.notification.SetNotificationOff;
import com.mirara.models.datamodels.settings.Settings;
import com.mirara.models.datamodels.topup.response.TopUpHistory;
import com.mirara.ui.activities.bundles.BundleViewModel;
import com.mirara.ui.activities.call.CallActivity;
import com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity;
import com.mirara.ui.activities.invoice.InvoiceActivity;
import com.mirara.ui.activities.notificationHistory.NotificationHistoryActivity;
import com.mirara.ui.activities.referralCode.ReferralCodeActivity;
import com.mirara.ui.activities.support.CustomerSupportActivity;
import com.mirara.ui.fragments.more.MoreFragment;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import preferences.AppPreferences;
import app.network2.Resource;
import app.network2.ResourceStatus;
import com.mirara.ui.activities.filter.FilterActivity;
import android.widget.Toast;
import com.mirara.commons.CommonFunctions;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.signin.SignInActivity;
import com.mirara.ui.activities.signup.CreatePasswordActivity;

/**
 * One observer for several screens, chosen by kind; the target is the screen or fragment that
 * observes. 1 FilterActivity: the contacts; 3 ActivateBundleActivity: the picked package;
 * 5 SignInActivity: the sign-in result; 6 CreatePasswordActivity: the change-password result;
 * 7 call history: the tapped call; 8 top-up history: the tapped top-up; 9 MoreFragment: the
 * tapped settings row.
 */
public final class ResultObserver implements Observer {
    /**
     * Picks the branch of onChanged and never changes, so one instance serves one screen and one
     * value type.
     */
    public final int kind;
    public final Object target;
    // Kind 1: the successes seen; the first is the cached list, sent before the table is refilled.
    private int successes;

    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The value's type depends on kind: a Resource for 1, 5 and 6, and a model object for the
     * rest. Kinds 7 and 8 skip a null value. A target or value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // The increment runs only after the status check passes, so loading and error
            // emissions are not counted. With emissions success, loading, success, the count
            // reaches 2 on the third one and observeCountryContacts runs once, and never again as
            // the count moves past 2.
            case 1:
                // The device contacts are stored in the table (the second success): the country's
                // contacts are shown.
                if (ResourceStatus.ordinal(((Resource) obj).status) == 0 && ++successes == 2) {
                    ((FilterActivity) target).observeCountryContacts();
                }
                break;

            case 3: {
                // The picked package: asks before buying it (BundleClickListener type 1 buys).
                ActivateBundleActivity activity = (ActivateBundleActivity) this.target;
                BundleAgainstCountry.BundleClass.Bundles bundle = (BundleAgainstCountry.BundleClass.Bundles) obj;
                // Not cancelable, so the dialog closes only through Yes, which hands the bundle to
                // BundleClickListener, or No, whose null listener just dismisses it.
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.purchase_message))
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.yes), new BundleClickListener(1, bundle, activity))
                        .setNegativeButton(activity.getString(R.string.no), null)
                        .show();
                break;
            }

            case 5:
                // Signed in: the repository has stored the user, so Main opens as the only screen.
                showResult((SignInActivity) target, (Resource) obj, MainActivity.class, "Signing in, please wait...");
                break;

            case 6:
                // Password changed: sign in again with it.
                showResult((CreatePasswordActivity) target, (Resource) obj, SignInActivity.class, "please wait...");
                break;

            case 7: {
                // A call history row: call the number again, its country code apart.
                CallHistory call = (CallHistory) obj;
                if (call == null) break;
                Fragment fragment = (Fragment) this.target;
                // With country code 44 and number 447700900123, the number_to_call extra becomes
                // 7700900123; a number without that prefix is passed unchanged.
                String countryCode = String.valueOf(call.getCountryCode());
                Intent intent = new Intent(fragment.requireContext(), CallActivity.class);
                intent.putExtra("number_to_call", StringsKt.removePrefix(call.getContactNumber(), countryCode));
                intent.putExtra("country_code", call.getCountryCode());
                intent.putExtra("callHistoryObject", call);
                fragment.startActivity(intent);
                break;
            }

            case 8: {
                // A top-up row: its invoice.
                TopUpHistory.DataClass.PageData pageData = (TopUpHistory.DataClass.PageData) obj;
                if (pageData == null) break;
                Fragment fragment = (Fragment) this.target;
                Ref.ObjectRef<Integer> transactionId = new Ref.ObjectRef<>();
                transactionId.element = pageData.getId();
                Intent intent = new Intent(fragment.requireContext(), InvoiceActivity.class);
                // Runs before startActivity, so anything the launcher puts on the intent travels
                // with it.
                new TopUpPaymentLauncher(transactionId, pageData).invoke(intent);
                fragment.startActivity(intent);
                break;
            }

            default: {
                // 9: a MoreFragment settings row (a switch row comes with its new state).
                Settings settings = (Settings) obj;
                MoreFragment fragment = (MoreFragment) this.target;
                Class<?> screen = null;
                // A null label becomes the string null and matches no case, so nothing happens;
                // labels are matched by their exact English text.
                switch (String.valueOf(settings.getSettingLabel())) {
                    case "Push Notification": {
                        // A null check state counts as off.
                        boolean enabled = Boolean.TRUE.equals(settings.getCheckState());
                        // The notification permission is asked at runtime only from API 33 on, and
                        // only when the switch is turned on. The server request below goes out
                        // either way, without waiting for the answer.
                        if (enabled && Build.VERSION.SDK_INT >= 33) {
                            fragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 33);
                        }
                        SetNotificationOff request = new SetNotificationOff(enabled);
                        BundleViewModel viewModel = (BundleViewModel) fragment.viewModel.getValue();
                        // The repository flow becomes LiveData bound to the fragment's view
                        // lifecycle, so observing stops when the view is destroyed;
                        // NotificationObserver receives the requested state.
                        FlowLiveDataConversions.asLiveData(viewModel.repository.setNotificationOff(request))
                                .observe(fragment.getViewLifecycleOwner(), new NotificationObserver(fragment, enabled));
                        break;
                    }
                    case "Hide My Identity":
                        // The returned instance is discarded, and the call runs before the static
                        // sharedPreferences field is used. The choice is written with apply, which
                        // saves asynchronously.
                        AppPreferences.getInstance(fragment.requireContext());
                        AppPreferences.sharedPreferences.edit()
                                .putBoolean("hide_my_identity", Boolean.TRUE.equals(settings.getCheckState())).apply();
                        break;
                    case "Contact Us":
                        screen = CustomerSupportActivity.class;
                        break;
                    case "Notification History":
                        screen = NotificationHistoryActivity.class;
                        break;
                    case "Privacy Policy":
                        // Opens the policy page in whatever app handles a view intent, not as an
                        // in-app screen.
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy-policy/")));
                        break;
                    case "Earn Rewards":
                        screen = ReferralCodeActivity.class;
                        break;
                    case "Delete Account":
                        screen = DeletionExplanationActivity.class;
                        break;
                    default:
                        break;
                }
                // Only rows that set screen reach this start; the switch rows, the policy link and
                // unknown labels leave it null.
                if (screen != null) {
                    fragment.startActivity(new Intent(fragment.requireContext(), screen));
                }
                break;
            }
        }
    }

    /** Loading shows progress; an error is told; success opens next as a new task. */
    private static void showResult(android.app.Activity activity, Resource resource, Class<?> next, String wait) {
        // Status 0 is success, 1 is error and 2 is loading, as the cases below show. Each
        // non-loading case first hides the dialog shown while loading.
        switch (ResourceStatus.ordinal(resource.status)) {
            case 0:
                CommonFunctions.hideProgressDialog();
                Intent intent = new Intent(activity, next);
                // NEW_TASK with CLEAR_TASK empties the existing task, so Back from the next screen
                // cannot return to the form that just succeeded.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            case 1:
                CommonFunctions.hideProgressDialog();
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                CommonFunctions.showProgressDialog(activity, wait);
                break;
        }
    }
}
