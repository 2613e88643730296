/*
 * Builds the Compose pieces of a more-apps screen: a scrolling, wrapping grid of app icons with
 * names, a row of page dots driven by a PagerState, and a banner card for one app. The grid and
 * the banner read nullable AppsListItem fields, fall back to empty strings, and pass the item's
 * link to a caller-supplied callback instead of acting on it themselves. The dot row reads
 * pagerState.currentPage during composition, so it follows page changes.
 */
package com.galbenia.jazzworld.presentation.ui.screens.moreapp.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppsListItem
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.dotsindicator.IndicatorDot
import com.galbenia.jazzworld.presentation.utils.toImagePainter
import com.galbenia.jazzworld.presentation.utils.withClick
import app.util.AppLogger
import app.ui.theme.ThemeColors

import dimens.scaledDp
import dimens.scaledSp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MoreAppBottomUi(
    normalMoreApp: List<AppsListItem?>?,
    onIconClick:(link:String)->Unit={}
) {
    // Running index used for the per-app accessibility descriptions
    var counter = 1
    // The outer column scrolls vertically, so a long app list grows downward instead of being
    // clipped.
    Column(modifier =Modifier.padding(horizontal =scaledDp(5)) .fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally){
        // With maxItemsInEachRow set to Int.MAX_VALUE, only the available width decides where a
        // row wraps. Each tile is 57 scaled dp wide with 5 scaled dp between tiles.
        FlowRow(modifier= Modifier.padding( bottom =scaledDp(20)) , horizontalArrangement = Arrangement.spacedBy(scaledDp(5)), verticalArrangement = Arrangement.spacedBy(scaledDp(20)),
            maxItemsInEachRow = Int.MAX_VALUE,

        ) {
            // A null list draws nothing. A null entry still draws a tile with an empty title and
            // takes a number, and clicking it passes an empty link.
            normalMoreApp?.forEach {
                val painter = it?.icon.toImagePainter(R.drawable.ic_placeholder)
                val title = it?.name ?: ""
                val link = it?.link ?: ""
                // Post-increment hands out the old value, so the first tile gets 1 and the third
                // gets "App3". Because counter is a plain local, numbering restarts at 1 on every
                // recomposition.
                val appNumber = counter++

                Column(modifier =Modifier.width(scaledDp(57)).withClick { onIconClick(link) }.semantics(mergeDescendants = false) {
                    contentDescription = "App$appNumber"
                },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally){
                    // painter is force-unwrapped, so toImagePainter must return non-null here;
                    // the placeholder drawable is passed for a missing or null icon URL.
                    Image(
                        painter = painter!!,
                        contentDescription = "",
                        modifier = Modifier.size((scaledDp(50))),
                        contentScale = ContentScale.FillBounds
                    )
                    CustomSpacer(top=4)

                    // The title is drawn under the 50 scaled dp icon, inside the 57 scaled dp
                    // column.
                    CustomMediumText(text = title, fontSize =scaledSp(9), fontWeight = FontWeight.SemiBold)
                }

            }
        }

    }

}

@Composable
fun MoreAppDotIndicator(
    pageCount: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(top = scaledDp(10)).fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The number of dots comes from pageCount, not from the pager itself. With pageCount 3 and
        // currentPage 1, the second dot gets the active color and the other two are light gray.
        repeat(pageCount) { index ->
            val color = if (pagerState.currentPage == index) ThemeColors.activeColor() else Color.LightGray
            IndicatorDot(modifier = Modifier.padding(scaledDp(2)), size = scaledDp(5), color = color)
        }
    }
}

@Composable
fun PagerUi(
    item: AppsListItem?,
    onBannerClick: (link:String) -> Unit={},
    semanticsTag: String = ""
) {
    // Every missing field becomes an empty string, so a null item still renders, and a click sends
    // an empty link.
    val icon = item?.icon ?: ""
    val title = item?.name ?: ""
    val description = item?.description ?: ""
    val bannerUrl = item?.banner ?: ""
    val link = item?.link ?: ""

    // These logs run on every composition of this card, not once per item.
    AppLogger.debug("TAG_MORE_APPS", "ICON: $icon")
    AppLogger.debug("TAG_MORE_APPS", "PAGE: $bannerUrl")

    val painter = icon.toImagePainter(R.drawable.ic_placeholder)
    // The banner falls back to a different placeholder drawable from the icon, and it is
    // force-unwrapped below, like the icon painter.
    val bannerPainter = bannerUrl.toImagePainter(R.drawable.p_holder)
    // The Box layers the overlay row on top of the banner image. The whole card is one click
    // target, and semanticsTag (empty by default) becomes its description.
    Box(
        modifier = Modifier
            .withClick { onBannerClick(link) }
            .semantics(mergeDescendants = false) {
                contentDescription = semanticsTag
            },
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = bannerPainter!!,
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().height(scaledDp(200)),
            contentScale = ContentScale.FillBounds
        )

        // The overlay is pinned to the bottom-left of the 200 scaled dp banner, inset 30 scaled dp
        // on each side.
        Row(
            modifier = Modifier.padding(horizontal = scaledDp(30), vertical = scaledDp(30)).align(Alignment.BottomStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painter!!,
                contentDescription = "",
                modifier = Modifier.size((scaledDp(48))),
                contentScale = ContentScale.Crop
            )
            CustomSpacer(left = 10)

            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                CustomBoldText(text = title, fontSize = scaledSp(12), color = Color.White)
                // Long descriptions are cut to three lines and end with an ellipsis.
                customNormalText(text = description  , maxLines = 3, overflow = TextOverflow.Ellipsis, color = ThemeColors.subtitleColor(), textAlign = TextAlign.Start)

            }
        }
    }
}
