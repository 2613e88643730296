/*
 * Continue reloads the game URL via loadGameUrl(true); Cancel opens the dynamic dashboard with
 * argument 0 when AppStateHolder reports a prepaid user and otherwise finishes the activity.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import com.galbenia.jazzworld.utils.AppStateHolder

import dialogs.DialogHelper

class DashboardFinishConfirmListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        activity.loadGameUrl(true)
    }

    override fun CancelButtonClick() {
        if (AppStateHolder.instance.isPrepaid()!!) {
            activity.goToDynamicDashboard(0)
        } else {
            activity.finish()
        }
    }
}
