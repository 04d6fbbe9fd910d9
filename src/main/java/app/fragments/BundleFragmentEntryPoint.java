package app.fragments;

/**
 * Hilt's generated component is cast to this type in HiltBundleFragment. inject3 performs that
 * fragment's member injection.
 */
public interface BundleFragmentEntryPoint {
    void inject3();
}
