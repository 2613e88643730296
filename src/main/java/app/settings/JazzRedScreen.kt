/*
 * Shows a list of offers, lets the user pick one and then continue. JazzRedRoute forwards to
 * JazzRedScreen, which collects the ViewModel's offer list with lifecycle awareness, asks the
 * ViewModel to load offers once, and passes the list and callbacks to JazzRedContent.
 * JazzRedContent keeps which card is selected, draws each offer with JazzRedXItem in a scrolling
 * list between a title block and an availability block, and enables Continue only after a card has
 * been tapped. Each tap also goes to the ViewModel through onOfferSelected, so the highlight lives
 * in the UI while the chosen offer lives in the ViewModel.
 */
package app.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.analytics.AppConfig
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.ui.toolbar.CustomToolbar
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

import dimens.DimensionResources

/**
 * Entry point that only delegates to JazzRedScreen; both callbacks default to no-ops, so a caller
 * can omit either one.
 */
@Composable
fun JazzRedRoute(
    getNewSimViewModel: RedXFormViewModel,
    onContinue: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    JazzRedScreen(getNewSimViewModel, onContinue, onBack)
}

@Composable
fun JazzRedScreen(
    getNewSimViewModel: RedXFormViewModel,
    onContinue: () -> Unit,
    onBack: () -> Unit

) {
    // --- State: Observe offers list from ViewModel ---
    val offers by getNewSimViewModel.getOfferList().collectAsStateWithLifecycle()
    // Keyed on Unit, so loadSampleOffers runs once when the screen enters composition, not on
    // recomposition. Leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) {
        getNewSimViewModel.loadSampleOffers()

    }

    // --- Back handler: registered but disabled ---
    BackHandler(enabled = false, onBack = onBack)
    // The item-click lambda hands the tapped offer to the ViewModel. The visual selection is
    // tracked separately, by index, inside JazzRedContent.
    JazzRedContent(offers, onContinue, { offer ->
        getNewSimViewModel.onOfferSelected(offer)

    }, {
        onBack()
    })
    // This sits in the composable body, not in an effect. It therefore runs on every recomposition
    // of JazzRedScreen, for example each time the offers flow emits.
    logScreenViewEvent(screenName = AppConfig.instance.jazzRedScreenName())

}


/**
 * Draws one offer card and holds no state of its own. The parent decides isSelected, and a tap is
 * reported through onItemClick. Null name, price or attribute strings fall back to empty text, so
 * a partial offer still renders.
 */
@Composable
fun JazzRedXItem(redX: OfferObject, onItemClick: () -> Unit, isSelected: Boolean) {
    // The gradient runs left to right from gradientStart to gradientEnd. It is rebuilt on each
    // composition of the card.
    val brush = Brush.horizontalGradient(
        colors = listOf(
            ColorPalette.gradientStart(),
            ColorPalette.gradientEnd(),
        ),
    )

    Card(

        ) {

        // Clickable comes first in the modifier chain, so the tap area covers the whole card,
        // including the 10 dp padding. Every card gets the same content description, so semantics
        // alone cannot tell one card from another.
        Column(
            modifier = Modifier
                .customClickable(onClick = onItemClick)
                .fillMaxWidth()
                .background(brush)
                .padding(DimensionResources.scaledDp(10))
                .semantics {
                    contentDescription = "signupgetanewsimbanner"
                }
        ) {
            // The name column is pinned top-left and the price column top-right, whatever their
            // widths. Neither column reserves space for the other.
            Box(modifier = Modifier.fillMaxWidth()) { // Box allows content overlap

                // Left: Connection Type
                Column(
                    modifier = Modifier.align(Alignment.TopStart), // Fixed position
                    horizontalAlignment = Alignment.Start
                ) {
                    customBoldText(
                        text = redX.offerName ?: "",
                        fontSize = DimensionResources.scaledSp(13),
                        textColor = Color.White
                    )
                    customMediumText(
                        text = stringResource(R.string.postpaid),
                        fontSize = DimensionResources.scaledSp(11),
                        textColor = ColorPalette.secondaryText(),
                        fontWeight = FontWeight.Medium,
                    )
                }

                // Right: Price (always aligned to right)
                Column(
                    modifier = Modifier.align(Alignment.TopEnd), // Aligned right
                    horizontalAlignment = Alignment.End
                ) {
                    customBoldText(
                        text = redX.price ?: "",
                        textColor = Color.White
                    )
                    normalText(
                        text = stringResource(R.string.month),
                        fontSize = DimensionResources.scaledSp(11),
                        textColor = ColorPalette.secondaryText(),
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            // At most three attributes share a row, spread edge to edge by SpaceBetween. For
            // example, five attributes give a row of three and a row of two, with 10 dp between
            // the rows.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DimensionResources.scaledDp(10)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(10)),
                maxItemsInEachRow = 3
            ) {
                // A null offerAttributes or list, like an empty list, just renders no attribute
                // columns.
                val offerAttributesList =
                    redX.offerAttributes?.offerAttributesList

                // Each attribute is a small column: its value in bold on top, its type in small
                // secondary text below.
                offerAttributesList?.forEach { attribute ->
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        customBoldText(
                            text = attribute.value ?: "",
                            textColor = Color.White
                        )

                        normalText(
                            text = attribute.type ?: "",
                            fontSize = DimensionResources.scaledSp(8),
                            textColor = ColorPalette.secondaryText(),
                        )
                    }
                }


            }
            // Bottom: free subscription icons and security deposit
            Row(
                modifier = Modifier
                    .padding(top = DimensionResources.scaledDp(10))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                // The free-subscription label and its two icons are fixed resources, so they look
                // the same on every card.
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    normalText(
                        text = stringResource(R.string.free_subscription),
                        fontSize = DimensionResources.scaledSp(11),
                        textColor = ColorPalette.secondaryText(),
                        fontWeight = FontWeight.Medium,
                    )
                    Row(
                        modifier = Modifier.padding(top = DimensionResources.scaledDp(3)),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(R.drawable.tamasha_new),
                            contentDescription = "new tamasha",
                            modifier = Modifier.size(DimensionResources.scaledDp(15))
                        )
                        Image(
                            painter = painterResource(R.drawable.bajao_new_image),
                            contentDescription = "bajao",
                            modifier = Modifier.padding(start = DimensionResources.scaledDp(10))
                                .size(DimensionResources.scaledDp(15))
                        )

                    }
                }

                // The deposit column starts 30 dp after the icons column. Its label is shifted up
                // 3 dp so it lines up with the bottom-aligned row.
                Column(
                    modifier = Modifier.padding(start = DimensionResources.scaledDp(30)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Security deposit label, nudged up slightly using offset
                    customBoldText(
                        modifier = Modifier.offset(y = DimensionResources.scaledDp(-3)),
                        text = stringResource(R.string.security_deposit),
                        fontSize = DimensionResources.scaledSp(11),
                        textColor = ColorPalette.secondaryText(),
                        fontWeight = FontWeight.Medium,
                    )

                    // Shows the offer's price field, with an empty fallback when it is null.
                    customBoldText(
                        text = redX.price ?: "",
                        fontSize = DimensionResources.scaledSp(11),
                        textColor = Color.White
                    )

                }

            }
            // Selection indicator, right aligned
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Only this image changes between the selected and unselected states. Because the
                // parent compares each index with one stored index, at most one card shows the
                // selected drawable.
                Image(
                    painter = painterResource(
                        id = if (isSelected)
                            R.drawable.ic_circe_selected
                        else
                            R.drawable.ic_circle_unselected
                    ),
                    contentDescription = "new tamasha",
                    modifier = Modifier.size(DimensionResources.scaledDp(15))
                )
            }

        }
    }
}

/**
 * Static, centered heading and subheading above the offer list. The test tags let UI tests find
 * each line.
 */
@Composable
fun PricePlanContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        customBoldText(
            text = stringResource(R.string.choose_plan_title),
            testTag = "choose_plan_title"
        )

        CustomSpacer(height = 4)
        normalText(
            text = stringResource(R.string.choose_plan_value),
            testTag = "choose_plan_description"
        )

    }
}

/**
 * Static, centered availability text below the list. The first line comes from resources and the
 * second is a literal string.
 */
@Composable
fun AvailableContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        normalText(
            text = stringResource(R.string.current_cities_description),
            testTag = "this_is_the_current_cities_description",
            textColor = ColorPalette.descriptionText(),
            fontWeight = FontWeight.Medium
        )
        normalText(
            testTag = "cities_list",
            text = "Karachi  •  Lahore  •  Islamabad/Rawalpindi",
            fontWeight = FontWeight.Medium
        )
    }
}


/**
 * Lays out the whole screen as a column: toolbar, plan heading, the offer list, availability text,
 * then the Continue button. The only state it owns is the selected position.
 */
@Composable
fun JazzRedContent(
    offers: List<OfferObject>?,
    onContinue: () -> Unit,
    onItemClick: (OfferObject) -> Unit,
    onBack: () -> Unit

) {
    // -1 means nothing is picked yet. The selection is a position, not an offer, so if the offers
    // list changes, the same index points at whatever offer now sits there. Because it uses
    // remember, the value is lost when the composition is recreated.
    var selectedIndex by remember { mutableIntStateOf(-1) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.screenBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = DimensionResources.scaledDp(20)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {

            // The toolbar's back click calls onBack, which JazzRedScreen passes through from its
            // caller.
            CustomToolbar.Toolbar(
                appBarText = stringResource(R.string.get_a_new_sim),
                onBackClick = {
                    onBack()
                },
                backButtonVisibility = 0,
                titleTestTag = "signuptextgetanewsimtitle",
                backButtonTestTag = "signupbuttonback"
            )

            CustomSpacer(height = 20)
            PricePlanContent()
            CustomSpacer(height = 20)

            // weight(1f) gives the list all the height left after the header and footer. That
            // keeps the availability text and the button at the bottom while the list scrolls.
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(10))
            ) {
                // A null list produces no items, just as an empty list does. The header, footer
                // and disabled button still render.
                when (offers) {
                    null -> {
                    }

                    else -> {
                        items(
                            count = offers.size,

                            ) { index ->
                            val offer = offers.getOrNull(index)
                            offer?.let {
                                // The tap stores the index before forwarding the offer, so the
                                // highlight and the Continue button update together in the next
                                // recomposition.
                                JazzRedXItem(
                                    redX = it,
                                    onItemClick = {
                                        selectedIndex = index
                                        onItemClick(it)
                                    },
                                    isSelected = index == selectedIndex
                                )
                            }
                        }
                    }
                }
            }
            AvailableContent()
            CustomSpacer(height = 10)

            // Any tap enables the button. For example, tapping the second card sets selectedIndex
            // to 1, which is at least 0. Nothing here resets the value to -1, so once a card is
            // picked, the button stays enabled.
            val isButtonEnabled = selectedIndex >= 0

            // onContinue receives no offer. The chosen offer reaches the ViewModel only through
            // the earlier onOfferSelected call.
            roundedGradiantButtonCustom(
                text = stringResource(R.string.continues),
                isEnabled = isButtonEnabled,
                onClick = onContinue,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = DimensionResources.scaledDp(10))
            )


        }
    }
}
