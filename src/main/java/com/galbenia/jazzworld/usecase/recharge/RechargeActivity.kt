/*
 * Runs the recharge and bill-payment screen: it lists saved tokenized cards and repeating payment
 * schedules, offers recharge methods, shows an advance-balance block, and shows server-driven ad
 * pagers and a Google ad. init binds the view model, reads intent extras, asks for saved cards and
 * registers LiveData observers that rebuild the card and schedule lists. Click handlers store a
 * row position in a field before calling the view model, and the matching observer later removes
 * or replaces that row. The schedule list, the tokenization response, the quick amounts and the
 * delete listener sit in the companion object, so they outlive a single activity instance. Ad
 * space runs callAdSpaceWIdgetApi, then setupAdSpaceClicks, setupAdSpacePager and
 * autoScrollableSpaceWidget, and onDestroy stops the scrolling.
 */
package com.galbenia.jazzworld.usecase.recharge

import config.DashboardIdentifiers
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AdsTracker
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.SymeBexEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.RechargeMethodEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.response.PaymentScheduleResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.network.genericapis.RequestAdSpaceWidget
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.Starts
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.recharge.jazzCash.JazzCashActivity
import com.galbenia.jazzworld.usecase.recharge.scratchCard.ScratchCardActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import adapters.RepeatingPaymentAdapter
import adapters.SavedCardAdapter
import databinding.ActivityRechargeBinding
import org.jetbrains.anko.doAsync
import contract.ActivityContract
import contract.DeleteCardScenarioListener
import contract.PaymentOptionsListener
import contract.SavedCardsDialogListener
import contract.RechargeListener
import contract.RepeatingPaymentListener
import com.galbenia.jazzworld.usecase.creditdebitcard.autopayment.RepeatingPayment
import adspace.AdSpaceItemAdapter
import adspace.AdSpaceScrollablePagerAdapter
import locale.LanguageHelper
import dialogs.DialogHelper
import payment.PaymentHelper
import java.util.ArrayList

class RechargeActivity:BaseActivityBottomGrid<ActivityRechargeBinding>(),
    RechargeListener, SymeBexDialogs.SymeBexListener,
    RepeatingPaymentListener, PaymentOptionsListener, ActivityContract,SymeBexRechargeListener,SavedCardsDialogListener,DeleteCardScenarioListener{

    /**
     * Assigned in init before anything else uses it; every later call goes through ?. so a call
     * made before init does nothing.
     */
    var recharegeViewModel:RechargeViewModel?=null
    /**
     * Copied from AppStateHolder after a successful ad-space response; its autoScrollTime decides
     * whether the pager scrolls itself, and its id, type and heading go into the ad scroll log.
     */
    var widgetModelForAdvertisement:WidgetModel?=null
    /**
     * These two flags tell the auto-scroll runnable which pager to advance; setupAdSpaceClicks
     * sets at most one of them to true.
     */
    var isTopAddOpen = false
    var isDownAddOpen = false
    /**
     * Ad items from the first AdSpaceIdList of the ad-space response; the displayOrder of element
     * 0 picks the top or bottom pager.
     */
    var rootAdSpaceDynamicValue:java.util.ArrayList<AdSpaceModel>?=null
    var scrollablePagerAdapter: AdSpaceScrollablePagerAdapter?=null
    /**
     * Holds the edited schedule between onRepeatingPaymentUpdated and the update response;
     * observeUpdatePayment writes it into the list and then sets it back to null.
     */
    var updaePaymentModel: PaymentScheduleModel?=null
    /**
     * Schedule read from the "PAYMENT_FAILURE_OBJECT" intent extra by handlePaymentFailureIntent.
     */
    var paymentFailureIntentObject:PaymentScheduleModel?=null

    /**
     * The handler and runnable form the auto-scroll chain; both are kept so the pending post can
     * be removed before a new chain starts and in onDestroy.
     */
    private var handler: Handler? = null
    private var adSpaceRunnable: Runnable? = null
    /**
     * Auto-scroll interval in milliseconds; setupAdSpacePager replaces it with autoScrollTime
     * times 1000, so "4" gives 4000.
     */
    var handlerTimeAdSpace = 5000
    /**
     * Ad titles that isIdentiferInAdSpaceLogs searches by exact match.
     */
    var adSpaceEventsLog: ArrayList<String> = ArrayList()

    /**
     * observeSavedCards replaces this list on each non-empty response; removals change it in place
     * so the adapter built over it sees the same indices.
     */
    var arraySavedCard: ArrayList<TokenizedCardItem> = ArrayList()
    /**
     * Each of the four position fields defaults to -1. A click handler sets one of them, and the
     * observer for the matching view model response uses it as the row to remove or replace.
     */
    var itemOfRecyclerView=-1
    var paymentActionPosition=-1
    var posDeleteCardAndPayment=-1
    var paymentUpdateActionPosition=-1
    /**
     * Stays true until the payment options sheet has been opened once from the failure intent, so
     * later schedule refreshes don't open it again.
     */
    var isAllowToReciveIntentObject =true

    /**
     * Read from the intent in getDataIntent; the value "security_deposit" switches the postpaid
     * texts in updatePaymentTextsForSecurityDeposit.
     */
    var screenRedirectionType=""

    /**
     * Passed to every AdSpaceItemAdapter built in setupAdSpaceClicks to handle taps on ad items.
     */
    val widgetAdClickListener: WidgetAdClickListener = RechargeActivityWidgetAdClickListenerClosure(this)

    override fun setLayout() {
        setContentView(R.layout.activity_recharge)
    }

    /**
     * Order matters here: the view model exists before the binding gets it, and getDataIntent runs
     * before settingToolbarName because that reads screenRedirectionType. The companion
     * quickAmountResponse and tokenizationResponse are reset to fresh objects, so data left by an
     * earlier instance is not shown until new responses arrive.
     */
    override fun init(savedInstanceState: Bundle?) {
        recharegeViewModel = ViewModelProviders.of(this).get(RechargeViewModel::class.java)
        mDataBinding?.apply {
            viewModel = recharegeViewModel
            handlers = this@RechargeActivity
            clicks = this@RechargeActivity
            paymentOptionListner = this@RechargeActivity
        }
        // Registers this instance in the shared companion slot; onDestroy clears the slot only if
        // it still points here.
        deleteCardScenario=this
        quickAmountResponse = QuickAmountResponse()
        AppPreferences.instance.setRefreshRequired(false)
        tokenizationResponse= TokenizationResponse()
        getDataIntent()
        settingToolbarName()
        setObservers()
        TecAnalytics.trackScreen(AnalyticsEventNames.getRechargeScreen())
        backButtonCheck()
        //region Ad Space Api Request
        if (AppStateHolder.getInstance().getWidgetModel() != null && app.util.RootValues.getInstance().widgets != null) {
            var widgetModelFound: WidgetModel? = null
            val widgetModelArray = app.util.RootValues.getInstance().widgets
            if (widgetModelArray != null && widgetModelArray.size > 0) {
                val widgetsId = ArrayList<String>()
                for (i in widgetModelArray.indices) {
                    val widgetModel = widgetModelArray[i]
                    if (Tools.isValidValue(widgetModel.widgetId) && widgetModel.widgetType.equals("Generic ad space widget", ignoreCase = false)) {
                        widgetsId.add(widgetModel.widgetId!!)
                        widgetModelFound = widgetModel
                    }
                }
                if (widgetModelFound != null && widgetsId.size > 0) {
                    val stringOfwidgetIds: String? = TextUtils.join(",", widgetsId)
                    if (stringOfwidgetIds!=null)
                        callAdSpaceWIdgetApi(widgetModelFound, stringOfwidgetIds, this)
                }
            }

        }
        //endregion
        addCardClick()
        setupRepeatingPaymentClicks()
        // The observers are registered after this request. LiveData hands its latest value to an
        // observer once that observer becomes active, so a response that is already set is still
        // delivered.
        recharegeViewModel?.requestSavedCards(this)
        observeSavedCards()
        observeDeleteCard()
        observeRepeatingPaymentList()
        observeDeleteCardRemovePayment()
        observeCardSaveResult()
        observeUpdatePayment()
        observerSymeBex()
        showAndHideSymeBex()
        toggleViewsHideShow()
        isGoogleAdShowOnRechargeScreen()
    }

    private fun setObservers() {
        observeDownloadBill()
        observeErrorText()
    }

    // Hides the back button when the screen is opened as a bottom tab
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.extras != null) {
                if (intent.extras?.getInt(BaseActivityBottomGrid.keyIsShowBackButton) != null) {
                    if (intent.extras?.getInt(BaseActivityBottomGrid.keyIsShowBackButton) == 0) {
                        findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
                        return
                    }
                }
            }
            findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Two entry points: the card header toggles the saved-card list, and the addCard button always
     * starts the add-card flow.
     */
    private fun addCardClick(){
        val viewAddCard = findViewById<CardView>(R.id.add_card_cardView)
        viewAddCard?.setOnClickListener {
            addCardToggle(it)
        }
        mDataBinding?.addCard?.setOnClickListener{
            onAddCardClicked()
        }
    }
    /**
     * Opens the card screen as an add-card use case with autopayment off. Its RESULT_OK comes back
     * under RESULT_CODE_REPEATING_PAYMENT_REFRESH, which reloads the repeating payments in
     * onActivityResult.
     */
    private fun onAddCardClicked(){
        val bundle=Bundle()
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton,1)
        bundle.putInt(KEY_IS_AUTOPAYMENT_ON,0)
        bundle.putBoolean(KEY_IS_ADD_CARD_USE_CASE,true)
        startByNameForResult(CREDIT_DEBIT_CARD_SCREEN,
            RESULT_CODE_REPEATING_PAYMENT_REFRESH,bundle)
    }
    /**
     * Opens the same card screen with autopayment on and no add-card flag; the result is handled
     * in the same way as in onAddCardClicked.
     */
    private fun onOpenCardFlow(){
        val bundle=Bundle()
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton,1)
        bundle.putInt(KEY_IS_AUTOPAYMENT_ON,1)
        startByNameForResult(CREDIT_DEBIT_CARD_SCREEN,
            RESULT_CODE_REPEATING_PAYMENT_REFRESH,bundle)
    }
    /**
     * With saved cards, each tap flips the wrapper between shown and gone and swaps the arrow
     * icon, and a new adapter is built every time the list opens. With no cards, the tap goes to
     * the add-card flow.
     */
    private fun addCardToggle(view: View?){
            if(arraySavedCard.size>0) {
                if (mDataBinding?.savedCardWrapper?.isShown!!) {
                    findViewById<LinearLayout>(R.id.wrapper_saved_card)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.imgActionSaveCard)?.setImageResource(R.drawable.ic_repeat_payment_down_icon)
                } else if (!mDataBinding?.savedCardWrapper?.isShown!!) {
                    findViewById<LinearLayout>(R.id.wrapper_saved_card)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgActionSaveCard)?.setImageResource(R.drawable.ic_repeat_payment_up_icon)
                    val savedCardAdapter=SavedCardAdapter(arraySavedCard,this,this)
                    mDataBinding?.savedCardRecycler?.adapter=savedCardAdapter
                }
            }else{
                onAddCardClicked()
            }
    }
    /**
     * Handles the response for deleting a card together with its schedule. The card at
     * posDeleteCardAndPayment is removed and the schedules are fetched again because one of them
     * went with the card. An empty list puts the header back to its "add" text and icon.
     */
    private fun observeCardSaveResult(){
        val savecardObserver= Observer<RepeatingPaymentActionResponse?>{
            if (Tools.isValidValue(it?.msg)) {
                showPopUp(it?.msg)
            }
            if(posDeleteCardAndPayment!=-1){
                arraySavedCard.removeAt(posDeleteCardAndPayment)
                mDataBinding?.savedCardRecycler?.adapter?.notifyItemRemoved(posDeleteCardAndPayment)
                // The second argument is the item count from the start position, so removing row 1
                // of 3 leaves 2 cards and rebinds rows 1 to 2.
                mDataBinding?.savedCardRecycler?.adapter?.notifyItemRangeChanged(posDeleteCardAndPayment,arraySavedCard.size)
                recharegeViewModel?.getRepeatingPayments(this)
                if(arraySavedCard.size==0) {
                    mDataBinding?.imgSavedCardAction?.setImageResource(R.drawable.add_payment)
                    mDataBinding?.savedCardTitle?.text = getString(R.string.add_credit_debit)
                }
                // Points the companion response at the edited list, so payment options and
                // RepeatingPayment get the cards that remain.
                tokenizationResponse?.data?.tokenizedCard=arraySavedCard
            }
        }
        recharegeViewModel?.getDeleteCardAndPaymentResponse()?.observe(this,savecardObserver)
    }
    /**
     * Handles the response for deleting a schedule by removing the row at paymentActionPosition.
     * When the last row goes, the header returns to "add a repeating payment" and the open list is
     * collapsed.
     */
    private fun observeDeleteCardRemovePayment(){
        val saveAndDeletPaymentcardObserver= Observer<RepeatingPaymentActionResponse?>{
            if (Tools.isValidValue(it?.msg)) {
                showPopUp(it?.msg)
            }
            repeatingPaymentList.removeAt(paymentActionPosition)
            mDataBinding?.repeatingPaymentRecycler?.adapter?.notifyItemRemoved(paymentActionPosition)
            mDataBinding?.repeatingPaymentRecycler?.adapter?.notifyItemRangeChanged(paymentActionPosition,repeatingPaymentList.size)
            if (repeatingPaymentList.size==0) {
                mDataBinding?.imgRepeatingPaymentAction?.setImageResource(R.drawable.add_payment)
                mDataBinding?.repeatingPaymentTitle?.text = getString(R.string.add_a_repeating_payment)
                val repeatePayment=findViewById<LinearLayout>(R.id.wrapper_repeating_payment)
                if (repeatePayment!=null && repeatePayment.visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.wrapper_repeating_payment)?.visibility = View.GONE
                }

            }
        }
        recharegeViewModel?.getDeletePaymentResponse()?.observe(this,saveAndDeletPaymentcardObserver)
    }
    /**
     * Same toggle as addCardToggle but for schedules; with no schedules it opens the card flow
     * with autopayment on instead.
     */
    private fun toggleRepeatingPayment(view: View?){

            if(repeatingPaymentList.size>0) {
                if (mDataBinding?.repeatingPaymentWrapper?.isShown!!) {
                    findViewById<LinearLayout>(R.id.wrapper_repeating_payment)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.imgActionRepeatingPayment)?.setImageResource(R.drawable.ic_repeat_payment_down_icon)
                } else if (!mDataBinding?.repeatingPaymentWrapper?.isShown!!) {
                    findViewById<LinearLayout>(R.id.wrapper_repeating_payment)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgActionRepeatingPayment)?.setImageResource(R.drawable.ic_repeat_payment_up_icon)
                }
            }else{
                onOpenCardFlow()
            }
    }
    private fun onRepeatingPaymentRefresh(){
        recharegeViewModel?.getRepeatingPayments(this)
    }

    /**
     * Rebuilds the companion repeatingPaymentList from each schedule response and keeps its size
     * in resultCodeRepeatingCount. It then tries the failure-intent flow, because that flow needs
     * the refreshed list and cards in place. Each step has its own try so a failure in the first
     * still lets the second run.
     */
    private fun observeRepeatingPaymentList(){
        val observerRepeatingList= Observer<PaymentScheduleResponse?>{
            try {
                if (it != null && it.data != null) {
                    // An empty or missing schedule list is shown as "add a repeating payment"
                    // rather than as an empty list, and the previous rows are cleared in
                    // that case.
                    if (it.data?.schedules?.size != null && it.data?.schedules?.size!! > 0) {
                        // The old list is cleared before it is replaced, so the adapter still
                        // holding it shows nothing until updateRepeatingPaymentAdapter attaches
                        // the new list.
                        repeatingPaymentList.clear()
                        // A new ArrayList is used so later removeAt calls change this screen's
                        // copy and not the response's schedules.
                        repeatingPaymentList = java.util.ArrayList(it.data?.schedules!!)
                        it.quickAmountsMainResponse?.let{
                            quickAmountResponse = it
                        }
                        mDataBinding?.imgRepeatingPaymentAction?.setImageResource(R.drawable.ic_repeat_payment_down_icon)
                        updateRepeatingPaymentAdapter()
                        mDataBinding?.repeatingPaymentTitle?.text = getString(R.string.my_repeating_payments)
                    } else {
                        repeatingPaymentList.clear()
                        updateRepeatingPaymentAdapter()
                        mDataBinding?.imgRepeatingPaymentAction?.setImageResource(R.drawable.add_payment)
                        mDataBinding?.repeatingPaymentTitle?.text =getString(R.string.add_a_repeating_payment)
                        val repeatePayment=findViewById<LinearLayout>(R.id.wrapper_repeating_payment)
                        if (repeatePayment!=null && repeatePayment.visibility == View.VISIBLE) {
                            findViewById<LinearLayout>(R.id.wrapper_repeating_payment)?.visibility = View.GONE
                        }
                    }
                } else {
                    // A null response or null data clears the rows and collapses the list, but
                    // leaves the title text as it was.
                    repeatingPaymentList.clear()
                    mDataBinding?.imgRepeatingPaymentAction?.setImageResource(R.drawable.add_payment)
                    updateRepeatingPaymentAdapter()
                    val repeatePayment=findViewById<LinearLayout>(R.id.wrapper_repeating_payment)
                    if (repeatePayment!=null && repeatePayment.visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.wrapper_repeating_payment)?.visibility = View.GONE
                    }
                }
                resultCodeRepeatingCount = repeatingPaymentList.size
            }catch (ex:Exception){
                ex.printStackTrace()
            }
            // Handles a failed payment passed in through the intent
            try {
                // This observer runs on every schedule refresh, so the flag limits the failure
                // sheet to its first successful opening.
                if(isAllowToReciveIntentObject)
                    handlePaymentFailureIntent()
            }catch (exacc: Exception){
                exacc.printStackTrace()
            }
        }

        recharegeViewModel?.getPaymentScheduleResponse()?.observe(this,observerRepeatingList)
    }

    /**
     * Builds a new adapter over the current companion list each time; the activity serves as both
     * listeners the adapter takes.
     */
    private fun updateRepeatingPaymentAdapter(){
        val adapter=RepeatingPaymentAdapter(repeatingPaymentList,this,this)
        mDataBinding?.repeatingPaymentRecycler?.adapter=adapter
    }

    /**
     * A null message shows nothing. The status code is "-2" unless the caller gives one, and
     * observerSymeBex passes "1". The dialog callbacks do nothing.
     */
    private fun showPopUp(error:String?,popupStatusCode:String = "-2"){
        error?.let {
            DialogHelper.showPopup(
                this,
                error,
                popupStatusCode,
                object : DialogHelper.OnDialogActionsListener {
                    override fun onDialogDismiss() {
                    }

                    override fun onPopupCancelled() {}
                    override fun onPopUpCallback(result: Boolean, tag: String, value: String) {
                    }
                }, "")
        }
    }

    //________________________ Repeating Payment Observers __________________________

    private fun observeUpdatePayment(){
        val observerUpdateSchedule= Observer<RepeatingPaymentActionResponse?>{
            if (Tools.isValidValue(it?.msg)) {
                showPopUp(it?.msg)
            }
            if(updaePaymentModel!=null && paymentUpdateActionPosition!=-1) {
                repeatingPaymentList.set(paymentUpdateActionPosition,updaePaymentModel!!)
                mDataBinding?.repeatingPaymentRecycler?.adapter?.notifyDataSetChanged()
                updaePaymentModel=null
            }
        }
        recharegeViewModel?.getUpdatePaymentResponse()?.observe(this,observerUpdateSchedule)
    }

    /**
     * On a non-empty card list the cards are copied, the companion response is updated, a new
     * adapter is attached and the title changes to "my saved cards". If data or the list is null,
     * the !! throws, the catch swallows it and the title is left as it was.
     */
    private fun observeSavedCards(){
        val savedcardObserver= Observer<TokenizationResponse?>{ response ->
            if (response != null) {
                try {
                    if (!response.data?.tokenizedCard?.isEmpty()!! && response.data?.tokenizedCard?.size!! > 0) {
                        tokenizationResponse = response.copy()
                        // A separate ArrayList is made so removals on this screen don't change the
                        // list inside the response.
                        val cards = java.util.ArrayList(response.data?.tokenizedCard!!)
                        arraySavedCard.clear()
                        arraySavedCard = cards
                        tokenizationResponse?.data?.tokenizedCard = arraySavedCard
                        mDataBinding?.imgSavedCardAction?.setImageResource(R.drawable.ic_repeat_payment_down_icon)
                        val adapter = SavedCardAdapter(arraySavedCard, this, this)
                        mDataBinding?.savedCardRecycler?.adapter = adapter
                        mDataBinding?.savedCardTitle?.text = getString(R.string.my_saved_credit_debit)
                        // Returns early so the fallback "add card" title below is set only for an
                        // empty list.
                        return@Observer
                    }
                    mDataBinding?.savedCardTitle?.text = getString(R.string.add_credit_debit)
                }catch (ex:java.lang.Exception){
                    ex.printStackTrace()
                }
            }
        }
        recharegeViewModel?.getTokenizationResponse()?.observe(this,savedcardObserver)
    }

    /**
     * Removes the card at itemOfRecyclerView, which onDeleteCardClickListener set before sending
     * the request. On an empty list only the icon changes; the title is not reset here, unlike in
     * observeCardSaveResult.
     */
    private fun observeDeleteCard(){
        val deleteCardObserver= Observer<DeleteCreditCardResponse?>{
            val message = Tools.getErrorMessage(it?.msg, it?.responseDesc)
            if (Tools.isValidValue(message)) {
                showPopUp(message)
            }
            arraySavedCard.removeAt(itemOfRecyclerView)
            mDataBinding?.savedCardRecycler?.adapter?.notifyItemRemoved(itemOfRecyclerView)
            mDataBinding?.savedCardRecycler?.adapter?.notifyItemRangeChanged(itemOfRecyclerView,arraySavedCard.size)
            if(arraySavedCard.size==0) {
                mDataBinding?.imgSavedCardAction?.setImageResource(R.drawable.add_payment)
            }
            tokenizationResponse?.data?.tokenizedCard=arraySavedCard
        }
        recharegeViewModel?.getDeleteCardResponse()?.observe(this,deleteCardObserver)
    }

    /**
     * Writes the base64 bill to a file and opens it as a PDF, with the loading flag on for the
     * whole step. At 123456 ms the file name is the bill_file text, then ":123456.pdf". Any
     * exception turns the loading flag off.
     */
    private fun observeDownloadBill(){
        val downloadBillObserver= Observer<DownloadPostpaidBillResponse?>{
            try {
                if (it != null && it.data != null) {
                    if (Tools.isValidValue(it.data?.billByte)) {
                        ViewScreenLogger.debug("PDF: ", it.data?.billByte.toString())
                        val fileName = getString(R.string.bill_file) + ":" + System.currentTimeMillis() + ".pdf"
                        recharegeViewModel?.isLoading?.set(true)
                        if (it.data?.billByte != null) {
                            Tools.writeBase64ToFile(it.data?.billByte!!, fileName, this)
                        }
                        Tools.openPdfFile(fileName, this)
                        recharegeViewModel?.isLoading?.set(false)
                    }
                }
            } catch (ex: Exception) {
                recharegeViewModel?.isLoading?.set(false)
                ex.printStackTrace()
            }
        }
        recharegeViewModel?.getDownloadBillResponse()?.observe(this,downloadBillObserver)
    }

    /**
     * The two known codes are mapped to localized messages, and any other text is shown as it is.
     * A null errorText matches neither code, because Kotlin's nullable equals is false against a
     * non-null string, and showPopUp then shows nothing.
     */
    private fun observeErrorText(){
        val errorObserver= Observer<String?>{ errorText ->
            if (errorText.equals(AppConstants.networkErrorCode, false)) {
                showPopUp(resources.getString(R.string.error_msg_network))
            } else if (errorText.equals(AppConstants.noConnectivityErrorCode(), false)) {
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            } else {
                showPopUp(errorText)
            }
        }
        recharegeViewModel?.errorText?.observe(this,errorObserver)
    }


    /********************************** Click Listeners for Activity ***********************************************/
    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Scans the dashboard tiles for the first one whose identifier matches the JazzCash identifier
     * (case-sensitive) with loa equal to level two. A match opens JazzCashActivity directly;
     * otherwise the user goes through PIN verification for the JazzCash use case.
     */
    fun checkLoa2AndVerifyPin(LOA2Type: String) {
        var loa2=false
        if(!AppStateHolder.getInstance().getDashboardTiles().isNullOrEmpty()){
            for(i in AppStateHolder.getInstance().getDashboardTiles()!!.indices){
                if(AppStateHolder.getInstance().getDashboardTiles()?.get(i)?.identifier.equals(DashboardIdentifiers.getJazzCashIdentifier(),false)) {
                    if(AppStateHolder.getInstance().getDashboardTiles()?.get(i)?.loa!=null
                        && AppStateHolder.getInstance().getDashboardTiles()?.get(i)?.loa.equals(app.util.AppConstants.loaLevelTwo(),false)){
                        loa2=true
                        break
                    }
                }
            }
        }
        if (loa2) {
            gotToJazzCashActivityWithoutPIN()
        } else {
            launchVerifyPinForAddNumber()
        }
    }

    /**
     * Logs the selected method first, then opens the card screen with the RECHARGE_CREDIT_CARD
     * flag; no result is expected back.
     */
    override fun openCreditDebitCardActivity(view: View) {
        logRechargeMethodSelectedEvent(RechargeMethodEvents.getCreditDebitCard())
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        bundle.putBoolean("RECHARGE_CREDIT_CARD", true)
        Starts.startByName(this, CREDIT_DEBIT_CARD_SCREEN, bundle)

    }

    override fun openJazzCashActivity(view: View) {
        checkLoa2AndVerifyPin(AppConstants.LoaTypes.getJazzCashLoa())
        logRechargeMethodSelectedEvent(RechargeMethodEvents.getJazzCash())
    }

    override fun openScratchCardActivity(view: View) {
        logRechargeMethodSelectedEvent(RechargeMethodEvents.getScratchCard())
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        startNewActivity(this, ScratchCardActivity::class.java, bundle)
    }

    /**
     * The confirmation dialog opens only when both the eligible flag and the availed flag are
     * true; every other combination shows the not-eligible dialog. Confirming leads to
     * onConfirmSymeBexClicked.
     */
    override fun openSymeBexActivity(view: View) {
        val eligibiltyModel = Tools.getSymeBexEligibility()
        if (eligibiltyModel.isSymeBexEligible) {
            if (eligibiltyModel.isUserAvailedSymeBex) {
                SymeBexDialogs.showConfirmationDialog(this,SymeBexEvents.getRechargeSource(),this)
            } else {
                SymeBexDialogs.showNotEligibleDialog(this)
            }
        } else {
            SymeBexDialogs.showNotEligibleDialog(this)
        }
    }

    /**
     * When PIN checking is on, the bill is downloaded only after VerifyPinActivity returns an OTP,
     * in onActivityResult under RESULT_CODE_BILL_DOWNLOAD_Recharge. Otherwise the download starts
     * at once with an empty pin.
     */
    override fun onDownloadPostpaidBill(view: View) {
        if (PinVerificationChecker.isEnabled(DashboardIdentifiers.downloadBillPinKey())) {
            launchVerifyPinForResult()
        } else {
            downloadPostpaidBill()
        }
    }

    fun onSavedCardClickListners(item: TokenizedCardItem){

    }
    //________________________ Click Listeners for PaymentsPerseontation CARD  ___________________________

    override fun onEditRepeatingPaymentListener(item: PaymentScheduleModel, position: Int){
        paymentUpdateActionPosition=-1
        // A copy goes to the payment sheet so the list row changes only when observeUpdatePayment
        // applies the update response.
        val paymentModel = item.copy()
        paymentUpdateActionPosition=position
        tokenizationResponse?.data?.tokenizedCard = arraySavedCard
        // Postpaid users always get false. Otherwise the flag is true unless udf2 equals
        // "postpaid" ignoring case, so a null udf2 gives true and "POSTPAID" gives false.
        var forLoa2or3 = false
        if (DataManager.instance.isPostpaid()) {
            forLoa2or3 = false
        } else if (!Tools.isValidValue(paymentModel.udf2) || !paymentModel.udf2.equals("postpaid", true)) {
            forLoa2or3 = true
        }
        // tokenizationResponse is non-null here because init sets it and later code only replaces
        // it with copies.
        PaymentHelper.showPaymentOptions(this, forLoa2or3, paymentModel, this, tokenizationResponse!!, "recharge")

    }
    override fun onDeleteRepeatingPaymentListener(item: PaymentScheduleModel, position: Int){
        // The delete request goes out from onPopUpCallback without reading its result flag. With
        // no user data msisdn stays null and is passed on as null.
        PaymentHelper.showDeleteRepeatingPaymentDialog(this, object : DialogHelper.OnDialogActionsListener {
            override fun onDialogDismiss() {
            }

            override fun onPopUpCallback(result: Boolean, tag: String, value: String) {
                var user: UserDataModel? = null
                if (DataManager.instance.getUserData() != null) {
                    user = DataManager.instance.getUserData()
                }
                var msisdn: String? = null
                if (user != null) {
                    msisdn = user.msisdn
                }


                recharegeViewModel?.deleteRepeatingPayment(msisdn, item, this@RechargeActivity)
                // Stored after the request is issued; observeDeleteCardRemovePayment reads it when
                // the delete response is posted.
                paymentActionPosition = position
            }

            override fun onPopupCancelled() {
            }

        })
    }
    /**
     * Only rows with a valid schedule id open the detail screen. Its position and the card data
     * reach RepeatingPayment through its static setters, not through intent extras.
     */
    override fun onRepeatingPaymentItemListener(item: PaymentScheduleModel, position: Int){
        if(Tools.isValidValue(item.scheduleID)){
            RepeatingPayment.setSchedulePosition(position)
            tokenizationResponse?.data?.tokenizedCard = arraySavedCard
            RepeatingPayment.setTokenizationResponse(tokenizationResponse)
            startNewActivityForResult(this,RepeatingPayment::class.java, RESULT_CODE_REPEATING_DETAIL_SCREEN)
        }

    }

    override fun onRepeatingPaymentUpdated(paymentModel: PaymentScheduleModel) {
        // Kept until the update response arrives so observeUpdatePayment can put the new model
        // into the list.
        updaePaymentModel=paymentModel
        recharegeViewModel?.updateRepeatingPayment(paymentModel,this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; cancelled and custom result codes are ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {
                 when (requestCode) {
                    // The detail screen may have changed the shared list, so the rows are redrawn
                    // without a new request.
                    RESULT_CODE_REPEATING_DETAIL_SCREEN -> {
                        mDataBinding?.repeatingPaymentRecycler?.adapter?.notifyDataSetChanged()
                    }
                     RESULT_CODE_REPEATING_PAYMENT_REFRESH ->{
                         onRepeatingPaymentRefresh()
                     }
                     RESULT_CODE_DIALOG_CARD_UPDATE->{
                         // Reads the saved card from RootValues and shows the saved-card dialog
                         // only when its masked number is valid.
                         var tokenizedData: com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem? = null
                         if(app.util.RootValues.getInstance().tokenizedCard!=null){
                             tokenizedData = app.util.RootValues.getInstance().tokenizedCard
                             if(Tools.isValidValue(tokenizedData?.mask_card))
                                 PaymentHelper.showCardSavedDialog(tokenizedData?.mask_card!!,tokenizedData?.card_type!!)
                         }
                     }
                     RESULT_CODE_ADD_CARD_DIALOG->{
                         // Requests the saved cards again so the newly added card is shown by the
                         // observer registered in init().
                         recharegeViewModel?.requestSavedCards(this)
                     }
                     RESULT_CODE_BILL_DOWNLOAD_Recharge->{
                         // The OTP that VerifyPinActivity returns becomes the pin for the bill
                         // request; with no extra, nothing is downloaded.
                         val otpPin: String? = data?.getStringExtra(VerifyPinActivity.extraOtpToBeSent)
                         if (otpPin != null) {
                             downloadPostpaidBill(otpPin)
                         }
                     }
                }
            }
        }
    }
    private fun setupRepeatingPaymentClicks(){
        val viewRepeatingPayment=findViewById<CardView>(R.id.repeating_payment_cardView)
        viewRepeatingPayment?.setOnClickListener{
            toggleRepeatingPayment(it)
        }
        mDataBinding?.addRepeatingPayment?.setOnClickListener{
                onOpenCardFlow()
        }
    }

    /********************************** Functions Block ***********************************************/
    fun showAndHideSymeBex() {
        val openJazz = Tools.isSymeBexEnabled()
        if (openJazz) {
            val eligibiltyModel = Tools.getSymeBexEligibility()
            if (eligibiltyModel.isSymeBexShown) {
                mDataBinding?.symeBexLayout?.visibility = View.VISIBLE
                if (eligibiltyModel.isSymeBexEligible) {
                    highlightSymeBexBlock()
                } else {
                    dimSymeBexBlock()
                }
            } else {
                mDataBinding?.symeBexLayout?.visibility = View.GONE
            }
        } else {
            mDataBinding?.symeBexLayout?.visibility = View.GONE
        }
    }

    private fun getDataIntent() {
        // A missing intent, extras or key gives "", which counts as the normal bill case.
        screenRedirectionType=intent?.extras?.getString(BaseActivityBottomGrid.screenRedirectionKey) ?: ""
    }

    /**
     * Prepaid users get the recharge title and no balance header. Others get the bill header, with
     * the unpaid amount shown after the rupee tag when the balance has one, such as the tag
     * followed by 1500.
     */
    private fun settingToolbarName() {
        if (DataManager.instance.isPrepaid()) {
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.recharge_title)
            findViewById<View>(R.id.balance_header)?.visibility = View.GONE
        } else {
            updatePaymentTextsForSecurityDeposit()
            findViewById<View>(R.id.balance_header)?.visibility = View.VISIBLE
            val userBalance = DataManager.instance.getUserBalance()
            if (userBalance != null && userBalance.pospaidBill?.unpaid != null) {
                mDataBinding?.billHeader?.unpaidAmount?.text = getString(R.string.ruppess_tag) + userBalance.pospaidBill?.unpaid
            }
        }
    }

    private fun updatePaymentTextsForSecurityDeposit() {
        // The redirection type is saved to preferences in the security-deposit case and reset to
        // "" otherwise, so the stored value always matches the current screen.
        if(screenRedirectionType == "security_deposit"){
            AppPreferences.instance.setScreenRedirectionType(screenRedirectionType)
            mDataBinding?.payBillLayout?.payBillTitle?.text=getString(R.string.increase_security_deposit)
            mDataBinding?.billHeader?.headerTitle?.text=getString(R.string.current_security_deposit)
            mDataBinding?.billDetailLayout?.visibility=View.GONE
            mDataBinding?.billHeader?.downloadBillLayout?.visibility=View.GONE
        }else{
            mDataBinding?.payBillLayout?.payBillTitle?.text=getString(R.string.pay_bill_title_new)
            mDataBinding?.billHeader?.headerTitle?.text=getString(R.string.unpaid_bill_header)
            mDataBinding?.billDetailLayout?.visibility=View.VISIBLE
            mDataBinding?.billHeader?.downloadBillLayout?.visibility=View.VISIBLE
            AppPreferences.instance.setScreenRedirectionType("")
        }
    }

    private fun downloadPostpaidBill(pin: String = ""){
            recharegeViewModel?.downloadPostpaidBill(this,pin)
    }
    /**
     * The msisdn is formatted when present and valid, and is "" otherwise. The PIN screen is
     * started without waiting for a result.
     */
    private fun launchVerifyPinForAddNumber() {
        var user: UserDataModel? = null
        if (DataManager.instance.getUserData() != null) {
            user = DataManager.instance.getUserData()
        }
        val msisdn: String = if (user?.msisdn != null && Tools.isValidValue(user?.msisdn)) {
            com.galbenia.jazzworld.utils.NetworkUtils.formatMsisdn(user?.msisdn)
        } else {
            ""
        }
        val bundle= Bundle()
        bundle.putString("request_otp_type", VerifyPinActivity.useCaseJazzCash)
        bundle.putString("msisdn", msisdn)
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        startNewActivity(this, VerifyPinActivity::class.java, bundle)

    }
    /**
     * Same set-up as launchVerifyPinForAddNumber, but for bill download and started for a result,
     * so the OTP comes back to onActivityResult.
     */
    private fun launchVerifyPinForResult() {
        var user: UserDataModel? = null
        if (DataManager.instance.getUserData() != null) {
            user = DataManager.instance.getUserData()
        }
        val msisdn: String = if (user?.msisdn != null && Tools.isValidValue(user?.msisdn)) {
            com.galbenia.jazzworld.utils.NetworkUtils.formatMsisdn(user?.msisdn)
        } else {
            ""
        }
        val bundle=Bundle()
        bundle.putString("request_otp_type", VerifyPinActivity.useCaseBillDownload)
        bundle.putString("msisdn", msisdn)
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        startNewActivityForResult(this, VerifyPinActivity::class.java, RESULT_CODE_BILL_DOWNLOAD_Recharge, bundle)
    }
    /**
     * Linear search for an exact title match; any exception is logged and counts as not found.
     */
    fun isIdentiferInAdSpaceLogs(title: String): Boolean {
        try {
            if (adSpaceEventsLog.size > 0) {
                for (i in adSpaceEventsLog.indices) {
                    if (adSpaceEventsLog[i] != null) {
                        if (adSpaceEventsLog[i] == title) {
                            return true
                        }
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return false
    }

    fun logRechargeMethodSelectedEvent(rechargeMethod: String) {
        val eventData = HashMap<String, String>()
        eventData[RechargeMethodEvents.getRechargeMethodKey()] = rechargeMethod
        TecAnalytics.logEvent(RechargeMethodEvents.getRechargeMethodSelected(), eventData)
    }

    /**
     * On confirmation the row position is stored before the request so observeDeleteCard can
     * remove that row. The card token is forced non-null with !!.
     */
    override fun onDeleteCardClickListener(item: TokenizedCardItem, position: Int){
        DialogHelper.showDeleteConfirmation(this, AppConstants.DialogTypes.getDeleteCard(),"","",object :DialogHelper.OnDialogActionsListener{
            override fun onDialogDismiss() {
            }
            override fun onPopUpCallback(result: Boolean, tag: String, value: String) {
                itemOfRecyclerView=position
                recharegeViewModel?.deleteCard(null,item.token!!,item.correlation_id,null,this@RechargeActivity)
            }
            override fun onPopupCancelled() {
            }

        })

    }

    //___________________ Dynamic Dashboard Work _____________________

    private fun toggleViewsHideShow() {
        try {
            if (AppStateHolder.getInstance().getDashboardTiles() != null && AppStateHolder.getInstance().getDashboardTiles()!!.size > 0) {
                var changeView = false
                for (i in AppStateHolder.getInstance().getDashboardTiles()!!.indices) {
                    val identifier: String? = AppStateHolder.getInstance().getDashboardTiles()?.get(i)?.deeplinkIdentifier
                    if (Tools.isValidValue(identifier)) {
                        if (identifier.equals(DashboardIdentifiers.instance.rechargeTileIdentifier(), true)) {
                            changeView = true
                            break
                        }
                    }
                    val identi: String? = AppStateHolder.getInstance().getDashboardTiles()?.get(i)?.identifier
                    if (Tools.isValidValue(identi)) {
                        if (identi.equals(DashboardIdentifiers.instance.rechargeTileIdentifier(), true)) {
                            changeView = true
                            break
                        }
                    }
                }
                if (changeView) {
                    mDataBinding?.rechargeTileLayout?.visibility = View.GONE
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * The card stays enabled in both states; dimSymeBexBlock and highlightSymeBexBlock differ only
     * in the image, the arrow tint and the title colour.
     */
    fun dimSymeBexBlock() {
        findViewById<CardView>(R.id.jazz_advance_cardView)?.isEnabled = true
        findViewById<ImageView>(R.id.imgSymeBexImage)?.setImageResource(R.drawable.jazz_advance_non_eligible)
        findViewById<ImageView>(R.id.imgSymeBexNext)
            ?.setColorFilter(ContextCompat.getColor(this, R.color.jazzadvancedimbackground))
        findViewById<JazzRegularTextView>(R.id.txtSymeBexTag)
            ?.setTextColor(ContextCompat.getColor(this, R.color.slate_Grey))
        findViewById<JazzBoldTextView>(R.id.txtSymeBexTitle)
            ?.setTextColor(ContextCompat.getColor(this, R.color.jazzadvancedimbackground))

    }
    fun highlightSymeBexBlock() {
        findViewById<CardView>(R.id.jazz_advance_cardView)?.isEnabled = true
        findViewById<ImageView>(R.id.imgSymeBexImage)?.setImageResource(R.drawable.jazz_advance_eligible)
        findViewById<ImageView>(R.id.imgSymeBexNext)
            ?.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent))
        findViewById<JazzRegularTextView>(R.id.txtSymeBexTag)
            ?.setTextColor(ContextCompat.getColor(this, R.color.slate_Grey))
        findViewById<JazzBoldTextView>(R.id.txtSymeBexTitle)
            ?.setTextColor(ContextCompat.getColor(this, R.color.black))

    }

    //______________________ Jazz Advacne Flow ___________________________
    fun gotToJazzCashActivityWithoutPIN() {
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        startNewActivity(this, JazzCashActivity::class.java, bundle)
    }
    private fun observerSymeBex() {
        val responseObserver = Observer<SymeBexResponse?> {
            if (it != null && Tools.isValidValue(it.msg)) {
                showPopUp(it.msg, "1")
            }
        }
        recharegeViewModel?.symeBexResponse?.observe(this, responseObserver)
    }
    override fun onConfirmSymeBexClicked() {
        recharegeViewModel?.getSymeBex(this)
    }

    /*********************************** Dialog Listner ***********************************************/
    override fun onDeleteItemClick(isDeleteFromSavedCards: Boolean) {
        recharegeViewModel?.requestSavedCards(this)
    }


    private fun handlePaymentFailureIntent() {
        try {
            // containsKey returns a non-null Boolean whenever extras exist, so the real gate is
            // whether the parcelable below is non-null.
            if (intent?.extras?.containsKey("PAYMENT_FAILURE_OBJECT") != null) {
                if (intent?.extras?.getParcelable<PaymentScheduleModel>("PAYMENT_FAILURE_OBJECT") != null) {
                    paymentFailureIntentObject = intent?.extras?.getParcelable("PAYMENT_FAILURE_OBJECT")
                    try {
                        if (Tools.isValidValue(paymentFailureIntentObject?.itemPositionForObecj)) {
                            // The row position arrives as a string: "2" becomes 2. A value that
                            // can't be parsed throws, the inner catch swallows it and the previous
                            // position is kept.
                            paymentUpdateActionPosition = paymentFailureIntentObject?.itemPositionForObecj?.toInt()!!
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    if (paymentFailureIntentObject != null) {
                        val paymentModel: PaymentScheduleModel? = paymentFailureIntentObject?.copy()
                        tokenizationResponse?.data?.tokenizedCard = arraySavedCard
                        var forLoa2or3 = false
                        if (DataManager.instance.isPostpaid()) {
                            forLoa2or3 = false
                        } else if (!Tools.isValidValue(paymentModel?.udf2) || !paymentModel?.udf2.equals("postpaid", true)) {
                            forLoa2or3 = true
                        }
                        if (paymentModel != null) {
                            // The sheet opens with a copy of the failed schedule; when the edit
                            // succeeds, observeUpdatePayment writes it at the position parsed
                            // above.
                            PaymentHelper.showPaymentOptions(this, forLoa2or3, paymentModel, this, tokenizationResponse!!, "recharge")
                            isAllowToReciveIntentObject = false
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onSymeBexRechargeClicked() {

    }


    override fun onDestroy() {
        // A newer instance may already have replaced the shared listener, so it is cleared only if
        // it still points to this activity.
        if (deleteCardScenario === this) {
            deleteCardScenario = null
        }
        if (repeatingPaymentList.size > 0) {
            repeatingPaymentList.clear()
        }
        try {
            // Removes the pending auto-scroll post so the runnable no longer runs against this
            // activity after it is destroyed.
            stopAdSpaceScrolling()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    fun callAdSpaceWIdgetApi(widgetModel: WidgetModel, widgetId: String, context: Context) {
        try {
            // Only a non-empty widgetList in the first result replaces the stored ads. A response
            // without items keeps any earlier list, and that list is set up again. Failures are
            // ignored.
            RequestAdSpaceWidget.requestAdSpaceWidget(widgetModel, widgetId, context, AnalyticsEventNames.getRechargeScreen(), object : RequestAdSpaceWidget.onAdSpaceApiListener {
                override fun onAdSpaceListenerSuccess(result: java.util.ArrayList<AdSpaceIdList>) {
                    if (result.size > 0 && result[0] != null && result[0].widgetList != null) {
                        if (result[0].widgetList!!.size > 0) {
                            if (rootAdSpaceDynamicValue != null) {
                                rootAdSpaceDynamicValue!!.clear()
                            }
                            rootAdSpaceDynamicValue = ArrayList(result[0].widgetList!!)
                        }
                    }
                    if (rootAdSpaceDynamicValue != null && rootAdSpaceDynamicValue?.size!! > 0 && rootAdSpaceDynamicValue?.get(0) != null) {
                        if(AppStateHolder.getInstance().getWidgetModel() != null)
                            widgetModelForAdvertisement = AppStateHolder.getInstance().getWidgetModel()
                        setupAdSpaceClicks(widgetId)
                    }
                }

                override fun onAdSpaceListenerFailure(errorCode: String) {}
            }, true, DashboardIdentifiers.getRechargeIdentifier())
        }catch(ex:java.lang.Exception){ex.printStackTrace()}
    }
    /**
     * Builds the adapters and detaches any adapter already on either pager. A first-item
     * displayOrder of 1 uses the top pager and any value above 1 uses the bottom pager; values
     * below 1 leave both pagers as they are.
     */
    private fun setupAdSpaceClicks(widgetId: String?) {
        try {
            val fragmentAdapter = AdSpaceItemAdapter(this, rootAdSpaceDynamicValue!!, widgetAdClickListener, widgetId!!)
            scrollablePagerAdapter = AdSpaceScrollablePagerAdapter(fragmentAdapter, rootAdSpaceDynamicValue)
            if(mDataBinding?.topAdPager!= null) {
                if (mDataBinding?.topAdPager?.adapter!=null)
                    mDataBinding?.topAdPager?.adapter = null
            }
            if (mDataBinding?.bottomAdPager != null) {
              if(mDataBinding?.bottomAdPager?.adapter!=null)
                mDataBinding?.bottomAdPager?.adapter = null

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        var rtlViewPager:RtlViewPager?=null
        if (Tools.parseIntSafe(rootAdSpaceDynamicValue?.get(0)?.displayOrder) == 1) {
            mDataBinding?.topAdPager?.visibility = View.VISIBLE
            mDataBinding?.bottomAdPager?.visibility = View.GONE
            isTopAddOpen = true
            isDownAddOpen = false
            rtlViewPager=mDataBinding?.topAdPager
            setupAdSpacePager(rtlViewPager!!)
        }else if(Tools.parseIntSafe(rootAdSpaceDynamicValue?.get(0)?.displayOrder) > 1){
            mDataBinding?.topAdPager?.visibility = View.GONE
            mDataBinding?.bottomAdPager?.visibility = View.VISIBLE
            isTopAddOpen = false
            isDownAddOpen = true
            rtlViewPager=mDataBinding?.bottomAdPager
            setupAdSpacePager(rtlViewPager!!)
        }
    }
    private fun setupAdSpacePager(viewpagerDynamicAdvertisement: RtlViewPager?){
        setAdvertisementScrollListener(viewpagerDynamicAdvertisement!!)
        // Auto-scroll starts only when autoScrollTime parses to a number above 0 and there is more
        // than one ad; a single ad is never scrolled.
        if (widgetModelForAdvertisement != null && Tools.isValidValue(widgetModelForAdvertisement!!.autoScrollTime) && (widgetModelForAdvertisement!!.autoScrollTime!!.toIntOrNull() ?: 0) > 0) {
            if (rootAdSpaceDynamicValue!!.size > 1) {
                try {
                    if (Tools.parseIntSafe(AppStateHolder.getInstance().getWidgetModel()?.autoScrollTime) != -1) {
                        // The interval comes from AppStateHolder's widget model, the same source
                        // widgetModelForAdvertisement was copied from; "3" gives 3000 ms.
                        val time = AppStateHolder.getInstance().getWidgetModel()?.autoScrollTime?.toInt()!!
                        handlerTimeAdSpace = time * 1000
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                autoScrollableSpaceWidget()
            }
        }
    }


    private fun setAdvertisementScrollListener(viewpagerDynamicAdvertisement: RtlViewPager) {
        scrollablePagerAdapter?.let {
            viewpagerDynamicAdvertisement.adapter = it
        }
        // With several ads, the negative page margin and 90 pixels of padding on the trailing side
        // let the next ad show at the edge. Which side gets the padding depends on the layout
        // direction. A single ad gets no padding.
        if( rootAdSpaceDynamicValue != null && rootAdSpaceDynamicValue!!.size > 1){
        viewpagerDynamicAdvertisement.pageMargin = -14
        viewpagerDynamicAdvertisement.clipToPadding = false
        if (LanguageHelper.isLeftToRight(this)) {
            viewpagerDynamicAdvertisement.setPadding(0, 0, 90, 0)
        } else if (LanguageHelper.isRightToLeft(this)) {
            viewpagerDynamicAdvertisement.setPadding(90, 0, 0, 0)
        }
        }else{
            viewpagerDynamicAdvertisement.setPadding(0, 0, 0, 0)
        }

        try {
            val title: String? = rootAdSpaceDynamicValue?.get(0)?.title

            // Logs the first advertisement in the background
            if (title != null) {
                doAsync {
                    try {
                        LogEvents.logAdSpaceScrollEvent(AppConstants.AdSpaceEvents.getAdSpaceScroll(), rootAdSpaceDynamicValue?.get(0)?.title, widgetModelForAdvertisement?.widgetId, widgetModelForAdvertisement?.widgetType, widgetModelForAdvertisement?.widgetHeading)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Each call adds a further page listener to the pager it is given.
        viewpagerDynamicAdvertisement.addOnPageChangeListener(
            RechargeAdPageChangeListener(this, viewpagerDynamicAdvertisement)
        )
    }

    /**
     * Any pending post is removed first so only one chain runs. The no-argument Handler uses the
     * calling thread's Looper, here the main thread. Each run moves the open pager forward by one
     * item and posts itself again after handlerTimeAdSpace, even when it could not move the pager.
     */
    fun autoScrollableSpaceWidget() {
        try {
            if (handler != null && adSpaceRunnable != null) {
                handler!!.removeCallbacks(adSpaceRunnable!!)
            }
            handler = Handler()
            adSpaceRunnable = Runnable {
                try {
                    if (isTopAddOpen) {
                        if (mDataBinding?.topAdPager != null && mDataBinding?.topAdPager?.currentItem != null && mDataBinding?.topAdPager?.adapter != null && mDataBinding?.topAdPager?.adapter?.count != null && mDataBinding?.topAdPager?.adapter?.count!! > 0) {
                            val value: Int? = mDataBinding?.topAdPager?.currentItem
                            mDataBinding?.topAdPager?.currentItem = value!! + 1
                        }
                        if (adSpaceRunnable != null) {
                            handler?.postDelayed(adSpaceRunnable!!, handlerTimeAdSpace.toLong())
                        }
                    } else if (isDownAddOpen) {
                        if (mDataBinding?.bottomAdPager != null && mDataBinding?.bottomAdPager?.currentItem != null && mDataBinding?.bottomAdPager?.adapter != null && mDataBinding?.bottomAdPager?.adapter?.count != null && mDataBinding?.bottomAdPager?.adapter?.count!! > 0) {
                            val value: Int? = mDataBinding?.bottomAdPager?.currentItem
                            mDataBinding?.bottomAdPager?.currentItem = value!! + 1
                        }
                        if (adSpaceRunnable != null) {
                            handler?.postDelayed(adSpaceRunnable!!, handlerTimeAdSpace.toLong())
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            handler?.postDelayed(adSpaceRunnable!!, handlerTimeAdSpace.toLong())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    fun stopAdSpaceScrolling() {
        try {
            if (handler != null && adSpaceRunnable != null) {
                handler!!.removeCallbacks(adSpaceRunnable!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /********************************** Dynamic Dashboard Work ***********************************************/
    private fun isGoogleAdShowOnRechargeScreen() {
        // The ad is loaded only when adKeysMap has a valid value for the recharge identifier and
        // some carousel widget's screens text contains that identifier, ignoring case. The map
        // lookup gives the same result on every pass of the loop.
        var openCarousal: Boolean = false
        var isWidgetFound = false
        var widgetModelCarousal: WidgetCarousalModel? = null
        val dynamicwidgets =  AppStateHolder.getInstance().widgetCarousalList()
        if (dynamicwidgets != null && dynamicwidgets.isNotEmpty()) {
            for (i in dynamicwidgets.indices) {
                val urlData =  AppStateHolder.getInstance().adKeysMap()
                if (Tools.isValidValue(urlData[DashboardIdentifiers.getRechargeIdentifier()])) {
                    widgetModelCarousal = dynamicwidgets[i]
                    if (widgetModelCarousal != null && widgetModelCarousal.screens != null && widgetModelCarousal.screens!!.contains(DashboardIdentifiers.getRechargeIdentifier(), true)) {
                        isWidgetFound = true
                        break
                    }
                }
            }
        }

        if (isWidgetFound) {
            openCarousal = true
        }
        if (openCarousal) {
            val dynamicWidgetUrl =  AppStateHolder.getInstance().adKeysMap()
            Tools.loadGoogleAd(this, mDataBinding?.googleAdLayout, dynamicWidgetUrl[DashboardIdentifiers.getRechargeIdentifier()] as String,
                AdsTracker.getRechargeAdScreen(), { }
            )
        }
    }

    /**
     * Redirection tab 2 opens the old dashboard, and any other value opens the dynamic one. The
     * tab is then reset to -1; the redirect flag itself is left as it is.
     */
    override fun onResume() {
        super.onResume()
        if (AppPreferences.instance.isRefreshRequired()) {
            AppPreferences.instance.setRefreshRequired(false)
        }
        if (AppPreferences.instance.isRedirectToDashboard()) {
            when (AppPreferences.instance.getRedirectionTab()) {
                1 -> {
                    goToDynamicDashboard(0)
                }
                2 -> {
                    goToOldDashboard(0)
                }
                else -> {
                    goToDynamicDashboard(0)
                }
            }
            AppPreferences.instance.setRedirectionTab(-1)
        }
    }

    override fun onSaveInstanceState(oldInstanceState: Bundle) {
        super.onSaveInstanceState(oldInstanceState)
        // Clearing after super drops everything that was saved, including the view state super
        // stored, so a recreated activity starts from an empty bundle.
        oldInstanceState.clear()
    }

    override fun onDeleteCardAndRepeatingPaymentClickListener(payment: PaymentScheduleModel,item: TokenizedCardItem, position: Int) {
        // The position is stored before the request so observeCardSaveResult can remove the card.
        // The request is sent only when both the schedule id and the card token are valid.
        posDeleteCardAndPayment = position
        if (Tools.isValidValue(payment.scheduleID) && Tools.isValidValue(item.token) ) {
            recharegeViewModel?.deleteCard(null,item.token!!,item.correlation_id,payment,this)
        }
    }
    /** Opens a screen named by class (its part is not in the build yet) for a result. */
    @Suppress("DEPRECATION")
    private fun startByNameForResult(className: String, requestCode: Int, bundle: Bundle?) {
        // The request code comes back in onActivityResult together with the result code.
        val intent = Intent().setClassName(this, className)
        if (bundle != null) intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }


    /**
     * These values are shared by all instances. The request codes are matched in onActivityResult,
     * the two KEY strings are extra names for the card screen, and init resets
     * tokenizationResponse and quickAmountResponse.
     */
    companion object{
        private const val CREDIT_DEBIT_CARD_SCREEN = "com.galbenia.jazzworld.usecase.recharge.creditDebitCard.CreditDebitCardActivity"
        var deleteCardScenario:DeleteCardScenarioListener?=null
        var repeatingPaymentList= ArrayList<PaymentScheduleModel>()
        var RESULT_CODE_REPEATING_DETAIL_SCREEN: Int = 3526
        var RESULT_CODE_REPEATING_PAYMENT_REFRESH :Int=4526
        var RESULT_CODE_DIALOG_CARD_UPDATE: Int = 5526
        var RESULT_CODE_ADD_CARD_DIALOG: Int = 6526
        val RESULT_CODE_BILL_DOWNLOAD_Recharge: Int = 7526
        val resultCodeAddCard: Int = 8526
        val resultCodeScratchCard: Int = 9526
        val resultCodeJazzCash: Int = 9626
        val resultCodeVerifyPin: Int = 3626
        var resultCodeRepeatingCount=0
        var KEY_IS_AUTOPAYMENT_ON="key_is_auto_payemnt_on"
        var KEY_IS_ADD_CARD_USE_CASE="key_is_add_card_use_case"
        var tokenizationResponse: TokenizationResponse? = TokenizationResponse()
        var quickAmountResponse: QuickAmountResponse = QuickAmountResponse()
    }
}
