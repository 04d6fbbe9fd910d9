/*
 * Runs a two-page onboarding screen. onCreate observes the slide list in GettingStartedViewModel
 * and puts listeners on the ViewPager and the next button. updateSlideIndicator and onBackPressed
 * both repaint the two indicator views and the parent background to match page 0 or 1.
 * onBackPressed steps the pager back one page before it lets the screen close. onClick handles the
 * skip view by starting SignUpActivity in a fresh task with empty number and country extras.
 */
package com.mirara.ui.activities.gettingStarted;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.adapter.ObserverCallback;
import com.mirara.ui.activities.signup.SignUpActivity;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import app.ui.listeners.DispatchClickListener;

import onboarding.SwipeTouchListener;
import screens.BaseScreenActivity;

/**
 * GettingStartedActivity screen contains two slides for information about app
 *
 */
public final class GettingStartedActivity extends BaseScreenActivity implements View.OnClickListener {

    /**
     * Constant value
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * ViewModel instance for handling ui states
     */
    public final ViewModelLazy viewModel;

    /**
     * Page currently shown by the pager
     */
    public int currentPage = DEFAULT_VALUE;

    /**
     * Views already looked up, by id
     */
    public LinkedHashMap viewCache;

    /**
     * Page 0 makes viewOne red and viewTwo grey and shows slide one as the background; page 1 does
     * the reverse with slide two. Any other page changes nothing, since the switch has no default
     * branch. The method is static, so callers pass in the activity whose views change.
     */
    public static final void updateSlideIndicator(GettingStartedActivity activity, int page) {

        View indicator;
        ConstraintLayout parentLayout;
        int resource;
        switch (page) {
            case 0:
                indicator = activity.findCachedViewById(R.id.viewOne);
                resource = activity.getResources().getColor(R.color.colorRed);
                indicator.setBackgroundColor(resource);
                indicator = activity.findCachedViewById(R.id.viewTwo);
                resource = activity.getResources().getColor(R.color.colorGrey);
                indicator.setBackgroundColor(resource);
                parentLayout = (ConstraintLayout) activity.findCachedViewById(R.id.parentLayout);
                resource = R.drawable.on_boarding_slide_one;
                parentLayout.setBackground(ContextCompat.getDrawable(activity, resource));
                break;
            case 1:
                indicator = activity.findCachedViewById(R.id.viewOne);
                resource = activity.getResources().getColor(R.color.colorGrey);
                indicator.setBackgroundColor(resource);
                indicator = activity.findCachedViewById(R.id.viewTwo);
                resource = activity.getResources().getColor(R.color.colorRed);
                indicator.setBackgroundColor(resource);
                parentLayout = (ConstraintLayout) activity.findCachedViewById(R.id.parentLayout);
                resource = R.drawable.on_boarding_slide_two;
                parentLayout.setBackground(ContextCompat.getDrawable(activity, resource));
        }
    }

    @Override
    public final void onBackPressed() {
        // The pager, not currentPage, holds the real position; the field is refreshed from the
        // pager on each back press.
        currentPage = ((ViewPager) findCachedViewById(R.id.viewPager_gettingStarted_pager)).getCurrentItem();
        // Away from the first page, back moves one page left and does not close the screen. For
        // example, from page 1 prevPos becomes 0, and the case 0 branch paints viewOne red,
        // viewTwo grey and slide one.
        if (currentPage != 0) {
            ViewPager pager = (ViewPager) findCachedViewById(R.id.viewPager_gettingStarted_pager);
            int prevPos = currentPage;
            --prevPos;
            pager.setCurrentItem(prevPos, true);
            // The position is read again after the move, so the repaint below follows the item the
            // pager now reports.
            currentPage = ((ViewPager) findCachedViewById(R.id.viewPager_gettingStarted_pager)).getCurrentItem();
            switch (currentPage) {
                case 0:
                    findCachedViewById(R.id.viewOne).setBackgroundColor(getResources().getColor(R.color.colorRed));
                    findCachedViewById(R.id.viewTwo).setBackgroundColor(getResources().getColor(R.color.colorGrey));
                    ((ConstraintLayout) findCachedViewById(R.id.parentLayout)).setBackground(ContextCompat.getDrawable(GettingStartedActivity.this, R.drawable.on_boarding_slide_one));
                    break;
                case 1:
                    findCachedViewById(R.id.viewOne).setBackgroundColor(getResources().getColor(R.color.colorGrey));
                    findCachedViewById(R.id.viewTwo).setBackgroundColor(getResources().getColor(R.color.colorRed));
                    ((ConstraintLayout) findCachedViewById(R.id.parentLayout)).setBackground(ContextCompat.getDrawable(GettingStartedActivity.this, R.drawable.on_boarding_slide_two));
                    break;
            }
        } else {
            // On page 0 the press is logged and handed to the superclass.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onBackPressed: ").append(currentPage);
            Log.d("GettingStartedActivity", stringBuilder.toString());
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because the listener setup below looks up views in it.
        setContentView(R.layout.activity_getting_started);
        ((GettingStartedViewModel) viewModel.getValue()).slides.observe(this, new ObserverCallback(3, GettingStartedActivity.this));
        SwipeTouchListener swipeTouchListener = new SwipeTouchListener(GettingStartedActivity.this);
        ((ViewPager) findCachedViewById(R.id.viewPager_gettingStarted_pager)).setOnTouchListener(swipeTouchListener);
        ((FloatingActionButton) findCachedViewById(R.id.fabOnNextScreen)).setOnClickListener(new DispatchClickListener(10, GettingStartedActivity.this));
    }

    /**
     * The view model is not created here. ViewModelLazy builds GettingStartedViewModel from these
     * producers on the first getValue, which onCreate triggers.
     */
    public GettingStartedActivity() {
        LinkedHashMap cache = new LinkedHashMap();
        this.viewCache = cache;

        final Function0 factoryProvider = (Function0) (new DefaultViewModelFactoryProvider(this));

        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(GettingStartedViewModel.class),
                (Function0) (new ViewModelStoreProvider(this)), factoryProvider);
    }

    /**
     * Looks in viewCache first and falls back to findViewById. Only views that were found are
     * cached, so a null result is tried again on the next call.
     */
    public final View findCachedViewById(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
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
    public void onClick(View view) {
        // A null view gives a null id, so the skip check below is false and nothing happens.
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }

        if (viewId != null && viewId == R.id.textViewSkip) {
            ProgressDialog progressDialog = CommonFunctions.progressDialog;
            SkipExtrasInitializer skipExtras = SkipExtrasInitializer.INSTANCE;
            Intent it = new Intent(this, SignUpActivity.class);
            skipExtras.invoke(it);
            // NEW_TASK together with CLEAR_TASK empties the current task before SignUpActivity
            // starts, so back from sign up does not return to these slides.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(it, null);
        }
    }
}
