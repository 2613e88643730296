/*
 * Renders a centered, vertically scrollable error text as a function object of type (BoxScope) ->
 * Unit, so it can be passed wherever box content is expected. The text is read from the shared UI
 * state during composition, so it updates when that state changes.
 */
package com.galbenia.dallalia.features.notifications.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationUiState

// Scrollable error message shown inside the pull-to-refresh box
internal class NotificationErrorContent(
    private val uiState: State<NotificationUiState>,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // verticalScroll makes the full-size box scrollable even when the text is short, so
        // vertical drags still reach any enclosing nested-scroll parent.
        Box(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center,
        ) {
            // Only a null errorMessage falls back to the resource string; an empty string is shown
            // as it is.
            Text(
                text = uiState.value.errorMessage ?: stringResource(R.string.something_went_wrong),
                modifier = Modifier.Companion.padding(horizontal = 24.dp),
                style = dallaLiaTypography.labelSmall.copy(
                    color = Color.TextColor.copy(alpha = 0.7f)
                ),
                textAlign = TextAlign.Center,
            )
        }
    }
}
