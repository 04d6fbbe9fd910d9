/*
 * Supplies the main-thread Scheduler, taken at class initialization from IndexedCallable(1).
 * MainHandlerHolder lazily holds a HandlerScheduler bound to the main Looper.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import errors.ErrorWrapper;

import rx.Scheduler;

import tasks.IndexedCallable;

public final class MainThreadSchedulers {
    public static final Scheduler mainThread;

    static {
        IndexedCallable callable = new IndexedCallable(1);
        try {
            Scheduler call = (Scheduler) callable.call();
            if (call != null) {
                mainThread = call;
            } else {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            // A null result or any thrown error surfaces through ErrorWrapper.wrap, so class
            // initialization fails.
            throw ErrorWrapper.wrap(th);
        }
    }

    public static final class MainHandlerHolder {
        public static final HandlerScheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
