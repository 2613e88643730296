/*
 * Shows a success popup as a full-screen dialog while showDialog is true, with nothing composed
 * while it is false. A white card anchored to the bottom of the screen shows the title, message
 * and button text from SuccessPopupData. A success icon overlaps the card's top edge, and a
 * looping Lottie animation plays in a 250dp band at the top of the screen. Both the dialog window
 * and the outer box's clickOutside hand dismissal to onDismissRequest, while the button only calls
 * onSuccessRequest.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.popups_success

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupData
import com.galbenia.jazzworld.presentation.utils.clickOutside
import app.ui.theme.ThemeColors

import dimens.Dimens

/**
 * Visibility is held by the caller, so closing after the button press means the caller must set
 * showDialog to false. The default onSuccessRequest is a no-op, which leaves the button with no
 * visible effect.
 */
@Composable
fun ScratchSuccessDialog(
    showDialog: Boolean = false,
    successPopupData: SuccessPopupData,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit = {}
) {
    // When showDialog turns false on recomposition, the Dialog leaves composition and its window
    // closes.
    if (showDialog) {
        // With the platform default width off, the content can span the full window width, letting
        // the card reach both screen edges.
        Dialog(
            onDismissRequest = { onDismissRequest() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false // Do not use default width
            )
        ) {
            // The transparent full-size box lets the screen behind show through. Its children are
            // drawn in order, card group first and then the animation box, so the animation paints
            // over the card wherever they overlap.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .clickOutside (
                        onDismissRequest
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // This box sizes itself to the card, so the icon's TopCenter alignment below
                // refers to the card's top edge rather than the screen's.
                Box(modifier = Modifier.align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart){
                    // Only the top corners are rounded; the bottom corners stay square because the
                    // card sits flush against the bottom of the screen.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(
                                    topStart = Dimens.dp(30),
                                    topEnd = Dimens.dp(30),
                                    bottomStart = 0.dp,
                                    bottomEnd = 0.dp,
                                )
                            ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The icon is 130 units tall and offset up by 80, so its lower 50 units
                        // hang inside the card; this 60-unit gap keeps the title clear of it.
                        CustomSpacer(verticalSpacing = 60)
                        CustomBoldText(
                            text = successPopupData.title,
                            fontSize = Dimens.sp(23),
                            color = ThemeColors.titleColor(),
                            fontWeight = FontWeight.ExtraBold
                        )
                        CustomSpacer(verticalSpacing = 23)

                        customNormalText(
                            text = successPopupData.message,
                            fontSize = Dimens.sp(12),
                            color = ThemeColors.messageColor()
                        )
                        CustomSpacer(verticalSpacing = 30)
                        // Unlike the Dimens-based sizes elsewhere, the button uses fixed dp
                        // values.
                        RoundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(270.dp)
                                .height(43.dp),
                            text = successPopupData.buttonText.uppercase(),
                            onClick = {
                                onSuccessRequest()
                            }
                        )
                        // Bottom padding below the button, since the card has no padding of its
                        // own.
                        CustomSpacer(verticalSpacing = 30)
                    }

                    // Placed after the card inside its Box so it draws on top of it and aligns to
                    // its top; the -80 vertical offset pulls the icon up past the card's top edge.
                    // Moving this before the card would hide the overlapping part behind the white
                    // background.
                    Image(
                        painter = painterResource(R.drawable.success_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(Dimens.dp(110), Dimens.dp(130))
                            .offset(Dimens.dp(0), Dimens.dp(-80))
                            .align(Alignment.TopCenter),
                        contentScale = ContentScale.FillBounds,
                    )
                }

                // After fillMaxWidth fixes the width, size(250.dp) can only set the height, giving
                // a full-width band 250dp tall at the outer box's top-start.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(250.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Load and display the Lottie animation
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_success))

                    // The composition is null until the raw resource has loaded, and nothing is
                    // drawn here until then.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.fillMaxSize(),
                        iterations = LottieConstants.IterateForever // Loop the animation
                    )
                }
            }
        }
    }
}
