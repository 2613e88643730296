/*
 * Continue reloads the game URL via loadGameUrl(true), while Cancel opens the dynamic dashboard
 * with argument 0 for prepaid users and finishes the activity for all others.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import com.galbenia.jazzworld.utils.AppStateHolder

import dialogs.DialogHelper

class DashboardConfirmListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
        if (AppStateHolder.instance.isPrepaid()!!) {
            activity.goToDynamicDashboard(0)
        } else {
            activity.finish()
        }
    }

    override fun ContinueButtonClick() {
        activity.loadGameUrl(true)
    }
}
