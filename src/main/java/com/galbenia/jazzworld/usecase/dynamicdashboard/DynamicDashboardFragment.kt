package com.galbenia.jazzworld.usecase.dynamicdashboard

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.MultipleTypeAdapter
import com.galbenia.jazzworld.usecase.main.MainActivity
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
        doAsync(task = DynamicDashboardFragmentInitClosure2)
        val list = view as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        mViewModel.getEligible().observe(viewLifecycleOwner) { eligible ->
            dynamicModes.clear()
            eligible?.widgetsList?.let { dynamicModes.addAll(it) }
            adapter = MultipleTypeAdapter(true, requireActivity(), dynamicModes, adSpaceList, this, this)
            list.adapter = adapter
            // the carousel widgets' items (each type's widget ids in one request), which their rows show once loaded
            carousels("Generic carousel widget-Banner") { widget, ids -> mViewModel.loadBannerCarousal(requireContext(), widget, ids) }
            carousels("Generic carousel widget-Games") { widget, ids -> mViewModel.loadGamesCarousal(requireContext(), widget, ids) }
            carousels("Generic carousel widget-Discounts") { widget, ids -> mViewModel.loadDiscountCarousal(requireContext(), widget, ids) }
        }
        listOf(mViewModel.getBanners(), mViewModel.getGames(), mViewModel.getDiscount()).forEach {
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

    // What the widgets report: a change of the number's state reloads the dashboard; the taps open
    // the screens they name.
    override fun onSubscriptionChanged(isSub: Boolean) = reload()
    override fun onClaimChanged(isClaimed: Boolean) = reload()
    override fun onAddNumberResult(isAfterAddNumber: Boolean) = reload()
    override fun onMainActivityAttached(mainActivity: MainActivity) {}
    override fun onDashboardRefresh() = reload()
    override fun onViewAllClick() { main()?.goToMyAccount(1) }
    override fun onBalanceClick(view: View) { main()?.goToRechargeOrBillPay(1) }
    override fun onPackagesClick(view: View) { main()?.goToMyAccount(1) }
    override fun onRechargeClick(view: View) { main()?.goToRechargeOrBillPay(1) }
    override fun onOffersClick(view: View) { main()?.goToMyAccount(1) }
    override fun onAddNumberClick(view: View) { main()?.goToMyAccount(1) }
    override fun onUsageClick(view: View) { main()?.goToMyAccount(1) }
    override fun onBillClick(view: View) { main()?.goToRechargeOrBillPay(1) }
    override fun onSettingsClick(view: View) { main()?.goToMyAccount(1) }
    override fun onProfileClick(view: View) { main()?.goToMyAccount(1) }

    // The self-care (balance and usage) widget's taps: usage opens the number's account, the
    // recharge button the recharge screen, the advance frame the advance offer.
    override fun onLeftDecoFrameClick() { main()?.goToMyAccount(1) }
    override fun onRightDecoFrameClick(packageType: String) { main()?.goToMyAccount(1) }
    override fun onDashboardActionClick() { main()?.goToMyAccount(1) }
    override fun onSelfcareActionClick() { main()?.goToMyAccount(1) }
    override fun onSymeBexClick() { main()?.callDirectApiSymeBexDynamicDashboard() }
    override fun onFirstAction() { main()?.goToMyAccount(1) }
    override fun onDecoFrame() { main()?.goToMyAccount(1) }
    override fun onUsageFrame(usageType: String) { main()?.goToMyAccount(1) }
    override fun onDecoClicked() { main()?.goToMyAccount(1) }
    override fun onUsageTypeSelected(usageType: String) { main()?.goToMyAccount(1) }
    override fun onRechargeClick() { main()?.goToRechargeOrBillPay(1) }
}
