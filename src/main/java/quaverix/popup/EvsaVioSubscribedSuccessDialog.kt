/*
 * Shows a subscription-success popup: a white bottom sheet with a title, a description and an
 * action button, a success icon that overlaps the sheet's top edge, and a Lottie animation on top.
 * The public composable wraps the private content in a Dialog and passes the same onConfirm
 * callback down. Dismissing the dialog, tapping the backdrop and pressing the button all end in
 * onConfirm, so the caller closes the popup in one place. Each text element is skipped when its
 * value in popUpData is null.
 */
package quaverix.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.popup.PopUpOpenCloseAndDataModel
import app.presentation.components.LottieSuccessAnimation
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R

@Composable
fun EvsaVioSubscribedSuccessDialog(
    popUpData: PopUpOpenCloseAndDataModel,
    onConfirm: () -> Unit = {},
) {
    // usePlatformDefaultWidth = false drops the platform's default dialog width, so the full-size
    // backdrop and the edge-to-edge sheet can span the whole screen.
    Dialog(
        onDismissRequest = { onConfirm() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogContent(onConfirm, popUpData)
    }
}

@Composable
private fun DialogContent(onConfirm: () -> Unit, popUpData: PopUpOpenCloseAndDataModel) {
    // This full-screen transparent box is the backdrop, and tapping it confirms just like the
    // button does.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .customClickable {
                onConfirm()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The sheet, icon and animation share this bottom-anchored box, so the icon's TopCenter
        // alignment refers to the sheet's top edge.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(
                            topEnd = DimensionResources.dp(30),
                            topStart = DimensionResources.dp(30)
                        )
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // This top gap leaves room for the overhanging icon; the icon comment below gives
                // the numbers.
                CustomSpacer(top = 60)

                // The title is read through two safe calls, so it is left out when either the
                // success data or its title is null.
                popUpData.evsaVioSuccessPopupData?.title?.let {
                    customBoldText(
                        text = it,
                        color = ColorPalette.titleColor(),
                        textSize = DimensionResources.sp(23),
                        fontWeight = FontWeight.ExtraBold,
                    )
                }

                CustomSpacer(top = 23)

                popUpData.evsaVioSuccessPopupData?.description?.let {
                    normalText(
                        text = it,
                        textSize = DimensionResources.sp(12),
                        color = ColorPalette.descriptionColor(),
                    )
                }

                CustomSpacer(top = 30)

                // actionType serves as both the button label and its accessibility description.
                // When actionType is null, no button is shown, and the popup can then only be
                // closed by dismissing it or tapping the backdrop.
                popUpData.actionType?.let {
                    roundedGradiantButtonCustom(
                        text = it,
                        modifier = Modifier
                            .width(DimensionResources.dp(246))
                            .height(DimensionResources.dp(40))
                            .semantics {
                                contentDescription = it
                            },
                        onClick = {
                            onConfirm()
                        }
                    )
                }

                CustomSpacer(top = 20)
            }
            // The icon is 130 high and shifted up by 80, so 80 of it sits above the sheet and the
            // lower 50 overlaps the sheet's top. A null contentDescription marks it as decorative.
            Image(
                painter = painterResource(R.drawable.success_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(DimensionResources.dp(110), DimensionResources.dp(130))
                    .offset(DimensionResources.dp(0), DimensionResources.dp(-80))
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.FillBounds
            )

            // The animation is declared last, so it is drawn above both the sheet and the icon
            // inside the shared box.
            LottieSuccessAnimation()
        }
    }
}
