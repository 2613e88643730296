package contract

import android.view.View
import com.galbenia.jazzworld.usecase.main.MainActivity

/**
 * What the dashboard widgets (balance card, quick actions, header) report to the screen that
 * hosts them: the taps on their buttons and the state changes they notice. The host passes them
 * on to the dashboard.
 */
interface WidgetActionListener {
    fun onSubscriptionChanged(isSub: Boolean)
    fun onClaimChanged(isClaimed: Boolean)
    fun onAddNumberResult(isAfterAddNumber: Boolean)
    fun onMainActivityAttached(mainActivity: MainActivity)
    fun onDashboardRefresh()
    fun onViewAllClick()
    fun onBalanceClick(view: View)
    fun onPackagesClick(view: View)
    fun onRechargeClick(view: View)
    fun onOffersClick(view: View)
    fun onAddNumberClick(view: View)
    fun onUsageClick(view: View)
    fun onBillClick(view: View)
    fun onSettingsClick(view: View)
    fun onProfileClick(view: View)

    /** A listener that does nothing with the widgets' taps and changes, for a screen given none. */
    open class Default : WidgetActionListener {
        override fun onSubscriptionChanged(isSub: Boolean) {}
        override fun onClaimChanged(isClaimed: Boolean) {}
        override fun onAddNumberResult(isAfterAddNumber: Boolean) {}
        override fun onMainActivityAttached(mainActivity: MainActivity) {}
        override fun onDashboardRefresh() {}
        override fun onViewAllClick() {}
        override fun onBalanceClick(view: View) {}
        override fun onPackagesClick(view: View) {}
        override fun onRechargeClick(view: View) {}
        override fun onOffersClick(view: View) {}
        override fun onAddNumberClick(view: View) {}
        override fun onUsageClick(view: View) {}
        override fun onBillClick(view: View) {}
        override fun onSettingsClick(view: View) {}
        override fun onProfileClick(view: View) {}
    }
}
