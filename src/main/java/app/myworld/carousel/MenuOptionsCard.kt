/*
 * Draws one carousel menu tile: a shadowed 70dp icon square over a title of up to two lines,
 * inside an 84dp-wide column. A tap first hands the widget type and the item to the caller, then
 * logs a widget event. When the list item is null, the tile still renders with an empty title and
 * no icon, and a tap passes a freshly constructed CarouselWidgetList.
 */
package app.myworld.carousel

import analytics.logWidgetEvent
import app.color.ColorListParser
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import config.AppConfig
import dimens.scaledDp
import app.ui.theme.ColorPalette
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun menuOptionsCard(list: CarouselWidgetList?, widgetFormatedType: String, mainWidget: WidgetMainResponseList, widgetPosition: Int, setWidgetPosition: Int, onMenuClick: (String, CarouselWidgetList)->Unit) {
    customClickable(Modifier.padding(horizontal = scaledDp(10)).width(scaledDp(84)), onClick = {onMenuClick(mainWidget.widgetTypeFormated?:"", list?: CarouselWidgetList()); logWidgetEvent(title = list?.title?: "", widgetId = list?.widgetId?: "", widgetName = mainWidget.widgetTypeFormated+" - menu", widgetDesign = mainWidget.displayDesign?: "", redirectType = list?.redirectionType, position = widgetPosition, widgetPosition = setWidgetPosition, pageType = AppConfig.currentPageType())}).run {
        // The horizontal padding of 10dp is applied outside the 84dp width, so each tile takes
        // 104dp of carousel width.
        Column(this, verticalArrangement = Arrangement.spacedBy(scaledDp(10)) , horizontalAlignment = Alignment.CenterHorizontally) {
            val painter = customAsyncImagePainter(list?.mainImage)
            // The gradient is built from the button colors but not applied
            val gradientBrush = Brush.horizontalGradient(ColorListParser.parseColorList(list?.buttonBackgroundColor))
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .shadow(scaledDp(3), RoundedCornerShape(scaledDp(14)))
                    .background(ColorPalette.iconBoxBackground(), RoundedCornerShape(scaledDp(14)))
                    .size(scaledDp(70))
            ) {
                // When no painter is produced for mainImage, the 70dp square still draws with its
                // background and shadow but stays empty. Otherwise the 30dp icon with 10dp padding
                // on every side takes up 50dp at its centre.
                painter?.let {
                    Image(
                        painter = it,
                        contentDescription = "menu",
                        modifier = Modifier
                            .padding(horizontal = scaledDp(10), vertical = scaledDp(10))
                            .size(scaledDp(30))
                    )
                }
            }
            val title = list?.title?: ""
            // A missing title_color and an unparseable one both end up as the theme's
            // titleTextColor, since the same default is passed to the parser.
            val color = list?.title_color?.let { ColorListParser.parseColorOrDefault(it, ColorPalette.titleTextColor()) }?: ColorPalette.titleTextColor()
            normalText(text = title, color = color, maxLines = 2)
        }
    }
}
