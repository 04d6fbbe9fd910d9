/*
 * Abstract Hilt component type for the activity-retained scope. It joins Hilt's retained-component
 * interface with the entry points Hilt's managers use to build activity components and to reach
 * the retained lifecycle, so that one generated class implements all of them.
 */
package app.base2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ActivityRetainedComponent;

public abstract class ActivityComponentBase implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
}
