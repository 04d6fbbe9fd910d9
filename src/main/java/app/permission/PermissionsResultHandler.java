/*
 * Takes Dexter's result for several permissions, logs each denied and then each granted permission
 * name through the PdfGenerator.Builder, and starts the build only when every permission was
 * granted.
 */
package app.permission;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import com.gkemon.XMLtoPDF.PdfGenerator;

import java.util.List;

public final class PermissionsResultHandler implements MultiplePermissionsListener {
    public final PdfGenerator.Builder callback;

    public PermissionsResultHandler(PdfGenerator.Builder callback) {
        this.callback = callback;
    }

    /**
     * The body is empty, so the token is neither continued nor cancelled here.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(
            List permissions, PermissionToken token) {

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The lists are raw, so each element is cast to its response type before its permission
        // name is read.
        List denied_permis = report.getDeniedPermissionResponses();
        for (Object permis: denied_permis) {
            PermissionDeniedResponse denied_permis_data = (PermissionDeniedResponse)permis;
            String log = "Denied permission: " + denied_permis_data.getPermissionName();
            callback.logInfo(  log);
        }
        // Granted entries are logged after all denied ones, so the log groups the two outcomes.
        List grant_permis = report.getGrantedPermissionResponses();
        for (Object it: grant_permis) {
            PermissionGrantedResponse grant_permis_data = (PermissionGrantedResponse) it;
            String int_permis_data = "Granted permission: " + grant_permis_data.getPermissionName();
            callback.logInfo(int_permis_data);
        }
        // A single denied permission skips build. The user then sees only the
        // message.
        if (report.areAllPermissionsGranted()) {
            // The build runs only after both lists have been logged, so every permission outcome
            // appears in the log before generation starts.
            callback.build();
        } else {
            callback.logInfo("All necessary permission is not granted by user.Please do that first");
        }
    }
}
