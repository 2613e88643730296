/*
 * Shows a section of radio station cards: a header row with a title and a "view all" link,
 * followed by a two-column grid of square-ish image cards. WidgetRadioCards takes a loosely typed
 * item list, draws a RadioCard for each CarouselWidgetList entry, and works out which card shows
 * the pause icon from the selected item and the playing flag. Taps on a card or its play button go
 * back to the caller through onItemClicked with that card's item. The caller holds the playback
 * state and passes it back in as selectedItem and isPlaying.
 */
package app.radio.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.scaledDp
import dimens.scaledSp
import app.resources.SupportKeys
import app.ui.common.customAsyncImagePainter
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import app.widgets.normalText

/**
 * Draws one station card: the station image cropped to fill a rounded tile, with a round
 * play/pause button over its bottom-end corner. Tapping the tile and tapping the button both call
 * onItemClicked with the same item, so they do the same thing.
 */
@Composable
fun RadioCard(
    item: CarouselWidgetList?, onItemClicked: (CarouselWidgetList?) -> Unit,
    isPlaying: Boolean = false
) {
    // The card is always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr)
    {
        // The width is 1.24 times the height, so a card 124 dp wide is 100 dp tall.
        Box(modifier = Modifier.aspectRatio(1.24f)
            .clickable(onClick = { onItemClicked(item) }
            )) {
            // Padding comes before clip, so the rounded corners are cut on the inset area and
            // leave a thin gap on the end side.
            Box(
                modifier = Modifier
                    .padding(end = scaledDp(2))
                    .clip(RoundedCornerShape(scaledDp(12)))
                    .fillMaxSize()
            ) {
                val painter = customAsyncImagePainter(
                    picUrl = item?.mainImage
                )
                androidx.compose.foundation.Image(painter = painter,
                    contentDescription = "image_station",
                    modifier = Modifier.fillMaxSize().semantics {
                        contentDescription = "image_main"
                    }, contentScale = ContentScale.Crop

                )
            }
            // The offset is applied first, so the whole button, background included, moves 7 right
            // and 3 down past the bottom-end corner. The padding is applied last, so it sits
            // inside the translucent circle.
            IconButton(
                onClick = { onItemClicked(item) },
                modifier = Modifier.offset(
                    x = scaledDp(7), y = scaledDp(3)
                ).background(
                        color = ColorPalette.translucentBackground(), CircleShape
                    ).align(Alignment.BottomEnd).padding(all = scaledDp(3))
            )
            {

                // Shows the pause icon while this card is marked as playing, and the play icon
                // otherwise.
                androidx.compose.foundation.Image(
                    painter = painterResource(
                        if (isPlaying) R.drawable.ic_radio_pause else {
                            R.drawable.ic_radio_play
                        }
                    ), contentDescription = "play_pause"
                )

            }
        }
    }

}

/**
 * Emits the header row and the grid as two sibling layouts, so the caller's container decides how
 * they stack.
 */
@Composable
fun WidgetRadioCards(
    title: String?,
    items: List<Any?>? = null,
    onItemClicked: (CarouselWidgetList?) -> Unit,
    onViewAllClick: () -> Unit = {},
    selectedItem: CarouselWidgetList?, isPlaying: Boolean = false
) {
    // SpaceBetween puts the title at the start and the view-all group at the end.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A null title is drawn as empty text.
        customBoldText(
            title = title ?: "",
            size = scaledSp(14),
            color = Color.White,
            align = TextAlign.Start,
            testTag = SupportKeys.getSupportTextComplaintAndServicesSubtitle()
        )

        // The clickable is on the inner row, so both the label and the arrow open the full list.
        Row(
            modifier = Modifier.clickable(
                onClick = {
                    onViewAllClick()
                }
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                title = stringResource(R.string.view_all),
                color = Color.White, align = TextAlign.Start,
                testTag = SupportKeys.getSupportTextComplaintAndServicesSubtitle()
            )

            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.ic_next_black),
                contentDescription = "next", modifier = Modifier.offset(x = (5.dp)),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }

    }
    // With two fixed columns, each column gets half of the width left after the gap. If the gap
    // resolves to 12 dp in a 300 dp row, each card is 144 dp wide and about 116 dp tall.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(
            top = scaledDp(17), bottom = scaledDp(13)
        ),
        verticalArrangement = Arrangement.spacedBy(scaledDp(12)),
        horizontalArrangement = Arrangement.spacedBy(scaledDp(12))
    ) {
        // A null list is treated as empty.
        items(items.orEmpty()) {
            // Entries that are not CarouselWidgetList, nulls included, get no card drawn.
            if (it is CarouselWidgetList) {
                // The callback ignores RadioCard's argument and forwards the grid item, which is
                // the same object RadioCard passes back. The item playing is the player's copy of
                // a card, so the card is found by its id.
                RadioCard(it, {
                    onItemClicked(it)
                }, selectedItem?.id == it.id && isPlaying)
            }
        }
    }

}
