/*
 * An Rx scheduler that runs work on an Android Handler's thread by posting asynchronous messages.
 * scheduleDirect posts one wrapped runnable. createWorker returns a HandlerWorker that tags its
 * messages with itself, so disposing the worker cancels all of them at once. ScheduledRunnable
 * wraps each task so that failures go to ErrorHandler and a single task can be cancelled.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import disposables.Disposable;

import noop.EmptyDisposable;

import plugins.ErrorHandler;

import rx.Scheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final boolean async;
    public final Handler handler;

    /**
     * The same object serves as the message callback and the returned Disposable, so
     * removeCallbacks finds exactly its pending message.
     */
    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void dispose() {
            this.handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } catch (Throwable th) {
                // Errors from the task go to ErrorHandler instead of propagating into the
                // Handler's looper.
                ErrorHandler.onError(th);
            }
        }
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        // Messages from this scheduler are always marked asynchronous, so synchronization barriers
        // in the message queue do not hold them back.
        this.async = true;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    public final Disposable scheduleDirect(Runnable runnable, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        } else if (timeUnit != null) {
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
            Message obtain = Message.obtain(this.handler, scheduledRunnable);
            if (this.async) {
                obtain.setAsynchronous(true);
            }
            // timeUnit.toMillis(0) is 0 for any unit, so the message is queued with no delay.
            this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(0));
            return scheduledRunnable;
        } else {
            throw new NullPointerException("unit == null");
        }
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final boolean async;
        public volatile boolean disposed;
        public final Handler handler;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public final Disposable schedule(Scheduler.ScheduledTask task, TimeUnit timeUnit) {
            EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
            if (timeUnit != null) {
                // A disposed worker accepts no work and returns the shared no-op disposable.
                if (this.disposed) {
                    return emptyDisposable;
                }
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, task);
                Message obtain = Message.obtain(this.handler, scheduledRunnable);
                // Tags the message so dispose() can remove all of this worker's messages.
                obtain.obj = this;
                if (this.async) {
                    obtain.setAsynchronous(true);
                }
                this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(0));
                // The worker may have been disposed while the message was being posted.
                if (!this.disposed) {
                    return scheduledRunnable;
                }
                this.handler.removeCallbacks(scheduledRunnable);
                return emptyDisposable;
            }
            throw new NullPointerException("unit == null");
        }

        @Override
        public final void dispose() {
            // The flag is set before messages are removed, so a concurrent schedule call sees it
            // and withdraws its own message.
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }
    }
}
