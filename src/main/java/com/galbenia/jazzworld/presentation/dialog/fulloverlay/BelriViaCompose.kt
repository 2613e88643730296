/*
 * Draws a bottom-anchored overlay sheet that slides up from below when it first appears. The sheet
 * holds a banner image in a card, a heading, a description and a pair of buttons. BelriVia owns
 * the animation flag and lays out the sheet, and FullOverlayBottomButtonsUi renders an optional
 * call-to-action button above a cancel button that is always shown. Taps are not handled here but
 * forwarded to the caller's callbacks, and the call-to-action hands back the same list item that
 * was displayed.
 */
package com.galbenia.jazzworld.presentation.dialog.fulloverlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.rememberImagePainter
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import java.util.Locale

import kotlinx.coroutines.delay

import dimens.Dimens

@Composable
fun FullOverlayBottomButtonsUi(
    fullOverlayListItem: FullOverlayListItem? = null,
    onDismissOrCancelRequest: () -> Unit,
    onFullOverlayButtonClicked: () -> Unit,
) {
    // Uses plain let rather than ?.let, so the block runs even when the item or its text is null,
    // and Tools.hasValue alone decides whether the call-to-action button appears.
    fullOverlayListItem?.ctabuttonText.let {
        if (Tools.hasValue(it)) {
            // The label is upper-cased with Locale.ROOT so the result does not change with the
            // device language.
            RoundedGradiantButtonCustom(
                modifier = Modifier
                    .width(Dimens.dp(246))
                    .height(Dimens.dp(40)),
                text = it?.uppercase(Locale.ROOT) ?: "",
                // A missing or unreadable colour leaves the button on its default background.
                backgroundColor = runCatching {
                    Color(android.graphics.Color.parseColor(fullOverlayListItem?.ctabuttonTextColor?.trim()))
                }.getOrNull(),
                textFontWeight = FontWeight.ExtraBold,
                onClick = { onFullOverlayButtonClicked() }
            )
        }
    }
    // The spacer and cancel button are drawn whether or not the call-to-action button was, so
    // cancel is always offered.
    CustomSpacer(height = 10)
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(Dimens.dp(246))
            .height(Dimens.dp(40)),
        textColor = ThemeColors.primaryColor(),
        fontWeight = FontWeight.ExtraBold,
        text = stringResource(id = R.string.cancel_capital),
        textFontSize = Dimens.sp(13),
        startColor = false,
        onClick = { onDismissOrCancelRequest() }
    )
}

@Composable
fun BelriVia(
    fullOverlayListItem: FullOverlayListItem? = null,
    fullOverlayItemMatching: FullOverlayItem? = null,
    onFullOverlayButtonClicked: (FullOverlayListItem?) -> Unit,
    onDismissOrCancelRequest: () -> Unit,
) {
    // Starts false and is flipped after composition, because AnimatedVisibility only plays its
    // enter transition when visible changes from false to true. Starting true would show the sheet
    // without the slide.
    val isAnimate = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when BelriVia enters composition, waits 50 ms and then
    // flips the flag.
    LaunchedEffect(Unit) {
        delay(50)
        isAnimate.value = true
    }
    // Remembered outside AnimatedVisibility, so the painter is set up as soon as BelriVia
    // composes, before the slide begins.
    val painterImage = fullOverlayListItem?.imageBanner.rememberImagePainter()
    // Each offset lambda receives the content's full size, so IntOffset(0, it.height) places the
    // sheet one full height below its resting spot. For example, a 600 px tall sheet starts at y =
    // 600 and reaches 0 over 400 ms at constant speed, and the exit moves it back down over 300
    // ms.
    AnimatedVisibility(
        visible = isAnimate.value,
        enter = slideIn(
            tween(400, easing = LinearEasing)
        ) { IntOffset(0, it.height) },
        exit = slideOut(
            tween(300, easing = LinearEasing)
        ) { IntOffset(0, it.height) },

        ) {

        // The full-size transparent Box leaves the area above the sheet see-through, and the sheet
        // is pinned to the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent), contentAlignment = Alignment.TopStart
        ) {

            // With two corner arguments, only the top-start and top-end corners are rounded, and
            // the bottom edge stays square.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ThemeColors.surfaceColor(),
                        shape = RoundedCornerShape(Dimens.dp(18), Dimens.dp(18))
                    )
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Card(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(
                        Dimens.dp(20),
                        Dimens.dp(20)
                    ),

                    ) {
                    // FillWidth scales the banner to the sheet width and keeps its aspect ratio,
                    // so the banner's height follows the image.
                    Image(
                        painter = painterImage,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }


                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    CustomSpacer(height = 10)
                    // A missing heading or description becomes an empty string, and the text view
                    // is still laid out.
                    CustomBoldText(
                        fontSize = Dimens.sp(22),
                        data = fullOverlayListItem?.headingText ?: ""
                    )

                    CustomSpacer(height = 10)
                    customNormalText(
                        modifier = Modifier.padding(horizontal = Dimens.dp(10)),
                        text = fullOverlayListItem?.descriptionText ?: "",
                        fontSize = Dimens.sp(14),
                    )

                    CustomSpacer(height = 20)

                    // The trailing lambda is the call-to-action callback, and it passes the same
                    // item back so the caller knows which overlay was tapped.
                    FullOverlayBottomButtonsUi(fullOverlayListItem, onDismissOrCancelRequest) {
                        onFullOverlayButtonClicked(fullOverlayListItem)
                    }
                    CustomSpacer(height = 10)
                }


            }

        }
    }
}
