/*
 * Shows a modal bottom sheet that asks the user to confirm paying for the next day's reward. It
 * shows the reward name and price from `unlockRewardState.nextDayItem`, along with a pay button
 * and a close icon. The sheet is composed only while the state's show flag is true. Confirming
 * calls `onConfirm` with the item and the current status. Closing only calls `onDismiss`, so the
 * caller must clear that flag to remove the sheet. `DetailItem` lays out each label and value row
 * inside it.
 */
package app.dailyreward.popups

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.dailyreward2.UnlockRewardState
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import dimens.DimensionResources
import kotlinx.coroutines.launch

/**
 * Puts the label at the start and the value at the end of a full-width row, because `SpaceBetween`
 * pushes the two children to opposite edges.
 */
@Composable
fun DetailItem(title: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        normalText(title)
        customBoldText(value)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnlockRewardConformationPopup(
    modifier: Modifier = Modifier,
    unlockRewardState: UnlockRewardState,
    onDismiss: () -> Unit = {},
    onConfirm: (DaysListItem?, String) -> Unit = { _, _ -> }
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-open step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Only forwards to `onDismiss` and never animates `sheetState`. The sheet disappears when the
    // caller's state change makes the check below false.
    fun hideSheet() {
        scope.launch {
            onDismiss()
        }
    }

    // Comparing with `true` keeps the sheet out of composition when the flag is false, and also
    // when it is null.
    if (unlockRewardState.isShowTomorrowRewardConformationPopup == true) {
        // The container is transparent and the drag handle is empty. The white rounded `Column`
        // therefore forms the visible panel, and the badge image can overhang it onto the 80%
        // black scrim.
        ModalBottomSheet(
            onDismissRequest = { hideSheet() },
            sheetState = sheetState,
            containerColor = Color.Transparent,
            scrimColor = Color.Black.copy(alpha = 0.8f),
            dragHandle = {}


        ) {
            Box(
                modifier = modifier
                    .fillMaxSize(), contentAlignment = Alignment.TopStart
            ) {
                // Anchors the panel to the bottom of the sheet. Its children stack in order, so
                // the two images draw on top of the `Column`.
                Box(
                    modifier = Modifier.align(
                        Alignment.BottomCenter
                    ), contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(
                                    topStart = DimensionResources.dp(30),
                                    topEnd = DimensionResources.dp(30)
                                )
                            )
                            .padding(horizontal = DimensionResources.dp(20)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This 60 top gap keeps the title clear of the part of the badge that
                        // overlaps the panel.
                        CustomSpacer(60)
                        customBoldText(
                            text = stringResource(id = R.string.unlock_tomorrow_s_reward_popup),
                            fontSize = DimensionResources.sp(20),
                            fontFamily = FontFamily(Font(R.font.poppins_bold))
                        )
                        CustomSpacer(40)

                        // Shows an empty value when there is no next-day item or it has no
                        // resource.
                        DetailItem(
                            stringResource(R.string.reward),
                            unlockRewardState.nextDayItem?.resource ?: ""
                        )
                        CustomSpacer(12)

                        HorizontalDivider(
                            thickness = 0.6.dp,
                            color = ColorPalette.dividerColor()
                        )

                        CustomSpacer(12)

                        // The "Rs." prefix is always added, so a missing item or price shows just
                        // "Rs.".
                        DetailItem(
                            stringResource(R.string.price),
                            "Rs." + (unlockRewardState.nextDayItem?.price ?: "")
                        )

                        CustomSpacer(50)

                        // Passes `nextDayItem` to `onConfirm` even when it is null. A null
                        // `currentStatus` is sent as an empty string. The sheet stays open after
                        // the click unless the caller hides it.
                        roundedGradiantButtonCustom(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = DimensionResources.dp(10))
                                .height(DimensionResources.dp(40)),
                            text = stringResource(R.string.pay_from_balance).uppercase(),
                            onClick = {
                                onConfirm(
                                    unlockRewardState.nextDayItem,
                                    unlockRewardState.currentStatus ?: ""
                                )
                            },
                            testTag = "pay-from-balance"
                        )

                        CustomSpacer(60)
                    }

                    // The badge is 140 tall, centred on the panel's top edge and shifted up 100.
                    // So 40 of it overlaps the panel and 100 sits above it over the scrim.
                    Image(
                        painter = painterResource(id = R.drawable.confromation_ic),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(x = 0.dp, y = DimensionResources.dp(-100))
                            .size(DimensionResources.dp(140))
                            .align(Alignment.TopCenter)
                    )
                    // Offset 20 by 20 from the panel's top-start corner, this close icon sits in
                    // the panel's padded area. Its click launches `onDismiss` the same way
                    // `hideSheet` does.
                    Image(
                        painter = painterResource(id = R.drawable.ic_cross_simple),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(x = DimensionResources.dp(20), y = DimensionResources.dp(20))
                            .size(DimensionResources.dp(20))
                            .align(Alignment.TopStart)
                            .customClickable {
                                scope.launch {
                                    onDismiss()
                                }
                            }
                            .semantics {
                                // The image itself passes a null description, so this semantics
                                // label is what accessibility services and test lookups find.
                                contentDescription =
                                    "close-unlock-tomorrow-conformation_popup"
                            },
                        colorFilter = ColorFilter.tint(ColorPalette.closeIconColor())
                    )

                }
            }
        }
    }
}
