/*
 * Renders the shop's main page as a vertical lazy list with one slot per WidgetMainResponse,
 * drawing a carousel card only for widgets that carry a carousel list. For each item it may parse
 * requestPacket as JSON into a ShopSaleTagModel and hand it to the card. A malformed or
 * unparseable packet leaves that tag null. Clicks go out with the whole widget for view-all, and
 * with the widget's heading and its type as a string for a carousel item.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.ShopSaleTagModel
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import com.squareup.moshi.Moshi
import dimens.Dimens

@Composable
fun ShopMainCardListUi(
    modifier: Modifier = Modifier,
    shopCardListData: List<WidgetMainResponse>,
    onClickViewAll: (WidgetMainResponse) -> Unit,
    onCarousalClick:(data: CarouselWidget, title:String, subTitle:String)->Unit
) {
    // This runs on every recomposition of the function, not once per list.
    AppLogger.log("TAG_CRASH_SHOP", "LazyColumn: here")

    LazyColumn(
        modifier = modifier
            .padding(),
        verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(5)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppLogger.log(
            "TAG_CRASH_SHOP",
            "LazyColumn: shopCardListData:${shopCardListData.size}"
        )
        items(shopCardListData) { data ->
            AppLogger.log(
                "TAG_CRASH_SHOP",
                "LazyColumn: items: data heading:${data.widgetHeading}"
            )
            var saleTag: ShopSaleTagModel? = null
            // Only text that Tools.isJsonValid accepts reaches fromJson, and the try block still
            // swallows any parse or mapping exception, which leaves saleTag null.
            val isValid = Tools.isJsonValid(data.requestPacket)
            if (isValid) {
                AppLogger.log(
                    "TAG_CRASH_SHOP",
                    "LazyColumn: isJSONValid:if ${data.widgetHeading}"
                )
                try {
                    // A new Moshi instance and adapter are built for each item every time that
                    // item composes.
                    saleTag = data.requestPacket?.let { packet ->
                        Moshi.Builder()
                            .build()
                            .adapter(ShopSaleTagModel::class.java)
                            .fromJson(packet)
                    }
                } catch (
                  _: Exception) {
                }
            } else {
                AppLogger.log(
                    "TAG_CRASH_SHOP",
                    "LazyColumn: isJSONValid: else:${data.widgetHeading}"
                )
            }
            if (data.carouselWidgetList != null) {
                // Any widget with a carousel list must also have a non-null widgetHeading, because
                // the !! assertion throws otherwise.
                ShopMainCarousalCard(
                    shopCarousalList = data.carouselWidgetList!!,
                    onClickViewAll = {
                        onClickViewAll(data)
                    },
                    widgetHeading = data.widgetHeading!!,
                    onCarousalClick = {
                        onCarousalClick(it, data.widgetHeading, data.widgetType.toString())
                    },
                    model = saleTag
                )
            }
        }
    }
}
