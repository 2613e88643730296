/*
 * Picks the subscribe path from the popup state read at invoke time: new bundles go through
 * checkAndSubscribe, and all others go through subscribeToSaveBundle.
 */
package app.britelio

import android.content.Context
import androidx.compose.runtime.State

internal class SubscribeOrRetryLambda(
    private val viewModel: ByobViewModel,
    private val context: Context,
    private val state: State<game2.GeneralPopupData>,
) {
    suspend operator fun invoke() {
        if (state.value.isFromNewBundle)
            viewModel.checkAndSubscribe(context = context)
        else
            viewModel.subscribeToSaveBundle(context = context)
    }
}
