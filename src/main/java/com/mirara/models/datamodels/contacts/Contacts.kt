/*
 * Holds one phone number of a device contact and moves it between Android components as a Parcel.
 * The secondary constructor reads the fields in exactly the order writeToParcel writes them, so
 * the two must change together. The two nullable Ints go through writeValue and readValue so that
 * null survives the round trip, while id travels as a raw int.
 */
package com.mirara.models.datamodels.contacts

import android.os.Parcel
import android.os.Parcelable

/**
 * A phone number of a device contact: a row of ContactTable.
 */
data class Contacts(
    var id: Int = 0,
    var contactNumber: String = "",
    var contactId: Int? = null,
    var contactCount: Int? = null,
    var contactName: String? = null,
    var countryCode: String? = null,
    var countryNameCode: String? = null,
    var contactProfileUrl: String? = null
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; a null number read back becomes an empty
     * string, so contactNumber stays non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString() ?: "", parcel.readValue(null) as Int?, parcel.readValue(null) as Int?,
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(contactNumber)
        // writeValue tags the type, so a null contactId or contactCount comes back as null rather
        // than 0.
        parcel.writeValue(contactId)
        parcel.writeValue(contactCount)
        parcel.writeString(contactName)
        parcel.writeString(countryCode)
        parcel.writeString(countryNameCode)
        parcel.writeString(contactProfileUrl)
    }

    /**
     * The parcel holds no file descriptors, so no content flags are set.
     */
    override fun describeContents() = 0

    /**
     * Named CREATOR so the Parcelable machinery finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<Contacts> {
        override fun createFromParcel(parcel: Parcel) = Contacts(parcel)
        override fun newArray(size: Int): Array<Contacts?> = arrayOfNulls(size)
    }
}
