/*
 * Runs a two-page permission walkthrough. The view model's slide list is observed into the screen,
 * a privacy line with a tappable link is built, and the continue button and skip view are wired.
 * Page position is kept in currentPage and shown by two indicator views, red for the active page
 * and grey for the other. Back steps the pager backward, and each permission result steps it
 * forward. journeyTrail gathers a breadcrumb string from the incoming intent plus this screen's
 * step, and it is passed on when a mainRequestCode result opens the next screen.
 */
package com.mirara.ui.activities.userpermission;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.adapter.ObserverCallback;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.favorite.TopDestinationActivity;
import com.mirara.ui.activities.signup.SignUpActivity;

import app.ui.listeners.DispatchClickListener;
import screens.BaseScreenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;

public final class UserPermissionActivity extends BaseScreenActivity
        implements View.OnClickListener {

    public static final int DEFAULT_STATE = 0;
    public LinkedHashMap
            viewCache = new LinkedHashMap();
    /**
     * Pager index as last stored by onBackPressed; it starts at 0. onRequestPermissionsResult
     * advances from this value without re-reading the pager.
     */
    public int currentPage;
    public final ViewModelLazy viewModel;

    /**
     * Both codes first advance the pager. Only a mainRequestCode result goes on (preferred country, then MainActivity).
     */
    public final int permissionRequestCode;
    public final int mainRequestCode;
    /**
     * Must contain "Privacy Policy", because onCreate places the link spans by searching for that
     * phrase.
     */
    public final String privacyText;
    /**
     * Breadcrumb text built in onCreate. JourneyExtrasSetter reads it at launch time, so the value
     * it sends is whatever the field holds when the intent is built.
     */
    public String journeyTrail;

    public UserPermissionActivity() {
        ComponentActivity componentActivity = this;
        ViewModelStoreProvider viewModelStoreGetter =
                new ViewModelStoreProvider(componentActivity);
        DefaultViewModelFactoryProvider defaultViewModelFactoryGetter =
                new DefaultViewModelFactoryProvider(componentActivity);
        this.viewModel =
                new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UserPermissionViewModel.class),
                        viewModelStoreGetter, defaultViewModelFactoryGetter);
        this.permissionRequestCode = 1001;
        this.mainRequestCode = 1002;
        this.privacyText = "By Pressing Continue, you agree to\n our Privacy Policy";
        this.journeyTrail = "";
    }

    /**
     * Returns cached views from viewCache and falls back to findViewById on a miss. A null result
     * is not cached.
     */
    public final View findCachedViewById(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                view = null;
            } else {
                linkedHashMap.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            }
        }
        return view;
    }

    @Override
    public final void onBackPressed() {
        // Stores the current page before deciding what to do. On page 0 control falls through to
        // the default back behaviour; on any other page the pager moves back one page and the
        // screen stays open.
        int currentItem = ((ViewPager) findCachedViewById(R.id.viewPager_gettingStarted_pager)).getCurrentItem();
        this.currentPage = currentItem;
        if (currentItem != 0) {
            ((ViewPager) findCachedViewById(R.id.viewPager_gettingStarted_pager)).setCurrentItem(this.currentPage - 1,
                    true);
            // Re-reads the position after the move and recolours the indicators. Page 0 makes
            // viewOne red and viewTwo grey, and page 1 does the reverse; any other page returns
            // with the colours unchanged. For example, pressing back on page 1 moves to page 0 and
            // turns viewOne red.
            int currentItem2 =
                    ((ViewPager) findCachedViewById(R.id.viewPager_gettingStarted_pager)).getCurrentItem();
            this.currentPage = currentItem2;
            if (currentItem2 != 0) {
                if (currentItem2 != 1) {
                    return;
                }
                findCachedViewById(R.id.viewOne).setBackgroundColor(getResources().getColor(R.color.colorGrey));
                findCachedViewById(R.id.viewTwo).setBackgroundColor(getResources().getColor(R.color.colorRed));
                return;
            } else {
                findCachedViewById(R.id.viewOne).setBackgroundColor(getResources().getColor(R.color.colorRed));
                findCachedViewById(R.id.viewTwo).setBackgroundColor(getResources().getColor(R.color.colorGrey));
                return;
            }
        }
        Log.d("UserPermissionActivity", new StringBuilder().append("onBackPressed: ").append(this.currentPage).toString());
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_permission);

        ((UserPermissionViewModel) this.viewModel.getValue())
                .slidingItems.observe(this, new ObserverCallback(6, this));

        // Without a signupJourney extra the trail stays empty. If the extra exists but holds no
        // string, String.valueOf turns the null into the text "null".
        if (getIntent().hasExtra("signupJourney")) {
            this.journeyTrail = String.valueOf(getIntent().getStringExtra("signupJourney"));
        }
        // Appends this screen's step; for example, a trail of "A" becomes "A-> User Permission
        // Screen loaded".
        this.journeyTrail += "-> User Permission Screen loaded";

        TextView privacyTextView = findViewById(R.id.privacyText);
        SpannableString spannableString = new SpannableString(this.privacyText);

        // "Privacy Policy" starts at index 40 and is 14 characters long, so endIndex is 54, the
        // end of the string. If the phrase were missing, startIndex would be -1 and setSpan would
        // throw.
        int startIndex = StringsKt.indexOf(this.privacyText, "Privacy Policy", 0, false);
        int endIndex = startIndex + "Privacy Policy".length();

        UnderlineSpan underlineSpan = new UnderlineSpan();
        ForegroundColorSpan
                foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ADD8E6"));
        // Tapping the phrase opens the privacy policy page through an ACTION_VIEW intent.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "view");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://appsite.example/privacy-policy"));
                UserPermissionActivity.this.startActivity(intent);
            }
        };

        // All three spans share the same exclusive bounds, so text inserted at either edge does
        // not extend the underline, the colour or the click area.
        spannableString.setSpan(underlineSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyTextView.setText(spannableString);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the styled phrase
        // would not respond to taps.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ((MaterialButton) findCachedViewById(R.id.continueBtn)).setOnClickListener(new DispatchClickListener(19, this));
    }

    @Override
    public void onClick(View view) {
        // Only the skip view is handled. A null view or any other id does nothing.
        if (view == null) {
            return;
        } else {
            int id = view.getId();
            if (id == R.id.textViewSkip) {
                ProgressDialog dialog = CommonFunctions.progressDialog;
                Function1 extrasInitializer = PhoneExtrasInitializer.INSTANCE;
                Intent intent = new Intent(this, SignUpActivity.class);
                // Sets empty number and country-code extras on the sign-up intent before it is
                // launched.
                extrasInitializer.invoke(intent);
                // New task, clearing the existing back stack
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent, null);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i,
                                                 String[] strArr,
                                                 int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        ((ViewPager) findCachedViewById(R.id.viewPager_gettingStarted_pager)).setCurrentItem(this.currentPage + 1,
                true);
        findCachedViewById(R.id.viewOne).setBackgroundColor(getResources().getColor(R.color.colorGrey));
        findCachedViewById(R.id.viewTwo).setBackgroundColor(getResources().getColor(R.color.colorRed));
        if (i == this.permissionRequestCode) {
            if (iArr.length != 0) {
                int grantResult = iArr[0];
            }
        }
        // Hands the accumulated journey trail to the preferred-country screen, which opens MainActivity.
        if (i == this.mainRequestCode) {
            ProgressDialog dialog = CommonFunctions.progressDialog;
            // The setter reads journeyTrail when it is invoked, so the extra carries the trail as
            // it stands at this moment.
            Function1 journeyExtrasSetter = new JourneyExtrasSetter();
            Intent intent = new Intent(this, TopDestinationActivity.class);
            journeyExtrasSetter.invoke(intent);
            // New task, clearing the existing back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent, null);
        }
    }

    /**
     * Copies the enclosing activity's journeyTrail into the intent's signupJourney extra. As an
     * inner class, it reads the field's current value on each invoke.
     */
    public final class JourneyExtrasSetter extends Lambda implements Function1 {
        public JourneyExtrasSetter() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            Intent intent = (Intent) obj;
            Intrinsics.checkNotNullParameter(intent, "$this$lunchActivity");
            intent.putExtra("signupJourney", UserPermissionActivity.this.journeyTrail);
            return Unit.INSTANCE;
        }
    }

}
