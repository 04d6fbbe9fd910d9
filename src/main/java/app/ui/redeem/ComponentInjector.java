/*
 * Single-method hook that HiltFragment calls once, after casting its generated component to this
 * type, to inject dependencies.
 */
package app.ui.redeem;

public interface ComponentInjector {
    void inject();
}
