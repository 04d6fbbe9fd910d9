package app.permission;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import app.permission.PermissionRequester.ScreenshotConfig;
import events.ErrorEvent;
import functions.ValueConsumer;
import reporting.ErrorReporter;

/**
 * Sends Throwables from accept to the callback's error reporter, and Dexter errors to the callback
 * as messages.
 */
public final class PermissionErrorHandler implements PermissionRequestErrorListener, ValueConsumer {
    public final ScreenshotConfig callback;

    public PermissionErrorHandler(ScreenshotConfig callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object it) {
        ScreenshotConfig callback = this.callback;
        // Anything other than a Throwable fails this cast.
        Throwable error = (Throwable) it;
        ErrorEvent event = new ErrorEvent(error);
        ErrorReporter reporter = callback.errorReporter;
        // With no reporter set, the error is dropped.
        if (reporter != null) {
            reporter.report(event);
        }
    }

    @Override
    public void onError(DexterError dexterError) {
        callback.postMessage( "Error from Dexter (https://github.com/Karumi/Dexter) : " + dexterError.toString() );
    }
}
