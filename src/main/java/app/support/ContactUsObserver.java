/*
 * Reacts to each Resource from the contact-us request. The progress dialog it opens is the static
 * one in CommonFunctions, so the later dismiss closes exactly that dialog.
 */
package app.support;

import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.support.CustomerSupportResponse;
import com.mirara.ui.activities.support.CustomerSupportActivity;

import app.network2.Resource;
import app.network2.ResourceStatus;

/**
 * Result of the contact-us form (DispatchClickListener 18): progress while sending; on success the
 * server's message and empty fields; on failure the error.
 */
public final class ContactUsObserver implements Observer<Object> {
    public final CustomerSupportActivity activity;

    public ContactUsObserver(CustomerSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // An unknown status code maps to -1 and hits default, changing nothing.
        switch (ResourceStatus.ordinal(resource.status)) {
            case 0:
                // dismissProgressDialog goes through hideProgressDialog, which does nothing if no
                // dialog shows and always nulls the reference.
                CommonFunctions.dismissProgressDialog();
                CustomerSupportResponse response = (CustomerSupportResponse) resource.data;
                // Null response data falls back to a fixed message.
                Toast.makeText(activity, response == null ? "Message sent" : response.getMessage(), Toast.LENGTH_SHORT).show();
                ((EditText) activity.findCachedViewById(R.id.editTextSubject)).setText("");
                ((EditText) activity.findCachedViewById(R.id.editTextMessage)).setText("");
                break;
            case 1:
                CommonFunctions.dismissProgressDialog();
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // showProgressDialog first hides any dialog already showing, so repeated LOADING
                // emissions leave just one on screen.
                CommonFunctions.showProgressDialog(activity, "Please wait...");
                break;
            default:
                break;
        }
    }
}
