/*
 * Second step of a new-SIM request in Jetpack Compose: it collects a delivery city, address and
 * contact number, then submits them through GetNewSimViewModel. The route wraps the screen in
 * showCustomSnack and logs a screen view. The screen collects the view model's state flows and
 * turns its loading events into a progress dialog, moving on once loading ends with a result. The
 * content composable lays out the fields, a city suggestion list and the continue button. Each
 * keystroke is checked against a regex before it reaches the view model, and field values are read
 * back from view model state, so rejected input leaves a field unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.MediumBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomOutlineTextNewSimFiledBorder
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
import com.galbenia.jazzworld.presentation.utils.LogScreenView
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.presentation.utils.iconModifier
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import app.util.AppLogger
import app.ui.theme.inputTextColor
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.coroutines.flow.collectLatest
import events.WelcomeEvent
import kotlinx.coroutines.flow.map
import patterns.AmountInputPatterns

/**
 * Entry point for this step: shows the screen inside showCustomSnack and logs the screen view
 * under the name from AnalyticsTracker.
 */
@Composable
fun GetNewSimStep2Route(
    welcomeViewModel: WelcomeViewModel,
    getNewSimViewModel: GetNewSimViewModel,
    onNewSimStep2ContinueClicked: () -> Unit,
    onBack: () -> Unit = {}
) {
    // The screen is the content lambda of showCustomSnack.
    showCustomSnack {
        GetNewSimStep2Screen(
            welcomeViewModel = welcomeViewModel,
            getNewSimViewModel = getNewSimViewModel,
            onNewSimStep2Continue = onNewSimStep2ContinueClicked,
            onBack = onBack
        )
    }
    LogScreenView(AnalyticsTracker.getNewSimStep2ScreenName())
}

/**
 * Connects view model state to the stateless-looking content and decides when to move on to the
 * next step.
 */
@Composable
fun GetNewSimStep2Screen(
    welcomeViewModel: WelcomeViewModel,
    getNewSimViewModel: GetNewSimViewModel,
    onNewSimStep2Continue: () -> Unit,
    onBack: () -> Unit = {}
) {
    // numberValid is passed down as isNumberValid and drives the contact field's isValid display.
    val number by getNewSimViewModel.numberValid.collectAsStateWithLifecycle()
    // remember keeps the same flow instance across recompositions; collectAsStateWithLifecycle
    // only collects while the lifecycle is at least STARTED.
    val newSimData by remember { getNewSimViewModel.requestResultFlow }.collectAsStateWithLifecycle()

    // These three use plain collectAsState, so they keep collecting for as long as they are in
    // composition, whatever the lifecycle state.
    val mCity by remember { getNewSimViewModel.cityState }.collectAsState()
    val mAddress by remember { getNewSimViewModel.addressState }.collectAsState()
    val mPhoneNumber by remember { getNewSimViewModel.phoneNumberState }.collectAsState()
    // landMarkState() returns a State that is read through delegation.
    val landmark by getNewSimViewModel.landMarkState()

    // Local flag for the progress dialog; it is set only by the event collector below.
    val showProgressDialog = remember { mutableStateOf(false) }
    if (showProgressDialog.value) {
        progressDialog()
    }
    // Keyed on Unit, so the collector starts once per entry into composition and is not restarted
    // by recomposition. Any event that is not WelcomeEvent.Loading counts as not loading. Because
    // newSimData is a delegated State, the check reads the current result each time. Example:
    // Loading shows the dialog; a following non-Loading event hides it and calls
    // onNewSimStep2Continue if a result exists, otherwise the user stays on this screen.
    LaunchedEffect(Unit) {
        getNewSimViewModel.events.map { it is WelcomeEvent.Loading }.collectLatest { isLoading ->
            showProgressDialog.value = isLoading
            if (!isLoading && newSimData != null) {
                onNewSimStep2Continue()
            }
        }
    }

    // Outer sheet with rounded top corners only.
    Column(
        modifier = Modifier
            .background(
                color = MaterialTheme.colorScheme.onPrimary,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The view model is passed positionally between named arguments.
        GetNewSimStep2InfoContent(
            isNumberValid = number,
            mCity = mCity,
            mAddress = mAddress,
            landMark = landmark,
            mPhoneNumber = mPhoneNumber,
            getNewSimViewModel,
            modifier = Modifier
                .fillMaxSize(),
            onNumberValueChange = {
                if (AmountInputPatterns.phoneNumberRegex().matches(it)) {
                    // matches requires the whole text to fit the pattern. Text that fails never
                    // reaches the view model, and because the field shows phoneNumberState, the
                    // keystroke has no visible effect.
                    getNewSimViewModel.onNumberChanged(it)
                }
            },
            onBack = onBack
        )
    }
}

/**
 * Takes current values as parameters and sends edits, city picks and submission straight to the
 * view model.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun GetNewSimStep2InfoContent(
    isNumberValid: Boolean,
    mCity: String,
    mAddress: String,
    landMark: String,
    mPhoneNumber: String,
    getNewSimViewModel: GetNewSimViewModel,
    modifier: Modifier,
    onNumberValueChange: (String) -> Unit,
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current
    // Only written, to false, by the back handler.
    val isFocused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Controls whether the city suggestion card is drawn over the fields below the city input.
    var isCityListShow by remember { mutableStateOf(false) }
    // Rebuilt on every recomposition; the suggestions are these three fixed names and are not
    // filtered by what was typed.
    val mCitiesList = listOf("Islamabad", "Lahore", "Karachi")
    // formValidState decides whether the continue button is enabled.
    val btnEnabled by remember { getNewSimViewModel.formValidState }
        .collectAsState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.scaledDp)
            .background(
                color = MaterialTheme.colorScheme.onPrimary,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 20)
        // Header row: back icon at the start, title centered at the top.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            val backModifier = Modifier.align(
                Alignment.CenterStart
            ).customClickable {
                // Focus is cleared before onBack so the focused field and keyboard do not carry
                // over after leaving.
                isFocused.value = false
                focusManager.clearFocus()
                onBack()
            }.iconModifier().semantics {
                // Exposes test tags as resource ids for UI automation.
                testTagsAsResourceId = true
            }
            Image(
                modifier = backModifier,
                painter = painterResource(id = R.drawable.ic_back_black),
                contentDescription = "ic_back"
            )

            MediumBoldText(
                modifier = Modifier.align(
                    Alignment.TopCenter
                ),
                text = stringResource(id = R.string.get_a_new_sim_new),
                fontSize = 16.scaledSp,
                semanticsTag = "signuptextgetanewsimtitle"
            )
        }

        Spacer(
            modifier = Modifier.height(20.scaledDp)
        )

        // City input; its value comes from cityState, so it only changes through onCityChanged.
        CustomOutlineTextNewSimFiledBorder(
            modifier = Modifier.fillMaxWidth(),
            value = mCity,
            onValueChange = {
                if (AmountInputPatterns.cityRegex().matches(it)) {
                    // The list opens for any accepted non-empty text and closes when the field is
                    // cleared. Example: typing "L" shows the list; deleting back to "" hides it.
                    isCityListShow = it.isNotEmpty()
                    getNewSimViewModel.onCityChanged(it)
                }
            },
            maxLine = 2,
            label = stringResource(id = R.string.city_redx),
            placeholder = "Islamabad",
            imeAction = ImeAction.Next,
            testTag = "signuptextcity",
            testTagTextField = "signupfeildcity",
            keyboardType = KeyboardType.Text,
            backgroundColor = Color.White,
            labelFontWeight = FontWeight.Bold,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
            textColor = inputTextColor()
        )

        Spacer(
            modifier = Modifier.height(10.scaledDp)
        )

        // Stacks the address and phone column with the suggestion card. The card is declared
        // later, so it is drawn on top, anchored TopCenter over the spacer and address field.
        Box(
            modifier = Modifier.background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier.height(20.scaledDp)
                )

                // Runs on every recomposition of this block, not only on edits.
                AppLogger.debug("TAG_ADDRESS_A", mAddress)
                CustomOutlineTextNewSimFiledBorder(
                    modifier = Modifier.fillMaxWidth(),
                    value = mAddress,
                    onValueChange = {
                        if (AmountInputPatterns.addressRegex().matches(it)) {
                            AppLogger.debug("TAG_ADDRESS", it)
                            // The address is updated only when the whole text matches
                            // addressRegex; otherwise the field keeps its previous value.
                            getNewSimViewModel.onAddressChanged(it)
                        }
                    },
                    label = stringResource(id = R.string.delivery_address),
                    placeholder = "House #, Street #, Area",
                    maxLine = 4,
                    imeAction = ImeAction.Next,
                    testTag = "signuptextdeliveryaddress",
                    testTagTextField = "signupfeilddeliveryaddress",
                    keyboardType = KeyboardType.Text,
                    backgroundColor = Color.White,
                    labelFontWeight = FontWeight.Bold,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                    textColor = inputTextColor()
                )

                Spacer(
                    modifier = Modifier.height(20.scaledDp)
                )

                Spacer(
                    modifier = Modifier.height(20.scaledDp)
                )

                // Phone input: the Done action hides the keyboard if a controller is available,
                // and isValid reflects numberValid.
                CustomOutlineTextNewSimFiledBorder(
                    modifier = Modifier.fillMaxWidth(),
                    value = mPhoneNumber,
                    onValueChange = { onNumberValueChange(it) },
                    label = stringResource(id = R.string.contact_number),
                    placeholder = "03XX XXXXXXX",
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done,
                    onDone = { keyboardController?.hide() },
                    isValid = isNumberValid,
                    testTag = "signuptextcontactnumber",
                    testTagTextField = "signupfeildcontactnumber",
                    backgroundColor = Color.White,
                    labelFontWeight = FontWeight.Bold,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                    textColor = inputTextColor()
                )
            }

            // City suggestions shown over the fields below the city input
            if (isCityListShow) {
                // Fixed 120-unit height; the LazyColumn scrolls if the entries do not fit.
                Card(
                    modifier = Modifier.fillMaxWidth()
                        .height(120.scaledDp)
                        .align(Alignment.TopCenter)
                        .background(Color.Transparent),
                    border = BorderStroke(1.dp, Color(0xFFDADADA)),
                    shape = RoundedCornerShape(30.scaledDp)
                ) {
                    LazyColumn(
                        modifier = Modifier.background(Color.White),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        items(mCitiesList) { city ->
                            Text(
                                text = city,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // A picked city is sent to the view model directly,
                                        // without the cityRegex check used for typed input, and
                                        // the list closes.
                                        getNewSimViewModel.onCityChanged(city)
                                        isCityListShow = false
                                    }
                                    .padding(10.dp)
                            )
                        }
                    }
                }
            }
        }

        // Fixed gap below the fields, kept even when the suggestion card is hidden.
        Spacer(
            modifier = Modifier
                .height(120.scaledDp)
        )

        // weight(1f) lets this box take the Column's remaining height, so BottomCenter pushes the
        // button to the bottom.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The click only calls submitRequest(context). Progress and navigation follow from
                // the events and requestResultFlow watched in GetNewSimStep2Screen.
                RoundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.scaledDp, vertical = 20.scaledDp),
                    text = stringResource(id = R.string.continues),
                    isEnabled = btnEnabled,
                    testTag = "signupbuttoncontinue",
                    onClick = { getNewSimViewModel.submitRequest(context) }
                )
            }
        }
    }
}
