/*
 * Shows a vertically scrolling list of favourite product cards and asks for more data as the user
 * scrolls near the end. FavCardWidget owns the scroll state and the lazy list. It hands each item,
 * the language flag and both callbacks down to FavCard, which draws one card. Clicks change no
 * state here: they go back to the caller through onCarouselItemClick and onUnFavClicked, and
 * paging is signalled through loadMore, so nothing on screen changes until the caller supplies a
 * new list.
 */
package ecommerce.widgets

import DrawableImages.ImageLoader
import dimens.DimensionResources
import locale.LanguageHelper
import app.resources.GarveVoKeys
import app.resources.EcommerceIds
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items

/**
 * Draws the list and runs the paging trigger. A null or empty list renders only the padding, and
 * loadMore is then never called, because no rows are visible for the trigger to see.
 */
@Composable
fun FavCardWidget(
    list: List<Items>?,
    onCarouselItemClick:(Items?) -> Unit,
    onUnFavClicked:(Items?) -> Unit,
    loadMore: () -> Unit,

) {
    val listState = rememberLazyListState()
    val context = LocalContext.current

    // Read once per composition and passed to every card, where it picks the English or the Urdu
    // title.
    val isEnglish = LanguageHelper.isEnglish(context)

    // Cards sit 14 scaled dp apart and are centred horizontally inside the padded viewport.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = DimensionResources.scaledDp(15),
            top = DimensionResources.scaledDp(25),
            end = DimensionResources.scaledDp(15),
            bottom = DimensionResources.scaledDp(75)
        ),
        verticalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(14)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keys must be unique within the list. Two items sharing a carousalId, or two items
        // without an id whose hashCode is equal, make LazyColumn throw.
        if (!list.isNullOrEmpty()) {
            // Items without an id fall back to a hash-based key
            items(list, key = { item -> item.carousalId ?: "_${item.hashCode()}" }) { item ->
                FavCard(
                    items = item,
                    isEnglish = isEnglish,
                    onCarouselItemClick = onCarouselItemClick,
                    onUnFavClicked = onUnFavClicked
                )
            }
        }
    }

    // Keyed on list?.size, so a longer or shorter list cancels the running collector and starts a
    // new one that captures the new list. snapshotFlow emits only when the index of the last
    // visible row changes. As a result, loadMore can fire several times while the user scrolls
    // through the final rows, and again right after a restart if the user is still near the end.
    // The caller must tolerate these repeated calls.
    LaunchedEffect(listState, list?.size) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { last ->
                if (last != null && list?.size != null) {
                    // Fires when the last visible row is within the final three. With 20 items the
                    // threshold is 17, so indices 17, 18 and 19 trigger. With 2 items the
                    // threshold is -1, so any visible row triggers.
                    if (last >= list.size - 3) {
                        loadMore()
                    }
                }
            }
    }

}

/**
 * Draws one favourite card. A null item still renders a card with no image, an empty title and no
 * price, and both buttons then pass null to their callbacks.
 */
@Composable
fun FavCard(
    items: Items?,
    isEnglish: Boolean,
    onCarouselItemClick:(Items?) -> Unit,
    onUnFavClicked:(Items?) -> Unit
) {

    // The shadow and the card use the same 15 dp corner radius, so the faint shadow follows the
    // card's rounded outline.
    Card(
        modifier = Modifier
            .shadow(
                elevation = DimensionResources.scaledDp(1),
                shape = RoundedCornerShape(DimensionResources.scaledDp(15)),
                spotColor = Color.Black.copy(alpha = 0.05f)
            ),
        shape = RoundedCornerShape(DimensionResources.scaledDp(15)),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(
            modifier = Modifier.padding(DimensionResources.scaledDp(12)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With no image URL the image slot is skipped, but the 8 dp spacer below remains, so
            // the text starts near the card's left edge.
            items?.carousalImage?.let {
                ImageLoader.loadImage(
                    url = it,
                    contentDescription = GarveVoKeys.getGarveVoBannerCardImage(),

                    modifier = Modifier
                        .size(DimensionResources.scaledDp(75))
                        .clip(RoundedCornerShape(DimensionResources.scaledDp(8)))
                        .background(ColorPalette.background())
                        .semantics { contentDescription = GarveVoKeys.getGarveVoBannerCardImage() },
                    contentScale = ContentScale.Crop,
                )
            }

            CustomSpacer(width = 8)
            // weight(1f) gives this column all the row width left after the image and spacer. This
            // lets long titles wrap instead of pushing the card wider.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top= DimensionResources.scaledDp(3)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A missing title in the chosen language becomes empty text; the code does not
                // fall back to the other language. The title is capped at two lines with an
                // ellipsis.
                normalText(
                    text = if (isEnglish) items?.carousalTitle.orEmpty() else items?.carousalTitleUrdu.orEmpty(),
                    fontSize = DimensionResources.scaledSp(11),
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    lines = 2,
                    overflow = TextOverflow.Ellipsis,
                )

                // The price line is drawn only when nonEmptyOrNull returns a value, so the button
                // row moves up when there is no price.
                items?.carousalPrice.nonEmptyOrNull()?.let {
                    customBoldText(
                        text = it,
                        fontSize = DimensionResources.scaledSp(10),
                        color = Color.Black,
                        textAlign = TextAlign.Start,
                        lines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                CustomSpacer(height = 15)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = DimensionResources.scaledDp(10), end = DimensionResources.scaledDp(5)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The two buttons both use weight(1f), so they split the row equally around
                    // the 8 dp spacer. customClickable comes before border and padding, so the
                    // tappable area covers the whole box, padding included.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .customClickable {
                                // Only reports the item. The card stays on screen until the caller
                                // removes the item from the list it passes in.
                                onUnFavClicked(items)
                            }
                            .border(
                                width = 1.dp,
                                color = ColorPalette.primary(),
                                shape = RoundedCornerShape(DimensionResources.scaledDp(5))
                            )
                            .padding(horizontal = DimensionResources.scaledDp(12), vertical = DimensionResources.scaledDp(5)),
                        contentAlignment = Alignment.Center
                    ) {
                        normalText(
                            text = stringResource(R.string.remove),
                            fontSize = DimensionResources.scaledSp(8),
                            color = ColorPalette.primary(),
                            lines = 1,
                            semanticId = EcommerceIds.FAVOURITE_REMOVE_BUTTON
                        )
                    }
                    CustomSpacer(width = 8)
                    // Buy now calls onCarouselItemClick, the same callback a carousel tap would
                    // use. Outside its two buttons the card has no click handler.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .customClickable { onCarouselItemClick(items) }
                            .background(ColorPalette.primary(), shape = RoundedCornerShape(DimensionResources.scaledDp(5)))
                            .padding(horizontal = DimensionResources.scaledDp(10), vertical = DimensionResources.scaledDp(5)),
                        contentAlignment = Alignment.Center
                    ) {

                        customBoldText(
                            text = stringResource(R.string.buy_now),
                            fontSize = DimensionResources.scaledSp(8),
                            color = Color.White,
                            lines = 1,
                            fontFamily = FontFamily(Font(R.font.poppins_bold)),
                            semanticId = EcommerceIds.FAVOURITE_BUY_BUTTON
                        )
                    }
                }
            }
        }
    }
}
