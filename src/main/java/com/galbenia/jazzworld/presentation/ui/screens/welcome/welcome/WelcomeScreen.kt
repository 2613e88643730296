/*
 * Builds the login welcome screen. WelcomeRoute wraps the screen and the OTP dialog in a snackbar
 * host and sends system back presses to the view model. WelcomeScreen collects the view model's
 * state flows, clears cached dashboard data once, and listens to the navigation, in-app-update,
 * terms and HE-login flows. It lays out a logo above a bottom card. The card (WelcomeContent, then
 * WelcomeInfoContent, then WelcomeContentBody) takes a filtered phone number; on Continue it
 * either logs in with the HE number, when that equals the typed number, or requests an OTP. A
 * hidden WebView, loaded only on mobile data, reads an HE parameter from each finished page URL
 * and passes it to the view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.draw.paint
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.OutlinedInputField
import com.galbenia.jazzworld.presentation.components.PrimaryButton
import com.galbenia.jazzworld.presentation.components.SecondaryButton
import com.galbenia.jazzworld.presentation.components.widgets.AnnotatedTextView
import com.galbenia.jazzworld.presentation.components.widgets.AppSnackBar
import com.galbenia.jazzworld.presentation.components.widgets.GapSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TitleTextView
import app.startup.LoadingDialog
import com.galbenia.jazzworld.presentation.dialog.sim_success.GetSimSuccessDialog
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog
import com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
import com.galbenia.jazzworld.presentation.utils.LogScreenView
import com.galbenia.jazzworld.presentation.utils.VisibilityChangeListener
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.shared.analytics.AnalyticsEvents
import com.galbenia.jazzworld.shared.analytics.ContinueClickAnalytics
import com.galbenia.jazzworld.shared.analytics.LoginStartAnalytics
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.services.wearmodule.SendMessageWear
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.HintTextColor
import app.ui.theme.LinkTextColor
import app.ui.theme.PrimaryTextColor
import validation.AmountInputPatterns
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Holds the keyboard flag that the screen, its callbacks and the back handler share. The OTP
 * dialog is placed after the screen in the same Box, so it draws on top of it.
 */
@Composable
fun WelcomeRoute(
    onTermsConditionClicked: () -> Unit,
    onClickedGetNewSim: () -> Unit,
    welcomeViewModel: WelcomeViewModel,
    onSuccessHEGoTODashboard: () -> Unit,
    onLanguageSwitch: () -> Unit,
    onLoginSuccess: () -> Unit,
    onInAppUpdate: (Int) -> Unit,
) {
    val context = LocalContext.current

    AppSnackBar {
        // remember keeps the same flow instance across recompositions, so collection is not
        // restarted. The showDialog value also hides the bottom card in WelcomeScreen while the
        // dialog is open.
        val observeOtpState by remember { welcomeViewModel.otpDialogState }
            .collectAsStateWithLifecycle()
        // Starts true. WelcomeInfoContent sets it to the negation of the number field's focus, so
        // true means the field is not focused. Focusing the field sets it to false, and the back
        // arrow in the card sets it to true again.
        val isVisible = remember { mutableStateOf(true) }
        val focusManager = LocalFocusManager.current
        // This scope belongs to this composition, so the OTP-verified work is cancelled if the
        // route leaves the screen.
        val coroutineScope = rememberCoroutineScope()

        Box(modifier = Modifier) {
            WelcomeScreen(
                isKeyBoardShow = isVisible.value,
                onTermsConditionClicked = onTermsConditionClicked,
                onGetNewSimClicked = onClickedGetNewSim,
                welcomeViewModel = welcomeViewModel,
                onSuccessHEGoTODashboard = onSuccessHEGoTODashboard,
                onLanguageSwitch = onLanguageSwitch,
                isShowAddNumberDialog = observeOtpState.showDialog,
                onKeyBoardShow = { isVisible.value = it },
                onInAppUpdate = onInAppUpdate,
            )

            OtpVerificationDialog(
                otpDialogData = observeOtpState,
                dismissDialog = {
                    welcomeViewModel.hideOtpDialog(observeOtpState)
                },
                onVerificationSuccess = {
                    coroutineScope.launch {
                        // onLoginSuccess runs in the same coroutine, after this call returns, so
                        // navigation comes after the view model has handled the verified OTP.
                        welcomeViewModel.onOtpVerified(observeOtpState)
                        onLoginSuccess()
                    }
                },
                onBackColor = Color.Transparent
            )
        }

        // While this route is composed, this handler takes the system back press. The view model
        // gets the keyboard flag, the focus manager, the context and the current OTP state, and
        // decides what to close.
        BackHandler {
            welcomeViewModel.handleBackPress(
                isVisible,
                focusManager,
                context,
                observeOtpState
            )
        }
    }

}


/**
 * Stateless about keyboard and dialog visibility; both arrive as flags from WelcomeRoute. Its own
 * state is limited to the loader flag and the one-time cache clear.
 */
@Composable
fun WelcomeScreen(
    onTermsConditionClicked: () -> Unit,
    onGetNewSimClicked: () -> Unit,
    welcomeViewModel: WelcomeViewModel,
    onSuccessHEGoTODashboard: () -> Unit,
    onLanguageSwitch: () -> Unit,
    isKeyBoardShow: Boolean,
    isShowAddNumberDialog: Boolean,
    onKeyBoardShow: (Boolean) -> Unit = {},
    onInAppUpdate: (Int) -> Unit
) {

    // Reading .value here makes every emission of these flows recompose the screen.
    val isNumberValid = welcomeViewModel.isNumberValid.collectAsStateWithLifecycle().value
    val isNumberComplete = welcomeViewModel.isNumberComplete.collectAsStateWithLifecycle().value
    val phoneNumber by remember { welcomeViewModel.phoneNumber }.collectAsStateWithLifecycle()

    remember { welcomeViewModel.screenState }.collectAsStateWithLifecycle()
    val phoneNumberHE by remember { welcomeViewModel.phoneNumberHE }.collectAsStateWithLifecycle()
    val showSimSuccessDialog by remember { welcomeViewModel.showSimSuccessDialog }.collectAsStateWithLifecycle()
    val simSuccessResponse by remember { welcomeViewModel.simSuccessResponse }.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // The flag is remembered, so the cache clear and wearable message run on the first composition
    // only, not on recompositions. If WelcomeScreen leaves composition and comes back, remember
    // starts over and both run again.
    var isSimosaRemoved by remember { mutableStateOf(false) }
    // clear the cached dashboard data once and notify the wearable
    if (!isSimosaRemoved) {
        clearDashboardCache(context = context)
        SendMessageWear.sendMessageToWearable(context, null, 1)
        isSimosaRemoved = true
    }

    // Shared by the navigation, terms and HE-login collectors. Whichever emits last decides
    // whether LoadingDialog is shown.
    val showProgressDialog = remember { mutableStateOf(false) }

    if (showProgressDialog.value)
        LoadingDialog()

    // Visibility is driven by the view model. Dismissing the dialog resets that flag rather than
    // any local state.
    if (showSimSuccessDialog)
        GetSimSuccessDialog(
            simSuccessResponse,
            onDismissClicked = {
                welcomeViewModel.setShowSimSuccessDialog(false)
            }
        )

    // Keyed on Unit, so collection starts once for each composition. collectLatest cancels an
    // event's handling when a newer event arrives. phoneNumber is a delegated State, so each event
    // reads the current number, not the one present at launch.
    LaunchedEffect(Unit) {
        welcomeViewModel.navigationEvent.collectLatest { event ->
            welcomeViewModel.onNavigationEvent(event, context, phoneNumber) { showLoader ->
                showProgressDialog.value = showLoader
            }
        }
    }

    //check for in app update
    HandleInAppUpdateObserver(
        context = context,
        welcomeViewModel = welcomeViewModel,
        onInAppUpdate = onInAppUpdate
    )

    //check for term and condition
    HandleTermsAndConditionObserver(welcomeViewModel, showProgressDialog)

    // Every result hides the loader first. A failed HE login falls back to the same OTP login
    // request that the Continue button uses.
    LaunchedEffect(Unit) {
        welcomeViewModel.heLoginSuccessEvent.collectLatest { success ->
            showProgressDialog.value = false
            if (success) {
                onSuccessHEGoTODashboard()
            } else {
                welcomeViewModel.requestOtp(
                    context, phoneNumber, GenerateOTPApi.REQUEST_OTP_LOGIN, AnalyticsEvents.LOGIN_SIGNUP_START
                )
            }
        }
    }

    // Sends the login/signup start event once for each composition of this screen.
    LaunchedEffect(key1 = Unit, block = {
        welcomeViewModel.sendAnalyticsEvent(
            context,
            welcomeViewModel.analyticsParams,
            AnalyticsEvents.LOGIN_SIGNUP_START
        )
    })
    // FillBounds stretches the background drawable to the full screen size, without keeping its
    // aspect ratio.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painter = painterResource(id = R.drawable.ic_app_background),
                contentScale = ContentScale.FillBounds,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The language switch is shown only while no number has been typed.
            ChangeLanguageComponent(
                isKeyBoardShow = isKeyBoardShow,
                show = phoneNumber.isEmpty(),
                onLanguageSwitch = onLanguageSwitch,
                switchButtonTestTag = "signupbuttonenglish",
                iconTestTag = "signupbuttonurdu"
            )


            // Gives 50 scaled dp while the field is unfocused and 35 while it is focused.
            Spacer(
                modifier = Modifier.height(
                    if (isKeyBoardShow) scaledDp(50) else scaledDp(
                        35
                    )
                )
            )

            GapSpacer(closeHeight = 5)

            Image(
                modifier = Modifier
                    .width(150.dp)
                    .height(150.dp)
                    .semantics {},
                painter = painterResource(id = R.drawable.simosa_name_icon),
                contentDescription = "login_logo"
            )

            Spacer(modifier = Modifier.height(scaledDp(20)))
        }

        // While the OTP dialog is open, the bottom card and the visibility listener leave
        // composition. This also disposes the hidden WebView inside the card.
        if (!isShowAddNumberDialog) {
            // bottom content
            WelcomeContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                context = context,
                phoneNumber = phoneNumber,
                phoneNumberHE = phoneNumberHE,
                isKeyBoardShow = isKeyBoardShow,
                isNumberValid = isNumberValid,
                isNumberComplete = isNumberComplete,
                onTermsConditionClicked = onTermsConditionClicked,
                onGetNewSimClicked = onGetNewSimClicked,
                welcomeViewModel = welcomeViewModel,
                onKeyBoardShow = onKeyBoardShow,
            )
            // Inverts the listener's value before passing it to updateHiddenState.
            VisibilityChangeListener(
                onButtonClicked = {
                    welcomeViewModel.updateHiddenState(it.not())
                }
            )
        }
    }
    LogScreenView(AnalyticsEvents.WELCOME_SCREEN)
}

/**
 * Keyed on the flow instance, so collection restarts only if the view model exposes a different
 * flow. RESULT_OK is ignored, and any other result code is passed to onInAppUpdate.
 */
@Composable
private fun HandleInAppUpdateObserver(
    context: Context,
    welcomeViewModel: WelcomeViewModel,
    onInAppUpdate: (Int) -> Unit
) {
    LaunchedEffect(key1 = welcomeViewModel.inAppUpdateFlow) {
        welcomeViewModel.inAppUpdateFlow.collect { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    //nothing to do here.
                }

                else -> {
                    onInAppUpdate(result.resultCode)
                }
            }
        }
    }
}

/**
 * The connectivity check and the flag are read only during composition, so a change in mobile data
 * takes effect on the next recomposition. Once a parameter arrives, the flag turns false and the
 * WebView leaves composition.
 */
@Composable
fun HENumberCall(
    context: Context,
    modifier: Modifier = Modifier,
    HENumber: (String) -> Unit,
    isWebViewCall: MutableState<Boolean>
) {
    if (Tools.isMobileDataConnected(context) && isWebViewCall.value) {
        // Clears the flag after forwarding the parameter, so only the first delivered HE value
        // loads the page away.
        val onHeParam: (String) -> Unit = {
            HENumber(it)
            isWebViewCall.value = false
        }

        // Picks the enrichment page by build type. Both branches pass the same callback and
        // modifier.
        if (Tools.isCmsBuild()) {
            WebViewPage(
                url = "http://cms.example/user/account/headerenrichment",
                setHEParam = onHeParam,
                modifier = modifier
            )
        } else {
            WebViewPage(
                url = "http://portal.example/user/account/headerenrichment",
                setHEParam = onHeParam,
                modifier = modifier
            )
        }
    }
}

/**
 * Adapts view-model calls into the plain callbacks used by WelcomeInfoContent, and supplies the
 * title string.
 */
@Composable
private fun WelcomeContent(
    modifier: Modifier = Modifier,
    context: Context,
    phoneNumber: String,
    phoneNumberHE: String,
    isKeyBoardShow: Boolean,
    isNumberValid: Boolean,
    isNumberComplete: Boolean,
    onTermsConditionClicked: () -> Unit,
    onGetNewSimClicked: () -> Unit,
    welcomeViewModel: WelcomeViewModel,
    onKeyBoardShow: (Boolean) -> Unit = {}
) {
    val title = stringResource(R.string.begin_your_journey)
    WelcomeInfoContent(
        modifier = modifier,
        title = title,
        phoneNumber = phoneNumber,
        isShowNewSim = isKeyBoardShow,
        isNumberValid = isNumberValid,
        isNumberComplete = isNumberComplete,
        onValueChange = { phoneNum ->
            if (AmountInputPatterns.phoneNumberRegex.matches(phoneNum) || phoneNum.contains(
                    " "
                )
            ) {
                welcomeViewModel.setPhoneNumber(phoneNum)
            }
        },

        onContinueClicked = {
            logContinueClickEvent("True", "Success")
            if (Tools.hasValue(phoneNumberHE) && phoneNumberHE == phoneNumber) {
                welcomeViewModel.loginWithHeNumber()
                logLoginStartEvent(LoginStartAnalytics.HE_LOGIN_TYPE)
            } else {
                welcomeViewModel.requestOtp(
                    context, phoneNumber, GenerateOTPApi.REQUEST_OTP_LOGIN, AnalyticsEvents.LOGIN_SIGNUP_START
                )

            }
        },
        onGetNewSimClicked = onGetNewSimClicked,
        onTermsConditionClicked = { onTermsConditionClicked() },
        isKeyBoardShow = { onKeyBoardShow(it) },
        heParamReceivedListener = { heParam -> welcomeViewModel.onHeParamReceived(heParam) }
    )
}


/**
 * The WebView stays GONE in both factory and update, so it loads pages without showing them.
 */
@Composable
fun WebViewPage(url: String, setHEParam: (String) -> Unit, modifier: Modifier = Modifier) {
    // The query parameter name that extractHeParam looks for in each finished URL.
    val loadingParam = "gc"
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                visibility = View.GONE
                webViewClient = object : WebViewClient() {
                    // Runs for every page that finishes loading, redirect targets included. A null
                    // url becomes an empty string before it is checked.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        extractHeParam(url ?: "", setHEParam, loadingParam)
                    }
                }
                // The update block calls loadUrl again with the same url, so the page can reload
                // whenever AndroidView runs its update.
                loadUrl(url)
            }
        },
        modifier = modifier.background(Color.Transparent),
        update = { webView ->
            webView.loadUrl(url)
            webView.visibility = View.GONE
        }
    )
}


/**
 * Owns the field's focus flag and the one-time WebView flag, and combines the focus callback with
 * the keyboard and focus-clearing logic.
 */
@Composable
private fun WelcomeInfoContent(
    title: String,
    phoneNumber: String,
    isNumberValid: Boolean,
    isNumberComplete: Boolean,
    isShowNewSim: Boolean = true,
    modifier: Modifier,
    onValueChange: (String) -> Unit,
    onContinueClicked: () -> Unit,
    onGetNewSimClicked: () -> Unit = {},
    onTermsConditionClicked: () -> Unit,
    isKeyBoardShow: (Boolean) -> Unit = {},
    heParamReceivedListener: (String) -> Unit = {},
) {
    // Keyed on whether a number exists, so the state resets when that changes. Typing a first
    // digit makes it true, and clearing the number makes it false.
    var isFocused by remember(phoneNumber.isNotEmpty()) { mutableStateOf(phoneNumber.isNotEmpty()) }
    // True lets HENumberCall show its WebView. HENumberCall sets it to false after the first
    // parameter arrives.
    val isWebViewCall = remember { mutableStateOf(true) }

    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val onValueChanged: (String) -> Unit = { onValueChange(it) }
    val HENumber: (String) -> Unit = { heParamReceivedListener(it) }
    // isFocused is updated here only while the number is empty. Losing focus also clears focus in
    // the tree, and the keyboard flag is reported upward as the negation of the focus value.
    val onTextBoxClicked: (Boolean) -> Unit = { elem ->
        if (phoneNumber.isEmpty()) {
            //only pass value if phone number is empty
            isFocused = elem
        }
        if (elem.not()) {
            //clear the focus
            focusManager.clearFocus()
        }
        isKeyBoardShow(elem.not())
    }
    // Rotates the back arrow 180 degrees in right-to-left layouts so it points the right way.
    val imageModifier =
        if (LocalLayoutDirection.current == LayoutDirection.Rtl) Modifier.rotate(180f) else Modifier

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {

        // Sits behind the card in the same Box. It is invisible, but it loads as soon as this
        // content is composed.
        HENumberCall(
            context,
            Modifier.align(Alignment.BottomCenter),
            HENumber,
            isWebViewCall
        )

        // Draws a shadowed card with rounded top corners. The inset and imePadding modifiers keep
        // it clear of the system bars and push it above the keyboard.
        WelcomeContentBody(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .shadow(
                    elevation = scaledDp(20),
                    ambientColor = Color(0x40000000),
                    spotColor = Color(0x40000000)
                )
                .background(
                    MaterialTheme.colorScheme.onPrimary,
                    shape = RoundedCornerShape(
                        topStart = scaledDp(25),
                        topEnd = scaledDp(25),
                    )
                )
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(scaledDp(30), scaledDp(15)),
            imageModifier = imageModifier,
            isShowNewSim = isShowNewSim,
            isNumberValid = isNumberValid,
            isNumberComplete = isNumberComplete,
            isFocused = isFocused,
            title = title,
            phoneNumber = phoneNumber,
            focusManager = focusManager,
            onFocusedChanged = { elem ->
                isFocused = elem
            },
            onContinueClicked = onContinueClicked,
            onValueChange = onValueChanged,
            onTextBoxClicked = onTextBoxClicked,
            onGetNewSimClicked = onGetNewSimClicked,
            onTermsConditionClicked = onTermsConditionClicked,
            isKeyBoardShow = isKeyBoardShow
        )
    }
}

/**
 * Each Boolean from the terms flow shows or hides the loader that the screen shares.
 */
@Composable
fun HandleTermsAndConditionObserver(
    welcomeViewModel: WelcomeViewModel,
    showProgressDialog: MutableState<Boolean>
) {
    LaunchedEffect(Unit) {
        welcomeViewModel.termsAndConditionFlow.collectLatest { showLoader ->
            showProgressDialog.value = showLoader
        }
    }
}

/**
 * Keeps no state. Every change goes back out through the callbacks it receives.
 */
@Composable
fun WelcomeContentBody(
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    isShowNewSim: Boolean,
    isNumberValid: Boolean,
    isNumberComplete: Boolean,
    isFocused: Boolean,
    title: String,
    phoneNumber: String,
    focusManager: FocusManager,
    onFocusedChanged: (Boolean) -> Unit,
    onContinueClicked: () -> Unit,
    onValueChange: (String) -> Unit,
    onTextBoxClicked: (Boolean) -> Unit,
    onGetNewSimClicked: () -> Unit = {},
    onTermsConditionClicked: () -> Unit,
    isKeyBoardShow: (Boolean) -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // The back arrow is shown only while isShowNewSim is false, which means the number
            // field is focused.
            if (!isShowNewSim)
                Image(
                    modifier = imageModifier
                        .align(Alignment.CenterStart)
                        .customClickable {
                            // Unfocuses the field, reports the keyboard flag as true and sends an
                            // empty number. The empty number goes through WelcomeContent's input
                            // filter like any typed value.
                            onFocusedChanged(false)
                            focusManager.clearFocus()
                            isKeyBoardShow(true)
                            onValueChange("")
                        }
                        .semantics { }
                        .size(scaledDp(16)),
                    painter = painterResource(id = R.drawable.ic_back_black),
                    contentDescription = "ic_back",

                    )
            // The alert icon is shown while the view model marks the number as invalid.
            if (!isNumberValid)
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(scaledDp(16)),
                    painter = painterResource(id = R.drawable.ic_alert),
                    contentDescription = "ic_back",
                )
            //title text
            TitleTextView(
                Modifier.align(Alignment.TopCenter),
                title,
                fontSize = scaledSp(16),
                testTag = "signuptextbeginyourjourneysubtitle",
            )
        }
        Spacer(Modifier.height(scaledDp(15)))

        // The field is enabled only when the number is not empty.
        val isInputEnabled = (phoneNumber.isNotEmpty())
        // When unfocused, the field is fixed at 45 scaled dp. When focused, it takes its natural
        // height.
        OutlinedInputField(
            modifier = if (isFocused) Modifier.fillMaxWidth() else Modifier
                .fillMaxWidth()
                .height(
                    scaledDp(45)
                ),
            isInputValid = isNumberValid,
            isInputEnabled = isInputEnabled,
            inputValue = phoneNumber,
            onValueChange = onValueChange,
            minLines = 1,
            label = stringResource(id = R.string.enter_your_mobile_number),
            placeholder = "03XX XXXXXXX",
            backgroundColor = Color.White,
            fontWeight = FontWeight.Normal,
            roundSize = scaledSp(10),
            fontColor = PrimaryTextColor,
            isSingleLine = true,
            hintColor = HintTextColor,
            hasFocus = isFocused,
            keyboardType = KeyboardType.Phone,
            onFocusChange = onTextBoxClicked,
            textSize = scaledSp(17),
            textDirection = TextDirection.Ltr,
            testTagLabel = "signuptextenteryourmobilenumber",
            testIdentifier = "signuptextfeildmobilenumber"
        )
        Spacer(Modifier.height(scaledDp(8)))
        // Continue is enabled only when the number is both complete and valid.
        PrimaryButton(
            textLabel = stringResource(id = R.string.continues),
            testTag = "signupbuttoncontinue",
            isValid = isNumberComplete && isNumberValid,
            onButtonClicked = onContinueClicked,
        )

        GapSpacer(closeHeight = 8)

        // These debug lines run on every recomposition of the body.
        AppLogger.debug("TAG_WELCOME_SCREEN", "WelcomeInfoContent: isShowNewSim= $isShowNewSim")
        AppLogger.debug("TAG_WELCOME_SCREEN", "WelcomeInfoContent: isFocused.value= $isFocused")
        //button view here
        if (isFocused.not() && isShowNewSim) {
            // Shown only when the field is unfocused and the keyboard flag is true.
            SecondaryButton(
                stringResource(R.string.get_a_new_sim),
                onButtonClick = onGetNewSimClicked,
                testTag = "signupbuttongetanewsim"
            )
        }

        // A fixed gap keeps the terms text in place whether or not the SIM button is shown.
        GapSpacer(closeHeight = 15)

        //term and condition
        TermAnCondition(onClicked = onTermsConditionClicked,
            semanticsTag = "signuptextbylogginginyouagreesignupbuttontermsandconditions")
    }
}


/**
 * Removes only the dashboard::data entry. apply updates the in-memory preferences at once and
 * writes to disk in the background. The safe calls let a null preferences object or editor make
 * this a no-op.
 */
fun clearDashboardCache(context: Context) {
    val sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
    val editor = sharedPreferences?.edit()
    editor?.remove("dashboard::data")
    editor?.apply()
}

// Reads the header-enrichment parameter from the url, dropping its last character
private fun extractHeParam(url: String, setHEParam: (String) -> Unit, loadingParam: String) {
    // For example, a URL whose gc parameter is abc1 gives abc, which is passed on if
    // Tools.hasValue accepts it. The contains check looks at the whole URL, so a URL without that
    // query parameter gives an empty value. An empty value makes the range -1 to 0, which throws
    // and is logged by the catch.
    try {
        if (url.contains(loadingParam)) {
            val queryParameter = Uri.parse(url).getQueryParameter(loadingParam) ?: ""
            val heParam = queryParameter.removeRange(queryParameter.length - 1, queryParameter.length)
            if (Tools.hasValue(heParam)) {
                setHEParam(heParam)
            }
        }
    } catch (e: Exception) {
        AppLogger.error("Exception", e.message ?: "")
    }
}

/**
 * Public, so code outside this screen can record its own login start type.
 */
fun logLoginStartEvent(loginStartType: String) {
    val map = HashMap<String, String>()
    map[LoginStartAnalytics.LOGIN_START_TYPE_KEY] = loginStartType
    TecAnalytics.logEvent(LoginStartAnalytics.LOGIN_START_EVENT, map)
}

/**
 * Sends status and result under the ContinueClickAnalytics keys.
 */
private fun logContinueClickEvent(status: String, result: String) {
    val map = HashMap<String, String>()
    map[ContinueClickAnalytics.STATUS_KEY] = status
    map[ContinueClickAnalytics.RESULT_KEY] = result
    TecAnalytics.logEvent(ContinueClickAnalytics.EVENT_NAME, map)
}
