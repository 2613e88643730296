/*
 * Draws the text for the interests list's expand or collapse button as content for a Row, picking
 * a string resource from a boolean state passed in at construction.
 */
package com.galbenia.dallalia.features.pickinterests.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

// Label of the button that expands or collapses the interests list.
internal class PickInterestsShowMoreButtonLabel(
    private val showAllInterests: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // Reading value inside this composable makes it recompose whenever the flag changes: true
        // shows see_less, false shows see_more.
        val textId = if (showAllInterests.value) {
            AppResources.string.see_less
        } else {
            AppResources.string.see_more
        }
        // The string is resolved against the current configuration, so it follows locale changes.
        val label = stringResource(textId)
        Text(
            text = label,
            color = Color.colorGreen,
            style = dallaLiaTypography.displaySmall
        )
    }
}
