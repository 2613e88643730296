/*
 * Draws a pill-shaped two-option toggle that switches between the daily rewards tab and the daily
 * check-in tab. DailyRewardTabToggle lays out the track and places two equal-width RewardTabItem
 * entries in it. Each entry marks itself selected by comparing its own tab with selectedTab. No
 * selection state is held here: a tap only reports the tapped tab through onTabSelected, so the
 * caller must pass the new value back as selectedTab for the highlight to move.
 */
package app.dailyreward.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.ui.common.customClickable
import app.resources.DailyRewardsKeys
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp

private val tabBackgroundColor = Color(4292927712L)

/**
 * Both gradient stops are the same color, so the result is a flat fill; a Brush is used because
 * RewardTabItem paints with background(brush).
 */
private val selectedTabBrush =
    Brush.verticalGradient(
        colors = listOf(Color(4281086535L), Color(4281086535L)),
    )

/**
 * A 50 percent corner radius rounds the ends fully at any height. The track and the highlight
 * share this shape so their outlines match.
 */
private val pillShape = RoundedCornerShape(percent = 50)

@Composable
public fun DailyRewardTabToggle(selectedTab: DailyRewardTab, onTabSelected: (DailyRewardTab) -> Unit, modifier: Modifier = Modifier) {
    // The padding comes after background, so it insets the tabs inside the painted track: the 32
    // track height minus 4 above and 4 below leaves each tab 24 tall.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(height = scaledDp(32))
                .background(color = tabBackgroundColor, shape = pillShape)
                .padding(horizontal = scaledDp(7), vertical = scaledDp(4)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both tabs take weight 1f, so each gets half of the width left after padding.
        RewardTabItem(
            modifier = Modifier.weight(1f),
            tab = DailyRewardTab.DailyRewards,
            label = stringResource(R.string.daily_rewards_tab),
            selected = selectedTab == DailyRewardTab.DailyRewards,
            contentDescription = DailyRewardsKeys.getDailyRewardsTabDailyRewards(),
            onTabSelected = onTabSelected,
        )
        RewardTabItem(
            modifier = Modifier.weight(1f),
            tab = DailyRewardTab.DailyCheckIn,
            label = stringResource(R.string.daily_check_in_tab),
            selected = selectedTab == DailyRewardTab.DailyCheckIn,
            contentDescription = DailyRewardsKeys.getDailyRewardsTabDailyCheckIn(),
            onTabSelected = onTabSelected,
        )
    }
}

@Composable
private fun RewardTabItem(
    modifier: Modifier = Modifier,
    tab: DailyRewardTab,
    label: String,
    selected: Boolean,
    contentDescription: String,
    onTabSelected: (DailyRewardTab) -> Unit,
) {
    // The clip comes before the background, so the selected highlight is drawn inside the pill
    // shape rather than as a rectangle.
    Box(
        modifier =
            modifier
                .fillMaxHeight()
                .clip(pillShape)
                .then(other = if (selected) Modifier.background(brush = selectedTabBrush) else Modifier)
                .customClickable { onTabSelected(tab) }
                .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        // Selection changes both the text color and the font, which switches between the bold and
        // regular resources.
        Text(
            text = label,
            color = if (selected) Color.White else Color.Black,
            fontSize = scaledSp(10),
            fontFamily =
                FontFamily(
                    Font(
                        resId = if (selected) R.font.poppins_bold else R.font.poppins_regular,
                    ),
                ),
            textAlign = TextAlign.Center,
        )
    }
}
