package app.fragments;

/**
 * Hilt's generated component is cast to this type in HiltHistoryFragment. injectHistoryAndBundleFragment performs
 * that fragment's member injection.
 */
public interface HistoryEntryPoint {
    void injectHistoryAndBundleFragment();
}
