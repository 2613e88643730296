/*
 * Builds the OTP verification dialog from remembered Compose state, a Hilt-provided
 * OtpVerificationViewModel and handler objects, then hands everything to normalCardDialogContent.
 * Verify and resend clicks reach lambdas that call verifyOtp or requestOtp on the view model.
 * Results come back through observeVerifyOTPState and observeResendState, which receive the same
 * state holders that the content reads. One MutableState, reached through successOldToken, is
 * shared by the verify handlers, both click handlers and the input error clearer, and is read on
 * each recomposition as the resend-enabled flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.dialog.popups.success.generic.SuccessDialogData
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.shared.utils.Tools
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.EmptyCoroutineContext

internal class OtpVerificationDialogOtpVerificationContentClosure2x2(
    private val otpDialogData: OtpUiData,
    private val onBackClick: (OtpUiData) -> Unit,
    private val onVerifyOTPSuccess: (SuccessDialogData) -> Unit,
    private val onVerifyOTPFailed: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val smsCodeNumber = remember<MutableState<String>>() { mutableStateOf("") };
        val otpVerificationViewModel: OtpVerificationViewModel = hiltViewModel();
        val context = LocalContext.current;
        val verificationLoading = remember() { mutableStateOf(false) };
        val smsCodeStatus = remember() { mutableStateOf(false) };
        val showProgressDialog = remember() { mutableStateOf(false) };
        val smsCodeReceived = remember() { mutableStateOf("") };
        val smsCode = remember() { mutableStateOf("") };
        // Held by reference so that the callbacks below share the same state holder
        val successOldToken = AtomicReference<MutableState<Boolean>?>();
        // A new AtomicReference is made on every recomposition, but remember returns the same
        // MutableState each time, so handlers built in different recompositions still share one
        // flag.
        successOldToken.set(remember() { mutableStateOf(false) });
        val isEnable = remember() { mutableStateOf(true) };
        // Reading value here subscribes this composable, so each new otpResponse emission
        // recomposes it and refreshes mRequestOTP1 below.
        val mRequestOTP = otpVerificationViewModel.otpResponse.collectAsStateWithLifecycle().value;
        val scope = rememberCoroutineScope() {
            EmptyCoroutineContext
        };
        if (showProgressDialog.value) {
            progressDialog();
        }
        // Keyed on Unit, these effects run once when the dialog enters composition and are not
        // restarted by recomposition.
        LaunchedEffect(Unit, OtpDialogSmsRetrieverStarter(context));
        LaunchedEffect(
            Unit,
            OtpDialogActionTitleSetter(context, otpDialogData, smsCodeReceived)
        );
        // The trailing get()!! cannot throw, because the reference was set just above in this same
        // composition.
        observeVerifyOTPState(
            otpVerificationViewModel,
            OtpDialogVerifySuccessHandler(
                successOldToken,
                showProgressDialog,
                context,
                otpDialogData,
                onVerifyOTPSuccess,
                smsCodeStatus,
                verificationLoading,
                otpVerificationViewModel,
                smsCode,
                smsCodeNumber,
                isEnable
            ),
            OtpDialogVerifyFailureHandler(
                showProgressDialog,
                smsCodeStatus,
                verificationLoading,
                onVerifyOTPFailed,
                successOldToken,
                scope,
                otpVerificationViewModel
            ),
            showProgressDialog,
            successOldToken.get()!!
        );
        observeResendState(
            otpVerificationViewModel,
            showProgressDialog
        );
        // With key Unit the effect is set up once, and its disposal runs when the dialog leaves
        // composition.
        DisposableEffect(
            Unit,
            OtpDialogViewModelDisposeEffect(otpVerificationViewModel)
        );
        // The digits are saved into smsCode, which the success handler also holds, and
        // smsCodeStatus is reset before the request; the user model is a fresh UserDataModel and
        // the three strings are empty.
        val onVerifyClicked: (String, Boolean) -> Unit = { smsCodeDigits: String, isResetPin: Boolean ->
            smsCode.value = smsCodeDigits;
            smsCodeStatus.value = false;
            otpVerificationViewModel.verifyOtp(
                context,
                smsCodeDigits,
                otpDialogData.phoneNumber,
                otpDialogData.requestType,
                UserDataModel(),
                "",
                "",
                "",
                isResetPin
            );
        };
        // Resend asks for a new OTP with the same phone number and request type, passing empty
        // strings for the last two arguments.
        val onResend: () -> Unit = {
            otpVerificationViewModel.requestOtp(
                context,
                otpDialogData.phoneNumber,
                otpDialogData.requestType,
                "",
                ""
            );
        };
        val otpNumber: String = Tools.formatPhoneSpaced(otpDialogData.phoneNumber);
        val otpAction: String = otpDialogData.requestType;
        val smsCodeContent: String = smsCodeReceived.value;
        // Reading the shared flag here means a change made by any handler recomposes the dialog
        // with the new resend state.
        val smsCodeResendEnabled: Boolean = successOldToken.get()!!.value;
        val title: String = otpDialogData.title;
        val showDialog: Boolean = otpDialogData.showDialog;
        val mRequestOTP1: String;
        // The match ignores case: a requestType equal to REQUEST_OTP_VAS_UNSUB_OFFERS in any
        // letter case yields an empty string, while any other type passes the collected
        // otpResponse through.
        if (GenerateOTPApi.REQUEST_OTP_VAS_UNSUB_OFFERS.equals(otpDialogData.requestType, true)) {
            mRequestOTP1 = "";
        } else {
            mRequestOTP1 = mRequestOTP;
        }
        val verifyAction = OtpDialogVerifyClickHandler(
            onVerifyClicked,
            successOldToken,
            smsCodeNumber,
            isEnable
        );
        val resendAction = OtpDialogResendClickHandler(
            onResend,
            successOldToken,
            smsCodeNumber
        );
        val cancelledOld = OtpDialogInputErrorClearer(successOldToken);
        // The back callback is remembered with onBackClick and otpDialogData as keys, so it is
        // rebuilt only when either changes.
        normalCardDialogContent(
            smsCodeStatus,
            verificationLoading,
            verifyAction,
            otpNumber,
            resendAction,
            otpAction,
            smsCodeContent,
            smsCodeResendEnabled,
            showDialog,
            title,
            cancelledOld,
            remember<() -> Unit>(onBackClick, otpDialogData) {
                { onBackClick(otpDialogData) }
            },
            mRequestOTP1,
            isEnable.value
        );
    }
}
