/*
 * Runs a VAS toggle as a no-argument action: it hands the item and bundle entry to
 * VasActions.handleToggle and reacts to the RoamingAction passed back. An IR_API_CALL starts the
 * subscription through the view model. The three warning types show a warning snackbar and log the
 * toggle with the same text. Any other action type does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import utils.RoamingAction
import utils.VasActions
import colors.ByobColors
import snackbar.SnackbarHelper
import uimodels.BundleEntry
import app.analytics.AppConfig
import analytics.ToggleStates

class PendingActionRunner(
    private val vasItem: VasListItemModel,
    private val bundleEntry: BundleEntry,
    private val viewModel: MelraZoViewModel,
    private val context: Context,
    private val action: String,
    private val offer: OfferObject,
) : () -> Unit {

    override fun invoke() {
        VasActions.handleToggle(vasItem, bundleEntry) { type ->
            when (type) {
                RoamingAction.IR_API_CALL -> {
                    // The offer and action are forwarded unchanged, and nothing in this branch
                    // waits for or inspects the result.
                    viewModel.subscribeVasItem(
                        context = context,
                        vasItem = vasItem,
                        action = action,
                        offerData = offer,
                        onSuccess = VasItemToggleAction(viewModel, vasItem)
                    )
                }

                RoamingAction.SHOW_SNACK_BAR_DATA, RoamingAction.SHOW_SNACK_BAR_VOICE_DATA_DISABLE -> {
                    // The cast requires context to be an Activity whenever a snackbar branch is
                    // reached; the IR_API_CALL branch does not need it.
                    SnackbarHelper.showSnackbar(
                        failureMessage = (context as Activity).getString(R.string.pleas_disable_data_first),
                        backgroundColor = ByobColors.warningColor()
                    )
                    // A toogle value of exactly "0" is logged as turnedOn; any other value, such
                    // as "1", is logged as turnedOff.
                    val toggleState =
                        if (vasItem.toogle.equals("0")) ToggleStates.turnedOn() else ToggleStates.turnedOff()
                    viewModel.logToggleEvent(
                        AppConfig.vasToggleEvent(),
                        toggleState,
                        vasItem.type,
                        context.getString(R.string.pleas_disable_data_first)
                    )
                }
                // These are the same snackbar and logging steps as the data case, with the
                // voice-roaming message used for both.
                RoamingAction.SHOW_SNACK_BAR_VOICE -> {
                    SnackbarHelper.showSnackbar(
                        failureMessage = (context as Activity).getString(R.string.pleas_enable_voice_roaming),
                        backgroundColor = ByobColors.warningColor()
                    )
                    val toggleState =
                        if (vasItem.toogle.equals("0")) ToggleStates.turnedOn() else ToggleStates.turnedOff()
                    viewModel.logToggleEvent(
                        AppConfig.vasToggleEvent(),
                        toggleState,
                        vasItem.type,
                        context.getString(R.string.pleas_enable_voice_roaming)
                    )
                }
                else -> {}
            }
        }
    }
}
