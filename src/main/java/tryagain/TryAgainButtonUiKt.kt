/*
 * Composable that draws the bottom buttons of a try-again popup: a primary area chosen from the
 * popup data and flags, then an optional close button. The primary area shows either a try-again
 * button or a recharge button, and it can add a SymeBex button with its own popup. Each action is
 * passed back to the caller through a callback. The SymeBex button gets its eligibility from a
 * Hilt view model, stores the result in RootValues, then navigates and dismisses, in that order.
 */
package tryagain

import app.analytics.Analytics
import app.analytics.AppConfig
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import app.symebex.dashboard.SymeBexPopup
import dimens.responsiveDp
import dimens.responsiveSp
import app.symebex.SymeBexViewModel
import java.util.Locale
import app.balance.model.TryAgainPopupData
import app.ui.theme.secondaryButtonColor
import navigation.NavRoutes
import app.util.AppLogger
import app.util.RootValues
import app.util.isEligibleForSymeBex
import app.widgets.CustomSpacer
import app.widgets.roundedGradiantButtonCustom

@Composable
fun TryAgainBottomButtonsUi(
    popupData: TryAgainPopupData?,
    onDismissRequest : () -> Unit,
    onTryAgainRequest : () -> Unit,
    showTryAgainButton : Boolean,
    showCloseButton : Boolean = true,
    onRechargeClick : () -> Unit,
    onCloseClick : () -> Unit = {},
    onNavigateToRoute: (String) -> Unit,
    rechargeButtonContentDesc : String ="",
    closeButtonContentDesc : String ="",
    tryAgainContDesc : String ="",
    identifier : String? ,
) {

    val context = LocalContext.current
    // Loaded once per composition and compared case-insensitively against the popup description in
    // both branch conditions.
    val errorMsg =  context.resources.getString(R.string.error_msg_sub_unsub_failure)

    // A null popupData or description counts as not matching, because `!= true` treats null as
    // false. For example, showTryAgainButton true with a null description shows the try-again
    // button.
    if (showTryAgainButton && popupData?.description?.equals(errorMsg, ignoreCase = true) != true) {
        // A server-supplied firstButtonTitle replaces the default label. Uppercasing with
        // Locale.ENGLISH keeps the label the same whatever the device locale is.
        val tryAgainStr = popupData?.firstButtonTitle?.uppercase(Locale.ENGLISH)
            ?: stringResource(R.string.try_again).uppercase(Locale.ENGLISH)
        roundedGradiantButtonCustom(modifier = Modifier.width(responsiveDp(246)).height(responsiveDp(40)),
            text = tryAgainStr,
            onFirstButtonClicked = { onTryAgainRequest() },
            contentDescription=tryAgainContDesc,
            textSize = responsiveSp(13),
            fontWeight = FontWeight.ExtraBold,
        )
        // Spacing before the close button when it is shown.
        CustomSpacer(height = 15)
    }
    else {
        // Recharge options are shown for the subscription failure message or when the popup asks for them
        if (popupData?.description?.equals(errorMsg, ignoreCase = true) == true || popupData?.showRechargeButton == true)  {
            if (isEligibleForSymeBex()) {
                // The view model is requested only on this path, so its state exists only while
                // the user is eligible for SymeBex.
                val viewModel: SymeBexViewModel = hiltViewModel()
                // Collected with lifecycle awareness, so changes to the view model's popup state
                // recompose this block and feed SymeBexPopup.
                val showJazzAdvPopup = viewModel.popupData.collectAsStateWithLifecycle().value
                val cont = stringResource(R.string.jazz_advance)
                    .uppercase(Locale.ENGLISH)
                val bgColor = listOf(Color(0xFF2DBD8B), Color(0xFF333EA0))
                // The msisdn comes from identifier when it is non-null and otherwise from
                // AppConfig. The analytics event is sent right after the fetch is started, without
                // waiting for its callback.
                roundedGradiantButtonCustom(
                    modifier = Modifier.width(responsiveDp(246)).height(responsiveDp(40)),
                    text = cont,
                    gradientColor = bgColor,
                    onFirstButtonClicked = {
                        AppLogger.log("Enter::3", "")
                        val msisdn = identifier ?: AppConfig.getUserMsisdn()
                        viewModel.fetchEligibility(context, msisdn) {
                            // Runs with the fetched eligibility. The value is written to the
                            // shared RootValues instance before navigating to the SymeBex route,
                            // and the popup is dismissed last.
                            AppLogger.log("Enter::it", it.toString())
                            RootValues.getInstance().jazzAdvEligibility = it
                            onNavigateToRoute(NavRoutes.getSymeBexRoute())
                            onDismissRequest()
                        }
                        Analytics.logLanguageEvent(msisdn)
                    },
                    contentDescription=rechargeButtonContentDesc,
                    textSize = responsiveSp(13),
                    fontWeight = FontWeight.ExtraBold
                )
                // Keeps the same 15 spacing between the SymeBex button and the recharge button
                // below it.
                CustomSpacer(height = 15)

                // Both actions clear the loan-avail, confirmation and not-eligible popups but keep the
                // success, low balance and try-again state.
                SymeBexPopup(
                    symeBexPopUpUpdateModel = showJazzAdvPopup,
                    onDetailsAction = {
                        viewModel.setPopupData(
                            showJazzAdvPopup.copy(
                                loanAvailPopup = null,
                                successPopup = showJazzAdvPopup.successPopup,
                                conformationPopup = null,
                                lowBalancePopupData = showJazzAdvPopup.lowBalancePopupData,
                                tryAgainPopup = showJazzAdvPopup.tryAgainPopup,
                                notEligiblePopup = null
                            )
                        )
                        onRechargeClick()
                    },
                    onDismissRequest = {
                        viewModel.setPopupData(
                            showJazzAdvPopup.copy(
                                loanAvailPopup = null,
                                successPopup = showJazzAdvPopup.successPopup,
                                conformationPopup = null,
                                lowBalancePopupData = showJazzAdvPopup.lowBalancePopupData,
                                tryAgainPopup = showJazzAdvPopup.tryAgainPopup,
                                notEligiblePopup = null
                            )
                        )
                        onDismissRequest()

                    }
                )

            }
            // This label belongs to the recharge button, which is still drawn after the SymeBex
            // block. firstButtonTitle takes precedence over the default recharge string.
            val tryAgainStr = popupData?.firstButtonTitle?.uppercase(Locale.ENGLISH)
                ?: stringResource(R.string.recharge).uppercase(Locale.ENGLISH)
            // Tapping it only calls onRechargeClick and does not dismiss the popup itself.
            roundedGradiantButtonCustom(modifier = Modifier.width(responsiveDp(246)).height(responsiveDp(40)),
                text= tryAgainStr,
                onFirstButtonClicked = { onRechargeClick() },
                contentDescription=rechargeButtonContentDesc,
                textSize = responsiveSp(13),
                fontWeight = FontWeight.ExtraBold
            )
            CustomSpacer(height = 15)
        }
    }
    // onDismissRequest runs before onCloseClick. The default close label is uppercased with
    // Locale.ROOT, while a supplied secondButtonTitle is uppercased with Locale.ENGLISH.
    if (showCloseButton) roundedGradiantButtonCustom(
            modifier = Modifier.width(responsiveDp(246)).height(responsiveDp(40)),
            text=  popupData?.secondButtonTitle?.uppercase(Locale.ENGLISH) ?: stringResource(R.string.close).uppercase(Locale.ROOT),
        isGradient = false,
        backgroundColor = secondaryButtonColor,
        onFirstButtonClicked = {
            onDismissRequest()
            onCloseClick()
        },
        contentDescription=closeButtonContentDesc,
        labelFontWeight = FontWeight.ExtraBold,
        labelTextSize = responsiveSp(13)
    )
}
