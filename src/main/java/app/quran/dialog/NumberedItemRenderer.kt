/*
 * Draws one row of a lazy list, showing the item text in an Indo-Pak Naskh font and then a dot and
 * its label, both pushed to the row's end edge. A divider follows every row except the last.
 * Clicking the row reports the item together with its label parsed as a number.
 */
package app.quran.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.DimensionResources

/**
 * The items and labels lists are read at the same index, so each must have an entry for every
 * rendered position; rows is used only for its size.
 */
private class NumberedItemRenderer(private val items: List<String>, private val onItemClick: (String, Int) -> Unit, private val labels: List<String>, private val rows: List<Any>) {
    @Composable fun renderItem(scope: LazyItemScope, i: Int) {
        val item = items[i]
        // Clicking parses labels[i] with toInt, so a label that is not a whole number throws
        // NumberFormatException at click time rather than at render time.
        Row(modifier = Modifier.fillMaxWidth().customClickable { onItemClick(item, labels[i].toInt()) }.padding(horizontal = DimensionResources.dp(20), vertical = DimensionResources.dp(10)), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            // When rows is empty, the item text is blanked, but the dot and label still render.
            normalText(text = if (rows.isEmpty()) "" else item, fontSize = DimensionResources.sp(10), color = Color.Black, fontFamily = FontFamily(Font(R.font.naskh_nastaleeq_indo_pak_qwbw)))
            CustomSpacer(width = 5)
            normalText(text = ". ${labels[i]}", fontSize = DimensionResources.sp(10), color = Color.Black)
        }

        // The divider is placed under each row but the final one: with 3 rows, indices 0 and 1 get
        // one and index 2 does not; with 0 rows, the bound is -1, so none is drawn.
        if (i < rows.size - 1) {
            HorizontalDivider(thickness = 2.dp, color = ColorPalette.dividerColor())
        }
    }

}
