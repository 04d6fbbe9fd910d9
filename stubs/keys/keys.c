/*
 * Stand-in for the app's native library "keys" (System.loadLibrary("keys") in com/mirara/di).
 * Each getter answers, Base64-encoded as the app expects, from a Java system property that
 * points at the stand-in backend on this machine (set by backend.BackendServer.start):
 *   keys.baseUrl   base URL of every API (staging and release alike)
 *   keys.user      basic-auth user name
 *   keys.password  basic-auth password
 *   keys.pinHost   host pattern of the certificate pin
 * It holds none of the original's values. Built by the pom with gcc into target/native.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring from_property(JNIEnv *env, const char *name) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    if (value == NULL) {
        char message[96];
        strcpy(message, "system property not set: ");
        strncat(message, name, sizeof message - strlen(message) - 1);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), message);
        return NULL;
    }
    const unsigned char *in = (const unsigned char *) (*env)->GetStringUTFChars(env, value, NULL);
    size_t n = strlen((const char *) in), o = 0;
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    for (size_t i = 0; i < n; i += 3) {
        unsigned long v = (unsigned long) in[i] << 16 | (i + 1 < n ? in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        out[o++] = table[v >> 18 & 63];
        out[o++] = table[v >> 12 & 63];
        out[o++] = i + 1 < n ? table[v >> 6 & 63] : '=';
        out[o++] = i + 2 < n ? table[v & 63] : '=';
    }
    out[o] = 0;
    (*env)->ReleaseStringUTFChars(env, value, (const char *) in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

#define GETTER(module, method, property) \
    JNIEXPORT jstring JNICALL Java_com_mirara_di_##module##_##method(JNIEnv *env, jobject self) { \
        return from_property(env, property); \
    }

GETTER(ApplicationModule, getBaseUrlForStaging, "keys.baseUrl")
GETTER(ApplicationModule, getBaseUrlForRelease, "keys.baseUrl")
GETTER(ApplicationModule, getStagingCertificatesPatterns, "keys.pinHost")
GETTER(ApplicationModule, getReleaseCertificatesPatterns, "keys.pinHost")
GETTER(AppConfigModule, getAppConfigStagingBaseUrl, "keys.baseUrl")
GETTER(AppConfigModule, getAppConfigReleaseBaseUrl, "keys.baseUrl")
GETTER(AppConfigModule, getAppConfigUserName, "keys.user")
GETTER(AppConfigModule, getAppConfigPassword, "keys.password")
GETTER(BasicAuthModule, getBaseUrlForStaging, "keys.baseUrl")
GETTER(BasicAuthModule, getBaseUrlForRelease, "keys.baseUrl")
GETTER(BasicAuthModule, getBasicAuthUserName, "keys.user")
GETTER(BasicAuthModule, getBasicAuthPassword, "keys.password")
