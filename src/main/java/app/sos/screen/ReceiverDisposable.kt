/*
 * Unregisters the given receiver from the given context when its Compose DisposableEffect leaves
 * composition.
 */
package app.sos.screen

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ReceiverDisposable(
	private val context: Context,
	private val receiver: BroadcastReceiver
) : DisposableEffectResult {
	override fun dispose() {
		context.unregisterReceiver(receiver)
	}
}
