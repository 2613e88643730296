/*
 * Renders a password hints block: a header from the password_hints string resource, then one
 * bulleted row per suggestion. PasswordSuggestions loops over the list and calls
 * PasswordSuggestion for each entry, giving every row full width and 4 dp vertical padding. Each
 * row is a 6 dp filled circle, a 12 dp gap and the text.
 */
package com.galbenia.dallalia.features.signup.ui.components

import androidx.compose.foundation.background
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The modifier has no default here, so callers must always pass one, unlike PasswordSuggestions.
 */
@Composable
fun PasswordSuggestion(
    suggestion: String,
    modifier: Modifier,
) {
    // Vertical centering lines the 6 dp bullet up with the middle of the text.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Bullet point
        Box(
            Modifier.size(6.dp)
                .background(Color.textColor, CircleShape)
        )
        Spacer(Modifier.width(12.dp))
        Text(suggestion, style = dallaLiaTypography.displaySmall)
    }
}

@Composable
fun PasswordSuggestions(
    suggestions: List<String>,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            stringResource(R.string.password_hints),
            modifier = Modifier.padding(bottom = 12.dp),
            style = dallaLiaTypography.displaySmall,
        )
        // An empty list still shows the header, with no rows below it.
        for (suggestion in suggestions) {
            PasswordSuggestion(
                suggestion,
                Modifier.fillMaxWidth().padding(vertical = 4.dp),
            )
        }
    }
}
