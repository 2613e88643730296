/*
 * Shows a modal confirmation card with a check icon, a title, a description and a done button
 * inside a rounded, gradient-bordered box. A dismiss request from the dialog and the done button
 * both call the same onDismiss. The caller therefore owns visibility and must stop composing this
 * dialog when that callback fires.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun ReportSuccessDialog(
    onDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth = false lets the card span the screen width minus its 24dp side
    // padding, instead of the platform's narrower default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties =
            DialogProperties(
                usePlatformDefaultWidth = false,
            ),
    ) {
        // The gradient fades from the full border colour to the same colour at 60% alpha, and
        // without explicit offsets it runs diagonally across the drawn area.
        val borderBrush =
            Brush.linearGradient(
                colors =
                    listOf(
                        Color.dialogBorderColor,
                        Color.dialogBorderColor.copy(alpha = 0.6f),
                    ),
            )

        // Both border and background use the same 16dp shape so their corners match. Because
        // border comes earlier in the modifier chain, it is drawn over the background.
        // fillMaxWidth before padding makes the card 48dp narrower than the dialog in total.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .wrapContentHeight()
                    .border(
                        width = 2.dp,
                        brush = borderBrush,
                        shape = RoundedCornerShape(16.dp),
                    ).background(
                        color = Color.dialogBackgroundColor,
                        shape = RoundedCornerShape(16.dp),
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Tint Unspecified keeps the drawable's own colours rather than the default
                // content tint; the icon is decorative, so it has no content description.
                Icon(
                    painter = painterResource(id = AppResources.drawable.ic_check_circle_outline),
                    contentDescription = null,
                    tint = androidx.compose.ui.graphics.Color.Unspecified,
                    modifier = Modifier.size(60.dp),
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Both texts override the typography colour with white and centre their lines: the
                // title is 16sp bold and the description 14sp regular.
                Text(
                    text = stringResource(AppResources.string.report_success_title),
                    style = dallaLiaTypography.bodyMedium.copy(
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W700,
                    ),
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = stringResource(AppResources.string.report_success_desc),
                    style = dallaLiaTypography.displaySmall.copy(
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                    ),
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(27.dp))

                // The 160dp width includes 32dp of padding on each side, leaving 96dp for the
                // button itself. height and cornerRadius are passed as plain Ints, so CustomButton
                // decides their units.
                CustomButton(
                    text = stringResource(AppResources.string.done),
                    onClick = onDismiss,
                    modifier = Modifier.width(160.dp).padding(horizontal = 32.dp),
                    height = 31,
                    cornerRadius = 25,
                    textStyle = dallaLiaTypography.displaySmall.copy(
                        fontWeight = FontWeight.W600,
                    ),
                )
            }
        }
    }
}
