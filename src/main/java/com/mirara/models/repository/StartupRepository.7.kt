package com.mirara.models.repository

import android.os.Build
import android.provider.Settings
import android.util.Log
import api.AccountApi
import api.ApiService
import app.network2.Resource
import com.mirara.MiraRa
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.otp.redeemMinutes.FreeMinutesResponse
import com.mirara.models.datamodels.otp.redeemMinutes.RedeemFirstMinute
import com.mirara.models.datamodels.registerDevice.RegisterDeviceRequest
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datasource.local.dao.UserBundleDao
import com.mirara.models.datasource.local.dao.UserDao
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import retrofit2.HttpException

class StartupRepository(
    private val webApi: ApiService,
    private val basicAuthApi: AccountApi,
    private val userDao: UserDao,
    private val bundleDao: UserBundleDao,
    private val mobiTalkDatabase: MobiTalkDatabase
) {
    private  val  TAG = StartupRepository::class.java.simpleName

    /**
     * Emits Loading first. The whole body, including the DAO writes, runs on Dispatchers.IO
     * because of the trailing flowOn.
     */
    fun loginUser(startupRequest: StartupRequest): Flow<Resource<StartupResponse>> = flow  {
        emit(Resource.Loading())
        try {
            val response  = basicAuthApi.login(startupRequest)
            if (response.isSuccessful) {
                val data = response.body()!!
                // This checks the code field inside the body, not the HTTP status. Non-2xx
                // responses go to the generic error below instead.
                when (data.code) {
                    200 -> {
                        data.data.let { dc ->
                            addUserInfoToSharePref(dc)
                            // A null activatedBundles (or a null body above) throws here. The
                            // Exception catch then turns it into a Resource.Error.
                            if (data.data.activatedBundles!!.isNotEmpty()){
                                for (bundle in data.data.activatedBundles!!){
                                    bundleDao.insertUserBundle(bundle)
                                }
                            }
                            // Prefs, bundles and the user row are all stored before Success is
                            // emitted, so collectors can read local data when they see it.
                            userDao.insertLoginUser(data.data)
                            // This returns at once because the work is launched in its own scope.
                            // Success is emitted without waiting for registration.
                            registerDevice()
                            emit(Resource.Success(data))
                        }
                    }
                    // Nothing is emitted on this branch, so collectors see only Loading.
                    403 -> {
                        CommonFunctions.logoutUser(mobiTalkDatabase,  "Your have been temporarily blocked")
                    }

                    else -> {
                        emit(Resource.Error(data.message.toString()))
                    }
                }
            }else {
                emit(Resource.Error("Something went wrong please try again later"))
            }
        }catch (e : HttpException){
            emit(Resource.Error("An error occurred: ${e.message ?: "Unknown error Contact us at support@voicecalls.example"}"))
        }catch (e: Exception){
            emit(Resource.Error("An error occurred: ${e.message ?: "Unknown error. Contact us at support@voicecalls.example"}"))
        }
    }.flowOn(Dispatchers.IO)

    fun redeemFreeMinutes(redeemFirstMinute: RedeemFirstMinute): Flow<Resource<FreeMinutesResponse>> = flow {
        emit(Resource.Loading())
        try {
            val response  = webApi.redeemFirstMinute(redeemFirstMinute)
            if (response.isSuccessful) {
                val data = response.body()!!
                when (data.code) {
                    200 -> {
                        // The flag is set only for code 200, before Success is emitted.
                        AppPreferences.getInstance(MiraRa.appContext).isFirstMinuteRedeemed = true
                        emit(Resource.Success(data))
                    }
                    // As in login, this emits nothing after Loading.
                    403 -> {
                        CommonFunctions.logoutUser(mobiTalkDatabase,  "Your have been temporarily blocked")
                    }

                    else -> {
                        emit(Resource.Error(data.message.toString()))
                    }
                }
            }else {
                emit(Resource.Error("something went wrong please try again later"))
            }
        }catch (e: HttpException){
            emit(Resource.Error(e.message!!))
        }catch (e: Exception){
            emit(Resource.Error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    fun registerDevice(){
        // The scope is new for each call and is never cancelled, so registration is not tied to
        // the caller's flow.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val version = Build.VERSION.RELEASE
            // Takes the name of the VERSION_CODES field found at position SDK_INT in its reflected
            // field list.
            val apiLevel = Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name
            val deviceName = "$manufacturer $model $version $apiLevel"
            val udid = Settings.Secure.getString(
                MiraRa.appContext.contentResolver,
                Settings.Secure.ANDROID_ID)
            Log.d(TAG, "registerDeviceRequest: $deviceName && $udid")

            val registerDeviceRequest  = RegisterDeviceRequest()
            registerDeviceRequest.deviceName = deviceName
            registerDeviceRequest.UDID = udid
            registerDeviceRequest.isAndroidPlatform = true
            registerDeviceRequest.authToken = MiraRa.appPreferences.firebaseToken
            try {
                webApi.registerDevice(registerDeviceRequest)
            } catch (e: Exception){
                // registration failures are ignored
            }
        }
    }


}
