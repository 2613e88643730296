package app.dashboard.widgetfortabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.ui.common.customClickable
import app.widgets.normalText

import dimens.DimensionResources

/**
 * This header shows widgetHeading on the left and an underlined widgetDescription on the right.
 * Tapping the description passes the same possibly-null list back to onViewMoreClicked. A null
 * list shows empty text in both places.
 */
@Composable
fun ContentHeadingViewMore(
    list: WidgetMainResponseList?,
    onViewMoreClicked: (WidgetMainResponseList?) -> Unit,
    topPadding: Dp = dimens.DimensionResources.scaledDp(16),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = DimensionResources.scaledDp(15))
                .padding(top = topPadding, bottom = DimensionResources.scaledDp(15))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            app.widgets.customBoldText(
                text = list?.widgetHeading ?: "",
                fontSize = DimensionResources.scaledSp(11),
                fontColor = Color.Black,
                fontWeight = FontWeight.ExtraBold
            )
            normalText(
                text = list?.widgetDescription ?: "",
                textDecoration = TextDecoration.Underline,
                fontSize = DimensionResources.scaledSp(10),
                fontColor = Color.Black,
                modifier = Modifier
                    .customClickable { onViewMoreClicked(list) }
                    .semantics(false) {
                        // The description joins "button_view_all" with the deeplinkIdentifier.
                        // When list or its identifier is null, the text ends in the literal
                        // "null".
                        contentDescription = "button_view_all" + list?.deeplinkIdentifier
                    }
            )
        }
    }

/**
 * The widget heading row of a dashboard carousel: ContentHeadingViewMore for a widget whose
 * "view all" tap opens that widget; a tap while the widget is null opens nothing.
 */
@Composable
fun contentHeadingViewMore(
    list: WidgetMainResponseList?,
    onWidgetClicked: (WidgetMainResponseList) -> Unit
) {
    ContentHeadingViewMore(list, { widget -> widget?.let(onWidgetClicked) })
}
