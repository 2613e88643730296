/*
 * Serves a ViewPager of package offers on the dynamic dashboard, inflating one page per offer with
 * attribute chips, name, price, validity, tax label, thumbnail and a pair of favourite icons. Taps
 * lead into three flows. The subscribe button opens a subscribe dialog whose eligibility listener
 * calls back through the SymeBexPackageSubscription methods into subscribeOffer. The favourite
 * icons flip at once and send a request whose success is written to AppPreferences and two offline
 * caches, while a failure is rolled back through revertFavouriteState. The tile body opens
 * OfferDetailsActivity. State shared by all pages lives in three adapter fields, so only the
 * latest favourite or subscribe action is remembered.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.AppConfig
import locale.LanguageHelper
import dialogs.DialogHelper
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.utils.AppStateHolder
import config.DashboardIdentifiers
import android.content.Intent
import cache.CacheManager
import cache.CachePolicy

import org.jetbrains.anko.doAsync

/**
 * Pager adapter for dynamic dashboard package widget.
 */
class WidgetPackagePagerAdapter(
    private val mContext: Context,
    private val arrayList: ArrayList<OfferObject>
): PagerAdapter(), SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.SymeBexListener {

    /**
     * Records which favourite request was last sent from any page, either
     * FavouriteUnFavouriteApi.SET_FAVOURITE or SET_UNFAVOURITE. revertFavouriteState reads it to
     * choose which icon to restore. While it is still empty, a rollback leaves the icons
     * unchanged.
     */
    private var lastFavouriteAction: String = ""
    /**
     * Offer and action of the last non-recommended subscription sent by subscribeOffer, read later
     * by continuePendingSubscription. They start as an empty object and an empty string, which
     * fails the isValidValue check there, so nothing counts as pending until a subscribe request
     * has gone out.
     */
    private var pendingOffer: OfferObject? = OfferObject()
    private var pendingAction: String? = ""

    /** Removes the page view from the container. */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The key returned by instantiateItem is the page view itself, so it can be cast back and
        // removed from the container directly.
        collection.removeView(view as View)
    }

    /** Inflates and binds the page for the offer at the given position. */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(mContext)
        // Inflated with attachToRoot false so that the page is attached exactly once, by the
        // addView call at the end of this method.
        val modelObject =
            layoutInflater.inflate(R.layout.item_dynamic_package_fragment, collection, false) as ViewGroup
        val offer_attributes_parent_package =
            modelObject.findViewById<View>(R.id.offer_attributes_parent_package) as LinearLayout
        val imgTiles = modelObject.findViewById<View>(R.id.imgTiles) as ImageView
        val txtPackageName = modelObject.findViewById<View>(R.id.txtPackageName) as JazzBoldTextView
        val txtPackagePrice = modelObject.findViewById<View>(R.id.txtPackagePrice) as JazzBoldTextView
        val txtPackageValidity = modelObject.findViewById<View>(R.id.txtPackageValidity) as JazzRegularTextView
        val txtPackageTax = modelObject.findViewById<View>(R.id.txtPackageTax) as JazzRegularTextView
        val subscribeButton = modelObject.findViewById<View>(R.id.subscribe_button_package) as JazzButton
        val favourite_imageView_package = modelObject.findViewById<View>(R.id.favourite_imageView_package) as AppCompatImageView
        val unfavourite_imageView_package = modelObject.findViewById<View>(R.id.unfavourite_imageView_package) as AppCompatImageView
        val progress_bar = modelObject.findViewById<View>(R.id.progress_bar) as View
        val container_tiles = modelObject.findViewById<View>(R.id.container_tiles) as LinearLayout
        if (arrayList[position] != null) {
            if (Tools.isValidValue(arrayList[position].offerId)) {
                // Gives the subscribe button a content description built from the id; for example,
                // offer id 123 yields "offer_id_123". It is set only when the id passes
                // Tools.isValidValue.
                subscribeButton.setContentDescription("offer_id_${arrayList[position].offerId}")
            }
            // The listeners capture the position rather than the offer, so each tap reads
            // arrayList at the moment of the tap.
            subscribeButton.setOnClickListener { onSubscribeClicked(position, progress_bar) }
            // The filled icon is visible only while the offer is a favourite, so tapping it
            // removes the favourite. The outline icon below does the reverse.
            favourite_imageView_package.setOnClickListener {
                onFavouriteClicked(
                    favourite_imageView_package,
                    unfavourite_imageView_package,
                    position,
                    progress_bar
                )
            }
            unfavourite_imageView_package.setOnClickListener {
                onUnfavouriteClicked(
                    favourite_imageView_package,
                    unfavourite_imageView_package,
                    position,
                    progress_bar
                )
            }
            // The whole tile opens the offer details screen, and its accessibility description
            // comes from AppConfig.
            container_tiles.setContentDescription(AppConfig.packageWidgetDescription)
            container_tiles.setOnClickListener { onOfferClicked(position) }
            val offerObjectGobal = arrayList[position]
            // Icon visibility comes from the stored favourite ids and the recommended flag, before
            // any text or attribute views are bound.
            updateFavouriteVisibility(
                offerObjectGobal,
                favourite_imageView_package,
                unfavourite_imageView_package
            )
            bindPackageViews(
                offerObjectGobal,
                mContext,
                offer_attributes_parent_package,
                imgTiles,
                txtPackageName,
                txtPackagePrice,
                txtPackageValidity,
                txtPackageTax,
                subscribeButton
            )
        }
        // Adding the page and returning the same view object is what lets isViewFromObject match
        // pages by identity.
        collection.addView(modelObject)
        return modelObject
    }

    /** Handles subscribe clicked. */
    private fun onSubscribeClicked(position: Int, progress_bar: View) {
        // Subscribing does not start here. The tap opens the subscribe dialog through
        // fetchOfferDetails, which takes the context as an Activity.
        if (mContext != null && mContext as Activity != null) fetchOfferDetails(mContext, arrayList[position], progress_bar)
    }
    /** Handles favourite clicked. */
    private fun onFavouriteClicked(favourite_imageView_package: AppCompatImageView, unfavourite_imageView_package: AppCompatImageView, position: Int, progress_bar: View) {
        // Removes the favourite because this handler is attached to the filled icon.
        if (mContext != null && mContext as Activity != null) applyUnfavourite(
            mContext,
            favourite_imageView_package,
            unfavourite_imageView_package,
            arrayList[position],
            progress_bar
        )
    }
    /** Handles unfavourite clicked. */
    private fun onUnfavouriteClicked(favourite_imageView_package: AppCompatImageView, unfavourite_imageView_package: AppCompatImageView, position: Int, progress_bar: View) {
        // Adds the favourite because this handler is attached to the outline icon.
        if (mContext != null && mContext as Activity != null) applyFavourite(
            mContext,
            favourite_imageView_package,
            unfavourite_imageView_package,
            arrayList[position],
            progress_bar
        )
    }
    /** Handles offer clicked. */
    private fun onOfferClicked(position: Int) {
        if (mContext != null && mContext as Activity != null) {
            // Only a live MainActivity actually opens the details screen; openOfferDetails checks
            // this.
            openOfferDetails(mContext, arrayList[position])
        }
    }

    /** Returns count. */
    override fun getCount(): Int {
        // One page per offer in the list the adapter was built with.
        return arrayList.size
    }

    /** Returns page title. */
    override fun getPageTitle(position: Int): CharSequence {
        val offerObjectGobal = arrayList[position]
        offerObjectGobal.component1()
        offerObjectGobal.component2()
        offerObjectGobal.component3()
        offerObjectGobal.component4()
        offerObjectGobal.component5()
        offerObjectGobal.component6()
        offerObjectGobal.component7()
        offerObjectGobal.component8()
        offerObjectGobal.component9()
        offerObjectGobal.component10()
        offerObjectGobal.component11()
        offerObjectGobal.component12()
        offerObjectGobal.component13()
        offerObjectGobal.component14()
        return ""
    }

    /** Checks whether view from object. */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison works because instantiateItem returns the inflated page view as its
        // key.
        return view === `object`
    }

    /**
     * The dialog reports back through this adapter's SymeBexListener callbacks.
     */
    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this)
    }

    /** Shows low balance dialog. */
    override fun showLowBalanceDialog(context: Context) {
        // Always uses the adapter's own context and the fixed not-enough-balance text. The context
        // argument passed in is not read.
        showErrorDialog(mContext, mContext.getString(R.string.do_not_have_enough_balance))
    }

    override fun requestPackageSubscriptionApiWithoutProgressbar(
        context: Context,
        offerObjectGobal: OfferObject,
    ) {
    }

    override fun requestPackageSubscriptionApi(
        context: Context,
        offerObjectGobal: OfferObject,
        progress_bar: View,
    ) {
        // The eligibility flow ends here. The request is always sent with the adapter's context,
        // not the one passed in, and with the progress bar of the page that was tapped.
        subscribeOffer(mContext, offerObjectGobal, progress_bar!!)
    }

    override fun onSymeBexRechargeClicked() {
        // A recharge tap from the dialog goes to the dashboard's recharge tile, or to the default
        // recharge screen.
        openRechargeTile()
    }

    /**
     * Hands the confirmed request to MainActivity, so this adapter needs a MainActivity context or
     * the cast throws.
     */
    override fun onConfirmSymeBexClicked() {
        (mContext as MainActivity).callDirectApiSymeBexDynamicDashboard()
    }
    /** Subscribes offer. */
    fun subscribeOffer(
        context: Context,
        offerDetailsObject: OfferObject?,
        progress_bar: View,
    ) {
        // There are two paths. Offers flagged recommended go to requestRecommendedSubscription,
        // after a prepaid balance check. All other offers go to SubscribeUnSubsscribeApi, but only
        // when all six identifying fields are present. Any exception is swallowed by the outer
        // catch, so a failing step ends the tap silently.
        if (offerDetailsObject != null) {
            try {
                if (offerDetailsObject.price.isNullOrEmpty()) {
                    // The "0" price is written back onto the offer object held in arrayList, so
                    // later balance checks and API calls for this offer see it as free.
                    offerDetailsObject.price = "0"
                }
                if (offerDetailsObject.isRecommended != null &&
                    offerDetailsObject.isRecommended.equals(
                        AppConstants.recommendedFlag,
                        true
                    )
                ) {
                    // The balance check runs only for prepaid users whose balance is known.
                    // Example: a balance of "50" and a price of "100" parse to 50 < 100, so the
                    // not-enough-balance dialog is shown and nothing is sent. With a price of "0",
                    // the check passes and the request goes out.
                    if (DataManager.getInstance().userData?.type?.equals(
                            AppConstants.prepaidType(),
                            true
                        )!! &&
                        DataManager.getInstance().userBalance?.prepaidBalance?.balance != null && offerDetailsObject.price != null
                    ) {
                        if (Tools
                                .parseAmount(
                                    DataManager.getInstance()
                                        .userBalance?.prepaidBalance?.balance
                                ) <
                            Tools.parseAmount(offerDetailsObject.price)
                        ) {
                            showErrorDialog(
                                context,
                                context.getString(R.string.do_not_have_enough_balance)
                            )
                            return
                        }
                    }
                    // The "0" here is passed on as isFromDashBoard, and the "subscribe" action
                    // goes to the result listener.
                    requestRecommendedSubscription(
                        context,
                        offerDetailsObject,
                        "subscribe",
                        "0",
                        progress_bar
                    )
                } else {
                    // Each field the subscribe request needs must be non-null. If any is missing,
                    // no request is made and no message is shown.
                    if (offerDetailsObject.serviceGroup != null && offerDetailsObject.serviceCode != null &&
                        offerDetailsObject.productCode != null && offerDetailsObject.productType != null &&
                        offerDetailsObject.offerId != null
                        && offerDetailsObject.price != null
                    ) {
                        try {
                            // Stored before the request is sent, so continuePendingSubscription
                            // can later find the screen that belongs to this offer.
                            pendingOffer = offerDetailsObject
                            pendingAction = "subscribe"
                        } catch (e: Exception) {
                        }
                        progress_bar.visibility = View.VISIBLE
                        // The same progress bar that was just shown is handed to
                        // SubscribeResultListener, along with this adapter and the context.
                        SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(
                            context,
                            AnalyticsEvents.sessionId,
                            offerDetailsObject,
                            "subscribe",
                            AnalyticsDevice.deviceId,
                            SubscribeResultListener(progress_bar, this, context)
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /** Requests recommended subscription. */
    fun requestRecommendedSubscription(
        context: Context,
        offerDetailsObject: OfferObject,
        actionType: String,
        isFromDashBoard: String,
        progress_bar: View,
    ) {
        // Requires price, offer code, treatment code and offer name. Without any of them no
        // request is made and the progress bar is left as it was.
        if (offerDetailsObject.price != null && offerDetailsObject.offerCode != null &&
            offerDetailsObject.treatmentCode != null && offerDetailsObject.offerName != null
        ) {
            progress_bar.visibility = View.VISIBLE
            // RecommendedSubscriptionListener receives the action type together with this adapter,
            // so its result can be routed back here.
            RecommendedSubscriptionApi.requestRecommendedSubscription(
                context,
                AnalyticsEvents.sessionId,
                offerDetailsObject,
                isFromDashBoard,
                AnalyticsDevice.deviceId,
                RecommendedSubscriptionListener(progress_bar, this, context, actionType)
            )
        }
    }
    /** Saves favourite offers into the cached offers data. */
    fun saveFavouriteOffers(favouritesOfferList: ArrayList<String>?, activity: Activity) {
        // Rewrites only the favourite id list inside the cached offers payload stored under
        // key_offers, then saves it again under the same key. If the activity is gone or nothing
        // is cached, nothing is written.
        if (Tools.isActivityAlive(activity)) {
            val offerData: CacheData<Any?>? = CacheManager.load(
                activity,
                OfferData::class.java,
                "key_offers",
                CacheUtils.CacheTime.CACHE_TIME_OFFERS,
                0
            )
            if (offerData?.data != null) {
                val data: OfferData = offerData?.data as OfferData
                data.favouriteOffers = favouritesOfferList
                // Saved under the same key and class it was loaded with, so later loads of
                // key_offers return the updated list.
                CacheManager.save(activity, data, OfferData::class.java, "key_offers")
            }
        }
    }
    /** Saves favourite offers into the cached widget packages data. */
    fun saveFavouritePackages(favouritesOfferList: ArrayList<String>?, activity: Activity) {
        try {
            // Same as saveFavouriteOffers, but for the dashboard widget payload stored under
            // key_dynamic_widget_packages. Any exception, including from the cast, is swallowed.
            if (Tools.isActivityAlive(activity)) {
                val packageData: CacheData<Any?>? = CacheManager.load(
                    activity,
                    PackageResponseData::class.java,
                    "key_dynamic_widget_packages",
                    CacheUtils.CacheTime.CACHE_TIME_WIDGET_PACKAGES,
                    0
                )
                if (packageData?.data != null) {
                    val data: PackageResponseData = packageData?.data as PackageResponseData
                    data.favouriteOffers = favouritesOfferList as List<String>
                    CacheManager.save(activity, data, PackageResponseData::class.java, "key_dynamic_widget_packages")
                }
            }
        } catch (e: Exception) {
        }
    }
    /** Requests favourite toggle. */
    fun requestFavouriteToggle(
        context: Context,
        offerId: String,
        actionType: String,
        progress_bar: View,
        favourite_imageView_package: AppCompatImageView,
        unfavourite_imageView_package: AppCompatImageView,
    ) {
        // Connectivity is checked before the progress bar appears. When offline, the failure path
        // runs at once with the no-connectivity code and no request is made.
        if (Tools.isNetworkConnected(context as Activity)) {
            progress_bar.visibility = View.VISIBLE
            FavouriteUnFavouriteApi.requestOfferFavouriteUnFavourite(
                context, AnalyticsEvents.sessionId,
                offerId, actionType,
                object : FavouriteUnFavouriteApi.OnFavouriteOnUnFavouriteListener {
                    override fun onFavouriteUnFavouriteSuccess(result: FavoruiteResponse) {
                        // The response is processed before the progress bar is hidden, so any
                        // toast or dialog appears while the spinner is still up.
                        handleFavouriteResponse(context, result)
                        progress_bar.visibility = View.GONE
                    }

                    override fun onFavouriteUnFavouriteFailure(erroCodeString: String) {
                        // On failure, the icons flipped by setFavourite or setUnfavourite are
                        // rolled back and the error code is turned into a dialog.
                        revertFavouriteState(
                            context,
                            erroCodeString,
                            favourite_imageView_package,
                            unfavourite_imageView_package
                        )
                        progress_bar.visibility = View.GONE
                    }
                }
            )
        } else {
            revertFavouriteState(
                context,
                AppConstants.noConnectivityErrorCode(),
                favourite_imageView_package,
                unfavourite_imageView_package
            )
        }
    }
    /** Opens offer details. */
    private fun openOfferDetails(activity: Activity, offerObjectGobal: OfferObject) {
        try {
            // Only a live MainActivity can open the details screen. From any other activity the
            // tap is ignored.
            if (Tools.isActivityAlive(activity) && activity is MainActivity) {
                val bundle = Bundle()
                // The offer travels as a Parcelable under "offer_object", which the details screen
                // reads back.
                bundle.putParcelable(
                    "offer_object",
                    offerObjectGobal
                )
                bundle.putString(
                    AnalyticsKeys.screenNameKey,
                    AnalyticsDevice.deviceId
                )
                bundle.putString(
                    "key.for.non.jazz.dialog.events",
                    AnalyticsDevice.deviceId
                )
                // Started for a result with request code 100, so the result is delivered to the
                // hosting activity's onActivityResult.
                activity.startActivityForResult(
                    Intent(activity, OfferDetailsActivity::class.java).putExtras(bundle),
                    100
                )

                // The closure for this offer runs off the main thread through Anko's doAsync,
                // after the details screen has been launched.
                doAsync(task = WidgetPackagePagerAdapterOnOfferWrapperClickClosure(offerObjectGobal))
            }
        } catch (e: Exception) {
        }
    }
    /** Updates favourite visibility. */
    private fun updateFavouriteVisibility(
        offerObjectGobal: OfferObject,
        favourite_imageView_package: AppCompatImageView?,
        unfavourite_imageView_package: AppCompatImageView?,
    ) {
        try {
            // Recommended offers show neither icon, so they cannot be favourited from this widget.
            if (offerObjectGobal.isRecommended != null &&
                offerObjectGobal.isRecommended.equals(
                    AppConstants.recommendedFlag,
                    true
                )
            ) {
                favourite_imageView_package?.visibility = View.GONE
                unfavourite_imageView_package?.visibility = View.GONE
            } else if (Tools
                    .isValidValue(offerObjectGobal.offerId) &&
                Tools
                    .containsOfferId(offerObjectGobal.offerId)
            ) {
                favourite_imageView_package?.visibility = View.VISIBLE
                unfavourite_imageView_package?.visibility = View.GONE
            } else {
                favourite_imageView_package?.visibility = View.GONE
                unfavourite_imageView_package?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }
    /** Binds package views. */
    private fun bindPackageViews(
        offerObjectGobal: OfferObject,
        context: Context?,
        offer_attributes_parent_package: LinearLayout,
        imgTiles: ImageView,
        txtPackageName: JazzBoldTextView?,
        txtPackagePrice: JazzBoldTextView?,
        txtPackageValidity: JazzRegularTextView?,
        txtPackageTax: JazzRegularTextView?,
        subscribeButton: JazzButton?,
    ) {
        try {
            // The attribute row is built only when the list is non-empty. Each attribute gets its
            // own inflated chip showing type, value and unit.
            if (offerObjectGobal.offerAttributes?.offerAttributesList != null &&
                offerObjectGobal.offerAttributes?.offerAttributesList?.size!! > 0
            ) {
                val totalOfferAttributes =
                    offerObjectGobal.offerAttributes?.offerAttributesList?.size
                // The weight sum equals the number of attributes, so each weighted chip takes an
                // equal share of the row.
                offer_attributes_parent_package.weightSum = totalOfferAttributes!!.toFloat()
                for (k in 0 until totalOfferAttributes) {
                    val inflater: LayoutInflater = LayoutInflater.from(context)
                    // Inflated without a parent because addView below supplies the layout params.
                    @SuppressLint("InflateParams") val widget: View = inflater.inflate(
                        R.layout.item_dynamic_widget_pacage,
                        null
                    )
                    val txtOfferType: TextView = widget.findViewById<TextView>(R.id.offer_type)!!
                    val txtOfferValue: TextView = widget.findViewById<TextView>(R.id.offer_value)!!
                    val txtOfferUnit: TextView = widget.findViewById<TextView>(R.id.offer_unit)!!
                    txtOfferType.text = offerObjectGobal.offerAttributes?.offerAttributesList?.get(k)?.type
                    txtOfferValue.text = offerObjectGobal.offerAttributes?.offerAttributesList?.get(k)?.value
                    txtOfferUnit.text = offerObjectGobal.offerAttributes?.offerAttributesList?.get(k)?.unit
                    // Fewer than three attributes keep their natural width, and three or more
                    // share the row equally. Example: four attributes give weightSum 4 and chips
                    // of width 0 with weight 1, a quarter of the row each. Two attributes give
                    // weightSum 2 but wrap-content chips, so the weights play no part.
                    if (totalOfferAttributes < 3) {
                        offer_attributes_parent_package.addView(
                            widget,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    } else {
                        offer_attributes_parent_package.addView(
                            widget, LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
        try {
            // Each field below is filled only when its value passes Tools.isValidValue. A failing
            // value leaves the view with whatever the layout set.
            if (context != null && context as Activity != null && Tools
                    .isActivityAlive(context as Activity?) && Tools
                    .isValidValue(offerObjectGobal.thumbnailImage)
            ) {
                // The placeholder drawable stands in until the thumbnail loads, and also when
                // loading fails.
                Tools.loadImageWithPlaceholder(
                    context,
                    offerObjectGobal.thumbnailImage!!, imgTiles, R.drawable.p_holder
                )
            }
            if (Tools
                    .isValidValue(offerObjectGobal.offerName)
            ) {
                // In right-to-left locales the name is prefixed with the code_forward string.
                if (LanguageHelper.isRtl(context!!)) {
                    val text: String =
                        (context as Activity).getString(R.string.code_forward) + offerObjectGobal.offerName
                    txtPackageName?.text = text
                } else {
                    txtPackageName?.text = offerObjectGobal.offerName
                }
            }
            if (context != null && context as Activity != null && Tools
                    .isActivityAlive(context as Activity?) && Tools
                    .isValidValue(offerObjectGobal.price) && txtPackagePrice != null
            ) {
                // The price is the ruppess_tag string followed by the result of
                // Tools.formatAmountWithCommas on the raw price.
                txtPackagePrice.text =
                    (context.getString(R.string.ruppess_tag)
                            + Tools.formatAmountWithCommas(offerObjectGobal.price))
            }
            if (context != null && context as Activity != null && Tools
                    .isActivityAlive(context as Activity?) && Tools
                    .isValidValue(offerObjectGobal.validityValue) && txtPackageValidity != null
            ) {
                // The validity string resource is joined directly to the validity value, with no
                // separator added here.
                txtPackageValidity.text = context.getString(R.string.validity) + offerObjectGobal.validityValue
            }
            if (context != null && context as Activity != null && Tools
                    .isActivityAlive(context as Activity?) && Tools
                    .isValidValue(offerObjectGobal.priceTaxLabel) && txtPackageTax != null
            ) {
                txtPackageTax.text = offerObjectGobal.priceTaxLabel
            }


            // Subscribe button is shown only when the subscribe check is "1"
            if (offerObjectGobal.subscribeButtonCheck != null && offerObjectGobal.subscribeButtonCheck.equals(
                    "1",
                    false
                )
            ) {
                subscribeButton?.visibility = View.VISIBLE
            } else {
                subscribeButton?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
    /** Shows error dialog. */
    private fun showErrorDialog(context: Context?, error: String?) {
        // Nothing is shown when the context or the message is null. The dialog is opened with code
        // "0" and an empty final argument.
        if (context != null && error != null) {
            DialogHelper.showErrorDialog(
                context,
                error,
                "0",
                WidgetNoOpDialogCallback(),
                ""
            )
        }
    }
    /** Removes the offer from favourites. */
    private fun applyUnfavourite(
        activity: Activity,
        favourite_imageView_package: AppCompatImageView,
        unfavourite_imageView_package: AppCompatImageView,
        offerObjectGobal: OfferObject,
        progress_bar: View,
    ) {
        try {
            // Any exception from the toggle is swallowed, so a failed tap never reaches the click
            // listener.
            setUnfavourite(activity, favourite_imageView_package, unfavourite_imageView_package, offerObjectGobal, progress_bar)
        } catch (e: Exception) {
        }
    }

    /** Adds the offer to favourites. */
    private fun applyFavourite(
        activity: Activity,
        favourite_imageView_package: AppCompatImageView,
        unfavourite_imageView_package: AppCompatImageView,
        offerObjectGobal: OfferObject,
        progress_bar: View,
    ) {
        try {
            setFavourite(activity, favourite_imageView_package, unfavourite_imageView_package, offerObjectGobal, progress_bar)
        } catch (e: Exception) {
        }
    }

    /** Sets favourite. */
    private fun setFavourite(
        activity: Activity?,
        favourite_imageView_package: AppCompatImageView,
        unfavourite_imageView_package: AppCompatImageView,
        offerObjectGobal: OfferObject,
        progress_bar: View,
    ) {
        try {
            // The icons flip before the request is sent. On failure, revertFavouriteState uses
            // lastFavouriteAction to flip them back.
            favourite_imageView_package.visibility = View.VISIBLE
            unfavourite_imageView_package.visibility = View.GONE
            if (Tools.isActivityAlive(activity) &&
                offerObjectGobal.offerId != null
            ) {
                // The request goes out only for a live activity and an offer that has an id.
                // Otherwise only the icons change.
                requestFavouriteToggle(
                    activity!!,
                    offerObjectGobal.offerId!!,
                    FavouriteUnFavouriteApi.SET_FAVOURITE,
                    progress_bar,
                    favourite_imageView_package,
                    unfavourite_imageView_package
                )
                // Recorded after the request call returns, and only when a request was attempted.
                lastFavouriteAction = FavouriteUnFavouriteApi.SET_FAVOURITE
            }
        } catch (e: Exception) {
        }
    }

    /** Sets unfavourite. */
    private fun setUnfavourite(
        activity: Activity?,
        favourite_imageView_package: AppCompatImageView,
        unfavourite_imageView_package: AppCompatImageView,
        offerObjectGobal: OfferObject,
        progress_bar: View,
    ) {
        try {
            // Mirror of setFavourite: the outline icon shows at once, before the server answers.
            favourite_imageView_package.visibility = View.GONE
            unfavourite_imageView_package.visibility = View.VISIBLE
            if (Tools.isActivityAlive(activity) &&
                offerObjectGobal.offerId != null
            ) {
                requestFavouriteToggle(
                    activity!!,
                    offerObjectGobal.offerId!!,
                    FavouriteUnFavouriteApi.SET_UNFAVOURITE,
                    progress_bar,
                    favourite_imageView_package,
                    unfavourite_imageView_package
                )
                // Recorded only when a request was attempted, for revertFavouriteState to read.
                lastFavouriteAction = FavouriteUnFavouriteApi.SET_UNFAVOURITE
            }
        } catch (e: Exception) {
        }
    }

    /** Starts the Jazz Advance eligibility check for the offer. */
    private fun fetchOfferDetails(
        activity: Activity,
        offerObjectGobal: OfferObject,
        progress_bar: View,
    ) {
        try {
            if (Tools.isActivityAlive(activity)) {
                // The listener receives the activity, the offer, this adapter and the page's
                // progress bar, so it can call requestPackageSubscriptionApi or the dialog methods
                // above.
                val eligibilityListener =
                    SymeBexEligibilityListener(
                        activity, offerObjectGobal, this,
                        progress_bar
                    )
                // The eligibility result is passed to SymeBexEligibilityListener, which can
                // call back into this adapter to subscribe.
                DialogHelper.showSubscribeDialog(
                    activity, offerObjectGobal, eligibilityListener
                )
            }
        } catch (e: Exception) {
        }
    }

    /** Shows error. */
    internal fun showErrorText(context: Context, errorText: String?) {
        // Maps the two known error codes to localized messages. Any other text is shown as it is.
        // Example: AppConstants.networkErrorCode yields error_msg_network, and a server sentence
        // is shown unchanged.
        if (errorText != null && context as Activity != null) {
            if (errorText.equals(
                    AppConstants.networkErrorCode,
                    false
                )
            ) {
                showError(
                    context.resources.getString(R.string.error_msg_network),
                    context
                )
            } else if (errorText.equals(
                    AppConstants.noConnectivityErrorCode(),
                    false
                )
            ) {
                showError(
                    context.resources.getString(R.string.error_msg_no_connectivity),
                    context
                )
            } else {
                showError(errorText, context)
            }
        }
    }

    /** Reverts favourite state. */
    internal fun revertFavouriteState(
        context: Context?,
        errorText: String,
        favourite_imageView_package: AppCompatImageView?,
        unfavourite_imageView_package: AppCompatImageView?,
    ) {
        try {
            // Restores the icons to their state before the last request. After a favourite attempt
            // the outline icon returns, and after an unfavourite attempt the filled icon returns.
            // When no request has been recorded, the icons stay as they are.
            if (lastFavouriteAction.equals(
                    FavouriteUnFavouriteApi.SET_FAVOURITE
                )
            ) {
                favourite_imageView_package?.visibility = View.GONE
                unfavourite_imageView_package?.visibility = View.VISIBLE
            } else if (lastFavouriteAction.equals(
                    FavouriteUnFavouriteApi.SET_UNFAVOURITE
                )
            ) {
                favourite_imageView_package?.visibility = View.VISIBLE
                unfavourite_imageView_package?.visibility = View.GONE
            }
            // The error text goes through the same code-to-message mapping as showErrorText.
            if (context != null && context as Activity != null) {
                if (errorText.equals(
                        AppConstants.networkErrorCode,
                        false
                    )
                ) {
                    showError(
                        context.resources.getString(R.string.error_msg_network),
                        context
                    )
                } else if (errorText.equals(
                        AppConstants.noConnectivityErrorCode(),
                        false
                    )
                ) {
                    showError(
                        context.resources.getString(R.string.error_msg_no_connectivity),
                        context
                    )
                } else {
                    showError(errorText, context)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun showError(error: String?, context: Activity) {
        try {
            // Errors are shown only while the activity is alive, and they use dialog code "-2".
            if (Tools.isActivityAlive(context) && error != null) {
                DialogHelper.showErrorDialog(
                    context,
                    error,
                    "-2",
                    WidgetNoOpDialogListener(),
                    ""
                )
            }
        } catch (e: Exception) {
        }
    }

    internal fun handleFavouriteResponse(context: Activity, result: FavoruiteResponse?) {
        try {
            if (result != null) {
                // The first non-empty value of msg and responseDesc becomes the text for both the
                // success toast and the error dialog.
                val message: String? = Tools.firstNonEmpty(
                    result.msg,
                    result.responseDesc
                )
                // A result code of 00, 102, 103 or 104, or a response code of 4000, 102, 103 or
                // 104, counts as handled, with letter case ignored. Any other response falls to
                // the error dialog in the else branch, showing the message.
                if (result.resultCode
                        .equals("00", true) ||
                    result.resultCode
                        .equals("102", true) ||
                    result.resultCode
                        .equals("103", true) ||
                    result.resultCode
                        .equals("104", true) ||
                    result.responseCode
                        .equals("4000", true) ||
                    result.responseCode
                        .equals("102", true) ||
                    result.responseCode
                        .equals("103", true) ||
                    result.responseCode
                        .equals("104", true)
                ) {
                    if (message != null) {
                        if (Tools.isActivityAlive(context) &&
                            result.resultCode
                                .equals("00", true) ||
                            result.responseCode
                                .equals("4000", true)
                        ) {
                            DialogHelper.showToast(message, context)
                        }
                        // The server's favourite list replaces the stored ids. The stored list is
                        // then copied into both caches, so the offers screen and this widget agree
                        // the next time they load. This runs only when a message is present.
                        if (result.data?.favouriteOffers != null) {
                            AppPreferences.getInstance().saveFavouriteOffers(result.data?.favouriteOffers as ArrayList<String>?)
                            saveFavouriteOffers(
                                AppPreferences.getInstance().getFavouriteOfferIds(),
                                context
                            )
                            saveFavouritePackages(
                                AppPreferences.getInstance().getFavouriteOfferIds(),
                                context
                            )
                        }
                    }
                } else {
                    // A null message shows no dialog, because showError skips null text.
                    showError(message, context)
                }
            }
        } catch (e: Exception) {
        }
    }

    /** Shows subscribe success. */
    internal fun showSubscribeSuccess(context: Activity, successMessage: String?) {
        try {
            if (Tools.isActivityAlive(context) && successMessage != null) {
                // The text must hold the message and the action type joined by keyActionType.
                // Example: "Done keyActionTypesubscribe" splits into the message "Done " and the
                // action "subscribe". Without the marker, index 1 throws and the catch drops the
                // dialog.
                val actionType = successMessage.split("keyActionType")[1]
                val message = successMessage.split("keyActionType")[0]
                // The dialog also receives the current prepaid balance, which may be null for
                // non-prepaid users.
                DialogHelper.showSubscriptionResultDialog(
                    context, DataManager.getInstance().userBalance?.prepaidBalance?.balance, message, actionType,
                    SubscriptionOkListener(context)
                )
            }
        } catch (e: Exception) {
        }
    }

    /** Shows the subscription result dialog whose OK refreshes the main screen. */
    internal fun showBalanceResult(context: Activity, appendedMsg: String?) {
        try {
            if (Tools.isActivityAlive(context) && appendedMsg != null) {
                // Same split rule as showSubscribeSuccess. Only the OK listener differs: it
                // receives this adapter as well as the activity.
                val actionType = appendedMsg.split("keyActionType")[1]
                val message = appendedMsg.split("keyActionType")[0]
                DialogHelper.showSubscriptionResultDialog(
                    context, DataManager.getInstance().userBalance?.prepaidBalance?.balance, message, actionType,
                    MainRefreshOkListener(context, this)
                )
            }
        } catch (e: Exception) {
        }
    }

    internal fun continuePendingSubscription(context: Activity) {
        val tc = AppConfig.AnalyticsStringsHolder
        val default = tc.packagesScreen
        try {
            // Acts only when subscribeOffer has recorded a subscribe action, because the initial
            // empty action fails the isValidValue check.
            if (Tools.isActivityAlive(context) &&
                Tools.isValidValue(pendingAction)
            ) {
                if (pendingAction?.equals(
                        "subscribe",
                        true
                    )!!
                ) {
                    // The screen name defaults to the packages screen. Offers whose productType is
                    // "vas", in any letter case, use the vas screen instead.
                    var screenName = default
                    if (pendingOffer?.productType?.equals("vas", true)!!)
                        screenName = tc.vasScreen

                    // Separate MessageDialog instances, built with false as the third argument,
                    // check for a pending popup or message. A dialog for the screen is constructed
                    // only when either check is true and the activity is still alive.
                    if ((MessageDialog(
                            context,
                            screenName,
                            false
                        ).hasPendingPopup(screenName)
                        || MessageDialog(
                            context,
                            screenName,
                            false
                        ).hasPendingMessage(screenName)) && Tools.isActivityAlive(context)
                    ) {
                        MessageDialog(context, screenName)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun openRechargeTile() {
        // A value of -1 means no recharge tile was found.
        var rechargeTilesIndex = -1
        if (AppStateHolder.getInstance().getDashboardTiles() != null &&
            AppStateHolder
                .getInstance()
                .getDashboardTiles()!!.size > 0
        ) {
            // Linear search for the first dashboard tile whose identifier matches the recharge
            // identifier exactly, with letter case significant. The loop stops at the first match.
            for (tileIndex in 0 until AppStateHolder
                .getInstance()
                .getDashboardTiles()!!.size) {
                if (AppStateHolder
                        .getInstance()
                        .getDashboardTiles()?.get(tileIndex)?.identifier.equals(
                        DashboardIdentifiers.getRechargeIdentifier(),
                        false
                    )
                ) {
                    rechargeTilesIndex = tileIndex
                    break
                }
            }
        }
        val rechargeModel: TilesListItem? =
            if (rechargeTilesIndex != -1) AppStateHolder
                .getInstance().getDashboardTiles()?.get(rechargeTilesIndex)!!
            else null
        // The cast makes mContext usable as MainActivity below, so the recharge calls need a
        // MainActivity context.
        if (mContext != null && mContext as MainActivity != null) {
            if (Tools.isActivityAlive(mContext as Activity)) {
                if (rechargeModel != null) {
                    // A found tile opens through its own redirection, but only when
                    // redirectionType is valid. Otherwise the tap does nothing.
                    if (Tools.isValidValue(rechargeModel.redirectionType)) {
                        mContext.checkRedirectionAndOpenScreen(
                            rechargeModel
                        )
                    }
                } else {
                    // Without a recharge tile, the recharge source event is logged first, and then
                    // MainActivity is asked to open recharge with the argument 1.
                    mContext.logRechargeEvent(
                        RechargeAnalyticsEvents.rechargeSource
                    )
                    mContext.goToRechargeOrBillPay(1)
                }
            }
        }
    }
}
