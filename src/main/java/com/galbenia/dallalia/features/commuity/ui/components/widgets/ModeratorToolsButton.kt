/*
 * Draws a full-width row with a centered gradient pill that calls onClick when tapped. The outer
 * Box spans the width only to center the pill. The inner Box draws the shape, gradient, click area
 * and padding around a localized label.
 */
package com.galbenia.dallalia.features.commuity.ui.components.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Compact "Moderator Tools" button: a centered pill with a linear gradient
 * background and a semi-bold label.
 */
@Composable
fun ModeratorToolsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on this outer box with fillMaxWidth appended, so spacing the
    // caller adds moves the whole row rather than the pill.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Modifier order matters here. Clip comes first, so the gradient and the click ripple stay
        // inside the 25 dp rounded shape. Clickable precedes padding, so the padded area is
        // tappable too. The gradient runs from top-left to bottom-right by default.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(25.dp))
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color.buttonGradient1,
                            Color.buttonGradient2,
                        ),
                    ),
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The label uses displaySmall with its weight overridden to W600; copy keeps the
            // style's other attributes.
            Text(
                text = stringResource(R.string.moderator_tools),
                style = dallaLiaTypography.displaySmall.copy(
                    fontWeight = FontWeight.W600,
                ),
            )
        }
    }
}
