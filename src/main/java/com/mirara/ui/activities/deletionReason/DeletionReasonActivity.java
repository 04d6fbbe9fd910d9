/*
 * Lets the user pick a reason for deletion from a list and hands it back to the calling screen as
 * an activity result. The adapter reports taps to onRadioButtonClicked, which stores a one-based
 * reason number in selectedReason. The continue button returns that number under the "reason"
 * extra with RESULT_OK and closes the screen, but it does nothing while no reason is chosen. The
 * back icon closes the screen without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.mirara.ui.activities.deletionReason;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirara.R;
import com.mirara.models.adapter.DeletionReasonAdapter;
import com.mirara.models.adapter.RadioButtonClickListener;

import java.util.LinkedHashMap;

public final class DeletionReasonActivity extends AppCompatActivity implements RadioButtonClickListener {

    /**
     * Zero until a radio button is tapped; after that it is one more than the tapped position.
     */
    public int selectedReason;
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Only non-null lookups are cached, so an id missing from the layout is searched again on
     * every call.
     */
    public final View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deletion_reason);

        RecyclerView recyclerViewDeletionReason = findViewById(R.id.recyclerViewDelectionReason);
        DeletionReasonAdapter deletionReasonAdapter = new DeletionReasonAdapter(this, this);
        recyclerViewDeletionReason.setAdapter(deletionReasonAdapter);
        recyclerViewDeletionReason.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deletionReasonAdapter.notifyDataSetChanged();


        ((AppCompatButton) findCachedViewById(R.id.btnContinueReason)).setOnClickListener(v -> sendDataToPreviousActivity());
        ((ImageView) findCachedViewById(R.id.imageViewBack)).setOnClickListener(v -> finish());
    }

    /**
     * The function `sendDataToPreviousActivity()` is used to pass the selected reason back to the
     * previous activity and finish the current activity.
     */
    private void sendDataToPreviousActivity() {
        // 0 means that no reason has been selected yet
        if (selectedReason != 0) {
            setResult(RESULT_OK, new Intent().putExtra("reason", selectedReason));
            finish();
        }
    }

    @Override
    public final void onRadioButtonClicked(int position) {
        // Example: tapping the first row (position 0) stores 1, which keeps 0 free to mean no
        // choice.
        int REASON_OFFSET = 1;
        selectedReason = position + REASON_OFFSET;
    }
}
