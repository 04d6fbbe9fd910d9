package app.base2;

import com.mirara.di.AppConfigModule;
import com.mirara.di.ApplicationModule;
import com.mirara.di.BasicAuthModule;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import modules.DatabaseModule;

/**
 * The builder MobiTalkBaseApplication asks for the singleton component: AppComponent, built on
 * the application's context module and the app's own modules.
 */
public final class DaggerMobiTalkBaseApplication_ApplicationComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            return this;
        }

        public AppComponent build() {
            return new AppComponent(new AppConfigModule(), applicationContextModule, new ApplicationModule(), new BasicAuthModule(), new DatabaseModule());
        }
    }
}
