/*
 * Draws page-position indicators as rows of dots, with one index picked out by colour and, in most
 * variants, by size. Each composable renders nothing when its count is one or less. DotsIndicator
 * and DotsIndicatorRevamp lay out every dot with a spacer after all but the last.
 * DotsIndicatorRevampOmno folds any count onto a window of at most three dots.
 * eCommerceDotsIndicator keeps a fixed-width window over all dots and scrolls it from an effect
 * keyed on the selected index, remembering the previous index to tell the direction.
 */
package app.ui.dotsindicator

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import app.ui.common.logDebug
import dimens.scaledDp
import kotlinx.coroutines.delay

/**
 * Shows one same-size dot per page and gives selectedColor to the dot whose index equals
 * selectedDot; a selectedDot outside 0 until count leaves every dot in defaultColor.
 */
@Composable
fun DotsIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    selectedDot: Int,
    selectedColor: Color = Color.DarkGray,
    defaultColor: Color = Color.LightGray,
    dotRadius: Dp
) {
    if (count>1)
    LazyRow(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        , horizontalArrangement = Arrangement.Center) {
        items(count) { index ->
            val selectedDotColor = if (index == selectedDot) selectedColor else defaultColor

            IndicatorDot(size = dotRadius, color = selectedDotColor)
            // The spacer gets its width only from its end padding, which gives a 5 scaledDp gap
            // between neighbours and none after the last dot.
            if (index != count - 1)
                Spacer(modifier = Modifier.padding(end = scaledDp(5)))
        }
    }
}

/**
 * Shows at most three dots whatever count is and maps selectedDot onto the first, middle or last
 * of them; dot size and colour both animate over 300 ms with LinearOutSlowInEasing.
 */
@Composable
fun DotsIndicatorRevampOmno(
    modifier: Modifier = Modifier,
    count: Int,
    selectedDot: Int,
    selectedColor: Color = Color.DarkGray,
    defaultColor: Color = Color.LightGray,
    selectedRadius: Dp,
    defaultDotRadius: Dp = scaledDp(14),
    backgroundColor: Color = Color.White
) {
    if (count > 1) {
        Row(
            modifier = modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .background(backgroundColor, CircleShape)
                .padding(
                    horizontal = scaledDp(4),
                    vertical = scaledDp(3)
                ),
            horizontalArrangement = Arrangement.Center
        ) {
            // At most three dots are shown; the selection maps onto the first, middle or last one
            val visibleCount = if (count > 3) 3 else count
            // With count 5, selectedDot 0 maps to 0, selectedDot 1, 2 and 3 map to the middle dot,
            // and 4 maps to 2; with count 2 the last page maps to 1 because count > 2 fails and 1
            // is below 2; with count 3, index 2 maps to 2.
            val selectedPosition =
                if (selectedDot == count - 1 && count > 2) 2 else if (selectedDot >= 2) 1 else selectedDot

            for (index in 0 until visibleCount) {
                val isSelected = index == selectedPosition

                logDebug(selectedDot.toString(), "aaaaa.selectedDot")
                logDebug(index.toString(), "aaaaa.index")
                // Size state is kept per loop slot and is reset to defaultDotRadius when that
                // parameter changes; only the middle dot's effect writes it.
                var dotSize by remember(defaultDotRadius) {
                    mutableStateOf(defaultDotRadius)
                }

                // The middle dot stays selected while selectedDot moves through the interior
                // pages, so without this pulse nothing would change between them; keying on
                // selectedDot restarts it on each move, and leaving this branch cancels it.
                if (index == 1 && count > 3 && isSelected) {
                    logDebug(index.toString(), "aaaaa.inside")
                    // Briefly shrink the middle dot whenever the selection moves
                    LaunchedEffect(selectedDot) {
                        // This sets the target to selectedRadius for 100 ms and then back, so the
                        // 300 ms size animation is redirected before it finishes.
                        dotSize = selectedRadius
                        delay(100)
                        dotSize = defaultDotRadius
                    }
                }

                // Unselected dots target selectedRadius, while the selected dot targets dotSize,
                // which is defaultDotRadius outside the 100 ms pulse.
                val dpState by animateDpAsState(
                    targetValue = if (isSelected) dotSize else selectedRadius,
                    tween(300, easing = LinearOutSlowInEasing),
                    label = "",
                )

                val selectedDotColor = if (isSelected) selectedColor else defaultColor
                val dotColorState by
                    animateColorAsState(
                        targetValue = selectedDotColor,
                        animationSpec = tween<Color>(
                            300,
                            easing = LinearOutSlowInEasing
                        ),
                        label = ""
                    )
                IndicatorDot(selectedRadius, dpState, dotColorState)

                if (index != visibleCount - 1) {
                    Spacer(modifier = Modifier.padding(end = scaledDp(5)))
                }
            }
        }
    }
}

/**
 * Like DotsIndicator, but drawn inside a pill of backgroundColor with 4 by 3 scaledDp padding, and
 * only the selected dot gets spacing instead of dotRadius as its second IndicatorDot argument.
 */
@Composable
fun DotsIndicatorRevamp(
    modifier: Modifier = Modifier,
    count: Int,
    selectedDot: Int,
    selectedColor: Color = Color.DarkGray,
    defaultColor: Color = Color.LightGray,
    dotRadius: Dp,
    spacing: Dp = scaledDp(14),
    backgroundColor: Color = Color.White
) {
    if (count>1)
        LazyRow(
            modifier = modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .background(backgroundColor, CircleShape)
                .padding(
                    horizontal = scaledDp(4),
                    vertical = scaledDp(3)
                )
            , horizontalArrangement = Arrangement.Center) {
            items(count) { index ->
                val isSelected = index == selectedDot
                var selectedDotColor = if (isSelected) selectedColor else defaultColor
                IndicatorDot(dotRadius, if (isSelected) spacing else dotRadius, selectedDotColor)
                if (index != count - 1)
                    Spacer(modifier = Modifier.padding(end = scaledDp(5)))
            }
        }
}


/**
 * Shows all totalDots dots in a fixed-width pill sized for midDotIndex dots and scrolls a LazyRow
 * inside it so that the selected dot stays in view. The selected dot animates to width
 * smallDotSize and the others to selectedDotSize, with colour fading over animationDuration ms.
 */
@Composable
fun eCommerceDotsIndicator(
    modifier: Modifier = Modifier,
    totalDots: Int,
    selectedIndex: Int,
    midDotIndex: Int = 5,
    smallDotSize: Dp = scaledDp(13),
    selectedDotSize: Dp = scaledDp(6),
    mediumDotSize: Dp = scaledDp(3),
    selectedColor: Color,
    unSelectedColor: Color,
    consBackgroundColor: Color = Color.White,
    animationDuration: Int = 500
) {

    if(totalDots <= 1) return

    // Holds the index handled by the last finished effect run. It is only updated after the scroll
    // completes, so a change that interrupts the animation is compared with the index before the
    // interrupted one.
    var focused by remember {
        mutableIntStateOf(selectedIndex)
    }

    var rowState = rememberLazyListState()
    // This is recomputed on each composition rather than held as state: it is 3 for the default
    // midDotIndex of 5 and 0 when midDotIndex is below 2.
    var lastScrollTo = (midDotIndex - 2).coerceAtLeast(0)


    LaunchedEffect(selectedIndex) {
        var scrollDired = selectedIndex > focused
        var scrollDiredBack = selectedIndex < focused
        // scrollTo is how many places into the window the selected dot should sit; the first
        // visible item becomes selectedIndex minus scrollTo.
        var scrollTo =
            if (totalDots <= midDotIndex) {
                selectedIndex
            } else if (scrollDired) {
                var l = lastScrollTo
                // With totalDots 10 and midDotIndex 5, moving forward to 4 keeps l at 3 and brings
                // item 1 to the front; moving to 9 sets l to 4 and brings item 5 to the front, so
                // the last dot sits in the fifth place; moving to 2 gives l 2 and no scroll.
                if (selectedIndex > lastScrollTo) {
                    if (selectedIndex >= totalDots - 1) {
                        l = midDotIndex - 1
                    }
                } else {
                    l = selectedIndex
                }
                l
            } else if (scrollDiredBack) {
                // Going back, any index from 2 up sits in the second place, so 5 brings item 4 to
                // the front, while 0 and 1 give offset 0.
                var l = selectedIndex
                if (selectedIndex >= 2) {
                    l = 1
                }
                l
            } else {
                // This branch is reached when selectedIndex equals focused, as on the first run:
                // an index of 7 with lastScrollTo 3 brings item 4 to the front.
                selectedIndex.coerceAtMost(lastScrollTo)
            }

        val scrollOffset = selectedIndex - scrollTo
        // The clamp keeps the target among existing items, so with 10 dots a selectedIndex of 15
        // going forward gives offset 11, which is clamped to 9.
        val safeIndex = (scrollOffset).coerceIn(0, maxOf(0, totalDots - 1))
        // This suspends until the animation ends or until a newer selectedIndex cancels the
        // effect.
        rowState.animateScrollToItem(safeIndex)
        focused = selectedIndex
    }



    // The width fits one dot at smallDotSize plus midDotIndex - 1 dots at selectedDotSize, each
    // after a mediumDotSize gap, plus 12 scaledDp, of which the row's horizontal padding takes 5
    // on each side.
    Box(
        modifier = modifier
            .width(
                width = smallDotSize + (midDotIndex - 1) * (selectedDotSize + mediumDotSize) + scaledDp(12)
            )
            .height(selectedDotSize + scaledDp(5))
            .background(
                color = consBackgroundColor,
                shape = CircleShape
            )

    ) {

        // User scrolling is off, so only the effect above moves the window.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = scaledDp(5))
                .align(Alignment.Center)
            ,state = rowState,
            horizontalArrangement = Arrangement.spacedBy(space = mediumDotSize),
            userScrollEnabled = false
        ) {

            items(totalDots) { index ->
                val isSelected = index == selectedIndex
                val currentIndicatorWidth by animateDpAsState(
                    targetValue = if (isSelected) smallDotSize else selectedDotSize,
                    tween(animationDuration)
                )

                val color by animateColorAsState(
                    targetValue = if (isSelected) selectedColor else unSelectedColor,
                    tween(animationDuration)
                )

                // The height stays at selectedDotSize while the width animates, so CircleShape
                // clipping gives a round dot that becomes a pill as it widens.
                Box(modifier = Modifier
                    .height(selectedDotSize)
                    .width(currentIndicatorWidth)
                    .clip(CircleShape)
                    .background(color = color))

            }
        }
    }

}
