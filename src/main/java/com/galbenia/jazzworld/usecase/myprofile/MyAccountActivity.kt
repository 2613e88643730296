/*
 * Shows the signed-in user's account screen, with name, number, account title and profile image
 * from DataManager, plus a list of account items that MyAccountViewModel loads. A tap on a list
 * item goes through the adapter to viewModel.selectItem. The selectedItem observer then branches
 * on the item type to open subscribed offers, history, SIM details, service toggle dialogs or the
 * recharge flow. Switching to a linked number sends a SwitchNumberRequest; on success the user
 * instance is replaced, dashboard data is requested again and the views are rebound. Child screens
 * report back through onActivityResult with request codes 8124, 8000 and RESULT_CODE_ADD_NUMBER.
 * Leaving the screen returns a boolean telling the caller whether the switched number matches the
 * dynamic_dashboard_number extra.
 */
package com.galbenia.jazzworld.usecase.myprofile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.appmodels.switchnumber.request.SwitchNumberRequest
import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.switch_number.OnSwitchNumberListener
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersActivity
import com.galbenia.jazzworld.usecase.switchnumber.ManageNumberActivity
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.DateUtils
import com.galbenia.jazzworld.utils.EventObserver
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import contract.ActivityContract2
import contract.SwitchNumberListener
import databinding.ActivityMyAccountBinding
import dialogs.DialogUtils
import dialogs.SwitchNumberDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import policy.CachePolicy
import vasdialogs.RoamingDialogs

class MyAccountActivity : BaseActivityBottomGrid<ActivityMyAccountBinding>() {

    /**
     * Internal, so other code in the same module can reach the view model as well as this
     * activity.
     */
    internal var viewModel: MyAccountViewModel? = null
    private var adapter: MyAccountAdapter? = null

    private val dataManager: DataManager by lazy { DataManager.getInstance() }
    /**
     * Reads DataManager on every access instead of caching the value, so each use sees whichever
     * user DataManager holds at that moment, including after proceedSwitchNumber replaces the
     * instance.
     */
    private val userDataModel: UserDataModel?
        get() = DataManager.getInstance().userData

    /**
     * -1 means no row has been tapped since the last bindUserData; the service-toggle branch uses
     * it to choose between a full list refresh and a single-row refresh.
     */
    private var selectedPosition = -1
    /**
     * Set from the launching intent in readIntentExtras; saveAndFinish compares it with
     * pendingMsisdn.
     */
    private var dynamicNumber: String? = ""
    /**
     * Holds the number of the last successful switch in this session; empty until then.
     */
    private var pendingMsisdn: String? = ""
    /**
     * Starts true and changes only in saveAndFinish, and only when both numbers are valid.
     */
    private var numberSwitched: Boolean = true

    /**
     * Bound to the layout in init. Retry and refresh do the same work, and only when the current
     * user type passes Tools.isValidValue: they request dashboard data for that type with 0 and
     * rebind the user views.
     */
    private val errorListener = object : ActivityContract2 {
        override fun onRetryClick(v: View) {
            if (Tools.isValidValue(userDataModel?.type)) {
                viewModel?.requestForDashboardData(this@MyAccountActivity, userDataModel?.type!!, 0)
                bindUserData()
            }
        }

        override fun onRefereshClick(v: View) {
            if (Tools.isValidValue(userDataModel?.type)) {
                viewModel?.requestForDashboardData(this@MyAccountActivity, userDataModel?.type!!, 0)
                bindUserData()
            }
        }
    }

    /**
     * Users for whom isNonJazzLogin() is true get the guest alert instead. For everyone else the
     * screen opens only when getConsumption finds cached usage; when it returns null the tap does
     * nothing.
     */
    private fun openSubscribedOffers(filterTypes: String) {

        if (dataManager.isNonJazzLogin()) {
            showGuestUserAlertDialog()
        } else {

            val pakageConsumption = getConsumption()
            if (pakageConsumption != null) {
                val bundle = Bundle()
                bundle.putParcelable("CompleteUsage_Consumption", pakageConsumption)
                bundle.putString("FilterType", filterTypes)
                bundle.putString(AnalyticsConstants.bundleKey(), AnalyticsConstants.bundleValue())
                bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
                // Request code 8124 is matched by the first branch in onActivityResult.
                startNewActivityForResult(this, SubscribedOffersActivity::class.java, 8124, bundle)

            }
        }
    }

    private fun initToolbar(){
        mDataBinding?.toolbar?.let { t ->
            t.toolbarTitle.text = getString(R.string.my_account)
            // Routes the toolbar back button through saveAndFinish, so it returns the same result
            // as the system back key.
            t.backButton.setOnClickListener { saveAndFinish() }
        }
    }

    /**
     * Uses the user_pic_2 placeholder both while a valid URL loads and when there is no valid URL.
     * Both paths require the profileImage view to be bound, because of the !!.
     */
    private fun loadProfileImage(userInfo: UserDataModel) {
        if (Tools.isValidValue(userInfo.profileImage)) {
            val profilePicUrl = userInfo.profileImage
            Tools.loadImageWithPlaceholder(
                this,
                profilePicUrl,
                mDataBinding?.profileImage!!, R.drawable.user_pic_2
            )
        } else {
            Tools.setPlaceholderImage(mDataBinding?.profileImage!!, R.drawable.user_pic_2)
        }
    }

    /**
     * Guest users get the same alert as in openSubscribedOffers; everyone else goes to the
     * linked-account check.
     */
    private fun onAddNumberClick() {
        if (dataManager.isNonJazzLogin()) {
            showGuestUserAlertDialog()
        } else {
            checkLinkedAccounts()
        }
    }

    /**
     * Scans the cached dashboard tiles in order and returns the first one whose identifier equals
     * AppConfig.getDashboardIdentifier(). Returns null when the cache is null, empty or has no
     * match.
     */
    internal fun findDashboardTile(): TilesListItem? {
        val tileList = AppPreferences.getInstance().getDashboardTileArray()
        if (!tileList.isNullOrEmpty()) {
            for (tileItem in tileList) {
                if (tileItem.identifier == AppConfig.getDashboardIdentifier()) {
                    return tileItem
                }
            }
        }
        return null
    }

    /**
     * Picks the prepaid usage when the user type equals AppConstants.prepaidType() ignoring case.
     * Any other valid type reads the postpaid branch. The result is null when the type is not
     * valid, or when the cached dashboard data, its branch or its completeUsage is missing.
     */
    private fun getConsumption(): Consumption? {

        val data = AppPreferences.getInstance().dashboardData
        var consumption: Consumption? = null
        val userInfo = DataManager.getInstance().userData

        // This if has no braces, so it guards the whole prepaid/postpaid if-else below it.
        if (Tools.isValidValue(userInfo?.type))
            if (userInfo?.type.equals(AppConstants.prepaidType(), true)) {

                val prepaidData = data?.prepaid
                val pakageConsumption = prepaidData?.completeUsage?.consumption
                consumption = pakageConsumption

            } else {
                val postpaidData = data?.postpaid
                val pakageConsumption = postpaidData?.completeUsage?.consumption
                consumption = pakageConsumption

            }
        return consumption

    }

    /**
     * The click view is ignored; the tap goes down the same path as the add-number action.
     */
    private fun onRetryBackClick(v: View) {
        onAddNumberClick()
    }

    /**
     * The view model is created first because setViewModel, bindUserData and setObservers all go
     * through it. The adapter is built last.
     */
    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(MyAccountViewModel::class.java)
        mDataBinding?.setViewModel(viewModel)
        mDataBinding?.setErrorListener(errorListener)
        initToolbar()
        readIntentExtras()
        bindUserData()
        setObservers()
        initBackListener()
        initAccountsRecyclerView()
    }

    private fun initAccountsRecyclerView() {
        mDataBinding?.accountsRecyclerView?.apply {
            // The adapter is created only once, so calling this again does not add a second item
            // decoration.
            if (adapter == null) {
                this@MyAccountActivity.adapter =
                    MyAccountAdapter { info, position ->
                        selectedPosition = position
                        viewModel?.selectItem(info)
                    }
                setAdapter(this@MyAccountActivity.adapter)
                addItemDecoration(ItemSpacingDecoration())
                setHasFixedSize(true)
            }
        }
    }

    /**
     * Does nothing when there is no user. Otherwise it asks the view model for the account list of
     * the user's type, resets the tapped row to -1 and fills the text views, image and add icon.
     * Any exception is printed and swallowed, so views set before the failure keep their new
     * values.
     */
    private fun bindUserData() {
        try {
            userDataModel?.let { userInfo ->
                viewModel?.getMyAccountsList(this, userInfo.type)
                selectedPosition = -1
                mDataBinding?.userName?.let { view ->
                    view.text = userInfo.name
                }
                mDataBinding?.userNumber?.let { view ->
                    view.text = Tools.normalizeMsisdn(userInfo.msisdn)
                }
                mDataBinding?.accountInfo?.let { view ->
                    view.text = getAccountTitle(userInfo)
                }
                loadProfileImage(userInfo)
                changeSwitchAddIcon()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds "formatted type - name". It uses ecareName when that passes isValidValue and
     * packageInfo otherwise.
     */
    private fun getAccountTitle(userInfo: UserDataModel): String {

        return if (Tools.isValidValue(userInfo.ecareName)) {
            DateUtils.formatAccountType(userInfo.type) + " - " + userInfo.ecareName
        } else {
            DateUtils.formatAccountType(userInfo.type) + " - " + userInfo.packageInfo
        }
    }

    /**
     * With more than one linked account, the number picker opens. With zero or one, a confirm
     * dialog leads to VerifyNumberActivity with the add-number OTP type. Any exception here is
     * swallowed without a trace.
     */
    private fun checkLinkedAccounts() {
        try {
            val linkedAccounts = userDataModel?.linkedAccounts
            if (linkedAccounts != null && linkedAccounts.size > 1) {
                addNumberPop()
            } else {
                DialogUtils.showAddNumberDialog(this,
                    object : DialogUtils.ConfirmCallback {
                        override fun onConfirm() {
                            TecAnalytics.trackSource(AnalyticsEvents.addNumberDialogSource())
                            val bundle = Bundle().apply {
                                putString(
                                    "request_otp_type",
                                    VerifyPinActivity.useCaseAddNumber
                                )
                            }

                            startNewActivityForResult(
                                this@MyAccountActivity,
                                VerifyNumberActivity::class.java,
                                VerifyNumberActivity.RESULT_CODE_ADD_NUMBER,
                                bundle
                            )
                        }
                    })
            }

        } catch (e: Exception) {

        }
    }

    private fun setObservers() {
        // A loading state only shows the spinner. Any other state hides the spinner and passes its
        // data on.
        viewModel?.vasList?.observe(this, EventObserver { dataState ->
            if (dataState.isLoading) {
                showProgress()
            } else {
                hideProgress()
                // A non-loading state carries the list in data. A null list leaves the
                // adapter unchanged.
                updateProfiles(dataState.data)
            }
        })

        // launchWhenStarted suspends the renderer whenever the lifecycle is below STARTED, so SIM
        // details are not drawn while the screen is stopped.
        viewModel?.simDetail?.observe(this, EventObserver { dataState ->
            lifecycleScope.launchWhenStarted(
                MyAccountSimDetailStateRenderer(dataState, this@MyAccountActivity)
            )
        })

        // Branches on the item's type string; a type not listed here does nothing.
        viewModel?.selectedItem?.observe(this, EventObserver { item ->
            when (item.type) {
                "my_subscriptions" -> openSubscribedOffers("ALL")
                "my_history" -> callViewHistory()
                "pin_puk" -> {
                    viewModel?.getSimDetails()
                }
                "data", "balance_saver", "full_balance", "IR", "ID", "IR-Postpaid-Data", "IR-Postpaid-Voice", "IR-Prepaid-Data" -> {
                    // The value stored under the item type is read as a millisecond timestamp of
                    // the last request. For example, with a stored 1000000, a clock of 1050000 and
                    // an interval of 120000, the elapsed 50000 is below the interval, so only the
                    // toast shows.
                    val tag = IslamicSettingsStore.getString(this@MyAccountActivity, item.type!!, null)
                    // a stored timestamp younger than the retry interval blocks a new request
                    if (Tools.isValidValue(tag) && System.currentTimeMillis() - tag?.toLong()!! < CachePolicy.retryIntervalMillis())
                        DialogUtils.showToast(
                            getString(R.string.please_try_again_after_2_mint),
                            this@MyAccountActivity
                        )
                    else {
                        // When a timestamp exists but has expired, the list is redrawn before the
                        // dialog opens: the whole list if no row was tapped, otherwise just the
                        // tapped row.
                        if (Tools.isValidValue(tag)) {
                            if (selectedPosition == -1)
                                adapter?.notifyDataSetChanged()
                            else
                                adapter?.notifyItemChanged(selectedPosition)

                        }
                        // Only the exact string "0" picks the cancel dialog; any other value, null
                        // included, picks the confirm dialog.
                        if (item.toogle == "0") {
                            RoamingDialogs.showCancelDialog(
                                this@MyAccountActivity,
                                item.title,
                                AnalyticsEvents2.confirmText(),
                                VasItemClickCallback(this@MyAccountActivity, item)
                            )
                        } else {
                            RoamingDialogs.showConfirmDialog(
                                this@MyAccountActivity,
                                item.title,
                                AnalyticsEvents2.confirmText(),
                                VasItemConfirmCallback(this@MyAccountActivity, item)
                            )
                        }
                    }
                }
                "ISD" ->
                    goToRechargeOrBillPay(1, "security_deposit")
            }


        })

        // Each toast event is drawn by its own coroutine in the lifecycle scope.
        viewModel?.toastMessage?.observe(this, EventObserver { m ->
            lifecycleScope.launch(
                block = MyAccountToastMessageRenderer(m, this@MyAccountActivity)
            )
        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {

                // Rebinds only when the child returns a true refresh extra. The stored refresh
                // flag is cleared on every OK result, with or without the extra.
                8124 -> {

                    if (data != null && data.hasExtra("my_account_subscribed_offers")) {
                        val isRefreshNeeded = data.getBooleanExtra(
                            "my_account_subscribed_offers", false
                        )
                        if (isRefreshNeeded) {
                            bindUserData()
                        }
                    }

                    AppPreferences.getInstance()
                        .setNeedRefreshSubscribedList(false)
                }

                // A non-blank added number updates the icon and reopens the picker, so the new
                // number can be chosen at once.
                VerifyNumberActivity.RESULT_CODE_ADD_NUMBER -> {
                    val result = data?.getStringExtra(VerifyPinActivity.extraAddNumber)
                    result?.let {
                        if (Tools.isValidValue(it))
                            updateAfterAddDeleteNumber(true)
                    }
                }

                // Request 8000 comes from ManageNumberActivity. A delete result never reopens the
                // picker. If the user's own number was deleted, the app first switches to the
                // primary account.
                8000 ->

                    if (data != null && data.hasExtra("number.key.delete")) {
                        val deleteNumberStr =
                            data.getStringExtra("number.key.delete")
                        if (Tools.isValidValue(deleteNumberStr) && "key.value.delete.own.number"
                                .equals(deleteNumberStr, true)
                        ) {
                            // Delete number case
                            setCurrentInstanceToPrimaryFunc()
                        }
                        updateAfterAddDeleteNumber(false)
                    } else {
                        val result = data?.getStringExtra(VerifyPinActivity.extraAddNumber)
                        result?.let {
                            if (Tools.isValidValue(it))
                                updateAfterAddDeleteNumber(true)
                        }
                    }

            }
        }
    }

    /**
     * A null list leaves the current rows in place; otherwise the full notify redraws every row
     * after the submit.
     */
    private fun updateProfiles(profiles: List<VasListItemModel>?) {
        if (profiles != null) {
            adapter?.submitList(profiles)
            adapter?.notifyDataSetChanged()
        }
    }


    /**
     * The history tile is looked up on Dispatchers.IO. The result comes back in the lifecycle
     * scope, and a null result opens nothing.
     */
    private fun callViewHistory() {
        lifecycleScope.launch {
            withContext(
                Dispatchers.IO,
                MyAccountViewHistoryTileLookup(this@MyAccountActivity)
            ).also {
                it?.let {
                    checkRedirectionAndOpenScreen(it)
                }
            }
        }
    }

    /**
     * Changes visibility only from GONE; a bar left INVISIBLE stays hidden.
     */
    internal fun showProgress() {
        val progressBar = mDataBinding?.progressBar
        if (progressBar != null && progressBar.visibility == View.GONE) {
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the bar only when it is VISIBLE, so INVISIBLE is left as it is.
     */
    internal fun hideProgress() {
        val progressBar = mDataBinding?.progressBar
        if (progressBar != null && progressBar.visibility == View.VISIBLE) {
            progressBar.visibility = View.GONE
        }

    }

    /**
     * Null when the extra is absent, in which case saveAndFinish leaves numberSwitched at true.
     */
    private fun readIntentExtras() {
        dynamicNumber =
            intent?.extras?.getString("dynamic_dashboard_number")
    }

    override fun setLayout() {
        setContentView(R.layout.activity_my_account)

    }

    private fun initBackListener() {
        // Despite the method name, this sets the click on the add-number layout, which leads to
        // onAddNumberClick.
        mDataBinding?.addNumberLayout?.setOnClickListener { onRetryBackClick(it) }
    }

    private fun showPopUp(error: String?, apiStatus: String?) {

        // A null message shows no dialog at all.
        error?.let {
            DialogUtils.showPopUpDialog(
                this,
                error,
                apiStatus,
                SimpleDialogListener(), ""
            )
        }

    }

    /**
     * Pads a copy of the linked accounts with blank entries before showing the picker. For 0
     * entries it adds 4 blanks, giving 4. For 1 to 5 entries it fills up to 5; for example, 2
     * entries get 3 blanks and 5 entries get none. For 6 or more, nothing is added.
     */
    fun addNumberPop() {
        try {
            val fourLinkedAccounts: ArrayList<DataItem?>
            if (userDataModel?.linkedAccounts != null) {
                // The ArrayList constructor copies the list, so padding never changes the user's
                // own linkedAccounts.
                fourLinkedAccounts = ArrayList(userDataModel?.linkedAccounts!!)
            } else {
                fourLinkedAccounts = ArrayList()
            }

            // pad the list with empty slots for the number picker
            if (fourLinkedAccounts.size > 5 || fourLinkedAccounts.size <= 0) {
                if (fourLinkedAccounts.size < 5) {
                    for (n in 0..3) {
                        fourLinkedAccounts.add(
                            DataItem(
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "", "", "",
                                ""
                            )
                        )
                    }
                }
            } else {
                for (n in 5 - fourLinkedAccounts.size downTo 1) {
                    fourLinkedAccounts.add(
                        DataItem(
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "", "", ""
                        )
                    )
                }
            }
            SwitchNumberDialogs.showNumberList(this,
                fourLinkedAccounts,
                object :
                    SwitchNumberListener {
                    // A slot with a valid number switches to it only when online and when its last
                    // ten digits differ from the current number; picking the current number does
                    // nothing. A null or blank slot falls through to the add-number verification
                    // flow.
                    override fun onNumberSelected(switchNumberListnerObject: DataItem?) {
                        switchNumberListnerObject?.let {
                            if (Tools.isValidValue(switchNumberListnerObject.msisdn)) {
                                if (Tools.isNetworkConnected(this@MyAccountActivity)) {
                                    if (!Tools.compareLastTenDigits(
                                            userDataModel?.msisdn,
                                            switchNumberListnerObject.msisdn
                                        ))
                                        switchNumberScenario(switchNumberListnerObject)
                                } else {
                                    DialogUtils.showToast(
                                        getString(R.string.error_msg_no_connectivity),
                                        this@MyAccountActivity
                                    )
                                }
                                return
                            }
                        }
                        TecAnalytics.trackSource(AnalyticsEvents.addNumberListSource())
                        val bundle = Bundle().apply {
                            putString(
                                "request_otp_type",
                                VerifyPinActivity.useCaseAddNumber
                            )
                        }
                        startNewActivityForResult(
                            this@MyAccountActivity,
                            VerifyNumberActivity::class.java,
                            VerifyNumberActivity.RESULT_CODE_ADD_NUMBER,
                            bundle
                        )


                    }


                    // The result comes back as request code 8000.
                    override fun onAddNumber() {
                        startNewActivityForResult(
                            this@MyAccountActivity,
                            ManageNumberActivity::class.java, 8000
                        )
                    }

                })
        } catch (exc: Exception) {
            exc.printStackTrace()
        }


    }

    /**
     * Called after the switch API succeeds. The current instance is killed before DataManager
     * takes the new item, so the type read for the dashboard request comes from the user
     * DataManager holds after the update. pendingMsisdn is stored for saveAndFinish.
     */
    fun proceedSwitchNumber(switchNumberListnerObject: DataItem) {
        val pref = AppPreferences.getInstance()
        // This is cleared even when the number turns out to be the current one and nothing else
        // happens.
        pref.setConsiderPrePostAfterDMA(false)
        val msisdn = switchNumberListnerObject.msisdn
        if (!Tools.compareLastTenDigits(userDataModel?.msisdn, msisdn)) {
            pendingMsisdn = msisdn
            killCurrentUserInstance(this)
            dataManager.updateUserInstance(this, switchNumberListnerObject)
            pref.setUserDataLimit(0.00)
            val parentNum = dataManager.getParentUserData()
            // This comparison is case-sensitive. A null parent number differs from any non-null
            // number, so the parent flag is set in that case.
            if (!parentNum?.msisdn.equals(switchNumberListnerObject.msisdn, ignoreCase = false)) {
                pref.setParentAccountNum(true)
            }
            viewModel?.requestForDashboardData(
                this@MyAccountActivity,
                userDataModel?.type!!,
                0
            )
            bindUserData()
        }
    }

    /**
     * Uses the same "more than one linked account" threshold as checkLinkedAccounts, so the icon
     * matches the flow a tap will open.
     */
    fun changeSwitchAddIcon() {
        val linkedAccounts = userDataModel?.linkedAccounts
        if (linkedAccounts != null &&
            linkedAccounts.size > 1
        ) {
            findViewById<ImageView>(R.id.add_icon)?.setImageResource(R.drawable.adown)
        } else {
            findViewById<ImageView>(R.id.add_icon)?.setImageResource(R.drawable.add_myaccount)
        }
    }

    /**
     * Switches to the first linked account whose isPrimary is "1", ignoring case, and does nothing
     * if none is. Requires the user, its linked list, every item up to the match and each
     * isPrimary checked to be non-null, because of the !! operators.
     */
    fun setCurrentInstanceToPrimaryFunc() {
        var primaryAccount: DataItem? = null
        val listSize = userDataModel!!.linkedAccounts!!.size
        for (n in 0 until listSize) {
            val isPrimary = userDataModel!!.linkedAccounts!![n]!!.isPrimary
            if (isPrimary!!.equals("1", ignoreCase = true)) {
                primaryAccount = userDataModel?.linkedAccounts?.get(n)
                break
            }
        }
        if (primaryAccount != null) {
            switchNumberScenario(primaryAccount)
        }

    }

    /**
     * Copies the item's entity id, number, type and package info into the request, using "" for
     * any field that fails isValidValue. The spinner stays on until the callback answers. Success
     * rebinds through proceedSwitchNumber. Failure hides the spinner and shows a popup with status
     * "-2", but only for a valid error string.
     */
    fun switchNumberScenario(switchNumberListnerObject: DataItem) {

        val swNumber = switchNumberListnerObject
        val request = SwitchNumberRequest()
        if (Tools.isValidValue(swNumber.entityId))
            request.switchCustomerId = swNumber.entityId
        else
            request.switchCustomerId = ""
        if (Tools.isValidValue(swNumber.msisdn))
            request.switchNumber = swNumber.msisdn
        else
            request.switchNumber = ""
        if (Tools.isValidValue(swNumber.type))
            request.switchType = swNumber.type
        else
            request.switchType = ""
        if (Tools.isValidValue(swNumber.packageInfo))
            request.switchPacketInfo = swNumber.packageInfo
        else
            request.switchPacketInfo = ""

        showProgress()
        SwitchNumberRemoteDataSource(this).requestSwitchNumberApi(
            request, swNumber,
            object : OnSwitchNumberListener {
                override fun onSwitchNumberSuccess(result: SwitchNumberResponse) {
                    proceedSwitchNumber(swNumber)
                    hideProgress()
                }

                override fun onSwitchNumberFailure(erroCodeString: String) {

                    hideProgress()
                    if (Tools.isValidValue(erroCodeString))
                        showPopUp(erroCodeString, "-2")
                }
            })
    }

    /**
     * Always refreshes the add icon; only the added-number case reopens the picker.
     */
    fun updateAfterAddDeleteNumber(isAfterAddedNumner: Boolean) {
        changeSwitchAddIcon()
        if (isAfterAddedNumner) {
            addNumberPop()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        saveAndFinish()
    }

    /**
     * Always finishes with RESULT_OK. When both numbers are valid, the flag reports whether their
     * last ten digits match. If no switch happened this session, pendingMsisdn stays empty and the
     * flag stays true.
     */
    private fun saveAndFinish() {
        if (Tools.isValidValue(dynamicNumber) && Tools.isValidValue(pendingMsisdn))
            numberSwitched = Tools.compareLastTenDigits(dynamicNumber, pendingMsisdn)
        val intent = Intent()
        intent.putExtra("msdin_switch_number", numberSwitched)
        setResult(RESULT_OK, intent)
        finish()
    }
}
