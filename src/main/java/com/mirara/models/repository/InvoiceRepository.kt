/*
 * Wraps one invoice-receipt request in a cold Flow that first emits a loading state, then at most
 * one success or error. The branch is chosen by the body's code field, not only by the HTTP
 * status. Nothing runs until the flow is collected, and each collection repeats the request.
 */
package com.mirara.models.repository

import api.ApiService
import app.network2.Resource
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.invoice.InvoiceResponse
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InvoiceRepository(
    private val webApi: ApiService,
    private val mobiTalkDatabase: MobiTalkDatabase
) {


    fun getReceiptById(
        id: Int,
        isBundle: Boolean,
        isIOS: Boolean,
    ): Flow<Resource<InvoiceResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = webApi.getInvoiceReceipt(id, isBundle, isIOS)
            if (response.isSuccessful) {
                // The HTTP call can succeed while the body's own code reports a failure, so the
                // code field picks the branch.
                when (response.body()!!.code) {
                    200 -> {
                        emit(Resource.success(response.body()))
                    }
                    403 -> {
                        // Blocked account: log out without emitting a result
                        CommonFunctions.logoutUser(
                            mobiTalkDatabase,
                             "Your have been temporarily blocked")

                    }
                    else -> {
                        emit(Resource.error(response.body()!!.message.toString()))
                    }
                }
            } else {
                emit(Resource.error( "something went wrong please try again later"))
            }
        } catch (e: Exception) {
            // Any exception, including a missing body, ends as an error state; a null message
            // becomes the text "null".
            emit(Resource.error(e.message.toString()))
        }
    }




}
