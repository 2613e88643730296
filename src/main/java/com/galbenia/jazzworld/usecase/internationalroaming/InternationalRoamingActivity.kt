/*
 * Runs the international roaming screen, which has one switch for the roaming subscription and one
 * for data roaming. Each user tap is reverted at once and opens a confirmation dialog. A confirmed
 * choice goes to the view model, and the view model's LiveData results come back through observers
 * that show success dialogs, which set the switches and status text in their onDone. Error strings
 * from the view model are shown in a message dialog. init must run first, because it creates the
 * view model that every other method reaches through the nullable field.
 */
package com.galbenia.jazzworld.usecase.internationalroaming

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.internationalroaming.response.RoamingDataOnOffResponse
import contract.ActivityContract
import contract.ScreenContract
import databinding.ActivityInternationalRoamingBinding
import dialogs.DialogHelper
import callbacks.ActionCallback
import vasdialogs.RoamingDialogs
import roaming.SimpleDialogCallback
import roaming.SubscribeCallback
import roaming.UnsubscribeCallback
import locale.LanguageHelper
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import viewmodel.InternationalRoamingViewModel
import com.galbenia.jazzworld.widgets.JazzBoldTextView

class InternationalRoamingActivity : BaseActivityBottomGrid<ActivityInternationalRoamingBinding>(), ActivityContract,
    ScreenContract {

    /**
     * Null until init assigns it. ViewModelProviders scopes it to this activity, so the same
     * instance is returned across configuration changes.
     */
    var internationalRoamingViewModel: InternationalRoamingViewModel? = null

    override fun setLayout() {
        setContentView(R.layout.activity_international_roaming)
    }

    /**
     * The view model is fetched before the binding and the observers use it. The status request is
     * sent before the observers attach, but LiveData passes its latest value to an observer when
     * it becomes active, so an early result is still seen.
     */
    override fun init(savedInstanceState: Bundle?) {
        internationalRoamingViewModel = ViewModelProviders.of(this).get(InternationalRoamingViewModel::class.java)
        mDataBinding?.apply {
            viewModel = internationalRoamingViewModel!!
            layoutCallback = this@InternationalRoamingActivity
            actionCallback = this@InternationalRoamingActivity
        }
        settingToolbarName()
        backButtonCheck()
        setupListeners()
        internationalRoamingViewModel?.getRoamingToggleBtnStatus(this)
        observeRoamingOnOff()
        observeViewModel()
        updateViewVisibility()
    }

    private fun observeViewModel() {
        internationalRoamingViewModel?.getRoamingSwitchOnOff()?.observe(this) { state ->
            onRoamingStateChanged(state)
        }
        internationalRoamingViewModel?.getErrorMessages()?.observe(this) { error ->
            showErrorMessage(error)
        }
        observeActionType()
    }

    private fun observeActionType() {
        internationalRoamingViewModel?.getActionType()?.observe(this) { actionType ->
            handleActionType(actionType)
        }
    }

    /**
     * Only the exact strings "subscribe" and "unsubscribe" are handled, and any other value,
     * including null, does nothing. The roaming switch changes only when the success dialog calls
     * onDone, not when the result arrives.
     */
    private fun handleActionType(actionType: String?) {
        when (actionType) {
            "subscribe" -> {
                RoamingDialogs.showSubscribeSuccessDialog(this, object : SubscribeCallback {
                    override fun onDone() {
                        updateRoamingState(true)
                    }
                })

            }
            "unsubscribe" ->
                RoamingDialogs.showUnsubscribeSuccessDialog(this, object : UnsubscribeCallback {
                    override fun onDone() {
                        updateRoamingState(false)
                    }
                })

        }
    }

    /**
     * When the result or its isOnOff is null, the code treats it as false and shows the off
     * dialog. For example, a response with isOnOff = true shows the on dialog, whose onDone checks
     * the data switch.
     */
    private fun observeRoamingOnOff(){
        val roamingOnOffObserver = Observer<RoamingDataOnOffResponse> { result ->
            if (result?.isOnOff != null && result.isOnOff!!) {
                RoamingDialogs.showDataRoamingOnDialog(this, object : SubscribeCallback {
                    override fun onDone() {
                        mDataBinding?.dataSwitch?.isChecked = true
                    }

                })
            } else {
                RoamingDialogs.showDataRoamingOffDialog(this, object : UnsubscribeCallback {
                    override fun onDone() {
                        mDataBinding?.dataSwitch?.isChecked = false
                    }
                })
            }
        }
        internationalRoamingViewModel?.getIsRoamingOnOff()?.observe(this,roamingOnOffObserver)
    }


    /**
     * A null state is ignored, so the switch and text keep their current values.
     */
    private fun onRoamingStateChanged(state: Boolean?) {
        state?.let {
            updateRoamingState(it)
        }
    }

    /**
     * The two known error keys are mapped to localized messages. Any other string is shown as it
     * came, and a null error shows nothing because showPopUp skips null.
     */
    private fun showErrorMessage(error: String?) {
        if (error == AppConstants.networkErrorKey()) {
            showPopUp(resources.getString(R.string.error_msg_network))
        } else if (error == AppConstants.noConnectivityErrorKey()) {
            showPopUp(resources.getString(R.string.error_msg_no_connectivity))
        } else {
            showPopUp(error)
        }
    }

    /**
     * Setting isChecked in code fires the switch's change listener, but onSubscribeSwitchChanged
     * acts only while the switch is pressed, so this call does not start a new subscribe flow.
     */
    private fun updateRoamingState(status: Boolean) {
        mDataBinding?.roamingSwitch?.isChecked = status
        if (status) {
            mDataBinding?.roamingStatusText?.text = getString(R.string.your_roaming_is_on)
        } else {
            mDataBinding?.roamingStatusText?.text = getString(R.string.your_roaming_is_off)
        }
    }


    /**
     * Whenever the view model exists, all three subscription containers are hidden, whatever
     * isSubscriptionAvailable returns. When it is null, visibility is left as the layout set it.
     */
    private fun updateViewVisibility() {
        if (internationalRoamingViewModel?.isSubscriptionAvailable() == true) {
            mDataBinding?.subscribeViewContainer?.visibility = View.GONE
            mDataBinding?.turnOnContainer?.visibility = View.GONE
            mDataBinding?.subscribeContainer?.visibility = View.GONE
        } else if (internationalRoamingViewModel != null) {
            mDataBinding?.subscribeViewContainer?.visibility = View.GONE
            mDataBinding?.turnOnContainer?.visibility = View.GONE
            mDataBinding?.subscribeContainer?.visibility = View.GONE
        }
    }

    // The back button wrapper is hidden only when the caller passed 0 for the extra
    private fun backButtonCheck() {
        if (intent != null) {
            if (intent.extras != null) {
                // Bundle.getInt returns 0 for a missing key, so extras that lack the back button
                // key also hide the wrapper.
                if (intent.extras!!.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0) {
                    // INVISIBLE keeps the wrapper's layout space, so the toolbar title does not
                    // shift.
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
                } else {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
                }
            } else {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
            }
        } else {
            findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
        }
    }

    /**
     * Runs after the binding is set up. Both switches use change listeners, and both info buttons
     * only open read-only dialogs.
     */
    private fun setupListeners() {
        mDataBinding?.roamingSwitch?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onSubscribeSwitchChanged(compoundButton, isChecked)
        }

        mDataBinding?.roamingInfoButton?.setOnClickListener { view ->
            onFirstActionClick(view)
        }

        mDataBinding?.dataRoamingInfoButton?.setOnClickListener { view ->
            onSecondActionClick(view)
        }

        mDataBinding?.dataSwitch?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onDataSwitchChanged(compoundButton, isChecked)
        }
    }

    /**
     * isPressed separates a user's tap from changes made in code. The switch goes straight back to
     * its old state, so it shows the new state only after the action succeeds and the success
     * dialog's onDone runs.
     */
    private fun onSubscribeSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (compoundButton.isPressed) {
            if (isChecked) {
                mDataBinding?.roamingSwitch?.isChecked = false
                confirmSubscribe("subscribe")
            } else {
                mDataBinding?.roamingSwitch?.isChecked = true
                confirmUnsubscribe("unsubscribe")
            }
        }
    }

    private fun onFirstActionClick(view: View) {
        RoamingDialogs.showRoamingInfoDialog(this)
    }

    /**
     * Like onFirstActionClick, the view argument is not read.
     */
    private fun onSecondActionClick(view: View) {
        RoamingDialogs.showDataRoamingInfoDialog(this)
    }

    /**
     * As with the roaming switch, only a user's tap acts: the switch set by the data roaming
     * dialogs' onDone must not ask again.
     */
    private fun onDataSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (!compoundButton.isPressed) return
        if (isChecked) {
            // The switch is put back before the dialog opens. If the user declines, the old state
            // stays and no further call is needed.
            mDataBinding?.dataSwitch?.isChecked = false
            toggleDataRoaming(true)
        } else {
            mDataBinding?.dataSwitch?.isChecked = true
            toggleDataRoaming(false)
        }
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Refresh and retry both send the same status request as init, and the results come back
     * through the observers.
     */
    override fun onRefereshClick(view: View) {
        internationalRoamingViewModel?.getRoamingToggleBtnStatus(this)
    }

    override fun onRetryClick(view: View) {
        internationalRoamingViewModel?.getRoamingToggleBtnStatus(this)
    }

    /**
     * Besides the title, this fills the disclaimer text. English uses the EN message and any other
     * language uses the UR message. If Tools.isValidValue rejects the configured message, the
     * layout's existing text stays.
     */
    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
            getString(R.string.roaming_title)
        if (LanguageHelper.isEnglish(this@InternationalRoamingActivity)) {
            if (Tools.isValidValue(AppStateHolder.getInstance().getDashboardData()?.appConfigurations?.roamingConfig?.dataRoamingDisclaimerMsgEN)) {
                mDataBinding?.termsAndConditionsText?.text =
                    AppStateHolder.getInstance().getDashboardData()?.appConfigurations?.roamingConfig?.dataRoamingDisclaimerMsgEN
            }
        } else {
            if (Tools.isValidValue(AppStateHolder.getInstance().getDashboardData()?.appConfigurations?.roamingConfig?.dataRoamingDisclaimerMsgUR)) {
                mDataBinding?.termsAndConditionsText?.text =
                    AppStateHolder.getInstance().getDashboardData()?.appConfigurations?.roamingConfig?.dataRoamingDisclaimerMsgUR
            }
        }
    }

    /**
     * Turning on uses a dialog whose cancel sets the switch to unchecked. Turning off uses a
     * confirmation that has only a confirm callback, so declining leaves the switch as
     * onDataSwitchChanged reverted it.
     */
    private fun toggleDataRoaming(isONOrOff: Boolean) {
        if (isONOrOff) {
            RoamingDialogs.showTurnOnDataRoamingDialog(this,AnalyticsEvents.roamingEvent(),object : ActionCallback{
                override fun onCancel() {
                    mDataBinding?.dataSwitch?.isChecked = false
                }

                override fun onConfirm() {
                    setDataRoaming(isONOrOff)
                }

            })
        }else{
            val message = getString(R.string.do_you_want_to_turn_off_data)
            RoamingDialogs.showConfirmationDialog(this,message,object : SimpleDialogCallback{
                override fun onConfirm() {
                    setDataRoaming(isONOrOff)
                }
            })
        }
    }

    /**
     * Asks the view model to set the status of data roaming
     */
    private fun setDataRoaming(isONOrOff: Boolean) {
        internationalRoamingViewModel?.setDataRoaming(this, isONOrOff)
    }

    /**
     * actionType carries the same "subscribe" or "unsubscribe" strings that handleActionType later
     * matches on the view model's action type.
     */
    private fun performDataAction(actionType: String) {
        internationalRoamingViewModel?.performDataAction(this, actionType)
    }


    /**
     *  Show pop up in case of any error
     */
    private fun showPopUp(message: String?) {
        // A null message shows nothing. The "-2" and empty-string arguments are passed to
        // DialogHelper as they are, and both button callbacks do nothing.
        if (message != null) {
            DialogHelper.showMessageDialog(this,message, "-2",object :
                DialogHelper.DialogButtonListener {
                override fun CancelButtonClick() {

                }

                override fun ContinueButtonClick() {

                }
            },"")
        }
    }


    /**
     * No cancel callback is given, so declining leaves the roaming switch checked, as
     * onSubscribeSwitchChanged set it.
     */
    private fun confirmUnsubscribe(actionType: String) {
        val message = getString(R.string.do_you_want_to_turn_off)
        RoamingDialogs.showConfirmationDialog(this, message, object : SimpleDialogCallback {
            override fun onConfirm() {
                performDataAction(actionType)
            }
        })
    }

    /**
     * Cancel calls updateRoamingState(false), which also sets the status text to the roaming-off
     * string. A confirmed subscribe does not change the switch until the success dialog's onDone
     * runs.
     */
    private fun confirmSubscribe(actionType: String) {
        RoamingDialogs.showSubscribeDialog(this,"",AnalyticsEvents.roamingEvent(),object : ActionCallback{
            override fun onCancel() {
                updateRoamingState(false)
            }

            override fun onConfirm() {
                performDataAction(actionType)
            }

        })

    }


    /**
     * onBackButtonClick calls this method, so the toolbar back button and the system back button
     * behave the same.
     */
    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }


}
