/*
 * Turns package subscribe and unsubscribe events into screen state. Loading raises the shared
 * progress flag. Success lowers it and shows a success popup through the view model. An error
 * lowers it and then shows either a snackbar or a try-again popup. Every popup update is a copy of
 * the shopPopUpUpdateModel passed in, so fields not named in the copy keep that model's values.
 * The class is itself a suspend function of the event, so it can be handed to any collector that
 * expects such a lambda.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.content

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.ui.theme.ThemeColors
import events.ShopSubUnSubEvent

internal class ShopPackagesSubUnSubEventObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val shopViewModel: ShopViewModel,
    private val shopPopUpUpdateModel: PopUpData,
    private val context: Context
) : suspend (ShopSubUnSubEvent) -> Unit {

    override suspend fun invoke(event: ShopSubUnSubEvent) {

        when (event) {
            is ShopSubUnSubEvent.Loading -> {
                showProgressDialog.value = true
            }
            is ShopSubUnSubEvent.Success -> {
                // The progress flag is cleared before the popup is requested, so the spinner is
                // gone when the popup appears.
                showProgressDialog.value = false
                shopViewModel.updateShopPopUp(
                    shopPopUpUpdateModel.copy(
                        isSuccessMessage = true,
                        shouldShowPopUp = true,
                        subSuccessMessage = event.message
                    )
                )
            }
            is ShopSubUnSubEvent.Error -> {
                // Every error path clears the progress flag first, whichever way the message is
                // then shown.
                showProgressDialog.value = false

                // Known error messages are shown as a snackbar, any other opens the try-again popup
                if ((context.resources.getString(R.string.your_credit_limit_has_been)
                        .trim().toString().replace("  ", "")
                        .replace(" ", "")).contains(
                        event.message.trim().toString()
                            .replace("  ", "").replace(" ", ""),
                        true
                    ) ||
                    (context.resources
                        .getString(R.string.you_are_already_subscribed_to_this)
                        .replace("  ", "").replace(" ", "")
                        .contains(
                            event.message.trim().toString()
                                .replace("  ", "").replace(" ", ""),
                            true
                        )
                            ) ||
                    (context.resources
                        .getString(R.string.please_try_again_after_2_mint)
                        .replace("  ", "").replace(" ", "")
                        .contains(
                            event.message.trim().toString()
                                .replace("  ", "").replace(" ", ""),
                            true
                        )
                            )
                ) {
                    // The match removes all spaces from both the resource text and the event
                    // message, ignores case, and asks whether the resource text contains the
                    // message. For example, "Please Try" becomes "pleasetry" and matches any
                    // listed text containing those letters. A message that is empty after
                    // stripping is contained in every string, so it also lands here.
                    onSnackAction(
                        message = event.message,
                        snackBackColor = ThemeColors.snackBarErrorBackground(),
                    )
                } else {
                    // The raw message goes into the field named subMsgResource, with isSubMsgText
                    // set to true.
                    val tryAgainData = TryAgainPopupData(subMsgResource = event.message, isSubMsgText = true)
                    shopViewModel.updateShopPopUp(
                        shopPopUpUpdateModel.copy(shouldShowPopUp = true, tryAgainData = tryAgainData)
                    )

                }
            }
        }
    }
}
