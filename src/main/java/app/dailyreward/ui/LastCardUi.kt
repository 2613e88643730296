package app.dailyreward.ui

import app.dailyreward2.DailyRewardViewModel
import app.ui.common.customClickable
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customMediumText
import app.widgets.customMediumTextReward
import app.widgets.normalText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

/**
 * Draws one fixed-width reward card with a gradient top half and a white bottom half. The item's
 * dayState picks the colours and opacity, and clicks are passed on with the same item.
 */
@Composable
fun LastCardUi(
    item: DaysListItem?,
    onRewardItemClicked: (item: DaysListItem?) -> Unit,
    contentDescription: String = ""
) {

    // This is a plain list rebuilt on every composition and seeded with the reward gradient. The
    // branches below may replace its two entries before the brush is built from it.
    val gradiantState = mutableListOf(ColorPalette.rewardGradientStart(), ColorPalette.rewardGradientEnd())

    // These colour holders are remembered across recompositions, but the branches below overwrite
    // them during each composition, so the current dayState decides their values.
    val iconColorState = remember { mutableStateOf(Color.White) }
    val resourceColorState = remember { mutableStateOf(ColorPalette.primaryTextColor()) }
    val dayColorState = remember { mutableStateOf(ColorPalette.primaryTextColor()) }


    val clickTimeState = remember { mutableStateOf(false) }
    // This opacity drives both the card's alpha and the click gate further down: 1f for the
    // current day, 0.5f for upcoming and 0.9f for every other state, including a null item.
    val floatState = remember { mutableStateOf(1f) }
    // When AppUtils.isNotEmptyString accepts isShakeWinEnabled and it equals "0" in any letter
    // case, the card shows item.resource, or empty text if that is null. Any other flag, such as
    // "1" or null, shows the shake-and-win title string instead.
    val rewardLeyout =
        if (AppUtils.isNotEmptyString(item?.isShakeWinEnabled) &&
            item != null && item?.isShakeWinEnabled.equals("0", ignoreCase = true)
        ) item.resource.orEmpty() else stringResource(R.string.shakeandwin_title_adapter)
    var rewardIcon = R.drawable.reward_ic

    // Matches dayState against the view model's current and upcoming constants. Anything else
    // falls to the locked look in the final branch.
    if (item?.dayState == DailyRewardViewModel.stateCurrent) {
        rewardIcon = R.drawable.reward_ic
        gradiantState.clear()
        gradiantState.addAll(listOf(ColorPalette.rewardGradientStart(), ColorPalette.rewardGradientEnd()))
        resourceColorState.value = ColorPalette.primaryTextColor()
        dayColorState.value = ColorPalette.activeDayTextColor()
        iconColorState.value = Color.White
        floatState.value = 1f
        clickTimeState.value = false
    } else if (item?.dayState == DailyRewardViewModel.stateUpcoming) {
        rewardIcon = R.drawable.reward_ic
        gradiantState.clear()
        gradiantState.addAll(listOf(ColorPalette.rewardGradientStart(), ColorPalette.rewardGradientEnd()))
        resourceColorState.value = ColorPalette.primaryTextColor()
        dayColorState.value = ColorPalette.activeDayTextColor()
        iconColorState.value = Color.White
        floatState.value = 0.5f
        clickTimeState.value = false
    } else {
        AppLogger.debug("TAG_REAWAR", "DailyRewardItem: current else")

        // Compares list contents with two locked colours and refills the list only when they
        // differ, so both gradient stops end up the same locked colour.
        if (gradiantState != listOf(
                ColorPalette.lockedCardColor(),
                ColorPalette.lockedCardColor()
            )
        ) {
            gradiantState.clear()
            gradiantState.addAll(listOf(ColorPalette.lockedCardColor(), ColorPalette.lockedCardColor()))
        }
        // Each guarded write skips setting the state when the colour already matches the
        // locked-card value.
        if (resourceColorState.value != ColorPalette.primaryTextColor()) {
            resourceColorState.value = ColorPalette.primaryTextColor()
        }
        if (dayColorState.value != ColorPalette.lockedDayTextColor()) {
            dayColorState.value = ColorPalette.lockedDayTextColor()
        }

        floatState.value = 0.9f
    }

    // Builds a left-to-right brush from the list. In the locked case both stops are equal, which
    // gives a flat fill.
    val gradient = Brush.horizontalGradient(
        gradiantState
    )

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // The alpha modifier here fades the whole card, both halves included, by the state-chosen
        // opacity.
        Column(
            modifier = Modifier
                .width(scaledDp(72))
                .alpha(
                    alpha = floatState.value
                )
                // clicks only count while the card is fully visible
                .customClickable {
                    // This is an exact float comparison. Only current-day cards (alpha 1f) forward
                    // the click; upcoming (0.5f) and locked (0.9f) cards swallow it.
                    if (floatState.value == 1f) {
                        onRewardItemClicked(item)
                    }
                }
                .semantics {
                    // Sets the card's accessibility description from the caller's argument, which
                    // defaults to empty text.
                    this.contentDescription = contentDescription

                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {


            // The top half rounds only its upper corners so it joins the white bottom half into
            // one card.
            Box(
                modifier = Modifier
                    .fillMaxWidth().background(
                        brush = gradient,
                        shape = RoundedCornerShape(topStart = scaledDp(14), topEnd = scaledDp(14))
                    )
                    .padding(vertical = scaledDp(10)),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The current day shows the animated loader from showLoaderGif; every other
                    // state shows the reward icon tinted with iconColorState.
                    if (item?.dayState == DailyRewardViewModel.stateCurrent) {
                        showLoaderGif()
                    } else {

                        Icon(
                            painter = painterResource(id = rewardIcon),
                            contentDescription = null,
                            tint = iconColorState.value
                        )
                    }



                    CustomSpacer(dp = 10)

                    // The grand-reward caption is forced to upper case and stays white whatever
                    // the card's state.
                    customMediumText(
                        text = stringResource(R.string.grand_reward).uppercase(),
                        size = scaledSp(9),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        lineHeight = scaledSp(11),
                    )
                }
            }


            // The bottom half has a fixed scaled height of 60 and rounds only its lower corners,
            // so cards in a row line up even when the reward text varies.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(scaledDp(60))
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(bottomStart = scaledDp(14), bottomEnd = scaledDp(14))
                    )
                    .padding(vertical = scaledDp(5)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Shows the label chosen in rewardLeyout, coloured by the state-driven resource
                // colour.
                customMediumTextReward(
                    text = rewardLeyout,
                    size = scaledSp(9),
                    color = resourceColorState.value
                )

                CustomSpacer(height = 2)

                val offsetY = (-5).dp // Negative for upward adjustment
                // The day line joins the localized day word, a space and item.day, coloured
                // grey-or-active through dayColorState and nudged up to sit closer to the reward
                // text.
                normalText(
                    text = stringResource(R.string.day) +" "+ "${item?.day.toString()}" ?: "",
                    size = scaledSp(9),
                    color = dayColorState.value,
                    modifier = Modifier.offset(y = offsetY),

                    )
            }
        }
    }
}
