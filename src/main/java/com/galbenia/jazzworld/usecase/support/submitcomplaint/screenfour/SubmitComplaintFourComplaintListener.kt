/*
 * Routes the outcome of the complaint-management dialog back to its activity. A valid identifier
 * is handled as a deep-link search on the default screen, and anything else opens the fifth screen
 * for the subcategory item given at construction.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfour

import com.galbenia.jazzworld.analytics.ScreenTypes
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.complaintmanage.JazzComplaintManagementDialog
import config.AppConfig

class SubmitComplaintFourComplaintListener (private val activity:SubmitComplaintFourActivity, private val item: SubcategoryItem):
    JazzComplaintManagementDialog.ComplaintDialogListener {
    override fun onIdentifierSelected(identifier: String?) {
        // A valid identifier becomes a SearchData of deep-link type with its other fields empty; a
        // null or invalid identifier falls through to openFifthScreen with the stored item.
        if(Tools.isValidValue(identifier))
        {
            activity.processOnDeeplinkResult(SearchData(identifier,"","", AppConfig.SEARCH_TYPE_DEEP_LINK), ScreenTypes.getDefaultScreen())
        }
        else{
            activity.openFifthScreen(item)
        }
    }

    override fun onCancel() {
        // dialogShown is force-unwrapped, so it must be set before the dialog can be cancelled;
        // either way, it is true after this call.
        if(!activity.dialogShown!!) {
            activity.dialogShown = true
        }
    }
}
