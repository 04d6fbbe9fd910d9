package app.listeners;

import android.app.Activity;
import android.widget.TextView;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;

import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.models.datamodels.appconfig.AppConfig;
import com.mirara.ui.activities.favorite.TopDestinationActivity;
import com.mirara.ui.activities.signup.StartupViewModel;

import app.network2.Resource;

/**
 * What a screen does when its country picker changes, by kind: 14 forgot password, 19 sign in and
 * 20 sign up show the picked calling code beside the number; 18 the preferred-country screen looks
 * the country up and keeps its id. The dialer's kind 17 is callbacks.CountryChangeListener.
 */
public final class CountryChangeListener implements CountryCodePicker.OnCountryChangeListener {
    public final int kind;
    public final Activity activity;

    public CountryChangeListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCountrySelected() {
        switch (kind) {
            case 18: {
                TopDestinationActivity top = (TopDestinationActivity) activity;
                String nameCode = picker(R.id.textViewGetCountry).getSelectedCountryNameCode();
                StartupViewModel viewModel = (StartupViewModel) top.viewModel.getValue();
                FlowLiveDataConversions.asLiveData(viewModel.repository.getCountryByShortName(nameCode))
                        .observe((LifecycleOwner) top, resource -> {
                            AppConfig.Country country = (AppConfig.Country) ((Resource) resource).data;
                            // A country the server doesn't list can't be preferred: 0 leaves it unset.
                            top.position = country == null || country.getId() == null ? 0 : country.getId();
                        });
                break;
            }
            default:
                ((TextView) activity.findViewById(R.id.txtCountryCode))
                        .setText(picker(R.id.countryCodePicker).getSelectedCountryCodeWithPlus());
        }
    }

    private CountryCodePicker picker(int id) {
        return (CountryCodePicker) activity.findViewById(id);
    }
}
