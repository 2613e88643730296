package app.support.complaint

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.startup.progressDialog
import app.ui.theme.screenBackgroundColor
import app.util.AppUtils
import app.widgets.CustomGradiantTopBar
import app.widgets.SubmitOnCompletedPopup
import app.complaint.ComplaintFormViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private val lightGrayColor = Color(0xFFF2F2F2)

@Composable
fun ComplainFormScreen(
    complaintViewModel: ComplaintFormViewModel,
    onBackClick: () -> Unit,
    navBackToSupportScreen: () -> Unit,
) {
    // remember keeps the first flow instance across recompositions, so collection is never
    // restarted even if the property later returns a different flow.
    val state =
        remember { complaintViewModel.formDetailsState }.collectAsStateWithLifecycle()
    val searchQueryState =
        complaintViewModel.searchQueryFlow.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope();
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(false) }
    // first shows or hides the completion popup, and second is the message passed to it.
    val submitCompleteDialog = remember { mutableStateOf(Pair(false, "")) }
    if (isLoading.value) progressDialog()
    // Runs once while the screen stays in composition. collectLatest cancels an unfinished load
    // when a new trigger arrives, so only the latest refresh runs to the end.
    LaunchedEffect(Unit) {
        complaintViewModel.refreshTriggerFlow.collectLatest { _ ->
            complaintViewModel.loadData(isLoading, submitCompleteDialog)
            // Runs only after loadData returns, for the same trigger.
            complaintViewModel.getFormListInStoreFormat(isLoading)
        }
    }
    val state2 =
        complaintViewModel.complaintRequestFlow.collectAsStateWithLifecycle()
    val f = state2.value
    // The deepest step title that is set wins, falling back to the main title.
    val title = listOf(
        f.stepForthTitle,
        f.stepThidTitle,
        f.stepTwoTitle,
        f.stepOneTitle,
        f.mainTitle
    ).firstOrNull { !it.isNullOrEmpty() }.orEmpty()
    Box(Modifier) {
        CustomGradiantTopBar(
            backgroundColor = screenBackgroundColor,
            topBarTitle = title,
            onClick = onBackClick,
        ) {
            // Submission runs in the composition's scope, so leaving the screen cancels a pending
            // submit.
            renderComplaintForm(state.value, { forms ->
                coroutineScope.launch {
                    complaintViewModel.submitComplaint(context, forms)
                }
            }, complaintViewModel)
        }
        // The popup cannot be dismissed, so it closes only through one of its two buttons.
        SubmitOnCompletedPopup(
            isSubmitting = submitCompleteDialog.value.first,
            onSubmittingBtnClick = {
                resetAndLaunch(navBackToSupportScreen, coroutineScope, submitCompleteDialog, complaintViewModel)
            },
            doneBtnClick = {
                clearAndStartJob(navBackToSupportScreen, coroutineScope, submitCompleteDialog, complaintViewModel)
            },
            stringResource(R.string.complaint_submitted),
            description = searchQueryState.value,
            submitCompleteDialog.value.second,
            stringResource(R.string.back),
            isDismissible = false,
        )
    }
}

private fun toggleOpen(state: MutableState<Boolean>) {
    state.value = !state.value
}

private fun closeMenu(state: MutableState<Boolean>) {
    state.value = false
}

// Takes the new value only if it passes validation and fits the maximum length.
private fun onSpinnerValueChange(item: FormDetailsItem, state: MutableState<String>, value: String) {
    if (AppUtils.isValidInput(value) && value.length <= AppUtils.maxInputLength()) {
        // The item is updated together with the field state, so both hold the same accepted value.
        state.value = value
        item.currentValueSpinnerValue = value
    }
}
