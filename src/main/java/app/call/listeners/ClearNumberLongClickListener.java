/*
 * Clears the phone-number field on a long press. It uses the call screen when kind is 0 and the
 * dialer screen for any other kind, casting the activity to match, so kind and activity must
 * agree.
 */
package app.call.listeners;

import android.view.View;
import android.widget.EditText;

import app.base.BaseActivity;

import com.mirara.R;
import com.mirara.ui.activities.call.CallActivity;
import com.mirara.ui.activities.dialer.DialerActivity;

public final class ClearNumberLongClickListener  implements View.OnLongClickListener{

  public final int kind;

  public final BaseActivity activity;

  public ClearNumberLongClickListener(BaseActivity activity,int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final boolean onLongClick(View view) {
    switch(kind)

    {
      case 0:
      {
        CallActivity callActivity = (CallActivity) activity;
        ((EditText) callActivity.findCachedViewById(R.id.editTextPhoneNumber)).setText("");
        // Returning true marks the long press as consumed.
        return true;
      }
      default:
      {
        DialerActivity dialerActivity = (DialerActivity) activity;
        ((EditText) dialerActivity.findCachedViewById(R.id.editTextPhoneNumber)).setText("");
        return true;
      }
    }
  }
}
