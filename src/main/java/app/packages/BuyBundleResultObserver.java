/*
 * Turns each Resource the purchase flow emits into UI. The activity's requestProgressBar shows
 * while loading and hides on success or error. Success shows a toast and restarts at Main; error
 * shows the server's message and, for an insufficient balance, first opens recharge.
 */
package app.packages;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.R;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.packages.ActivateBundleActivity;
import com.mirara.ui.activities.recharge.RechargeActivity;

import app.network2.Resource;
import app.network2.ResourceStatus;

/**
 * The result of buying a bundle on ActivateBundleActivity: on success the bundle is active and
 * Main opens; "Insufficient Balance" leads to recharge.
 */
public final class BuyBundleResultObserver<T> implements Observer<T> {
    public final ActivateBundleActivity activity;

    public BuyBundleResultObserver(ActivateBundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        Resource resource = (Resource) value;
        ProgressBar progressBar = (ProgressBar) activity.getViewById(R.id.requestProgressBar);
        // ordinal maps SUCCESS to 0 and ERROR to 1; LOADING and any unknown code fall to default.
        switch (ResourceStatus.ordinal(resource.status)) {
            case 0: {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Bundle has been activated", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, MainActivity.class);
                // The clear-task flags drop this screen and the stack behind it, so back from Main
                // does not return to the purchase.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                progressBar.setVisibility(View.GONE);
                // Only this exact message leads to recharge. The literal comes first, so a null
                // message just fails the test, and the toast below still shows either way.
                if ("Insufficient Balance".equals(resource.message)) {
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                progressBar.setVisibility(View.VISIBLE);
        }
    }
}
