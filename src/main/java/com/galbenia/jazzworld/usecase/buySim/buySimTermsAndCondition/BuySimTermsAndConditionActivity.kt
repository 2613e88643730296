package com.galbenia.jazzworld.usecase.buySim.buySimTermsAndCondition

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import databinding.ActivityBuySimTermsAndConditionsBinding
import dialogs.DialogHelper
import html.HtmlTagHandler

/**
 * The terms and conditions of a SIM order, opened from the buy SIM form's terms link: the page the
 * server keeps under the SIM terms identifier (BuySimTermsAndConditionViewModel), its title in the
 * toolbar and its HTML body below. A failed load is told in a message.
 */
class BuySimTermsAndConditionActivity : BaseActivityBottomGrid<ActivityBuySimTermsAndConditionsBinding>() {

    lateinit var viewModel: BuySimTermsAndConditionViewModel

    override fun setLayout() {
        setContentView(R.layout.activity_buy_sim_terms_and_conditions)
    }

    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[BuySimTermsAndConditionViewModel::class.java]
        findViewById<View>(R.id.imageWrapper)?.setOnClickListener { finish() }
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.terms_and_conditions)
        findViewById<JazzRegularTextView>(R.id.descrption)?.movementMethod = LinkMovementMethod.getInstance()
        viewModel.getTitle().observe(this) { title ->
            if (Tools.isValidValue(title)) findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = title
        }
        viewModel.getContent().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val body = viewModel.getContent().get()?.content
                if (Tools.isValidValue(body)) {
                    findViewById<JazzRegularTextView>(R.id.descrption)?.text =
                        Html.fromHtml(body, Html.FROM_HTML_OPTION_USE_CSS_COLORS, null, HtmlTagHandler())
                }
            }
        })
        viewModel.getErrorText().observe(this) { errorText ->
            val message = when (errorText) {
                AppConstants.networkErrorCode() -> getString(R.string.error_msg_network)
                AppConstants.noConnectivityErrorCode() -> getString(R.string.error_msg_no_connectivity)
                else -> errorText
            }
            if (message != null) DialogHelper.showMessagePopup(this, message, "-2", null, "")
        }
        viewModel.loadContent(this)
    }
}
