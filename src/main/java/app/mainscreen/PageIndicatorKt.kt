/*
 * Draws a pill-shaped row of dots that marks which of `count` pages is selected, and draws nothing
 * for zero or one page. `DotsIndicatorRevamp` sets up a `LazyRow` with its backdrop, and
 * `addIndicatorDots` adds one lazy item per page. Each item is drawn by `addIndicatorItem`, which
 * compares its index with `selectedIndex` to pick size and colour, then draws the shape through
 * `IndicatorDotThis`. No state is kept here: the caller passes a new `selectedIndex` to move the
 * highlight.
 */
package app.mainscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import dimens.DimensionResources

@Composable
fun DotsIndicatorRevamp(
    modifier: Modifier = Modifier,
    count: Int,
    selectedIndex: Int,
    activeColor: Color,
    inactiveColor: Color,
    dotSize: Dp,
    selectedDotWidth: Dp = DimensionResources.scaledDp(14),
    backgroundColor: Color
) {
    // A single page needs no indicator
    if (count <= 1) return

    // The row wraps its content and paints `backgroundColor` as a pill behind the dots, with a 2
    // scaled-dp inset so the dots stay off the pill's edge.
    LazyRow(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(backgroundColor, CircleShape)
            .padding(DimensionResources.scaledDp(2)),
        horizontalArrangement = Arrangement.Center
    ) {
        addIndicatorDots(
            count = count,
            selectedIndex = selectedIndex,
            dotSize = dotSize,
            selectedDotWidth = selectedDotWidth,
            activeColor = activeColor,
            inactiveColor = inactiveColor
        )
    }
}

private fun LazyListScope.addIndicatorDots(
    count: Int,
    selectedIndex: Int,
    dotSize: Dp,
    selectedDotWidth: Dp,
    activeColor: Color,
    inactiveColor: Color
) {
    // Item indices run from 0 to count-1. A `selectedIndex` outside that range leaves every dot
    // inactive.
    items(count) {
        addIndicatorItem(
            index = it,
            selectedIndex = selectedIndex,
            dotSize = dotSize,
            selectedDotWidth = selectedDotWidth,
            activeColor = activeColor,
            inactiveColor = inactiveColor,
            count = count
        )
    }
}

@Composable
private fun LazyItemScope.addIndicatorItem(
    index: Int,
    selectedIndex: Int,
    dotSize: Dp,
    selectedDotWidth: Dp,
    activeColor: Color,
    inactiveColor: Color,
    count: Int
) {
    // For example, with count 4 and selectedIndex 2, the third dot is stretched to
    // `selectedDotWidth` (14 scaled dp by default) in `activeColor`. The other three are `dotSize`
    // circles in `inactiveColor`.
    val isSelected = index == selectedIndex

    IndicatorDotThis(
        height = dotSize,
        width = if (isSelected) selectedDotWidth else dotSize,
        color = if (isSelected) activeColor else inactiveColor
    )

    // A gap follows every dot except the last, so the row ends flush with the padding. Four dots
    // get three 5 scaled-dp gaps.
    if (index != count - 1) {
        Spacer(Modifier.padding(end = DimensionResources.scaledDp(5)))
    }
}


@Composable
fun IndicatorDotThis(
    height: Dp,
    width: Dp = height,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // The clip to `CircleShape` comes before the background, so equal width and height give a
    // circle and a wider selected dot becomes a rounded pill.
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .clip(CircleShape)
            .background(color)
    )
}
