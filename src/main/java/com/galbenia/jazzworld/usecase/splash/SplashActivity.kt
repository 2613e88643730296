/*
 * Hosts the launch screen, which picks where a fresh start goes: into the main screen for a stored
 * signed-in user, or to logout otherwise. `init` resets shared state on the `AppStateHolder`
 * singleton and registers an observer on the view model's auto-login LiveData. `onResume` then
 * reads a Firebase Dynamic Link, a Facebook app link or a deferred Facebook link from the launch
 * intent and rewrites it into notification-style intent extras. `routeFromIntent` turns those
 * extras into a `SearchData` request kept on `AppStateHolder`, then calls `initAutoLogin`. That
 * call makes the observer fire, so every link path has to end in `routeFromIntent` exactly once
 * for navigation to happen.
 */
package com.galbenia.jazzworld.usecase.splash

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import databinding.AcitivtySplashBinding as SplashBinding
import com.facebook.applinks.AppLinkData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.messaging.FirebaseMessaging
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.NotificationEventParams
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.appmodels.pushnotification.PushNotificationOfferObject
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.CacheManager
import com.galbenia.jazzworld.utils.DashboardCallbacks
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.AppConfig
import keys.KeyLookup
import locale.LanguageHelper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import org.json.JSONObject
import viewmodel.SplashViewModel

/**
 * The layout comes from `setLayout`. The base class calls `init` with a binding whose model is set
 * to the splash view model.
 */
class SplashActivity : BaseActivity<SplashBinding>() {

    /**
     * Marker for invite links. For a link ending in "invite/ABC", splitting on it gives the parts
     * before and after, and "ABC" is kept as the invite code.
     */
    private val inviteKey = "invite/"
    /**
     * Marker for content links. For a link ending in "link/offer_42", the part after it
     * ("offer_42") becomes the deep-link value placed in the intent extras.
     */
    private val deepLinkKey = "link/"
    /**
     * Assigned in `init` before the observer is registered. `routeFromIntent` later calls
     * `initAutoLogin` on it, so both depend on `init` having run first.
     */
    lateinit var mActivityViewModel: SplashViewModel
    override fun setLayout(): Int {
        return R.layout.acitivty_splash
    }

    /**
     * Sets up shared state and the login observer. Routing itself waits for `onResume`, which
     * reads the launch links and finally triggers auto-login.
     */
    override fun init(savedInstanceState: Bundle?) {

        // The key lookup is initialised before anything reads app state or config that may depend
        // on it.
        KeyLookup.init()
        val appStateHolder = AppStateHolder.getInstance()
        // Clears notification and offer state left on the singleton by an earlier launch, so stale
        // values cannot steer this start.
        appStateHolder.boolIsFromNotification = null
        appStateHolder.objOfferObject = null
        // Obtaining the view model through the provider ties it to this activity, so it survives
        // configuration changes.
        mActivityViewModel = ViewModelProviders.of(this).get<SplashViewModel>(SplashViewModel::class.java)
        mDataBinding?.setModel(mActivityViewModel)

        // These steps run in order inside one try. If an earlier step throws, the later ones,
        // including registering the observer, are silently skipped.
        try {
            Tools.setScreenScaling(this)
            // Must be registered before `initAutoLogin` is called from `routeFromIntent`, or the
            // login result would have nobody to receive it.
            observeLoginState()
            TecAnalytics.trackScreen(AnalyticsEvents2.SPLASH_SCREEN)
            resetPreferenceState()
            initPushAndKeyHash()
            // Starts with the gift popup off. `applyIdentifierFlag` may turn it on later while
            // links are parsed.
            appStateHolder.showGiftPopup = false
        } catch (e: Exception) {
        }
    }


    /**
     * Reacts to the auto-login result, though the emitted Boolean itself is ignored. The decision
     * rests only on device checks and on the user data stored on the device.
     */
    private fun observeLoginState() {
        mActivityViewModel.getAutoLoginData().observe(this, Observer<Boolean> {

            // Device checks come first. When either reports a problem, only a message is shown,
            // and the activity neither navigates nor logs out.
            if (CacheManager.isDeviceCompromised(this)) {
                Tools.showDeviceCompromisedMessage(this, AppConstants.Messages.DEVICE_COMPROMISED)
            } else if (CacheManager.isEnvironmentCompromised()) {
                Tools.showDeviceCompromisedMessage(this, AppConstants.Messages.ENVIRONMENT_COMPROMISED)
            } else {
                val appStateHolder = AppStateHolder.getInstance()
                val objUser = DashboardCallbacks.getUserData(this)
                // A user counts as signed in only when stored data exists and both the MSISDN and
                // the token pass `Tools.isValidValue`. The same test is repeated for the analytics
                // check further down.
                if (objUser != null && Tools.isValidValue(objUser.msisdn) && Tools.isValidValue(objUser.token)) {
                    if (Tools.isValidValue(objUser.entityId)) {
                        TecAnalytics.identifyUser(objUser.entityId)
                    }
                    // These flags on the shared singleton tell the next screen that it was reached
                    // from a completed start and which menu to open first.
                    appStateHolder.strScreenName = "register"
                    val outBundle = Bundle()
                    outBundle.putString(
                        "first.menu.fragment.open",
                        AppConstants.MenuOpenKey.DEFAULT_MENU
                    )
                    appStateHolder.boolIsFromRegister = true
                    // The search request built by `routeFromIntent` stays on `AppStateHolder`
                    // rather than travelling in the bundle, so it must already be set when this
                    // runs.
                    startNewActivityAndClear(this, MainActivity::class.java, outBundle)
                    if (intent != null) {
                        if (intent.extras != null) {
                            // Empties the launch extras once they have been used. A later
                            // `onResume` on this instance therefore does not re-route the same
                            // notification or link.
                            intent.replaceExtras(Bundle())
                        }
                    }
                } else {
                    // With no usable stored session, the user is sent through logout. The extras
                    // are wiped here as well, so a link that arrived before login is not replayed.
                    logoutUser(this, true)
                    if (intent != null) {
                        if (intent.extras != null) {
                            intent.replaceExtras(Bundle())
                        }
                    }
                }

                // The "not logged in" user state is reported only once
                if (!(objUser != null && Tools.isValidValue(objUser.msisdn) && Tools.isValidValue(objUser.token)) && !DashboardCallbacks.getBoolean(this, DashboardCallbacks.PreferenceKeys.USER_STATE_TRACKED, false)) {
                    DashboardCallbacks.saveBoolean(this, DashboardCallbacks.PreferenceKeys.USER_STATE_TRACKED, true)
                    TecAnalytics.setUserProperty(this, "User_State", "user is not logged in")
                }


            }
        })
    }

    /**
     * Turns the launch intent extras into a `SearchData` request on `AppStateHolder`, keyed by the
     * notification type. It then always starts auto-login, except on the web-link branch, which
     * returns early.
     */
    private fun routeFromIntent() {
        try {
            val appStateHolder = AppStateHolder.getInstance()
            if (intent.extras != null) {
                // A fresh request is made whenever extras exist. The branches below fill in
                // `searchType` and `searchKeyword`, and sometimes `data`.
                appStateHolder.objSearchModelRequest = SearchData()
                ViewScreenLogger.log("Notification", "" + intent.extras)
                var type: String? = ""
                var offerId: String = ""
                var pnTitle: String? = ""
                var pnType: String? = ""
                var link: String? = ""
                var offerName: String = ""

                // Routing goes ahead only when the type extra holds a valid string. Otherwise the
                // `else` below clears `searchType` and leaves the keyword empty.
                if (intent.extras?.containsKey(MainActivity.NOTIFICATION_TYPE) != null && intent.extras?.containsKey(
                        MainActivity.NOTIFICATION_TYPE
                    )!! && Tools.isValidValue(intent.extras?.getString(MainActivity.NOTIFICATION_TYPE))
                ) {


                    // These locals are passed in this order to `sendDeepLinkAnalytics`. `pnTitle`
                    // carries the deep-link extra, `pnType` the web-link extra and `link` the
                    // title extra, which lines up with that method's parameter order.
                    type = intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                    pnTitle = intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK)
                    pnType = intent.extras?.getString(MainActivity.NOTIFICATION_WEB_LINK)
                    link = intent.extras?.getString(MainActivity.NOTIFICATION_TITLE)
                    // Type names are compared ignoring case. The first branch that matches wins,
                    // and an unknown type falls through to the plain deep-link fallback at the
                    // end.
                    if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_DEEP_LINK, ignoreCase = true)
                    ) {
                        appStateHolder.objSearchModelRequest?.searchType =
                            AppConfig.SEARCH_TYPE_DEEP_LINK
                        if (Tools.isValidValue(intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK))) {
                            // For a banner value, the keyword is the text after the first colon.
                            // For example, "banner:summer" splits into ["banner", "summer"] and
                            // the keyword becomes "summer". Because the value contains "banner:",
                            // the split always yields at least two parts.
                            if (intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK)!!.contains("banner:")) {

                                val splitted =
                                    intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK)!!.split(":")
                                if (splitted != null && splitted[0] != null && splitted[1] != null) {
                                    appStateHolder.objSearchModelRequest?.searchKeyword = splitted[1]
                                    appStateHolder.objSearchModelRequest?.isNotFromMenu =
                                        true

                                }

                            } else {
                                appStateHolder.objSearchModelRequest?.isNotFromMenu =
                                    false
                                appStateHolder.objSearchModelRequest?.searchKeyword =
                                    intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK)
                            }
                            // May turn the gift popup on when the deep-link value is one of the
                            // configured gift identifiers.
                            applyIdentifierFlag(intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK)!!)

                        }
                        ViewScreenLogger.log(
                            "DeepLink",
                            "SearchType: " + appStateHolder.objSearchModelRequest?.searchType + " SearchKeyword: " + appStateHolder.objSearchModelRequest?.searchKeyword
                        )
                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_WEB_LINK, ignoreCase = true)
                    ) {
                        // A web link is opened outside the app, analytics are sent, and the app is
                        // then ended. The `return` skips `initAutoLogin`, so the login observer
                        // never fires on this path.
                        Tools.openUrl(this, intent.extras?.getString(MainActivity.NOTIFICATION_WEB_LINK))
                        sendDeepLinkAnalytics(type, pnTitle, "", "", pnType, link)
                        Tools.terminateApp()
                        return
                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_OFFER, ignoreCase = true)
                    ) {

                        // An offer needs a JSON object holding id and name fields. If either is
                        // missing, `getString` throws, and the catch below skips the analytics but
                        // still starts auto-login.
                        if (Tools.isValidValue(intent.extras?.getString(MainActivity.NOTIFICATION_OBJECT_OFFER))) {
                            val jsonObject = JSONObject(
                                intent.extras?.getString(MainActivity.NOTIFICATION_OBJECT_OFFER)!!
                            )
                            offerId = jsonObject.getString(MainActivity.NOTIFICATION_OBJECT_OFFER_ID)
                            offerName = jsonObject.getString(MainActivity.NOTIFICATION_OBJECT_OFFER_NAME)
                            // Without an offer object, a valid deep-link extra is used instead, so
                            // an offer notification carrying only a link still routes.
                            appStateHolder.objSearchModelRequest?.searchType =
                                AppConfig.SEARCH_TYPE_OFFER
                            appStateHolder.objSearchModelRequest?.searchKeyword = offerId
                        } else if (Tools.isValidValue(intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK))) {
                            appStateHolder.objSearchModelRequest?.searchType =
                                AppConfig.SEARCH_TYPE_DEEP_LINK
                            appStateHolder.objSearchModelRequest?.searchKeyword =
                                intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK)
                        }

                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_OFFER_DATA, ignoreCase = true)
                    ) {

                        if (Tools.isValidValue(intent.extras?.getString(MainActivity.NOTIFICATION_OFFER_DATA))) {
                            val offerDataStr = intent.extras?.getString(MainActivity.NOTIFICATION_OFFER_DATA)
                            // The offer payload is parsed with Moshi into `OfferObject`. Name and
                            // id are copied out only when valid, so analytics fall back to "-" for
                            // missing ones.
                            val offerObj: OfferObject? = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(OfferObject::class.java).fromJson(offerDataStr)
                            if (Tools.isValidValue(offerObj?.offerName)) {
                                offerName = offerObj?.offerName!!
                            }
                            if (Tools.isValidValue(offerObj?.offerId)) {
                                offerId = offerObj?.offerId!!
                            }
                            // Replaces the request made at the start of the method, so only the
                            // offer-data fields set here are carried forward.
                            appStateHolder.objSearchModelRequest = SearchData()
                            appStateHolder.objSearchModelRequest?.searchType =
                                AppConfig.SEARCH_TYPE_OFFER_DATA
                            appStateHolder.objSearchModelRequest?.searchKeyword =
                                AppConfig.SEARCH_TYPE_OFFER_DATA
                            appStateHolder.objSearchModelRequest?.data = offerObj
                        } else if (Tools.isValidValue(intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK))) {
                            appStateHolder.objSearchModelRequest?.searchType =
                                AppConfig.SEARCH_TYPE_DEEP_LINK
                            appStateHolder.objSearchModelRequest?.searchKeyword =
                                intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK)
                        }

                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_PRESET, ignoreCase = true)
                    ) {
                        appStateHolder.objSearchModelRequest?.searchType =
                            AppConfig.SEARCH_TYPE_DEEP_LINK
                        appStateHolder.objSearchModelRequest?.searchKeyword =
                            AppConfig.PRESET_SEARCH_KEYWORD
                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_BOTTOM_OVERLAY, ignoreCase = true)
                    ) {
                        // Overlay payloads come in an English and an Urdu version. Either one
                        // being valid is enough to enter this branch.
                        val bannerItemDataEN = intent.extras?.getString(MainActivity.NOTIFICATION_BOTTOM_OVERLAY_EN)
                        val bannerItemDataUR = intent.extras?.getString(MainActivity.NOTIFICATION_BOTTOM_OVERLAY_UR)
                        if (Tools.isValidValue(bannerItemDataEN) || Tools.isValidValue(
                                bannerItemDataUR
                            )
                        ) {
                            val bannerJson: JsonAdapter<BottomOverlayListItem> =
                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(BottomOverlayListItem::class.java)
                            // The device language picks which payload is parsed. `data` is set
                            // only when parsing gives an object, but the search type below is set
                            // either way.
                            if (LanguageHelper.isEnglish(this)) {
                                val bannerObj: BottomOverlayListItem? =
                                    bannerJson.fromJson(bannerItemDataEN)
                                if (bannerObj != null) {
                                    appStateHolder.objSearchModelRequest?.data =
                                        bannerObj
                                }
                            } else {
                                val bannerObj: BottomOverlayListItem? =
                                    bannerJson.fromJson(bannerItemDataUR)
                                if (bannerObj != null) {
                                    appStateHolder.objSearchModelRequest?.data =
                                        bannerObj
                                }
                            }

                            appStateHolder.objSearchModelRequest?.searchType =
                                AppConfig.SEARCH_TYPE_BOTTOM_OVERLAY
                            appStateHolder.objSearchModelRequest?.searchKeyword =
                                AppConfig.SEARCH_TYPE_BOTTOM_OVERLAY

                        }
                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_FULL_OVERLAY, ignoreCase = true)
                    ) {
                        // Same flow as the bottom overlay, with the full-overlay extras and model
                        // type.
                        val bannerItemDataEN = intent.extras?.getString(MainActivity.NOTIFICATION_FULL_OVERLAY_EN)
                        val bannerItemDataUR = intent.extras?.getString(MainActivity.NOTIFICATION_FULL_OVERLAY_UR)
                        if (Tools.isValidValue(bannerItemDataEN) || Tools.isValidValue(
                                bannerItemDataUR
                            )
                        ) {
                            val bannerJson: JsonAdapter<FullOverlayListItem> =
                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(FullOverlayListItem::class.java)
                            if (LanguageHelper.isEnglish(this)) {
                                val bannerObj: FullOverlayListItem? =
                                    bannerJson.fromJson(bannerItemDataEN)
                                if (bannerObj != null) {
                                    appStateHolder.objSearchModelRequest?.data =
                                        bannerObj
                                }
                            } else {
                                val bannerObj: FullOverlayListItem? =
                                    bannerJson.fromJson(bannerItemDataUR)
                                if (bannerObj != null) {
                                    appStateHolder.objSearchModelRequest?.data =
                                        bannerObj
                                }
                            }

                            appStateHolder.objSearchModelRequest?.searchType =
                                AppConfig.SEARCH_TYPE_FULL_OVERLAY
                            appStateHolder.objSearchModelRequest?.searchKeyword =
                                AppConfig.SEARCH_TYPE_FULL_OVERLAY

                        }
                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_FIRST_SCREEN, ignoreCase = true)
                    ) {
                        // The three screen types carry no payload. Type and keyword are both set
                        // to the same config constant.
                        appStateHolder.objSearchModelRequest?.searchType =
                            AppConfig.SEARCH_TYPE_FIRST_SCREEN
                        appStateHolder.objSearchModelRequest?.searchKeyword =
                            AppConfig.SEARCH_TYPE_FIRST_SCREEN
                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_SECOND_SCREEN, ignoreCase = true)
                    ) {
                        appStateHolder.objSearchModelRequest?.searchType =
                            AppConfig.SEARCH_TYPE_SECOND_SCREEN
                        appStateHolder.objSearchModelRequest?.searchKeyword =
                            AppConfig.SEARCH_TYPE_SECOND_SCREEN
                    } else if (intent.extras?.getString(MainActivity.NOTIFICATION_TYPE)
                            .equals(MainActivity.NOTIFICATION_TYPE_THIRD_SCREEN, ignoreCase = true)
                    ) {
                        appStateHolder.objSearchModelRequest?.searchType =
                            AppConfig.SEARCH_TYPE_THIRD_SCREEN
                        appStateHolder.objSearchModelRequest?.searchKeyword =
                            AppConfig.SEARCH_TYPE_THIRD_SCREEN
                    } else if (Tools.isValidValue(intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK))) {
                        appStateHolder.objSearchModelRequest?.searchType =
                            AppConfig.SEARCH_TYPE_DEEP_LINK
                        appStateHolder.objSearchModelRequest?.searchKeyword =
                            intent.extras?.getString(MainActivity.NOTIFICATION_DEEP_LINK)
                    }

                    // Every branch that does not return sends the notification analytics with
                    // whatever values were gathered.
                    sendDeepLinkAnalytics(type, pnTitle, offerName, offerId, pnType, link)
                } else {
                    // Only the type is cleared here. The request was recreated just above, so no
                    // keyword from an earlier launch is carried over.
                    appStateHolder.objSearchModelRequest?.searchType = null
                }
            } else {
                // Without extras, the existing request, if any, is kept but emptied. When there is
                // no request, these safe calls do nothing.
                appStateHolder.objSearchModelRequest?.searchKeyword = null
                appStateHolder.objSearchModelRequest?.searchType = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try, so parsing failures still lead to login, except after the web-link
        // `return`.
        mActivityViewModel.initAutoLogin()
    }

    /**
     * Two separate steps: storing the Firebase messaging token on the shared holder, and logging
     * the app's signing key hashes. Each has its own try, so a failure in one does not stop the
     * other.
     */
    private fun initPushAndKeyHash() {
        //Get Firebase token
        try {
            // The token arrives asynchronously. It is stored only when the task succeeds with a
            // non-null result, so `fcmToken` may still be unset when routing runs.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    if (token != null) {
                        ViewScreenLogger.log("FCM_TOKEN: ", token)
                        AppStateHolder.getInstance().fcmToken = token
                    }
                }
            }
        } catch (e: Exception) {
        }

        //getting key hash
        try {
            // Reads this package's signing certificates to log their key hashes.
            val info = packageManager.getPackageInfo(
                "com.galbenia.jazzworld",
                PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures!!) {
                // In the Java security providers, the "SHA" digest name maps to SHA-1. Each
                // certificate is hashed on its own.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // Flag 0 is `Base64.DEFAULT`, which ends the encoded hash with a line break.
                val something = Base64.encodeToString(md.digest(), 0)
                ViewScreenLogger.log("KeyHash:", something)
            }
        } catch (e1: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }

    }

    /**
     * Runs after `init`, so the login observer already exists when link resolution finally calls
     * `routeFromIntent`. It also runs on every later resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            resolveDynamicLink()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tries the link sources in order: Firebase Dynamic Link, then the Facebook app link, and
     * routes in every outcome. Each path ends in exactly one `routeFromIntent` call.
     */
    private fun resolveDynamicLink() {
        if (intent != null) {
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    if (pendingDynamicLinkData != null) {
                        try {
                            var deepLink: Uri? = null
                            deepLink = pendingDynamicLinkData.getLink()
                            if (deepLink != null) {

                                Log.d("DeepLink", deepLink.toString())

                                // Invite links only save the code to preferences and add no
                                // routing extras, so the start continues as a normal launch.
                                if (deepLink.toString().contains(inviteKey)) {
                                    val splitData = deepLink.toString().split(inviteKey)
                                    if (splitData.size > 1 && Tools.isValidValue(splitData[1])) {
                                        Log.d("DeepLinkValue", splitData[1])
                                        DashboardCallbacks.saveString(
                                            this,
                                            DashboardCallbacks.PreferenceKeys.INVITE_CODE,
                                            splitData[1]
                                        )
                                    }
                                } else {
                                    // For any other link, the text after "link/" becomes the
                                    // deep-link extra. It is typed as an offer when
                                    // `parseOfferIdentifier` recognises it.
                                    val splitData = deepLink.toString().split(deepLinkKey)
                                    if (splitData.size > 1) {
                                        Log.d("DeepLinkValue", splitData[1])
                                        // For "offer_42", a `PushNotificationOfferObject` with id
                                        // "42" is made and serialised into the offer-object extra.
                                        // That is the shape `routeFromIntent` expects in its offer
                                        // branch.
                                        val objOfferObject: PushNotificationOfferObject? =
                                            parseOfferIdentifier(splitData[1])
                                        if (objOfferObject != null) {
                                            intent.putExtra(
                                                MainActivity.NOTIFICATION_DEEP_LINK,
                                                splitData[1]
                                            )
                                            intent.putExtra(
                                                MainActivity.NOTIFICATION_TYPE,
                                                MainActivity.NOTIFICATION_TYPE_OFFER
                                            )
                                            val pNOfferObjectJson: JsonAdapter<PushNotificationOfferObject> =
                                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                                    .adapter(PushNotificationOfferObject::class.java)
                                            val strOfferObject: String? =
                                                pNOfferObjectJson.toJson(objOfferObject)
                                            if (strOfferObject != null) {
                                                intent.putExtra(
                                                    MainActivity.NOTIFICATION_OBJECT_OFFER,
                                                    strOfferObject
                                                )
                                            }
                                        } else {
                                            intent.putExtra(
                                                MainActivity.NOTIFICATION_DEEP_LINK,
                                                splitData[1]
                                            )
                                            intent.putExtra(
                                                MainActivity.NOTIFICATION_TYPE,
                                                MainActivity.NOTIFICATION_TYPE_DEEP_LINK
                                            )
                                        }
                                    }

                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Called after the try, so a bad link still lets the start go ahead with
                        // whatever extras were set before the failure.
                        routeFromIntent()
                    } else {
                        try {
                            // With no Firebase link present, the Facebook paths are tried.
                            // `handleAppLinkData` does its own routing, and the catch routes only
                            // if it throws.
                            handleAppLinkData()
                        } catch (e: Exception) {
                            routeFromIntent()
                        }
                    }
                }
                .addOnFailureListener(this) { e ->
                    routeFromIntent()
                }
        } else {
            // With no intent to inspect, routing runs straight away.
            routeFromIntent()
        }
    }

    /**
     * Turns a Facebook app link in the extras into routing extras, then either waits for a
     * deferred Facebook link or routes at once. `routeFromIntent` is reached on each path through
     * the final block.
     */
    private fun handleAppLinkData() {
        try {
            // The app-link bundle's `target_url` is split on the content-link marker, the same way
            // the Firebase path splits its link.
            if (intent?.extras?.get("al_applink_data") != null) {
                if (intent?.extras?.containsKey("al_applink_data")?.toString() != null) {
                    if (intent?.extras?.getBundle("al_applink_data")?.get("target_url") != null) {
                        val link =
                            intent?.extras?.getBundle("al_applink_data")?.get("target_url")
                                .toString()
                        val splitData = link.split(deepLinkKey)
                        if (splitData.size > 1) {
                            Log.i("FB", splitData[1])
                            val objOfferObject: PushNotificationOfferObject? =
                                parseOfferIdentifier(splitData[1])
                            if (objOfferObject != null) {
                                intent.putExtra(MainActivity.NOTIFICATION_DEEP_LINK, splitData[1])
                                intent.putExtra(
                                    MainActivity.NOTIFICATION_TYPE,
                                    MainActivity.NOTIFICATION_TYPE_OFFER
                                )
                                val pNOfferObjectJson: JsonAdapter<PushNotificationOfferObject> =
                                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                        .adapter(PushNotificationOfferObject::class.java)
                                val strOfferObject: String? =
                                    pNOfferObjectJson.toJson(objOfferObject)
                                if (strOfferObject != null) {
                                    intent.putExtra(MainActivity.NOTIFICATION_OBJECT_OFFER, strOfferObject)
                                }
                            } else {
                                intent.putExtra(MainActivity.NOTIFICATION_DEEP_LINK, splitData[1])
                                intent.putExtra(
                                    MainActivity.NOTIFICATION_TYPE,
                                    MainActivity.NOTIFICATION_TYPE_DEEP_LINK
                                )
                            }
                            // The gift flag is applied here, unlike the Firebase path, so a gift
                            // identifier in a Facebook link can turn on the popup.
                            if (Tools.isValidValue(splitData[1])) {
                                applyIdentifierFlag(splitData[1])
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // A deferred lookup is made only when the launch URI mentions facebook. A missing URI
        // throws on `!!`, and the catch treats that as not from Facebook.
        var isFacebook = false
        try {
            val launchUri = intent?.extras?.get("extra_launch_uri")?.toString()!!
            isFacebook = launchUri.contains("facebook")
        } catch (e: java.lang.Exception) {
            isFacebook = false
        }

        if (isFacebook) {
            try {
                // The callback runs asynchronously and routes whether or not deferred data
                // arrived, so the start continues even when the lookup returns null.
                AppLinkData.fetchDeferredAppLinkData(
                    this
                ) { appLinkData ->
                    if (appLinkData != null) {
                        try {
                            if (Tools.isValidValue(appLinkData.argumentBundle?.getString("target_url"))) {
                                val link = appLinkData.argumentBundle?.getString("target_url")
                                val splitData = link?.split(deepLinkKey)
                                if (splitData != null) {
                                    if (splitData.size > 1) {
                                        Log.i("FB", splitData[1])
                                        // Same offer or deep-link extras as the direct app-link
                                        // block above, built from the deferred `target_url`.
                                        val objOfferObject: PushNotificationOfferObject? =
                                            parseOfferIdentifier(splitData[1])
                                        if (objOfferObject != null) {
                                            intent.putExtra(
                                                MainActivity.NOTIFICATION_DEEP_LINK,
                                                splitData[1]
                                            )
                                            intent.putExtra(
                                                MainActivity.NOTIFICATION_TYPE,
                                                MainActivity.NOTIFICATION_TYPE_OFFER
                                            )
                                            val pNOfferObjectJson: JsonAdapter<PushNotificationOfferObject> =
                                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                                    .adapter(PushNotificationOfferObject::class.java)
                                            val strOfferObject: String? =
                                                pNOfferObjectJson.toJson(objOfferObject)
                                            if (strOfferObject != null) {
                                                intent.putExtra(
                                                    MainActivity.NOTIFICATION_OBJECT_OFFER,
                                                    strOfferObject
                                                )
                                            }
                                        } else {
                                            intent.putExtra(
                                                MainActivity.NOTIFICATION_DEEP_LINK,
                                                splitData[1]
                                            )
                                            intent.putExtra(
                                                MainActivity.NOTIFICATION_TYPE,
                                                MainActivity.NOTIFICATION_TYPE_DEEP_LINK
                                            )
                                        }
                                        if (Tools.isValidValue(splitData[1])) {
                                            applyIdentifierFlag(splitData[1])
                                        }
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    routeFromIntent()
                }
            } catch (e: Exception) {
                // If the deferred fetch cannot be started, routing happens at once instead of
                // waiting for a callback.
                routeFromIntent()
            }
        } else
            routeFromIntent()
    }

    /**
     * Accepts values shaped "offer_<id>", with the prefix matched ignoring case, and returns an
     * offer object carrying only the id. For example, "offer_42_x" gives id "42", while "promo_7",
     * "offer" or null give null.
     */
    private fun parseOfferIdentifier(identifierValue: String?): PushNotificationOfferObject? {
        if (Tools.isValidValue(identifierValue)) {
            val parts = identifierValue?.split("_")
            if (parts != null && parts.size > 1) {
                val type = parts[0]
                val id = parts[1]
                if (Tools.isValidValue(type) && "offer".equals(type, ignoreCase = true)) {
                    return PushNotificationOfferObject("", "", "", id)
                }
            }
        }
        return null
    }

    /**
     * A null identifier turns the gift popup off. A value equal to either gift identifier turns it
     * on. Any other value leaves the flag as it was.
     */
    private fun applyIdentifierFlag(identifierValue: String?) {
        if (identifierValue != null) {
            if (identifierValue == AppConfig.GIFT_IDENTIFIER || identifierValue == AppConfig.GIFT_OFFER_IDENTIFIER) {
                AppStateHolder.getInstance().showGiftPopup = true
            }
        } else {
            AppStateHolder.getInstance().showGiftPopup = false
        }
    }

    /**
     * Marks the start of an app launch and sets the token string on the shared holder. This runs
     * during `init`, before any link is read.
     */
    private fun resetPreferenceState() {
        val appStateHolder = AppStateHolder.getInstance()
        appStateHolder.isStartApp = true
        appStateHolder.strFCMToken = "KEYCHAIN_KEY_PLACEHOLDER"
        // Strips a stray "Â" left by a wrong encoding of the stored value
        if (appStateHolder.strFCMToken.contains("Â")) {
            appStateHolder.strFCMToken =
                appStateHolder.strFCMToken.replace("Â", "")
        }
    }

    /**
     * Sends one subscription analytics event for a notification. Nothing is sent when the type is
     * not valid, and each other field that is blank or invalid is sent as "-".
     */
    private fun sendDeepLinkAnalytics(
        notificationType: String?,
        deepLink: String?,
        offerName: String?,
        offerId: String?,
        weblink: String?,
        notificationTitle: String?
    ) {
        if (Tools.isValidValue(notificationType)) {
            // For example, an empty offer name becomes "-". That keeps every `!!` below non-null,
            // because each value is either a valid input or the placeholder.
            val outIdentifier = if (Tools.isValidValue(deepLink)) deepLink else "-"
            val outOfferName = if (Tools.isValidValue(offerName)) offerName else "-"
            val outOfferId = if (Tools.isValidValue(offerId)) offerId else "-"
            val outPNLink = if (Tools.isValidValue(weblink)) weblink else "-"
            val outPNType = if (Tools.isValidValue(notificationTitle)) notificationTitle else "-"

            val parametersTEC = HashMap<String, String>()
            parametersTEC.put(NotificationEventParams.NOTIFICATION_TYPE, notificationType!!)
            parametersTEC.put(NotificationEventParams.DEEP_LINK, outIdentifier!!)
            parametersTEC.put(NotificationEventParams.OFFER_NAME, outOfferName!!)
            parametersTEC.put(NotificationEventParams.OFFER_ID, outOfferId!!)
            parametersTEC.put(NotificationEventParams.WEB_LINK, outPNLink!!)
            parametersTEC.put(NotificationEventParams.NOTIFICATION_TITLE, outPNType!!)
            TecAnalytics.trackSubscriptionEvent(parametersTEC)
        }
    }

    /**
     * Exposes the content-link marker to callers outside this class.
     */
    fun getKEY_APP_DEEPLINK(): String {
        return deepLinkKey
    }

    /**
     * Exposes the invite-link marker to callers outside this class.
     */
    fun getKEY_APP_INVITE(): String {
        return inviteKey
    }
}
