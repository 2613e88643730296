package com.galbenia.jazzworld.usecase.usageRatesDetails

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dashboard.models.response.Rates
import com.galbenia.jazzworld.usecase.offers.OffersActivity
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.ActivityContract
import databinding.UsageRatesActivityBinding

/**
 * Screen showing call, SMS and internet rates passed in through intent extras, with a shortcut to
 * the offers screen.
 */
class UsageRatesActivity : BaseActivityBottomGrid<UsageRatesActivityBinding>(),
    ActivityContract {

    override fun init(savedInstanceState: Bundle?) {
        // Binds the contract before populating, so back-button clicks from the layout reach this
        // activity.
        mDataBinding?.setActivityContract(this)

        // With no extras at all, the rate views show only their layout defaults.
        if (intent.extras != null) {
            populateUsageRates(intent.extras)
        }

        val tvTitle = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        tvTitle?.let {
            // Overrides any title the layout sets with the price plans text.
            it.text = getString(R.string.price_plans)
        }

        // Setup View Packages button
        setupViewPackagesButton()

        // Tracked last, after the screen content has been set up.
        TecAnalytics.trackScreen(AnalyticsEventNames.usageRatesScreen())
    }
    override fun setLayout() {
        setContentView(R.layout.usage_rates_activity)
    }

    /**
     * Populates usage rates data from intent extras
     */
    private fun populateUsageRates(extras: Bundle?) {
        try {
            // The non-null assertion relies on init checking extras before calling. A missing or
            // wrongly typed "UsageDetails" entry gives null rates, so every field below keeps its
            // layout text.
            val rates: Rates? = extras!!.getParcelable("UsageDetails")

            // Populate call details
            val callOnnetLabel = rates?.call?.onnetlabel
            // Null or empty values are skipped, never blanked, so the layout's default text stays
            // visible.
            if (!callOnnetLabel.isNullOrEmpty()) {
                val onnetTitle = findViewById<JazzBoldTextView>(R.id.onnet_title)
                onnetTitle!!.text = callOnnetLabel
            }

            val callOnnetRate = rates?.call?.onnetRate
            if (!callOnnetRate.isNullOrEmpty()) {
                val onnectPriceValue = findViewById<JazzRegularTextView>(R.id.onnect_price_value)
                // Only rates get the currency prefix. A rate of "1.5" shows as "Rs 1.5", while
                // labels and units are shown as given.
                onnectPriceValue!!.text = "Rs $callOnnetRate"
            }

            val callOnnetUnit = rates?.call?.onnetUnit
            if (!callOnnetUnit.isNullOrEmpty()) {
                val onnectUnit = findViewById<JazzRegularTextView>(R.id.onnect_unit)
                onnectUnit!!.text = callOnnetUnit
            }

            val callOffnetLabel = rates?.call?.offnetlabel
            if (!callOffnetLabel.isNullOrEmpty()) {
                val offnetTitle = findViewById<JazzBoldTextView>(R.id.offnet_title)
                offnetTitle!!.text = callOffnetLabel
            }

            val callOffnetRate = rates?.call?.offnetRate
            if (!callOffnetRate.isNullOrEmpty()) {
                val offnetPriceValue = findViewById<JazzRegularTextView>(R.id.offnet_price_value)
                offnetPriceValue!!.text = "Rs $callOffnetRate"
            }

            val callOffnetUnit = rates?.call?.offnetUnit
            if (!callOffnetUnit.isNullOrEmpty()) {
                val offnetUnit = findViewById<JazzRegularTextView>(R.id.offnet_unit)
                offnetUnit!!.text = callOffnetUnit
            }

            // Populate SMS details
            val smsOffnetLabel = rates?.sms?.offnetSmsLabel
            // SMS views are filled offnet first, unlike calls, but each value goes to its own
            // view, so the order has no effect on the result.
            if (!smsOffnetLabel.isNullOrEmpty()) {
                val smsOffnetTitle = findViewById<JazzBoldTextView>(R.id.sms_offnet_title)
                smsOffnetTitle!!.text = smsOffnetLabel
            }

            val smsOffnetRate = rates?.sms?.offnetSmsRate
            if (!smsOffnetRate.isNullOrEmpty()) {
                val smsOffnetPriceValue = findViewById<JazzRegularTextView>(R.id.sms_offnet_price_value)
                smsOffnetPriceValue!!.text = "Rs $smsOffnetRate"
            }

            val smsOffnetUnit = rates?.sms?.offnetSmsUnit
            if (!smsOffnetUnit.isNullOrEmpty()) {
                val smsOffnetUnitView = findViewById<JazzRegularTextView>(R.id.sms_offnet_unit)
                smsOffnetUnitView!!.text = smsOffnetUnit
            }

            val smsOnnetLabel = rates?.sms?.onnetSmsLabel
            if (!smsOnnetLabel.isNullOrEmpty()) {
                val smsOnnectTitle = findViewById<JazzBoldTextView>(R.id.sms_onnect_title)
                smsOnnectTitle!!.text = smsOnnetLabel
            }

            val smsOnnetRate = rates?.sms?.onnetSmsRate
            if (!smsOnnetRate.isNullOrEmpty()) {
                val smsOnnetPriceValue = findViewById<JazzRegularTextView>(R.id.sms_onnect_price_value)
                smsOnnetPriceValue!!.text = "Rs $smsOnnetRate"
            }

            val smsOnnetUnit = rates?.sms?.onnetSmsUnit
            if (!smsOnnetUnit.isNullOrEmpty()) {
                val smsOnnectUnit = findViewById<JazzRegularTextView>(R.id.sms_onnect_unit)
                smsOnnectUnit!!.text = smsOnnetUnit
            }

            // Populate Internet details
            val internetLabel = rates?.internet?.internetLabel
            if (!internetLabel.isNullOrEmpty()) {
                val dataTitle = findViewById<JazzBoldTextView>(R.id.data_title)
                dataTitle!!.text = internetLabel
            }

            val internetRate = rates?.internet?.internetRate
            if (!internetRate.isNullOrEmpty()) {
                val dataPriceValue = findViewById<JazzRegularTextView>(R.id.data_price_value)
                dataPriceValue!!.text = "Rs $internetRate"
            }

            val internetUnit = rates?.internet?.internetUnit
            if (!internetUnit.isNullOrEmpty()) {
                val dataUnit = findViewById<JazzRegularTextView>(R.id.data_unit)
                dataUnit!!.text = internetUnit
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onStop() {
        super.onStop()
    }
    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Setup the View Packages button click listener
     */
    private fun setupViewPackagesButton() {
        findViewById<Button>(R.id.view_packages_button)!!.setOnClickListener {
            // The click hands over this activity, and the handler uses it to show the dialog and
            // start the next screen.
            onViewPackagesClicked(this, it)

        }
    }

    /**
     * Handle View Packages button click
     */
    private fun onViewPackagesClicked(activity: UsageRatesActivity, view: View) {
        // A restricted user sees a dialog and never reaches the offers screen.
        if (Tools.isPackageRestricted()) {
            activity.showInformationalDialog(activity.getString(R.string.this_section_not_available_packages))
            return
        }

        val bundle = Bundle().apply {
            // The offer key is sent as an empty string rather than left out, so OffersActivity
            // always finds the key present.
            putString(OffersActivity.getOfferKey(), "")
            // Tab index 1 picks which bottom tab OffersActivity opens on.
            putInt(BaseActivityBottomGrid.getBottomTabKey(), 1)
        }
        activity.startNewActivity(activity, OffersActivity::class.java, bundle)
    }

}
