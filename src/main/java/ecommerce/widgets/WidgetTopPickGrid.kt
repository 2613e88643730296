/*
 * Renders a two-column grid of promotional item cards over a gradient header band, with an
 * optional title in English or Urdu. WidgetTopPickGrid reads the language once, sizes the grid up
 * front from the item count, and hands each item and its list index to TopPickGridCard. Each card
 * stacks an image, a fixed-height white footer and an optional trending badge. A card tap reports
 * the item, and the grid-level callback adds the index. The grid itself does not scroll; its
 * height is fixed from the number of rows.
 */
package ecommerce.widgets

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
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
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.resources.GarveVoKeys
import app.resources.EcommerceIds
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import dimens.dimen
import dimens.textSize
import locale.LanguageHelper
import kotlin.math.ceil

/**
 * Draws one item card and calls onCarouselItemClick with the same item it was given. When items is
 * null, the image and the badge are skipped and a tap still reports null.
 */
@Composable
fun TopPickGridCard(
    items: Items?,
    isEnglish: Boolean,
    onCarouselItemClick: (Items?) -> Unit
) {
    // The shadow uses the same 15-radius rounded shape as the card, so the shadow follows the
    // card's rounded corners instead of a square outline.
    Card(
        modifier = Modifier
            .shadow(
                elevation = dimen(4),
                spotColor = Color.Black.copy(alpha = 0.15f),
                shape = RoundedCornerShape(dimen(15))
            ),
        shape = RoundedCornerShape(dimen(15)),
        colors = CardDefaults.cardColors(containerColor = Color.LightGray.copy(alpha = 0.5f)),
    ) {
        Box(contentAlignment = Alignment.TopStart,
            modifier =Modifier
                .fillMaxWidth()
                .semantics {
                    // The description is the carousel id prefix followed by carousalId. When the
                    // item or its id is null, only the prefix remains, so such cards share one
                    // description.
                    contentDescription =
                        EcommerceIds.Strings.getCarouselIdPrefix() + (items?.carousalId ?: "")
                }
                .customClickable { onCarouselItemClick(items) }
        ) {
            items?.carousalImage?.let {
                // Height 160 is set before the 18 bottom padding, so the Box is 160 tall but the
                // image is stretched by FillBounds into the top 142. The 40-tall footer then sits
                // from 120 to 160, overlapping the image's lower 22. With no image URL, the Box
                // shrinks to the footer and badge.
                ImageLoader.loadImage(
                    imageUrl = it,
                    contentDescription = GarveVoKeys.getGarveVoBannerCardImage(),
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .height(dimen(160))
                        .fillMaxWidth()
                        .padding(bottom = dimen(18))
                        .semantics {
                            contentDescription = GarveVoKeys.getGarveVoBannerCardImage()
                        }
                )
            }
            // Equal min and max pin the footer at exactly 40, whatever the text inside needs. Only
            // the bottom corners are rounded so they match the outer card's 15 radius.
            Card(
                modifier = Modifier
                    .heightIn(min = dimen(40),max=dimen(40))
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(bottomStart = dimen(15), bottomEnd = dimen(15)),
                colors = CardDefaults.cardColors(containerColor = Color.White),
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = dimen(10), vertical = dimen(2))
                ) {
                    // A non-empty strike price takes the first text line. The description is shown
                    // only when there is no strike price, so the two never appear together.
                    if(items?.carousalPriceStrike.nonEmptyOrNull()!= null){
                        normalText(
                            text =items?.carousalPriceStrike.orEmpty(),
                            color = ColorPalette.descriptionColor(),
                            textSize = textSize(8),
                            textAlign = TextAlign.Start,
                            textDecoration= TextDecoration.LineThrough,
                            maxLine = 2,
                            textOverFlow = TextOverflow.Ellipsis
                        )
                    }else{
                        // The description field is picked by language, and nothing is drawn when
                        // AppUtils.isNotEmptyString rejects it.
                        if(AppUtils.isNotEmptyString(if(isEnglish) items?.carousalDescription else items?.carousalDescriptionUrdu)){
                            normalText(
                                text = if(isEnglish) {
                                    items?.carousalDescription.orEmpty()
                                }else{
                                    items?.carousalDescriptionUrdu.orEmpty()
                                },
                                color = ColorPalette.descriptionColor(),
                                textSize = textSize(8),
                                textAlign = TextAlign.Start,
                                maxLine = 2,
                                textOverFlow = TextOverflow.Ellipsis
                            )
                        }
                    }
                    // The title also follows the language flag. It is limited to one line with an
                    // ellipsis, so long titles cannot push the footer past its fixed 40 height.
                    if((if(isEnglish) items?.carousalTitle else items?.carousalTitleUrdu).nonEmptyOrNull()!= null){
                        customBoldText(text = if(isEnglish){
                            items?.carousalTitle.orEmpty()
                        }else{
                            items?.carousalTitleUrdu.orEmpty()
                        },color = Color.Black,
                            textSize = textSize(9),
                            fontWeight= FontWeight.ExtraBold,
                            textAlign= TextAlign.Start,
                            maxLine = 1,
                            textOverFlow= TextOverflow.Ellipsis
                        )
                    }
                }
            }
            // The badge shows only when carousalIsTrending is exactly the string "1"; null or any
            // other value hides it. It is drawn last, so it lies above the image, offset 10 from
            // the top-start corner.
            if (items?.carousalIsTrending == "1") {
                customBoldText(
                    text = items.carousalTrendingTag.orEmpty(),
                    textSize = textSize(6),
                    color = Color.White,
                    modifier = Modifier
                        .offset(x = dimen(10), y = dimen(10))
                        .background(
                            color = Color(0xFFEC4B4B),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 0.dp)
                )
            }
        }
    }
}

/**
 * Lays out the header band, the optional title and the item grid. onCarouselItemClick receives the
 * tapped item and its position in data.items.
 */
@Composable
fun WidgetTopPickGrid(data: TabsData?, onCarouselItemClick: (Items?, Int) -> Unit) {
    val isEnglish = LanguageHelper.isEnglish(LocalContext.current)
    // The gradient band and the divider are stacked behind the Column at the top-left. The title
    // and grid therefore draw over the top 90 of the gradient.
    Box(contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimen(90))
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            ColorPalette.gradientStart(), ColorPalette.gradientEnd()
                        )
                    )
                )
        )
        HorizontalDivider(
            thickness = dimen(1),
            color = Color.Black.copy(alpha = 0.05f)
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // This 15 spacer is always drawn. The title and its own spacer are skipped when
            // nonEmptyOrNull yields nothing for the title in the current language.
            CustomSpacer(height = 15)
            (if (isEnglish) data?.title else data?.titleUrdu).nonEmptyOrNull()?.let {
                customBoldText(
                    it, color = ColorPalette.titleColor(),
                    textSize = textSize(12),
                    fontFamily = FontFamily(Font(R.font.poppins_bold))
                )
                CustomSpacer(height = 15)
            }
            // A null or empty item list draws no grid and no trailing spacer.
            data?.items?.takeIf { it.isNotEmpty() }?.let { itemList ->
                val rows = ceil(itemList.size / 2f).toInt()
                val itemHeight = 215  // height of each card row in dp
                val spacing = 13       // gap between rows in dp, used for the grid height

                // Worked example: 5 items give rows = ceil(2.5) = 3, so the height is 3 * 215 + 2
                // * 13 = 671 dp. With an odd count, the last row holds a single card.
                val totalHeightDp = (rows * itemHeight + (rows - 1) * spacing).dp

                // requiredHeight forces the computed height whatever the parent allows, and
                // scrolling is off. All rows must fit inside that height, with a fixed 2 columns
                // and 15 padding and gaps.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeight(totalHeightDp)
                    ,
                    contentPadding = PaddingValues(horizontal = dimen(15)),
                    verticalArrangement = Arrangement.spacedBy(dimen(15)),
                    horizontalArrangement = Arrangement.spacedBy(dimen(15)),
                    userScrollEnabled = false
                ) {
                    // The index is captured here and paired with the item the card reports, so the
                    // caller gets both. wrapContentHeight(Alignment.Top) keeps each card at the
                    // top of its grid cell.
                    itemsIndexed(itemList) { index, item ->
                        Box(
                            modifier = Modifier.wrapContentHeight(Alignment.Top)
                        ) {
                            TopPickGridCard(
                                items = item,
                                isEnglish = isEnglish,
                                onCarouselItemClick = {
                                    onCarouselItemClick(it, index)
                                }
                            )
                        }
                    }
                }

                // The trailing spacer is drawn only when the grid is drawn.
                CustomSpacer(height = 12)
            }
        }
    }
}
