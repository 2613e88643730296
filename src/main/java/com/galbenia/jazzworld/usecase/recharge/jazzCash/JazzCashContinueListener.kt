package com.galbenia.jazzworld.usecase.recharge.jazzCash

import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import databinding.ActivityJazzCashBinding
import dialogs.DialogHelper
import tiles.TileIdentifiers

class JazzCashContinueListener internal constructor(private val activity: JazzCashActivity) : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {
        // Marks the number as matched only when the entered number and the user's msisdn agree on
        // their last ten digits.
        if (Tools.compareLastTenDigits((activity.mDataBinding as ActivityJazzCashBinding?)?.validityIndex?.text.toString(), DataManager.getInstance().userData?.msisdn)) {
            AppPreferences.getInstance().isNumberMatched = true
        }
        AppPreferences.getInstance().isPaymentInProgress = true
        activity.hideProgress()
        try {
            // A message dialog is shown only if the tile has an action or alternate; otherwise the
            // screen simply closes.
            if (MessageDialog(activity, TileIdentifiers.Tile.identifier, false).hasPendingPopup(TileIdentifiers.Tile.identifier) || MessageDialog(activity, TileIdentifiers.Tile.identifier, false).hasPendingMessage(TileIdentifiers.Tile.identifier)) {
                // Guards against showing a dialog on an activity that is already finishing or
                // destroyed.
                if (Tools.isActivityAlive(activity)) {
                    MessageDialog(activity, TileIdentifiers.Tile.identifier)
                }
            } else {
                activity.finish()
            }
        } catch (e: Exception) {

        }
    }
}
