package app.base2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import app.viewmodel.DefaultViewModelEntry;

/**
 * Lets the activity-level component be cast to the ViewModel entry and to the activity builder and
 * retained lifecycle entry points.
 */
public abstract class ActivityComponentBase implements
        DefaultViewModelEntry,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
}
