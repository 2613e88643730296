/*
 * Shows the user's saved bundles as a scrolling list of gradient cards, each with a delete icon
 * and a buy button. SavedMyobBundledScreen reads the saved list, the popup model and a loading
 * flow from ByobViewModel, and starts the fetch once when it enters composition. Card actions go
 * back to the view model. Delete only opens a confirmation dialog, and deleteSavedOffer runs after
 * confirm with the offer remembered from the tap. Buy calls subscribeSavedOffer, and a separate
 * popup, shown while the model's showSubscribeConfirmation is set, calls subscribeOffer.
 * OfferCardUi maps each offer to OffersCard, which lays out the name, validity, price, attribute
 * grid and ButtonsUi.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.widgets.CustomSpacer
import app.startup.LoadingDialog
import com.galbenia.jazzworld.presentation.dialog.popups.alert.AlertDialog
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ConfirmationSubscribePopupUi
import com.galbenia.jazzworld.presentation.utils.TrackScreenView
import com.galbenia.jazzworld.presentation.utils.clickableSingle
import com.galbenia.jazzworld.shared.analytics.AnalyticsEvents4
import app.ui.theme.ThemeColors
import accessibility.AccessibilityLabels
import dimens.Dimens
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun SavedMyobBundledScreen(myobViewModel: ByobViewModel) {
    // Coroutines launched here on Dispatchers.IO belong to this composition and are cancelled when
    // the screen leaves it.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Mirrors the view model's loading flow, collected below, and decides whether LoadingDialog is
    // composed.
    var isLoading by remember {
        mutableStateOf(false)
    }
    // Read on every recomposition; the same list is handed to the cards and to deleteSavedOffer.
    val savedOffersList = myobViewModel.getSavedOffersList()
    // Collected with lifecycle awareness, so updates arrive only while the screen is at least
    // STARTED; this value is also what a buy tap passes to subscribeSavedOffer.
    val byobPopUpUpdateModel = myobViewModel.getByobPopUpUpdateModel().collectAsStateWithLifecycle().value
    val alertDialog = remember { mutableStateOf(false) }
    // Holds the offer whose delete icon was tapped last. It starts as an empty OfferObject so the
    // dialog's confirm handler always has a value to pass.
    var savedOffers by remember { mutableStateOf(OfferObject()) }


    val eng = stringResource(R.string.confirmation)
    val urdu = stringResource(R.string.do_you_want_to_delete_saved_bundles)
    val yes = stringResource(R.string.delete)
    // Locale.ENGLISH keeps the uppercasing independent of device locale rules, such as the Turkish
    // dotted i.
    val no = stringResource(R.string.cancel).uppercase(Locale.ENGLISH)
    val positiveLabel = AccessibilityLabels.alertPositiveLabel()
    val negativeLabel = AccessibilityLabels.alertNegativeLabel()
    // Always composed, with visibility taken from alertDialog. Confirm first hides the dialog,
    // then deletes on IO with the offer stored in savedOffers.
    AlertDialog(
        alertDialog.value,
        eng,
        yes,
        no,
        message = urdu,
        onDismiss = { alertDialog.value = false }, onConfirm = {
            alertDialog.value = false
            scope.launch(Dispatchers.IO) {
                myobViewModel.deleteSavedOffer(savedOffers, savedOffersList)
            }
        }, negativeLabel = negativeLabel, positiveLabel = positiveLabel
    )


    // The subscribe popup exists only while this flag is set. Dismiss writes back a copy of the
    // model with isVisible false through updateByobPopUpModel.
    if (byobPopUpUpdateModel.showSubscribeConfirmation) {

        ConfirmationSubscribePopupUi(
            popUpModel = byobPopUpUpdateModel, onDismiss = {
                myobViewModel.updateByobPopUpModel(byobPopUpUpdateModel.copy(isVisible = false))
            },
            subscribeRequest = {
                scope.launch(Dispatchers.IO) {
                    myobViewModel.subscribeOffer(byobPopUpUpdateModel, context)
                }
            }, yesLabel = AccessibilityLabels.popUpYesLabel(),
            noLabel = AccessibilityLabels.popUpNoLabel()

        )
    }


    // Loads the saved bundles once when the screen enters composition
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {

            myobViewModel.getSavedOffers()
        }
    }

    if (isLoading) {
        LoadingDialog()
    }
    // Keyed on Unit, so one collector runs for the screen's lifetime, and each emitted boolean
    // simply replaces isLoading.
    LaunchedEffect(Unit) {
        myobViewModel.getLoadingState().collectLatest {
            isLoading = it
        }
    }
    CustomSpacer(height = 30)
    // Buy launches subscribeSavedOffer on IO with the current popup model. Delete only records the
    // offer and opens the dialog, so nothing is removed without confirmation.
    OfferCardUi(
        savedOffersList = savedOffersList,
        onSubscribedClick = { savedOffer ->
            scope.launch(Dispatchers.IO) {
                myobViewModel.subscribeSavedOffer(context, byobPopUpUpdateModel, savedOffer)
            }
        },
        onDeleteClick = {
            alertDialog.value = true
            savedOffers = it
        }
    )
    TrackScreenView(AnalyticsEvents4.savedBundlesScreen())
}

/**
 * Emits one OffersCard per offer with 10dp gaps; an empty list renders an empty column. Each
 * card's no-argument callbacks are wrapped so the parent receives that card's offer. Both gradient
 * stops are the primary colour, so cards render as a solid fill.
 */
@Composable
fun OfferCardUi(
    savedOffersList: List<OfferObject>,
    onSubscribedClick: (savedOffer: OfferObject) -> Unit,
    onDeleteClick: (offerObject: OfferObject) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.dp(20))
            .background(color = ThemeColors.screenBackground()),
        verticalArrangement = Arrangement.spacedBy(Dimens.dp(10))
    ) {
        items(savedOffersList) { savedOffer ->
            OffersCard(
                savedOffer = savedOffer,
                onSubscribedClick = {
                    onSubscribedClick(savedOffer)
                },
                onDeleteClick = {
                    onDeleteClick(savedOffer)
                },
                colors = listOf(
                    ThemeColors.primaryColor(),
                    ThemeColors.primaryColor()
                )
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OffersCard(
    savedOffer: OfferObject,
    onSubscribedClick: () -> Unit,
    onDeleteClick: () -> Unit,
    colors: List<androidx.compose.ui.graphics.Color>
) {
    // With no start or end given, the gradient runs from the top-left to the bottom-right of the
    // drawn area.
    val brush = Brush.linearGradient(colors = colors)
    Box {
        // The Column background repeats the same 18dp rounded shape so the gradient matches the
        // card's corners.
        Card(shape = RoundedCornerShape(Dimens.dp(18))) {
            Column(
                modifier = Modifier
                    .background(
                        brush = brush,
                        shape = RoundedCornerShape(Dimens.dp(18))
                    )
                    .padding(start = Dimens.dp(14), end = Dimens.dp(16), top = Dimens.dp(16), bottom = Dimens.dp(9))

            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weight 1 gives the name column whatever width the price leaves, so a long
                    // name is cut to one line and the price stays whole.
                    Column(modifier = Modifier.weight(1f)) {
                        // A null name or validity renders as empty text rather than failing.
                        CustomBoldText(
                            text = savedOffer.offerName ?: "",
                            color = androidx.compose.ui.graphics.Color.White,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                            softWrap = false
                        )
                        customNormalText(
                            text = savedOffer.validityValue ?: "",
                            color = androidx.compose.ui.graphics.Color.White,
                            textSize = Dimens.sp(8),
                            softWrap = false
                        )
                    }
                    CustomSpacer(width = 2)
                    Column(horizontalAlignment = Alignment.End) {
                        Row {
                            CustomBoldText(
                                text = "Rs. ${savedOffer.price}",
                                color = androidx.compose.ui.graphics.Color.White,
                                textSize = Dimens.sp(14),
                                softWrap = false
                            )
                        }
                    }
                }
                CustomSpacer(height = 9)
                // At most three attributes per row, spread with SpaceBetween. Five attributes give
                // a row of three and a row of two. A null attributes object or list renders no
                // rows.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = 3
                ) {
                    savedOffer.offerAttributes?.offerAttributesList?.forEach { eachOfferDesc ->
                        Column {
                            customNormalText(
                                text = eachOfferDesc.type ?: "",
                                color = ThemeColors.attributeLabelColor(),
                                textSize = Dimens.sp(8),
                                softWrap = false
                            )
                            customNormalText(
                                text = eachOfferDesc.value ?: "",
                                color = androidx.compose.ui.graphics.Color.White,
                                softWrap = false
                            )
                            // FlowRow adds no vertical spacing here, so this spacer inside each
                            // attribute column separates the rows.
                            CustomSpacer(height = 9)
                        }

                    }
                }
                CustomSpacer(height = 10)
                // The two card callbacks are passed unchanged to the button row.
                ButtonsUi(onSubscribedClick, onDeleteClick)
            }
        }
    }
}

/**
 * In a full-width Box, the delete icon is pinned to the start and the fixed 110×30dp Buy Now
 * button to the end; each only invokes its callback.
 */
@Composable
fun ButtonsUi(onSubscribedClick: () -> Unit, onDeleteClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The tint and content description come from the theme and accessibility helpers, so
        // screen readers announce the delete action.
        Icon(
            painter = painterResource(R.drawable.ic_delete), contentDescription = AccessibilityLabels.deleteIconDescription(),
            modifier = Modifier
                .clickableSingle {
                    onDeleteClick()
                }.align(Alignment.CenterStart).semantics {
                },
            tint = ThemeColors.deleteIconTint()
        )
        // The button's container uses the same primary colour as the card background, with white
        // bold label text.
        Button(onClick = {
            onSubscribedClick()
        },
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(Dimens.dp(110))
                .height(Dimens.dp(30)),
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeColors.primaryColor()
            ),
            content = {
                CustomBoldText(
                    text = stringResource(R.string.buy_now),
                    color = androidx.compose.ui.graphics.Color.White
                )
            })
    }
}
