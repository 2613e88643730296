/*
 * Shows a full-width modal asking the user to confirm an unfollow, with the given name placed in
 * the title. The title, message and two equal-width buttons are stacked inside a bordered card.
 * Tapping outside, pressing back and tapping cancel all call onDismiss, while the unfollow button
 * calls only onConfirm. Because Dialog stays visible for as long as it is composed, the caller
 * must stop showing it after either callback, including after onConfirm.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Confirmation dialog shown before unfollowing a user.
 * Displays the user's name, a confirmation message, and cancel/unfollow actions.
 *
 * @param userName Display name of the user to unfollow.
 * @param onConfirm Called when the user confirms unfollowing.
 * @param onDismiss Called when the dialog is dismissed or cancel is tapped.
 */
@Composable
fun UnfollowConfirmDialog(
    userName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Setting usePlatformDefaultWidth to false drops the platform's narrow dialog width, so the
    // card spans the window minus the 32dp side padding applied below.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnClickOutside = true, dismissOnBackPress = true, usePlatformDefaultWidth = false)
    ) {
        // Fades the border from the full border color to 60% alpha along the gradient's default
        // diagonal.
        val dialogBrush = Brush.linearGradient(
            colors = listOf(
                Color.dialogBorderColor,
                Color.dialogBorderColor.copy(alpha = 0.6f)
            )
        )
        // Padding comes before border and background, so both are inset from the window edges.
        // Border comes before background in the chain, so the stroke is drawn over the fill. Both
        // use the same 16dp shape, so their corners line up.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 10.dp)
                .wrapContentHeight()
                .border(width = 2.dp, brush = dialogBrush, shape = RoundedCornerShape(16.dp))
                .background(color = Color.dialogBackgroundColor, shape = RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The 200dp minimum height keeps short text from collapsing the card.
            // Arrangement.Center then centres the content vertically in the spare height.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 200.dp)
                    .padding(horizontal = 24.dp, vertical = 28.dp)
            ) {
                // The userName is passed as a format argument to the title string resource.
                Text(
                    text = stringResource(R.string.unfollow_confirm_title, userName),
                    style = dallaLiaTypography.bodyMedium.copy(color = androidx.compose.ui.graphics.Color.White, fontSize = 16.sp, fontWeight = FontWeight.W600),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.unfollow_confirm_message),
                    style = dallaLiaTypography.labelSmall.copy(color = androidx.compose.ui.graphics.Color.White, fontWeight = FontWeight.W400),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(28.dp))
                // The 12dp gap is taken first, then the two weight(1f) children split the rest
                // evenly. For example, a 300dp row gives each button 144dp.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This is the outlined cancel button. A 24dp radius on a 42dp-tall shape is
                    // more than half its height, so it is clamped to 21dp and the ends become
                    // fully round pills. The whole box is clickable and calls onDismiss, the same
                    // callback as tapping outside.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .border(
                                width = 1.5.dp,
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color.buttonGradient1,
                                        Color.buttonGradient2
                                    )
                                ),
                                shape = RoundedCornerShape(24.dp)
                            )
                            .clickable(onClick = onDismiss),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            style = dallaLiaTypography.displayMedium.copy(color = androidx.compose.ui.graphics.Color.White, fontWeight = FontWeight.W600),
                        )
                    }
                    // The height and corner radius values match the cancel box's 42 and 24, and
                    // both buttons share weight(1f), so the two buttons line up.
                    CustomButton(
                        text = stringResource(R.string.unfollow),
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f),
                        height = 42,
                        cornerRadius = 24,
                        textStyle = dallaLiaTypography.displayMedium.copy(fontWeight = FontWeight.W600)
                    )
                }
            }
        }
    }
}
