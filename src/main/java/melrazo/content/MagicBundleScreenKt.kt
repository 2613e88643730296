/*
 * Drives a two-phase bundle finder: the user answers questions through option dialogs, then the
 * screen fetches matching offers and shows local and international bundle tabs with their purchase
 * popups. MagicBundleScreen owns the answer list and the phase flag. MelraZoViewModel holds the
 * questions, offers, popup, success and error state as flows that the composables collect and
 * write back through setters. Choosing a bundle row writes a PackagePopupState with either
 * catalogBundleList or irBundleList set, and the later submit helpers pick the catalog or
 * international path from whichever is non-null. The purchase helpers below go through
 * checkBalanceThenRun, which can stop with a retry popup or a snackbar before the submit action
 * runs.
 */
package melrazo.content

import com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.BundleIds
import app.balance.model.TryAgainPopupData
import app.balance.model.TryAgainPopupUi
import app.myaccount.SuccessBSState
import app.myaccount.showSuccessSheet
import app.popup.PopUpOpenCloseAndDataModel as PackagePopupState
import game2.GeneralPopupData
import game2.GeneralPopup
import app.resources.MagicBundleKeys
import subscription.ConfirmationSubscribePopupUi
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.DimensionResources
import tabs.RoundGridTabs
import app.ui.theme.ColorPalette
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import app.widgets.roundedGradiantButtonCustom
import app.widgets.setSnackStateWithDefaults

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.melrazo.response.CatalogBundleList
import com.galbenia.jazzworld.data.appmodels.melrazo.response.IrBundleList
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferByNameResponse
import com.galbenia.jazzworld.data.appmodels.melrazo.response.answersOptions
import com.galbenia.jazzworld.data.appmodels.melrazo.response.questionAnswersList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager

/**
 * Shows the question phase until the get-bundles button is pressed, then the offer phase.
 * selectQuestionAnsAgain from the offer phase sets continueClicked back to false. Because
 * answersState is remembered outside the phase branch, the earlier answers and their highlighted
 * slabs are still shown on return.
 */
@Composable
fun MagicBundleScreen(
    action: () -> Unit = {},
    onDoneClicked: () -> Unit,
    onNavigateToRoute: (String) -> Unit
) {
    val viewModel: MelraZoViewModel = hiltViewModel()
    // Plain remember, so the phase flag survives recompositions but not activity recreation. It
    // starts false, so the question list is shown first.
    var continueClicked by remember { mutableStateOf(false) }
    // Runs once when the screen enters composition, not on every recomposition. The questions it
    // loads arrive through bundleFlow below.
    LaunchedEffect(Unit) { viewModel.loadUserStatus(); viewModel.loadAiQuestions() }
    val offerState by viewModel.catalogFlow.collectAsStateWithLifecycle()
    val questionsState by viewModel.bundleFlow.collectAsStateWithLifecycle()
    // Holds the answered question entries. onItemClick below adds or removes a question's entry as
    // its options are toggled, and fetchOfferByOptions receives this list when the user continues.
    val answersState =
        remember { mutableStateListOf<questionAnswersList>() }
    // Reassigned on every recomposition from answersFlow, which starts at null. A card tap emits
    // its question into that flow, so the dialog shows whichever question was emitted last.
    var optionDialogObject: questionAnswersList? = null
    optionDialogObject = viewModel.answersFlow.collectAsStateWithLifecycle(initialValue = null).value

    if (!continueClicked) {
        // Remembered inside the question branch, so leaving for the offer phase discards it and
        // the dialog is closed when the user comes back.
        var showDialog by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = DimensionResources.dp(22)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Nothing is listed while questionsState or its list is null. The index is
                // appended to each accessibility description so that cards, texts and arrows can
                // be told apart by position.
                questionsState?.questionAnswersList?.forEachIndexed { index, question ->
                    Box(
                        modifier = Modifier
                            .padding(
                                horizontal = DimensionResources.dp(20),
                                vertical = DimensionResources.dp(7)
                            )
                            .clickable {
                                // Emitting first feeds optionDialogObject, so the dialog opened by
                                // the next line shows this question's options.
                                viewModel.emitSelectedAnswer(question)
                                showDialog = true
                            }
                            .semantics { contentDescription = MagicBundleKeys.getMagicBundleQuestionQuestionCard() + index }
                    ) {
                        Row(
                            modifier = Modifier
                                .background(
                                    color = ColorPalette.cardColor(),
                                    shape = RoundedCornerShape(DimensionResources.dp(7))
                                )
                                .padding(
                                    horizontal = DimensionResources.dp(12),
                                    vertical = DimensionResources.dp(9)
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                modifier = Modifier
                                    .weight(1f)
                                    .semantics {
                                        contentDescription =
                                            MagicBundleKeys.getMagicBundleQuestionQuestionText() + index
                                    },
                                text = buildAnnotatedString {
                                    // Example: "Monthly *budget" is drawn as "Monthly budget"
                                    // followed by a red "*", because every "*" is stripped before
                                    // a single marker is appended at the end.
                                    append(question.questionDescription?.replace("*", ""))
                                    // A "*" in the question marks it as required
                                    if (question.questionDescription?.contains("*") == true) {
                                        withStyle(
                                            style = SpanStyle(
                                                color = Color.Red,
                                                fontSize = DimensionResources.sp(10),
                                                fontFamily = FontFamily(Font(R.font.poppins_bold))
                                            )
                                        ) {
                                            append("*")
                                        }
                                    }
                                    // Append the answers already chosen for this question
                                    answersState.forEach { answeredQuestion ->
                                        answeredQuestion.answersOptions?.forEach { option ->
                                            if (option.isSelected && question.questionDescription == answeredQuestion.questionDescription) {
                                                // Answers are matched by description text, not by
                                                // object. Each selected option of a stored entry
                                                // with the same description adds two tabs and its
                                                // slab in the highlight colour. With maxLines = 3, a
                                                // long result is clipped.
                                                append("\t\t")
                                                withStyle(
                                                    style = SpanStyle(
                                                        color = ColorPalette.highlightColor(),
                                                        fontSize = DimensionResources.sp(10),
                                                        fontFamily = FontFamily(Font(R.font.poppins_bold))
                                                    )
                                                ) {
                                                    append(option.slab)
                                                }
                                            }
                                        }
                                    }
                                },
                                color = ColorPalette.textColor(),
                                fontSize = DimensionResources.sp(10),
                                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                                lineHeight = 17.sp,
                                maxLines = 3,
                                style = TextStyle(
                                    textDirection = TextDirection.Content
                                )
                            )
                            // The arrow carries the drop-down description both as its
                            // contentDescription and through semantics. The enclosing Box, not the
                            // icon, handles the tap.
                            Icon(
                                painter = painterResource(id = R.drawable.arrow_down),
                                contentDescription = MagicBundleKeys.getMagicBundleQuestionQuestionCardDropDownButton() + index,
                                tint = ColorPalette.textColor(),
                                modifier = Modifier
                                    .size(DimensionResources.dp(20))
                                    .semantics {
                                        contentDescription =
                                            MagicBundleKeys.getMagicBundleQuestionQuestionCardDropDownButton() + index
                                    }
                            )
                        }
                    }
                }
            }
            CustomSpacer(height = 10)
            // The clear button appears only once at least one question has an entry.
            if (answersState.isNotEmpty()) {
                roundedGradiantButtonCustom(
                    modifier = Modifier.widthIn(min = DimensionResources.dp(220)),
                    title = stringResource(id = R.string.clear_selection),
                    btnColor = ColorPalette.accentColor(),
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                    onClick = {
                        answersState.forEach { answerQuestion ->
                            answerQuestion.answersOptions?.forEach { option ->
                                if (option.isSelected) {
                                    // Selection flags live on the option objects themselves, so
                                    // they are reset here before the list is emptied. Clearing the
                                    // list alone would leave isSelected true on those objects.
                                    option.isSelected = false
                                }
                            }
                        }
                        answersState.clear()
                    },
                )
                CustomSpacer(height = 10)
            }
            // The get button is enabled only when some answered question has unit "price". A null
            // unit compares false, so answering only non-price questions leaves the button dimmed
            // to half alpha.
            val isPriceSelected = answersState.any { it.unit.equals("price") }
            // Pressing it switches to the offer phase and sends the current answers to
            // fetchOfferByOptions. The offer branch stays empty until catalogFlow delivers a
            // non-null response.
            roundedGradiantButtonCustom(
                modifier = Modifier.widthIn(min = DimensionResources.dp(220)),
                title = stringResource(id = R.string.get_magic_bundles).uppercase(),
                isEnabled = isPriceSelected,
                btnColor = if (isPriceSelected)
                    ColorPalette.textColor()
                else
                    ColorPalette.textColor().copy(alpha = 0.5f),
                backgroundColor = Color.Transparent,
                onClick = {
                    continueClicked = true
                    viewModel.fetchOfferByOptions(answersState)
                },
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
            )
        }
        // The dialog is composed with the question branch even while hidden. It draws nothing
        // while showDialog is false.
        ShowOptionDialog(
            isVisible = showDialog,
            questionAnswerListItem = optionDialogObject?.copy(),
            onItemClick = { values, index ->
                if (index != -1) {
                    // Works on a copy of the answers so that each change rebuilds answersState
                    // with one clear-and-addAll. An index of -1 is ignored entirely.
                    val updatedAnswers = ArrayList<questionAnswersList>()
                    updatedAnswers.addAll(answersState)
                    // Every option of the shown question is checked in order, which gives single
                    // choice. Example: options A (selected) and B, and the user taps B. A hits the
                    // third branch, is unset and the question's entry is removed. B hits the
                    // second branch, is set and the question is added back once, so the entry ends
                    // with only B selected. Tapping an already selected option unsets it and drops
                    // the entry.
                    optionDialogObject?.answersOptions?.forEach { answer ->
                        if (values == answer && values.isSelected) {
                            answer.isSelected = false
                            // find yields null when no entry has this description, and removing
                            // null then leaves the list unchanged.
                            val toRemove =
                                updatedAnswers.find { it.questionDescription == optionDialogObject?.questionDescription }
                            updatedAnswers.remove(toRemove)

                            answersState.clear()
                            answersState.addAll(updatedAnswers)
                        } else if (values == answer && !values.isSelected) {
                            answer.isSelected = true
                            optionDialogObject?.let {
                                updatedAnswers.add(
                                    it
                                )
                            }
                            // The slab is logged only when an option becomes selected, never on
                            // deselection.
                            Analytics.logSlabEvent(
                                optionDialogObject?.questionDescription,
                                optionDialogObject?.unit,
                                answer
                            )
                            answersState.clear()
                            answersState.addAll(updatedAnswers)
                        } else if (answer.isSelected) {
                            answer.isSelected = false
                            val toRemove = updatedAnswers.find {
                                it.questionDescription == optionDialogObject?.questionDescription
                            }
                            updatedAnswers.remove(toRemove)
                            answersState.clear()
                            answersState.addAll(updatedAnswers)
                        }
                        // Called once per option inside the loop, after that option's branch, so
                        // the question is re-emitted with its flags as updated so far.
                        viewModel.emitSelectedAnswer(optionDialogObject)
                    }
                }
            },
            onCrossClick = { showDialog = false }
        )
    } else {
        // While the offer is still null after continuing, this phase renders nothing.
        if (offerState == null)
            Unit
        else MagicBundleContent(
            viewModel,
            offerByNameResponse = offerState,
            action = action,
            selectQuestionAnsAgain = { continueClicked = false },
            onDoneClicked = onDoneClicked,
            onNavigateToRoute = onNavigateToRoute
        )
    }
    // Called on every composition of this screen, in either phase.
    logScreenViewEvent(AppConfig.magicBundleScreenName())
}

/**
 * Draws the option picker for one question. Option taps go straight to onItemClick, and the cross,
 * back press and outside tap all close it through onCrossClick.
 */
@Composable
fun ShowOptionDialog(
    isVisible: Boolean,
    questionAnswerListItem: questionAnswersList?,
    onItemClick: (answersOptions, Int) -> Unit,
    onCrossClick: () -> Unit
) {
    if (isVisible) {
        // usePlatformDefaultWidth = false lets the card take the width set by its own padding
        // instead of the platform dialog width.
        Dialog(
            onDismissRequest = { onCrossClick() },
            properties = DialogProperties(
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = DimensionResources.dp(20))
                    .background(
                        color = ColorPalette.cardColor(),
                        shape = RoundedCornerShape(DimensionResources.dp(7))
                    )
                    .padding(
                        horizontal = DimensionResources.dp(10),
                        vertical = DimensionResources.dp(10)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomMediumText(
                    modifier = Modifier
                        .padding(vertical = DimensionResources.dp(5))
                        .fillMaxWidth(),
                    title = questionAnswerListItem?.questionDescription ?: "",
                    fontSize = DimensionResources.sp(12),
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    textDirection = TextDirection.Unspecified,
                    startDes = MagicBundleKeys.getMagicBundleQuestionQuestionText()
                )
                CustomSpacer(height = 10)
                HorizontalDivider(
                    Modifier,
                    DimensionResources.dp(1),
                    ColorPalette.dividerColor(),
                )
                CustomSpacer(height = 10)
                // No option list is drawn when the item or its options are null, which leaves just
                // the title, divider and cross.
                questionAnswerListItem?.answersOptions?.let { answersOptions ->
                    LazyColumn {
                        val itemContent = OptionItemContent(answersOptions, onItemClick)
                        // Uses the standard items(count, key, contentType, itemContent) order. A
                        // null key means rows are keyed by position, ItemAccessor fills the
                        // content-type slot, and each row is drawn by the OptionItemContent built
                        // for this pass.
                        items(answersOptions.size, null, ItemAccessor(answersOptions)) { index -> itemContent(this, index) }
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = DimensionResources.dp(
                                10
                            )
                        )
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_cross),
                        contentDescription = "",
                        tint = ColorPalette.accentColor(),
                        modifier = Modifier.customClickable(onClick = onCrossClick)
                    )
                }
            }
            // Runs whenever the dialog content composes with a non-null description, so it can
            // fire more than once while the dialog stays open.
            questionAnswerListItem?.questionDescription?.let {
                Analytics.logErrorEvent(
                    it
                )
            }
        }
    }
}

/**
 * Offer phase. Tabs switch between local and international bundle lists, while the confirmation,
 * replacement, low-balance and success popups are driven by flows on the same view model. All of
 * these share selectedOption as the bundle being bought.
 */
@Composable
fun MagicBundleContent(
    melraZoViewModel: MelraZoViewModel,
    offerByNameResponse: OfferByNameResponse?,
    action: () -> Unit = {},
    selectQuestionAnsAgain: () -> Unit,
    onDoneClicked: () -> Unit,
    onNavigateToRoute: (String) -> Unit
) {
    val context = LocalContext.current
    // Index 0 selects the local tab. RoundGridTabs receives this state along with the labels, and
    // the value is read back by the when below.
    val paymentOptionSelectedIndex = remember { mutableIntStateOf(0) }
    val paymentOptionsList = listOf(
        stringResource(R.string.local),
        stringResource(R.string.international)
    )
    val vasList = melraZoViewModel.vasItemsFlow.collectAsStateWithLifecycle().value
    val selectedOption = melraZoViewModel.packagePopUpFlow.collectAsStateWithLifecycle().value
    val alertState = remember { melraZoViewModel.lowBalancePopupState }.collectAsStateWithLifecycle()
    val navigateToSuccess = remember { melraZoViewModel.flagState }.collectAsStateWithLifecycle()
    val popupState = remember { melraZoViewModel.popupDataState }.collectAsStateWithLifecycle()
    // Starts at "", which the effect below treats like any other unmatched value and ignores.
    val checkboxSelected = melraZoViewModel.sharedEventsFlow.collectAsStateWithLifecycle(initialValue = "").value
    val successState = melraZoViewModel.successDataFlow.collectAsStateWithLifecycle().value
    val irCheckState = melraZoViewModel.toggleFlow.collectAsStateWithLifecycle().value
    val errorMessage = melraZoViewModel.errorState.collectAsStateWithLifecycle().value

    // Keyed on the string, so the effect reruns only when the value changes; the same string twice
    // in a row does not start it again. "true" asks for confirmation before replacing an existing
    // bundle. "false" goes straight to the balance check and opens selectedOption's catalog
    // bundle.
    LaunchedEffect(checkboxSelected) {
        when (checkboxSelected) {
            "true" -> {
                val description = context.getString(R.string.replace_old_bundle_decription)
                val title = context.getString(R.string.are_you_sure_title)
                val alertData = GeneralPopupData(
                    R.drawable.alert_ic,
                    100,
                    -50,
                    title,
                    description,
                    context.getString(R.string.continues).uppercase(),
                    context.getString(R.string.back).uppercase(),
                    true,
                    true
                )
                // Only shows the popup. The purchase continues from the popup's second button
                // through confirmBundlePurchase.
                melraZoViewModel.setPopupData(alertData)
            }
            "false" -> {
                // selectedOption is the value captured when this effect started. A failed prepaid
                // check shows the try-again popup via onPurchaseFailure, while a failed postpaid
                // check only shows a snackbar.
                checkBalanceThenRun(
                    context,
                    selectedOption.offerObject,
                    action = {
                        melraZoViewModel.openCatalogBundle(
                            context,
                            selectedOption.catalogBundleList,
                            selectedOption.sourceScreen ?: ""
                        )
                    },
                    onError = { errorObj ->
                        onPurchaseFailure(context, selectedOption, melraZoViewModel, errorObj)
                    }
                )
            }
            else -> Unit
        }
    }

    // Built on each composition from successDataFlow. Both the done and dismiss actions close the
    // sheet by writing back a copy with isOpenBottomSheet false.
    val successSheet = SuccessBSState(
        isOpenBottomSheet = successState.isOpenBottomSheet,
        onDismissClick = {
            melraZoViewModel.setSuccessData(successState.copy(isOpenBottomSheet = false))
        },
        onDoneClick = {
            melraZoViewModel.setSuccessData(successState.copy(isOpenBottomSheet = false))
        },
        title = successState.title,
        description = successState.description,
        bottomTitle = successState.bottomTitle,
        buttonName = successState.buttonName
    )
    showSuccessSheet(successSheet)

    // Runs once each time the offer phase enters composition, so every visit reloads the
    // questions.
    LaunchedEffect(Unit) { melraZoViewModel.loadAiQuestions() }

    Column {
        Row(
            modifier = Modifier.padding(
                start = DimensionResources.dp(40),
                end = DimensionResources.dp(40)
            )
        ) {
            RoundGridTabs(
                paymentOptionSelectedIndex,
                paymentOptionsList
            )
        }
        // Branches on the label text at the chosen index. Index 0 matches the first label and
        // shows local bundles; index 1 matches the second and shows international ones.
        when (paymentOptionsList[paymentOptionSelectedIndex.intValue]) {
            paymentOptionsList.firstOrNull() -> {
                // Local rows build a catalog selection through onMagicBundleSelected. The retry
                // lambda returns to the questions.
                renderLocalMagicBundle(
                    melraZoViewModel.buildCatalogBundles(),
                    offerByNameResponse?.magicBundleResponse,
                    false,
                    errorMessage,
                    { selectQuestionAnsAgain() },
                    { item -> onMagicBundleSelected(melraZoViewModel, selectedOption, item) }
                )
            }

            paymentOptionsList.getOrNull(1) -> {
                // International rows go through onIrBundleSelected. VAS taps are forwarded only
                // when the model is non-null.
                InternationalMagicBundle(
                    offerByNameResponse?.offers?.catalogBundles?.irBundleList,
                    vasList,
                    offerByNameResponse?.irBundleResponse,
                    { item -> onIrBundleSelected(melraZoViewModel, selectedOption, item) },
                    { selectQuestionAnsAgain() },
                    { model ->
                        if (model != null) {
                            melraZoViewModel.onVasItemClicked(
                                model,
                                context
                            )
                        }
                    },
                    irCheckState,
                    errorMessage
                )
            }
        }
    }

    // The first button just hides the popup. The second hides it and starts the balance-checked
    // purchase.
    GeneralPopup(
        popupData = popupState.value,
        onFirstButtonClick = {
            melraZoViewModel.setPopupData(
                popupState.value.copy(showPopop = false)
            )
        },
        onSecondButtonClick = {
            confirmBundlePurchase(melraZoViewModel, context, selectedOption, popupState)
        }
    )
    // The confirmation popup is shown only after a bundle row sets isShowConfirmationPopupForPackages.
    if (selectedOption.isShowConfirmationPopupForPackages) {
        // Cancel only hides the popup. Choosing an offer hides it too and starts the balance check
        // in onOfferSelected.
        ConfirmationSubscribePopupUi(
            popup = selectedOption,
            onCancel = {
                melraZoViewModel.setPackagePopUpOpenClose(
                    selectedOption.copy(isShowConfirmationPopupForPackages = false)
                )
            },
            onOfferClick = {
                onOfferSelected(melraZoViewModel, selectedOption, context, it)
            }
        )
    }
    // Shown from alertState, which the failure helpers fill. The first button hides it, the second
    // runs the caller's action, and onButtonClick forwards a route to onNavigateToRoute.
    TryAgainPopupUi(
        popupData = alertState.value,
        firstAction = { melraZoViewModel.setLowBalancePopupData(alertState.value.copy(showTryAgainPopup = false)) },
        secondAction = { action() },
        onButtonClick = onNavigateToRoute
    )
    // Keyed on navigateToSuccess, so onDoneClicked runs once each time it becomes true.
    LaunchedEffect(navigateToSuccess.value) {
        // If the flag is already true when the content first composes, onDoneClicked runs straight
        // away.
        if (navigateToSuccess.value) {
            onDoneClicked()
        }
    }
}

/**
 * Opens the confirmation popup for a local catalog row, turning missing item fields into empty
 * strings in the OfferObject. Setting catalogBundleList and clearing irBundleList is what later
 * sends the purchase down the catalog path in submitSelectedBundle and submitOfferBundle.
 */
private fun onMagicBundleSelected(
    viewModel: MelraZoViewModel,
    selectedOption: PackagePopupState,
    item: CatalogBundleList?
) {
    AppLogger.log(
        "TAG_OFFER",
        "Product Type: ${item?.productType}"
    )
    AppLogger.log("TAG_OFFER", " Type: ${item?.type}")
    viewModel.setPackagePopUpOpenClose(
        selectedOption.copy(
            isShowConfirmationPopupForPackages = true,
            offerObject = OfferObject(
                validityValue = item?.validityValue ?: "",
                offerName = item?.offerName ?: "",
                price = item?.price ?: "",
                offerId = item?.offerId ?: "",
                productCode = item?.productCode ?: "",
            ).apply {
                displayType = BundleIds.localCategory()
                // Exact, case-sensitive match. Identifier "magic_bundle" gets the magic category;
                // any other value, or a null item, gets the default one.
                productCategory = if (item?.identifier == "magic_bundle") BundleIds.magicCategory() else BundleIds.defaultCategory()
            },
            actionType = "subscribe",
            irBundleList = null,
            catalogBundleList = item,
            packageSelectedFrom = AppConfig.magicBundleSource()
        )
    )
}

/**
 * Hides the replacement popup before the check, so it is already closed when a retry popup or
 * snackbar appears. selectedVasOption is the state captured when the popup's button was composed.
 */
private fun confirmBundlePurchase(
    viewModel: MelraZoViewModel, context: Context, selectedVasOption: PackagePopupState,
    popupData: State<GeneralPopupData>
) {
    viewModel.setPopupData(popupData.value.copy(showPopop = false))
    checkBalanceThenRun(
        context,
        selectedVasOption.offerObject,
        action = {
            submitSelectedBundle(selectedVasOption, viewModel, context)
        },
        onError = { errorObj ->
            onPurchaseFailure(context, selectedVasOption, viewModel, errorObj)
        }
    )
}

/**
 * Picks the path from which list is set. It uses the catalog path if catalogBundleList is
 * non-null; otherwise it passes the international list on, even when that list is null too.
 */
private fun submitSelectedBundle(
    selectedOfferObject: PackagePopupState, viewModel: MelraZoViewModel, context: Context
) {
    if (selectedOfferObject.catalogBundleList != null) {
        viewModel.openCatalogBundle(
            context, selectedOfferObject.catalogBundleList, selectedOfferObject.sourceScreen ?: ""
        )
    } else {
        viewModel.openIrBundle(
            context, selectedOfferObject.irBundleList, selectedOfferObject.sourceScreen ?: ""
        )
    }
}


/**
 * Records the failed subscription with the generic failure message, then hands errorObj to the
 * view model so that TryAgainPopupUi shows it. Only prepaid shortfalls reach here, because the
 * postpaid branch of checkBalanceThenRun never calls onError.
 */
private fun onPurchaseFailure(
    context: Context,
    selectedVasOption: PackagePopupState,
    viewModel: MelraZoViewModel,
    errorObj: TryAgainPopupData
) {
    AnalyticsTracker.trackOfferEvent(
        context = context,
        event = AnalyticsEvent.bundleSubscribeEvent(),
        obj = selectedVasOption.offerObject,
        isPrimaryBundle = false,
        bundlesScreen = selectedVasOption.sourceScreen,
        errorMsg = context.getString(R.string.error_msg_sub_unsub_failure)
    )
    viewModel.setLowBalancePopupData(errorObj)
}

/**
 * Same tracking and popup as onPurchaseFailure. Used when the first balance check in
 * onOfferSelected fails.
 */
private fun onOfferConfirmFailure(
    context: Context,
    selectedVasOption: PackagePopupState,
    viewModel: MelraZoViewModel,
    errorObj: TryAgainPopupData
) {
    AnalyticsTracker.trackOfferEvent(
        context = context,
        event = AnalyticsEvent.bundleSubscribeEvent(),
        obj = selectedVasOption.offerObject,
        isPrimaryBundle = false,
        bundlesScreen = selectedVasOption.sourceScreen,
        errorMsg = context.getString(R.string.error_msg_sub_unsub_failure)
    )
    viewModel.setLowBalancePopupData(errorObj)
}

/**
 * Same tracking and popup again. Used when the second check, inside confirmOfferPurchase, fails.
 */
private fun onOfferPurchaseFailure(
    context: Context,
    selectedVasOption: PackagePopupState,
    viewModel: MelraZoViewModel,
    errorObj: TryAgainPopupData
) {
    AnalyticsTracker.trackOfferEvent(
        context = context,
        event = AnalyticsEvent.bundleSubscribeEvent(),
        obj = selectedVasOption.offerObject,
        isPrimaryBundle = false,
        bundlesScreen = selectedVasOption.sourceScreen,
        errorMsg = context.getString(R.string.error_msg_sub_unsub_failure)
    )
    viewModel.setLowBalancePopupData(errorObj)
}

/**
 * Mirror of onMagicBundleSelected for international rows. irBundleList is set and
 * catalogBundleList cleared, which routes later submits to openIrBundle.
 */
private fun onIrBundleSelected(
    viewModel: MelraZoViewModel,
    selectedVasOption: PackagePopupState,
    bundleItem: IrBundleList?
) {
    viewModel.setPackagePopUpOpenClose(
        selectedVasOption.copy(
            isShowConfirmationPopupForPackages = true,
            offerObject = OfferObject(
                validityValue = bundleItem?.validityValue ?: "",
                offerName = bundleItem?.offerName ?: "",
                price = bundleItem?.price ?: "",
                offerId = bundleItem?.offerId ?: "",
                productCode = bundleItem?.productCode ?: "",
            ).apply {
                // Example: identifier "ir_bundles" gives the international category for both
                // fields. Any other identifier gives the default display type and copies the
                // item's own type, which may be null, into productCategory.
                displayType = if (bundleItem?.identifier == "ir_bundles") BundleIds.internationalCategory() else BundleIds.defaultCategory()
                productCategory = if (bundleItem?.identifier == "ir_bundles") BundleIds.internationalCategory() else bundleItem?.type
            },
            actionType = "subscribe",
            irBundleList = bundleItem,
            catalogBundleList = null,
            packageSelectedFrom = AppConfig.irBundleSource()
        )
    )
}

/**
 * Chooses the submit path for offers confirmed in the subscribe popup.
 */
private fun submitOfferBundle(
    selectedOption: PackagePopupState,
    viewModel: MelraZoViewModel,
    context: Context
) {
    // Null-safe equals: a null catalog list or identifier gives false, and the match ignores case,
    // so "Magic_Bundle" also counts. Magic bundles go to the eligibility step instead of being
    // opened directly.
    val isMagicBundle = selectedOption.catalogBundleList?.identifier.equals("magic_bundle", ignoreCase = true)
    if (isMagicBundle) {
        viewModel.emitEligibility(selectedOption.catalogBundleList)
    } else {
        // Same catalog-or-international choice as submitSelectedBundle.
        if (selectedOption.catalogBundleList != null) {
            viewModel.openCatalogBundle(
                context, selectedOption.catalogBundleList, selectedOption.sourceScreen ?: ""
            )
        } else {
            viewModel.openIrBundle(
                context, selectedOption.irBundleList, selectedOption.sourceScreen ?: ""
            )
        }
    }
}

/**
 * Second balance check of the offer flow. The bundle is submitted only if this check also passes.
 */
private fun confirmOfferPurchase(
    context: Context,
    obj: OfferObject?,
    selectedOption: PackagePopupState,
    viewModel: MelraZoViewModel
) {
    checkBalanceThenRun(
        context,
        obj,
        action = {
            submitOfferBundle(selectedOption, viewModel, context)
        },
        onError = { errorObj ->
            onOfferPurchaseFailure(context, selectedOption, viewModel, errorObj)
        }
    )
}

/**
 * Closes the subscribe popup and stores the chosen offer, then checks the balance. Its success
 * action is confirmOfferPurchase, which checks again with the same offer before submitting, so the
 * check runs twice on this path.
 */
private fun onOfferSelected(
    viewModel: MelraZoViewModel,
    selectedOption: PackagePopupState,
    context: Context,
    obj: OfferObject?
) {
    viewModel.setPackagePopUpOpenClose(
        selectedOption.copy(isShowConfirmationPopupForPackages = false, offerObject = obj)
    )
    checkBalanceThenRun(
        context,
        obj,
        action = {
            confirmOfferPurchase(context, obj, selectedOption, viewModel)
        },
        onError = { errorObj ->
            onOfferConfirmFailure(context, selectedOption, viewModel, errorObj)
        }
    )
}


/**
 * Runs action only if the stored balance covers the offer price; on a shortfall it returns without
 * calling action. Prepaid shortfalls go to onError with a recharge popup, while postpaid
 * shortfalls only show a snackbar. Each check is skipped when its balance or bill, or the price,
 * is missing, so a null offer always reaches action.
 */
internal fun checkBalanceThenRun(
    context: Context,
    offerObject: OfferObject?,
    action: () -> Unit,
    onError: (TryAgainPopupData) -> Unit
) {
    val user = DataManager.instance.getUserData()
    val dataManagerInstance = DataManager.instance

    // Prepaid balance check
    if (user?.type.equals(AppConstants.prepaidKey, true)) {
        val balance = dataManagerInstance.getUserBalance()?.prepaidBalance?.balance
        if (balance != null && offerObject?.price != null) {

            val mainBalance = dataManagerInstance.getUserBalance()?.prepaidBalance?.balance
            // Example: a parsed balance of 50 against a parsed price of 75 gives 50 < 75, so the
            // retry popup is raised and action never runs. Equal values pass.
            if (AppUtils.parseFloatSafe(mainBalance) < AppUtils.parseFloatSafe(offerObject.price)) {
                onError(
                    TryAgainPopupData(
                        title = context.getString(R.string.oops),
                        description = context.getString(R.string.error_msg_sub_unsub_failure),
                        firstButtonTitle = context.getString(R.string.recharge_capital),
                        secondButtonTitle = context.getString(R.string.cancel),
                        showTryAgainPopup = true
                    )
                )
                return
            }
        }
    }

    // Postpaid balance check
    if (dataManagerInstance.isPostpaid()) {
        val bill = dataManagerInstance.getUserBalance()?.pospaidBill
        if (bill != null && offerObject?.price != null) {

            val creditLimit = AppUtils.parseFloatSafe(dataManagerInstance.getUserBalance()?.pospaidBill?.creditLimit)
            val totalBill = AppUtils.parseFloatSafe(dataManagerInstance.getUserBalance()?.pospaidBill?.totalBill)

            // Headroom is creditLimit minus totalBill. Example: limit 1000, bill 950 and price 100
            // give 50 < 100, so the snackbar shows and the purchase stops without calling onError.
            if ((creditLimit - totalBill) < AppUtils.parseFloatSafe(offerObject.price)) {
                setSnackStateWithDefaults(message = context.getString(R.string.your_credit_limit_has_been))
                return
            }
        }
    }
    // Reached only when neither check found a shortfall.
    action()
}
