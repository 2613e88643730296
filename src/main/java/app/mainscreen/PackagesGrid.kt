/*
 * Shows carousel widgets as a horizontally scrolling row of square, tappable image tiles.
 * PackagesGrid owns the column and the lazy row and hands each widget to PackagePagerItem with its
 * 1-based position. That position is passed to the click callback and built into each tile's
 * semantics label.
 */
package app.mainscreen

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import dimens.dimen
import app.shop.mainscreen.RoundedPackagesCornerBox
import app.ui.common.customClickable
import app.util.AppUtils
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse

@Composable
fun PackagesGrid(
    modifier: Modifier,
    list: List<CarouselWidget>?,
    response: WidgetMainResponse?,
    index: Int,
    onItemClicked: (CarouselWidget, Int) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
    ) {
        CustomSpacer(height = 5)

        // A null or empty list leaves only the 5-high spacer, with no row.
        if (!list.isNullOrEmpty()) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 25.5.dp),
                horizontalArrangement = Arrangement.spacedBy(dimen(6), Alignment.CenterHorizontally)
            ) {
                val items = list ?: emptyList()

                // This lambda's index shadows the function's index parameter, and it is shifted by
                // one, so the first tile gets position 1.
                itemsIndexed(items) { index, widget ->
                    PackagePagerItem(
                        item = widget,
                        onItemClick = onItemClicked,
                        index = index + 1,
                        modifier = Modifier,
                        context = LocalContext.current
                    )
                }
            }
        }
    }
}

@Composable
fun PackagePagerItem(
    modifier: Modifier = Modifier,
    item: CarouselWidget,
    onItemClick: (CarouselWidget, Int) -> Unit,
    index: Int,
    context: Context
) {

    // Four items per row after subtracting 100 from the screen width
    val width = ((AppUtils.getScreenWidthDp(context, 360f) - 100) / 4).toFloat()
    // For a reported screen width of 360, (360 - 100) / 4 gives 65, so each tile is 65 dp wide.
    Log.d("width:Packages", "$width")
    // The height here only feeds the log; Modifier.size(width.dp) below already makes the tile
    // square.
    val height = width
    Log.d("height:Packages", "$height")

    // A null mainImage is passed on as an empty string, and a null title falls back to a fixed
    // description.
    RoundedPackagesCornerBox(
        modifier = Modifier.size(width.dp)
            .customClickable { onItemClick(item, index) }
            .semantics {
                // The third tile with deeplinkIdentifier X gets "shop_packageMenu_X_3"; a null
                // identifier is rendered as the text "null".
                contentDescription = "shop_packageMenu_${
                    item?.deeplinkIdentifier
                }_$index"
            },
        image = item.mainImage ?: "",
        contentDescription = item.title ?: "Packages Grid Item"
    )
}
