package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.hookedonplay.decoviewlib.DecoView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import contract.CardClickListener
import contract.CarouselActionListener
import contract.AdClickCallback
import contract.DashboardActionListener
import contract.AdapterLifecycleCallbacks
import de.hdodenhof.circleimageview.CircleImageView
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.HashMap

/**
 * The context passed in must also implement WidgetBannerClickListener, because bannerClickListener
 * casts it during construction and throws otherwise.
 */
class MultipleTypeAdapter(
    internal var dataList: ArrayList<WidgetModel>,
    internal val context: Context,
    internal val dashboardListener: DashboardActionListener,
    internal var isPostpaidSubscribed: Boolean,
    private val slideDelay: Int,
    private var callbackDelay: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CardClickListener, AdClickCallback, CarouselActionListener, AdapterLifecycleCallbacks {


    /**
     * Read once at construction, so a later language change is not reflected in isRtl.
     */
    private val isRtl= LanguageHelper.isRightToLeft(context)


    // pending runnables for auto-scrolling views, keyed by unique widget id
    private var pendingRunnables : HashMap<String, Runnable>

    //handler for autoscrollable views
    private var handler : Handler?

    //banner click listener
    private val bannerClickListener = context as WidgetBannerClickListener

    // banner bind pending flag
    private var bannerBindPending = false

    /**
     * Every widget id is registered in DataManager.instance.dynamicFirstBanner at construction; a
     * widget with a null widgetId throws here and the adapter is never created.
     */
    init {
        pendingRunnables = hashMapOf()
        // Handler() with no argument binds to the looper of the constructing thread, so the
        // adapter must be built on a thread that has one, normally the main thread.
        handler = Handler()

        dataList?.let {
            dataList!!.forEach {
                DataManager.instance.dynamicFirstBanner.add(it.widgetId!!)
            }
        }
    }

    /**
     * With two or more pages, the negative page margin and 90 px leading padding (right in RTL,
     * left in LTR) let the next page show at the edge. A single page gets zero padding. Titles go
     * to bannerScrollTitle1 when containsFirstTitle matches and to bannerScrollTitle otherwise.
     */
    private fun setDynamicBannerScrollListener(viewpagerDynamicBanner: RtlViewPager, pagerList: ArrayList<WidgetCarousalModel>) {

        pagerList?.let {
            if (pagerList.size > 1) {
                viewpagerDynamicBanner?.pageMargin = -16

                viewpagerDynamicBanner?.let {
                    viewpagerDynamicBanner.clipToPadding = false
                }
                // Ads of type "3" keep whatever padding the pager already has.
                if (pagerList.get(0).adType != "3") {
                    if (LanguageHelper.isRightToLeft(context)) {
                        viewpagerDynamicBanner.setPadding(0, 0, 90, 0)
                    } else if (LanguageHelper.isLeftToRight(context)) {

                        viewpagerDynamicBanner.setPadding(90, 0, 0, 0)
                    }
                }


                try {

                    if (pagerList?.get(0)?.title != null) {
                        val title= pagerList?.get(0)?.title
                        if (containsFirstTitle(title!!).not()) {

                            // The title is assigned from a posted UI-thread task, so it lands
                            // after this method returns, not during it.
                            doAsync {
                                uiThread {
                                    ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(0)?.title
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }

            } else {

                if (LanguageHelper.isRightToLeft(context)) {
                    viewpagerDynamicBanner.setPadding(0, 0, 0, 0)
                } else if (LanguageHelper.isLeftToRight(context)) {

                    viewpagerDynamicBanner.setPadding(0, 0, 0, 0)
                }
                // With an empty list, get(0) throws here and the catch swallows it, so no title is
                // recorded.
                try {

                    if (pagerList?.get(0)?.title != null) {
                        doAsync {
                            uiThread {
                                ExpandableCardDataClass.bannerScrollTitle = pagerList?.get(0)?.title
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }

            // Listeners accumulate, so calling this again for the same pager adds another listener
            // instead of replacing the old one.
            viewpagerDynamicBanner?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageSelected(p0: Int) {

                    // For page 0, the field written depends on whether page 0's title passes
                    // containsFirstTitle. A null title writes null into bannerScrollTitle1.
                    if (p0 == 0) {
                        try {

                            if (pagerList != null) {

                                if (pagerList?.get(0)?.title != null) {
                                    if (containsFirstTitle(pagerList?.get(0)!!.title!!)) {

                                        ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(p0)?.title
                                    } else {

                                        ExpandableCardDataClass.bannerScrollTitle = pagerList?.get(p0)?.title
                                    }

                                } else {

                                    ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(p0)?.title
                                }
                            }

                        } catch (e: Exception) {

                        }

                    } else {
                        // With a single page, any non-null title goes to bannerScrollTitle1
                        // whether or not containsFirstTitle matches.
                        if (pagerList?.get(p0)?.title != null && p0 >= 0) {
                            if (pagerList.size > 1) {
                                if (containsFirstTitle(pagerList?.get(p0)!!.title!!)) {

                                    ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(p0)?.title
                                } else {

                                    ExpandableCardDataClass.bannerScrollTitle = pagerList?.get(p0)?.title
                                }
                            } else {

                                ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(p0)?.title
                            }


                        }
                    }

                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                }

                override fun onPageScrollStateChanged(p0: Int) {

                }
            })
        }

    }

    private fun onFirstActionClick(adapter: MultipleTypeAdapter, view:View) {
        adapter.dashboardListener.onFirstAction()
    }

    /**
     * Moves the pager forward one page when its adapter has items, then schedules the next step
     * after callbackDelay milliseconds.
     */
    private fun autoScrollBanner(viewpagerDynamicAdvertisement: RtlViewPager, adapter: MultipleTypeAdapter, widgetId: String) {
        try {
            var current = viewpagerDynamicAdvertisement.currentItem
            if (viewpagerDynamicAdvertisement.adapter?.count != null) {
                if (viewpagerDynamicAdvertisement.adapter?.count!! > 0) {
                    viewpagerDynamicAdvertisement.currentItem = viewpagerDynamicAdvertisement.currentItem + 1
                }
            }

            // The loop goes on only while a runnable is stored under widgetId: removing that entry
            // from pendingRunnables stops further scrolling after the current step.
            adapter?.handler?.takeIf { adapter.pendingRunnables[widgetId] != null }?.postDelayed(adapter.pendingRunnables[widgetId]!!, adapter.callbackDelay.toLong())
        } catch (e: Exception) {

        }
    }

    /**
     * Arc maximum example: a non-free PAYG balance with total 500 uses 10; a non-free total of 0
     * uses 10; a free balance with total 500 uses 500, and with total 0 uses 0.
     */
    private fun setupUsageArc(usageDetails: UsageDetails?, isPayG: Boolean, dynamicArcView: DecoView, progressColor: Int, isfreeBalanceUseCase:Boolean){
        val total = Tools.instance.toFloatOrMinusOne(usageDetails?.total)
        val remaining = Tools.instance.toFloatOrMinusOne(usageDetails?.remaining)

        // Only the exact string "1" counts as unlimited; null or any other value gives false.
        val isUnlimited = usageDetails?.isUnlimited.equals("1")

        // PAYG or an empty total gets a fixed arc max of 10, except for free balances
        val arcMax = if((!isfreeBalanceUseCase) && (isPayG || total == 0f))
            10f
        else
            total

        setupArc(context, dynamicArcView, arcMax, remaining, ResourcesCompat.getColor(context.resources, R.color.bg_color, null), progressColor, true, isPayG, isUnlimited,isfreeBalanceUseCase)
    }



    /**
     * Copies only fields that pass isValidValue, so the rest keep TilesListItem defaults.
     * deeplinkParams and deeplinkUrl need only be non-null. title becomes tileName and pageTitle
     * becomes zeroRatedPageTitle.
     */
    private fun carouselToTilesItem(gameItem: WidgetCarousalModel): TilesListItem {

        var gamesListItem: TilesListItem? = TilesListItem()

        if (Tools.instance.isValidValue(gameItem.deeplinkIdentifier)) {
            gamesListItem?.deeplinkIdentifier = gameItem.deeplinkIdentifier

        }
        if (Tools.instance.isValidValue(gameItem.pageDescription)) {
            gamesListItem?.zeroRatedPageDescription = gameItem.pageDescription

        }
        if (Tools.instance.isValidValue(gameItem.isZeroRated)) {
            gamesListItem?.zeroRated = gameItem.isZeroRated

        }
        if (Tools.instance.isValidValue(gameItem.pageTitle)) {
            gamesListItem?.zeroRatedPageTitle = gameItem.pageTitle

        }
        if (Tools.instance.isValidValue(gameItem.webUrl)) {
            gamesListItem?.webUrl = gameItem.webUrl

        }
        if (Tools.instance.isValidValue(gameItem.redirectionType)) {
            gamesListItem?.redirectionType = gameItem.redirectionType

        }
        if (Tools.instance.isValidValue(gameItem.dialerCode)) {
            gamesListItem?.dialerCode = gameItem.dialerCode

        }
        if (Tools.instance.isValidValue(gameItem.title)) {
            gamesListItem?.tileName = gameItem.title

        }
        if (Tools.instance.isValidValue(gameItem.partnerId)) {
            gamesListItem?.partnerId = gameItem.partnerId

        }

        if(gameItem.deeplinkParams != null){
            gamesListItem?.deeplinkParams = gameItem.deeplinkParams
        }

        if (gameItem.deeplinkUrl != null) {
            gamesListItem?.deeplinkUrl = gameItem.deeplinkUrl
        }

        return gamesListItem!!

    }


    /**
     * Mirrors the banner setup without the ad-type exception or clipToPadding. A first-page name
     * goes to packageScrollTitle1 unless containsThirdTitle matches. A single offer goes to
     * packageScrollTitle2, and later selections use packageScrollTitle1 or packageScrollTitle3.
     */
    private fun setPackagesScrollListener(viewpagerDynamicPackage: RtlViewPager, pagerList: ArrayList<OfferObject>) {
        pagerList?.let {
            if (pagerList.size > 1) {

                viewpagerDynamicPackage?.pageMargin = -16
                if (LanguageHelper.isRightToLeft(context)) {
                    viewpagerDynamicPackage.setPadding(0, 0, 90, 0)
                } else if (LanguageHelper.isLeftToRight(context)) {

                    viewpagerDynamicPackage.setPadding(90, 0, 0, 0)
                }


                try {

                    if (pagerList?.get(0)?.offerName != null) {
                        val title1= pagerList?.get(0)?.offerName

                        if(!containsThirdTitle(title1!!)) {
                            doAsync {
                                uiThread {
                                    ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(0)?.offerName
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }

            } else {
                viewpagerDynamicPackage.setPadding(0, 0, 0, 0)
                // An empty list throws on get(0) and is silently caught, leaving the package
                // titles untouched.
                try {

                    if (pagerList?.get(0)?.offerName != null) {
                        doAsync {
                            uiThread {
                                ExpandableCardDataClass.packageScrollTitle2 = pagerList?.get(0)?.offerName
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }


            viewpagerDynamicPackage?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                }

                override fun onPageSelected(p0: Int) {

                    if (p0 == 0) {
                        try {
                            if (pagerList?.get(0)?.offerName != null) {
                                if (containsThirdTitle(pagerList?.get(p0)!!.offerName!!)) {

                                    ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(p0)?.offerName
                                } else {

                                    ExpandableCardDataClass.packageScrollTitle3 = pagerList?.get(p0)?.offerName
                                }

                            } else {
                                ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(p0)?.offerName
                            }
                        } catch (e: Exception) {

                        }

                    } else {
                        if (pagerList?.get(p0)?.offerName != null && p0 >= 0) {
                            if (pagerList.size > 1) {
                                if (containsThirdTitle(pagerList?.get(p0)!!.offerName!!)) {

                                    ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(p0)?.offerName
                                } else {

                                    ExpandableCardDataClass.packageScrollTitle3 = pagerList?.get(p0)?.offerName
                                }
                            } else {

                                ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(p0)?.offerName
                            }


                        }
                    }
                }
            })
        }

    }

    /**
     * Same mapping as for carousel items, minus partnerId, deeplinkParams and deeplinkUrl, which
     * are never set from an ad space.
     */
    private fun adSpaceToTilesItem(adModel: AdSpaceModel): TilesListItem {
        var gamesListItem: TilesListItem? = TilesListItem()

        if (Tools.instance.isValidValue(adModel.deeplinkIdentifier)) {
            gamesListItem?.deeplinkIdentifier = adModel.deeplinkIdentifier

        }
        if (Tools.instance.isValidValue(adModel.pageDescription)) {
            gamesListItem?.zeroRatedPageDescription = adModel.pageDescription

        }
        if (Tools.instance.isValidValue(adModel.isZeroRated)) {
            gamesListItem?.zeroRated = adModel.isZeroRated

        }
        if (Tools.instance.isValidValue(adModel.pageTitle)) {
            gamesListItem?.zeroRatedPageTitle = adModel.pageTitle

        }
        if (Tools.instance.isValidValue(adModel.webUrl)) {
            gamesListItem?.webUrl = adModel.webUrl

        }
        if (Tools.instance.isValidValue(adModel.redirectionType)) {
            gamesListItem?.redirectionType = adModel.redirectionType

        }
        if (Tools.instance.isValidValue(adModel.dialerCode)) {
            gamesListItem?.dialerCode = adModel.dialerCode

        }
        if (Tools.instance.isValidValue(adModel.title)) {
            gamesListItem?.tileName = adModel.title

        }

        return gamesListItem!!

    }

    /**
     * An invalid URL leaves the image view untouched. When isUpdatedImage is set, the URL is also
     * stored through DataManager after the load starts.
     */
    private fun loadProfileImage(imageUrl: String, isUpdatedImage: Boolean, imageView: CircleImageView) {
        if (Tools.instance.isValidValue(imageUrl)) {
            context?.let {
                    Tools.instance.loadImageWithPlaceholder(context ,imageUrl,imageView,R.drawable.user_pic_2,false)
                if (isUpdatedImage)
                    DataManager.instance.updatedUserProfileImage(context ,imageUrl)
            }
        }
    }
    /**
     * Same mapping as for carousel items, plus isGameOpenFromMenu.
     */
    private fun widgetToTilesItem(widgetItem: WidgetModel): TilesListItem {
        var gamesListItem: TilesListItem? = TilesListItem()

        if (Tools.instance.isValidValue(widgetItem.deeplinkIdentifier)) {
            gamesListItem?.deeplinkIdentifier = widgetItem.deeplinkIdentifier

        }
        if (Tools.instance.isValidValue(widgetItem.pageDescription)) {
            gamesListItem?.zeroRatedPageDescription = widgetItem.pageDescription

        }
        if (Tools.instance.isValidValue(widgetItem.isZeroRated)) {
            gamesListItem?.zeroRated = widgetItem.isZeroRated

        }
        if (Tools.instance.isValidValue(widgetItem.pageTitle)) {
            gamesListItem?.zeroRatedPageTitle = widgetItem.pageTitle

        }
        if (Tools.instance.isValidValue(widgetItem.webUrl)) {
            gamesListItem?.webUrl = widgetItem.webUrl

        }
        if (Tools.instance.isValidValue(widgetItem.redirectionType)) {
            gamesListItem?.redirectionType = widgetItem.redirectionType

        }
        if (Tools.instance.isValidValue(widgetItem.dialerCode)) {
            gamesListItem?.dialerCode = widgetItem.dialerCode

        }
        if (Tools.instance.isValidValue(widgetItem.title)) {
            gamesListItem?.tileName = widgetItem.title

        }
        if (Tools.instance.isValidValue(widgetItem.partnerId)) {
            gamesListItem?.partnerId = widgetItem.partnerId

        }

        // let runs even for null, so this value is always copied, null included.
        widgetItem.isGameOpenFromMenu.let {
            gamesListItem?.isGameOpenFromMenu = widgetItem.isGameOpenFromMenu
        }

        if(widgetItem.deeplinkParams != null){
            gamesListItem?.deeplinkParams = widgetItem.deeplinkParams
        }

        if (widgetItem.deeplinkUrl != null) {
            gamesListItem?.deeplinkUrl = widgetItem.deeplinkUrl
        }

        return gamesListItem!!

    }


    /**
     * A null frame is ignored; otherwise taps are forwarded to dashboardListener.onDecoFrame().
     */
    private fun setupDecoFrame(decoFrame: LinearLayout?) {
        decoFrame?.isClickable = true
        decoFrame?.setOnClickListener { view -> onDecoFrameClick(this, view) }

    }

    private fun onDecoFrameClick(adapter: MultipleTypeAdapter, view:View) {
        adapter.dashboardListener.onDecoFrame()
    }

    /**
     * A null frame is ignored; otherwise taps resolve a usage type before notifying the listener.
     */
    private fun setupUsageFrame(decoFrame: LinearLayout?) {

        decoFrame?.isClickable = true

        decoFrame?.setOnClickListener { view -> onUsageFrameClick(this, view) }
    }

    /**
     * The usage type comes from cached dashboard data, postpaid or prepaid according to
     * DataManager. When no valid type is found, the listener is not called.
     */
    private fun onUsageFrameClick(adapter: MultipleTypeAdapter, view: View) {

        val type = if (DataManager.instance.isPostpaid()) {
            if (Tools.instance.isValidValue(AppPreferences.instance.getDashboardData()?.postpaid?.cumulativeUsage?.data?.type))
                AppPreferences.instance.getDashboardData()?.postpaid?.cumulativeUsage?.data?.type!!
            else ""
        } else {
            if (Tools.instance.isValidValue(AppPreferences.instance.getDashboardData()?.prepaid?.cumulativeUsage?.data?.type))
                AppPreferences.instance.getDashboardData()?.prepaid?.cumulativeUsage?.data?.type!!
            else ""
        }

        if (Tools.instance.isValidValue(type))
            adapter.dashboardListener.onUsageFrame(type)
    }

    /**
     * Packs postpaid credit figures into a UsageDetails for the arc: remaining is the
     * comma-formatted available credit, unit is the raw credit limit, and the measurement is "Rs".
     */
    private fun buildCreditLimitDetails(): UsageDetails? {

        val outOf = DataManager.instance.getUserBalance()?.pospaidBill?.creditLimit
        val availableCredit = DataManager.instance.getUserBalance()?.pospaidBill?.availableCredit

        val billStatus = context.resources.getString(R.string.out_of_tv)

        val remaining = Tools.instance.formatAmountWithCommas(availableCredit)

        val used = context.resources.getString(R.string.credit_limit_tv)

        val unit = outOf
        val unitOfMeasurement = "Rs"

        // UsageDetails is built positionally, so this order must track its constructor. The
        // credit-limit label fills two slots, and the unformatted available credit and limit are
        // passed as well.
        return UsageDetails(billStatus, remaining, used, used, availableCredit, outOf, "", unit, "0", unitOfMeasurement, "", "", "", "", "", "")
    }


}
