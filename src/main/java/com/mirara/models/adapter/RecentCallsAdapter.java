/*
 * Shows one row per entry in a list of strings, each with a call icon made visible on bind; the
 * adapter reads only the list's size, never the strings. setRecentCallList replaces the list and
 * redraws, onCreateViewHolder inflates recent_call_layout, and ViewHolder caches the icon view for
 * reuse.
 */
package com.mirara.models.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirara.R;

import java.util.ArrayList;

public final class RecentCallsAdapter extends RecyclerView.Adapter<RecentCallsAdapter.ViewHolder> {
    /**
     * Holds the very list passed to setRecentCallList, not a copy; its size alone sets the row
     * count.
     */
    private ArrayList<String> recentCallsList = new ArrayList<>();
    private String TAG = "RecentCallsAdapter";

    private Context context;

    public RecentCallsAdapter(Context context) {
        super();
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setRecentCallList(ArrayList<String> _recentCallsList) {
        recentCallsList = _recentCallsList;
        // Redraws every row, since there is no per-item change tracking.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the icon's visibility is set and position is unused, so every row looks the same.
        holder.getImageViewCall().setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Same result as returning the size: an empty list gives zero rows.
        if (recentCallsList.size() > 0)
            return recentCallsList.size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_call_layout, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    // Your holder should contain and initialize a member variable
    // for any view that will be set as you render a row
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewCall;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per inflated row; an id missing from recent_call_layout leaves this
            // null and makes onBindViewHolder throw.
            imageViewCall = itemView.findViewById(R.id.imageViewCall);
        }

        public final ImageView getImageViewCall() {
            return imageViewCall;
        }

        public final void setImageViewCall(ImageView imageViewCall) {
            this.imageViewCall = imageViewCall;
        }
    }
}
