/*
 * When invoked, asks the recharge view model for an OTP for the current phone number, tagged with
 * the JazzCash request code so the request is told apart.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash

import android.content.Context

import androidx.compose.runtime.State

import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeViewModel

internal class JazzCashOtpRequester(private val dashboardViewModel: RechargeViewModel,
                               private val context: Context,
                               private val phoneNumber: State<String>): Function0<Unit>
{
    /**
     * The State is read at call time, so the number sent is whatever it holds then, not at
     * construction.
     */
    override fun invoke() {
        dashboardViewModel.requestOtp(context, mobileNumber = phoneNumber.value, requestCode = GenerateOTPApi.REQUEST_OTP_JAZZ_CASH)
    }
}
