/*
 * Maps each emitted in-app update state to an action: Ready and Cancelled report a code through
 * onResult, Install and Update open the store listing, Install also finishes the Activity, and
 * Pending and Unknown do nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.shared.utils.Tools
import inappupdate.InappUpdateState
import kotlinx.coroutines.flow.FlowCollector

internal class InappUpdateStateCollector(
    private val onResult: (Int) -> Unit,
    private val context: Context,
) : FlowCollector<InappUpdateState> {
    override suspend fun emit(value: InappUpdateState) {
        when (value) {
            is InappUpdateState.Pending, InappUpdateState.Unknown -> {
                // nothing to do for these states
            }
            InappUpdateState.Ready -> {
                onResult.invoke(1)
            }
            InappUpdateState.Cancelled -> {
                // RESULT_CANCELED is 0, which keeps it distinct from the 1 sent for Ready.
                onResult.invoke(Activity.RESULT_CANCELED)
            }
            InappUpdateState.Install -> {
                // Context is cast to Activity here, so passing any other Context throws
                // ClassCastException.
                Tools.openAppInStore(context as Activity)
                (context as Activity).finish()
            }
            InappUpdateState.Update -> {
                Tools.openAppInStore(context as Activity)
            }
        }
    }
}
