/*
 * Passes two kinds of error to a PdfGenerator.Builder. A value given to accept becomes a
 * FailureResponse for the builder's listener, while Dexter permission-request errors are only
 * written to the builder's log.
 */
package app.permission;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.gkemon.XMLtoPDF.PdfGeneratorListener;
import com.gkemon.XMLtoPDF.model.FailureResponse;

import java.util.function.Consumer;

public final class PermissionErrorHandler implements PermissionRequestErrorListener, Consumer<Object> {
    public final PdfGenerator.Builder callback;

    public PermissionErrorHandler(PdfGenerator.Builder callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object it) {
        PdfGenerator.Builder callback = this.callback;
        // accept expects a Throwable, and any other object fails this cast. When the builder has
        // no listener, the failure is dropped without notice.
        Throwable error = (Throwable) it;
        FailureResponse event = new FailureResponse(error);
        PdfGeneratorListener reporter = callback.listener;
        if (reporter != null) {
            reporter.onFailure(event);
        }
    }

    @Override
    public void onError(DexterError dexterError) {
        callback.logInfo( "Error from Dexter (https://github.com/Karumi/Dexter) : " + dexterError.toString() );
    }
}
