/*
 * Wraps one complaint submission as a suspend block that takes a coroutine scope, so it can be
 * launched as a coroutine; when run, it passes the context and the field list to the view model's
 * validate-and-submit step.
 */
package app.support.complaint

import android.content.Context
import app.complaint.ComplaintFormViewModel
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import kotlinx.coroutines.CoroutineScope

/**
 * Validates the form fields and submits the complaint.
 */
internal class ComplaintDataLoader(
    private val viewModel: ComplaintFormViewModel,
    private val context: Context,
    private val formDetailsItem: List<FormDetailsItem?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.validateAndSubmit(context, formDetailsItem)
    }
}
