/*
 * Builds the radio screen in Compose and routes card taps through an interstitial ad before
 * playback. RadioRoute wraps RadioScreen and sends back presses to the close callback. RadioScreen
 * collects the view model's response, carousel, title and UI state flows, draws the radio-card
 * widgets and banner ads, and shows the play-now or streaming popup according to flags in the UI
 * state. A tap goes to onItemSelected or onCardSelected, which call showInterstitialAd, and the
 * play-now dialog opens only from that function's callback, carrying the resulting AdStatus. The
 * InterstitialRadioAds singleton is shared state: its content callback is replaced on every show,
 * and it reloads after a dismissal or a failure to show.
 */
package app.radio

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import app.analytics.ActionNames
import app.analytics.AdEventKeys
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.dailyreward2.AdStatus
import app.ads.InterstitialRadioAds
import navigation.NavRoutes
import app.resources.RadioIds
import app.radio.cards.RadioBannerViewAd
import app.radio.cards.WidgetRadioCards
import app.ui.theme.ColorPalette
import app.ui.common.logScreenViewEvent
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.widgets.CustomGradiantTopBar
import app.widgets.ScreenContainer
import dimens.DimensionResources
import radio.popup.PlayNowPopup
import radio.popup.showStreamingPopup

/**
 * Entry point for the radio destination: realValue becomes the top bar title, and fromDailyReward
 * makes the streaming popup open once data arrives.
 */
@Composable
fun RadioRoute(realValue: String?, fromDailyReward: Boolean, onCloseClick: () -> Unit = {},) {

    ScreenContainer {
        RadioScreen(fromDailyReward = fromDailyReward, screen = realValue, onCloseClick = onCloseClick)
    }

    // Handle back button press (system back or gesture)
    BackHandler {
        onCloseClick()
    }
}

@Composable
fun RadioScreen(screen: String?, fromDailyReward: Boolean, onCloseClick: () -> Unit = {}) {

    val viewModel: RadioViewModel = hiltViewModel()

    val context = LocalContext.current

    // response is nullable, so radioKeyState and result stay null until the view model exposes
    // that flow; nothing in the widget list renders until then.
    val radioKeyState = viewModel.response?.collectAsStateWithLifecycle()

    val result = radioKeyState?.value

    val currentPlaying = viewModel.carousel.collectAsStateWithLifecycle().value

    // Unlike the other flows, this one is collected with collectAsState, so it keeps collecting
    // while the lifecycle is stopped.
    val uiState = viewModel.uiState.collectAsState()

    val radioValue = viewModel.title.collectAsStateWithLifecycle()

    AppLogger.debug("Radio_steaming", "Progress: ${viewModel.currentPosition()} Playing: ${viewModel.isAudioPlaying()} playing item  ${viewModel.currentPlayingItem.value?.title}  isOpenDetailDialog  ${fromDailyReward}")

    // The key is a Boolean, so the effect runs at first composition and again only when the
    // condition flips. On entry from the daily reward with no data, the key is false and the body
    // does nothing; when widgets arrive, the key turns true and the popup opens once. The inner
    // check is needed because the effect also runs while the key is false.
    LaunchedEffect(result != null && result.widgetMainResponseList?.isNotEmpty() == true && fromDailyReward) {
        // Open the detail dialog once data is available when coming from the daily reward
        if (result != null && result.widgetMainResponseList?.isNotEmpty() == true && fromDailyReward) {
            viewModel.updateUiState(isStreamingDialogOpen = true)
        }
    }

    CustomGradiantTopBar(title = screen ?: "", appBarTextId = RadioIds.getRadioTitle(), button1 = RadioIds.getBackButton(), shape = RoundedCornerShape(0, 0, 0, 0), onBackClick = {
        onCloseClick()
    }) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.backgroundColor())
        ) {

            Column(modifier = Modifier.padding(horizontal = DimensionResources.scaledDp(23), vertical = DimensionResources.scaledDp(20))) {

                // Each widget entry is handled in turn; entries whose type is not the radio-card
                // type draw nothing themselves but still reach the banner check below.
                result?.widgetMainResponseList?.forEachIndexed { index, value ->

                    val widgetType = value.widgetTypeFormated
                    // The key is only logged; it is not passed to Compose as a key.
                    val key = "${widgetType}_${value.widgetId ?: index}"
                    AppLogger.debug("key", "key \"$key\"")
                    when (value.widgetTypeFormated) {
                        "specific_widget_for_radio_cards" -> {
                            // The card row shows at most four items, sorted by
                            // CarouselSortOrderComparator. The full carousel list is shown only in
                            // the streaming popup opened by "view all".
                            WidgetRadioCards(
                                value.widgetHeading,
                                items = value.carouselWidgetList?.sortedWith(
                                    CarouselSortOrderComparator()
                                )?.take(4),
                                onItemClicked = { item -> onItemSelected(currentPlaying?.filterNotNull(), viewModel, context, item) },
                                onViewAllClick = { openDetailDialog(viewModel) },
                                selectedItem = viewModel.currentPlayingItem.value,
                                isPlaying = viewModel.isAudioPlaying()
                            )

                        }
                    }

                    // The banner sits inside the loop, so with a non-empty title one banner is
                    // drawn after every widget entry, including non-card ones. For example, three
                    // entries give three banners.
                    if (AppUtils.isNotEmptyString(getStringState(radioValue))) {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopCenter
                        ) {
                            AppLogger.debug("key-ad", "key radioBannerAdKey ${getStringState(radioValue)}")
                            RadioBannerViewAd(
                                title = "ADVERTISEMENT",
                                cricketAdkey = getStringState(radioValue) ?: ""
                            )
                        }
                    }
                }
            }
        }

        logScreenViewEvent(AppConfig.radioScreenName())
    }

    // Handle dialogs
    if (uiState.value.isPlayNowDialogOpen) {

        PlayNowPopup(
            title = uiState.value.itemToBePlay?.title ?: "",
            adStatus = uiState.value.adStatus,
            selectedTab = uiState.value.screenName,
            onPlayClick = {
                onPlayClick(viewModel, uiState)
            },
            onDismiss = {
                closeDetailDialog(viewModel)
            }
        )
    }

    if (uiState.value.isStreamingDialogOpen) {

        // The popup gets the whole carousel, not the four-item slice used by the cards.
        val list = currentPlaying
        val isPlaying = viewModel.isAudioPlaying()
        val currentRadio = viewModel.currentPlayingItem.value

        showStreamingPopup(
            itemList = list,
            isAudioPlaying = isPlaying,
            currentPlayingAudio = currentRadio,
            onPlayPause = { playWithoutAd, item ->
                onCardSelected(viewModel, context, playWithoutAd, item)
            },
            onDismiss = {
                hidePlayer(viewModel)
            }
        )
    }
}


/**
 * Handles a play or pause from the streaming popup. With playWithoutAd set, the stream starts
 * directly and is logged as a toggle. Otherwise the play-now dialog is opened only after the
 * interstitial step reports back.
 */
private fun onCardSelected(viewModel: RadioViewModel, context: Context, playWithoutAd: Boolean, carouselWidgetList: CarouselWidgetList) {
    var actionTag = ""
    if (playWithoutAd) {
        viewModel.playAudioStreaming(carouselWidgetList)
        logAnalyticsEvent(ActionNames.toggleStreaming(), carouselWidgetList.title ?: "-", AppConfig.streamingPopupScreenName())
    } else {
        // If audio is playing, playAudioStreaming is called on the current item before the ad, and
        // the action is tagged as a switch; otherwise it is tagged as a start. The tag travels in
        // the UI state until onPlayClick logs it.
        actionTag = if (viewModel.isAudioPlaying()) {
            val currentPlayingItem =
                viewModel.currentPlayingItem.value
            currentPlayingItem?.let { viewModel.playAudioStreaming(it) }
            ActionNames.switchStreaming()
        } else {
            ActionNames.startStreaming()
        }

        // The ad unit id is looked up in the shared ad unit map and may be null.
        // showInterstitialAd passes it through unchanged and logs "__" in its place.
        showInterstitialAd(
            context = context,
            adId = RootValues.getInstance().adUnitMap[NavRoutes.radioInterstitialAdKey()],
            screenType = AppConfig.radioScreenName()
        ) { adStatus ->
            viewModel.updateUiState(isPlayNowDialogOpen = true, itemToBePlay = carouselWidgetList, actionStreaming = actionTag, screenName = AppConfig.streamingPopupScreenName(), adStatus = adStatus)
        }
    }

}

private fun closeDetailDialog(viewModel: RadioViewModel) {
    // Clears the pending item, so a later onPlayClick without a new selection plays nothing.
    viewModel.updateUiState(isPlayNowDialogOpen = false, itemToBePlay = null)
}

 private fun hidePlayer(viewModel: RadioViewModel) {
     viewModel.updateUiState(isStreamingDialogOpen = false)
}

/**
 * Reads uiState.value when the button is pressed, so it uses the latest item, action and screen
 * rather than values captured at composition.
 */
private fun onPlayClick(
    viewModel: RadioViewModel,
    uiState: State<RadioUiState>
) {
    uiState.value.itemToBePlay?.let {
        viewModel.playAudioStreaming(it)
    }
    // Missing fields are logged as "-" so the analytics call always receives non-null strings.
    val action = uiState.value.actionStreaming ?: "-"
    val title = uiState.value.itemToBePlay?.title ?: "-"
    val screen = uiState.value.screenName ?: "-"
    logAnalyticsEvent(action, title, screen)
    // Unlike closeDetailDialog, this keeps itemToBePlay in state and only hides the dialog.
    viewModel.updateUiState(isPlayNowDialogOpen = false, itemToBePlay = uiState.value.itemToBePlay)
}

private fun openDetailDialog(viewModel: RadioViewModel){
    viewModel.updateUiState(isStreamingDialogOpen = true)
}

/**
 * Thin public wrapper so every screen event goes through AnalyticsTracker's async tracking.
 */
fun logAnalyticsEvent(action: String, item: String?, screen: String){
    AnalyticsTracker.trackAsyncEvent(action, item, screen)
}

 private fun onItemSelected(
    cards: List<CarouselWidgetList>?,
    viewModel: RadioViewModel,
    context: Context,
    selectedItem: CarouselWidgetList?
) {
    // The tapped card is matched against the carousel by comparing each entry's streamingFile with
    // the card's webUrl and also comparing ids. If cards is null or nothing matches, the tap does
    // nothing.
    val finalId: CarouselWidgetList? = cards?.find { it.streamingFile == selectedItem?.webUrl && it.id == selectedItem?.id }

    finalId?.let { item ->
        if(viewModel.isAudioPlaying() && viewModel.currentPlayingItem.value == item ) {
            viewModel.playAudioStreaming(item)
            logAnalyticsEvent(ActionNames.toggleStreaming(), item.title, AppConfig.radioScreenName())
        }else {
            // Any other tap shows an interstitial first; its callback opens the play-now dialog
            // tagged with the radio screen name, whereas onCardSelected tags it with the streaming
            // popup screen.
            val actionTag = if (viewModel.isAudioPlaying()) {
                val currentPlayingItem =
                    viewModel.currentPlayingItem.value
                currentPlayingItem?.let { viewModel.playAudioStreaming(it) }
                ActionNames.switchStreaming()
            } else {
                ActionNames.startStreaming()
            }

            showInterstitialAd(
                context = context,
                adId = RootValues.getInstance().adUnitMap[NavRoutes.radioInterstitialAdKey()],
                screenType = AppConfig.radioScreenName()
            ) { adStatus ->
                viewModel.updateUiState(
                    isPlayNowDialogOpen = true,
                    itemToBePlay = item,
                    actionStreaming = actionTag,
                    screenName = AppConfig.radioScreenName(),
                    adStatus = adStatus
                )
            }
        }
    }
}

/**
 * Shows the preloaded radio interstitial and reports the outcome through callBack as an AdStatus.
 * callBack runs after a dismissal, after a failure to show, or at once when no ad is loaded. If
 * show throws, the exception is only logged and callBack is not invoked, so no dialog opens.
 */
fun showInterstitialAd(
    context: Context,
    adId: String?,
    screenType: String,
    callBack: (adStatus: AdStatus) -> Unit
) {
    val TAG = "TAG_INTERSTITIAL_AD"
    // Elapsed time is taken from the monotonic clock, so wall-clock changes do not affect it. It
    // is divided by 1000 with integer division, so 2,750 ms is logged as 2 seconds.
    val startTime = SystemClock.elapsedRealtime()

    InterstitialRadioAds.getInstance().loading = false

    // The listener is installed on whichever ad object the singleton holds now; if that is null,
    // nothing is attached and the else branch below handles it.
    InterstitialRadioAds.getInstance().interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
           val endTime = SystemClock.elapsedRealtime()
            val timeDifference = endTime - startTime
            val timeDiffInSec = timeDifference/1000
            AppLogger.debug("TAG_TIME_DIFFERENCE",  "time differnce dismiss: $timeDiffInSec")
            AppLogger.debug(TAG, "Ad dismissed fullscreen content.")

            AppUtils.logAdEvent(
                screenName = screenType,
                typeOfAd = AdEventKeys.googleAdsManagerValue,
                adEventName = AdEventKeys.adDismissedEvent,
                adName = AdEventKeys.interstitialAdValue,
                appVersionCode = AdEventKeys.appValue,
                adId = adId ?: "__",
                status = AdEventKeys.nulValue,
                value1 = AdEventKeys.nulValue,
                value2 = AdEventKeys.nulValue
            )
            // callBack runs after the dismiss event is logged, with adShow true and the
            // singleton's requestId as the reason field.
            callBack.invoke(
                AdStatus(
                    adAvailable = true,
                    adAvailableFailureReason = InterstitialRadioAds.getInstance().requestId,
                    adShow = true,
                    rewardType = "NA",
                    adUnitId = adId
                )
            )
            // A full-screen ad object can be shown only once, so a new one is requested here for
            // the next tap.
            InterstitialRadioAds.getInstance().load(context, adId, screenType)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
           val endTime = SystemClock.elapsedRealtime()
            val timeDifference = endTime - startTime
            val timeDiffInSec = timeDifference/1000
            AppLogger.debug("TAG_TIME_DIFFERENCE",  "time differnce failed: $timeDiffInSec")
            AppLogger.debug(TAG, "error: ${adError.message}")
            AppUtils.logAdEvent(
                screenName = screenType,
                typeOfAd = AdEventKeys.googleAdsManagerValue,
                adEventName = AdEventKeys.adFailedToShowFullScreenEvent,
                adName = AdEventKeys.interstitialAdValue,
                appVersionCode = AdEventKeys.appValue,
                adId = adId ?: "__",
                status = AdEventKeys.falseValue,
                value1 = adError.message,
                value2 = adError.code.toString()
            )
            // Reports adAvailable true but adShow false, appending the SDK message to the
            // requestId so the dialog state records why the ad did not show.
            callBack.invoke(
                AdStatus(
                    adAvailable = true,
                    adAvailableFailureReason = InterstitialRadioAds.getInstance().requestId + " onAdFailedToShowFullScreenContent:${adError.message}",
                    adShow = false,
                    rewardType = "NA",
                    adUnitId = adId
                )
            )
            // Reloads after a failure too, so the next attempt does not reuse the ad that failed.
            InterstitialRadioAds.getInstance().load(context, adId, screenType)
        }

        // Impression, click and show events are only logged; none of them invokes callBack.
        override fun onAdImpression() {
            AppLogger.debug(TAG, "Ad recorded an impression.")
            AppUtils.logAdEvent(
                screenName = screenType,
                typeOfAd = AdEventKeys.googleAdsManagerValue,
                adEventName = AdEventKeys.adViewImpressionEvent,
                adName = AdEventKeys.interstitialAdValue,
                appVersionCode = AdEventKeys.appValue,
                adId = adId ?: "__",
                status = AdEventKeys.nulValue,
                value1 = AdEventKeys.nulValue,
                value2 = AdEventKeys.nulValue
            )
        }

        override fun onAdClicked() {
           val endTime = SystemClock.elapsedRealtime()
            val timeDifference = endTime - startTime
            val timeDiffInSec = timeDifference/1000
            AppLogger.debug("TAG_TIME_DIFFERENCE",  "time differnce click: $timeDiffInSec")
            AppLogger.debug(TAG, "Ad was clicked.")
            AppUtils.logAdEvent(
                screenName = screenType,
                typeOfAd = AdEventKeys.googleAdsManagerValue,
                adEventName = AdEventKeys.adClickedEvent,
                adName = AdEventKeys.interstitialAdValue,
                appVersionCode = AdEventKeys.appValue,
                adId = adId ?: "__",
                status = AdEventKeys.nulValue,
                value1 = AdEventKeys.nulValue,
                value2 = AdEventKeys.nulValue
            )
        }

        override fun onAdShowedFullScreenContent() {
            AppLogger.debug(TAG, "Ad showed fullscreen content.")
            AppUtils.logAdEvent(
                screenName = screenType,
                typeOfAd = AdEventKeys.googleAdsManagerValue,
                adEventName = AdEventKeys.adShowedFullScreenEvent,
                adName = AdEventKeys.interstitialAdValue,
                appVersionCode = AdEventKeys.appValue,
                adId = adId ?: "__",
                status = AdEventKeys.trueValue,
                value1 = AdEventKeys.nulValue,
                value2 = AdEventKeys.nulValue
            )
        }
    }
    if (InterstitialRadioAds.getInstance().interstitialAd != null) {
        AppLogger.debug(TAG, "The interstitial ad is shown up")
        try {
            // The cast requires that context be an Activity; any other Context throws here and
            // lands in the catch.
            InterstitialRadioAds.getInstance().interstitialAd?.show(context as Activity)
        } catch (e: Exception) {
            AppLogger.error("Exception",e.message.toString())
        }
    } else {
        AppLogger.debug(TAG, "The interstitial ad is not loaded yet.")
        // With no loaded ad, callBack runs synchronously with adAvailable false, so the play-now
        // dialog opens at once. No reload is requested on this path.
        callBack.invoke(
            AdStatus(
                adAvailable = false,
                adAvailableFailureReason = InterstitialRadioAds.getInstance().requestId,
                adShow = false,
                rewardType = "NA",
                adUnitId = adId
            )
        )
    }
}

/**
 * Unwraps the title state so the emptiness check and the banner key read the same current value.
 */
private fun getStringState(radioValue: State<String?>) = radioValue.value
