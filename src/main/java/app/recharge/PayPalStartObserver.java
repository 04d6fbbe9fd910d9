/*
 * Reacts to each status update of the PayPal start request sent by PaymentClickListener, keeping
 * the progress bar and both payment buttons in step. Loading shows the bar and disables the
 * buttons. An error hides the bar, re-enables the buttons and toasts the message. Success with an
 * approval link loads that link into the activity's payPalWebView and makes that web view the
 * whole screen.
 */
package app.recharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.R;
import com.mirara.models.datamodels.payments.paypal.PayPalStartResponse;
import com.mirara.ui.activities.recharge.RechargeActivity;

import app.network2.Resource;
import app.network2.ResourceStatus;

public final class PayPalStartObserver<T> implements Observer {
    public final RechargeActivity activity;

    @Override
    public final void onChanged(Object t) {
        Resource resource = (Resource)t;
        // Status ordinal: 0 success, 1 error, 2 loading.
        int j = ResourceStatus.ordinal(resource.status);
        // A status ordinal outside 0 to 2 falls through every branch and leaves the screen
        // unchanged.
        if(j==0) {
            ((ProgressBar) activity.findCachedViewById(R.id.requestProgressBar)).setVisibility(View.INVISIBLE);
            Object obj = resource.data;
            // With a null href, success hides the progress bar and re-enables both buttons.
            if (((PayPalStartResponse.InnerClass.PayPalUrl) obj).getHref() != null) {
                // The flag is set before the page loads and before the content view is swapped to
                // the web view.
                activity.isNavigatingBack = true;
                RechargeActivity rechargeActivitycopy = activity;
                WebView webView = rechargeActivitycopy.payPalWebView;
                String href = ((PayPalStartResponse.InnerClass.PayPalUrl) resource.data).getHref();
                webView.loadUrl(href);
                RechargeActivity payPalActivity = activity;
                WebView webView1=payPalActivity.payPalWebView;
                // setContentView replaces the whole recharge layout with the web view that is now
                // loading the link.
                payPalActivity.setContentView(webView1);
            } else {
                ((ImageButton) activity.findCachedViewById(R.id.payPalLayout)).setEnabled(true);
                ((ImageButton) activity.findCachedViewById(R.id.creditCardLayout)).setEnabled(true);
            }
        }else if(j==1){
            ((ProgressBar) activity.findCachedViewById(R.id.requestProgressBar)).setVisibility(View.INVISIBLE);
            ((ImageButton) activity.findCachedViewById(R.id.payPalLayout)).setEnabled(true);
            ((ImageButton) activity.findCachedViewById(R.id.creditCardLayout)).setEnabled(true);
            // The toast shows whatever message the Resource carries for the failure.
            Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show();
        }else if(j==2){
            ((ProgressBar) activity.findCachedViewById(R.id.requestProgressBar)).setVisibility(View.VISIBLE);
            ((ImageButton) activity.findCachedViewById(R.id.payPalLayout)).setEnabled(false);
            ((ImageButton) activity.findCachedViewById(R.id.creditCardLayout)).setEnabled(false);
        }


    }

    public PayPalStartObserver(RechargeActivity rechargeActivity) {
        activity=rechargeActivity;
    }
}
