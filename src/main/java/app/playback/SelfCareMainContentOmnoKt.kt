/*
 * Builds the top of a self-care dashboard in Jetpack Compose: a white box holding a padded column
 * with a top bar, followed by a tappable chip that calls onEditProfile. TopBarContentOmno orders
 * the carousel widgets and draws one round icon button per widget, beside a greeting block and a
 * hamburger button. It also owns the search-open flag, which is shared by the search bar, by any
 * icon whose deeplink identifier names the search route, and by the callback that shows or hides
 * the bottom bar. Carousel and hamburger taps are sent to Analytics, and search open and close
 * events are logged through logEvent.
 */
package app.playback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.analytics.Analytics
import app.analytics.TopButtonKeys
import navigation.NavRoutes
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.chipBackground
import app.ui.theme.iconButtonBackground
import app.util.VasClickHandler
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.UserDataModel
import dimens.dimensionDp
import dimens.dimensionSp
import kotlinx.coroutines.launch
import com.galbenia.jazzworld.data.model.SearchData
import search_bar.showSearchBar

@Composable
fun SelfCareMainContentOmno(
    widgetItems: WidgetMainResponseList?,
    userDataModel: UserDataModel?,
    onHumburgerClick: () -> Unit,
    onClickedSearchItem: (SearchData) -> Unit,
    showBottomBarEvents: (Boolean) -> Unit,
    onEditProfile: () -> Unit,
    onItemClick: (CarouselWidgetList?) -> Unit
) {
    val bgModifier = Modifier.background(Color.White)

    Box(
        modifier = bgModifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionDp(15)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The search-item callback is wrapped so every chosen result also logs an ad event
            // after the caller's handler runs. logEvent maps the open flag to the action "Open" or
            // "Close".
            TopBarContentOmno(widgetItems,
                onHumburgerClick,
                onClickedSearchItem = {
                    onClickedSearchItem(it)
                    Analytics.logAdEventDefaults(it.deeplink, it.name, it.tile?.redirectionType, it.title)
                },
                showBottomBarEvents,
                logEvent = {
                    Analytics.logSwitchEvent(action = if (it) "Open" else "Close")
                },
                userDataModel?.copy(),
                onItemClick)

            CustomSpacer(verticalSpacing = 10)

            // Background comes before padding, so the circle shape also covers the padded area,
            // and the whole row becomes the click target.
            val modifier = Modifier
                .background(chipBackground, CircleShape)
                .padding(dimensionDp(5))
                .customClickable {
                    onEditProfile()
                }

            Row(
                modifier = modifier
                    .semantics(mergeDescendants = false) {
                        contentDescription = "button_add_number"
                    },
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                // An Unspecified tint draws the drawable in its own colours instead of tinting it.
                Icon(painter = painterResource(id = R.drawable.ic_edit_profile),
                    contentDescription = "edit_profile",
                    modifier = Modifier
                        .size(dimensionDp(10))
                    ,tint = Color.Unspecified)

                CustomSpacer(horizontalSpacing = 2)

                CustomMediumText(
                    Modifier,
                    stringResource(R.string.update_profile),
                    fontSize = dimensionSp(9),
                    textColor = Color.Black,
                )
            }



            CustomSpacer(verticalSpacing = 8)


        }



    }
}


@Composable
fun TopBarContentOmno(widgetItems: WidgetMainResponseList?,
                      onHamburgerClick: () -> Unit={},
                      onClickedSearchItem: (SearchData) -> Unit,
                      showBottomBarEvents: (show: Boolean) -> Unit,
                      logEvent: (open: Boolean) -> Unit,
                      userDataModel: UserDataModel?,
                      onItemClick: (CarouselWidgetList?) -> Unit){

    // Items are ordered by numeric sortOrder, highest first, and a missing or non-numeric value
    // counts as 0. For example, orders "3", "x" and "10" come out as 10, 3, x. sortedWith is
    // stable, so tied items keep their incoming order.
    val icons = widgetItems?.carouselWidgetList?.sortedWith(compareByDescending { it?.sortOrder?.toIntOrNull() ?: 0 })

    // A null or empty list is replaced by two default CarouselWidgetList items, so the row still
    // shows two buttons.
    val mTrMobileNumFinal = icons.takeIf { !it.isNullOrEmpty() } ?: List(2) { CarouselWidgetList() }

    Spacer(modifier = Modifier.height(10.dp))

    // The flag survives recomposition through remember and is read by the search bar, the search
    // toggle callbacks and the icon taps.
    var isSearchOpen by remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()

    // This is the search bar's own toggle. Closing shows the bottom bar from a coroutine, opening
    // hides it at once, and both paths then log the new state.
    val onSearchToggled: (Boolean) -> Unit = { isOpen ->

        isSearchOpen = isOpen

        if (!isSearchOpen) {
            // Closing runs the show call later in a coroutine instead of inline within the toggle
            // callback.
            coroutineScope.launch {
                showBottomBarEvents(!isSearchOpen)
            }
        } else {
            showBottomBarEvents(!isSearchOpen)
        }
        logEvent(isSearchOpen)
    }

    // Picking a result closes search and restores the bottom bar synchronously, then logs a close,
    // so the bar's state ends up the same as after a manual close.
    val onSearchItem: (SearchData) -> Unit = {
        onClickedSearchItem(it)
        showBottomBarEvents(true)
        isSearchOpen = false
        logEvent(false)
    }

    showSearchBar(searchActive = isSearchOpen, onSearchToggled = onSearchToggled, onSearchItem = onSearchItem)

    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) gives the greeting all the width left over, which pushes the icon row and the
        // hamburger button to the end.
        PersonalInfoOmno(Modifier.weight(1f), userDataModel)

        // The row's width is capped at 150 in dimensionDp units. With 30-wide buttons and gaps of
        // 7, four buttons need 4*30+3*7=141 and fit, while a fifth would need 178.
        Row(modifier = Modifier.widthIn(max = dimensionDp(150)),
            horizontalArrangement = Arrangement.spacedBy(dimensionDp(7)),
            verticalAlignment = Alignment.Top){

            mTrMobileNumFinal.forEach { item ->
                TopSingleItemOmno(item){

                    // The match ignores case, and a null item or identifier counts as not being
                    // search.
                    val openSearch = item?.deeplinkIdentifier?.contains(NavRoutes.searchRoute, true)?:false

                    if (openSearch){
                        // The shared flag is flipped here directly instead of through
                        // onSearchToggled, so when search closes the bottom bar is shown
                        // synchronously rather than from a coroutine.
                        isSearchOpen = !isSearchOpen
                        showBottomBarEvents(!isSearchOpen)
                        logEvent(isSearchOpen)
                    }
                    else{
                        // Items that are not search go to the caller, including the placeholder
                        // items.
                        onItemClick(item)
                    }
                    // The tap is sent for every item, search or not, with "-" standing in when
                    // there is no identifier.
                    Analytics.sendItemAsync(item?.deeplinkIdentifier ?: "-")
                }
            }
        }

        CustomSpacer(horizontalSpacing = 7)

        // The hamburger tap runs the caller's handler first and then reports the tap under its own
        // analytics key.
        IconButton(onClick = { onHamburgerClick()
            Analytics.sendItemAsync(TopButtonKeys.hamburger)
        },
            modifier = Modifier
                .border(1.dp, Color.Black, CircleShape)
                .size(dimensionDp(30))
                .semantics(mergeDescendants = false) {
                    contentDescription = "button_Humburger"
                },
            content = { Icon(imageVector = Icons.Filled.Menu, contentDescription = null) },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = iconButtonBackground, // Background color
            )
        )
    }
}

@Composable
fun TopSingleItemOmno(item: CarouselWidgetList?, onItemClick: (CarouselWidgetList?) -> Unit){
    Box(contentAlignment = Alignment.TopStart) {

        IconButton(onClick = { onItemClick(item)
        },
            modifier = Modifier
                .border(1.dp, Color.Black, CircleShape)
                .size(dimensionDp(30))
                .semantics(mergeDescendants = false) {
                    // The label includes the identifier, so a null item or identifier gives
                    // "button_null".
                    contentDescription = "button_${item?.deeplinkIdentifier}"
                },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = iconButtonBackground, // Background color
            )
        ){
            // The icon image is loaded from the item's mainImage.
            val painter = customAsyncImagePainter(item?.mainImage)

            Image(modifier = Modifier
                .size(dimensionDp(18))
                .semantics {
                    // Every item's image gets this same semantics label, while the Image's own
                    // contentDescription stays null.
                    contentDescription = "dashboardicondailyreward"
                },
                contentScale = ContentScale.Crop,
                painter = painter,
                contentDescription = null
            )

        }

    }

}


@Composable
fun PersonalInfoOmno(modifier: Modifier = Modifier, userDataModel: UserDataModel?) {


    Column(modifier=modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The context is only used to fetch the second text line from VasClickHandler.
        val context = LocalContext.current

        customBoldText(textToBind = stringResource(R.string.hi),
            textColor = Color.Black,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textDirection = TextDirection.Content,
            tag = "dashboardtexthelloname")

        // The negative offset pulls this line up by 4dp, tucking it under the greeting.
        normalText(modifier = Modifier.offset(y = -4.dp), textToBind = VasClickHandler.getCountryOmnoKey(context), fontSize = dimensionSp(11), textColor = Color.Black, textAlign = TextAlign.Start, textDirection = TextDirection.Content, tag = "dashboarddropdownnumber")

    }
}
