/*
 * On invoke, logs a subscribe-click marker under a test tag, then calls the view model's
 * onSubscribeClick with the context.
 */
package app.britelio

import android.content.Context
import app.util.AppLogger

internal class SubscribeClickLambda(
    private val viewModel: ByobViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        AppLogger.log(mTag = "TAG_BYOB_TEST", message = "onSubcribedClick")
        viewModel.onSubscribeClick(context)
    }
}
