/*
 * Zero-argument callback that asks the view model to generate an OTP for the balance-share
 * request, using the msisdn of the selected DataItem.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi

internal class PelviNoScreenPelviNoRouteClosure3x1x1(
    private val viewmodel: PelviNoViewModel,
    private val context: Context,
    private val selectedNumberItem: MutableState<DataItem>
) : () -> Unit {

    override fun invoke() {
        // A null msisdn becomes an empty string, so generateOtp is still called, with "" instead
        // of null.
        val msisdn = getSelectedNumberItem(selectedNumberItem).msisdn ?: ""
        viewmodel.generateOtp(
            context,
            msisdn,
            GenerateOTPApi.REQUEST_OTP_BALANCE_SHARE
        )
    }
}
