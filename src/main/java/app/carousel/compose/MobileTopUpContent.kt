/*
 * Renders a mobile top-up section: a prepaid/postpaid toggle row above a two-column grid of
 * carrier cards. The cards come from the first widget whose displayDesign is "topup".
 * MobileTopUpContent keeps the toggle selection in remembered state and hands it to each
 * ToggleItemPrepaidPostPaid, which reports taps back through its callback. CompanyItemRevamp
 * reports card taps, and MobileTopUpContent then picks the tapped item's postpaid or prepaid check
 * URL based on the current toggle. onSelectedItemChange receives a NetworkTabsAndPackages built
 * from fixed lookups, so it does not depend on the toggle or the tapped card.
 */
package app.carousel.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.NetworkTabsAndPackages
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import app.toggle.state.ToggleState
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppConstants
import navigation.NavRoutes
import app.recharge.RechargeType
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customMediumText
import app.widgets.normalText
import dimens.DimensionResources

@Composable
fun MobileTopUpContent(tabIndex: Int,
                       widgetMainResponseList: List<WidgetMainResponseList>,
                       onTopUpClicked: (String, String) -> Unit,
                       onSelectedItemChange: (NetworkTabsAndPackages) -> Unit) {
    // If no widget has displayDesign "topup", widgetModel is null and the grid gets an empty list,
    // so only the toggle row and spacer appear.
    val widgetModel = widgetMainResponseList.firstOrNull {

        it.displayDesign == "topup"
    }

    // The list and its ToggleState objects are rebuilt on each composition. This still works with
    // the remembered selection because the toggle compares selectedType strings, not object
    // identity.
    val tabs = listOf(
        ToggleState(title = stringResource(R.string.prepaid),
            selectedType = RechargeType.Prepaid.toString()),
        ToggleState(title = stringResource(R.string.postpaid),
            selectedType = RechargeType.Postpaid.toString())
    )

    // Starts on the Prepaid tab because it is first in tabs. The remembered value survives
    // recomposition until a toggle tap replaces it.
    var selectedNetwork by remember { mutableStateOf(tabs.firstOrNull()) }

    // Reported on every composition
    onSelectedItemChange(NetworkTabsAndPackages(deepLinkUrl = AppConstants.DigitKeys.DeeplinkTypes.getDeeplinkType(),
        webviewUrl = NavRoutes.Instance.getDefaultRoute()))


    // Both tabs sit centred in a single row of fixed height. Each tap writes the tapped
    // ToggleState into selectedNetwork, which recomposes the row and changes which URL a later
    // card tap uses.
    LazyRow(modifier = Modifier
        .fillMaxWidth()
        .height(DimensionResources.dp(36)),
        contentPadding = PaddingValues(horizontal = DimensionResources.dp(9)
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            items(tabs.size) { item ->
                ToggleItemPrepaidPostPaid(
                    item = tabs[item],
                    selectedItem = selectedNetwork,
                    it = { selected ->
                        selectedNetwork = selected
                    }
                )
            }
        })

    Box(contentAlignment = Alignment.Center) {
        // The two fixed columns split the width evenly. The height is capped, so once the cards
        // exceed that height the grid scrolls inside itself rather than growing.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = DimensionResources.dp(240)),
            contentPadding = PaddingValues(horizontal = DimensionResources.dp(12), vertical = DimensionResources.dp(7)),
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalArrangement = Arrangement.spacedBy(25.dp),
            content = {
                // Highest sort order first
                items(widgetModel?.carouselWidgetList?.sortedByDescending {
                    // sortOrder is a string parsed to Int, and a null item, a null value or
                    // non-numeric text counts as 0. For example, "3", "10" and "x" sort as 10, 3,
                    // x. Kotlin's sort is stable, so ties keep their response order.
                    it?.sortOrder?.toIntOrNull() ?: 0 }?: emptyList()){
                    item ->
                    CompanyItemRevamp(item) {
                        item?.apply {
                            // Any selection other than the Prepaid string, including a null
                            // selection, picks topUpCheckPostPaidUrl. A missing URL or serviceName
                            // is passed as "". Nothing is called for a null item because apply
                            // only runs on a non-null receiver.
                            onTopUpClicked(if (!selectedNetwork?.selectedType.equals(RechargeType.Prepaid.toString())) item?.topUpCheckPostPaidUrl ?: "" else item?.topUpCheckPrePaidUrl ?: "",item?.serviceName?:"")
                        }
                    }
                }
            }
        )
    }

    CustomSpacer(height = 15)
}

@Composable
fun ToggleItemPrepaidPostPaid(
    modifier: Modifier = Modifier,
    item: ToggleState?,
    selectedItem: ToggleState?,
    it: (ToggleState?) -> Unit = {}
) {
    // The tab counts as selected when its selectedType equals the selection's, so two nulls also
    // match.
    val selected = item?.selectedType == selectedItem?.selectedType
    // A selected tab is filled with the primary colour and shows white bold text. An unselected
    // tab keeps only the primary border and primary regular text. The test tag "button_tab_" plus
    // the selectedType identifies each tab.
    normalText(
        text = item?.title ?: "",
        modifier = modifier
            .border(1.dp, ColorPalette.primary(), RoundedCornerShape(20.dp))
            .background(
                color = if (selected) ColorPalette.primary() else Color.Transparent,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(horizontal = DimensionResources.dp(1), vertical = DimensionResources.dp(5))
            .customClickable { it(item) }
            .semantics { contentDescription = "button_tab_${item?.selectedType}" },
        textAlign = TextAlign.Center,
        color = if (selected) Color.White else ColorPalette.primary(),
        fontSize = DimensionResources.sp(9),
        fontWeight = if (selected) FontWeight.W600 else FontWeight.W500,
        maxLines = 1,
        fontFamily = if (selected) FontFamily(Font(R.font.poppins_bold)) else FontFamily(
            Font(R.font.poppins_regular)
        ),
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun CompanyItemRevamp(item: CarouselWidgetList?, it: (CarouselWidgetList?) -> Unit) {
    // Cards stay between 90 and 95 dp-units tall whatever the image size. The whole card, not just
    // the image, is the tap target and passes its own item to the callback.
    Card(
        modifier = Modifier
            .heightIn(min = DimensionResources.dp(90), max = DimensionResources.dp(95))
            .semantics { contentDescription = "network_recharge_"+item?.title }
            .customClickable { it(item) },
        shape = RoundedCornerShape(DimensionResources.dp(12)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),

        elevation = CardDefaults.cardElevation(DimensionResources.dp(3))

    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(DimensionResources.dp(15)),
            contentAlignment = Alignment.BottomCenter
        ) {



            // The pair is (height, width). A title of ufone or zong, matched ignoring case, gets a
            // wide 40 by 70 image; every other title gets a 50 by 50 square.
            val imageSize = when{
                item?.title?.equals("ufone", ignoreCase = true) == true ||
                        item?.title?.equals("zong", ignoreCase = true) == true ->
                {
                    Pair( DimensionResources.dp(40),  DimensionResources.dp(70))
                }else ->
                    Pair(DimensionResources.dp(50), DimensionResources.dp(50))
            }

            // The image is pinned to the top centre of a full-size inner box, while the title
            // below is pinned to the bottom centre of the outer box. Both are inside the 15
            // padding, so they stack vertically without a Column.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Image(
                    painter = customAsyncImagePainter(source = item?.mainImage),
                    contentDescription = null,
                    modifier = Modifier
                        .height(imageSize.first)
                        .width(imageSize.second)
                        .align(Alignment.TopCenter),

                )
            }
            // The title falls back to "" when null, for both the shown text and its content
            // description.
            customMediumText(
                text = item?.title ?: "",
                fontSize = DimensionResources.sp(11),
                fontWeight = FontWeight.ExtraBold,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .semantics { contentDescription=item?.title ?: "" }
                    .padding(horizontal = DimensionResources.dp(10)),
            )
        }
    }
}
