/*
 * Runs the forgot-password screen. onCreate inflates the layout and can prefill the country picker
 * and phone field from intent extras. It then wires the phone text watcher, a state collector
 * coroutine, the country change listener and the submit button to this activity. The
 * StartupViewModel is lazy: it is first built either in the prefill step or by whichever handler
 * first calls getViewModel.
 */
package com.mirara.ui.activities.forgotPassword;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.ui.activities.signup.StartupViewModel;

import app.clicks.ClickHandler;

import app.listeners.CountryChangeListener;

import app.forgotpassword.ForgetPasswordStateCollector;
import app.forgotpassword.HiltBaseActivity;
import app.forgotpassword.PhoneTextWatcher;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ForgetPasswordActivity extends HiltBaseActivity {
   public final ViewModelLazy viewModel;
   public final String logTag = "ForgetPasswordActivity";
   public LinkedHashMap viewCache;
   public static final int DEFAULT_VALUE = 0;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_forget_password);
      String number;
      // Prefilling needs both the "number" and the "countryNameCode" extras. If either is absent,
      // the fields keep their layout defaults.
      if (this.getIntent().hasExtra("number")) {
         if (this.getIntent().hasExtra("countryNameCode")) {
            number = this.getIntent().getStringExtra("number");
            String countryNameCode = this.getIntent().getStringExtra("countryNameCode");
            ((CountryCodePicker)this.findCachedViewById(R.id.countryCodePicker)).setDefaultCountryUsingNameCode(countryNameCode);
            ((CountryCodePicker)this.findCachedViewById(R.id.countryCodePicker)).resetToDefaultCountry();
            ((CountryCodePicker)this.findCachedViewById(R.id.countryCodePicker)).registerCarrierNumberEditText((EditText)this.findCachedViewById(R.id.editTextPhoneNumber));
            ((TextView)this.findCachedViewById(R.id.txtCountryCode)).setText((CharSequence)((CountryCodePicker)this.findCachedViewById(R.id.countryCodePicker)).getDefaultCountryCodeWithPlus());
            ((EditText)this.findCachedViewById(R.id.editTextPhoneNumber)).setText((CharSequence)number);
            // getStringExtra gives null when the extra holds no string, and this check then throws
            // before length() is reached.
            Intrinsics.checkNotNull(number);
            // Only numbers longer than nine characters reach the view model: "0123456789" (10
            // characters) is stored, "123456789" (9) is not.
            if (number.length() > 9) {
               this.getViewModel().getPassword().setValue(number);
            }
         }
      }

      EditText phoneNumberInput = (EditText)this.findCachedViewById(R.id.editTextPhoneNumber);

      Intrinsics.checkNotNullExpressionValue(phoneNumberInput, "editTextPhoneNumber");
      // The watcher is added after the prefill, so setting the prefilled number above does not
      // reach it.
      phoneNumberInput.addTextChangedListener(new PhoneTextWatcher(this));
      // The collector runs on the main dispatcher within the lifecycle scope, so it is cancelled
      // when the activity is destroyed.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ForgetPasswordStateCollector(this));
      ((CountryCodePicker)this.findCachedViewById(R.id.countryCodePicker)).setOnCountryChangeListener(new CountryChangeListener(14, this));
      ((MaterialButton)this.findCachedViewById(R.id.btnForgetPassword)).setOnClickListener(new ClickHandler(this, 6));
   }

   /**
    * Reading the lazy value creates the StartupViewModel on the first call and returns the same
    * instance afterwards.
    */
   public final StartupViewModel getViewModel() {
      return (StartupViewModel)this.viewModel.getValue();
   }

   public ForgetPasswordActivity() {
      LinkedHashMap cache = new LinkedHashMap();
      this.viewCache = cache;
      final Function0 factoryProvider = new DefaultViewModelFactoryProvider(this);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StartupViewModel.class), new ViewModelStoreProvider(this), factoryProvider);
   }

   /**
    * A hit returns the stored view. A miss calls findViewById and stores the view only if it was
    * found, so a null result is not cached.
    */
   public final View findCachedViewById(int id) {
      LinkedHashMap cache = this.viewCache;
      View view = (View)cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            cache.put(id, view);
         } else {
            view = null;
         }
      }

      return view;
   }

   @Override
   public final void onBackPressed() {
      super.onBackPressed();
   }
}
