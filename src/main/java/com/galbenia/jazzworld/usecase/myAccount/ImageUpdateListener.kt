/*
 * Handles a dialog's continue click by setting the profile image on the account activity from the
 * response's image URL, then finishing the activity unless k_2.i1.a().Y0() returns true; failures
 * are logged, not rethrown.
 */
package com.galbenia.jazzworld.usecase.myAccount

import a6.l1_2
import android.util.Log
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.utils.k_2

class ImageUpdateListener(
    private val activity: MyAccountActivity?,
    private val response: ImageResponse?
) : l1_2.j_2 {

    override fun ContinueButtonClick() {
        try {
            // Both !! throw when the activity or image URL is missing; the catch logs it,
            // skipping finish.
            activity!!.setProfileImage(response?.data?.imageURL!!, true)
            MyAccountActivity.a("finish")
            activity.C()
            // A null Y0() counts as false, so the activity still finishes.
            if (k_2.i1.a().Y0() != null && k_2.i1.a().Y0()!!) {
                return
            }
            activity.finish()
        } catch (e: Exception) {
            Log.e("ImageUpdateListener", "Profile image update failed", e)
        }

    }

    /**
     * Cancel does nothing, leaving the activity open.
     */
    override fun CancelButtonClick() {

    }
}
