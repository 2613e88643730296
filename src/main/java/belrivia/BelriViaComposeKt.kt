/*
 * Draws a bottom-anchored overlay panel that slides up into view shortly after it first composes,
 * showing a banner image, a heading, a description and a column of buttons built from a
 * `FullOverlayListItem`. `BelriVia` keeps a single remembered visibility flag that starts false
 * and is set true once by a launched effect, so the enter animation plays.
 * `FullOverlayBottomButtonsUi` renders the buttons. When the call-to-action button is tapped, the
 * callback passes the same item back to the caller. The cancel button only signals dismissal.
 */
package belrivia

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
import app.ui.common.customAsyncImagePainter
import dimens.dp
import dimens.fontSp
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import kotlinx.coroutines.delay

/**
 * A null item yields empty heading and description text, and the call-to-action button is left
 * out. The cancel button is still shown.
 */
@Composable
fun BelriVia(
    item: FullOverlayListItem?=null,
    overlayItem: FullOverlayItem?=null,
    onFullOverlayButtonClicked: (FullOverlayListItem?) -> Unit,
    onDismissOrCancelRequest: () -> Unit
) {
    // The flag starts false so that the first frame is composed hidden. `AnimatedVisibility` only
    // plays its enter transition when `visible` changes from false to true.
    val visible = remember { mutableStateOf(false) }

    // Trigger the visibility flag to true after the initial composition
    LaunchedEffect(Unit) {
        // `LaunchedEffect(Unit)` runs once each time this composable enters composition, so the
        // flag is set only once. If the composable leaves and returns, `remember` resets the flag
        // and the slide-in plays again.
        delay(50)
        visible.value = true
    }

    // The painter is requested outside `AnimatedVisibility`, so the banner starts loading during
    // the 50 ms while the panel is still hidden.
    val painter= customAsyncImagePainter(picUrl = item?.imageBanner)

    AnimatedVisibility(
        visible = visible.value,
        enter = slideIn(
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = 0,
                easing = LinearEasing
            )
        ) {
            // The content starts shifted down by half its own height. For example, 600 px of
            // content starts 300 px below its place and reaches offset 0 after 400 ms at linear
            // speed.
            IntOffset(
                x = 0,
                y = it.height / 2
            )
        },
        exit = slideOut(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 0,
                easing = LinearEasing
            )
        ) {
            // The exit offset is the full height, so the content ends entirely below its resting
            // position after 300 ms.
            IntOffset(
                x = 0,
                y = it.height
            )
        }
    ) {
        // This full-size transparent box lets the panel be pinned to the bottom with `align`,
        // while the rest of the screen stays see-through.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart,
            ) {
            // Only the top corners are rounded, so the panel looks attached to the bottom edge.
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(
                    ColorPalette.dialogBackgroundColor(),
                    RoundedCornerShape(
                        topStart = 18.dp,
                        topEnd = 18.dp
                    )
                )
                .align(
                    Alignment.BottomCenter
                ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                Card(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp, 20.dp),
                ) {
                    // The image is drawn only when a painter is returned. Otherwise the card is
                    // left empty.
                    if (painter != null) {
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                Column(modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                    CustomSpacer(spaceBetween = 10)
                    // A null item or a null heading gives an empty string rather than failing.
                    customBoldText(text =item?.headingText?:"", fontSize = 22.fontSp)
                    CustomSpacer(spaceBetween = 10)
                    normalText(modifier = Modifier.padding(horizontal = 10.dp),
                        text =item?.descriptionText?:"", fontSize = 14.fontSp)
                    CustomSpacer(spaceBetween = 20)
                    // This lambda turns the button row's no-argument callback into one that hands
                    // the current item back to the caller.
                    FullOverlayBottomButtonsUi(item = item ,onDismissOrCancelRequest = onDismissOrCancelRequest,
                        onFullOverlayButtonClicked = {
                        onFullOverlayButtonClicked.invoke(item)
                    })
                    CustomSpacer(spaceBetween = 10)

                }
            }

        }

    }

}

@Composable
fun FullOverlayBottomButtonsUi(
    item: FullOverlayListItem?=null,
    onDismissOrCancelRequest: () -> Unit,
    onFullOverlayButtonClicked: () -> Unit
) {
    // The call-to-action button is shown only when `AppUtils.isNotEmptyString` accepts the button
    // text.
    if (AppUtils.isNotEmptyString(item?.ctabuttonText))  {
        // The text is uppercased, and the empty-string fallback covers a null item.
        val primaryBtnTxt = item?.ctabuttonText?.uppercase() ?: ""
        // The colour string is trimmed before parsing, and parseColor reads forms such as #RRGGBB
        // or #AARRGGBB.
        // A missing or unreadable colour leaves the button on its default start colour.
        val ctaColor = runCatching {
            Color(android.graphics.Color.parseColor(item?.ctabuttonTextColor?.trim()))
        }.getOrNull()
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .width(246.dp)
                        .height(40.dp),
                    btnText = primaryBtnTxt,
                    onClick = {
                        onFullOverlayButtonClicked.invoke()
                    },
                    gradiantStartColor = ctaColor,
                    btnFontWeight = FontWeight.ExtraBold
                )
    }
    // This spacer is added whether or not the call-to-action button was shown.
    CustomSpacer(spaceBetween = 10)
            // The cancel button is always rendered, using its label from resources. It passes no
            // start colour, so only its text colour, weight and size are customised.
            roundedGradiantButtonCustom(
                modifier = Modifier
                    .width(246.dp)
                    .height(40.dp),
                btnText = stringResource(R.string.cancel_capital),
                onClick = {
                    onDismissOrCancelRequest.invoke()
                },
                btnTextColor = ColorPalette.cancelButtonTextColor(),
                fontWeight = FontWeight.ExtraBold,
                fontSize = 13.fontSp
            )
}
