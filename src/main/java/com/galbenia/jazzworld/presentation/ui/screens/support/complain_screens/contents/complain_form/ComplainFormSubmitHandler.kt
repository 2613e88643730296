/*
 * Turns a list of form items into an asynchronous submission: each call launches a coroutine in
 * the given scope that passes the context and forms to the view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ComplainFormSubmitHandler(
    private val scope: CoroutineScope,
    private val complaintViewModel: ComplaintViewModel,
    private val context: Context,
) : (List<FormDetailsItem?>) -> Unit {
    override fun invoke(forms: List<FormDetailsItem?>) {
        // Invoke returns before submission finishes and gives the caller no result.
        scope.launch {
            complaintViewModel.submitForms(
                context,
                forms
            )
        }
    }
}
