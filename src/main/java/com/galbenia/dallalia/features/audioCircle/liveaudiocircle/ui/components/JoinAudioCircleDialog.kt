/*
 * Renders a modal, stateless join prompt for an audio circle, driven entirely by the caller's
 * parameters. The card stacks an icon, title, a preview card, disclaimer, an optional error, a
 * join action and a cancel link. The isJoining flag is the one switch that changes behaviour:
 * while it is true, every dismissal path is blocked and the join button is swapped for a spinner.
 * The caller owns that flag and errorMessage and must update them itself; the dialog only reports
 * taps through onJoin and onDismiss.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.CircularProgressIndicator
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
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.extraLight
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Dialog shown when a non-host user wants to join an audio circle.
 *
 * - Bordered card with gradient border and dialogBackgroundColor fill
 * - Centered audio icon at top
 * - "Join Audio Circle" title using headlineLarge in colorGreen
 * - Optional error message
 * - CustomButton ("Join Circle") + text Cancel
 */
@Composable
fun JoinAudioCircleDialog(
    circleName: String,
    isJoining: Boolean,
    errorMessage: String? = null,
    memberAvatars: List<String> = emptyList(),
    hostProfilePic: String? = null,
    communityProfilePic: String? = null,
    onJoin: () -> Unit,
    onDismiss: () -> Unit
) {
    // Outside taps and back presses are disabled in the properties while joining, and the guard in
    // onDismissRequest also blocks any other dismissal request. Together they keep an in-flight
    // join from being abandoned halfway.
    Dialog(
        onDismissRequest = {
            if (!isJoining) onDismiss()
        },
        properties = DialogProperties(
            dismissOnBackPress = !isJoining,
            dismissOnClickOutside = !isJoining,
            usePlatformDefaultWidth = false
        )
    ) {
        // usePlatformDefaultWidth is false, so fillMaxWidth spans the whole window, and the 40dp
        // horizontal padding is what insets the card. The border is applied before the background,
        // and both use the same 16dp shape so their corners line up. The gradient runs from the
        // full border colour to the same colour at 60% alpha.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp).wrapContentHeight().border(
                    width = 2.dp,
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color.dialogBorderColor,
                            Color.dialogBorderColor.copy(alpha = 0.6f)
                        )
                    ),
                    shape = RoundedCornerShape(16.dp)
                )
                .background(
                    color = Color.dialogBackgroundColor,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The 50dp vertical padding gives the top icon and the bottom cancel link their
            // breathing room inside the bordered card.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 50.dp)
            ) {
                // ── Audio icon ──────────────────────────────────────────────
                Icon(
                    painter = painterResource(R.drawable.ic_audio),
                    contentDescription = null,
                    tint = Color.buttonGradient1,
                    modifier = Modifier.size(60.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))

                // ── Title ───────────────────────────────────────────────────
                Text(
                    text = stringResource(R.string.join_audio_circle_title),
                    style = dallaLiaTypography.headlineLarge.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = bold
                    ),
                    color = Color.colorGreen,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The host picture wins; the community picture is used only when hostProfilePic is
                // null. If both are null, the preview card receives null for its image. For
                // example, host null with community "x" passes "x".
                AudioCirclePreviewCard(
                    circleName = circleName,
                    participantAvatars = memberAvatars,
                    hostProfileImageUrl = hostProfilePic ?: communityProfilePic
                )
                Spacer(modifier = Modifier.height(12.dp))
                // ── Disclaimer ──────────────────────────────────────────────
                Text(
                    text = stringResource(R.string.audio_circle_disclaimer),
                    style = dallaLiaTypography.labelSmall.copy(
                        color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.85f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W200,
                        fontFamily = extraLight,
                        lineHeight = 12.sp
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 2.dp)
                )
                // ── Error message ────────────────────────────────────────────
                if (errorMessage != null) {
                    // This block renders only when errorMessage is non-null, so no gap is reserved
                    // when there is no error. A non-null empty string still adds this 8dp spacer
                    // and an empty line of text.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = errorMessage,
                        style = dallaLiaTypography.labelSmall.copy(
                            color = androidx.compose.ui.graphics.Color(0xFFFF6B6B),
                            fontSize = 12.sp
                        ),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp)
                    )
                }

                // This is the gap above the action slot.
                Spacer(modifier = Modifier.height(16.dp))

                // ── Join Circle button ───────────────────────────────────────
                Box(
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The slot has a fixed 48dp height, so swapping the 28dp spinner for the 40dp
                    // button leaves the dialog's height unchanged and the layout does not jump.
                    if (isJoining) {
                        // The button is not composed while joining, so onJoin cannot be triggered
                        // a second time until the caller sets isJoining back to false.
                        CircularProgressIndicator(
                            modifier = Modifier.size(28.dp),
                            color = Color.colorGreen
                        )
                    } else {
                        // The button is always enabled here, because the duplicate-join guard
                        // comes from removing it during isJoining rather than from disabling it.
                        // The height and cornerRadius values are passed as plain integers.
                        CustomButton(
                            text = stringResource(R.string.join_circle),
                            onClick = onJoin,
                            modifier = Modifier.width(230.dp),
                            enabled = true,
                            height = 40,
                            cornerRadius = 25,
                            textStyle = dallaLiaTypography.displaySmall.copy(
                                fontWeight = FontWeight.W600
                            )
                        )
                    }
                }
                // The cancel link goes through the same isJoining gate as the dialog's own
                // dismissal. It stays visible but does not respond to taps while a join is
                // running.
                Spacer(Modifier.height(5.dp))
                // ── Cancel ───────────────────────────────────────────────────
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .clickable(enabled = !isJoining) { onDismiss() }
                        .padding(vertical = 2.dp),
                    style = dallaLiaTypography.displaySmall.copy(
                        color = Color.secondaryTextButtonColor
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

// ─── Preview ─────────────────────────────────────────────────────────────────

@Preview
@Composable
fun JoinAudioCircleDialogPreview() {
    // The preview relies on the defaults: no error, no avatars, and both profile pictures null.
    // That means the preview card gets a null image and the error block is skipped.
    JoinAudioCircleDialog(
        circleName = "Tech Talk: AI in 2026",
        isJoining = false,
        onJoin = {},
        onDismiss = {}
    )
}
