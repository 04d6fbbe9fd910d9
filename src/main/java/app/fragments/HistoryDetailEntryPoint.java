package app.fragments;

/** TopUpHistoryFragment's entry point on the fragment component (HiltHistoryDetailFragment casts to it). */
public interface HistoryDetailEntryPoint {
    void injectHistoryDetailFragment();
}
