/*
 * Shows a list of contacts as rows of recent_call_layout and reports a tapped contact through a
 * LiveData. setContactsList computes a DiffUtil diff of the held list against the incoming one,
 * copies the new items into the held list and dispatches item-level change events; clearList
 * empties the list with a full refresh instead. onBindViewHolder fills each row from one Contacts
 * item: the name, a profile picture through Glide, a count badge, and the number with a flag taken
 * from a CountryCodePicker set to the contact's country code. Each row's click listener is given
 * the bound contact inside a Kotlin ObjectRef, and handleContactClick posts the element of such a
 * holder to selectedContact for observers.
 */
package com.mirara.models.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.models.datamodels.contacts.Contacts;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private String TAG;
    /**
     * The adapter keeps this one list object for its whole life: setContactsList and clearList
     * change its contents but never replace it. RatingDiffCallback relies on this, because it is
     * handed this same list as the old side of a diff.
     */
    private ArrayList<Contacts> contactsList;
    /**
     * Holds the last contact posted by handleContactClick; it starts with no value, so observers
     * get nothing until the first click.
     */
    private MutableLiveData<Contacts> selectedContact;
    private Context context;

    public ContactsAdapter(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        TAG = "CountryBundlesAdapter";
        contactsList = new ArrayList<>();
        selectedContact = new MutableLiveData<>();
        this.context = mContext;
    }


    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    /**
     * Order matters: the diff is computed while contactsList still holds the old items, because
     * RatingDiffCallback keeps a reference to this very list rather than a snapshot, and clearing
     * first would leave both sides equal. Example: old [id 1, id 2] and new [id 2, id 3] give a
     * removal of id 1 and an insertion of id 3, and id 2 is rebound only if its compared contents
     * differ.
     */
    public final void setContactsList(ArrayList<Contacts> _contactsList) {
        Intrinsics.checkNotNullParameter(_contactsList, "_contactsList");
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RatingDiffCallback(contactsList, _contactsList));
        contactsList.clear();
        contactsList.addAll(_contactsList);
        // AdapterListUpdateCallback turns the result into notifyItemRange and notifyItemMoved
        // calls on this adapter, so only the affected rows update instead of the whole list.
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));

    }

    public int getItemCount() {
        // A list size is never negative, so this is just the size, and an empty list gives 0.
        return this.contactsList.size() > 0 ? this.contactsList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the contact's id, so it follows the contact rather than its position.
        return contactsList.get(position).getContactId();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is reused only for
        // the same position; onCreateViewHolder ignores the type and inflates one layout for all.
        return position;
    }

    @Override
    public void onBindViewHolder(ContactsAdapter.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A new holder is made on every bind, so each click listener keeps the contact of the bind
        // that created it.
        ObjectRef<Contacts> contacts = new ObjectRef<>();
        contacts.element = contactsList.get(position);

        holder.getTextViewPersonName().setText(contacts.element.getContactName());
        // These visibilities are set on every bind so a recycled row keeps no earlier state: the
        // call icon is always shown and the time always hidden, and INVISIBLE keeps its space in
        // the layout.
        holder.getImageViewCall().setVisibility(View.VISIBLE);
        holder.getTextViewCountryTime().setVisibility(View.INVISIBLE);

        // TextUtils.isEmpty is true for null as well as for an empty string, so both cases load
        // the bundled dummy_user drawable.
        if (TextUtils.isEmpty(contacts.element.getContactProfileUrl())) {

            Glide.with(context)
                    .load(R.drawable.dummy_user)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.getImageViewProfilePic());
        } else if (contacts.element.getContactProfileUrl() != null) {

            // Reached only with a non-empty URL, which Glide loads and, with
            // DiskCacheStrategy.ALL, caches both as fetched and as transformed.
            Glide.with(context)
                    .load(contacts.element.getContactProfileUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.getImageViewProfilePic());
        }
        Integer contactCount = contacts.element.getContactCount();
        // checkNotNull throws a NullPointerException when the count is null, so every contact
        // bound here must carry a count.
        Intrinsics.checkNotNull(contactCount);

        // Only counts above 1 show the badge: a count of 3 reads "3", while 0, 1 or a negative
        // count hide it and keep its space.
        if (contactCount > 1) {

            holder.getCardViewContactCount().setVisibility(View.VISIBLE);
            holder.getTextViewContactCount().setText(String.valueOf(contacts.element.getContactCount()));

        } else {

            holder.getCardViewContactCount().setVisibility(View.INVISIBLE);
        }
        if (contacts.element.getContactNumber() != null) {

            // The picker is built on every bind only to resolve a flag: its country is set from
            // the contact's name code first, and its flag drawable is read afterwards.
            CountryCodePicker countryCodeHolder = new CountryCodePicker(this.context);
            countryCodeHolder.setAutoDetectedCountry(true);
            countryCodeHolder.setInternationalFormattingOnly(true);
            countryCodeHolder.setNumberAutoFormattingEnabled(true);
            countryCodeHolder.setCountryForNameCode(contacts.element.getCountryNameCode());

            // isBlank treats whitespace-only text like an empty string, so a number of only spaces
            // hides both the number and the flag.
            if (StringsKt.isBlank(contacts.element.getContactNumber())) {
                holder.getTextViewCountryName().setVisibility(View.INVISIBLE);
                holder.getImageViewFlag().setVisibility(View.INVISIBLE);
            } else {
                // The number goes into the view named for the country, and the row's flag takes
                // the same drawable object the picker shows.
                holder.getTextViewCountryName().setText(contacts.element.getContactNumber());
                holder.getTextViewCountryName().setVisibility(View.VISIBLE);
                holder.getImageViewFlag().setVisibility(View.VISIBLE);
                ImageView imageViewFlag = holder.getImageViewFlag();
                ImageView pickerFlag = countryCodeHolder.getImageViewFlag();
                imageViewFlag.setImageDrawable(pickerFlag.getDrawable());
            }

        } else {
            // With a null number, the flag and number views are hidden too.
            holder.getTextViewCountryName().setVisibility(View.INVISIBLE);
            holder.getImageViewFlag().setVisibility(View.INVISIBLE);
        }
       // setOnClickListener replaces any listener left on this recycled row by an earlier bind.
       // The new listener is built from this adapter, the contact holder and the value 3.
       holder.getOuterLayout().setOnClickListener(new AdapterClickListener(this,contacts,3));


    }

    /**
     * Static entry point for a row click that only forwards to handleContactClick, where the
     * clicked view is not used.
     */
    public static void onContactClick(ContactsAdapter ref, ObjectRef contacts, View view) {

        handleContactClick(ref,contacts, view);


    }

    /**
     * Unlike setContactsList, this skips the diff and refreshes every row. A later setContactsList
     * then diffs against an empty list, so all of its items arrive as insertions.
     */
    public void clearList() {

        contactsList.clear();
        notifyDataSetChanged();
    }


    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's own layout params apply.
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_call_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(contactView, "contactView");

        return new ViewHolder(contactView);
    }

    public final MutableLiveData<Contacts> getSelectedContact() {
        return this.selectedContact;
    }

    /**
     * handleContactClick posts to whatever LiveData is held at click time, so after a swap,
     * observers of the old instance get no further clicks.
     */
    public final void setSelectedContact(MutableLiveData<Contacts> selectedContact) {

        Intrinsics.checkNotNullParameter(selectedContact, "<set-?>");
        this.selectedContact = selectedContact;
    }

    private static final void handleContactClick(ContactsAdapter ref, ObjectRef contacts, View view) {

        Intrinsics.checkNotNullParameter(ref, "this$0");
        Intrinsics.checkNotNullParameter(contacts, "$contacts");
        // postValue hands the value to the main thread, and if several posts come before it runs,
        // observers see only the last one. The cast throws unless the holder carries a Contacts.
        ref.selectedContact.postValue((Contacts) contacts.element);
    }

    /**
     * ViewHolder
     **/


    public final class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imageViewProfilePic;
        private ImageView imageViewCall;
        private TextView textViewPersonName;
        private ImageView imageViewFlag;
        private TextView textViewCountryName;
        private TextView textViewCountryTime;
        private ConstraintLayout outerLayout;
        private MaterialCardView cardViewContactCount;
        private TextView textViewContactCount;


        /**
         * Looks up all nine row views once. Each checkNotNull throws if the inflated layout lacks
         * that id, and each cast throws if the view has another type, so a layout mismatch fails
         * when the holder is created rather than at bind time.
         */
        public ViewHolder(View v) {

            super(v);
            Intrinsics.checkNotNullParameter(v, "itemView");
            View view = v.findViewById(R.id.imageViewProfilePic);
            Intrinsics.checkNotNull(view);
            this.imageViewProfilePic = (CircleImageView) view;
            view = v.findViewById(R.id.imageViewCall);
            Intrinsics.checkNotNull(view);
            this.imageViewCall = (ImageView) view;
            view = v.findViewById(R.id.textViewPersonName);
            Intrinsics.checkNotNull(view);
            this.textViewPersonName = (TextView) view;
            view = v.findViewById(R.id.imageViewFlag);
            Intrinsics.checkNotNull(view);
            this.imageViewFlag = (ImageView) view;
            view = v.findViewById(R.id.textViewCountryName);
            Intrinsics.checkNotNull(view);
            this.textViewCountryName = (TextView) view;
            view = v.findViewById(R.id.textViewCountryTime);
            Intrinsics.checkNotNull(view);
            this.textViewCountryTime = (TextView) view;
            view = v.findViewById(R.id.outerLayout);
            Intrinsics.checkNotNull(view);
            this.outerLayout = (ConstraintLayout) view;
            view = v.findViewById(R.id.cardViewContactCount);
            Intrinsics.checkNotNull(view);
            this.cardViewContactCount = (MaterialCardView) view;
            view = v.findViewById(R.id.textViewContactCount);
            Intrinsics.checkNotNull(view);
            this.textViewContactCount = (TextView) view;

        }

        public final CircleImageView getImageViewProfilePic() {
            return this.imageViewProfilePic;
        }

        /**
         * Like every setter below, it only swaps the held reference and rejects null; the row's
         * layout is not changed.
         */
        public final void setImageViewProfilePic(CircleImageView imageViewProfilePic) {
            Intrinsics.checkNotNullParameter(imageViewProfilePic, "<set-?>");
            this.imageViewProfilePic = imageViewProfilePic;
        }

        public final ImageView getImageViewCall() {
            return this.imageViewCall;
        }

        public final void setImageViewCall(ImageView imageViewCall) {
            Intrinsics.checkNotNullParameter(imageViewCall, "<set-?>");
            this.imageViewCall = imageViewCall;
        }

        public final TextView getTextViewPersonName() {
            return this.textViewPersonName;
        }

        public final void setTextViewPersonName(TextView textViewPersonName) {
            Intrinsics.checkNotNullParameter(textViewPersonName, "<set-?>");
            this.textViewPersonName = textViewPersonName;
        }

        public final ImageView getImageViewFlag() {
            return this.imageViewFlag;
        }

        public final void setImageViewFlag(ImageView imageViewFlag) {
            Intrinsics.checkNotNullParameter(imageViewFlag, "<set-?>");
            this.imageViewFlag = imageViewFlag;
        }

        public final TextView getTextViewCountryName() {
            return this.textViewCountryName;
        }

        public final void setTextViewCountryName(TextView textViewCountryName) {
            Intrinsics.checkNotNullParameter(textViewCountryName, "<set-?>");
            this.textViewCountryName = textViewCountryName;
        }

        public final TextView getTextViewCountryTime() {
            return this.textViewCountryTime;
        }

        public final void setTextViewCountryTime(TextView textViewCountryTime) {
            Intrinsics.checkNotNullParameter(textViewCountryTime, "<set-?>");
            this.textViewCountryTime = textViewCountryTime;
        }

        public final ConstraintLayout getOuterLayout() {
            return this.outerLayout;
        }

        public final void setOuterLayout(ConstraintLayout outerLayout) {
            Intrinsics.checkNotNullParameter(outerLayout, "<set-?>");
            this.outerLayout = outerLayout;
        }

        public final MaterialCardView getCardViewContactCount() {
            return this.cardViewContactCount;
        }

        public final void setCardViewContactCount(MaterialCardView cardViewContactCount) {
            Intrinsics.checkNotNullParameter(cardViewContactCount, "<set-?>");
            this.cardViewContactCount = cardViewContactCount;
        }

        public final TextView getTextViewContactCount() {
            return this.textViewContactCount;
        }

        public final void setTextViewContactCount(TextView textViewContactCount) {
            Intrinsics.checkNotNullParameter(textViewContactCount, "<set-?>");
            this.textViewContactCount = textViewContactCount;
        }
    }

    /**
     * Compares the adapter's held list, as it stands when the diff runs, with an incoming list;
     * both lists are held by reference.
     */
    public static final class RatingDiffCallback extends DiffUtil.Callback {

        private final List<Contacts> oldContactList;
        private final List<Contacts> newContactList;

        public RatingDiffCallback(List<Contacts> oldContactList, List<Contacts> newContactList) {
            super();
            Intrinsics.checkNotNullParameter(oldContactList, "oldContactList");
            Intrinsics.checkNotNullParameter(newContactList, "newContactList");

            this.oldContactList = oldContactList;
            this.newContactList = newContactList;

        }

        public int getOldListSize() {
            return this.oldContactList.size();
        }

        public int getNewListSize() {
            return this.newContactList.size();
        }

        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            Contacts data = oldContactList.get(oldItemPosition);
            Contacts newData = newContactList.get(newItemPosition);

            // Two rows are the same contact when their ids are equal; areEqual handles null, so
            // two null ids also count as the same.
            return Intrinsics.areEqual(data.getContactId(), newData.getContactId());
        }

        /**
         * Only the second and third data-class components are compared. If only other fields
         * change, DiffUtil treats the row as unchanged and the diff does not rebind it.
         */
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            Contacts data = oldContactList.get(oldItemPosition);

            String od = data.component2();
            Integer cc = data.component3();

            Contacts newData = newContactList.get(newItemPosition);

            String ncd = newData.component2();
            Integer nc = newData.component3();


            return Intrinsics.areEqual(cc, nc) && Intrinsics.areEqual(od, ncd);
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // The base class returns null, so a changed row gets a full rebind and no partial
            // payload.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }


    }


}
