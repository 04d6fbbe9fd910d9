/*
 * Fragment whose setup depends on the layout it inflates. For first_page_layout it fills four
 * numbered step texts, setting each step number in a custom font, and makes the support email a
 * red tappable mail link and the word "here" an underlined tappable link. For second_page_layout
 * it shows the stored referral code and count, and builds the threshold, progress and reward texts
 * from reward settings stored as JSON in preferences. The layout id is kept in the saved state, so
 * a fragment recreated through the no-argument constructor inflates the same layout.
 */
package referral;

import android.text.Spanned;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.adapter.MultiClickListener;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;

import app.deletion.ReferralCardClickListener;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.ui.listeners.DispatchClickListener;

import preferences.AppPreferences;

public final class ReferralCodeFragment extends Fragment {
    /**
     * Resource id 0 stands for no layout chosen. onCreateView inflates layoutId as is, so a real
     * id must come from the constructor or from restored state.
     */
    public static final int NO_LAYOUT = 0;

    public LinkedHashMap viewCache;
    public int layoutId;

    public ReferralCodeFragment() {
        this(NO_LAYOUT);
    }

    public ReferralCodeFragment(int layoutId) {
        super();
        viewCache = new LinkedHashMap();
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current value is the fallback, so a bundle without the key leaves layoutId
            // unchanged.
            this.layoutId = savedInstanceState.getInt("layoutId", this.layoutId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // On recreation the framework uses the no-argument constructor, so layoutId starts at
        // NO_LAYOUT until onCreate reads this key back.
        outState.putInt("layoutId", this.layoutId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(this.layoutId, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Boxed zero used in place of any missing Number, so the messages read 0 rather than null.
        Integer zero = 0;

        // The two layout checks are separate ifs; a layout matching neither gets no setup at all.
        if (this.layoutId == R.layout.first_page_layout) {
            Button goToPlayStoreButton = (Button) view.findViewById(R.id.goToPlayStoreButton);
            TextView stepOne = (TextView) view.findViewById(R.id.stepOne);
            TextView stepTwo = (TextView) view.findViewById(R.id.stepTwo);
            TextView stepThree = (TextView) view.findViewById(R.id.stepThree);
            TextView stepFour = (TextView) view.findViewById(R.id.stepFour);
            TextView detailsLink = (TextView) view.findViewById(R.id.detailsLink);

            SpannableString stepOneSpan;
            SpannableString stepTwoSpan;
            SpannableString stepThreeSpan;
            SpannableString stepFourSpan;
            Typeface  azosans_medium = ResourcesCompat.getFont(requireContext() , R.font.azosans_medium);
            goToPlayStoreButton.setOnClickListener(new DispatchClickListener(15, this));
            stepOneSpan = new SpannableString("1. Go to Lumi's Play Store page and write a detailed review");
            // This fails at once if the font did not load, because ReferralTypefaceSpan reads the
            // typeface's style whenever it draws.
            Objects.requireNonNull(azosans_medium);
            // Range 0 to 2 covers the step number, e.g. "1.".
            stepOneSpan.setSpan(new ReferralTypefaceSpan(azosans_medium), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stepOne.setText(stepOneSpan);
            stepTwoSpan = new SpannableString("2. Take a screenshot showing your review");
            stepTwoSpan.setSpan(new ReferralTypefaceSpan(azosans_medium), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stepTwo.setText(stepTwoSpan);
            stepThreeSpan = new SpannableString("3. Send the screenshot to our support team via email at Support@lumiapp.example");
            stepThreeSpan.setSpan(new ReferralTypefaceSpan(azosans_medium), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int red = ContextCompat.getColor(this.requireContext(), R.color.red);

            // Start index of the email address in the step text. The red colour runs from here to
            // fixed offset 79, and the clickable span from here to the end of the text.
            int pointer =  "3. Send the screenshot to our support team via email at Support@lumiapp.example".indexOf("Support@lumiapp.example");
            stepThreeSpan.setSpan(new ForegroundColorSpan(red), pointer, 79 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stepThreeSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The super call applies the default link styling; the underline and colour
                    // are then overridden so the link stays red with no underline.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    int red = ContextCompat.getColor( ReferralCodeFragment.this.requireContext(), R.color.red);
                    ds.setColor(red);
                }

                @Override
                public void onClick(View widget) {
                    // SENDTO with a mailto URI matches only email apps, and the subject is
                    // prefilled.
                    Intent emailIntent = new Intent("android.intent.action.SENDTO");
                    emailIntent.setData(Uri.parse("mailto:Support@lumiapp.example"));
                    emailIntent.putExtra("android.intent.extra.SUBJECT", "Please find attached screenshot of my review");

                    // If no email app is installed, the exception is swallowed, so the tap does
                    // nothing.
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app can handle the email intent.
                    }
                }
            }, pointer, stepThreeSpan.length(), 33);
            stepThree.setText(stepThreeSpan);
            // The ClickableSpan only receives taps with LinkMovementMethod set; without it the
            // text is just coloured.
            stepThree.setMovementMethod(LinkMovementMethod.getInstance());
            stepFourSpan = new SpannableString("4. After we verify your review, we will credit your account with free minutes");
            stepFourSpan.setSpan(new ReferralTypefaceSpan(azosans_medium), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stepFour.setText(stepFourSpan);
            // Link to the details and terms page
            SpannableString detailsLinkSpan = new SpannableString("Click here for more details and T&Cs");
            int detailsStart = "Click here for more details and T&Cs".indexOf("here");
            // 4 is the length of "here". indexOf returns 6, so colour, underline and click all
            // cover offsets 6 to 10.
            int detailsEnd = detailsStart + 4;
            int red1 = ContextCompat.getColor(requireContext(), R.color.red);
            detailsLinkSpan.setSpan(new ForegroundColorSpan(red1), detailsStart, detailsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailsLinkSpan.setSpan(new UnderlineSpan(), detailsStart, detailsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailsLinkSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent detailsIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://lumiapp.example/review-and-earn/"));
                    startActivity(detailsIntent);
                }
            }, detailsStart, detailsEnd, 33);
            detailsLink.setText(detailsLinkSpan);
            detailsLink.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (this.layoutId == R.layout.second_page_layout) {
            TextView referCodeTxt = (TextView) view.findViewById(R.id.referCode);
            TextView referCountTxt = (TextView) view.findViewById(R.id.referCount);
            TextView subTitleTxt = (TextView) view.findViewById(R.id.subTitleText);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            TextView referMoreTxt = (TextView) view.findViewById(R.id.referMoreTxt);
            TextView referThresholdTxt = (TextView) view.findViewById(R.id.referThresholdTxt);
            Button referButton = (Button) view.findViewById(R.id.referButton);
            View whiteBox = view.findViewById(R.id.whiteBox);


            // Each read calls AppPreferences.getInstance first and then reads the static
            // sharedPreferences field, so the field is used only after getInstance has run with
            // this context.
            AppPreferences.getInstance(requireContext());
            SharedPreferences preferences = AppPreferences.sharedPreferences;
            // A missing code falls back to an empty string, which the code text and both click
            // listeners then receive.
            String referCode2 = preferences.getString("referralCode", "");
            Objects.requireNonNull(referCode2);
            AppPreferences.getInstance(requireContext());
            preferences = AppPreferences.sharedPreferences;
            // The count is stored as an int and turned into text here. The later Integer.parseInt
            // calls always succeed, since they parse this same String.valueOf output.
            String referCount2 = String.valueOf(preferences.getInt("referalCount", 0));

            referCodeTxt.setText(referCode2);
            referCountTxt.setText(referCount2);
            AppPreferences.getInstance(requireContext());
            preferences = AppPreferences.sharedPreferences;
            String rewardSetting = preferences.getString("rewardSetting", "");
            Objects.requireNonNull(rewardSetting);
            Gson converter = new Gson();
            int refferalThreshold = 0;
            // Gson returns null for an empty string, so with no stored settings the block below is
            // skipped and only the code, count and listeners are set.
            UserBundleResponse.Bundles.RewardSettings settings = converter.fromJson(rewardSetting, UserBundleResponse.Bundles.RewardSettings.class);

            if (settings != null) {
                Integer rewardFriendThreshold = settings.getRewardFriendThreshold();
                if (rewardFriendThreshold != null) {
                    // A missing threshold leaves 0, and every division below checks for 0 before
                    // dividing.
                    refferalThreshold = rewardFriendThreshold;
                }

                referThresholdTxt.setText(String.valueOf(refferalThreshold));
                Number rewardAmount = settings.getRewardAmount();
                Number userRechargeBeforeRewardThreshold = settings.getUserRechargeBeforeRewardThreshold();
                // For example, threshold 5, reward 10 and recharge 20 give "Refer 5 friend(s) and
                // receive a <symbol>10 top-up when they recharge <symbol>20".
                subTitleTxt.setText("Refer " + refferalThreshold + " friend(s) and receive a " + CommonFunctions.getCurrencySymbol() + (rewardAmount == null ? zero : rewardAmount) + " top-up when they recharge " + CommonFunctions.getCurrencySymbol() + (userRechargeBeforeRewardThreshold == null ? zero : userRechargeBeforeRewardThreshold));
                // Percentage of the threshold, e.g. 3 of 5 gives 60. Counts past the threshold
                // exceed 100, and ProgressBar caps this at its max; a threshold of 0 is reached.
                progressBar.setProgress(refferalThreshold == 0 ? 100 : Integer.parseInt(referCount2) * 100 / refferalThreshold);
                // Remaining is threshold minus count mod threshold: threshold 5 and count 3 give
                // 2, and count 0 gives 5. Once the count reaches the threshold, this text is
                // replaced below.
                referMoreTxt.setText("Refer " + (refferalThreshold == 0 ? 0 : refferalThreshold - Integer.parseInt(referCount2) % refferalThreshold) + " more friend(s) to get a reward");
                // Past the threshold every referral earns the after-threshold reward
                boolean reachedThreshold = Integer.parseInt(referCount2) >= refferalThreshold;
                // At or past the threshold, and always when it is 0, the subtitle, remaining text
                // and threshold field all switch to the after-threshold values. For example,
                // threshold 5 and count 7 take this branch.
                if (reachedThreshold) {
                    Number rewardAmountAfterThreshold = settings.getRewardAmountAfterThreshold();
                    String rewardMessage = "You can get " + CommonFunctions.getCurrencySymbol() + ' ' + (rewardAmountAfterThreshold == null ? zero : rewardAmountAfterThreshold) + " on each referral";
                    referMoreTxt.setText(rewardMessage);
                    Number userRechargeAfterRewardThreshold = settings.getUserRechargeAfterRewardThreshold();
                    subTitleTxt.setText("Refer a friend and receive your reward when they recharge " + CommonFunctions.getCurrencySymbol() + (userRechargeAfterRewardThreshold == null ? zero : userRechargeAfterRewardThreshold));
                    // From here on, the threshold field shows the referral count instead of the
                    // threshold.
                    referThresholdTxt.setText(referCount2);
                }
            }
            // Both listeners get the referral code and this fragment, and are attached whether or
            // not reward settings were found.
            referButton.setOnClickListener(new MultiClickListener(8, referCode2, this));
            whiteBox.setOnClickListener(new ReferralCardClickListener(1, this, referCode2));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache each time the view is destroyed, so its entries do not outlive the
        // view.
        viewCache.clear();
    }
}
