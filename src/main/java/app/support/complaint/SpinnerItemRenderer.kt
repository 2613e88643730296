/*
 * Draws one row of the searchable dropdown, taking its text by index from the filtered
 * displayedOptions list. Clicking the row runs a SpinnerSelectAction, which writes the choice into
 * the FormDetailsItem and into the remembered states. Those three MutableState fields belong to
 * the caller and every row shares them. A click on any row therefore closes the whole dropdown and
 * clears its search text.
 */
package app.support.complaint

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import dimens.dp
import dimens.sp
import app.ui.theme.ColorPalette
import app.widgets.normalText
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

/**
 * Renders one clickable spinner option row in the dropdown list.
 */
class SpinnerItemRenderer(
    private val displayedOptions: List<String?>,
    private val item: FormDetailsItem,
    private val options: ArrayList<String>,
    private val onValueChanged: () -> Unit,
    private val rememberedSelected: MutableState<String?>,
    private val rememberedExpanded: MutableState<Boolean>,
    private val rememberedSearchText: MutableState<String>
) : (@Composable LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(prefix: LazyItemScope, index: Int) {
        // index points into displayedOptions, not options. The click action looks the value up in
        // options to get the stored index, and it falls back to 0 when the value is not found.
        val itemValue = displayedOptions[index]

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(itemValue, item, options, onValueChanged) {
                        // The handler is rebuilt only when one of the four remember keys changes.
                        SpinnerSelectAction(
                            itemValue,
                            item,
                            options,
                            onValueChanged,
                            rememberedSelected,
                            rememberedExpanded,
                            rememberedSearchText
                        )
                    }
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            normalText(
                modifier = Modifier
                    .padding(horizontal = dp(8), vertical = dp(12))
                    .fillMaxWidth(),
                text = itemValue ?: "",
                fontSize = sp(14),
                color = ColorPalette.textColor(),
                textAlign = TextAlign.Start,
                maxLines = 2
            )
        }
    }
}
