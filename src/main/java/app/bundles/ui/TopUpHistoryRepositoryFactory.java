/*
 * Kotlin no-argument function object that builds a new TopUpHistoryRepository for a fixed top-up
 * request. It uses the view model's bundleUseCase as read at the moment of each invoke.
 */
package app.bundles.ui;

import com.mirara.models.datamodels.topup.request.TopUpRequest;
import com.mirara.models.repository.TopUpHistoryRepository;
import com.mirara.ui.activities.bundles.BundleViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TopUpHistoryRepositoryFactory extends Lambda<TopUpHistoryRepository> implements kotlin.jvm.functions.Function0<TopUpHistoryRepository> {
    public final BundleViewModel viewModel;
    public final TopUpRequest request;

    @Override
    public final TopUpHistoryRepository invoke() {
        return new TopUpHistoryRepository(viewModel.bundleUseCase, request);
    }

    public TopUpHistoryRepositoryFactory(BundleViewModel viewModel, TopUpRequest request) {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
        this.viewModel = viewModel;
        this.request = request;
    }
}
