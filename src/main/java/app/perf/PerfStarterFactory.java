/*
 * Builds a PerformanceMonitor from seven injected providers, one per dependency. Each get call
 * reads every provider and constructs a new monitor without caching, so any sharing depends on the
 * providers themselves.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import config.PerfConfigResolver;

import injection.InstanceProvider;

import installations.InstallationsSource;

import lazyinject.DeferredProvider;

import perfmodule.ComponentModuleProvider;
import perfmodule.ServiceModuleProvider;

import platform.PlatformApp;

import remoteconfig.RemoteConfigSource;

import transport.TransportSource;

public final class PerfStarterFactory implements InstanceProvider {
    public final InstanceProvider<PlatformApp> app;
    public final InstanceProvider<InstallationsSource> installations;
    public final InstanceProvider<DeferredProvider<TransportSource>> transportProvider;
    public final InstanceProvider<DeferredProvider<RemoteConfigSource>> remoteConfigProvider;
    public final InstanceProvider<PerfConfigResolver> configResolver;
    public final InstanceProvider<RemoteConfigManager> remoteConfigManager;
    public final InstanceProvider<SessionManager> sessionManager;

    /**
     * Parameters come in a different order from the fields and are matched by name. app,
     * remoteConfigProvider and sessionManager are ComponentModuleProviders; the other four are
     * ServiceModuleProviders.
     */
    public PerfStarterFactory(ComponentModuleProvider app, ComponentModuleProvider remoteConfigProvider, ServiceModuleProvider installations, ServiceModuleProvider transportProvider, ServiceModuleProvider remoteConfigManager, ServiceModuleProvider configResolver, ComponentModuleProvider sessionManager) {
        this.app = app;
        this.remoteConfigProvider = remoteConfigProvider;
        this.installations = installations;
        this.transportProvider = transportProvider;
        this.remoteConfigManager = remoteConfigManager;
        this.configResolver = configResolver;
        this.sessionManager = sessionManager;
    }

    @Override
    public final Object get() {
        // Arguments go in this order: app, remote config provider, installations, transport
        // provider, remote config manager, config resolver, session manager.
        return new PerformanceMonitor(this.app.get(), this.remoteConfigProvider.get(), this.installations.get(), this.transportProvider.get(), this.remoteConfigManager.get(), this.configResolver.get(), this.sessionManager.get());
    }
}
