/*
 * Renders a horizontal "popular" carousel section made of product-style cards.
 * WidgetPopularCarousal reads the app language once, then stacks a 90dp gradient band, a thin
 * divider and a content column inside one Box. The column holds an optional localized title and,
 * only when items exist, a pager. The pager shows one PopularCard per item. Each card draws the
 * item's image with a white strip on top of it that holds the title, prices and a colored action
 * button. A button tap hands the item to a callback, which the outer widget wraps to add the page
 * index.
 */
package ecommerce.widgets

import DrawableImages.ImageLoader
import android.content.Context
import locale.LanguageHelper
import app.resources.GarveVoKeys
import app.resources.EcommerceIds
import app.ui.common.customClickable
import dimens.dp
import dimens.sp
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.nonEmptyOrNull
import app.util.parseColorOr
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData

/**
 * Reusable card composable for displaying popular carousel items
 *
 * This component displays:
 * - Background image (carousel image)
 * - White content card with:
 *   - Title in English or Urdu
 *   - Optional strikethrough price
 *   - Bold current price
 *   - Colored button with action text
 */
@Composable
fun PopularCard(
    data: Items?,
    context: Context,
    isEnglish: Boolean = true,
    onCarouselItemClick: (Items?) -> Unit
) {
    // Image height derived from the screen width
    val screenWidthDp = AppUtils.getScreenWidthDp(context, 100f)
    // This is the image height in dp: the width from AppUtils.getScreenWidthDp, minus 10, times
    // 0.58. For example, a width of 400 gives (400 - 10) * 0.58 = 226.2. It is a Double, turned
    // into dp by the .dp call below.
    val cardSize = (screenWidthDp - 10)*0.58

    // The shadow and the Card use the same 10dp rounded shape, so the shadow outline follows the
    // card's corners. The translucent light-gray container shows wherever the Fit-scaled image
    // leaves empty space.
    Card(
        modifier = Modifier.shadow(
            elevation = dp(1),
            shape = RoundedCornerShape(dp(10)),
            spotColor = Color.Black.copy(alpha = 0.05f)
        ),
        shape = RoundedCornerShape(dp(10)),
        colors = CardDefaults.cardColors(containerColor = Color.LightGray.copy(alpha = 0.5f))
    ) {
        // Image part
        val imageUrl = data?.carousalImage
        // The test/accessibility description is the carousel prefix followed by carousalId. When
        // the id is null, only the prefix remains. Passing false means descendants are not merged
        // into this node.
        Box(modifier = Modifier
            .fillMaxWidth()
            .semantics(false) {
                contentDescription =
                    "${EcommerceIds.getCarouselPrefix()}${data?.carousalId ?: ""}"
            },
            contentAlignment = Alignment.TopStart
        ) {
            // With no image URL, nothing is drawn here, and the Box's size comes only from the
            // content column (at least 50dp tall). The image's -22dp offset moves it up when drawn
            // without changing its measured size. This leaves the lower 22dp of its slot free,
            // where the bottom-anchored column overlaps it.
            if (imageUrl != null) {
                // Load image using ImageLoader with URL
                ImageLoader.loadImage(
                    url = imageUrl,
                    contentDescription = GarveVoKeys.getGarveVoBannerCardImage(),
                    modifier = Modifier
                        .height(
                            cardSize.dp
                        )
                        .offset(x = 0.dp, y = dp(-22))
                        .fillMaxWidth()
                        .semantics(false) {
                            // The image node carries the same prefix-plus-id description as its
                            // parent Box, so either node can be found by that string.
                            contentDescription =
                                "${EcommerceIds.getCarouselPrefix()}${data?.carousalId ?: ""}"
                        },
                    contentScale = ContentScale.Fit
                )
            }
            // Content part - anchored to the bottom of the box
            Column(
                modifier = Modifier
                    .heightIn(min = dp(50))
                    .align(
                        Alignment.BottomCenter
                    )
                    .shadow(
                        elevation = dp(1),
                        shape = RoundedCornerShape(dp(10)),
                        spotColor = Color.Black.copy(alpha = 0.05f)
                    )
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(dp(10))
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The row pairs a weighted text column with a narrow button. Their vertical
                // centers line up so the button sits level with the text block.
                Row(
                    modifier = Modifier.padding(horizontal = dp(10), vertical = dp(8)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives this column only the width left after the button is
                    // measured. Long titles and prices therefore ellipsize instead of pushing the
                    // button out of the card.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The title is picked strictly by language, with no fallback to the other
                        // language. A null title for the active language renders as an empty line.
                        val title =
                            if (isEnglish) data?.carousalTitle else data?.carousalTitleUrdu
                        normalText(
                            title = title ?: "",
                            fontSize = sp(8),
                            color = ColorPalette.getDefaultColor(),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start
                        )
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The struck-through old price and its 3dp spacer appear only when
                            // nonEmptyOrNull yields a value. When there is no old price, the
                            // current price starts flush left with no gap.
                            data?.carousalPriceStrike.nonEmptyOrNull()?.let {
                                normalText(
                                    title = it,
                                    fontSize = sp(9),
                                    color = ColorPalette.getDefaultColor(),
                                    textDecoration = TextDecoration.LineThrough,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    textAlign = TextAlign.Start
                                )
                                CustomSpacer(width = 3)
                            }
                            // The current price is shown under the same nonEmptyOrNull rule, in
                            // extra-bold black so it stands out from the struck-through one.
                            data?.carousalPrice.nonEmptyOrNull()?.let {
                                customBoldText(
                                    title = it,
                                    fontSize = sp(9),
                                    fontWeight = FontWeight.ExtraBold,
                                    color = Color.Black,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                    }

                    val gradientColorString = data?.carousalButtonGradient
                    // The button color is parsed from carousalButtonGradient as a single solid
                    // color. A null string skips parsing, and a string that cannot be parsed falls
                    // back through parseColorOr. Either way, the result is ColorPalette's default
                    // color.
                    val buttonColor = if (gradientColorString != null) {
                        gradientColorString.parseColorOr(ColorPalette.getDefaultColor())
                    } else {
                        ColorPalette.getDefaultColor()
                    }
                    // customClickable comes before background and padding in the chain, so the
                    // tappable area covers the whole colored pill. widthIn keeps the pill between
                    // 45dp and 50dp wide, whatever the text length.
                    Box(
                        modifier = Modifier
                            .customClickable {
                                onCarouselItemClick(data)
                            }
                            .background(
                                color = buttonColor,
                                shape = RoundedCornerShape(dp(5))
                            )
                            .widthIn(dp(45), dp(50))
                            .padding(horizontal = dp(4), vertical = dp(7)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The button label is limited to one line and shows an empty string when
                        // carousalButtonText is null.
                        customBoldText(
                            title = data?.carousalButtonText ?: "",
                            color = Color.White,
                            fontSize = sp(7),
                            maxLines = 1,
                            fontFamily = FontFamily(Font(R.font.poppins_bold))
                        )
                    }
                }
            }
        }
    }
}

/**
 * Popular Carousel Widget
 * Displays a horizontal pager with popular items from tabsData
 *
 * @param data The TabsData containing title, titleUrdu, and items list
 * @param onCarouselItemClick Callback when a carousel item is clicked
 */
@Composable
fun WidgetPopularCarousal(
    data: TabsData?,
    onCarouselItemClick: (Items?, Int) -> Unit
) {
    // The context is read from composition and passed down to each card for its screen-width
    // calculation.
    val context = LocalContext.current
    // The language is resolved once here and reused for both the section title and every card, so
    // they always agree.
    val isEnglish = LanguageHelper.isEnglish(context)

    // Outer container; the first child draws the gradient band
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // Children of the outer Box stack at TopStart. This fixed 90dp gradient band therefore
        // sits behind the upper part of the title and pager, which are drawn over it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dp(90))
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            ColorPalette.getGradientStartColor(),
                            ColorPalette.getGradientEndColor()
                        )
                    )
                )
        )

        // The divider also starts at the top of the Box, so it is drawn over the top edge of the
        // gradient band.
        HorizontalDivider(
            thickness = dp(1),
            color = Color.Black.copy(alpha = 0.05f)
        )

        // Content column (title + pager)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 15dp top gap applies whether or not a title is shown, so the pager never touches
            // the top edge.
            CustomSpacer(height = 15)

        // Section title
        (if (isEnglish) {
                // Like the cards, the section title picks one language with no fallback. A null or
                // empty result skips the title and its spacer entirely.
                data?.title
            } else {
                data?.titleUrdu
            }).nonEmptyOrNull()?.let { title ->
            customBoldText(
                title = title,
                color = ColorPalette.getTitleColor(),
                fontSize = sp(12),
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
            // This spacer exists only alongside the title, so a section without a title does not
            // get a double gap.
            CustomSpacer(height = 15)
        }

        val items = data?.items
        // The pager and its bottom spacer are built only when the list has at least one item. A
        // null or empty list renders just the band, divider and top spacer.
        if (!items.isNullOrEmpty()) {
            val pageCount = items.size
            // The page count is captured from the list size. rememberPagerState reads it through
            // the lambda each time it needs the count.
            val pagerState = rememberPagerState(pageCount = { pageCount })

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // Each page is a fixed 65% of the configuration screen width. A 360dp screen, for
                // example, gives 234dp pages. With 15dp side padding and 15dp spacing, part of the
                // next card stays visible as a hint to scroll.
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(horizontal = dp(15)),
                    pageSize = PageSize.Fixed(LocalConfiguration.current.screenWidthDp.dp * 0.65f),
                    pageSpacing = dp(15)
                ) { page ->
                    val item = items.getOrNull(page)
                    // getOrNull returns null for an index outside the list, and PopularCard
                    // accepts null data. The wrapper adds the page index to the item the card
                    // reports, so the caller learns both what was tapped and where.
                    PopularCard(
                        data = item,
                        context = context,
                        isEnglish = isEnglish,
                        onCarouselItemClick = { clickedItem ->
                            onCarouselItemClick(clickedItem, page)
                        }
                    )
                }
            }

            // The 12dp gap closes the section below the pager and is added only when the pager is
            // shown.
            CustomSpacer(height = 12)
        }
        }

    }
}
