package app.britelio

import alert.CustomAlertDialog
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.ScreenNames2
import app.resources.BundleIds
import app.startup.progressDialog
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import dimens.DimensionResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import subscription.ConfirmationSubscribePopupUi
import app.dailyreward.events.DataState
import java.util.Locale

/**
 * Displays the saved MYOB bundles screen including a delete confirmation dialog
 * and a popup shown when the user attempts to subscribe from a saved bundle.
 *
 * If the user clicks "Subscribe", a confirmation popup is shown. On confirm
 * a loading indicator is triggered.
 *
 * @param myobViewModel The ViewModel handling bundle business logic and state.
 */
@Composable
fun SavedMyobBundledScreen(myobViewModel: ByobViewModel) {
    // Coroutine scope tied to Compose lifecycle
    val coroutineScope = rememberCoroutineScope()

    // Current Android context
    val context = LocalContext.current

    // Local loading state used to show/hide a progress dialog
    var loading by remember { mutableStateOf(false) }

    // The same list reference drives the cards and is passed to the delete call. Both use the list
    // as read in this composition, because it is not collected as state here.
    val myOfferList = myobViewModel.savedOffersList
    // Pop-up flags and data (used for subscribing flow)
    val popupData by myobViewModel.popUpOpenCloseStateFlow.collectAsStateWithLifecycle()

    // ─────────────────────────────────────────────────────────────
    // Delete confirmation dialog state handling
    // ─────────────────────────────────────────────────────────────

    val showDeleteDialog = remember { mutableStateOf(false) }
    // Starts as an empty OfferObject() and is replaced only by onDeleteClick. It must be set
    // before the dialog is confirmed, because onConfirm passes it on unchanged.
    var offerObject by remember {
        mutableStateOf(OfferObject()) // Holds selected offer for deletion
    }

    // Custom alert dialog shown before deleting a saved bundle
    CustomAlertDialog(
        showDialog = showDeleteDialog.value,
        title = stringResource(R.string.confirmation),
        firstButtonText = stringResource(R.string.delete),
        secondButtonText = stringResource(R.string.cancel).uppercase(Locale.ENGLISH),
        description = stringResource(R.string.do_you_want_to_delete_saved_bundles),
        onDismiss = {
            // Hide dialog
            showDeleteDialog.value = false
        },
        onConfirm = {
            showDeleteDialog.value = false
            // Launch coroutine to update saved offers after removal
            coroutineScope.launch(Dispatchers.IO) {
                // offerObject is read when the dialog is confirmed, so this deletes the offer from
                // the most recent delete tap. If no delete icon has been tapped, it is still the
                // default OfferObject(). The work runs on Dispatchers.IO, off the main thread.
                myobViewModel.deleteSavedOffer(offerObject, myOfferList)
            }
        }
    )

    // ─────────────────────────────────────────────────────────────
    // Subscribe confirmation popup (packages)
    // ─────────────────────────────────────────────────────────────

    if (popupData.isShowConfirmationPopupForPackages) {
        // Shown only while isShowConfirmationPopupForPackages is true. Cancel copies popupData
        // with that flag cleared, so the other popup fields are kept.
        ConfirmationSubscribePopupUi(
            popup = popupData,
            onCancel = {
                // Reset popup visibility state
                myobViewModel.updatePopUpOpenClose(popupData.copy(isShowConfirmationPopupForPackages = false))
            },
            onOfferClick = {
                // Trigger loading state when subscription confirmed
                // popupData is the value captured at the last recomposition.
                coroutineScope.launch(Dispatchers.IO, block = ShowLoadingLambda(myobViewModel, popupData, context))
            }
        )
    }

    // ─────────────────────────────────────────────────────────────
    // Fetch offers on first composition
    // ─────────────────────────────────────────────────────────────

    LaunchedEffect(Unit) {
        // The Unit key runs this once when the screen enters composition, not on every
        // recomposition. The fetch is launched on Dispatchers.IO in the remembered scope.
        coroutineScope.launch(Dispatchers.IO) {
            myobViewModel.fetchSavedOffers()
        }
    }

    // Show global progress dialog when loading is true
    if (loading) {
        // The progress dialog exists only while loading is true. It is removed on the next
        // recomposition after the flow emits false.
        progressDialog()
    }

    // ─────────────────────────────────────────────────────────────
    // Observe state flow to drive the progress dialog
    // ─────────────────────────────────────────────────────────────

    LaunchedEffect(Unit) {
        // Each emitted Boolean replaces the local loading flag, and collectLatest drops any
        // handling still running for an older value. Collection is cancelled when this screen
        // leaves composition.
        myobViewModel.savedOffersStateFlow.collectLatest { state ->
            loading = state is DataState.Loading
        }
    }

    // Spacer at the top for layout spacing
    CustomSpacer(
        spaceTop = 30
    )

    // ─────────────────────────────────────────────────────────────
    // Render saved offers list
    // ─────────────────────────────────────────────────────────────

    OfferCardUi(myOfferList, onSubscribedClick = { savedOffers ->
        // On subscribe from card: update subscribed status
        // popupData and context are captured from the composition that built this lambda. The
        // call receives the popup state as it was when the card was last drawn, not a freshly
        // read value.
        coroutineScope.launch(Dispatchers.IO, block = SubscribeLabelLambda(myobViewModel, context, popupData, savedOffers))
    }, onDeleteClick = { offers ->
        // On delete from card: show confirmation dialog and store offer
        showDeleteDialog.value = true
        offerObject = offers
    })

    // Tag this screen view for analytics tracking
    logScreenViewEvent(ScreenNames2.byobSavedOfferScreenValue)
}

/**
 * Displays a UI card for a saved offer, including price and offer attributes.
 *
 * @param savedOffer The saved offer data to be displayed.
 * @param onSubscribedClick Callback when the subscribe button is clicked.
 * @param onDeleteClick Callback when the delete button is clicked.
 * @param colors List of gradient colors for the card background.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OffersCard(
    savedOffer: OfferObject,              // The saved offer object to be displayed
    onSubscribedClick: () -> Unit,        // Callback when the subscribe button is clicked
    onDeleteClick: () -> Unit,            // Callback when the delete button is clicked
    colors: List<Color>                   // Gradient colors used for the card background
) {
    // Define the background brush using a linear gradient of the provided colors
    val gradientBrush = Brush.linearGradient(
        colors = colors
    )

    Box {
        // Card container with rounded corners
        Card(
            shape = RoundedCornerShape(DimensionResources.dp(18)), // Apply rounded corner shape
        ) {
            // Vertical column container for the offer card content
            Column(
                modifier = Modifier
                    // Apply background gradient with rounded corner
                    .background(
                        gradientBrush, RoundedCornerShape(DimensionResources.dp(18))
                    )
                    .padding(
                        // Custom padding: left, top, right, bottom
                        start = DimensionResources.dp(14),
                        top = DimensionResources.dp(16),
                        end = DimensionResources.dp(16),
                        bottom = DimensionResources.dp(9)
                    ),
                verticalArrangement = Arrangement.Top,   // Align items to the top
                horizontalAlignment = Alignment.Start    // Align content to the start (left)
            ) {
                // First row: offer title and price
                Row(
                    modifier = Modifier.fillMaxWidth(), // Fill the full width
                    horizontalArrangement = Arrangement.SpaceBetween, // Space title and price apart
                    verticalAlignment = Alignment.Top   // Align items to the top
                ) {
                    // Left column: Offer name
                    Column(
                        modifier = Modifier.weight(1f), // Take the remaining width
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Bold white text: Offer name
                        customBoldText(
                            text = savedOffer.offerName ?: "",
                            color = Color.White,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                            maxLines = 1
                        )


                        // Validity sits under the name in the weighted column. A null value shows
                        // as empty text.
                        normalText(
                            text = savedOffer.validityValue ?: "",
                            textColor = Color.White,
                            fontSize = DimensionResources.sp(8)
                        )

                    }
                    // Space between name and price column
                    CustomSpacer(spaceStart = 2)

                    // Right column: Price
                    Column(
                        horizontalAlignment = Alignment.End
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Bold white text: Price (with currency)
                            customBoldText(
                                text = "Rs. " + savedOffer.price,
                                fontSize = DimensionResources.sp(14),
                                color = Color.White,
                            )
                        }
                    }
                }

                // Spacer between title/price row and attributes row
                CustomSpacer(spaceTop = 9)
                // Row to show offer attributes horizontally with space between them
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    maxItemsInEachRow = 3,
                ) {
                    // Attributes are sorted by AppUtils.sortDataBundles on every recomposition. If
                    // offerAttributes or its list is null, nothing is drawn. With
                    // maxItemsInEachRow = 3, five attributes wrap into rows of 3 and 2.
                    val attributes = savedOffer.offerAttributes?.offerAttributesList?.let {
                        AppUtils.sortDataBundles(it)
                    }
                    // Loop through each offer attribute
                    attributes?.forEach { attribute ->
                        // Column for each attribute: name at top, value below
                        Column(
                            verticalArrangement = Arrangement.Top,  // Align children from top
                            horizontalAlignment = Alignment.Start   // Align content to the left
                        ) {
                            // Attribute name
                            normalText(
                                text = attribute.type ?: "",
                                fontSize = DimensionResources.sp(8),
                                textColor = ColorPalette.attributeTypeColor
                            )
                            // Attribute value
                            normalText(text = attribute.value ?: "", textColor = Color.White)
                            // This trailing spacer gives each attribute column a bottom gap, which
                            // separates wrapped FlowRow lines.
                            CustomSpacer(spaceTop = 9)
                        }
                    }
                }

                CustomSpacer(
                    spaceTop = 10
                )
                ButtonsUi(onSubscribedClick, onDeleteClick)
            }
        }
    }
}

/**
 * Delete icon at the start and subscribe button at the end of a full-width Box. Both are centred
 * on the Box height, which the 30 dp button sets.
 */
@Composable
fun ButtonsUi(onSubscribedClick: () -> Unit, onDeleteClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Delete icon at the start, vertically centered
        Icon(
            painter = painterResource(R.drawable.ic_delete),            // Trash bin icon
            contentDescription = BundleIds.getBundleCardDeleteIcon(),        // Accessibility label
            modifier = Modifier
                .customClickable { onDeleteClick() }                     // Delete click handler
                .align(Alignment.CenterStart)                            // Align within the Box
                .semantics {
                    contentDescription = BundleIds.getBundleCardDeleteIcon()  // Optional semantics tag
                },
            tint = ColorPalette.deleteIconColor                          // Color of the delete icon
        )

        // Subscribe button at the end, vertically centered
        Button(
            onClick = { onSubscribedClick() },                           // Subscribe click handler
            modifier = Modifier
                .align(Alignment.CenterEnd)                              // Align to the end (horizontally)
                .width(DimensionResources.dp(110))                       // Set fixed width
                .height(DimensionResources.dp(30)),                      // Set fixed height
            colors = ButtonDefaults.buttonColors(                        // Custom container color
                containerColor = ColorPalette.buttonContainerColor,  // Background color when enabled
            )
        ) {
            // Button label
            MyobComposables.buttonContentLambda(this)
        }
    }
}

/**
 * Displays a vertical list of saved offer cards.
 *
 * @param savedOffersList List of saved offers to be displayed.
 * @param onSubscribedClick Callback when subscribe button of an offer is clicked.
 * @param onDeleteClick Callback when delete button of an offer is clicked.
 */
@Composable
fun OfferCardUi(
    savedOffersList: List<OfferObject>,
    onSubscribedClick: (OfferObject) -> Unit,
    onDeleteClick: (OfferObject) -> Unit,
) {
    // Vertical list with padding and spacing
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = DimensionResources.dp(20))
            .background(ColorPalette.screenBackground),
        verticalArrangement = Arrangement.spacedBy(DimensionResources.dp(10)),
        horizontalAlignment = Alignment.Start
    ) {
        // Cards are composed eagerly in a plain Column, with no lazy list. An empty list draws no
        // cards.
        savedOffersList.forEach {
            // A null gradientColorList falls back to the two palette gradient colors, so the card
            // always has a gradient to draw.
            OffersCard(it, {
                // Each lambda closes over its own it, so a card reports the offer it was built
                // from, not the last one in the list.
                onSubscribedClick(it)
            }, {
                onDeleteClick(it)
            }, it.gradientColorList ?: listOf(ColorPalette.gradientStartColor, ColorPalette.gradientEndColor))
        }
    }
}
