/*
 * Shows call-history entries in a RecyclerView and lets the user pick or delete them.
 * setContactsList supplies the list, and onBindViewHolder fills each row with a name or number, a
 * photo, a timestamp, the duration and a country flag. A row click posts its CallHistory to
 * selectedContact for observers. The more button opens an options dialog, and choosing Delete
 * calls removeItemAt. That method drops the row from the list at once and then deletes the record
 * through the view model's startupRepository on a background coroutine.
 */
package com.mirara.models.adapter

import kotlin.jvm.internal.Ref
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hbb20.CountryCodePicker
import com.mirara.R
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.ui.activities.call.CallActivityViewModel
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CallHistoryAdapter(mContext: Context, rv: RecyclerView, callActivityViewModel: CallActivityViewModel) :
    RecyclerView.Adapter<CallHistoryAdapter.ViewHolder>() {

    private var callHistoryList = ArrayList<CallHistory>()
    /**
     * Holds the CallHistory of the last clicked row; postValue delivers on the main thread, and if
     * several clicks are posted before delivery, only the last reaches observers.
     */
    var selectedContact = MutableLiveData<CallHistory>()
    var context = mContext
    private var contactsSearchList = ArrayList<CallHistory>()
    private var TAG = "CallHistoryAdapter"
    private var recyclerView = rv
    /**
     * The view model is used only to reach startupRepository when a row is deleted.
     */
    private var localCallActivityViewModel = callActivityViewModel

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = callHistoryList[position]
        // TextUtils.isEmpty is true for null as well as for empty text, so a missing name falls
        // back to the number.
        if (!TextUtils.isEmpty(item.contactName)) {
            holder.textViewPersonName.text = item.contactName
        } else {
            holder.textViewPersonName.text = item.contactNumber
        }
        holder.imageViewCall.visibility = View.INVISIBLE
        holder.textViewCountryTime.visibility = View.VISIBLE
        holder.btnViewMore.visibility = View.VISIBLE
        holder.btnViewMore.setOnClickListener {
            // Resolve the position at click time; earlier removals shift the items
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                showDeleteConfirmationDialog(currentPosition)
            }
        }

        var imageToLoad: RequestBuilder<Drawable>? = null

        // A missing profile URL loads the bundled dummy_user drawable instead, so every row gets a
        // picture request.
        imageToLoad = if (!TextUtils.isEmpty(item.contactProfileUrl)) {
            Glide.with(context).load(item.contactProfileUrl)
        } else {
            Glide.with(context).load(R.drawable.dummy_user)
        }

        imageToLoad.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageViewProfilePic)
        val localDateTime = item.localDateTime
        // Each item must carry a localDateTime; a null value throws here when the row binds.
        holder.textViewCountryTime.text = CommonFunctions.formatTimestamp(localDateTime!!)
        if (!TextUtils.isEmpty(item.callDuration)) {
            holder.textViewCallDuration.visibility = View.VISIBLE
            holder.textViewCallDuration.text = item.callDuration
        } else {
            holder.textViewCallDuration.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(item.contactNumber)) {
            // The CountryCodePicker is built only to look up the flag for countryNameCode; its
            // flag drawable is copied into the row, and the number is shown as stored.
            val ccp = CountryCodePicker(context)
            ccp.setAutoDetectedCountry(true)
            ccp.setInternationalFormattingOnly(true)
            ccp.setNumberAutoFormattingEnabled(true)
            ccp.setCountryForNameCode(item.countryNameCode)
            holder.textViewCountryName.text = item.contactNumber

            val drawable = ccp.imageViewFlag.drawable
            holder.imageViewFlag.setImageDrawable(drawable)
        }
        holder.outerLayout.setOnClickListener {
            selectedContact.postValue(item)
        }
    }

    /**
     * Position must be a current index in callHistoryList, or removeAt throws. The row is removed
     * and notifyItemRemoved runs before the database delete. That delete runs on GlobalScope with
     * Dispatchers.IO and is not awaited, so the list change does not wait for it.
     */
    fun removeItemAt(position: Int) {
        val deleteCallHistory = callHistoryList[position]
        callHistoryList.removeAt(position)
        notifyItemRemoved(position)
        GlobalScope.launch(Dispatchers.IO) {
            localCallActivityViewModel.startupRepository.deleteCallHistory(deleteCallHistory)
        }
    }

    private fun showDeleteConfirmationDialog(position: Int) {
        // The chosen label is compared with the literal "Delete", so the array entry and the check
        // must match; Cancel or dismissing the dialog removes nothing.
        val options = arrayOf<CharSequence>("Delete", "Cancel")
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("Choose an option")
            .setItems(options, DialogInterface.OnClickListener { dialog, which ->
                if (options[which] == "Delete") {
                    removeItemAt(position)
                }
            })
        builder.create().show()
    }

    override fun getItemCount(): Int {
        if (callHistoryList.size > 0) {
            return callHistoryList.size
        }
        return 0
    }

    /**
     * Each position is its own view type, so a ViewHolder is only reused for the same position,
     * and onCreateViewHolder inflates one per distinct position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recent_call_layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * The list passed in becomes callHistoryList itself, not a copy, so removeItemAt also removes
     * entries from the caller's list; contactsSearchList gets a separate copy.
     */
    fun setContactsList(_callHistoryList: ArrayList<CallHistory>) {
        contactsSearchList = ArrayList()
        contactsSearchList.addAll(_callHistoryList)
        this.callHistoryList = _callHistoryList
        notifyDataSetChanged()
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only sets values.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageViewProfilePic: CircleImageView = itemView.findViewById(R.id.imageViewProfilePic)
        var imageViewCall: ImageView = itemView.findViewById(R.id.imageViewCall)
        var btnViewMore: ImageView = itemView.findViewById(R.id.btnViewMore)
        var textViewPersonName: TextView = itemView.findViewById(R.id.textViewPersonName)
        var imageViewFlag: ImageView = itemView.findViewById(R.id.imageViewFlag)
        var textViewCountryName: TextView = itemView.findViewById(R.id.textViewCountryName)
        var textViewCountryTime: TextView = itemView.findViewById(R.id.textViewCountryTime)
        var textViewCallDuration: TextView = itemView.findViewById(R.id.textViewCallDuration)
        var outerLayout: ConstraintLayout = itemView.findViewById(R.id.outerLayout)
    }

    fun setRecyclerView(rv: RecyclerView) {
        this.recyclerView = rv
    }

    companion object {
        /** A row's click, as AdapterClickListener 2 hands it on: the call is posted as selected. */
        @JvmStatic
        fun selectContact(adapter: CallHistoryAdapter, item: Ref.ObjectRef<CallHistory>, view: View?) =
            adapter.selectedContact.postValue(item.element)
    }
}
