/*
 * Turns each OfferState of a subscribe request into UI updates: Empty sets the shared Boolean
 * true, and ApiSuccess and Error set it false. On success, the popup is reopened on the
 * confirmation screen with the returned offer. An error is matched against three string resources:
 * a match shows the raw error in a snackbar, and anything else opens the try-again popup carrying
 * the message.
 */
package app.shop.content

import android.content.Context
import androidx.compose.runtime.MutableState
import app.balance.model.OmnoPopUpData.TryAgainPopupData
import app.dailyreward.events.OfferState
import app.popup.PopUpOpenCloseAndDataModel
import app.shop.packages.ShopPackagesViewModel
import app.ui.theme.ColorPalette
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.AppResources

internal class VasSubscribeResultCollector(
    private val state: MutableState<Boolean>,
    private val viewModel: ShopPackagesViewModel,
    private val popUpData: PopUpOpenCloseAndDataModel,
    private val context: Context,
) : suspend (OfferState) -> Unit {
    override suspend operator fun invoke(value: OfferState) {
        when (value) {
            is OfferState.Empty -> {
                state.value = true
            }

            is OfferState.ApiSuccess -> {
                // The new popup data is a copy of the popUpData given to the constructor, so
                // fields not named here keep the values that object held.
                state.value = false
                viewModel.setPopUpData(
                    popUpData.copy(
                        showConfirmationScreen = true,
                        confirmModel = value.offerObject,
                        whichScreen = true
                    )
                )
            }

            is OfferState.Error -> {
                state.value = false
                // Known messages (compared without spaces) go to a snackbar; any other error opens the try-again popup.
                val limitReachedMessage =
                    context.resources.getString(AppResources.string.your_credit_limit_has_been)
                // Both strings are stripped of all spaces before comparing, so "Your credit limit"
                // matches "yourcreditlimit". The test is whether the known message equals the
                // error, ignoring case.
                val isLimitReached =
                    limitReachedMessage.trim().toString().replace("  ", "").replace(" ", "")
                        .equals(
                            value.errorMessage.trim().toString().replace("  ", "").replace(" ", ""),
                            ignoreCase = true
                        )

                // The same space-stripping comparison is used here. For example, an error "You are
                // already  subscribed to this" becomes "Youarealreadysubscribedtothis" and equals
                // a resource with the same words in any letter case.
                val alreadySubscribedMessage =
                    context.resources.getString(AppResources.string.you_are_already_subscribed_to_this)
                val isAlreadySubscribed =
                    alreadySubscribedMessage.replace("  ", "").replace(" ", "").equals(
                        value.errorMessage.trim().toString().replace("  ", "").replace(" ", ""),
                        ignoreCase = true
                    )

                val tryAfterTwoMinutesMessage =
                    context.resources.getString(AppResources.string.please_try_again_after_2_mint)
                val isTryAfterTwoMinutesMessage =
                    tryAfterTwoMinutesMessage.replace("  ", "").replace(" ", "").equals(
                        value.errorMessage.trim().toString().replace("  ", "").replace(" ", ""),
                        ignoreCase = true
                    )

                // All three matches lead to the same snackbar call with the error text unchanged,
                // so an error matching more than one resource still produces a single snackbar.
                if (isLimitReached) {
                    setSnackStateWithDefaults(
                        error = value.errorMessage,
                        snackBarColor = ColorPalette.errorSnackBarColor()
                    )
                } else if (isAlreadySubscribed) {
                    setSnackStateWithDefaults(
                        error = value.errorMessage,
                        snackBarColor = ColorPalette.errorSnackBarColor()
                    )
                } else if (isTryAfterTwoMinutesMessage) {
                    setSnackStateWithDefaults(
                        error = value.errorMessage,
                        snackBarColor = ColorPalette.errorSnackBarColor()
                    )
                } else {
                    // This fallback keeps whichScreen true, as on success, and adds a try-again
                    // popup with its call to action shown next to the server's message.
                    viewModel.setPopUpData(
                        popUpData.copy(
                            whichScreen = true,
                            tryAgainPopupData = TryAgainPopupData(
                                message = value.errorMessage,
                                showCTA = true
                            )
                        )
                    )
                }
            }
        }
    }
}
