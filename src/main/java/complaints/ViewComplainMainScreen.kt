/*
 * Shows the complaints page as a gradient top bar with a title and back action over the complaint
 * content. A progress dialog appears while the view model's state stream reports loading. The
 * route wrapper sends system back presses to the same back callback.
 */
package complaints

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dailyreward.events.DataState
import app.startup.progressDialog
import app.widgets.CustomGradiantTopBar
import com.galbenia.jazzworld.R
import dimens.dimensionDp

@Composable
fun ViewComplainScreen(viewComplaintViewModel: SubmittedComplaintsViewModel, onBackClick: () -> Unit) {
    var isLoading by remember { mutableStateOf(false) }
    if (isLoading) progressDialog()
    // Keyed on the uiState object, so collection restarts only when a different flow is exposed,
    // and it stops when the screen leaves composition.
    LaunchedEffect(viewComplaintViewModel.uiState) {
        viewComplaintViewModel.uiState.collect {
            // Success and Error both hide the dialog, while any other state leaves the flag as it
            // was.
            when (it) {
                is DataState.Loading -> isLoading = true
                is DataState.Success -> isLoading = false
                is DataState.Error -> isLoading = false
                else -> Unit
            }
        }
    }
    CustomGradiantTopBar(title = stringResource(R.string.view_complaints), onBackClick = onBackClick) {
        Spacer(modifier = Modifier.height(dimensionDp(20)))
        ViewComplainContent(viewComplaintViewModel)
    }
}

@Composable
fun ViewSubmittedComplaintRoute(viewComplaintViewModel: SubmittedComplaintsViewModel, onBackClick: () -> Unit) {
    ViewComplainScreen(viewComplaintViewModel, onBackClick)
    BackHandler { onBackClick() }
}
