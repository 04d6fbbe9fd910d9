package app.call;

/** Listed by the activity component (ApplicationComponentBase); no screen of this app injects through it. */
public interface CallInjector {
}
