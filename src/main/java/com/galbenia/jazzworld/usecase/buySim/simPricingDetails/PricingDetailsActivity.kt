/*
 * Shows SIM pricing details carried by the launching intent. `init` binds the view model and
 * contract, tracks the screen and sets the toolbar title. When the intent has extras, it then
 * reads the parcelable `Data` stored under `BUY_SIM_OBJECT` and passes it to `showPricingData`.
 * That method sends each pricing item to `showPricingItem`, which fills one of four fixed sections
 * chosen by a keyword in the item's type, and then inflates one row per valid point into a wrapper
 * layout. The `buySimObjectReceive` property reads and writes the same backing field that
 * `readBuySimExtras` fills.
 */
package com.galbenia.jazzworld.usecase.buySim.simPricingDetails

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.buySim.response.Data
import com.galbenia.jazzworld.usecase.buySim.response.SimPricingItem
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.ActivityContract
import databinding.ActivityPricingDetailsBinding
import locale.LanguageHelper

class PricingDetailsActivity : BaseActivityBottomGrid<ActivityPricingDetailsBinding>(), ActivityContract {
    /**
     * Stays null until `readBuySimExtras` runs, and stays null if the bundle has no value under
     * `BUY_SIM_OBJECT`, because `getParcelable` returns null for a missing key.
     */
    private var buySimObject: Data? = null
    lateinit var pricingDetailsViewModel: PricingDetailsViewModel
    private fun readBuySimExtras(extras: Bundle) {
        buySimObject = extras.getParcelable(BUY_SIM_OBJECT)
        // The screen is filled once per call, so calling this again adds a second set of point
        // rows under the first.
        showPricingData(buySimObject)
    }

    /*..Show main pricing item...*/
    @SuppressLint("SetTextI18n")
    private fun showPricingItem(simPricingItem: SimPricingItem?) {
        // Null items and items whose type fails `isValidValue` are skipped without any output; the
        // `type!!` calls below rely on this check.
        if (simPricingItem != null) {
            if (Tools.instance.isValidValue(simPricingItem.type)) {
                // The `when` takes only the first branch that matches, and matching ignores case.
                // So a type containing both the new-SIM keyword and the data keyword fills only
                // the new-SIM section, in the order new SIM, MNP, replacement, data.
                when {
                    simPricingItem.type!!.contains(AppConstants.instance.newSimKeyword(), true) -> {
                        // The heading is set even when the price is invalid, but the wrapper is
                        // made visible only for a valid price. Otherwise the wrapper keeps the
                        // visibility the layout gives it.
                        findViewById<JazzBoldTextView>(R.id.newSim)!!.text = getString(R.string.new_sim)
                        if (Tools.instance.isValidValue(simPricingItem.price)) {
                            findViewById<LinearLayout>(R.id.new_sim_wrapper)!!.visibility = View.VISIBLE
                            findViewById<JazzRegularTextView>(R.id.new_sim_title)!!.text = simPricingItem.price
                        }
                        // Delivery charges are written whether or not the price was valid, so this
                        // text can go into a wrapper that was not made visible here.
                        if (Tools.instance.isValidValue(simPricingItem.deliveryCharges)) {
                            findViewById<JazzRegularTextView>(R.id.new_sim_description)!!.text = simPricingItem.deliveryCharges
                        }
                    }
                    // Same steps as the new-SIM branch, aimed at the MNP views.
                    simPricingItem.type!!.contains(AppConstants.instance.mnpKeyword(), true) -> {
                        findViewById<JazzBoldTextView>(R.id.mnp)!!.text = getString(R.string.mnp)
                        if (Tools.instance.isValidValue(simPricingItem.price)) {
                            findViewById<LinearLayout>(R.id.mnp_wrapper)!!.visibility = View.VISIBLE
                            findViewById<JazzRegularTextView>(R.id.mnp_title)!!.text = simPricingItem.price
                        }
                        if (Tools.instance.isValidValue(simPricingItem.deliveryCharges)) {
                            findViewById<JazzRegularTextView>(R.id.mnp_description)!!.text = simPricingItem.deliveryCharges
                        }
                    }
                    // Same steps again, aimed at the SIM replacement views.
                    simPricingItem.type!!.contains(AppConstants.instance.replacementKeyword(), true) -> {
                        findViewById<JazzBoldTextView>(R.id.sim_replacement)!!.text = getString(R.string.sim_replacement)
                        if (Tools.instance.isValidValue(simPricingItem.price)) {
                            findViewById<LinearLayout>(R.id.sim_replacement_wrapper)!!.visibility = View.VISIBLE
                            findViewById<JazzRegularTextView>(R.id.sim_replacement_title)!!.text = simPricingItem.price
                        }
                        if (Tools.instance.isValidValue(simPricingItem.deliveryCharges)) {
                            findViewById<JazzRegularTextView>(R.id.sim_replacement_description)!!.text = simPricingItem.deliveryCharges
                        }
                    }
                    // Same steps again, aimed at the data SIM views.
                    simPricingItem.type!!.contains(AppConstants.instance.dataKeyword(), true) -> {
                        findViewById<JazzBoldTextView>(R.id.data)!!.text = getString(R.string.data_sim)
                        if (Tools.instance.isValidValue(simPricingItem.price)) {
                            findViewById<LinearLayout>(R.id.data_sim_wrapper)!!.visibility = View.VISIBLE
                            findViewById<JazzRegularTextView>(R.id.data_sim_title)!!.text = simPricingItem.price
                        }
                        if (Tools.instance.isValidValue(simPricingItem.deliveryCharges)) {
                            findViewById<JazzRegularTextView>(R.id.data_sim_description)!!.text = simPricingItem.deliveryCharges
                        }
                    }
                }
            }
        }
    }

    /*.....Show dynamic data to screen...*/
    @SuppressLint("SetTextI18n")
    private fun showPricingData(buySimObjectReceive: Data?) {
        // If `buySimObjectReceive` or its `points` is null, the `!!` in the loop below throws. The
        // catch then prints the trace and ends the method, after the pricing sections above are
        // already filled.
        try {
            // A null or empty `simPricing` list skips the sections but still goes on to the points
            // loop.
            if (buySimObjectReceive != null && buySimObjectReceive.simPricing != null && !buySimObjectReceive.simPricing.isEmpty()) {
                for (i in 0 until buySimObjectReceive.simPricing.size) {
                    showPricingItem(buySimObjectReceive.simPricing[i])
                }
            }
            // A row is inflated for each point index, but only rows with a valid point are added,
            // so invalid entries leave no gap.
            for (i in 0 until buySimObjectReceive?.points!!.size) {
                val rowView = LayoutInflater.from(this)
                    .inflate(R.layout.dynamic_views_for_pricing_points, null)
                val offeredDetailText = rowView.findViewById<View>(R.id.offer_detail_text) as TextView
                if (Tools.instance.isValidValue(buySimObjectReceive.points!![i])) {
                    // In right-to-left languages, the text is the `code_forward` string followed
                    // by the point, rather than the point alone.
                    if (LanguageHelper.isRtlLanguage(this)) {
                        offeredDetailText.text = getString(R.string.code_forward) + buySimObjectReceive.points!![i]
                    } else {
                        offeredDetailText.text = buySimObjectReceive.points!![i]
                    }
                    // Rows go into the parent wrapper in list order; nothing clears it first.
                    findViewById<LinearLayout>(R.id.pricing_points_wrapper_parent)!!.addView(rowView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("SetTextI18n")
    private fun settingToolbarName() {
        // The safe call leaves the title unchanged if the layout has no `toolbar_title` view.
        findViewById<JazzBoldTextView?>(R.id.toolbar_title)?.text = getString(R.string.sim_pricing)
    }

    override fun init(savedInstanceState: Bundle?) {
        // The view model must exist before it is handed to the binding on the next line.
        pricingDetailsViewModel = ViewModelProviders.of(this).get(PricingDetailsViewModel::class.java)
        mDataBinding?.setViewModel(pricingDetailsViewModel)
        mDataBinding?.setActivityContract(this)
        TecAnalytics.instance.trackScreen(AnalyticsEventNames.AnalyticsEvents.pricingDetailsScreen())
        settingToolbarName()
        // With no extras, pricing data is never read or shown, and the screen keeps only its
        // static layout.
        if (intent?.extras != null)
            readBuySimExtras(intent.extras!!)
    }

    override fun setLayout() = setContentView(R.layout.activity_pricing_details)

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The toolbar back button simply finishes this activity.
     */
    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Setting this only replaces the stored object and does not redraw anything; `showPricingData`
     * runs only from `readBuySimExtras`.
     */
    var buySimObjectReceive: Data?
        get() = buySimObject
        set(value) {
            buySimObject = value
        }

    companion object {
        /**
         * The extras key the launcher must use for the parcelable `Data`.
         */
        const val BUY_SIM_OBJECT = "buysim.object"
    }
}
