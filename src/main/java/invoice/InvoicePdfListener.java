package invoice;

import android.util.Log;

import com.gkemon.XMLtoPDF.PdfGeneratorListener;
import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

/**
 * Told of the invoice PDF that ClickHandler 7 saves: logs the file written or why none was.
 */
public final class InvoicePdfListener implements PdfGeneratorListener {
    private static final String TAG = "InvoicePdf";

    @Override
    public void onSuccess(SuccessResponse response) {
        Log.d(TAG, "saved " + response.getPath());
    }

    @Override
    public void onFailure(FailureResponse failureResponse) {
        Log.e(TAG, "not saved: " + failureResponse.getErrorMessage(), failureResponse.getThrowable());
    }

    @Override
    public void showLog(String log) {
        Log.d(TAG, log);
    }
}
