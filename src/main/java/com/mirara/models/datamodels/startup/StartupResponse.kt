/*
 * Holds the code, message and signed-in user data returned by the startup calls. Only the nested
 * DataClass is Parcelable. Its writeToParcel writes all fifteen fields as type-tagged values in
 * declaration order. createFromParcel reads exactly fifteen back and casts them by position, so
 * the field list, the count and the indexes must change together.
 */
package com.mirara.models.datamodels.startup

import android.os.Parcel
import android.os.Parcelable
import com.mirara.models.datamodels.bundle.response.UserBundle

/**
 * Answer of login, register, OTP and password calls.
 */
data class StartupResponse(
    var code: Int? = 0,
    var message: String? = "",
    var data: DataClass = DataClass()
) {
    /**
     * The signed-in user: its first eleven fields are the columns of LoginUserTable; tx, sxpx
     * (SIP password), sxuxnx (SIP user name) and activatedBundles are only read from the answer.
     */
    data class DataClass(
        var id: Int? = null,
        var code: String? = null,
        var email: String? = null,
        var number: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var fullName: String? = null,
        var currency: String? = null,
        var balance: Double? = null,
        var isSignUpCompleted: Boolean? = null,
        var isNotificationOn: Boolean? = null,
        var tx: String? = null,
        var sxpx: String? = null,
        var sxuxnx: String? = null,
        var activatedBundles: List<UserBundle>? = null
    ) : Parcelable {
        /**
         * activatedBundles goes through writeValue as a List; its UserBundle items are
         * Serializable, which lets writeValue write each of them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            listOf(id, code, email, number, firstName, lastName, fullName, currency, balance, isSignUpCompleted,
                isNotificationOn, tx, sxpx, sxuxnx, activatedBundles).forEach { parcel.writeValue(it) }
        }

        /**
         * The parcel holds no file descriptors, so no content flags are set.
         */
        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<DataClass> {
            /**
             * The cast of v[14] to List<UserBundle> cannot be checked at runtime, so its items are
             * only checked when they are used.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): DataClass {
                // Fifteen matches the length of the written list; the class loader is needed to
                // read back the UserBundle items inside the list.
                val v = List(15) { parcel.readValue(DataClass::class.java.classLoader) }
                return DataClass(v[0] as Int?, v[1] as String?, v[2] as String?, v[3] as String?, v[4] as String?,
                    v[5] as String?, v[6] as String?, v[7] as String?, v[8] as Double?, v[9] as Boolean?,
                    v[10] as Boolean?, v[11] as String?, v[12] as String?, v[13] as String?, v[14] as List<UserBundle>?)
            }

            /**
             * Gives an array of nulls that the caller fills.
             */
            override fun newArray(size: Int): Array<DataClass?> = arrayOfNulls(size)
        }
    }
}
