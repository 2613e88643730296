/*
 * Shows the prayer-timing screen and its location/settings dialog, driven by a Hilt-provided
 * FaithViewModel. The view model's flows are collected into Compose state, and the screen passes
 * that state and its callbacks to PrayerTimingContents and IslamSettingDialog. Whether the dialog
 * is visible depends on the showCityDialog flag in faithSectionFlow. The content's city action
 * sets that flag, and dismissing or saving the dialog clears it. Both of those dialog paths can
 * also write false to the "showIslamSetting" preference.
 */
package app.faith.prayer

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.faith.dialogs.IslamSettingDialog
import app.prayer.ui.PrayerTimingContents
import app.ui.common.logScreenViewEvent
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import faith.FaithViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Composable
fun NamazPrayerTimingScreen(
    item: TilesListItem?,
    onBackClicked: () -> Unit
) {
    val viewModel = hiltViewModel<FaithViewModel>()

    val context = LocalContext.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Only countdownTime is mapped out of uiState. The initial value is read synchronously from
    // uiState.value, so the first frame already has a countdown.
    val countdownTime by viewModel.uiState
        .map { it.countdownTime }
        .collectAsState(initial = viewModel.uiState.value.countdownTime)

    // Snapshot of the popup state taken at composition time; the callbacks below copy from it.
    val popupsState = viewModel.faithSectionFlow.collectAsStateWithLifecycle().value

    val streamingState by viewModel.streamingState.collectAsStateWithLifecycle()
    val locationsResponse by viewModel.faithPopupEvents.collectAsStateWithLifecycle()
    val prayerTimeList by remember { viewModel.menuFlow }.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once when the screen enters composition. The three calls run in
    // sequence on the IO dispatcher: request timings, load stored data, then refresh the current
    // date.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            viewModel.requestPrayerTimings(
                "NamazPrayerTimingScreen",
                context
            )
            viewModel.loadStoredData(context)
            viewModel.refreshCurrentDate(context)
        }
    }

    BackHandler {
        onBackClicked()
    }

    PrayerTimingContents(
        item,
        streamingState,
        state.prayerTimeList,
        state.prayerData,
        countdownTime,
        { it -> viewModel.updatePrayerTime(context, it) },
        state.islamicDateData,
        onBackClicked,
        {
            // Reads faithSectionFlow.value when the click happens, whereas the dialog callbacks
            // copy from the popupsState snapshot.
            viewModel.setFaithPopupState(
                viewModel.faithSectionFlow.value.copy(
                    showCityDialog = true
                )
            )
        },
    )

    IslamSettingDialog(
        popupsState.showCityDialog,
        {
            viewModel.setFaithPopupState(
                popupsState.copy(showCityDialog = false)
            )
            if (streamingState?.selectedLocationModel != null) PrefUtils.putBoolean(
                context,
                "showIslamSetting",
                false
            )
        },
        locationsResponse,
        viewModel.isRamzanEnabled(),
        viewModel.isFaighaEnabled(),
        prayerTimeList,
        { updated ->
            viewModel.setFaithPopupState(popupsState.copy(showCityDialog = false))
            viewModel.saveIslamicSettings(updated, context)
            PrefUtils.putBoolean(
                context,
                "showIslamSetting",
                false
            )
        },
        streamingState
    )

    logScreenViewEvent(AppConfig.namazPrayerTimingScreen())
}
