package presentation.dialog.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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

import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom

import com.galbenia.jazzworld.AppResources

import dimens.dp
import dimens.sp

/**
 * Both callbacks default to no-ops, so a caller may omit either one. The button calls only confirm
 * and never closes the dialog itself, so the dialog stays on screen until the caller stops
 * composing it.
 */
@Composable
fun ProfileImageUpdatedSuccessDialog(
    onDismiss: () -> Unit = {},
    confirm: () -> Unit = {},
) {
    // Back press and taps outside both go through onDismissRequest to onDismiss.
    // usePlatformDefaultWidth = false lets the content use the whole window width, so fillMaxSize
    // below covers the screen instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties =
            DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false,
            ),
    ) {
        // Transparent and full-window, so the dialog's dimmed backdrop shows above the sheet.
        // TopStart affects only children that set no alignment of their own. The only child aligns
        // itself to the bottom, which pins the sheet to the lower edge.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(color = Color.Transparent),

            contentAlignment = Alignment.TopStart,
        ) {
            // This box wraps the sheet and takes its size, so the image's TopCenter alignment
            // below means the sheet's top edge, not the top of the screen.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Only the top corners are rounded because the bottom sits flush with the window
                // edge. The padding comes after the background, so the white fill reaches under
                // the 20 side padding.
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape =
                                    RoundedCornerShape(
                                        topStart = dp(30),
                                        topEnd = dp(30),
                                    ),
                            ).padding(horizontal = dp(20)),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The 50 clears the 40 of the image that hangs inside the sheet. That leaves
                    // 10 here, plus the 10 at the top of the description, before the title.
                    CustomSpacer(
                        height = 50,
                    )
                    DescriptionUi()
                    CustomSpacer(
                        height = 20,
                    )
                    // confirm is passed straight through, and the button is the only thing that
                    // calls it.
                    ButtonsUi(confirm)
                    CustomSpacer(
                        height = 20,
                    )
                }

                // Declared after the sheet, so it is drawn on top of it. The offset moves only the
                // drawing, not the layout, so nothing else shifts. At 130 high and lifted 90, its
                // lower 40 stays below the sheet's top edge.
                Image(
                    modifier =
                        Modifier
                            .offset(
                                dp(0),
                                dp(-90),
                            ).align(Alignment.TopCenter)
                            .size(dp(130)),

                    painter = painterResource(AppResources.drawable.confromation_ic),
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
private fun DescriptionUi() {
    // This 22 adds to the sheet's own 20, so the text sits 42 in from each side of the screen.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = dp(22)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CustomSpacer(
            height = 10,
        )
        customBoldText(
            text = stringResource(AppResources.string.successful),
            fontSize = sp(20),
            textAlign = TextAlign.Start,
        )
        CustomSpacer(
            height = 5,
        )
        normalText(
            text = stringResource(AppResources.string.picture_uploaded_successfully),
            fontSize = sp(12),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun ButtonsUi(confirm: () -> Unit) {
    // The button has a fixed 246 by 40 size and does not stretch with the screen. The parent
    // column centres it horizontally.
    roundedGradiantButtonCustom(
        modifier =
            Modifier
                .width(dp(246))
                .height(dp(40)),
        text = stringResource(AppResources.string.continue_cap),
        buttonFontWeight = FontWeight.ExtraBold,
        onClick = { confirm() },
    )
}
