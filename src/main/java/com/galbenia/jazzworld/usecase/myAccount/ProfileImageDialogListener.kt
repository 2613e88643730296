package com.galbenia.jazzworld.usecase.myAccount

import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.utils.AppStateHolder
import dialogs.DialogHelper

class ProfileImageDialogListener internal constructor(
    private val activity: MyProfileActivity,
    private val response: ImageResponse?
) :
    DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() {
    }

    /**
     * overrid function of Continue button
     */
    override fun ContinueButtonClick() {

        try {
            // A missing image URL skips setting the image; the result is still stored and the
            // activity still finishes.
            response?.data?.imageURL?.let {
                this.activity.setProfileImage(
                    it,
                    true
                )
            }
            MyProfileActivity.STATUS_VALUE = "finish"
            this.activity.finishWithResult()
            // When the shared flag is true, the result is set but the activity is left open.
            if (AppStateHolder.instance.flag != null && AppStateHolder.instance.flag!!.equals(
                    true
                )
            ) {
                return
            }
            this.activity.finish()

        } catch (e: Exception) {
        }

    }
}
