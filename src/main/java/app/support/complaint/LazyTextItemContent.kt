package app.support.complaint

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import dimens.DimensionResources
import app.ui.common.customClickable
import app.widgets.customBoldText

/**
 * Item content for a lazy list of "title::details" entries: shows the trimmed part before the
 * first "::" (or nothing for a missing entry) and hands the whole entry to [onTextSubmit] on click.
 */
fun lazyTextItemContent(
    items: List<String?>,
    onTextSubmit: (String?) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val displayText = items[index]
    val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.dp(30))
            .customClickable { onTextSubmit(displayText) }
    Column(modifier = modifier) {
        val displayTitle = displayText?.split("::")?.firstOrNull()?.trim() ?: ""
        customBoldText(
            text = displayTitle,
            fontSize = DimensionResources.sp(10),
            textAlign = TextAlign.Start
        )
    }
}
