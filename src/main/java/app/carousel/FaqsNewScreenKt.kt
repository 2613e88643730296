/*
 * Builds the support FAQ screen: a gradient top bar over a lazy list that shows a title, rows of
 * menu cards and a run of video cards, all read from the support view model's widget-menu state.
 * Each widget's carousel items are sorted with CarouselSortOrderReverseComparator before display.
 * Menu card clicks reach the caller together with their widget. Each video card click goes through
 * a CarouselClickHandler, which forwards the item to the caller and logs its one-based position
 * within its widget.
 */
package app.carousel

import app.dashboard.support.SupportMenuViewModel
import app.dashboard.support.SupportUiState
import app.myworld.carousel.MenuOptionsCard
import app.ui.common.ExtensionsKt
import app.util.AppUtils
import app.widgets.CustomWidgetsKt
import dimens.DimensionResources
import app.resources.AppResources
import app.resources.SupportKeys
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * The screen only reads state; all navigation and actions are left to the three callbacks.
 */
@Composable
fun FaqsNewScreen(
    supportViewModel: SupportMenuViewModel,
    onBackClick: () -> Unit,
    onMenuClick: (dataObject: WidgetMainResponseList, item: CarouselWidgetList) -> Unit,
    onVideoClick: (CarouselWidgetList) -> Unit
) {
    // Runs in the composable body, so the screen-view event is sent on each composition of this
    // screen.
    ExtensionsKt.logScreenViewEvent("Support Detail Screen")
    // Collection follows the lifecycle, and each emission of widgetMenu recomposes the screen with
    // the latest SupportUiState.
    val supportUiState = supportViewModel.widgetMenu.collectAsStateWithLifecycle().value
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        CustomWidgetsKt.CustomGradiantTopBar(
            title = stringResource(R.string.support),
            onIconClick = onBackClick,
            socialIcons = SupportKeys.getSupportSocialIcon(),
            iconBackButton = SupportKeys.getSupportIconBackButton()
        ) {
            SupportContent(
                uiState = supportUiState,
                onMenuClick = onMenuClick,
                onVideoClick = onVideoClick
            )
        }
    }
}

/**
 * List order follows declaration order: the title, then one row per menu widget, then the video
 * cards of every carousel widget one after another.
 */
@Composable
private fun SupportContent(
    uiState: SupportUiState,
    onMenuClick: (dataObject: WidgetMainResponseList, item: CarouselWidgetList) -> Unit,
    onVideoClick: (CarouselWidgetList) -> Unit
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(DimensionResources.dimens(20)),
        contentPadding = PaddingValues(
            top = DimensionResources.dimens(10),
            bottom = DimensionResources.dimens(60)
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxSize().padding(horizontal = DimensionResources.dimens(20)),
        content = {
            item {
                CustomWidgetsKt.customBoldText(
                    text = AppResources.faqs_title,
                    alignText = TextAlign.Start,
                    textColor = SupportKeys.getSupportTextColor(),
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = DimensionResources.dimens(10)),
                    fontSize16SP_700W = true
                )
            }

            items(
                items = uiState.menuWidgets,
                itemContent = { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // A null carouselWidgetList leaves the row empty; otherwise every sorted
                        // item becomes a card, all side by side and centered in the same row.
                        item.carouselWidgetList
                            ?.sortedWith(CarouselSortOrderReverseComparator())
                            ?.forEach { carouselItem ->
                                MenuOptionsCard(
                                    carouselItem,
                                    item.widgetTypeFormated ?: "",
                                    item,
                                    1,
                                    1,
                                    onMenuClick
                                )
                            }
                    }
                }
            )

            uiState.carouselWidgets.forEach { item ->
                val sortedCarouselList =
                    item.carouselWidgetList?.sortedWith(CarouselSortOrderReverseComparator())
                        ?: emptyList()
                // Indices restart at zero for each carousel widget, so a widget's second sorted
                // video logs position 2, whatever came before it.
                itemsIndexed(
                    items = sortedCarouselList,
                    itemContent = { index, carouselItem ->
                        VideosListUi(carouselItem, CarouselClickHandler(onVideoClick, item, index))
                    }
                )
            }

        }
    )
}

/**
 * A null item still renders, with a null image passed to the painter helper and an empty title.
 */
@Composable
fun VideosListUi(
    item: CarouselWidgetList?,
    onVideoClick: (CarouselWidgetList) -> Unit
) {
    val painter = ExtensionsKt.rememberAsyncImagePainter(
        item?.mainImage
    )
    // Worked example for the height below: if scaledSize returned 300, the height would be (300 -
    // 60) * 0.6 = 144 dp.
    val context = LocalContext.current
    // Image height derived from a 300 base size minus margins
    val screenWidthRatio = (AppUtils.scaledSize(
        context = context,
        size = 300f
    ) - 60) * 0.6
    // Clicks go through onVideoItemClick so the callback never receives null.
    Card(
        modifier =
            ExtensionsKt.customClickable(Modifier.fillMaxWidth()) { onVideoItemClick(onVideoClick, item) },
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // When the painter helper returns null, the card shows only the title.
        if (painter != null)
            // FillBounds stretches the image to the computed width and height without keeping its
            // aspect ratio; only the bottom corners are rounded.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.fillMaxWidth()
                    .height(screenWidthRatio.dp)
                    .clip(
                        RoundedCornerShape(
                            bottomStart = DimensionResources.dimens(12),
                            bottomEnd = DimensionResources.dimens(12)
                        )
                    ),
                contentScale = ContentScale.FillBounds
            )

        CustomWidgetsKt.customMediumText(
            text = item?.title ?: "",
            modifier = Modifier.padding(
                top = DimensionResources.dimens(10),
                bottom = DimensionResources.dimens(10),
                start = DimensionResources.dimens(10)
            ),
            alignText = TextAlign.Start,
            maxLines = 2
        )
    }

}

/**
 * Substitutes a default-constructed CarouselWidgetList for a null item so the callback can stay
 * non-null; with a CarouselClickHandler, a click is still logged for that empty item.
 */
private fun onVideoItemClick(
    onVideoClick: (CarouselWidgetList) -> Unit,
    item: CarouselWidgetList?
) {
    onVideoClick(
        item ?: CarouselWidgetList()
    )
}
