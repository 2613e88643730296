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


            MyProfileActivity.trackEvent("finish")
            activity?.finishWithResult()
            // The activity closes only when the stored message is neither an error nor a warning.
            // A null activity throws here, and the catch swallows it.
            if(!MessageDialog(activity!!, AppConfig.AnalyticsStringsHolder.instance.message,false).hasPendingPopup(AppConfig.AnalyticsStringsHolder.instance.message)
                &&
                !MessageDialog(activity!!, AppConfig.AnalyticsStringsHolder.instance.message,false).hasPendingMessage(AppConfig.AnalyticsStringsHolder.instance.message)
            ){
                // When the shared flag is true, the result is set but the activity stays open.
                if (AppStateHolder.instance.flag != null && AppStateHolder.instance.flag!!.equals(
                        true
                    )
                ) {
                    return
                }
                this.activity.finish()
            }else{
                // The message dialog is shown only while the activity is still alive.
                if(Tools.instance.isActivityAlive(activity))
                    MessageDialog(activity,AppConfig.AnalyticsStringsHolder.instance.message)
            }


        } catch (e: Exception) {
        }

    }
}
