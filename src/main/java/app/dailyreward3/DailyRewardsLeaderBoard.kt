/*
 * Shows a daily-reward leaderboard inside a ComposeView hosted by AndroidView, so the hosted view
 * can be handed to ShareHelper.shareView together with a rank message. DailyRewardsLeaderBoard
 * turns the response into rows with mapLeaderBoardEntries and then sets LeaderBoardCaptureUi as
 * the view's content. That UI stacks the action pills, a header strip, a lazy list of rows with a
 * custom scroll indicator, and a bottom bar for the caller. The share callback reads
 * composeViewRef, which only the AndroidView factory fills, so sharing waits on the factory having
 * run. The indicator derives thumb size and position from the list's layout info through
 * computeScrollThumb.
 */
package app.dailyreward3

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import dimens.DimensionResources
import app.share.ShareHelper
import app.util.AppLogger
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLeaderboardMe
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLeaderboardResponse
import com.galbenia.jazzworld.data.manager.DataManager
import kotlin.math.roundToInt

/**
 * File-private colours for the outlined pill border, the header strip, and the scroll indicator's
 * track and thumb.
 */
private val pillBorderColor = Color(0xFF461C50)
private val headerBackgroundColor = Color(0xFF20042C)
private val scrollTrackColor = Color(0xFF240C1E)
private val scrollThumbColor = Color(0xFF5F385B)

@Composable
fun DailyRewardsLeaderBoard(
    modifier: Modifier = Modifier,
    response: DailyRewardLeaderboardResponse? = null,
    subject: String? = null,
    onTopClick: () -> Unit = {},
) {
    // Captured in the outer composition because the share lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    // One ShareHelper is kept for the life of this composable instead of being created on every
    // recomposition.
    val shareHelper = remember {
        ShareHelper()
    }
    // Filled by the AndroidView factory with the ComposeView it creates. The share lambda reads it
    // at click time, and while it is still null the share call is skipped.
    val composeViewRef = remember { Ref<ComposeView>() }

    // Recomputed only when a different response instance arrives, so recompositions with the same
    // response reuse the mapped rows.
    val entries = remember(response) {
        mapLeaderBoardEntries(response)
    }
    // Remembered in the outer composition and passed into the hosted content, so the list and the
    // scroll indicator always share this one state object.
    val listState = rememberLazyListState()
    // Resolved here because stringResource needs a composition, and the value is later used as the
    // share title inside a plain lambda.
    val shareTitle = stringResource(R.string.daily_reward_share_rank)

    // A blank subject is shared as an empty string.
    val shareSubject = subject?.takeIf { it.isNotBlank() } ?: ""

    // The factory creates the ComposeView once and records it. The update lambda is remembered
    // against the listed values, so a new lambda, and with it a fresh setContent, is made only
    // when one of them changes.
    AndroidView(
        factory = { ctx ->
            ComposeView(ctx).also { composeViewRef.value = it }
        },
        modifier = modifier.fillMaxSize(),
        update = remember(
            entries,
            response,
            listState,
            shareSubject,
            onTopClick,
            composeViewRef,
            context,
            shareTitle,
        ) {
            { composeView: ComposeView ->
                composeView.setContent {
                    // A null response gives a null me, and the bottom bar then shows "#-" and a
                    // streak of 0.
                    val me = response?.me
                    // The lambda looks up composeViewRef when it is invoked, not when it is built,
                    // so it shares whatever view the factory stored. It passes the message the
                    // caller gives it as the share text.
                    val shareRankMessage: (String) -> Unit = remember(
                        composeViewRef,
                        context,
                        shareTitle,
                    ) {
                        { rankMessage: String ->
                            composeViewRef.value?.let { target ->
                                shareHelper.shareView(
                                    context,
                                    target,
                                    shareTitle,
                                    message = rankMessage,
                                )
                            }
                        }
                    }
                    LeaderBoardCaptureUi(
                        entries = entries,
                        me = me,
                        subject = shareSubject,
                        onTopClick = onTopClick,
                        share = shareRankMessage,
                        listState = listState,
                    )
                }
            }
        },
    )
}

/**
 * Converts the response into rows. Entries without a customer_id are dropped, a missing streak
 * becomes level 0, and a row is marked isCurrentUser only when its id equals the caller's customer_id as a
 * string.
 */
fun mapLeaderBoardEntries(response: DailyRewardLeaderboardResponse?): List<LeaderBoardEntry> {
    // The caller's id is compared as a string. For example, a me.customer_id of 42 becomes "42"
    // and marks only the row whose id is "42". With no response or no me this is null, and no row
    // is marked because every kept id is non-null.
    val myId = response?.me?.customer_id?.toString()

    // A null response or a null top list gives an empty list. Rows keep the server's order, and
    // rank is copied as given rather than derived from position.
    return response?.top.orEmpty().mapNotNull { topEntry ->
        val id = topEntry.customer_id ?: return@mapNotNull null

        LeaderBoardEntry(
            id = id,
            name = topEntry.userName,
            level = topEntry.current_streak ?: 0,
            rank = topEntry.rank,
            isCurrentUser = id == myId,
        )
    }
}

/**
 * Lays out the buttons, the header, a scrolling list and the caller's bar top to bottom in a
 * full-size column.
 */
@Composable
private fun LeaderBoardCaptureUi(
    entries: List<LeaderBoardEntry>,
    me: DailyRewardLeaderboardMe?,
    subject: String,
    onTopClick: () -> Unit,
    share: (subject: String) -> Unit,
    listState: LazyListState,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CustomSpacer(height = 12)
        // The share pill captures the subject here, so the share callback receives the subject
        // string as its message argument.
        LeaderBoardActionButtons(
            modifier = Modifier.padding(horizontal = DimensionResources.dimens(16)),
            onTopClick = onTopClick,
            onShareClick = { share(subject) },
        )
        CustomSpacer(height = 5)
        LeaderBoardTableHeader(
            modifier = Modifier.padding(horizontal = DimensionResources.dimens(16)),
        )
        CustomSpacer(height = 2)
        // weight(1f) gives the list box all height left after the fixed rows, so only the list
        // scrolls while the pills, header and bottom bar stay put. The end padding is smaller than
        // the start because the list's own end contentPadding of 11 leaves a gutter for the
        // indicator.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(
                    start = DimensionResources.dimens(16),
                    end = DimensionResources.dimens(5),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    start = 0.dp,
                    end = DimensionResources.dimens(11),
                    top = DimensionResources.dimens(5),
                    bottom = DimensionResources.dimens(10),
                ),
                verticalArrangement = Arrangement.spacedBy(DimensionResources.dimens(4)),
            ) {
                // Rows are keyed by id, so ids must be unique within entries, since LazyColumn
                // rejects duplicate keys.
                items(entries, key = LeaderBoardEntry::id) { entry ->
                    LeaderBoardRow(entry)
                }
            }
            // Drawn after the list in the same Box, so it sits on top of the gutter at the right
            // edge. It reads the same listState the list scrolls.
            LeaderBoardVerticalScrollIndicator(
                listState = listState,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
            )
        }
        // Placed outside the weighted box, so it stays visible at the bottom however long the list
        // is.
        LeaderBottomButton(me = me)
        CustomSpacer(height = 20)
    }
}

@Composable
private fun LeaderBoardActionButtons(
    modifier: Modifier = Modifier,
    onTopClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // SpaceBetween pushes the Top 100 pill to the left edge and the share pill to the right.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LeaderBoardPillButton(
            iconRes = R.drawable.ic_medal_star,
            label = stringResource(R.string.daily_reward_top_100_stars),
            outlined = true,
            onClick = onTopClick,
        )
        LeaderBoardPillButton(
            iconRes = R.drawable.ic_share_reward,
            label = stringResource(R.string.daily_reward_share_rank),
            outlined = false,
            onClick = onShareClick,
        )
    }
}

@Composable
private fun LeaderBoardPillButton(
    @DrawableRes iconRes: Int,
    label: String,
    outlined: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(DimensionResources.dimens(20))
    // The outlined style is a transparent fill with a thin border. The filled style uses a radial
    // gradient with a radius of 100 pixels, not dp, so its spread does not scale with density.
    val backgroundModifier = if (outlined) {
        Modifier
            .background(Color.Transparent, shape)
            .border(DimensionResources.dimens(1), pillBorderColor, shape)
    } else {
        Modifier.background(
            brush = Brush.radialGradient(
                colors = listOf(Color(0xFF3E093F), Color(0xFF07001D)),
                radius = 100f,
            ),
            shape = shape,
        )
    }
    // clip comes before clickable so the press feedback stays inside the rounded shape. The
    // padding is applied last, so the whole padded pill responds to taps.
    Row(
        modifier = Modifier
            .clip(shape)
            .clickable(onClick = onClick)
            .then(backgroundModifier)
            .padding(
                horizontal = DimensionResources.dimens(10),
                vertical = DimensionResources.dimens(6),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(DimensionResources.dimens(12)),
        )
        CustomSpacer(width = 5)
        customBoldText(
            label,
            size = DimensionResources.font(8),
            textColor = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
    }
}

@Composable
private fun LeaderBoardTableHeader(modifier: Modifier = Modifier) {
    // The name column takes weight(1f), which keeps the rank label at the left and the level label
    // at the right edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(headerBackgroundColor)
            .padding(
                vertical = DimensionResources.dimens(4),
                horizontal = DimensionResources.dimens(12),
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        customBoldText(
            stringResource(R.string.rank),
            size = DimensionResources.font(9),
            textColor = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
        CustomSpacer(width = 10)
        customBoldText(
            stringResource(R.string.name),
            modifier = Modifier.weight(1f),
            size = DimensionResources.font(9),
            textColor = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
        customBoldText(
            stringResource(R.string.daily_reward_level_header),
            size = DimensionResources.font(9),
            textColor = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
    }
}

@Composable
private fun LeaderBoardRow(entry: LeaderBoardEntry) {
    //  Alpha 30%
    val backgroundColor = Color(0x4D67406E)
    // Every row has a fixed height of 26, and the scroll indicator's per-item estimate relies on
    // rows and gaps being uniform.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(DimensionResources.dimens(26))
            .clip(RoundedCornerShape(DimensionResources.dimens(8)))
            .background(backgroundColor)
            .padding(horizontal = DimensionResources.dimens(12)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Ranks 1 to 3 get a medal icon after a 3dp spacer, and any other rank is shown as text.
        // For example, rank 7 is shown as "#7".
        when (entry.rank) {
            1, 2, 3 -> {
                CustomSpacer(width = 3)
                Icon(
                    painter = painterResource(
                        when (entry.rank) {
                            1 -> R.drawable.ic_emoji_rank_one
                            2 -> R.drawable.ic_emoji_rank_two
                            else -> R.drawable.ic_emoji_rank_three
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = Color.Unspecified,// Use original colors
                )
            }

            else -> customBoldText(
                "#${entry.rank}",
                size = DimensionResources.font(10),
                textColor = Color.White,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
            )
        }
        CustomSpacer(width = 18)
        // A null or blank name falls back to the generic user string.
        val displayName = if (entry.name.isNullOrBlank())
            stringResource(R.string.user)
        else
            entry.name
        AppLogger.debug("TAG_entry","name: $displayName , entry.name: ${entry.name} entry $entry")
        normalText(
            modifier = Modifier.weight(1f),
            text = displayName,
            size = DimensionResources.font(10),
            textColor = Color.White,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
        )
        CustomSpacer(width = 3)
        Icon(
            painter = painterResource(R.drawable.ic_emoji_fire),
            contentDescription = null,
            modifier = Modifier,
            tint = Color.Unspecified,// Use original colors
        )
        CustomSpacer(width = 3)
        // The number shown is the entry's level, which mapLeaderBoardEntries takes from
        // current_streak or sets to 0 when the streak is missing.
        customBoldText(
            entry.level.toString(),
            size = DimensionResources.font(10),
            textColor = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
    }
}

@Composable
private fun LeaderBottomButton(me: DailyRewardLeaderboardMe?) {
    // The first padding insets the orange pill from the screen edges before it is clipped to a
    // circle shape. The second padding spaces its contents inside the pill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(DimensionResources.dimens(45))
            .padding(horizontal = DimensionResources.dimens(16))
            .clip(CircleShape)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color(0xFFEFAA20), Color(0xFFE37C35)),
                )
            )
            .padding(horizontal = DimensionResources.dimens(12)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses rank_display rather than a numeric rank. A missing me or rank_display shows "#-".
        customBoldText(
            text = "#${me?.rank_display ?: "-"}",
            size = DimensionResources.font(12),
            textColor = Color.Black,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
        CustomSpacer(width = 18)
        // The name comes from the locally stored user data, not from the leaderboard response.
        // Only a null name falls back to the user string; a blank name is shown as is, unlike in
        // the rows.
        val displayName = DataManager.instance.getUserData()?.name
            ?: stringResource(R.string.user)
        normalText(
            modifier = Modifier.weight(1f),
            text = displayName,
            size = DimensionResources.font(12),
            textColor = Color.Black,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
        )
        CustomSpacer(width = 3)
        Icon(
            painter = painterResource(R.drawable.ic_emoji_fire),
            contentDescription = null,
            modifier = Modifier,
            tint = Color.Unspecified,// Use original colors
        )
        CustomSpacer(width = 3)
        customBoldText(
            text = (me?.current_streak ?: 0).toString(),
            size = DimensionResources.font(12),
            textColor = Color.Black,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
    }
}

@Composable
private fun LeaderBoardVerticalScrollIndicator(
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // The minimum thumb height of 24dp is converted to pixels because computeScrollThumb works in
    // pixels.
    val minThumbHeight = with(density) { 24.dp.toPx() }
    // derivedStateOf reads listState.layoutInfo, so the pair is recomputed on every scroll or
    // layout change. Readers are only invalidated when the computed pair actually differs.
    val thumb by remember(minThumbHeight) {
        derivedStateOf { computeScrollThumb(listState, minThumbHeight) }
    }
    val (thumbHeightPx, thumbTopPx) = thumb

    Box(
        modifier = modifier
            .width(DimensionResources.dimens(3))
            .clip(RoundedCornerShape(DimensionResources.dimens(2)))
            .background(scrollTrackColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // The height is converted back to dp for the size modifier. The offset is applied in a
        // lambda, so scroll-driven moves shift the thumb during placement without recomposing it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(with(density) { thumbHeightPx.toDp() })
                .offset { IntOffset(0, thumbTopPx.roundToInt()) }
                .clip(RoundedCornerShape(DimensionResources.dimens(2)))
                .background(scrollThumbColor),
        )
    }
}

/**
 * Returns the thumb height and top offset in pixels for a track as tall as the list viewport. The
 * values come from an estimated content height, since a lazy list only measures its visible items.
 */
private fun computeScrollThumb(
    listState: LazyListState,
    minThumbHeight: Float,
): Pair<Float, Float> {
    val layoutInfo = listState.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    val viewport = layoutInfo.viewportSize.height.toFloat()
    // With nothing laid out, the thumb fills the whole track and sits at the top.
    if (visibleItems.isEmpty() || layoutInfo.totalItemsCount == 0) {
        return viewport to 0f
    }
    val firstItem = visibleItems.first()
    val lastItem = visibleItems.last()
    // The span runs from the first visible item's top to the last one's bottom, so it includes the
    // gaps between rows. For example, a first offset of -10 and a last item at offset 290 with
    // size 26 gives 326, or 65.2 per item across 5 items. The span is floored at 1 so the average
    // never becomes zero.
    val averageItemHeight = (lastItem.offset + lastItem.size - firstItem.offset)
        .toFloat()
        .coerceAtLeast(1f) / visibleItems.size
    // For example, 65.2 times 20 items gives 1304 pixels.
    val estimatedTotalHeight = averageItemHeight * layoutInfo.totalItemsCount
    val scrollableDistance = (estimatedTotalHeight - viewport).coerceAtLeast(0f)
    // The first item's offset is negative when it is partly scrolled off, so subtracting it adds
    // the hidden part. For example, index 3 with offset -10 gives 205.6.
    val scrolledDistance = (firstItem.index * averageItemHeight - firstItem.offset)
        .coerceAtLeast(0f)
    // Progress is forced to 0 when the content fits the viewport, and to 1 once the list cannot
    // scroll further. That way the thumb reaches the bottom even when the estimate is off. For
    // example, 205.6 out of a scrollable 904 in a 400 pixel viewport gives about 0.227.
    val scrollProgress = if (scrollableDistance <= 0f) {
        0f
    } else if (listState.canScrollForward) {
        (scrolledDistance / scrollableDistance).coerceIn(0f, 1f)
    } else {
        1f
    }
    // The thumb height is the visible fraction of the viewport. The total is floored at the
    // viewport so the thumb never grows taller than the track, and the minimum height keeps it
    // grabbable on long lists (but never taller than a track shorter than that minimum).
    val thumbHeight = (viewport * viewport / estimatedTotalHeight.coerceAtLeast(viewport))
        .coerceIn(minOf(minThumbHeight, viewport), viewport)
    // The thumb moves over the track length left after its own height. For example, a viewport of
    // 400 gives a thumb height of 160000 / 1304, about 122.7, so the top is 0.227 times 277.3,
    // about 63 pixels.
    val thumbTop = scrollProgress * (viewport - thumbHeight).coerceAtLeast(0f)

    return thumbHeight to thumbTop
}
