/*
 * Holds a single stored composable lambda that draws the username field's placeholder text in the
 * theme's placeholder colour, W500 weight and displayMedium style.
 */
package com.galbenia.dallalia.features.signup.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Keeping the lambda in an object field means the same instance is handed out on each use rather
 * than a new one.
 */
public object ComposableSingletonsUsernameInputField {
    // Placeholder shown in the empty username field
    internal val usernamePlaceholder: @Composable () -> Unit = {
        Text(
            "Enter username",
            color = Color.placeholderText,
            fontWeight = FontWeight.W500,
            style = dallaLiaTypography.displayMedium,
        )
    }
}
