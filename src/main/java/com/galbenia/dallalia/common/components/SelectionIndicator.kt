/*
 * Shows a 24dp check-mark icon when isSelected is true and an empty 24dp box otherwise, so the
 * layout keeps the same size when selection toggles.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R

@Composable
fun SelectionIndicator(isSelected: Boolean, modifier: Modifier = Modifier) {
    if (isSelected) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it.
        Icon(
            painter = painterResource(R.drawable.ic_check_mark),
            contentDescription = "Selected",
            modifier = modifier.size(24.dp),
            tint = Color.Unspecified
        )
    } else {
        Box(modifier = modifier.size(24.dp))
    }
}
