package app.ui.listeners;

import android.content.DialogInterface;

import androidx.lifecycle.FlowLiveDataConversions;

import com.mirara.ui.activities.bundles.BundleViewModel;
import com.mirara.ui.fragments.more.MoreFragment;

import app.more.ui.LogoutObserver;

/**
 * Positive button of the logout dialog (ClickHandler's else branch, kind 2): asks the server to log
 * out; LogoutObserver then clears the data and opens sign-in.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MoreFragment fragment;

    public LogoutConfirmListener(int kind, MoreFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BundleViewModel viewModel = (BundleViewModel) fragment.viewModel.getValue();
        FlowLiveDataConversions.asLiveData(viewModel.repository.logout())
                .observe(fragment.getViewLifecycleOwner(), new LogoutObserver(fragment));
    }
}
