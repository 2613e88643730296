/*
 * Looks up the device advertising ID through Google Play services and passes it to the callback.
 * It runs as a suspend function taking a CoroutineScope; on any exception it prints the stack
 * trace and passes null instead.
 */
package app.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches advertising ID.
 */
internal class AdvertisingIdFetcher(
    private val context: Context,
    private val callback: (String?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val adId = adInfo.id
            callback(adId)
        } catch (e: Exception) {
            e.printStackTrace()
            callback(null)
        }
    }
}
