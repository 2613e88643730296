/*
 * Calls startSmsRetriever2 with the held context when invoked; the scope argument goes unused.
 */
package otpverification.compose

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class OtpCleanupCollector(
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        startSmsRetriever2(context = context)
    }
}
