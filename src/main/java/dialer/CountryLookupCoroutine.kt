package dialer

import android.widget.TextView
import com.hbb20.CountryCodePicker
import com.mirara.R
import com.mirara.ui.activities.dialer.DialerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * The dialer opened without a number: the SIM country's calling code is looked up among the
 * stored countries, else taken from the picker, and shown in front of the number.
 */
class CountryLookupCoroutine(
    private val activity: DialerActivity,
    private val countryNameCode: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val country = activity.viewModelLazy.value.repository.getCountryByShortName(countryNameCode).first().data
        activity.countryCode = country?.code
            ?: (activity.findCachedViewById(R.id.countryCodePicker) as CountryCodePicker).selectedCountryCodeWithPlus
        (activity.findCachedViewById(R.id.txtCountryCode) as TextView).text = activity.countryCode
    }
}
