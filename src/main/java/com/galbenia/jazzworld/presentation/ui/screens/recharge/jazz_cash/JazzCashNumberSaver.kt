/*
 * Adapts the view model's saveJazzCashNumber to a String-to-Unit function, so it can be passed
 * wherever such a callback is expected.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash

import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeViewModel

internal class JazzCashNumberSaver(private val dashboardViewModel: RechargeViewModel): Function1<String, Unit>
{
    override fun invoke(number: String) {
        dashboardViewModel.saveJazzCashNumber(number)
    }
}
