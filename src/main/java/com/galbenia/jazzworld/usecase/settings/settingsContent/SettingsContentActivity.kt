/*
 * Shows a settings text page whose title and HTML body come from SettingsContentViewModel. init
 * gets the view model, binds it and the activity to the layout, then reads the intent extras.
 * Reading the extras may add the Urdu suffix to the identifier, log a screen view and start
 * loadContent. Observers are then attached for content and for error text. Content is rendered as
 * HTML into the description view, while error codes are mapped to localized messages and shown in
 * a popup.
 */
package com.galbenia.jazzworld.usecase.settings.settingsContent

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.AppConfig
import contract.ActivityContract
import databinding.ActivitySettingsContentBinding
import dialogs.DialogHelper
import html.HtmlTagHandler
import locale.LanguageHelper

class SettingsContentActivity: BaseActivityBottomGrid<ActivitySettingsContentBinding>(),
        ActivityContract {

    lateinit var mSettingsViewModel: SettingsContentViewModel
    /**
     * Stays empty until a non-null identifier extra arrives; the Urdu suffix is appended to it in
     * place, so this is the exact value passed to loadContent.
     */
    var identifierReceive: String = ""
    var callingScreenName: String = ""


    companion object {
        const val IDENTIFIER_KEY = "identifier.key"
        const val CALLING_SCREEN = "calling.screen.key"
    }

    /**
     * Does nothing unless IDENTIFIER_KEY holds a non-null string; the calling screen extra is
     * optional and is only stored.
     */
    private fun readIntentExtras(extras: Bundle) {
        if (extras.containsKey(IDENTIFIER_KEY)) {
            if (extras.getString(IDENTIFIER_KEY) != null) {
                identifierReceive = extras.getString(IDENTIFIER_KEY)!!
                if (extras.getString(CALLING_SCREEN) != null) {
                    callingScreenName = extras.getString(CALLING_SCREEN)!!
                }
                if (Tools.isValidValue(identifierReceive)) {
                    // Urdu content is requested with its own identifier suffix
                    if(LanguageHelper.isUrduSelected(this)) {
                        identifierReceive += getString(R.string.urdu_identifier)
                    }
                    // The suffix is appended first, so tracking receives the suffixed identifier
                    // when Urdu is selected.
                    trackScreenView(identifierReceive)
                    requestContent()
                }
            }
        }
    }

    private fun setupObservers(){
        gettingSettingCOntentTitle()
        subscribeFailureCase()
    }

    private fun trackScreenView(identifier: String) {

        // An identifier matching none of the four branches logs no screen view.
        when (identifier) {
            AppConstants.termsIdentifier() ->

                TecAnalytics.trackScreen(AnalyticsEvents.termsScreen())
            AppConstants.privacyPolicyIdentifier() ->

                TecAnalytics.trackScreen(AnalyticsEvents.privacyPolicyScreen())
            AppConstants.aboutUsIdentifier() ->

                TecAnalytics.trackScreen(AnalyticsEvents.aboutUsScreen())
            AppConstants.faqIdentifier() ->

                TecAnalytics.trackScreen(AnalyticsEvents.faqScreen())
        }
    }

    private fun subscribeFailureCase() {
        mSettingsViewModel.getErrorText().observe(this, object : Observer<String?> {
            override fun onChanged(errorText: String?) {

                // equals on the nullable text means a null value matches neither code and falls
                // through to showPopUp, which ignores null.
                when {
                    errorText.equals(AppConstants.networkErrorCode()) -> showPopUp(this@SettingsContentActivity.resources.getString(R.string.error_msg_network))
                    errorText.equals(AppConstants.noConnectivityErrorCode()) -> showPopUp(this@SettingsContentActivity.resources.getString(R.string.error_msg_no_connectivity))
                    else -> showPopUp(errorText)
                }
            }
        })
    }

    fun gettingSettingCOntentTitle(){
        mSettingsViewModel.getContent().observe(this, object : Observer<Data?> {
            override fun onChanged(response: Data?) {

                try {
                    // Renders only when both title and content pass Tools.isValidValue; otherwise
                    // the views keep their current text.
                    if (Tools.isValidValue(response?.title) && Tools.isValidValue(response?.content)) {
                        // API 24 and up uses the overload with flags, older versions the plain
                        // one; both pass HtmlTagHandler for tags Html does not handle itself.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            findViewById<JazzRegularTextView>(R.id.descrption)?.setText(Html.fromHtml(response?.content, Html.FROM_HTML_OPTION_USE_CSS_COLORS, null, HtmlTagHandler()))
                        } else {
                            findViewById<JazzRegularTextView>(R.id.descrption)?.text = (Html.fromHtml(response?.content, null, HtmlTagHandler()))
                        }
                        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text=response?.title
                    }
                } catch (e: Exception) {
                    // Rendering errors are only printed, so a bad response leaves the screen
                    // unchanged.
                    e.printStackTrace()
                }

            }
        })
    }

    override fun init(savedInstanceState: Bundle?) {
        mSettingsViewModel = ViewModelProviders.of(this)[SettingsContentViewModel::class.java]
        mDataBinding?.setSettingsViewModel(mSettingsViewModel)
        mDataBinding?.setActivity(this)

        // Any exception from reading extras or attaching observers is swallowed, so a failure here
        // can leave the screen without observers or link handling.
        try {
            if (intent?.extras != null) {
                readIntentExtras(intent?.extras!!)
            }
            setupObservers()

            // Without LinkMovementMethod, links in the rendered HTML would not respond to taps.
            findViewById<JazzRegularTextView>(R.id.descrption)?.movementMethod = LinkMovementMethod.getInstance()

        } catch (e: Exception) {
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this)) {
                // A MessageDialog is created on every resume while the activity is alive, keyed by
                // this screen's config value.
                MessageDialog(this, AppConfig.settingsContentScreen())
            }
        } catch (e: Exception) {
        }
    }

    private fun requestContent() {
        mSettingsViewModel.loadContent(this, identifierReceive)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_settings_content)
    }

    /**
     * Both buttons do nothing beyond what DialogHelper itself does on a click.
     */
    internal class PopUpCallback : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {

        }

        override fun CancelButtonClick() {

        }
    }

    /**
     * A null message shows no dialog at all.
     */
    private fun showPopUp(message: String?) {
        if(message != null) {
            DialogHelper.showPopupDialog(this@SettingsContentActivity,
                    message,
                    "-2",
                    PopUpCallback(), "")
        }
    }

}
