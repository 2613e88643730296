/*
 * Shows a modal confirmation before leaving a community: a warning icon, a centered title and
 * description, then a row with a cancel button and a leave button. The caller supplies two
 * callbacks. onDismiss fires for the back key, a tap outside the dialog, or the cancel button, and
 * onConfirm fires only from the leave button. Nothing here hides the dialog itself, so it stays on
 * screen until the caller stops composing LeaveCommunityDialog.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Holds no visibility state of its own, so whether the dialog appears depends entirely on the
 * caller including it in composition.
 */
@Composable
fun LeaveCommunityDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Setting usePlatformDefaultWidth to false stops the platform's default dialog width from
    // being imposed. The width instead comes from the Box below: the full window width minus 24dp
    // on each side.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding comes before the border and background in the chain, so both are drawn inside
        // the 24dp side gaps. The border is listed before the background, so it is drawn over the
        // fill. Both use the same 16dp corner shape, so the outline and the fill line up. The
        // border gradient runs from dialogBorderColor to the same color at 60% opacity.
        Box(
            modifier = Modifier
                .then(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .wrapContentHeight()
                        .border(
                            width = 2.dp,
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color.dialogBorderColor,
                                    Color.dialogBorderColor.copy(alpha = 0.6f)
                                ),
                            ),
                            shape = RoundedCornerShape(16.dp)
                        )
                )
                .background(
                    color = Color.dialogBackgroundColor,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Warning icon
                Icon(
                    painter = painterResource(AppResources.drawable.ic_alert_triangle),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    tint = ComposeColor.Unspecified
                )

                // Gaps of 20, 12 and 28dp separate the icon, title, description and buttons, and
                // the Column's 28dp vertical padding frames the whole stack top and bottom.
                Spacer(Modifier.height(20.dp))

                // Title
                Text(
                    text = stringResource(AppResources.string.leave_community_title),
                    textAlign = TextAlign.Center,
                    style = dallaLiaTypography.bodyMedium.copy(
                        color = ComposeColor.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600
                    )
                )

                Spacer(Modifier.height(12.dp))

                // Description
                Text(
                    text = stringResource(AppResources.string.leave_community_description),
                    textAlign = TextAlign.Center,
                    style = dallaLiaTypography.labelSmall.copy(
                        color = ComposeColor.White.copy(alpha = 0.7f),
                        fontWeight = FontWeight.W400
                    )
                )

                // The row below splits its width equally: both buttons have weight 1f, so after
                // the 12dp gap each button gets half of what remains. The leave button's height of
                // 42 and cornerRadius of 24 repeat the cancel box's 42dp height and 24dp corners,
                // so the two buttons are the same size and shape.
                Spacer(Modifier.height(28.dp))

                // Buttons Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel Button
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .border(
                                width = 1.5.dp,
                                brush = Brush.linearGradient(
                                    colors = listOf(Color.buttonGradient1, Color.buttonGradient2)
                                ),
                                shape = RoundedCornerShape(24.dp)
                            )
                            .clickable(onClick = onDismiss),
                        contentAlignment = Alignment.Center
                    ) {
                        // The label sits centered in a pill that has only a gradient outline and
                        // no fill. The surrounding Box calls onDismiss on click, the same callback
                        // as the back key and a tap outside, so the caller cannot tell these three
                        // apart.
                        Text(
                            text = stringResource(AppResources.string.cancel),
                            style = dallaLiaTypography.displayMedium.copy(
                                color = ComposeColor.White,
                                fontWeight = FontWeight.W600
                            )
                        )
                    }

                    // Leave Button
                    CustomButton(
                        text = stringResource(AppResources.string.leave),
                        onClick = onConfirm,
                        height = 42,
                        cornerRadius = 24,
                        textStyle = dallaLiaTypography.displayMedium.copy(fontWeight = FontWeight.W600),
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Renders the dialog in the IDE preview with empty callbacks, so taps in the preview do nothing.
 */
@Preview
@Composable
fun LeaveCommunityDialogPreview() {
    LeaveCommunityDialog(
        onConfirm = {},
        onDismiss = {}
    )
}
