package payment

import api.WebApi
import com.stripe.android.EphemeralKeyUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stripe's customer session asks it for an ephemeral key; it fetches one from the backend
 * (Stripe/EphermalKey) and hands it, or the failure, back on the main thread.
 */
class EphemeralKeyProvider(private val webApi: WebApi) : com.stripe.android.EphemeralKeyProvider {
    override fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                val response = webApi.getEphemeralKey(apiVersion)
                val key = response.body()?.data?.ephermalKey
                if (response.isSuccessful && key != null) Result.success(key)
                else Result.failure(Exception("${response.code()} ${response.message()}"))
            } catch (e: Exception) {
                Result.failure(e)
            }
            withContext(Dispatchers.Main) {
                result.fold({ keyUpdateListener.onKeyUpdate(it) }, { keyUpdateListener.onKeyUpdateFailure(0, it.message ?: "") })
            }
        }
    }
}
