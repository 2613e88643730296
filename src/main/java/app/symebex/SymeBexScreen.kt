/*
 * Shows an advance-loan offer and a pay-later bundle offer built from an eligibility response, and
 * walks the user's choice through a series of popups held in the view model's popup state.
 * SymeBexScreen takes the eligibility answer from RootValues or fetches it once, and
 * SymeBexContent shows each card only when its amount parses above zero. A card's button writes a
 * confirmation popup into the AdvancePopupData, and HandleSymeBexPopup draws every popup whose
 * show flag is set. Each popup callback shown writes back a copy with that popup nulled.
 * Confirming calls provisionLoan tagged "loan" or "product", and closing the success popup also
 * leaves the screen.
 */
package app.symebex

import app.advance.popup.AdvancePopupData
import app.advance.popup.ConformationPopup
import app.balance.model.TryAgainPopupUi
import app.color.ColorListParser
import app.resources.AdvanceIds
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.RootValues
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.widgets.CustomButtonColor
import app.widgets.CustomSpacer
import app.widgets.CustomTopBar
import app.widgets.customBoldText
import app.widgets.customRoundButton
import app.widgets.normalText
import app.widgets.CustomToolBarText
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import symebex.dialogs.EligibilityCheckPopup
import symebex.dialogs.SymeBexSuccessDialogPopup
import symebex.dialogs.SymeBexConfirmationPopup
import dimens.DimensionResources
import lowbalance.LowBalancePopup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Each popup field is checked on its own, so more than one popup can be on screen at once. Every
 * callback copies the model passed in at this composition with one field set to null, so only that
 * popup is cleared and the others keep their values from this snapshot.
 */
@Composable
fun HandleSymeBexPopup(
    response: JazzAdvEligibilityResponse?,
    symeBexPopUpUpdateModel: AdvancePopupData,
    symeBexViewModel: SymeBexViewModel,
    onLoanConfirmed: () -> Unit = {},
    onBackClicked: () -> Unit
) {
    val context = LocalContext.current
    symeBexPopUpUpdateModel.notEligiblePopup?.takeIf { it.show }?.let { data ->
        EligibilityCheckPopup(data) {
            // The popup is removed by nulling its field rather than by turning show off, so a
            // later copy cannot bring it back by accident.
            symeBexViewModel.setPopupData(symeBexPopUpUpdateModel.copy(notEligiblePopup = null))
        }
    }
    // Here firstAction runs onLoanConfirmed before the popup is cleared, while a plain dismiss
    // only clears it.
    symeBexPopUpUpdateModel.loanAvailPopup?.takeIf { it.show }?.let { data ->
        LowBalancePopup(
            data = data.lowBalancePopupData,
            onDismissRequest = { symeBexViewModel.setPopupData(symeBexPopUpUpdateModel.copy(loanAvailPopup = null)) },
            firstAction = {
                onLoanConfirmed()
                symeBexViewModel.setPopupData(symeBexPopUpUpdateModel.copy(loanAvailPopup = null))
            }
        )

    }

    symeBexPopUpUpdateModel.conformationPopup?.takeIf { it.show }?.let { data ->
        SymeBexConfirmationPopup(
            conformationPopup = data,
            onDismissRequest = { symeBexViewModel.setPopupData(symeBexPopUpUpdateModel.copy(conformationPopup = null)) },
            onContinue = {
                if (data.isLoan) {
                    // The string passed to provisionLoan tells the view model which offer was
                    // confirmed. If neither isLoan nor isProduct is set, nothing is provisioned,
                    // but the popup is still cleared below.
                    symeBexViewModel.provisionLoan(context, response, "loan")
                } else if (data.isProduct) {
                    symeBexViewModel.provisionLoan(context, response, "product")
                }
                symeBexViewModel.setPopupData(symeBexPopUpUpdateModel.copy(conformationPopup = null))
            }
        )

    }
    // Closing the success popup both clears it and calls onBackClicked, so a successful provision
    // ends on the previous screen.
    symeBexPopUpUpdateModel.successPopup?.takeIf { it.show }?.let { data ->
        SymeBexSuccessDialogPopup(data) {
            symeBexViewModel.setPopupData(symeBexPopUpUpdateModel.copy(successPopup = null))
            onBackClicked()
        }
    }

    // Both try-again actions only clear the popup; neither one retries the request.
    symeBexPopUpUpdateModel.tryAgainPopup?.takeIf { it.show }?.let { data ->
       val dataTryAgain = data.tryAgainPopupData
        TryAgainPopupUi(
            dataTryAgain,
            firstAction = { symeBexViewModel.setPopupData(symeBexPopUpUpdateModel.copy(tryAgainPopup = null)) },
            secondAction = { symeBexViewModel.setPopupData(symeBexPopUpUpdateModel.copy(tryAgainPopup = null)) },
            isBackEnabled = true
        )
    }
}

/**
 * A "$" in the configured title and description is replaced with the loan amount. For example, a
 * title of "Get Rs $ today" with loanAmount "100" reads "Get Rs 100 today". With a null response
 * every text falls back to an empty string.
 */
@Composable
fun ItemSymeBexAmountCard(
    response: JazzAdvEligibilityResponse?,
    onGetAdvance: () -> Unit
) {
    val gradientColors = ColorListParser.parseColors(
        null,
        ColorPalette.loanCardGradientStart(),
        ColorPalette.cardGradientEnd()
    )
    val loanAmount = response?.loanAmount.orEmpty()
    val loanTitle = response?.configurations?.loanCardTitle?.replace("$", loanAmount).orEmpty()
    val loadDescription = response?.configurations?.loadCardDescription?.replace("$", loanAmount).orEmpty()
    val loadButton = response?.configurations?.loadButton.orEmpty()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                Brush.linearGradient(colors = gradientColors),
                RoundedCornerShape(DimensionResources.dp(15))
            )
            .padding(DimensionResources.dp(12))
            .semantics {  contentDescription= AdvanceIds.INSTANCE.advanceAction },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        )
        {
            customBoldText(
                textSize = DimensionResources.sp(15),
                text = loanTitle,
                textCOlor =  Color.White,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content
            )

            Image(
                painter = painterResource(R.drawable.wallet_jazz_advance),
                contentDescription = "image",
                modifier = Modifier.size(DimensionResources.dp(55)),
            )
        }

        CustomSpacer(height = 5)
        normalText(text =loadDescription,
            textCOlor = Color.White,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Content
        )

        CustomSpacer(height = 7)

        Row(     )
        { Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            normalText(text = stringResource(id = R.string.advance_amount),
                textCOlor = Color.White)
            // The amount is parsed to a Float and turned back into a string before formatting, so
            // "100" reaches formatAmount as "100.0".
            customBoldText(text =  stringResource(R.string.rs_text_label, AppUtils.formatAmount(
                AppUtils.parseFloatSafe(loanAmount).toString()
            )),
                textCOlor = Color.White)
        }

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                normalText(text = stringResource(id = R.string.return_amount),
                    textCOlor = Color.White)
                // The return amount is the loan amount plus the loan fee. For example, "100" and
                // "10" give 110.0, which is shown formatted.
                val totalAmount = AppUtils.parseFloatSafe(response?.loanAmount).plus(
                    AppUtils.parseFloatSafe(response?.loanFee)
                )
                customBoldText(text =  stringResource(R.string.rs_text_label, AppUtils.formatAmount(totalAmount.toString())),
                    textCOlor = Color.White)
            }


        }

        CustomSpacer(height = 10)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // The button only calls onGetAdvance; the caller builds the confirmation popup and
            // logs analytics.
            customRoundButton(text = loadButton,
                textSize = DimensionResources.sp(12),
                fontWeight = FontWeight.SemiBold,
                onClick = { onGetAdvance()}

            )
        }
    }
}
/**
 * The parsed usage list is split so that its last entry goes in the header under the title, while
 * the entries before it fill the grid.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ItemSymeBexHelloOfferCard(
    response: JazzAdvEligibilityResponse?,
    onSubscribeOffer: (validity: String?) -> Unit
) {
    val gradientColors = ColorListParser.parseColors(
        null,
        ColorPalette.bundleCardGradientStart(),
        ColorPalette.cardGradientEnd()
    )
    val bundleUsage = response?.bundle_description.orEmpty()
    // The list returned by parseUsageString is changed in place below, so lastItem has to be read
    // before the removal.
    val usageResult = AppUtils.parseUsageString(bundleUsage)
    val lastItem = usageResult.lastOrNull()
    // Without this guard, removeAt on an empty list would throw; on an empty list lastItem is null
    // and the grid stays empty.
    if (usageResult.isNotEmpty()) {
        usageResult.removeAt(usageResult.lastIndex)
    }
    val bundleCardTitle = response?.configurations?.bundleCardTitle.orEmpty()
    val bundleLoanAmount = response?.bundle_loanAmount.orEmpty()
    val bundleDescription = response?.configurations?.bundleCardDescription?.replace("$", bundleLoanAmount).orEmpty()
    val bundleButton = response?.configurations?.bundleButton.orEmpty()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                Brush.linearGradient(colors = gradientColors),
                RoundedCornerShape(DimensionResources.dp(15))
            )
            .padding(DimensionResources.dp(12))
            .semantics {  contentDescription= AdvanceIds.INSTANCE.advanceAction },
        horizontalAlignment = Alignment.CenterHorizontally
    )  {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                customBoldText(
                    text = bundleCardTitle,
                    textCOlor = Color.White,
                    textAlign = TextAlign.Start
                )

                // The header line joins lastItem's data and title with a single space.
                normalText(
                    text = lastItem?.data + " " + lastItem?.title,
                    textCOlor = Color.White,
                    textAlign = TextAlign.Start

                )
            }
            customBoldText(
                text =  stringResource(R.string.rs_text_label, AppUtils.formatAmount(bundleLoanAmount)),
                textCOlor = Color.White
            )
        }


        CustomSpacer(height = 10)
        // The grid wraps the remaining usage entries three to a row, spaced 50dp apart. Titles are
        // cut to one line of at most 70dp.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(DimensionResources.dp(50)),
            maxItemsInEachRow = 3
        ) {
            usageResult.forEach { item ->
                Column(horizontalAlignment = Alignment.Start) {
                    normalText(
                        text = item.title.orEmpty(),
                        modifier = Modifier.widthIn(max = DimensionResources.dp(70)),textSize = DimensionResources.sp(8)
                        ,textCOlor = ColorPalette.usageTitleColor(),
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis)
                    normalText(text =  item.data.orEmpty(),textCOlor = Color.White)
                    CustomSpacer(height = 8)
                }
            }
        }


        CustomSpacer(height = 5)
        normalText(
            text = bundleDescription,textCOlor = Color.White,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Content
        )
        CustomSpacer(height = 7)
        Row {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                normalText(text= stringResource(R.string.bundle_amount),textCOlor = Color.White)
                customBoldText( text =  stringResource(R.string.rs_text_label, AppUtils.formatAmount(bundleLoanAmount)),textCOlor = Color.White,)
            }
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                normalText( text = stringResource(R.string.return_amount),textCOlor = Color.White)
                // The bundle return amount is bundle_loanAmount plus bundleFee. For example, "50"
                // and "5" give 55.0.
                val totalAmount = AppUtils.parseFloatSafe(response?.bundle_loanAmount).plus(
                    AppUtils.parseFloatSafe(response?.bundleFee)
                )

                customBoldText(text =  stringResource(R.string.rs_text_label, AppUtils.formatAmount(totalAmount.toString())),textCOlor = Color.White,)
            }
        }

        CustomSpacer(height = 10)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // A validity string is passed only when both parts of the last usage entry are
            // non-empty. For example, data "30" and title "Days" give "30 Days"; otherwise the
            // callback gets null.
            customRoundButton(text = bundleButton,
                textSize = DimensionResources.sp(12),
                fontWeight = FontWeight.SemiBold,
                onClick = {
                    if (AppUtils.isNotEmptyString(lastItem?.data) &&
                        AppUtils.isNotEmptyString(lastItem?.title)){
                        onSubscribeOffer(lastItem?.data + " " + lastItem?.title)
                    }else{
                        onSubscribeOffer(null)
                    }
                }
            )
        }
    }
}

/**
 * The list is built from the response alone, and each card decides its own visibility from its
 * amount. The callbacks passed in are called before analytics are logged.
 */
@Composable
fun SymeBexContent(
    response: JazzAdvEligibilityResponse?,
    onGetAdvance: () -> Unit,
    onSubscribeOffer: (offerName: String?) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.screenBackground())
            .padding(
                horizontal = DimensionResources.dp(20)
            ), contentPadding = PaddingValues(bottom = DimensionResources.dp(60))
    ) {
        // wrap with condition check
        if (AppUtils.parseFloatSafe(response?.loanAmount) > 0) {
            item {
                // The screen's onGetAdvance runs first. Then the widget event is logged with the
                // same "$" substitution as the card title and the loan-plus-fee total as the due
                // amount.
                ItemSymeBexAmountCard(response) {
                    onGetAdvance()
                    val totalAmount = AppUtils.parseFloatSafe(response?.loanAmount).plus(
                        AppUtils.parseFloatSafe(response?.loanFee)
                    )
                    val widgetTitle = response?.configurations?.loanCardTitle?.replace(
                        "$",
                        response.loanAmount.orEmpty()
                    )
                    AnalyticsLogger.logWidgetEvent(
                        widgetTitle = widgetTitle,
                        borrowAmount = response?.loanAmount,
                        dueAmount = totalAmount.toString()
                    )

                }
            }
        }

        // The pay-later header and the bundle card are shown or hidden together.
        if (AppUtils.parseFloatSafe(response?.bundle_loanAmount) > 0) {
            item {
                ItemPayLaterBundlesCard()
            }
            item {
                ItemSymeBexHelloOfferCard(response) {
                    onSubscribeOffer.invoke(it)
                    val totalAmount = AppUtils.parseFloatSafe(response?.bundle_loanAmount).plus(
                        AppUtils.parseFloatSafe(response?.bundleFee)
                    )
                    // The validity passed to the log is whatever the card passed to the callback,
                    // and it can be null.
                    AnalyticsLogger.logInteractionEvent(
                        widgetTitle = response?.configurations?.bundleCardTitle,
                        borrowAmount = response?.bundle_loanAmount,
                        dueAmount = totalAmount.toString(),
                        validity = it,
                        productID = response?.oc_bundleID
                    )
                }
            }
        }
        // This trailing spacer is always added, so the list ends with blank space even when
        // neither card is shown.
        item {
            Spacer(modifier = Modifier.height(DimensionResources.dp(50)))
        }
    }
}

/**
 * The screen gets its view model from Hilt. Its content appears only once an eligibility response
 * exists, and the popups are drawn after the main column so they sit over it.
 */
@Composable
fun SymeBexScreen(
    onBackClicked: () -> Unit,
      onLoanConfirmed: () -> Unit = {},
) {
    val viewModel: SymeBexViewModel = hiltViewModel()
    // The eligibility answer kept in RootValues (the try-again sheet asks it first); reached
    // without one (a tile), the screen asks it and keeps it the same way.
    val eligibility = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(RootValues.getInstance().jazzAdvEligibility) }
    val context = LocalContext.current
    // This effect is keyed on Unit, so it runs once while the screen stays in composition, and it
    // fetches only when no stored answer exists.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // The callback writes the result to RootValues for later screens and to local state so
        // that this screen recomposes with the content.
        if (eligibility.value == null) viewModel.fetchEligibility(context, AppConfig.getUserMsisdn()) {
            RootValues.getInstance().jazzAdvEligibility = it
            eligibility.value = it
        }
    }
    val response = eligibility.value

    // The popup state is collected with lifecycle awareness, so updates stop while the screen is
    // not at least started.
    val popupData = viewModel.popupData.collectAsStateWithLifecycle().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.screenBackground())
    ) {
        CustomTopBar(
            modifier = Modifier
                .padding(
                    top = DimensionResources.dp(10),
                    start = DimensionResources.dp(13),
                    end = DimensionResources.dp(20)
                ),
            primaryButtonText = {

                CustomToolBarText(
                    unitTestTag = AdvanceIds.INSTANCE.backButton,
                    text = response?.configurations?.pageTitle
                    ?: stringResource(id = R.string.jazz_advance))},
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = { onBackClicked() },
            contentDescription = AdvanceIds.INSTANCE.backButton
        )
        CustomSpacer(height = 3)
        showCustomSnack {
            // While response is null, nothing is drawn below the top bar.
            response?.let {
                SymeBexContent(
                    it,
                    {
                        // The confirmation shows the loan plus its fee. For example, loanAmount
                        // "200" and loanFee "20" give the amount "220.0".
                        val totalAmount = AppUtils.parseFloatSafe(it.loanAmount).plus(
                            AppUtils.parseFloatSafe(it.loanFee)
                        )
                        // The copy is taken from the current popupData, so any other popup fields
                        // are kept and only the confirmation popup is replaced.
                        viewModel.setPopupData(
                            popupData.copy(
                                conformationPopup = ConformationPopup(
                                    show = true,
                                    isLoan = true,
                                    amount = totalAmount.toString()
                                )
                            )
                        )

                    },
                    { validity ->
                        val totalAmount = AppUtils.parseFloatSafe(it.bundle_loanAmount).plus(
                            AppUtils.parseFloatSafe(it.bundleFee)
                        )
                        // This marks the confirmation as a product so that HandleSymeBexPopup
                        // provisions with "product". The amount is the bundle plus its fee, and
                        // the validity string or null from the card goes with it.
                        viewModel.setPopupData(
                            popupData.copy(
                                conformationPopup = ConformationPopup(
                                    show = true,
                                    isProduct = true,
                                    validity = validity,
                                    amount = totalAmount.toString()
                                )
                            )
                        )

                    })


            }

        }
    }
    HandleSymeBexPopup(
        response = response,
        symeBexPopUpUpdateModel = popupData,
        symeBexViewModel = viewModel,
        onBackClicked = onBackClicked,
        onLoanConfirmed =onLoanConfirmed
    )
    logScreenViewEvent(AppConfig.advanceScreenName())
}
/**
 * The route wraps the screen and sends the system back press to the same onBackClicked that the
 * top bar button uses.
 */
@Composable
fun SymeBexScreenRoute(
    onBackClicked: () -> Unit,
    onLoanConfirmed: () -> Unit = {},
) {
    SymeBexScreen(onBackClicked = onBackClicked, onLoanConfirmed = onLoanConfirmed)
    BackHandler {
        onBackClicked()
    }
}

/** The header over the pay-later bundle card. */
@Composable
fun ItemPayLaterBundlesCard() {
    customBoldText(
        text = stringResource(R.string.jazz_pay_later_bundles),
        modifier = Modifier.padding(vertical = DimensionResources.dp(10))
    )
}
