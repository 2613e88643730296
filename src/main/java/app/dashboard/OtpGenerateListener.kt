/*
 * Bridges GenerateOTPApi callbacks back into DashboardViewModel: success passes the response, the
 * msisdn and the current OTP value to handleVerifyResponse, and failure publishes an error on
 * packagesState.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.VerifyNumberState
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class OtpGenerateListener(
    private val viewModel: DashboardViewModel,
    private val msisdn: String,
    private val otpRef: Ref.ObjectRef<String>,
    private val context: Context
) : GenerateOTPApi.OnGenerateOTPListener {

    /**
     * otpRef.element is read when the callback fires, so a value written into the shared Ref after
     * construction is the one passed on.
     */
    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
        viewModel.handleVerifyResponse(
            result,
            msisdn,
            otpRef.element,
            context
        )
    }

    /**
     * The callback is not suspending, so the emit is launched in viewModelScope; a null message
     * becomes an empty string.
     */
    override fun onGenerateOTPFailure(message: String?) {
        viewModel.viewModelScope.launch {
            viewModel.packagesState.emit(VerifyNumberState.Error(message.orEmpty()))
        }
    }
}
