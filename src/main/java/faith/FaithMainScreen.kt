/*
 * Builds the faith screen as a Compose tree. FaithMainRoute wraps FaithMainScreen in a container
 * and sends both the system back gesture and the toolbar back through one callback.
 * FaithMainScreen collects the view model's flows into Compose state and keeps the audio popup
 * state in step with the playing carousel item. It also starts a background settings sync and
 * layers the settings, ninety-nine, Ramzan alert and reset dialogs over FaithMainUi. FaithMainUi
 * pushes player progress back into the view model, asks for permissions by SDK level and reports
 * the result upward, where it gates playback on onPlayClick.
 */
package faith

import app.presentation.alertsetting.PrayerRamzanAlertDialog
import app.ui.common.logScreenViewEvent
import app.ui.common.LogComposeSpecificAppsFlyerEvents
import app.dashboard.tiles.ComposableUtils
import app.analytics.AnalyticsLogger
import app.analytics.FaithAudioKeys
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import dimens.scaledDp
import islamic.MainIslamicMainUi
import app.faith.dialogs.IslamSettingDialog
import names.NinetyNinePopup
import app.startup.ProgressDialog
import app.location.ensurePermissions
import app.faith.lansalor.ResetConfirmationDialog
import lansalor.LansalorMainUiContents
import app.ui.theme.faithBackgroundColor
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import app.widgets.ScreenContainer
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import android.Manifest
import android.content.Context
import android.os.Build

/**
 * Entry composable for the faith route. It builds one onBack lambda that calls
 * onBottomBackNavBackPress(true) only when identifier equals ComposableUtils.faith(), and false
 * otherwise. The system back gesture and the toolbar back button both use this lambda, so the two
 * paths always report the same flag.
 */
@Composable
fun FaithMainRoute(
    faithViewModel: FaithViewModel,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    identifier: String,
    onCarouselClicked: (CarouselWidgetList?) -> Unit,
) {
    val onBack: () -> Unit = {
        if (identifier == ComposableUtils.faith()) onBottomBackNavBackPress(true) else onBottomBackNavBackPress(false)
    }

    ScreenContainer {
        FaithMainScreen(
            faithViewModel = faithViewModel,
            identifier = identifier,
            onBack = onBack,
            onCarouselClicked = onCarouselClicked
        )
    }

    // Intercepts system back only while this route is in composition, sending it through the same
    // onBack as the toolbar.
    BackHandler { onBack() }
}


/**
 * Screen body. It turns view-model flows into state, syncs the audio popup state to the playing
 * item, and decides which dialogs are shown. It passes callbacks into FaithMainUi so that
 * permission results and reset requests come back here as local state.
 */
@Composable
fun FaithMainScreen(
    faithViewModel: FaithViewModel,
    identifier: String,
    onBack: () -> Unit,
    onCarouselClicked: (CarouselWidgetList?) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val popupsState = faithViewModel.faithSectionFlow.collectAsStateWithLifecycle().value
    val popupsAudioState = faithViewModel.faithPopupsAudios.collectAsStateWithLifecycle().value
    val selectedCarouselItem = faithViewModel.currentPlayingItem.collectAsStateWithLifecycle().value
    // The flow is obtained once inside remember, so recomposition keeps collecting the same flow
    // instead of fetching and resubscribing each time.
    val ninetyNinePopupState = remember { faithViewModel.getDialogFlow() }.collectAsStateWithLifecycle()
    val selectedSettingsModel = faithViewModel.streamingState.collectAsStateWithLifecycle()
    val showPermissionDialog = remember { mutableStateOf(value = false) }
    val isPlaybackPermissionGranted = remember { mutableStateOf(value = false) }
    val faithScreenUiState = faithViewModel.uiState.collectAsStateWithLifecycle()
    val locationsResponseState = faithViewModel.faithPopupEvents.collectAsStateWithLifecycle()
    val nsTopAttributions = remember { faithViewModel.menuFlow }.collectAsStateWithLifecycle()
    val isSheetVisible = remember { mutableStateOf(value = false) }
    // Read from preferences once per composition, defaulting to true when the key is absent. On a
    // first visit this opens the settings dialog. The dialog callbacks below clear it, and persist
    // false only in the cases they choose.
    val nsSettingsVisibility = remember { mutableStateOf(PrefUtils.getBoolean2(context, "showIslamSetting", true)) }


    // Restarts whenever the playing carousel item changes. If the current streaming item's
    // identifier differs from the item's deeplinkIdentifier, it looks up a matching streaming
    // entry and replaces both the streaming item and the audio details. Otherwise it replaces only
    // the audio details, and only when the item itself differs. The story index parses the item
    // id: "3" gives 3, while null or "abc" gives 0.
    LaunchedEffect(selectedCarouselItem) {
        AppLogger.log(
            "currentAudioCurrentAudioPlaying",
            "currentAudioCurrentAudioPlaying ${selectedCarouselItem} "
        )
        if (selectedCarouselItem != null) {
            // Find the matching streaming item when the selected item changed
            if (popupsAudioState.currentStreamingItem?.identifier != selectedCarouselItem.deeplinkIdentifier) {
                // firstOrNull yields null when the list is null or nothing matches, so
                // currentStreamingItem can be set to null here.
                val streamingData = faithViewModel.streamingList.value?.firstOrNull {
                    it.identifier == selectedCarouselItem?.deeplinkIdentifier
                }

                faithViewModel.setPopupState(
                    popupsAudioState
                        .copy(
                            currentStreamingItem = streamingData,
                            audioDetails = AudioStreamingDetail(
                                currentPlayingQuranItem = selectedCarouselItem,
                                currentStoryIndex = selectedCarouselItem.id?.toIntOrNull() ?: 0
                            )
                        )
                )
            } else {
                // Skips the write when the stored item already equals the selected one, so no
                // identical state is pushed to the view model.
                if (selectedCarouselItem != popupsAudioState.audioDetails?.currentPlayingQuranItem) {
                    faithViewModel.setPopupState(
                        popupsAudioState.copy(
                            audioDetails = AudioStreamingDetail(
                                currentPlayingQuranItem = selectedCarouselItem,
                                currentStoryIndex = selectedCarouselItem.id?.toIntOrNull() ?: 0
                            )
                        )
                    )
                }
            }
        }
    }

    // Runs once when the screen enters composition. The sync block runs on the IO dispatcher as a
    // child of the effect, so it is cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        // Refreshes the Islamic settings off the main thread
        launch(Dispatchers.IO, block = IslamicSettingsSyncLambda(context, faithViewModel))
    }

    if (showPermissionDialog.value) {
        ProgressDialog()
    }

    // Binds context into playAudioStreaming. The third argument tags where playback started;
    // onPlayClick below always passes FaithAudioKeys.mainScreen.
    val playCarouselItem: (String?, CarouselWidgetList?, String?) -> Unit = { identifier, selectedItem, streamInfo ->
        faithViewModel.playAudioStreaming(
            context,
            identifier,
            selectedItem,
            streamInfo
        )
    }

    // Runs in the composition body on every recomposition while the flag is true, copying the
    // current popup state with showCityDialog set. The dialog callbacks set the flag to false,
    // which stops this branch from reopening the dialog. The analytics event inside fires once
    // each time this branch enters composition.
    if (nsSettingsVisibility.value) {
        faithViewModel.setFaithPopupState(faithViewModel.faithSectionFlow.value.copy(showCityDialog = true))
        LaunchedEffect(Unit) {
            AnalyticsLogger.logEvent(AnalyticsEvents3.ShopEventNames.getFaithScreenName())
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(faithBackgroundColor())
    ) {
        // onPlayClick starts playback only when the permission flag, set via
        // onPermissionMediaPlayBack, is true. Otherwise the click is only logged and dropped.
        FaithMainUi(
            faithViewModel = faithViewModel,
            islamicDates = faithScreenUiState.value.islamicDateData,
            context = context,
            settingsModel = selectedSettingsModel.value,
            scope = scope,
            prayerData = faithScreenUiState.value.prayerData,
            faithPopups = popupsState,
            faithPopupsAudio = popupsAudioState,
            identifier = identifier,
            onBack = onBack,
            onPlayClick = { identifier, quranItem ->
                if (isPlaybackPermissionGranted.value) {
                    AppLogger.log(
                        "TAG_SERVICE",
                        "isMediaPlaybackPermission ${isPlaybackPermissionGranted.value} "
                    )
                    playCarouselItem(
                        identifier,
                        quranItem,
                        FaithAudioKeys.mainScreen
                    )
                } else {
                    AppLogger.log(
                        "TAG_SERVICE",
                        "isMediaPlaybackPermission ${isPlaybackPermissionGranted.value} "
                    )
                }
            },
            onPermissionMediaPlayBack = { isPlaybackPermissionGranted.value = it },
            onResetClicked = { isSheetVisible.value = true },
            onCarouselClicked = onCarouselClicked,
        )

        // onDismiss hides the dialog for this session but persists "showIslamSetting" as false
        // only when a location has been selected. Dismissing without a location therefore shows
        // the dialog again on the next visit. onDoneClick always saves the updated model and
        // persists false.
        IslamSettingDialog(
            showDialog = popupsState.showCityDialog,
            onDismiss = {
                faithViewModel.setFaithPopupState(popupsState.copy(showCityDialog = false))
                nsSettingsVisibility.value = false
                val selectedLocation = selectedSettingsModel.value
                if (selectedLocation?.selectedLocationModel != null) {
                    PrefUtils.putBoolean(context, "showIslamSetting", false)
                }
            },
            response = locationsResponseState.value,
            showCityPicker = faithViewModel.isRamzanEnabled(),
            showFiqah = faithViewModel.isFaighaEnabled(),
            fiqhaList = nsTopAttributions.value,
            onDoneClick = { updatedModel ->
                faithViewModel.setFaithPopupState(popupsState.copy(showCityDialog = false))
                faithViewModel.saveIslamicSettings(updatedModel, context)
                nsSettingsVisibility.value = false
                PrefUtils.putBoolean(context, "showIslamSetting", false)
            },
            model = selectedSettingsModel.value
        )

        // Shown from the ninety-nine dialog flow state. Its update callback hides it by writing
        // back a copy with showPopup false.
        NinetyNinePopup(
            playerState = ninetyNinePopupState.value,
            onUpdateStatePlayer = {
                faithViewModel.setNinePopupState(
                    ninetyNinePopupState.value.copy(showPopup = false)
                )
            }
        )

        /**
         * Prayer Ramzan Alert Dialog
         */
        PrayerRamzanAlertDialog(
            playerState = popupsState.prayerSaherIftarAlertDialog,
            isRamdanEnabled = faithViewModel.isRamzanEnabled(),
            onClick = { updatedModel ->
                faithViewModel.setFaithPopupState(
                    popupsState.copy(
                        prayerSaherIftarAlertDialog = false,
                    )
                )
                faithViewModel.saveIslamicSettings(updatedModel, context)
            },
            selectedSettingsModel = selectedSettingsModel.value
        )

        LansalorMainUiContents(
            faithScreenUiState.value,
            faithViewModel,
            popupsState,
        )

        // Opened by onResetClicked from the main UI. Reset clears the counter through the view
        // model and then hides the dialog; cancel only hides it.
        if (isSheetVisible.value) {
            ResetConfirmationDialog.ShowResetDialog(
                onReset = {
                    faithViewModel.resetCounter(context)
                    isSheetVisible.value = false
                },
                onCancel = { isSheetVisible.value = false },
            )
        }
    }
    // Both analytics calls sit in the composable body after the layout, so they are reached on
    // each composition of this screen.
    logScreenViewEvent(AnalyticsEvents3.ShopEventNames.getFaithScreenName())
    "af_Faith_Screen_View".LogComposeSpecificAppsFlyerEvents()
}


/**
 * Writes visible into the given state holder, and any composable reading that holder recomposes.
 */
fun setPermissionSheet(
    isSheetVisible: MutableState<Boolean>,
    visible: Boolean,
) {
    isSheetVisible.value = visible
}


/**
 * True only when the map is non-empty and every value is true. The isNotEmpty check short-circuits
 * before reduce, which would throw on an empty map. For example, {a=true, b=false} reduces to
 * false, while an empty result map gives false.
 */
fun allPermissionsGranted(permissionsMap: Map<String, Boolean>): Boolean {
    return permissionsMap.isNotEmpty() && permissionsMap.values.reduce { acc, isGranted -> acc && isGranted }
}


/**
 * Main layout below the dialogs. It syncs player state into the view model, shows a progress
 * dialog driven by two flows, requests permissions once, and renders the toolbar and the Islamic
 * content.
 */
@Composable
fun FaithMainUi(
    faithViewModel: FaithViewModel,
    islamicDates: IslamicDateData,
    context: Context,
    settingsModel: IslamicSettingsModel?,
    scope: CoroutineScope,
    prayerData: PrayerData?,
    faithPopups: FaithPopups,
    faithPopupsAudio: FaithPopupsAudios,
    identifier: String,
    onBack: () -> Unit,
    onPlayClick: (String?, CarouselWidgetList?) -> Unit,
    onPermissionMediaPlayBack: (Boolean) -> Unit,
    onResetClicked: () -> Unit,
    onCarouselClicked: (CarouselWidgetList?) -> Unit,
) {
    // Keyed on the playing flag, the progress value and the position, each read at composition
    // time; the effect restarts when any of them differ on a later recomposition. Only when the
    // passed popup audio state holds a playing item does it push fresh view-model values into
    // updateCarouselState. It then calls checkStreamingItem with the view model's current item's
    // deeplinkIdentifier, which may be null.
    LaunchedEffect(
        faithViewModel.isPlaying.value,
        faithViewModel.progressFlow.value,
        faithViewModel.currentPosition()
    ) {

        val progress = faithViewModel.progressFlow.value
        val playing = faithViewModel.isPlaying.value
        val duration = faithViewModel.currentPosition()
        val name = faithViewModel.currentPlayingItem.value?.title
        val isLoading = faithViewModel.isLoading

        val audioItemServiceData = faithPopupsAudio.audioDetails?.currentPlayingQuranItem
        val audioItemVMData = faithViewModel.currentPlayingItem.value

        AppLogger.log(
            "FaithMainUi_steaming_main",
            "Progress: $progress Duration: $duration Playing: $playing playing item $name isLoading $isLoading VM Audio $audioItemServiceData SERVICE AUDIO ${audioItemVMData}  "
        )

        if (faithPopupsAudio.audioDetails?.currentPlayingQuranItem != null) {
            faithViewModel.updateCarouselState(
                isPlaying = faithViewModel.isPlaying.value,
                currentDuration = faithViewModel.currentPosition(),
                progress = faithViewModel.progressFlow.value,
                isLoading = faithViewModel.isLoading,
                currentPlayingQuranItem = faithViewModel.currentPlayingItem.value
            )

            val locationDataDecoded = faithViewModel.currentPlayingItem.value

            faithViewModel.checkStreamingItem(
                identifier = locationDataDecoded?.deeplinkIdentifier
            )

        }
    }

    val currentIdentifier = remember { mutableStateOf(ComposableUtils.faith()) }
    // Separate from the flag of the same name in FaithMainScreen. The two collectors below receive
    // this state and control the progress dialog here.
    val showPermissionDialog = remember { mutableStateOf(value = false) }

    if (showPermissionDialog.value) {
        ProgressDialog()
    }

    LaunchedEffect(Unit) {
        // filterNotNull drops null timings, and collectLatest cancels the previous handler run
        // when a newer value arrives.
        faithViewModel.prayerTimings.filterNotNull().collectLatest(ResultStateCollector(showPermissionDialog))
    }

    LaunchedEffect(Unit) {
        faithViewModel.hijriDateFlow.collectLatest(StateVisibilityCollector(showPermissionDialog))
    }

    // Reports true only when every requested permission is granted. A partial denial or an empty
    // result reports nothing, so the caller's flag keeps its value.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        if (allPermissionsGranted(permissionsMap)) {
            onPermissionMediaPlayBack(true)
        }
    }


    // Requests the media playback / exact alarm permissions depending on the SDK level
    LaunchedEffect(Unit) {

        val sdkVersion = Build.VERSION.SDK_INT
        AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect start:" + sdkVersion)

        // Above TIRAMISU it requests both media-playback foreground service and exact alarm, and
        // reports true only through the grant callbacks. At exactly TIRAMISU the else-if requests
        // exact alarm and also reports true right after starting the request. Below TIRAMISU it
        // reports true at once with no request.
        if (sdkVersion > Build.VERSION_CODES.TIRAMISU) {
            AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect if")

            ensurePermissions(
                context = context,
                permissions = arrayOf(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK, Manifest.permission.USE_EXACT_ALARM),
                launcher = permissionLauncher,
                onPermissionGranted = {
                    AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect onPermissionGranted")
                    onPermissionMediaPlayBack(true)
                }
            )

        } else if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {

            ensurePermissions(
                context = context,
                permissions = arrayOf(Manifest.permission.USE_EXACT_ALARM),
                launcher = permissionLauncher,
                onPermissionGranted = {
                    AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect onPermissionGranted")
                    onPermissionMediaPlayBack(true)
                }
            )

            AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect else if")
            // Called right after the request is started, without waiting for its result.
            onPermissionMediaPlayBack(true)
        } else {
            AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect else")
            onPermissionMediaPlayBack(true)
        }
    }


    // Stacks the toolbar above the main content. The toolbar's back button uses the same onBack as
    // the route.
    Column {

        CustomTopBar(
            modifier = Modifier.padding(
                horizontal = scaledDp(10),
                vertical = scaledDp(3)
            ),
            primaryButtonText = { CustomToolBarText(text = stringResource(R.string.faith)) },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBack
        )

        // Receives the reset, play and carousel callbacks unchanged, so user actions in the
        // content reach FaithMainScreen's handlers.
        MainIslamicMainUi(
            faithViewModel = faithViewModel,
            prayerData = prayerData,
            islamicDates = islamicDates,
            settingsModel = settingsModel,
            onResetClicked = onResetClicked,
            faithPopups = faithPopups,
            faithPopupsAudio = faithPopupsAudio,
            onPlayClick = onPlayClick,
            onCarouselClicked = onCarouselClicked,
            identifier = identifier
        )

    }
}
