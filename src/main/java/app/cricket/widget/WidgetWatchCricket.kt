/*
 * Renders a cricket widget: a faint divider, then a 60 scaled-dp gradient band with the optional
 * heading and one banner card drawn over it. Only the first carousel item is shown, and its image
 * height comes from the screen-width value. A tap on the banner passes that item to
 * onCarousalClick. An analytics event fires the first time the item is composed, and a flag stored
 * on the item itself keeps it from firing again. With a null list or an empty carousel list, only
 * the divider, the band and the bottom spacer appear.
 */
package app.cricket.widget

import DrawableImages.ImageLoader
import app.analytics.Analytics
import app.analytics.AppConfig
import app.resources.GarveVoKeys
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.DimensionResources

@Composable
fun WidgetWatchCricket(
    list: WidgetMainResponseList?,
    position: Int,
    onCarousalClick: (list: CarouselWidgetList) -> Unit
) {
    val context= LocalContext.current
    val cardWidth = AppUtils.getScreenWidthDp(context,300f)
    // The card height is 38% of the width after removing 40 units. For example, a cardWidth of 340
    // gives (340 - 40) * 0.38 = 114, which is later used as dp for the image height.
    val cardHeight = (cardWidth-40)*0.38
    val gradientBrush = Brush.verticalGradient(
        colors = listOf(
            ColorPalette.cricketGradientStart(),
            ColorPalette.cricketGradientEnd(),
        )
    )
    // These are debug logs only, and they read list safely so a null list does not throw.
    AppLogger.log("ration_","ratio_${list?.widgetTypeFormated} width $cardWidth height $cardHeight")
    AppLogger.log("MyView1","widgetMainResponseList->$list")
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(thickness = 2.dp, color = Color.Black.copy(alpha = 0.08f))

        // Box stacks its children, so the gradient band is drawn first and the content column is
        // laid over it rather than below it.
        Box(contentAlignment = Alignment.TopStart){
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(DimensionResources.scaledDp(60))
                .background(gradientBrush)
            )

            // The horizontal padding insets the heading and card from the band edges. Zero
            // vertical padding lets the heading start at the top of the band.
            Column(modifier = Modifier.padding(horizontal = DimensionResources.scaledDp(20) , vertical = 0.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The heading and its surrounding spacers are emitted only when the heading is
                // non-null and non-empty, so an absent heading leaves no gap above the card.
                list?.widgetHeading.nonEmptyOrNull()?.let{
                    CustomSpacer(height = 10)
                    customBoldText(text = it, fontSize = DimensionResources.scaledSp(12), fontColor = ColorPalette.headingText(), fontFamily = FontFamily(Font(R.font.poppins_bold)))
                    CustomSpacer(height = 17)
                }
                // The null and empty checks let the smart-cast list be used below, and firstOrNull
                // limits the widget to one card even when several items exist.
                if(list != null && list.carouselWidgetList.isNullOrEmpty().not()){
                    list.carouselWidgetList?.firstOrNull()?.let { carouselWidget ->
                        Card(
                            modifier =  Modifier
                                .fillMaxWidth().customClickable {
                                },
                            shape = RoundedCornerShape(DimensionResources.scaledDp(13)),
                            colors = CardDefaults.cardColors(containerColor = Color.White)
                        ) {
                            Box(contentAlignment = Alignment.TopStart,
                                modifier = Modifier
                                    .fillMaxWidth().semantics {

                                        // Both the semantics description and the click handler sit
                                        // on the inner Box, so the tap target covers the full card
                                        // width.
                                        contentDescription = GarveVoKeys.garveVoBannerCard
                                    }.customClickable {
                                        onCarousalClick(carouselWidget)
                                    }){
                                // When mainImage is null, the Box has no child and the card shows
                                // no image.
                                carouselWidget.mainImage?.let {
                                    ImageLoader.loadImage(
                                        imageUrl = it,
                                        //garveVo Image
                                        contentDescription = GarveVoKeys.garveVoBannerCardImage,
                                        modifier = Modifier
                                            .height(cardHeight.dp)
                                            .fillMaxWidth().semantics {

                                                contentDescription = GarveVoKeys.garveVoBannerCardImage
                                            },
                                        contentScale = ContentScale.FillBounds
                                    )
                                }
                            }
                        }
                        // The widget event is logged only once per carousel item
                        if(carouselWidget.isEventAdded.not()) {
                            // The flag is set on the shared model object before logging. Any later
                            // recomposition then sees it as true and skips the event.
                            carouselWidget.isEventAdded = true

                            // The widget's list position is passed along with the item's title and
                            // id, plus the list's type and heading.
                            Analytics.logWidgetEvent(
                                AppConfig.currentScreenName(),
                                carouselWidget.title,
                                carouselWidget.widgetId,
                                list.widgetTypeFormated,
                                list.widgetHeading,
                                position,
                                1
                            )
                        }
                    }
                }
                // This trailing spacer is always emitted, even when nothing else in the column is
                // drawn.
                CustomSpacer(height = 30)
            }

        }
    }
}
