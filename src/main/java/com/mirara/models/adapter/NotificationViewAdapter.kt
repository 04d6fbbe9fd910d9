/*
 * Lists stored notifications in a RecyclerView and marks each one read in NotificationDao when it
 * is bound while unread. A scroll listener is registered on attach and removed on detach. On every
 * scroll it recomputes the visible position range and rebinds all rows. It shows scrollImageView
 * only when an unread notification lies below the last visible row and there are more than five
 * notifications. Row images load through Glide at a fixed 210 dp height, or at zero height when
 * there is no image.
 */
package com.mirara.models.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirara.R
import com.mirara.models.datamodels.notification.NotificationHistoryModel
import com.mirara.models.datasource.local.dao.NotificationDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewAdapter(
    private val mContext: Context, private var allNotifications: List<NotificationHistoryModel>,
    private val notificationDao: NotificationDao,
    private val scrollImageView: ImageView
) :
    RecyclerView.Adapter<NotificationViewAdapter.CustomNotiViewHolder>() {
    private val visiblePositions = mutableSetOf<Int>()
    override fun onBindViewHolder(holder: CustomNotiViewHolder, position: Int) {
        val item = allNotifications[position]

        holder.titleTextView.text = item.notiTitle
        holder.bodyTextView.text = item.notiBody
        holder.dateTextView.text = item.notiDate

        // The image is cleared and collapsed first, so a recycled holder never keeps the previous
        // notification's picture or height.
        holder.notiImageView.setImageDrawable(null)
        holder.notiImageView.layoutParams.height = 0
        holder.notiImageView.requestLayout()

        if (item.notiImage.isEmpty()) {
            holder.notiImageView.layoutParams.height = 0
        } else {
            Glide.with(mContext)
                .load(item.notiImage)
                .into(holder.notiImageView)
            // Scales by screen density; for example, 210 × 2.0 gives 420 px.
            holder.notiImageView.layoutParams.height = dpToPx(210, mContext)
        }
        holder.notiImageView.requestLayout()

        // Only a copy with isRead true is written, and the entry in allNotifications stays unread.
        // So each later bind of this row, including the rebinds after every scroll, shows the New
        // label and writes again, and the scroll hint still counts it.
        if (!item.isRead) {
            holder.newTextView.visibility = View.VISIBLE
            // Persist the notification as read
            CoroutineScope(Dispatchers.IO).launch {
                notificationDao.updateNotification(item.copy(isRead = true))
            }
        } else {
            holder.newTextView.visibility = View.INVISIBLE
        }
    }

    /**
     * Scans from position + 1 to the end and stops at the first unread entry; with 10 items and
     * position 4 it checks 5 to 9. A position at or past the last index returns false.
     */
    private fun checkUnreadMessagesBelowVisible(position: Int): Boolean {
        for (i in position + 1 until allNotifications.size) {
            if (!allNotifications[i].isRead) {
                return true
            }
        }
        return false
    }

    /**
     * Truncates toward zero, so 210 dp at density 2.625 gives 551 px.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    private fun updateVisiblePositions(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            val firstVisiblePosition = it.findFirstVisibleItemPosition()
            val lastVisiblePosition = it.findLastVisibleItemPosition()
            visiblePositions.clear()
            // With no rows laid out, both ends are NO_POSITION (-1), so the set holds just -1.
            for (i in firstVisiblePosition..lastVisiblePosition) {
                visiblePositions.add(i)
            }
            // Rebinds every row on each call, which reruns the unread check and the database write
            // in onBindViewHolder for unread rows.
            notifyDataSetChanged()
            val hasUnreadMessagesBelow = checkUnreadMessagesBelowVisible(lastVisiblePosition)
            // For example, with 8 notifications, last visible position 3 and item 6 unread, the
            // hint shows; with 5 or fewer notifications it stays GONE.
            if (hasUnreadMessagesBelow && allNotifications.size > 5) {
                scrollImageView.visibility = View.VISIBLE
            } else {
                scrollImageView.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return allNotifications.size
    }

    /**
     * One instance is kept in a field so that the same object can be removed in
     * onDetachedFromRecyclerView.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateVisiblePositions(recyclerView)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The listener is added on every attach to a RecyclerView and removed on detach.
        recyclerView.addOnScrollListener(scrollListener)
        updateVisiblePositions(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomNotiViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it to the parent; RecyclerView adds it itself.
        val photoView: View = inflater.inflate(R.layout.push_notifcation_layout, parent, false)
        return CustomNotiViewHolder(photoView)
    }

    inner class CustomNotiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.textViewNotiTitle)
        val bodyTextView: TextView = itemView.findViewById(R.id.textViewNotiBody)
        val notiImageView: ImageView = itemView.findViewById(R.id.notiImageView)
        val newTextView: TextView = itemView.findViewById(R.id.textViewNew)
        val dateTextView: TextView = itemView.findViewById(R.id.textViewDateTime)
    }
}
