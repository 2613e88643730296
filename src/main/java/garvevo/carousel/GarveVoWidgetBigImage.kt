/*
 * Renders the first carousel item of a widget list as one large tappable image card under an
 * optional heading, on a vertical gradient background. Nothing is drawn unless that item's main
 * image passes nonEmptyOrNull. Tapping the image passes the widget heading and that item to
 * onCarousalClick. The first composition that shows the image marks the item and sends one
 * analytics event. That mark lives on the item object, so it holds across recompositions only
 * while the caller keeps passing the same object.
 */
package garvevo.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.analytics.Analytics
import app.ui.common.customAsyncImagePainter
import app.ui.theme.ColorPalette
import app.util.decodeUnicodeTags
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.semiMediumText
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import coil.compose.AsyncImagePainter
import dimens.scaledDp

@Composable
fun GarveVoWidgetBigImage(
    list: WidgetMainResponseList?,
    onCarousalClick: (String?, CarouselWidgetList?) -> Unit
) {

    val mainImage = list?.carouselWidgetList?.firstOrNull()?.mainImage
    if(mainImage.nonEmptyOrNull() != null){
        // Only the first list entry is ever shown or reported; any later entries are ignored.
        val itemData = list?.carouselWidgetList?.firstOrNull()

        // A local function so it can be handed to clickable as a function reference; it reads the
        // heading and item captured in this composition.
        fun invokeCarouselClick() = onCarousalClick(list?.widgetHeading, itemData)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(ColorPalette.widgetGradientColor(), Color.White)
                    ),
                    shape = RoundedCornerShape(0.dp)
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // When the heading fails nonEmptyOrNull, both the text and its 12-unit spacer are
            // skipped, so the image sits at the top of the column.
            list?.widgetHeading.nonEmptyOrNull()?.let { widgetHeading ->
                semiMediumText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = scaledDp(25)),
                    text = widgetHeading.decodeUnicodeTags(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    testTag = "widgetHeading",
                )
                CustomSpacer(height = 12)
            }

            // The painter type is nullable; when it is null, the card, the click handler and the
            // analytics event are all skipped.
            val imagePainter: AsyncImagePainter? = customAsyncImagePainter(picUrl = mainImage)
            imagePainter?.let { painterSafe ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = scaledDp(25))
                        .clickable(
                            onClick = ::invokeCarouselClick
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The card has a fixed height of 365 scaled units, and FillBounds stretches
                    // the picture to fill it without keeping its aspect ratio.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(height = scaledDp(365)),
                        shape = RoundedCornerShape(scaledDp(15)),
                        colors = CardDefaults.cardColors(Color.White),
                        elevation = CardDefaults.cardElevation(defaultElevation = scaledDp(2))
                    ) {
                        Image(
                            painter = painterSafe,
                            contentDescription = "widgetBigImage",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
                // Log the impression only once per carousel item
                if (itemData != null) {
                    // The check and set run in the composable body, not in an effect. The flag is
                    // set before logging, so a later recomposition finds it true and does not log
                    // again.
                    if (!itemData.isEventAdded) {
                        itemData.isEventAdded = true
                        Analytics.logPackageEvent(
                            itemData.title,
                            itemData.widgetId,
                            list?.widgetTypeFormated
                        )
                    }
                }
            }

            // This trailing gap is drawn whenever the column is shown, even if the painter was
            // null.
            CustomSpacer(height = 8)
        }
    }

}
