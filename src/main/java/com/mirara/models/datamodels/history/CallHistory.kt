/*
 * Holds a placed call and carries it between Android components as a Parcel. writeToParcel writes
 * id as an int and contactNumber as a string, then each other field as a type-tagged value in
 * declaration order. createFromParcel reads the same two, then exactly 26 values, and casts each
 * one back by its position into the constructor. Adding, removing or reordering a field means
 * changing the list, the count 26 and the indexes together.
 */
package com.mirara.models.datamodels.history

import android.os.Parcel
import android.os.Parcelable

/**
 * A placed call: the 18 columns of CallHistoryTable, then the fields only sent to Call/AddCallHistory.
 */
data class CallHistory(
    var id: Int = 0,
    var contactNumber: String = "",
    var contactId: Int? = null,
    var contactName: String? = null,
    var countryCode: String? = null,
    var countryNameCode: String? = null,
    var contactProfileUrl: String? = null,
    var localDateTime: String? = null,
    var callDuration: String? = null,
    @get:JvmName("isCallHistory") var callHistory: Boolean? = null,
    var callState: String? = null,
    var devicePlatform: String? = null,
    var callDisconnectedBy: String? = null,
    var userLocation: String? = null,
    var fromNumber: String? = null,
    @get:JvmName("isCallPrivate") var callPrivate: Boolean? = null,
    var duration: Int? = null,
    var toNumber: String? = null,
    var callDateTime: String? = null,
    var fromCountry: String? = null,
    var buildVersion: String? = null,
    var userIp: String? = null,
    var balanceBeforeCall: String? = null,
    var bundleName: String? = null,
    var perMinuteRate: Double? = null,
    var costIn: String? = null,
    var termCause: Int? = null,
    var callId: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(contactNumber)
        // The order of this list is the parcel layout: index 0 is contactId, 22 is perMinuteRate
        // and 25 is callId, matching the casts in createFromParcel.
        listOf(contactId, contactName, countryCode, countryNameCode, contactProfileUrl, localDateTime, callDuration,
            callHistory, callState, devicePlatform, callDisconnectedBy, userLocation, fromNumber, callPrivate, duration,
            toNumber, callDateTime, fromCountry, buildVersion, userIp, balanceBeforeCall, bundleName, perMinuteRate,
            costIn, termCause, callId).forEach { parcel.writeValue(it) }
    }

    /**
     * The parcel holds no file descriptors, so no content flags are set.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CallHistory> {
        override fun createFromParcel(parcel: Parcel): CallHistory {
            val id = parcel.readInt()
            val number = parcel.readString() ?: ""
            // 26 is the length of the list writeToParcel writes. The class loader lets readValue
            // resolve the boxed values, and any v[i] may be null, which the nullable casts accept.
            val v = List(26) { parcel.readValue(CallHistory::class.java.classLoader) }
            // The casts follow the write order; a value at the wrong slot, such as a Double where
            // an Int is expected, throws ClassCastException.
            return CallHistory(id, number, v[0] as Int?, v[1] as String?, v[2] as String?, v[3] as String?,
                v[4] as String?, v[5] as String?, v[6] as String?, v[7] as Boolean?, v[8] as String?, v[9] as String?,
                v[10] as String?, v[11] as String?, v[12] as String?, v[13] as Boolean?, v[14] as Int?, v[15] as String?,
                v[16] as String?, v[17] as String?, v[18] as String?, v[19] as String?, v[20] as String?,
                v[21] as String?, v[22] as Double?, v[23] as String?, v[24] as Int?, v[25] as Int?)
        }

        /**
         * Gives an array of nulls that the caller fills.
         */
        override fun newArray(size: Int): Array<CallHistory?> = arrayOfNulls(size)
    }
}
