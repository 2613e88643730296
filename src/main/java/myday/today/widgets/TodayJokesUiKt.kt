/*
 * Draws a tappable card whose background is a drawable stretched to fill it. The card shows the
 * widget heading and the first carousel entry's description. When a painter can be built for that
 * entry's small image, it also shows the image in the end corner. After the layout, it logs a view
 * event with the given position. A null widget or an empty carousel list gives empty text and no
 * image.
 */
package myday.today.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import dimens.scaledDp
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.todayJokesGradientEnd
import app.ui.theme.todayJokesGradientStart
import unnamed.logMyDayWidgetsViewEvent

@Composable
fun TodayJokesUi(list: WidgetMainResponseList?, position: Int,onClick: () -> Unit) {

    // Built but not applied; the card background comes from the drawable
    val grad = Brush.linearGradient(
        colors = listOf(
            todayJokesGradientStart,
            todayJokesGradientEnd
        )
    )
    // The container colour is transparent so the drawable painted on the Column shows through.
    // Card clips its content to the 18 scaled-dp rounded shape, which also rounds the drawable's
    // corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable {
                onClick()
            },
        shape = RoundedCornerShape(18.scaledDp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
    ) {
        // paint comes before padding, so the drawable covers the padding too.
        // ContentScale.FillBounds stretches it to the column's size without keeping its aspect
        // ratio.
        Column(modifier =
        Modifier
            .fillMaxWidth()
            .paint(painterResource(R.drawable.top_background), contentScale = ContentScale.FillBounds)
        .padding(horizontal = 20.scaledDp, vertical = 20.scaledDp)) {
            customBoldText(list?.widgetHeading ?: "", fontColor = Color.White)
            CustomSpacer(height = 10)
            normalText(modifier = Modifier, text = list?.carouselWidgetList?.takeIf { it.isNotEmpty() }?.get(0)?.description.orEmpty(), textAlign = TextAlign.Start, fontColor = Color.White)
            // The argument is null when the list is null or empty. The painter result is nullable,
            // so the image is optional.
            val imagePainter = customAsyncImagePainter(list?.carouselWidgetList?.takeIf { it.isNotEmpty() }?.get(0)?.smallImage)
            imagePainter?.let {
                // Alignment.End pushes the 40 scaled-dp icon to the column's end edge. A null
                // contentDescription marks it as decorative for accessibility services.
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .size(40.scaledDp)
                )
            }
        }
    }

    // The same widget object and position that were passed in are logged.
    logMyDayWidgetsViewEvent(list, "Specific widget for today jokes",position)

}
