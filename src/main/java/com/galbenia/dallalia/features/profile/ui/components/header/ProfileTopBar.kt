/*
 * Draws the profile header row, with a 24dp navigation slot on the left and a 24dp options button
 * on the right. The left slot is either a back arrow that calls onNavigateBack or an empty spacer,
 * depending on isOwnProfile and isPreview. The options button always calls onShowOptionsSheet.
 */
package com.galbenia.dallalia.features.profile.ui.components.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProfileTopBar(
    isOwnProfile: Boolean,
    isPreview: Boolean = false,
    onShowOptionsSheet: () -> Unit,
    onNavigateBack: () -> Unit,
    onSecondaryAction: (() -> Unit)? = {},
    modifier: Modifier = Modifier
) {
    // Padding comes after fillMaxWidth, so the buttons sit 12dp in from each edge of the
    // full-width row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For own profile (not preview): left slot intentionally empty.
        // Otherwise, keep back arrow.
        if (isOwnProfile && !isPreview) {
            // The spacer matches the button size so that SpaceBetween still has two children and
            // keeps the options button at the right edge. With only one child, that button would
            // move to the start.
            Spacer(Modifier.size(24.dp))
        } else {
            // This branch covers other users' profiles, and also the user's own profile when
            // isPreview is true.
            IconButton(onClick = onNavigateBack, modifier = Modifier.size(24.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        }

        // Right: always show the three-dots button
        IconButton(onClick = onShowOptionsSheet, modifier = Modifier.size(24.dp)) {
            Icon(Icons.Default.MoreHoriz, contentDescription = "Options")
        }
    }
}
