/*
 * Shows one saved repeating card payment schedule, taken from
 * RechargeActivity.repeatingPaymentList, and lets the user edit or delete it. Before launching,
 * the caller stores the list index and a tokenization response in the companion. init reads the
 * entry at that index, fills the views and asks RepeatingPaymentViewModel for the schedule's
 * details. LiveData observers then handle the details, update, delete and error results. An edit
 * is sent through updateRepeatingPayment, redisplayed and its details refetched, and only then is
 * it written back into the shared list when the screen closes. A delete removes the entry and
 * finishes at once, and each exit sets RESULT_OK only when the shared list was changed.
 */
package com.galbenia.jazzworld.usecase.creditdebitcard.autopayment

import adapters.PaymentScheduleAdapter
import android.app.Activity
import app.util.RootValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleDetailModel
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.shared.utils.UserTypes
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import contract.PaymentOptionsListener
import contract.RepeatingPaymentListener
import databinding.ActivityRepeatingPaymentBinding
import dialogs.DialogHelper
import java.util.ArrayList
import java.util.Date
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import payment.PaymentHelper
import viewmodel.RepeatingPaymentViewModel

/**
 * Acts as the RepeatingPaymentListener that receives the edited schedule from the payment options
 * sheet, and as the data binding contract for the back button.
 */
class RepeatingPayment : BaseActivityBottomGrid<ActivityRepeatingPaymentBinding>(), ActivityContract,
    PaymentOptionsListener,
    RepeatingPaymentListener {

    /**
     * Static state shared by every instance of this screen; it outlives any one activity, so the
     * caller must set it before each launch.
     */
    companion object {
        private var tokenizationResponseStatic: TokenizationResponse? = null
        /**
         * Index into RechargeActivity.repeatingPaymentList; it starts at -1, so
         * setSchedulePosition must run before the screen reads the list in init, edit, delete or
         * save.
         */
        private var schedulePosition = -1
        /**
         * Request code that onActivityResult compares against to recognise the card update flow;
         * getCardUpdateResultCode exposes it so that flow can use the same value.
         */
        private var RESULT_CODE_DETAIL_DIALOG_CARD_UPDATE = 6526

        fun getCardUpdateResultCode(): Int = RESULT_CODE_DETAIL_DIALOG_CARD_UPDATE

        fun getSchedulePosition(): Int = schedulePosition
        fun setSchedulePosition(position: Int) {
            schedulePosition = position
        }

        fun setTokenizationResponse(tokenizationResponse: TokenizationResponse?) {
            tokenizationResponseStatic = tokenizationResponse
        }

    }

    /**
     * Created in init; every observer and request below goes through it, so none may run before
     * init.
     */
    var viewModel: RepeatingPaymentViewModel? = null

    //payment model last sent for update
    var updaePaymentModel: PaymentScheduleModel? = null
    /**
     * Becomes true only after a schedule detail response is shown, and false whenever an update is
     * sent or fails. Together with updaePaymentModel, it decides whether saveAndFinish writes back
     * to the list.
     */
    var isUpdated = false

    override fun setLayout() {
        setContentView(R.layout.activity_repeating_payment)


    }


    override fun init(savedInstanceState: Bundle?) {

        // The model is created before the observers are attached. LiveData hands its latest value
        // to a new observer, so a result from the fetch started in showPaymentDetails is still
        // received even though observeScheduleDetails registers later.
        viewModel = ViewModelProviders.of(this).get(RepeatingPaymentViewModel::class.java)
        // initializing data binding and setting view model
        mDataBinding?.apply {
            viewModel = this@RepeatingPayment.viewModel
            this.contract = this@RepeatingPayment
        }

        //showing data in UI
        if (RechargeActivity.repeatingPaymentList != null && RechargeActivity.repeatingPaymentList.size > 0 && RechargeActivity.repeatingPaymentList[schedulePosition] != null) {

            showPaymentDetails(RechargeActivity.repeatingPaymentList[schedulePosition])
        }

        //settign Toolbar Title for Sub Header
        settingToolbarName()
        //observing scheudle details
        observeScheduleDetails()
        //setting click listeners on delete and edit button
        setupClickListeners()
        //updating reuslt in UI
        observeUpdateResult()
        //observing delete result
        observeDeleteResult()
        //observing general and update errors
        observeErrorText()
        observeUpdateErrorText()

        // Runs RepeatingPaymentScreenTracker as a background task through Anko's doAsync, with no
        // exception handler passed.
        doAsync(null, RepeatingPaymentScreenTracker)
    }

    /**
     * Fills the summary views from a schedule model and, when it has a scheduleID, triggers a
     * detail fetch. It runs for the list entry at start-up and again for each successful update,
     * so it is also what starts the details refresh after an edit.
     */
    private fun showPaymentDetails(updaePaymentModel1: PaymentScheduleModel?) {
        if (updaePaymentModel1 != null) {

            //showing payTo if present
            if (Tools.isValidValue(updaePaymentModel1.payTo)) {


                mDataBinding?.tvSchedulePayTo?.text = (Tools.normalizeMsisdn(updaePaymentModel1.payTo))
            }

            //shwoing amount to Total Bill if not custom
            if (Tools.isValidValue(updaePaymentModel1.isCustomAmount) && updaePaymentModel1.isCustomAmount.equals("false")) {
                mDataBinding?.tvSchedulePayAmount?.text = (resources?.getString(R.string.total_bill))
            } else {
                if ((Tools.isValidValue(updaePaymentModel1.amount))) {
                    mDataBinding?.tvSchedulePayAmount?.text = (resources?.getString(R.string.lbl_rs) + " " + updaePaymentModel1.amount)
                }
            }



            //showing frequency if present
            if (Tools.isValidValue(updaePaymentModel1.scheduleInterval)) {



                // In RTL layouts the raw interval text is shown. Otherwise it is shown trimmed, as
                // getIntervalAnalyticsName gives it.
                if (LanguageHelper.isRightToLeft(this)) {
                    mDataBinding?.tvScheduleFrequency?.text = updaePaymentModel1.scheduleInterval
                } else {
                    mDataBinding?.tvScheduleFrequency?.text = Tools.getIntervalAnalyticsName(this, updaePaymentModel1.scheduleInterval)
                }
            }


            //showing card name
            if (Tools.isValidValue(updaePaymentModel1.udf1)) {


                mDataBinding?.tvScheduleCardNumber?.text = updaePaymentModel1.udf1

                // The card type match is case-sensitive. An unknown non-blank type keeps whatever
                // icon the view already has, and only a null or blank type sets the default card
                // icon.
                if (updaePaymentModel1.cardType != null && updaePaymentModel1.cardType.equals(UserTypes.CardType.MASTERCARD, ignoreCase = false)) {

                    mDataBinding?.ivSchedulePaymentCard?.setImageResource(R.drawable.ic_mastercard)
                } else if (updaePaymentModel1.cardType != null && updaePaymentModel1.cardType.equals(UserTypes.CardType.VISA, ignoreCase = false)) {
                    mDataBinding?.ivSchedulePaymentCard?.setImageResource(R.drawable.ic_visa)

                } else {
                    if (updaePaymentModel1.cardType?.trim().isNullOrEmpty()) {
                        mDataBinding?.ivSchedulePaymentCard?.setImageResource(R.drawable.ic_default_card)
                    }
                }




            }

            updaePaymentModel1.scheduleID?.let {

                // The scheduleID only acts as the condition here; the value sent to
                // fetchScheduleDetails is payTo.
                viewModel?.fetchScheduleDetails(updaePaymentModel1.payTo, this)
            }


        }


    }

    /**
     * Finds the earliest transaction date strictly after the current UTC time and passes its index
     * to the adapter, or -1 when there is none. Example: with now = 10 Jan and dates [5 Jan, 20
     * Jan, 15 Jan], index 0 is skipped, index 1 sets the minimum to 20 Jan, and index 2 replaces
     * it as 15 Jan is both earlier and still after now, giving position 2.
     */
    private fun observeScheduleDetails() {
        viewModel?.scheduleDetailResult?.observe(this, Observer { detailResponse ->
            try {
                if (detailResponse != null) {


                    if (detailResponse?.data?.scheduleDetail?.isNotEmpty() == true && detailResponse?.data?.scheduleDetail?.size!! > 0) {
                        val currentDateTime = Tools.getCurrentUtcTimestamp()
                        val dateCompare =
                            Tools.parseDateTime(currentDateTime)
                        var minumumPosition = -1
                        val paymentScheduleDetailModel: ArrayList<PaymentScheduleDetailModel> =
                            ArrayList(detailResponse.data?.scheduleDetail!!)
                        var minimumDate: Date? = null

                        // A date that fails to parse throws at the non-null assertion, which ends
                        // the loop here. The minimum found up to that point is still used, and the
                        // adapter is still built.
                        try {

                            for (i in 0 until paymentScheduleDetailModel.size) {


                                if (Tools.isValidValue(paymentScheduleDetailModel[i].transactionDate)) {
                                    //if no date after the current one was found yet, this one becomes the minimum
                                    if (minimumDate == null) {
                                        val date =
                                            Tools.parseDateTime(
                                                paymentScheduleDetailModel[i].transactionDate
                                            )!!

                                        //when new date found greater than current date system, then minimum set to that date
                                        if (date.after(dateCompare)) {
                                            minimumDate = date
                                            minumumPosition = i

                                        }
                                    } else {
                                        //when minimum already exist checking if new date found is also smaller than current minimum date
                                        // and it is greater than current date then it will be set to minimum

                                        val date =
                                            Tools.parseDateTime(
                                                paymentScheduleDetailModel[i].transactionDate
                                            )!!
                                        if (date.before(minimumDate)) {
                                            if (date.after(dateCompare)) {
                                                minimumDate = date
                                                minumumPosition = i
                                            }
                                        }


                                    }
                                }


                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Reaching this point after an edit means the update succeeded and its
                        // details were reloaded. This is the step that lets saveAndFinish store
                        // updaePaymentModel in the shared list.
                        isUpdated = true

                        val paymentScheduleAdapter = PaymentScheduleAdapter(
                            paymentScheduleDetailModel, this
                            , this,
                            minumumPosition
                        )
                        mDataBinding?.rvScheduleDetails?.adapter = paymentScheduleAdapter
                    }


                }
            } catch (e: Exception) {
            }

        })
    }

    /**
     * On a successful update, redisplays the model that was sent. This also starts a new detail
     * fetch, and that fetch then sets isUpdated.
     */
    private fun observeUpdateResult() {
        viewModel?.updateResult?.observe(this, Observer {
            // the message is checked but not shown
            Tools.isValidValue(it?.msg)

            if (updaePaymentModel != null) {
                showPaymentDetails(updaePaymentModel)
            }

        })
    }

    /**
     * Removes the entry at schedulePosition from the shared list and finishes with RESULT_OK, so
     * the caller can refresh its list. Nothing happens if the list no longer holds a value at that
     * index.
     */
    private fun observeDeleteResult() {

        viewModel?.deleteResult?.observe(this, Observer {

            // the message is checked but not shown
            Tools.isValidValue(it?.msg)
            if (RechargeActivity.repeatingPaymentList != null && RechargeActivity.repeatingPaymentList.size > 0 && RechargeActivity.repeatingPaymentList[getSchedulePosition()] != null) {
                RechargeActivity.repeatingPaymentList.removeAt(getSchedulePosition())
                this.setResult(Activity.RESULT_OK)
                finish()
            }

        })
    }

    /**
     * Maps the two known error codes, compared case-sensitively, to localized messages, and shows
     * any other text as it is. showPopUp ignores a null value.
     */
    private fun observeErrorText() {


        viewModel?.errorText?.observe(this, Observer {


                when {
                    it?.equals(AppConstants.networkErrorCode,false) ?: false -> {
                        showPopUp(resources.getString(R.string.error_msg_network))
                    }
                    it?.equals(AppConstants.noInternetErrorCode,false) ?: false -> {
                        showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                    }
                    else -> showPopUp(it)
                }


        })


    }

    private fun observeUpdateErrorText() {
        viewModel?.updateErrorText?.observe(this, Observer {

            // Clearing both values keeps a failed update from being written into
            // RechargeActivity.repeatingPaymentList when the screen closes.
            isUpdated = false
            updaePaymentModel = null
                when {
                    it?.equals(AppConstants.networkErrorCode,false) ?: false -> {
                        showPopUp(resources.getString(R.string.error_msg_network))
                    }
                    it?.equals(AppConstants.noInternetErrorCode,false) ?: false -> {
                        showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                    }
                    else -> showPopUp(it)
                }






        })
    }

    /**
     * Both handlers work on the entry at schedulePosition in the shared list, not on the values
     * shown on screen.
     */
    private fun setupClickListeners() {
        mDataBinding?.ivEditRepeatingPayment?.setOnClickListener {
            onEditClick(this, it)
        }
        mDataBinding?.ivDeleteRepeatingPayment?.setOnClickListener {
            onDeleteClick(this, it)
        }
    }

    /**
     * Opens the payment options sheet for the current schedule. When the user saves there, the
     * edited model comes back through onRepeatingPaymentUpdated.
     */
    private fun onEditClick(activity: RepeatingPayment, view: View) {
        if (RechargeActivity.repeatingPaymentList != null && RechargeActivity.repeatingPaymentList.size > 0 && RechargeActivity.repeatingPaymentList[schedulePosition] != null) {
            // prepaid unless the user or the schedule is postpaid
            var isPrepaid: Boolean
            try {
                // A postpaid user always gives false. Otherwise the schedule's udf2 decides:
                // "postpaid", in any case, gives false, and a blank value gives true. Any
                // exception, such as a null DataManager instance hitting the assertion, also gives
                // false.
                if (!DataManager.getInstance()?.isPostpaid()!!) {
                    if (Tools.isValidValue(RechargeActivity.repeatingPaymentList[schedulePosition]?.udf2)) {
                        isPrepaid = !RechargeActivity.repeatingPaymentList[schedulePosition]?.udf2?.equals("postpaid", true)!!
                    } else {
                        isPrepaid = true
                    }
                } else {
                    isPrepaid = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isPrepaid = false
            }
            // The sheet receives a copy() of the entry, not the list entry itself; the list is
            // changed only by saveAndFinish or by a delete.
            val model = RechargeActivity.repeatingPaymentList[schedulePosition].copy()
            if (model != null) {
                // When no tokenization response was stored in the companion, a new empty
                // TokenizationResponse is passed instead.
                PaymentHelper.showPaymentOptions(activity, isPrepaid, model, activity, tokenizationResponseStatic ?: TokenizationResponse(), "repeating_payment")
            }
        }
    }

    private fun onDeleteClick(activity: RepeatingPayment, view: View) {
        if (RechargeActivity.repeatingPaymentList != null && RechargeActivity.repeatingPaymentList.size > 0 && RechargeActivity.repeatingPaymentList[schedulePosition] != null) {
            val model = RechargeActivity.repeatingPaymentList[schedulePosition]
            // Without a valid scheduleID, the delete button does nothing.
            if (Tools.isValidValue(model?.scheduleID)) {
                PaymentHelper.showDeleteRepeatingPaymentDialog(activity, object : DialogHelper.OnDialogActionsListener {
                    override fun onDialogDismiss() {
                    }

                    override fun onPopupCancelled() {
                    }

                    override fun onPopUpCallback(result: Boolean, tag: String, value: String) {
                        // The request is sent from any popup callback; result, tag and value are
                        // not read. The entry is looked up again at click time through
                        // getSchedulePosition.
                        activity.viewModel?.deleteRepeatingPayment(RechargeActivity.repeatingPaymentList[getSchedulePosition()], activity)
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with the card update request code gets through. The dialog appears only
        // when RootValues holds a tokenized card with a valid mask, and card_type is then asserted
        // non-null.
        if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE_DETAIL_DIALOG_CARD_UPDATE) {
            if (RootValues.getInstance().tokenizedCard != null) {
                if (Tools.isValidValue(RootValues.getInstance().tokenizedCard?.mask_card)) {
                    PaymentHelper.showCardSavedDialog(
                        RootValues.getInstance().tokenizedCard?.mask_card!!,
                        RootValues.getInstance().tokenizedCard?.card_type!!
                    )
                }
            }
        }
    }

    /**
     * The toolbar back button and the system back key both end in saveAndFinish, so either one
     * keeps a confirmed edit.
     */
    override fun onBackButtonClick(view: View) {
        saveAndFinish()
    }

    /**
     * Clears isUpdated before sending, so the new model is written back only after this update
     * succeeds and its details have been reloaded. If the update fails, observeUpdateErrorText
     * clears both values.
     */
    override fun onRepeatingPaymentUpdated(paymentModel: PaymentScheduleModel) {
        isUpdated = false
        updaePaymentModel = paymentModel
        viewModel?.updateRepeatingPayment(paymentModel, this)

    }

    private fun settingToolbarName() {

        // The toolbar title view may be absent from the layout, in which case the title is left
        // unset.
        val toolbarTitle = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        toolbarTitle?.let {
            it.text = getString(R.string.repeating_payment_schedule)
        }

    }

    private fun showPopUp(error: String?) {
        if (error != null) {

            // The "-2" tag and the no-op PopUpListener mean the error dialog triggers nothing else
            // here when it is dismissed.
            DialogHelper.showErrorDialog(
                    this,
                    error,
                    "-2", PopUpListener(),
                    ""
            )

        }
    }

    override fun onDeleteCardClickListener(item: TokenizedCardItem, position: Int) {

    }

    override fun onBackPressed() {
        saveAndFinish()
    }

    /**
     * Writes the edited model over the list entry only when an update was confirmed and its
     * details reloaded, then sets RESULT_OK. In any other case the screen finishes without setting
     * a result, which Android reports to the caller as RESULT_CANCELED.
     */
    private fun saveAndFinish() {
        if (isUpdated && updaePaymentModel != null) {
            //setting result
            if (RechargeActivity.repeatingPaymentList != null && RechargeActivity.repeatingPaymentList.size > 0 && RechargeActivity.repeatingPaymentList[schedulePosition] != null) {
                RechargeActivity.repeatingPaymentList[schedulePosition] = updaePaymentModel!!
                setResult(Activity.RESULT_OK)
            }

        }
        finish()
    }

    /**
     * Both dialog buttons take no action in this screen.
     */
    class PopUpListener : DialogHelper.DialogButtonListener {
        override fun CancelButtonClick() {

        }

        override fun ContinueButtonClick() {

        }
    }

    /**
     * This listener method, like onDeleteCardClickListener, has an empty body here, so these
     * events cause no change on this screen.
     */
    override fun onDeleteCardAndRepeatingPaymentClickListener(
            payment: PaymentScheduleModel,
            item: TokenizedCardItem,
            position: Int
    ) {

    }


    /**
     * Not an override, and its body is empty.
     */
    fun onSavedCardClickListners(item: TokenizedCardItem) {

    }


}
