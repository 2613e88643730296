/*
 * Shows one tab of offers in a list, lets the user sort it by an attribute, flip the sort
 * direction and, on regional tabs, narrow it to one city, while ad placeholders keep fixed slots
 * in the list. newInstance packs the list and the last saved spinner, sort and favourite state
 * into the arguments. onCreate strips the ad objects into filteredOfferList, and onViewCreated
 * restores the saved state, builds the adapter and hands control to setupFilters. Every filter,
 * direction or city change runs through applyFilterSelection: it computes totals for each offer,
 * sorts filteredOfferList, rebuilds the shown list with ads through buildOfferListWithAds, applies
 * the city filter, logs analytics and scrolls. Chosen positions and the sort label are written
 * back to the shared SortingState map under offerName, and a roaming subscription switch driven by
 * OffersViewModel LiveData appears on tabs whose type contains "IR".
 */
package com.galbenia.jazzworld.usecase.offers

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.SortOrderKeys
import com.galbenia.jazzworld.analytics.SortingFilterKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.offers.response.CityItemOffers
import com.galbenia.jazzworld.appmodels.offers.response.SortingState
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.offers.adapter.CitySpinnerAdapter
import com.galbenia.jazzworld.usecase.offers.adapter.FilterSpinnerAdapter
import com.galbenia.jazzworld.usecase.offers.adapter.OffersAdapter
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.DashboardIdentifiers
import contract.ActivityContract
import databinding.FragmentOffersBinding
import dialogs.DialogHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import vasdialogs.RoamingDialogs
import roaming.SubscribeCallback
import callbacks.ActionCallback
import roaming.SimpleDialogCallback
import roaming.UnsubscribeCallback

import java.util.Collections

/**
 * All list state lives in this instance: offerList keeps the received order with ads,
 * filteredOfferList holds the ad-free offers that every sort rewrites, and adsOfferList and
 * cityFilteredList hold the lists last handed to the adapter. ActivityContract supplies the two
 * click callbacks at the end.
 */
class OffersFragment : BaseFragment<FragmentOffersBinding>(), ActivityContract {

    /**
     * Created in onViewCreated and also given to the binding. It is null before that, which is why
     * every use goes through a safe call.
     */
    var viewModel: OffersViewModel? = null
        private set
    /**
     * A single flag shared by the filter spinner listener and the city spinner listener. It starts
     * false, and the first onItemSelected from either spinner only flips it to true without
     * acting. Every later callback from either spinner is treated as a user choice.
     */
    private var spinnerReady = false
    /**
     * The value -1 means no saved position. onViewCreated overwrites it from itemPositionKey, and
     * it is then used only as a bound check before scrolling back to a favourite offer.
     */
    private var scrollPosition: Int = -1

    // ----------------------- Sorting & filters state flags -----------------------
    private var filterAdapter: FilterSpinnerAdapter? = null
    /**
     * Index into OffersActivity.cityList, where 0 is the added "Select city" entry and means no
     * city filter. It is restored from citySpinnerKey and updated on each user city choice.
     */
    private var citySpinnerPosition = 0

    // ----------------------- Sorting & filters state flags -----------------------
    private var cityAdapter: CitySpinnerAdapter? = null
    /**
     * The list as received, ad placeholders included. It is never reordered here, so the index of
     * each ad in it gives the fixed slot that buildOfferListWithAds puts the ad back into.
     */
    var offerList: ArrayList<OfferObject> = arrayListOf()
        private set
    /**
     * The offers without ad objects. Each sort reorders or replaces it. It stays empty when
     * offerList holds only ads.
     */
    private var filteredOfferList: ArrayList<OfferObject> = arrayListOf()
    /**
     * Set by applyFilterSelection to the SortingFilterKeys value of the selected filter. It keeps
     * its previous value when the selected text matches no known filter.
     */
    var filterKey = "" // For Analytics
        private set

    /**
     * Chosen once in setupFilters from the tab type, and sent with both the sort order and the
     * filter log events.
     */
    var sortingKey = ""
        private set
    /**
     * Restored from sortingStateKey. Only the exact text "Ascending" yields ascending order; any
     * other text yields descending.
     */
    private var sortingState = "Ascending"
    /**
     * The direction used by every sort routine, toggled by the sorting click in setupSortingClick.
     */
    private var ascending = true
    var needsScrollToTop: Boolean = false // Set when the user changes the filter, city or sort order

    override fun getLayoutId(): Int = R.layout.fragment_offers
    /**
     * Created only when offerList is not empty, so on the empty-state branch every offersAdapter?.
     * call does nothing.
     */
    private var offersAdapter: OffersAdapter? = null
    /**
     * Restored from spinnerKey and passed to setFilterSelection once, in setupFilters, to select
     * the saved filter.
     */
    private var filterSpinnerPosition = 0

    // ----------------------- Name Key Property -----------------------
    var offerType = "" // Tab or category of the offers
        private set
    private var offerName = "" // Used in the empty list message and as the sorting state key

    // ----------------------- Favourite Property -----------------------
    private var favOfferId: String = ""
    /**
     * True when the fragment is built right after a favourite was added or removed.
     * applyFilterSelection then scrolls to favOfferId instead of to the top. It is cleared by a
     * sort click and by the next spinner callback after the first.
     */
    var favUnfavStateChanged = false

    // ----------------------- Ads Property -----------------------
    private var adsOfferList: ArrayList<OfferObject> = arrayListOf()

    /**
     * A copy of what filterCityOffers last showed, or empty when no city is chosen. findOfferIndex
     * searches it on regional tabs so the index matches the rows on screen.
     */
    private var cityFilteredList: ArrayList<OfferObject> = arrayListOf()

    // ----------------------- Other Property -----------------------
    private var showSortingFilter = true

    /**
     * setupFilters sets one of these seven flags per run, picked by the tab type. Of them,
     * regionalSorting turns on the city spinner and defaultSorting turns on the recommended check.
     */
    private var regionalSorting: Boolean = false
    private var defaultSorting: Boolean = false
    private var hybridSorting: Boolean = false
    private var dataSorting: Boolean = false
    private var callsSorting: Boolean = false
    private var favouriteSorting: Boolean = false
    private var smsSorting: Boolean = false

    /**
     * Set to true by checkRecommended as soon as one offer has isRecommended equal to "0". Nothing
     * in this class sets it back to false.
     */
    private var hasNonRecommended = false

    /**
     * instance points at the fragment made by the latest newInstance call; each call replaces it.
     */
    companion object {
        lateinit var instance: OffersFragment

        // key names for the fragment's arguments
        var offerTypeKey = "offer_type"
            private set
        var offerNameKey = "offer_name"
            private set
        var offerListKey = "offer_list"
            private set
        var itemPositionKey = "item_position"
            private set
        var spinnerKey = "item_spinner_last_position"
            private set
        var citySpinnerKey = "item_spinner_last_city_position"
            private set
        var sortingStateKey = "item_sorting_last_state"
            private set
        var favStateKey = "item_fav_unfavourite_offers_state"
            private set
        var offerIdKey = "item_fav_offer_id"
            private set
        var showFilterKey = "item_show_sorting_filter"
            private set

        // Factory method to create OffersFragment instance
        fun newInstance(
            offerName: String,
            offerType: String,
            offerListNew: List<OfferObject>?,
            itemPos: Int,
            lastSpinnerState: Int,
            lastSortingState: String,
            isUserAddedFavouriteUnoffers: Boolean,
            getOfferID: String?,
            isShowFilter: Boolean,
            lastCitySpinnerState: Int
        ): OffersFragment {
            // Everything that onCreate and onViewCreated restore travels in this arguments bundle,
            // under the key names defined above.
            instance = OffersFragment()

            val args = Bundle()
            args.putString(offerTypeKey, offerType)
            args.putString(offerNameKey, offerName)
            args.putInt(itemPositionKey, itemPos)
            args.putInt(spinnerKey, lastSpinnerState)
            args.putInt(citySpinnerKey, lastCitySpinnerState)
            args.putString(sortingStateKey, lastSortingState)
            args.putString(offerIdKey, getOfferID)
            args.putBoolean(favStateKey, isUserAddedFavouriteUnoffers)
            args.putBoolean(showFilterKey, isShowFilter)

            // A null list becomes an empty one, which sends onViewCreated into the empty-state
            // branch with the "no packages" message.
            val list = offerListNew ?: ArrayList()
            args.putParcelableArrayList(offerListKey, list as ArrayList<OfferObject>)
            instance.arguments = args
            return instance
        }

        private fun comparePriceDesc(a: OfferObject?, b: OfferObject?): Int {
            // The two prices are compared as doubles, so fractions count, and a price that fails
            // to parse counts as 0. For example, b=25.5 and a=10.0 puts b before a.
            return Tools.toDoubleOrZero(b?.price).compareTo(Tools.toDoubleOrZero(a?.price))
        }

        private fun comparePriceAsc(a: OfferObject?, b: OfferObject?): Int {
            // Ascending mirror of comparePriceDesc. Offers with equal prices keep their relative
            // order from Collections.sort, which is stable.
            return Tools.toDoubleOrZero(a?.price).compareTo(Tools.toDoubleOrZero(b?.price))
        }
    }

    /**
     * Reads only the tab identity, the sorting-filter visibility flag and the offer list here. The
     * saved spinner, sort and favourite state are read later in onViewCreated, and only when the
     * list is not empty. A missing or null string leaves the field at its "" default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            if (arguments?.containsKey(offerTypeKey) == true) {
                if (arguments!!.getString(offerTypeKey) != null) offerType = arguments!!.getString(offerTypeKey)!!
            }

            if (arguments?.containsKey(offerNameKey) == true) {
                if (arguments!!.getString(offerNameKey) != null) offerName = arguments!!.getString(offerNameKey)!!
            }

            if (arguments?.containsKey(showFilterKey) == true) {
                showSortingFilter = arguments!!.getBoolean(showFilterKey)
            }

            if (arguments?.containsKey(offerListKey) == true) {
                if (arguments!!.getParcelableArrayList<OfferObject>(offerListKey) != null) {
                    offerList = arguments?.getParcelableArrayList(offerListKey)!!

                    // Ads are stripped before the view is made, so setupFilters sorts the offers
                    // and checkRecommended sees them.
                    try {
                        removeAdsObjects()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * setupListeners and observeViewModel run before the list check, so the roaming switch is
     * wired on both branches. Inside the non-empty branch, the saved state must be read before
     * setupFilters, because setupFilters consumes filterSpinnerPosition, citySpinnerPosition and
     * ascending.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {

        viewModel = ViewModelProviders.of(this).get(OffersViewModel::class.java)
        binding?.let {
            it.viewModel = viewModel
            it.fragment = this
        }

        // When the activity is no longer alive, nothing is set up and the view stays as inflated.
        if (Tools.isActivityAlive(activity)) {

            setupListeners()
            observeViewModel()

            if (!offerList.isNullOrEmpty()) {
                // 0 equals View.VISIBLE, the counterpart of the View.INVISIBLE set on the
                // empty-state branch below.
                viewModel?.getError_value()?.set(0)
                view?.findViewById<LinearLayout>(R.id.offersSortingWrapper)?.visibility = View.VISIBLE
                setupInternationalRoaming(offerType)

                // The adapter first gets offerList in its received order, ads included.
                // setupFilters replaces that list a few lines later with the sorted one.
                offersAdapter = OffersAdapter(offerList, activity!!, offerType)

                requireView().findViewById<RecyclerView>(R.id.offers_recyclerview)!!.apply {
                    layoutManager = LinearLayoutManager(activity)
                    if (!offerList.isNullOrEmpty()) {
                        setHasFixedSize(true)
                        setItemViewCacheSize(offerList.size)
                    }
                    adapter = offersAdapter
                }

                // Bundle.getInt returns 0 when the key is absent, so scrollPosition becomes 0
                // rather than staying -1. The !! only guards against a null bundle.
                scrollPosition = arguments?.getInt(itemPositionKey)!!

                // Any exception in this block is swallowed, and the fields not yet read keep their
                // defaults. If that happens, ascending stays true and filter position 0 is used.
                try {
                    arguments?.run {
                        if (containsKey(spinnerKey))
                            filterSpinnerPosition = getInt(spinnerKey)

                        if (containsKey(citySpinnerKey))
                            citySpinnerPosition = getInt(citySpinnerKey)

                        if (containsKey(sortingStateKey))
                            if (getString(sortingStateKey) != null) sortingState =
                                getString(sortingStateKey)!!

                        if (containsKey(favStateKey))
                            favUnfavStateChanged = getBoolean(favStateKey)

                        if (containsKey(offerIdKey))
                            if (getString(offerIdKey) != null) favOfferId = getString(offerIdKey)!!

                        // For example, a saved state of "Ascending" gives true, while "Descending"
                        // or an empty string gives false.
                        ascending = Tools.isValidValue(sortingState) && sortingState == "Ascending"
                    }
                } catch (e: Exception) {
                }

                setupFilters()

                try {

                    // Screen tracking runs on a background thread and is skipped while
                    // OffersActivity.skipScreenTracking is set. Each known tab type maps to a
                    // fixed screen name. Any other type is tracked as "Package <offerType>
                    // Screen", so a type of "Weekly" is sent as "Package Weekly Screen".
                    doAsync {

                        if (!OffersActivity.skipScreenTracking)
                            if (offerType == getString(R.string.favourite) || offerType == getString(R.string.favourite_event)) {
                                TecAnalytics.trackScreen(AnalyticsEvents.favouriteScreen)
                            } else if (offerType == getString(R.string.hybrid) || offerType == getString(R.string.hybrid_event)) {
                                TecAnalytics.trackScreen(AnalyticsEvents.hybridScreen)
                            } else if (offerType == getString(R.string.calls) || offerType == getString(R.string.calls_event)) {
                                TecAnalytics.trackScreen(AnalyticsEvents.callsScreen)
                            } else if (offerType == getString(R.string.sms_title_new) || offerType == getString(R.string.sms_title_new_event)) {
                                TecAnalytics.trackScreen(AnalyticsEvents.smsScreen)
                            } else if (offerType == getString(R.string.data_title_new) || offerType == getString(R.string.data_title_new_event)) {
                                TecAnalytics.trackScreen(AnalyticsEvents.dataScreen)
                            } else if (offerType == getString(R.string.recommended_title_new_event)) {
                                TecAnalytics.trackScreen(AnalyticsEvents.recommendedScreen)
                            } else {
                                TecAnalytics.trackScreen("Package $offerType Screen")
                            }
                    }

                } catch (e: Exception) {
                }

                // Runs in lifecycleScope, so it is cancelled with the fragment's lifecycle. It
                // receives offerList, ad placeholders included.
                lifecycleScope.launch {
                    TecAnalytics.setItemViewListEventToFirebase(offerList, offerType)
                }

                setupSortingClick()

                // Shows the direction restored from sortingState, using the same resource strings
                // that updateSortingLabel switches between.
                if (ascending) {
                    view?.findViewById<JazzBoldTextView>(R.id.sorting_value)?.text = activity?.getString(R.string.asending)
                } else {
                    view?.findViewById<JazzBoldTextView>(R.id.sorting_value)?.text = activity?.getString(R.string.desending)
                }

            } else {
                // The message is built from two resource parts around the capitalized offerName;
                // an offerName of "DATA" is shown as "Data". The explore button casts the host to
                // OffersActivity.
                view?.findViewById<JazzRegularTextView>(R.id.no_packages)?.text =
                    resources.getString(R.string.error_no_packages_1) + " " + capitalize(offerName) + " " + resources.getString(R.string.error_no_packages_2)
                view?.findViewById<JazzBoldTextView>(R.id.explore_more)?.setOnClickListener {
                    (activity as OffersActivity).exploreMore()
                }
                // Hides the error view, while the sorting row and city spinner are removed from
                // the layout entirely with GONE.
                viewModel?.getError_value()?.set(View.INVISIBLE)

                view?.findViewById<LinearLayout>(R.id.offersSortingWrapper)?.visibility = View.GONE
                view?.findViewById<FrameLayout>(R.id.city_spinner_wrapper)?.visibility = View.GONE
            }
        }
    }

    /**
     * Lower-cases the whole name, then upper-cases the first character, so "DATA" becomes "Data".
     * An invalid value gives "".
     */
    private fun capitalize(fragmentTabNameRec: String): String {
        // The SMS tab title is returned exactly as passed, because the equals check ignores case.
        if (fragmentTabNameRec.equals(getString(R.string.sms_title_new), ignoreCase = true)) return fragmentTabNameRec
        return if (Tools.isValidValue(fragmentTabNameRec)) {
            val lower = fragmentTabNameRec.lowercase()
            lower.substring(0, 1).uppercase() + lower.substring(1)
        } else ""
    }

    /**
     * The check for "IR" is case-sensitive. The status fetch waits 3000 ms, and launchWhenCreated
     * only runs the block while the lifecycle is at least CREATED.
     */
    private fun setupInternationalRoaming(offerType: String) {
        if (offerType.contains("IR")) {
            binding!!.irFlow.visibility = View.VISIBLE
            lifecycleScope.launchWhenCreated {
                delay(3000L)
                viewModel?.fetchRoamingStatus(requireActivity())
            }
        } else binding!!.irFlow.visibility = View.GONE
    }

    /**
     * The isPressed check lets only a user tap open a dialog. Changes that observeViewModel makes
     * to isChecked from code do not re-enter this flow.
     */
    private fun setupListeners() {

        binding?.switchSub?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    // The tap is undone at once. The switch only shows the new state after the
                    // view model reports success through getRoamingMessage or getRoamingToggle.
                    binding?.switchSub?.isChecked = false
                    showSubscribeDialog("subscribe")
                } else {
                    binding?.switchSub?.isChecked = true
                    // Re-checks the switch until the turn-off is confirmed and the unsubscribe
                    // result arrives.
                    showTurnOffDialog("unsubscribe")
                }
            }
        }

        // Opens the roaming information dialog; it changes no state in this fragment.
        binding!!.knowMoreBtn.setOnClickListener {
            RoamingDialogs.showRoamingInfoDialog(activity)
        }
    }

    /**
     * The confirmation dialog only supplies onConfirm. If the user dismisses it, the switch keeps
     * the checked state that the listener already restored.
     */
    private fun showTurnOffDialog(actionType: String) {
        val message = getString(R.string.do_you_want_to_turn_off)
        RoamingDialogs.showConfirmationDialog(requireContext(), message, object : SimpleDialogCallback {
            override fun onConfirm() {
                sendAction(actionType)
            }
        })
    }

    /**
     * On cancel, the switch is set unchecked again, matching the reset the listener already did.
     * On confirm, the request goes out and the switch waits for the result.
     */
    private fun showSubscribeDialog(actionType: String) {
        RoamingDialogs.showSubscribeDialog(requireContext(), "", AnalyticsEvents.roamingSubscribe, object : ActionCallback {
            override fun onCancel() {
                binding?.switchSub?.isChecked = false
            }

            override fun onConfirm() {
                sendAction(actionType)
            }
        })
    }

    /**
     * Passes "subscribe" or "unsubscribe" to the view model. The result comes back through the
     * LiveData observed in observeViewModel, not as a return value.
     */
    private fun sendAction(actionType: String) {
        viewModel?.subscribeRoamingTariff(requireContext(), actionType)
    }

    /**
     * The argument is the direction before the click, as text. "true" means the list was ascending
     * and is about to flip, so the descending label is shown; "false" shows the ascending label.
     * The label is also stored as sortingType in the SortingState entry for offerName, but only
     * when that entry already exists.
     */
    private fun updateSortingLabel(ascendingOrder: String) {
        activity?.getString(R.string.asending)
        val buf = if (ascendingOrder.equals("true", ignoreCase = true)) {
            activity?.getString(R.string.desending)
        } else {
            activity?.getString(R.string.asending)
        }

        if (SortingState.hashMap.containsKey(offerName) && SortingState.hashMap[offerName] != null) {
            SortingState.hashMap[offerName]?.sortingType = buf
        }

        view?.findViewById<JazzBoldTextView>(R.id.sorting_value)?.text = buf
    }

    private fun observeViewModel() {

        // This is observed with the view lifecycle as owner, so the observer is removed when
        // this fragment's view is destroyed, and it is added again each time the view is created.
        viewModel?.getRoamingToggle()?.observe(viewLifecycleOwner, Observer { subscribed ->
            if (subscribed != null) {
                binding?.switchSub?.isChecked = subscribed
            }
        })

        // The action is compared with the exact strings that sendAction passed, and any other
        // value is ignored. The switch changes only when the user closes the success dialog
        // through onDone.
        viewModel?.getRoamingMessage()?.observe(viewLifecycleOwner, Observer { action ->

            if (action == "subscribe") RoamingDialogs.showSubscribeSuccessDialog(requireActivity(), object : SubscribeCallback {
                override fun onDone() {
                    binding?.switchSub?.isChecked = true
                }

            })
            else if (action == "unsubscribe") RoamingDialogs.showUnsubscribeSuccessDialog(requireActivity(), object : UnsubscribeCallback {
                override fun onDone() {
                    binding?.switchSub?.isChecked = false
                }

            })
        })

        // Any failure text from the roaming calls is shown in an error dialog, and the switch
        // keeps its current state.
        viewModel?.getRoamingFailureLiveData()?.observe(viewLifecycleOwner, Observer { errorMessage ->
            DialogHelper.showErrorDialog(requireActivity(), errorMessage, null, null, "")
        })
    }

    /*#########################################-----Sorting & Filters-----#########################################*/
    private fun setupSortingClick() {
        // Each tap flips the direction. Before re-running applyFilterSelection, it sets
        // needsScrollToTop and clears favUnfavStateChanged, so the list jumps to the top and the
        // filter event is logged. logSortOrder runs afterwards and reads the new direction.
        requireView().findViewById<LinearLayout>(R.id.sorting_wrapper)!!.setOnClickListener {

            // For example, when the list is descending (ascending false), the label switches to
            // the ascending text and ascending becomes true before the list is re-sorted.
            if (!ascending) {
                updateSortingLabel("false")
                ascending = true
                needsScrollToTop = true
                favUnfavStateChanged = false
                applyFilterSelection()
            } else if (ascending) {
                updateSortingLabel("true")
                ascending = false
                needsScrollToTop = true
                favUnfavStateChanged = false
                applyFilterSelection()
            }
            logSortOrder()
        }
    }

    /**
     * Public, and reads ascending at call time, so it must run after the direction has been
     * flipped. Logging happens on a background thread, and its errors are only printed.
     */
    fun logSortOrder() {
        val sortOrder = if (ascending) {
            SortOrderKeys.ascending
        } else {
            SortOrderKeys.descending
        }

        doAsync {
            try {
                LogEvents.logTabSort(sortingKey, sortOrder)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the position of the offer whose id equals offerIDRec, ignoring case. On a regional
     * tab with a city chosen it searches cityFilteredList; otherwise it searches adsOfferList, the
     * last list built with ads, so the index matches the rows on screen. It returns 0 when no
     * offer matches or the list is empty.
     */
    private fun findOfferIndex(offerIDRec: String): Int {

        var offerIndex = 0
        if (regionalSorting && cityFilteredList.isNotEmpty() && cityFilteredList.size > 0) {

            for (y in 0 until cityFilteredList.size) {
                if (Tools.isValidValue(cityFilteredList[y].offerId) &&
                    cityFilteredList[y].offerId.equals(offerIDRec, ignoreCase = true)
                ) {
                    offerIndex = y
                    break
                }
            }
        } else {

            if (adsOfferList.isNotEmpty() && adsOfferList.size > 0) {

                for (y in 0 until adsOfferList.size) {
                    if (Tools.isValidValue(adsOfferList[y].offerId) &&
                        adsOfferList[y].offerId.equals(offerIDRec, ignoreCase = true)
                    ) {
                        offerIndex = y
                        break
                    }
                }
            }
        }

        return offerIndex
    }

    /**
     * This is the one path every change takes. It reads the filter spinner's current text and runs
     * the matching sort, which also pushes the result to the adapter. On regional tabs it then
     * rebuilds the city spinner and re-applies the city filter to the freshly sorted list. After
     * that it logs, and finally it either scrolls back to a favourite offer or to the top.
     */
    private fun applyFilterSelection() {

        try {
            // The spinner text is compared with resource strings. When the text matches none of
            // them, no sort runs and the adapter keeps its current list.
            when (requireView().findViewById<AppCompatSpinner>(R.id.filter_spinner_packages)!!.selectedItem) {
                activity?.getString(R.string.on_nets_minutes_spinner) -> {
                    applyOnNetSorting()
                    filterKey = SortingFilterKeys.onNetMinutes
                }
                activity?.getString(R.string.off_nets_minutes_spinner) -> {
                    applyOffNetSorting()
                    filterKey = SortingFilterKeys.offNetMinutes
                }
                activity?.getString(R.string.data_spinner) -> {
                    applyDataSorting()
                    filterKey = SortingFilterKeys.data
                }
                activity?.getString(R.string.sms_spinner) -> {
                    applySmsSorting()
                    filterKey = SortingFilterKeys.sms
                }
                activity?.getString(R.string.offer_price_spinner) -> {
                    applyPriceSorting()
                    filterKey = SortingFilterKeys.price
                }
                activity?.getString(R.string.offer_validity_spinner) -> {
                    applyValiditySorting()
                    filterKey = SortingFilterKeys.validity
                }
                activity?.getString(R.string.offer_popularity_spinner) -> {
                    applyPopularitySorting()
                    filterKey = SortingFilterKeys.popularity
                }
            }

            // The city adapter and its listener are created again on every call, so the city
            // spinner always reflects the current OffersActivity.cityList.
            if (regionalSorting) {
                // Add custom option Select City to city list at the top of the list if list is not already containing this item
                if (!OffersActivity.cityList.contains(CityItemOffers("0", requireActivity().getString(R.string.select_city_title)))) {
                    OffersActivity.cityList.add(0, CityItemOffers("0", requireActivity().getString(R.string.select_city_title)))
                }

                cityAdapter = CitySpinnerAdapter(activity!!, OffersActivity.cityList)

                val citySpinner = view?.findViewById<AppCompatSpinner>(R.id.city_spinner_packages)
                citySpinner?.adapter = cityAdapter

                citySpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                        // The first selection callback is ignored
                        if (spinnerReady) {

                            // The first user selection after a favourite restore clears
                            // favUnfavStateChanged instead of asking for a scroll to the top.
                            if (!favUnfavStateChanged) {
                                needsScrollToTop = true
                            } else if (favUnfavStateChanged) favUnfavStateChanged = false
                            setCitySelection(position, isLoadedFirstTime = false)
                        } else spinnerReady = true
                    }

                    override fun onNothingSelected(parentView: AdapterView<*>) {}
                }

                // This is called with isLoadedFirstTime=false, so the saved position is also
                // written back to SortingState. Position 0 shows the full list.
                setCitySelection(citySpinnerPosition, isLoadedFirstTime = false)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Because needsScrollToTop is only set by user actions, the filter event is logged for a
        // user change and not for the initial setup.
        doAsync {
            try {
                if (needsScrollToTop) {

                    LogEvents.logTabFilter(sortingKey, filterKey)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // For example, with scrollPosition 5 and 12 rows, the list scrolls to the index of
        // favOfferId and returns. With 5 rows or fewer it falls through to scrollToTop, which does
        // nothing while favUnfavStateChanged is still true.
        if (favUnfavStateChanged && scrollPosition != -1) {
            val recyclerView = view?.findViewById<RecyclerView>(R.id.offers_recyclerview)
            if (recyclerView?.adapter != null && recyclerView.adapter!!.itemCount > scrollPosition) {
                val offerIndex = findOfferIndex(favOfferId)
                recyclerView.scrollToPosition(offerIndex)
                return
            }
        }
        scrollToTop()
    }

    /**
     * Public. It scrolls to the first row only when a user change asked for it, no favourite
     * restore is pending and the adapter has rows. Errors are printed and ignored.
     */
    fun scrollToTop() {
        try {
            val recyclerView = view?.findViewById<RecyclerView>(R.id.offers_recyclerview)
            if (!favUnfavStateChanged && needsScrollToTop && recyclerView?.adapter != null && recyclerView.adapter!!
                .itemCount > 0
            ) {
                recyclerView.scrollToPosition(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps, in sorted order, the offers whose city string equals the chosen cityId exactly. Ad
     * objects are never added. A cityId of "0" or an invalid one leaves the list empty. For
     * example, cityId "7" over [A(7), B(3), C(7)] shows [A, C].
     */
    private fun filterCityOffers(position: Int) {

        val cityRec = cityAdapter?.getItem(position) // Get city id at current selected position

        val tempList = arrayListOf<OfferObject>()

        // Based on city id filter the list
        if (Tools.isValidValue(cityRec?.cityId) && !cityRec?.cityId.equals("0") && filteredOfferList.isNotEmpty() && filteredOfferList.size > 0) {
            for (x in 0 until filteredOfferList.size) {
                if (cityRec?.cityId.equals(filteredOfferList[x].city)) tempList.add(filteredOfferList[x])
            }
        }

        cityFilteredList = ArrayList(tempList) // Used to find the offer index on scroll

        offersAdapter?.updateOfferList(tempList)
    }

    /**
     * Position 0 clears the city filter and shows the sorted list with ads. Any other position
     * filters by that city. When isLoadedFirstTime is false, the position is also saved as
     * cityfilterNumber in SortingState, but only for an entry that already exists.
     */
    private fun setCitySelection(position: Int, isLoadedFirstTime: Boolean) {

        // Position 0 is the "Select city" item, which shows the full list
        if (position == 0) {
            citySpinnerPosition = 0
            cityAdapter?.setSelectedPosition(0)
            cityFilteredList = arrayListOf()
            offersAdapter?.updateOfferList(buildOfferListWithAds())
            if (SortingState.hashMap.containsKey(offerName) && SortingState.hashMap[offerName] != null) {
                SortingState.hashMap[offerName]?.cityfilterNumber = 0
            }
            return
        }

        // Set selection for last saved filter
        if (isLoadedFirstTime) {
            // Restores citySpinnerPosition without writing it back to SortingState.
            cityAdapter?.setSelectedPosition(citySpinnerPosition)
            view?.findViewById<AppCompatSpinner>(R.id.city_spinner_packages)?.setSelection(citySpinnerPosition)
            filterCityOffers(citySpinnerPosition)
        } else { // Set selection when any filter changes by user and save that filter as last state
            citySpinnerPosition = position
            cityAdapter?.setSelectedPosition(position)
            view?.findViewById<AppCompatSpinner>(R.id.city_spinner_packages)?.setSelection(position) // Update UI
            filterCityOffers(position)

            // Save last selected city filter
            if (SortingState.hashMap.containsKey(offerName) && SortingState.hashMap[offerName] != null) {
                SortingState.hashMap[offerName]?.cityfilterNumber = position
            }
        }
    }

    /**
     * Both paths end in applyFilterSelection, so the list is re-sorted for the selected filter
     * either way. Only the path with isLoadedFirstTime false stores the position as filterNumber
     * in an existing SortingState entry.
     */
    private fun setFilterSelection(position: Int, isLoadedFirstTime: Boolean) {

        // Set selection for last saved filter
        if (isLoadedFirstTime) {
            filterAdapter?.setSelectedPosition(filterSpinnerPosition)
            view?.findViewById<AppCompatSpinner>(R.id.filter_spinner_packages)?.setSelection(filterSpinnerPosition)
        } else { // Set selection when any filter changes by user and save that filter as last state
            filterAdapter?.setSelectedPosition(position)
            view?.findViewById<AppCompatSpinner>(R.id.filter_spinner_packages)?.setSelection(position) // Update UI

            // Save last selected filter
            if (SortingState.hashMap.containsKey(offerName) && SortingState.hashMap[offerName] != null) {
                SortingState.hashMap[offerName]?.filterNumber = position
            }
        }

        applyFilterSelection()
    }

    /**
     * The tab is identified by comparing the lower-cased offerType with lower-cased resource
     * strings. The first match picks the filter texts, the analytics sortingKey and one tab flag.
     * Favourite, regional and any unmatched type share the hybrid filter array. Any exception is
     * printed, and the spinners stay as they were.
     */
    private fun setupFilters() {

        try {

            if (Tools.isActivityAlive(activity)) {

                val filters: ArrayList<String> = arrayListOf()
                val thisOfferType = offerType.lowercase()

                if (thisOfferType == activity?.getString(R.string.data_title_new)?.lowercase() || thisOfferType == activity?.getString(R.string.data_title_new_event)?.lowercase()) {
                    // Data
                    filters.addAll(resources.getStringArray(R.array.data_offers_sorting))
                    sortingKey = SortingFilterKeys.dataTab
                    dataSorting = true
                } else if (thisOfferType == activity?.getString(R.string.calls)?.lowercase() || thisOfferType == activity?.getString(R.string.calls_event)?.lowercase()) {
                    // Calls
                    filters.addAll(resources.getStringArray(R.array.calls_offers_sorting))
                    sortingKey = SortingFilterKeys.callsTab
                    callsSorting = true
                } else if (thisOfferType == activity?.getString(R.string.sms_title_new)?.lowercase() || thisOfferType == activity?.getString(R.string.sms_title_new_event)?.lowercase()) {
                    // SMS
                    filters.addAll(resources.getStringArray(R.array.sms_offers_sorting))
                    sortingKey = SortingFilterKeys.sms
                    smsSorting = true
                } else if (thisOfferType == activity?.getString(R.string.hybrid)?.lowercase() || thisOfferType == activity?.getString(R.string.hybrid_event)?.lowercase()) {
                    // Hybrid
                    filters.addAll(resources.getStringArray(R.array.hybrid_offers_sorting))
                    sortingKey = SortingFilterKeys.hybridTab
                    hybridSorting = true
                } else if (thisOfferType == activity?.getString(R.string.favourite)?.lowercase() || thisOfferType == activity?.getString(R.string.favourite_event)?.lowercase()) {
                    // Favourite
                    filters.addAll(resources.getStringArray(R.array.hybrid_offers_sorting))
                    sortingKey = SortingFilterKeys.favouriteTab
                    favouriteSorting = true
                } else if (thisOfferType == activity?.getString(R.string.regional_new)?.lowercase() || thisOfferType == activity?.getString(R.string.regional_new_event)?.lowercase()) {
                    // Regional
                    filters.addAll(resources.getStringArray(R.array.hybrid_offers_sorting))
                    sortingKey = SortingFilterKeys.regionalTab
                    regionalSorting = true
                } else {
                    // Default
                    filters.addAll(resources.getStringArray(R.array.hybrid_offers_sorting))
                    sortingKey = SortingFilterKeys.defaultTab
                    defaultSorting = true
                }

                // The filter spinner's items are the texts that applyFilterSelection later matches
                // against the same resource strings.
                filterAdapter = FilterSpinnerAdapter(activity!!, filters)

                val filterSpinner = view?.findViewById<AppCompatSpinner>(R.id.filter_spinner_packages)
                filterSpinner?.adapter = filterAdapter

                filterSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {

                        // The first selection callback is ignored
                        if (spinnerReady) {
                            if (!favUnfavStateChanged) {
                                needsScrollToTop = true
                            } else if (favUnfavStateChanged) favUnfavStateChanged = false
                            setFilterSelection(position, isLoadedFirstTime = false)

                        } else spinnerReady = true
                    }

                    override fun onNothingSelected(parentView: AdapterView<*>) {}
                }

                // The initial selection goes through the user-change path. It sorts the list for
                // first display and also writes the saved position back to SortingState.
                setFilterSelection(filterSpinnerPosition, isLoadedFirstTime = false)

                // This runs after the first sort, so checkRecommended scans the already sorted
                // filteredOfferList. Order does not matter for its check.
                if (defaultSorting) {
                    checkRecommended() // Sorting views are shown only when the list has non-recommended items
                    if (showSortingFilter && hasNonRecommended) {
                        view?.findViewById<LinearLayout>(R.id.offersSortingWrapper)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<LinearLayout>(R.id.offersSortingWrapper)?.visibility = View.GONE
                    } // Other categories rely on showSortingFilter to show sorting views
                } else {
                    // The city spinner row is only shown on the regional tab. On other non-default
                    // tabs, the sorting row follows showSortingFilter alone.
                    if (regionalSorting) {
                        view?.findViewById<FrameLayout>(R.id.city_spinner_wrapper)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<FrameLayout>(R.id.city_spinner_wrapper)?.visibility = View.GONE
                    }
                    if (showSortingFilter) {
                        view?.findViewById<LinearLayout>(R.id.offersSortingWrapper)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<LinearLayout>(R.id.offersSortingWrapper)?.visibility = View.GONE
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Checks whether the list has non-recommended items */
    private fun checkRecommended() {
        try {
            if (filteredOfferList.isNotEmpty() && filteredOfferList.size > 0) {
                for (ind in 0 until filteredOfferList.size) {
                    if (Tools.isValidValue(filteredOfferList[ind].isRecommended) && filteredOfferList[ind].isRecommended.equals(
                            "0",
                            ignoreCase = false
                        )
                    ) {
                        hasNonRecommended = true
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Keeps only the offers that are not ad space objects
    private fun removeAdsObjects() {
        try {
            if (offerList.size > 0) {
                val list = ArrayList<OfferObject>()
                for (i in 0 until offerList.size) {
                    if (!offerList[i].isAdsSpaceObjectExist) list.add(offerList[i])
                }
                if (list.size > 0) filteredOfferList = ArrayList(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Items without a counted data value are sorted out and appended after the sorted items
    private fun sortByDataAndThen(isAscending: Boolean) {

        // The loop walks this copy, so removing entries from filteredOfferList inside it does not
        // shift the indices being visited.
        val list = ArrayList(filteredOfferList)
        val negList: ArrayList<OfferObject> = arrayListOf()

        try {
            if (list.isNotEmpty() && list.size > 0) {
                if (list.size > 0) {
                    for (ind in list.indices) {
                        if (list[ind] != null) {

                            if (list[ind].totalDataCountedValue == -1) {
                                negList.add(list[ind])
                                filteredOfferList.remove(list[ind])
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (isAscending) {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(
                    compareBy<OfferObject>({ it.totalDataCountedValue }, { it.price })
                )
                filteredOfferList = ArrayList(sortedList)
            } else {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(
                    compareBy<OfferObject>({ it.totalDataCountedValue }, { it.price })
                )
                // Descending is the ascending order reversed. Offers with equal totals therefore
                // end up ordered by price from high to low.
                Collections.reverse(sortedList)
                filteredOfferList = ArrayList(sortedList)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Offers without a total always go last, whichever direction is chosen.
        if (negList.isNotEmpty() && negList.size > 0) filteredOfferList.addAll(negList)
    }

    // Items without a counted off-net value are sorted out and appended after the sorted items
    private fun sortByOffNet(isAscending: Boolean) {

        val list = ArrayList(filteredOfferList)
        val negList: ArrayList<OfferObject> = arrayListOf()

        try {
            if (list.isNotEmpty() && list.size > 0) {
                if (list.size > 0) {
                    for (ind in list.indices) {
                        if (list[ind] != null) {
                            if (list[ind].totalOFFNetValue == -1) {
                                negList.add(list[ind])
                                filteredOfferList.remove(list[ind])
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (isAscending) {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(compareBy<OfferObject>({ it.totalOFFNetValue }, { it.price }))
                filteredOfferList = ArrayList(sortedList)
            } else {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(compareBy<OfferObject>({ it.totalOFFNetValue }, { it.price }))
                Collections.reverse(sortedList)
                filteredOfferList = ArrayList(sortedList)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        if (negList.isNotEmpty() && negList.size > 0) filteredOfferList.addAll(negList)
    }

    // Items without a counted on-net value are sorted out and appended after the sorted items
    private fun sortByOnNet(isAscending: Boolean) {

        val list = ArrayList(filteredOfferList)
        val negList: ArrayList<OfferObject> = arrayListOf()

        try {
            if (list.isNotEmpty() && list.size > 0) {
                if (list.size > 0) {
                    for (ind in list.indices) {
                        if (list[ind] != null) {
                            if (list[ind].totalOnNetValue == -1) {
                                negList.add(list[ind])
                                filteredOfferList.remove(list[ind])
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (isAscending) {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(compareBy<OfferObject>({ it.totalOnNetValue }, { it.price }))
                filteredOfferList = ArrayList(sortedList)
            } else {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(compareBy<OfferObject>({ it.totalOnNetValue }, { it.price }))
                Collections.reverse(sortedList)
                filteredOfferList = ArrayList(sortedList)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        if (negList.isNotEmpty() && negList.size > 0) filteredOfferList.addAll(negList)
    }

    // Items without a popularity value are sorted out and appended after the sorted items
    private fun sortByPopularity(isAscending: Boolean) {

        val list = ArrayList(filteredOfferList)
        val negList: ArrayList<OfferObject> = arrayListOf()

        try {
            if (list.isNotEmpty() && list.size > 0) {
                if (list.size > 0) {
                    for (ind in list.indices) {
                        if (list[ind] != null && !Tools.isValidValue(list[ind].offerPopularity)) {
                            negList.add(list[ind])
                            filteredOfferList.remove(list[ind])
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (isAscending) {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(compareBy<OfferObject>({ Tools.parseIntSafe(it.offerPopularity) }, { it.price }))
                filteredOfferList = ArrayList(sortedList)
            } else {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(compareBy<OfferObject>({ Tools.parseIntSafe(it.offerPopularity) }, { it.price }))
                Collections.reverse(sortedList)
                filteredOfferList = ArrayList(sortedList)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        if (negList.isNotEmpty() && negList.size > 0) filteredOfferList.addAll(negList)
    }

    // Items without a counted SMS value are sorted out and appended after the sorted items
    private fun sortBySms(isAscending: Boolean) {

        val list = ArrayList(filteredOfferList)
        val negList: ArrayList<OfferObject> = arrayListOf()

        try {
            if (list.isNotEmpty() && list.size > 0) {
                if (list.size > 0) {
                    for (ind in list.indices) {
                        if (list[ind] != null) {

                            if (list[ind].totalSmsCountedValue == -1) {
                                negList.add(list[ind])
                                filteredOfferList.remove(list[ind])
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (isAscending) {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(
                    compareBy<OfferObject>({ it.totalSmsCountedValue }, { it.price })
                )
                filteredOfferList = ArrayList(sortedList)
            } else {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(
                    compareBy<OfferObject>({ it.totalSmsCountedValue }, { it.price })
                )
                Collections.reverse(sortedList)
                filteredOfferList = ArrayList(sortedList)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        if (negList.isNotEmpty() && negList.size > 0) filteredOfferList.addAll(negList)
    }

    // Items without a validity value are sorted out and appended after the sorted items
    private fun sortByValidity(isAscending: Boolean) {

        val list = ArrayList(filteredOfferList)
        val negList : ArrayList<OfferObject> = arrayListOf<OfferObject>()

        try{
        if (list.isNotEmpty() && list.size > 0) {
            if (list.size > 0) {
                for (ind in list.indices) {
                    if (list[ind] != null) {
                        if (!Tools.isValidValue(list[ind].offerValidity)) {
                            negList.add(list[ind])
                            filteredOfferList.remove(list[ind])
                        }
                    }
                }
            }
        }
        }catch (e: Exception){
            e.printStackTrace()
        }

        try{
            if (isAscending) {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(
                    compareBy<OfferObject>({ Tools.parseIntSafe(it.offerValidity) }, { it.price })
                )
                filteredOfferList = ArrayList(sortedList)
            } else {
                val sortedList: List<OfferObject> = filteredOfferList.sortedWith(
                    compareBy<OfferObject>({ Tools.parseIntSafe(it.offerValidity) }, { it.price })
                )
                Collections.reverse(sortedList)
                filteredOfferList = ArrayList(sortedList)
            }
        }
        catch (e: java.lang.Exception){
            e.printStackTrace()
        }


        if (negList.isNotEmpty() && negList.size > 0) {
            filteredOfferList.addAll(negList)
        }
    }

    /**
     * First stores a data total in MB on each offer that has attributes, then sorts by it and
     * shows the result with ads. Offers with no attribute list are skipped and keep whatever total
     * they already held.
     */
    private fun applyDataSorting() {
        try {
            if (filteredOfferList.isNotEmpty() && filteredOfferList.size > 0) {

                for (i in 0 until filteredOfferList.size) {

                    if (filteredOfferList[i].offerAttributes != null && filteredOfferList[i].offerAttributes?.offerAttributesList != null && filteredOfferList[i].offerAttributes?.offerAttributesList!!
                            .size > 0
                    ) {
                        // -1 marks "nothing counted". Matching amounts are added to it, and the
                        // total is written only when the sum ends somewhere other than -1.
                        var sum = -1

                        for (it in 0 until filteredOfferList[i].offerAttributes?.offerAttributesList?.size!!) {

                            if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it) != null) {

                                if (Tools.isValidValue(filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.unit)) {

                                    // Units are matched with contains, ignoring case, so both "MB"
                                    // and "mb" are counted.
                                    if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.unit?.contains("MB", ignoreCase = true) == true ||
                                        filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.unit?.contains("GB", ignoreCase = true) == true ||
                                        filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.unit?.contains("KB", ignoreCase = true) == true
                                    ) {

                                        // A value that parseIntSafe returns as -1 is skipped. For
                                        // KB, 1500 becomes (1500 + 1023) / 1024 = 2, and 100
                                        // becomes 1.
                                        var thisAmount = Tools.parseIntSafe(filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.value)
                                        if (thisAmount != -1) {
                                            // Multiply amount 1024 if unit data is in GB
                                            thisAmount = if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.unit?.contains("GB", ignoreCase = true) == true) {
                                                // GB is scaled to MB with 1024, so 2 GB becomes
                                                // 2048. KB is scaled down to MB with 1024, rounded
                                                // up so that a small amount still counts, and MB
                                                // values are added unscaled.
                                                thisAmount * 1024
                                            } else if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.unit?.contains("KB", ignoreCase = true) == true) {
                                                (thisAmount + 1023) / 1024
                                            } else thisAmount

                                            sum += thisAmount
                                        }
                                    }
                                }
                            }
                        }

                        if (sum != -1) {
                            filteredOfferList[i].totalDataCountedValue = sum
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both directions sort and then push the rebuilt list with ads to the adapter; only the
        // descending call is wrapped in a try.
        if (ascending) {
            sortByDataAndThen(true)
            offersAdapter?.updateOfferList(buildOfferListWithAds())
        } else {
            try {
                sortByDataAndThen(false)
                offersAdapter?.updateOfferList(buildOfferListWithAds())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sums the values of attributes whose type contains "other", "off-net" or "offnet", ignoring
     * case. The sum is stored as totalOFFNetValue, then the list is sorted by it.
     */
    private fun applyOffNetSorting() {

        try {
            if (filteredOfferList.isNotEmpty() && filteredOfferList.size > 0) {

                for (i in 0 until filteredOfferList.size) {

                    if (filteredOfferList[i].offerAttributes != null && filteredOfferList[i].offerAttributes?.offerAttributesList != null && filteredOfferList[i].offerAttributes?.offerAttributesList!!
                            .size > 0
                    ) {
                        var sum = -1

                        for (it in 0 until filteredOfferList[i].offerAttributes?.offerAttributesList?.size!!) {

                            if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it) != null) {

                                if (Tools.isValidValue(filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.type)) {

                                    if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.type?.contains("other", ignoreCase = true) == true ||
                                        filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.type?.contains("off-net", ignoreCase = true) == true ||
                                        filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.type?.contains("offnet", ignoreCase = true) == true
                                    ) {

                                        val thisAmount = Tools.parseIntSafe(filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.value)
                                        if (thisAmount != -1) sum += thisAmount
                                    }
                                }
                            }
                        }

                        if (sum != -1) filteredOfferList[i].totalOFFNetValue = sum
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ascending) {
            sortByOffNet(true)
            offersAdapter?.updateOfferList(buildOfferListWithAds())
        } else {
            try {
                sortByOffNet(false)
                offersAdapter?.updateOfferList(buildOfferListWithAds())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sums the values of attributes whose type contains one of the three listed words, ignoring
     * case. The sum is stored as totalOnNetValue, then the list is sorted by it.
     */
    private fun applyOnNetSorting() {

        try {
            if (filteredOfferList.isNotEmpty() && filteredOfferList.size > 0) {

                for (i in 0 until filteredOfferList.size) {

                    if (filteredOfferList[i].offerAttributes != null && filteredOfferList[i].offerAttributes?.offerAttributesList != null && filteredOfferList[i].offerAttributes?.offerAttributesList!!
                            .size > 0
                    ) {
                        var sum = -1

                        for (it in 0 until filteredOfferList[i].offerAttributes?.offerAttributesList?.size!!) {

                            if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it) != null) {

                                if (Tools.isValidValue(filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.type)) {

                                    if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.type?.contains("Jazz", ignoreCase = true) == true ||
                                        filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.type?.contains("on-net", ignoreCase = true) == true ||
                                        filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.type?.contains("onnet", ignoreCase = true) == true
                                    ) {

                                        val thisAmount = Tools.parseIntSafe(filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.value)
                                        if (thisAmount != -1) sum += thisAmount
                                    }
                                }
                            }
                        }

                        if (sum != -1) filteredOfferList[i].totalOnNetValue = sum
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ascending) {
            sortByOnNet(true)
            offersAdapter?.updateOfferList(buildOfferListWithAds())
        } else {
            try {
                sortByOnNet(false)
                offersAdapter?.updateOfferList(buildOfferListWithAds())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * No totals are computed first, because sortByPopularity reads offerPopularity directly.
     */
    private fun applyPopularitySorting() {

        if (ascending) {
            sortByPopularity(true)
            offersAdapter?.updateOfferList(buildOfferListWithAds())
        } else {
            try {
                sortByPopularity(false)
                offersAdapter?.updateOfferList(buildOfferListWithAds())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sorts filteredOfferList in place with the companion comparators. No offers are set aside
     * here, so an unreadable price is compared as 0 and lands first when ascending and last when
     * descending.
     */
    private fun applyPriceSorting() {
        if (ascending) {
            try {
                Collections.sort(filteredOfferList, Comparator<OfferObject> { a, b -> comparePriceAsc(a, b) })
            } catch (e: Exception) {
                e.printStackTrace()
            }

            offersAdapter?.updateOfferList(buildOfferListWithAds())
        } else {
            try {

                Collections.sort(filteredOfferList, Comparator<OfferObject> { a, b -> comparePriceDesc(a, b) })

            } catch (e: Exception) {
                e.printStackTrace()
            }

            offersAdapter?.updateOfferList(buildOfferListWithAds())
        }
    }

    /**
     * Only units equal to "SMS", ignoring case, are counted, with no contains match as for data.
     * For example, "sms" counts but "SMS bundle" does not.
     */
    private fun applySmsSorting() {

        try {
            if (filteredOfferList.isNotEmpty() && filteredOfferList.size > 0) {

                for (i in 0 until filteredOfferList.size) {

                    if (filteredOfferList[i].offerAttributes != null && filteredOfferList[i].offerAttributes?.offerAttributesList != null && filteredOfferList[i].offerAttributes?.offerAttributesList!!
                            .size > 0
                    ) {
                        var sum = -1

                        for (it in 0 until filteredOfferList[i].offerAttributes?.offerAttributesList?.size!!) {

                            if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it) != null) {

                                if (Tools.isValidValue(filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.unit)) {

                                    if (filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.unit.equals("SMS", ignoreCase = true)) {

                                        val thisAmount = Tools.parseIntSafe(filteredOfferList[i].offerAttributes?.offerAttributesList?.get(it)?.value)
                                        if (thisAmount != -1) sum += thisAmount
                                    }
                                }
                            }
                        }

                        if (sum != -1) filteredOfferList[i].totalSmsCountedValue = sum
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ascending) {
            sortBySms(true)
            offersAdapter?.updateOfferList(buildOfferListWithAds())
        } else {
            try {
                sortBySms(false)
                offersAdapter?.updateOfferList(buildOfferListWithAds())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Validity needs no totals computed first, so it goes straight to sortByValidity.
     */
    private fun applyValiditySorting() {
        if (ascending) {
            sortByValidity(true)

            offersAdapter?.updateOfferList(buildOfferListWithAds())
        } else {
            try {
                sortByValidity(false)
                offersAdapter?.updateOfferList(buildOfferListWithAds())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Puts each original ad back at its index in offerList, then adds at most one dynamic ad
     * widget for this tab. The result is also kept in adsOfferList. For example, offerList [A,
     * ad1, B, C, ad2] with sorted offers [C, A, B] gives [C, ad1, A, B, ad2]. Ads are inserted in
     * ascending index order, so each insertion lands after the earlier ones have shifted the list.
     */
    private fun buildOfferListWithAds(): List<OfferObject> {

        // A copy of offerList, only read here to find the ad slots.
        val tempList: ArrayList<OfferObject> = ArrayList(offerList)

        // adsOfferList is reset to the sorted offers on every call, which keeps the field in step
        // with what the adapter is about to show.
        adsOfferList = ArrayList(filteredOfferList)

        try {
            if (tempList.size > 0) {

                for (y in 0 until tempList.size) {

                    if (tempList[y].isAdsSpaceObjectExist) {

                        // Each ad object is put back at the index it held in the original
                        // offerList, so ads keep their fixed slots while the sorted offers fill
                        // the gaps. Inserting at an index larger than the current size throws. The
                        // catch below then returns the sorted offers built so far.
                        adsOfferList.add(y, tempList[y])
                    }
                }
            }

            // Only widgets tied to the packages screen, with adType "3" and a packageTab equal to
            // offerType ignoring case, are placed.
            val tempAdsWidgetList: ArrayList<WidgetCarousalModel> = AppStateHolder.instance.widgetCarousalList()
            for (y in tempAdsWidgetList.indices) {

                // Adding dynamic ads items whose package tab is the current offer type
                if (tempAdsWidgetList[y].screens?.contains(DashboardIdentifiers.getPackagesIdentifier()) == true) {
                    if (tempAdsWidgetList[y].adType != null && tempAdsWidgetList[y].adType.equals("3", ignoreCase = true)) {

                        if (Tools.isValidValue(offerType) && offerType.equals(tempAdsWidgetList[y].packageTab, ignoreCase = true)) {

                            if (tempAdsWidgetList[y].displayOrder != null) {
                                // displayOrder is 1-based, so a displayOrder of 3 is inserted at
                                // index 2. A value of 0, or one past the list size plus one,
                                // throws. toInt() throws on a non-numeric string. Either case
                                // falls into the catch, which returns the offers built so far.
                                adsOfferList.add(
                                    tempAdsWidgetList[y].displayOrder!!.toInt() - 1,
                                    OfferObject(
                                        isAdsSpaceObjectExist = true,
                                        adsDisplayOrder = tempAdsWidgetList[y].displayOrder
                                    )
                                )
                            }

                            // The loop stops at the first widget matching this tab, even when that
                            // widget has no displayOrder and so adds nothing.
                            break
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure, adsOfferList is returned as partly built, which is also the list
            // findOfferIndex reads.
            return adsOfferList
        }

        return adsOfferList
    }

    /**
     * Required by ActivityContract; a refresh or retry click does nothing on this screen.
     */
    override fun onRefereshClick(view: View) {
    }

    override fun onRetryClick(view: View) {
    }

}
