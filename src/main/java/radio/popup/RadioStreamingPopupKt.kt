/*
 * Shows a list of radio stations in a modal bottom sheet and reports play/pause taps and dismissal
 * back to the caller. showStreamingPopup builds the sheet: a header with a back arrow and title,
 * then a height-capped scrolling list with one RadioStreamingPopupList row per entry. The caller
 * supplies the playback state as isAudioPlaying and currentPlayingAudio, and each row derives its
 * own playing flag from them. A tap on a row passes that flag and the station back up through
 * onPlayPause unchanged. The popup never changes playback or its own visibility itself: it only
 * calls the callbacks.
 */
package radio.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.analytics.AppConfig
import app.resources.DailyRewardsKeys
import com.galbenia.jazzworld.presentation.utils.clickableDelayed
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.DimensionResources
import kotlinx.coroutines.launch

/**
 * Draws the streaming popup from the caller's station list and playback state. Each path that
 * closes it (tapping outside the panel, tapping the back arrow, or a dismiss request from the
 * sheet) ends in onDismiss. itemList may be null, and every non-null list must hold only
 * CarouselWidgetList entries.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showStreamingPopup(
    itemList: List<Any?>?,
    isAudioPlaying: Boolean = false,
    currentPlayingAudio: CarouselWidgetList? = null,
    onPlayPause: (Boolean, CarouselWidgetList) -> Unit,
    onDismiss: () -> Unit = {}
) {
    // Log tag; the line after it logs the playback inputs each time this function composes.
    val TAG = "RadioStreamingPopup"
    AppLogger.log(TAG, "RadioStreamingPopup isAudioPlaying $isAudioPlaying currentPlayingAudio $currentPlayingAudio")
    // confirmValueChange refuses the Hidden value, so a drag cannot hide the sheet by itself.
    // Closing relies on onDismiss. skipPartiallyExpanded opens the sheet fully expanded, with no
    // half-height stop.
    var sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )
    // Scope that onDismissRequest uses to run onDismiss in a coroutine.
    val scope = rememberCoroutineScope()
    // The transparent container plus the 0.8-alpha black scrim lets the rounded Column below draw
    // the visible panel.
    ModalBottomSheet(
        onDismissRequest = { scope.launch { onDismiss() } },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        containerColor = Color.Transparent,
        scrimColor = Color.Black.copy(alpha = 0.8f),
        dragHandle = { RadioComposables.dragHandle() },
        content = {
            Box(
                modifier = Modifier.fillMaxSize().customClickable {
                    // A tap anywhere in the full-size box outside the inner panel dismisses the
                    // popup.
                    onDismiss()
                },
                contentAlignment = Alignment.TopStart,
            ) {
                // Consumes clicks on the sheet body so they don't dismiss the popup
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter).customClickable {},
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Only the top corners are rounded, because the panel sits against the bottom
                    // edge through the BottomCenter alignment above.
                    Column(
                        modifier = Modifier.fillMaxWidth().background(
                            color = ColorPalette.surfaceColor(),
                            shape = RoundedCornerShape(
                                topStart = DimensionResources.dp(30),
                                topEnd = DimensionResources.dp(30)
                            )
                        ).padding(vertical = DimensionResources.dp(24)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Header: back arrow, weighted title, and a fixed trailing spacer.
                        Row(
                            modifier = Modifier.padding(horizontal = DimensionResources.dp(23)),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The direction is read here, outside graphicsLayer, because a
                            // CompositionLocal is only readable during composition.
                            val layoutDirection = LocalLayoutDirection.current
                            Image(
                                modifier = Modifier.clickableDelayed {
                                    // The back arrow uses clickableDelayed instead of
                                    // customClickable, but it ends in the same onDismiss.
                                    onDismiss()
                                }.semantics { contentDescription = "image" }
                                    .graphicsLayer {
                                        // Mirror the back arrow for right-to-left layouts
                                        if (layoutDirection == LayoutDirection.Rtl) {
                                            scaleX = -1f
                                        }
                                    },
                                painter = painterResource(R.drawable.ic_back_black),
                                contentDescription = "image"
                            )
                            // The title takes all remaining row width through weight(1f) and
                            // centres its text in that space.
                            customBoldText(
                                modifier = Modifier.weight(1f), text = stringResource(R.string.radio_streaming),
                                fontSize = DimensionResources.sp(19), color = ColorPalette.textColor(), fontWeight = FontWeight.ExtraBold, align = TextAlign.Center, key = DailyRewardsKeys.getDailyRewardsTextRewardSubtitle()
                            )
                            // A 24-wide trailing spacer sits opposite the arrow so the title's
                            // space is flanked on both sides.
                            CustomSpacer(width = 24)
                        }
                        // screenHeightDp is in dp, so the product is also dp.
                        val screenHeight = LocalConfiguration.current.screenHeightDp
                        // The list is capped at 43% of the screen height. For example, an
                        // 800dp-tall screen gives 800 × 0.43 = 344dp, and longer lists scroll
                        // inside that limit.
                        val maxHeight = screenHeight * 0.43f
                        LazyColumn(
                            modifier = Modifier
                                .heightIn(max = maxHeight.dp)
                                .padding(horizontal = DimensionResources.dp(32)),
                            contentPadding = PaddingValues(vertical = DimensionResources.dp(19)),
                            verticalArrangement = Arrangement.spacedBy(DimensionResources.dp(20))
                        ) {
                            // A null itemList becomes an empty list, so only the header shows.
                            val items=itemList ?: emptyList()
                            // The null key makes items keyed by position, so a reordered list
                            // recomposes rows by index.
                            items(
                                count = items.size,
                                key = null,
                                contentType = { null },
                                itemContent = { index ->
                                    val widget = items[index]
                                    RadioStreamingPopupList(
                                        modifier = Modifier.height(DimensionResources.dp(80)),
                                        item = widget as CarouselWidgetList,
                                        currentPlayingAudio = currentPlayingAudio,
                                        isAudioPlaying = isAudioPlaying
                                    ) { item, position ->
                                        onPlayPause(
                                            item,
                                            position
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }
            logScreenViewEvent(AppConfig.StepIcons.screenName())
        }
    )
}

/**
 * One station of the streaming list: its name and a play/pause button showing whether it is the
 * station playing. A tap passes the station with playWithoutAd true when it is the one playing
 * (it is only paused), false when it is to be started.
 */
@Composable
fun RadioStreamingPopupList(
    modifier: Modifier = Modifier,
    item: CarouselWidgetList,
    currentPlayingAudio: CarouselWidgetList?,
    isAudioPlaying: Boolean,
    onPlayPause: (Boolean, CarouselWidgetList) -> Unit
) {
    // A row shows as playing only when audio is playing and this row equals currentPlayingAudio,
    // compared with that type's equals. Example: if isAudioPlaying is false, every row shows the
    // play icon, even the current station. A tap then sends false, which marks a start rather than
    // a pause.
    val isPlaying = isAudioPlaying && currentPlayingAudio == item
    Row(
        modifier = modifier
            .fillMaxWidth()
            .customClickable { onPlayPause(isPlaying, item) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null title shows as empty text, and the weight lets it fill the width left beside the
        // icon.
        normalText(
            text = item.title ?: "",
            modifier = Modifier.weight(1f),
            fontSize = DimensionResources.sp(16),
            color = ColorPalette.textColor()
        )
        // The pause icon appears only on the row whose isPlaying is true; every other row shows
        // the play icon.
        Image(
            painter = painterResource(if (isPlaying) R.drawable.ic_radio_pause else R.drawable.ic_radio_play),
            contentDescription = "play_pause"
        )
    }
}
