/*
 * Draws a tappable card with a diagonal gradient that shows a widget's heading and the description
 * of its first carousel entry, then logs a view event with the given position. A null widget, an
 * empty carousel list or a missing description shows empty text instead of failing.
 */
package myday.today.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import dimens.scaledDp
import dimens.scaledSp
import app.ui.common.customClickable
import app.ui.theme.dailyQuoteGradientEnd
import app.ui.theme.dailyQuoteGradientStart
import unnamed.logMyDayWidgetsViewEvent

@Composable
fun DailyQouteUi(list: WidgetMainResponseList?, position: Int, onClick:()->Unit) {

    // Without start or end offsets, linearGradient runs from the top-left to the bottom-right
    // corner.
    val grad = Brush.linearGradient(
        colors = listOf(
            dailyQuoteGradientStart,
            dailyQuoteGradientEnd
        )
    )
    // The click handler comes before padding, so the whole rounded card is tappable, not only the
    // text area. The larger bottom padding (40 versus 16 on top) leaves extra space below the
    // text.
    Column(
        modifier = Modifier
            .customClickable {
                onClick()
            }
            .background(grad, RoundedCornerShape(20.scaledDp))
            .fillMaxWidth()
            .padding(
                start = 16.scaledDp,
                end = 30.scaledDp,
                top = 16.scaledDp,
                bottom = 40.scaledDp
            )
    ) {
        customBoldText(list?.widgetHeading ?: "",  fontSize = 12.scaledSp, fontColor = Color.White)
        CustomSpacer(height = 15)
        // takeIf keeps get(0) from throwing on an empty list.
        normalText(
            modifier = Modifier,
            text = list?.carouselWidgetList
                ?.takeIf { it.isNotEmpty() }
                ?.get(0)
                ?.description ?: "",
            fontColor = Color.White,
            textAlign = TextAlign.Start
        )
    }

    logMyDayWidgetsViewEvent(list, "Specific widget for daily quotes",position)

}
