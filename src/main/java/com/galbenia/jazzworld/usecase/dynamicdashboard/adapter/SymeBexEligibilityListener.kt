/*
 * On Continue, runs the SymeBex package eligibility check for the held offer, adapter and view;
 * Cancel does nothing.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.app.Activity
import android.view.View
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import dialogs.DialogHelper

class SymeBexEligibilityListener internal constructor(
    private val activity: Activity,
    private val offer: OfferObject,
    private val adapter: WidgetPackagePagerAdapter,
    private val view: View?
) : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {}

    override fun ContinueButtonClick() {
        // The view is force-unwrapped here, so it must be non-null by the time Continue is
        // clicked, or a NullPointerException is thrown.
        SymeBexChecks.checkSymeBexPackageEligibility(
            activity,
            offer,
            adapter,
            view!!
        )
    }
}
