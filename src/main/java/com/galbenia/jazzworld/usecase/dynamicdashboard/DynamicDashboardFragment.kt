package com.galbenia.jazzworld.usecase.dynamicdashboard

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetGridFaithRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.analytics.ScreenTypes
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersActivity
import com.galbenia.jazzworld.usecase.usageRatesDetails.UsageRatesActivity
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import config.DashboardIdentifiers
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.MultipleTypeAdapter
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import contract.DashboardActionListener
import contract.WidgetActionListener
import org.jetbrains.anko.doAsync

/**
 * The legacy home's dashboard: the widgets the backend publishes for the signed-in number, loaded
 * by [DynamicDashboardViewModel] and kept in [dynamicModes] in the order they are shown, one row
 * each in the list ([MultipleTypeAdapter]).
 */
class DynamicDashboardFragment : BaseFragment<ViewDataBinding>(), WidgetActionListener, DashboardActionListener {

    lateinit var mViewModel: DynamicDashboardViewModel

    /** The eligible widgets, in the order shown. */
    val dynamicModes = ArrayList<WidgetModel>()

    /** The ad-space widgets' ads, by widget id. */
    private val adSpaceList = ArrayList<AdSpaceIdList>()

    private var adapter: MultipleTypeAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_dynamic_dashboard

    override fun init(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(this).get(DynamicDashboardViewModel::class.java)
        // screen tracking
        doAsync(task = DynamicDashboardScreenTracker)
        val list = view as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        mViewModel.getEligible().observe(viewLifecycleOwner) { eligible ->
            dynamicModes.clear()
            eligible?.widgetsList?.let { dynamicModes.addAll(it) }
            adapter = MultipleTypeAdapter(true, requireActivity(), dynamicModes, adSpaceList, this, this)
            // a new list's banner row builds its pager (once, on its first bind)
            AppStateHolder.getInstance().setBannerPending(true)
            list.adapter = adapter
            // the carousel widgets' items (each type's widget ids in one request), which their rows show once loaded
            carousels("Generic carousel widget-Banner") { widget, ids -> mViewModel.loadBannerCarousal(requireContext(), widget, ids) }
            carousels("Generic carousel widget-Games") { widget, ids -> mViewModel.loadGamesCarousal(requireContext(), widget, ids) }
            carousels("Generic carousel widget-Discounts") { widget, ids -> mViewModel.loadDiscountCarousal(requireContext(), widget, ids) }
            // the button-grid widget's tiles, which its row's grid shows once stored (AppPreferences.customTiles)
            carousels("Button grid widget") { widget, ids ->
                CarousalWidgetGridFaithRemoteDataSource(requireContext()).callApiButtonGridFaithSectionData(widget, ids, object : OnCarousalWidgetListeners {
                    override fun onCarousalWidgetSuccess(dynamicDashboardCarousalResponse: ArrayList<CarousalWidgetIdList>?) {
                        AppPreferences.getInstance().customTiles = ArrayList(dynamicDashboardCarousalResponse.orEmpty().flatMap { it.widgetList.orEmpty() }.map {
                            TilesListItem(tileName = it.title, deeplinkIdentifier = it.deeplinkIdentifier, redirectionType = it.redirectionType, webUrl = it.webUrl)
                        })
                        adapter?.notifyDataSetChanged()
                    }
                    override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {}
                })
            }
        }
        // the balance row binds the number's dashboard data and the menu's tiles once they are loaded
        listOfNotNull(mViewModel.getBanners(), mViewModel.getGames(), mViewModel.getDiscount(), main()?.mActivityViewModel?.dashboardData, main()?.mActivityViewModel?.allMenus).forEach {
            it.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }
        }
        mViewModel.getAdSpaces().observe(viewLifecycleOwner) { spaces ->
            adSpaceList.clear()
            spaces?.let { adSpaceList.addAll(it) }
            AppStateHolder.getInstance().setAdSpaceIdList(ArrayList(adSpaceList))
            adapter?.notifyDataSetChanged()
        }
        mViewModel.getPackage().observe(viewLifecycleOwner) { packages ->
            AppStateHolder.getInstance().setPackageIdList(packages?.widgetPackage?.let { ArrayList(it) })
            adapter?.notifyDataSetChanged()
        }
        mViewModel.requestDynamicDashboardWidgets(requireContext(), false, false)
    }

    private fun main(): MainActivity? = activity as? MainActivity

    private fun carousels(widgetType: String, load: (WidgetModel, String) -> Unit) {
        val widgets = dynamicModes.filter { it.widgetType == widgetType }
        if (widgets.isNotEmpty()) load(widgets.first(), widgets.joinToString(",") { it.widgetId ?: "" })
    }

    private fun reload() = mViewModel.requestDynamicDashboardWidgets(requireContext(), true, false)

    /**
     * Each time the home shows again its number's dashboard is loaded (then its details), with no update action of its own;
     * after a recharge of the number itself it is asked afresh rather than from the cache.
     */
    override fun onResume() {
        super.onResume()
        val recharged = AppStateHolder.getInstance().ownNumberRecharged.also { AppStateHolder.getInstance().ownNumberRecharged = false }
        main()?.mActivityViewModel?.getDashboardData(requireActivity(), recharged, false, false, 0, DynamicDashboardFragmentOnResumeClosure)
    }

    // What the widgets report: a change of the number's state reloads the dashboard; the taps open
    // the screens they name.
    override fun onSubscriptionChanged(isSub: Boolean) = reload()
    override fun onClaimChanged(isClaimed: Boolean) = reload()
    override fun onAddNumberResult(isAfterAddNumber: Boolean) = reload()
    override fun onMainActivityAttached(mainActivity: MainActivity) {}
    override fun onDashboardRefresh() = reload()
    override fun onViewAllClick() { main()?.goToMyAccount(1) }
    override fun onBalanceClick(view: View) { main()?.goToRechargeOrBillPay(1) }
    override fun onPackagesClick(view: View) = open(DashboardIdentifiers.packages)
    override fun onRechargeClick(view: View) { main()?.goToRechargeOrBillPay(1) }
    override fun onOffersClick(view: View) = open(DashboardIdentifiers.packages)
    override fun onAddNumberClick(view: View) {
        if (DataManager.instance.isNonJazzLogin()) main()?.showGuestUserAlertDialog() else open(DashboardIdentifiers.addNumber)
    }
    override fun onUsageClick(view: View) = open(DashboardIdentifiers.viewHistory)
    override fun onBillClick(view: View) { main()?.goToRechargeOrBillPay(1) }
    override fun onSettingsClick(view: View) = open(DashboardIdentifiers.settings)
    override fun onProfileClick(view: View) = open(DashboardIdentifiers.myProfile)

    // The self-care (balance and usage) widget's taps: each usage arc logs its usage-type event;
    // the balance/bill arc opens recharge or bill pay, a usage arc the usage details of its type,
    // "see details" the number's rates, the advance frame the advance offer.
    override fun onDecoFrame() {
        doAsync(task = DynamicDashboardFragmentFirstDecoViewClickedClosure)
        main()?.goToRechargeOrBillPay(1)
    }
    override fun onDecoClicked() {
        doAsync(task = DynamicDashboardFragmentFirstDecoViewNonPayoViewClickedClosure)
        main()?.goToRechargeOrBillPay(1)
    }
    override fun onLeftDecoFrameClick() {
        doAsync(task = DynamicDashboardFragmentSecondDecoViewClickedClosure)
        val data = AppStateHolder.getInstance().getDashboardData()
        val type = if (DataManager.instance.isPostpaid()) data?.postpaid?.cumulativeUsage?.call?.type else data?.prepaid?.cumulativeUsage?.call?.type
        if (Tools.isValidValue(type)) openUsageDetails(type!!)
    }
    override fun onRightDecoFrameClick(packageType: String) {
        doAsync(task = DynamicDashboardFragmentSecondDecoViewNonPayoViewClickedClosure)
        openUsageDetails(packageType)
    }
    override fun onUsageFrame(usageType: String) {
        doAsync(task = DynamicDashboardFragmentThirdDecoViewClickedClosure)
        openUsageDetails(usageType)
    }
    override fun onUsageTypeSelected(usageType: String) {
        doAsync(task = DynamicDashboardFragmentThirdDecoViewClickedClosure)
        openUsageDetails(usageType)
    }
    override fun onDashboardActionClick() {
        val home = main() ?: return
        if (DataManager.instance.isPrepaid()) {
            val bundle = Bundle()
            bundle.putParcelable("UsageDetails", AppStateHolder.getInstance().getDashboardData()?.prepaid?.completeUsage?.rates)
            home.startNewActivity(home, UsageRatesActivity::class.java, bundle)
        } else home.goToMyAccount(1)
    }
    override fun onSelfcareActionClick() { main()?.goToMyAccount(1) }
    override fun onSymeBexClick() { main()?.callDirectApiSymeBexDynamicDashboard() }
    override fun onFirstAction() { main()?.goToMyAccount(1) }
    override fun onRechargeClick() { main()?.goToRechargeOrBillPay(1) }

    /** The screen of a menu identifier, as the home opens a tile's deep link. */
    private fun open(identifier: String) {
        main()?.processOnDeeplinkResult(SearchData(identifier, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK), ScreenTypes.deeplink, 1)
    }

    /**
     * The usage details of [usageType]: the subscribed offers' consumption of that type (a guest is
     * told to sign in with a number of the network), as the old dashboard's usage sections open them.
     */
    private fun openUsageDetails(usageType: String) {
        val home = main() ?: return
        if (DataManager.instance.isNonJazzLogin()) {
            home.showGuestUserAlertDialog()
            return
        }
        val data = AppStateHolder.getInstance().getDashboardData()
        val consumption = if (DataManager.instance.isPrepaid()) data?.prepaid?.completeUsage?.consumption else data?.postpaid?.completeUsage?.consumption
        val bundle = Bundle()
        if (consumption != null) bundle.putParcelable(SubscribedOffersActivity.CONSUMPTION_KEY, consumption)
        bundle.putString(SubscribedOffersActivity.FILTER_KEY, usageType)
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        home.startNewActivity(home, SubscribedOffersActivity::class.java, bundle)
    }
}
