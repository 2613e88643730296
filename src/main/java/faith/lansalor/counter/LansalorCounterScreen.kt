/*
 * Builds a counter screen with a top bar, the counter component, shared popup contents and an
 * optional reset confirmation. State comes from two view model flows, collected so that collection
 * follows the lifecycle. User actions on the component go straight to view model methods, each
 * given the current context. The reset dialog's visibility is plain remembered state, so it
 * survives recomposition but not a configuration change.
 */
package faith.lansalor.counter

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.faith.lansalor.ResetConfirmationDialog
import app.widgets.CustomSpacer
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import dimens.scaledDp
import faith.FaithViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lansalor.LansalorMainUiContents
import lansalor.counter.components.LansalorCounterComponent

@Composable
fun LansalorCounterScreen(
    faithViewModel: FaithViewModel,
    onBackClicked: () -> Unit,
    item: TilesListItem?,
) {
    // uiState supplies counterData and speakerState to the component, and the whole state to the
    // popup contents.
    val uiState by faithViewModel.uiState.collectAsStateWithLifecycle()
    // The popup state collected here is passed as faithPopups and is also the base that the edit
    // action copies.
    val counterState by faithViewModel.faithSectionFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Starts false. The reset confirmation appears only after the reset action sets this flag.
    var showResetDialog by remember { mutableStateOf(false) }

    // Loads the selected lansalor and its cached progress off the main thread once.
    LaunchedEffect(Unit) {
        // Runs once per entry into composition, and is cancelled when the screen leaves. The
        // cached progress is loaded only after playSelectedLansalor returns.
        launch(Dispatchers.IO) {
            faithViewModel.playSelectedLansalor(context)
            faithViewModel.loadLansalorCache(context)
        }
    }

    // Sends system back to the same callback as the toolbar button, so both ways of leaving the
    // screen behave the same.
    BackHandler { onBackClicked.invoke() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        CustomTopBar(
            modifier = Modifier.padding(
                top = scaledDp(10),
                start = scaledDp(16),
                end = scaledDp(20)
            ),
            primaryButtonText = {
                CustomToolBarText(
                    text = item?.tileName ?: "",
                    contentDescription = ""
                )
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = { onBackClicked.invoke() },
            contentDescription = ""
        )
        CustomSpacer(height = 3)
        // Falls back to an empty string when item is null or its deeplinkParams is null, so the
        // component always gets a non-null URL.
        val deeplinkParams = item?.deeplinkParams ?: ""
        // The reset action copies the last collected popup state, so the other popup fields keep
        // their values and only lansalorMenuDialog changes.
        LansalorCounterComponent(
            context = context,
            deepLinkUrl = deeplinkParams,
            counterData = uiState.counterData,
            speakerState = uiState.speakerState,
            onEditClicked = {
                faithViewModel.setFaithPopupState(
                    counterState.copy(
                        lansalorMenuDialog = true
                    )
                )
            },
            onResetClicked = { showResetDialog = true },
            onSpeakerClicked = { faithViewModel.toggleSpeaker(context) },
            onPlusClicked = { faithViewModel.onCounterClick(context) },
        )
    }

    // Placed after the Column rather than inside it, so it is not laid out in the column's
    // top-to-bottom flow.
    LansalorMainUiContents(
        uiState = uiState,
        faithViewModel = faithViewModel,
        faithPopups = counterState
    )
    // Both buttons clear the flag. On reset, resetCounter runs before the dialog is hidden.
    if (showResetDialog) {
        ResetConfirmationDialog.ShowResetDialog(
            onReset = {
                faithViewModel.resetCounter(context)
                showResetDialog = false
            },
            onCancel = { showResetDialog = false }
        )
    }
}
