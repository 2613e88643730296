/*
 * Renders a titled product carousel: a gradient band and divider sit behind a column that holds
 * the title, a horizontal pager with up to three cards per page, and a dots indicator.
 * WidgetCarousalUnderPrice picks the title and card labels by the stored language preference and
 * slices TabsData items into pages by index. Each card is an UnderPriceCard. A card's click is
 * passed up with the item and its position in the full items list, not its position on the page.
 * The pager state feeds both the pager and the indicator's selected dot.
 */
package ecommerce.widgets

import DrawableImages.ImageLoader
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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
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
import androidx.compose.ui.unit.dp
import app.resources.EcommerceIds
import app.ui.common.ceilDivideInt
import app.ui.common.minInt
import app.ui.common.customClickable
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.ui.theme.ColorPalette
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import dimens.DimensionResources
import locale.LanguageHelper

/**
 * Draws one carousel entry: an image inside a shadowed rounded card, then a label. The whole
 * column is the click target, and the callback receives items as given, even when it is null.
 */
@Composable
fun UnderPriceCard(
    items: Items?, isEnglishLanguageEnable: Boolean = true,
    onCarouselItemClick: (Items?) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .customClickable {
                onCarouselItemClick.invoke(items)
            }.semantics(mergeDescendants = false) {
                // A null carousalId appends nothing, so every card without an id gets the same
                // description: just the prefix.
                contentDescription = EcommerceIds.UNDER_PRICE_CAROUSAL_ID + items?.carousalId.orEmpty()
            }) {
        // The same shape goes to both the shadow and the Card, so the shadow outline follows the
        // card's rounded corners.
        val roundedCornerShape = RoundedCornerShape(DimensionResources.scaledDp(14))
        Card(
            modifier = Modifier.shadow(
                elevation = 2.dp,
                shape = roundedCornerShape,
                spotColor = Color.Black.copy(0.25f)
            ),
            shape = roundedCornerShape,
            colors = CardDefaults.cardColors(Color.LightGray),

            ) {
            // When items or its carousalImage is null, no image is loaded and the Card is built
            // with no content.
            items?.let { item ->
                item.carousalImage?.let { carousalImage ->
                    ImageLoader.loadImage(
                        url = carousalImage,
                        contentDescription = item.carousalTitle,
                        modifier = Modifier
                            .clip(RoundedCornerShape(14))
                            .width(DimensionResources.scaledDp(85))
                            .height(DimensionResources.scaledDp(100)),
                        placeholder = painterResource(R.drawable.ic_placeholder),
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
        }
        CustomSpacer(height = 10)
        // The flag chooses the English or Urdu title, and a missing title shows as empty text. The
        // width cap and two-line ellipsis keep long labels within the card's column.
        normalText(
            text = if (isEnglishLanguageEnable) items?.carousalTitle.orEmpty() else items?.carousalTitleUrdu.orEmpty(),
            textSize = DimensionResources.scaledSp(9),
            textColor = Color.Black,
            modifier = Modifier.widthIn(max = DimensionResources.scaledDp(70)),
            maxLine = 2,
            overflow = TextOverflow.Ellipsis

        )
    }
}

/**
 * The Int passed to onCarouselItemClick is the item's index in carouselData.items, counted across
 * all pages.
 */
@Composable
fun WidgetCarousalUnderPrice(carouselData: TabsData?,onCarouselItemClick: (Items?,Int?) -> Unit) {
    // True selects English text for the title and for every card label below.
    val isEnglishLanguageEnable = LanguageHelper.getLanguagePreference(LocalContext.current)
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The outer Box stacks its children from the top-start corner, so this 90-dp gradient band
        // and the divider lie under the top of the column that follows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(DimensionResources.scaledDp(90))
                .background(
                    Brush.verticalGradient(
                        listOf(
                            ColorPalette.carouselGradientStart(),
                            ColorPalette.carouselGradientEnd(),
                        )
                    )
                )
        )
        HorizontalDivider(
            thickness = DimensionResources.scaledDp(1), color = Color.Black.copy(0.05f)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title block below, along with its trailing spacer, appears only when the title
            // for the chosen language passes nonEmptyOrNull.
            CustomSpacer(height = 15)
            (if (isEnglishLanguageEnable) carouselData?.title else carouselData?.titleUrdu).nonEmptyOrNull()?.let {
                customBoldText(
                    text = it,
                    textSize = DimensionResources.scaledSp(12),
                    textColor = ColorPalette.carouselTitleColor(),
                    fontFamily = FontFamily(
                        Font(R.font.poppins_bold)
                    ),
                )
                CustomSpacer(height = 15)
            }

            // A null or empty items list hides the pager, the indicator and their spacers
            // entirely, leaving only the background and the title.
            carouselData?.items?.takeIf {
                it.isNotEmpty()
            }?.let { items ->
                val pageSize = 3
                val totalItems = items.size
                val pageCount =
                    ceilDivideInt(totalItems, pageSize)
                // The remembered state reads the page count through a lambda, so the pager gets
                // its count from safePageCount rather than the raw value.
                val pagerState = rememberPagerState(pageCount = { safePageCount(pageCount) })
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(horizontal = DimensionResources.scaledDp(20)),
                    pageSpacing = DimensionResources.scaledDp(20)
                ) { page ->
                    val startIndex = page * pageSize
                    // Clamping keeps the last page inside the list. For example, with 7 items,
                    // page 2 has startIndex 6 and endIndex min(9, 7) = 7, so it shows one card.
                    val endIndex = minOf(startIndex + pageSize, totalItems)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // With SpaceBetween, a full page spreads three cards edge to edge, while a
                        // two-card page pushes its cards to opposite sides.
                        for (i in startIndex until endIndex) {
                            UnderPriceCard(
                                items = items[i],
                                isEnglishLanguageEnable = isEnglishLanguageEnable,
                                onCarouselItemClick = {
                                    onCarouselItemClick.invoke(it,i)
                                }
                            )
                        }
                    }
                }

                CustomSpacer(height = 12)
                // The selected dot follows pagerState.currentPage, so it updates when the user
                // swipes. totalDots uses the raw pageCount, not the value from safePageCount.
                eCommerceDotsIndicator(
                    modifier = Modifier.padding(vertical = DimensionResources.scaledDp(10)),
                    selectedIndex = pagerState.currentPage,
                    totalDots = pageCount,
                    unSelectedColor = ColorPalette.dotUnselectedColor(),
                    selectedColor = ColorPalette.dotSelectedColor(),
                    midDotIndex = minInt(pageCount,5),
                    selectedDotSize = DimensionResources.scaledDp(5)
                )
                CustomSpacer(height = 12)
            }
        }
    }
}

// The pager always gets at least one page.
private fun safePageCount(pageCount: Int) = if (pageCount == 0) 1 else pageCount
