/*
 * Renders a bottom-sheet style dialog that offers the day's reward and lets the user claim it or
 * dismiss it. The caller owns visibility: the dialog exists only while showClaimPopup is true, and
 * neither button hides it, so onClaim and onCancel must change that flag for the sheet to close.
 * The reward text comes from the nullable DaysListItem. The reward text, both buttons and the
 * image carry tags from AppStrings so UI tests can find them.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward.popups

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors
import strings.AppStrings
import dimens.Dimens
import java.util.Locale

/**
 * Both callbacks default to no-ops, so a caller that omits them gets buttons that do nothing and a
 * dialog that stays open until the flag changes elsewhere.
 */
@Composable
fun DailyRewardClaimPopup(
    showClaimPopup: Boolean?,
    dailyRewardItem: DaysListItem?,
    onClaim: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    // Comparing with true treats null the same as false, so a null flag keeps the dialog out of
    // composition entirely.
    if (showClaimPopup == true) {
        // Back press or an outside tap calls onCancel, the same path as the cancel button. Turning
        // off the platform default width lets the content span the full window, so the sheet can
        // reach both screen edges.
        Dialog(
            onDismissRequest = { onCancel.invoke() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {

            // ---------------------
            // Use Box for layering
            // ---------------------
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
            ) {


                // This Box wraps the sheet and image and is pinned to the bottom of the full-size
                // layer. The image's TopCenter alignment is therefore measured from the sheet's
                // top edge, not the screen's.
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {


                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(
                                    topStart = Dimens.scaledDp(30),
                                    topEnd = Dimens.scaledDp(30)
                                )
                            ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The image is 120 tall and shifted up 80, so its lower 40 scaled dp still
                        // lie inside the sheet; this 70-high gap keeps the title clear of it.
                        CustomSpacer(height = 70)

                        CustomBoldText(
                            modifier = Modifier.padding(horizontal = Dimens.scaledDp(20)),
                            value = stringResource(R.string.todays_rewards_title),
                            fontSize = 24.sp, textAlign = TextAlign.Center
                        )
                        CustomSpacer(height = 6)
                        // A null item or null resource leaves only "!"; for example, a resource of
                        // "50 Coins" shows "50 Coins!". The 90 horizontal padding narrows this
                        // line more than the 20 used by the other texts, so long values wrap
                        // sooner.
                        CustomBoldText(
                            modifier = Modifier.padding(horizontal = Dimens.scaledDp(90)),
                            tag = AppStrings.rewardTag(),
                            value = (dailyRewardItem?.resource ?: "") + "!",
                            fontSize = 24.sp, textAlign = TextAlign.Center,
                            fontWeight = FontWeight.ExtraBold,
                            fontColor = ThemeColors.titleColor()
                        )
                        CustomSpacer(height = 18)

                        customNormalText(
                            modifier = Modifier.padding(horizontal = Dimens.scaledDp(20)),
                            value = stringResource(R.string.reward_desc),
                            fontColor = ThemeColors.descColor()
                        )
                        CustomSpacer(height = 18)

                        // Uppercasing with a fixed English locale keeps the result independent of
                        // the device locale, where rules such as Turkish dotted i would otherwise
                        // change the letters.
                        RoundedGradiantButtonCustom(
                            tag = AppStrings.claimTag(),
                            modifier = Modifier
                                .width(Dimens.scaledDp(246))
                                .height(Dimens.scaledDp(40)),
                            text = stringResource(R.string.claim_now).uppercase(Locale.ENGLISH),
                            fontWeight = FontWeight.ExtraBold,
                            onClick = {

                                onClaim.invoke()
                            }
                        )

                        CustomSpacer(height = 15)

                        // isGradient = false paints this button in the single cancel color, so it
                        // reads as secondary next to the gradient claim button.
                        RoundedGradiantButtonCustom(
                            tag = AppStrings.cancelTag(),
                            modifier = Modifier
                                .width(Dimens.scaledDp(246))
                                .height(Dimens.scaledDp(40)),
                            text = stringResource(R.string.cancel_capital),
                            isGradient = false,
                            color = ThemeColors.cancelColor(),
                            textFontWeight = FontWeight.ExtraBold,
                            onClick = {

                                onCancel.invoke()
                            }
                        )


                        // The closing spacer keeps the cancel button off the bottom edge of the
                        // sheet.
                        CustomSpacer(height = 15)


                    }

                    // The image is the last child of the sheet's Box, so it is drawn over the sheet.
                    // It is aligned to the top of the sheet, and the negative y offset then moves it
                    // up so it overlaps the sheet's top edge.
                    Image(
                        painter = painterResource(R.drawable.ic_claim_reward_dummy),
                        contentDescription = null, modifier = Modifier
                            .size(Dimens.scaledDp(120))
                            .align(Alignment.TopCenter)
                            .offset(x = Dimens.scaledDp(0), y = Dimens.scaledDp(-80))
                            .semantics { testTag = AppStrings.claimRewardImageTag() }
                    )
                }
            }
        }
    }
}
