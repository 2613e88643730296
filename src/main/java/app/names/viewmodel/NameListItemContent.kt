/*
 * Renders one row of a lazy list of names as a composable function object, so it can be passed
 * where a (LazyItemScope, Int) item lambda is expected. The instance keeps the list and looks up
 * the entry by index on each call. The scope argument is not used.
 */
package app.names.viewmodel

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
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import app.widgets.customMediumText
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name
import dimens.scaledDp
import dimens.scaledSp

/**
 * Row content of the names list: translation and name side by side, followed by a divider.
 */
class NameListItemContent(private val list: List<Name>) :
    @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until list.size, or this lookup throws IndexOutOfBoundsException.
        val item = list[index]
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween puts the translation at the start edge and the name at the end edge,
            // inset 30 scaled dp from each side.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = scaledDp(30), vertical = scaledDp(10)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A null translation or name falls back to an empty string, so the row still
                // renders with its divider.
                customBoldText(
                    text = item.translation ?: "",
                    textColor = Color.White,
                    fontWeight = FontWeight.Bold
                )
                customMediumText(
                    text = item.name ?: "",
                    fontSize = scaledSp(15),
                )
            }
            // The divider is inset only 10 scaled dp, so it runs wider than the text row above it.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = scaledDp(10)),
                thickness = .5.dp,
                color = ColorPalette.dividerColor()
            )
        }
    }
}
