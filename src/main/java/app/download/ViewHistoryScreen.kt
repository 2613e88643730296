/*
 * Builds the view-history screen in Compose: a route composable wires a Hilt view model to a
 * stateless screen, and helpers pick titles, analytics events and a download prompt. Data flows
 * one way: the route reads the history response, the selected identifier and the selected period
 * from the view model and passes them down, while user actions return as callbacks into
 * selectIdentifier and downloadHistory. A loader flag shared between the route and the uiState
 * collector decides whether a progress dialog is shown. Screen-view events are logged on each
 * composition of the route, once for the screen and once for the current identifier.
 */
package app.download

import app.analytics.AppConfig
import app.ratings.DialogHelper
import app.presentation.components.RoundedGradientButton
import app.startup.progressDialog
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import dimens.scaledDp
import app.util.AppLogger
import app.viewhistory.ui.HistoryDetailUi
import app.viewhistory.ui.HistoryTopCardUi
import app.viewhistory.ui.ToolBarUi
import app.widgets.CustomSpacer
import app.widgets.normalText
import app.resources.HistoryKeys
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ViewHistoryRoute(
    onBackPressed: () -> Unit
) {
    // hiltViewModel scopes the instance to the current navigation back-stack entry, so the same
    // view model survives recompositions and keeps its selection.
    val viewModel: ViewHistoryViewModel = hiltViewModel()
    val responseState = viewModel.viewHistory.collectAsStateWithLifecycle()
    val response = responseState.value
    val selectedIdentifier = viewModel.selectedIdentifier.value
    val context = LocalContext.current
    // The flag is remembered across recompositions but is not saved across configuration changes;
    // while it is true, progressDialog is composed above the screen.
    val isDownloadLoader = remember { mutableStateOf(false) }
    if (isDownloadLoader.value){
        progressDialog()
    }
    // Keyed on the flow instance, so collection starts once and restarts only if uiState returns a
    // different flow; collectLatest cancels handling of an older emission when a newer one
    // arrives.
    LaunchedEffect(key1 = viewModel.uiState) {
        viewModel.uiState.collectLatest(DownloadStateCollector(isDownloadLoader))
    }
    // Read through a delegate, so a change of period recomposes the route and can switch the
    // screen between the detail list and the download prompt.
    val selectedType by viewModel.selectedPeriod
    ViewHistoryScreen(
        modifier = Modifier.fillMaxSize(),
        selectedType = selectedType,
        data = response,
        identifier = selectedIdentifier,
        onBackPressed = onBackPressed,
        onTypeChanged = { viewModel.selectIdentifier(it) },
        onDownloadClick = {
            AppLogger.debug("TAG_DEBUG", "Download Button Click")
            viewModel.downloadHistory(context)
        }
    )
    // Sends the system back gesture to the same callback as the toolbar, but without the
    // DialogHelper count that the toolbar's back action performs first.
    BackHandler {
        onBackPressed.invoke()
    }
    logScreenViewEvent(
        screenName = AppConfig.viewHistoryScreenEvent()
    )
    LogScreenEvents(identifier = selectedIdentifier)
}

/**
 * Matching is exact and case-sensitive: "All" is capitalised while the other keys are lower case,
 * so "All" logs the all-history event, "all" falls to else and logs nothing.
 */
@Composable
fun LogScreenEvents(identifier: String) {
    when (identifier) {
        "All" -> {
            logScreenViewEvent(
                screenName = AppConfig.allHistoryScreenEvent()
            )
        }

        "calls" -> {
            logScreenViewEvent(
                screenName = AppConfig.callHistoryScreenEvent()
            )
        }

        "data" -> {
            logScreenViewEvent(
                screenName = AppConfig.dataHistoryScreenEvent()
            )
        }

        "offer" -> {
            logScreenViewEvent(
                screenName = AppConfig.offerHistoryScreenEvent()
            )
        }

        "recharge" -> {
            logScreenViewEvent(
                screenName = AppConfig.rechargeHistoryScreenEvent()
            )
        }

        "sms" -> {
            logScreenViewEvent(
                screenName = AppConfig.smsHistoryScreenEvent()
            )
        }

        else -> {
        }
    }
}

/**
 * Uses the same identifier keys as LogScreenEvents; for example "recharge" gives recharge_history,
 * while an empty or unknown identifier falls back to the generic history string.
 */
fun getHistoryTitle(identifier: String, context: Context): String = when (identifier) {
    "data" -> context.getString(R.string.internett_history)
    "sms" -> context.resources.getString(R.string.sms_history)
    "offer" -> context.getString(R.string.packages_history)
    "All" -> context.getString(R.string.lbl_history)
    "recharge" -> context.resources.getString(R.string.recharge_history)
    "calls" -> context.resources.getString(R.string.call_history)
    else -> context.getString(R.string.history)
}

/**
 * Stateless apart from reading the context, so previews and tests can drive it with any response,
 * identifier and period.
 */
@Composable
fun ViewHistoryScreen(
    modifier: Modifier = Modifier,
    selectedType: String,
    data: UserHistoryResponse,
    identifier: String,
    onBackPressed: () -> Unit,
    onTypeChanged: (String) -> Unit = {},
    onDownloadClick: () -> Unit = {}
) {
    val context = LocalContext.current
    val screenTitle = getHistoryTitle(identifier, context)
    // FillBounds stretches the background drawable to the box without keeping its aspect ratio;
    // the white column below overlaps it under the toolbar.
    Box(
        modifier = modifier.paint(
            painterResource(id = R.drawable.top_background),
            contentScale = ContentScale.FillBounds
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ToolBarUi(
                Modifier.fillMaxWidth().height(scaledDp(60)).background(Color.Transparent)
                    .padding(horizontal = scaledDp(24)),
                {
                    // Counts the exit event before navigating back, so the count is recorded even
                    // though onBackPressed may remove this screen.
                    DialogHelper.countUseCase(context, DialogHelper.getExitCdrEvent())
                    onBackPressed()
                },
                onDownloadClick,
                screenTitle,
                HistoryKeys.getHistoryTextTitle(),
                HistoryKeys.getHistoryIconBackButton(),
                HistoryKeys.getHistoryIconDownloadButton()
            )
            // The rounded top corners differ, 30 on the start side and 20 on the end side, scaled
            // through scaledDp.
            Column(
                modifier = Modifier.fillMaxSize().background(
                    Color.White,
                    RoundedCornerShape(topStart = scaledDp(30), topEnd = scaledDp(20))
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(scaledDp(28)))
                HistoryTopCardUi(modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(scaledDp(20)))
                // Only the exact string "Last 30 Days" replaces the history list with the download
                // prompt; any other period, including an empty string, shows HistoryDetailUi with
                // the current data.
                if (selectedType != "Last 30 Days") {
                    HistoryDetailUi(
                        modifier = Modifier.fillMaxSize().background(ColorPalette.historyBackgroundColor()),
                        data = data,
                        identifier = identifier,
                        onItemClick = onTypeChanged
                    )
                }else{
                    DownloadUi(onDownloadClick = onDownloadClick)
                }
            }
        }
    }
}

/**
 * Shares the download callback with the toolbar icon, so both controls trigger the same view-model
 * download.
 */
@Composable
fun DownloadUi(
    onDownloadClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.dowload_history_ic),
            contentDescription = "download",
            modifier = Modifier.size(scaledDp(100)),
            contentScale = ContentScale.FillBounds
        )
        CustomSpacer(h = 20)
        normalText(
            text = stringResource(id = R.string.download_history_prompt),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 100.dp),
            color = ColorPalette.promptTextColor()
        )
        CustomSpacer(h = 40)
        RoundedGradientButton(
            text = stringResource(id = R.string.download_history_btn),
            enabled = true,
            onClick = { onDownloadClick.invoke() },
            modifier = Modifier.height(scaledDp(40)).fillMaxWidth().padding(horizontal = 60.dp).semantics {
                // Reuses the toolbar download icon key as this button's accessibility label, so
                // both download controls are announced the same way.
                contentDescription = HistoryKeys.getHistoryIconDownloadButton()
            }
        )
    }
}
