package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads.GoogleAdKeys
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig.DashboardIdentifiers
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener

class MultipleTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CardClickListener, AdClickCallback,
    CarouselActionListener, AdapterLifecycleCallbacks {

    companion object

    private var selectedWidget: WidgetModel? = null
    private var secondaryWidget: WidgetModel? = null
    private val isEnabled: Boolean
    private val widgetList: ArrayList<WidgetModel>
    private var runnableMap: HashMap<String, Runnable>? = null
    private var isLoaded: Boolean = false

    /**
     * Binds a scrollable banner widget, showing the pager when banners exist and the placeholder
     * when no carousel ids are stored.
     */
    inner class ScrollableBannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var viewPagerDynamicBanner: RtlViewPager? = itemView.findViewById(R.id.viewpager_dynamic_banner)
        private var placeholderView: View? = itemView.findViewById(R.id.placeholder_view)

        // Keeps the ad banners (type "3") meant for the packages, recharge or daily reward screens
        // and stores the ad unit ids read from the first one's description.
        private fun populateBannerAds(list: ArrayList<WidgetCarousalModel>?) {
            if (list != null && list.isNotEmpty()) {
                val widgetCarousalModel: List<WidgetCarousalModel> =
                    list
                // The shared list is emptied only when a non-empty list comes in. An empty or null
                // list leaves the earlier banners and ad keys untouched.
                AppStateHolder.instance.state().widgetCarousalList().clear()
                for (i in widgetCarousalModel.indices) {
                    if (widgetCarousalModel[i].adType != null &&
                        widgetCarousalModel[i].adType.equals(
                            "3",
                            true
                        )
                    )
                        // screens is matched as text, ignoring case, so an identifier found
                        // anywhere inside it counts.
                        if ((widgetCarousalModel[i].screens != null && widgetCarousalModel[i].screens.contains(
                                DashboardIdentifiers.packagesIdentifier()
                                , true
                            ))
                            || (widgetCarousalModel[i].screens != null && widgetCarousalModel[i].screens.contains(
                                DashboardIdentifiers.rechargeIdentifier()
                                , true
                            ))
                            || (widgetCarousalModel[i].screens != null && widgetCarousalModel[i].screens.contains(
                                DashboardIdentifiers.dailyRewardIdentifier(
                                ), true
                            ))
                        )
                            AppStateHolder.instance.state().widgetCarousalList().add(widgetCarousalModel[i])
                }
                if (!AppStateHolder.instance.state().widgetCarousalList()
                        .isNullOrEmpty()
                ) {
                    val helperTools: Tools = Tools.instance
                    // Ad unit ids come only from the first kept banner's description. Descriptions
                    // on later banners are never parsed.
                    if (helperTools.isValidValue(AppStateHolder.instance.state().widgetCarousalList()[0].description) &&
                        helperTools.isValidJson(AppStateHolder.instance.state().widgetCarousalList()[0].description)
                    ) {
                        val googleAdKeys = Gson().fromJson(
                            AppStateHolder.instance.state().widgetCarousalList()[0].description,
                            GoogleAdKeys::class.java
                        )

                        // A key is written only when its id is valid, so a missing id keeps
                        // whatever value the map already holds for that screen.
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_Recharge_Native_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.rechargeIdentifier(),
                                googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_Recharge_Native_Id!!
                            )
                        }
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_DailyReward_Native_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.dailyRewardIdentifier(),
                                googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_DailyReward_Native_Id!!
                            )
                        }
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_DailyReward_Interstitial_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.dailyRewardInterstitialIdentifier(),
                                googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_DailyReward_Interstitial_Id!!
                            )
                        }
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_Packages_Native_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.packagesIdentifier(),
                                googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_Packages_Native_Id!!
                            )
                        }
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_DynamicDashboard_Banner_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.dynamicBannerIdentifier(
                                ), googleAdKeys.androidGoogleAdKeys?.jazzWorld_Android_DynamicDashboard_Banner_Id!!
                            )
                        }
                    }
                }
            }
        }

        fun setScrollableBannerDetails(mData: WidgetModel) {
            // If ids exist but none match this widget, neither the pager nor the placeholder has
            // its visibility changed. Only a null or empty id list shows the placeholder.
            if (AppStateHolder.instance.state().carousalWidgetIdList() != null && AppStateHolder.instance.state().carousalWidgetIdList()!!.size > 0) {
                var bannerListData: ArrayList<WidgetCarousalModel> = ArrayList()

                for (i in AppStateHolder.instance.state().carousalWidgetIdList()!!.indices) {
                    // Widget ids must match exactly, case included. The first matching entry wins,
                    // and its widgetList must be non-null.
                    if (AppStateHolder.instance.state().carousalWidgetIdList()!![i] != null &&
                        AppStateHolder.instance.state().carousalWidgetIdList()!![i].widgetId != null &&
                        mData.widgetId.equals(
                            AppStateHolder.instance.state().carousalWidgetIdList()!![i].widgetId,
                            false
                        )
                    ) {
                        // Copies the list, so the pager and the ad filter work on their own list,
                        // not the shared state.
                        bannerListData = ArrayList(
                            AppStateHolder.instance.state().carousalWidgetIdList()!![i].widgetList!!
                        )
                        break
                    }
                }

                // Runs even when nothing matched. With an empty list it changes nothing.
                populateBannerAds(bannerListData)
                if (bannerListData.size > 0) {
                    // The pending flag is cleared on first use, so the pager is built once per
                    // pending request. Later binds of this holder leave the current pager as it
                    // is.
                    if (AppStateHolder.instance.state().isBannerPending()) {
                        AppStateHolder.instance.state().setBannerPending(false)

                        viewPagerDynamicBanner?.visibility = View.VISIBLE
                        placeholderView?.visibility = View.GONE

                        var mScrollableBannerAdapter: BannerPagerAdapter?= null


                        // A failure while building the adapter is ignored, and the secondary
                        // widget and pager binding below still run.
                        try {

                            mScrollableBannerAdapter = BannerPagerAdapter(
                                getContext(), bannerListData, getBannerClickListener(),
                                object : ScrollableBannerListener {
                                    // Each call schedules exactly one page advance after the
                                    // adapter's page time. Moving on again needs another
                                    // startTimer call.
                                    override fun startTimer() {
                                        // moves to the next banner once the current page's time is over
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            val pager = viewPagerDynamicBanner
                                            if (pager != null && bannerListData.isNotEmpty()) {
                                                // Wraps past the last page back to the first, e.g.
                                                // with 3 banners, index 2 moves to (2 + 1) % 3 = 0.
                                                pager.currentItem = (pager.currentItem + 1) % bannerListData.size
                                            }
                                        }, mScrollableBannerAdapter?.getPageTime()!!.toLong())
                                    }
                                })
                            viewPagerDynamicBanner?.adapter = mScrollableBannerAdapter
                            // Keeps every banner page alive, so auto-advancing and wrapping never
                            // rebuild pages.
                            viewPagerDynamicBanner?.offscreenPageLimit = bannerListData.size

                        } catch (e: java.lang.Exception) {

                        }
                        setSecondaryWidget(mData)
                        bindBannerPager(viewPagerDynamicBanner!!, bannerListData)
                    }
                }
            } else {
                viewPagerDynamicBanner?.visibility = View.GONE
                placeholderView?.visibility = View.VISIBLE
            }
        }
    }


}
