/*
 * Entry point that HiltBundleDetailFragment casts its Hilt component to, so it can run member
 * injection.
 */
package app.fragments;

public interface BundleDetailEntryPoint {
    void inject();
}
