/*
 * Holds one notification history entry and carries it through an Android Parcel. writeToParcel
 * writes the id, then title, body, image and date strings, then the read flag as a byte, and the
 * Parcel constructor reads them back in that same order; CREATOR hands parcels to that
 * constructor.
 */
package com.mirara.models.datamodels.notification

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Calendar

data class NotificationHistoryModel(
    var id: Int = 0,
    var notiTitle: String = "",
    var notiBody: String = "",
    var notiImage: String = "",
    var notiDate: String = SimpleDateFormat("hh:mm a MMM dd, yyyy").format(Calendar.getInstance().time),
    var isRead: Boolean = true
) : Parcelable {
    /**
     * Field order must match writeToParcel exactly. A null string comes back as empty, and any
     * nonzero byte means read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    /**
     * Leaves id at 0 and stamps notiDate with the current local time in the 12-hour pattern hh:mm
     * a MMM dd, yyyy.
     */
    constructor(title: String, description: String, image: String, isRead: Boolean) :
        this(notiTitle = title, notiBody = description, notiImage = image, isRead = isRead)

    fun setIsRead(isRead: Boolean) {
        this.isRead = isRead
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(notiTitle)
        parcel.writeString(notiBody)
        parcel.writeString(notiImage)
        parcel.writeString(notiDate)
        parcel.writeByte(if (isRead) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationHistoryModel> {
        override fun createFromParcel(parcel: Parcel): NotificationHistoryModel {
            return NotificationHistoryModel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationHistoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
