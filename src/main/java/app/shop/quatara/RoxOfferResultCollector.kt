/*
 * Turns offer purchase results into UI state: a shared boolean and popup or snackbar requests. The
 * boolean is set to true for an Empty result and to false for any other result. The collector is a
 * suspend function over RoxOfferState, so it can be passed straight to a flow's collect, and each
 * result is handled on its own. A success opens the success popup with the returned offer. An
 * error shows a snackbar when its message is recognised and opens the try-again popup otherwise.
 */
package app.shop.quatara

import android.content.Context
import androidx.compose.runtime.MutableState
import app.balance.model.TryAgainPopupData
import app.dailyreward.events.RoxOfferState
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import quatara.popup.RoxPopupsDataModel

    /**
     * popupData is captured at construction, so every popup update copies that same snapshot, not
     * the popup state the view model holds at the time.
     */
    internal class RoxOfferResultCollector(
        private val state: MutableState<Boolean>,
        private val context: Context,
        private val viewModel: RoxOffersViewModel,
        private val popupData: RoxPopupsDataModel,
    ) : suspend (RoxOfferState) -> Unit {

        override suspend fun invoke(
            result: RoxOfferState,
        ) {
            when (result) {


                is RoxOfferState.Empty -> state.value = true
                is RoxOfferState.OfferWithMessage -> {
                    state.value = false
                    // Stores the text "0" as a user-scoped preference after each successful offer.
                    PrefUtils.saveUserScopedValue(context, "0")
                    viewModel.setPopupsState(
                        popupData.copy(
                            isShowSuccessPopup = true, offerObject = result.offerObject
                        )
                    )
                }

                is RoxOfferState.OfferError -> {
                    // Cleared first, so the flag is false whichever branch below handles the
                    // error.
                    state.value = false
                    // Known messages (compared without spaces, ignoring case) go to a snackbar,
                    // any other error opens the try-again popup
                    if (result.errorMessage.isNotBlank() && context.resources.getString(R.string.your_credit_limit_has_been).trim()
                            .replace("  ", "").replace(" ", "")
                            .contains(
                                result.errorMessage.trim().replace("  ", "")
                                    .replace(" ", ""), true
                            )
                    ) {

                        // The check is a contains test on the resource text, so a short error
                        // message that is part of it also matches. A blank message is excluded
                        // before every check, so it goes to the try-again popup.
                        setSnackStateWithDefaults(
                            message = result.errorMessage, backgroundColor = ColorPalette.errorSnackbarColor()
                        )

                    } else if (result.errorMessage.isNotBlank() && context.resources.getString(R.string.you_are_already_subscribed_to_this).replace(
                            "  ",
                            ""
                        ).replace(" ", "").contains(
                            result.errorMessage.trim().replace("  ", "")
                                .replace(" ", ""), true
                        )
                    ) {

                        // The same space-free, case-insensitive contains test is run against a
                        // second resource text: a message "Already Subscribed" becomes
                        // "AlreadySubscribed" and matches if the resource text without spaces
                        // contains it in any case.
                        setSnackStateWithDefaults(
                            message = result.errorMessage, backgroundColor = ColorPalette.errorSnackbarColor()
                        )

                    } else if (result.errorMessage.isNotBlank() && context.resources.getString(R.string.please_try_again_after_2_mint).replace("  ", "")
                            .replace(" ", "")
                            .contains(
                                result.errorMessage.trim().replace("  ", "")
                                    .replace(" ", ""), true
                            )
                    ) {

                        // Third known message, shown in the same error snackbar as the two cases
                        // above.
                        setSnackStateWithDefaults(
                            message = result.errorMessage, backgroundColor = ColorPalette.errorSnackbarColor()
                        )

                    } else {
                        // Any message not matched, a blank one included, becomes the popup
                        // description.
                        val errorObj = TryAgainPopupData(
                            description = result.errorMessage, showTryAgainPopup = true
                        )

                        val offerObject = result.offerObject

                        // The offer carried by the error result is stored with the try-again data,
                        // so the popup has the offer it refers to.
                        viewModel.setPopupsState(
                            popupData.copy(
                                isShowTryAgainPopup = true,
                                offerObject = offerObject,
                                tryAgainPopUpData = errorObj
                            )
                        )
                    }
                }

            }
        }
    }
