/*
 * Draws one tile of the daily-reward row: a gradient header with a reward icon, a white footer
 * with a title and a day label, and a tick badge in one case. On every recomposition,
 * DailyRewardItem compares the item's dayState with DailyRewardViewModel's current and upcoming
 * constants. It writes the chosen colors, opacity and selection flag into remembered state holders
 * through the private extensions at the end of the file, then reads them back while building the
 * layout. A click reaches the caller only when the tile is at full opacity, which only the
 * current-day branch sets.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward.content

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.dailyreward2.DailyRewardViewModel
import com.galbenia.jazzworld.presentation.utils.tapWithSingleClickCheck
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens

@Composable
fun DailyRewardItem(
    rewardItem: DaysListItem?,
    onRewardItemClicked: (DaysListItem?) -> Unit,
    semanticsTag: String = ""
) {
    // A plain list, not remembered, so it is rebuilt on each recomposition; the dayState branch
    // below clears and refills it with two colors.
    val gradientColor = mutableListOf(ThemeColors.rewardGradientStart(), ThemeColors.rewardGradientEnd())

    // Despite its name, this holder tints the header icon through setIconColor and getIconColor,
    // while daysColor colors the day label.
    val dayColor = remember { mutableStateOf(Color.White) }
    val daysColor = remember { mutableStateOf(ThemeColors.rewardTextColor()) }

    val titleColor = remember { mutableStateOf(ThemeColors.defaultTitleColor()) }

    // A value of 1.0f marks the tile as clickable: the click handler tests for exactly 1.0f, and
    // the two other branches set 0.5f.
    val itemOpacit = remember { mutableFloatStateOf(1.0f) }
    val isSelected = remember { mutableStateOf(false) }

    // The item's own resource text is used only when Tools.hasValue accepts isShakeWinEnabled and
    // the flag equals "0", ignoring case. For example, a flag of "0" with a null resource gives an
    // empty title. A null item, or any other flag value, falls back to the shake-and-win string
    // resource.
    val title  = if (Tools.hasValue(rewardItem?.isShakeWinEnabled) && rewardItem != null && rewardItem.isShakeWinEnabled?.equals("0", ignoreCase = true) == true){
        rewardItem.resource ?: ""
    }else{
         stringResource(id = R.string.shakeandwin_title_adapter)
    }

    val brush = Brush.horizontalGradient(gradientColor)

    // A current day gets full opacity and no badge. An upcoming day gets 0.5 opacity and no badge.
    // Anything else, including a null item or a null dayState, gets a flat selectedGradientColor
    // gradient, the selected icon tint, 0.5 opacity and the tick badge. Title and day-label colors
    // are the same in all three branches.
    if (rewardItem!=null &&  rewardItem.dayState != null && rewardItem.dayState == DailyRewardViewModel.stateCurrent){
        gradientColor.clear()
        gradientColor.addAll(listOf(ThemeColors.rewardGradientStart(), ThemeColors.rewardGradientEnd()))
        titleColor.setTitleColor(ThemeColors.rewardTextColor())
        daysColor.setDayColor(ThemeColors.rewardDayTextColor())
        dayColor.setIconColor(Color.White)
        itemOpacit.setItemOpacity(1.0f)
        isSelected.setIsSelected(false)
    }else if (rewardItem!=null && rewardItem.dayState != null && rewardItem.dayState == DailyRewardViewModel.stateUpcoming){
        gradientColor.clear()
        gradientColor.addAll(listOf(ThemeColors.rewardGradientStart(), ThemeColors.rewardGradientEnd()))
        titleColor.setTitleColor(ThemeColors.rewardTextColor())
        daysColor.setDayColor(ThemeColors.rewardDayTextColor())
        dayColor.setIconColor(Color.White)
        itemOpacit.setItemOpacity(0.5f)
        isSelected.setIsSelected(false)
    }else {
        // Logs on every recomposition that takes this branch.
        AppLogger.log("TAG_REAWAR", "DailyRewardItem: current else")
        gradientColor.clear()
        gradientColor.addAll(listOf(ThemeColors.selectedGradientColor(), ThemeColors.selectedGradientColor()))
        titleColor.setTitleColor(ThemeColors.rewardTextColor())
        daysColor.setDayColor(ThemeColors.rewardDayTextColor())
        dayColor.setIconColor(ThemeColors.selectedIconColor())
        itemOpacit.setItemOpacity(0.5f)
        isSelected.setIsSelected(true)
    }


    // The outer Box lets the badge below overlay the card's top-end corner.
    Box {
        // item parent view surface
        Column(modifier = Modifier
            .widthIn(max = Dimens.scaledDp(72))
            .heightIn(max = Dimens.scaledDp(98))
            .alpha(itemOpacit.getItemOpacity()).tapWithSingleClickCheck {
                // only items at full opacity can be clicked
                if (itemOpacit.getItemOpacity() == 1.0f) {
                    onRewardItemClicked(rewardItem)
                }
            }
            .semantics {
                // The tag and the day are joined with no separator, so the default empty tag with
                // day 3 gives "3". A null item appends the text "null", because Kotlin's String
                // plus writes a null argument that way.
                contentDescription = (semanticsTag) + (rewardItem?.day)
            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The header rounds only its top corners, so it joins the footer, which rounds only
            // its bottom corners, into one card.
            Box(modifier = Modifier
                .background(
                    brush,
                    RoundedCornerShape(topStart = Dimens.scaledDp(20), topEnd = Dimens.scaledDp(20))
                )
                .padding(vertical = Dimens.scaledDp(10))
                .fillMaxWidth()) {
                Icon(painter = painterResource(id = R.drawable.reward_ic), contentDescription = null, modifier = Modifier.align(Alignment.Center), tint = dayColor.getIconColor())
            }
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(
                        bottomStart = Dimens.scaledDp(20),
                        bottomEnd = Dimens.scaledDp(20)
                    )
                )
                .padding(vertical = Dimens.scaledDp(5)),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomBoldText(
                    text = title,
                    textColor = titleColor.getTitleColor(),
                    fontWeight = FontWeight.ExtraBold
                )
                // This label is shifted up by a fixed 5 dp, unlike the Dimens.scaledDp sizes
                // around it. Its text is the day string, a space, then rewardItem?.day, which
                // shows "null" when the item is null.
                customNormalText(
                    modifier = Modifier.offset(y = (-5).dp),
                    text = (stringResource(id = R.string.day)+" ")+rewardItem?.day,
                    textColor = daysColor.getDayColor()
                )
            }
        }
        // True only when the else branch above ran.
        if(isSelected.getIsSelected()){


            Box(modifier = Modifier
                .background(color = ThemeColors.selectedBadgeColor(), shape = CircleShape)
                .padding(Dimens.scaledDp(3))
                .align(Alignment.TopEnd), contentAlignment = Alignment.Center){
                Image(painter = painterResource(id = R.drawable.green_tick_ic), contentDescription = "selected")
            }
        }
    }
}

/**
 * These extensions only read or write the holder's value. Several share the MutableState<Color>
 * receiver, so any of them works on any color holder; only their names pair them with icon, title
 * or day color.
 */
private fun MutableState<Color>.getIconColor(): Color {
    return this.value
}

private fun MutableFloatState.getItemOpacity(): Float {
    return this.floatValue
}

private fun MutableFloatState.setItemOpacity(floatValue: Float) {
    this.floatValue = floatValue
}

private fun MutableState<Boolean>.getIsSelected(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setIsSelected(isSelectedOne: Boolean) {
    this.value = isSelectedOne
}

private fun MutableState<Color>.setIconColor(value: Color) {
    this.value = value

}

private fun MutableState<Color>.getTitleColor(): Color {
    return this.value
}

private fun MutableState<Color>.setTitleColor(value: Color) {
    this.value = value

}

private fun MutableState<Color>.getDayColor(): Color {
    return this.value
}

private fun MutableState<Color>.setDayColor(value: Color) {
    this.value = value

}
