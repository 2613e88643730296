/*
 * Renders one support widget as a white card with rounded corners. An optional heading comes
 * first, then the widget's carousel items sorted by CarouselSortOrderComparator, each drawn by
 * CarouselItemCard. Tapping an item reports it through onNext and then opens the complaint screen,
 * passing the widget's details and the item's position.
 */
package support.complain

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.color.ColorListParser
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import config.AppConfig
import dimens.sdp
import dimens.ssp
import events.openComplaintScreen
import app.resources.SupportKeys
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText

@Composable
fun ComplaintAndRequest(
    widgetMainResponseList: WidgetMainResponseList,
    widgetType: String,
    onNext: (String, CarouselWidgetList?) -> Unit
) {

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(15.sdp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        content = {

            // Heading
            if (!widgetMainResponseList.widgetHeading.isNullOrBlank()) {
                // The heading colour falls back to the primary text colour when no colour is given
                // and also, through parseColorOrDefault, when the string cannot be parsed. The
                // test tag is a fixed prefix with the heading text appended.
                customBoldText(
                    txt = widgetMainResponseList.widgetHeading,
                    color = widgetMainResponseList.widgetHeadingColor?.let { colorHex ->
                        ColorListParser.parseColorOrDefault(colorHex, ColorPalette.primaryTextColor())
                    } ?: ColorPalette.primaryTextColor(),
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(
                            start = 14.sdp, top = 10.sdp,
                            bottom = 10.sdp
                        ),
                    textAlign = TextAlign.Start,
                    fontSize = 14.ssp,
                    testTag = SupportKeys.supportTextComplaintAndServicesSubtitle + widgetMainResponseList.widgetHeading
                )
            }

            // Carousel Items
            if (!widgetMainResponseList.carouselWidgetList.isNullOrEmpty()) {
                // The spacers above and below are added only when the list has items, so a null or
                // empty list adds no height under the heading.
                CustomSpacer(height = 7)
                // A new sorted list is built on every recomposition. Because items with higher
                // sortOrder come first, index is the card's position on screen, not its position
                // in the response.
                widgetMainResponseList.carouselWidgetList?.sortedWith(
                    CarouselSortOrderComparator()
                )?.forEachIndexed { index, item ->
                    CarouselItemCard(
                        item,
                        widgetMainResponseList.widgetTypeFormated ?: "",
                        { selectedType, carouselItem ->
                            onNext(selectedType, carouselItem)
                            // sequenceNumber is 1-based, so the third sorted card reports 3, and
                            // rowNumber is fixed at 1. Null item or widget fields are sent as
                            // empty strings.
                            openComplaintScreen(
                                screenTitleName = carouselItem?.title ?: "",
                                carouselItemId = carouselItem?.widgetId ?: "",
                                widgetType = widgetMainResponseList.widgetTypeFormated ?: "",
                                widgetTypeHeader = widgetMainResponseList.widgetHeading ?: "",
                                deeplinkName = carouselItem?.redirectionType ?: "",
                                eventSource = AppConfig.eventSource(),
                                sequenceNumber = index + 1,
                                rowNumber = 1
                            )
                        },
                        SupportKeys.carouselItemTagPrefix + item?.deeplinkIdentifier
                    )
                }
                // This bottom spacer keeps the last card clear of the card's bottom edge.
                CustomSpacer(height = 10)
            }

        }

    )

}
