/*
 * Shows a widget's carousel entries as a four-column grid of tappable tiles, each a circular image
 * above a two-line title. WidgetIslamicTilesRevamp builds the padded grid, addGridItems feeds it
 * the entries, and GridItemViewRevamp draws each tile. A tap passes that tile's entry back to the
 * caller through islamicTilesItemClicked.
 */
package faith.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.sdp
import dimens.ssp

/**
 * Draws one tile for an entry. A null entry still gives a tile, but with no image and an empty
 * title. Merged semantics with Role.Button make accessibility services read the tile as a single
 * button. The background comes before the padding, so the white rounded shape also covers the
 * padded area.
 */
@Composable
private fun GridItemViewRevamp(
    list: CarouselWidgetList?,
    islamicTilesItemClicked: (CarouselWidgetList?) -> Unit
) {
    // Font family passed to the title text below.
    val f = FontFamily(Font(R.font.poppins_regular))
    Column(
        modifier = Modifier
            .wrapContentSize()
            .semantics(mergeDescendants = true) {
                // Joins id and deeplinkIdentifier with an underscore, so id 7 and identifier
                // "quran" give "7_quran". Kotlin string templates print null fields as "null".
                contentDescription = "${list?.id}_${list?.deeplinkIdentifier}"
                role = Role.Button
            }
            .background(
                Color.White,
                shape = RoundedCornerShape(9.sdp)
            )
            .padding(
                vertical = 6.sdp,
                horizontal = 4.sdp
            )
            .customClickable { islamicTilesItemClicked(list) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 45 sdp circle in the palette color frames a 40 sdp cropped image. This leaves a 2.5
        // sdp colored ring on each side.
        Box(
            modifier = Modifier
                .size(45.sdp)
                .background(ColorPalette.circleColor(), shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The image is drawn only when mainImage is non-null. Without it, the tile shows a
            // plain colored circle.
            list?.mainImage?.let { imageUrl ->
                Image(
                    painter = customAsyncImagePainter(imageUrl),
                    contentDescription = list.title.orEmpty(),
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(40.sdp),
                    contentScale = ContentScale.Crop
                )
            }
        }


        CustomSpacer(height = 2)

        // Fixed 55 sdp width, plus equal minimum and maximum lines of 2, make every title take two
        // lines. Rows keep the same height even when titles are short.
        CustomMediumText(
            text = list?.title?.trim().orEmpty(),
            modifier = Modifier.widthIn(min = 55.sdp, max = 55.sdp),
            textFontSize = 10.ssp,
            textColor = Color.Black,
            fontWeight = FontWeight.Normal,
            textMaxLines = 2,
            family = f,
            textLineHeight = 10.ssp,
            textMinLines = 2,
            underline = false
        )
    }
}



@Composable
fun WidgetIslamicTilesRevamp(
    list: WidgetMainResponseList?,
    islamicTilesItemClicked: (CarouselWidgetList?) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 10.sdp,
                    horizontal = 15.sdp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The grid has four fixed columns and a height capped at 185 sdp. For example, ten
            // entries fill three rows, and the last row holds two tiles. LazyVerticalGrid scrolls
            // any rows that do not fit within the cap.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 185.sdp),
                verticalArrangement = Arrangement.spacedBy(6.sdp),
                horizontalArrangement = Arrangement.spacedBy(6.sdp),
            ) {
                addGridItems(list, islamicTilesItemClicked)
            }
        }
    }
}

private fun LazyGridScope.addGridItems(
    list: WidgetMainResponseList?,
    islamicTilesItemClicked: (CarouselWidgetList?) -> Unit
) {
    // A null widget or null carouselWidgetList becomes an empty list, so no tiles are drawn. The
    // index from itemsIndexed goes unused.
    val items = list?.carouselWidgetList.orEmpty()
    itemsIndexed(items) { _, item ->
        GridItemViewRevamp(item, islamicTilesItemClicked)
    }
}
