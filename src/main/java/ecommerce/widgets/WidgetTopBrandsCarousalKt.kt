/*
 * Renders a titled brand carousel that splits a tab's items into pages of four brand cards, over a
 * gradient band and above a row of page dots. WidgetTopBrandsCarousal picks the English or Urdu
 * title, works out the page count and lays each page's slice of items into equal-width slots.
 * BrandCard draws one brand's image and caption and sends taps back up. The caller's callback gets
 * the item with its index in the full list. The pager and the dots indicator share one pager
 * state, so the highlighted dot follows the visible page.
 */
package ecommerce.widgets

import DrawableImages.ImageLoader
import app.resources.EcommerceIds
import app.ui.common.ceilDivideInt
import app.ui.common.minInt
import app.ui.common.customClickable
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.ui.theme.ColorPalette
import app.util.nonEmptyOrNull
import locale.LanguageHelper
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import dimens.dp
import dimens.sp

@Composable
fun WidgetTopBrandsCarousal(
    data : TabsData?,
    onCarouselItemClick: (Items?, Int) -> Unit,
) {
    val context = LocalContext.current
    val isEnglish = LanguageHelper.isEnglish(context)

    // The gradient header sits behind the carousel content
    Box {
        // The 90dp band is drawn first inside the outer Box, so the divider and the column paint
        // over it; its height is fixed and does not follow the content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dp(90))
                .background(Brush.verticalGradient(listOf(ColorPalette.gradientStart(), ColorPalette.gradientEnd())))
        )
        HorizontalDivider(thickness = dp(1), color = Color.Black.copy(alpha = 0.05f))

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CustomSpacer(height = 15)
            val title = if (isEnglish) data?.title else data?.titleUrdu
            // If the chosen title is null or nonEmptyOrNull rejects it, both the title text and
            // the spacer after it are skipped.
            title.nonEmptyOrNull()?.let {   customBoldText(
                text = it,
                fontSize = sp(12),
                color = ColorPalette.titleTextColor(),
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
                CustomSpacer(height = 15)

            }


            val items = data?.items.orEmpty()
            // With no items, the pager, its spacers and the dots are all left out, so at most the
            // title is shown.
            if (items.isNotEmpty()) {
                val itemsPerPage = 4
                val itemCount = items.size
                // atLeastOne turns a zero result into one page, so the pager is never built with
                // zero pages.
                val pageCount = ceilDivideInt(itemCount, itemsPerPage).atLeastOne()

                // pageCount is captured by the lambda the pager state reads for its page total.
                val pagerState = rememberPagerState { pageCount }

                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(horizontal =  dp(18)),

                    pageSpacing = dp(30),
                ) { page ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(dp(8)),
                    ) {
                        // Each page covers its own four-item slice, cut short by the item count:
                        // with 9 items, page 2 runs from 8 until minOf(12, 9) = 9, so it holds
                        // only index 8.
                        for (index in page * itemsPerPage until minOf((page + 1) * itemsPerPage, itemCount)) {
                            val item = items[index]
                            // Every slot has weight 1, so the Row's width is split among the cards
                            // on that page. On a last page with one item, that card's slot spans
                            // the full width and the card sits in its middle.
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.Center
                            ) {
                                // index is the position in the whole list, not on the page. The
                                // lambda's item parameter shadows the outer item, but BrandCard
                                // passes back the same object.
                                BrandCard(item, isEnglish) { item -> onCarouselItemClick(item, index) }
                            }
                        }
                    }
                }

                CustomSpacer(height = 12)
                // selectedIndex reads pagerState.currentPage, so the dots update as the user
                // swipes.
                eCommerceDotsIndicator(
                    modifier = Modifier.padding(vertical = dp(10)),
                    totalDots = pageCount,
                    selectedIndex = pagerState.currentPage,
                    midDotIndex = minInt(pageCount,5),
                    selectedDotSize = dp(5),
                    selectedColor = ColorPalette.activeDotColor(),
                    unSelectedColor = ColorPalette.inactiveDotColor()
                )
                CustomSpacer(height = 12)
            }
        }
    }
}

@Composable
private fun BrandCard(item: Items?, isEnglish: Boolean = true, onItemClick: (Items?) -> Unit) {
    Column(
        modifier = Modifier
            .customClickable { onItemClick(item) }
            .semantics {
                // A null carousalId leaves just the key, so cards without an id share the same
                // description.
                contentDescription =
                    EcommerceIds.Strings.MainScreenKey + (item?.carousalId ?: "")
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without a carousalImage, no image is drawn and the card shows only the spacer and
        // caption.
        item?.carousalImage?.let { ImageLoader.loadImage(it,
            contentDescription = item.carousalTitle,
            modifier = Modifier.clip(RoundedCornerShape(30)).width( dp(60)).height( dp(65)),
            placeholder = painterResource(R.drawable.ic_placeholder),
            contentScale = ContentScale.Fit) }
        CustomSpacer(height = 8)
        // The caption is capped at 70dp wide and two lines, cut off with an ellipsis. A missing
        // title in the chosen language shows as empty text.
        normalText(
            modifier = Modifier.widthIn(max = dp(70)),
            text = (if (isEnglish) item?.carousalTitle else item?.carousalTitleUrdu) ?: "",
            fontSize =  sp(9),
            color = Color.Black,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Only zero is changed; any other value, negatives included, is returned as it is.
 */
private fun Int.atLeastOne(): Int = if (this == 0) 1 else this
