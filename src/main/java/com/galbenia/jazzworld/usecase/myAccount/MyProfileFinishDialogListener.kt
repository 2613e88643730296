/*
 * Handles the Continue button on the profile screen. It sets the status to "finish" and returns
 * the result, then either closes the activity or shows pending dashboard content.
 */
package com.galbenia.jazzworld.usecase.myAccount

import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import dialogs.DialogHelper

class MyProfileFinishDialogListener internal constructor(
    private val activity: MyProfileActivity?
) :
    DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() {
    }

    /**
     * Overrided method for dereference of Finish button
     */
    override fun ContinueButtonClick() {
        try {


            MyProfileActivity.STATUS_VALUE = "finish"
            activity?.finishWithResult()
            // The activity closes only when the dashboard has no pending popup and no pending
            // message, and otherwise the pending content is shown if the activity is still alive.
            if(!MessageDialog(activity!!, AppConfig.getDashboardIdentifier(),false).hasPendingPopup(AppConfig.getDashboardIdentifier())
                &&
                !MessageDialog(activity!!, AppConfig.getDashboardIdentifier(),false).hasPendingMessage(AppConfig.getDashboardIdentifier())
            ){
                // A true flag on the shared app state keeps the activity open after its result is
                // set.
                if (AppStateHolder.instance.flag != null && AppStateHolder.instance.flag!!.equals(
                        true
                    )
                ) {
                    return
                }
                this.activity.finish()
            }else{
                if(Tools.isActivityAlive(activity))
                    MessageDialog(activity,AppConfig.getDashboardIdentifier())
            }


        } catch (e: Exception) {
        }

    }
}
