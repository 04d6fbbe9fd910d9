/*
 * Dialog button handler that just dismisses its dialog; it serves as the OK button of the home
 * screen's invalid-email alert.
 */
package app.home.ui;

import android.content.DialogInterface;

import com.mirara.ui.fragments.home.HomeFragment;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int param) {
        int i = HomeFragment.DEFAULT_INDEX;
        dialog.dismiss();
    }
}
