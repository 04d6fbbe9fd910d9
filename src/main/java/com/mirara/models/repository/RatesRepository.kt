/*
 * Fetches all rates for a currency identifier as a Flow of Resource states: loading first, then
 * success, an error, or nothing further when the body code is 403. The request only starts when a
 * collector subscribes.
 */
package com.mirara.models.repository

import api.ApiService
import app.network2.Resource
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.rates.TotalRates
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RatesRepository(
    private val webApi: ApiService,
    private val mobiTalkDatabase: MobiTalkDatabase
) {


    fun getAllRates(currency: Int): Flow<Resource<TotalRates>> = flow {
        emit(Resource.loading())
        try {
            val response = webApi.getAllRates(currency)
            if (response.isSuccessful) {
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
                // Unsuccessful HTTP statuses never have their body read, and all of them give the
                // same fixed error text.
                emit(Resource.error( "something went wrong please try again later"))
            }
        } catch (e: Exception) {
            // Exceptions thrown by the call or while reading the body are caught here, so
            // collectors get an error state instead of an exception.
            emit(Resource.error(e.message.toString()))
        }
    }




}
