/*
 * Runs a game inside a WebView and keeps a subscription panel beside it in step with the user's
 * game status. The intent extras are read first, then the bundle list is fetched; its first
 * successful result starts the status request. The status observers choose between a plain load
 * and a token request, and the token observer then loads the game with the token. Each page start
 * is checked against a restriction URL, which either fetches a token or offers bundles. Subscribe
 * and unsubscribe calls all go through requestSubUnSubScription, and they share currentUserStatus,
 * gameBundelModel, selectedBundle, token and loadLastURL.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.GameCategoryEvent
import com.galbenia.jazzworld.analytics.GameNameEvent
import com.galbenia.jazzworld.analytics.GameTimeEvent
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.SessionInfo
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.firebaseconfirmationdialog.FirebaseConfirmationModel
import com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse.FireBaseRemoteConfigNewResponse
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser.GameUserStatusResponse
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.GameBundlesModel
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamesavingbundle.GameSavingBundleResponse
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.subunsubscription.GameSubUnsubScriptionResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.multiplegameapis.gamerechargebundle.GameBundleApi
import com.galbenia.jazzworld.network.genericapis.multiplegameapis.gamesubunsub.GameSubUnSubScriptionApi
import com.galbenia.jazzworld.network.genericapis.multiplegameapis.savegamingbundle.GameSavingBundleApi
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import contract.ActivityContract
import contract.ActivityContract2
import databinding.ActivityGameWebViewBinding
import dialogs.DialogHelper
import gamedialogs.BundleDialogHelper
import android.widget.ImageView
import android.widget.TextView
import locale.LanguageHelper
import remoteconfig.AppInitializer

/**
 * Screen orientation is unlocked whenever a page starts or a dialog button returns the user to
 * play. It is forced back to portrait while the restriction popup is shown and in onPause, onStop
 * and onDestroy.
 */
class GameWebViewActivity : BaseActivityBottomGrid<ActivityGameWebViewBinding>(), ActivityContract,
    ActivityContract2 {

  /**
   * Set only by a successful bundle response. requestUserStatusApi dereferences its bundles with
   * !!, so the status call must not run before this field is filled.
   */
  var gameBundelModel: GameBundlesModel? = null

  /**
   * One-shot switch that lets the bundle response start the status request only once.
   * checkInternetAndLoad sets it back to true before fetching bundles again after an offline
   * start.
   */
  var isStatusApiCalledFromBundleApi = true

  var gameViewModel: GameWebViewModel? = null
  /**
   * startTime is taken at the end of init and endTime in onDestroy. Their difference in whole
   * seconds is logged as the game-time event.
   */
  var startTime = 0L
  var endTime = 0L
  var differenceTime = 0L

  var firebaseObject: FireBaseRemoteConfigNewResponse? = null

  /**
   * Set by onBackPressed when the user navigates back while the restriction popup has been shown.
   * handlePageUrl uses it up on the next restriction hit, stepping back once more instead of
   * showing the dialog again.
   */
  var isStopLoadingURL = false

  /**
   * True from the moment handlePageUrl decides to show the restriction popup until a flagged back
   * navigation clears it. onBackPressed reads it to decide whether to set isStopLoadingURL.
   */
  var isSubscriptionPopShown = false

  var isSubscriptionPopupShow = false
  var isloadPreviousURL = false

  /**
   * Last status response kept by the observers. updateStatusViews and the button listeners read
   * bundle names, prices, dates and status from it.
   */
  var userGameStatusResponseGlobal: GameUserStatusResponse? = null
  /**
   * Offer picked in the change-subscription or start-trial dialogs. Once the unsubscribe of the
   * active bundle succeeds, requestSubUnSubScription subscribes to this offer.
   */
  var selectedBundle: OfferObject? = null

  /**
   * Starts as free and is overwritten by every status response that carries a status.
   * updateStatusViews, handlePageUrl and the dialog cancel handlers branch on it, always comparing
   * case-insensitively.
   */
  var currentUserStatus: String = AppConstants.GameStatusKeys.free

  /**
   * Read from the intent extras and passed to the bundle, status and subscription calls.
   * getGameWebURL must therefore run before any of them.
   */
  var partnerId: String = ""
  /**
   * Intent URL that wins over KEY_GAME_URL in loadGameUrl when both are present.
   */
  var mainLoadingURL: String = ""
  /**
   * Last non-restriction page a free or restricted user reached, saved by handlePageUrl. The next
   * token load reopens it and then clears it.
   */
  var loadLastURL = ""

  /**
   * Set when the screen starts offline. It makes the next successful connectivity check fetch the
   * bundles again.
   */
  private var isLoadPendingOnline = false

  var urlFromIntent: String = ""

  /**
   * Built in loadGameUrl from the remote-config base URL plus REDIRECT, or REDIRECT alone when
   * there is no base. Any page whose URL contains it, ignoring case, goes through the restriction
   * branch of handlePageUrl.
   */
  var userRestrictionURL = ""
  var REDIRECT = "redirectauth"
  /**
   * Both values are passed as the startTrialPeriod argument of requestUserStatusApi. UNSUB_TRAIL
   * is sent when a trial user unsubscribes and ENABLE_TRAIL when the free-trial popup is
   * confirmed.
   */
  var UNSUB_TRAIL = "n"
  var ENABLE_TRAIL = "y"


  override fun setLayout() {
    setContentView(R.layout.activity_game_web_view)
  }

  /**
   * The order matters here: getGameWebURL fills partnerId from the intent before
   * requestGameBundleUpdateApi sends it. The status request is not made here but from the bundle
   * callback. checkInternetAndLoad runs only on a fresh start, not when the activity is recreated
   * from saved state.
   */
  override fun init(savedInstanceState: Bundle?) {
    gameViewModel = ViewModelProviders.of(this).get(GameWebViewModel::class.java)
    mDataBinding?.viewModel = gameViewModel!!
    mDataBinding?.listener = this
    mDataBinding?.activityListener = this
    if (savedInstanceState == null) {
      checkInternetAndLoad()
    }
    getGameWebURL()
    requestGameBundleUpdateApi(this)

    settingToolbarName()

    TecAnalytics.trackScreen(AnalyticsEventNames.gamesScreen)

    startTime = System.currentTimeMillis()

    // Keeps the display awake for as long as this window is showing, so that long games are not
    // interrupted by the screen timing out.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    )

    observeErrorText()
    observeUserStatus()
    observeStatusForNavigation()
    observeStatusUpdate()
    observeGameToken()
    observeErrorMessage()
    observeErrorWithDescription()
    observeFailureDialog()

    backButtonCheck()
    setupViewMoreListeners()

  }

  @SuppressLint("SetJavaScriptEnabled")
  fun loadGameUrl(user: Boolean?) {
    Tools.prepareWebViewLoad()
    game_webView?.clearCache(false)
    var finalURL: String? = AppInitializer.instance.getConfigValue("JazzGamesLisk")

    var isUrlFromIntent = false

    try {

      // Refreshed on every load because the restriction dialog built in handlePageUrl reads its
      // texts from this object.
      firebaseObject = Tools.getRemoteConfigResponse(this, AppConstants.ApiKeys.remoteConfigKey)

      if (Tools.isValidValue(urlFromIntent) && !Tools.isValidValue(mainLoadingURL)) {
        finalURL = urlFromIntent
        isUrlFromIntent = true
      } else if (Tools.isValidValue(mainLoadingURL)) {
        finalURL = mainLoadingURL
      } else if (Tools.isValidValue(firebaseObject?.urlLoad)) {
        finalURL = firebaseObject?.urlLoad!!
      }

    } catch (e: Exception) {

    }

    // Default form, which assumes the base URL has no query yet. For a base B it gives
    // B?gamerId=<id>.
    var gamerIdStr = "$finalURL?gamerId=${Tools.getGamerId()}"

    // Only intent URLs are checked for an existing query. A URL containing "games?g" already has
    // one, so the gamer id is joined with & instead of ?: for B = .../games?g=x the result is
    // .../games?g=x&gamerId=<id>.
    if (isUrlFromIntent)
      gamerIdStr =
        if (Tools.isValidValue(finalURL) && finalURL?.contains("games?g") == true) "$finalURL&gamerId=${Tools.getGamerId()}" else "$finalURL?gamerId=${Tools.getGamerId()}"

    // False is passed only after observeGameToken has stored a non-empty token. The same ?-or-&
    // rule applies, with the token added last.
    if (user != null && !user) {
      gamerIdStr = "$finalURL?gamerId=${Tools.getGamerId()}&token=$token"
      if (isUrlFromIntent)
        gamerIdStr =
          if (Tools.isValidValue(finalURL) && finalURL?.contains("games?g") == true) "$finalURL&gamerId=${Tools.getGamerId()}&token=$token" else "$finalURL?gamerId=${Tools.getGamerId()}&token=$token"
    }

    // JavaScript, DOM storage and script-opened windows are enabled for the game pages. The client
    // is set again on every load, so the newest closure is the one in use.
    game_webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
    game_webView?.settings?.javaScriptEnabled = true
    game_webView?.settings?.domStorageEnabled = true
    game_webView?.setWebChromeClient(VideoPosterChromeClient())
    game_webView?.setWebViewClient(object : WebViewClient() {


      // Runs for every navigation. It unlocks rotation, logs the game and category taken from the
      // page URL, and then hands the URL to handlePageUrl.
      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        try {
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ex: Exception) {
        }

        try {

          // Reads the WebView's current URL rather than the url argument. For a URL such as
          // ...?g=puzzle&c=arcade, gameName is puzzle and category is arcade; missing parameters
          // come back null and are skipped by logGameEvents.
          val parsedUri = Uri.parse(view?.url)
          val category = parsedUri.getQueryParameter("c")
          val gameName = parsedUri.getQueryParameter("g")
          logGameEvents(gameName, category)
        } catch (ex: Exception) {
        }


        handlePageUrl(url, view)

      }

      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

      }

      override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
      }

    })


    // Computed before loadUrl is called, so page-start checks for this load compare against the
    // current base. For example, base X gives userRestrictionURL = X followed by redirectauth.
    userRestrictionURL = if (Tools.isValidValue(firebaseObject?.urlLoad)) {
      "${firebaseObject?.urlLoad}${REDIRECT}"
    } else {
      REDIRECT
    }


    // For a token load after a restriction hit, the saved page is reopened instead of the start
    // URL. & is always used because that page came from the game site with a query already.
    // loadLastURL is then cleared so later loads start fresh.
    if (user!!.not() && Tools.isValidValue(loadLastURL)) {
      loadLastURL = "$loadLastURL&gamerId=${Tools.getGamerId()}&token=$token"
      game_webView?.loadUrl(loadLastURL)
      loadLastURL = ""
    } else {
      game_webView?.loadUrl(gamerIdStr)
    }
  }

  private fun observeUserStatus() {
    // A status response that carries a message or response description is treated as a free-user
    // answer. The panel switches to the free layout and the game reloads without a token, whatever
    // status value the response also carried.
    gameViewModel?.statusText?.observe(this, Observer { t ->
      userGameStatusResponseGlobal = t

      if (Tools.isValidValue(t?.data?.gamingBundle?.status))
        currentUserStatus = t?.data?.gamingBundle?.status!!

      // A response message means the game is loaded as for a free user
      if (Tools.firstNonEmpty(t?.msg, t?.responseDesc) != null) {
        updateStatusViews(AppConstants.GameStatusKeys.free)
        loadGameUrl(true)
        try {
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ex: Exception) {
        }
      }
    })
  }

  /**
   * Filled only by observeGameToken from a successful token response, and read by
   * loadGameUrl(false).
   */
  var token: String = ""

  private fun observeGameToken() {
    // A successful response with a non-empty token reloads the game with that token; a successful
    // one without a token reloads it as a free user. A failed response loads nothing and only
    // shows its message, if it has one, with DashboardConfirmListener.
    gameViewModel?.incentiveModels?.observe(this, Observer { t ->
      if (t != null && Tools.isSuccessResponse(t.resultCode, t.responseCode)) {
        if (Tools.isValidValue(t.data?.data)) {
          token = t.data?.data!!
          loadGameUrl(false)
        } else {
          loadGameUrl(true)
        }
      } else {
        val errorMsg: String? = Tools.firstNonEmpty(t?.msg, t?.responseDesc)
        if (Tools.isValidValue(errorMsg)) {
          errorMsg?.let {
            DialogHelper.showMessageDialog(
              this,
              it,
              "-2",
              DashboardConfirmListener(this),
              ""
            )
          }
        }
      }
    })
  }

  /**
   * Shows the panel for the given status and hides the others. Every branch except pending or
   * in-progress and restricted also collapses the expandable buttons and resets a view-more label.
   * An unknown status changes nothing. English shows the English price and tax views, while other
   * languages swap in the _ur views; INVISIBLE rather than GONE keeps their layout space.
   */
  private fun updateStatusViews(currentUserStatus: String) {
    if (currentUserStatus.equals(AppConstants.GameStatusKeys.subscribed, true)) {
      // Paid user

      if (Tools.isValidValue(
          userGameStatusResponseGlobal?.data?.gamingBundle?.nextPayment
        )
      ) {
        // The next-payment title is only ever made visible here, never hidden, so it stays
        // whatever the layout set when no date is present.
        nextPaymentDate.text = userGameStatusResponseGlobal?.data?.gamingBundle?.nextPayment
        nextPaymentTitle.visibility = View.VISIBLE
      }

      if (Tools.isValidValue(
          userGameStatusResponseGlobal?.data?.gamingBundle?.bundleValidity
        )
      ) {
        validityTitle.text =
          userGameStatusResponseGlobal?.data?.gamingBundle?.bundleValidity
      }

      paidUserWrapper.visibility = View.VISIBLE
      trialUserWrapper.visibility = View.GONE
      freeUserWrapper.visibility = View.GONE
      // Every status switch starts with the button panel collapsed, so the view-more label and
      // arrow are reset to match.
      gamesButtonsWrappers.visibility = View.GONE

      tv_view_more_paid_user.text = getString(R.string.view_more)
      iv_up_down_view_more_paid_user.setImageDrawable(resources.getDrawable(R.drawable.adown))
      subscriptionFailedUserWrapper.visibility = View.GONE


      if (LanguageHelper.isEnglish(this)) {
        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.bundleName
          )
        ) {
          bundleName.text = userGameStatusResponseGlobal?.data?.gamingBundle?.bundleName
        }

        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.price
          )
        ) {
          bundlePrice.text = (userGameStatusResponseGlobal?.data?.gamingBundle?.price)
        }

        bundlePrice.visibility = View.VISIBLE
        bundlePrice_incltax.visibility = View.VISIBLE
        bundlePrice_ur.visibility = View.INVISIBLE
        bundlePrice_incltax_ur.visibility = View.INVISIBLE

      } else {
        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.bundleNameUR
          )
        ) {
          bundleName.text = userGameStatusResponseGlobal?.data?.gamingBundle?.bundleNameUR
        }

        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.price
          )
        ) {
          bundlePrice_ur.text = (userGameStatusResponseGlobal?.data?.gamingBundle?.price)
        }

        bundlePrice.visibility = View.INVISIBLE
        bundlePrice_incltax.visibility = View.INVISIBLE
        bundlePrice_ur.visibility = View.VISIBLE
        bundlePrice_incltax_ur.visibility = View.VISIBLE
      }

    } else if (currentUserStatus.equals(
        AppConstants.GameStatusKeys.failed,
        true
      ) || currentUserStatus.equals(AppConstants.GameStatusKeys.expired, true)
    ) {
      // Subscription failed user

      if (LanguageHelper.isEnglish(this)) {

        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.bundleName
          )
        ) {
          tv_title_user_subscription_failed.text =
            userGameStatusResponseGlobal?.data?.gamingBundle?.bundleName
        }

        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.price
          )
        ) {
          tv_pric_user_subscription_failed.text = userGameStatusResponseGlobal?.data?.gamingBundle?.price
        }

        tv_pric_user_subscription_failed.visibility = View.VISIBLE
        tv_pric_user_subscription_failed_incltax.visibility = View.VISIBLE
        tv_pric_user_subscription_failed_ur.visibility = View.INVISIBLE
        tv_pric_user_subscription_failed_incltax_ur.visibility = View.INVISIBLE

      } else {

        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.bundleNameUR
          )
        ) {
          tv_title_user_subscription_failed.text =
            userGameStatusResponseGlobal?.data?.gamingBundle?.bundleNameUR
        }

        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.price
          )
        ) {
          tv_pric_user_subscription_failed_ur.text =
            userGameStatusResponseGlobal?.data?.gamingBundle?.price
        }

        tv_pric_user_subscription_failed.visibility = View.INVISIBLE
        tv_pric_user_subscription_failed_incltax.visibility = View.INVISIBLE
        tv_pric_user_subscription_failed_ur.visibility = View.VISIBLE
        tv_pric_user_subscription_failed_incltax_ur.visibility = View.VISIBLE
      }

      // Prepaid users without enough balance are sent to recharge, everyone else may renew
      val dataManager = DataManager.getInstance()
      val userData = dataManager.userData
      if (userData?.type.equals(AppConstants.prepaidType(), true)
        && dataManager.userBalance?.prepaidBalance?.balance != null
        && gameBundelModel?.data?.activeBundle?.priceToCheck != null
        && Tools.toFloatOrMinusOne(
          dataManager.userBalance?.prepaidBalance?.balance
        ) < Tools.toFloatOrMinusOne(gameBundelModel?.data?.activeBundle?.priceToCheck)
      ) {
        BundleDialogHelper.showLowBalanceDialog(
          this,
          gameBundelModel?.data?.activeBundle,
          object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() {
              val bundle = Bundle()
              bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
              // Opens recharge with the back button enabled (keyIsShowBackButton = 1).
              // backButtonCheck in that screen's base class reads the same key.
              startNewActivity(this@GameWebViewActivity, RechargeActivity::class.java, bundle)
            }

            override fun CancelButtonClick() {
            }

          })
      } else {
        BundleDialogHelper.showRenewSubscriptionDialog(
          this,
          gameBundelModel?.data?.activeBundle,
          object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() {
              requestOfferSubscription("subscribe", false)
            }

            override fun CancelButtonClick() {
            }

          })
      }

      paidUserWrapper.visibility = View.GONE
      trialUserWrapper.visibility = View.GONE

      freeUserWrapper.visibility = View.GONE
      gamesButtonsWrappers.visibility = View.GONE

      tv_view_more_paid_user.text = getString(R.string.view_more)
      iv_up_down_view_more_paid_user.setImageDrawable(resources.getDrawable(R.drawable.adown))

      subscriptionFailedUserWrapper.visibility = View.VISIBLE


    } else if (currentUserStatus.equals(
        AppConstants.GameStatusKeys.pending,
        true
      ) || currentUserStatus.equals(AppConstants.GameStatusKeys.inProgress, true)
    ) {
      // The popup texts are written into the shared gameBundelModel, which other dialogs also
      // overwrite before they show. This branch changes no panel visibility; picking a bundle
      // subscribes to it directly.
      gameBundelModel?.data?.popupTitle = getString(R.string.confirmation)
      gameBundelModel?.data?.popupDesc = getString(R.string.change_subscription_desc)
      gameBundelModel?.data?.popupOkButtonText = getString(R.string.subscribe)

      DialogHelper.showSubscriptionDialog(
        this,
        FirebaseConfirmationModel(),
        true,
        gameBundelModel,
        object : DialogHelper.DialogButtonListener {
          override fun ContinueButtonClick() {
          }

          override fun CancelButtonClick() {
          }

        },
        object : DialogHelper.SubscriptionListener {
          override fun onBundleSelected(gamesSubscriptionItem: Bundles) {
            subscribeToBundle(gamesSubscriptionItem)
          }
        }
      )

    } else if (currentUserStatus.equals(
        AppConstants.GameStatusKeys.free,
        true
      )
    ) {
      // Free user

      if (LanguageHelper.isEnglish(this)) {
        if (Tools.isValidValue(userGameStatusResponseGlobal?.data?.trailBundle?.get(0)?.offerNameEn)) {
          tv_title_free_user_gaming_bundle.text =
            userGameStatusResponseGlobal?.data?.trailBundle?.get(0)?.offerNameEn
        }

        if (Tools.isValidValue(userGameStatusResponseGlobal?.data?.trailBundle?.get(0)?.price)) {
          tv_price_free_user_gaming_bundle.text =
            userGameStatusResponseGlobal?.data?.trailBundle?.get(0)?.price
        }

        tv_price_urdu_free_user_gaming_bundle.visibility = View.GONE
        tv_incl_tax_urdu_free_user_gaming_bundle.visibility = View.GONE
        tv_incl_tax_free_user_gaming_bundle.visibility = View.VISIBLE
        tv_price_free_user_gaming_bundle.visibility = View.VISIBLE

      } else {

        if (Tools.isValidValue(userGameStatusResponseGlobal?.data?.trailBundle?.get(0)?.offerNameUr)) {
          tv_title_free_user_gaming_bundle.text =
            userGameStatusResponseGlobal?.data?.trailBundle?.get(0)?.offerNameUr
        }

        if (Tools.isValidValue(userGameStatusResponseGlobal?.data?.trailBundle?.get(0)?.price)) {
          tv_price_urdu_free_user_gaming_bundle.text =
            userGameStatusResponseGlobal?.data?.trailBundle?.get(0)?.price
        }
        tv_price_urdu_free_user_gaming_bundle.visibility = View.VISIBLE
        tv_incl_tax_urdu_free_user_gaming_bundle.visibility = View.VISIBLE
        tv_incl_tax_free_user_gaming_bundle.visibility = View.GONE
        tv_price_free_user_gaming_bundle.visibility = View.GONE
      }

      paidUserWrapper.visibility = View.GONE
      trialUserWrapper.visibility = View.GONE

      freeUserWrapper.visibility = View.VISIBLE
      gamesButtonsWrappers.visibility = View.GONE

      tv_view_more_paid_user.text = getString(R.string.view_more)
      iv_up_down_view_more_paid_user.setImageDrawable(resources.getDrawable(R.drawable.adown))

      subscriptionFailedUserWrapper.visibility = View.GONE

    } else if (currentUserStatus.equals(
        AppConstants.GameStatusKeys.trial,
        true
      )
    ) {
      // Trial user

      if (LanguageHelper.isEnglish(this)) {
        trial_user_price.visibility = View.VISIBLE
        trial_user_price_incltax.visibility = View.VISIBLE

        trial_user_price_ur.visibility = View.INVISIBLE
        trial_user_price_incltax_ur.visibility = View.INVISIBLE

        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.price
          )
        ) {
          trial_user_price.text = (userGameStatusResponseGlobal?.data?.gamingBundle?.price)
        }

      } else {
        trial_user_price.visibility = View.INVISIBLE
        trial_user_price_incltax.visibility = View.INVISIBLE

        trial_user_price_ur.visibility = View.VISIBLE
        trial_user_price_incltax_ur.visibility = View.VISIBLE

        if (Tools.isValidValue(
            userGameStatusResponseGlobal?.data?.gamingBundle?.price
          )
        ) {
          trial_user_price_ur.text =
            (userGameStatusResponseGlobal?.data?.gamingBundle?.price)
        }
      }


      if (Tools.isValidValue(
          userGameStatusResponseGlobal?.data?.gamingBundle?.currentDay
        ) && Tools.isValidValue(
          userGameStatusResponseGlobal?.data?.gamingBundle?.totalTrailsDays
        )
      ) {
        // Built from the two trial counters. currentDay 3 and totalTrailsDays 7 give "Day 3 of 7".
        // The text is left as it is unless both values are valid.
        freeTrialDayValue.text =
          "Day " + userGameStatusResponseGlobal?.data?.gamingBundle?.currentDay + " of " + userGameStatusResponseGlobal?.data?.gamingBundle?.totalTrailsDays
      }

      if (Tools.isValidValue(
          userGameStatusResponseGlobal?.data?.gamingBundle?.nextPayment
        )
      ) {
        trialPaymentDate.text =
          getString(R.string.trial_Payment_Date) + " " + userGameStatusResponseGlobal?.data?.gamingBundle?.nextPayment
      }

      if (Tools.isValidValue(
          userGameStatusResponseGlobal?.data?.gamingBundle?.price
        )
      ) {
        trial_user_price.text = (userGameStatusResponseGlobal?.data?.gamingBundle?.price)
      }

      if (Tools.isValidValue(
          userGameStatusResponseGlobal?.data?.gamingBundle?.bundleValidity
        )
      ) {
        // The validity text is lower-cased in its first letter and joined to the per-day string.
        // For example, "Daily" gives "daily" followed by that resource text.
        free_user_price_details.text = userGameStatusResponseGlobal?.data?.gamingBundle?.bundleValidity?.decapitalize() +
          resources.getString(R.string.per_day_after_free_trial)
      }

      paidUserWrapper.visibility = View.GONE
      trialUserWrapper.visibility = View.VISIBLE

      gamesButtonsWrappers.visibility = View.GONE

      freeUserWrapper.visibility = View.GONE

      // The trial branch resets the free section's view-more label and arrow, not the paid one.
      free_user_view_more.text = getString(R.string.view_more)
      free_user_viewmore_img.setImageDrawable(resources.getDrawable(R.drawable.adown))

      subscriptionFailedUserWrapper.visibility = View.GONE

    } else if (currentUserStatus.equals(
        AppConstants.GameStatusKeys.restricted,
        true
      )
    ) {
      // Hide all subscription sections
      paidUserWrapper.visibility = View.GONE
      trialUserWrapper.visibility = View.GONE
      gamesButtonsWrappers.visibility = View.GONE
      freeUserWrapper.visibility = View.GONE
      subscriptionFailedUserWrapper.visibility = View.GONE

    }
  }


  /**
   * All three view-more toggles expand and collapse the same gamesButtonsWrappers. Each one only
   * updates its own label and arrow, so the decision rests on the shared panel's visibility, not
   * on the label.
   */
  private fun setupViewMoreListeners() {
    // Listener for paid user section
    paid_user_view_more_wrapper?.setOnClickListener { view ->
      if (gamesButtonsWrappers.visibility == View.VISIBLE) {
        gamesButtonsWrappers.visibility = View.GONE
        tv_view_more_paid_user.text = getString(R.string.view_more)
        iv_up_down_view_more_paid_user.setImageDrawable(resources.getDrawable(R.drawable.adown))
      } else {
        gamesButtonsWrappers.visibility = View.VISIBLE
        tv_view_more_paid_user.text = resources.getString(R.string.view_less)
        iv_up_down_view_more_paid_user.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_up_game))
      }
    }

    // Listener for free user section
    free_user_view_more_wrapper?.setOnClickListener { view ->
      if (gamesButtonsWrappers.visibility == View.VISIBLE) {
        gamesButtonsWrappers.visibility = View.GONE
        free_user_view_more.text = getString(R.string.view_more)
        free_user_viewmore_img.setImageDrawable(resources.getDrawable(R.drawable.adown))
      } else {
        gamesButtonsWrappers.visibility = View.VISIBLE
        free_user_view_more.text = resources.getString(R.string.view_less)
        free_user_viewmore_img.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_up_game))
      }
    }

    subscription_failed_user_view_more_wrapper?.setOnClickListener { view ->
      if (gamesButtonsWrappers.visibility == View.VISIBLE) {
        gamesButtonsWrappers.visibility = View.GONE
        tv_view_more_user_subscription_failed.text = getString(R.string.view_more)
        iv_up_down_view_more_user_subscription_failed.setImageDrawable(resources.getDrawable(R.drawable.adown))
      } else {
        gamesButtonsWrappers.visibility = View.VISIBLE
        tv_view_more_user_subscription_failed.text = resources.getString(R.string.view_less)
        iv_up_down_view_more_user_subscription_failed.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_up_game))
      }
    }

    // When the status response has isPopupEndableAfterTrail set to "true" (any case), a separate
    // free-trial popup is shown and its confirm starts the trial through the status call with
    // isPureStartTrialUsecase 1. The return skips the bundle dialog. Otherwise the start-trial
    // bundle dialog opens.
    btn_start_user_free_trial?.setOnClickListener { view ->
      if (Tools.isValidValue(userGameStatusResponseGlobal?.data?.isPopupEndableAfterTrail) && userGameStatusResponseGlobal?.data?.isPopupEndableAfterTrail.equals(
          "true",
          true
        )
      ) {

        BundleDialogHelper.showFreeTrialDialog(this, object : BundleDialogHelper.BundleDialogListener {
          override fun onConfirm() {
            try {
              requestUserStatusApi(ENABLE_TRAIL, "", 1)
              requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } catch (ex: Exception) {
            }
          }

        })
        return@setOnClickListener

      }
      showStartTrialDialog(false, false)

    }
    // Does nothing without a status. A trial user is unsubscribed through the status call with
    // UNSUB_TRAIL; any other status unsubscribes the active bundle through the subscription API.
    btn_unsubscribe?.setOnClickListener { view ->

      if (Tools.isValidValue(userGameStatusResponseGlobal?.data?.gamingBundle?.status)) {
        if (userGameStatusResponseGlobal?.data?.gamingBundle?.status.equals(
            AppConstants.GameStatusKeys.trial,
            true
          )
        ) {

          DialogHelper.showUnsubscribeDialog(
            this,
            "",
            "",
            "0",
            object : DialogHelper.DialogButtonListener {
              override fun ContinueButtonClick() {
                try {
                  requestUserStatusApi(UNSUB_TRAIL, "")
                } catch (ex: Exception) {
                }
              }

              override fun CancelButtonClick() {
              }

            },
            ""
          )
        } else {

          DialogHelper.showUnsubscribeDialog(
            this,
            "",
            "",
            "0",
            object : DialogHelper.DialogButtonListener {
              override fun ContinueButtonClick() {
                try {
                  requestOfferSubscription("unsubscribe", false)
                } catch (ex: Exception) {
                }
              }

              override fun CancelButtonClick() {
              }

            },
            ""
          )
        }
      }
    }
    // Trial users get the start-trial dialog with change-subscription texts. Every other non-empty
    // status opens showChangeSubscriptionDialog, where picking a bundle first unsubscribes the
    // active one.
    btn_change_subscription?.setOnClickListener { view ->
      if (Tools.isValidValue(userGameStatusResponseGlobal?.data?.gamingBundle?.status)) {
        if (userGameStatusResponseGlobal?.data?.gamingBundle?.status.equals(
            AppConstants.GameStatusKeys.trial,
            true
          )
        ) {
          showStartTrialDialog(false, true)
        } else if (userGameStatusResponseGlobal?.data?.gamingBundle?.status.equals(
            AppConstants.GameStatusKeys.expired,
            true
          )
        ) {
          showChangeSubscriptionDialog("subscribe", false)
        } else {
          showChangeSubscriptionDialog("unsubscribe", true)
        }
      }
    }

    tv_Payment_Renew_user_subscription_failed?.setOnClickListener { view ->
      var productName = gameBundelModel?.data?.bundles?.get(1)?.offerNameEn
        ?.substringAfter("Nova Hub ")?.substringBefore(" Gaming Bundle")

      // Renews by subscribing to the active bundle again; cancelling does nothing.
      BundleDialogHelper.showRenewSubscriptionDialog(this, gameBundelModel?.data?.activeBundle, object  : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
          requestOfferSubscription("subscribe", false)
        }

        override fun CancelButtonClick() {
        }
      })
    }
  }

  /**
   * Bundle.getInt returns 0 for a missing key, so the back icon is hidden both when the extra is 0
   * and when extras exist without it. It stays visible only when extras are null or the value is
   * non-zero.
   */
  private fun backButtonCheck() {

    try {

      if (intent != null && intent.extras != null && intent.extras?.getInt(BaseActivityBottomGrid.keyIsShowBackButton) != null && intent.extras?.getInt(
          BaseActivityBottomGrid.keyIsShowBackButton
        ) == 0
      ) {
        imageWrapper?.visibility = View.INVISIBLE

      } else
        imageWrapper?.visibility = View.VISIBLE

    } catch (e: Exception) {

    }

  }

  /**
   * Values that are invalid or equal to the literal text null, in any case, are not logged. This
   * covers query strings such as g=null. Any exception from logging is swallowed.
   */
  private fun logGameEvents(gameName: String?, category: String?) {
    try {
      if (Tools.isValidValue(gameName) && !gameName.equals("null", true))
        LogEvents.logEvent(
          GameNameEvent.eventName,
          GameNameEvent.paramKey,
          gameName
        )

      if (Tools.isValidValue(category) && !category.equals("null", true))
        LogEvents.logEvent(
          GameCategoryEvent.eventName,
          GameCategoryEvent.paramKey,
          category
        )
    } catch (ex: Exception) {

    }
  }

  /**
   * A URL that contains the restriction marker means the user reached content that needs a
   * subscription. Entitled statuses fetch a token instead. Free, expired and restricted users get
   * a dialog in portrait. Any other URL is saved for free and restricted users so it can be
   * reopened later.
   */
  private fun handlePageUrl(url: String?, view: WebView?) {

    if (Tools.isValidValue(url) && url?.contains(userRestrictionURL, true) == true) {


      try {
        ViewScreenLogger.log(ViewScreenLogger.getStatusText(), userRestrictionURL)
      } catch (e: Exception) {
      }


      // Any status other than free, expired or restricted (for example subscribed or trial) is
      // treated as entitled. The token request makes observeGameToken reload the game with the
      // token, and no popup is shown.
      if (!currentUserStatus.equals(AppConstants.GameStatusKeys.free, true)
        && !currentUserStatus.equals(AppConstants.GameStatusKeys.expired, true)
        && !currentUserStatus.equals(AppConstants.GameStatusKeys.restricted, true)
      ) {
        gameViewModel?.requestUserGameToken(this)
        return
      }


      isSubscriptionPopShown = true


      try {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      } catch (ex: Exception) {
      }
      // A back press made while the popup had been shown sets this flag. The WebView then steps
      // back past the restriction page and both flags are reset, so no second dialog opens.
      if (isStopLoadingURL) {
        isStopLoadingURL = false
        game_webView?.goBack()
        isSubscriptionPopShown = false
        return
      }


      // Defaults come from string resources. The remote-config title, message and subscribe button
      // text for the current language replace them only when valid.
      var dialogModel = FirebaseConfirmationModel()
      dialogModel.fireBaseRemoteConfigNewResponse = firebaseObject
      dialogModel.buttonYes = getString(R.string.subscribe)
      dialogModel?.descriptionMessage = getString(R.string.are_you_sure_want_to_continues)
      val messageForNotAllowed =
        getString(R.string.message_for_not_allowed)


      if (LanguageHelper.isEnglish(this)) {
        if (Tools.isValidValue(dialogModel.fireBaseRemoteConfigNewResponse?.messageForNotAllowedEN))
          dialogModel.fireBaseRemoteConfigNewResponse?.messageForNotAllowedEN!!

        if (Tools.isValidValue(dialogModel.fireBaseRemoteConfigNewResponse?.trialEndedMessageEN)) {
          dialogModel.descriptionMessage =
            dialogModel.fireBaseRemoteConfigNewResponse?.trialEndedMessageEN!!
        }
        if (Tools.isValidValue(dialogModel.fireBaseRemoteConfigNewResponse?.trialEndedTitleEN)) {
          dialogModel.confirmationTitle =
            dialogModel.fireBaseRemoteConfigNewResponse?.trialEndedTitleEN!!
        }
        if (Tools.isValidValue(
            dialogModel.fireBaseRemoteConfigNewResponse?.dialogOkButtonSubscribeEN
          )
        ) {
          dialogModel.buttonYes =
            dialogModel.fireBaseRemoteConfigNewResponse?.dialogOkButtonSubscribeEN!!
        }
      } else {
        if (Tools.isValidValue(dialogModel.fireBaseRemoteConfigNewResponse?.messageForNotAllowedUR))
          dialogModel.fireBaseRemoteConfigNewResponse?.messageForNotAllowedUR!!


        if (Tools.isValidValue(dialogModel.fireBaseRemoteConfigNewResponse?.trialEndedMessageUR)) {
          dialogModel.descriptionMessage =
            dialogModel.fireBaseRemoteConfigNewResponse?.trialEndedMessageUR!!
        }
        if (Tools.isValidValue(dialogModel.fireBaseRemoteConfigNewResponse?.trialEndedTitleUR)) {
          dialogModel.confirmationTitle =
            dialogModel.fireBaseRemoteConfigNewResponse?.trialEndedTitleUR!!
        }
        if (Tools.isValidValue(
            dialogModel.fireBaseRemoteConfigNewResponse?.dialogOkButtonSubscribeUR
          )
        ) {
          dialogModel.buttonYes =
            dialogModel.fireBaseRemoteConfigNewResponse?.dialogOkButtonSubscribeUR!!
        }
      }

      ViewScreenLogger.log(
        ViewScreenLogger.getStatusText(),
        "List is not empty"
      )

      // The bundle dialog is shown only when isHideSubscriptionWrapper is valid and not "0". For
      // example, "1" opens it, while "0" or a missing value shows the not-allowed message, whose
      // continue reloads the game as a free user.
      if (Tools.isValidValue(AppPreferences.getInstance()
          .dashboardData?.appConfigurations?.isHideSubscriptionWrapper) && !AppPreferences.getInstance()
          .dashboardData?.appConfigurations?.isHideSubscriptionWrapper.equals("0", true)
      ) {
        DialogHelper.showSubscriptionDialog(
          this,
          dialogModel,
          true,
          gameBundelModel,
          object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() {
              try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
              } catch (ex: Exception) {
              }
            }

            // Cancelling reloads the start page only for free users; other statuses stay on the
            // current page.
            override fun CancelButtonClick() {
              try {
                if (currentUserStatus.equals(AppConstants.GameStatusKeys.free, true)) {
                  loadGameUrl(true)
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
              } catch (ex: Exception) {
              }
            }

          },
          object : DialogHelper.SubscriptionListener {
            // Copies the chosen bundle's fields into an OfferObject, leaving invalid ones unset.
            // Prepaid users whose balance is below the bundle's priceToCheck get a message and no
            // request. For example, balance 3 and price 5 stop here. Otherwise the bundle is
            // subscribed when productType or serviceCode is present, or the game reloads as free.
            override fun onBundleSelected(
              gamesSubscriptionItem: Bundles
            ) {
              requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
              var offerObject = OfferObject()
              if (Tools.isValidValue(gamesSubscriptionItem.serviceCode)) {
                offerObject.serviceCode = gamesSubscriptionItem.serviceCode
              }
              if (Tools.isValidValue(gamesSubscriptionItem.serviceGroup)) {
                offerObject.serviceGroup = gamesSubscriptionItem.serviceGroup
              }
              if (Tools.isValidValue(gamesSubscriptionItem.discountId))
                offerObject.productCode = gamesSubscriptionItem.discountId
              if (Tools.isValidValue(gamesSubscriptionItem.productName))
                offerObject.productName = gamesSubscriptionItem.productName
              if (Tools.isValidValue(gamesSubscriptionItem.productType))
                offerObject.productType = gamesSubscriptionItem.productType
              if (Tools.isValidValue(gamesSubscriptionItem.offerNameEn))
                offerObject.offerName = gamesSubscriptionItem.offerNameEn

              try {
                if (Tools.isValidValue(gamesSubscriptionItem.priceToCheck))
                  offerObject.price = gamesSubscriptionItem.priceToCheck
                if (Tools.isValidValue(gamesSubscriptionItem.discountId))
                  offerObject.offerId = gamesSubscriptionItem.discountId
                offerObject.type = "Data"
              } catch (e: Exception) {
              }


              val dataManager = DataManager.getInstance()
              val userData = dataManager.userData
              if (userData?.type.equals(AppConstants.prepaidType(), true)) {
                val balance = dataManager.userBalance?.prepaidBalance?.balance
                if (balance != null && gamesSubscriptionItem.priceToCheck != null && Tools.toFloatOrMinusOne(
                    dataManager.userBalance?.prepaidBalance?.balance
                  ) < Tools.toFloatOrMinusOne(gamesSubscriptionItem.priceToCheck)
                ) {
                  // The low-balance message uses ConfirmContinueListener here, not the
                  // OfferConfirmListener used by the other bundle dialogs.
                  if (this@GameWebViewActivity.applicationContext != null) {
                    DialogHelper.showMessageDialog(
                      this@GameWebViewActivity, getString(R.string.do_not_have_enough_balance),
                      "0",
                      ConfirmContinueListener(this@GameWebViewActivity),
                      ""
                    )
                  }
                  return
                }
              }
              if (Tools.isValidValue(offerObject.productType) || Tools.isValidValue(offerObject.serviceCode)) {
                gameViewModel?.isLoading?.set(true)
                requestSubUnSubScription(
                  offerObject,
                  "subscribe",
                  SessionInfo.appSource,
                  gamesSubscriptionItem.offerNameEn,
                  false
                )
              } else {
                loadGameUrl(true)
              }
            }

          }
        )
      } else {
        DialogHelper.showMessageDialog(
          this,
          getString(R.string.message_for_not_allowed),
          "1",
          object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() {
              loadGameUrl(true)
            }

            override fun CancelButtonClick() {
            }

          },
          ""
        )
      }
    } else {
      // Remember the last game URL so it can be reopened after subscribing
      if (Tools.isValidValue(url) && ((Tools.isValidValue(currentUserStatus) && currentUserStatus.equals(
          AppConstants.GameStatusKeys.free,
          true
        )) || currentUserStatus.equals(AppConstants.GameStatusKeys.restricted, true))
      ) {
        loadLastURL = url!!
      }
    }
  }

  /**
   * Builds the offer from gameBundelModel's active bundle, using the offer name in the current
   * language. It then sends the given action. isCallSubscribe is passed through, and when true the
   * success callback goes on to subscribe to selectedBundle.
   */
  private fun requestOfferSubscription(
    offerUnSubORRenew: String,
    isCallSubscribe: Boolean?
  ) {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    val offerObject = OfferObject()
    if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.serviceCode)) {
      offerObject.serviceCode = gameBundelModel?.data?.activeBundle?.serviceCode
    }
    if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.serviceGroup)) {
      offerObject.serviceGroup = gameBundelModel?.data?.activeBundle?.serviceGroup
    }
    if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.discountId))
      offerObject.productCode = gameBundelModel?.data?.activeBundle?.discountId
    if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.productName))
      offerObject.productName = gameBundelModel?.data?.activeBundle?.productName
    if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.productType))
      offerObject.productType = gameBundelModel?.data?.activeBundle?.productType
    if (LanguageHelper.isEnglish(this)) {
      if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.offerNameEn))
        offerObject.offerName = gameBundelModel?.data?.activeBundle?.offerNameEn
    } else {
      if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.offerNameUr))
        offerObject.offerName = gameBundelModel?.data?.activeBundle?.offerNameUr
    }
    try {
      if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.priceToCheck))
        offerObject.price = gameBundelModel?.data?.activeBundle?.priceToCheck
      if (Tools.isValidValue(gameBundelModel?.data?.activeBundle?.discountId))
        offerObject.offerId = gameBundelModel?.data?.activeBundle?.discountId
      offerObject.type = "Data"
    } catch (e: Exception) {
    }
    requestSubUnSubScription(
      offerObject,
      offerUnSubORRenew,
      SessionInfo.appSource,
      gameBundelModel?.data?.activeBundle?.offerNameEn,
      isCallSubscribe
    )

  }

  /**
   * Subscribes to a bundle the user picked. The English offer name is always used, and no second
   * subscription is chained.
   */
  private fun subscribeToBundle(subscribeBundle: Bundles?) {
    val offerObject = OfferObject()
    if (Tools.isValidValue(subscribeBundle?.serviceCode)) {
      offerObject.serviceCode = subscribeBundle?.serviceCode
    }
    if (Tools.isValidValue(subscribeBundle?.serviceGroup)) {
      offerObject.serviceGroup = subscribeBundle?.serviceGroup
    }
    if (Tools.isValidValue(subscribeBundle?.discountId))
      offerObject.productCode = subscribeBundle?.discountId
    if (Tools.isValidValue(subscribeBundle?.productName))
      offerObject.productName = subscribeBundle?.productName
    if (Tools.isValidValue(subscribeBundle?.productType))
      offerObject.productType = subscribeBundle?.productType
    if (Tools.isValidValue(subscribeBundle?.offerNameEn))
      offerObject.offerName = subscribeBundle?.offerNameEn
    try {
      if (Tools.isValidValue(subscribeBundle?.priceToCheck))
        offerObject.price = subscribeBundle?.priceToCheck
      if (Tools.isValidValue(subscribeBundle?.discountId))
        offerObject.offerId = subscribeBundle?.discountId
      offerObject.type = "Data"
    } catch (e: Exception) {
    }

    requestSubUnSubScription(
      offerObject,
      "subscribe",
      SessionInfo.appSource,
      subscribeBundle?.offerNameEn,
      false
    )
  }

  /**
   * Only offerData, the action, partnerId and the screen name reach the API; the source sent is
   * always SessionInfo.appSource. On failure the spinner stops, the error is shown and the game
   * reloads as free.
   */
  fun requestSubUnSubScription(
    offerData: OfferObject?,
    offerUnSubORRenew: String,
    sourceVal: String,
    offerNameEng: String?,
    isCallSubscribe: Boolean?
  ) {
    GameSubUnSubScriptionApi.requestSubUnSubScriptionApi(
      this@GameWebViewActivity, AnalyticsEventNames.gamesScreen,
      offerData, offerUnSubORRenew, SessionInfo.appSource, partnerId,
      object : GameSubUnSubScriptionApi.onGameScriptionUpdateListener {
        override fun onGameScriptionUpdateFailure(errorCodeString: String) {
          gameViewModel?.isLoading?.set(false)

          showPopUp(errorCodeString)
          loadGameUrl(true)
        }

        override fun onGameScriptionUpdateSuccess(result: GameSubUnsubScriptionResponse) {
          gameViewModel?.isLoading?.set(false)

          // The local status becomes subscribed at once, without waiting for a new status
          // response. Unsubscribe leaves currentUserStatus unchanged.
          if ("subscribe".equals(
              offerUnSubORRenew,
              true
            )
          ) currentUserStatus = AppConstants.GameStatusKeys.subscribed


          // Both flags are kept in preferences. onBackPressed reads the dashboard flag to route
          // back to the dashboard instead of just finishing.
          AppPreferences.getInstance()
            .setDashboardRefreshPending(
              true
            )

          AppPreferences.getInstance()
            .setRefreshRequired(
              true
            )

          if (Tools.isValidValue(isCallSubscribe.toString())) {
            // When true, this is the second step of a change: the active bundle is now
            // unsubscribed, so selectedBundle is subscribed with isCallSubscribe false, which
            // stops the chain after one more request. When false, the response message is shown
            // with BundleUpdateListener.
            if (isCallSubscribe!!) {
              // After unsubscribing, subscribe to the bundle the user picked
              requestSubUnSubScription(
                selectedBundle,
                "subscribe",
                "",
                "",
                false
              )

            } else {
              val msgString: String? = Tools.firstNonEmpty(result.msg, result.responseDesc)

              if (msgString != null) {

                var messageValue = ""

                messageValue = msgString

                DialogHelper.showMessageDialog(
                  this@GameWebViewActivity,
                  messageValue,
                  "1",
                  BundleUpdateListener(this@GameWebViewActivity),
                  ""
                )
              }
            }
          }
        }
      })


  }

  /**
   * For trial users, shows a snackbar with "current/total". For example, day 3 of 7 gives "3/7",
   * and a missing value leaves its side empty, as in "/7". For any other status, an already
   * visible shared snackbar is dismissed.
   */
  fun showTrialSnackBar(userGameStatusResponse: GameUserStatusResponse?) {
    try {

      // Trial user: show the current trial day in a snackbar
      if (currentUserStatus.equals(AppConstants.GameStatusKeys.trial, true)) {

        val currentDay = if (Tools.isValidValue(
            userGameStatusResponse?.data?.gamingBundle?.currentDay
          )
        ) userGameStatusResponse?.data?.gamingBundle?.currentDay!! else ""
        val totalDays = if (Tools.isValidValue(
            userGameStatusResponse?.data?.gamingBundle?.totalTrailsDays
          )
        ) userGameStatusResponse?.data?.gamingBundle?.totalTrailsDays!! else ""
        val days = if (LanguageHelper.isEnglish(this)) {
          "$currentDay/$totalDays"
        } else {
          "$currentDay/$totalDays"
        }
        DialogHelper.showSnackbar(this, days, "", null, "")
      } else {
        // Dismiss snackbar if it's already shown
        if (DialogHelper.snackbar != null && DialogHelper.snackbar!!.isShown) {
          DialogHelper.snackbar!!.dismiss()
        }
      }
    } catch (e: Exception) {
    }
  }

  /**
   * currentUserStatus is updated from any response that has a status, even before the success
   * check. Success stores the response and refreshes the panel for every status except free.
   * Failure shows the message with CancelDashboardListener.
   */
  private fun observeStatusUpdate() {
    gameViewModel?.offerList?.observe(this, Observer { t ->
      if (Tools.isValidValue(
          t?.data?.gamingBundle?.status
        )
      ) currentUserStatus = t?.data?.gamingBundle?.status!!
      if (t != null && Tools.isSuccessResponse(t.resultCode, t.responseCode)) {

        try {
          userGameStatusResponseGlobal = t
        } catch (ex: Exception) {
        }

        if (Tools.isValidValue(currentUserStatus) && !currentUserStatus.equals(
            AppConstants.GameStatusKeys.free,
            true
          )
        ) updateStatusViews(
          currentUserStatus
        )

      } else {


        val errorMsg: String? = Tools.firstNonEmpty(t?.msg, t?.responseDesc)
        if (Tools.isValidValue(errorMsg)) {
          errorMsg?.let {
            DialogHelper.showMessageDialog(
              this,
              it,
              "-2",
              CancelDashboardListener(
                this
              ),
              ""
            )
          }
        }

      }
    })
  }


  /**
   * Handles the status answer that decides how the game opens. After storing it, free, expired and
   * restricted load the game without a token and stop. Every other case, including a successful
   * response with no status, requests a token. A failed response shows its message with
   * ExitDashboardListener.
   */
  private fun observeStatusForNavigation() {
    gameViewModel?.checkPriceResponse?.observe(this, Observer { t ->
      if (Tools.isValidValue(
          t?.data?.gamingBundle?.status
        )
      ) currentUserStatus = t?.data?.gamingBundle?.status!!
      if (t != null && Tools.isSuccessResponse(t.resultCode, t.responseCode)) {

        try {
          userGameStatusResponseGlobal = t
        } catch (ex: Exception) {
        }

        if (Tools.isValidValue(currentUserStatus) && !currentUserStatus.equals(
            AppConstants.GameStatusKeys.free,
            true
          )
        ) updateStatusViews(
          currentUserStatus
        )


        if (Tools.isValidValue(t.data?.gamingBundle?.status) && t.data?.gamingBundle?.status.equals(
            AppConstants.GameStatusKeys.free,
            true
          )
        ) {
          loadGameUrl(true)
          return@Observer
        }
        if (Tools.isValidValue(t.data?.gamingBundle?.status) && t.data?.gamingBundle?.status.equals(
            AppConstants.GameStatusKeys.expired,
            true
          )
        ) {
          loadGameUrl(true)
          return@Observer

        }
        if (Tools.isValidValue(t.data?.gamingBundle?.status) && t.data?.gamingBundle?.status.equals(
            AppConstants.GameStatusKeys.restricted,
            true
          )
        ) {
          loadGameUrl(true)
          return@Observer
        }

        gameViewModel?.requestUserGameToken(
          this@GameWebViewActivity
        )


      } else {
        val errorMsg: String? = Tools.firstNonEmpty(t?.msg, t?.responseDesc)
        if (Tools.isValidValue(errorMsg)) {
          errorMsg?.let {
            DialogHelper.showMessageDialog(
              this,
              it,
              "-2",
              ExitDashboardListener(
                this
              ),
              ""
            )
          }
        }
      }
    })
  }

  /**
   * Reads partner id, loading URL, game URL and the popup flag from the intent extras. Each field
   * is set only when the extra is non-null, so absent extras keep the defaults. The popup flag
   * becomes true only for the exact value 1. Exceptions are printed, not rethrown.
   */
  fun getGameWebURL() {

    try {
      if (intent != null && intent?.extras?.getString("KEY_GAME_PARTNER_ID") != null && intent.extras?.containsKey(
          "KEY_GAME_PARTNER_ID"
        ) != null
      ) {
        partnerId = intent.extras?.getString("KEY_GAME_PARTNER_ID")!!
      }

      if (intent != null && intent?.extras?.getString("KEY_GAME_LOADING_URL") != null && intent?.extras?.containsKey(
          "KEY_GAME_LOADING_URL"
        ) != null
      ) {
        mainLoadingURL = intent.extras?.getString("KEY_GAME_LOADING_URL")!!
      }

      if (intent != null && intent?.extras?.getString("KEY_GAME_URL") != null && intent?.extras?.containsKey(
          "KEY_GAME_URL"
        ) != null
      ) {
        urlFromIntent = intent.extras?.getString("KEY_GAME_URL")!!
      }

      if (intent != null && intent?.extras?.getInt("KEY_GAME_SUBSCRIPTION_POPUP") != null && intent?.extras?.containsKey(
          "KEY_GAME_SUBSCRIPTION_POPUP"
        ) != null
      ) {
        if (intent.extras?.getInt("KEY_GAME_SUBSCRIPTION_POPUP") == 1) isSubscriptionPopupShow =
          true
      }

    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Both outcomes only unlock rotation; the response body is not used.
   */
  fun callingSavingBundleAfterSubscription(gameSavingBundleName: String, partnerId: String) {
    GameSavingBundleApi.requestGameBundleUpdate(
      this,
      gameSavingBundleName,
      partnerId,
      object : GameSavingBundleApi.onGameSavingBundleListener {
        override fun onGameSavingBundleSuccess(
          result: GameSavingBundleResponse
        ) {
          try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          } catch (ex: Exception) {
          }

        }

        override fun onGameSavingBundleFailure(errorCodeString: String) {
          try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          } catch (ex: Exception) {
          }
        }
      })
  }


  /**
   * Only a successful result is stored. The first one also starts the status request with empty
   * trial arguments. A result that arrives but reports a non-success code is ignored silently,
   * while a transport failure shows a popup.
   */
  fun requestGameBundleUpdateApi(context: Context) {


    GameBundleApi.requestGameBundleUpdate(
      context, AnalyticsEventNames.gamesScreen,
      partnerId, object : GameBundleApi.onGameBundleUpdateListener {
        override fun onGameBundleUpdateSuccess(
          result: GameBundlesModel
        ) {
          if (Tools.isSuccessResponse(result.resultCode, result.responseCode)) {
            gameBundelModel = result
            if (isStatusApiCalledFromBundleApi) {
              isStatusApiCalledFromBundleApi = false
              requestUserStatusApi("", "")
            }
          }
        }

        override fun onGameBundleUpdateFailure(errorCodeString: String) {
          showPopUp(errorCodeString)
        }
      })
  }


  /**
   * Re-reads the remote config before asking the view model for the charging status. The bundle
   * list is unwrapped with !!, so gameBundelModel must already hold bundles.
   * isPureStartTrialUsecase defaults to 0, and the trial-start popup passes 1.
   */
  fun requestUserStatusApi(startTrialPeriod: String, gameBundleName: String, isPureStartTrialUsecase: Int = 0) {

    firebaseObject = Tools.getRemoteConfigResponse(this, AppConstants.ApiKeys.remoteConfigKey)

    gameViewModel?.requestGameChargingStatus(this, gameBundelModel?.data?.bundles!!,
      startTrialPeriod, partnerId, gameBundleName, isPureStartTrialUsecase, GameStatusCallback(startTrialPeriod, this, gameBundleName))

  }


  private fun settingToolbarName() {
    toolbar_title?.text = getString(R.string.lbl_games_webview_toolbar_title)
  }

  /**
   * The toolbar back button finishes at once, ignoring the WebView history and the dashboard
   * refresh flag.
   */
  override fun onBackButtonClick(view: View) {
    finish()
  }

  /**
   * WebView history comes first. A back step taken after the restriction popup sets
   * isStopLoadingURL, so a restriction page reached again steps back silently. Without history, a
   * pending dashboard refresh opens the dashboard, otherwise the activity finishes.
   * super.onBackPressed still runs after either of these.
   */
  override fun onBackPressed() {

    try {
      if (game_webView?.canGoBack()!!) {

        if (isSubscriptionPopShown) {
          isStopLoadingURL = true
        }
        try {
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ex: Exception) {
        }
        game_webView?.goBack()
        return
      }


      if (AppPreferences.getInstance()
          .isDashboardRefreshPending()
      ) {
        goToDynamicDashboard(0)
      } else
        finish()


    } catch (ex: Exception) {
    }

    super.onBackPressed()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    try {
      // Landscape hides the toolbar and bottom list to give the game the full screen, and portrait
      // brings them back. Other orientation values leave the views as they are.
      when (newConfig.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> {
          toolbarWrapper?.visibility = View.GONE
          hideBottomRecylerView()
        }
        Configuration.ORIENTATION_PORTRAIT -> {
          toolbarWrapper?.visibility = View.VISIBLE
          showBottomRecylerView()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onDestroy() {
    try {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } catch (ex: Exception) {

    }
    endTime = System.currentTimeMillis()
    // Integer division gives whole seconds. For example, 125400 ms becomes 125, which is logged as
    // text.
    differenceTime = (endTime - startTime) / 1000

    LogEvents.logEvent(
      GameTimeEvent.eventName,
      GameTimeEvent.paramKey,
      differenceTime.toString()
    )
    try {
      // The snackbar lives in DialogHelper, outside this activity, so it is dismissed here before
      // the activity goes away.
      if (DialogHelper.snackbar != null && DialogHelper.snackbar!!.isShown) {
        DialogHelper.snackbar!!.dismiss()
      }
    } catch (ex: Exception) {

    }
    super.onDestroy()


  }

  override fun onPause() {
    try {
      // Leaving the foreground locks rotation to portrait again. onPageStarted unlocks it on the
      // next navigation.
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } catch (ex: Exception) {

    }
    super.onPause()
  }

  /**
   * Refresh and retry both rerun the connectivity check, which fetches the bundles again when the
   * screen started offline.
   */
  override fun onRefereshClick(view: View) {
    checkInternetAndLoad()
  }

  override fun onResume() {
    // The WebView is resumed before the base class's own resume work runs.
    Tools.resumeWebView(game_webView)
    super.onResume()
  }

  override fun onRetryClick(view: View) {
    checkInternetAndLoad()
  }

  override fun onStop() {
    try {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } catch (ex: Exception) {

    }
    super.onStop()
  }

  /**
   * Online clears the error, shows the WebView and, when a load was postponed, clears that flag
   * and re-arms the one-shot status trigger before fetching bundles. Offline shows the no-internet
   * message, hides the WebView and marks the load as pending.
   */
  private fun checkInternetAndLoad() {
    if (Tools.isNetworkConnected(application)) {
      gameViewModel?.error_value?.set(AppConstants.ErrorCodes.noError())
      no_internet_message?.visibility = View.GONE
      game_webView?.visibility = View.VISIBLE
      if (isLoadPendingOnline) {
        isLoadPendingOnline = false
        isStatusApiCalledFromBundleApi = true
        requestGameBundleUpdateApi(this)
      }
    } else {
      gameViewModel?.error_value?.set(AppConstants.ErrorCodes.getNoInternet())
      no_internet_message?.visibility = View.VISIBLE
      game_webView?.visibility = View.GONE
      isLoadPendingOnline = true
    }
  }


  /**
   * The subscription dialog is shown with change-subscription texts. A bundle pick passes the same
   * prepaid balance check, is saved as selectedBundle, and then starts an unsubscribe of the
   * active bundle with isCallSubscribe true. That success callback subscribes to the saved bundle.
   * Cancel reloads the game only for free or restricted users.
   */
  private fun showChangeSubscriptionDialog(type: String, isCallSubscribe: Boolean?) {

    var dialogModel = FirebaseConfirmationModel()
    dialogModel.fireBaseRemoteConfigNewResponse = firebaseObject
    dialogModel.buttonYes = getString(R.string.ok)
    dialogModel?.descriptionMessage = getString(R.string.error_msg_network)
    gameBundelModel?.data?.popupTitle = getString(R.string.change_subscription_title)
    gameBundelModel?.data?.popupDesc = getString(R.string.change_subscription_desc)
    gameBundelModel?.data?.popupOkButtonText = getString(R.string.subscribe)




    DialogHelper.showSubscriptionDialog(
      this,
      dialogModel,
      true,
      gameBundelModel,
      object : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
          try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          } catch (ex: Exception) {
          }
        }

        override fun CancelButtonClick() {
          try {
            if (currentUserStatus.equals(AppConstants.GameStatusKeys.free, true)
              || currentUserStatus.equals(AppConstants.GameStatusKeys.restricted, true)
            ) {
              loadGameUrl(true)
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          } catch (ex: Exception) {
          }
        }

      },
      object : DialogHelper.SubscriptionListener {
        override fun onBundleSelected(
          gamesSubscriptionItem: Bundles
        ) {
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          var offerObject = OfferObject()
          if (Tools.isValidValue(gamesSubscriptionItem.serviceCode)) {
            offerObject.serviceCode = gamesSubscriptionItem.serviceCode
          }
          if (Tools.isValidValue(gamesSubscriptionItem.serviceGroup)) {
            offerObject.serviceGroup = gamesSubscriptionItem.serviceGroup
          }
          if (Tools.isValidValue(gamesSubscriptionItem.discountId))
            offerObject.productCode = gamesSubscriptionItem.discountId
          if (Tools.isValidValue(gamesSubscriptionItem.productName))
            offerObject.productName = gamesSubscriptionItem.productName
          if (Tools.isValidValue(gamesSubscriptionItem.productType))
            offerObject.productType = gamesSubscriptionItem.productType
          if (Tools.isValidValue(gamesSubscriptionItem.offerNameEn))
            offerObject.offerName = gamesSubscriptionItem.offerNameEn
          try {
            if (Tools.isValidValue(gamesSubscriptionItem.priceToCheck))
              offerObject.price = gamesSubscriptionItem.priceToCheck
            if (Tools.isValidValue(gamesSubscriptionItem.discountId))
              offerObject.offerId = gamesSubscriptionItem.discountId
            offerObject.type = "Data"
          } catch (e: Exception) {
          }

          val dataManager = DataManager.getInstance()
          val userData = dataManager.userData
          if (userData?.type.equals(AppConstants.prepaidType(), true)) {
            val balance = dataManager.userBalance?.prepaidBalance?.balance
            if (balance != null && gamesSubscriptionItem.priceToCheck != null && Tools.toFloatOrMinusOne(
                dataManager.userBalance?.prepaidBalance?.balance
              ) < Tools.toFloatOrMinusOne(gamesSubscriptionItem.priceToCheck)
            ) {
              if (this@GameWebViewActivity.applicationContext != null) {
                DialogHelper.showMessageDialog(
                  this@GameWebViewActivity, getString(R.string.do_not_have_enough_balance),
                  "0",
                  OfferConfirmListener(this@GameWebViewActivity),
                  ""
                )
              }
              return
            }
          }

          // The spinner is switched on here and off again by requestSubUnSubScription's callbacks.
          if (Tools.isValidValue(offerObject.productType) || Tools.isValidValue(offerObject.serviceCode)) {
            gameViewModel?.isLoading?.set(true)
            selectedBundle = offerObject
            requestOfferSubscription("unsubscribe", true)
          } else {
            loadGameUrl(true)
          }

        }

      }
    )
  }

  /**
   * The dialog texts depend on isFromChangeSubCalled. A picked bundle passes the prepaid balance
   * check and is saved as selectedBundle. It is then either sent to the status call with
   * UNSUB_TRAIL and its product type, when isTrailApiCalled is true, or subscribed directly.
   */
  private fun showStartTrialDialog(isTrailApiCalled: Boolean, isFromChangeSubCalled: Boolean) {


    var dialogModel = FirebaseConfirmationModel()
    dialogModel.fireBaseRemoteConfigNewResponse = firebaseObject
    dialogModel.buttonYes = getString(R.string.subscribe)
    dialogModel?.descriptionMessage = getString(R.string.are_you_sure_want_to_continues)

    if (!isFromChangeSubCalled) {
      gameBundelModel?.data?.popupTitle =
        getString(R.string.game_subscription_start_free_trial_title)
      gameBundelModel?.data?.popupDesc =
        getString(R.string.game_subscription_start_free_trial_desc)
      gameBundelModel?.data?.popupOkButtonText =
        getString(R.string.continues)
    } else {
      gameBundelModel?.data?.popupTitle = getString(R.string.change_subscription_title)
      gameBundelModel?.data?.popupDesc = getString(R.string.change_subscription_desc)
      gameBundelModel?.data?.popupOkButtonText = getString(R.string.subscribe)
    }


    DialogHelper.showSubscriptionDialog(
      this,
      dialogModel,
      true,
      gameBundelModel,
      object : DialogHelper.DialogButtonListener {
        // Both dialog buttons are empty here, so closing the dialog leaves the game and
        // orientation as they are.
        override fun ContinueButtonClick() {

        }

        override fun CancelButtonClick() {

        }

      },
      object : DialogHelper.SubscriptionListener {
        override fun onBundleSelected(
          gamesSubscriptionItem: Bundles
        ) {

          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          var offerObject = OfferObject()
          if (Tools.isValidValue(gamesSubscriptionItem.serviceCode)) {
            offerObject.serviceCode = gamesSubscriptionItem.serviceCode
          }
          if (Tools.isValidValue(gamesSubscriptionItem.serviceGroup)) {
            offerObject.serviceGroup = gamesSubscriptionItem.serviceGroup
          }
          if (Tools.isValidValue(gamesSubscriptionItem.discountId))
            offerObject.productCode = gamesSubscriptionItem.discountId
          if (Tools.isValidValue(gamesSubscriptionItem.productName))
            offerObject.productName = gamesSubscriptionItem.productName
          if (Tools.isValidValue(gamesSubscriptionItem.productType))
            offerObject.productType = gamesSubscriptionItem.productType
          if (Tools.isValidValue(gamesSubscriptionItem.offerNameEn))
            offerObject.offerName = gamesSubscriptionItem.offerNameEn
          try {
            if (Tools.isValidValue(gamesSubscriptionItem.priceToCheck))
              offerObject.price = gamesSubscriptionItem.priceToCheck
            if (Tools.isValidValue(gamesSubscriptionItem.discountId))
              offerObject.offerId = gamesSubscriptionItem.discountId
            offerObject.type = "Data"
          } catch (e: Exception) {
          }

          val dataManager = DataManager.getInstance()
          val userData = dataManager.userData
          if (userData?.type.equals(AppConstants.prepaidType(), true)) {
            val balance = dataManager.userBalance?.prepaidBalance?.balance
            if (balance != null && gamesSubscriptionItem.priceToCheck != null && Tools.toFloatOrMinusOne(
                dataManager.userBalance?.prepaidBalance?.balance
              ) < Tools.toFloatOrMinusOne(gamesSubscriptionItem.priceToCheck)
            ) {
              if (this@GameWebViewActivity.applicationContext != null) {
                DialogHelper.showMessageDialog(
                  this@GameWebViewActivity, getString(R.string.do_not_have_enough_balance),
                  "0",
                  OfferConfirmListener(this@GameWebViewActivity),
                  ""
                )
              }
              return
            }
          }
          if (Tools.isValidValue(offerObject.productType) || Tools.isValidValue(offerObject.serviceCode)) {
            gameViewModel?.isLoading?.set(true)
            selectedBundle = offerObject
            if (isTrailApiCalled) requestUserStatusApi(UNSUB_TRAIL, offerObject.productType.toString(), 1)
            else {
              subscribeToBundle(gamesSubscriptionItem)
            }

          } else {
            loadGameUrl(true)
          }

        }

      }
    )
  }


  private fun observeErrorMessage() {
    // Any non-null message from the view model is shown with DashboardOrFinishListener.
    gameViewModel?.messageText?.observe(this, Observer { t ->
      if (t != null) {
        DialogHelper.showMessageDialog(
          this,
          t,
          "0",
          DashboardOrFinishListener(
            this
          ),
          ""
        )
      }
    })
  }

  private fun observeErrorText() {
    // The two known error codes are replaced by localized network and no-connectivity texts; any
    // other value is shown as it is.
    gameViewModel?.errorText?.observe(this, Observer { t ->
      if (t.equals(AppConstants.networkErrorCode, false)) {
        showPopUp(resources.getString(R.string.error_msg_network))
      } else if (t.equals(AppConstants.noInternetErrorCode, false)) {
        showPopUp(resources.getString(R.string.error_msg_no_connectivity))
      } else {
        showPopUp(t)
      }
    })
  }

  /**
   * A null message shows nothing. Any other message opens a dialog whose listener takes no action.
   */
  fun showPopUp(message: String?) {
    if (message != null) {
      DialogHelper.showMessageDialog(
        this,
        message,
        "-2",
        NoOpDialogListener(),
        ""
      )
    }
  }

  private fun observeFailureDialog() {
    // The emitted text becomes the body of a failure dialog with continue and cancel buttons,
    // handled by DashboardFinishConfirmListener.
    gameViewModel?.validityIndex?.observe(this, Observer<String> { errorText ->
      var dialogModel = FirebaseConfirmationModel()
      dialogModel.confirmationTitle = getString(R.string.failure_title)
      dialogModel.descriptionMessage = errorText
      dialogModel.buttonYes = getString(R.string.continues)
      dialogModel.buttonNo = getString(R.string.cancel)
      DialogHelper.showSubscriptionDialog(
        this,
        dialogModel,
        false,
        gameBundelModel,
        DashboardFinishConfirmListener(this),
        EmptyBundleCallback()
      )
    })
  }

  /**
   * Only the text before the first "::" is shown. For example, "Low balance::X1" shows "Low
   * balance". An empty leading part or a null value falls back to the network error text. The full
   * original value still goes to BundleStatusCallback.
   */
  private fun observeErrorWithDescription() {
    gameViewModel?.symeBexResponse?.observe(this, Observer { t ->
      var dialogModel = FirebaseConfirmationModel()
      dialogModel.confirmationTitle = getString(R.string.failure_title)
      if (t != null) {
        // Only the part before "::" is shown to the user
        if (t.contains("::")) {
          val firstDescription = t.substringBefore("::")
          if (Tools.isValidValue(firstDescription)) {
            dialogModel?.descriptionMessage = firstDescription
          } else {
            dialogModel?.descriptionMessage = getString(R.string.error_msg_network)
          }
        } else {
          dialogModel?.descriptionMessage = t
        }
      } else {
        dialogModel?.descriptionMessage = getString(R.string.error_msg_network)
      }
      dialogModel.buttonYes = getString(R.string.continues)
      dialogModel.buttonNo = getString(R.string.cancel)
      DialogHelper.showSubscriptionDialog(
        this,
        dialogModel,
        false,
        gameBundelModel,
        CancelConfirmListener(this),
        BundleStatusCallback(t, this)
      )
    })
  }

  // The layout's views (as the synthetic view properties gave them)
  private val game_webView: WebView get() = findViewById<WebView>(R.id.game_webView)!!
  /**
   * Like the other accessors in this block, this getter runs findViewById on every read. Because
   * of the !!, an id missing from the current layout throws, so the ?. calls on these properties
   * elsewhere never skip.
   */
  private val iv_up_down_view_more_paid_user: ImageView get() = findViewById<ImageView>(R.id.iv_up_down_view_more_paid_user)!!
  private val free_user_viewmore_img: ImageView get() = findViewById<ImageView>(R.id.free_user_viewmore_img)!!
  private val iv_up_down_view_more_user_subscription_failed: ImageView get() = findViewById<ImageView>(R.id.iv_up_down_view_more_user_subscription_failed)!!
  private val tv_view_more_paid_user: TextView get() = findViewById<TextView>(R.id.tv_view_more_paid_user)!!
  private val trial_user_price: TextView get() = findViewById<TextView>(R.id.trial_user_price)!!
  private val trial_user_price_ur: TextView get() = findViewById<TextView>(R.id.trial_user_price_ur)!!
  private val trial_user_price_incltax: TextView get() = findViewById<TextView>(R.id.trial_user_price_incltax)!!
  private val trial_user_price_incltax_ur: TextView get() = findViewById<TextView>(R.id.trial_user_price_incltax_ur)!!
  private val tv_price_urdu_free_user_gaming_bundle: TextView get() = findViewById<TextView>(R.id.tv_price_urdu_free_user_gaming_bundle)!!
  private val tv_price_free_user_gaming_bundle: TextView get() = findViewById<TextView>(R.id.tv_price_free_user_gaming_bundle)!!
  private val tv_pric_user_subscription_failed: TextView get() = findViewById<TextView>(R.id.tv_pric_user_subscription_failed)!!
  private val tv_pric_user_subscription_failed_ur: TextView get() = findViewById<TextView>(R.id.tv_pric_user_subscription_failed_ur)!!
  private val tv_pric_user_subscription_failed_incltax: TextView get() = findViewById<TextView>(R.id.tv_pric_user_subscription_failed_incltax)!!
  private val tv_pric_user_subscription_failed_incltax_ur: TextView get() = findViewById<TextView>(R.id.tv_pric_user_subscription_failed_incltax_ur)!!
  private val free_user_view_more: TextView get() = findViewById<TextView>(R.id.free_user_view_more)!!
  private val bundlePrice: TextView get() = findViewById<TextView>(R.id.bundlePrice)!!
  private val bundlePrice_ur: TextView get() = findViewById<TextView>(R.id.bundlePrice_ur)!!
  private val bundlePrice_incltax: TextView get() = findViewById<TextView>(R.id.bundlePrice_incltax)!!
  private val bundlePrice_incltax_ur: TextView get() = findViewById<TextView>(R.id.bundlePrice_incltax_ur)!!
  private val bundleName: TextView get() = findViewById<TextView>(R.id.bundleName)!!
  private val tv_view_more_user_subscription_failed: TextView get() = findViewById<TextView>(R.id.tv_view_more_user_subscription_failed)!!
  private val tv_title_user_subscription_failed: TextView get() = findViewById<TextView>(R.id.tv_title_user_subscription_failed)!!
  private val tv_title_free_user_gaming_bundle: TextView get() = findViewById<TextView>(R.id.tv_title_free_user_gaming_bundle)!!
  private val tv_incl_tax_urdu_free_user_gaming_bundle: TextView get() = findViewById<TextView>(R.id.tv_incl_tax_urdu_free_user_gaming_bundle)!!
  private val tv_incl_tax_free_user_gaming_bundle: TextView get() = findViewById<TextView>(R.id.tv_incl_tax_free_user_gaming_bundle)!!
  private val validityTitle: TextView get() = findViewById<TextView>(R.id.validityTitle)!!
  private val nextPaymentDate: TextView get() = findViewById<TextView>(R.id.nextPaymentDate)!!
  private val nextPaymentTitle: TextView get() = findViewById<TextView>(R.id.nextPaymentTitle)!!
  private val tv_Payment_Renew_user_subscription_failed: TextView get() = findViewById<TextView>(R.id.tv_Payment_Renew_user_subscription_failed)!!
  private val trialPaymentDate: TextView get() = findViewById<TextView>(R.id.trialPaymentDate)!!
  private val freeTrialDayValue: TextView get() = findViewById<TextView>(R.id.freeTrialDayValue)!!
  private val free_user_price_details: TextView get() = findViewById<TextView>(R.id.free_user_price_details)!!
  private val toolbar_title: TextView get() = findViewById<TextView>(R.id.toolbar_title)!!
  private val gamesButtonsWrappers: View get() = findViewById<View>(R.id.gamesButtonsWrappers)!!
  private val trialUserWrapper: View get() = findViewById<View>(R.id.trialUserWrapper)!!
  private val subscriptionFailedUserWrapper: View get() = findViewById<View>(R.id.subscriptionFailedUserWrapper)!!
  private val paidUserWrapper: View get() = findViewById<View>(R.id.paidUserWrapper)!!
  private val freeUserWrapper: View get() = findViewById<View>(R.id.freeUserWrapper)!!
  private val toolbarWrapper: View get() = findViewById<View>(R.id.toolbarWrapper)!!
  private val imageWrapper: View get() = findViewById<View>(R.id.imageWrapper)!!
  private val subscription_failed_user_view_more_wrapper: View get() = findViewById<View>(R.id.subscription_failed_user_view_more_wrapper)!!
  private val paid_user_view_more_wrapper: View get() = findViewById<View>(R.id.paid_user_view_more_wrapper)!!
  private val free_user_view_more_wrapper: View get() = findViewById<View>(R.id.free_user_view_more_wrapper)!!
  private val btn_unsubscribe: View get() = findViewById<View>(R.id.btn_unsubscribe)!!
  private val btn_start_user_free_trial: View get() = findViewById<View>(R.id.btn_start_user_free_trial)!!
  private val btn_change_subscription: View get() = findViewById<View>(R.id.btn_change_subscription)!!
  private val no_internet_message: View get() = findViewById<View>(R.id.no_internet_message)!!
}
