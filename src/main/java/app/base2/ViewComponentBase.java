/*
 * Abstract view-model component type that joins Hilt's ViewModelComponent with the entry point
 * that supplies view-model factories.
 */
package app.base2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponentBase implements
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.android.components.ViewModelComponent,
        GeneratedComponent {
}
