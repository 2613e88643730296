/*
 * Renders a sim-care card from the first entry of a widget list. The entry first goes to
 * contentHeadingViewMore. Its deeplinkParams are then parsed by parseGlobalResponse into an object
 * that gives the panel's gradient colors, title, icon/label/value rows and button text. Tapping
 * the button passes that same first entry back through onWidgetClicked, so the caller gets the
 * entry rather than the parsed parameters.
 */
package app.dashboard.simcare

import app.util.resolveEndpoint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.color.ColorListParser
import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.parseGlobalResponse
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.semiMediumText
import dimens.dp
import dimens.sp

@Composable
fun WidgetGlobalSimCareOmno(list: List<WidgetMainResponseList>?, onWidgetClicked: (WidgetMainResponseList) -> Unit) {

    // A null or empty list returns at once, so nothing is drawn, not even the heading. Entries
    // after the first are never shown.
    val mWidgetMainResponseList = list?.firstOrNull() ?: return
    // This runs before parsing, so the heading still appears when the parameters give no panel.
    contentHeadingViewMore(mWidgetMainResponseList, onWidgetClicked)
    // A null result skips the whole panel below and leaves only the heading.
    val paramsList = parseGlobalResponse(mWidgetMainResponseList.deeplinkParams)

    paramsList?.let { globalResponse ->

        Box(modifier = Modifier
            .padding(start = 15.dp, end = 15.dp).background(
                Brush.radialGradient(
                    colors = ColorListParser.parseColors(globalResponse.buttonGradient),
                    center = Offset(x = 370f, y = 200f), radius = 900f,

                ),
                shape = RoundedCornerShape(15.dp)
            )
            .padding(top = 30.dp, bottom = 22.dp)) {
        // Children are centered horizontally, but the title and labels fill the width, so in
        // practice only the button sits centered.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // softWrap false keeps the title on one line. Content direction lets right-to-left
            // names start from their own side.
            customBoldText(
                modifier = Modifier
                    .padding(start = 15.dp)
                    .fillMaxWidth(),
                text = globalResponse.packageName ?: "", fontSize = 14.sp, color = Color.Black,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                softWrap = false,
                textDirection = TextDirection.Content
            )

            CustomSpacer(hSpace = 25)
            // Null data draws no rows, yet the closing divider and button still appear. A null
            // item draws an empty row with a blank icon URL.
            for (items in globalResponse.data ?: arrayListOf()) {
                HorizontalDivider(
                    thickness = Dp(1f),
                    color = Color(0xFFA2D1D9).copy(0.7f)
                )
                // The two padding calls add up to 15 at the start, 12 at the end and 13 above and
                // below.
                Row(modifier = Modifier
                    .padding(start = 15.dp, end = 12.dp)
                    .padding(vertical = 13.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {

                    // The accessibility label comes from the semantics block, because the Image's
                    // own contentDescription is null. The same icon string is passed as both
                    // arguments to resolveEndpoint.
                    Image(
                        modifier = Modifier
                            .size(16.dp)
                            .semantics {
                                contentDescription = "dashboardicondailyreward"
                            },
                        painter = customAsyncImagePainter(
                            url = resolveEndpoint(
                                items?.icon ?: "",
                                items?.icon ?: ""
                            )
                        ),
                        contentDescription = null
                    )
                    CustomSpacer(wSpace = 5)

                    // weight(1f) gives the label all the leftover width, which pushes the value to
                    // the row's end.
                    semiMediumText(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                        text = items?.label ?: "",
                        fontSize = 10.sp,
                        color = Color.Black,
                        textAlign = TextAlign.Start)

                    customBoldText(text = items?.value
                            ?: "", fontSize = 12.sp, color = Color.Black)

                }
            }

            // Each row draws a divider above itself, so this last one closes the list. It is drawn
            // at full opacity, while the dividers between rows use 0.7 alpha.
            HorizontalDivider(
                thickness = 1.dp,
                color = Color(0xFFA2D1D9)
            )
            CustomSpacer(hSpace = 22)

            // The background is applied before the vertical padding, so the rounded fill covers
            // the text plus 9 above and below. widthIn keeps the button at least 120 wide even for
            // short or empty text.
            customBoldText(text = globalResponse.buttonText
                    ?: "", fontSize = 10.sp, color = Color.White,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                modifier = Modifier
                    .widthIn(min = Dp(120f))
                    .semantics {
                        contentDescription = "popularPackageSubscribeButton"
                    }
                    .customClickable { onWidgetClicked.invoke(mWidgetMainResponseList) }
                    .background(ColorPalette.buttonBackgroundColor(), RoundedCornerShape(15.dp))
                    .padding(vertical = Dp(9f)))

        }
        }

    }

}
