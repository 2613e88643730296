/*
 * Shows a success confirmation as a white card pinned to the bottom of a full-window dialog, with
 * an icon overlapping the card's top edge. ProfileImageUpdatedSuccessDialog builds the window and
 * card, DescriptionUi fills it with a title and message from string resources, and ButtonsUi adds
 * one button wired to onConfirmRequest. None of these functions holds state, so the caller decides
 * when the dialog is shown.
 */
package com.galbenia.jazzworld.presentation.dialog.profile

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText

import dimens.Dimens

/**
 * Both callbacks default to no-ops, and a Compose Dialog stays on screen until the caller stops
 * composing it, so callers must supply a callback that removes it.
 */
@Composable
fun ProfileImageUpdatedSuccessDialog(
    onDismissRequest: () -> Unit = {},
    onConfirmRequest: () -> Unit = {},
) {

    // Back press and outside taps call onDismissRequest only; onConfirmRequest is reached solely
    // through the button.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        )
    ) {
        // The outer box fills the whole dialog window (allowed by usePlatformDefaultWidth = false)
        // so the card can sit at the bottom; the icon is placed relative to the card's top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // This box sizes itself to the card, so aligning it to BottomCenter pins the card to
            // the bottom of the window and gives the icon's TopCenter alignment the card's top
            // edge as its reference.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart
            ) {
                // The background comes before padding, so the white fill spans the full width and
                // the 20-unit horizontal padding only insets the content; only the top corners are
                // rounded.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            shape =  RoundedCornerShape(
                                topStart = Dimens.scaledDp(30),
                                topEnd = Dimens.scaledDp(30)
                            ),
                            color = Color.White
                        ).padding(horizontal = Dimens.scaledDp(20)),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is 130 tall and lifted by 90, so its lower 40 scaled units sit over
                    // the card's top; this spacer keeps the text below that overlap.
                    CustomSpacer(height = 50)
                    DescriptionUi()
                    CustomSpacer(height = 20)
                    ButtonsUi(onSuccessRequest = onConfirmRequest)
                    CustomSpacer(height = 20)
                }
                // Confirmation icon overlapping the top edge of the card
                Image(
                    painter = painterResource(id = R.drawable.confromation_ic),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = Dimens.scaledDp(0), y = Dimens.scaledDp(-90))
                        .align(Alignment.TopCenter)
                        .size(Dimens.scaledDp(130))
                )
            }
        }
    }
}

@Composable
private fun DescriptionUi() {
    // This padding of 22 adds to the card's own 20, so the text is inset 42 scaled units from each
    // screen edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.scaledDp(22)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        CustomBoldText(
            text = stringResource(id = R.string.successful),
            fontSize = Dimens.scaledSp(20),
            textAlign = TextAlign.Start
        )
        CustomSpacer(height = 5)
        // Center alignment keeps the message centered when it wraps onto several lines.
        customNormalText(
            text = stringResource(id = R.string.picture_uploaded_successfully),
            fontSize = Dimens.scaledSp(12),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun ButtonsUi(onSuccessRequest: () -> Unit) {
    // The button has a fixed 246 by 40 scaled size. Its click only forwards to onSuccessRequest
    // and does not close the dialog itself.
    RoundedGradiantButtonCustom(
        buttonName = stringResource(id = R.string.continue_cap),
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),
        fontWeight = FontWeight.ExtraBold,
        onClick = {
            onSuccessRequest.invoke()
        }
    )
}
