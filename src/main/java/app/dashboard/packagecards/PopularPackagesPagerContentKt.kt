/*
 * Draws a dashboard widget of offers as a swipeable horizontal pager under a tappable heading. The
 * outer composable searches the widget response for entries whose widgetId matches the one given
 * and whose package list is non-empty, and wraps each such entry in a gradient block.
 * PopularPackagesUI draws the heading, then the pager of cards, and passes the caller's callbacks
 * through to each card. The card nearest the centre is enlarged and its neighbours shrink, while
 * every change of page is reported through pageSwipe.
 */
package app.dashboard.packagecards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.ui.common.customClickable
import app.util.AppLogger
import app.ui.theme.ColorPalette
import dimens.DimensionResources
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlin.math.abs

/**
 * Draws nothing when data, its widgetPackage list or every matching packagesList is null or empty.
 */
@Composable
fun PopularPackagesPagerContentGarveVo(data: PackageResponseData?, widgetId: String, widgetHeading: String,
                                       onPackageItemOrSubscribeClicked: (OfferObject, Boolean) -> Unit,
                                       pageSwipe: (OfferObject, Int) -> Unit, onWidgetHeadingClicked: () -> Unit,
                                       onLoadClick: (Int) -> Unit) {
    // Calls placed directly in a composable body run again on every recomposition, so these log
    // lines repeat whenever this widget recomposes.
    AppLogger.log("TAG_PACKAGES_WIDGET", "$widgetId -> size: ${data?.widgetPackage?.size}")
    data?.widgetPackage?.let {
        if (it.isNotEmpty()) {
            it.forEach { model ->
                AppLogger.log("TAG_PACKAGES_WIDGET","$widgetId -> is equal to : ${model.widgetId}")
                AppLogger.log("TAG_PACKAGES_WIDGET","$widgetId -> packagesListEmptyOrNull: ${model.packagesList?.isEmpty()}")
                model.packagesList?.let {packagesList->
                    if (model.widgetId == widgetId && packagesList.isNotEmpty()) {
                        AppLogger.log("TAG_PACKAGES_WIDGET","$widgetId -> inside size: ${data.widgetPackage?.size}")
                        // The gradient fades from the palette start colour at the top to white at
                        // the bottom behind the spacer, heading and pager.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            ColorPalette.gradientStart,
                                            Color.White
                                        )
                                    ),
                                    shape = RoundedCornerShape(0.dp)
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            CustomSpacer(height = 20)

                            PopularPackagesUI(widgetHeading, packagesList, onPackageItemOrSubscribeClicked, pageSwipe, onWidgetHeadingClicked, onLoadClick)

                            CustomSpacer(height = 8)
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PopularPackagesUI(widgetHeading: String, packagesList: List<OfferObject>, onPackageItemOrSubscribeClicked: (OfferObject, Boolean) -> Unit,
                      pageSwipe: (OfferObject, Int) -> Unit, onWidgetHeadingClicked: () -> Unit, onLoadClick: (Int) -> Unit) {
    // This guard also protects the list indexing in the page-change effect below, which would fail
    // on an empty list.
    if (packagesList.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // The heading is trimmed and capped at two lines with an ellipsis, and tapping it only
            // calls onWidgetHeadingClicked.
            customBoldText(
                modifier = Modifier
                    .padding(horizontal = DimensionResources.dimen(25), vertical = 0.dp)
                    .customClickable {

                        onWidgetHeadingClicked()

                    },
                text = widgetHeading.trim(),
                maxLines = 2,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                tag = "dashboardwigdetcarousalheading"
            )
        }
        // rememberPagerState keeps the selected page across recompositions, starting at the first
        // offer.
        val pagerState = rememberPagerState(initialPage = 0)
        // Keying LaunchedEffect on the current page restarts it on each page change, so pageSwipe
        // fires once for page 0 on first composition and again after every swipe, with the offer
        // and its index.
        pagerState.currentPage.let { mCurrentPage ->
            LaunchedEffect(key1 = mCurrentPage) {
                pageSwipe(packagesList[pagerState.currentPage], pagerState.currentPage)
            }
        }

        // The negative offset pulls the pager up toward the heading, and the horizontal content
        // padding leaves room for the neighbouring cards to peek in at the sides.
        HorizontalPager(count = packagesList.size, modifier = Modifier
            .offset(y = DimensionResources.dimen(-15)), state = pagerState,
            contentPadding = PaddingValues(
                horizontal = DimensionResources.dimen(32),
                vertical = 0.dp
            )
        ) {page->

            Column(
                modifier = Modifier
                    .graphicsLayer {
                        // The offset is how many pages this card sits from the current scroll
                        // position. For example, an offset of 0 gives fraction 1 and scale 1.1, an
                        // offset of 0.5 gives 0.85 + 0.25 × 0.5 = 0.975, and any offset of 1 or
                        // more is clamped to 0.85.
                        val pageOffset = abs(calculateCurrentOffsetForPage(page))

                        // We animate the scaleX + scaleY, between 85% and 110%
                        lerp(
                            start = 0.85f,
                            stop = 1.1f,
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        ).also { scale ->
                            scaleX = scale
                            scaleY = scale
                        }
                    }
                    .fillMaxWidth()
                    .semantics {
                        // Every card gets this same fixed label, whatever offer it shows.
                        contentDescription = "popularPackageCardClick"
                    }
                    .customClickable {
                        // A tap anywhere on the card reports that page's offer with false as the
                        // flag.
                        onPackageItemOrSubscribeClicked(packagesList[page], false)

                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The card body receives the same click callback as the card, along with
                // onLoadClick, so it can report its own taps.
                PackagesCardsContent(packagesList[page], onPackageItemOrSubscribeClicked, onLoadClick)

            }
        }
    }
}
