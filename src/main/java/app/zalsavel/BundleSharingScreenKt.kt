/*
 * Draws a bundle-sharing screen whose member slots, package list and chain of confirmation and
 * result popups are all driven by three lifecycle-aware flows from ZalsaVelViewModel: the server
 * response, a ZalsaVelState of member-flow flags, and a PopUpOpenCloseAndDataModel for purchase
 * popups. Every popup is composed on each pass and shown or hidden by its own flag, so opening or
 * closing one means writing a copied or fresh state back through updateZalsaVelState or
 * updatePackagePopUp. A typical path starts with a tap in the top card or packages card, which
 * stores the slot, number or offer and raises a confirmation flag. A confirm button then calls
 * sendAddNumberRequest or subscribeOffer, and events from subscribeEventFlow are handed to
 * PurchaseStateCollector together with the loading flag and both states. State holders rather than
 * plain values are passed down, so each callback copies whatever state is current when it runs.
 */
package app.zalsavel

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.analytics.ScreenRouteNames
import app.balance.model.TryAgainPopupUi
import app.quasario.component.AddMemberBottomSheet
import app.quasario.component.ZalsaVelResubConformationPopup
import app.quasario.component.ZalsaVelUnSubConformationPopup
import app.quasario.component.ZalsaVelUnSubSuccessPopup
import app.quasario.component.BundleSharingTopCard
import app.quasario.component.ChildBundleUnsubConformationPopup
import app.quasario.component.ChildBundleUnsubSuccessPopup
import app.quasario.component.ConfirmationAddMemberPopup
import app.quasario.component.ZalsaVelDeleteConformationPopup
import app.quasario.component.ZalsaVelDeleteMemberSuccessPopup
import app.quasario.component.showPopup
import app.quasario.component.SuccessAddMemberPopup
import app.quasario.component.ZalsaVelPackagesCard
import app.quasario.component.ErrorBottomSheet
import app.popup.PopUpOpenCloseAndDataModel
import app.popup.success.SuccessPopupUi
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import app.startup.progressDialog
import app.ui.common.customClickable
import app.ui.common.requestContactsPermission
import app.ui.theme.gradientEnd
import app.ui.theme.gradientStart
import app.util.AppUtils
import app.widgets.CustomTopBar
import app.widgets.ScreenContainer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse
import app.contacts.contactPickerLauncher
import dimens.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import subscription.ConfirmationSubscribePopupUi

/**
 * Root composable of the screen. It owns the view model, the two activity-result launchers and the
 * loading flag, lays out the scaffold inside ScreenContainer, and then declares every popup after
 * it. Navigation and recharge actions are not handled here; they are passed back to the caller
 * through the lambda parameters, and the optional ones default to no-ops.
 */
@Composable
fun BundleSharingScreen(
    pageTitle: String,
    rechargeViewModel: RechargeViewModel,
    onBackClick: () -> Unit,
    onRechargeClick: () -> Unit,
    onNavigateToRoute: (PopUpOpenCloseAndDataModel?) -> Unit,
    onRuleClick: () -> Unit,
    onStateChanged: (PopUpOpenCloseAndDataModel?) -> Unit = {},
    onActionSelected: (RechargeUiData) -> Unit = {},
    onPopupDismiss: () -> Unit = {},
) {
    // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so recomposition
    // keeps returning the same instance and its flows and state survive.
    val viewModel: ZalsaVelViewModel = hiltViewModel()
    // The response is null until the view model emits one. Readers below fall back to empty
    // strings or the placeholder UI for that case.
    val responseState = viewModel.zalsaVelResponseFlow.collectAsStateWithLifecycle()
    // ZalsaVelState holds the member flow: selected slot, phone number, the error text and one
    // boolean per popup.
    val uiState = viewModel.zalsaVelStateFlow.collectAsStateWithLifecycle()
    // This Context is forwarded to subscribeOffer, startOfferPurchase, the permission helper and
    // the event collector.
    val context = LocalContext.current
    // It is remembered across recompositions and set from inside PurchaseStateCollector; flipping
    // it to true makes the next composition show progressDialog.
    val showLoadingDialog = remember { mutableStateOf(false) }
    // Holds the purchase popups' flags plus the offerObject and actionType that subscribeOffer
    // acts on, so these must be written before subscribeOffer is called.
    val viewState = viewModel.packagePopUpStateFlow.collectAsStateWithLifecycle()
    // This scope is tied to the composition, so jobs launched from the popup dismiss handlers are
    // cancelled if the screen leaves it.
    val coroutineScope = rememberCoroutineScope()

    // The picker callback ignores the contact name and keeps only the number. It copies
    // uiState.value as it stands when the result arrives, so a selectedSlot stored by
    // onPhoneBookClick before launching is kept.
    val numberPhoneLauncher = contactPickerLauncher { _, number ->
        val mobileNo = AppUtils.cleanNumber(number)
        // If cleaning leaves nothing, for example when the picked contact has no usable number,
        // the state is left unchanged and the add sheet does not open.
        if (AppUtils.isNotEmptyString(mobileNo))
            // Setting isShowTryAgainBtn together with the number opens AddMemberBottomSheet
            // already filled with the picked number.
            viewModel.updateZalsaVelState(
                uiState.value.copy(
                    isShowTryAgainBtn = true,
                    phoneNumber = mobileNo,
                )
            )

    }

    // Requests the contacts permission at run time. Only a grant continues to the picker; a denial
    // ends the flow silently, with no state change.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // The launch() extension sends a null input, which the picker's Void? contract
            // expects.
            numberPhoneLauncher.launch()
        }
    }

    // Reading the mutable state here subscribes this composable, so the dialog appears and
    // disappears as the collector toggles the flag.
    if (showLoadingDialog.value) {
        progressDialog()
    }

    // The recharge action closes the popup and hands on to the caller's recharge.
    TryAgainPopupUi(
        popupData = viewState.value.tryAgainPopUpData, firstAction = {
            viewModel.updatePackagePopUp(viewState.value.copy(tryAgainPopUpData = null))
        }, secondAction = {
            viewModel.updatePackagePopUp(viewState.value.copy(tryAgainPopUpData = null))
            onRechargeClick()
        }
    )

    // Keyed on Unit, the effect starts once when the screen enters composition and is not
    // restarted by recomposition. Because it captures State holders, the collector still sees
    // current values. collectLatest cancels the handling of an event if a newer one arrives before
    // it finishes.
    LaunchedEffect(Unit) {
        // The collector is built once with every handle it needs to show loading, update both
        // states and use the context.
        viewModel.subscribeEventFlow.collectLatest(
            PurchaseStateCollector(showLoadingDialog, viewModel, context, viewState, uiState)
        )
    }


    // region "------- Success purchase popup -----"

    if (viewState.value.isShowSuccessDialogPopup)
        // Both callbacks do the same thing: clear the success flag and tell the caller the popup
        // is gone.
        SuccessPopupUi(viewState.value, onDismissRequest = {
            viewModel.updatePackagePopUp(viewState.value.copy(isShowSuccessDialogPopup = false))
            onPopupDismiss()
        }, onSuccessRequest = {
            viewModel.updatePackagePopUp(viewState.value.copy(isShowSuccessDialogPopup = false))
            onPopupDismiss()
        })

    // endregion

    // Confirming first hides the popup and stores the chosen offer, then subscribes it with the
    // action type the popup state holds.
    if (viewState.value.isShowConfirmationPopupForPackages) {
        // Only cancel reports the changed popup state to onStateChanged; the confirm path goes
        // straight on to subscribeOffer.
        ConfirmationSubscribePopupUi(
            popup = viewState.value,
            onCancel = {
                val updatedPopupState = viewState.value.copy(isShowConfirmationPopupForPackages = false)
                viewModel.updatePackagePopUp(updatedPopupState)
                onStateChanged(updatedPopupState)
            },
            onOfferClick = { offer ->
                viewModel.updatePackagePopUp(viewState.value.copy(isShowConfirmationPopupForPackages = false, offerObject = offer))
                viewModel.subscribeOffer(context, ScreenRouteNames.getZalsaVelTag())
            },
        )
    }

    // The scaffold is declared before the popups, and every popup below reads the same uiState and
    // viewState holders that the scaffold uses.
    ScreenContainer {
        // All arguments are positional, so their order must match BundleSharingScaffold's
        // parameter list exactly.
        BundleSharingScaffold(
            onBackClick,
            pageTitle,
            onRuleClick,
            responseState,
            context,
            requestPermissionLauncher,
            numberPhoneLauncher,
            viewModel,
            uiState,
            viewState,
            onActionSelected
        )
    }

    // isShowTryAgainBtn controls whether the add-member sheet is visible. The picker callback and
    // an empty slot's row set it to open the sheet; a refused add ("10001"/"10002") sets it again.
    AddMemberBottomSheet(
        phoneNumber = uiState.value.phoneNumber,
        isVisible = uiState.value.isShowTryAgainBtn && !uiState.value.isOpenNumberAlreadyAddedPopup,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isShowTryAgainBtn = false))
        },
        onSelectContacts = { _ ->
            requestContactsPermission(context, requestPermissionLauncher) {
                // This is the same picker launch as the one in the permission callback above,
                // passed here as the follow-up action for requestContactsPermission.
                numberPhoneLauncher.launch()
            }
        },
        onPhoneNumberChanged = {
            viewModel.updateZalsaVelState(uiState.value.copy(phoneNumber = it))
        },
        onContinue = {
            viewModel.updateZalsaVelState(uiState.value.copy(isShowTryAgainBtn = false, isOpenConformationDialog = true))
        })

    // The member's phone number is shown as the name. Confirming closes the dialog before the
    // "add" request, so it cannot be confirmed twice.
    ConfirmationAddMemberPopup(
        showDialog = uiState.value.isOpenConformationDialog,
        memberName = uiState.value.phoneNumber,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenConformationDialog = false))
        },
        onContinue = { _ ->
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenConformationDialog = false))
            viewModel.sendAddNumberRequest("add")
        })

    // The built collector marks a member added with isOpenChildUnsubSuccessPopupData.
    SuccessAddMemberPopup(
        show = uiState.value.isOpenChildUnsubSuccessPopupData,
        phoneNumber = uiState.value.phoneNumber,
        onClose = {
            viewModel.updateZalsaVelState(ZalsaVelState())
        })

    // Closing the error sheet replaces the whole state with a fresh ZalsaVelState, not a copy,
    // so the selected number, slot and every other flag go back to their defaults.
    ErrorBottomSheet(
        description = uiState.value.errorDescription,
        showDialog = uiState.value.isOpenErrorPopup,
        onDismissRequest = {
            viewModel.updateZalsaVelState(ZalsaVelState(isOpenErrorPopup = false))
        })

    // phoneNumber and selectedSlot were stored by onDeleteClick before this flag was raised, so
    // the "remove" request acts on that member.
    ZalsaVelDeleteConformationPopup(
        number = uiState.value.phoneNumber,
        visible = uiState.value.isOpenDeleteConformationPopup,
        onDismissRequest = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenDeleteConformationPopup = false))
        },
        onContinueClick = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenDeleteConformationPopup = false))
            viewModel.sendAddNumberRequest("remove")
        })

    // This dismiss also builds a new ZalsaVelState, dropping the deleted member's number and
    // slot before onPopupDismiss runs.
    ZalsaVelDeleteMemberSuccessPopup(
        number = uiState.value.phoneNumber,
        showPopup = uiState.value.isOpenDeleteNumberSuccessPopupData,
        onDismissRequest = {
            viewModel.updateZalsaVelState(ZalsaVelState(isOpenDeleteNumberSuccessPopupData = false))
            onPopupDismiss()
        })

    // Opened by a member's leave button through isOpenContactDialog, and that flag also drives
    // useBottomSheet. Confirming closes the dialog before sending "leave" with its extra true
    // argument.
    ChildBundleUnsubConformationPopup(
        productName = responseState.value?.productName ?: "",
        number = uiState.value.phoneNumber,
        useBottomSheet = uiState.value.isOpenContactDialog,
        onDismissRequest = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenContactDialog = false))
        },
        onContinueClick = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenContactDialog = false))
            viewModel.sendAddNumberRequest("leave", true)
        })

    // The product and parent names fall back to empty strings while the response is still null.
    // The built collector marks a member that left with isOpenChildUnsubConformationPopup.
    ChildBundleUnsubSuccessPopup(
        selectedOffer = responseState.value?.productName ?: "",
        number = responseState.value?.parent ?: "",
        show = uiState.value.isOpenChildUnsubConformationPopup,
        onDismissRequest = {
            coroutineScope.launch(block = ResetStateAction(viewModel)).invokeOnCompletion {
                // invokeOnCompletion runs after the ResetStateAction job ends for any reason,
                // including cancellation or failure, so the caller is notified even if the reset
                // did not finish.
                onPopupDismiss()
            }
        })

    // subscribeOffer here relies on the actionType "unsubscribe" and the offerObject that
    // onSubUnSubClick wrote into the popup state.
    ZalsaVelUnSubConformationPopup(
        selectedOffer = uiState.value.selectedOffer,
        isVisible = uiState.value.isOpenUnSubConformationPopup,
        onDismissRequest = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenUnSubConformationPopup = false))
        },
        onContinueClick = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenUnSubConformationPopup = false))
            viewModel.subscribeOffer(context, ScreenRouteNames.getZalsaVelTag())
        })

    // The description text is whatever the unsubscribe flow stored in uiState.
    ZalsaVelUnSubSuccessPopup(
        description = uiState.value.unSubSuccessPopupDescription,
        showPopup = uiState.value.isOpenUnSubSuccessPopup,
        onDismissRequest = {
            coroutineScope.launch(block = ClearStateAction(viewModel)).invokeOnCompletion {
                // As with the leave popup, this runs only after the ClearStateAction job
                // completes, cancelled or not.
                onPopupDismiss()
            }
        })

    // It mirrors the unsubscribe confirmation, but the actionType stored earlier is "subscribe".
    ZalsaVelResubConformationPopup(
        selectedOffer = uiState.value.selectedOffer,
        showDialog = uiState.value.isOpenBundleResubConformationPopup,
        onDismissRequest = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenBundleResubConformationPopup = false))
        },
        onContinueClick = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenBundleResubConformationPopup = false))
            viewModel.subscribeOffer(context, ScreenRouteNames.getZalsaVelTag())
        })

    // A new default state is used here too, so nothing from the rejected add attempt survives;
    // "try a new number" keeps only its slot and opens the add sheet again.
    showPopup(
        showTryNewButton = uiState.value.isShowTryAgainBtn,
        description = uiState.value.errorDescription,
        isVisible = uiState.value.isOpenNumberAlreadyAddedPopup,
        onDismissRequest = {
            viewModel.updateZalsaVelState(ZalsaVelState(isOpenNumberAlreadyAddedPopup = false))
        },
        onTryNewNumberClick = {
            viewModel.updateZalsaVelState(ZalsaVelState(isShowTryAgainBtn = true, selectedSlot = uiState.value.selectedSlot))
        })

}

/**
 * Lays out the screen body: a lazy list of the top card and packages, with a centred empty-state
 * placeholder stacked below it in the same Column. The placeholder appears while the response is
 * still null, when packages or data is null, and when data is an empty list.
 */
@Composable
fun ZalsaVelContent(responseState: State<ZalsaVelResponse?>, context: Context, requestContactPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>, numberPhoneLauncher: ManagedActivityResultLauncher<Void?, Uri?>, viewModel: ZalsaVelViewModel, uiState: State<ZalsaVelState>, viewState: State<PopUpOpenCloseAndDataModel>, paddingValues: PaddingValues, onActionSelected: (RechargeUiData) -> Unit = {}) {

    // The LazyColumn and the placeholder are siblings, so the placeholder is laid out under the
    // list rather than in place of it.
    Column {
        // The scaffold's PaddingValues are applied here so the list does not start under the top
        // bar.
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            content = {
                addLazyItems(
                    context,
                    requestContactPermissionLauncher,
                    numberPhoneLauncher,
                    viewModel,
                    uiState,
                    responseState,
                    viewState,
                    onActionSelected
                )
            })
        /**------- placeholder ui -------*/
        if (responseState.value?.packages?.data.isNullOrEmpty()) {
            // The -10 dp offset moves the placeholder up slightly from where it is centred.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(y = (-10).dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This image is decorative; its contentDescription is a fixed tag, not localised
                // text.
                Image(
                    painter = painterResource(id = R.drawable.boxx),
                    contentDescription = "noPackages",
                    modifier = Modifier
                        .size(130.dp)
                )
                // The text is drawn in black at half alpha.
                customMediumText(
                    text = stringResource(R.string.no_packages_are_available),
                    fontSize = 14.sp,
                    color = Color.Black.copy(alpha = 0.5f),
                    modifier = Modifier
                        .padding(horizontal = 50.dp)
                )
            }
        }
    }
}

// region "-------- Offers card ui --------"

fun LazyListScope.addLazyItems(context: Context, requestContactPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>, numberPhoneLauncher: ManagedActivityResultLauncher<Void?, Uri?>, viewModel: ZalsaVelViewModel, uiState: State<ZalsaVelState>, responseState: State<ZalsaVelResponse?>, viewState: State<PopUpOpenCloseAndDataModel>, onActionSelected: (RechargeUiData) -> Unit = {}) {
    // The first item switches on viewStatus. Every value other than "standard", including null
    // before the response arrives, shows the interactive top card. So a null response still draws
    // BundleSharingTopCard, with zalsaVelResponse set to null.
    item {
        // A non-null response is needed to reach the else branch, because null != "standard" is
        // true.
        if (responseState.value?.viewStatus != "standard") {
            // Each callback copies the current uiState and raises exactly one popup flag, or opens
            // the add sheet, while also storing the slot, number or offer that the later request
            // needs.
            BundleSharingTopCard(
                zalsaVelResponse = responseState.value, onPhoneBookClick = { slot ->
                    viewModel.updateZalsaVelState(uiState.value.copy(selectedSlot = slot))
                    requestContactsPermission(context, requestContactPermissionLauncher) {
                        // The slot is saved before the picker opens, so the picker callback's copy
                        // carries it into the add request.
                        numberPhoneLauncher.launch()
                    }
                }, onDeleteClick = { slot, number, isLeave ->
                    // The leave button of a member asks to leave; a filled slot's bin asks to remove.
                    if (isLeave) viewModel.updateZalsaVelState(uiState.value.copy(
                        isOpenContactDialog = true,
                        phoneNumber = number,
                        selectedSlot = slot))
                    else viewModel.updateZalsaVelState(
                        uiState.value.copy(
                            isOpenDeleteConformationPopup = true,
                            phoneNumber = number,
                            selectedSlot = slot
                        )
                    )
                }, onCardClick = { slot ->
                    viewModel.updateZalsaVelState(
                        uiState.value.copy(
                            isShowTryAgainBtn = true,
                            phoneNumber = "",
                            selectedSlot = slot
                        )
                    )
                }, onSubUnSubClick = { productCode, isYes ->

                    val offer = responseState.value?.packages?.data?.firstOrNull {
                        // The offer is matched by productCode. If nothing matches, offer is null
                        // and the popup description becomes an empty string.
                        it?.productCode == productCode
                    }
                    viewModel.updatePackagePopUp(viewState.value.copy(
                        actionType = if (isYes) "subscribe" else "unsubscribe",
                        offerObject = offer
                    ))

                    if (isYes) {
                        // Here isYes is true: the resubscribe confirmation opens, showing the
                        // matched offer's name.
                        viewModel.updateZalsaVelState(uiState.value.copy(
                            isOpenBundleResubConformationPopup = true,
                            selectedOffer = offer?.offerName ?: ""
                        ))
                    } else {
                        // Here isYes is false: the unsubscribe confirmation opens instead. If no
                        // offer matched, the name is an empty string and subscribeOffer later sees
                        // a null offerObject.
                        viewModel.updateZalsaVelState(uiState.value.copy(
                            isOpenUnSubConformationPopup = true,
                            selectedOffer = offer?.offerName ?: ""
                        ))
                    }


                })
        } else {
            // This banner replaces the top card only when viewStatus is exactly "standard"; its
            // click handler has an empty body.
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.radialGradient(
                            listOf(
                                gradientStart(), gradientEnd()
                            ),
                            radius = 700f
                        )
                    )
                    .padding(
                        start = dp(15),
                        top = dp(13),
                        bottom = dp(13),
                        end = dp(10),
                    )
                    .customClickable {

                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                // The light-bulb icon is fixed at 30 dp.
                Image(
                    painter = painterResource(id = R.drawable.light_bulb),
                    contentDescription = "light",
                    modifier = Modifier.size(30.dp)
                )

                // The title falls back to an empty string when viewStausTitle is null, even though
                // the response itself is known to be non-null on this branch.
                customMediumText(
                    text = responseState.value?.viewStausTitle ?: "",
                    fontSize = 12.sp,
                    color = Color.White,
                    textAlign = TextAlign.Start
                )


            }
        }
    }

    // The second item always exists but draws nothing when there are no packages; the placeholder
    // in ZalsaVelContent covers that case.
    item {
        // The chain stops at the first null, so a missing response, packages or data all skip the
        // card.
        responseState.value?.packages?.data?.let {
            // An empty list is skipped as well, so that ZalsaVelPackagesCard only ever receives at
            // least one offer.
            if (it.isNotEmpty()) {
                // The second argument of onOfferSelected is ignored, and every selection takes the
                // same purchase path with false.
                ZalsaVelPackagesCard(
                    response = responseState.value,
                    onOfferSelected = { offerObj, _ ->
                        // The card and its subscribe button both go through the return-amount
                        // check, which opens the subscribe confirmation (the offer-detail sheet
                        // app/popup/OfferDetailDialogKt is not in the build).
                        viewModel.startOfferPurchase(ScreenRouteNames.getZalsaVelTag(), offerObj, false, context)
                    },
                    onLoadClick = { offerObj ->
                        onActionSelected(RechargeUiData(isFromBundleLoad = true, offerObject = offerObj, sourceScreen = ScreenRouteNames.getZalsaVelTag()))
                    })

            }
        }
    }

}

// endregion

@Composable
fun BundleSharingScaffold(onBackClick: () -> Unit, pageTitle: String, onRuleClick: () -> Unit, responseState: State<ZalsaVelResponse?>, context: Context, requestContactPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>, numberPhoneLauncher: ManagedActivityResultLauncher<Void?, Uri?>, viewModel: ZalsaVelViewModel, uiState: State<ZalsaVelState>, viewState: State<PopUpOpenCloseAndDataModel>, onActionSelected: (RechargeUiData) -> Unit = {}) {
    // Builds the top bar with the page title, a back button and an underlined rules link, and
    // passes the Scaffold's content PaddingValues on to ZalsaVelContent as it.
    Scaffold(topBar = {
        CustomTopBar(modifier = Modifier.padding(start = 10.dp, end = 20.dp),
            primaryButtonText = {
                normalText(text = pageTitle, fontSize = 15.sp)
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = { onBackClick.invoke() },
            contentDescription = "familyBundle_backButton",
            secondaryButtonText = {
                customBoldText(modifier = Modifier.customClickable {
                    // The rules text has its own click handler, and the bar also wires
                    // onSecondaryButtonClicked, so onRuleClick is reachable from both.
                    onRuleClick.invoke()
                }, text = stringResource(R.string.rules), textDecoration = TextDecoration.Underline, contentDescription = "familyBundle_rule")
            },
            onSecondaryButtonClicked = { onRuleClick.invoke() },
            secondaryContentDescription = "familyBundle_rule")

    }, content = {
        ZalsaVelContent(responseState, context, requestContactPermissionLauncher, numberPhoneLauncher, viewModel, uiState, viewState, it, onActionSelected)
    })
}

// region "-------- Connectors --------"
internal fun getUiState(state: State<ZalsaVelState>): ZalsaVelState {
    // Returns the snapshot value at call time. When called during composition, the read is
    // tracked, so the caller recomposes when the state changes.
    return state.value
}

/**
 * Unwraps the popup state holder in the same way as getUiState.
 */
internal fun getViewState(viewState: State<PopUpOpenCloseAndDataModel>): PopUpOpenCloseAndDataModel {
    // The returned model is the current snapshot; changing it does nothing unless it is passed
    // back through updatePackagePopUp.
    return viewState.value
}
// endregion
