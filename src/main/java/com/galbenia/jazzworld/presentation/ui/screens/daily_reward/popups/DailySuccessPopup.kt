/*
 * Shows a daily-reward success popup as a full-screen dialog with a white card pinned to the
 * bottom edge. The caller controls visibility through showDialog and hears about closing through
 * onDismissRequest, which both the back button and the dialog's own dismiss path call. The
 * reward's resource text from DaysListItem is formatted into the headline, a success icon
 * overhangs the card's top, and a Lottie animation is layered over it all.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward.popups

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.presentation.components.LottieSuccessAnimation
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors
import Dimens.dp
import Dimens.sp
import strings.AppStrings

/**
 * Keeps no remembered state, so the popup only closes once the caller sets showDialog to something
 * other than true after onDismissRequest fires.
 */
@Composable
fun DailyRewardPopup(
    showDialog: Boolean?,
    popUpData: DaysListItem?,
    onDismissRequest: () -> Unit = {},
    onConfirmRequest: () -> Unit = {}
) {
    // Comparing with true treats both null and false as hidden, so nothing is composed until the
    // caller sets it to true.
    if (showDialog == true) {
        // Turning off the platform default width lets the content below span the full window width
        // instead of the platform's narrower dialog width.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        )
        {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)

            ) {
                // This box wraps only the card, so the icon's TopCenter alignment below refers to
                // the card's top edge, not the window's.
                Box(modifier = Modifier.align(alignment = Alignment.BottomCenter)) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(
                                    topStart = dp(30),
                                    topEnd = dp(30)
                                )
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        // The tall top gap keeps the headline clear of the icon, which is shifted
                        // up to overhang this area.
                        CustomSpacer(height = 70)
                        // With no popUpData, orEmpty passes an empty format argument instead of
                        // the text null.
                        CustomBoldText(
                            modifier = Modifier.padding(horizontal = dp(20)),
                            text = stringResource(
                                id = R.string.woo_you_got,
                                popUpData?.resource.orEmpty()
                            ),
                            fontSize = sp(21),
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center,
                            contentDescription = AppStrings.titleDescription
                        )
                        CustomSpacer(height = 30)
                        // The back button reuses onDismissRequest, so tapping it and dismissing
                        // the dialog from outside have the same effect.
                        RoundedGradiantButtonCustom(
                            Modifier
                                .width(dp(246))
                                .height(dp(40)),
                            title = stringResource(id = R.string.lbl_back),
                            onClick = onDismissRequest,
                            contentDescription = AppStrings.backButtonDescription
                        )
                        CustomSpacer(height = 10)
                        customNormalText(
                            modifier = Modifier.padding(horizontal = dp(20)),
                            text = stringResource(id = R.string.reward_desc),
                            fontSize = sp(9),
                            color = ThemeColors.rewardDescriptionColor()
                        )
                        CustomSpacer(height = 20)

                    }

                    // contentDescription is left null here and supplied through the semantics
                    // modifier below instead. The image is sized 110 by 130 and moved up 80, so it
                    // runs from 80 above the card's top edge to 50 below it.
                    AsyncImage(
                        model = R.drawable.success_icon,
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = dp(110), height = dp(130))
                            .offset(dp(0), dp(-80))
                            .align(Alignment.TopCenter)
                            .semantics {
                                contentDescription = AppStrings.successIconDescription
                            },
                        contentScale = ContentScale.FillBounds,
                    )

                    // Declared last in the Box, so it is drawn on top of both the card and the
                    // icon.
                    LottieSuccessAnimation()
                }
            }
        }
    }
}
