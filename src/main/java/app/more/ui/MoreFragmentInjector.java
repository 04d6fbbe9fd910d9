/*
 * Declares the inject method that the generated component is cast to.
 */
package app.more.ui;

import com.mirara.ui.fragments.more.MoreFragment;

public interface MoreFragmentInjector {
    void inject(MoreFragment moreFragment);
}
