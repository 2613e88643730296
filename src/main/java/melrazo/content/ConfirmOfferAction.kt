/*
 * Confirms an offer in a fixed order: it hides the try-again popup, marks the offer confirmed in
 * the shared app container, then runs the caller's callback.
 */
package melrazo.content

import androidx.compose.runtime.State
import app.britelio.ByobViewModel
import kotlinx.coroutines.CoroutineScope
import app.balance.model.TryAgainPopupData
import util.AppContainer

internal class ConfirmOfferAction(
    private val viewModel: ByobViewModel,
    private val onConfirmed: () -> Unit,
    private val popupData: State<TryAgainPopupData?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The popup data is copied so that only showPopup changes.
        viewModel.updateTryAgainPopupData(getSheet(popupData).copy(showPopup = false))
        AppContainer.instance.setOfferConfirmed(true)
        onConfirmed()
    }
}
