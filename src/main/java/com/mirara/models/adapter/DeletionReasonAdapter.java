/*
 * Shows a fixed single-choice list of six account-deletion reasons, each row with a label and a
 * radio image. selectedPosition holds the chosen row, or -1 when none is chosen yet. A row tap
 * redraws the old and new rows and then passes the new index to the RadioButtonClickListener. The
 * instance listener and the static onReasonClick run the same steps in the same order.
 */
package com.mirara.models.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mirara.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class DeletionReasonAdapter extends RecyclerView.Adapter<DeletionReasonAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts at -1 so no row shows as selected until the first tap.
     */
    private int selectedPosition;
    private ArrayList<String> reasonsList;
    private final RadioButtonClickListener listener;

    public DeletionReasonAdapter(Context context, RadioButtonClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        selectedPosition = -1;

        // The listener receives an index into this order, not the text, so "Other Issue" arrives
        // as 5. Reordering these labels changes what each index means.
        String[] _reasonsList = {"Calling rates are too high", "Cannot recharge my account", "Cannot Call", "No Bundle for specific country", "Call quality issue", "Other Issue"};
        reasonsList = new ArrayList<>(Arrays.asList(_reasonsList));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout accountDeletionLayout;
        private TextView textViewReasonLabel;
        private ImageView imageViewRadio;

        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            View currentView = itemView.findViewById(R.id.account_deletion_layout);
            assert currentView != null;
            accountDeletionLayout = (ConstraintLayout) currentView;


            currentView = itemView.findViewById(R.id.imageViewRadio);
            assert currentView != null;
            imageViewRadio = (ImageView) currentView;

            currentView = itemView.findViewById(R.id.textViewReasonLabel);
            assert currentView != null;
            textViewReasonLabel = (TextView) currentView;


        }

        public ConstraintLayout getAccountDeletionLayout() {
            return accountDeletionLayout;
        }

        public void setAccountDeletionLayout(ConstraintLayout accountDeletionLayout) {
            this.accountDeletionLayout = accountDeletionLayout;
        }

        public ImageView getImageViewRadio() {
            return imageViewRadio;
        }

        public TextView getTextViewReasonLabel() {
            return textViewReasonLabel;
        }

        public void setImageViewRadio(ImageView imageViewRadio) {
            this.imageViewRadio = imageViewRadio;
        }

        public void setTextViewReasonLabel(TextView textViewReasonLabel) {
            this.textViewReasonLabel = textViewReasonLabel;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Gives every position its own view type, so holders are recycled only for the same row.
        return position;
    }

    @Override
    public DeletionReasonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the constructor's context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.account_deletion_layout, parent, false);
        DeletionReasonAdapter.ViewHolder viewHolder = new DeletionReasonAdapter.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DeletionReasonAdapter.ViewHolder holder, int position) {


        // Set item views based on your views and data model
        TextView textView = holder.getTextViewReasonLabel();
        textView.setText(reasonsList.get(position));

        ConstraintLayout constraintLayout = holder.getAccountDeletionLayout();
        constraintLayout.setEnabled(true);
        ImageView imageView = holder.getImageViewRadio();

        // Compares against the holder's current adapter position to choose between the on and off
        // radio images.
        if (selectedPosition == holder.getAdapterPosition()) {
            imageView = holder.getImageViewRadio();
            imageView.setImageResource(R.drawable.radio_on_button);
        } else {
            imageView = holder.getImageViewRadio();
            imageView.setImageResource(R.drawable.radio_button);
        }

        // The old row is notified before selectedPosition moves, so it redraws unselected, then
        // the new row redraws selected. Tapping the already chosen row notifies it twice and calls
        // the listener again.
        constraintLayout.setOnClickListener(viewI -> {
            // Updating old as well as new positions
            notifyItemChanged(selectedPosition);
            selectedPosition = holder.getAdapterPosition();
            notifyItemChanged(selectedPosition);
            // The listener is called last, so selectedPosition already holds the new index when it
            // runs.
            listener.onRadioButtonClicked(selectedPosition);
        });
    }

    /** A reason row's click, as MultiClickListener 2 hands it on: the same as the row's listener. */
    public static void onReasonClick(DeletionReasonAdapter adapter, ViewHolder holder, View view) {
        // Same order as the row listener: notify the old row, store the new position, notify it,
        // then call the listener.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.listener.onRadioButtonClicked(adapter.selectedPosition);
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        // Always six, the size of the reasons list.
        return reasonsList.size();
    }

}
