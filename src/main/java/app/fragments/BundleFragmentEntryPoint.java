package app.fragments;

/**
 * Hilt's generated component is cast to this type in HiltBundleFragment. injectBundleHistoryFragment performs
 * that fragment's member injection.
 */
public interface BundleFragmentEntryPoint {
    void injectBundleHistoryFragment();
}
