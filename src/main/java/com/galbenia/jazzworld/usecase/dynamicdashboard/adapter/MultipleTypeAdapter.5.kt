package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.FireBaseAnalyticsUtil
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.liberary.glide.GlideImageHttpsUrl
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.CustomGridLayoutManager
import com.galbenia.jazzworld.utils.Tools
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import contract.DashboardActionListener
import svg.SvgImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import tiles.ResponseErrorCallback

class MultipleTypeAdapter(private var widgetModel: WidgetModel, private val isRtl: Boolean, private val context: Context?, private val actionListener: DashboardActionListener) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>(), CardClickListener,
    AdClickCallback, CarouselActionListener,AdapterLifecycleCallbacks {

    private var callbackDelay: Int = 0
    private var pendingRunnables: HashMap<String, Runnable>? = null
    private var handler: Handler? = null

    private fun setDecoFrameClickListener(decoFrame: LinearLayout?) {
        if (decoFrame != null) {
            decoFrame.isClickable = true
            decoFrame.setOnClickListener { view ->
                actionListener.onDecoClicked()
            }
        }
    }

    private fun setUsageClickListener(decoFrame: LinearLayout?) {
        if (decoFrame != null) {
            decoFrame.isClickable = true
            decoFrame.setOnClickListener { view ->
                var usageType: String? = null
                // Postpaid users take the call usage type and prepaid users take the SMS usage
                // type. A missing or invalid type becomes "", which fails the check below, so no
                // callback fires.
                if (DataManager.instance.isPostpaid) {
                    usageType =
                        AppStateHolder.instance.dashboardData?.postpaid?.cumulativeUsage?.call?.type
                    if (!Tools.isValidValue(usageType)) {
                        usageType = ""
                    }
                } else {
                    usageType =
                        AppStateHolder.instance.dashboardData?.prepaid?.cumulativeUsage?.sms?.type
                    if (!Tools.isValidValue(usageType)) {
                        usageType = ""
                    }
                }

                if (Tools.isValidValue(usageType)) {
                    actionListener.onUsageTypeSelected(usageType!!)
                }
            }
        }
    }

    private fun bindProfileImage(imageView: CircleImageView, bannerImageView: ImageView) {
        try {
            val image = DataManager.instance.userData?.profileImage
            // With no valid profile image, both the avatar and the banner get default drawables.
            if (Tools.isValidValue(image)) {
                loadProfileImage(image!!,true, imageView)
            } else {
                Tools.setPlaceholderImage(imageView, R.drawable.user_pic_2)
                Tools.setPlaceholderImage(bannerImageView, R.drawable.bg_default_user)

            }
        } catch (e: Exception) {
            // If loading fails, only the banner is reset to its default; the avatar is left as it
            // was.
            bannerImageView.setImageResource(R.drawable.bg_default_user)
            e.printStackTrace()
        }
    }

    private fun loadTileImage(imgUrl: String?, ivTiles: ImageView) {
        context?.also {
            // Skips null, empty and the literal text "null" in any case.
            if (imgUrl != null
                && !imgUrl.equals("", true)
                && !imgUrl.equals("null", true)
            ) {
                // SVG URLs go to the SVG loader, and all other URLs go to Glide without a
                // placeholder.
                if (imgUrl.contains(".svg", true) && (context as MainActivity?) != null) {

                    // An SVG URL containing "null." is not loaded at all.
                    if (!imgUrl.contains("null.", true)) {
                        SvgImageLoader.load(
                            context as MainActivity,
                            Uri.parse(imgUrl),
                            ivTiles
                        )
                    }
                } else {
                    GlideImageHttpsUrl(context!!, imgUrl, ivTiles, 0).loadImageWithoutPlaceholder()
                }
            }

        }

    }

    /**
     * Picks the grid by tile count: up to 6 tiles use 6 spans, 7 use 12, 8 use 8, and 9 to 12 use
     * 12, each with its own span lookup. A count above 12 matches no branch, so no layout manager
     * is assigned, but the adapter is still set.
     */
    fun setupTilesGrid(recyclerView: RecyclerView) {
        val primaryTiles = getPrimaryTiles()
        if (primaryTiles != null && primaryTiles.size > 0) {
            var gridLayoutManager: CustomGridLayoutManager? = null
            // The span count and span lookup depend on the number of tiles
            when {
                primaryTiles.size <= 6 -> {
                    gridLayoutManager = CustomGridLayoutManager(
                        context!!, 6
                    ).apply {
                        spanSizeLookup = MixedTileSpanLookup(primaryTiles)
                    }
                }

                primaryTiles.size == 7 -> {
                    gridLayoutManager = CustomGridLayoutManager(
                        context!!, 12
                    ).apply {
                        spanSizeLookup = SevenTileSpanLookup(primaryTiles)
                    }
                }

                primaryTiles.size == 8 -> {
                    gridLayoutManager = CustomGridLayoutManager(
                        context!!, 8
                    ).apply {
                        spanSizeLookup = EightTileSpanLookup(primaryTiles)
                    }
                }

                primaryTiles.size > 8 && primaryTiles.size <= 12 -> {
                    gridLayoutManager =
                        CustomGridLayoutManager(context!!, 12).apply {
                            spanSizeLookup = ElevenTileSpanLookup(primaryTiles)
                        }
                }
            }
            // Scrolling is turned off so the tiles grid does not scroll on its own inside the
            // dashboard list.
            gridLayoutManager?.apply {
                scrollEnabled = false
                recyclerView.layoutManager = this
            }

            if (context is MainActivity) recyclerView.adapter =
                PrimaryTilesAdapter(primaryTiles, context, this)
        }

    }

    fun setupFourColumnTiles(recyclerView: RecyclerView) {
        val primaryTiles = getSecondaryTiles()
        if (primaryTiles != null && primaryTiles.size > 0) {
            // Four columns with one span per tile, and scrolling is disabled just like the primary
            // grid.
            with(CustomGridLayoutManager(context!!, 4)) {
                spanSizeLookup = SingleSpanLookup()
                scrollEnabled = false
                recyclerView.layoutManager = this
            }
            if ((context as MainActivity?) != null) recyclerView.adapter =
                ResponseErrorCallback(primaryTiles, false, false, context as MainActivity, this)
        }

    }

    fun scheduleBannerScroll(
        viewpagerDynamicAdvertisement: RtlViewPager,
        widgetId: String
    ) {
        // Removes any runnable already queued for this widget id before posting a new one, so each
        // banner has at most one auto-scroll pending.
        handler?.also { handler ->
            pendingRunnables?.also {
                if (pendingRunnables!!.size > 0) {
                    for (key in pendingRunnables!!.keys) {
                        if (Tools.isValidValue(widgetId) && key.equals(widgetId)) {
                            pendingRunnables?.get(widgetId)?.let {
                                handler.removeCallbacks(it)
                            }

                        }
                    }
                }

            }

        }
        try {
            if (viewpagerDynamicAdvertisement.adapter != null) {
                val runnable = Runnable {
                    autoScrollBanner(viewpagerDynamicAdvertisement, this, widgetId)
                }
                // The map keeps one runnable per widget id, and a new post replaces the earlier
                // entry.
                pendingRunnables!!.put(widgetId, runnable)
                // Post with delay
                handler!!.postDelayed(runnable, callbackDelay.toLong())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun updateAddIcon(add_icon: ImageView) {
        val linkedAccounts = DataManager.instance.userData?.linkedAccounts
        // More than one linked account shows the drop-down icon; otherwise the add icon is shown.
        if (linkedAccounts != null && linkedAccounts.size > 1) {
            add_icon.setImageResource(R.drawable.adown)
        } else {
            add_icon.setImageResource(R.drawable.add)
        }
    }


    fun bindUsageTotals(
        usageData_First: UsageDetails?, usageData_Second: UsageDetails?, usageData_Third: UsageDetails?,
        usage_first_section_total2: TextView?, usage_second_section_total2: TextView?,
        usage_third_section_total2: TextView?
    ) {
        val isEnglishMode: Boolean =
            LanguageHelper.isEnglish(context)
        // The English label is used in English mode and the Urdu label in every other mode.
        val getTtlLabel: (UsageDetails) -> String? = if (isEnglishMode) {
            { usage ->
                usage.ttlPackagesLabelEn
            }
        } else {
            { usage ->
                usage.ttlPackagesLabelUr
            }
        }

        fun bindUsageTotal(usage: UsageDetails?, view: TextView?) {
            val packages = usage?.ttlPackages
            val label = usage?.let(getTtlLabel)
            // A total shows only when the package count is valid and not "0" and the label is
            // valid. For example, "5" and "Packages" gives "5 Packages".
            if (Tools.isValidValue(packages) && packages != null && !packages.equals("0", true) && Tools.isValidValue(label)) {
                view?.text = "$packages $label"
                view?.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the view's space so the usage sections stay aligned.
                view?.visibility = View.INVISIBLE
            }
        }

        bindUsageTotal(usageData_First, usage_first_section_total2)
        bindUsageTotal(usageData_Second, usage_second_section_total2)
        bindUsageTotal(usageData_Third, usage_third_section_total2)
    }


    fun bindUserInfo(userName: TextView?, userNumber: TextView?) {
        // With no user data, both views keep their previous text.
        if (DataManager.instance.userData != null) {
            userName?.text = DataManager.instance.userData?.name
            userNumber?.text =
                Tools.normalizeMsisdn2(DataManager.instance.userData?.msisdn)
        }

    }

    override fun onSelfCareTileClick(tilesListItem: TilesListItem) {
        if (context is MainActivity) {
            context.checkRedirectionAndOpenScreen(tilesListItem)
            try {
                // Redirection runs first on the calling thread, and the analytics event is sent in
                // the background afterward.
                doAsync {
                    FireBaseAnalyticsUtil().selfcareTilesAnalytics(tilesListItem.name ?: "","Dashboard","","${tilesListItem.name}")
                }
            } catch (e: Exception) {

            }
        }
    }

}
