/*
 * Shows a full-screen bottom sheet with the countdown until tomorrow's daily reward, a card for
 * the next day's item and an unlock button. The sheet appears only while the caller's
 * UnlockRewardState has isShowTomorrowRewardPopup set to true, so hiding it means the caller
 * changing that state. The reward card and the unlock button both pass
 * unlockRewardState.nextDayItem to onItemSelect, and the sheet's own dismiss request and the close
 * icon both call onDismiss. RewardItem draws that card: a gradient header with an icon above a
 * panel that shows the resource and price from RewardItemData.
 */
package app.dailyreward.popups

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.dailyreward.ui.showUnlockRewardButton
import app.dailyreward2.DailyRewardViewModel
import app.dailyreward2.UnlockRewardState
import app.ui.common.customClickable
import dimens.dimen
import dimens.textSize
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.customSpacer
import app.widgets.normalText

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

import kotlinx.coroutines.launch

/**
 * viewModel may be null, and then the countdown line shows an empty string instead of a time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnlockTomorrowPopup(
    modifier: Modifier = Modifier, viewModel: DailyRewardViewModel?,
    unlockRewardState: UnlockRewardState,
    onDismiss: () -> Unit = {},
    onItemSelect: (DaysListItem?) -> Unit = {},
) {
    // The countdown flow is collected with lifecycle awareness, so each new countdown value
    // recomposes the popup; a null viewModel makes the whole chain null.
    val isTimeReset = viewModel?.countdownText?.collectAsStateWithLifecycle()?.value
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded set to true makes the sheet open straight to full height, with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Comparing with true means any other value hides the sheet, including null if the flag is
    // nullable.
    if (unlockRewardState.isShowTomorrowRewardPopup == true)
        // The container colour is transparent and the drag handle is empty, so only the white
        // rounded Column below draws a surface over the 80% black scrim.
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch {
                    onDismiss()
                }
            },
            sheetState = sheetState,
            containerColor = Color.Transparent,
            scrimColor = Color.Black.copy(0.8f),
            dragHandle = {},
            content = {
                Box(modifier.fillMaxSize()) {
                    // The clock and close images are later children of this Box, so they are drawn
                    // on top of the card, aligned to its top edge.
                    Box(Modifier.align(Alignment.BottomCenter)) {
                        Column(
                            Modifier.fillMaxWidth().background(
                                Color.White,
                                RoundedCornerShape(dimen(30), dimen(30), 0.dp, 0.dp)
                            ).padding(dimen(20), 0.dp),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The clock is offset by -70 and is 130 tall, so it reaches 60 into
                            // the card; this 90 spacer leaves a 30 gap between the clock and the
                            // first line of text.
                            customSpacer(height = 90)
                            normalText(text = stringResource(R.string.tomorrow_s_reward_will_be_available_in))
                            customSpacer(height = 3)
                            customBoldText(
                                text = isTimeReset ?: "", fontSize = textSize(18),
                            )
                            customSpacer(height = 20)
                            HorizontalDivider(thickness = 0.3.dp)
                            customSpacer(height = 20)
                            customBoldText(
                                text = stringResource(R.string.unlock_tomorrow_s_reward_popup),
                                fontSize = textSize(20),
                            )
                            customSpacer(height = 20)
                            // When nextDayItem is null, orEmpty turns both fields into empty
                            // strings, so the card still renders, showing just "Rs. " as its
                            // price.
                            RewardItem(RewardItemData(unlockRewardState.nextDayItem?.resource.orEmpty(), unlockRewardState.nextDayItem?.price.orEmpty()),
                                onClick = {
                                    coroutineScope.launch {
                                        onItemSelect(unlockRewardState.nextDayItem)
                                    }

                                })
                            customSpacer(height = 40)
                            // The button repeats the card's action: both send the same
                            // nextDayItem, which may be null, to onItemSelect.
                            showUnlockRewardButton(onClick = {
                                coroutineScope.launch {
                                    onItemSelect(unlockRewardState.nextDayItem)
                                }
                            }, Modifier.padding(dimen(4), 0.dp))
                            customSpacer(height = 40)
                        }
                        // clock
                        Image(
                            painterResource(R.drawable.clock), null,
                            Modifier.offset(y = dimen(-70)).size(dimen(130)).align(Alignment.TopCenter)
                        )
                        // close button
                        Image(
                            painterResource(R.drawable.ic_cross_simple), null,
                            Modifier.offset(dimen(20), dimen(20))
                                .size(dimen(20)).align(Alignment.TopStart)
                                .customClickable {
                                    // The close icon calls onDismiss directly and never calls
                                    // sheetState.hide, so the sheet goes away only when the caller
                                    // clears the show flag.
                                    onDismiss()
                                }
                                .semantics {
                                    // The description is a fixed literal, not a string resource,
                                    // so it is not localized.
                                    contentDescription = "close-unlock-tomorrow_popup"
                                },
                            colorFilter = ColorFilter.tint(ColorPalette.closeIconTint())
                        )
                    }
                }
            })
}

/**
 * Draws a tappable reward card, capped at 58 wide and 70 tall, that stacks a gradient header over
 * a panel with the resource name and price.
 */
@Composable
fun RewardItem(data: RewardItemData, onClick: () -> Unit = {}) {
    // The gradient runs left to right between the two palette colours and fills only the header.
    val gradientBrush = Brush.horizontalGradient(
        colors = mutableListOf(
            ColorPalette.gradientStart(),
            ColorPalette.gradientEnd()
        )
    )
    // The whole card, header included, is one tap target that calls onClick.
    Box(modifier = Modifier
        .customClickable {
            onClick()
        }, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .widthIn(max = dimen(58))
                .heightIn(max = dimen(70)),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The header rounds only its top corners and the panel below rounds only its bottom
            // corners, both at 13, so together they form one card with rounded corners.
            Box(
                modifier = Modifier.background(
                    gradientBrush,
                    RoundedCornerShape(dimen(13), dimen(13), 0.dp, 0.dp)
                )
                    .padding(0.dp, dimen(5))
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painterResource(R.drawable.reward_ic), null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(
                        ColorPalette.cardBackground(),
                        RoundedCornerShape(0.dp, 0.dp, dimen(13), dimen(13))
                    )
                    .padding(0.dp, dimen(2)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                customSpacer(height = 2)
                customMediumText(text = data.resource, fontWeight = FontWeight.ExtraBold)
                // The "Rs. " prefix is hard-coded, and the -3 offset pulls the price up closer to
                // the resource text above it.
                normalText(text = "Rs. ${data.price}",
                    modifier = Modifier.offset(y = (-3).dp))
            }
        }
    }
}
