/*
 * Continue opens the dynamic dashboard with argument 0 when AppStateHolder reports a prepaid user
 * and otherwise finishes the activity; Cancel does nothing.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import com.galbenia.jazzworld.utils.AppStateHolder

import dialogs.DialogHelper

class DashboardOrFinishListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        if (AppStateHolder.instance.isPrepaid()!!) {
            activity.goToDynamicDashboard(0)
        } else {
            activity.finish()
        }
    }

    override fun CancelButtonClick() {}
}
