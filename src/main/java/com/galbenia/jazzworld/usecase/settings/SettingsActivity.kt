/*
 * Runs the settings screen: init binds the view model and this activity, as contract and action
 * handler, into the layout's data binding, then fills the toolbar and version, starts error
 * observing, tracks the screen and sets the language toggle, profile row and logout rows. Layout
 * clicks arrive through the SettingsActionHandler overrides. Content entries open
 * SettingsContentActivity, and logout entries confirm through DialogHelper before calling the view
 * model. My Profile is opened for a result, and onActivityResult passes a result on to this
 * screen's own caller through settingOnActivityResults. mViewModel is the shared state, null until
 * init assigns it.
 */
package com.galbenia.jazzworld.usecase.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.myAccount.MyProfileActivity
import com.galbenia.jazzworld.usecase.settings.settingsContent.SettingsContentActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import databinding.ActivitySettingsBinding

import dialogs.DialogHelper

import config.DashboardIdentifiers

import locale.LanguageHelper

import viewmodel.SettingsActionHandler

import contract.ActivityContract

class SettingsActivity : BaseActivityBottomGrid<ActivitySettingsBinding>(), ActivityContract, SettingsActionHandler {

    /**
     * Every use goes through a safe call or a null check, so anything that runs before init
     * assigns it silently does nothing.
     */
    var mViewModel: SettingsViewModel? = null
    /**
     * settingOnActivityResults sends this value back under "status". It is a public var, so the
     * caller receives whatever it holds at that moment.
     */
    var STATUS_VALUE: String = "true"

    /**
     * The observer is tied to this activity's lifecycle, and null emissions are ignored. The two
     * known error codes map to localized messages, and any other text is shown as given. For
     * example, an emitted errorNetwork() value shows R.string.error_msg_network instead of the raw
     * code.
     */
    private fun observeErrorText() {
        mViewModel?.errorText?.observe(this, Observer { data ->
            data?.let {
                if (it == AppConstants.errorNetwork()) {
                    showPopUp(resources.getString(R.string.error_msg_network))
                } else if (it == AppConstants.errorNoConnectivity()) {
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                } else {
                    showPopUp(it)
                }
            }
        })
    }

    /**
     * The highlight reflects the stored language before the listeners are attached. Tapping the
     * language that is already active does nothing, because each switch method first checks that
     * the other language is current.
     */
    private fun setupLanguageButtons() {
        val isEnglishSelected = LanguageHelper.isEnglishSelected(this)

        if (isEnglishSelected) {
            this.highlightEnglishButton()
        } else {
            this.highlightUrduButton()
        }

        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.setOnClickListener {
            this.switchToEnglish(this, it)
        }

        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.setOnClickListener {
            this.switchToUrdu(this, it)
        }
    }

    /**
     * Acts only when Urdu is current. It logs the language analytics event first, then asks
     * LanguageHelper to change to "en" with MainActivity as the target, and then restyles the
     * buttons.
     */
    private fun switchToEnglish(mContext: SettingsActivity, v: View?) {
        if (LanguageHelper.isUrduSelected(mContext)) {
            LogEvents.logScreenLanguage(AnalyticsEventNames.settingsScreenName(), AnalyticsEventNames.englishLanguage())
            LanguageHelper.changeLanguage(
                mContext, "en",
                MainActivity::class.java, true
            )
            highlightEnglishButton()
        }
    }

    /**
     * Mirrors switchToEnglish: it acts only when English is current and switches to "ur".
     */
    private fun switchToUrdu(mContext: SettingsActivity, v: View?) {
        if (LanguageHelper.isEnglishSelected(mContext)) {
            LogEvents.logScreenLanguage(
                AnalyticsEventNames.settingsScreenName(),
                AnalyticsEventNames.urduLanguage()
            )
            LanguageHelper.changeLanguage(
                mContext, "ur",
                MainActivity::class.java, true
            )
            highlightUrduButton()
        }
    }

    /**
     * Non-Jazz logins hide the My Profile row, and all other logins show it.
     */
    private fun updateMyProfileVisibility() {
        if (DataManager.getInstance().isNonJazzLogin()) {
            findViewById<LinearLayout>(R.id.viewMyProfile)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.viewMyProfile)?.visibility = View.VISIBLE
        }
    }

    /**
     * The selected button gets white text on the red background, and the other button gets slate
     * grey text on the white background. The left-side drawables belong to English and the
     * right-side drawables to Urdu, so the two highlight methods must stay symmetric.
     */
    private fun highlightEnglishButton() {
        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )
        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.slate_Grey
            )
        )
        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_lang_change_white_btn_right
            )
        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_selected_lang_red_btn_left
            )
    }

    private fun highlightUrduButton() {
        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )
        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.slate_Grey
            )
        )
        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_selected_lang_red_btn_right
            )
        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_lang_change_white_btn_left
            )

    }

    /**
     * For non-Jazz logins, the all-devices row is hidden and the label reads plain logout.
     * Otherwise both rows show and the label names this device. Any exception is printed and
     * swallowed, so init still continues to its end.
     */
    private fun updateLogoutLabel() {
        try {
            if (DataManager.getInstance().isNonJazzLogin()) {
                this.mDataBinding?.logoutAllDevicesView?.visibility = View.GONE
                this.mDataBinding?.logoutLabel?.text = getString(R.string.lbl_logout)
            } else {
                this.mDataBinding?.logoutAllDevicesView?.visibility = View.VISIBLE
                this.mDataBinding?.logoutLabel?.text = getString(R.string.lbl_logout_this_device)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.screen_settings)
        // The version name is prefixed with one space.
        findViewById<JazzRegularTextView>(R.id.versionName)?.text = " " + AppUtils.getAppVersionName(this)
    }

    /**
     * The view model is created before the binding variables are set, so the layout receives it.
     * lifecycleOwner lets the binding follow LiveData changes. observeErrorText needs mViewModel
     * assigned, so it must come after the assignment.
     */
    override fun init(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        mDataBinding?.viewModel = mViewModel
        mDataBinding?.contract = this
        mDataBinding?.actionHandler = this
        mDataBinding?.lifecycleOwner = this

        settingToolbarName()
        observeErrorText()
        TecAnalytics.trackScreen(AnalyticsEvents.currentScreenName())

        this.setupLanguageButtons()
        this.updateMyProfileVisibility()
        updateLogoutLabel()
    }

    /**
     * Each content entry follows the same pattern: "identifier.key" picks the page to show and
     * "calling.screen.key" carries the current analytics screen name.
     */
    override fun onAboutUs(view: View) {
        val bundle = Bundle()
        bundle.putString("identifier.key", AppConstants.aboutUsIdentifier())
        bundle.putString("calling.screen.key", AnalyticsEvents.currentScreenName())
        startNewActivity(this, SettingsContentActivity::class.java, bundle)
    }

    /**
     * Only request code 6090 with RESULT_OK and non-null data is handled. The status is compared
     * case-insensitively. A refresh status sets this screen's own result and stays open. A close
     * status sets the result and finishes, so the result reaches whoever started Settings. Any
     * other or missing status is ignored, and exceptions are swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 6090 is the request code used when opening MyProfileActivity
        if (requestCode == 6090 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                if (data.getStringExtra("status") != null) {
                    val getStatus = data.getStringExtra("status")
                    if (getStatus.equals(AppConstants.refreshStatus(), ignoreCase = true)) {
                        settingOnActivityResults()
                    } else if (data.getStringExtra("status").equals(AppConstants.closeStatus(), ignoreCase = true)) {
                        settingOnActivityResults()
                        finish()
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Opens the licenses page using the same bundle keys as onAboutUs.
     */
    override fun onLicenses(view: View) {
        val bundle = Bundle()
        bundle.putString("identifier.key", AppConstants.licensesIdentifier())
        bundle.putString("calling.screen.key", AnalyticsEvents.currentScreenName())
        startNewActivity(this, SettingsContentActivity::class.java, bundle)
    }

    /**
     * Logout runs only when the user presses Continue. The isFinishing check stops a confirmation
     * that arrives while the activity is closing from starting a logout. Cancel does nothing.
     */
    override fun onLogoutAllDeviceClick(view: View) {

        DialogHelper.showConfirmation(this@SettingsActivity,
                "",
                getString(R.string.are_you_sure_want_to_logout_all_device),
                AppConstants.positiveButtonText(),
                object : DialogHelper.DialogButtonListener {
                    override fun ContinueButtonClick() {
                        if (this@SettingsActivity != null && !this@SettingsActivity.isFinishing) {
                            if (mViewModel != null) {
                                mViewModel!!.logout(this@SettingsActivity, AppConstants.LogoutType.allDevicesAction())
                            }
                        }
                    }

                    override fun CancelButtonClick() {

                    }

                })

    }

    /**
     * Same flow as onLogoutAllDeviceClick, but it passes thisDeviceAction, and any exception
     * thrown by the logout call is swallowed.
     */
    override fun onLogoutClick(view: View) {

        DialogHelper.showConfirmation(
            this@SettingsActivity,
            "",
            getString(R.string.are_you_sure_want_to_logout_this_device),
            AppConstants.positiveButtonText(),
            object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {
                    try {
                        if (this@SettingsActivity != null && !isFinishing) {
                            if (mViewModel != null) {
                                mViewModel!!.logout(
                                    this@SettingsActivity,
                                    AppConstants.LogoutType.thisDeviceAction()
                                )
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }

                override fun CancelButtonClick() {

                }

            }
        )

    }

    /**
     * Passes position 1 under the bottom grid's position key. Request code 6090 must match the
     * check in onActivityResult, or the returned status is never read.
     */
    override fun onMyProfile(view: View) {
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.positionKey(), 1)
        startNewActivityForResult(this@SettingsActivity, MyProfileActivity::class.java, 6090, bundle)
    }

    /**
     * Opens the privacy policy page using the same bundle keys as onAboutUs.
     */
    override fun onPrivacyPolicy(view: View) {
        val bundle = Bundle()
        bundle.putString("identifier.key", AppConstants.privacyPolicyIdentifier())
        bundle.putString("calling.screen.key", AnalyticsEvents.currentScreenName())
        startNewActivity(this, SettingsContentActivity::class.java, bundle)
    }

    /**
     * On every resume, if Tools reports the activity alive, a MessageDialog is constructed with
     * the settings identifier. Failures are swallowed so resuming is not interrupted.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this@SettingsActivity))
                MessageDialog(this@SettingsActivity, DashboardIdentifiers.getSettingsIdentifier())
        } catch (e: Exception) {

        }
    }

    /**
     * Opens the terms page using the same bundle keys as onAboutUs.
     */
    override fun onTermsAndConditions(view: View) {
        val bundle = Bundle()
        bundle.putString("identifier.key", AppConstants.termsIdentifier())
        bundle.putString("calling.screen.key", AnalyticsEvents.currentScreenName())
        startNewActivity(this, SettingsContentActivity::class.java, bundle)
    }

    /**
     * Inflates the settings layout that the findViewById lookups and the binding refer to.
     */
    override fun setLayout() {
        setContentView(R.layout.activity_settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds a RESULT_OK intent carrying "result" 6090 and "status" STATUS_VALUE. For example,
     * after a refresh status from My Profile, the caller receives status "true" unless
     * STATUS_VALUE was changed first.
     */
    fun settingOnActivityResults() {
        val result = Intent()
        result.putExtra("result", 6090)
        result.putExtra("status", STATUS_VALUE)
        setResult(Activity.RESULT_OK, result)
    }

    /**
     * Null text shows nothing. Otherwise an info dialog opens with EmptyPopUpCallback, whose
     * button callbacks do nothing.
     */
    private fun showPopUp(errorTxt: String?) {
        errorTxt?.let {
            DialogHelper.showInfoDialog(
                this@SettingsActivity,
                errorTxt,
                "-2",
                EmptyPopUpCallback(),
                ""
            )
        }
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

}
