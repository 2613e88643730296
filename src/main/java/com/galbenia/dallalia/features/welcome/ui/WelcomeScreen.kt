/*
 * Draws a full-screen onboarding welcome page: a cropped background image, a close button in the
 * top corner, and a centered column with a greeting and logo, a circular avatar showing the user's
 * initials, the name and handle, a prompt line, and two action buttons. SocialWelcomeScreen holds
 * no state. It passes the three user strings down to ProfileSection and hands the three callbacks
 * straight to the close button and ActionButtons, so the caller supplies the data and decides what
 * each tap does. The preview renders it with sample values and empty callbacks.
 */
package com.galbenia.dallalia.features.welcome.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Design-time preview only; the empty lambdas mean taps do nothing here.
 */
@Preview
@Composable
fun PreviewSocialWelcomeScreen() {
    SocialWelcomeScreen(
        userName = "Sample User",
        userHandle = "@sampleuser",
        userInitials = "SU",
        onGetStartedClick = {},
        onSkipClick = {},
        onCloseClick = {},
    )
}

/**
 * The caller's modifier is applied only to the outer Box. Every inner element builds its own fresh
 * Modifier, so outside modifiers never reach the children.
 */
@Composable
fun SocialWelcomeScreen(
    userName: String,
    userHandle: String,
    userInitials: String,
    onGetStartedClick: () -> Unit,
    onSkipClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Box stacks its children in declaration order, so the background image stays behind the close
    // button and the content column.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // A null contentDescription marks the image as decorative. Crop scales it to cover the
        // whole screen while keeping its aspect ratio, trimming whatever overflows.
        Image(
            painter = painterResource(R.drawable.onboarding_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // TopEnd follows layout direction, so the button sits top-right in left-to-right layouts
        // and top-left in right-to-left ones.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Close",
                tint = Color.White
            )
        }
        // Arrangement.Top stacks everything from the top, so the buttons follow directly under the
        // prompt text instead of being pinned to the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Combined with the outer 24dp padding, the greeting starts 74dp below the top of
                // the screen.
                WelcomeHeader(modifier = Modifier.padding(top = 50.dp))
                // The 5dp spacer plus the profile's 40dp top padding put 45dp between the logo and
                // the avatar.
                Spacer(modifier = Modifier.height( 5.dp))
                ProfileSection(
                    userInitials = userInitials,
                    userName = userName,
                    userHandle = userHandle,
                    modifier = Modifier.padding(top = 40.dp)
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.lets_setup_feed_for_you),
                    style = dallaLiaTypography.headlineMedium.copy(
                        color = Color.White
                    ),
                )
            }
            // fillMaxWidth comes before padding, so the 30dp gap is added inside the full width
            // rather than shrinking it.
            ActionButtons(
                onGetStartedClick = onGetStartedClick,
                onSkipClick = onSkipClick,
                modifier = Modifier.fillMaxWidth().padding(top = 30.dp)
            )
            // With top arrangement, this only adds 16dp of empty space after the buttons.
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
private fun ActionButtons(
    onGetStartedClick: () -> Unit,
    onSkipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The lambda forwards the tap to onGetStartedClick. The height and corner radius are plain
        // numbers whose meaning is set by CustomButton.
        CustomButton(
            text = stringResource(R.string.lets_get_started),
            onClick = { onGetStartedClick() },
            height = 42,
            cornerRadius = 28
        )

        Spacer(modifier = Modifier.height(5.dp))
        // The skip label takes the theme's primary color, while the other text on this screen is
        // forced to white.
        TextButton(onClick = onSkipClick) {
            Text(
                text = "Skip",
                style = dallaLiaTypography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }

}

@Composable
private fun ProfileSection(
    userInitials: String,
    userName: String,
    userHandle: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 128dp box is painted as a circle, with a radial gradient between the two colors
        // running from the center to the edge. contentAlignment centers the initials inside it.
        Box(
            modifier = Modifier
                .size(128.dp)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color(
                                0xFFFF6B6B
                            ), Color(0xFFEF4444)
                        )
                    ),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // Inside the circle
            Text(
                text = userInitials, // Dynamic string
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.displayLarge,
                color = Color.White
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = userName,
            style = dallaLiaTypography.headlineMedium.copy(
                color = Color.White
            )
        )
        // The handle sets no color of its own, so its color comes from the displayMedium style or
        // the surrounding content color.
        Text(
            text = userHandle,
            style = dallaLiaTypography.displayMedium
        )
    }
}

@Composable
private fun WelcomeHeader(
    modifier: Modifier = Modifier,
) {
    // Stacks the greeting text above the app logo, both centered horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.welcome_to),
            style = dallaLiaTypography.headlineLarge.copy(
                color = Color.White,
                fontWeight = FontWeight.Light,
            )
        )
        // A fixed 180dp width with FillWidth scales the logo so its height follows its own aspect
        // ratio.
        Image(
            painter = painterResource(R.drawable.app_logo),
            contentDescription = "Social Logo",
            modifier = Modifier.width(180.dp).padding(0.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}
