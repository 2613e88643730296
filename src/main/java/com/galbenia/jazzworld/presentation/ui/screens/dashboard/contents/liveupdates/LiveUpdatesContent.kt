/*
 * Draws a dashboard carousel of live updates with Compose. liveUpdatesContent goes through the
 * CarousalWidgetIdList entries and keeps those whose widgetId matches the requested id. Each kept
 * entry with a non-empty widgetList gets a heading and a HorizontalPager. Each page is drawn by
 * liveUpdatesItem, which puts text on the left and an image card from liveUpdateImage on the
 * right. A tap on the pager passes the model at the pager's current page to the caller's callback.
 * circularDotsIndicators draws one dot per page, shaded from the PagerState it is given.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.liveupdates

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.layout.ContentScale
import com.galbenia.jazzworld.presentation.utils.customAsyncImagePainter
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import app.ui.dotsindicator.IndicatorDot
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.scaledDp
import dimens.scaledSp

/**
 * Draws a centered row of small dots, one per page, and reads pagerState.currentPage so the row
 * recomposes as the pager settles on a new page.
 */
@Composable
fun circularDotsIndicators(
    pageCount: Int,
    pagerState: PagerState
) {
    Row(
        modifier = Modifier
            .padding(top = 10.scaledDp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // With pageCount 3 and currentPage 1 the row draws light, dark, light; with pageCount 0 it
        // draws an empty row that still takes its top padding.
        repeat(pageCount) { iteration ->
            // Set color: DarkGray for active, LightGray for inactive
            val color = if (pagerState.currentPage == iteration) Color.DarkGray else Color.LightGray
            IndicatorDot(
                modifier = Modifier.padding(all = 2.scaledDp),
                size = 5.scaledDp,
                color = color
            )
        }
    }
}

/**
 * Nothing is drawn if the list is empty, if no entry matches widgetId, or if a matching entry's
 * widgetList is null or empty. forEach does not stop at the first match, so several entries
 * sharing the id each get their own heading and pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun liveUpdatesContent(liveUpdateWidges: List<CarousalWidgetIdList>, widgetId: String, widgetHeading: String, onLiveUpdateItemClicked: (latestUpdateWidgetsItem: WidgetCarousalModel?) -> Unit) {
    if (liveUpdateWidges.isNotEmpty()) { // Check if widgets list is not empty
        liveUpdateWidges.forEach { item ->
            if (item.widgetId != null && item.widgetId.equals(widgetId)) {
                item.widgetList?.let { commonPostList ->
                    if (commonPostList.isNotEmpty()) {
                        // The pager's pageCount lambda returns this size, which is read when the
                        // entry is composed; with 4 models the pager has pages 0 to 3.
                        val listSize = commonPostList.size
                        CustomSpacer(height = 30)
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier.padding(horizontal = 25.scaledDp),
                        ) {
                            CustomSemiMediumText(
                                text = widgetHeading, tag = "dashboardtextlivetvsubtitle"
                            )
                            // Pager state to manage swiping between pages
                            val pagerState = rememberPagerState(initialPage = 0,
                                pageCount = { listSize }
                            )
                            // The click modifier sits on the whole pager rather than on each page,
                            // so a tap anywhere reports only the page that is current at that
                            // moment.
                            HorizontalPager(state = pagerState,
                                pageSpacing = 10.scaledDp,
                                modifier = Modifier.padding(top = 10.scaledDp)
                                    .clickableNoRipple {
                                        // This reads item.widgetList again rather than
                                        // commonPostList, and indexes it with currentPage at tap
                                        // time, so a tap during a swipe reports whichever page the
                                        // state holds then.
                                        onLiveUpdateItemClicked(item.widgetList?.get(pagerState.currentPage))
                                    }
                                    .semantics {
                                    }

                            ) { page ->
                                liveUpdatesItem(commonPostList[page])
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one page as a card: up to three single-line texts on the left and a 120 by 70 image card
 * aligned to the right edge.
 */
@Composable
private fun liveUpdatesItem(model: WidgetCarousalModel) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // The deeplink identifier labels the card for accessibility, with a fixed tag used
                // when it is null.
                contentDescription = model.deeplinkIdentifier ?: "dashboardbannerlivetv"
            }, shape = RoundedCornerShape(15.scaledDp), colors = CardDefaults.cardColors(containerColor = ThemeColors.cardBackgroundColor())
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart)
        {
            // Padding comes before the half-width fill, so the text gets half of the width left
            // after the 20-unit side paddings; a 300-wide card gives 130 units of text width,
            // which keeps it clear of the image.
            Column(
                modifier = Modifier
                    .height(70.scaledDp)
                    .padding(horizontal = 20.scaledDp)
                    .fillMaxWidth(.5f)
                    .align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start

            ) {
                CustomBoldText(text = model.title ?: "", color = ThemeColors.primaryTextColor(), fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Start, maxLines = 1)
                CustomNormalText(text = model.description ?: "", fontSize = 10.scaledSp, color = ThemeColors.secondaryTextColor(), fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1)
                // The third line appears only when Tools.hasValue accepts pageDescription, and the
                // non-null assertion below depends on that check rejecting null.
                if (Tools.hasValue(model.pageDescription)){
                    CustomNormalText(text = model.pageDescription!!, fontSize = 10.scaledSp, color = ThemeColors.primaryTextColor(), fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1)
                }
            }
            // The fixed size keeps every page the same height whether or not an image loads.
            Card(
                shape = RoundedCornerShape(15.scaledDp),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .height(70.scaledDp)
                    .width(120.scaledDp)
            ) {
                liveUpdateImage(model)
            }
        }
    }
}

@Composable
private fun liveUpdateImage(model: WidgetCarousalModel) {
    // The painter can be null, and no Image is added when it is.
    val image = customAsyncImagePainter(model.mainImage)
    // With no image the card keeps only its own background.
    image?.let {
        // Crop scales the image to cover the whole 120 by 70 card, keeps its aspect ratio and
        // trims whatever overflows.
        Image(
            painter = it,
            contentDescription = model.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
