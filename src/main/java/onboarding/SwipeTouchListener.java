package onboarding;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.mirara.ui.activities.gettingStarted.GettingStartedActivity;

/**
 * Keeps the getting-started pager from being swiped: the slides move with the next button and
 * back only, which also repaint the page dots and the background.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final GettingStartedActivity activity;

    public SwipeTouchListener(GettingStartedActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
