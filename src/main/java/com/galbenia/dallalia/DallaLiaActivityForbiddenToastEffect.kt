/*
 * Collects messages from the activity's forbidden-event bus and shows each one as a short toast.
 */
package com.galbenia.dallalia

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

// Toasts forbidden-access messages, only in dev builds.
internal class DallaLiaActivityForbiddenToastEffect(
    private val activity: DallaLiaActivity,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.forbiddenEventBus.toastEvents.collect { value: String ->
            if (DallaLiaConfig.isDev()) {
                Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
