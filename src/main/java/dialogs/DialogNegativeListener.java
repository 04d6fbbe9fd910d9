package dialogs;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog: kind 2 Cancel on the sign-up number check, kind 3
 * OK on the invalid e-mail notice.
 */
public final class DialogNegativeListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogNegativeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
