/*
 * Applies one submit DataState: Loading sets the submitting flag and Success and Error clear it,
 * then Success pushes a success dialog to the view model and Error shows a snack.
 */
package app.feedback.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dailyreward.events.DataState
import app.success.model.SuccessUiData
import app.widgets.setSnackStateWithDefaults

internal fun SubmitResultCollector(
    result: DataState<*>,
    viewModel: FeedbackViewModel,
    isSubmitting: MutableState<Boolean>,
    successData: State<SuccessUiData>
) {
    when (result) {
        is DataState.Loading -> isSubmitting.setLoading(true)
        is DataState.Success -> {
            isSubmitting.setLoading(false)
            // This copies the current success data, keeping its other fields, and uses the submit
            // result as the title, so result.data must be a String or the cast throws.
            viewModel.setSuccessDataState(
                successData.getSuccessData().copy(
                    title = result.data as String,
                    description = "",
                    isDialogAdded = true,
                    onDismiss = null
                )
            )
        }
        is DataState.Error -> {
            isSubmitting.setLoading(false)
            // Only the message is given; every other snack setting keeps its default
            setSnackStateWithDefaults(message = result.errorMessage)
        }
        else -> Unit
    }
}
