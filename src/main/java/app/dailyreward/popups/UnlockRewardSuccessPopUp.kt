/*
 * Shows a bottom sheet that confirms today's claimed daily reward and previews the next day's
 * reward. UnlockRewardSuccessPopUp is composed only while the state's popup flag is true. It fills
 * a white rounded column with three things: a heading built from today's item, a claim message
 * taken from the response, and a RewardItemWithLottie card built from the next day's item. The
 * card and the unlock button both send that next-day item to onItemClick, while the sheet's
 * dismiss request and the close cross both call onDismiss. The sheet never clears the flag itself,
 * so hiding it depends on the caller updating the state.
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.presentation.components.LottieSuccessAnimation
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import app.dailyreward.ui.showLoaderGifWithoutCircle
import app.dailyreward.ui.showUnlockRewardButton
import app.dailyreward2.UnlockRewardState
import dimens.DimensionResources
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import kotlinx.coroutines.launch

/**
 * Compact clickable card that shows a loader graphic above a rounded price strip. The strip holds
 * the resource name and a "Rs." price line, and both values come straight from RewardItemData with
 * no formatting.
 */
@Composable
 fun RewardItemWithLottie(
    data: RewardItemData,
    onClick: () -> Unit = {}
)
{
    // built but not applied to any node below
    val gradientColors = mutableListOf(
        app.ui.theme.ColorPalette.gradientStartColor(),
        app.ui.theme.ColorPalette.gradientEndColor()
    )
    val gradientBrush = Brush.horizontalGradient(gradientColors)

    // The whole card is the tap target, and onClick defaults to an empty lambda, so the card does
    // nothing when no handler is passed.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.customClickable {
            onClick()
        },
    )
    {
        // These are upper bounds only: the card never measures wider than 58 or taller than 70
        // scaled dp, but it can come out smaller when its content is smaller.
        Column(
            modifier = Modifier
                .widthIn(max = DimensionResources.scaledDp(58))
                .heightIn(max = DimensionResources.scaledDp(70)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            showLoaderGifWithoutCircle()

            // The background comes before the padding in the chain, so the rounded colored strip
            // also covers the 2 dp of vertical padding; fillMaxWidth makes it span the width of
            // the capped column.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = app.ui.theme.ColorPalette.rewardPriceBackgroundColor(),
                        shape = RoundedCornerShape(
                            bottomStart = DimensionResources.scaledDp(13),
                            bottomEnd = DimensionResources.scaledDp(13)
                        )
                    )
                    .padding(vertical = DimensionResources.scaledDp(2))
            )
            {
                CustomSpacer(height = 2)
                customMediumText(
                    text = data.resource,
                    fontWeight = FontWeight.ExtraBold
                )
                // The price is inserted as given, so an empty price shows just "Rs. ". The
                // negative offset moves only the drawing upward by 3 dp to close the gap under the
                // resource line; the layout size stays the same.
                normalText(
                    text = "Rs. ${data.price}",
                    modifier = Modifier.offset(y = (-3).dp)
                )
            }
        }

    }

}

/**
 * Success dialog for collect reward
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnlockRewardSuccessPopUp(
    modifier: Modifier = Modifier,
    response : DailyRewardResponse?,
    unlockRewardState: UnlockRewardState,
    onDismiss : () -> Unit = {},
    onItemClick : (daysItem: DaysListItem) -> Unit = {}
)
{
    // With skipPartiallyExpanded set, the sheet opens straight to full height and has no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The callbacks below run in coroutines from this scope, which is cancelled when the popup
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Comparing with true means the sheet is composed only for an exact true; any other value
    // renders nothing.
    if(unlockRewardState.isShowUnlockSuccessRewardPopup == true)
    {
        // The transparent container and empty drag handle leave only the white rounded column
        // visible, over an 80% black scrim. The dismiss request fires on a scrim tap, a swipe down
        // or back.
        ModalBottomSheet(
            onDismissRequest =
            {
                scope.launch {
                    onDismiss()
                }
            },
            sheetState = sheetState,
            containerColor = Color.Transparent,
            scrimColor = Color.Black.copy(alpha = 0.8f),
            dragHandle = {}
        ){

            // The caller's modifier is applied only to this outer full-size box.
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ){

                // The children of this box stack in order: column, success icon, close cross,
                // animation. Each later child is drawn over the earlier ones.
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart
                )
                {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(
                                    topStart = DimensionResources.scaledDp(30),
                                    topEnd = DimensionResources.scaledDp(30)
                                )
                            )
                            .padding(horizontal = DimensionResources.scaledDp(20)),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){

                        // The success icon hangs from 100 scaled dp above the column's top edge
                        // down to 40 scaled dp below it (offset -100 plus size 140), so this top
                        // gap keeps the heading clear of it.
                        CustomSpacer(height = 70)

                        // Today's resource fills the heading's format argument; when
                        // todayRewardItem is null, an empty string is passed instead.
                        customBoldText(
                            text = stringResource(R.string.woo_you_got, unlockRewardState.todayRewardItem?.resource ?: ""),
                            fontSize = DimensionResources.scaledSp(20),
                            fontFamily = FontFamily(Font(R.font.poppins_bold))
                        )

                        CustomSpacer(height = 20)



                        // Falls back to empty text when the response, its data, its
                        // dialogueMessage or claimDialMessage is null.
                        normalText(
                            text = response?.data?.dialogueMessage?.claimDialMessage ?: "",
                            modifier = Modifier.padding(
                                horizontal = DimensionResources.scaledDp(27)
                            ),
                            textColor = app.ui.theme.ColorPalette.descriptionTextColor()
                        )

                        CustomSpacer(height = 24)

                        HorizontalDivider(
                            color =  app.ui.theme.ColorPalette.dividerColor()
                        )

                        CustomSpacer(height = 20)

                        normalText(
                            text = stringResource(
                                R.string.unlock_tomorrow_s_reward
                            )
                        )

                        CustomSpacer(height = 10)


                        // A null nextDayItem gives a card with a blank resource and a price line
                        // that reads only "Rs. ".
                        RewardItemWithLottie(
                            data = RewardItemData(
                                resource = unlockRewardState.nextDayItem?.resource ?: "",
                                price = unlockRewardState.nextDayItem?.price ?: ""
                            ),
                            onClick = {
                                scope.launch {
                                    // When there is no next-day item, a default-constructed
                                    // DaysListItem is sent, so onItemClick always receives a
                                    // non-null item.
                                    onItemClick(unlockRewardState.nextDayItem ?: DaysListItem())
                                }
                            }
                        )

                        CustomSpacer(height = 30)

                        // Wired to the same action as the card above, so tapping the card or the
                        // button has the same effect.
                        showUnlockRewardButton(
                            onClick = {
                                scope.launch {
                                    onItemClick(unlockRewardState.nextDayItem ?: DaysListItem())
                                }
                            },
                            modifier = Modifier.padding(
                                horizontal = DimensionResources.scaledDp(4)
                            )
                        )



                        CustomSpacer(height = 40)
                    }



                    // Placed at the top center and lifted 100 scaled dp so that it overlaps the
                    // sheet's top edge. Its null contentDescription keeps accessibility services
                    // from announcing it.
                    Image(
                        painter = painterResource(R.drawable.success_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(y = DimensionResources.scaledDp(-100))
                            .size(DimensionResources.scaledDp(140))
                            .align(Alignment.TopCenter),

                    )

                    // The offset comes before size and customClickable in the chain, so the 20 dp
                    // tap area moves 20 scaled dp in from the top-left corner together with the
                    // icon. Its accessible label is set through semantics because
                    // contentDescription is null.
                    Image(
                        painter = painterResource(R.drawable.ic_cross_simple),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.DarkGray),
                        modifier = Modifier
                            .offset(
                                x = DimensionResources.scaledDp(20),
                                y = DimensionResources.scaledDp(20)

                            )
                            .size(DimensionResources.scaledDp(20))
                            .align(Alignment.TopStart)
                            .customClickable(
                                onClick = {
                                    scope.launch {
                                        // The same onDismiss as the sheet's dismiss request, so
                                        // the cross and a scrim tap or swipe lead to the same
                                        // handling.
                                        onDismiss()
                                    }
                                }
                            )
                            .semantics { contentDescription = "close-success_popup" }
                    )

                    // Lifted 60 scaled dp and composed last, so it draws over the icon, the cross
                    // and the column.
                    LottieSuccessAnimation(
                        modifier = Modifier.offset(y = DimensionResources.scaledDp(-60))
                    )

                }
            }
        }
    }
}
