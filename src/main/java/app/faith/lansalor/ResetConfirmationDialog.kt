/*
 * Shows a bottom-anchored confirmation sheet asking whether to reset a lansalor. A large icon
 * overlaps the sheet's top edge. Reset and cancel are reported only through the two callbacks, and
 * dismissing the dialog counts as cancel. The dialog has no state of its own, so the caller must
 * stop composing it after either callback to close it.
 */
package app.faith.lansalor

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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.ui.theme.primaryColor
import app.ui.theme.subtitleTextColor
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp
import java.util.Locale

/**
 * Namespace object so the dialog is called as ResetConfirmationDialog.ShowResetDialog.
 */
object ResetConfirmationDialog {
    @Composable
    fun ShowResetDialog(
        onReset: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // A back press or a tap outside the content calls onDismissRequest, which here is
        // onCancel.
        Dialog(
            onDismissRequest = onCancel,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) {
            // The full-size transparent box gives the sheet a whole-screen area, so it can be
            // aligned to the bottom.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
            ) {
                // This inner box sizes to the column, so the icon's TopCenter alignment refers to
                // the sheet's top edge.
                Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                    // Only the top corners are rounded (20 scaled units), so the sheet looks
                    // attached to the bottom of the screen.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(
                                    topStart = scaledDp(20),
                                    topEnd = scaledDp(20),
                                ),
                            ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // This 60-unit spacer leaves room for the icon. The 110-unit icon is
                        // shifted up by 60, so it spans from 60 above the sheet's top to 50 inside
                        // it, leaving a 10-unit gap above the title.
                        CustomSpacer(height = 60)
                        customBoldText(
                            text = stringResource(R.string.are_you_sure_reset),
                            fontSize = scaledSp(26),
                            color = primaryColor,
                        )
                        CustomSpacer(height = 18)
                        normalText(
                            text = stringResource(R.string.you_want_to_reset_lansalor),
                            modifier = Modifier.padding(horizontal = scaledDp(60)),
                            color = subtitleTextColor,
                        )
                        CustomSpacer(height = 18)
                        roundedGradiantButtonCustom(
                            text = stringResource(R.string.reset).uppercase(Locale.ENGLISH),
                            modifier = Modifier
                                .width(scaledDp(246))
                                .height(scaledDp(40)),
                            textWeight = FontWeight.ExtraBold,
                            onClick = { onReset() },
                        )
                        CustomSpacer(height = 15)
                        // Plain (non-gradient) button in the primary colour
                        roundedGradiantButtonCustom(
                            text = stringResource(R.string.cancel_capital),
                            fontWeight = FontWeight.ExtraBold,
                            modifier = Modifier
                                .width(scaledDp(246))
                                .height(scaledDp(40)),
                            btnColor = primaryColor,
                            onClick = { onCancel() },
                            isGradient = false,
                        )
                        CustomSpacer(height = 15)
                    }
                    // The icon is placed after the column, so the box draws it on top of the
                    // sheet. Offset moves it only when drawn, so the box does not grow to contain
                    // it. A null content description marks it as decorative for accessibility
                    // services.
                    Image(
                        painter = painterResource(R.drawable.ic_lansalor),
                        contentDescription = null,
                        modifier = Modifier
                            .size(scaledDp(110))
                            .align(Alignment.TopCenter)
                            .offset(scaledDp(0), scaledDp(-60)),
                    )
                }
            }
        }
    }
}
