package app.ui.dashboardwidgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.color.HexColorListConverter
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.manager.DataManager
import dimens.DimensionResources
import lifestyle.LifeStyleBannerContent
import lifestyle.lifeStyleButtonContent

/**
 * A composable function that displays a carousel of widgets with a lifestyle menu.
 *
 * @param list A list of [WidgetMainResponseList] objects representing the widgets to be displayed.
 * @param onItemClicked A callback function invoked when a carousel item is clicked.
 * It receives the [CarouselWidgetList] object for the clicked item and its position.
 * @param onBannerItemClicked A callback function passed on to the banner widgets.
 */
@Composable
fun WidgetLifeStyleMenuCarousal(
    list: List<WidgetMainResponseList>?,
    onItemClicked: (CarouselWidgetList, Int) -> Unit,
    onBannerItemClicked: (CarouselWidgetList, Int) -> Unit = { _, _ -> }
) {
    // Read once per composition and passed to every child, so every widget in the list renders for
    // the same user type.
    val isPrepaidUser: Boolean = DataManager.instance.isPrepaid()

    // Only the first widget's gradient and heading style the whole carousel; a null or empty list
    // falls back to the default gradient colors.
    val backgroundGradient = list?.firstOrNull()?.backgroundGradient
    // Convert the background gradient to a list of colors, falling back to the default colors.
    val colorList = HexColorListConverter.convertHexColors(
        backgroundGradient,
        ColorPalette.gradientDefaultStart(),
        ColorPalette.gradientDefaultEnd()
    )

    // A null or empty list, or a missing heading, still draws the title text, just empty.
    val title = list?.firstOrNull()?.widgetHeading ?: ""
    // Use a Column to arrange content vertically.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(colorList)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Add vertical spacing.
        CustomSpacer(topDp = 18)
        // Display the title.
        customBoldText(
            text = title,
            fontSize = DimensionResources.scaledSp(12),
            fontWeight = FontWeight.ExtraBold,
            fontColor = Color.White,
        )
        // Add vertical spacing.
        CustomSpacer(topDp = 17)


        // With a null list the gradient background and title still draw; only the widget rows are
        // skipped.
        if(list!=null) {
            for(widget in list) {
                // Any other displayDesign value, including null, draws nothing for that widget.
                when(widget.displayDesign) {
                    "button" -> {
                        lifeStyleButtonContent(
                            isPrepaidUser = isPrepaidUser,
                            widget = widget,
                            onItemClicked = onItemClicked
                        )
                        // One-dp gap after each button row; banner rows get no spacer.
                        CustomSpacer(topDp = 1)
                    }
                    "banner" -> {
                        // Banner rows get both callbacks; onBannerItemClicked defaults to a no-op.
                        LifeStyleBannerContent(
                            isPrepaidUser = isPrepaidUser,
                            widget = widget,
                            onItemClicked = onItemClicked,
                            onBannerItemClicked = onBannerItemClicked
                        )
                    }
                }
            }
        }


    }
}
