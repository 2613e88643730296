/*
 * Draws a fixed-height profile hero header as a stack of layers: a background (cover image or
 * gradient), a darkening scrim, the top bar, and an info column. The info column holds the avatar,
 * name with optional badge, username, an action pill and an optional bio. The composable holds no
 * state of its own; the caller owns values such as isFollowing and reacts through the passed-in
 * callbacks. showEditProfile decides whether the pill is Edit Profile or Follow, and is also
 * handed to ProfileTopBar as isOwnProfile. Inside the outer Box, later children paint over earlier
 * ones, so the order of the layers below matters.
 */
package com.galbenia.dallalia.features.profile.ui.components.header

import DrawableImages.ImageLoader
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color.bgPurple
import com.galbenia.dallalia.core.ui.theme.Color.buttonGradient1
import com.galbenia.dallalia.core.ui.theme.Color.followButtonGreen
import com.galbenia.dallalia.core.ui.theme.Color.textColorLight
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Only fullName is required; every nullable string is treated as absent when null or empty. The
 * three top-bar callbacks go to ProfileTopBar in a fixed order: options sheet, back navigation,
 * secondary action.
 */
@Composable
fun ProfileHeaderSection(
    avatarUrl: String? = null,
    coverImageUrl: String? = null,
    fullName: String,
    rawUsername: String? = null,
    bio: String? = null,
    showEditProfile: Boolean = true,
    showTopBarOptions: Boolean = false,
    // Verified badge
    isVerified: Boolean = false,
    // Follow button for other users
    isFollowing: Boolean = false,
    onFollowClick: () -> Unit = {},
    onEditProfileClick: () -> Unit = {},
    onTopBarAction1: () -> Unit = {},
    onTopBarAction2: () -> Unit = {},
    onTopBarAction3: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Unwrap usernames delivered as Optional("...")
    val username = rawUsername?.let {
        // The pattern is anchored at both ends and its group is greedy, so a value of
        // Optional("anna") yields anna, and any quotes inside the parentheses are kept.
        val regex = Regex("^Optional\\(\"(.*)\"\\)$")
        val match = regex.find(it.trim())
        // The trim only affects matching; when nothing matches, the original untrimmed string is
        // shown unchanged.
        match?.groupValues?.get(1) ?: it
    }

    // The header height is fixed, so the extra 20dp here is the only room the bio gets; a bio that
    // is null or empty keeps the 230dp height.
    val heroHeight = if (bio.isNullOrEmpty()) 230.dp else 250.dp

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(heroHeight)
    ) {
        // ── Background: cover photo or purple gradient ───────────────
        if (!coverImageUrl.isNullOrEmpty()) {
            // Crop scales the cover to fill the whole box, trimming whatever overflows instead of
            // leaving bars.
            ImageLoader.loadImage(url = coverImageUrl, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            // With three evenly spaced stops and the first colour repeated, the top half stays
            // solid buttonGradient1 and only the lower half fades to bgPurple.
            Box(modifier = Modifier.fillMaxSize().background(brush = Brush.verticalGradient(colors = listOf(buttonGradient1, buttonGradient1, bgPurple))))
        }

        // This scrim paints over either background. Its five stops sit at 0, 25, 50, 75 and 100
        // percent of the height, from fully transparent to opaque bgPurple. The infinite endY
        // stretches it to the box's full height, so the bottom edge blends into a plain bgPurple
        // surface.
        Box(modifier = Modifier.fillMaxSize().background(brush = Brush.verticalGradient(colors = listOf(Color.Transparent, bgPurple.copy(alpha = 0.15f), bgPurple.copy(alpha = 0.5f), bgPurple.copy(alpha = 0.85f), bgPurple), startY = 0f, endY = Float.POSITIVE_INFINITY)))

        // The top bar is placed after both backgrounds so it draws above them, and before the info
        // column so the column draws above it.
        ProfileTopBar(isOwnProfile = showEditProfile, isPreview = showTopBarOptions, onShowOptionsSheet = onTopBarAction1, onNavigateBack = onTopBarAction2, onSecondaryAction = onTopBarAction3)

        // ── Profile Info overlay ──────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // An avatar URL that is null or empty falls back to the bundled placeholder.
            if (!avatarUrl.isNullOrEmpty()) {
                ImageLoader.loadImage(
                    url = avatarUrl,
                    contentDescription = null,
                    modifier = Modifier.size(94.dp).clip(CircleShape).border(3.dp, Color.Black, CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Uses the same size, circular clip and border as the remote avatar, so the layout
                // does not shift between the two cases.
                Image(painter = painterResource(R.drawable.ic_user_placeholder), contentDescription = null, modifier = Modifier.size(94.dp).clip(CircleShape).border(3.dp, Color.Black, CircleShape), contentScale = ContentScale.Crop)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Row wrapping Name/Username and Edit Profile button.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the name column all width left after the pill, so the pill
                // keeps its natural size and long names or usernames ellipsize instead of pushing
                // it off-screen.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Name with verified badge
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = fullName,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = dallaLiaTypography.labelLarge
                        )
                        // Color.Unspecified keeps the icon from taking a single tint colour.
                        if (isVerified) {
                            // `tint = Color.Unspecified` keeps the asset's
                            // own colours intact.
                            Icon(
                                painter = painterResource(R.drawable.green_tick),
                                contentDescription = "Verified",
                                modifier = Modifier.size(20.dp),
                                tint = Color.Unspecified
                            )
                        }
                    }
                    // Username
                    if (!username.isNullOrEmpty()) {
                        // The @ is added here, so a caller passing a username that already starts
                        // with @ would see it twice.
                        Text(
                            text = "@$username",
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = dallaLiaTypography.labelMedium
                        )
                    }
                }

                // Show "Follow" / "Following" for other users,
                // "Edit Profile" pill for ourselves.
                if (showEditProfile) {
                    // Edit Profile — bordered green outline + transparent pill.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .border(2.dp, followButtonGreen, RoundedCornerShape(20.dp))
                            .background(Color.Transparent)
                            .clickable(onClick = onEditProfileClick)
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The label colour and size are overridden on top of labelSmall so the
                        // text matches the green outline.
                        Text(
                            text = "Edit Profile",
                            style = dallaLiaTypography.labelSmall.copy(
                                color = followButtonGreen,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                } else {
                    // Only the fill differs between the two states; the shared clip, click
                    // handling and padding are applied on the Box below. The solid state uses a
                    // two-stop gradient of one colour, which paints a flat green fill.
                    val followBg = if (isFollowing) {
                        // Outlined when already following — green
                        // stroke on transparent background.
                        Modifier
                            .border(2.dp, followButtonGreen, RoundedCornerShape(20.dp))
                            .background(Color.Transparent)
                    } else {
                        // Solid green-fill when not yet following.
                        Modifier.background(
                            Brush.linearGradient(listOf(followButtonGreen, followButtonGreen))
                        )
                    }
                    // Clipping comes first so the chosen border or fill and the click ripple stay
                    // inside the rounded shape. Padding comes last, so it pads the label inside a
                    // click area that covers the whole pill.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .then(followBg)
                            .clickable(onClick = onFollowClick)
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The label and colour both depend on isFollowing, so a parent only has to
                        // flip that flag after onFollowClick for the pill to switch state.
                        Text(
                            text = if (isFollowing) stringResource(R.string.following) else stringResource(R.string.follow),
                            style = dallaLiaTypography.labelSmall.copy(
                                // Following = green text on transparent bg.
                                // Follow = solid green fill, black text.
                                color = if (isFollowing) followButtonGreen else Color.Black,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                }
            }

            // This 4dp gap is always present; when a bio is shown it combines with the next spacer
            // to give 8dp between the name row and the bio.
            Spacer(modifier = Modifier.height(4.dp))

            if (!bio.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                // Capped at three lines and ellipsized, since the header height does not grow with
                // the bio's length.
                Text(text = bio, textAlign = TextAlign.Start, overflow = TextOverflow.Ellipsis, maxLines = 3, style = dallaLiaTypography.labelSmall.copy(color = textColorLight))
            }

            // The column has no bottom padding, so this 8dp is the only gap kept at the bottom
            // edge.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
