/*
 * Builds the recipes screen. RecipesRoute places RecipesScreen inside showCustomSnack, sends
 * system back to the caller and logs a screen view. RecipesScreen asks FaithViewModel to load the
 * recipe widget once and collects three of its flows: the tab list, the selected tab and the
 * selected group, whose carouselWidgetList fills the dropdown. Tapping a tab goes back to the view
 * model through selectOption. The card picked in the dropdown is local state, and RecipesItem
 * renders it.
 */
package app.faith.fitrana

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.resources.ShopIds
import app.toggle.state.ToggleState
import app.toggle.state.ToggleTab
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import faith.FaithViewModel
import dimens.DimensionResources

@Composable
fun RecipesRoute(faithViewModel: FaithViewModel,
                 data : TilesListItem?,
                 onBackPress: () -> Unit) {
    showCustomSnack {
        RecipesScreen(faithViewModel,
            data, onCarouselItemClick = {
            }, onBackPress = onBackPress)
    }
    // System back calls the same callback as the toolbar back button, so both ways out of the
    // screen behave the same.
    BackHandler { onBackPress.invoke() }
    logScreenViewEvent(AppConfig.getZindaDiliye())
}

@Composable
fun RecipesScreen(
    faithViewModel: FaithViewModel,
    tile: TilesListItem?,
    onCarouselItemClick: (CarouselWidgetList?) -> Unit,
    onBackPress: () -> Unit
) {
    // Keying on Unit runs the load once each time RecipesScreen enters composition. Recomposition
    // does not repeat it, but leaving and coming back does.
    LaunchedEffect(Unit) {
        faithViewModel.loadRamzanRecipeWidget()
    }
    // The view model's tabs and selected tab go to the toggle row; the loaded widget group's cards
    // are the dropdown options.
    val toggleMainList = faithViewModel.widgetFlow.collectAsStateWithLifecycle()
    val selectedToggle = faithViewModel.selectedOption.collectAsStateWithLifecycle()
    val recipeReceipe = faithViewModel.selectedTab.collectAsStateWithLifecycle()
    // This is null when no group is selected or the group has no list. The dropdown then has no
    // entries and RecipesItem gets null.
    val recipesItems = recipeReceipe.value?.carouselWidgetList
    // Keying remember on recipesItems resets the pick whenever the list changes by equality. For
    // example, with [A, B] showing and B picked, a change to [C, D] shows C. An empty list gives
    // null.
    val selectedRecipes = remember(recipesItems) { mutableStateOf(recipesItems?.firstOrNull()) }

    Column (
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The title is the tile's tileName, or empty when the tile is null.
        CustomTopBar(
            modifier = Modifier.padding(horizontal = DimensionResources.a(10)),
            primaryButtonText = {
                CustomToolBarText(text = tile?.tileName.orEmpty(), tag = ShopIds.getTitle())
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBackPress
        )
        // Box stacks its children, so the gradient and divider are drawn first and the content
        // column sits on top of them from the top-start corner.
        Box(contentAlignment = Alignment.TopStart) {			// Parent box

            // A 100dp fade from 15% black to transparent, which reads as a shadow under the top
            // bar behind the toggle row.
            Box(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Black.copy(alpha = 0.15f), Color.Transparent)
                        )
                    )
            )
            HorizontalDivider(
                thickness = DimensionResources.a(1), color = Color.Black.copy(alpha = 0.05f)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The row keeps no selection of its own. A tap calls selectOption, and the new
                // value comes back through selectedToggle on the next recomposition.
                ToggleItem(toggleMainList.value, selectedToggle.value, onToggleSelected = {
                    faithViewModel.selectOption(it)
                })
                // The choice stays in selectedRecipes only. It is not sent to the view model and
                // is reset by the remember key above.
                CapsuleDropdown(
                    modifier = Modifier.padding(horizontal = DimensionResources.a(15)),
                    options = recipesItems,
                    selectedOption = selectedRecipes.value,
                    onOptionSelected = { selectedRecipes.value = it },
                )
                // A LazyColumn with a single item lets a long description scroll below the fixed
                // toggle row and dropdown.
                LazyColumn {
                    item {
                        RecipesItem(selectedRecipes.value)
                    }
                }
            }
        }
    }
}

@Composable
fun RecipesItem(data : CarouselWidgetList?){
    // The image is loaded from mainImage. A null card passes null.
    val painter = customAsyncImagePainter(data?.mainImage)
    Column(modifier = Modifier.padding(horizontal = DimensionResources.a(15), vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        CustomSpacer(height = 15)
        // Modifier order matters here. The background is painted with its own rounded shape and a
        // 1% placeholder tint before the 180dp height is set. The later clip rounds the image
        // drawn inside it.
        Image(painter = painter, contentDescription = "", modifier = Modifier
            .fillMaxWidth()
            .background(
                ColorPalette.imagePlaceholderColor().copy(alpha = .01f),
                RoundedCornerShape(DimensionResources.a(15))
            )
            .height(DimensionResources.a(180))
            .clip(
                RoundedCornerShape(DimensionResources.a(15))
            ))
        CustomSpacer(height = 20)
        // Null text becomes empty strings, so the spacers keep the same layout when no card is
        // selected.
        customBoldText(text = data?.title?:"")
        CustomSpacer(height = 5)
        normalText(text = data?.description?:"",
            textAlign = TextAlign.Start)
    }
}

@Composable
fun ToggleItem(
    toggleMainList: List<ToggleState>,
    selectedToggle: ToggleState?,
    onToggleSelected: (ToggleState) -> Unit = {}
) {
    // A 25dp white pill is drawn behind the row. It uses the row's 15dp horizontal padding, so the
    // tabs line up inside it.
    Box(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = DimensionResources.a(10)),
        contentAlignment = Alignment.Center
    ) {
        // White Background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(DimensionResources.a(25))
                .padding(horizontal = DimensionResources.a(15), vertical = 0.dp)
                .background(Color.White, CircleShape)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DimensionResources.a(15), vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every tab gets weight 1f, so three tabs each take a third of the width. Each tab
            // receives the same selectedToggle to compare against.
            toggleMainList.forEach { toggleItem ->
                ToggleTab(modifier = Modifier.weight(1f), toggleItem = toggleItem,
                    selectedToggle = selectedToggle, onToggleSelected = {
                        onToggleSelected.invoke(it)
                    })
            }
        }
    }
}

@Composable
fun CapsuleDropdown(
    modifier: Modifier = Modifier,
    options: List<CarouselWidgetList?>?,
    selectedOption: CarouselWidgetList? = null,
    onOptionSelected: (CarouselWidgetList?) -> Unit = {},
) {
    // Unkeyed remember keeps the open or closed state across recompositions. The menu starts
    // closed.
    val isExpanded = remember { mutableStateOf(false) }
    // A full-width box with CenterEnd alignment pushes the capsule to the right edge.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clip(CircleShape)
                    .border(DimensionResources.a(1), Color.Black, CircleShape)
                    .customClickable {
                        // A tap on the capsule only opens the menu. It closes through
                        // onDismissRequest or by picking an item.
                        isExpanded.value = true
                    }
                    .padding(horizontal = DimensionResources.a(10), vertical = DimensionResources.a(5))
            ) {
                // Shows the picked card's title, or nothing when no card is picked.
                normalText(
                    text = selectedOption?.title ?: "",
                    fontSize = DimensionResources.fontDimen(10),
                    color = Color.Black
                )
                CustomSpacer(width = 8)
                Image(
                    painter = painterResource(R.drawable.ic_drop_down),
                    contentDescription = null
                )
            }
            // The menu opens relative to the inner Box that wraps the capsule.
            DropdownMenu(
                expanded = isExpanded.value,
                onDismissRequest = { isExpanded.value = false },
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // With null options the menu opens empty. A null entry shows a blank row, and
                // choosing it passes null, which makes RecipesItem blank. Each click closes the
                // menu before reporting the choice.
                options?.forEach { option ->
                    DropdownMenuItem(
                        text = {
                            normalText(
                                text = option?.title ?: "",
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Start
                            )
                        },
                        onClick = {
                            isExpanded.value = false
                            onOptionSelected(option)
                        }
                    )
                }
            }
        }
    }
}
