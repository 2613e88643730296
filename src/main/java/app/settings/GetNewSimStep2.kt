/*
 * Builds the second step of a new-SIM request as Compose UI: a city field with a three-city
 * dropdown, a delivery address field, a contact number field and a Continue button. The route
 * wraps the screen in AppScaffold and logs a screen view. The screen collects the form's flows
 * from RedXFormViewModel and passes plain values down to the private content composable. Each edit
 * is checked against a ValidationPatterns regex before it reaches the view model. Continue calls
 * the view model, whose events flow shows a progress dialog and, once it emits false, hands the
 * selected offer to the caller.
 */
package app.settings

import app.analytics.StepIcons
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse
import common.clickable
import common.enableTestTags
import common.logScreenViewEvent
import components.mediumBoldText
import dialogs.progressDialog
import dimens.sdp
import dimens.ssp
import kotlinx.coroutines.flow.collectLatest
import app.util.AppLogger
import app.ui.theme.inputFieldColor
import app.validation.ValidationPatterns
import app.countrycode.viewmodel.CountryCodeViewModel
import widgets.AppScaffold
import app.widgets.CustomSpacer
import widgets.OutlineTextFieldWithBorder
import app.widgets.roundedGradiantButtonCustom

// Callback type for text input changes
private typealias InputHandler = (String) -> Unit

/**
 * Entry point for this step: puts the screen inside AppScaffold and passes the continue and back
 * callbacks through unchanged; the screen-view logging call sits in the composable body, so it is
 * reached on every composition of the route.
 */
@Composable
fun GetNewSimStep2Route(
    welcomeViewModel: CountryCodeViewModel,
    getNewSimViewModel: RedXFormViewModel,
    onNewSimStep2ContinueClicked: (JazRedXResponse?) -> Unit,
    onBackClick: () -> Unit = {}
) {

    AppScaffold {
        GetNewSimStep2Screen(welcomeViewModel, getNewSimViewModel, onNewSimStep2ContinueClicked, onBackClick)
    }
    logScreenViewEvent(StepIcons.getNewSim2)

}

/**
 * Turns the view model's flows into Compose state, shows a loader while a request runs, and calls
 * onNewSimStep2Continue when the view model reports that loading has finished. Phone input is
 * filtered here before it reaches onPhoneNumberChanged.
 */
@Composable
fun GetNewSimStep2Screen(
    welcomeViewModel: CountryCodeViewModel,
    getNewSimViewModel: RedXFormViewModel,
    onNewSimStep2Continue: (JazRedXResponse?) -> Unit,
    onBackClick: () -> Unit = {}
) {
    // Collect state from ViewModel
    val simNumberValid = getNewSimViewModel.simNumberValidState.collectAsStateWithLifecycle().value
    // remember keeps the same flow instance across recompositions. collectAsStateWithLifecycle
    // pauses collection when the lifecycle drops below its minimum state, whereas the
    // collectAsState calls below keep collecting for as long as the screen is composed.
    val selectedOffer by remember { getNewSimViewModel.selectedOfferState }.collectAsStateWithLifecycle()
    val city by remember { getNewSimViewModel.cityState }.collectAsState()
    val deliveryAddress by remember { getNewSimViewModel.StateStreet_address }.collectAsState()
    val contactNumber by remember { getNewSimViewModel.contactNumberState }.collectAsState()
    val phoneNumber = getNewSimViewModel.phoneNumberState.value

    // Local flag set only by the events collector below; because it lives in remember it survives
    // recomposition but resets to false when the screen leaves composition.
    val showLoader = remember {
        mutableStateOf(false)
    }

    // progressDialog is composed only while showLoader is true, so it disappears on the next
    // recomposition after the flag clears.
    if (showLoader.value) progressDialog()

    // Keyed on Unit, so the collector starts once per entry into composition and is cancelled on
    // exit. collectLatest cancels an unfinished handler when a newer event arrives.
    LaunchedEffect(Unit) {
        getNewSimViewModel.events.collectLatest { showProgress ->
            showLoader.value = showProgress
            // Because selectedOffer is a delegated State, it is read when the event arrives, not
            // when the effect started. For example, events true then false shows the loader, hides
            // it, then calls back with the offer current at that moment.
            if (!showProgress) {
                onNewSimStep2Continue(selectedOffer)
            }
        }
    }

    // UI container
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.colorScheme.onPrimary,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The view model is passed as navController, so the content composable calls its change
        // and continue methods directly.
        GetNewSimStep2InfoContent(
            isNumberValid = simNumberValid,
            city = city,
            state_address = deliveryAddress,
            state_number = phoneNumber,
            phnum = contactNumber,
            navController = getNewSimViewModel,
            modifier = Modifier.fillMaxSize(),
            onCallChangedClicked = { newNumber ->
                if (ValidationPatterns.PHONE_FORMAT.matches(newNumber)) {
                    getNewSimViewModel.onPhoneNumberChanged(newNumber)
                }
            },
            // pass back event
            OnClickToBack = onBackClick
        )
    }
}

/**
 * Lays out the form fields and the overlay dropdown, and holds dropdown visibility as local state.
 * Field values come in as parameters, and every change goes back through the view model or
 * onCallChangedClicked.
 */
@Composable
private fun GetNewSimStep2InfoContent(
    isNumberValid: Boolean,
    city: String,
    state_address: String,
    state_number: String,
    phnum: String,
    navController: RedXFormViewModel,
    modifier: Modifier,
    onCallChangedClicked: InputHandler,
    OnClickToBack: () -> Unit = {}
) {
    // Local UI states
    val context = LocalContext.current
    // Only ever set to false, in the back handler.
    val offerListExpanded = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Controls whether the city dropdown card is shown
    var isAddressFormSelected by remember { mutableStateOf(false) }

    // City options shown in the dropdown
    val offerList = listOf("Islamabad", "Lahore", "Karachi")

    // The Continue button's enabled state follows addressFormValidFlow, so the view model decides
    // when the form may be submitted.
    val buttonEnabled by remember { navController.addressFormValidFlow }.collectAsState()

    // Main UI Column
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.sdp)
            .background(
                MaterialTheme.colorScheme.onPrimary,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        CustomSpacer(height = 20)
        // Box stacks the back icon at the start and the title at the top centre in the same
        // full-width row.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The back click resets the expanded flag and clears focus before calling
            // OnClickToBack, so any open keyboard is dismissed as the user leaves.
            Image(
                painter = painterResource(id = R.drawable.ic_back_black),
                contentDescription = "ic_back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable {
                        offerListExpanded.value = false
                        focusManager.clearFocus()
                        OnClickToBack()
                    }
                    .enableTestTags()
                    .semantics {
                        // Test-facing semantics description, used together with enableTestTags.
                        contentDescription = "signupbuttonback"
                    }
            )

            mediumBoldText(
                text = stringResource(R.string.get_a_new_sim_new),
                modifier = Modifier
                    .align(Alignment.TopCenter),
                fontSize = 16.ssp,
                descr = "signuptextgetanewsimtitle"
            )
        }

        Spacer(modifier = Modifier.height(20.sdp))

        // City selection field
        OutlineTextFieldWithBorder(
            modifier = Modifier.fillMaxWidth(),
            value = city,
            onValueChange = {
                if (ValidationPatterns.TEXT_FORMAT.matches(it)) {
                    // A matching non-empty entry opens the city dropdown, and clearing the field
                    // closes it. For example, typing "L" shows the card, and deleting back to ""
                    // hides it.
                    isAddressFormSelected = it.isNotEmpty()
                    navController.onCityChanged(it)
                }
            },
            maxLines = 2,
            label = stringResource(R.string.city_redx),
            placeholder = "Islamabad",
            backgroundColor = Color.White,
            labelFontWeight = FontWeight.Bold,
            textFontWeight = FontWeight.Normal,
            labelFontSize = 24.ssp,
            textColor = inputFieldColor,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
            tag = "signuptextcity",
            descr = "signupfeildcity"
        )

        Spacer(modifier = Modifier.height(10.sdp))
        // Later children of a Box draw on top, so the city card declared after the Column overlays
        // the address area instead of pushing the fields down.
        Box(
            modifier = Modifier
                .background(Color.Transparent)
        ) {
            Column {
                Spacer(modifier = Modifier.height(20.sdp))
                // Delivery address
                AppLogger.debug("TAG_ADDRESS_A", state_address)
                // The address is shown from state_address and only updated through
                // onAddressChanged, after it matches ADDRESS_FORMAT.
                OutlineTextFieldWithBorder(
                    modifier = Modifier.fillMaxWidth(),
                    value = state_address,
                    onValueChange = {
                        if (ValidationPatterns.ADDRESS_FORMAT.matches(it)) {
                            // Logs each accepted address value; rejected input is neither logged
                            // nor stored.
                            AppLogger.debug("TAG_ADDRESS", it)
                            navController.onAddressChanged(it)
                        }
                    },
                    maxLines = 4,
                    label = stringResource(R.string.delivery_address),
                    placeholder = "House #, Street #, Area",
                    backgroundColor = Color.White,
                    labelFontWeight = FontWeight.Bold,
                    textFontWeight = FontWeight.Normal,
                    labelFontSize = 24.ssp,
                    textColor = inputFieldColor,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                    tag = "signuptextdeliveryaddress",
                    descr = "signupfeilddeliveryaddress"
                )
                Spacer(modifier = Modifier.height(20.sdp))
                // Contact number
                Spacer(modifier = Modifier.height(20.sdp))
                // Contact field: input goes through onCallChangedClicked for the PHONE_FORMAT
                // check, and isValid reflects simNumberValidState from the view model.
                OutlineTextFieldWithBorder(
                    modifier = Modifier.fillMaxWidth(),
                    value = phnum,
                    onValueChange = {
                        onCallChangedClicked(it)
                    },
                    label = stringResource(R.string.contact_number),
                    placeholder = "03XX XXXXXXX",
                    backgroundColor = Color.White,
                    labelFontWeight = FontWeight.Bold,
                    textFontWeight = FontWeight.Normal,
                    labelFontSize = 24.ssp,
                    textColor = inputFieldColor,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done,
                    onDone = { keyboardController?.hide() },
                    isValid = isNumberValid,
                    tag = "signuptextcontactnumber",
                    descr = "signupfeildcontactnumber"
                )

            }

            // City dropdown shown over the fields
            if (isAddressFormSelected) Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.sdp)
                    .align(Alignment.TopCenter)
                    .background(Color.Transparent),
                shape = RoundedCornerShape(30.sdp),
                border = BorderStroke(1.dp, Color(0xFFDADADA))
            ) {
                // The card has a fixed height of 120.sdp, so three rows fit or scroll inside the
                // LazyColumn.
                LazyColumn(
                    modifier = Modifier
                        .background(Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {

                    // Items are addressed by index into the local three-city list.
                    items(offerList.size) { index ->
                        Column {
                            Text(
                                text = offerList[index],
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.sdp, vertical = 10.sdp)
                                    .clickable {
                                        // Picking a city writes it to the view model and closes
                                        // the card. The city text stays non-empty, so the card
                                        // reopens only on the next accepted keystroke.
                                        navController.onCityChanged(offerList[index])
                                        isAddressFormSelected = false
                                    },
                                style = TextStyle(
                                    color = Color(0xFF848080),
                                    fontSize = 16.ssp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 20.ssp,
                                )
                            )
                            // Divider drawn under each city row, including the last.
                            Divider(color = Color(0xFFECF0F1))

                        }
                    }

                }
            }
        }

        // Continue button pinned to the bottom
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // White row behind the button, inside the weighted Box, so the button sits at the
            // bottom of the remaining height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
            ) {

                val continueText = stringResource(
                    R.string.continues
                )

                // onContinueClicked receives the Android context. Its progress and completion come
                // back through the events flow that the screen collects, not through this click
                // handler.
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.sdp, vertical = 20.sdp),
                    text = continueText,
                    enabled = buttonEnabled,
                    onClick = {
                        navController.onContinueClicked(context)
                    },
                    descr = "signupbuttoncontinue"

                )
            }
        }

    }
}
