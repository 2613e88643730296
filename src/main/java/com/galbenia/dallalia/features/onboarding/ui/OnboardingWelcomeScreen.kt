/*
 * Draws the onboarding welcome page as one full-screen Compose layout. It shows a cropped
 * background image and an optional close icon in the top-right corner, then a centred column with
 * the logo, a greeting that uses the given name, a second headline, up to three overlapping
 * avatars and a get-started button. The public OnboardingWelcomeScreen builds the page from the
 * private helpers from top to bottom and passes its callbacks down unchanged, so taps go straight
 * to the caller. Nothing is remembered between recompositions, and every value comes from the
 * parameters or fixed resources.
 */
package com.galbenia.dallalia.features.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Welcome screen showing app branding and get started option
 */
@Composable
public fun OnboardingWelcomeScreen(
    displayName: String,
    avatarImages: List<Int>,
    onGetStartedClick: () -> Unit,
    onCloseClick: () -> Unit = {},
    showClose: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Box children are drawn in the order they are declared, so the background is painted first
    // and the close icon and content column are painted over it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Background image
        Image(
            painter = painterResource(AppResources.drawable.onboarding_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Close button at top right
        if (showClose) {
            // statusBarsPadding comes first, so the 16dp gap is measured below the status bar.
            // align(TopEnd) overrides the Box's TopStart alignment for this child only.
            androidx.compose.material3.Icon(
                painter = painterResource(AppResources.drawable.sp_ic_cross),
                contentDescription = "Close",
                modifier =
                    Modifier
                        .statusBarsPadding()
                        .padding(top = 16.dp, end = 16.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .clickable { onCloseClick() },
                tint = Color.White,
            )
        }

        // The 24dp padding is applied before the navigation-bar inset, so the inset is added
        // inside it and the bottom button stays clear of the system bar.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(24.dp)
                    .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // This 50dp adds to the header's own 80dp top padding, so the logo starts about 130dp
            // below the column's padded top.
            Spacer(modifier = Modifier.height(50.dp))
            // Groups branding, greeting and avatars so they centre as one block. With
            // Arrangement.Top the buttons follow right after this block instead of being pushed to
            // the bottom.
            Column(horizontalAlignment = Alignment.CenterHorizontally,) {
                // Logo and branding section
                OnboardingWelcomeHeader(modifier = Modifier.padding(top = 80.dp))

                Spacer(modifier = Modifier.height(30.dp))

                // Welcome message
                androidx.compose.material3.Text(
                    text = stringResource(AppResources.string.hello_user, displayName),
                    style = dallaLiaTypography.headlineMedium.copy(color = Color.White),
                    textAlign = TextAlign.Center,
                )
                // Unlike the greeting above, this headline takes no format argument. Both use the
                // same white headlineMedium style, so they read as one two-line message.
                androidx.compose.material3.Text(
                    text = stringResource(AppResources.string.lets_setup_feed_for_you),
                    style = dallaLiaTypography.headlineMedium.copy(color = Color.White),
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(30.dp))

                // Avatar images section
                AvatarsSection(avatarImages)
            }

            // CTA section
            OnboardingCTAs(
                onGetStartedClick,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
            )
            // Together with the 10dp spacer inside OnboardingCTAs, this leaves 26dp under the
            // button before the padding and inset.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Uses the default close callback and showClose = true, so the preview includes the close icon.
 */
@Composable
@Preview
fun PreviewSocialWelcomeScreen() {
    val list = listOf(
        AppResources.drawable.user_1,
        AppResources.drawable.user_2,
        AppResources.drawable.user_3,
    )
    OnboardingWelcomeScreen(
        "John",
        list,
        {},
    )
}
/**
 * Wraps the avatar row with a 16dp trailing gap that separates it from the buttons.
 */
@Composable
private fun AvatarsSection(
    avatarImages: List<Int>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Avatar images
        OverlappingAvatars(avatarImages)
        Spacer(modifier = Modifier.height(16.dp))
    }
}
/**
 * Circular avatar with white border
 */
@Composable
private fun CircularAvatar(
    avatar: Int,
    modifier: Modifier = Modifier,
) {
    // The clip comes before the border, so the 3dp white ring is drawn inside the given size over
    // the image edge rather than enlarging the avatar.
    Image(
        painter = painterResource(avatar),
        contentDescription = "User Avatar",
        modifier =
            modifier
                .clip(CircleShape)
                .border(3.dp, Color.White, CircleShape),
        contentScale = ContentScale.Crop,
    )
}
@Composable
private fun OnboardingCTAs(onGetStartedClick: () -> Unit, modifier: Modifier = Modifier) {
    // Takes only the button and its trailing spacer; the caller supplies the width and top padding
    // through the modifier.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Get Started button
        CustomButton(
            text = stringResource(AppResources.string.lets_get_started),
            onClick = { onGetStartedClick() },
            height = 42,
            cornerRadius = 28,
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Social logo
 */
@Composable
private fun OnboardingWelcomeHeader(modifier: Modifier = Modifier) {
    // The logo width is fixed at 165dp, and FillWidth lets the height follow the image's aspect
    // ratio.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Social logo
        Image(
            painter = painterResource(AppResources.drawable.app_logo),
            contentDescription = "Social Logo",
            modifier =
                Modifier
                    .width(165.dp)
                    .padding(0.dp),
            contentScale = ContentScale.FillWidth,
        )
    }
}
/**
 * Overlapping avatar images, the middle one larger and drawn on top
 */
@Composable
private fun OverlappingAvatars(
    avatarImages: List<Int>,
    modifier: Modifier = Modifier,
) {
    // The 110dp height fits the 100dp centre avatar. Centre alignment places every avatar at the
    // middle before its x offset moves it.
    Box(
        modifier = modifier.height(110.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Draw avatars side by side: 70dp, 100dp, 70dp with overlap
        avatarImages.take(3).forEachIndexed { index, avatar ->
            val zIndex = when(index) {
                // The centre avatar gets the highest z so it overlaps both sides. The else branch
                // cannot run because take(3) limits index to 0..2.
                1 -> 3f
                2 -> 1f
                0 -> 1f
                else -> 0f
            }

            // Only the middle slot is enlarged, whatever image sits there.
            val avatarSize = if (index == 1) 100.dp else 70.dp

            // Position: left (-1), center (0), right (1) with overlap
            val offsetX = when (index) {
                // Example: the side radius is 35 and the centre radius is 50, so a side centred at
                // -70 ends at -35 while the centre starts at -50, overlapping by 15dp. The row
                // spans -105..105, or 210dp.
                0 -> -70  // Left: 70dp * -1
                1 -> 0    // Center: at center
                2 -> 70   // Right: 70dp * 1
                else -> 0
            }

            // The offset moves the drawing without changing its measured size, so the side avatars
            // extend past the Box's bounds. With a single image, that image uses slot 0 and
            // appears 70dp left of centre at 70dp.
            CircularAvatar(
                avatar = avatar,
                modifier = Modifier
                    .size(avatarSize)
                    .offset(x = offsetX.dp, y = 0.dp)
                    .zIndex(zIndex),
            )
        }
    }
}
