/*
 * Renders a tappable full-width image banner from the first item of a widget response's carousel
 * list, framed by spacers above and below. Nothing is drawn when the response or its list is null
 * or empty. On tap the banner hands the widget type and that item to the caller's onNext, then
 * logs a click event built from the item and response fields. The composable works out the item
 * and its painter on each recomposition and passes them, with the vertical position, to the
 * private click handler.
 */
package app.ui.simosachat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.analytics.AppConfig
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.logWidgetClickEvent
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.scaledDp

@Composable
fun WidgetSimosaChatHome(
    response: WidgetMainResponseList?,
    verticalPosition: Int,
    onNext: (String?, CarouselWidgetList?) -> Unit


) {

    val widgetList = response?.carouselWidgetList

    // The null check on response?.carouselWidgetList lets the compiler treat response as non-null
    // inside the block, and the emptiness check keeps an empty list from drawing anything.
    if (response?.carouselWidgetList !=null && widgetList.isNullOrEmpty().not()){

        CustomSpacer(5)

        val data = response.carouselWidgetList?.firstOrNull()

        val painter =  data?.mainImage.customAsyncImagePainter()

        Box(
            modifier = Modifier
                .height(scaledDp(38))
                .padding(horizontal = scaledDp(12))
                .fillMaxWidth()
                .customClickable {
                    handleItemClick(onNext, response,data,verticalPosition)
                }
                .semantics {
                    // This fixed semantics label gives the banner a description that accessibility
                    // services and UI tests can look up.
                    contentDescription = "button_SIA"
                },
            contentAlignment = Alignment.TopStart,
        ) {

            Image(
                painter = painter, contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

        }

        CustomSpacer(15)
    }
}

/**
 * Runs onNext before logging, so the event is logged after the callback returns; any missing field
 * is logged as an empty string, and verticalPosition is passed through unchanged as the index.
 */
private fun handleItemClick(
    onNext: (String?, CarouselWidgetList?) -> Unit,
    response: WidgetMainResponseList,
    data: CarouselWidgetList?,
    verticalPosition: Int
){

    onNext.invoke(response.widgetTypeFormated, data)

    // the carousel shows only its first item, so the item position is always 1
    logWidgetClickEvent(
        aecItemName = data?.title ?: "",
        aecItemId = data?.widgetId ?: "",
        aecItemCategory = response.widgetTypeFormated ?: "",
        aecItemGroup = response.widgetHeading ?: "",
        aecActionType = data?.redirectionType ?: "",
        aecLocation = AppConfig.homeLocation(),
        aecIndex = verticalPosition,
        aecItemPosition = 1
    )

}
