/*
 * Binds a list of top destination rates into rows of the top_destination_rates_layout and reports
 * taps through a LiveData. setTopDestinationsRatesList swaps in the list and redraws it.
 * onBindViewHolder writes the country label and both per-minute rates, picks a flag with a fresh
 * CountryCodePicker, and wires the row's click to post that row's rate to selectedItem. Clicks
 * post to whichever LiveData the field holds when the tap happens, so observers must follow any
 * replacement made with setSelectedItem.
 */
package com.mirara.models.adapter;

import android.content.Context;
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
import com.mirara.models.datamodels.rates.TotalRates;

import java.util.ArrayList;

public final class TopDestinationRatesAdapter
  extends RecyclerView.Adapter<TopDestinationRatesAdapter.ViewHolder>
{
  /**
   * Used only to build the CountryCodePicker in onBindViewHolder; rows are inflated from the
   * parent's context.
   */
  private Context context;
  private String TAG = "TopDestinationRatesAdapter";
  /**
   * setTopDestinationsRatesList stores the list by reference without copying it, so later edits by
   * the caller appear only after another notify call.
   */
  private ArrayList<TotalRates.Rates.SubRatesClass> topDestinationRatesList = new ArrayList<>();
  /**
   * Each tap posts its rate here; postValue hands off to the main thread, so rapid taps can
   * coalesce into the last one.
   */
  private MutableLiveData<TotalRates.Rates.SubRatesClass> selectedItem = new MutableLiveData<>();
  
  public TopDestinationRatesAdapter(Context mContext)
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
    // This equals the list size, and an empty list gives 0 rows.
    if (topDestinationRatesList.size() > 0) {
      return topDestinationRatesList.size();
    }
    return 0;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // Each position is a separate view type, so a recycled holder is only reused for the same
    // position, while onCreateViewHolder inflates the same layout whatever the type.
    return position;
  }
  
  public final MutableLiveData<TotalRates.Rates.SubRatesClass> getSelectedItem()
  {
    return selectedItem;
  }
  
  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    // With a short name, the label joins both parts, for example "Kenya" and "KE" read "Kenya,
    // KE". Only null counts as missing, so an empty short name leaves "Kenya, " with a trailing
    // comma and space.
    final TotalRates.Rates.SubRatesClass topRates = topDestinationRatesList.get(position);
    TextView textViewCountryName;
    String countryText;
    if (topRates.getCountry().getShortName() != null)
    {
      textViewCountryName = holder.getTextViewCountryName();
      countryText = topRates.getCountry().getName() + ", " + topRates.getCountry().getShortName();
    }
    else
    {
      textViewCountryName = holder.getTextViewCountryName();
      countryText = String.valueOf(topRates.getCountry().getName());
    }
    textViewCountryName.setText(countryText);
    // Both rates carry a fixed "$" prefix and "/m" suffix, so a landline rate of 0.05 shows
    // "$0.05/m"; the number is printed as the model gives it.
    holder.getTextViewLandlineRates().setText("$" + topRates.getLandline() + "/m");
    holder.getTextViewMobileRates().setText("$" + topRates.getMobile() + "/m");
    // Flag comes from the name code, or from the dialing code when that is missing
    if (topRates.getCountry().getShortName() != null)
    {
      // Only null is checked, so an empty short name still takes this branch and is passed to
      // setCountryForNameCode. The picker is discarded after its flag drawable is borrowed.
      CountryCodePicker picker = new CountryCodePicker(context);
      picker.setCountryForNameCode(topRates.getCountry().getShortName());
      holder.getImageViewCountryFlag().setImageDrawable(picker.getImageViewFlag().getDrawable());
    }
    else
    {
      // The code must be digits only, or parseInt throws NumberFormatException. If the code is
      // null too, the flag view is cleared.
      holder.getImageViewCountryFlag().setImageDrawable(null);
      if (topRates.getCountry().getCode() != null)
      {
        // A separate throwaway picker is built here, matched by dialing code.
        CountryCodePicker picker = new CountryCodePicker(context);
        String code = topRates.getCountry().getCode();
        picker.setCountryForPhoneCode(Integer.parseInt(code));
        holder.getImageViewCountryFlag().setImageDrawable(picker.getImageViewFlag().getDrawable());
      }
    }
    // The listener is re-set on every bind so a reused row posts the rate it now shows.
    holder.getOuterLayout().setOnClickListener(view -> selectedItem.postValue(topRates));
  }
  
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_destination_rates_layout, parent, false);
    return new ViewHolder(contactView);
  }
  
  public final void setContext(Context context)
  {
    this.context = context;
  }
  
  /** A row's click as MultiClickListener kind 6 hands it on: the row's item becomes the selected one. */
  public static void onOuterLayoutClick(TopDestinationRatesAdapter adapter, kotlin.jvm.internal.Ref.ObjectRef item, View view) {
    adapter.selectedItem.postValue((TotalRates.Rates.SubRatesClass) item.element);
  }

  /**
   * Replacing the LiveData leaves observers of the earlier instance without further taps.
   */
  public final void setSelectedItem(MutableLiveData<TotalRates.Rates.SubRatesClass> selectedItem)
  {
    this.selectedItem = selectedItem;
  }
  
  public final void setTopDestinationsRatesList(ArrayList<TotalRates.Rates.SubRatesClass> _topDestinationRatesList)
  {
    topDestinationRatesList = _topDestinationRatesList;
    // All rows are redrawn, since no change positions are tracked.
    notifyDataSetChanged();
  }
  
  /**
   * This inner holder keeps a reference to its adapter and looks its views up once per inflated
   * row; an id missing from the layout leaves a null field that fails when bound.
   */
  public final class ViewHolder
    extends RecyclerView.ViewHolder
  {
    private ImageView imageViewCountryFlag;
    private TextView textViewLandlineRates;
    private TextView textViewMobileRates;
    private TextView textViewCountryName;
    private ConstraintLayout outerLayout;
    
    public ViewHolder(View itemView)
    {
      super(itemView);
      imageViewCountryFlag = ((ImageView)itemView.findViewById(R.id.imageViewCountryFlag));
      textViewLandlineRates = ((TextView)itemView.findViewById(R.id.textViewLandlineRates));
      textViewMobileRates = ((TextView)itemView.findViewById(R.id.textViewMobileRates));
      textViewCountryName = ((TextView)itemView.findViewById(R.id.textViewCountryName));
      outerLayout = ((ConstraintLayout)itemView.findViewById(R.id.outerLayout));
    }
    
    public final ImageView getImageViewCountryFlag()
    {
      return imageViewCountryFlag;
    }
    
    public final ConstraintLayout getOuterLayout()
    {
      return outerLayout;
    }
    
    public final TextView getTextViewCountryName()
    {
      return textViewCountryName;
    }
    
    public final TextView getTextViewLandlineRates()
    {
      return textViewLandlineRates;
    }
    
    public final TextView getTextViewMobileRates()
    {
      return textViewMobileRates;
    }
    
    /**
     * The setters change the cached views without rebinding them; the next bind writes to the
     * views they hold at that moment.
     */
    public final void setImageViewCountryFlag(ImageView imageViewCountryFlag)
    {
      this.imageViewCountryFlag = imageViewCountryFlag;
    }
    
    public final void setOuterLayout(ConstraintLayout outerLayout)
    {
      this.outerLayout = outerLayout;
    }
    
    public final void setTextViewCountryName(TextView textViewCountryName)
    {
      this.textViewCountryName = textViewCountryName;
    }
    
    public final void setTextViewLandlineRates(TextView textViewLandlineRates)
    {
      this.textViewLandlineRates = textViewLandlineRates;
    }
    
    public final void setTextViewMobileRates(TextView textViewMobileRates)
    {
      this.textViewMobileRates = textViewMobileRates;
    }
  }
}
