/*
 * Draws one shop section from the first response in the list: a heading, then a grid of its
 * carousel widgets, set on a radial gradient panel. The selected tab and the click callback go to
 * PackagesGrid unchanged, so what a click does is decided by the caller. By default a click does
 * nothing.
 */
package app.mainscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.widgets.semiMediumText
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import dimens.scaledSp

@Composable
fun ShopPackagesView(data:List<WidgetMainResponse>, selectedTab:Int,onWidgetClick: (CarouselWidget, Int) -> Unit = { _, _ -> },){
    // Only the first response is shown. An empty list gives null here, so the heading becomes an
    // empty string and the grid gets null for both its list and its response.
    val gridData = data.firstOrNull()
    Column(
        modifier = Modifier.background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = object : ShaderBrush() {
                        // The shader is rebuilt for the size the panel is drawn at. Its radius is
                        // half the larger side. For a 400×300 panel, the centre is (200,150) and
                        // the radius is 200, so the gradient reaches the left and right edges but
                        // is cut off at the top and bottom. Past the 0.95 stop, the end colour
                        // fills the rest.
                        override fun createShader(size: Size): Shader {
                            val biggerDimension = maxOf(size.height, size.width)
                            val colors = listOf(Color(0XFF3E093F), Color(0XFF07001D))
                            return RadialGradientShader(
                                center = size.center,
                                colors = colors,
                                radius = biggerDimension / 2f,
                                colorStops = listOf(0f, 0.95f)
                            )
                        }
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same heading string is used as the visible text and as the accessibility
            // description, and both are empty when there is no data.
            semiMediumText(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 25.5.dp, top = 16.dp),
                text = gridData?.widgetHeading ?: "",
                fontSize = scaledSp(12), color = Color.White, fontWeight = FontWeight.ExtraBold, contentDescription = gridData?.widgetHeading ?: ""
            )
            Spacer(modifier = Modifier.height(12.dp))
            // selectedTab is passed as the grid's index.
            PackagesGrid(modifier = Modifier.fillMaxWidth(), list = gridData?.carouselWidgetList, response = gridData, index = selectedTab, onItemClicked = onWidgetClick)
            Spacer(modifier = Modifier.height(36.dp))
        }
    }
}
