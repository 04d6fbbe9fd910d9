/*
 * Shows the welcome screen, wires its two buttons to click handlers keyed by numeric codes, and
 * turns the "Privacy Policy" words of the privacy note into a tappable, underlined link that opens
 * the policy page through a chooser. onCreate sets the layout before any view lookup, then calls
 * setClickableLinks last, once the views exist. The class also serves as a Dexter multi-permission
 * listener: it lets a pending request go on to the system prompt and shows the app's permission
 * dialog when any permission is permanently denied.
 */
package com.mirara.ui.activities.welcome;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;


import com.google.android.material.button.MaterialButton;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;

import app.clicks.ClickHandler;

import app.ui.listeners.DispatchClickListener;


import injection.HiltActivity;

import java.util.List;

/**
 * Welcome screen with get-started and sign-up buttons and a privacy policy link.
 */
public final class WelcomeActivity extends HiltActivity implements MultiplePermissionsListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ((MaterialButton) findViewById(R.id.btnGetStarted)).setOnClickListener(new DispatchClickListener(20, this));
        ((MaterialButton) findViewById(R.id.txtSignUp)).setOnClickListener(new ClickHandler(this, 18));

        // The returned flag is not used
        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
        setClickableLinks();
    }

    /**
     * Dexter calls this before re-asking for a permission the user refused earlier; no custom
     * rationale is shown here.
     */
    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continuing the token moves the request on to the system prompt; the null check avoids a
        // crash when no token is passed.
        if (token != null) {
            token.continuePermissionRequest();
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // A permanently denied permission can no longer be granted from the prompt, so only then
        // is the dialog from CommonFunctions shown.
        if (report.isAnyPermissionPermanentlyDenied()) {
            CommonFunctions.showPermissionDialog(this);
        }
    }

    /** Make the privacy policy label in the privacy text clickable */
    private void setClickableLinks() {
        TextView textView = findViewById(R.id.txtPrivacy);
        String text = "By clicking Sign up or Sign In, you agree to our Privacy Policy";
        SpannableString spannableString = new SpannableString(text);
        
        // Link Privacy Policy
        String label1 = "Privacy Policy";
        // With this text the label starts at index 49 and ends at 63, the end of the string; if
        // the label were absent, indexOf would return -1 and setSpan would throw.
        int start1 = text.indexOf(label1);
        int end1 = start1 + label1.length();
        
        spannableString.setSpan(new UnderlineSpan(), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://company.example/privacy-policy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK launches the target in its own task, and REQUIRE_NON_BROWSER lets the
                // intent resolve only to apps other than a web browser.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                Intent chooser = Intent.createChooser(intent, "");
                // Any exception from the launch is logged instead of crashing the welcome screen.
                try {
                    WelcomeActivity.this.startActivity(chooser);
                } catch (Exception e) {
                    android.util.Log.e("ContentValues", "browserIntent: " + e.getMessage());
                }
            }
            
            @Override
            public final void updateDrawState(TextPaint ds) {
                // Painting with the view's own text colour overrides the default link colour, so
                // only the underline marks the link.
                ds.setColor(textView.getCurrentTextColor());
                ds.setUnderlineText(true);
            }
        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps on spans, and the ClickableSpan's
        // onClick would never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
