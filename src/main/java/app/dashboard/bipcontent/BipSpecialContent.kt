/*
 * Renders a dashboard carousel for one widget id. The public composable scans a list of widget
 * groups and, for each group whose id matches and that has items, lays out a heading, a horizontal
 * pager of cards and a page indicator. Each page is drawn by the private item composable, which
 * shows an async-loaded image and then an optional title and description. Taps go back through
 * callbacks: the heading reports to onWidgetHeadingClicked, and a card tap reports its model to
 * onBipSpecialItemClicked and, with its page index, to onBipSpecialItemClickedAt. The
 * isHighlighted flag switches padding, border, background, font weight, alignment and indicator
 * style together.
 */
package app.dashboard.bipcontent

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.dotsindicator.DotsIndicatorRevamp
import app.ui.liveupdates.CircularDotsIndicators
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.semiMediumText
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel

/**
 * Draws nothing when the list is empty or no group matches widgetId. If several groups share
 * widgetId, each renders its own carousel, one after another in the same parent, each with its own
 * pager state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BipSpecialContent(
    isHighlighted: Boolean = false,
    bipSpecialWidgetList: MutableList<CarousalWidgetIdList>, widgetId: String, widgetHeading: String, onBipSpecialItemClicked: (WidgetCarousalModel?) -> Unit, onWidgetHeadingClicked: () -> Unit,
    onBipSpecialItemClickedAt: (WidgetCarousalModel, Int) -> Unit = { _, _ -> }
) {
    // The let only renames the list, and the isNotEmpty check just skips work, since forEach over
    // an empty list would do nothing anyway.
    bipSpecialWidgetList.let { widgetListMainObject ->
        if (widgetListMainObject.isNotEmpty()) {
            widgetListMainObject.forEach { carousalWidgetIdList ->
                val tempWidgetID = carousalWidgetIdList.widgetId
                // widgetList may be null, and the check below is what makes the !! on the next
                // line hold.
                val widgetList = carousalWidgetIdList.widgetList
                // Both conditions must hold. For example, a matching group with an empty list is
                // skipped entirely, so not even its heading is shown.
                if (tempWidgetID == widgetId && widgetList.isNullOrEmpty().not()) {
                    val carouselItemCount = widgetList!!.size
                    // The page-count lambda returns carouselItemCount from this composition, and
                    // rememberPagerState keeps the current page across recompositions.
                    val pagerState = rememberPagerState { carouselItemCount }
                    
                    // Highlighted mode builds a bordered, rounded grey panel. Padding 10 on the
                    // sides and bottom comes before the border and background, so it sits outside
                    // the panel. Padding 13 on the sides and top comes after them, so it sits
                    // inside. Reordering these modifiers moves the spacing across the border.
                    Column(
                        modifier = if (isHighlighted) {
                            Modifier.padding(horizontal = DimensionResources.dimen(10)).padding(bottom = DimensionResources.dimen(10))
                                .border(1.dp, Color(0xFFC3C2C2), RoundedCornerShape(20.dp)).background(Color(0xFFF3F0F0), RoundedCornerShape(20.dp))
                                .padding(horizontal = DimensionResources.dimen(13)).padding(top = DimensionResources.dimen(13))
                                .fillMaxWidth()
                        } else {
                            Modifier.padding(horizontal = DimensionResources.dimen(24))
                                .fillMaxWidth()
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = if (isHighlighted) Alignment.CenterHorizontally else Alignment.Start
                    ) { //widget's column
                        // The top gap is 5 inside the highlighted panel, which already has 13 of
                        // inner top padding, against 25 in the plain layout.
                        if (isHighlighted) {
                            CustomSpacer(heightDp = 5)
                        } else {
                            CustomSpacer(heightDp = 25)
                        }
                        // The heading text is trimmed, and a tap on it goes only to
                        // onWidgetHeadingClicked, never to the item callbacks.
                        semiMediumText(
                            modifier = Modifier.customClickable { onWidgetHeadingClicked() },
                            text = widgetHeading.trim(),
                            fontWeight = if (isHighlighted) FontWeight.ExtraBold else FontWeight.SemiBold,
                            contentDescription = "dashboardtextspecialsubtitle"
                        )
                        CustomSpacer(heightDp = 12)
                        // The pager-level click reads pagerState.currentPage at tap time and looks
                        // it up in the group's widgetList, so it reports whichever page the pager
                        // currently considers selected.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.customClickable {
                                onBipSpecialItemClicked(carousalWidgetIdList.widgetList?.get(pagerState.currentPage))
                            }.semantics {
                                this.contentDescription = "dashboardbannerspecial"
                            },
                            pageSpacing = DimensionResources.dimen(10)
                        ) { pageNum ->
                            BipSpecialItem(widgetList[pageNum], isHighlighted = isHighlighted) { model ->
                                // The card takes the tap, so it also reports the item click the pager would have made.
                                onBipSpecialItemClicked(model)
                                // The positional callback gets pageNum, the index into widgetList.
                                // It defaults to doing nothing, so callers that don't need the
                                // index can omit it.
                                onBipSpecialItemClickedAt(model, pageNum)
                            }
                        }
                        // Highlighted mode always shows the dot indicator, even for a single item.
                        // Plain mode shows circular dots only when there is more than one item, so
                        // a one-item list draws no indicator at all.
                        if (isHighlighted) {
                            DotsIndicatorRevamp(
                                modifier = Modifier.padding(vertical = DimensionResources.dimen(10)),
                                count = widgetList.size,
                                selectedDot = pagerState.currentPage,
                                selectedColor = ColorPalette.indicatorSelectedColor(),
                                defaultColor = ColorPalette.indicatorUnselectedColor(),
                                dotRadius = DimensionResources.dimen(5)
                            )
                        } else {
                            if (widgetList.size > 1) {
                                CircularDotsIndicators(totalDots = carouselItemCount, pagerState = pagerState)
                            }
                        }
                    } // widget's column end
                }
            }
        }
    }
}

@Composable
private fun BipSpecialItem(model: WidgetCarousalModel, isHighlighted: Boolean = false, onItemClicked: (WidgetCarousalModel) -> Unit) {
    val context = LocalContext.current
    // The helper's result is applied below as a dp height for the image box, so the image height
    // follows whatever that helper derives from the context with these arguments.
    val imagePainterResourceHeight = AppUtils.calculateWidthOffset(context, 0.380F, 50)
    // Horizontal card padding is 18 when highlighted and 1 otherwise. The content description
    // falls back to "dashboardbannerspecial", the same label the pager uses, when
    // deeplinkIdentifier is null.
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = if (isHighlighted) DimensionResources.dimen(18) else DimensionResources.dimen(1)).customClickable { onItemClicked(model) }.semantics {
        this.contentDescription = model.deeplinkIdentifier?:"dashboardbannerspecial"
    },
        shape = RoundedCornerShape(DimensionResources.dimen(15)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = DimensionResources.dimen(2))) { //first card start
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) { //first card's column
            // The painter takes model.mainImage, the ic_placeholder vector and a local path under
            // "toppick/" built from deeplinkIdentifier. A null identifier is interpolated into
            // that path as the text "null".
            val mainImagePainter = customAsyncImagePainter(
                model.mainImage,
                vectorResId = R.drawable.ic_placeholder, localPicUrl = "toppick/${model.deeplinkIdentifier}.webp"
            )
            // The box keeps its height even when the painter is null, so every card reserves the
            // same image space and its text starts at the same offset.
            Box(modifier = Modifier.height(imagePainterResourceHeight.dp).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                mainImagePainter?.let { imagePainter ->
                    Image(painter = imagePainter, contentDescription = model.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
            }
            // Title and description are each optional, and the 4-high spacer is added only when a
            // title exists.
            model.title?.let { title ->
                customBoldText(modifier = Modifier.padding(start = DimensionResources.dimen(18), end = DimensionResources.dimen(28), top = DimensionResources.dimen(12)), text = title, color = ColorPalette.titleTextColor(), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, includeFontPadding = false)
                CustomSpacer(heightDp = 4)
            }
            // The offset moves the description up 5 when drawn but not in layout, so the space
            // measured for it below stays the same.
            model.description?.let { description ->
                normalText(modifier = Modifier.padding(start = DimensionResources.dimen(18), end = DimensionResources.dimen(28)).offset(y = DimensionResources.dimen(-5)), text = description, color = ColorPalette.descriptionTextColor(), fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, includeFontPadding = false)
            }
            // The 10-high bottom gap closes the card whether or not any text was present.
            CustomSpacer(heightDp = 10)
        } //first card's column end
    } // first card end
}
