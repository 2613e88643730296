/*
 * Shows a colored banner that slides into place whenever it gets a non-empty message and, with
 * auto-dismissal on, slides back up after a delay and then calls the caller's dismiss callback. A
 * remembered visibility flag holds the state; an effect keyed on the message sets and clears it,
 * and an animated vertical offset follows it. The banner's background, icon tint, title and
 * message color all depend on the PopupType. Two previews render error and success banners that
 * stay shown.
 */
package com.galbenia.dallalia.common.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

import kotlinx.coroutines.delay

/**
 * The onDismiss callback runs only on the timed path, so with autoDismiss false this code never
 * calls it. Hiding and removing the banner are separate: the flag only moves it, and only an empty
 * message stops it being drawn.
 */
@Composable
fun AutoDismissPopup(
    message: String,
    type: PopupType,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    autoDismiss: Boolean = true,
    autoDismissTime: Long = 5000,
    @DrawableRes iconRes: Int? = null,
    initiallyVisible: Boolean = false
) {
    // The flag is remembered, so it survives recomposition. Starting from false puts the first
    // frame at -120 dp, so the banner animates down once the effect sets the flag.
    var isVisible by remember {
        mutableStateOf(initiallyVisible)
    }
    // AutoDismiss logic
    LaunchedEffect(message) {
        // An empty message leaves the flag at its last value. Nothing is drawn in that case
        // anyway, because of the same check further down.
        if (message.isNotEmpty()) {
            isVisible = true
            // The effect is keyed on message, so a new message cancels any pending delay and
            // starts the timer again. Setting the same string again does not restart it.
            if (autoDismiss) {
                delay(autoDismissTime)   // Show for set duration
                isVisible = false
                // This wait is longer than the 300 ms slide, so the exit animation ends before
                // onDismiss runs. For example, with the default 5000 ms, onDismiss fires about
                // 5500 ms after the message appears.
                delay(500)   // Animation exit time
                onDismiss()
            }
        }
    }

    // While hidden, the banner is still composed but shifted 120 dp upward. Each change of the
    // flag animates between the two positions over 300 ms.
    val offsetY by animateDpAsState(
        targetValue = if (isVisible) 0.dp else (-120).dp,
        animationSpec = tween(durationMillis = 300),
        label = "popup_offset"
    )

    // After the timed hide, the banner stays composed at the -120 dp offset until the message
    // becomes empty.
    if (message.isNotEmpty()) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .offset(y = offsetY)
                .zIndex(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Popup style based on type
            val backgroundColor = when (type) {
                // This when covers the three PopupType values used here with no else branch. A new
                // value needs a branch here and in the description and title whens.
                PopupType.ERROR -> Color.error
                PopupType.INFO -> Color.buttonText
                PopupType.SUCCESS -> Color.colorGreen
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(backgroundColor)
                    .padding(16.dp, 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Icon section
                iconRes?.let {
                    // The icon and its 12 dp spacer appear only when iconRes is non-null, so
                    // without an icon the text starts at the left padding. ERROR icons are tinted
                    // onPrimary. The other types pass Unspecified, which draws the drawable in its
                    // own colors.
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription =when (type) {
                            PopupType.ERROR -> "Error Icon"
                            PopupType.SUCCESS -> "Success Icon"
                            PopupType.INFO -> "Info Icon"
                        },
                        modifier = Modifier.size(24.dp),
                        tint = if(type == PopupType.ERROR) Color.onPrimary else androidx.compose.ui.graphics.Color.Unspecified
                    )

                    // Space between icon and text
                    Spacer(modifier = Modifier.width(12.dp))
                }

                // Text section
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Show title only for ERROR type
                    if (type == PopupType.ERROR) {
                        // A null title falls back to a default label. Any title passed with
                        // SUCCESS or INFO is never shown.
                        val displayTitle = title ?: when (type) {
                            PopupType.ERROR -> "Error"
                            PopupType.SUCCESS -> "Success"
                            PopupType.INFO -> "Info"
                        }
                        Text(
                            text = displayTitle,
                            style = dallaLiaTypography.displayMedium.copy(
                                color = Color.onPrimary,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                        // This 4 dp gap exists only when a title is drawn, so non-error banners
                        // show the message alone.
                        Spacer(modifier = Modifier.height(4.dp))
                    }

                    // Message
                    Text(
                        text = message,
                        style = dallaLiaTypography.displaySmall.copy(
                            color = if(type == PopupType.ERROR) Color.textColor else Color.bgPurple,
                            fontWeight = FontWeight.W700
                        )
                    )
                }

            }
        }
    }
}

/**
 * Both banners turn off auto-dismissal and start visible, so the static preview draws them at
 * offset 0. The first one has no icon and shows the text-only layout.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable
fun PreviewAutoDismissErrorBanner() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Account locked error banner
        AutoDismissPopup(
            message = "5 incorrect attempts. Try again in 14:59",
            type = PopupType.ERROR,
            onDismiss = { },
            title = "Account locked for 15 minutes",
            autoDismiss = false,
            initiallyVisible = true
        )

        // Network error banner
        AutoDismissPopup(
            message = "Please check your network settings",
            type = PopupType.ERROR,
            onDismiss = { },
            title = "No internet connection",
            autoDismiss = false,
            initiallyVisible = true,
            iconRes = R.drawable.ic_error
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable
fun PreviewAutoDismissSuccessBanner() {
    // A SUCCESS banner gets the green background and the bgPurple message color. No title is
    // drawn, whatever is passed.
    AutoDismissPopup(
        message = "Your password has been successfully reset",
        type = PopupType.SUCCESS,
        onDismiss = { },
        title = null,
        autoDismiss = false,
        initiallyVisible = true,
        iconRes = R.drawable.ic_success_check
    )
}
