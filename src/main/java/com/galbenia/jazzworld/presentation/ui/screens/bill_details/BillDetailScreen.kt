/*
 * Shows a postpaid bill summary backed by MyAccountViewModel. It asks the view model to fetch
 * postpaid details, then collects the returned state to fill the total bill, number, bill day, due
 * date, credit limit and amount-due sections. The download button either starts an OTP request
 * when the user has an msisdn or downloads the bill directly. Download events and progress state
 * from the view model are collected into observers that share one progress-dialog flag. The view
 * model holds the OTP dialog state, and the dialog's callbacks write it back with isOpen set to
 * false.
 */
package com.galbenia.jazzworld.presentation.ui.screens.bill_details

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.Bill
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.RoundedGradientRechargeButton
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.myaccount.MyAccountViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.otpVerificationDialog
import com.galbenia.jazzworld.presentation.utils.TrackScreenView
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import popups.ShopPopUpOpenCloseModel
import navigation.NavRoutes
import semantics.BillDetailColors
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.s0_2

/**
 * Builds the screen and wires every view-model stream to it. The back callback is used only by the
 * top bar here, and the route wrapper reuses it for the system back button.
 */
@Composable
fun BillDetailsScreen(
    accountViewModel: MyAccountViewModel, onBackPressed: () -> Unit,
) {
    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        accountViewModel.fetchPostpaidDetails()
    }
    // Remembering the getter's result keeps the same object under collection across
    // recompositions, instead of calling the getter on every pass.
    val billDetailState = remember {
        accountViewModel.getPostpaidDetails()
    }
    // Collection pauses while the lifecycle is below STARTED. The value can be null until data
    // arrives, which is why every read below goes through safe calls.
    val billDetails = billDetailState.collectAsStateWithLifecycle()
    // Read once and remembered, so the number and name rows keep the values present at first
    // composition even if the stored user data changes later.
    val userDetail = remember { DataManager.instance.getUserData() }
    val otpDialogData =
        remember { accountViewModel.getOtpDialogData() }.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The click handler reads the msisdn again from DataManager at click time, not from the
    // remembered userDetail. After the hasValue check it asserts the msisdn non-null with !!.
    val onDownloadClicked = {
        if (ShopPopUpOpenCloseModel.isAllowed(NavRoutes.downloadBillRoute())) {
            if (Tools.hasValue(DataManager.instance.getUserData()?.msisdn)) {
                accountViewModel.generateOtp(
                    context,
                    DataManager.instance.getUserData()?.msisdn!!,
                    GenerateOTPApi.REQUEST_OTP_BILL_DOWNLOAD,
                    NavRoutes.billDetailsRoute()
                )
            } else {
                // With no msisdn the bill is downloaded without any OTP step.
                accountViewModel.downloadBill(context)
            }
        }
    }

    // This flag is shared by both observers below, and the progress dialog is shown while it is
    // true.
    val showProgressDialog = remember { mutableStateOf(false) }

    if (showProgressDialog.value) {
        progressDialog()  // Show the progress dialog
    }

    // collectLatest cancels the handling of an earlier event if a new one arrives while that
    // handling is still suspended. Both collectors run for as long as the screen stays in
    // composition.
    LaunchedEffect(Unit) {
        accountViewModel.getBillDownloadEvent().collectLatest(
            BillDetailDownloadEventObserver(
                showProgressDialog,
                context,
                accountViewModel
            )
        )
    }

    LaunchedEffect(Unit) {
        accountViewModel.getProgressState().collectLatest(
            BillDetailProgressStateObserver(showProgressDialog)
        )
    }

    // Everything inside the trailing lambda is the scrollable body under the gradient top bar.
    customGradiantTopBar(
        title = stringResource(R.string.bill_details), onBackPressed = { onBackPressed() },
        textColor = Color.White, first = BillDetailColors.topBarFirstTag(), second = BillDetailColors.topBarSecondTag()
    ) {

        val scrollState = rememberScrollState()


        // Missing bill data falls back to empty strings, and these strings are handed unchanged to
        // the card content builders.
        val credit: String = billDetails.value?.bill?.creditLimit ?: ""
        val availableCredit: String = billDetails.value?.bill?.availableCredit ?: ""
        val unpaidBill: String = billDetails.value?.bill?.unpaid ?: ""
        val currentBill: String = billDetails.value?.bill?.currentMonth ?: ""
        Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.scaledDp(20)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                customNormalText(
                    text = stringResource(R.string.total_bill),
                    fontSize = Dimens.scaledSp(11), color = ThemeColors.secondaryText(),
                    semanticTagText = BillDetailColors.totalBillTitleTag()
                )

                //total bill
                CustomBoldText(
                    text = stringResource(R.string.price_tag) + " " + Tools.formatNumberSafe(
                        billDetails.value?.bill?.totalBill ?: ""
                    ),
                    fontSize = 22.sp,
                    color = ThemeColors.primaryText(),
                    semanticTagText = BillDetailColors.totalBillValueTag()
                )


            }
            CustomSpacer(heightDp = 10)
            Column {

                // isBold = true makes SelfCareContent format the title as a dashed phone number.
                // On that path fontSizeNormal and titleColor are not used for the title.
                SelfCareContent(
                    icon = R.drawable.sim_ic, title = userDetail?.msisdn ?: "",
                    description = userDetail?.ecareName ?: "",
                    descriptionColor = ThemeColors.secondaryText(),
                    isBold = true,
                    fontSizeNormal = Dimens.scaledSp(9),
                    semanticTagTitleText = BillDetailColors.msisdnTag()

                )


                // first is the formatted bill day and second is the due date, and either can be
                // null.
                val billData = getBillDayAndDueDate(billDetails.value?.bill)
                // This row is always shown, but a null bill day becomes an empty description,
                // which SelfCareContent hides, so only the title appears.
                SelfCareContent(
                    icon = R.drawable.ic_calender,
                    title = context.getString(R.string.bill_day),
                    description = billData.first ?: "",
                    titleColor = ThemeColors.secondaryText(),
                    isBold = false,
                    fontSizeNormal = Dimens.scaledSp(11), semanticTagTitleText = BillDetailColors.billDayTitleTag(), semanticTagSubTitleText = BillDetailColors.billDayValueTag()
                )


                // The due-date row is left out entirely when no due date could be formatted.
                billData.second?.let {
                    SelfCareContent(
                        icon = R.drawable.ic_time,
                        title = context.getString(R.string.due_date),
                        description = it,
                        titleColor = ThemeColors.secondaryText(),
                        isBold = false, fontSizeNormal = Dimens.scaledSp(11), semanticTagTitleText = BillDetailColors.dueDateTitleTag(), semanticTagSubTitleText = BillDetailColors.dueDateValueTag()
                    )
                }

                CustomSpacer(heightDp = 20)

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ThemeColors.sectionBackground())
                        .padding(top = Dimens.scaledDp(25), bottom = Dimens.scaledDp(20)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomBoldText(
                        text = stringResource(R.string.credit_limit),
                        fontSize = Dimens.scaledSp(11),
                        color = ThemeColors.primaryText(),
                        semanticTagText = BillDetailColors.creditLimitTag()
                    )
                    // Both cards share padding, shape and a white container. Their inner content
                    // comes from builder objects that receive the context and the raw strings.
                    Card(
                        modifier = Modifier
                            .padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(10))
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(Dimens.scaledDp(15)),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.White,
                        ),
                        content = BillDetailCreditLimitCardContent(
                            context,
                            credit,
                            availableCredit
                        )
                    )
                    CustomSpacer(heightDp = 16)
                    CustomBoldText(
                        text = stringResource(R.string.bill_details),
                        fontSize = Dimens.scaledSp(11),
                        color = ThemeColors.primaryText(),
                        semanticTagText = BillDetailColors.billDetailsTag()
                    )
                    Card(
                        modifier = Modifier
                            .padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(10))
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(Dimens.scaledDp(15)),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.White,
                        ),
                        content = BillDetailAmountDueCardContent(unpaidBill, context, currentBill)
                    )
                    CustomSpacer(heightDp = 15)
                    // The width is kept between 100 and 150 scaled dp whatever the length of the
                    // uppercased label.
                    RoundedGradientRechargeButton(
                        buttonText = stringResource(R.string.download_bill).uppercase(),
                        fontBold = true,
                        onClick = onDownloadClicked,
                        containerModifier = Modifier.widthIn(
                            min = Dimens.scaledDp(100), max = Dimens.scaledDp(150)
                        ),
                        buttonShape = RoundedCornerShape(Dimens.scaledDp(20)),
                        fontSize = Dimens.scaledSp(11), semanticTagText = BillDetailColors.downloadBillTag()
                    )
                    CustomSpacer(heightDp = 3)

                }


            }

        }
    }
    // The OTP dialog is drawn outside the top bar. Its state comes entirely from otpDialogData, so
    // it opens and closes only through setOtpDialogData.
    otpVerificationDialog(
        state = otpDialogData.value,
        onSuccess = { successData ->
            accountViewModel.setOtpDialogData(
                otpDialogData.value.copy(
                    isOpen = false
                )
            )
            scope.launch(
                s0_2.b(),
                block = BillDetailOtpSuccessDialogShower(accountViewModel, context, successData)
            )
        },
        onDismiss = {

            accountViewModel.setOtpDialogData(
                otpDialogData.value.copy(
                    isOpen = false
                )
            )
        })

    // Screen-view tracking is issued as part of the screen's composition.
    TrackScreenView(AnalyticsEvents3.billDetailsScreen())
}

/**
 * The route entry wraps the screen in showCustomSnack and sends the system back button to the same
 * callback the top bar uses.
 */
@Composable
fun BillDetailsScreenRoute(
    accountViewModel: MyAccountViewModel, onBackPressed: () -> Unit
) {
    showCustomSnack {
        BillDetailsScreen(
            accountViewModel = accountViewModel,
            onBackPressed = onBackPressed
        )
    }
    BackHandler {
        onBackPressed()
    }
}

/**
 * Shows a label above a bold value, both at scaled 11 sp, with 20 dp horizontal and 14 dp vertical
 * padding.
 */
@Composable
fun ConsumptionUi(title: String, value: String, semanticTagTitleText: String = "", semanticTagValue: String = "") {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(14))
    ) {
        customNormalText(
            text = title,
            fontSize = Dimens.scaledSp(11),
            color = ThemeColors.secondaryText()
        )
        CustomBoldText(
            text = value,
            fontSize = Dimens.scaledSp(11),
            color = ThemeColors.primaryText()
        )
    }
}

/**
 * Draws one icon row with a title and an optional description line. The subtitle semantic tag
 * doubles as the icon's content description.
 */
@Composable
private fun SelfCareContent(
    icon: Int,
    title: String,
    description: String,
    titleColor: Color = ThemeColors.primaryText(),
    descriptionColor: Color = ThemeColors.primaryText(),
    isBold: Boolean = false,
    fontSizeNormal: TextUnit, semanticTagTitleText: String = "", semanticTagSubTitleText: String = ""
) {
    Row(
        modifier = Modifier.padding(horizontal = Dimens.scaledDp(28), vertical = Dimens.scaledDp(12)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = semanticTagSubTitleText,
            modifier = Modifier
                .size(Dimens.scaledDp(30))
                .padding(horizontal = Dimens.scaledDp(1), vertical = Dimens.scaledDp(1))
        )
        CustomSpacer(widthDp = 10)
        Column {
            // The bold branch formats the title as a phone number, using a fixed size and the
            // primary text color.
            if (isBold) {
                CustomBoldText(
                    text = Tools.formatPhoneDashed(title),
                    fontSize = Dimens.scaledSp(11),
                    color = ThemeColors.primaryText(),
                    semanticTagText = semanticTagTitleText
                )
            } else {
                customNormalText(
                    text = title,
                    fontSize = fontSizeNormal,
                    color = titleColor,
                    semanticTagText = semanticTagTitleText
                )
            }

            // An empty description drops the second line completely, so the row shrinks to the
            // icon and title.
            if (description.isNotEmpty()) {
                customNormalText(
                    text = description,
                    color = descriptionColor,
                    semanticTagText = semanticTagSubTitleText
                )
            }
        }
    }
}

/**
 * Prefixes the formatted number with the placeholder and a space, for example "Rs." and a bill
 * value giving "Rs. " followed by Tools.formatNumberSafe of the value. It returns an empty string
 * when hasValue rejects the value.
 */
fun formatWithPlaceholder(value: String?, placeHolder: String): String {
    return if (Tools.hasValue(value)) "$placeHolder ${Tools.formatNumberSafe(value)}" else ""
}


// Formats the bill day (suffixed with the month/year key) and the due date; each is null when missing.
fun getBillDayAndDueDate(value: Bill?): Pair<String?, String?> {
    // The bill field holds only a day, so the month-year key from Tools is appended before the
    // combined string is parsed by formatDateLong. When the bill or its day is missing, the empty
    // string goes through the same hasValue check to choose between formatting and null.
    val billY =
        (if (Tools.hasValue(value?.billDay)) value?.billDay + Tools.getMonthYearKey() else "").let {
            if (Tools.hasValue(it)) Tools.formatDateLong(it) else null
        }

    // The due date is formatted as given, with no key appended, and it stays null when hasValue
    // rejects it.
    val duedate =
        if (Tools.hasValue(value?.dueDate)) value?.dueDate?.let {
            Tools.formatDateLong(
                it
            )
        } else null



    return Pair(billY, duedate)
}

/**
 * Opens the OTP dialog for a bill download by storing new dialog data in the view model, with the
 * msisdn, the bill-download request type, the verification-code title and two true flags. Without
 * an msisdn it does nothing.
 */
fun requestBillDownloadOtp(context: Context, accountViewModel: MyAccountViewModel) {

    if (Tools.hasValue(DataManager.instance.getUserData()?.msisdn)) {
        accountViewModel.setOtpDialogData(
            OtpUiData(
                DataManager.instance.getUserData()?.msisdn!!,
                GenerateOTPApi.REQUEST_OTP_BILL_DOWNLOAD,
                true,
                context.getString(R.string.verification_code),
                true
            )
        )
    }

}
