/*
 * Shows the emergency-alert screen and drives its add, edit, delete, call and message flows
 * through SosViewModel. Four flows are collected as state (UI state, mobile number, selected SOS
 * data, OTP dialog state), and SosEventHandler reacts to one-off events using the shared loading
 * flag and number. Adding, editing and deleting a contact all follow the same order: the screen
 * stores a SosSaveUserModel whose action is "add", "edit" or "delete" in the UI state, requests an
 * OTP, and the OTP dialog's success callback reads that action back to choose the final view-model
 * call. Making a number primary skips the OTP and saves at once.
 */
package app.sos

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.analytics.AnalyticsEvents
import app.analytics.AppConfig
import app.resources.ContactOptionIds
import locale.LanguageHelper
import alert.CustomAlertDialog
import app.myaccount.SuccessBSState
import app.myaccount.showSuccessSheet
import app.sos.screen.SosAddNumberContent
import app.sos.screen.SosMyContent
import app.sos.screen.SosBannerContent
import app.sos.screen.SosPublicContent
import app.startup.LoadingDialog
import app.ui.common.logScreenViewEvent
import app.ui.common.dialPhone
import dimens.scaledDp
import app.ui.theme.screenBackgroundColor
import app.util.AppUtils
import app.util.buildMapsUrl
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.toolbar.CustomToolbar
import app.widgets.showCustomSnack
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

@Composable
fun SosAlertRoute(
    sosViewModel: SosViewModel,
    onBackClick: () -> Unit,
    showBottomBarEvents: (Boolean) -> Unit,
    onCarousalClick: (CarouselWidgetList?) -> Unit
) {
    // The screen is composed inside showCustomSnack, so the setSnackStateWithDefaults calls made
    // in the duplicate-number checks below have a host to display in.
    showCustomSnack {
        SosAlertScreen(sosViewModel, onBackClick, showBottomBarEvents, onCarousalClick)
    }
    // The system back gesture takes the same path as the toolbar back arrow.
    BackHandler { onBackClick() }
}

@Composable
fun SosAlertScreen(
    sosViewModel: SosViewModel,
    onBackClick: () -> Unit,
    showBottomBarEvents: (Boolean) -> Unit,
    onCarousalClick: (CarouselWidgetList?) -> Unit
) {
    val context = LocalContext.current

    // The UI state is unwrapped to a plain value. Every lambda below builds its update with
    // uiState.copy(...) from the value read at the last recomposition and writes the whole object
    // back.
    val uiState = sosViewModel.uiStateFlow.collectAsStateWithLifecycle().value
    // The State object is kept rather than its value, because the event collector is launched once
    // and has to read whatever number setSosMobileNumber stored most recently, not the number
    // present at launch.
    val mobileNumber = sosViewModel.sosMobileNumberFlow.collectAsStateWithLifecycle()
    val sosData: SosDataResponse? = sosViewModel.selectedNumberFlow.collectAsStateWithLifecycle().value
    // The Unit key loads the data once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        sosViewModel.loadSosData()
    }
    val responseModel = sosData
    val otpUiState = sosViewModel.otpUiStateFlow.collectAsStateWithLifecycle().value
    // The event handler flips this flag through setLoadingVisible, and the resulting recomposition
    // shows or hides LoadingDialog.
    val isLoading = remember { mutableStateOf(false) }
    if (isLoading.value) {
        LoadingDialog()
    }
    // collectLatest cancels the handling of an earlier event if a newer one arrives while it is
    // still suspended. The handler gets the loading flag and the mobile-number State so it can
    // read and change them after this point.
    LaunchedEffect(Unit) {
        sosViewModel.events.collectLatest(
            SosEventHandler(sosViewModel, context, isLoading, mobileNumber)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The page title comes from the server's SOS info and falls back to the local string when
        // the data or that field is null.
        CustomToolbar(
            modifier = Modifier.padding(
                top = scaledDp(10),
                start = scaledDp(13),
                end = scaledDp(20),
            ),
            title = responseModel?.sosNumbers?.sosInfo?.pageTitle
                ?: stringResource(R.string.emergency_alert),
            semanticsText = "sos_titleText",
            onBack = { onBackClick() },
            semanticsIcn = "sos_backButton"
        )
        CustomSpacer(height = 3)
        // The banner item is always added, even when no data has loaded yet, in which case the
        // widget passed is null.
        LazyColumn {

            item {
                SosBannerContent(
                    widget = responseModel?.sosBanner?.widgetMainResponseList?.firstOrNull(),
                    onCarousalClick = onCarousalClick
                )
            }

            // The personal section has three cases: a null list adds no item, an empty list shows
            // the add-number prompt, and a non-empty list shows the contacts.
            responseModel?.sosNumbers?.let { sos ->
                sos.personalNumbers?.let { numbers ->
                    if (numbers.isEmpty()) {
                        item {
                            // The name and number given to onAddNumber are not used here. The
                            // callback only opens the add screen, and the details are entered and
                            // checked in onSaveEmergencyNumber.
                            SosAddNumberContent(
                                info = responseModel?.sosNumbers?.sosInfo,
                                onAddNumber = { name, number ->
                                    sosViewModel.setUiState(
                                        uiState.copy(
                                            showAddNewNumberScreen = true
                                        )
                                    )
                                },
                            )
                        }

                    } else {
                        item {
                            // Delete only opens the confirmation dialog and records the target
                            // together with a "delete" model, while make-primary calls saveSosUser
                            // right away with no OTP step. Call and message both report analytics
                            // with an empty contact title.
                            SosMyContent(
                                info = responseModel?.sosNumbers?.sosInfo,
                                personalDetails = numbers,
                                sosViewModel = sosViewModel,
                                onDeleteNumber = { personalNumber ->
                                    sosViewModel.setUiState(
                                        uiState.copy(
                                            showDeletedConformation = true,
                                            personalNumber = personalNumber,
                                            sosSaveUserModel = SosSaveUserModel(action = "delete")
                                        )
                                    )
                                },
                                makeNumberPrimary = { personalNumber ->
                                    sosViewModel.saveSosUser(
                                        context = context, sosSaveUserModel = SosSaveUserModel(
                                            emergencyContactName = personalNumber.emergencyContactName,
                                            emergencyContactMsisdn = personalNumber.emergencyContactMsisdn,
                                            isPrimary = personalNumber.isPrimary.toString(),
                                            action = "make_primary",
                                            sosId = personalNumber.id
                                        )
                                    )
                                },
                                onCall = { personalNumber ->
                                    context.dialPhone(personalNumber.emergencyContactMsisdn ?: "")
                                    sosViewModel.sendEmergencyAlertMessage(
                                        AnalyticsEvents.personalContactStatus,
                                        AnalyticsEvents.callMessageSource,
                                        "",
                                        AnalyticsEvents.sosSource)
                                },
                                onMessage = { personalNumber, latitude, longitude ->
                                    sosViewModel.sendSosSms(
                                        context, SendSosSmsModel(
                                            name = personalNumber.emergencyContactName
                                                ?: "",
                                            emergencyContactMsisdn = personalNumber.emergencyContactMsisdn,
                                            location = buildMapsUrl(latitude, longitude),
                                            action = "Single"
                                        ),
                                        latitude,
                                        longitude,
                                        AppConfig.sosScreenName, personalNumber.sosMessageCount ?: "")
                                    sosViewModel.sendEmergencyAlertMessage(
                                        AnalyticsEvents.personalContactStatus,
                                        AnalyticsEvents.smsMessageSource,
                                        "",
                                        AnalyticsEvents.sosSource)
                                },
                                onEditNumber = {
                                    sosViewModel.setUiState(
                                        uiState.copy(
                                            showAddNewNumberScreen = true,
                                            personalNumber = it
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }

            // Government numbers get an item only when the list is non-null. The title sent to
            // analytics is titleEn in English and titleUr otherwise, and a missing title becomes
            // "".
            responseModel?.sosNumbers?.let {
                it.governmentNumbers?.let { governments ->
                    item {
                        SosPublicContent(
                            title = responseModel?.sosNumbers?.sosInfo?.govNumberTitle,
                            list = governments.toMutableList(),
                            onCall = {
                                context.dialPhone(it.number ?: "")
                                val isEnglish =
                                    LanguageHelper.isEnglishLanguage(context)
                                sosViewModel.sendEmergencyAlertMessage(
                                    AnalyticsEvents.governmentContactStatus,
                                    AnalyticsEvents.callMessageSource,
                                    if (isEnglish) it.titleEn
                                        ?: "" else it.titleUr ?: "",
                                    AnalyticsEvents.sosSource
                                )
                            }
                        )
                    }
                }
            }
        }
    }
    // While this flag is set, the add/edit screen is drawn over the list. Whether it adds or edits
    // is decided by uiState.personalNumber: non-null means edit.
    if (uiState.showAddNewNumberScreen) {
        // This runs once each time the add/edit branch enters composition and hides the bottom
        // bar. Closing through back or through the success sheet shows the bar again.
        LaunchedEffect(Unit) {
            showBottomBarEvents(false)
        }
        AddEmergencyNumberScreen(
            number = uiState.personalNumber,
            onBackClick = {
                sosViewModel.setUiState(uiState.copy(showAddNewNumberScreen = false, personalNumber = null))
                showBottomBarEvents(true)
            },
            onSaveEmergencyNumber = { fullNumber, name ->
                sosViewModel.setSosMobileNumber(fullNumber)
                if (uiState.personalNumber != null) {
                    // When editing, the contact being edited is left out of the duplicate check
                    val personalNumbers = sosData?.sosNumbers?.personalNumbers
                    // Stored numbers are compared with the converted form of the typed number. For
                    // example, editing only the name of contact A while keeping A's number is not
                    // flagged, because A itself is filtered out. A null list counts as having no
                    // duplicates.
                    val numberExists = personalNumbers != null && personalNumbers
                        .filter { it != uiState.personalNumber }
                        .any { it.emergencyContactMsisdn == AppUtils.toPakistaniNumber(fullNumber) }
                    if (numberExists) {
                        // Nothing is saved and no OTP is requested; the user stays on the edit
                        // screen with a snack message.
                        setSnackStateWithDefaults(message = context.getString(R.string.the_update_number_already_exists))
                    } else {
                        // The pending "edit" model keeps the number as typed and reuses the
                        // contact's id and primary flag. The OTP success callback later passes it
                        // to saveSosUser.
                        sosViewModel.setUiState(
                            uiState.copy(
                                sosSaveUserModel = SosSaveUserModel(
                                    emergencyContactName = name,
                                    emergencyContactMsisdn = fullNumber,
                                    isPrimary = uiState.personalNumber?.isPrimary.toString(),
                                    action = "edit",
                                    sosId = uiState.personalNumber?.id
                                )
                            )
                        )
                        // The OTP goes to the parent account's number, or "" when there is no
                        // parent data. The converted contact number is sent as sosMsisdn.
                        sosViewModel.requestOtp(
                            context,
                            msisdn = DataManager.getInstance().getParentUserData()?.msisdn
                                ?: "",
                            useCase = "sosedit",
                            sosMsisdn = AppUtils.toPakistaniNumber(fullNumber)
                        )
                    }
                } else {
                    // In the add path every existing contact takes part in the duplicate check,
                    // since there is no contact being edited to exclude.
                    val personalNumbers = sosData?.sosNumbers?.personalNumbers
                    val numberExists = personalNumbers != null && personalNumbers
                        .any { it.emergencyContactMsisdn == AppUtils.toPakistaniNumber(fullNumber) }
                    if (numberExists) {
                        setSnackStateWithDefaults(message = context.getString(R.string.the_added_number_already_exists))
                    } else {
                        // New contacts are sent with isPrimary "1" and sosId "0".
                        sosViewModel.setUiState(
                            uiState.copy(
                                sosSaveUserModel = SosSaveUserModel(
                                    emergencyContactName = name, emergencyContactMsisdn = fullNumber,
                                    isPrimary = "1",
                                    action = "add",
                                    sosId = "0"
                                )
                            ),
                        )
                        // This uses the same OTP request as the edit path, but with the "sosadd"
                        // use case.
                        sosViewModel.requestOtp(
                            context,
                            msisdn = DataManager.getInstance().getParentUserData()?.msisdn
                                ?: "",
                            useCase = "sosadd",
                            sosMsisdn = AppUtils.toPakistaniNumber(fullNumber)
                        )
                    }
                }
            }
        )
    }
    // The confirmation dialog stays open while showDeletedConformation is true. Both of its
    // actions clear that flag.
    if (uiState.showDeletedConformation) {
        // The number in the title is normalized for display. An absent number is passed to
        // normalizeMsisdn as "".
        val title = stringResource(
            R.string.delete_your_number,
            AppUtils.normalizeMsisdn(uiState.personalNumber?.emergencyContactMsisdn ?: "")
        )
        val message = stringResource(R.string.are_you_sure_you_want_to_delete_this_emergency_contact)
        val deleteText = stringResource(R.string.delete)
        // Locale.ENGLISH makes the uppercasing independent of the device locale.
        val cancelText = stringResource(R.string.cancel).uppercase(Locale.ENGLISH)
        val contactOptionId = ContactOptionIds.INSTANCE.cancel
        val contactOptionTwoId = ContactOptionIds.INSTANCE.delete
        CustomAlertDialog(
            uiState.showDeletedConformation,
            title,
            deleteText,
            cancelText,
            "",
            "username",
            message,
            {
                // Dismissing also clears personalNumber, so no delete target remains for a later
                // OTP success.
                sosViewModel.setUiState(uiState.copy(showDeletedConformation = false,
                    personalNumber = null))
            },
            {
                sosViewModel.setUiState(uiState.copy(showDeletedConformation = false))
                // The delete OTP carries the stored number exactly as saved, without the
                // toPakistaniNumber conversion used in add and edit.
                sosViewModel.requestOtp(
                    context,
                    msisdn = DataManager.getInstance().getParentUserData()?.msisdn ?: "",
                    useCase = "sosdelete",
                    sosMsisdn = uiState.personalNumber?.emergencyContactMsisdn ?: ""
                )
            },
            contactOptionTwoId,
            contactOptionId
        )
    }
    // The success sheet's done and dismiss callbacks do the same thing: show the bottom bar again
    // and close both the add screen and the sheet.
    if (uiState.showNumberAddedSuccessDialog) {
        val successData = SuccessBSState(
            isOpenBottomSheet = uiState.showNumberAddedSuccessDialog,
            title = stringResource(R.string.emergency_contact_added),
            description = uiState.successMessage ?: "",
            buttonName = stringResource(R.string.continues),
            onDoneClick = {
                showBottomBarEvents(true)
                sosViewModel.setUiState(uiState.copy(
                    showAddNewNumberScreen = false,
                    showNumberAddedSuccessDialog = false
                ))
            },
            onDismissClick = {
                showBottomBarEvents(true)
                sosViewModel.setUiState(uiState.copy(
                    showAddNewNumberScreen = false,
                    showNumberAddedSuccessDialog = false
                ))
            },
        )
        // If successMessage is null, the sheet shows an empty description.
        showSuccessSheet(successData)
    }
    // The OTP dialog is always composed, and otpUiState decides whether it is open. On success it
    // closes first, then acts on the action stored in the pending model. A null model or any other
    // action does nothing here.
    OtpVerificationDialog(
        otpDialogData = otpUiState,
        onVerifyOTPSuccess = { sucessData ->
            sosViewModel.setOtpUiState(otpUiState.copy(isOpen = false))

            when (uiState.sosSaveUserModel?.action) {
                "add" -> {
                    // The add and edit branches both send the stored model unchanged, so the
                    // values captured before the OTP request are the ones saved.
                    uiState.sosSaveUserModel?.let {
                        sosViewModel.saveSosUser(
                            context = context,
                            sosSaveUserModel = it
                        )
                    }
                }

                "edit" -> {
                    uiState.sosSaveUserModel?.let {
                        sosViewModel.saveSosUser(
                            context = context,
                            sosSaveUserModel = it
                        )
                    }
                }

                "delete" -> {
                    // Delete reads the id and number from uiState.personalNumber. The confirm
                    // button only clears showDeletedConformation and keeps personalNumber, so the target is
                    // still there when the OTP succeeds.
                    sosViewModel.deleteSosUser(
                        context = context,
                        sosId = uiState.personalNumber?.id ?: "",
                        emergencyContactMsisdn = uiState.personalNumber?.emergencyContactMsisdn
                            ?: ""
                    )
                }
            }
        },
        onBackClick = { otpData ->
            sosViewModel.setOtpUiState(otpData.copy(isOpen = false))
        }
    )

    // Logs a screen view under AppConfig.sosScreenName, the same name sendSosSms receives as its
    // screen argument above.
    logScreenViewEvent(AppConfig.sosScreenName)
}

// Lets SosEventHandler read the collected mobile number.
internal fun readSosMobileNumber(mobileNumber: State<String>): String = mobileNumber.value

// Lets SosEventHandler show or hide the loading dialog.
internal fun setLoadingVisible(isLoading: MutableState<Boolean>, visible: Boolean) {
    // Writing this value recomposes SosAlertScreen, which then shows or removes LoadingDialog
    // according to the new value.
    isLoading.value = visible
}
