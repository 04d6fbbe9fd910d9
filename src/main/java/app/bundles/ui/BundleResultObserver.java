/*
 * LiveData observer for BundleActivity with two behaviours picked by type. Type 0 receives a
 * selected MobiTalkBundle and shows a yes/no purchase confirmation whose yes button is a
 * BundleClickListener of type 0; that listener then observes the purchase with a type 1 instance
 * of this class. Any other type handles the purchase Resource: it toggles the activity's progress
 * bar, reports errors in a toast, and on success restarts navigation at MainActivity.
 */
package app.bundles.ui;

import android.view.View;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse;
import com.mirara.ui.activities.bundles.BundleActivity;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.recharge.RechargeActivity;

import app.recharge.LaunchIntentConfigurator;
import app.network2.Resource;
import app.network2.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

public final class BundleResultObserver implements Observer {
    /**
     * With 0, the observed value is a bundle to confirm. With any other value, it is a purchase
     * Resource.
     */
    public final int type;
    public final BundleActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                int i2 = BundleActivity.DEFAULT_STATE2;
                Context context = this.activity;
                TotalBundlesResponse.MobiTalkBundle mobiTalkBundle = (TotalBundlesResponse.MobiTalkBundle) obj;
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullExpressionValue(mobiTalkBundle, "bundle");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String string = context.getString(R.string.purchase_message);
                builder.setMessage(string);
                // Not cancelable, so back presses and outside touches do not close it; only the
                // two buttons do.
                builder.setCancelable(false);

                builder.setPositiveButton(context.getString(R.string.yes), new BundleClickListener(0, context, mobiTalkBundle));
                String string2 = context.getString(R.string.no);
                // A null listener makes the no button just dismiss the dialog.
                builder.setNegativeButton(string2, null);

                AlertDialog d = builder.create();
                d.show();
                return;
            default:
                BundleActivity bundleActivity = this.activity;
                Resource resource = (Resource) obj;
                int i = BundleActivity.DEFAULT_STATE2;
                Intrinsics.checkNotNullParameter(bundleActivity, "this$0");
                // 0 = success, 1 = error, 2 = loading
                int i3 = ResourceStatus.ordinal(resource.status);
                if (i3 != 0) {
                    if (i3 == 1) {
                        ((ProgressBar) bundleActivity.findCachedViewById(R.id.requestedProgressBar)).setVisibility(View.GONE);
                        // Exact string match on the server message. Only this text redirects to
                        // RechargeActivity, and the toast below is shown in both cases.
                        if (Intrinsics.areEqual(resource.message, "Insufficient Balance")) {
                            ProgressDialog progressDialog = CommonFunctions.progressDialog;
                            LaunchIntentConfigurator configurer = LaunchIntentConfigurator.INSTANCE;
                            Intent intent = new Intent(bundleActivity, RechargeActivity.class);
                            configurer.invoke(intent);
                            // These flags clear the existing task, so the started screen becomes
                            // the only activity and back does not return to the bundle list. The
                            // success path uses the same flags.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            bundleActivity.startActivity(intent, null);
                        }
                        Toast.makeText(bundleActivity, resource.message, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (i3 != 2) {
                        // Ordinals other than 0, 1 and 2 are ignored. Ordinal 2 shows the spinner,
                        // which the success and error paths hide again.
                        return;
                    } else {
                        ((ProgressBar) bundleActivity.findCachedViewById(R.id.requestedProgressBar)).setVisibility(View.VISIBLE);
                        return;
                    }
                }
                ((ProgressBar) bundleActivity.findCachedViewById(R.id.requestedProgressBar)).setVisibility(View.GONE);
                // Status 0 path: the spinner is hidden, activation is confirmed in a toast, and
                // MainActivity is started in a fresh task.
                Toast.makeText(bundleActivity, "Bundle has been activated", Toast.LENGTH_SHORT).show();
                ProgressDialog progressDialog = CommonFunctions.progressDialog;
                LaunchIntentConfigurator configurer = LaunchIntentConfigurator.INSTANCE;
                Intent intent = new Intent(bundleActivity, MainActivity.class);
                configurer.invoke(intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                bundleActivity.startActivity(intent, null);
                return;
        }
    }

    public BundleResultObserver(BundleActivity bundleActivity, int i2) {
        this.type = i2;
        this.activity = bundleActivity;
    }
}
