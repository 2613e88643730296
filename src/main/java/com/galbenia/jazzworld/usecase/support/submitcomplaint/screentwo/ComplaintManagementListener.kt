/*
 * Routes the choice made in the complaint-management dialog back into SubmitComplaintTwoActivity.
 * A valid identifier is sent as a deep-link search, and otherwise the stored subcategory item
 * opens the next screen. Cancelling sets the activity's dialogShown flag.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screentwo

import config.AppConfig
import com.galbenia.jazzworld.analytics.DeeplinkSourceKeys
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.complaintmanage.JazzComplaintManagementDialog

/**
 * Listener for complaint-status dialog from [SubmitComplaintTwoActivity].
 */
class ComplaintManagementListener(
    private val activity: SubmitComplaintTwoActivity,
    private val item: SubcategoryItem?
) : JazzComplaintManagementDialog.ComplaintDialogListener {

    /**
     * Proceed by identifier (deep-link) or via selected subcategory item.
     */
    override fun onIdentifierSelected(identifier: String?) {
        if (Tools.isValidValue(identifier)) {
            activity.processOnDeeplinkResult(
                SearchData(identifier, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK),
                DeeplinkSourceKeys.getDeeplinkSource()
            )
        } else {
            // A null item with no valid identifier leaves the user on this screen, since no
            // navigation happens.
            item?.let { activity.openNextScreen(it) }
        }
    }

    override fun onCancel() {
        // After a cancel, dialogShown is true whether or not it was set before.
        if (!activity.dialogShown!!) {
            activity.dialogShown = true
        }
    }
}
