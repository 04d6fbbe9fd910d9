/*
 * Base Application that owns the app-wide Hilt component and injects the application when it
 * starts. ApplicationComponentManager holds a supplier that builds the component with an
 * ApplicationContextModule wrapping this application. In onCreate the component is fetched, cast
 * to ApplicationInjector and used to inject, and only then does the platform's own onCreate run.
 */
package app.base2;

import android.app.Application;

import com.mirara.MiraRa;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public  abstract class MobiTalkBaseApplication extends Application implements GeneratedComponentManager {

    /**
     * The supplier only builds the component when generatedComponent is called, not while this
     * field is being initialised. The manager then keeps that single instance for every later
     * call.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return DaggerMobiTalkBaseApplication_ApplicationComponent.builder()
                                    .applicationContextModule(new ApplicationContextModule(MobiTalkBaseApplication.this))
                                    .build();
                        }
                    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The cast requires the generated application component to implement ApplicationInjector,
        // or onCreate throws ClassCastException.
        ApplicationInjector injector = (ApplicationInjector) generatedComponent();
        // Only MiraRa may extend this class; any other application fails here.
        MiraRa app = (MiraRa) this;
        // Injection runs before super.onCreate, so the injected fields are set before the rest of
        // the platform start-up.
        injector.inject();
        super.onCreate();
    }
}
