/*
 * On invoke, logs the chosen offer object and progress index under a test tag, then forwards both,
 * with the context, to the view model's onIncentiveSelected.
 */
package app.britelio

import android.content.Context
import app.util.AppLogger
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject

internal class IncentiveChangedLambda(
    private val offerObject: ByobNewOfferObject,
    private val progressIndex: Int,
    private val viewModel: ByobViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        AppLogger.log(
            mTag = "TAG_BYOB_TEST",
            message = "onInsentiveChanged offerIncentiveObject:$offerObject, progressIndex:$progressIndex"
        )
        viewModel.onIncentiveSelected(offerObject, progressIndex, context)
    }
}
