/*
 * Renders a horizontally scrolling row of tabs fed by a paging source. It shows a spinner while
 * the first page loads and a tile per loaded tab once loading settles. ChildTabHeaderContent reads
 * the refresh and append load states from the LazyPagingItems. It selects the first tab through
 * selectTabItem when the caller has no selection, and passes each tab to TabItem together with the
 * current selection. TabItem compares its tab to the selected one by equality to choose border
 * gradient, title color, font size and weight. It reports clicks back through selectTabItem, so
 * the caller holds the selection and passes it back in as list.
 */
package ecommerce.widgets

import DrawableImages.ImageLoader
import app.resources.EcommerceIds
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.parseColorOr
import app.widgets.CustomSpacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsList
import dimens.DimensionResources
import app.color.ColorListParser
import locale.LanguageHelper

@Composable
fun ChildTabHeaderContent(
    items: LazyPagingItems<TabsList>?,
    list: TabsList? = null,
    selectTabItem: (item: TabsList) -> Unit,
    refreshTabsList: () -> Unit
) {

    // Only the refresh state decides which branch renders, while the append state only adds
    // trailing items to the row; when items is null both are null and the when falls through to
    // its else branch.
    val refreshState: LoadState? = items?.loadState?.refresh
    val appendState: LoadState? = items?.loadState?.append

    // The loaded item list is used as the LaunchedEffect key, so the auto-select check runs again
    // whenever the loaded items change.
    val data = items?.itemSnapshotList?.items

    // Select the first tab once data arrives if nothing is selected yet
    LaunchedEffect(data) {
        // Selection only fires while list is null, so once the caller stores a selection, later
        // page loads do not override it; for example, a first page of three tabs with list null
        // selects the tab at index 0.
        val snapshot = items?.itemSnapshotList?.items
        if (!snapshot.isNullOrEmpty() && list == null)
            selectTabItem(snapshot[0] as TabsList)
    }

    when (refreshState) {
        is LoadState.Loading -> {
            AppLogger.d("ecommerce_ui_state_tabs_list", " FIRST PAGE LOADING ${list?.identifier}")
            Box(Modifier.fillMaxWidth().size(60.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(DimensionResources.toDp(value = 20)),
                    color = Color.Black.copy(alpha = 0.5f)
                )
            }
        }

        is LoadState.Error -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
            }
        }

        is LoadState.NotLoading -> {
            // The top spacer is emitted only in this branch, so loading and error states render
            // without it.
            CustomSpacer(h = 15)
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = DimensionResources.toDp(value = 15)),
            ) {
                // The non-null assertion holds here because refreshState can only be NotLoading
                // when it was read from a non-null items.
                val itemsDataCount = items!!.itemCount
                // Keys come from peek, which reads an item without signalling an access to the
                // pager; a tab with a null id, or a slot not yet loaded, falls back to its index,
                // so index 4 gets the key "4".
                val getItemKey: ((index: Int) -> Any)? = { idx ->
                    val obj = items?.peek(idx) as? TabsList
                    when (obj?.id) {
                        null -> idx.toString()
                        else -> obj.id!!
                    }
                }

                // Each get call below counts as an access, which lets the pager fetch the next
                // page as the row scrolls toward its end; null slots render nothing.
                this.items(
                    count = itemsDataCount,
                    key = getItemKey,
                ) { index ->
                    items?.get(index)?.let {
                        TabItem(
                            it,
                            selectedTab = list,
                            selectTabItem = selectTabItem
                        )
                    }
                }

                // The append spinner goes after the last tab in a 55-unit box, the same size as a
                // tile, so the row height stays steady while more tabs load.
                if (appendState is LoadState.Loading) {
                    item {
                        Box(Modifier.size(DimensionResources.toDp(value = 55)), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(DimensionResources.toDp(value = 20)),
                                color = Color.Black.copy(alpha = 0.5f)
                            )
                        }
                    }
                }

                if (appendState is LoadState.Error) {
                    item {
                    }
                }

            }
        }

        else -> {
            // LoadState has only Loading, Error and NotLoading subclasses, so this branch is
            // reached only when refreshState is null, that is when items is null, and it renders
            // nothing.
            AppLogger.d("ecommerce_ui_data", "else appendState-> ${appendState}")
        }

    }


}

/**
 * Draws one tab tile: a gradient-ringed icon box above a one-line title. It renders nothing when
 * tab is null, and a click passes the tab to selectTabItem.
 */
@Composable
fun TabItem(
    tab: TabsList?,
    selectedTab: TabsList? = null,
    selectTabItem: (item: TabsList) -> Unit,
) {
    tab?.let {

        val context = LocalContext.current

        // The selected tab gets the gradient parsed from its own backgroundGradient, while every
        // other tab gets white to white, so its ring is indistinguishable from the white inner
        // fill.
        val backgroundGradient: List<Color> =
            if (selectedTab == tab) ColorListParser.parseColors(tab.backgroundGradient) else
                listOf(
                    Color.White,
                    Color.White
                )

        val logo = tab.icon
        // The Urdu title is shown whenever the device language is not English, not only for Urdu.
        val title = if (LanguageHelper.isEnglish(context)) tab.title else tab.titleUrdu
        val titleGradient = tab.titleGradient
        // A selected tab with a titleGradient gets that parsed color, falling back to the theme
        // text color if parsing fails; unselected tabs always use the theme text color.
        val copyColor =
            if (selectedTab == tab && titleGradient != null) titleGradient.parseColorOr(
                ColorPalette.textColor()
            ) else ColorPalette.textColor()


        // Equal min and max in widthIn pin every tile to exactly 58 units, so long titles
        // ellipsize rather than widen the tile.
        Column(
            modifier = Modifier
                .widthIn(min = DimensionResources.toDp(value = 58), max = DimensionResources.toDp(value = 58))
                .customClickable { selectTabItem(tab) }
                .semantics {
                    // The column and its title carry the same description built from identifier
                    // and id, so both nodes resolve to one tab in accessibility and UI lookups.
                    contentDescription = "${EcommerceIds.ecomm_tab_}${tab.identifier}_${tab.id}"
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 55 dp box is filled with the gradient at 12 dp corners, padded 3 dp, then filled
            // white at 9 dp corners; 12 minus 3 gives 9, so the visible 3 dp gradient ring keeps
            // concentric corners.
            Box(
                modifier = Modifier
                    .shadow(
                        elevation = Dp(2f), shape = RoundedCornerShape(
                            12.dp
                        ), ambientColor = Color(0xFF000000).copy(alpha = 0.5f), spotColor = Color(0xFF000000).copy(alpha = 0.5f)
                    )
                    .size(size = 55.dp)
                    .background(
                        Brush.linearGradient(
                            colors = backgroundGradient
                        ), shape = RoundedCornerShape(12.dp)
                    )
                    .padding(Dp(3f))
                    .background(
                        color = Color.White, shape = RoundedCornerShape(
                            9.dp
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // With no icon the box shows only its ring and white fill.
                logo?.let {
                    ImageLoader.loadImage(
                        model = it,
                        contentDescription = tab.title,
                        modifier = Modifier
                            .size(DimensionResources.toDp(value = 35))
                            .clip(RoundedCornerShape(9.dp)),
                        placeholder = painterResource(id = R.drawable.ic_placeholder),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            CustomSpacer(h = 2)
            // The selected title is drawn one size smaller, 9 against 10, but bold, which keeps
            // the heavier text within the fixed tile width; content text direction lets Urdu
            // titles lay out right to left.
            Text(
                modifier = Modifier
                    .padding(vertical = DimensionResources.toDp(value = 6))
                    .padding(bottom = DimensionResources.toDp(value = 2))
                    .semantics {
                        contentDescription = "${EcommerceIds.ecomm_tab_}${tab.identifier}_${tab.id}"
                    },
                text = title ?: "",
                style = TextStyle(
                    color = copyColor,
                    fontSize =if (selectedTab == tab) DimensionResources.toSp(9) else
                        DimensionResources.toSp(10) ,
                    fontWeight = if (selectedTab == tab) FontWeight.Bold else FontWeight.SemiBold,
                    fontFamily = if (selectedTab == tab) FontFamily(Font(R.font.poppins_bold)) else FontFamily(Font(R.font.poppins_medium)),
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Content
                ),

                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1
            )
        }
    }
}
