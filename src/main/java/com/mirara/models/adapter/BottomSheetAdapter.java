/*
 * Lists contacts by number in a bottom-sheet RecyclerView and reports the tapped contact through a
 * LiveData. setContactsList swaps in a new list and rebinds all rows. onBindViewHolder sets the
 * number text and attaches a click listener to the row's outer layout. A click goes through
 * handleOuterLayoutClick to postSelectedContact, which posts that row's contact to selectedContact
 * for any observer.
 */
package com.mirara.models.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.mirara.R;
import com.mirara.models.datamodels.contacts.Contacts;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class BottomSheetAdapter
        extends RecyclerView.Adapter<BottomSheetAdapter.ViewHolder> {

    private String TAG = "BottomSheetAdapter";
    /**
     * Empty until setContactsList runs; afterwards it holds the caller's list itself, not a copy.
     */
    private ArrayList<Contacts> contactsList = new ArrayList<>();

    private Context context;

    /**
     * Observers of this LiveData receive each tapped contact; after setSelectedContact replaces
     * it, observers of the old instance get no further updates.
     */
    private MutableLiveData<Contacts> selectedContact = new MutableLiveData<>();

    public BottomSheetAdapter(Context mContext) {
        super();
        this.context = mContext;
    }

    public final Context getContext() {
        return this.context;
    }

    public long getItemId(int position) {
        // Uses the contact's id as the item id; RecyclerView consults this only when stable ids
        // are enabled on the adapter.
        return this.contactsList.get(position).getContactId();
    }

    public int getItemCount() {
        int itemCount;
        if (this.contactsList.size() > 0) {
            itemCount = this.contactsList.size();
        } else {
            itemCount = 0;
        }
        return itemCount;
    }

    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView never reuses a row built for one
        // position at another; onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Ref.ObjectRef<Contacts> contactRef = new Ref.ObjectRef<>();
        final Contacts contact = this.contactsList.get(position);
        // The ObjectRef lets the click lambda carry this row's contact to the static handler.
        contactRef.element = contact;
        holder.getTextViewContactNumber().setText(((Contacts)contactRef.element).getContactNumber());
        // Each bind replaces the previous listener, so a recycled row reports the contact it
        // currently shows.
        holder.getOuterLayout().setOnClickListener(view -> handleOuterLayoutClick(this, contactRef, view));
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_layout, parent, false);
        return new ViewHolder(contactView);
    }

    public final void setContactsList(ArrayList<Contacts> _contactsList) {
        this.contactsList = _contactsList;
        this.notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewContactNumber;
        private ConstraintLayout outerLayout;

        public final ConstraintLayout getOuterLayout() {
            return this.outerLayout;
        }

        public final void setOuterLayout(ConstraintLayout outerLayout) {
            this.outerLayout = outerLayout;
        }

        public final TextView getTextViewContactNumber() {
            return this.textViewContactNumber;
        }

        public final void setTextViewContactNumber(TextView textViewContactNumber) {
            this.textViewContactNumber = textViewContactNumber;
        }



        public ViewHolder(View itemView) {
            super(itemView);

            View view = itemView.findViewById(R.id.textViewContactNumber);
            kotlin.jvm.internal.Intrinsics.checkNotNull(view);
            this.textViewContactNumber = (TextView)view;

            view = itemView.findViewById(R.id.outerLayout);
            kotlin.jvm.internal.Intrinsics.checkNotNull(view);
            this.outerLayout = (ConstraintLayout)view;
        }
    }

    public static void handleOuterLayoutClick(BottomSheetAdapter adapter, Ref.ObjectRef contactRef, View view) {
       postSelectedContact(adapter, contactRef, view);
    }

    public final MutableLiveData<Contacts> getSelectedContact() {
        return this.selectedContact;
    }

    private static final void postSelectedContact(
            BottomSheetAdapter adapter,
            Ref.ObjectRef contactRef, View view) {
        // postValue may be called from any thread and delivers on the main thread; if several
        // clicks post before delivery, observers see only the last contact.
        adapter.selectedContact.postValue((Contacts)contactRef.element);
    }

    public final void setSelectedContact(MutableLiveData<Contacts> selectedContact) {
        this.selectedContact = selectedContact;
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
