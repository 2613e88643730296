/*
 * Reacts to OfferState results of a package subscription. Empty turns the loading callback on. An
 * offer result turns loading off and marks success, showing the detail page with the returned
 * offer. An error turns loading off and appears either as a snackbar or as a try-again popup.
 * Every popup update is a copy of the popUpModel held since construction.
 */
package app.mainscreen

import android.content.Context
import app.balance.model.TryAgainPopupData
import app.popup.PopUpOpenCloseAndDataModel
import app.shop.packages.ShopViewModel
import app.dailyreward.events.OfferState
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R

internal class PackageSubscribeResultHandler(
    private val onLoading: (Boolean) -> Unit,
    private val viewModel: ShopViewModel,
    private val popUpModel: PopUpOpenCloseAndDataModel,
    private val context: Context
) : suspend (OfferState) -> Unit {

    override suspend fun invoke(value: OfferState) {
        when (value) {
            is OfferState.Empty -> {
                onLoading(true)
            }

            is OfferState.OfferDetails -> {
                onLoading(false)

                viewModel.updatePopUpModel(
                    popUpModel.copy(
                        subscriptionSuccess = true,
                        showOfferDetailPage = true,
                        myOffersDetailsResponse = value.offerObject
                    )
                )
            }

            is OfferState.Error -> {
                onLoading(false)

                // Each known message and the incoming error are compared with all spaces removed,
                // so spacing differences don't matter; only the credit limit text and the error
                // are trimmed first.
                val hasLimit = context.resources
                    .getString(R.string.your_credit_limit_has_been)
                    .trim().replace("  ", "").replace(" ", "")

                val isAlreadySubscribed = context.resources
                    .getString(R.string.you_are_already_subscribed_to_this)
                    .replace("  ", "").replace(" ", "")

                val isTryAgainLater = context.resources
                    .getString(R.string.please_try_again_after_2_mint)
                    .replace("  ", "").replace(" ", "")

                val errorMsg = value.errorMessage
                    .trim().replace("  ", "").replace(" ", "")

                when {
                    // The test is whether a known message contains the error text, ignoring case,
                    // so a fragment also matches. For example, "Already subscribed" becomes
                    // "Alreadysubscribed" and matches if a known text holds that run. An empty
                    // error message is contained in any string, so it always takes this branch.
                    hasLimit.contains(errorMsg, ignoreCase = true) ||
                            isAlreadySubscribed.contains(errorMsg, ignoreCase = true) ||
                            isTryAgainLater.contains(errorMsg, ignoreCase = true) -> {
                        // Known errors show the original, unnormalised text in a snackbar and
                        // leave the popup model unchanged.
                        setSnackStateWithDefaults(
                            message = value.errorMessage,
                            textColor = ColorPalette.errorTextColor()
                        )
                    }

                    else -> {
                        // Any other error keeps the detail page open and raises the try-again
                        // popup carrying the error message.
                        AppLogger.info("TAG_DIALOG_SUCCESS", "Enter:1 # ${value.errorMessage}")
                        viewModel.updatePopUpModel(
                            popUpModel.copy(
                                showOfferDetailPage = true,
                                tryAgainPopUp = TryAgainPopupData(
                                    message = value.errorMessage,
                                    tryAgainPopUp = true
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
