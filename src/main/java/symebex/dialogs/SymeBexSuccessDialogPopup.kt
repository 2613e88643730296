/*
 * Shows a payment-style success summary in a modal bottom sheet. The public composable opens a
 * fully expanded, transparent, handle-less sheet and hands its body to a private ColumnScope
 * extension, which draws a white rounded card with a title, subtitle, description, two amount
 * columns and a close button. Every text read from the nullable SuccessPopup falls back to an
 * empty string, and the title is skipped when null. Dismissing the sheet from outside and tapping
 * the close button both end in the same onDismissRequest callback.
 */
package symebex.dialogs

import app.advance.popup.SuccessPopup
import app.presentation.components.LottieSuccessAnimation
import app.resources.AdvanceIds
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.customBoldText
import app.widgets.customSpacer
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import com.galbenia.jazzworld.R
import dimens.height
import dimens.sp
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.ColumnScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SymeBexSuccessDialogPopup(
    item: SuccessPopup?,
    onDismissRequest: () -> Unit
) {

    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state, with no
    // half-height stop.
    val bottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

    // The transparent container and null drag handle leave the white column below as the only
    // visible surface, so its rounded top corners and the icon rising above it show against the
    // screen rather than a sheet background. Outside dismissal runs the callback inside a
    // coroutine launched from the remembered scope.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch { onDismissRequest() }
        },
        sheetState = bottomSheetState,
        containerColor = Color.Companion.Transparent,
        dragHandle = null
    ) {
        SuccessDialogContent(item, onDismissRequest)
    }
}

/**
 * Declared on ColumnScope so it can be called directly as the ModalBottomSheet content lambda.
 */
@Composable
private fun ColumnScope.SuccessDialogContent(
    item: SuccessPopup?,
    onDismissRequest: () -> Unit
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // Stacks the card, the success icon and the animation; each later child draws on top of
        // the earlier ones.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color.White, shape = RoundedCornerShape(
                            topStart = 30.height,
                            topEnd = 30.height
                        )
                    )
                    .padding(horizontal = 20.height),
                verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Leaves headroom at the top of the card for the lower part of the overlapping
                // success icon.
                customSpacer(height = 50)

                // The title is drawn only when present, while the subtitle below is always drawn,
                // empty when missing.
                item?.title?.let {
                    customBoldText(
                        text = it,
                        fontSize = 21.sp
                    )
                }
                // TextDirection.Content picks the direction from the text's own characters, so
                // right-to-left strings lay out correctly.
                customBoldText(
                    text = item?.subTitle ?: "",
                    fontSize = 21.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                    textDirection = TextDirection.Content
                )
                customSpacer(height = 30)
                normalText(
                    text = item?.description ?: "",
                    color = app.ui.theme.ColorPalette.normalTextColor(),
                    textDirection = TextDirection.Content
                )
                customSpacer(height = 20)
                // Two columns of weight 1 split the row width equally: the amount on the left, the
                // return amount on the right.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Column(modifier = Modifier.weight(1.0f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        normalText(
                            text = item?.amountTitle ?: "",
                            color = ColorPalette.normalTextColor()
                        )
                        // The amount is passed through AppUtils.formatAmount and then into the
                        // rs_text_label format string; a null amount passes an empty string.
                        customBoldText(
                            text = stringResource(
                                R.string.rs_text_label,
                                AppUtils.formatAmount(item?.amount ?: "")
                            )
                        )
                    }
                    Column(modifier = Modifier.weight(1.0f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        normalText(
                            text = item?.returnAmountTitle ?: "",
                            color = ColorPalette.normalTextColor()
                        )

                        customBoldText(
                            text = stringResource(
                                R.string.rs_text_label,
                                AppUtils.formatAmount(item?.returnAmount ?: "")
                            )
                        )
                    }
                }
                customSpacer(height = 20)


                // Unlike the sheet's own dismissal, the button calls onDismissRequest directly
                // rather than inside a coroutine.
                roundedGradiantButtonCustom(
                    modifier = Modifier.width(246.height).height(40.height),
                    title = stringResource(R.string.close).uppercase(),
                    titleFontWeight = FontWeight.ExtraBold, titleFontSize = 12.sp,
                    onClick = {
                        onDismissRequest()
                    },
                    tag = AdvanceIds.INSTANCE.cancelButton
                )

                customSpacer(height = 35)

            }
            // The icon is 100 tall, centred on the card's top and shifted up 80, so it spans from
            // 80 above the card's top edge to 20 below it.
            Image(
                painter = painterResource(id = R.drawable.suceess_icon_new),
                contentDescription = "",
                modifier = Modifier
                    .size(100.height)
                    .align(Alignment.TopCenter)
                    .offset(y = (-80).height)
            )
            // The animation is the last child, so it draws over the card and the icon at the inner
            // Box's default top-start position.
            LottieSuccessAnimation()
        }
    }
}
