/*
 * Renders the daily reward card: an optional unlock prompt, a three-column grid of reward days,
 * and one separate trailing card for the last day. The day data comes from the first entry of the
 * given list, and the unlock prompt depends on the status field in the response. Clicks on the
 * unlock button go to the unlock callback, and the day and trailing items receive the reward-item
 * callback. Two helpers draw the same animated drawable through a Coil loader, one inside a
 * bordered circle and one on a full-width gradient strip.
 */
package app.dailyreward.ui

import android.os.Build
import app.resources.DailyRewardsKeys
import app.ui.common.customClickable
import dimens.scaledDp
import dimens.scaledSp
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDirection
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.content.DailyRewardItem
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

/**
 * Only the first element of list is ever read; later elements are ignored. A null list, a null
 * first element or a null daysList yields an empty grid and no trailing card. The unlock prompt is
 * still decided separately from response.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun showDailyRewardCard(
    list: List<CustomDays?>?,
    response: DailyRewardResponse?,
    onRewardItemClicked: (daysList: DaysListItem?) -> Unit,
    onUnlockRewardClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The prompt shows only when currentStatus equals the string "1". A null response, null
        // data or any other value hides it.
        val canUnlock =
            response?.data?.currentStatus == "1"
        // When shown, the gap before the grid is 5 plus the shared 5, so 10 in total. Without the
        // prompt, only the shared 5 remains.
        if (canUnlock) {
            normalText(
                text = stringResource(R.string.unlock_tomorrow_s_reward),
                fontSize = 12.scaledSp,
                textColor = Color.White
            )
            CustomSpacer(height = 10)
            showUnlockRewardButton(
                modifier = Modifier.padding(horizontal = 27.scaledDp),
                onClick = onUnlockRewardClicked
            )
            CustomSpacer(height = 5)
        }
        // This spacer sits outside the if, so it always separates the header area from the day
        // grid.
        CustomSpacer(height = 5)

        Row(
            modifier = Modifier.padding(horizontal = 27.scaledDp),
            horizontalArrangement = Arrangement.spacedBy(10.scaledDp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // maxItemsInEachRow = 3 wraps the grid every three items, so six grid days take two
            // rows. The grid and the trailing card share the Row, spaced 10 apart.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(7.scaledDp),
                verticalArrangement = Arrangement.spacedBy(12.scaledDp),
                maxItemsInEachRow = 3
            ) {
                // Every day except the last one, which is shown as a separate card
                val firstCard = list?.firstOrNull()
                // The whole list minus its last element goes into the grid. With exactly 7 days,
                // indices 0 to 5 fill two rows of three, and index 6 becomes the separate card.
                // With any other count, the last element likewise becomes the separate card.
                val daysList = firstCard?.daysList?.dropLast(1)
                // Each remaining day becomes one grid tile and gets the same semantics tag. The
                // click callback is passed through unchanged, so the parent sees which day was
                // tapped.
                daysList?.forEach {
                    DailyRewardItem(
                        rewardItem = it,
                        onRewardItemClicked = onRewardItemClicked,
                        semanticsTag = DailyRewardsKeys.getDailyRewardsIconDay()
                    )
                }
            }
            // This guard makes sure a last element exists before reading it. With no days, the
            // separate card is skipped entirely.
            if (!list.isNullOrEmpty() && (list.firstOrNull()?.daysList?.size
                    ?: 0) >= 1
            ) {
                // This reads the last element, matching what the grid dropped.
                LastCardUi(
                    item = list[0]?.daysList?.lastOrNull(),
                    onRewardItemClicked = onRewardItemClicked,
                    contentDescription = DailyRewardsKeys.getDailyRewardsIconGrandReward()
                )
            }
        }
    }
}

/**
 * Draws the animated reward drawable with a white circular border; it is used as the trailing icon
 * of the unlock button.
 */
@Composable
fun showLoaderGif() {
    val context = LocalContext.current
    // A new loader is built on every call. The decoder choice in it is what lets the drawable play
    // as an animation instead of a still frame.
    val loader = ImageLoader.Builder(context)
        .components {
            // Animated decoder on API 28+, GIF decoder below
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // Modifiers apply from outside in. The image is 20 wide, the 3 padding makes the bordered ring
    // 26 across, and the 10 end padding sits outside the border, so the icon takes 36 of
    // horizontal space.
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context).data(R.drawable.daily_reward).build(),
            imageLoader = loader,
        ),
        modifier = Modifier
            .padding(end = 10.scaledDp)
            .border(
                width = 1.scaledDp,
                color = Color.White,
                shape = CircleShape
            )
            .padding(3.scaledDp)
            .size(20.scaledDp),
        contentDescription = null
    )
}


/**
 * Shows the same animated drawable centred on a full-width gradient strip that has rounded top
 * corners only.
 */
@Composable
fun showLoaderGifWithoutCircle() {
    val context = LocalContext.current
    val loader = ImageLoader.Builder(context)
        .components {
            // Animated decoder on API 28+, GIF decoder below
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // The padding comes before fillMaxWidth, so the strip spans the full width. Its height is the
    // 27 image plus 5 above and 5 below, which is 37.
    Box(
        modifier = Modifier
            .background(
                Brush.horizontalGradient(mutableListOf(app.ui.theme.ColorPalette.gradientStart, app.ui.theme.ColorPalette.gradientEnd)),
                shape = RoundedCornerShape(topStart = 13.scaledDp, topEnd = 13.scaledDp)
            )
            .padding(vertical = 5.scaledDp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // align(Alignment.Center) overrides the Box's TopStart content alignment for this image.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context).data(R.drawable.daily_reward).build(),
                imageLoader = loader,
            ),
            modifier = Modifier
                .align(Alignment.Center)
                .size(27.scaledDp),
            contentDescription = null
        )
    }

}

/**
 * The caller's modifier is applied first, so padding passed in, such as the 27 horizontal from the
 * card, shrinks the button before fillMaxWidth.
 */
@Composable
fun showUnlockRewardButton(onClick: () -> Unit = {}, modifier: Modifier = Modifier) {
    // The offsets are in pixels, not scaled units, and the gradient runs from (30, 290) back to
    // the origin. On a button only 42 high, most of that span falls below the visible area.
    val brush = Brush.linearGradient(
        colors = listOf(
            app.ui.theme.ColorPalette.buttonGradientStart,
            app.ui.theme.ColorPalette.buttonGradientEnd
        ),
        start = Offset(30f, 290f),
        end = Offset(0f, 0f),
    )
    // The background shape is applied before the click modifier, so the tappable area is the full
    // 42-high row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.scaledDp)
            .background(brush, RoundedCornerShape(20.scaledDp))
            .semantics {
                // This fixed description lets the button be found by accessibility services and
                // semantics-based lookups.
                contentDescription = "unlockReward"
            }
            .customClickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all width the 36-wide icon leaves over. The 20 offset shifts
        // the text right without changing its measured size.
        customBoldText(
            modifier = Modifier
                .offset(20.scaledDp)
                .weight(1f),
            text = stringResource(R.string.unlock_reward),
            textColor = Color.White,
            textDirection = TextDirection.Content
        )
        // The icon is the last child, so it sits at the trailing end after the weighted label.
        showLoaderGif()
    }
}
