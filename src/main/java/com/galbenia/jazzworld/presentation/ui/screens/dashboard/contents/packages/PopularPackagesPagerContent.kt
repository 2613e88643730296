/*
 * Renders a horizontally paged carousel of offers for one dashboard widget.
 * PopularPackagesPagerContent scans the response's package groups, keeps those whose widgetId
 * equals the requested one, and passes each non-empty match to PopularPackagesUI after a spacer.
 * PopularPackagesUI draws the trimmed heading, then a pager whose pages scale with their distance
 * from the centre. Each page reports taps through the shared callback, and the same callback is
 * passed to PackagesCardsContent.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.util.lerp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.customClickable
import dimens.dp
import kotlin.math.abs

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PopularPackagesPagerContent(
    data: PackageResponseData?,
    widgetId: String,
    widgetHeading: String,
    onPackageItemOrSubscribeClicked: (OfferObject?, isPackage: Boolean) -> Unit
){
    // A null response or a null or empty group list emits nothing, so the widget takes no space.
    data?.let { widgetData ->
        if (!widgetData.widgetPackage.isNullOrEmpty()){
            // If several groups carry the same widgetId, each non-empty one adds its own spacer,
            // heading and pager.
            widgetData.widgetPackage!!.forEach { model ->
                // only the packages belonging to the requested widget are shown
                if (model.widgetId != null && model.widgetId == widgetId){
                    val packageData = model.packagesList
                    // Groups with a null or empty packagesList are skipped, so no heading appears
                    // without cards.
                    if(!packageData.isNullOrEmpty())
                    {
                        CustomSpacer(height = 20)
                        PopularPackagesUI(
                            widgetHeading,
                            model.packagesList!!,
                            onPackageItemOrSubscribeClicked
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PopularPackagesUI(
    widgetHeading :String,
    packagesList : List<OfferObject>,
    onPackageItemOrSubscribeClicked: (OfferObject?, isPackage: Boolean) -> Unit
){
    // An empty list draws neither the heading nor the pager.
    if (packagesList.isNotEmpty())    {

        Column(
            Modifier, verticalArrangement = Arrangement.Center, horizontalAlignment =
        Alignment.Start) {
            CustomBoldText(modifier = Modifier.padding(horizontal = dp(25)), text = widgetHeading.trim(), fontWeight = FontWeight.SemiBold)
        }

        // The horizontal content padding lets the neighbouring pages show at the edges, and the
        // negative offset pulls the pager up towards the heading.
        HorizontalPager(
            count = packagesList.size,
            contentPadding = PaddingValues(horizontal = dp(32)),
            modifier = Modifier.offset(y = dp(-15))
        ) { page ->
            Column(
                modifier = Modifier
                    .graphicsLayer {
                        // the centred page is enlarged, pages further away shrink
                        val scale = lerp(
                            0.85f,
                            1.1f,
                            1f - abs(calculateCurrentOffsetForPage(page)).coerceIn(0f, 1f)
                        )
                        // The same factor is applied on both axes so the card keeps its
                        // proportions while it scales.
                        scaleX = scale
                        scaleY = scale
                    }
                    .fillMaxWidth()
                    .customClickable {
                        // Tapping the card area reports the offer with isPackage = false;
                        // PackagesCardsContent receives the same callback and may report its own clicks
                        // with a different flag.
                        onPackageItemOrSubscribeClicked(packagesList[page], false)
                    },
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                // The offer at the page index is the same one the surrounding click reports.
                PackagesCardsContent(packagesList[page], onPackageItemOrSubscribeClicked)
            }
        }
    }
}
