/*
 * Shows insurance companies as a two-column grid of tappable cards inside a gradient top bar, with
 * each tap passing the chosen tile back to the caller. InsuranceScreenRoute wraps
 * InsuranceMainScreen in showCustomSnack and sends the system back gesture to the same
 * onBackPressed callback. On first composition the main screen shows the bottom bar and asks the
 * view model to load companies, then builds one InsuranceCompanyItem per entry in
 * insuranceViewModel.companies. Each card works out an analytics id from its tile and logs an
 * event once per tile object, using the tile's own isEventAdded flag.
 */
package app.consentform

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.resources.InsuranceKeys
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.util.AppUtils
import app.widgets.CustomGradiantTopBar
import app.widgets.CustomSpacer
import app.widgets.customMediumText
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import dimens.DimensionResources

@Composable
fun InsuranceScreenRoute(
    insuranceViewModel: InsuranceViewModel,
    screenTitle: String,
    onBackPressed: () -> Unit,
    onItemClick: (TilesListItem) -> Unit,
    showBottomBarEvents: (Boolean) -> Unit
) {
    showCustomSnack(content = {
        InsuranceMainScreen(
            insuranceViewModel = insuranceViewModel,
            screenTitle = screenTitle,
            onBackPressed = { onBackPressed() },
            onItemClick = { item -> onItemClick(item) },
            showBottomBarEvents
        )
    })

    // Sends the system back gesture to the same callback as the top bar's back button, so both
    // exits behave the same.
    BackHandler {
        onBackPressed()
    }

}
@Composable
fun InsuranceMainScreen(
    insuranceViewModel: InsuranceViewModel,
    screenTitle: String,
    onBackPressed: () -> Unit,
    onItemClick: (TilesListItem) -> Unit,
    showBottomBarEvents: (Boolean) -> Unit
) {
    // The Unit key makes this run once when the screen enters composition, not on recomposition,
    // so companies are not reloaded each time the grid redraws.
    LaunchedEffect(Unit) {
        showBottomBarEvents(true)
        insuranceViewModel.loadCompanies()
    }
    // Read on every recomposition of this body. The grid shows whatever list the view model holds
    // at that moment.
    val insuranceCompanies = insuranceViewModel.companies

    CustomGradiantTopBar(
        shape = RoundedCornerShape(0, 0, 0, 0),
        screenTitle = screenTitle,
        onBackClick = {
            onBackPressed()
        },
        text = InsuranceKeys.insuranceBackButton,
        title = InsuranceKeys.insuranceTitleText,
        content = {
            CustomSpacer(height = 20)
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = DimensionResources.dimenDp(20)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed(2) puts the cards in two columns. The 25dp spacing between cards is
                // separate from the 25dp/10dp content padding around the grid.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    contentPadding = PaddingValues(
                        horizontal = DimensionResources.dimenDp(25),
                        vertical = DimensionResources.dimenDp(10)
                    ),
                    verticalArrangement = Arrangement.spacedBy(25.dp),
                    horizontalArrangement = Arrangement.spacedBy(25.dp)
                ) {
                    // Each card's click passes the full TilesListItem up, not the derived
                    // companyId.
                    items(insuranceCompanies) { company ->
                        InsuranceCompanyItem(
                            companyItem = company,
                            onItemClick = {
                                onItemClick(company)
                            }
                        )
                    }
                }
            }
        }
    )

    // This sits in the composable body rather than an effect, so it runs on every recomposition of
    // InsuranceMainScreen.
    logScreenViewEvent(AppConfig.insuranceScreenName)
}

@Composable
fun InsuranceCompanyItem(onItemClick: () -> Unit, companyItem: TilesListItem) {
    // Use the part after ':' of the deeplink identifier when present, else the plain identifier
    val deeplinkIdentifier = companyItem.deeplinkIdentifier
    // The deeplinkIdentifier != null check lets Kotlin smart-cast it for contains and
    // substringAfter. substringAfter cuts at the first colon, so "a:b:c" gives "b:c" and "x:"
    // gives an empty string.
    val companyId: String =
        if (AppUtils.isNotEmptyString(deeplinkIdentifier) && deeplinkIdentifier != null && deeplinkIdentifier.contains(":")) {
            // Example: "insurance:42" yields companyId "42".
            deeplinkIdentifier.substringAfter(":")
        } else companyItem.identifier ?: "_"

    // A null name becomes "", so the accessibility labels below fall back to the bare key text.
    val companyName = companyItem.tileName ?: ""

    // May return null. The image block then draws nothing and the card shows only its name.
    val imageRequest = customAsyncImagePainter(picUrl = companyItem.tileIcon)

    Box(
        modifier = Modifier
            .size(DimensionResources.dimenDp(106))
            .shadow(
                DimensionResources.dimenDp(1), shape = RoundedCornerShape(DimensionResources.dimenDp(13))
            )
            .background(
                Color.White, shape = RoundedCornerShape(DimensionResources.dimenDp(13))
            )
            .padding(DimensionResources.dimenDp(10))
            .customClickable {
                onItemClick()
            }
            .semantics {
                // Gives the whole card one accessibility label made of the card key plus the
                // company name.
                contentDescription = InsuranceKeys.insuranceCard + companyName // Accessibility
            }, contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.align(Alignment.CenterStart)) {
            Column(Modifier.fillMaxWidth()) {
                // When there is no painter, the inner column stays empty and the name text moves
                // up.
                imageRequest?.let { painter ->
                    Image(
                        painter = painter,
                        contentDescription = InsuranceKeys.insuranceCardImage + companyName,
                        modifier = Modifier
                            .semantics {
                                contentDescription = InsuranceKeys.insuranceCardImage + companyName
                            }
                            .align(Alignment.CenterHorizontally)
                            .size(DimensionResources.dimenDp(70))
                    )
                }
            }
            // maxLines = 2 keeps long names inside the fixed 106dp card.
            customMediumText(
                text = companyName,
                fontsize = DimensionResources.dimenSp(10),
                textColor = Color.Black,
                textAlign = TextAlign.Start,
                maxLines = 2,
                contentDescription = InsuranceKeys.insuranceCardTitle + companyName
            )
        }
    }

    // The flag lives on the tile object itself, so the event fires once per item instance, however
    // often the card recomposes or scrolls back into view. A freshly loaded list with new objects
    // logs again.
    if (!companyItem.isEventAdded) {
        companyItem.isEventAdded = true
        // Logs the raw tileName, which may be null, not the "" fallback, together with the derived
        // companyId.
        AnalyticsLogger.logCallStatusEvent(companyItem.tileName, companyId)
    }
}
