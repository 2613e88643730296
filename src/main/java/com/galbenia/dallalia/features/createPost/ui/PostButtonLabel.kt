/*
 * Draws the bold post-button text as a slot object, which the button content invokes with its
 * RowScope. Its colour depends on a single enabled flag.
 */
package com.galbenia.dallalia.features.createPost.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography

/**
 * Custom Slot object for the post button
 */
internal class PostButtonLabel(
    private val isPostButtonEnabled: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(button: RowScope) {
        // The colour switches on isPostButtonEnabled only: onSecondary when posting is allowed,
        // secondaryTextButtonColor otherwise.
        Text(
            text = stringResource(R.string.label_post),
            color = if (isPostButtonEnabled) Color.onSecondary else Color.secondaryTextButtonColor,
            style = DallaLiaTypography.displaySmall.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}
