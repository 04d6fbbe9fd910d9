package api;

import com.mirara.models.datamodels.appconfig.AppConfig;

import ml.Response;

import ol.GET;

import zf.Continuation;

/**
 * Takes no parameters; the continuation receives the settings as Response<AppConfig>.
 */
public interface AppConfigApi {
    @GET("Settings/GetAppSettings")
    Object getAppSettings(Continuation<? super Response<AppConfig>> continuation);
}
