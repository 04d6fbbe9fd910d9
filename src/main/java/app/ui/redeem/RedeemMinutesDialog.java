/*
 * Dialog fragment that collects an email address and an OTP and can show a count of free minutes.
 * onCreateDialog looks up every required view and builds the binding. It seeds the email field
 * from shared preferences and mirrors the trimmed address into StartupViewModel. It then attaches
 * click and OTP listeners and returns a Dialog with a transparent background. Clicks go to
 * DialogClickListener and other listener classes, and RedeemMinutesCoroutine writes a redeem
 * result back through binding, bundleViewModelLazy and onMinutesRedeemed. The binding is valid
 * only from onCreateDialog until onDestroyView sets it to null.
 */
package app.ui.redeem;

import app.fragments.FactoryProducer;
import app.fragments.OwnerProducer;
import app.fragments.StoreProducer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelLazy;

import preferences.AppPreferences;
import app.databinding.RedeemDialogBinding;
import app.deletion.ReferralCardClickListener;
import app.home.ui.HomeCallback;
import app.ui.listeners.DispatchClickListener;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.material.button.MaterialButton;
import com.mirara.R;
import com.mirara.ui.activities.bundles.BundleViewModel;
import com.mirara.ui.activities.signup.StartupViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class RedeemMinutesDialog extends HiltFragment {
    /**
     * Set in onCreateDialog and nulled in onDestroyView; each access goes through checkNotNull, so
     * use outside that window throws.
     */
    public RedeemDialogBinding binding;
    /**
     * Holds the latest trimmed address; starts empty, takes the stored preference in
     * onCreateDialog, then follows every edit of the email field.
     */
    public String confirmEmailAddress;
    /**
     * Copied from freeCallEnabled in onCreateDialog; when true, the dialog opens directly on the
     * congratulation panel.
     */
    public boolean congratulationEnabled;
    /**
     * Fixed to true by the constructor, so the congratulation branch in onCreateDialog runs on
     * every creation.
     */
    public final boolean freeCallEnabled;
    public String logTag = "";
    /**
     * The count shown on the congratulation panel; reset from initialMinutes on each
     * onCreateDialog.
     */
    public int minutes;
    public final int initialMinutes;
    /**
     * Receives the count from RedeemMinutesCoroutine, which skips the call when the response has
     * no count.
     */
    public final Function1<Integer, Unit> onMinutesRedeemed;
    public final String signUpState;
    /**
     * Both view-model lazies resolve against this fragment's own store, because OwnerProducer
     * and OwnerProducer both return this fragment.
     */
    public final ViewModelLazy startupViewModelLazy;
    /**
     * Read directly by RedeemMinutesCoroutine; the view model is created on its first getValue.
     */
    public final ViewModelLazy bundleViewModelLazy;
    public LinkedHashMap cache;

    public static final int $stable = 0;
    @Override
    public final void onDestroyView() {
        // Nulling the binding releases the destroyed view tree; coroutines that touch binding
        // afterwards fail their checkNotNull instead of writing to dead views.
        super.onDestroyView();
        this.binding = null;
        this.cache.clear();
    }

    /**
     * homeCallback becomes the redeem callback, str the non-null signUpState and i the initial
     * minute count. View models are only declared here; none is built until a lazy's getValue
     * runs, which needs the fragment attached.
     */
    public RedeemMinutesDialog(HomeCallback homeCallback, String str, int i) {
        super();
        Intrinsics.checkNotNullParameter(str, "signUpState");
        this.cache = new LinkedHashMap<>();
        this.onMinutesRedeemed = homeCallback;
        this.signUpState = str;
        this.freeCallEnabled = true;
        this.initialMinutes = i;
        OwnerProducer factoryProducer = new OwnerProducer(this);

        // FactoryProducer prefers the owner's default factory. For this fragment that is
        // HiltFragment's Hilt factory.
        this.startupViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StartupViewModel.class), new StoreProducer(factoryProducer), new FactoryProducer(factoryProducer, this));
        // The bundle lazy gets its own OwnerProducer instance, so the two lazies share no producer
        // objects.
        OwnerProducer factoryProducer2 = new OwnerProducer(this);
        this.bundleViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BundleViewModel.class), new StoreProducer(factoryProducer2), new FactoryProducer(factoryProducer2, this));
        this.confirmEmailAddress = "";
    }

    /**
     * The first call creates StartupViewModel; later calls return the same instance while the
     * store keeps it.
     */
    public final StartupViewModel getStartupViewModel() {
        return (StartupViewModel) this.startupViewModelLazy.getValue();
    }

    public final void setLogTag(String str) {
        // Setter that rejects null, keeping logTag non-null.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.logTag = str;
    }

    /**
     * Runs each time the dialog is built, so the resets at the top make a recreated dialog start
     * from the constructor values rather than from state an earlier build left behind.
     */
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        this.minutes = this.initialMinutes;
        this.congratulationEnabled = this.freeCallEnabled;
        this.logTag = this.signUpState;
        // A fixed suffix is appended to signUpState, so "Signup" becomes "Signup -> Redeem Minute
        // Popup Displayed -> ".
        this.logTag = this.logTag + " -> Redeem Minute Popup Displayed -> ";
        // getContext returns HiltFragment's wrapped context, and inflating with a null parent
        // leaves the root free to become the Dialog's content later.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.redeem_dialog_layout, null, false);
        // i always holds the id being looked up, so the first null lookup exits the chain to the
        // final throw with that id; a layout without otp_view fails with "Missing required view
        // with ID: " plus otp_view's resource name.
        int i = R.id.btnSendRedeemEmail;
        MaterialButton btnSendRedeemEmail = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnSendRedeemEmail);
        if (btnSendRedeemEmail != null) {
            i = R.id.btnSubmitOtp;
            MaterialButton btnSubmitOtp = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnSubmitOtp);
            if (btnSubmitOtp != null) {
                i = R.id.congratulationLayout;
                ConstraintLayout congratulationLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.congratulationLayout);
                if (congratulationLayout != null) {
                    i = R.id.editTextEmail;
                    EditText editTextEmail = (EditText) ViewBindings.findChildViewById(inflate, R.id.editTextEmail);
                    if (editTextEmail != null) {
                        i = R.id.emailLayout;
                        ConstraintLayout emailLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.emailLayout);
                        if (emailLayout != null) {
                            i = R.id.guideline7;
                            // Views such as these guidelines are required even though the binding
                            // does not keep them; removing one from the layout makes dialog
                            // creation throw.
                            Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline7);
                            if (guideline7 != null) {
                                i = R.id.guideline9;
                                Guideline guideline9 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline9);
                                if (guideline9 != null) {
                                    i = R.id.imageViewAnnouncement;
                                    ImageView imageViewAnnouncement = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewAnnouncement);
                                    if (imageViewAnnouncement != null) {
                                        i = R.id.imageViewBottomBar;
                                        ImageView imageViewBottomBar = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewBottomBar);
                                        if (imageViewBottomBar != null) {
                                            i = R.id.imageViewCloseDialog;
                                            CircleImageView imageViewCloseDialog = (CircleImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewCloseDialog);
                                            if (imageViewCloseDialog != null) {
                                                i = R.id.imageViewCongratulation;
                                                ImageView imageViewCongratulation = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewCongratulation);
                                                if (imageViewCongratulation != null) {
                                                    i = R.id.imageViewDotted;
                                                    ImageView imageViewDotted = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewDotted);
                                                    if (imageViewDotted != null) {
                                                        i = R.id.imageViewOtp;
                                                        ImageView imageViewOtp = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewOtp);
                                                        if (imageViewOtp != null) {
                                                            i = R.id.otpLayout;
                                                            ConstraintLayout otpLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.otpLayout);
                                                            if (otpLayout != null) {
                                                                i = R.id.otp_view;
                                                                OtpTextView otpView = (OtpTextView) ViewBindings.findChildViewById(inflate, R.id.otp_view);
                                                                if (otpView != null) {
                                                                    i = R.id.redeemCardView;
                                                                    ConstraintLayout redeemCardView = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.redeemCardView);
                                                                    if (redeemCardView != null) {
                                                                        i = R.id.textViewAtYourEmail;
                                                                        TextView textViewAtYourEmail = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewAtYourEmail);
                                                                        if (textViewAtYourEmail != null) {
                                                                            i = R.id.textViewConfirmEmail;
                                                                            TextView textViewConfirmEmail = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewConfirmEmail);
                                                                            if (textViewConfirmEmail != null) {
                                                                                i = R.id.textViewCongratulation;
                                                                                TextView textViewCongratulation = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewCongratulation);
                                                                                if (textViewCongratulation != null) {
                                                                                    i = R.id.textViewFreeCall;
                                                                                    TextView textViewFreeCall = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewFreeCall);
                                                                                    if (textViewFreeCall != null) {
                                                                                        i = R.id.textViewFreeCallOnUS;
                                                                                        TextView textViewFreeCallOnUS = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewFreeCallOnUS);
                                                                                        if (textViewFreeCallOnUS != null) {
                                                                                            i = R.id.textViewFreeMinutes;
                                                                                            TextView textViewFreeMinutes = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewFreeMinutes);
                                                                                            if (textViewFreeMinutes != null) {
                                                                                                i = R.id.textViewLoveOne;
                                                                                                TextView textViewLoveOne = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewLoveOne);
                                                                                                if (textViewLoveOne != null) {
                                                                                                    i = R.id.textViewMinutesInString;
                                                                                                    TextView textViewMinutesInString = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewMinutesInString);
                                                                                                    if (textViewMinutesInString != null) {
                                                                                                        i = R.id.textViewOtp;
                                                                                                        TextView textViewOtp = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewOtp);
                                                                                                        if (textViewOtp != null) {
                                                                                                            // The binding keeps the root and the eleven views
                                                                                                            // the dialog works with; the rest were only checked
                                                                                                            // for presence.
                                                                                                            this.binding = new RedeemDialogBinding((ConstraintLayout) inflate, btnSendRedeemEmail, btnSubmitOtp, congratulationLayout, editTextEmail, emailLayout, imageViewBottomBar, imageViewCloseDialog, otpLayout, otpView, textViewFreeMinutes, textViewMinutesInString);

                                                                                                            // Back presses and outside touches no longer dismiss
                                                                                                            // the dialog; the close image's listener calls
                                                                                                            // dismiss instead.
                                                                                                            setCancelable(false);
                                                                                                            // binding2 is a local alias of the same binding, and
                                                                                                            // the listeners built below capture this alias
                                                                                                            // directly.
                                                                                                            RedeemDialogBinding binding2 = this.binding;
                                                                                                            Intrinsics.checkNotNull(binding2);
                                                                                                            LifecycleCoroutineScope viewLifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
                                                                                                            MainCoroutineDispatcher main = Dispatchers.getMain();
                                                                                                            // Uses the fragment's lifecycle scope, not the
                                                                                                            // view's, so the coroutine is cancelled when the
                                                                                                            // fragment is destroyed; Dispatchers.Main dispatches
                                                                                                            // the start, so the body begins only after this
                                                                                                            // method returns.
                                                                                                            BuildersKt.launch(viewLifecycleScope, main, CoroutineStart.DEFAULT, new ObserveButtonStateCoroutine(this));

                                                                                                            AppPreferences instance = AppPreferences.INSTANCE;
                                                                                                            // requireContext throws IllegalStateException when
                                                                                                            // the fragment is not attached.
                                                                                                            Context requireContext = requireContext();
                                                                                                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                                                                                                            // getInstance runs before the static
                                                                                                            // sharedPreferences field is read; if that field is
                                                                                                            // still null, the read throws
                                                                                                            // UninitializedPropertyAccessException.
                                                                                                            AppPreferences.getInstance(requireContext).getClass();
                                                                                                            SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
                                                                                                            if (sharedPreferences == null) {
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                                                                                                throw null;
                                                                                                            }
                                                                                                            // A missing key yields an empty address rather than
                                                                                                            // null.
                                                                                                            String string = sharedPreferences.getString("email_address", "");
                                                                                                            Intrinsics.checkNotNull(string);
                                                                                                            this.confirmEmailAddress = string;
                                                                                                            // The field is filled before the watcher is
                                                                                                            // attached, so this setText never reaches the
                                                                                                            // watcher; that is why the view model is seeded
                                                                                                            // explicitly just below.
                                                                                                            binding2.editTextEmail.setText(string);
                                                                                                            // Creating the view model here is allowed because
                                                                                                            // the fragment is attached while onCreateDialog
                                                                                                            // runs.
                                                                                                            StartupViewModel startupViewModel = getStartupViewModel();
                                                                                                            String emailAddress = this.confirmEmailAddress;
                                                                                                            Intrinsics.checkNotNullParameter(emailAddress, "_confirmEmailAddress");
                                                                                                            startupViewModel.confirmEmailAddress.setValue(emailAddress);
                                                                                                            EditText editText = binding2.editTextEmail;
                                                                                                            Intrinsics.checkNotNullExpressionValue(editText, "editTextEmail");
                                                                                                            // Keeps the typed address, trimmed, in sync with the view model
                                                                                                            editText.addTextChangedListener(new TextWatcher() {
                                                                                                                @Override
                                                                                                                public final void afterTextChanged(Editable editable) {
                                                                                                                    // String.valueOf turns a null Editable into "null",
                                                                                                                    // and trimming strips outer whitespace, so "  abc  "
                                                                                                                    // becomes "abc"; the field and the view model always
                                                                                                                    // get the same trimmed text.
                                                                                                                    RedeemMinutesDialog.this.confirmEmailAddress = StringsKt.trim((CharSequence) String.valueOf(editable)).toString();
                                                                                                                    StartupViewModel viewModel = RedeemMinutesDialog.this.getStartupViewModel();
                                                                                                                    String trimmed = StringsKt.trim((CharSequence) String.valueOf(editable)).toString();
                                                                                                                    Intrinsics.checkNotNullParameter(trimmed, "_confirmEmailAddress");
                                                                                                                    viewModel.confirmEmailAddress.setValue(trimmed);
                                                                                                                }

                                                                                                                // Only afterTextChanged reacts to edits; this
                                                                                                                // callback and onTextChanged exist only because
                                                                                                                // TextWatcher requires them.
                                                                                                                @Override
                                                                                                                public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                                                                                                                }

                                                                                                                @Override
                                                                                                                public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
                                                                                                                }
                                                                                                            });
                                                                                                            // The email and OTP panels hide and the congratulation panel shows.
                                                                                                            if (this.congratulationEnabled) {
                                                                                                                RedeemDialogBinding binding3 = this.binding;
                                                                                                                Intrinsics.checkNotNull(binding3);
                                                                                                                // When this branch is skipped, the panels keep the
                                                                                                                // visibility set in the layout.
                                                                                                                binding3.emailLayout.setVisibility(View.GONE);
                                                                                                                RedeemDialogBinding binding4 = this.binding;
                                                                                                                Intrinsics.checkNotNull(binding4);
                                                                                                                binding4.otpLayout.setVisibility(View.GONE);
                                                                                                                RedeemDialogBinding binding5 = this.binding;
                                                                                                                Intrinsics.checkNotNull(binding5);
                                                                                                                binding5.congratulationLayout.setVisibility(View.VISIBLE);
                                                                                                                RedeemDialogBinding binding6 = this.binding;
                                                                                                                Intrinsics.checkNotNull(binding6);
                                                                                                                // minutes is the initialMinutes value copied at the
                                                                                                                // top of this method.
                                                                                                                binding6.freeMinutesText.setText(String.valueOf(this.minutes));
                                                                                                                // Values of 0 and below also get "Min"; 1 gives
                                                                                                                // "Min" and 5 gives "Mins". The else-if always holds
                                                                                                                // when reached, so one label is always set.
                                                                                                                if (this.minutes <= 1) {
                                                                                                                    RedeemDialogBinding binding7 = this.binding;
                                                                                                                    Intrinsics.checkNotNull(binding7);
                                                                                                                    binding7.minutesText.setText("Min");
                                                                                                                } else if (this.minutes > 1) {
                                                                                                                    RedeemDialogBinding binding8 = this.binding;
                                                                                                                    Intrinsics.checkNotNull(binding8);
                                                                                                                    binding8.minutesText.setText("Mins");
                                                                                                                }
                                                                                                            }
                                                                                                            // Enables the submit button once the OTP view
                                                                                                            // reports a value; nothing in this class disables it
                                                                                                            // again.
                                                                                                            binding2.otpView.setOtpListener(new OtpListener(binding2));
                                                                                                            // Action 0 makes DialogClickListener dismiss the
                                                                                                            // dialog, and action 1 below makes it start email
                                                                                                            // verification.
                                                                                                            binding2.closeImage.setOnClickListener(new DialogClickListener(this, 0));
                                                                                                            binding2.bottomBarImage.setOnClickListener(new DispatchClickListener(21, this));
                                                                                                            RedeemDialogBinding binding10 = this.binding;
                                                                                                            Intrinsics.checkNotNull(binding10);
                                                                                                            // Reads this.binding again; at this point it is the
                                                                                                            // same object as binding2.
                                                                                                            binding10.sendRedeemEmailButton.setOnClickListener(new DialogClickListener(this, 1));
                                                                                                            binding2.submitOtpButton.setOnClickListener(new ReferralCardClickListener(2, this, binding2));
                                                                                                            // A plain Dialog on the host activity replaces the
                                                                                                            // default one that DialogFragment would build.
                                                                                                            Dialog create = new Dialog(requireActivity());
                                                                                                            RedeemDialogBinding binding11 = this.binding;
                                                                                                            Intrinsics.checkNotNull(binding11);
                                                                                                            ConstraintLayout root = binding11.getRoot();
                                                                                                            // The root was inflated without a parent, so it can
                                                                                                            // be attached here as the window's content.
                                                                                                            create.setContentView(root);
                                                                                                            Window window = create.getWindow();
                                                                                                            // getWindow may return null, so the background is
                                                                                                            // set only when a window exists; ColorDrawable(0) is
                                                                                                            // fully transparent, leaving only the layout's own
                                                                                                            // shapes visible.
                                                                                                            if (window != null) {
                                                                                                                window.setBackgroundDrawable(new ColorDrawable(0));
                                                                                                            }
                                                                                                            // create() builds the dialog right away, so its
                                                                                                            // content is ready before the framework shows it.
                                                                                                            create.create();
                                                                                                            return create;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id in i into the
        // readable name used in the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rejects a null view before the default handling; all of the dialog's UI is already set up in
     * onCreateDialog.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
    }
}
