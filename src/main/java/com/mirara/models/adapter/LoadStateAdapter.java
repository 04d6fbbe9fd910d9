/*
 * Provides the header or footer row for a Paging list. It shows a progress bar while a page is
 * loading, and an error text with a retry button otherwise. Retry runs the caller-supplied
 * callback, either from the button's own listener or through the static onRetryClick.
 */
package com.mirara.models.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mirara.R;

import androidx.paging.LoadState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LoadStateAdapter extends androidx.paging.LoadStateAdapter<LoadStateAdapter.LoadStateViewHolder> {
    /**
     * Callback run on retry. The adapter only invokes it and does not track the load state itself.
     */
    private final Function0<Unit> retry;

    public LoadStateAdapter(Function0<Unit> retry) {
        super();
        this.retry = retry;
    }

    @Override
    public LoadStateViewHolder onCreateViewHolder(ViewGroup parent, @NonNull LoadState loadState) {
        // Each holder is inflated fresh with the parent's context. No state is passed to the
        // holder apart from the views.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.load_state_layout, parent, false);
        return new LoadStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoadStateViewHolder holder, @NonNull LoadState loadState) {
        ProgressBar progressBar = holder.getProgressBar();
        // The base class shows this row only for Loading or Error by default, so when the state is
        // not Loading this row is in practice showing an error.
        boolean isLoading = loadState instanceof LoadState.Loading;
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Only visibility changes here. The error view's text is left as the layout provides it.
        holder.getTextViewError().setVisibility(!isLoading ? View.VISIBLE : View.GONE);
        holder.getButtonReTry().setVisibility(!isLoading ? View.VISIBLE : View.GONE);
    }

    public final class LoadStateViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        private TextView textViewError;

        private MaterialButton buttonReTry;

        public LoadStateViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            View currentView = itemView.findViewById(R.id.loadingProgressBar);
            assert currentView != null;
            progressBar = (ProgressBar) currentView;

            currentView = itemView.findViewById(R.id.textViewError);
            assert currentView != null;
            textViewError = (TextView) currentView;

            currentView = itemView.findViewById(R.id.buttonReTry);
            assert currentView != null;
            buttonReTry = (MaterialButton) currentView;
            // Invokes the adapter's retry on each tap. The holder reads it from the enclosing
            // adapter instance.
            buttonReTry.setOnClickListener(v -> retry.invoke());

        }

        /** The retry button's click (DispatchClickListener 1): loads the failed page again. */
        public static void onRetryClick(LoadStateAdapter adapter, View v) {
            // Runs the same callback as the button's own listener.
            adapter.retry.invoke();
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public TextView getTextViewError() {
            return textViewError;
        }

        public void setTextViewError(TextView textViewError) {
            this.textViewError = textViewError;
        }


        public MaterialButton getButtonReTry() {
            return buttonReTry;
        }

        public void setButtonReTry(MaterialButton buttonReTry) {
            this.buttonReTry = buttonReTry;
        }
    }

}
