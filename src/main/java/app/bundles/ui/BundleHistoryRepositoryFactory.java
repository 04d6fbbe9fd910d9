/*
 * Kotlin no-argument function object that creates a BundleHistoryRepository from the view model's
 * bundleUseCase and a fixed history request each time it is invoked.
 */
package app.bundles.ui;

import com.mirara.models.datamodels.bundle.request.GetBundleHistory;
import com.mirara.models.repository.BundleHistoryRepository;
import com.mirara.ui.activities.bundles.BundleViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BundleHistoryRepositoryFactory extends Lambda<BundleHistoryRepository> implements kotlin.jvm.functions.Function0<BundleHistoryRepository> {
    public final BundleViewModel viewModel;
    public final GetBundleHistory history;

    @Override
    public final BundleHistoryRepository invoke() {
        // Reads bundleUseCase at invoke time, not at construction, and returns a new repository on
        // every call.
        return new BundleHistoryRepository(viewModel.bundleUseCase, history);
    }

    public BundleHistoryRepositoryFactory(BundleViewModel viewModel, GetBundleHistory history) {
        super(0);
        this.viewModel = viewModel;
        this.history = history;
    }
}
