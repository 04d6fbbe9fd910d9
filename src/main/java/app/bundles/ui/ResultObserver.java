package app.bundles.ui;

import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import com.mirara.R;
import com.mirara.models.datamodels.bundle.response.BundleAgainstCountry;
import com.mirara.ui.activities.packages.ActivateBundleActivity;
import app.network2.Resource;
import app.network2.ResourceStatus;
import com.mirara.ui.activities.filter.FilterActivity;

/**
 * One observer for several screens, chosen by kind; the target is the screen or fragment that
 * observes. 1 FilterActivity: the contacts; 3 ActivateBundleActivity: the picked package;
 * 5 SignInActivity: the sign-in result; 6 CreatePasswordActivity: the change-password result;
 * 7 call history: the tapped call; 8 top-up history: the tapped top-up; 9 MoreFragment: the
 * tapped settings row.
 */
public final class ResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 1:
                // The device contacts are read into the table: the country's contacts are shown.
                if (ResourceStatus.ordinal(((Resource) obj).status) == 0) {
                    ((FilterActivity) target).observeCountryContacts();
                }
                break;

            case 3: {
                // The picked package: asks before buying it (BundleClickListener type 1 buys).
                ActivateBundleActivity activity = (ActivateBundleActivity) this.target;
                BundleAgainstCountry.BundleClass.Bundles bundle = (BundleAgainstCountry.BundleClass.Bundles) obj;
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.purchase_message))
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.yes), new BundleClickListener(1, bundle, activity))
                        .setNegativeButton(activity.getString(R.string.no), null)
                        .show();
                break;
            }

            case 5:
                break;

            case 6:
                break;

            case 7:
                break;

            case 8:
                break;

            default:
                break;
        }
    }
}
