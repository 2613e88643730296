/*
 * Renders shop widgets of two kinds, "feature" and "discount", stacked in one column that sits on
 * a single shared background. CircularBackgroundSections walks the widget list inside
 * SectionWithSingleBackground and picks a section renderer for each widget by its displayDesign
 * string. Item clicks from either section are passed back out to the caller with the carousel
 * widget and its position. SectionWithSingleBackground measures its content column after layout
 * and sizes a coloured box behind it to that height, holding the height in remembered state.
 */
package app.mainscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse

/**
 * Every section gets the same pageCount and context, and a widget whose displayDesign is neither
 * "feature" nor "discount" is skipped without output.
 */
@Composable
fun CircularBackgroundSections(
    widgetList: List<WidgetMainResponse>,
    pageCount: Int,
    onFeatureItemClick: (CarouselWidget,
    Int) -> Unit,
    onDiscountsItemClick: (CarouselWidget,
    Int) -> Unit
) {

    // Read once here and shared by every section call below.
    val context = LocalContext.current

    // This column colour shows around the shared background box, which covers only the measured
    // content height.
    Column(
        Modifier
            .background(color = ColorPalette.sectionBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The whole widgetList comes back to the content lambda as dataList, so index is the
        // widget's position in the full list.
        SectionWithSingleBackground(
            widgetList = widgetList,
            content =
                {  dataList ->

                    dataList.forEachIndexed { index, widget ->

                        if (widget.displayDesign == "feature") {

                            // The click lambda hands the widget and position to onFeatureItemClick
                            // without changing them.
                            featureSectionContent(
                                widgetMainResponse = widget,
                                pageCount = pageCount,
                                context =  context,
                                onItemClick = { widget1: CarouselWidget, position: Int ->  onFeatureItemClick(widget1, position) }
                            )

                            // The divider follows only the first widget, and only when the list
                            // also holds a discount, so [feature, discount] renders feature,
                            // divider, discount while [feature] renders no divider.
                            if(index == 0 && dataList.any { it.displayDesign == "discount"}){
                                HorizontalDivider(modifier = Modifier
                                    .height(height = DimensionResources.dimensionResource(1)), color = ColorPalette.dividerColor())
                            }

                        }
                        else if (widget.displayDesign == "discount") {

                            DiscountsSectionContent(
                                widgetMainResponse = widget,
                                pageCount = pageCount,
                                context =  context,
                                onItemClick = { widget1: CarouselWidget, position: Int ->
                                    onDiscountsItemClick(widget1, position)
                                }
                            )


                            // This mirrors the feature case: [discount, feature] renders discount,
                            // divider, feature.
                            if(index == 0 && dataList.any { it.displayDesign == "feature"}){
                                HorizontalDivider(modifier = Modifier
                                    .height(height = DimensionResources.dimensionResource(1)), color = ColorPalette.dividerColor())
                            }
                        }

                    }

                })

    }
}


@Composable
fun SectionWithSingleBackground(
    modifier: Modifier = Modifier,
    widgetList: List<WidgetMainResponse>,
    content: @Composable ColumnScope.(List<WidgetMainResponse>) -> Unit
) {

    // Box draws its children in order, so the height-only coloured box sits behind the Column.
    // dpValue starts at 0.dp, so no background shows until the column is first positioned. Then
    // onGloballyPositioned converts the column's pixel height to dp, for example 600 px at density
    // 2.0 gives 300.dp. Writing that value recomposes the background box to match the content.
    Box(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {

        //Variable of type Dp to hold height value of the content
        var dpValue by remember { mutableStateOf(0.dp) }

        //below variable holds value of device density in float(pixel),
        //Works as conversion factor for pixel to dp and vise versa
        val density = LocalDensity.current

        //lets make box to work as background by providing only height and color to it
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dpValue)
                .background(color = ColorPalette.singleBackgroundColor()),
            contentAlignment = Alignment.TopStart,
        ){}

        //Content to come from caller
        Column(
            Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    //converting device specific pixel to device independent dp
                    dpValue = with(density) { it.size.height.toDp() }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Its same as calling feature and discount section individually in single background section
            //Now both are relative to one another and single bg color to all
            content(widgetList)
        }
    }
}
