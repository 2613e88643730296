/*
 * Jetpack Compose screen that lists offers for a new SIM and lets the user pick one before
 * continuing. JazzRedRoute hands off to JazzRedScreen, which reads the view model's offer list,
 * starts loading it, wires system back to onBack and logs a screen view. JazzRedContent keeps the
 * chosen row index in local state and draws each offer with JazzRedXItem. A tap records the index
 * and reports the offer to the view model through onOfferSelected, and the continue button stays
 * disabled until some row has been tapped.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.components.toolbar.CustomToolbar
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.LogScreenView
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.ui.theme.ThemeColors
import dimens.Dimens

@Composable
fun JazzRedRoute(
    getNewSimViewModel: GetNewSimViewModel,
    onContinue: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // Only forwards to JazzRedScreen, so a caller that leaves out a callback gets a no-op lambda.
    JazzRedScreen(getNewSimViewModel, onContinue, onBack)
}

@Composable
fun JazzRedScreen(
    getNewSimViewModel: GetNewSimViewModel,
    onContinue: () -> Unit,
    onBack: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // list can be stale while the screen is in the background.
    val offers by getNewSimViewModel.offerListState.collectAsStateWithLifecycle()

    // The Unit key runs the load once when the screen enters composition, not on every
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) { getNewSimViewModel.loadSampleOffers() }
    // Sends system back to the same onBack callback that the toolbar uses, so both exits behave
    // the same.
    BackHandler(onBack = onBack)
    // The offer itself goes to the view model here, and onContinue is passed through with no
    // argument, so the next step cannot learn the choice from this call.
    JazzRedContent(
        redXOffers = offers,
        onContinue = onContinue,
        onItemClick = {
            getNewSimViewModel.onOfferSelected(it)
        },
        onBack = onBack,
    )

    LogScreenView(AnalyticsEvents3.jazzRedScreen())
}

@Composable
fun JazzRedContent(
    redXOffers: List<OfferObject>?,
    onContinue: () -> Unit,
    onItemClick: (OfferObject) -> Unit,
    onBack: () -> Unit,
) {
    // index of the selected offer, -1 while none is chosen
    var lastIndex by remember { mutableIntStateOf(-1) }

    // The outer column paints the screen background edge to edge, and the inner column adds the
    // 20-unit side padding for all content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.screenBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.scaledDp(20)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            CustomToolbar(
                title = stringResource(id = R.string.get_a_new_sim),
                onBack = onBack,
                semanticsText = "signuptextgetanewsimtitle",
                semanticsIcn = "signupbuttonback"
            )
            CustomSpacer(height = 20)
            PricePlanContent()
            CustomSpacer(height = 20)

            // weight(1f) gives the list only the height left after the fixed parts, which keeps
            // AvailableContent and the button pinned at the bottom while the list scrolls.
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10))
            ) {
                // A null list adds no items and so does an empty one; in both cases lastIndex
                // stays -1 and the button stays disabled.
                redXOffers?.let {
                    // Each row captures its own index, so tapping the third row sets lastIndex to
                    // 2. On the next recomposition only that row gets isSelected true, which makes
                    // the selection single-choice.
                    itemsIndexed(redXOffers) { index, redX ->
                        JazzRedXItem(
                            redX = redX,
                            onItemClick = {
                                lastIndex = index
                                onItemClick(redX)
                            },
                            isSelected = lastIndex == index
                        )
                    }
                }
            }
            AvailableContent()
            CustomSpacer(height = 10)
            // lastIndex >= 0 is false only for the initial -1, so the button enables after the
            // first tap and cannot be disabled again from this screen.
            RoundedGradiantButtonCustom(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.scaledDp(10)),
                buttonTitle = stringResource(id = R.string.continues),
                isEnabled = lastIndex >= 0,
                onAction = onContinue,
            )
        }
    }
}

/**
 * FlowRow sits behind ExperimentalLayoutApi, so this opt-in is required for the attribute grid
 * below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun JazzRedXItem(redX: OfferObject, onItemClick: () -> Unit, isSelected: Boolean) {
    // Horizontal gradient between the two theme colours, rebuilt on each recomposition and used as
    // the card's fill.
    val brush = Brush.horizontalGradient(
        listOf(
            ThemeColors.gradientStart(),
            ThemeColors.gradientEnd()
        )
    )
    Card {

        // The order matters: the click target comes before background and padding, so the padded
        // area responds to taps, and padding comes after background, so the gradient also fills
        // the padding.
        Column(
            modifier = Modifier
                .customClickable { onItemClick() }
                .fillMaxWidth()
                .background(brush)
                .padding(Dimens.scaledDp(10))
                .semantics { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Box lets the two columns overlap, with the name at the top left and the price at
            // the top right of the same strip.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.align(Alignment.TopStart)) {
                    // A null offerName shows as empty text rather than failing.
                    CustomBoldText(
                        text = redX.offerName ?: "",
                        fontSize = Dimens.scaledSp(13),
                        textColor = Color.White
                    )
                    CustomMediumText(
                        text = stringResource(R.string.postpaid),
                        fontSize = Dimens.scaledSp(11),
                        textColor = ThemeColors.secondaryText(),
                        fontWeight = FontWeight.Medium
                    )
                }

                Column(modifier = Modifier.align(Alignment.TopEnd), horizontalAlignment = Alignment.End) {
                    // The price uses the default font size, larger than the labels around it, and
                    // falls back to empty text when null.
                    CustomBoldText(text = redX.price ?: "", textColor = Color.White)
                    customNormalText(
                        text = stringResource(R.string.month),
                        fontSize = Dimens.scaledSp(11),
                        textColor = ThemeColors.secondaryText(),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // At most 3 attributes share a row, spread with SpaceBetween. For example, 5
            // attributes give a row of 3 and then a row of 2, with 10 units between rows.
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(top = Dimens.scaledDp(10)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10)),
                maxItemsInEachRow = 3
            ) {

                // When either offerAttributes or its offerAttributesList is null, or the list is
                // empty, the row is just left blank.
                redX.offerAttributes?.offerAttributesList?.forEach {
                    // Each attribute shows its value in bold above its type label, and either one
                    // shows as empty when null.
                    Column {
                        CustomBoldText(
                            text = it.value ?: "",
                            textColor = Color.White
                        )
                        customNormalText(
                            text = it.type ?: "",
                            fontSize = Dimens.scaledSp(8),
                            textColor = ThemeColors.secondaryText()
                        )
                    }
                }
            }

            // Bottom alignment lines up the subscription, deposit and selection columns along
            // their lower edges despite their different heights.
            Row(
                modifier = Modifier.padding(top = Dimens.scaledDp(10)).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Column() {

                    customNormalText(
                        text = stringResource(R.string.free_subscription),
                        fontSize = Dimens.scaledSp(11),
                        textColor = ThemeColors.secondaryText(),
                        fontWeight = FontWeight.Medium
                    )

                    // Two fixed 15-unit icons sit in this row, with the second 10 units from the
                    // first. They do not depend on the offer.
                    Row(modifier = Modifier.padding(top = Dimens.scaledDp(3))) {
                        Image(
                            painter = painterResource(R.drawable.tamasha_new),
                            contentDescription = "new tamasha",
                            modifier = Modifier.size(Dimens.scaledDp(15))
                        )

                        Image(
                            painter = painterResource(R.drawable.bajao_new_image),
                            contentDescription = "bajao",
                            modifier = Modifier.padding(start = Dimens.scaledDp(10)).size(Dimens.scaledDp(15))
                        )


                    }
                }
                // The deposit column shows redX.price, the same field as the monthly price in the
                // top right.
                Column(modifier = Modifier.padding(start = Dimens.scaledDp(30))) {
                    // offset moves the label up 3 units only when drawn, so the space it takes in
                    // layout does not change.
                    CustomBoldText(
                        modifier = Modifier.offset(y = Dimens.scaledDp(-3)),
                        text = stringResource(R.string.security_deposit),
                        fontSize = Dimens.scaledSp(11),
                        textColor = ThemeColors.secondaryText(),
                        fontWeight = FontWeight.Medium
                    )
                    CustomBoldText(
                        text = redX.price ?: "",
                        fontSize = Dimens.scaledSp(11),
                        textColor = Color.White
                    )
                }

                // Filling the remaining width and arranging to End pushes the selection indicator
                // to the card's right edge.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // The icon is the only visual sign of selection, and it switches on the
                    // isSelected flag computed by JazzRedContent.
                    Image(
                        painter = painterResource(if (isSelected) R.drawable.ic_circe_selected else R.drawable.ic_circle_unselected),
                        contentDescription = "new tamasha",
                        modifier = Modifier.size(Dimens.scaledDp(15))
                    )
                }


            }

        }
    }
}

/**
 * Centred footer with a localized description above a fixed, non-localized line of city names.
 */
@Composable
fun AvailableContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        customNormalText(
            text = stringResource(R.string.current_cities_description),
            textColor = ThemeColors.descriptionText(),
            fontWeight = FontWeight.Medium
        )

        customNormalText(
            text = "Karachi  •  Lahore  •  Islamabad/Rawalpindi",
            fontWeight = FontWeight.Medium
        )


    }
}


/**
 * Centred heading block with a bold title, a 4-unit gap and a normal-weight line of text, both
 * from string resources.
 */
@Composable
fun PricePlanContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        CustomBoldText(
            text = stringResource(R.string.choose_plan_title)
        )
        CustomSpacer(height = 4)
        customNormalText(
            text = stringResource(R.string.choose_plan_value)
        )


    }
}
