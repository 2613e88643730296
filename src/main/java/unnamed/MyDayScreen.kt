/*
 * Builds the "My Day" screen with Jetpack Compose and the helpers that fetch the user's location.
 * MyDayScreenRoute wraps MyDayScreen and sends system back presses to the caller. MyDayScreen
 * loads data through a Hilt-provided MyDayViewModel, asks for the media-playback
 * foreground-service permission on newer Android versions, and renders the carousels plus the
 * overlays that EventsHandle chooses. Each overlay (recipe detail, story player, game, game result
 * popup, horoscope detail) opens or closes by copying the current MyDayEventsData with one flag
 * changed and passing the copy to setUiState, so the view model's uiState is the state they all
 * share. The location helpers first ensure location permissions, then ensure the device location
 * setting is on, then read the last known location or request one fresh update.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.myday.MyDayViewModel
import app.myday.MyDayEventsData
import app.myday.contents.CarousalsContents as DisplayCarousels
import app.analytics.ScreenNames2
import app.util.AppLogger
import app.util.AppUtils
import app.ui.common.findCurrentHoroscopePosition
import app.ui.common.logScreenViewEvent
import app.ui.recipe.TodayRecipeDetailUi
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.horoscope.HoroscopeDetailUi
import app.ui.stories.TodayStoryDetailUi as AudioPlayerBar
import app.widgets.CustomGradiantTopBar
import app.startup.progressDialog
import app.resources.DailyScreenIds
import app.location.ensurePermissions
import app.location.observeLocationSettings
import game.child.GameDetailUi
import game2.GeneralPopup
import game2.GeneralPopupData
import faith.allPermissionsGranted
import dimens.scaledDp
import app.location.isLocationEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Used for the fallback fix when no cached location exists: high accuracy, with updates asked for
 * about every 10 seconds but accepted as often as every 5 seconds.
 */
private val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
    .setMinUpdateIntervalMillis(5000L)
    .build()

@Composable
internal fun MyDayScreenRoute(
    redirect: String = "",
    keepPlaying: Boolean = false,
    onBackClicked: () -> Unit,
    onProfileImageClicked: () -> Unit,
) {
    // BackHandler is composed after the screen and catches system back presses while this route is
    // shown, sending them to the same onBackClicked that the top bar arrow uses.
    MyDayScreen(
        redirect,
        keepPlaying,
        onBackClicked = onBackClicked,
        onProfileImageClicked
    )

    BackHandler {
        onBackClicked()
    }
}

@Composable
fun MyDayScreen(
    redirect: String = "",
    keepPlaying: Boolean = false,
    onBackClicked: () -> Unit,
    onProfileImageClicked: () -> Unit,
) {
    val context = LocalContext.current

    // Seeded from keepPlaying. While it is true and horoscope widgets exist, the screen opens the
    // horoscope detail (see the check after the top bar). EventsHandle's onBack clears it when
    // that detail is closed.
    val isPermissionGranted = remember { mutableStateOf(keepPlaying) }
    val viewModel: MyDayViewModel = hiltViewModel()

    // Each new MyDayEventsData recomposes the screen, and the handlers below copy this snapshot
    // when they push changes.
    val myDayEventsData = viewModel.uiState.collectAsStateWithLifecycle().value
    val horoscopeItems = viewModel.horoscopeItems
    // Reloaded from myDayEventsData.currentStoryIndex at the start of every previous or next click
    // before it steps, and passed to the carousels.
    val currentIndexAudioStory = remember { mutableStateOf(0) }
    val widgetData = viewModel.horoscopeWidgetList
    val audiosList = viewModel.audiosList


    // Mirrors the view model's statusState, and a progress dialog is drawn over the screen while
    // it is true.
    val isLoading = remember { mutableStateOf(false) }

    if (isLoading.value) {
        progressDialog()
    }
    // Keyed on Unit, so collection starts once when the screen enters composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.statusState.collectLatest { status ->
            isLoading.value = status
        }
    }


    // Fetches the data the carousels show, once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadMyWorldData()
    }
    // Handles the result of the request that ensurePermissions launches below. The grant is
    // recorded only when allPermissionsGranted accepts the result map, so a denial leaves the view
    // model flag unchanged.
    val permissionLauncherWorld = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (allPermissionsGranted(permissions)) {
            viewModel.setPermissionGranted(true)
        }
    }

    LaunchedEffect(Unit) {
        AppLogger.debug("TAG_SERVICE_PERMISSION", "MyDayScreen LaunchedEffect start")
        // FOREGROUND_SERVICE_MEDIA_PLAYBACK is requested only above API 33, that is on API 34 and
        // later. On API 33 and below the grant is recorded at once without a prompt.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            AppLogger.debug("TAG_SERVICE_PERMISSION", "MyDayScreen LaunchedEffect if")
            ensurePermissions(
                context = context,
                permissions = arrayOf(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK),
                launcher = permissionLauncherWorld,
                onPermissionGranted = {
                    AppLogger.debug("TAG_SERVICE_PERMISSION", "MyDayScreen LaunchedEffect onPermissionGranted")
                    viewModel.setPermissionGranted(true)
                }
            )
        } else {
            AppLogger.debug("TAG_SERVICE_PERMISSION", "MyDayScreen LaunchedEffect else")
            viewModel.setPermissionGranted(true)

        }
    }

    // Plays the tapped item through addAudioItem with the permission flag set to true and with the
    // index currently held in uiState, not the tapped item's own position.
    val onPlayClick: (CarouselWidgetList?) -> Unit = { item ->
        AppLogger.debug("TAG_SERVICE", "EventsHandle: onPlayClick item: $item")
        viewModel.addAudioItem(true, item?.id, myDayEventsData.currentStoryIndex, item = item)
    }

    // Steps one item back in audiosList. Example: with currentStoryIndex 2 it plays index 1 and
    // stores index 1 and that item in uiState together. At index 0 nothing happens.
    // permissionGranted comes from the caller; EventsHandle passes the view model's flag.
    val onPreviousClick: (Boolean) -> Unit = { permissionGranted ->
        currentIndexAudioStory.value = myDayEventsData.currentStoryIndex
        AppLogger.debug("TAG_QURAN_STREAMING", "MyDay onPreviousClick currentIndexAudioStory:${currentIndexAudioStory.value}")
        if (currentIndexAudioStory.value > 0){
            currentIndexAudioStory.value = currentIndexAudioStory.value - 1
            val item = audiosList[currentIndexAudioStory.value]
            viewModel.addAudioItem(permissionGranted, item?.id, currentIndexAudioStory.value, item = item)
            viewModel.setUiState(
                myDayEventsData.copy(
                    currentStoryIndex = currentIndexAudioStory.value,
                    currentPlayingStory = item
                )
            )
        }
    }

    // Mirrors onPreviousClick in the other direction. With a 4-item list and currentStoryIndex 2
    // it plays index 3, and at index 3 (size - 1) the guard stops it. An empty list never enters
    // the branch, because 0 < -1 is false.
    val onNextClick: (Boolean) -> Unit = { permissionGranted ->
        currentIndexAudioStory.value = myDayEventsData.currentStoryIndex
        AppLogger.debug("TAG_QURAN_STREAMING", "MyDay onPreviousClick currentIndexAudioStory:${currentIndexAudioStory.value}")
        if (currentIndexAudioStory.value < audiosList.size - 1){
            currentIndexAudioStory.value = currentIndexAudioStory.value + 1
            val item = audiosList[currentIndexAudioStory.value]
            viewModel.addAudioItem(permissionGranted, item?.id, currentIndexAudioStory.value, item = item)
            viewModel.setUiState(
                myDayEventsData.copy(
                    currentStoryIndex = currentIndexAudioStory.value,
                    currentPlayingStory = item
                )
            )
        }

    }

    CustomGradiantTopBar(
        title = stringResource(R.string.my_world_title),
        onNavigationIconClick = {
            onBackClicked()
        },
        customSearchBarPlaceHolder = DailyScreenIds.myDayTitle,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = scaledDp(20)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The carousels receive all three playback handlers, so carousel taps use the same
                // index logic as the bottom player.
                DisplayCarousels(viewModel, horoscopeItems, currentIndexAudioStory.value, onProfileImageClicked, audiosList, widgetData, myDayEventsData, onPlayClick, onNextClick, onPreviousClick)
            }
        },
        topBarRoundCorner = RoundedCornerShape(0, 0, 0, 0)
    )
    // Runs during composition, not inside an effect. Whenever the flag is true and at least one
    // horoscope widget exists, it pushes isHoroscopeOpen with the first widget and the redirect
    // title, which EventsHandle uses to pick the starting horoscope tab.
    if (isPermissionGranted.value && widgetData.isNotEmpty()) {
        viewModel.setUiState(
            myDayEventsData.copy(
                isHoroscopeOpen = true,
                widgetData = widgetData[0],
                currentRedirectedHoroscopeItemTitle = redirect
            )
        )
    }

    // onBack clears isPermissionGranted, which stops the block above from opening the horoscope
    // detail again after the user has closed it.
    EventsHandle(
        onBack = {
            isPermissionGranted.value = false
        },
        myDayEventsData,
        viewModel,
        onPlayClick = onPlayClick,
        onNextClick = onNextClick,
        onPreviousClick = onPreviousClick,
    )
    ScreenNames2.myWorldScreenValue.let {
        logScreenViewEvent(
            it
        )
    }
}

/**
 * Draws whichever overlays the flags in myDayEventsData turn on. Each flag is checked on its own,
 * so more than one overlay can be composed at the same time, and every close action clears its own
 * flag on a copy of the same snapshot.
 */
@Composable
fun EventsHandle(
    onBack: (() -> Unit)? = null,
    myDayEventsData: MyDayEventsData,
    myDayViewModel: MyDayViewModel,
    onPlayClick: (CarouselWidgetList?) -> Unit,
    onNextClick: (Boolean) -> Unit,
    onPreviousClick: (Boolean) -> Unit,
) {
    // Set by the result popup's rematch button and cleared when the game activity returns a
    // result. It is passed to GameDetailUi as keepDesign.
    val isTodayGameOpen = remember { mutableStateOf(false) }

    if (myDayEventsData.isOpenRecipeDetail) {
        TodayRecipeDetailUi(list = myDayEventsData.widgetData, onBackClick = {
            myDayViewModel.setUiState(
                myDayEventsData.copy(isOpenRecipeDetail = false)
            )
        })
    }
    if (myDayEventsData.isTodayStoryOpen) {

        // The player is shown only while a story is open and currentPlayingStory is non-null. The
        // permission flag and the progress are read from the view model at composition time.
        myDayEventsData.currentPlayingStory?.let { audioItem ->
            val permissionGranted = myDayViewModel.permissionGranted
            val progress = myDayViewModel.progressState.value

            // isPlaying is given the view model's permissionGranted value. The data passed on
            // replaces currentPlayingStory with currentPlayingStoryState, so the bar shows the
            // view model's current story rather than the uiState one.
            BottomBarPlayer(
                progress = progress,
                onProgressChange = { it -> myDayViewModel.seekTo(it) },
                isPlaying = permissionGranted,
                onItemClicked = { item ->
                    myDayViewModel.setUiState(
                        myDayEventsData.copy(
                            currentStoryIndex = myDayEventsData.audiosList.indexOf(item),
                            currentPlayingStory = item
                        )
                    )
                    AppLogger.debug("TAG_MY_DAY", "EventsHandle: BottomBar onItemClicked item: $item")
                    onPlayClick(item)
                },
                onStart = { item ->
                    if (AppUtils.isNotEmptyString(item?.streamingFile)) {
                        // Items with a non-empty streamingFile are played directly by playAudio
                        // and stored with their position in audiosList; indexOf gives -1 if the
                        // item is not in that list. All other items go through onPlayClick and
                        // addAudioItem.
                        AppLogger.debug("TAG_MY_DAY", "EventsHandle: BottomBar onStart item: $audioItem")
                        myDayViewModel.playAudio(item)
                        myDayViewModel.setUiState(
                            myDayEventsData.copy(
                                currentStoryIndex = myDayEventsData.audiosList.indexOf(item),
                                currentPlayingStory = item
                            )
                        )
                    } else {
                        onPlayClick(item)
                    }
                },
                onNext = {
                    onNextClick(permissionGranted)
                },
                onPrevious = {
                    onPreviousClick(permissionGranted)
                },
                myDayEventsData = myDayEventsData.copy(currentPlayingStory = myDayViewModel.currentPlayingStoryState.value),
                myDayViewModel = myDayViewModel

            )
        }

    }
    if (myDayEventsData.isTodayGameOpen) {

        // When no widget is set, an empty WidgetMainResponseList is used. A result from the game
        // activity opens the result popup with the returned data.
        GameDetailUi(
            widget = myDayEventsData.widgetData ?: WidgetMainResponseList(),
            onDismiss = { myDayViewModel.setUiState(
                myDayEventsData.copy(isTodayGameOpen = false)
            ) },
            onResponseFromActivity = { item->
                isTodayGameOpen.value = false
                myDayViewModel.setUiState(
                    myDayEventsData.copy(
                        isTodayGameResultPopUp = true,
                        gameResultPopUpData = item
                    )
                )
            },
            keepDesign = isTodayGameOpen.value
        )
    }

    if (myDayEventsData.isTodayGameResultPopUp) {
        // Both buttons close the popup. The second button also sets isTodayGameOpen to true, which
        // GameDetailUi receives as keepDesign.
        GeneralPopup(
            popupData = myDayEventsData.gameResultPopUpData ?: GeneralPopupData(),
            onFirstButtonClick = {
                myDayViewModel.setUiState(
                    myDayEventsData.copy(isTodayGameResultPopUp = false)
                )
            },
            firstButtonPrompt = DailyScreenIds.todayGameCancelButton,
            secondButtonPrompt = DailyScreenIds.todayGameRematchButton,
            onSecondButtonClick = {
                myDayViewModel.setUiState(
                    myDayEventsData.copy(isTodayGameResultPopUp = false)
                )
                isTodayGameOpen.value = true
            }
        )
    }
    if (myDayEventsData.isHoroscopeOpen){
        val carouselItems = myDayEventsData.widgetData?.carouselWidgetList
        // -1 when the redirected horoscope item can't be located
        val horoscopePosition = if (carouselItems != null) {
            AppLogger.debug("TAG_CAROUSAL", "MyDayScreen: myDayEventsData.currentRedirectedHoroscopeItemTitle:${myDayEventsData.currentRedirectedHoroscopeItemTitle}")
            // A null redirect title is passed on as an empty string.
            findCurrentHoroscopePosition(carouselItems, myDayEventsData.currentRedirectedHoroscopeItemTitle ?: "")
        } else {
            -1
        }
        // remember with no key fixes the starting tab the first time the horoscope detail is
        // composed, and after that only onTabChange moves it. Example: position -1 (no match, or
        // no carousel list) opens tab 0, and position 2 opens tab 2.
        val currentPosition = remember { mutableIntStateOf(if (horoscopePosition == -1) 0 else horoscopePosition) }

        // Closing calls onBack first, which clears MyDayScreen's flag, and then clears
        // isHoroscopeOpen.
        HoroscopeDetailUi(myDayEventsData.widgetData, onBackPressed = {
            onBack?.invoke()
            myDayViewModel.setUiState(
                myDayEventsData.copy(isHoroscopeOpen = false)
            )
        }, tabIndex = currentPosition.intValue ,onTabChange = { position ->
            currentPosition.intValue = position
        } )
    }
}

/**
 * Passes every argument on to MediaPlayerController unchanged, in that function's parameter order.
 */
@Composable
fun BottomBarPlayer(
    progress: Float,
    onProgressChange: (Float) -> Unit,
    isPlaying: Boolean,
    onItemClicked: (CarouselWidgetList?) -> Unit,
    onStart: (CarouselWidgetList?) -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    myDayEventsData: MyDayEventsData,
    myDayViewModel: MyDayViewModel
) {
    MediaPlayerController(myDayEventsData, myDayViewModel, isPlaying, onStart, onNext, onPrevious, onItemClicked, onProgressChange, progress)

}

/**
 * Takes the widget, index, playing item and audio list out of myDayEventsData for AudioPlayerBar.
 * Its close action clears isTodayStoryOpen, which removes the player in EventsHandle.
 */
@Composable
fun MediaPlayerController(
    myDayEventsData: MyDayEventsData,
    myDayViewModel: MyDayViewModel,
    isPlaying: Boolean,
    onStart: (CarouselWidgetList?) -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onItemClicked: (CarouselWidgetList?) -> Unit,
    onProgressChange: (Float) -> Unit,
    progress: Float
) {
    val widgetData = myDayEventsData.widgetData
    val currentStoryIndex = myDayEventsData.currentStoryIndex
    val currentPlayingStory = myDayEventsData.currentPlayingStory
    val audioList = myDayEventsData.audiosList
    AudioPlayerBar(
        widgetData,
        audioList,
        {
            myDayViewModel.setUiState(
                myDayEventsData.copy(isTodayStoryOpen = false)
            )
        },
        currentStoryIndex,
        currentPlayingStory,
        isPlaying,
        { onStart(it) },
        { onNext() },
        onPrevious,
        onItemClicked,
        onProgressChange,
        progress
    )
}

/**
 * Calls onEnableGPS at once when isLocationEnabled reports that location is on. Otherwise it gives
 * both callbacks to observeLocationSettings, which can pass a resolution request to
 * onRequestGpsEnable.
 */
fun requestGpsEnable(
    context: Context,
    onRequestGpsEnable: (IntentSenderRequest) -> Unit,
    onEnableGPS: () -> Unit,
    ) {
    if (isLocationEnabled(context)) {
        onEnableGPS()
    } else {
        observeLocationSettings(context, onRequestGpsEnable, onEnableGPS)
    }
}


/**
 * In this file it is reached only after the location permissions have been granted in
 * GetUserLocation.
 */
@SuppressLint("MissingPermission")
fun requestLastLocation(
    fusedLocationClient: FusedLocationProviderClient,
    locationRequest: LocationRequest,
    onLocationReceived: (Location) -> Unit,
) {
    // Uses the cached location when there is one. When it is null, it registers a callback that
    // delivers the first non-null fix, so onLocationReceived runs at most once per call.
    fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
        if (location != null) {
            onLocationReceived(location)
        } else {
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    result.lastLocation?.let {
                        onLocationReceived(it)
                        // Unregisters this same callback once a fix arrives, so the update stream
                        // ends after one delivery.
                        fusedLocationClient.removeLocationUpdates(this)
                    }
                }
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }
}


/**
 * Chains the permission check, the location-setting check and the location fetch, and hands the
 * result to onLocationReceived.
 */
@Composable
fun GetUserLocation(
    context: Context,
    onLocationReceived: (Location) -> Unit,
) {
    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    // Holds a pending settings resolution request. The effect keyed on this value launches the
    // dialog and then sets it back to null.
    val request = remember { mutableStateOf<IntentSenderRequest?>(null) }
    // Resolution requests from observeLocationSettings are posted through this main-thread handler
    // before they write Compose state.
    val mHandlerForRequestLauncher = remember { Handler(Looper.getMainLooper()) }
    // True while this composable is in composition. onDispose sets it false, so a resolution
    // request that arrives after the screen has left is dropped instead of launched.
    val isLocationEnabled = remember { mutableStateOf(true) }
    DisposableEffect(Unit) {
        isLocationEnabled.value = true
        onDispose {
            isLocationEnabled.value = false
        }
    }
    val locationEnableResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult())
        { result ->
            if (result.resultCode == RESULT_OK) {
                // After the user accepts the settings dialog, the location fetch starts on an IO
                // coroutine scope that is not tied to this composable.
                CoroutineScope(Dispatchers.IO).launch {
                    requestLastLocation(fusedLocationClient, locationRequest, onLocationReceived)
                }

            }
        }
    // Setting the request launches the dialog. The reset to null changes the key again, and the
    // effect then finds null and does nothing.
    LaunchedEffect(request.value) {
        request.value?.let {
            locationEnableResultLauncher.launch(it)
            request.value = null // Reset after launching to avoid relaunching
        }
    }
    val checkLocationEnableLauncher: (IntentSenderRequest) -> Unit = { request1: IntentSenderRequest ->
        mHandlerForRequestLauncher.post {
            if (isLocationEnabled.value) {
                request.value = request1
            }
        }
    }
    val onEnableGPS: () -> Unit = {
        requestLastLocation(fusedLocationClient, locationRequest, onLocationReceived)
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        AppLogger.debug("TAG_LOCATION_PERMISSION","getUserLocation: MyDayScreen.. areGranted= ${permissionsMap.values}")
        // reduce throws on an empty collection, so the map is checked for entries first. Every
        // requested permission must be granted: coarse granted but fine denied gives false, and
        // nothing further happens.
        if (permissionsMap.isNotEmpty()) {
            val areGranted = permissionsMap.values.reduce { acc, granted -> acc && granted }
            if (areGranted) {
                requestGpsEnable(context, checkLocationEnableLauncher, onEnableGPS)
                AppLogger.debug("TAG_LOCATION_PERMISSION","getUserLocation: MyDayScreen.. areGranted= $areGranted")
            }
        }
    }

    // Starts the chain once. Either ensurePermissions' onPermissionGranted or the launcher's
    // result leads to requestGpsEnable.
    LaunchedEffect(Unit) {
        ensurePermissions(
            context = context,
            permissions = permissions,
            launcher = launcher,
            onPermissionGranted = {
                requestGpsEnable(context, checkLocationEnableLauncher, onEnableGPS)
            }
        )
    }
}

@Composable
fun logMyDayWidgetsViewEvent(
    widget: WidgetMainResponseList?,
    widgetType: String,
    gridPosition: Int,
) {
    // Logs widgetType and gridPosition on an IO coroutine, once each time this composable enters
    // composition.
    LaunchedEffect(Unit) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                AppLogger.debug("TAG_MY_DAY", "record: $widgetType $gridPosition")
            }
        } catch (e: Exception) {
            e.message?.let { AppLogger.error("Exception", it) }
        }
    }
}
