/*
 * Builds the sign-up screen: it creates an integrity manager, styles the referral prompt, and sets
 * up the country picker and phone field. The picker and phone field take a number and country
 * passed in the intent, or else the SIM country. Phone input has a leading zero dropped and is
 * written to the view model's confirmPassword. That property's length-validity flow then drives
 * the sign-up button's enabled state through ButtonEnabledCollector. The view model is built
 * lazily from this activity's own store and default factory, so it is created only on first access
 * to viewModel.
 */
package com.mirara.ui.activities.signup

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.clicks.ClickHandler
import app.listeners.CountryChangeListener
import app.result.SignUpActivityBase
import app.result.SignUpClickListener
import com.google.android.material.button.MaterialButton
import com.hbb20.CountryCodePicker
import com.mirara.R
import com.mirara.commons.CommonFunctions
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignUpActivity : SignUpActivityBase() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var manager: IntegrityManager

    /**
     * Resolves the view model on the first read of viewModel, using this activity's store and
     * default factory; later reads return the same instance.
     */
    private val viewModelDelegate = ViewModelLazy(
        StartupViewModel::class,
        ViewModelStoreGetter(this),
        DefaultViewModelFactoryGetter(this)
    )
    val viewModel: StartupViewModel get() = viewModelDelegate.value

    @JvmField var signUpStartEvent = "Sign up process start (Android)"

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /** The view with [id] in this screen's layout, as the listeners look it up. */
    fun findCachedViewById(id: Int): android.view.View = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        // Prefers the application context so the manager does not keep this activity alive.
        val appContext: Context = applicationContext ?: this
        manager = IntegrityManagerFactory.create(appContext)

        findViewById<TextView>(R.id.haveReferCode).setOnClickListener(SignUpClickListener(this, INITIAL_INDEX))

        // Color the two parts of the referral prompt
        val colorSpannable = ForegroundColorSpan(ContextCompat.getColor(this@SignUpActivity, R.color.referCustomColor))
        // Indices 0 to 35 cover the question up to and including the question mark, and index 35
        // is the space, so "Click Here" starts at 36 and is white through to the end.
        val ss1 = SpannableString("Do you want to enter referral code? Click Here").apply {
            setSpan(colorSpannable, INITIAL_INDEX, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.WHITE), 36, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.haveReferCode).text = ss1

        // Both extras are required; with only one present, the SIM country branch is used instead.
        if (intent.hasExtra("number") && intent.hasExtra("countryNameCode")) {
            val phoneNumber = intent.getStringExtra("number")
            val countryCode = intent.getStringExtra("countryNameCode")

            findViewById<CountryCodePicker>(R.id.countryCodePicker)
                .setDefaultCountryUsingNameCode(countryCode)
            // Applies the new default so the picker shows that country and txtCountryCode below
            // reads the matching code.
            findViewById<CountryCodePicker>(R.id.countryCodePicker).resetToDefaultCountry()
            findViewById<CountryCodePicker>(R.id.countryCodePicker)
                .registerCarrierNumberEditText(findViewById(R.id.editTextPhoneNumber))
            findViewById<TextView>(R.id.txtCountryCode).text = findViewById<CountryCodePicker>(R.id.countryCodePicker)
                .defaultCountryCodeWithPlus
            findViewById<EditText>(R.id.editTextPhoneNumber).setText(phoneNumber)

            // The text watcher is registered further down, so the setText above does not reach the
            // view model; this copies the number directly, but only when it is longer than nine
            // characters, for example a ten-digit number.
            if (phoneNumber!!.length > 9) {
                viewModel.confirmPassword.value = phoneNumber
            }
        } else {
            findViewById<CountryCodePicker>(R.id.countryCodePicker)
                .setDefaultCountryUsingNameCode(CommonFunctions.getSimCountryCode())
            findViewById<CountryCodePicker>(R.id.countryCodePicker).resetToDefaultCountry()
            findViewById<TextView>(R.id.txtCountryCode).text = findViewById<CountryCodePicker>(R.id.countryCodePicker)
                .defaultCountryCodeWithPlus
        }

        findViewById<CountryCodePicker>(R.id.countryCodePicker).setOnCountryChangeListener(CountryChangeListener(
            20,
            this@SignUpActivity))


        findViewById<EditText>(R.id.editTextPhoneNumber).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // Drop a leading zero from the typed number
                if (charSequence.toString().startsWith("0")) {
                    var phoneNumber = charSequence.toString()
                    if (phoneNumber.isNotEmpty()) {
                        val idx = phoneNumber.indexOf("0")
                        phoneNumber = phoneNumber.removeRange(idx, idx + 1)

                        findViewById<EditText>(R.id.editTextPhoneNumber).setText(phoneNumber)

                    }
                } else {
                    viewModel.confirmPassword.value = charSequence.toString().trim()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })


        // Runs on the main thread because the collector touches views; lifecycleScope cancels the
        // collection when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.confirmPasswordLengthValid.collect(ButtonEnabledCollector(this@SignUpActivity))
        }

        findViewById<TextView>(R.id.txtLoginHere).setOnClickListener(SignUpClickListener(this, 1))
        findViewById<MaterialButton>(R.id.btnSignUp).setOnClickListener(ClickHandler(this@SignUpActivity, 16))


    }

}
