/*
 * Shows a modal bottom sheet with today's reward and two actions, claim and close, but only while
 * the unlock state's success-popup flag is true. The reward label comes from
 * unlockRewardState.todayRewardItem. The two dialogue messages come from the response, and each
 * falls back to empty text when any link in its chain is null. The only state the composable keeps
 * is the sheet state and a coroutine scope. Visibility belongs to the caller, so the sheet leaves
 * composition only when the caller's handlers make the flag stop being true.
 */
package app.dailyreward.popups

import app.dailyreward2.UnlockRewardState
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import dimens.scaledDp
import dimens.scaledSp
import app.resources.DailyRewardsKeys
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Bottom sheet that lets the user claim today's daily reward.
 * It is shown only while the unlock state asks for the claim popup.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayRewardClaimPopup(
    response: DailyRewardResponse?,
    unlockRewardState: UnlockRewardState,
    onClaim: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    // With skipPartiallyExpanded set to true, the sheet opens straight to full expansion and has
    // no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The only use of this scope is to run onClose from onDismissRequest. It is tied to this
    // composable and is cancelled when the composable leaves composition.
    val scope = rememberCoroutineScope()

    // The check is against true because isShowSuccessRewardPopup is nullable, so both null and false
    // keep the sheet hidden. The sheet state and scope are still remembered on every
    // recomposition, so they survive while the popup is toggled.
    if (unlockRewardState.isShowSuccessRewardPopup == true) {
        // A transparent container and an empty drag handle leave only the white panel below
        // visible. The scrim at 0.8 alpha darkens the screen behind it. A scrim tap, a swipe down
        // or a back press all end in onDismissRequest, and so in onClose.
        ModalBottomSheet(
            onDismissRequest = { scope.launch { onClose() } },
            sheetState = sheetState,
            containerColor = Color.Transparent,
            scrimColor = Color.Black.copy(alpha = 0.8f),
            dragHandle = {},
        ) {

            // The outer Box fills the whole sheet so that the inner Box can be pinned to the
            // bottom, with transparent space above it.
            Box(modifier = Modifier.fillMaxSize()) {

                // The panel and the image share this Box so that the image aligns to the panel's
                // top centre rather than to the sheet's.
                Box(modifier = Modifier.align(Alignment.BottomCenter)) {

                    // Only the top corners are rounded, at 30 scaled dp, so the panel sits flush
                    // against the bottom of the screen.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(
                                    topStart = scaledDp(30),
                                    topEnd = scaledDp(30),
                                    bottomStart = 0.dp,
                                    bottomEnd = 0.dp
                                )
                            ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The first spacer leaves room for the reward image. Its size is 120 and
                        // its upward offset is 80, so its bottom 40 scaled dp hang inside the
                        // panel.
                        CustomSpacer(height = 70)

                        customBoldText(
                            modifier = Modifier.padding(horizontal = scaledDp(20)),
                            text = stringResource(R.string.todays_rewards_title),
                            fontSize = 24.sp,
                            textAlign = TextAlign.Center,
                            fontFamily = FontFamily(Font(R.font.poppins_bold))
                        )

                        CustomSpacer(height = 6)

                        // The reward label is the item's resource with "!" appended. If there is
                        // no today item or its resource is null, the text is just "!". The 90
                        // scaled dp side padding narrows the line, so longer labels wrap.
                        customBoldText(
                            modifier = Modifier.padding(horizontal = scaledDp(90)),
                            text = (unlockRewardState.todayRewardItem?.resource ?: "") + "!",
                            fontSize = 24.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.ExtraBold,
                            color = ColorPalette.rewardAmountColor(),
                            testTag = DailyRewardsKeys.getDailyRewardsTextRewardSubtitle()
                        )
                        CustomSpacer(height = 23)
                        // This shows the claim dialogue message, which is empty when response,
                        // data, dialogueMessage or the field itself is null.
                        normalText(
                            modifier = Modifier.padding(horizontal = scaledDp(60)),
                            text = response?.data?.dialogueMessage?.claimDialMessage ?: "",
                            color = ColorPalette.messageTextColor()
                        )

                        CustomSpacer(height = 18)
                        // The secondary message uses the same null fallback but a smaller text
                        // size of 9 scaled sp.
                        normalText(
                            modifier = Modifier.padding(horizontal = scaledDp(60)),
                            text = response?.data?.dialogueMessage?.bottomScreenMessage ?: "",
                            textSize = scaledSp(9),
                            color = ColorPalette.messageTextColor()
                        )
                        CustomSpacer(height = 34)

                        // Locale.ENGLISH makes the uppercase title independent of the device
                        // locale, so letters such as i always map to I. onClaim is passed straight
                        // through, so this popup never hides itself on claim.
                        roundedGradiantButtonCustom(
                            title = stringResource(R.string.claim_now).uppercase(Locale.ENGLISH),
                            modifier = Modifier
                                .width(scaledDp(246))
                                .height(scaledDp(40)),
                            gradientFontWeight = FontWeight.ExtraBold,
                            testTag = DailyRewardsKeys.getDailyRewardsButtonClaimNow(),
                            onClick = onClaim
                        )


                        CustomSpacer(height = 15)
                        // This title uses the default locale for uppercasing. isGradient false
                        // together with the border gives an outlined button. Tapping Close calls
                        // onClose directly, while a sheet dismissal reaches the same callback
                        // through scope.launch.
                        roundedGradiantButtonCustom(
                            title = stringResource(R.string.close).uppercase(),
                            isGradient = false,
                            modifier = Modifier
                                .width(scaledDp(246))
                                .height(scaledDp(40)),
                            borderWidth = scaledDp(1),
                            fontWeight = FontWeight.ExtraBold,
                            testTag = DailyRewardsKeys.getDailyRewardsButtonCancel(),
                            borderColor = ColorPalette.closeBorderColor(),
                            onClick = onClose
                        )

                        // The bottom spacer keeps the Close button clear of the screen's bottom
                        // edge.
                        CustomSpacer(height = 40)
                    }

                    // Reward image sits at the top of the panel, pushed up so it overlaps the panel's top edge.
                    Image(
                        painter = painterResource(R.drawable.ic_claim_reward_dummy),
                        contentDescription = null,
                        modifier = Modifier
                            .size(scaledDp(120))
                            .align(Alignment.TopCenter)
                            .offset(
                                x = scaledDp(0),
                                y = scaledDp(-80)
                            )
                            .semantics {
                                // The null contentDescription parameter is overridden here with a
                                // key, so the gift image can still be found by that key in
                                // semantics. The Image is declared after the Column, which makes
                                // it draw above the panel where the two overlap.
                                contentDescription = DailyRewardsKeys.getDailyRewardsIconGift()
                            }
                    )
                }
            }
        }
    }
}
