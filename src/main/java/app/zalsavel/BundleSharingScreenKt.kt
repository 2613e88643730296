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
import app.quasario.component.ZalsaVelResubConfirmationPopup
import app.quasario.component.ZalsaVelUnSubConformationPopup
import app.quasario.component.ZalsaVelUnSubSuccessPopup
import app.quasario.component.BundleSharingTopCard
import app.quasario.component.ChildBundleUnsubConfirmationPopup
import app.quasario.component.ChildBundleUnsubSuccessPopup
import app.quasario.component.ConfirmationAddMemberPopup
import app.quasario.component.DeleteConfirmationPopup
import app.quasario.component.DeleteMemberSuccessPopup
import app.quasario.component.NumberAlreadyAddedPopup
import app.quasario.component.SuccessAddMemberPopup
import app.quasario.component.zalsaVelPackagesCard
import app.quasario.component.showErrorBottomSheet
import app.popup.OfferDetailDialog
import app.popup.PopUpOpenCloseAndDataModel
import app.popup.success.SuccessPopupUi
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import app.recharge.bundle.BundleRecharge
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
import contacts.rememberContactPicker
import dimens.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import subscription.popup.SubscriptionConfirmationPopup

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
    val viewModel: ZalsaVelViewModel = hiltViewModel()
    // A null value means no response has been received yet, and every reader below falls back for
    // that case.
    val responseState = viewModel.zalsaVelResponseFlow.collectAsStateWithLifecycle()
    val uiState = viewModel.zalsaVelStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val showLoadingDialog = remember { mutableStateOf(false) }
    val viewState = viewModel.packagePopUpUiStateFlow.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // The picked number is cleaned first, and the add sheet opens prefilled only when the cleaned
    // result is non-empty. An unusable contact leaves the state unchanged.
    val numberPhoneLauncher = rememberContactPicker { _, number ->
        val mobileNo = AppUtils.cleanNumber(number)
        if (AppUtils.isNotEmptyString(mobileNo))
            viewModel.updateZalsaVelState(
                uiState.value.copy(
                    isShowTryAgainBtn = true,
                    selectedNumber = mobileNo,
                )
            )

    }

    // Only a granted permission opens the contact picker. A denial closes silently and the sheet
    // stays as it was.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            numberPhoneLauncher.launch()
        }
    }

    // showLoadingDialog is handed to PurchaseStateCollector, so the spinner is shown and hidden by
    // purchase events rather than by this screen.
    if (showLoadingDialog.value) {
        progressDialog()
    }

    // The customer-care action here only closes the popup and never retries the purchase.
    TryAgainPopupUi(
        tryAgainPopupData = viewState.value.tryAgainPopUpData, confirmOkAction = {
            viewModel.updatePackagePopUp(viewState.value.copy(tryAgainPopUpData = viewState.value.tryAgainPopUpData?.copy(isShowPopup = false)))
        }, callCustomerAction = {
            viewModel.updatePackagePopUp(viewState.value.copy(tryAgainPopUpData = viewState.value.tryAgainPopUpData?.copy(isShowPopup = false)))
        }, onRechargeClick = onRechargeClick,
        phoneNumber = AppConfig.getUserMsisdn(),
        onNavigateToRoute = onNavigateToRoute
    )

    // Keyed on Unit, so the collector starts once when this screen enters composition and is not
    // restarted on recomposition. collectLatest cancels handling of an earlier event when a newer
    // one arrives.
    LaunchedEffect(Unit) {
        viewModel.subscribeEventFlow.collectLatest(
            PurchaseStateCollector(showLoadingDialog, viewModel, context, viewState, uiState)
        )
    }


    // region "------- Success purchase popup -----"

    if (viewState.value.isSuccessPopupShown)
        SuccessPopupUi(viewState.value, onSubBtnClick = {
            viewModel.updatePackagePopUp(viewState.value.copy(isSuccessPopupShown = false))
        }, onClosePopup = {
            viewModel.updatePackagePopUp(viewState.value.copy(isSuccessPopupShown = false))
            onPopupDismiss()
        }, isZalsaVelScreen = true)

    // endregion

    TryAgainPopupUi(
        tryAgainPopupData = viewState.value.tryAgainPopUpData, confirmOkAction = {
            viewModel.updatePackagePopUp(viewState.value.copy(tryAgainPopUpData = viewState.value.tryAgainPopUpData?.copy(isShowPopup = false)))
        }, callCustomerAction = {
            viewModel.updatePackagePopUp(viewState.value.copy(tryAgainPopUpData = viewState.value.tryAgainPopUpData?.copy(isShowPopup = false)))
            if (viewState.value.canRetry) {
                // A retry reuses the purchaseData already held in the popup state and happens only
                // when canRetry is set. Otherwise the button just closes the popup.
                viewModel.purchaseOffer(context, viewState.value.purchaseData)
            }
        }, onRechargeClick = onRechargeClick,
        phoneNumber = AppConfig.getUserMsisdn(),
        onNavigateToRoute = onNavigateToRoute
    )

    // Confirming first hides the popup and stores the chosen offer, then starts the purchase with
    // the purchaseData currently in the popup state.
    if (viewState.value.isSubscriptionPopupShown) {
        SubscriptionConfirmationPopup(
            popupModel = viewState.value,
            dismissAction = {
                viewModel.updatePackagePopUp(viewState.value.copy(isSubscriptionPopupShown = false))
            },
            confirmAction = { offer ->
                viewModel.updatePackagePopUp(viewState.value.copy(isSubscriptionPopupShown = false, offerObject = offer))
                viewModel.purchaseOffer(context, viewState.value.purchaseData)
            },
            dismissPopupAction = {
                onStateChanged(it)
            },
        )
    }


    // BundleRecharge is composed on every pass and passes its selection to onActionSelected.
    BundleRecharge(
        rechargeViewModel = rechargeViewModel,
        onRechargeBtnClick = onActionSelected,
    )


    if (viewState.value.isShowDetailPopup) {
        // the detail dialog gets the selected offer marked as a bundle sharing offer
        OfferDetailDialog(
            popupModel = viewState.value.copy(
                offerObject = viewState.value.offerObject?.copy(isZalsaVelOffer = true)
            ),
            expandViewsAction = {
                viewModel.updatePackagePopUp(viewState.value.copy(isShowDetailPopup = false))
            },
            showCtaAction = { offer ->
                viewModel.updatePackagePopUp(viewState.value.copy(
                    isSubscriptionPopupShown = true,
                    isShowDetailPopup = false,
                    actionType = "subscribe",
                    offerObject = offer,
                    msisdn = AppConfig.getUserMsisdn()
                ))
            },
            showUnsubCtaAction = { _, _ ->
                viewModel.openOfferLink(
                    websiteUrl = AppConfig.getOfferDetailUrl(),
                    offerObject = viewState.value.offerObject,
                    context = context
                )
            },
            screenRouteName = ScreenRouteNames.getZalsaVelTag(),
        )
    }

    // The scaffold sits inside ScreenContainer, while the popups and sheets below are composed
    // after it as siblings.
    ScreenContainer {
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
            viewState
        )
    }

    // isShowTryAgainBtn controls whether the add-member sheet is visible. The picker callback and
    // clearSelection set it to reopen the sheet.
    AddMemberBottomSheet(
        mobileNumber = uiState.value.selectedNumber,
        isVisible = uiState.value.isShowTryAgainBtn,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isShowTryAgainBtn = false))
        },
        onContactPick = { _ ->
            requestContactsPermission(context, requestPermissionLauncher) {
                numberPhoneLauncher.launch()
            }
        },
        onNumberChange = {
            viewModel.updateZalsaVelState(uiState.value.copy(selectedNumber = it))
        },
        onAddBtnClick = {
            viewModel.updateZalsaVelState(uiState.value.copy(isShowTryAgainBtn = false, isOpenAddConfirmationPopup = true))
        })

    ConfirmationAddMemberPopup(
        isVisible = uiState.value.isOpenAddConfirmationPopup,
        mobileNumber = uiState.value.selectedNumber,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenAddConfirmationPopup = false))
        },
        onConfirm = { _ ->
            viewModel.trackAction("add")
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenAddConfirmationPopup = false, selectedNumber = ""))
        })

    SuccessAddMemberPopup(
        isVisible = uiState.value.isOpenAddSuccessPopup,
        mobileNumber = uiState.value.selectedNumber,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenAddSuccessPopup = false))
        })

    // Closing the error sheet replaces the whole state with a fresh ZalsaVelState, not a copy,
    // so the selected number, slot and every other flag go back to their defaults.
    showErrorBottomSheet(
        isVisible = uiState.value.isOpenErrorPopup,
        errorMessage = uiState.value.errorMessage,
        showErrorRetry = uiState.value.showErrorRetry,
        onDismiss = {
            viewModel.updateZalsaVelState(ZalsaVelState(isOpenErrorPopup = false))
        },
        onConfirm = {
            viewModel.updateZalsaVelState(ZalsaVelState(isOpenErrorPopup = false))
        })

    DeleteConfirmationPopup(
        mobileNumber = uiState.value.selectedNumber,
        isVisible = uiState.value.isOpenUnSubConformationPopup,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenUnSubConformationPopup = false))
        },
        onDeleteBtnClick = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenUnSubConformationPopup = false))
            viewModel.trackAction("remove")
        })

    // This dismiss also builds a new ZalsaVelState, dropping the deleted member's number and
    // slot before onPopupDismiss runs.
    DeleteMemberSuccessPopup(
        mobileNumber = uiState.value.selectedNumber,
        isVisible = uiState.value.isOpenDeleteSuccessPopup,
        onDismiss = {
            viewModel.updateZalsaVelState(ZalsaVelState(isOpenDeleteSuccessPopup = false))
            onPopupDismiss()
        })

    // isOpenContactDialog drives the child unsubscribe confirmation. A confirm sends a "leave"
    // membership request after the popup is hidden.
    ChildBundleUnsubConfirmationPopup(
        productName = responseState.value?.productName ?: "",
        mobileNumber = uiState.value.selectedNumber,
        isVisible = uiState.value.isOpenContactDialog,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenContactDialog = false))
        },
        onConfirm = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenContactDialog = false))
            viewModel.sendMembershipRequest("leave", true)
        })

    // The product and parent names fall back to empty strings while the response is still null.
    ChildBundleUnsubSuccessPopup(
        description = uiState.value.unSubSuccessPopupDescription,
        parent = responseState.value?.parent ?: "",
        isVisible = uiState.value.isOpenChildUnsubSuccessPopup,
        onDismiss = {
            coroutineScope.launch(block = ResetStateAction(viewModel)).invokeOnCompletion {
                onPopupDismiss()
            }
        })

    ZalsaVelUnSubConformationPopup(
        description = uiState.value.unSubSuccessPopupDescription,
        isVisible = uiState.value.isOpenUnSubSuccessPopup,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenUnSubSuccessPopup = false))
        },
        onConfirm = {
            viewModel.changeSubscription(context, AppConfig.getUserMsisdn(), "")
        })

    ZalsaVelUnSubSuccessPopup(
        message = uiState.value.unSubSuccessMessage,
        isVisible = uiState.value.isShowUnsubscribedPopup,
        onDismiss = {
            coroutineScope.launch(block = ClearStateAction(viewModel)).invokeOnCompletion {
                onPopupDismiss()
            }
        })

    ZalsaVelResubConfirmationPopup(
        description = uiState.value.unSubSuccessPopupDescription,
        isVisible = uiState.value.isOpenSuccessPopup,
        onDismiss = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenSuccessPopup = false))
        },
        onConfirm = {
            viewModel.updateZalsaVelState(uiState.value.copy(isOpenSuccessPopup = false))
            viewModel.changeSubscription(context, AppConfig.getUserMsisdn(), "")
        })

    // A new default state is used here too, so nothing from the rejected add attempt survives.
    NumberAlreadyAddedPopup(
        message = uiState.value.alreadyAddedMessage,
        isVisible = uiState.value.isOpenAlreadyAddedPopup,
        onDismiss = {
            viewModel.updateZalsaVelState(ZalsaVelState(isOpenAlreadyAddedPopup = false))
        })

}

@Composable
fun ZalsaVelContent(responseState: State<ZalsaVelResponse?>, context: Context, requestContactPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>, numberPhoneLauncher: ManagedActivityResultLauncher<Void?, Uri?>, viewModel: ZalsaVelViewModel, uiState: State<ZalsaVelState>, viewState: State<PopUpOpenCloseAndDataModel>, paddingValues: PaddingValues) {

    Column {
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
                    viewState
                )
            })
        /**------- placeholder ui -------*/
        if (responseState.value?.packages?.data.isNullOrEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(y = (-10).dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.boxx),
                    contentDescription = "noPackages",
                    modifier = Modifier
                        .size(130.dp)
                )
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

fun LazyListScope.addLazyItems(context: Context, requestContactPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>, numberPhoneLauncher: ManagedActivityResultLauncher<Void?, Uri?>, viewModel: ZalsaVelViewModel, uiState: State<ZalsaVelState>, responseState: State<ZalsaVelResponse?>, viewState: State<PopUpOpenCloseAndDataModel>) {
    item {
        // Any viewStatus other than "standard", including a null response before data loads, shows
        // the interactive top card. Only "standard" shows the read-only banner.
        if (responseState.value?.viewStatus != "standard") {
            BundleSharingTopCard(
                topCardModel = responseState.value, onSlotSelection = { slot ->
                    requestContactsPermission(context, requestContactPermissionLauncher) {
                        numberPhoneLauncher.launch()
                    }
                    viewModel.updateZalsaVelState(uiState.value.copy(selectedSlot = slot))
                }, onNumberSelected = { slot, number, isAdd ->
                    if (isAdd) viewModel.updateZalsaVelState(uiState.value.copy(
                        isOpenContactDialog = true,
                        selectedNumber = number,
                        selectedSlot = slot))
                    else viewModel.updateZalsaVelState(
                        uiState.value.copy(
                            isOpenUnSubConformationPopup = true,
                            selectedNumber = number,
                            selectedSlot = slot
                        )
                    )
                }, clearSelection = { slot ->
                    viewModel.updateZalsaVelState(
                        uiState.value.copy(
                            isShowTryAgainBtn = true,
                            selectedNumber = "",
                            selectedSlot = slot
                        )
                    )
                }, onSubscribe = { slot, isYes ->

                    val offer = responseState.value?.packages?.data?.firstOrNull {
                        // The offer is matched by productCode equal to the slot value. If nothing
                        // matches, offer is null and the popup description becomes an empty
                        // string.
                        it?.productCode == slot
                    }
                    viewModel.updatePackagePopUp(viewState.value.copy(
                        actionType = if (isYes) "subscribe" else "unsubscribe",
                        offerObject = offer,
                        msisdn = AppConfig.getUserMsisdn()
                    ))

                    if (isYes) {
                        // A "yes" opens the resubscribe confirmation and anything else opens the
                        // unsubscribe confirmation. Both read actionType and offerObject that were
                        // written into the popup state just above.
                        viewModel.updateZalsaVelState(uiState.value.copy(
                            isOpenSuccessPopup = true,
                            unSubSuccessPopupDescription = offer?.offerName ?: ""
                        ))
                    } else {
                        viewModel.updateZalsaVelState(uiState.value.copy(
                            isOpenUnSubSuccessPopup = true,
                            unSubSuccessPopupDescription = offer?.offerName ?: ""
                        ))
                    }


                })
        } else {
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
                Image(
                    painter = painterResource(id = R.drawable.light_bulb),
                    contentDescription = "light",
                    modifier = Modifier.size(30.dp)
                )

                customMediumText(
                    text = responseState.value?.viewStausTitle ?: "",
                    fontSize = 12.sp,
                    color = Color.White,
                    textAlign = TextAlign.Start
                )


            }
        }
    }

    item {
        // The packages card is added only for a non-empty list, and the placeholder above covers
        // the empty case.
        responseState.value?.packages?.data?.let {
            if (it.isNotEmpty()) {
                zalsaVelPackagesCard(
                    response = responseState.value,
                    onOfferToggle = { offerObj, isOn ->
                        if (isOn) {
                            viewModel.updatePackagePopUp(viewState.value.copy(
                                isSubscriptionPopupShown = true,
                                actionType = "subscribe",
                                isUnsubscribe = false,
                                offerObject = offerObj,
                                msisdn = AppConfig.getUserMsisdn()
                            ))
                        } else {
                            viewModel.updatePackagePopUp(viewState.value.copy(
                                isShowDetailPopup = true,
                                isShowConfirmationPopupForPackages = true,
                                isShowPackageDetailPopup = false,
                                actionType = "subscribe",
                                isUnsubscribe = false,
                                offerObject = offerObj,
                                msisdn = AppConfig.getUserMsisdn()
                            ))
                        }
                    },
                    onCardClick = {

                        viewModel.openOfferLink(AppConfig.getOfferDetailUrl(), offerObject = it, context = context)
                    })

            }
        }
    }

}

// endregion

@Composable
fun BundleSharingScaffold(onBackClick: () -> Unit, pageTitle: String, onRuleClick: () -> Unit, responseState: State<ZalsaVelResponse?>, context: Context, requestContactPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>, numberPhoneLauncher: ManagedActivityResultLauncher<Void?, Uri?>, viewModel: ZalsaVelViewModel, uiState: State<ZalsaVelState>, viewState: State<PopUpOpenCloseAndDataModel>) {
    Scaffold(topBar = {
        CustomTopBar(modifier = Modifier.padding(start = 10.dp, end = 20.dp),
            titleContent = {
                normalText(text = pageTitle, fontSize = 15.sp)
            },
            rightSideTextContent = {
                customBoldText(modifier = Modifier.customClickable {
                    onRuleClick.invoke()
                }, text = stringResource(R.string.rules), textDecoration = TextDecoration.Underline, resourceTag = "familyBundle_rule")
            },
            rightImage = R.drawable.ic_back_black,
            rightImgAction = { onBackClick.invoke() },
            backBtnResourceTag = "familyBundle_backButton")

    }, content = {
        ZalsaVelContent(responseState, context, requestContactPermissionLauncher, numberPhoneLauncher, viewModel, uiState, viewState, it)
    })
}

// region "-------- Connectors --------"
internal fun getUiState(state: State<ZalsaVelState>): ZalsaVelState {
    return state.value
}

/**
 * Same as getUiState, for the popup state.
 */
internal fun getViewState(viewState: State<PopUpOpenCloseAndDataModel>): PopUpOpenCloseAndDataModel {
    return viewState.value
}
// endregion
