/*
 * Suspend callable that either subscribes to the offer or checks eligibility, chosen from the
 * current screen model, and passes its context to the view model.
 */
package melrazo.content

import android.content.Context
import androidx.compose.runtime.State
import app.britelio.ByobViewModel
import kotlinx.coroutines.CoroutineScope

internal class CheckEligibilityAction(
    private val viewModel: ByobViewModel,
    private val context: Context,
    private val byobOfferScreenModel: State<ByobOfferScreenModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only an explicit true subscribes; a false or null flag leads to the eligibility check.
        if (getScreenModel(byobOfferScreenModel).isEligibilityChecked == true)
            viewModel.subscribeOffer(context)
        else
            viewModel.checkEligibility(context)
    }
}
