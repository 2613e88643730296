/*
 * Draws the last "grand reward" card of the daily-reward list. It has a gradient header strip over
 * a white body that shows a title and the day number. The item's dayState picks the colours and
 * opacity: claimable is drawn at full opacity, claimed at half, and any other state, a null item
 * included, in the inactive colour at half. Clicks reach onRewardItemClicked only while opacity is
 * 1, so only a claimable card reacts. semanticsTag becomes the card's content description.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.DailyRewardViewModel
import com.galbenia.jazzworld.presentation.utils.onSingleClick
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens

@Composable
fun LastCardUi(
    item: DaysListItem?,
    onRewardItemClicked: (DaysListItem?) -> Unit,
    semanticsTag: String = ""
) {
    // Starts as the reward gradient pair. The state branch below clears and refills this list for
    // each state.
    val color: MutableList<Color> = mutableListOf(ThemeColors.rewardGradientStart(), ThemeColors.rewardGradientEnd())
    // These remembered states are reassigned by the branch below on every composition, so each
    // state decides its own colours rather than keeping earlier ones.
    val iconTint = remember {
        mutableStateOf<Color>(Color.White)
    }
    val titleColor = remember {
        mutableStateOf<Color>(ThemeColors.cardTitleColor())
    }
    val dayColor = remember {
        mutableStateOf(ThemeColors.cardTitleColor())
    }
    val itemOpacity = remember {
        mutableStateOf(1f)
    }
    // The title text is chosen here. If Tools.hasValue accepts isShakeWinEnabled and it equals "0"
    // (ignoring case), the item's own resource is used, or "" when that is null. Any other value,
    // or no value, gives the shake-and-win title. For example, "0" shows item.resource, while "1"
    // or a missing flag shows the shake-and-win string.
    var resource = if (Tools.hasValue(item?.isShakeWinEnabled))
        if (item?.isShakeWinEnabled?.equals("0", true) == true){
            item?.resource ?: ""
        }else{
            stringResource(R.string.shakeandwin_title_adapter)
        }
        else stringResource(R.string.shakeandwin_title_adapter)
    val gradientColor = Brush.horizontalGradient(color)
    val background =
        Modifier
            .background(
                gradientColor,
                RoundedCornerShape(topStart = Dimens.scaledDp(20), topEnd = Dimens.scaledDp(20))
            )
            .padding(vertical = Dimens.scaledDp(10))
            .fillMaxWidth()
    var rewardIc: Int = R.drawable.reward_ic
    // A null item or null dayState makes this check false, so the code moves on to the claimed
    // check and then to the inactive branch.
    if (item?.dayState?.let { it.equals(DailyRewardViewModel.claimableDayState()) } == true) {
        rewardIc = R.drawable.reward_ic
        color.clear()
        color.addAll(listOf(ThemeColors.rewardGradientStart(), ThemeColors.rewardGradientEnd()))
        titleColor.value = ThemeColors.cardTitleColor()
        dayColor.value = ThemeColors.cardDayColor()
        iconTint.value = Color.White
        itemOpacity.value = 1f
    } else if (item?.dayState?.let { it.equals(DailyRewardViewModel.claimedDayState()) } == true) {
        rewardIc = R.drawable.reward_ic
        color.clear()
        color.addAll(listOf(ThemeColors.rewardGradientStart(), ThemeColors.rewardGradientEnd()))
        titleColor.value = ThemeColors.cardTitleColor()
        dayColor.value = ThemeColors.cardDayColor()
        iconTint.value = Color.White
        itemOpacity.value = .5f
    } else {
        // Both gradient stops are the inactive colour, which gives a flat fill. rewardIc keeps its
        // initial drawable.
        color.clear()
        color.addAll(listOf(ThemeColors.inactiveColor(), ThemeColors.inactiveColor()))
        titleColor.value = ThemeColors.cardTitleColor()
        dayColor.value = ThemeColors.cardDayColor()
        iconTint.value = ThemeColors.inactiveColor()
        itemOpacity.value = .5f
    }
    // The height is capped at 98 scaled dp. The alpha here fades the whole card, header and body
    // together.
    Column(modifier = Modifier
        .fillMaxWidth()
        .heightIn(max = Dimens.scaledDp(98))
        .padding(horizontal = Dimens.scaledDp(20), vertical = 0.dp)
        .alpha(itemOpacity.value)
        .onSingleClick {
            // Only a fully opaque (claimable) card reacts to clicks
            if (itemOpacity.value == 1f) onRewardItemClicked(item)
        }.semantics(mergeDescendants = false) {
            contentDescription = semanticsTag

        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This Box uses the modifier built above, which rounds only the top corners. Together with
        // the body below, which rounds only the bottom corners, it forms a single card shape.
        Box(
            modifier = background,
            contentAlignment = Alignment.TopStart
        ) {
            Row(modifier = Modifier.align(Alignment.Center), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
            ) {
                // The icon is decorative, so it has no content description. Its tint is white in
                // the reward states and the inactive colour otherwise.
                Icon(painter = painterResource(id = rewardIc), contentDescription = null, tint = iconTint.value)
                CustomSpacer(width = 10)
                CustomBoldText(
                    text = stringResource(R.string.grand_reward).uppercase(),
                    color = Color.White,
                    fontSize = 18.sp,
                    align = TextAlign.Start,
                    letterSpace = Dimens.scaledSp(14)
                )
            }
        }
        // This is the white body under the header. Its centred children show the chosen title and
        // the day line.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = Dimens.scaledDp(20),
                        bottomStart = Dimens.scaledDp(20)
                    )
                )
                .padding(vertical = Dimens.scaledDp(5), horizontal = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            CustomBoldText(
                text = resource,
                color = titleColor.value
            )
            // The day label is joined with the item's day value. The negative y offset pulls it up
            // closer to the title above.
            customNormalText(
                text = stringResource(R.string.day) + " " +item?.day,
                color = dayColor.value,
                modifier = Modifier.offset(y = (-5).dp)
            )
        }
    }
}
