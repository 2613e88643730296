/*
 * Renders a horizontal strip of pill-shaped items from a widget response's carousel list, and
 * draws nothing when that list is null or empty. WidgetCarousalSliderPills owns the LazyRow's
 * state and runs a coroutine that nudges the row forward whenever the user is not touching it.
 * carouselRowContent fills the row with a sequence that repeats the list. CarouselItem draws one
 * pill and reports a click together with the item's position in that repeating sequence.
 */
package dashboard.carousel

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.resources.GarveVoKeys
import app.ui.common.customClickable
import app.util.parseColorOr
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.DimensionResources
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun WidgetCarousalSliderPills(
    data: WidgetMainResponseList?, onWidgetClicked: (String) -> Unit, onCarouselItemClick: (item: CarouselWidgetList?, index : Int) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val carouselItems = data?.carouselWidgetList
        // Skipping the whole block for a null or empty list also keeps the modulo in
        // carouselRowContent from ever dividing by a size of zero.
        if (!carouselItems.isNullOrEmpty()) {
            val listState = rememberLazyListState()
            // Drag state is read as Compose State so the snapshotFlow below sees each change.
            val isListDragged by listState.interactionSource.collectIsDraggedAsState()

            // Auto-scroll the carousel while the user is neither dragging nor scrolling it
            LaunchedEffect(listState) {
                // The flow emits again whenever the drag or scroll state changes. collectLatest
                // cancels the running scroll loop when a new value arrives, so a touch stops the
                // auto-scroll.
                snapshotFlow { !isListDragged && !listState.isScrollInProgress }
                    .collectLatest { autoScroll ->
                        if (!autoScroll) return@collectLatest

                        // A short pause before auto-scroll resumes once a drag or fling has ended.
                        delay(100)
                        while (!isListDragged && !listState.isScrollInProgress) {
                            // Moves the row 2.2 pixels about every 16 ms, which is roughly 137
                            // pixels per second.
                            listState.scrollBy(2.2f)
                            delay(16)
                        }
                    }
            }

            CustomSpacer(height = 10)
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = DimensionResources.scaledDp(15)),
                horizontalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(7), Alignment.Start)
            ) {
                carouselRowContent(carouselItems, onCarouselItemClick)
            }
        }
    }
}

private fun LazyListScope.carouselRowContent(
    carouselItems: List<CarouselWidgetList>,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
    // Int.MAX_VALUE virtual slots make the row practically endless, and each slot wraps onto the
    // real list. With 3 items, slots 0, 1, 2, 3 and 4 show items 0, 1, 2, 0 and 1. The index
    // passed on is the slot, not the list position.
    items(Int.MAX_VALUE) {
        CarouselItem(
            item = carouselItems[it % carouselItems.size],
            onCarouselItemClick = onCarouselItemClick,
            index = it
        )
    }
}

@Composable
private fun CarouselItem(
    item: CarouselWidgetList?, index: Int,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
    // A missing background colour string falls back to white, and white is also the value handed
    // to parseColorOr. The border colour follows the same pattern with transparent.
    val bgColor = item?.backgroundGradient?.parseColorOr(Color.White) ?: Color.White

    val buttonBackgroundColor = item?.buttonBackgroundColor?.parseColorOr(Color.Transparent) ?: Color.Transparent

    // Background and border are drawn before the padding, so the padding sits inside the pill.
    // customClickable comes after the padding, so whatever it attaches applies to the inner area
    // only.
    val clickableModifier = Modifier
        .background(bgColor, shape = CircleShape)
        .border(
            width = 1.dp,
            color = buttonBackgroundColor,
            shape = CircleShape
        )
        .padding(horizontal = DimensionResources.scaledDp(10), vertical = DimensionResources.scaledDp(8))
        .customClickable {
            onCarouselItemClick(item, index)
        }

    Row(
        modifier = clickableModifier,
        horizontalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(5)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is drawn only when mainImage is present; otherwise the pill holds just the
        // text.
        item?.mainImage?.let { imageUrl ->
            ImageLoader.loadImage(
                imageUrl = imageUrl,
                contentDescription = GarveVoKeys.getGarveVoBannerCardImage(), // For accessibility
                modifier = Modifier.size(DimensionResources.scaledDp(25)).semantics {
                    this.contentDescription = GarveVoKeys.getGarveVoBannerCardImage()
                },
                contentScale = ContentScale.FillBounds
            )
        }

        // The title is parsed as HTML so inline markup becomes styled text, and a null title is
        // parsed as an empty string.
        val htmlDescription = AnnotatedString.fromHtml(htmlString = item?.title ?: "")

        val fontFamily = FontFamily(
            Font(R.font.poppins_regular),
            Font(R.font.poppins_bold)
        )

        // A single line keeps every pill the same height within the row.
        Text(
            text = htmlDescription, color = Color.Black,
            fontSize = DimensionResources.scaledSp(10), fontFamily = fontFamily,
            maxLines = 1
        )
    }
}
