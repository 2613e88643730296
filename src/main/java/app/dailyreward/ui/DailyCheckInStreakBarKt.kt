package app.dailyreward.ui

import app.util.AppLogger
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.ui.theme.captionColor
import app.ui.theme.dayLabelColor
import app.ui.theme.highlightColor
import app.ui.theme.iconTintColor
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

private val TrackColor: Color = Color(4284373853L)

private val ProgressColor: Color = Color(4287971232L)

@Composable
private fun CheckInStreakItemUi(
        item: CheckInStreakItem,
        width: Dp
) {
    // An item counts as having level info when its levelTitle passes nonEmptyOrNull and it is
    // either Completed or also has a non-empty levelSubTitle; a title alone on a pending item is
    // ignored.
    val hasLevelMeta = item.levelTitle.nonEmptyOrNull() != null &&
        (item.state == CheckInStatus.Completed || item.levelSubTitle.nonEmptyOrNull() != null)
    // Selected and level-info items draw above their neighbours in the Row, because their text
    // column below uses unbounded width and can spill past this item's width onto adjacent items.
    val itemZIndex =
        if (item.state == CheckInStatus.Selected || hasLevelMeta) {
            1f
        } else {
            0f
        }

    // The width is fixed by the caller so every item takes the same pixel step and lines up with
    // the track drawn behind the Row.
    Column(
        modifier =
            Modifier
                .width(width)
                .zIndex(itemZIndex),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        normalText(
            text = item.dayNumber.toString(),
            fontSize = scaledSp(10),
            color = dayLabelColor(),
        )
        CustomSpacer(vertical = 2)

        // Icon
        if (item.state != CheckInStatus.Selected && !hasLevelMeta) {
            // Plain items show only the flame, tinted with the highlight colour when Completed and
            // white otherwise.
            StreakFlameIcon(color = if (item.state == CheckInStatus.Completed) highlightColor() else Color.White)
        } else {
            // Selected or level-info items swap the bare flame for a smaller flame on a filled
            // circle, highlighted when level info exists and white for a selection without it.
            Box(
                modifier =
                    Modifier
                        .size(scaledDp(30))
                        .background(
                            color = if (hasLevelMeta) highlightColor() else Color.White,
                            shape = CircleShape,
                        ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_streak),
                    contentDescription = null,
                    modifier = Modifier.size(width = scaledDp(20), height = scaledDp(26)),
                    tint = iconTintColor(),
                )
            }
        }

        // Plain items reserve fixed vertical space in place of the level text, so the Row keeps a
        // bottom edge even when no item shows text.
        if (item.state != CheckInStatus.Selected && !hasLevelMeta) {
            CustomSpacer(vertical = 34)
        } else {
            CustomSpacer(vertical = 3)
            // With unbounded wrapContentWidth, a title wider than the item is centred on it and
            // overflows both sides instead of being clipped or wrapped.
            Column(
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally, unbounded = true),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                customBoldText(text = item.levelTitle.orEmpty(), color = highlightColor(), fontSize = scaledSp(10), fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.poppins_semibold)), maxLines = 1, overflow = TextOverflow.Visible)
                // The reward line and subtitle get negative y offsets so they sit tighter under
                // the title; offsets move only the drawing, not the space the Column reserves.
                normalText(
                    text = item.rewardText.orEmpty(),
                    fontSize = scaledSp(8),
                    color = captionColor(),
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    modifier = Modifier.offset(y = scaledDp(-3)),
                )
                // The subtitle is drawn only when it passes nonEmptyOrNull, so a Completed item
                // with a title but no subtitle shows two lines.
                if (item.levelSubTitle.nonEmptyOrNull() != null) {
                    normalText(
                        text = item.levelSubTitle.orEmpty(),
                        fontSize = scaledSp(8),
                        color = captionColor(),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        fontFamily = FontFamily(Font(R.font.poppins_regular)),
                        modifier = Modifier.offset(y = scaledDp(-6)),
                        overflow = TextOverflow.Visible
                    )
                }
            }
        }
    }
}

/**
 * Draws the flame alone at a larger size than the one inside the circle, in the given tint.
 */
@Composable
private fun StreakFlameIcon(color: Color) {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            painter = painterResource(R.drawable.ic_streak),
            contentDescription = null,
            modifier = Modifier.size(width = scaledDp(22), height = scaledDp(30)),
            tint = color,
        )
    }
}

/**
 * Lays out a horizontally scrollable streak of check-in items over a line that joins the first and
 * last item centres, with a thicker segment marking progress up to currentStreak.
 */
@Composable
fun DailyCheckInStreakBar(
        modifier: Modifier = Modifier,
        items: List<CheckInStreakItem>,
        currentStreak: Int = 0,
) {
    // Returning early draws nothing and also keeps itemCount from being zero in the width division
    // below.
    if (items.isEmpty()) return

    val scrollState = rememberScrollState()
    val density = LocalDensity.current

    BoxWithConstraints(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = scaledDp(10)),
    ) {
        val itemCount = items.size
        val minItemWidth = scaledDp(40)
        val itemSpacing = scaledDp(2)

        // Each item gets an equal share of the width left after the gaps, with a floor of
        // scaledDp(40); for example 7 items in a 288dp content width get about 41dp each if that
        // is above the floor.
        val contentWidth = maxWidth - (itemSpacing * (itemCount - 1).coerceAtLeast(0))
        val availableItemWidth = contentWidth.coerceAtLeast(0.dp)
        // Item width and spacing are rounded to whole pixels and converted back, so totalWidth is
        // an exact pixel sum and the tracks line up with the Row.
        val itemWidthPx =
            with(density) {
                (availableItemWidth / itemCount).coerceAtLeast(minItemWidth).roundToPx()
            }
        val spacingPx = with(density) { itemSpacing.roundToPx() }
        val itemWidth = with(density) { itemWidthPx.toDp() }
        val spacing = with(density) { spacingPx.toDp() }
        val totalWidthPx =
            itemWidthPx * itemCount +
                (spacingPx * (itemCount - 1).coerceAtLeast(0))
        val totalWidth = with(density) { totalWidthPx.toDp() }
        val lastItemIndex = (itemCount - 1).coerceAtLeast(0)
        // currentStreak 3 gives progressIndex 2, so the progress line spans two item steps; 0 or 1
        // gives 0 and no progress line is drawn.
        val progressIndex = (currentStreak - 1).coerceIn(0, lastItemIndex)
        val halfItemWidthPx = itemWidthPx / 2
        // Padding a track by half an item on both sides makes it start at the first item's centre.
        val trackHalfAlign = with(density) { halfItemWidthPx.toDp() }
        // One step is item width plus gap, the distance between neighbouring item centres.
        val progressWidth = with(density) { (itemWidthPx + spacingPx).toDp() } * progressIndex

        // Half the viewport minus half an item: with a 360px viewport and 42px items this is
        // 159px, and it is never negative.
        val startScrollInsetPx = maxOf((density.run { maxWidth.roundToPx() } ).div(2) - halfItemWidthPx, 0)
        val startScrollInsetDp = with(density) { startScrollInsetPx.toDp() }

        AppLogger.d(
            "DAILY_REWARD_CHECKIN",
            "itemCount=$itemCount currentStreak=$currentStreak progress=$progressIndex maxWidth=$maxWidth itemWidth=$itemWidth totalWidth=$totalWidth progressWidth=$progressWidth",
        )

        // Re-runs whenever the streak or any layout size changes, so the scroll position follows
        // new data and rotation.
        LaunchedEffect(currentStreak, itemWidth, maxWidth, totalWidth, itemCount) {
            // When everything fits, scrolling is disabled below and the position is reset to the
            // start.
            if (totalWidth <= maxWidth) {
                scrollState.scrollTo(0)
                return@LaunchedEffect
            }

            // Waits four frames so the scroll container has been laid out before scrollTo, which
            // clamps to the range known at that moment.
            repeat(2) {
                withFrameNanos {}
                withFrameNanos {}
            }

            // This centres the item at zero-based index currentStreak, one past the item where the
            // progress line ends, clamped to the last item.
            val index = currentStreak.coerceAtLeast(0).coerceAtMost(itemCount - 1)
            val itemWidthPx = density.run { maxOf(maxWidth / itemCount, itemWidth).roundToPx() }
            val spacingPx = density.run { spacing.roundToPx() }
            val viewportWidthPx = density.run { maxWidth.roundToPx() }
            val maxScroll = density.run { (totalWidth - maxWidth).roundToPx().coerceAtLeast(0) }
            // The target puts that item's centre in the middle of the viewport: with a 44px step,
            // 42px items, a 360px viewport and index 10, 440 + 21 - 180 = 281px, then clamped to
            // maxScroll.
            val targetScroll =
                (index * (itemWidthPx + spacingPx) +
                    (itemWidthPx / 2) -
                    (viewportWidthPx / 2))
                    .coerceIn(0, maxScroll)

            scrollState.scrollTo(targetScroll)
        }

        // TopStart stacks the children in order, so the Row of items is drawn over both tracks.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(scrollState, enabled = totalWidth > maxWidth),
            contentAlignment = Alignment.TopStart,
        ) {
            // Extra trailing width so the last items can be scrolled toward the center
            Box(modifier = Modifier
                .width(totalWidth+startScrollInsetDp )
            )
            // Base track
            Box(
                modifier =
                    Modifier
                        .width(totalWidth)
                        .padding(top = scaledDp(33))
                        .padding(horizontal = trackHalfAlign)
                        .height(scaledDp(2))
                        .background(Color.White),
            )

            // Progress track
            if (progressWidth > 0.dp) {
                // The box is one item wider than the progress distance; after half-item padding on
                // each side, the visible line runs from the first item's centre to item
                // progressIndex's centre.
                Box(
                    modifier =
                        Modifier
                            .width(trackHalfAlign * 2 + progressWidth)
                            .padding(top = scaledDp(33))
                            .padding(horizontal = trackHalfAlign)
                            .height(scaledDp(3))
                            .background(ProgressColor),
                )
            }

            Row(
                modifier = Modifier.width(totalWidth),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.Top,
            ) {
                // Items are placed left to right in list order, each the same width computed
                // above.
                items.forEach { item ->
                    CheckInStreakItemUi(item = item, width = itemWidth)
                }
            }
        }
    }
}
