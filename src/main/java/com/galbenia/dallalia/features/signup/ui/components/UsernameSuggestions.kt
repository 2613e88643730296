/*
 * Lists username suggestions under a heading, with one bulleted row per string in list order, and
 * reports which string the user tapped. UsernameSuggestions builds the column and wires each row's
 * click to the shared callback with that row's text. SuggestionItem draws the bullet, gap and
 * label and makes the whole row tappable without a press effect.
 */
package com.galbenia.dallalia.features.signup.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography

/**
 * With an empty list only the heading is shown. Duplicate strings give duplicate rows, each
 * reporting the same text.
 */
@Composable
fun UsernameSuggestions(
    suggestions: List<String>,
    onSuggestionClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(AppResources.string.suggestions),
            modifier = Modifier.padding(bottom = 12.dp),
            style = DallaLiaTypography.displaySmall
        )
        // Each click lambda captures its own loop value, so the callback receives the string of
        // the row that was tapped.
        for (suggestion in suggestions) {
            SuggestionItem(
                suggestion = suggestion,
                onClick = { onSuggestionClick(suggestion) },
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
            )
        }
    }
}

@Composable
fun SuggestionItem(
    suggestion: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps one interaction source for this row across recompositions instead of creating
    // a new one each time.
    val interactionSource = remember { MutableInteractionSource() }

    // Passing a null indication removes the visual press feedback. The click area covers the full
    // row, including the bullet, the spacer and the text.
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(color = Color.textColor, shape = CircleShape)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = suggestion,
            style = DallaLiaTypography.displaySmall
        )
    }
}
