package api

import com.mirara.models.datamodels.appconfig.AppConfig

import retrofit2.Response

import retrofit2.http.GET

/**
 * Takes no parameters; the settings arrive as Response<AppConfig>.
 */
interface AppConfigApi {
    @GET("Settings/GetAppSettings")
    suspend fun getAppSettings(): Response<AppConfig>
}
