/*
 * Adapts contact submission into a plain (String) -> Unit callback that trims leading and trailing
 * whitespace before handing the number on.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.contact

import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeViewModel

internal class RechargeContactNumberSubmitter(
    private val rechargeViewModel: RechargeViewModel
) : (String) -> Unit {
    override fun invoke(number: String) {
        rechargeViewModel.submitContactNumber(number.trim())
    }
}
