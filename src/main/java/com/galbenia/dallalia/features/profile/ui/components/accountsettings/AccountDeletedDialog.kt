/*
 * Shows a full-screen-width modal that confirms the account has been deleted and offers a single
 * exit action. The body text is chosen once per composition from the recovery inputs, then laid
 * out with an icon, a title and a button inside a rounded box with a gradient border. Back presses
 * and outside taps are ignored, so the dialog stays up until the caller reacts to onExit and stops
 * composing it.
 */
package com.galbenia.dallalia.features.profile.ui.components.accountsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The caller owns visibility: onDismissRequest does nothing, so onExit must remove this dialog
 * from composition or it stays on screen.
 */
@Composable
fun AccountDeletedDialog(
    recoveryMessage: String?,
    recoveryDays: Int?,
    onExit: () -> Unit
) {
    // recoveryDays wins over recoveryMessage. For example, days = 30 with message "x" gives the
    // formatted days string, and "x" is ignored. Days = null with message "  " counts as blank, so
    // the no-recovery string is used.
    val bodyText = when {
        recoveryDays != null ->
            stringResource(AppResources.string.account_deleted_message, recoveryDays)
        // isNullOrBlank smart-casts the message to a non-null String here, so bodyText is always
        // non-null.
        !recoveryMessage.isNullOrBlank() ->
            recoveryMessage
        else ->
            stringResource(AppResources.string.account_deleted_message_no_recovery)
    }

    // The dialog cannot be dismissed; only the exit action closes it
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Because usePlatformDefaultWidth is false, fillMaxWidth spans the whole window and the
        // 32dp horizontal padding supplies the side margins. The border is drawn before the
        // background with the same 16dp shape. Its gradient runs from the full border color to 60%
        // alpha.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .wrapContentHeight()
                .border(
                    2.dp,
                    Brush.linearGradient(
                        listOf(
                            Color.dialogBorderColor,
                            Color.dialogBorderColor.copy(alpha = 0.6f)
                        )
                    ),
                    RoundedCornerShape(16.dp)
                )
                .background(Color.dialogBackgroundColor, RoundedCornerShape(16.dp))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp, vertical = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Unspecified tint keeps the drawable's own colors. A null contentDescription
                // marks the icon as decorative for accessibility.
                Icon(
                    painter = painterResource(AppResources.drawable.ic_success),
                    contentDescription = null,
                    tint = ComposeColor.Unspecified,
                    modifier = Modifier.size(60.dp)
                )

                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = stringResource(AppResources.string.account_deleted_title),
                    style = dallaLiaTypography.bodyMedium.copy(
                        color = ComposeColor.White,
                        fontWeight = FontWeight.W600,
                        fontSize = 16.sp
                    ),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(12.dp))

                // This text may come from the formatted days string, the caller's message or the
                // fallback string, so its length varies and the box wraps its height to fit.
                Text(
                    text = bodyText,
                    style = dallaLiaTypography.labelSmall.copy(
                        color = ComposeColor.White,
                        fontWeight = FontWeight.W400
                    ),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(28.dp))

                // cornerRadius and height are plain Int values whose units are decided inside
                // CustomButton. The button only forwards onExit.
                CustomButton(
                    text = stringResource(AppResources.string.account_deleted_exit_action),
                    onClick = onExit,
                    modifier = Modifier.fillMaxWidth(),
                    cornerRadius = 24,
                    height = 42,
                    textStyle = dallaLiaTypography.displayMedium.copy(fontWeight = FontWeight.W600)
                )
            }
        }
    }
}
