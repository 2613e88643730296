/*
 * Renders the sehri and iftar screen for one dashboard tile from the state of a FaithViewModel.
 * Several view-model flows are collected as lifecycle-aware state. A one-time effect loads the
 * stored settings and asks for a prayer update off the main thread. The contents, an alert dialog
 * and a settings dialog are all driven by one popup-state object, and each callback copies that
 * object with one flag changed.
 */
package welvetix

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.faith.dialogs.IslamSettingDialog
import app.presentation.alertsetting.PrayerRamzanAlertDialog
import app.ui.common.logScreenViewEvent
import app.ui.welvetix.WelveTixContents
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import faith.FaithViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun WelveTixScreen(
    seheriftaritem: TilesListItem,
    onBackClicked: () -> Unit
) {
    val viewModel: FaithViewModel = hiltViewModel()
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Read as a plain snapshot so the callbacks below can copy it, changing one flag while keeping
    // the others as they were at this composition.
    val faithPopupState = viewModel.faithSectionFlow.collectAsStateWithLifecycle().value
    val streamingSettingModel by viewModel.streamingState.collectAsStateWithLifecycle()
    val locationResponse by viewModel.faithPopupEvents.collectAsStateWithLifecycle()
    // remember keeps the same flow instance across recompositions, so its collection is not
    // restarted.
    val timesList by remember { viewModel.menuFlow }.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            val model = PrefUtils.getIslamicSettings(context)
            // The safe-call chain yields null when no settings are stored or no city is selected,
            // and that null is passed to requestPrayerUpdate.
            val cityCode = model?.selectedLocationModel?.city?.cityCode
            viewModel.loadStoredData(context)
            viewModel.refreshCurrentDate(context)
            viewModel.requestPrayerUpdate(cityCode)
        }
    }
    //handle hardware back button
    BackHandler {
        onBackClicked()
    }
    // onCityClicked copies faithSectionFlow.value at click time, while the other callbacks copy
    // the faithPopupState snapshot.
    WelveTixContents(
        tilesListItem = seheriftaritem,
        islamicSettingsModel = streamingSettingModel,
        sehrAftarList = viewModel.getAudioItems(),
        islamicDates = uiState.islamicDateData,
        timeDifference = uiState.todaySahrIftarTime,
        totalDays = uiState.rozaCount,
        onBackClicked = onBackClicked,
        onCityClicked = {
            viewModel.setFaithPopupState(viewModel.faithSectionFlow.value.copy(showCityDialog = true))
        },
        onSetAlertClicked = {
            viewModel.setFaithPopupState(faithPopupState.copy(prayerSaherIftarAlertDialog = true))
        },
    )
    // Shown while prayerSaherIftarAlertDialog is true; on click it hides itself first, then saves
    // the chosen settings.
    PrayerRamzanAlertDialog(
        playerState = faithPopupState.prayerSaherIftarAlertDialog,
        isRamdanEnabled = viewModel.isRamzanEnabled(),
        onClick = {
            viewModel.setFaithPopupState(faithPopupState.copy(prayerSaherIftarAlertDialog = false))
            viewModel.saveIslamicSettings(it, context)
        },
        selectedSettingsModel = streamingSettingModel
    )
    //IslamSettingDialog
    IslamSettingDialog(
        showDialog = faithPopupState.showCityDialog,
        onDismiss = {
            viewModel.setFaithPopupState(faithPopupState.copy(showCityDialog = false))
            if (streamingSettingModel?.selectedLocationModel != null)
                PrefUtils.putBoolean(context, "showIslamSetting", false)
        },
        response = locationResponse,
        showCityPicker = viewModel.isRamzanEnabled(),
        showFiqah = viewModel.isFaighaEnabled(),
        fiqhaList = timesList,
        onDoneClick = {
            viewModel.setFaithPopupState(faithPopupState.copy(showCityDialog = false))
            viewModel.saveIslamicSettings(it, context)
            PrefUtils.putBoolean(context, "showIslamSetting", false)
        },
        model = streamingSettingModel
    )
    logScreenViewEvent(AppConfig.welveTixScreenName())
}
