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
            // A missing image URL throws here, before tracking or finishing, and the catch below
            // then leaves the activity open.
            this.activity.setProfileImage(
                response?.data?.imageURL!!,
                true
            )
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
