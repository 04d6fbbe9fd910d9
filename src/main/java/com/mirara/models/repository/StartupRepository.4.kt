package com.mirara.models.repository

import api.AccountApi
import api.AppConfigApi
import com.mirara.MiraRa
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.appconfig.AppConfig
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordResponse
import com.mirara.models.datasource.local.dao.ContactDao
import com.mirara.models.datasource.local.dao.CountryDao
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import ml.ApiException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.network2.Resource

class StartupRepository @Inject constructor(
    private val basicAuthApi: AccountApi,
    private val appConfigApi: AppConfigApi,

    private val mobiTalkDatabase: MobiTalkDatabase,
    private val countryDao: CountryDao,
    private val contactDao: ContactDao
) {
    /**
     * Emits loading first, then at most one result. A 403 code logs the user out and emits nothing
     * further.
     */
    fun forgotPassword(signUpRequest: StartupRequest): Flow<Resource<ForgetPasswordResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = basicAuthApi.forgotPassword(signUpRequest)
            var data: ForgetPasswordResponse

            if (response.isSuccessful) {
                when (response.body!!.code) {
                    200 -> {
                        data = response.body
                        emit(Resource.success(data))
                    }

                    // No Resource is emitted here, so collectors keep the loading state while the
                    // logout runs.
                    403 -> {
                        CommonFunctions.logoutUser(
                            mobiTalkDatabase,
                            "Your have been temporarily blocked"
                        )
                    }

                    else -> {
                        emit(Resource.error(response.body!!.message.toString()))
                    }
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: ApiException) {
            emit(Resource.error(e.message!!))
        } catch (e: Exception) {
            // A null message becomes the text "null" through toString().
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Runs on Dispatchers.IO through flowOn, so network and DAO calls stay off the collector's
     * thread.
     */
    fun getAppSettings(): Flow<Resource<AppConfig>> = flow {
        emit(Resource.loading())
        try {
            val response = appConfigApi.getAppSettings()
            var data: AppConfig
            if (response.isSuccessful) {
                when (response.body!!.code) {
                    200 -> {
                        data = response.body!!
                        // A null in any field read with !! throws, and the catch below emits an
                        // error. Values stored before that point stay stored.
                        MiraRa.getAppContainer().setSpbclky1(data.data.spbclky1!!)

                        // Clears the table first so it ends up holding only this response's
                        // countries. A null or empty list leaves it empty.
                        countryDao.deleteCountries()
                        val countries = data.data.countries
                        if (!countries.isNullOrEmpty()) {
                            for (country in countries) {
                                countryDao.insertCountry(country)
                            }
                        }

                        MiraRa.getAppContainer().setMcServerUrl(data.data.mcServerUrl!!)

                        MiraRa.getAppContainer().setStripePublishableKey(data.data.stripePublishableKey!!)
                        MiraRa.getAppContainer().setImediateUpdateAndroid(data.data.isImediateUpdateAndroid!!)

                        //#region SETTING DISCOUNT FEATURE VARIABLES
                        response.body?.data?.apply {
                            // Missing values fall back to enabled, 0 minutes and empty title and
                            // body text.
                            MiraRa.getAppContainer().setDiscountFeatureEnabled(this.isDiscountFeatureEnabled ?: true)
                            MiraRa.getAppContainer().setDiscountNotificationMinutes(this.discountNotificationMinutes ?: 0)
                            MiraRa.getAppContainer().setDiscountPushNotificationTitle(this.discountPushNotificationTitle ?: "")
                            MiraRa.getAppContainer().setDiscountPushNotificationBody(this.discountPushNotificationBody ?: "")
                        }
                        //#endregion
                        emit(Resource.success(data))

                    }

                    403 -> {
                        CommonFunctions.logoutUser(
                            mobiTalkDatabase,
                            "Your have been temporarily blocked"
                        )
                    }

                    else -> {
                        emit(Resource.error(response.body!!.message.toString()))
                    }
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: ApiException) {
            emit(Resource.error(e.message!!))
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits a single success with no loading state. DAO exceptions are not caught here and reach
     * the collector.
     */
    fun getContactByContactName(contactName: String): Flow<Resource<List<Contacts>>> = flow {

       emit(Resource.success(contactDao.getContactByContactName(contactName)))


    }.flowOn(Dispatchers.IO)


}
