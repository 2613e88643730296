/*
 * Shows a modal confirmation that a request was submitted: a check icon, a title, a description
 * and a done button, stacked in a centered column inside a rounded card with a gradient border.
 * The caller supplies onDismiss, and both the dialog's own dismiss request (back press or a tap
 * outside) and the done button call it. The dialog keeps no visible state of its own, so it closes
 * only when the caller stops composing it inside that callback.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.getDallaLiaTypography
import com.galbenia.dallalia.core.ui.theme.getSemiBold

@Composable
fun RequestSubmittedDialog(
    onDismiss: () -> Unit
) {
    // Turning off usePlatformDefaultWidth lets the card span the full screen width minus the 24dp
    // padding below, instead of the platform's narrower default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding comes before border and background in the chain, so the 24dp margin lies outside
        // the gradient frame rather than inside it. Border and background share the same 16dp
        // rounded shape so the fill's corners line up with the frame.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .wrapContentHeight()
                .border(
                    width = 2.dp,
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color.buttonGradient1,
                            Color.buttonGradient2
                        )
                    ),
                    shape = RoundedCornerShape(16.dp)
                ).background(Color.dialogBackgroundColor, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A tint of Unspecified keeps the drawable's own colors instead of recoloring it
                // with the current content color. A null contentDescription treats the icon as
                // decorative, since the title text carries the message.
                Icon(
                    painter = painterResource(R.drawable.ic_check_circle_outline),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    tint = androidx.compose.ui.graphics.Color.Unspecified
                )
                // The spacers set the vertical rhythm of 10, 16 and then 30dp, so the button sits
                // noticeably apart from the text above it.
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.request_submitted_title),
                    textAlign = TextAlign.Center,
                    style = getDallaLiaTypography().labelMedium.copy(
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 16.sp,
                        fontFamily = getSemiBold()
                    )
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.request_submitted_desc),
                    textAlign = TextAlign.Center,
                    style = getDallaLiaTypography().displaySmall.copy(
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400
                    )
                )
                Spacer(Modifier.height(30.dp))
                // The done button reuses onDismiss, so it closes the dialog exactly as an outside
                // tap or back press would. With a width of 160dp and 32dp horizontal padding on
                // each side, 96dp remains for the button itself.
                CustomButton(
                    text = stringResource(R.string.done),
                    onClick = onDismiss,
                    modifier = Modifier
                        .width(160.dp)
                        .padding(horizontal = 32.dp),
                    height = 31,
                    cornerRadius = 25,
                    textStyle = getDallaLiaTypography().displaySmall.copy(
                        fontWeight = FontWeight.W600
                    )
                )
            }
        }
    }
}

@Preview
@Composable
fun RequestSubmittedDialogPreview() {
    // The no-op onDismiss keeps the dialog open in the preview, since nothing removes it from
    // composition.
    RequestSubmittedDialog(onDismiss = {})
}
