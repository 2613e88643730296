/*
 * Keeps a single shared composable lambda that draws a divider inside lazy-list items, so every
 * caller reuses the same instance.
 */
package app.quran.dialog

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dimens.DimensionResources
import app.ui.theme.ColorPalette

object JuzSurahSelectionDialogSingletons {
    /**
     * Offset only moves where the divider is drawn, 10 scaled dp lower, without changing the space
     * it takes up in the item.
     */
    val dividerLambda: (@Composable LazyItemScope.() -> Unit) = {
        HorizontalDivider(
            modifier = Modifier
                .offset(y = DimensionResources.scaledDp(10)),
            thickness = 2.dp,
            color = ColorPalette.dividerColor()
        )
    }
}
