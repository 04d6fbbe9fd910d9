package callbacks;

import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.ui.activities.dialer.DialerActivity;

/**
 * The dialer's country picker (kind 17): the picked calling code becomes the code dialled and is
 * shown beside the number. The other screens' kinds are app.listeners.CountryChangeListener.
 */
public final class CountryChangeListener implements CountryCodePicker.OnCountryChangeListener {
    public final int kind;
    public final DialerActivity activity;

    public CountryChangeListener(int kind, DialerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCountrySelected() {
        activity.countryCode = ((CountryCodePicker) activity.findViewById(R.id.countryCodePicker)).getSelectedCountryCodeWithPlus();
        ((TextView) activity.findViewById(R.id.txtCountryCode)).setText(activity.countryCode);
    }
}
