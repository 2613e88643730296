/*
 * Builds a LazyItemScope content lambda that looks up the entry at each index and renders it
 * through showIslamicStoriesCard.
 */
package faith.widgets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import faith.FaithPopupsAudios

/**
 * The index must lie within the bounds of items, otherwise items[index] throws.
 */
@Suppress("FunctionName")
fun CarouselItemContent(
    items: List<CarouselWidgetList>,
    audios: FaithPopupsAudios,
    onClick: (Any?) -> Any?
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    showIslamicStoriesCard(audios, item, onClick)
}
