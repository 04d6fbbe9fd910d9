/*
 * Binds a list of top bundles into rows of the top_destination_bundle_layout and reports taps
 * through a LiveData. setTopDestinationsList swaps in the list and redraws it. onBindViewHolder
 * fills each row's texts, picks a flag with a fresh CountryCodePicker, and wires the row's click
 * to post that row's bundle to selectedItem. Callers observe getSelectedItem. Each click posts to
 * whichever LiveData the field holds when the tap happens, so after setSelectedItem the new
 * instance must be observed.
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
import com.mirara.models.datamodels.bundle.response.AllBundles;

import java.util.ArrayList;

public final class TopDestinationBundlesAdapter
  extends RecyclerView.Adapter<TopDestinationBundlesAdapter.ViewHolder>
{
  /**
   * Used only to build the CountryCodePicker in onBindViewHolder; rows are inflated from the
   * parent's context instead.
   */
  private Context context;
  private String TAG = "TopDestinationAdapter";
  /**
   * setTopDestinationsList stores the caller's list by reference without copying it, so later
   * edits to that list show up only after another notify call.
   */
  private ArrayList<AllBundles.DataClass.TopBundles> topDestinationsList = new ArrayList<>();
  /**
   * Each row tap posts its bundle here; postValue delivers on the main thread, so if two taps land
   * before delivery, observers see only the last.
   */
  private MutableLiveData<AllBundles.DataClass.TopBundles> selectedItem = new MutableLiveData<>();
  
  public TopDestinationBundlesAdapter(Context mContext)
  {
    context = mContext;
  }
  
  public final Context getContext()
  {
    return context;
  }
  
  @Override
  public int getItemCount()
  {
    // This gives the same result as returning the size; an empty list yields 0 rows.
    if (topDestinationsList.size() > 0) {
      return topDestinationsList.size();
    }
    return 0;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // Each position is its own view type, so RecyclerView only reuses a recycled holder for that
    // same position; onCreateViewHolder ignores the type and inflates one layout for all.
    return position;
  }
  
  public final MutableLiveData<AllBundles.DataClass.TopBundles> getSelectedItem()
  {
    return selectedItem;
  }
  
  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    // Texts are built by concatenation: a bundle with 30 days and 100 minutes shows "30 Days" and
    // "100 Minutes", and a null name shows as "null".
    final AllBundles.DataClass.TopBundles bundle = topDestinationsList.get(position);
    holder.getTextViewCountryName().setText(String.valueOf(bundle.getName()));
    holder.getTextViewDays().setText(bundle.getDays() + " Days");
    holder.getTextViewMinutes().setText(bundle.getMinutes() + " Minutes");
    // The price is prefixed with whatever symbol CommonFunctions returns, with no spacing or
    // number formatting.
    holder.getTextViewBalance().setText(CommonFunctions.getCurrencySymbol() + bundle.getPrice());
    // Flag comes from the dialing code when no name code is present
    if ((bundle.getCountry().getShortName() == null) || (TextUtils.isEmpty(bundle.getCountry().getShortName())))
    {
      // The code must be digits only. For example, "44" parses, but "+44" makes parseInt throw
      // NumberFormatException. If the code is null too, the flag view is cleared.
      holder.getImageViewCountryFlag().setImageDrawable(null);
      if (bundle.getCountry().getCode() != null)
      {
        // A throwaway picker is built on each bind only to borrow the drawable from its flag
        // ImageView.
        CountryCodePicker picker = new CountryCodePicker(context);
        String code = bundle.getCountry().getCode();
        picker.setCountryForPhoneCode(Integer.parseInt(code));
        holder.getImageViewCountryFlag().setImageDrawable(picker.getImageViewFlag().getDrawable());
      }
    }
    else
    {
      // This branch runs only when the short name is neither null nor empty, so the flag is
      // matched by name code rather than dialing code.
      CountryCodePicker picker = new CountryCodePicker(context);
      picker.setCountryForNameCode(bundle.getCountry().getShortName());
      holder.getImageViewCountryFlag().setImageDrawable(picker.getImageViewFlag().getDrawable());
    }
    // The listener is set again on every bind so that a reused row posts the bundle it now shows,
    // not the one it held before.
    holder.getOuterLayout().setOnClickListener(view -> selectedItem.postValue(bundle));
  }
  
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because RecyclerView adds the row itself; the parent is passed only so
    // the layout's params apply.
    View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_destination_bundle_layout, parent, false);
    return new ViewHolder(contactView);
  }
  
  public final void setContext(Context context)
  {
    this.context = context;
  }
  
  /** A row's click as AdapterClickListener kind 6 hands it on: the row's item becomes the selected one. */
  public static void onOuterLayoutClick(TopDestinationBundlesAdapter adapter, kotlin.jvm.internal.Ref.ObjectRef item, View view) {
    adapter.selectedItem.postValue((AllBundles.DataClass.TopBundles) item.element);
  }

  /**
   * This replaces the LiveData outright, so observers on the instance returned earlier by
   * getSelectedItem receive no later taps.
   */
  public final void setSelectedItem(MutableLiveData<AllBundles.DataClass.TopBundles> selectedItem)
  {
    this.selectedItem = selectedItem;
  }
  
  public final void setTopDestinationsList(ArrayList<AllBundles.DataClass.TopBundles> _topDestinationsList)
  {
    topDestinationsList = _topDestinationsList;
    // Every row is redrawn, because the adapter keeps no record of what changed.
    notifyDataSetChanged();
  }
  
  /**
   * The class is inner, not static, so each holder keeps a reference to its adapter. View lookups
   * run once per inflated row; if the layout lacks an id, that field stays null and binding it
   * throws.
   */
  public final class ViewHolder
    extends RecyclerView.ViewHolder
  {
    private ConstraintLayout outerLayout;
    private ImageView imageViewCountryFlag;
    private TextView textViewCountryName;
    private TextView textViewDays;
    private TextView textViewBalance;
    private TextView textViewMinutes;
    
    public ViewHolder(View itemView)
    {
      super(itemView);
      outerLayout = ((ConstraintLayout)itemView.findViewById(R.id.outerLayout));
      imageViewCountryFlag = ((ImageView)itemView.findViewById(R.id.imageViewCountryFlag));
      textViewCountryName = ((TextView)itemView.findViewById(R.id.textViewCountryName));
      textViewDays = ((TextView)itemView.findViewById(R.id.textViewDays));
      textViewBalance = ((TextView)itemView.findViewById(R.id.textViewBalance));
      textViewMinutes = ((TextView)itemView.findViewById(R.id.textViewMinutes));
    }
    
    public final ImageView getImageViewCountryFlag()
    {
      return imageViewCountryFlag;
    }
    
    public final ConstraintLayout getOuterLayout()
    {
      return outerLayout;
    }
    
    public final TextView getTextViewBalance()
    {
      return textViewBalance;
    }
    
    public final TextView getTextViewCountryName()
    {
      return textViewCountryName;
    }
    
    public final TextView getTextViewDays()
    {
      return textViewDays;
    }
    
    public final TextView getTextViewMinutes()
    {
      return textViewMinutes;
    }
    
    /**
     * These setters swap the cached views but never rebind them; onBindViewHolder writes to
     * whatever views they hold at bind time.
     */
    public final void setImageViewCountryFlag(ImageView imageViewCountryFlag)
    {
      this.imageViewCountryFlag = imageViewCountryFlag;
    }
    
    public final void setOuterLayout(ConstraintLayout outerLayout)
    {
      this.outerLayout = outerLayout;
    }
    
    public final void setTextViewBalance(TextView textViewBalance)
    {
      this.textViewBalance = textViewBalance;
    }
    
    public final void setTextViewCountryName(TextView textViewCountryName)
    {
      this.textViewCountryName = textViewCountryName;
    }
    
    public final void setTextViewDays(TextView textViewDays)
    {
      this.textViewDays = textViewDays;
    }
    
    public final void setTextViewMinutes(TextView textViewMinutes)
    {
      this.textViewMinutes = textViewMinutes;
    }
  }
}
