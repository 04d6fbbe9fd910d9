package app.perf;

import appstate.AppStateTracker;

import platform.PlatformApp;

import support.PerfLogger;

/**
 * Start callback; the body runs only for the side effect of loading and resolving
 * PerformanceMonitor.
 */
public final class PerfStarter implements AppStateTracker.StartCallback {
    @Override
    public final void onAppStart() {
        // Reads the shared logger and looks up the monitor so that it gets created.
        PerfLogger logger = PerformanceMonitor.logger;
        PerformanceMonitor monitor = PlatformApp.getInstance().get(PerformanceMonitor.class);
    }
}
