/*
 * Shows bundles as rows with a name, day count, minutes, price and country flag, and publishes the
 * bundle that is tapped. Callers fill the list through setTopDestinationsList and observe
 * selectedItem. onBindViewHolder chooses which minutes figure to show from the current currency
 * symbol, builds a short-lived CountryCodePicker to obtain a flag drawable, and attaches a
 * listener carrying the row's bundle; handleItemClick then posts that bundle. No row is kept
 * highlighted, because a tap only posts and the adapter stores no selection.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse.MobiTalkBundle;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class SingleBundleAdapter extends RecyclerView.Adapter<SingleBundleAdapter.ViewHolder> {
   /**
    * Used to construct the CountryCodePicker for flags; inflation uses the parent's context
    * instead.
    */
   private @NotNull Context context;
   private String TAG = "SingleBundleAdapter";
   /**
    * After setTopDestinationsList this is the caller's own list, and row positions index straight
    * into it.
    */
   private ArrayList<MobiTalkBundle> topDestinationsList = new ArrayList();
   /**
    * Carries the last tapped bundle; postValue delivers it on the main thread and keeps only the
    * last of several quick posts.
    */
   private MutableLiveData<MobiTalkBundle> selectedItem = new MutableLiveData();

   public final @NotNull Context getContext() {
      return this.context;
   }

   public final void setContext(@NotNull Context context) {
      Intrinsics.checkNotNullParameter(context, "<set-?>");
      this.context = context;
   }

   /**
    * Callers observe this object, which stays the same unless setSelectedItem replaces it.
    */
   public final MutableLiveData<MobiTalkBundle> getSelectedItem() {
      return this.selectedItem;
   }

   /**
    * Observers attached to the previous object receive no more bundles; taps post to whichever
    * object is stored here when the click happens.
    */
   public final void setSelectedItem(MutableLiveData<MobiTalkBundle> selectedItem) {
      Intrinsics.checkNotNullParameter(selectedItem, "<set-?>");
      this.selectedItem = selectedItem;
   }

   @NotNull
   public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Context context = parent.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);
      View contactView = inflater.inflate(R.layout.top_destination_bundle_layout, parent, false);
      Intrinsics.checkNotNullExpressionValue(contactView, "contactView");
      return new ViewHolder(contactView);
   }

   public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The bundle is held in an ObjectRef so that the listener attached below carries this row's
      // own bundle; a null entry makes the following check throw NullPointerException.
      Ref.ObjectRef topBundlesRef = new Ref.ObjectRef();
      Object item = this.topDestinationsList.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "topDestinationsList[position]");
      topBundlesRef.element = item;
      holder.getTextViewCountryName().setText(String.valueOf(((MobiTalkBundle)topBundlesRef.element).getName()));
      // The day count is followed by the literal " Days", so 30 shows as "30 Days".
      holder.getTextViewDays().setText(((MobiTalkBundle)topBundlesRef.element).getDays() + " Days");
      String minutesText;
      // The minutes shown depend on the currency in use
      if (Intrinsics.areEqual(CommonFunctions.getCurrencySymbol(), "$")) {
         TextView textViewMinutes = holder.getTextViewMinutes();
         minutesText = ((MobiTalkBundle)topBundlesRef.element).getMinutes() + " Minutes";
         textViewMinutes.setText(minutesText);
      } else if (Intrinsics.areEqual(CommonFunctions.getCurrencySymbol(), "£")) {
         TextView textViewMinutes = holder.getTextViewMinutes();
         minutesText = ((MobiTalkBundle)topBundlesRef.element).getMinutesForPound() + " Minutes";
         textViewMinutes.setText(minutesText);
      } else {
         TextView textViewMinutes = holder.getTextViewMinutes();
         minutesText = ((MobiTalkBundle)topBundlesRef.element).getMinutesForEuro() + " Minutes";
         textViewMinutes.setText(minutesText);
      }

      // The price text is the symbol followed directly by the price with no space, so "£" and 5
      // give "£5".
      holder.getTextViewBalance().setText(CommonFunctions.getCurrencySymbol() + ((MobiTalkBundle)topBundlesRef.element).getPrice());
      // When this condition fails, the flag image view is cleared. The picker is created only to
      // borrow its flag drawable for the short name.
      holder.getImageViewCountryFlag().setImageDrawable(null);
      if (((MobiTalkBundle)topBundlesRef.element).getShortName() != null && !TextUtils.isEmpty(((MobiTalkBundle)topBundlesRef.element).getShortName())) {
         CountryCodePicker picker = new CountryCodePicker(this.context);
         picker.setCountryForNameCode(((MobiTalkBundle)topBundlesRef.element).getShortName());
         holder.getImageViewCountryFlag().setImageDrawable(picker.getImageViewFlag().getDrawable());
      }

      // A new listener is attached on every bind and replaces the previous one on this layout.
      holder.getOuterLayout().setOnClickListener(new AdapterClickListener( this, topBundlesRef, 5));
   }

   /**
    * Each position gets its own view type, and RecyclerView pools holders by type, so a holder is
    * only reused for the same position.
    */
   public int getItemViewType(int position) {
      return position;
   }

   /**
    * Equals the list size, so an empty list gives 0 rows.
    */
   public int getItemCount() {
      return this.topDestinationsList.size() > 0 ? this.topDestinationsList.size() : 0;
   }

   /**
    * Keeps the given list itself, with no copy, and rebinds every row.
    */
   public final void setTopDestinationsList(@NotNull ArrayList<MobiTalkBundle> _topDestinationsList) {
      Intrinsics.checkNotNullParameter(_topDestinationsList, "_topDestinationsList");
      this.topDestinationsList = _topDestinationsList;
      this.notifyDataSetChanged();
   }

   public SingleBundleAdapter(@NotNull Context mContext) {
      Intrinsics.checkNotNullParameter(mContext, "mContext");
      this.context = mContext;
   }

   /**
    * Inner class that caches the row's six views so that binding avoids repeated lookups.
    */
   public final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
      private @NotNull ConstraintLayout outerLayout;
      private @NotNull ImageView imageViewCountryFlag;
      private @NotNull TextView textViewCountryName;
      private @NotNull TextView textViewDays;
      private @NotNull TextView textViewMinutes;
      private @NotNull TextView textViewBalance;

      public final @NotNull ConstraintLayout getOuterLayout() {
         return this.outerLayout;
      }

      public final void setOuterLayout(@NotNull ConstraintLayout outerLayout) {
         Intrinsics.checkNotNullParameter(outerLayout, "<set-?>");
         this.outerLayout = outerLayout;
      }

      public final @NotNull ImageView getImageViewCountryFlag() {
         return this.imageViewCountryFlag;
      }

      public final void setImageViewCountryFlag(@NotNull ImageView imageViewCountryFlag) {
         Intrinsics.checkNotNullParameter(imageViewCountryFlag, "<set-?>");
         this.imageViewCountryFlag = imageViewCountryFlag;
      }

      public final @NotNull TextView getTextViewCountryName() {
         return this.textViewCountryName;
      }

      public final void setTextViewCountryName(@NotNull TextView textViewCountryName) {
         Intrinsics.checkNotNullParameter(textViewCountryName, "<set-?>");
         this.textViewCountryName = textViewCountryName;
      }

      public final @NotNull TextView getTextViewDays() {
         return this.textViewDays;
      }

      public final void setTextViewDays(@NotNull TextView textViewDays) {
         Intrinsics.checkNotNullParameter(textViewDays, "<set-?>");
         this.textViewDays = textViewDays;
      }

      public final @NotNull TextView getTextViewMinutes() {
         return this.textViewMinutes;
      }

      public final void setTextViewMinutes(@NotNull TextView textViewMinutes) {
         Intrinsics.checkNotNullParameter(textViewMinutes, "<set-?>");
         this.textViewMinutes = textViewMinutes;
      }

      public final @NotNull TextView getTextViewBalance() {
         return this.textViewBalance;
      }

      public final void setTextViewBalance(@NotNull TextView textViewBalance) {
         Intrinsics.checkNotNullParameter(textViewBalance, "<set-?>");
         this.textViewBalance = textViewBalance;
      }

      /**
       * Each lookup is checked, so a layout missing any of the six ids throws NullPointerException
       * before the holder is complete.
       */
      public ViewHolder(@NotNull View itemView) {
         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         View view = itemView.findViewById(R.id.outerLayout);
         Intrinsics.checkNotNull(view);
         this.outerLayout = (ConstraintLayout)view;
         view = itemView.findViewById(R.id.imageViewCountryFlag);
         Intrinsics.checkNotNull(view);
         this.imageViewCountryFlag = (ImageView)view;
         view = itemView.findViewById(R.id.textViewCountryName);
         Intrinsics.checkNotNull(view);
         this.textViewCountryName = (TextView)view;
         view = itemView.findViewById(R.id.textViewDays);
         Intrinsics.checkNotNull(view);
         this.textViewDays = (TextView)view;
         view = itemView.findViewById(R.id.textViewBalance);
         Intrinsics.checkNotNull(view);
         this.textViewBalance = (TextView)view;
         view = itemView.findViewById(R.id.textViewMinutes);
         Intrinsics.checkNotNull(view);
         this.textViewMinutes = (TextView)view;
      }
   }

   // Entry point used by the item's click listener.
   public static void onItemClick(SingleBundleAdapter adapter, Ref.ObjectRef bundleRef, View view) {
      handleItemClick(adapter, bundleRef, view);
   }

   // Publishes the clicked bundle as the selected item.
   private static final void handleItemClick(SingleBundleAdapter adapter, Ref.ObjectRef bundleRef, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(bundleRef, "$bundle");
      // Posts the bundle captured at bind time; tapping the same row twice posts the same bundle
      // twice, and observers are notified both times.
      MutableLiveData liveData = adapter.selectedItem;
      Object bundle = bundleRef.element;
      liveData.postValue(bundle);
   }
}
