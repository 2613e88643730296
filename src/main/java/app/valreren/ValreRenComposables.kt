/*
 * Shows a self-care menu as a four-column grid of round icon tiles, each with a caption below.
 * WidgetValreRenCarousal chooses the tiles, or eight blank ones when none arrive, and puts them in
 * a height-capped LazyVerticalGrid. buildGridItems emits one SelfCareSingleItemRevamp per tile and
 * turns each tile's one-argument click back into the tile plus its list position. Each tile draws
 * a shadowed white circle filled with a gradient, an async icon, a caption of up to two lines, and
 * a "HOT" badge when isNew is "1".
 */
package app.valreren

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import dimens.dimen
import dimens.textSize
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.badgeBorderColor
import app.ui.theme.menuBackgroundColor
import app.util.AppUtils
import app.color.ColorListParser
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * The outer Box has TopStart alignment so the badge can be placed at TopEnd over the Column. The
 * caller's modifier goes to the inner Column, not the outer Box. A null item still renders, as an
 * empty circle with a blank caption.
 */
@Composable
fun SelfCareSingleItemRevamp(item: TilesListItem?, modifier: Modifier = Modifier, onMenuClicked: (TilesListItem) -> Unit) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Modifier order sets the look: the shadow wraps the 1dp padding and the 47dp square,
            // and the white circle is painted inside that.
            Box(
                modifier = Modifier.shadow(
                    6.dp,
                    shape = CircleShape,
                    ambientColor = Color(0x26000000),
                    spotColor = Color(0x26000000)
                ).padding(1.dp).width(47.dp).height(47.dp)
                    .background(Color.White, shape = CircleShape)
                    .customClickable {
                        // Clicks on a null item are dropped, because the callback only accepts a
                        // non-null TilesListItem.
                        if (item != null) {
                            onMenuClicked.invoke(item)
                        }
                    }
                    .semantics {
                        // Kotlin string concatenation turns a null item or identifier into the
                        // text "null", so a blank tile is described as "selfcare_null".
                        contentDescription =
                            "selfcare_" + item?.deeplinkIdentifier
                    },
                contentAlignment = Alignment.TopStart
            ) {


                // The gradient colors are parsed from featureDescriptionTextColor. Only a value
                // that AppUtils.isNotEmptyString accepts is passed on; otherwise parseColors
                // receives null.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(
                                colors = ColorListParser
                                    .parseColors(
                                        if (AppUtils.isNotEmptyString(item?.featureDescriptionTextColor)) item?.featureDescriptionTextColor else null
                                    )
                            ),
                            shape = CircleShape
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Besides tileIcon and the placeholder drawable, the painter gets a path built
                    // from two fields. For example, deeplinkIdentifier "abc" and showingOption "2"
                    // give "widgetmenu/abc_2.svg". The Image is drawn only when a painter comes
                    // back.
                    customAsyncImagePainter(
                        item?.tileIcon,
                        R.drawable.ic_placeholder,
                        "widgetmenu/${item?.deeplinkIdentifier}_${item?.showingOption}.svg"
                    )?.let { painter ->
                        Image(
                            painter = painter,
                            modifier = Modifier.size(dimen(20)),
                            contentDescription = null
                        )
                    }
                }
            }


            CustomSpacer(height = 2)

            // Setting heightIn min and max to the same 22 dimen fixes the caption height. Captions
            // of one or two lines therefore take the same space, and the tiles in a row stay
            // aligned. A null tileName shows as empty text.
            normalText(
                text = item?.tileName ?: "",
                fontSize = textSize(9),
                color = Color.Black,
                modifier = Modifier.heightIn(
                    min = dimen(22),
                    max = dimen(22)
                ).semantics {
                    contentDescription = "selfCare_" + item?.tileName
                },
                lineHeight = textSize(10),
                maxLines = 2,
            )


        }
        // The comparison is against the string "1", so any other value, including null, leaves the
        // badge out. The negative offset shifts the badge left and up from the top-end corner.
        if (item?.isNew == "1") {
            customBoldText(
                text = "HOT",
                fontSize = textSize(6),
                color = Color.White, modifier = Modifier
                    .offset(
                        dimen(-11),
                        dimen(-3)
                    )
                    .align(Alignment.TopEnd)
                    .border(
                        0.dp,
                        badgeBorderColor(),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .background(
                        color = Color(0xFFEC4B4B),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 0.dp)
            )
        }

    }
}

/**
 * Builds the menu grid and reports clicks as the tile plus its index in the displayed list. When
 * tiles is null or empty, the blank placeholders are indexed instead.
 */
@Composable
fun WidgetValreRenCarousal(
    widgetList: WidgetMainResponseList?,
    tiles: List<TilesListItem>?,
    onMenuClicked: (TilesListItem, Int) -> Unit
) {

    // Eight empty placeholder tiles are shown when no tiles are available
    val items = if (tiles.isNullOrEmpty()) List(8) { TilesListItem() } else tiles


    if (items.isNotEmpty()) {
        Box(
            modifier = Modifier.padding(
                horizontal = dimen(15),
                vertical = dimen(12)
            ), contentAlignment = Alignment.Center
        ) {
            // Four fixed columns, and the height is capped at 155 dimen. With each item forced to
            // half that height, the eight placeholders fill exactly two rows. Any further rows
            // scroll inside the grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = dimen(50), max = dimen(155))
                    .background(
                        menuBackgroundColor(),
                        shape = RoundedCornerShape(dimen(15))
                    ),
                contentPadding = PaddingValues(
                    horizontal = dimen(0)
                ),
                verticalArrangement = Arrangement.spacedBy(dimen(0)),
                horizontalArrangement = Arrangement.spacedBy(dimen(0)),
            ) {
                buildGridItems(
                    gridItems = items,
                    onMenuClicked = onMenuClicked
                )
            }
        }

    }


}

/**
 * indexOf finds the first element equal to the clicked tile under TilesListItem's equals. Tiles
 * that compare equal all report the first matching position, and the search runs over the list on
 * every click.
 */
private fun LazyGridScope.buildGridItems(
    gridItems: List<TilesListItem>,
    onMenuClicked: (TilesListItem, Int) -> Unit
) {
    items(
        items = gridItems,
        itemContent = { item ->
            SelfCareSingleItemRevamp(item, modifier = Modifier.height(
                dimen(155) / 2 // forced item height, so two rows fit the grid's max height
            ), onMenuClicked = { clicked ->
                onMenuClicked(clicked, gridItems.indexOf(clicked))
            }
            )
        })
}
