package com.mirara.models.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirara.R
import com.mirara.models.datamodels.settings.Settings
import com.mirara.models.datasource.local.dao.NotificationDao
import preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val notificationDao: NotificationDao
) :
    RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {
    private var settingsList = ArrayList<Settings>()

    var selectedItem: MutableLiveData<Settings> = MutableLiveData()

    fun isPushNotificationPermissionGranted(context: Context): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        return notificationManager.areNotificationsEnabled()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.settings_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val settings = settingsList[position]
        holder.counterTextView.visibility = View.INVISIBLE

        holder.textViewSettingLabel.text = settings.settingLabel

        if (settings.settingLabel == "Notification History") {

            // Keep the unread badge in sync with the stored notifications
            CoroutineScope(Dispatchers.Main).launch {
                notificationDao.getNotificationUnreadCount().collect {
                    withContext(Dispatchers.Main) {
                        if (it > 0) {
                            holder.counterTextView.visibility = View.VISIBLE
                            holder.counterTextView.text = it.toString()
                        }
                        else{
                            holder.counterTextView.visibility = View.INVISIBLE
                        }

                    }
                }
            }
        }

        if (TextUtils.isEmpty(settings.controlType)) {
            holder.alertSwitch.visibility = View.INVISIBLE
            holder.settingLayout.isEnabled = true
        } else {
            if (settings.settingLabel == "Push Notification") {
                holder.alertSwitch.isChecked =
                    (AppPreferences.getInstance(context).sharedPreferences.getBoolean(
                        "isNotificationOn",
                        false
                    ) && isPushNotificationPermissionGranted(context))
                holder.alertSwitch.visibility = View.VISIBLE
                holder.settingLayout.isEnabled = false
            }else if (settings.settingLabel == "Hide My Identity") {
                holder.alertSwitch.isChecked = AppPreferences.getInstance(context).sharedPreferences.getBoolean(
                    "hide_my_identity",
                    false
                )
                holder.alertSwitch.visibility = View.VISIBLE
                holder.settingLayout.isEnabled = false
            }
        }

        Glide.with(context).load(settings.settingIcon).into(holder.imageViewSettingIcon)

        holder.alertSwitch.setOnCheckedChangeListener { _, isChecked ->
            settings.checkState = isChecked
            selectedItem.postValue(settings)
        }

        holder.settingLayout.setOnClickListener {
            selectedItem.postValue(settings)
        }
    }

    override fun getItemCount(): Int {
        return settingsList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageViewSettingIcon = itemView.findViewById<ImageView>(R.id.imageViewSettingIcon)!!
        var textViewSettingLabel = itemView.findViewById<TextView>(R.id.textViewSettingLabel)!!
        var settingLayout = itemView.findViewById<ConstraintLayout>(R.id.settingLayout)!!
        var alertSwitch = itemView.findViewById<SwitchCompat>(R.id.alertSwitch)!!
        var counterTextView = itemView.findViewById<TextView>(R.id.textViewCounter)!!
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSettingsList(_settingsList: ArrayList<Settings>) {
        settingsList = _settingsList
        notifyDataSetChanged()
    }

    companion object {
        /** A row's click, as MultiClickListener 4 hands it on: the row is posted as selected. */
        @JvmStatic
        fun onSettingClick(adapter: SettingsAdapter, settings: Settings, view: View?) = adapter.selectedItem.postValue(settings)
    }
}
