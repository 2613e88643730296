/*
 * Renders a dashboard carousel section: a trimmed heading, a horizontally swipeable pager of white
 * image cards built from a list of CarouselWidgetList items, and dot indicators below it. The
 * public composable sits in the companion object of an abstract class, so callers reach it through
 * the class name without an instance. One pager state is created inside the section and shared by
 * the pager, the click handler and the indicator row, so a tap always reports the page currently
 * shown. Each page delegates to a private item composable that draws an optional image, title and
 * description.
 */
package app.dashboard.bipcontent

import coil.compose.AsyncImagePainter as ImagePainter

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable

import dimens.dimensionResource

import app.ui.liveupdates.CircularDotsIndicators

import app.ui.theme.ColorPalette

import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.semiMediumText

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

abstract class BigSpecialGarveVo {

    companion object {


        /**
         * Draws nothing at all, not even the heading, when apiData is null or empty; otherwise it
         * lays out heading, pager and indicators top to bottom inside a gradient column.
         */
        @Composable
        fun BipSpecialContentGarveVo(
            apiData: List<CarouselWidgetList>?,
            widgetId: String,
            widgetHeading: String,
            onBipSpecialItemClicked: (CarouselWidgetList?) -> Unit
        ) {
            // Returning here means the pager is never built with zero pages, and after this check
            // apiData is smart-cast to a non-null list for the rest of the body.
            if (apiData.isNullOrEmpty()) return

            // The pager's page-count lambda returns this value, so three items give pages 0 to 2,
            // and the indicator row uses the same count.
            val totalItems = apiData.size

            // Card Background Style
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                ColorPalette.backgroundGradientStart(),
                                Color.White
                            )
                        ),
                        shape = RoundedCornerShape(0.dp)
                    )
                    .padding(horizontal = 25.dimensionResource()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                // The heading is trimmed and limited to two lines, with an ellipsis on any
                // overflow.
                app.widgets.semiMediumText(
                    text = widgetHeading.trim(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    testTag = "dashboardtextspecialsubtitle",
                )

                CustomSpacer(height = 12)

                // Pager State
                val pagerState =
                    rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f) { totalItems }

                // The clickable modifier wraps the whole pager rather than each page, so one
                // handler reads pagerState.currentPage when the tap happens; with four items,
                // swiping to the third page and tapping passes apiData[2].
                Modifier
                    .customClickable {
                        // getOrNull passes null instead of throwing if the page index ever falls
                        // outside the list, which is why the callback takes a nullable item.
                        onBipSpecialItemClicked(apiData.getOrNull(pagerState.currentPage))
                    }
                    .let { modifier ->
                        HorizontalPager(
                            state = pagerState,
                            modifier = modifier.semantics(mergeDescendants = false) {
                                // This fixed description labels the pager container; each card
                                // sets its own description separately.
                                contentDescription = "dashboardbannerspecial"
                            },
                            pageSpacing = 10.dimensionResource()
                        ) { position ->
                            BipSpecialItemGarveVo(item = apiData.getOrNull(position))
                        }
                    }



                // Pager Indicators
                if (apiData.size > 1) {
                    // Dots appear only for more than one item, so a single card shows none, and
                    // they follow the same pagerState as the pager.
                    CircularDotsIndicators(totalDots = totalItems, pagerState = pagerState)
                }

                CustomSpacer(height = 8)

            }

        }

            /**
             * Every part of a card tolerates a null item or null fields; a null item yields an
             * empty white card holding only the bottom spacer.
             */
            @Composable
            private fun BipSpecialItemGarveVo(
                item: CarouselWidgetList?,
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 1.dimensionResource(), end = 1.dimensionResource())
                        .semantics(mergeDescendants = false) {
                            // Falls back to the fixed label when the item or its
                            // deeplinkIdentifier is null.
                            contentDescription = item?.deeplinkIdentifier
                                ?: "dashboardbannerspecial"
                        },
                    shape = RoundedCornerShape(15.dimensionResource()),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dimensionResource())
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // When this painter is null, no image is drawn and its 120-unit height is
                        // not reserved, so the card shrinks to its text.
                        val mainImage: ImagePainter? = customAsyncImagePainter(
                            picUrl = item?.mainImage
                        )
                        mainImage?.let {

                            // Crop scales the picture to fill the full width and 120-unit height,
                            // cutting off whatever overflows.
                            Image(
                                painter = it,
                                contentDescription = item?.title,
                                modifier = Modifier
                                    .height(120.dimensionResource())
                                    .fillMaxWidth(),
                                contentScale = ContentScale.Crop,
                            )

                        }


                        item?.title?.let {

                            // softWrap false keeps the title on a single line.
                            customBoldText(
                                modifier = Modifier.padding(
                                    top = 12.dimensionResource(),
                                    start = 18.dimensionResource(),
                                    end = 28.dimensionResource()
                                ),
                                text = it.trim(),
                                color = ColorPalette.titleColor(),
                                fontWeight = FontWeight.SemiBold,
                                softWrap = false,
                            )

                        }

                        item?.description?.let {
                            // The negative y offset pulls the description five units up toward the
                            // title; offset moves only where it is drawn, so the spacer below is
                            // still placed from the unshifted layout position.
                            val sMod = Modifier.run {
                                padding(
                                    start = 18.dimensionResource(),
                                    end = 28.dimensionResource()
                                ).offset(y = (-5).dimensionResource())
                            }
                            normalText(
                                modifier = sMod,
                                text = it.trim(),
                                fontWeight = FontWeight.Normal,
                                color = ColorPalette.descriptionColor(),
                                textAlign = TextAlign.Start,
                                softWrap = false
                            )
                        }

                        CustomSpacer(height = 10)
                    }
                }
            }

    }

}
