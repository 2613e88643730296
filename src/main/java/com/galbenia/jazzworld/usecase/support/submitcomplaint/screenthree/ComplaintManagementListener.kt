/*
 * Routes the choice made in the complaint-management dialog back into
 * SubmitComplaintThreeActivity. An identifier that passes Tools.isValidValue goes down the
 * deep-link path, and anything else falls back to the subcategory item given at construction,
 * which fills the request. Cancelling sets the activity's dialogShown flag.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree

import config.AppConfig
import com.galbenia.jazzworld.analytics.DeeplinkSourceKeys
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.complaintmanage.JazzComplaintManagementDialog

/**
 * Listener for complaint-status dialog from [SubmitComplaintThreeActivity].
 */
class ComplaintManagementListener(
    private val activity: SubmitComplaintThreeActivity,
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
            // With no valid identifier and a null item, the selection is dropped and nothing
            // happens.
            item?.let { activity.fillRequestFromSubcategory(it) }
        }
    }

    override fun onCancel() {
        // After a cancel, dialogShown is true whether or not it was set before.
        if (!activity.dialogShown!!) {
            activity.dialogShown = true
        }
    }
}
