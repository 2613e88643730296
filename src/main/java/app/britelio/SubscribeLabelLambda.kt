/*
 * Opens the package confirmation popup for one offer. It copies the given popup model with the
 * flag set, the offer attached and the action type set to the localized subscribe text, then hands
 * it to the view model.
 */
package app.britelio

import android.content.Context
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

class SubscribeLabelLambda(
    private val viewModel: ByobViewModel,
    private val context: Context,
    private val popUp: PopUpOpenCloseAndDataModel,
    private val offer: OfferObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The text is looked up through the context when the block runs, so it follows the current
        // locale.
        val subscribeLabel = context.resources.getString(R.string.subscribe)

        viewModel.updatePopUpOpenClose(
            popUp.copy(
                isShowConfirmationPopupForPackages = true,
                actionType = subscribeLabel,
                offerObject = offer
            )
        )
    }
}
