/*
 * Shows a modal dialog with an alert icon, a centered message and one full-width button inside a
 * rounded panel with a gradient border. Back press, a tap outside the panel and the button all
 * call the same onDismiss callback. Dialog only reports these dismiss requests, so the caller must
 * stop composing this dialog in that callback to actually close it.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * onDismiss is the only input and the only way the dialog signals anything, so every exit path is
 * indistinguishable to the caller.
 */
@Composable
fun AccountDeletedLoginDialog(
    onDismiss: () -> Unit
) {
    // usePlatformDefaultWidth = false drops the platform's narrower default width, so the Box's
    // fillMaxWidth spans the screen minus its 32dp horizontal padding on each side.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // Kept as a Float and turned into dp at each use, so the border and the background share
        // the same 16dp rounded shape.
        val cornerRadius = 16f
        val borderColor = Color.dialogBorderColor
        val borderWidth = 2.dp

        // The border fades from the full dialog border color to the same color at 60% alpha along
        // the linear gradient.
        val gradientColors = listOf(
            borderColor,
            borderColor.copy(alpha = 0.6f)
        )

        val borderBrush = Brush.linearGradient(colors = gradientColors)

        // Border and background use identical RoundedCornerShape values, so the fill stays within
        // the same rounded outline as the border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 0.dp)
                .wrapContentHeight()
                .border(
                    width = borderWidth,
                    brush = borderBrush,
                    shape = RoundedCornerShape(cornerRadius.dp)
                )
                .background(
                    color = Color.dialogBackgroundColor,
                    shape = RoundedCornerShape(cornerRadius.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Content is inset 28dp on every side; verticalPadding is reused below as the gap
            // above the button, keeping that gap equal to the top and bottom insets.
            val horizontalPadding = 28f
            val verticalPadding = 28f

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = horizontalPadding.dp, vertical = verticalPadding.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so accessibility services skip the icon and rely on
                // the message text.
                Icon(
                    painter = painterResource(AppResources.drawable.ic_alert_triangle),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    tint = androidx.compose.ui.graphics.Color.Unspecified
                )

                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = stringResource(AppResources.string.account_deleted_login_message),
                    textAlign = TextAlign.Center,
                    style = dallaLiaTypography.labelSmall.copy(
                        color = androidx.compose.ui.graphics.Color.White,
                        fontWeight = FontWeight.W400
                    )
                )

                Spacer(modifier = Modifier.height(verticalPadding.dp))

                // The button reuses onDismiss, so confirming closes the dialog exactly like a back
                // press or an outside tap.
                CustomButton(
                    text = stringResource(AppResources.string.account_deleted_login_action),
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                    height = 42,
                    cornerRadius = 24,
                    textStyle = dallaLiaTypography.displayMedium.copy(
                        fontWeight = FontWeight.W600
                    )
                )
            }
        }
    }
}
