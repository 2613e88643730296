/*
 * Shows a Compose screen for streamed story or recitation audio, built on FaithViewModel flows.
 * IslamicStoriesRoute wraps the screen in showCustomSnack and sends system back presses to
 * onBackPress. IslamicStoriesScreen first runs a one-time effect that picks Quran mode or "Now
 * Playing" mode from the tile's deeplink. It then collects four view-model flows: the audio list,
 * the selectable options, the selected option and the popup audio state. A second effect pushes
 * player values back through updateCarouselState, and the list cards and the bottom player card
 * call play, next and previous handlers that start playback through playAudioStreaming.
 */
package app.faith.fitrana

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.FaithAudioKeys
import app.analytics.ScreenNames2
import navigation.NavRoutes
import dimens.dp
import dimens.sp
import app.resources.FaithKeys
import app.toggle.ToggleRow
import app.toggle.state.ToggleState
import app.ui.common.customClickable
import app.ui.common.logDebug
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomTopBar
import app.widgets.customBoldText
import app.widgets.customSemanticText
import app.widgets.customSpacerSDP
import app.widgets.normalText
import app.widgets.showCustomSnack
import faith.FaithPopupsAudios
import faith.FaithViewModel
import kotlinx.coroutines.launch

/**
 * One row of the audio list. It is highlighted when it equals audioDetails.currentPlayingQuranItem
 * under CarouselWidgetList's equals. A tap anywhere on the row passes this item to onClick, which
 * the screen routes to playAudioStreaming.
 */
@Composable
private fun IslamicStoriesCard(
    audio: FaithPopupsAudios?,
    item: CarouselWidgetList,
    onClick: (CarouselWidgetList?) -> Unit
) {
    val audioDetails = audio?.audioDetails
    // When audio or its details are null, the item is compared against null, and because item is
    // non-null, no row is selected.
    val isSelectedItem = audioDetails?.currentPlayingQuranItem == item

    // The pause icon needs both conditions. For example, if isPlaying is true but another item is
    // current, this row still shows the play icon.
    val isPlaying = (audioDetails?.isPlaying == true) && isSelectedItem

    // Runs on every recomposition of the card, so it logs once per redraw of each visible row.
    AppLogger.debug("currentAudioCurrentAudioPlaying_IslamicStoriesCard", "audioDetails ${audio?.audioDetails} ")

    // Modifier order matters here. The click area and semantics come first, so they cover the
    // outer 5dp vertical padding. The border and background are drawn inside that padding, which
    // leaves a gap between rows. The content is then inset by 5dp+8dp horizontally and 8dp
    // vertically. A transparent border on unselected rows keeps every row the same size.
    Row(
        modifier = Modifier.fillMaxWidth().customClickable {
            onClick(item)
        }
            .semantics {
                contentDescription = FaithKeys.getFaithQuranStopPlayButton()
            }
            .padding(vertical = dp(5))
            .border(
                1.dp,
                if (isSelectedItem) Color(0xFFF1B9FE) else Color.Transparent,
                RoundedCornerShape(dp(10))
            )
            .background(color = Color(0xFF171827), shape = RoundedCornerShape(dp(10)))
            .padding(horizontal = dp(5))
            .padding(dp(8)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(R.drawable.img_audio_wave),
            contentDescription = null,
            modifier = Modifier.size(dp(40))
        )
        customSpacerSDP(spaceWidth = 11)

        // weight(1f) gives the text column all remaining width, so the trailing play/pause icon
        // stays at the right edge and long text ellipsizes instead of pushing it out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            customBoldText(
                text = item.title ?: "",
                fontSize = sp(11),
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                normalText(
                    text = item.description ?: "",
                    color = Color.White,
                    fontSize = sp(10),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                customSpacerSDP(spaceWidth = 12)
                Icon(
                    painter = painterResource(R.drawable.ic_clock_faith),
                    contentDescription = null,
                    modifier = Modifier.size(dp(12)),
                    tint = Color.White
                )
                customSpacerSDP(spaceWidth = 3)

                // totalTime is a string. A null or non-numeric value becomes 0 before formatting,
                // and a null result from formatDuration shows as empty text.
                val timeInLong = item.totalTime?.toLongOrNull() ?: 0L
                val hhmmss = AppUtils.formatDuration(timeInLong) ?: ""
                normalText(
                    text = hhmmss,
                    color = Color.White,
                    fontSize = sp(10),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The icon reflects only the isPlaying computed above, so a selected but paused row shows
        // the play drawable.
        Image(
            painter = painterResource(
                if (isPlaying) R.drawable.ic_faith_pause
                else R.drawable.ic_playing
            ),
            contentDescription = null,
            modifier = Modifier.size(dp(28))
                .semantics {
                    contentDescription = FaithKeys.getFaithQuranStopPlayButton()
                }
        )
    }
}

/**
 * Bottom player panel fed by the same FaithPopupsAudios as the list. Each of the three buttons
 * passes the current item's deeplinkIdentifier and the item itself to its callback. The slider
 * forwards raw drag values to onProgressChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AudioPlayingCard(
    title: String?,
    audio: FaithPopupsAudios?,
    onProgressChange: (Float) -> Unit,
    onPlayPauseClicked: (String?, CarouselWidgetList?) -> Unit,
    onNextClick: (String?, CarouselWidgetList?) -> Unit,
    onPreviousClick: (String?, CarouselWidgetList?) -> Unit
) {
    val audioDetails = audio?.audioDetails
    // item is null when nothing is current, and every button callback then receives (null, null).
    val item = audioDetails?.currentPlayingQuranItem

    val isPlaying = audioDetails?.isPlaying == true
    // Progress is read as a value in the slider's 0..100 range. A missing value shows the thumb at
    // the start.
    val playerValue = audioDetails?.progress ?: 0f
    val currentDuration = audioDetails?.currentDuration ?: 0L

    // The label under the slider is built from currentDuration, the playing position, and not from
    // the item's totalTime.
    val totalTimeFormatted = AppUtils.formatDuration(currentDuration)

    AppLogger.debug(
        "currentAudioCurrentAudioPlaying_IslamicStoriesCard",
        "****audioDetails $audio "
    )

    Column(
        modifier = Modifier.background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xFF230639),
                    Color(0xFF28041B)
                )
            ),
            shape = RoundedCornerShape(topStart = dp(20), topEnd = dp(20))
        ).padding(
            horizontal = dp(15),
            vertical = dp(10)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.img_islamic_stories_player),
                contentDescription = null,
                modifier = Modifier.size(dp(45))
            )
            customSpacerSDP(spaceWidth = 11)

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                customBoldText(
                    text = title ?: "",
                    fontSize = sp(11),
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Joins title and description with "- ". With no current item this renders just "-
                // ".
                normalText(
                    text = (item?.title ?: "") + "- " + (item?.description ?: ""),
                    color = Color.White,
                    fontSize = sp(10),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        customSpacerSDP(spaceHeight = 2)

        // The outer row lets the weighted control row centre the three buttons across the
        // available width.
        Row(
            modifier = Modifier.padding(horizontal = dp(10)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // The controls row holds the previous, play/pause and next buttons
            Row(
                modifier = Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_play_previous),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dp(30))
                        .customClickable {
                            onPreviousClick.invoke(item?.deeplinkIdentifier, item)
                        }
                        .semantics {
                            contentDescription = FaithKeys.getFaithQuranPreviousButton()
                        }
                )

                customSpacerSDP(spaceWidth = 10)

                // The centre icon depends only on isPlaying, not on whether a current item exists.
                Image(
                    painter = painterResource(
                        if (isPlaying) R.drawable.ic_faith_playing_card
                        else R.drawable.ic_faith_pause_card
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .customClickable {
                            onPlayPauseClicked.invoke(item?.deeplinkIdentifier, item)
                        }
                        .semantics {
                            contentDescription = FaithKeys.getFaithQuranStopPlayButton()
                        }
                        .size(dp(40))
                )

                customSpacerSDP(spaceWidth = 10)

                Image(
                    painter = painterResource(R.drawable.ic_play_next),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dp(30))
                        .customClickable {
                            onNextClick.invoke(item?.deeplinkIdentifier, item)
                        }
                        .semantics {
                            contentDescription = FaithKeys.getFaithQuranNextButton()
                        }
                )
            }
            customSpacerSDP(spaceHeight = 10)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dp(10)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The slider is controlled: its value always comes from audioDetails.progress. Each
            // drag value goes straight to onProgressChange, so the thumb only stays where it is
            // dragged if the view model reflects the change back. onValueChangeFinished does
            // nothing, so no separate commit happens at release. With valueRange 0..100, dragging
            // to the midpoint sends 50f.
            Slider(
                value = playerValue,
                onValueChange = {
                    onProgressChange.invoke(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .height(dp(15))
                    .semantics {
                        contentDescription = FaithKeys.getFaithQuranSeekBar()
                    },
                onValueChangeFinished = { },
                thumb = {
                    SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                },
                track = { sliderState ->
                    SliderDefaults.Track(sliderState = sliderState)
                },
                valueRange = 0f..100f
            )
            // "00:00" appears only if formatDuration returns null. The negative y offset pulls the
            // text up under the 15dp-tall slider.
            normalText(
                text = totalTimeFormatted ?: "00:00",
                modifier = Modifier.fillMaxWidth()
                    .offset(x = 3.dp, y = (-5).dp)
                    .align(Alignment.Start),
                color = Color.White,
                fontSize = sp(8),
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Thin read/write wrappers over MutableState. Reading .value during composition subscribes the
 * caller to recomposition. getPlayerLabel and getPlayerTextState have identical bodies, and they
 * differ only in which holder the caller passes.
 */
private fun getPlayerLabel(playerTextState: MutableState<String>) = (playerTextState.value)

private fun setPlayerLabel(
    playerTextState: MutableState<String>,
    newValue: String
) {
    playerTextState.value = newValue
}

private fun getPlayerTextState(playerTextState: MutableState<String>) = (playerTextState.value)

/**
 * Writes are plain state assignments. Setting a new value recomposes any composable that read the
 * holder.
 */
private fun setFlagState(newValue: MutableState<Boolean>, flag: Boolean) {
    newValue.value = flag
}

private fun setPlayerTextState(
    newValue: MutableState<String>, flag: String
) {
    newValue.value = flag
}

private fun getFlagState(flag: MutableState<Boolean>) = flag.value

/**
 * Entry point for navigation. The system back gesture and the top bar's back button both call the
 * same onBackPress.
 */
@Composable
fun IslamicStoriesRoute(faithViewModel: FaithViewModel, item: TilesListItem?, onBackPress: () -> Unit) {
    showCustomSnack {
        IslamicStoriesScreen(faithViewModel, item, onBackPress)
    }
    BackHandler {
        onBackPress()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IslamicStoriesScreen(faithViewModel: FaithViewModel, item: TilesListItem?, onBackPress: () -> Unit) {
    // Logs on every recomposition of the screen, not only on first entry.
    logDebug(item?.deeplinkIdentifier.toString(), "aaaa.deeplinkIdentifier")
    // playerTextState is the title shown on the player card. playerTextLabel1 is the label passed
    // to analytics and playAudioStreaming. isQuran switches the header image and the qari line.
    // All three stay empty or false until the first effect runs, so the first frame shows the
    // stories image and an empty title.
    val playerTextState = remember { mutableStateOf("") }
    val playerTextLabel1 = remember { mutableStateOf("") }
    val isQuran = remember { mutableStateOf(false) }

    // Set up the header and screen label depending on whether the Quran tile was opened
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so this runs once each time the screen enters composition. The deeplink
        // match ignores case, and a null item or deeplink falls into the "Now Playing" branch.
        if (item?.deeplinkIdentifier?.equals(NavRoutes.quranDeeplink(), true) == true) {
            // Opening the Quran tile pauses any current audio. The other branch resumes it
            // instead.
            faithViewModel.pauseAudio()

            setPlayerTextState(playerTextState, "The Quran")
            setFlagState(isQuran, true)
            setPlayerLabel(playerTextLabel1, AppConfig.quranLabel())
        } else {
            setPlayerTextState(playerTextState, "Now Playing")
            setFlagState(isQuran, false)
            faithViewModel.resumeAudio()
            setPlayerLabel(playerTextLabel1, AppConfig.nowPlayingLabel())
        }
        // Runs after the branch so the screen name uses the label just set, once per entry.
        AnalyticsTracker.trackScreenName(
            screenName = getPlayerLabel(playerTextLabel1)
        )
    }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // counterState1 feeds the audio list, counterState feeds the option tooltip, selectedItemState
    // marks the chosen option, and playState drives both cards. Lifecycle-aware collection stops
    // updates while the screen is below STARTED.
    val counterState1 = faithViewModel.playerAudioFlow.collectAsStateWithLifecycle()
    val counterState = faithViewModel.widgetFlow.collectAsStateWithLifecycle()
    val selectedItemState = faithViewModel.selectedOption.collectAsStateWithLifecycle()
    val playState = faithViewModel.faithPopupsAudios.collectAsStateWithLifecycle()
    AppLogger.debug("FaithMainUi_steaming_faith_popups", "${playState.value?.audioDetails?.currentPlayingQuranItem}")

    // The three keys are read during composition. The effect restarts only when a recomposition
    // sees a changed value. It then hands isPlaying, position, progress, the loading flag and the
    // current item to updateCarouselState.
    LaunchedEffect(faithViewModel.isPlaying.value, faithViewModel.progressFlow.value, faithViewModel.currentPosition()) {
        AppLogger.debug(
            "FaithMainUi_steaming",
            "Progress: ${faithViewModel.progressFlow.value} Duration: ${faithViewModel.currentPosition()} Playing: ${faithViewModel.isPlaying.value} playing item  ${faithViewModel.currentPlayingItem.value?.title} isLoading ${faithViewModel.isLoading}"
        )
        faithViewModel.updateCarouselState(
            faithViewModel.isPlaying.value,
            faithViewModel.currentPosition(),
            faithViewModel.progressFlow.value,
            isLoading = faithViewModel.isLoading,
            currentPlayingQuranItem = faithViewModel.currentPlayingItem.value,
        )
    }

    // A persistent tooltip stays open until dismissed in code, which happens when an option row is
    // tapped.
    val tooltipState = rememberTooltipState(isPersistent = true)
    // One handler serves both list-card taps and the player's play/pause button, forwarding the
    // deeplink, the item and the current screen label.
    val onItemCardPlayPausedTriggered: (String?, CarouselWidgetList?) -> Unit = { deeplinkValue, item ->
        faithViewModel.playAudioStreaming(
            context, deeplinkValue, item,
            getPlayerLabel(playerTextState = playerTextLabel1)
        )
    }
    // The lambda's item argument is ignored, and the next entry is taken from the streaming list
    // instead. A missing currentStoryIndex counts as 0, so the target becomes index 1. For
    // example, with index 2 in a 3-item list, the target 3 is not below 3, so only the log line
    // runs.
    val onItemCardNextTriggered: (String?, CarouselWidgetList?) -> Unit = { deeplinkValue, _ ->
        logDebug(deeplinkValue.toString(), "azzz.categoryIdentifier")
        logDebug(faithViewModel.isSettingsChanged().toString(), "ssssss.isConsentPopupNext")
        val currentIndex = (playState.value.audioDetails?.currentStoryIndex ?: 0) + 1
        val list = playState.value.currentStreamingItem?.audioListForPlayer ?: emptyList()
        if (currentIndex < list.size) {
            // This local item shadows the screen's item parameter inside the if-block.
            val item = list[currentIndex]
            faithViewModel.playAudioStreaming(
                context,
                item.deeplinkIdentifier,
                item,
                getPlayerLabel(playerTextLabel1)
            )
            // Both analytics calls use the newly chosen item's title, description, deeplink and
            // formatted totalTime, logged with the "next" key.
            AnalyticsLogger.logPaymentResultEvent(item.title, ScreenNames2.myWorldScreenValue)
            AnalyticsLogger.logAudioEvent(
                FaithAudioKeys.next,
                item.description,
                getPlayerLabel(playerTextLabel1),
                item.deeplinkIdentifier,
                "0",
                AppUtils.formatDuration(item.totalTime?.toLongOrNull() ?: 0L)
            )
        } else {
            AppLogger.debug("TAG_QURAN_STREAMING", "onNextClick: No next item found")
        }
    }
    // Steps back one entry. A missing index counts as 0, giving -1, so nothing plays. For example,
    // index 2 plays list[1], and index 0 only logs.
    val onItemCardPreviousTriggered: (String?, CarouselWidgetList?) -> Unit = { _, _ ->
        logDebug(faithViewModel.isSettingsChanged().toString(), "ssssss.isConsentPopupPrev")
        val currentIndex = (playState.value.audioDetails?.currentStoryIndex ?: 0) - 1
        val list = playState.value.currentStreamingItem?.audioListForPlayer ?: emptyList()
        if (currentIndex >= 0) {
            val item = list[currentIndex]
            faithViewModel.playAudioStreaming(
                context,
                item.deeplinkIdentifier,
                item,
                getPlayerLabel(playerTextLabel1)
            )
            // Mirrors the next handler's analytics, logged with the "previous" key.
            AnalyticsLogger.logPaymentResultEvent(item.title, ScreenNames2.myWorldScreenValue)
            AnalyticsLogger.logAudioEvent(
                FaithAudioKeys.previous,
                item.description,
                getPlayerLabel(playerTextLabel1),
                item.deeplinkIdentifier,
                "0",
                AppUtils.formatDuration(item.totalTime?.toLongOrNull() ?: 0L)
            )
        } else {
            AppLogger.debug("TAG_QURAN_STREAMING", "onPrevious: No next item found")
        }
    }
    // Tooltip option taps go through here to selectOption, and the new choice comes back through
    // selectedOption.
    val onOptionSelected: (ToggleState?) -> Unit = { toggleState ->
        faithViewModel.selectOption(toggleState)
    }

    Column(
        modifier = Modifier.fillMaxSize().background(color = Color(0xFFFFFFFF)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title shows the tile name, or empty text when item is null.
        CustomTopBar(
            modifier = Modifier.padding(horizontal = dp(10), vertical = dp(3)),
            primaryButtonText = {
                customSemanticText(
                    text = item?.tileName ?: "",
                    semantic = FaithKeys.getFaithTextTitle()
                )
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBackPress,
            contentDescription = FaithKeys.getFaithBackButton()
        )

        Column(
            modifier = Modifier.fillMaxWidth()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF0C0C0C),
                            Color(0xFF12031E)
                        )
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(dp(12)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The header art switches on the isQuran flag set by the first effect.
                    Image(
                        painter = painterResource(if (getFlagState(isQuran)) R.drawable.img_quran_recitation else R.drawable.img_islamic_stories),
                        contentDescription = null,
                        modifier = Modifier.size(dp(50))
                    )
                    customSpacerSDP(spaceWidth = 11)

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The TooltipBox works as a dropdown. Tapping the bordered pill shows it,
                        // and it lists each widgetFlow entry as a ToggleRow. A row is marked
                        // selected when it equals selectedOption.
                        TooltipBox(
                            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(8.dp),
                            tooltip = {
                                Card(
                                    modifier = Modifier.wrapContentSize().widthIn(max = dp(200)),
                                    shape = RoundedCornerShape(dp(15))
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .background(color = Color(0xFFFFFFFF))
                                            .padding(vertical = dp(5)),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // index is used only to place dividers between rows. For 3
                                        // options, dividers follow rows 0 and 1 and none follows
                                        // the last.
                                        counterState.value.forEachIndexed { index, item1 ->
                                            ToggleRow(
                                                label = item1?.title ?: "",
                                                onClick = {
                                                    scope.launch {
                                                        // Both steps run in order inside the remembered
                                                        // coroutine scope, so the tooltip is asked to close
                                                        // before the option is applied.
                                                        tooltipState.dismiss()
                                                        onOptionSelected.invoke(item1)
                                                    }
                                                },
                                                11,
                                                isSelected = selectedItemState.value == item1,
                                                description = item1?.description ?: ""
                                            )
                                            if (index < counterState.value.size - 1) {
                                                HorizontalDivider(
                                                    color = Color.Black.copy(alpha = 0.5f)
                                                )
                                            }
                                        }
                                    }
                                }
                            },
                            state = tooltipState
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = dp(20))
                                    .fillMaxWidth()
                                    .customClickable {
                                        // show suspends, so it is launched in the scope remembered
                                        // for this screen.
                                        scope.launch {
                                            tooltipState.show()
                                        }
                                    }
                                    .border(1.dp, Color.White, CircleShape)
                                    .padding(horizontal = dp(10), vertical = dp(5)),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // The "qari" caption appears only in Quran mode, above the
                                    // selected option's title.
                                    if (getFlagState(isQuran)) {
                                        normalText(
                                            text = stringResource(R.string.qari),
                                            color = Color.White,
                                            fontSize = sp(12),
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                    }
                                    // Shows empty text until an option has been selected.
                                    normalText(
                                        text = selectedItemState.value?.title ?: "",
                                        color = Color.White,
                                        fontSize = sp(12),
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                                Image(
                                    painter = painterResource(R.drawable.arrow_drop_number),
                                    contentDescription = null,
                                    modifier = Modifier.size(dp(20))
                                )
                            }
                        }
                    }
                }
            }
            HorizontalDivider(
                thickness = 1.dp,
                color = Color.White.copy(alpha = 0.2f),
            )
            // weight(1f) makes the list fill the space between the selector and the player card,
            // keeping the card at the bottom.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = dp(10))
                    .weight(1f),
                contentPadding = PaddingValues(dp(10))
            ) {
                // A null list from playerAudioFlow renders as an empty list rather than failing.
                items(counterState1.value ?: emptyList()) { listItem ->
                    IslamicStoriesCard(
                        audio = playState.value,
                        item = listItem,
                        onClick = { clickedItem ->
                            onItemCardPlayPausedTriggered(clickedItem?.deeplinkIdentifier, clickedItem)
                        }
                    )
                }
            }
            // The card title is "The Quran" or "Now Playing" from the first effect. Slider drags
            // go to updateProgress, and the buttons reuse the play, next and previous handlers.
            AudioPlayingCard(
                title = getPlayerTextState(playerTextState),
                audio = playState.value,
                onProgressChange = {
                    faithViewModel.updateProgress(it)
                },
                onPlayPauseClicked = onItemCardPlayPausedTriggered,
                onNextClick = onItemCardNextTriggered,
                onPreviousClick = onItemCardPreviousTriggered
            )
        }
    }
}
