/*
 * Renders one tappable banner image for each carousel entry whose widget id matches the given id.
 * It scans the list, takes the first model of a matching entry and loads its main image through
 * customAsyncImagePainter. Only when a painter comes back does it draw a spacer and a padded,
 * clickable column holding a rounded white card. A tap hands that model back through
 * onImageItemClicked.
 */
package installmentplan

import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import dimens.dimen

/* Install Plan Widget Content */
@Composable
fun InstallmentPlanContent(
    onImageItemClicked: (WidgetCarousalModel) -> Unit,
    bigImageWidgetData: List<CarousalWidgetIdList>,
    widgetId: String
) {
    // An empty list renders nothing at all.
    if (bigImageWidgetData.isNotEmpty()) {
        // Every entry with a matching id yields its own banner, so duplicate ids produce stacked
        // duplicate banners.
        bigImageWidgetData.forEach { it ->
            if (it.widgetId != null && it.widgetId == widgetId) {
                // Entries with a null or empty widgetList are skipped silently.
                if (it.widgetList != null && it.widgetList!!.isNotEmpty()) {
                    // Only the first model of the entry is shown, and any further models are
                    // ignored.
                    val widgetModel = it.widgetList!![0]
                    val imagePainter: Painter? =
                        customAsyncImagePainter(picUrl = widgetModel.mainImage)
                    // When no painter is returned, nothing is emitted for this entry, not even the
                    // spacer.
                    if (imagePainter != null) {
                        val context = LocalContext.current
                        // The banner height comes from AppUtils.calculateWidthOffset with a factor
                        // of 1.2f and a screen padding of 50. The result is applied directly as dp
                        // on the card.
                        val bigBannerHeight = AppUtils.calculateWidthOffset(
                            context,
                            1.2f,
                            screenWidthMinusPadding = 50
                        )

                        CustomSpacer(height = 10)

                        // The click handler sits on the column, so its padded area as well as the
                        // card passes the same widgetModel to the callback.
                        Column(verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 8.dimen,
                                    end = 8.dimen
                                )
                                .customClickable { onImageItemClicked(widgetModel) }) {

                            Card(modifier = Modifier
                                .fillMaxWidth()
                                .height(bigBannerHeight.dp), shape = RoundedCornerShape(15.dimen),
                                colors = CardDefaults.cardColors(
                                    containerColor = Color.White
                                ),
                                elevation = CardDefaults.cardElevation(
                                    defaultElevation = 0.dimen
                                )
                            ) {
                                // FillBounds stretches the image to the card's exact size, so its
                                // aspect ratio is not kept. The model title serves as the
                                // accessibility description.
                                Image(
                                    painter = imagePainter,
                                    contentDescription = widgetModel.title,
                                    modifier = Modifier.fillMaxSize(),

                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    }

                }
            }
        }
    }
}
