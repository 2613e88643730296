/*
 * Two previews of the community profile screen, a moderator view and a normal-user view, differ
 * only in name and background colour. Each wraps an empty MaterialTheme, so only that background
 * is drawn.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview for the moderator view.
 */
@Preview(
    name = "Community Profile - Moderator View",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xFF0A0021
)
@Composable
fun PreviewModeratorCommunityProfileScreen() {
    MaterialTheme {
    }
}

/**
 * Preview for normal community (user).
 */
@Preview(
    name = "Community Profile Screen - Normal User",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xFF0A0A1E
)
@Composable
fun PreviewCommunityProfileScreen() {
    MaterialTheme {
    }
}
