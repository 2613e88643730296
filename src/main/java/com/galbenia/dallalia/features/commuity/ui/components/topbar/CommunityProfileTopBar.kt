/*
 * Draws a full-width top bar with a back arrow on the left and, optionally, a group of action
 * icons on the right. The back tap goes through a debouncer read from the composition, while
 * action taps call their callbacks directly. Two flags gate the actions: showActions hides the
 * whole right group, and showExtraAction removes only the overflow icon.
 */
package com.galbenia.dallalia.features.commuity.ui.components.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.navigation.LocalBackPressDebouncer

@Composable
fun CommunityProfileTopBar(
    onBackClick: () -> Unit,
    showActions: Boolean = true,
    showExtraAction: Boolean = true,
    onFirstActionClick: () -> Unit = {},
    onSecondActionClick: () -> Unit = {},
    onThirdActionClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Read from a composition local, so the instance is whatever an ancestor provided for this
    // subtree.
    val backDebouncer = LocalBackPressDebouncer.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onBackClick runs only when accept() returns true; a false result drops the tap entirely,
        // with no callback.
        IconButton(
            onClick = { if (backDebouncer.accept()) onBackClick() },
            modifier = Modifier.size(24.dp),
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
            )
        }

        if (showActions) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(
                    onClick = onFirstActionClick,
                    modifier = Modifier.size(20.dp),
                ) {
                    Icon(Icons.Default.PersonAdd, null)
                }
                // With showActions true but showExtraAction false, only the 20dp person-add button
                // remains in the group.
                if (showExtraAction) {
                    IconButton(
                        onClick = onSecondActionClick,
                        modifier = Modifier.size(24.dp),
                    ) {
                        Icon(Icons.Default.MoreVert, null)
                    }
                }
            }
        }
    }
}
