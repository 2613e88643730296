/*
 * Draws one entry of the all-names list, taking the Name from the captured items list at the index
 * the lazy list passes in; the scope argument is never read. The row pushes its two texts to
 * opposite edges, and a thin divider is drawn under it inside the same column.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.ninetynine_name

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.ui.theme.ThemeColors

import dimens.Dimens

// Lazy list item: translation and name side by side, followed by a divider.
class NinetyNineNamePopupAllNameItemInvokeInlinedItemsDefaultClosure1x4(private val items: List<Name>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an index past the end throws IndexOutOfBoundsException,
        // so the item count given to the lazy list has to equal items.size.
        val item = items[index]
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Dimens.dp(30),
                        vertical = Dimens.dp(10)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A null translation shows as empty text instead of failing; as the first child
                // under SpaceBetween it sits at the start edge.
                CustomBoldText(
                    text = item.translation.orEmpty(),
                    color = Color.White, fontWeight = FontWeight.Bold
                )

                // A null name also becomes empty text; as the last child it is pushed to the end
                // edge.
                CustomMediumText(
                    text = item.name.orEmpty(),
                    fontSize = Dimens.sp(15),
                )

            }

            // The divider's 10 horizontal inset is smaller than the row's 30, so the line runs
            // wider than the text above it.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.dp(10)),
                color = ThemeColors.dividerColor,
                thickness = 0.5.dp
            )
        }
    }
}
