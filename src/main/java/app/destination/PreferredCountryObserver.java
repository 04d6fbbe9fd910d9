package app.destination;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.commons.CommonFunctions;
import com.mirara.ui.activities.favorite.TopDestinationActivity;

import app.network2.Resource;
import app.network2.ResourceStatus;

/**
 * The answer to setting the preferred country: once set, the screen is left for Main as on back;
 * an error is shown and the user may pick again or skip.
 */
public final class PreferredCountryObserver implements Observer<Resource<?>> {
    public final TopDestinationActivity activity;

    public PreferredCountryObserver(TopDestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<?> resource) {
        switch (ResourceStatus.ordinal(resource.status)) {
            case 0:
                CommonFunctions.hideProgressDialog();
                activity.signupJourney = activity.signupJourney + "-> Preferred Country Set -> Moved To Home Screen";
                activity.onBackPressed();
                break;
            case 1:
                CommonFunctions.hideProgressDialog();
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                CommonFunctions.showProgressDialog(activity, "please wait...");
                break;
        }
    }
}
