/*
 * Confirm callback for one VAS list item. onCancel is empty, and onConfirm sends the item to the
 * view model's statusSubUnsub.
 */
package com.galbenia.jazzworld.usecase.myprofile

import callbacks.ActionCallback
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

class VasItemConfirmCallback internal constructor(
    private val activity: MyAccountActivity,
    private val model: VasListItemModel
) : ActionCallback {
    override fun onCancel() {
    }

    override fun onConfirm() {
        // No call is made if the activity's viewModel is null.
        activity.viewModel?.statusSubUnsub(activity, model)
    }
}
