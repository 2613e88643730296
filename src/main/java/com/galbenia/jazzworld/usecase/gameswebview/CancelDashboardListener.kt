/*
 * Cancel sends users whom AppStateHolder reports as prepaid to the dynamic dashboard with argument
 * 0, and finishes the activity for everyone else; Continue does nothing.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import com.galbenia.jazzworld.utils.AppStateHolder

import dialogs.DialogHelper

class CancelDashboardListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
        if (AppStateHolder.instance.isPrepaid()!!) {
            activity.goToDynamicDashboard(0)
        } else {
            activity.finish()
        }
    }

    override fun ContinueButtonClick() {}
}
