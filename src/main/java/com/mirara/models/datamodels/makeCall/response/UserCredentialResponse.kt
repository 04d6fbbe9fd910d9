/*
 * Wraps the SIP user name and password together with the answer's code and message.
 */
package com.mirara.models.datamodels.makeCall.response

/**
 * Answer of Account/GetSipCredentials.
 */
data class UserCredentialResponse(
    var code: Int? = 0,
    var message: String? = "",
    var data: DataClass = DataClass()
) {
    /**
     * Both fields default to empty strings but can still be set to null.
     */
    data class DataClass(
        var sipUserName: String? = "",
        var sipPassword: String? = ""
    )
}
