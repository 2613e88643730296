/*
 * Runs the notification history screen. init binds the view model into the layout, registers
 * observers on its LiveData streams and then requests the list. A tap on an item that carries an
 * offer opens that offer. The offer is taken from TileManager, decoded from the item's embedded
 * JSON, or fetched through the view model. Tapping any other item marks it read and stores its id
 * in offer_id, which the readStatus observer later uses to look up an offer. openOffer sends each
 * offer to the VAS screen or the general offer screen by its product type.
 */
package com.galbenia.jazzworld.usecase.notificationsHistory

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.notifications.NotificationModel
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.vasDetails.VasDetailsActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.DashboardIdentifiers
import app.dashboard.tiles.TileManager
import contract.ActivityContract
import contract.ErrorViewContract
import databinding.NotificationActivityBinding
import dialogs.DialogHelper
import notifications.NotificationAdapter
import notifications.NotificationClickListener
import notifications.NotificationViewModel

class NotificationActivity : BaseActivityBottomGrid<NotificationActivityBinding>(),
    ActivityContract, NotificationClickListener, ErrorViewContract {
    /**
     * Assigned in init before any observer is registered; every observer and click handler below
     * goes through this instance.
     */
    lateinit var mActivityViewModel: NotificationViewModel
    /**
     * Id of the last non-offer item tapped. It stays empty until such a tap, and while empty the
     * readStatus observer skips the offer lookup.
     */
    var offer_id: String=""
    var list=ArrayList<NotificationModel>()

    override fun init(savedInstanceState: Bundle?) {

        // ViewModelProviders.of(this) scopes the model to this activity, so the same instance is
        // returned after a configuration change.
        mActivityViewModel = ViewModelProviders.of(this).get(NotificationViewModel::class.java)
        mDataBinding.apply {
            this?.setViewModel(mActivityViewModel)
            this?.setActivityContract(this@NotificationActivity)
            this?.setErrorViewContract(this@NotificationActivity)
        }
        // Observers are attached before requestNotifications so the results and errors it produces
        // have a receiver.
        observeNotifications()
        observeOfferDetails()
        observeErrorText()
        observeOfferSearch()
        mActivityViewModel.requestNotifications(this@NotificationActivity)
        changeErrorText()
        TecAnalytics.trackScreen(AnalyticsEvents.notificationsScreen)
        setToolbarTitle()
        backButtonCheck()
    }
    private fun backButtonCheck(){
        try {
            // Bundle.getInt returns 0 for a missing key. Extras without the back-button key
            // therefore hide the wrapper, while an intent with no extras at all shows it.
            if (intent != null && intent.extras != null && intent.extras!!.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0) {
                val imageView = findViewById<FrameLayout>(R.id.imageWrapper)
                imageView?.visibility = View.INVISIBLE
            } else {
                val imageView = findViewById<FrameLayout>(R.id.imageWrapper)
                imageView?.visibility = View.VISIBLE
            }
        }catch (e: Exception){
        }
    }

    override fun setLayout() {
        setContentView(R.layout.notification_activity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Handles three cases: offer ids resolved from the cache or a request, offers decoded from
     * embedded JSON, and plain notifications marked as read. Any exception, including a null item
     * reaching the !! operators, is caught and printed at the end.
     */
    override fun onNotificationClickListener(
        notificationItem: NotificationsHistoryListItem?,
        isOffer: Boolean, checkForOfferDetailsData: Boolean
    ) {
        try {
            if (isOffer) {
                if (checkForOfferDetailsData) {
                    // A cached tile offer is preferred; a network request for details is made only
                    // when TileManager has nothing for this id.
                    val data = TileManager.getOfferById(notificationItem?.id!!)
                    if (data == null) {
                        mActivityViewModel.requestOfferDetails(
                            this,
                            notificationItem?.id
                        )
                    } else {
                        if (data.data != null) {
                            // The cast assumes the tile payload is an OfferObject; any other type
                            // throws ClassCastException, which the outer catch handles.
                            val offerObject: OfferObject = data.data as OfferObject
                            openOffer(offerObject)
                        }
                    }

                } else {
                    // offer_details holds the offer as JSON, parsed with Moshi's reflective Kotlin
                    // adapter. A JSON null yields a null model and nothing opens.
                    if (Tools.isValidValue(notificationItem?.offer_details)) {
                        val json: String? = notificationItem?.offer_details
                        val toModel = json?.let {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OfferObject::class.java).fromJson(it)
                        }
                        if (toModel != null) {
                            openOffer(toModel)

                        }
                    }
                }

            } else {
                // The read request goes out first. offer_id is then recorded so the readStatus
                // observer can resolve an offer for this item once the status turns true.
                mActivityViewModel.markNotificationRead(this, notificationItem?.id)
                offer_id = notificationItem?.id!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openOffer(offerObject: OfferObject?) {
        if (offerObject != null) {
            val bundle = Bundle()
            // Matching is case-insensitive on a substring. For example, "VAS_Bundle" lowercases to
            // "vas_bundle" and opens VasDetailsActivity, while "Data" goes to
            // OfferDetailsActivity.
            if (Tools.isValidValue(offerObject.productType) && offerObject.productType?.lowercase()
                    ?.contains("vas")!!
            ) {
                bundle.putParcelable(VasDetailsActivity.OFFER_DATA_KEY, offerObject)
                bundle.putString(AnalyticsKeys.sourceKey, AnalyticsKeys.notificationsSource)
                startNewActivity(
                    this,
                    VasDetailsActivity::class.java, bundle
                )
            } else {
                // The general offer screen receives the offer under the literal key
                // "offer_object", whereas the VAS screen uses its own constant.
                bundle.putParcelable("offer_object", offerObject)
                bundle.putString(AnalyticsKeys.sourceKey, AnalyticsKeys.notificationsSource)
                startNewActivity(
                    this,
                    OfferDetailsActivity::class.java, bundle
                )
            }
        }
    }

    /**
     * Each emission builds a new adapter and layout manager, replacing whatever list the
     * RecyclerView showed before.
     */
    private fun showNotifications(notificationsHistoryList: List<NotificationsHistoryListItem>?) {
        val notificationAdapter =
            NotificationAdapter(notificationsHistoryList, baseContext, this)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.notifications_recyclerview)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.notifications_recyclerview)?.adapter = notificationAdapter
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

    private fun observeErrorText() {
        val dataObserverErrorText = Observer<String> { errorText ->
            when {
                // Codes are compared case-sensitively against AppConstants. Any text that matches
                // none of them is shown to the user unchanged.
                errorText.equals(AppConstants.networkErrorCode, ignoreCase = false) -> {
                    showPopUp(resources.getString(R.string.error_msg_network))
                }
                errorText.equals(AppConstants.noConnectivityCode(), ignoreCase = false) -> {
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                }
                errorText.equals(AppConstants.lowBalanceErrorKey(), ignoreCase = false) -> {
                    showPopUp(resources.getString(R.string.do_not_have_enough_balance))
                }
                else -> {
                    showPopUp(errorText)
                }
            }
        }
        mActivityViewModel.errorText.observe(this, dataObserverErrorText)
    }

    private fun observeNotifications() {
        val mObserverNotificationHistory =
            Observer<List<NotificationsHistoryListItem>> { notifications ->
                mActivityViewModel.error_value.set(AppConstants.ErrorCodes.noError())
                showNotifications(notifications)
            }
        mActivityViewModel.notificationsList
            .observe(this, mObserverNotificationHistory)
    }

    private fun observeOfferDetails() {
        // Runs on every readStatus change: the list is refreshed and the offer lookup for
        // offer_id follows only on true, and only once offer_id has been set by a tap.
        val mObserverOfferDetails = Observer<Boolean> { status ->
            if (status == true) {
                val adapter = findViewById<RecyclerView>(R.id.notifications_recyclerview)
                adapter?.adapter?.notifyDataSetChanged()
            }
            if (status != true || offer_id.isEmpty()) return@Observer
            val data = TileManager.getOfferById(offer_id)
            if (data == null) {
                mActivityViewModel.requestOfferDetails(this, offer_id)
            } else {
                try {
                    // Here the type check runs before the cast, so a non-OfferObject payload is
                    // skipped instead of throwing.
                    if (data.data != null && data.data is OfferObject) {
                        val offerObject: OfferObject = data.data as OfferObject
                        openOffer(offerObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        mActivityViewModel.readStatus
            .observe(this, mObserverOfferDetails)
    }

    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this)) {
                // A MessageDialog for the notifications identifier is built on every resume, but
                // only while the activity is still alive.
                MessageDialog(this, DashboardIdentifiers.getNotificationsIdentifier(), false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Refresh and retry both re-run the same notifications request, and the results arrive through
     * the observers registered in init.
     */
    override fun onRefereshClick(view: View) {
        mActivityViewModel.requestNotifications(this)
    }

    override fun onRetryClick(view: View) {
        mActivityViewModel.requestNotifications(this)
    }

    /**
     * Bind Toolbar Title
     */
    private fun setToolbarTitle() {
        val toolbarTitle = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        toolbarTitle?.text = getString(R.string.notifications)
    }

    /**
     * A null message produces no dialog. Both button callbacks are empty, so the dialog only
     * informs and triggers no further action.
     */
    private fun showPopUp(msg: String?) {
        if (msg != null) {
            DialogHelper.showErrorDialog(this, msg, "-2", object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {
                }

                override fun CancelButtonClick() {
                }
            }, "")
        }
    }

    fun changeErrorText() {
        // Replaces the layout's empty-state text with the notifications-specific message; init
        // calls it right after the request is made.
        val noDataFound = findViewById<JazzRegularTextView>(R.id.no_data_found)
        noDataFound?.text = getString(R.string.there_are_no_new_notifications)
    }

    private fun observeOfferSearch() {
        val observeOfferSearch = Observer<SearchData> { data ->
            try {
                if (data?.data != null) {
                    // The nullable cast lets a null payload pass silently. A payload of another
                    // type throws and is printed by the catch below.
                    val dataInside = data.data as OfferObject?
                    if(dataInside != null){
                        openOffer(dataInside)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Any non-null OfferObject delivered on offerSearchData opens the matching details screen
        // through openOffer.
        mActivityViewModel.offerSearchData.observe(this, observeOfferSearch)
    }
}
