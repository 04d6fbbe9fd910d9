/*
 * Shows a list of whole-number amounts as tappable rows, each with a one-based row number and the
 * amount after the currency symbol, and keeps at most one row highlighted. The owner supplies
 * amounts through setRechargeAmountList and observes selectedAmount. onBindViewHolder draws each
 * row in the checked or unchecked look according to checkedPosition and attaches a listener
 * carrying that row's amount. handleItemClick moves checkedPosition, marks the old row for a
 * redraw, paints the tapped row at once and posts its amount. checkedPosition is the only
 * selection state that binding and clicks share.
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
import com.mirara.commons.CommonFunctions;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {
  /**
   * Used to read colour resources while binding and on clicks; inflation uses the parent's context
   * instead.
   */
  private @NotNull Context context;
  private String TAG = "RechargeAdapter";
  /**
   * After setRechargeAmountList this is the caller's own list, not a copy, and rows index straight
   * into it by position.
   */
  private ArrayList<Integer> rechargeAmountList = new ArrayList<>();
  /**
   * Receives the tapped amount through postValue, so observers get it on the main thread, and
   * several posts before delivery leave only the last value.
   */
  private MutableLiveData<Integer> selectedAmount = new MutableLiveData<>();
  /**
   * Position of the highlighted row. It starts with no position, so no row is checked before any
   * tap.
   */
  private int checkedPosition = RecyclerView.NO_POSITION;

  public final @NotNull Context getContext() {
    return context;
  }

  public final void setContext(@NotNull Context context) {
    Intrinsics.checkNotNullParameter(context, "<set-?>");
    this.context = context;
  }

  public final MutableLiveData<Integer> getSelectedAmount() {
    return selectedAmount;
  }

  /**
   * Observers attached to the previous object receive no more amounts; taps post to whichever
   * object is stored here when the click happens.
   */
  public final void setSelectedAmount(MutableLiveData<Integer> selectedAmount) {
    Intrinsics.checkNotNullParameter(selectedAmount, "<set-?>");
    this.selectedAmount = selectedAmount;
  }

  @NotNull
  public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    View contactView = inflater.inflate(R.layout.recharge_layout, parent, false);
    Intrinsics.checkNotNullExpressionValue(contactView, "contactView");
    return new ViewHolder(contactView);
  }

  public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // The amount is held in an IntRef so that the listener built below carries this row's own
    // value; a null entry makes the following check throw NullPointerException.
    Ref.IntRef rechargeRef = new Ref.IntRef();
    Integer amount = this.rechargeAmountList.get(position);
    Intrinsics.checkNotNullExpressionValue(amount, "rechargeAmountList[position]");
    rechargeRef.element = amount;
    // The row number is one-based: position 0 shows 1, and with symbol "$" and amount 10 the
    // amount text reads $10.
    holder.getTextViewNumber().setText(String.valueOf(position + 1));
    holder.getTextViewAmount().setText(CommonFunctions.getCurrencySymbol() + rechargeRef.element);
    // The checked row is drawn in its highlighted look, so a row that is bound again keeps it.
    // Every other row is drawn in the unselected look.
    if (position == checkedPosition) {
      holder.getRechargeConstraintLayout().setBackgroundResource(R.drawable.half_rounded_shape);
      holder.getTextViewNumber().setTextColor(context.getResources().getColor(R.color.colorWhite));
      holder.getTextViewAmount().setTextColor(context.getResources().getColor(R.color.colorWhite));
    } else {
      holder.getRechargeConstraintLayout().setBackgroundResource(R.drawable.recharge_disable_state);
      holder.getTextViewNumber().setTextColor(context.getResources().getColor(R.color.colorGrey));
      holder.getTextViewAmount().setTextColor(context.getResources().getColor(R.color.colorRed));
    }
    // A new listener is attached on every bind and replaces the previous one on this layout.
    holder.getRechargeConstraintLayout().setOnClickListener(new ActionClickListener( this, holder, rechargeRef, 0));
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
    return this.rechargeAmountList.size() > 0 ? this.rechargeAmountList.size() : 0;
  }

  /**
   * Keeps the given list itself and rebinds every row; checkedPosition is not reset, so the same
   * index stays highlighted in the new list.
   */
  public final void setRechargeAmountList(@NotNull ArrayList<Integer> _rechargeAmountList) {
    Intrinsics.checkNotNullParameter(_rechargeAmountList, "_rechargeAmountList");
    this.rechargeAmountList = _rechargeAmountList;
    this.notifyDataSetChanged();
  }

  public RechargeAdapter(@NotNull Context mContext) {
    Intrinsics.checkNotNullParameter(mContext, "mContext");
    this.context = mContext;
  }

  public final class ViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout rechargeConstraintLayout;
    private TextView textViewNumber;
    private TextView textViewAmount;

    public final @NotNull ConstraintLayout getRechargeConstraintLayout() {
      return this.rechargeConstraintLayout;
    }

    public final void setRechargeConstraintLayout(@NotNull ConstraintLayout rechargeConstraintLayout) {
      Intrinsics.checkNotNullParameter(rechargeConstraintLayout, "<set-?>");
      this.rechargeConstraintLayout = rechargeConstraintLayout;
    }

    @NotNull
    public final TextView getTextViewNumber() {
      return this.textViewNumber;
    }

    public final void setTextViewNumber(@NotNull TextView textViewNumber) {
      Intrinsics.checkNotNullParameter(textViewNumber, "<set-?>");
      this.textViewNumber = textViewNumber;
    }

    public final @NotNull TextView getTextViewAmount() {
      return this.textViewAmount;
    }

    public final void setTextViewAmount(@NotNull TextView textViewAmount) {
      Intrinsics.checkNotNullParameter(textViewAmount, "<set-?>");
      this.textViewAmount = textViewAmount;
    }

    /**
     * Looks up the three views once; if the inflated layout lacks any of these ids, the check
     * after the lookup throws NullPointerException.
     */
    public ViewHolder(@NotNull View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View view = itemView.findViewById(R.id.textViewNumber);
      Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.textViewNumber)");
      this.textViewNumber = (TextView)view;
      view = itemView.findViewById(R.id.textViewAmount);
      Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.textViewAmount)");
      this.textViewAmount = (TextView)view;
      view = itemView.findViewById(R.id.rechargeConstraintLayout);
      Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026rechargeConstraintLayout)");
      this.rechargeConstraintLayout = (ConstraintLayout)view;
    }
  }

  // Entry point used by the item's click listener.
  public static void onItemClick(RechargeAdapter adapter, ViewHolder holder, Ref.IntRef rechargeRef,
                                 View view) {
    handleItemClick(adapter, holder, rechargeRef, view);
  }

  // Highlights the clicked item and publishes its amount.
  private static final void handleItemClick(RechargeAdapter adapter, ViewHolder holder,
                                            Ref.IntRef rechargeRef, View view) {
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    Intrinsics.checkNotNullParameter(holder, "$holder");
    Intrinsics.checkNotNullParameter(rechargeRef, "$recharge");
    // Only a tap on a different row moves the selection; tapping the checked row again skips this
    // block and just repaints the row and reposts its amount.
    if (adapter.checkedPosition != holder.getAdapterPosition()) {
      // The old row is only marked for a redraw here, and by the time it rebinds checkedPosition
      // already names the new row, so it draws unchecked. NO_POSITION is skipped because before
      // the first tap there is no row to redraw.
      if (adapter.checkedPosition != RecyclerView.NO_POSITION) adapter.notifyItemChanged(adapter.checkedPosition);
      adapter.checkedPosition = holder.getAdapterPosition();
    }

    // The tapped row is painted immediately rather than waiting for it to be rebound.
    holder.getRechargeConstraintLayout().setBackgroundResource(R.drawable.half_rounded_shape);
    holder.getTextViewNumber().setTextColor(adapter.context.getResources().getColor(R.color.colorWhite));
    holder.getTextViewAmount().setTextColor(adapter.context.getResources().getColor(R.color.colorWhite));
    MutableLiveData liveData = adapter.selectedAmount;
    Object amount = rechargeRef.element;
    // LiveData does not skip equal values, so tapping the same row twice notifies observers both
    // times.
    liveData.postValue(amount);
  }
}
