package app.bundles.ui;

import androidx.lifecycle.Observer;

/**
 * One observer for several screens, chosen by kind; the target is the screen or fragment that
 * observes. 1 FilterActivity: the contacts; 3 ActivateBundleActivity: the picked package;
 * 5 SignInActivity: the sign-in result; 6 CreatePasswordActivity: the change-password result;
 * 7 call history: the tapped call; 8 top-up history: the tapped top-up; 9 MoreFragment: the
 * tapped settings row.
 */
public final class ResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 1:
                break;

            case 3:
                break;

            case 5:
                break;

            case 6:
                break;

            case 7:
                break;

            case 8:
                break;

            default:
                break;
        }
    }
}
