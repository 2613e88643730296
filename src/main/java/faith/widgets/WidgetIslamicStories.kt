/*
 * Renders a stories widget: a header with the widget heading and a pill that opens a tab picker, a
 * list of up to four story rows, and a now-playing card with a seek slider and an all-episodes
 * button. FaithViewModel owns the data: on first composition the widget asks it to fetch stories,
 * then reads the story items, tab list and selected tab as lifecycle-aware state and sends tab
 * picks back through selectOption. Playback state arrives separately through faithPopupsAudios,
 * whose current item and isPlaying flag drive both the row highlight and the player card. User
 * actions leave only through the three callbacks, so playback and navigation happen in the caller.
 */
package faith.widgets

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.ComposableLifecycle as LifecycleEventEffect
import navigation.NavRoutes
import app.ui.common.customClickable
import app.ui.common.logDebug
import app.ui.common.mirrorForRtl
import dimens.sdp
import dimens.ssp
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.resources.FaithKeys
import app.toggle.state.ToggleState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel
import faith.FaithPopupsAudios
import kotlinx.coroutines.launch

/**
 * Top-level widget that joins the view model state, the playback snapshot and the callbacks; the
 * three nested composables below get only what they need from it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WidgetIslamicStories(
    faithViewModel: FaithViewModel,
    faithPopupsAudios: FaithPopupsAudios?,
    faithMainResponse: WidgetMainResponseList?,
    onPlay: (item: CarouselWidgetList?) -> Unit,
    onProgressChange: (Float) -> Unit,
    onMediaViewMoreClick: (item: CarouselWidgetList) -> Unit
) {
    // Item List Data
    val itemList by faithViewModel.carouselState.collectAsStateWithLifecycle()

    // Tab Data
    val tabItems by faithViewModel.counterFlow.collectAsStateWithLifecycle()
    // State of Selected Tab
    val selectedOption by faithViewModel.selectedItemFlow.collectAsStateWithLifecycle()

    // Persistent, so the tab picker stays open until it is dismissed in code after a tab is
    // chosen.
    val tooltipState = rememberTooltipState(isPersistent = true)
    // show() and dismiss() on the tooltip state are suspend functions, so click handlers need this
    // scope to launch them.
    val coroutineScope = rememberCoroutineScope()
    // Tab picks go straight to the view model; selectedOption updates when selectedItemFlow emits
    // the new value.
    val tabItemClick: (ToggleState?) -> Unit = { faithViewModel.selectOption(it) }

    // Keyed on Unit, so the fetch runs once when the widget enters composition, not on each
    // recomposition; it runs again only if the widget leaves and re-enters.
    LaunchedEffect(Unit) {
        faithViewModel.fetchIslamicStories()
    }

    // Only ON_RESUME is handled and it only logs; no state is changed here.
    LifecycleEventEffect { _, event ->
        when (event) {
            // Logs the playback snapshot and the view model's progress, duration, playing flag,
            // current title and loading flag, which helps compare the two sources after returning
            // to the screen.
            Lifecycle.Event.ON_RESUME -> {
                logDebug("$faithPopupsAudios", "azzz.faithPopupsAudios")
                logDebug(
                    "${faithPopupsAudios?.audioDetails?.currentPlayingQuranItem}",
                    "azzz.faithPopupsAudioscate.currentPlayingQuranItem"
                )
                AppLogger.log(
                    "FaithMainUi_steaming_main",
                    "Progress: ${faithViewModel.progressState.value} Duration: ${faithViewModel.currentDurationValue} Playing: ${faithViewModel.isPlayingValue} playing item  ${faithViewModel.currentItemState.value?.title} isLoading ${faithViewModel.isLoadingValue}"
                )
            }

            else -> {}
        }
    }
    // Modifier order matters: padding comes before clip, so the rounded outline is inset 8.sdp on
    // each side, and clip comes before background, so the gradient is cut to the 15.sdp corners.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.sdp)
            .clip(RoundedCornerShape(15.sdp))
            .background(brush = Brush.linearGradient(listOf(Color(0xFF0C0C0C), Color(0xFF12031E)))),
    ) {

        // Header row: icon, then a column with the heading and the tab pill.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.sdp)
        ) {
            // Display Icon
            Image(
                painterResource(R.drawable.img_islamic_stories), modifier = Modifier.size(50.sdp), contentDescription = null
            )
            // Horizontal Space
            CustomSpacer(horizontalSp = 11)
            // An empty or missing widgetHeading shows an empty line rather than failing.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Main Heading
                customBoldText(
                    text = faithMainResponse?.widgetHeading?.trim() ?: "",
                    textSize = 15.ssp,
                    fontColor = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                )
                // Vertical Space
                CustomSpacer(verticalSp = 3)
                // Pill and picker share tooltipState: tapping the pill shows the card, and
                // choosing a row selects the tab and then dismisses it.
                TooltipBox(positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(8.dp), tooltip = {
                    val shape = RoundedCornerShape(15.sdp)
                    Card(
                        modifier = Modifier
                            .wrapContentSize()
                            .widthIn(max = 200.sdp),
                        shape = shape
                    ) {
                        // Display Tooltip Card Content Below
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .background(Color.White)
                                .padding(vertical = 5.sdp)
                        ) {
                            // Display Tab list in Tooltip
                            tabItems.forEachIndexed { index, value ->
                                TooltipItem(
                                    text = value?.title ?: "",
                                    onClick = {
                                        coroutineScope.launch {
                                            // Set the ViewModel selected item value
                                            tabItemClick(value)
                                            // Hide the tooltip
                                            tooltipState.dismiss()
                                        }
                                    },
                                    textSize = 11,
                                    isSelected = selectedOption == value,
                                    desc = value?.tabType ?: ""
                                )
                                // Dividers go only between rows; with three tabs, indexes 0 and 1
                                // get one each, giving two dividers and none after the last row.
                                if (index < tabItems.size - 1) {
                                    // Display Divider for every list
                                    HorizontalDivider(color = Color.Black.copy(0.5f))
                                }
                            }
                        }
                    }
                }, state = tooltipState) {

                    // Tooltip Main Pill Content
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .customClickable {
                                // show() suspends, so it runs in the remembered scope instead of
                                // directly in the click lambda.
                                coroutineScope.launch {
                                    tooltipState.show()
                                }
                            }
                            .border(width = 1.dp, color = Color.White, shape = CircleShape)
                            .padding(horizontal = 10.sdp)
                    ) {
                        // Text
                        normalText(
                            text = selectedOption?.title ?: "",
                            textSize = 10.ssp,
                            fontColor = Color.White,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // Arrow drawn after the selected tab title; with no selected tab the pill
                        // shows only the arrow.
                        Image(
                            painter = painterResource(R.drawable.arrow_drop_number), contentDescription = null
                        )
                    }
                }
            }
        }

        // Divider
        HorizontalDivider(thickness = 1.dp, color = Color.White.copy(alpha = 0.2f))

        // The height cap of 260.sdp lets this scrolling list sit inside the outer Column, which
        // gives it no bounded height of its own.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 14.sdp, vertical = 10.sdp)
                .heightIn(max = 260.sdp)
        ) {
            // At most four stories are listed
            val storyItems = itemList?.take(4) ?: emptyList()
            // No key is given, so rows are tracked by position in storyItems.
            items(storyItems) { item ->
                IslamicStoriesCard(faithPopupsAudios, item, onPlay)
            }
        }

        // Main Player Card Section
        AudioPlayingCard(
            faithPopupsAudios,
            {
                // The view-more action builds its navigation item from the selected tab at click
                // time, not at composition.
                val carouselItem =
                    faithMainResponse?.carouselWidgetList?.firstOrNull { it?.deeplinkIdentifier == selectedOption?.tabType }

                // New item carrying NavRoutes.deepLink and the selected tab's tabType as
                // deeplinkIdentifier; with no tab selected that identifier is null.
                val carouselWidgetList = CarouselWidgetList(
                    deepLinkIdentifier = "1",
                    deepLink = NavRoutes.deepLink,
                    deeplinkIdentifier = selectedOption?.tabType
                )
                // Hands the built item to the caller, which performs the navigation.
                onMediaViewMoreClick(carouselWidgetList)
            }, onProgressChange, onPlay
        )
    }
}

/**
 * One row of the tab picker. The visible text is the tab title, while desc sets the row's
 * semantics description; textSize is a plain Int that is converted with ssp.
 */
@Composable
fun TooltipItem(
    text: String, onClick: () -> Unit, textSize: Int, isSelected: Boolean = false, desc: String = ""
) {
    // Parent Row
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // The semantics description is the tab type, not the visible title, so a tab can
                // be found by type.
                contentDescription = desc
            }
            .customClickable {
                // Click handling is left to the caller's onClick, which in the header selects the
                // tab and closes the picker.
                onClick.invoke()
            }
            .padding(horizontal = 10.sdp, vertical = 5.sdp),
    ) {

        // Tab Text
        normalText(
            text = text,
            textSize = textSize.ssp,
            fontColor = Color.Black,
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
        )

        // Selected indicator
        if (isSelected) {
            // Check mark drawn only on the selected tab, at the end of the row because of
            // SpaceBetween.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.circle_checked),
                contentDescription = "Selected",
                modifier = Modifier.size(15.sdp),
                tint = Color.Black
            )
        }
    }
}

/**
 * One story row. It shows the highlight and the pause icon only when this item is the current one
 * in the playback snapshot, and it forwards taps to itemClick.
 */
@Composable
private fun IslamicStoriesCard(
    faithPopupsAudios: FaithPopupsAudios?, item: CarouselWidgetList, itemClick: (item: CarouselWidgetList?) -> Unit
) {
    // Compares the whole item with ==, so the row counts as selected only when its item equals the
    // playback snapshot's current item.
    val isSelectedItem = faithPopupsAudios?.audioDetails?.currentPlayingQuranItem == item
    // Both conditions must hold: if another story is playing, or this story is current but paused,
    // the row shows the play icon.
    val isPlaying = faithPopupsAudios?.audioDetails?.isPlaying == true && isSelectedItem

    // Outer vertical padding of 5.sdp spaces the rows; then come the border, background and inner
    // padding of 5+8 = 13.sdp horizontal and 8.sdp vertical.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // Every row gets the same description key, so rows cannot be told apart by it
                // alone.
                contentDescription = FaithKeys.faithQuranPlayButton
            }
            .customClickable {
                // Passes this row's item to the caller's play handler, which here is onPlay.
                itemClick(item)
            }
            .padding(vertical = 5.sdp)
            .border(
                width = 1.dp,
                color = if (isSelectedItem) Color(0xFFF1B9FE) else Color.Transparent,
                shape = RoundedCornerShape(10.sdp)
            )
            .background(
                color = Color(0xFF171827), shape = RoundedCornerShape(10.sdp)
            )
            .padding(horizontal = 5.sdp)
            .padding(8.sdp), verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed 40.sdp wave image at the start of each row.
        Image(
            contentDescription = null, modifier = Modifier.size(40.sdp), painter = painterResource(
                R.drawable.img_audio_wave
            )
        )

        // Gap between the wave image and the text column.
        CustomSpacer(horizontalSp = 11)

        // Weight 1 gives the text column all the width left after the image, the spacer and the
        // 28.sdp play icon, so long titles are ellipsized instead of pushing the icon off the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // A missing title shows as an empty line.
            customBoldText(
                text = item.title ?: "",
                textSize = 11.ssp,
                fontColor = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Second line: description, a clock icon, then the formatted total time.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Description runs first and stays on one line.
                normalText(
                    text = item.description ?: "",
                    textSize = 10.ssp,
                    fontColor = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Gap between the description text and the clock icon.
                CustomSpacer(horizontalSp = 12)
                // Clock icon tinted white.
                Icon(
                    modifier = Modifier.size(12.sdp),
                    painter = painterResource(R.drawable.ic_clock_faith),
                    contentDescription = null,
                    tint = Color.White
                )

                // Gap between the clock icon and the duration text.
                CustomSpacer(horizontalSp = 3)
                // totalTime is a string; null or non-numeric text such as "abc" becomes 0 before
                // formatting.
                val formattedDate = AppUtils.formatDuration(item.totalTime?.toLongOrNull() ?: 0L)
                // If formatDuration gives null, the text is empty.
                normalText(
                    text = formattedDate ?: "",
                    textSize = 10.ssp,
                    fontColor = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // Pause drawable while this row's story is playing, otherwise the play drawable.
        Image(
            contentDescription = null, painter = painterResource(
                if (isPlaying) R.drawable.ic_faith_pause else R.drawable.ic_playing
            ),
            modifier = Modifier.size(28.sdp)
        )
    }
}

/**
 * Now-playing card. It keeps its own copy of the current item for the title line, reads isPlaying,
 * position and progress directly from the snapshot on each composition, and routes play, seek and
 * view-more actions to the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AudioPlayingCard(
    faithPopupsAudios: FaithPopupsAudios?,
    onMediaViewMoreClick: () -> Unit,
    onSeekBarChanged: (Float) -> Unit,
    onPlayStatusClick: (item: CarouselWidgetList?) -> Unit
) {
    // Seeded once from the snapshot; remember keeps it across recompositions, so it changes only
    // through the effects below.
    val currentItem = remember { mutableStateOf(faithPopupsAudios?.audioDetails?.currentPlayingQuranItem) }
    // Keyed on faithPopupsAudios, so each new snapshot instance restarts this effect and copies
    // its current item into the local state.
    LaunchedEffect(faithPopupsAudios) {
        // Logs the snapshot each time the effect restarts.
        logDebug("$faithPopupsAudios", "aaaaa.launchEffect")
        currentItem.value = faithPopupsAudios?.audioDetails?.currentPlayingQuranItem
    }
    // On ON_RESUME the local item is refreshed again after a few log lines, so the title line is
    // current after returning to the screen; other events are ignored.
    LifecycleEventEffect { _, event ->
        when (event) {
            // Logs the snapshot, its current item, and the item's title and description before
            // refreshing.
            Lifecycle.Event.ON_RESUME -> {
                // Logs the whole snapshot.
                logDebug("$faithPopupsAudios", "aaaaa.faithPopupsAudios")
                // Logs the current item as a whole.
                logDebug(
                    "${faithPopupsAudios?.audioDetails?.currentPlayingQuranItem}",
                    "aaaaa.faithPopupsAudioscate.currentPlayingQuranItem"
                )
                // Logs the current item again under a second tag.
                logDebug(
                    "${faithPopupsAudios?.audioDetails?.currentPlayingQuranItem}",
                    "aaaaa.faithPopupscurrentPlayingItem"
                )
                // Logs only the current item's title.
                logDebug(
                    "${faithPopupsAudios?.audioDetails?.currentPlayingQuranItem?.title}",
                    "aaaaa.faithPopupscurrentPlayingItem?.title"
                )
                // Logs only the current item's description.
                logDebug(
                    "${faithPopupsAudios?.audioDetails?.currentPlayingQuranItem?.description}",
                    "aaaaa.faithPopups.currentPlayingItem?.description"
                )
                // Same copy as in the LaunchedEffect above, repeated on resume.
                currentItem.value = faithPopupsAudios?.audioDetails?.currentPlayingQuranItem
            }

            else -> {}
        }
    }
    // A null snapshot or null flag counts as not playing.
    val isPlaying = faithPopupsAudios?.audioDetails?.isPlaying == true
    // Missing position falls back to 0, which feeds the time label below.
    val currentDuration = faithPopupsAudios?.audioDetails?.currentDuration ?: 0L
    // Progress is kept nullable here; the slider turns null into 0.
    val durationValue = faithPopupsAudios?.audioDetails?.progress
    // Formats the current playback position for the label under the slider.
    val formattedDate = AppUtils.formatDuration(currentDuration)
    // Player section below the story list, with its own vertical gradient and padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFF230639), Color(0xFF28041B)
                    )
                )
            )
            .padding(horizontal = 15.sdp, vertical = 10.sdp)
    ) {

        // Top row: player image, the now-playing text column, then the play or pause control.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Fixed 45.sdp player image at the start of the row.
            Image(
                painter = painterResource(R.drawable.img_islamic_stories_player),
                modifier = Modifier.size(45.sdp), contentDescription = null
            )

            // Gap between the player image and the text column.
            CustomSpacer(horizontalSp = 11)

            // Weight 1 keeps the 40.sdp control at the end of the row whatever the title length.
            Column(modifier = Modifier.weight(1f)) {
                // Fixed label above the current title.
                customBoldText(
                    text = "Now Playing",
                    textSize = 11.ssp,
                    fontColor = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Shows "title- description"; with no current item it shows just "- ".
                normalText(
                    text = "${currentItem.value?.title ?: ""}- ${currentItem.value?.description ?: ""}",
                    textSize = 10.ssp,
                    fontColor = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The drawable follows isPlaying: the playing-card image while playing, the pause-card
            // image otherwise.
            Image(
                painter = painterResource(if (isPlaying) R.drawable.ic_faith_playing_card else R.drawable.ic_faith_pause_card),
                modifier = Modifier
                    .semantics {
                        // Uses the same description key as the story rows.
                        contentDescription = FaithKeys.faithQuranPlayButton
                    }
                    .customClickable {
                        // Sends the locally held item, which may be null, to the play handler.
                        onPlayStatusClick(currentItem.value)
                    }
                    .size(40.sdp),
                contentDescription = null
            )
        }
        // Small gap between the top row and the slider.
        CustomSpacer(verticalSp = 2)
        // Column holding the slider and the time label under it.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // The slider holds no local value: drags go out through onSeekBarChanged, and the
            // thumb moves only when a new progress value comes back in. Progress is read on a 0 to
            // 100 scale, so 42.5 puts the thumb just short of halfway.
            Slider(
                value = durationValue ?: 0f,
                onValueChange = { onSeekBarChanged(it) },
                valueRange = 0f..100f,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .height(15.sdp).semantics {
                        // Lets the seek bar be found by its description key.
                        contentDescription = FaithKeys.faithQuranSeekBar
                    },
                onValueChangeFinished = {},
                thumb = {
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(Color.White, CircleShape)
                    )
                },
                track = { sliderState ->
                    SliderDefaults.Track(
                        sliderState = sliderState,
                        colors = SliderDefaults.colors(
                            activeTrackColor = Color.White,
                            inactiveTrackColor = Color.White.copy(alpha = 0.3f)
                        )
                    )
                }
            )
            // Position label tucked under the slider's start by the offset; a null result from
            // formatDuration shows "00:00".
            normalText(
                text = formattedDate ?: "00:00",
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(3.dp, (-5).dp)
                    .align(Alignment.Start),
                textSize = 8.ssp,
                fontColor = Color.White,
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The click handler sits on the full-width Box, so taps anywhere across this line, not
        // only on the pill, trigger view-more.
        Box(
            contentAlignment = Alignment.CenterEnd,
            modifier = Modifier
                .fillMaxWidth()
                .customClickable {
                    // Calls the lambda passed in by the widget, which builds the item from the
                    // selected tab.
                    onMediaViewMoreClick.invoke()
                }
        ) {
            // White rounded pill holding the label and the arrow.
            Row(
                modifier = Modifier
                    .background(Color.White, shape = CircleShape)
                    .padding(horizontal = 10.sdp, vertical = 3.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label text is uppercased at runtime, and descriptionValue gives it the
                // view-more key.
                normalText(
                    text = stringResource(R.string.all_episode).uppercase(),
                    textSize = 8.ssp,
                    fontColor = Color.Black,
                    descriptionValue = FaithKeys.faithQuranViewMoreButton
                )

                // Gap between the label and the arrow.
                CustomSpacer(horizontalSp = 3)
                // Forward arrow in black, passed through mirrorForRtl and nudged up slightly to
                // line up with the text.
                Icon(
                    painter = painterResource(R.drawable.forward_ic),
                    contentDescription = null,
                    modifier = Modifier
                        .size(10.sdp)
                        .mirrorForRtl()
                        .offset(y = (-0.4).dp), tint = Color.Black
                )
            }
        }
    }
}
