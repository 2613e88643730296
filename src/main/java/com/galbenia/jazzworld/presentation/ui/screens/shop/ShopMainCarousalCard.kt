/*
 * Renders a shop carousel widget: a heading, then a white rounded card holding a horizontally
 * paged set of clickable banner images, with dot indicators and an optional sale tag drawn over
 * it. ShopMainCarousalCard sizes the pager from the list and hands each page to
 * ShopMainCarousalItem, which reports taps through onCarousalClick with that page's widget.
 * SaleTag resolves its text and background colors from the model, falling back to white and the
 * theme accent color. After the layout, logEvent starts a logging coroutine keyed to the heading.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.background
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.ShopSaleTagModel
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import com.galbenia.jazzworld.presentation.components.RoundedText
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.liveupdates.circularDotsIndicators
import com.galbenia.jazzworld.presentation.utils.clickableModifier
import com.galbenia.jazzworld.presentation.utils.asyncPainter
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import dimens.Dimens
import app.color.ColorListParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lays out the heading and the card, and wires one pager state to both the pager and its
 * indicators.
 */
@Composable
fun ShopMainCarousalCard(shopCarousalList: List<CarouselWidget>, widgetHeading: String, onClickViewAll: () -> Unit, onCarousalClick: (CarouselWidget) -> Unit, model: ShopSaleTagModel?) {
    // Column Starts
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.dimenDp(20), vertical = Dimens.dimenDp(10,))
            .background(color = Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The page count follows the list size, so an empty list gives a pager with no pages and
        // only the heading and an empty card are shown.
        val pageCount = shopCarousalList.size
        // The pager and the indicators share this state, so the dots follow the page the user
        // swipes to.
        val pagerState = rememberPagerState(pageCount = { pageCount })

        CustomSemiMediumText(
            text = widgetHeading,
            fontSize = Dimens.scaledSp(16)
        )
        Spacer(modifier = Modifier.height(Dimens.dimenDp(10)))

        // Carousal Box Starts
        Box(contentAlignment = Alignment.TopStart) {
            // Carousal Card Starts
            Card(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(Dimens.dimenDp(18)),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = Dimens.dimenDp( 2))
            ) {

                // The Box stacks the pager and the indicator column, so the dots are drawn on top
                // of the bottom of the images.
                Box(contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxSize()
                        .clickableModifier { }) {

                    // Page indexes run from 0 to pageCount - 1, which matches the list's own
                    // indexes, so the lookup stays in range.
                    HorizontalPager(
                        state = pagerState, modifier = Modifier.fillMaxWidth()
                    ) { page ->
                        ShopMainCarousalItem(widget = shopCarousalList[page], onCarousalClick)
                    }

                    // A carousel with a single item shows no dots, because there is nothing to
                    // page to.
                    if (shopCarousalList.size > 1) {
                        // CIRCULAR INDICATORS Starts
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            circularDotsIndicators(pageCount = pageCount, pagerState = pagerState)
                        }
                        // CIRCULAR INDICATORS Ends
                    }


                }


            }
            // Carousal Card Ends

            SaleTag(model, Modifier.align(Alignment.TopCenter))

        }
        // Carousal Box Ends
    }
    // Column Ends

    logEvent(widgetHeading)

}

/**
 * Shows one carousel page and reports a tap on it back to the caller with this page's widget.
 */
@Composable
private fun ShopMainCarousalItem(widget: CarouselWidget, onCarousalClick: (CarouselWidget) -> Unit) {
    // The whole column is the tap target, so any tap on the page calls onCarousalClick with this
    // widget.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickableModifier { onCarousalClick(widget) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Image Starts
        widget.mainImage.asyncPainter()?.let {
            // The image is drawn only when asyncPainter returns a painter, and otherwise the page
            // is an empty column. FillBounds stretches the image to 130dp high at full width and
            // ignores its aspect ratio.
            Image(
                painter =it ,
                contentDescription = widget.title,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .height(Dimens.dimenDp(130))
                    .fillMaxWidth()
            )
        }
        // Image Ends
    }
}

/**
 * Draws the promotional tag only when a model with tag text is given.
 */
@Composable
fun SaleTag(model: ShopSaleTagModel?, modifier: Modifier) {
    // Sale Tag Starts
    model?.let{
        // If the model is null or tagText has no value, nothing is drawn.
        if (Tools.hasValue(it.tagText)) {

            val radius = 4.dp
            // A color string that has a value is parsed with White as the default. The Elvis
            // operator also covers a null tagTextColor, so textColor is never null.
            val textColor = if (Tools.hasValue(it.tagTextColor))
                it.tagTextColor?.let { color ->
                    ColorListParser.parseColorOrDefault(
                        color,
                        Color.White
                    )
                } ?: Color.White
            else Color.White
            // Works like the text color, but the fallback is the theme accent color.
            val saleColor =
                if (Tools.hasValue(it.tagBgcolor)) it.tagBgcolor?.let { color ->
                    ColorListParser.parseColorOrDefault(
                        color,
                        ThemeColors.accentColor()
                    )
                } ?: ThemeColors.accentColor()
                else ThemeColors.accentColor()

            // The offset comes after the TopCenter alignment and moves the tag 90dp right and 12dp
            // up, so it overlaps the card's top edge.
            RoundedText(modifier = modifier
                .offset(90.dp, (-12).dp)
                .width(Dimens.dimenDp(47))
                .wrapContentHeight(),
                text = it.tagText ?: "",
                color = textColor,
                fontSize = Dimens.dimenSp(10),
                colorsList = listOf(saleColor, saleColor))
        }
    }
    // Sale Tag Ends
}

/**
 * Starts the carousel logging work for the given heading.
 */
@Composable
private fun logEvent(title: String) {
    // With Unit as its key, the effect runs once when this call enters composition, and
    // recompositions do not start it again.
    LaunchedEffect(Unit) {
        // This scope runs on the IO dispatcher and is not bound to the composition, so the logging
        // job keeps running even after the card leaves the screen.
        val log = CoroutineScope(Dispatchers.IO)
        // ShopCarousalCardEventLogger(title) is passed as the coroutine body.
        log.launch(block = ShopCarousalCardEventLogger(title))
    }
}
