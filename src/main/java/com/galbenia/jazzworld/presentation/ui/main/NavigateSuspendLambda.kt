/*
 * Maps one route key, plus an optional tile and two flags, to a single navigation call on a
 * NavHostController or to a hand-off to MainViewModel2. invoke walks one long when from top to
 * bottom. Exact key matches come first; only when none matches does the else branch try substring
 * tests such as listing, bills, radio, journey, popup, campaign and social feed. Most branches
 * build a slash-separated route from a NavRoutes base plus tile values and flagFirst, often
 * encoding values so each stays one path segment. A few branches write shared state on the view
 * model or RootValues, and tile actions and post-recharge refreshes are launched in the view
 * model's scope without invoke waiting for them.
 */
package com.galbenia.jazzworld.presentation.ui.main

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import config.AppConfig
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination as AppDestinations
import kotlinx.coroutines.launch
import app.location.requestLocationPermission
import app.navigation2.NavRouteDestination.WebSettingDestination
import navigation.NavRoutes
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.util.getEncodedTileTitle as encodeTileTitle
import util.navigateIfNotCurrent
import util.safeJsonString
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Suspend lambda that turns one route key into one navigation action; MainViewModel2.screenNavigate
 * runs it for an identifier no graph holds as a route. It reads only its constructor values, and
 * each call runs exactly one branch of the dispatch below, or none.
 */
internal class NavigateSuspendLambda(
    private val  route: String?,
    private val  navController: NavHostController,
    private val  flagFirst: Boolean,
    private val  flagSecond: Boolean,
    private val  extra: String,
    private val tileItem: TilesListItem?,
    private val  viewModel: MainViewModel2,
    private val context: Context?
) : suspend () -> Unit {

    /**
     * Reads only the constructor values. Nothing is returned; the result is the side effect of
     * whichever branch matches.
     */
    override suspend fun invoke() {

        // A subject-less when tests its conditions in order and stops at the first true one, so
        // branch order decides ties. Every == test here is an exact, case-sensitive String
        // comparison; only the substring tests inside else ignore case.
        when {
            // A plain navigate call with no options, so each call adds the destination to the back
            // stack again.
            route == NavRoutes.homeRoute() -> {
                navController.navigate(NavRoutes.homeRoute())
            }

            route == NavRoutes.notificationsRoute() -> {
                navController.navigate(NavRoutes.notificationsRoute())
            }

            // Six keys share this branch: the package details route itself and five package
            // category keys. All of them end at the same destination.
            route == NavRoutes.packageDetailsRoute() ||
                    route == NavRoutes.dataPackagesKey() ||
                    route == NavRoutes.callPackagesKey() ||
                    route == NavRoutes.smsPackagesKey() ||
                    route == NavRoutes.hybridPackagesKey() ||
                    route == NavRoutes.internationalPackagesKey() -> {
                // The booleans become the text true or false. For example, flagFirst=true,
                // flagSecond=false and extra "x" give packageDetailsRoute()/true/false/x, with
                // extra inserted without encoding.
                navController.navigate(NavRoutes.packageDetailsRoute() + "/" + flagFirst + "/" + flagSecond + "/" + extra)
            }

            route == NavRoutes.packagesRoute() -> {
                // Only flagFirst is carried; flagSecond, extra and the tile are not used here.
                navController.navigate(NavRoutes.packagesRoute() + "/" + flagFirst)
            }

            route == NavRoutes.tileDetailsRoute() -> {
                // Unlike most branches, this one goes through navigateIfNotCurrent rather than
                // calling navigate directly. The tile, which may be null, is handed as is to
                // encodeTileTitle.
                val preprocessedTitle = encodeTileTitle(tileItem)
                navigateIfNotCurrent(navController, NavRoutes.tileDetailsRoute() + "/" + preprocessedTitle)
            }

            route == NavRoutes.storeRoute() -> {
                AppLogger.log("ananan", "screenNavigate: " )

                navController.navigate(NavRoutes.storeRoute())
            }
            // This key and the four store keys below all open the bare store route, so which store
            // section was asked for is not passed on.
            route == NavRoutes.storeGamesKey() -> {
                navController.navigate(NavRoutes.storeRoute())
            }
            route == NavRoutes.storeMusicKey() -> {
                navController.navigate(NavRoutes.storeRoute())
            }
            route == NavRoutes.storeVideosKey() -> {
                navController.navigate(NavRoutes.storeRoute())
            }
            route == NavRoutes.storeNewsKey() -> {
                navController.navigate(NavRoutes.storeRoute())
            }
            route == NavRoutes.storeAppsKey() -> {
                navController.navigate(NavRoutes.storeRoute())
            }

            route == NavRoutes.balanceRoute() -> {
                navController.navigate(NavRoutes.balanceRoute())
            }

            route == NavRoutes.billsRoute() -> {
                navController.navigate(NavRoutes.billsRoute())
            }
            route == NavRoutes.complaintsRoute() -> {
                navController.navigate(NavRoutes.complaintsRoute())
            }
            route == NavRoutes.historyRoute() -> {
                navController.navigate(NavRoutes.historyRoute())
            }
            route == NavRoutes.invoicesRoute() -> {
                navController.navigate(NavRoutes.invoicesRoute())
            }
            route == NavRoutes.rewardsRoute() -> {
                navController.navigate(NavRoutes.rewardsRoute())
            }
            route == NavRoutes.loyaltyRoute() -> {
                navController.navigate(NavRoutes.loyaltyRoute())
            }

            // Its target comes from the SUPPORT top-level destination rather than from a NavRoutes
            // value, and it goes through navigateIfNotCurrent.
            route == NavRoutes.supportKey() -> navigateIfNotCurrent(navController, AppDestinations.SUPPORT.route)
            route == NavRoutes.profileRoute() -> {
                navController.navigate(NavRoutes.profileRoute())
            }
            route == NavRoutes.settingsRoute() -> {
                navController.navigate(NavRoutes.settingsRoute())
            }

            route == NavRoutes.familyBundlesRoute() -> {

                val title = tileItem?.tileName ?: "Family Bundles"
                val destinationTitle = tileItem?.zeroRatedPageTitle?: "Family Bundles Rules"
                // deeplinkParams is Base64-encoded next, so it may hold any characters, including
                // slashes.
                val destinationData = tileItem?.deeplinkParams?: "Family Bundles"


                // toByteArray uses UTF-8. URL_SAFE writes - and _ in place of + and /, and NO_WRAP
                // leaves out line breaks, so the encoded text cannot split the route.
                val encodedDestinationData = Base64.encodeToString(destinationData.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)


                // title and destinationTitle are Uri-encoded so each stays one segment. Each falls
                // back to a fixed text when the tile or its field is null.
                navController.navigate(NavRoutes.familyBundlesRoute()+"/${Uri.encode(title)}/${Uri.encode(destinationTitle)}/$encodedDestinationData")
            }

            route == NavRoutes.simManagementRoute()  -> {

                navController.navigate(NavRoutes.simManagementRoute())
            }

            route == NavRoutes.categoryTilesRoute() -> {
                // The encoded tile title is the only argument; with a null tile, encodeTileTitle
                // decides what is sent.
                val data = encodeTileTitle(tileItem)
                navController.navigate(NavRoutes.categoryTilesRoute() + "/" + data)
            }

            route == NavRoutes.shopRoute() -> {
                navController.navigate(NavRoutes.shopRoute())
            }

            route == NavRoutes.termsTileKey() -> {
                // The web settings destination takes a page key and a source. Tile keys pass
                // tilePageSource here, while the settings keys further down pass
                // settingsPageSource for the same page keys.
                navController.navigate(WebSettingDestination.route+"/"+ AppConstants.termsKey+"/"+AppConfig.tilePageSource())
            }

            route == NavRoutes.privacyPolicyTileKey() -> {
                //privacy Policy
                navController.navigate(WebSettingDestination.route+"/"+ AppConstants.privacyPolicyKey+"/"+AppConfig.tilePageSource())
            }

            // Matches the bare faith key, or that key followed by ':' and one of fifteen listed
            // widget names. Any other suffix skips this branch and is left to the else tests.
            route == NavRoutes.faithRoute() || route == (NavRoutes.faithRoute() + ":Widget_Selfcare_Faith")
                    || route == (NavRoutes.faithRoute() + ":Widget_Ashra_Duas") || route == (NavRoutes.faithRoute() + ":Widget_Ramzan_Duas")
                    || route == (NavRoutes.faithRoute() + ":Widget_Quran_Kareem") || route == (NavRoutes.faithRoute() + ":Widget_99_Names")
                    || route == (NavRoutes.faithRoute() + ":Widget_Ayat_Hadees") || route == (NavRoutes.faithRoute() + ":Widget_Islamic_Stories")
                    || route == (NavRoutes.faithRoute() + ":Widget_Naat-E-Rasool") || route == (NavRoutes.faithRoute() + ":Widget_Top_Islamic_Channel")
                    || route == (NavRoutes.faithRoute() + ":Widget_Lansalor_Counter") || route == (NavRoutes.faithRoute() + ":Widget_Namaz_Timings")
                    || route == (NavRoutes.faithRoute() + ":Widget_Selfcare_Menu_Faith") || route == (NavRoutes.faithRoute() + ":Widget_Islamic_Details")
                    || route == (NavRoutes.faithRoute() + ":Widget_Banner_Faith") || route == (NavRoutes.faithRoute() + ":Widget_Exclusive_Sale")-> {
                // The widget name after ":" is passed on; without one the faith route itself is used
                val widgetName = route?.substringAfter(":", NavRoutes.faithRoute()) ?: NavRoutes.faithRoute()
                // substringAfter splits at the first ':'. So if faithRoute() holds none,
                // faithRoute()+":Widget_99_Names" yields Widget_99_Names, and the bare key yields
                // faithRoute() itself.
                navController.navigate(NavRoutes.faithRoute() + "/" + widgetName + "/" + flagFirst)
            }

            route == NavRoutes.quranReadingRoute() -> {
                // Uses webUrl if present, then deeplinkUrl, then a fixed content address when the
                // tile or both fields are null.
                val currentUrl = tileItem?.webUrl ?: tileItem?.deeplinkUrl ?: "https://media.example/reading/quran_content.json"
                val preprocessedTitle = encodeTileTitle(tileItem)
                // featureDescription is used as the section id, with "1" when absent.
                val sectionId = tileItem?.featureDescription ?: "1"
                // URLEncoder turns '/', '?' and '&' into %-escapes and spaces into '+', so the
                // whole URL stays one segment.
                val encodedUrl = URLEncoder.encode(currentUrl, StandardCharsets.UTF_8.toString())
                navController.navigate(NavRoutes.quranReadingRoute()+"/"+encodedUrl+"/"+preprocessedTitle+"/"+sectionId)
            }

            route == NavRoutes.roamingRoute() -> {
                navController.navigate(NavRoutes.roamingRoute())
            }

            route == NavRoutes.journeyRoute() -> {

                val currentRoute = route
                // Since route equals journeyRoute() here, this takes the text after the key's own
                // first '_'. If the key holds no '_', substringAfter returns the whole key.
                val identifierName = currentRoute?.substringAfter("_")
                val categoryId = "00"
                // ifBlank only applies when the text after '_' is empty, for example a key ending
                // in '_', which gives 00.
                val journeyId = identifierName?.ifBlank { categoryId }


                // The journey route appears twice: once as the base and once as the first
                // argument.
                navController.navigate(NavRoutes.journeyRoute() + "/" + NavRoutes.journeyRoute() + "/" + journeyId)
            }

            // Were the key shaped a:b_c, identifierName would be b_c, trimmedRoute b and journeyId
            // c. With no '_', substringAfter returns the whole of b, so journeyId would also be b.
            // A trailing '_' leaves a blank id, which becomes 00. With no ':', the whole key is
            // split.
            route == NavRoutes.loanJourneyRoute() -> {
                val currentRoute = route
                val identifierName = currentRoute?.substringAfter(":")
                val trimmedRoute = identifierName?.substringBefore("_")
                val categoryId = "00"
                val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId }

                navController.navigate(NavRoutes.loanJourneyRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            // Same split into trimmedRoute and journeyId as the loan branch, with the credit route
            // as base.
            route == NavRoutes.creditJourneyRoute() -> {
                val currentRoute = route
                val identifierName = currentRoute?.substringAfter(":")
                val trimmedRoute = identifierName?.substringBefore("_")
                val categoryId = "00"
                val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId }

                navController.navigate(NavRoutes.creditJourneyRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            // Same split as the loan branch, with the savings route as base.
            route == NavRoutes.savingsJourneyRoute() -> {
                val currentRoute = route
                val identifierName = currentRoute?.substringAfter(":")
                val trimmedRoute = identifierName?.substringBefore("_")
                val categoryId = "00"
                val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId }

                navController.navigate(NavRoutes.savingsJourneyRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            // Same split as the loan branch, with the transfer route as base.
            route == NavRoutes.transferJourneyRoute() -> {
                val currentRoute = route
                val identifierName = currentRoute?.substringAfter(":")
                val trimmedRoute = identifierName?.substringBefore("_")
                val categoryId = "00"
                val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId }

                navController.navigate(NavRoutes.transferJourneyRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            // Same split as the loan branch, with the payment route as base.
            route == NavRoutes.paymentJourneyRoute() -> {
                val currentRoute = route
                val identifierName = currentRoute?.substringAfter(":")
                val trimmedRoute = identifierName?.substringBefore("_")
                val categoryId = "00"
                val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId }

                navController.navigate(NavRoutes.paymentJourneyRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            // Same split as the loan branch, with the top-up route as base.
            route == NavRoutes.topUpJourneyRoute() -> {
                val currentRoute = route
                val identifierName = currentRoute?.substringAfter(":")
                val trimmedRoute = identifierName?.substringBefore("_")
                val categoryId = "00"
                val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId }

                navController.navigate(NavRoutes.topUpJourneyRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            // Same split as the loan branch, with the offer route as base.
            route == NavRoutes.offerJourneyRoute() -> {
                val currentRoute = route
                val identifierName = currentRoute?.substringAfter(":")
                val trimmedRoute = identifierName?.substringBefore("_")
                val categoryId = "00"
                val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId }

                navController.navigate(NavRoutes.offerJourneyRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            // Both keys land on categoryRoute. Here '_' is tested explicitly, so a key without one
            // keeps its whole post-':' text as trimmedRoute and uses packagesRoute() as the id.
            // For example, a:b_c gives b/c, a:b gives b/packagesRoute(), and a:b_ gives
            // b/packagesRoute().
            route == NavRoutes.categoryRoute() || route == NavRoutes.subCategoryKey() -> {
                val currentRoute = route
                val identifierName = currentRoute?.substringAfter(":") ?: ""
                val trimmedRoute = if (identifierName.contains("_")) {
                    identifierName.substringBefore("_")
                } else {
                    identifierName
                }
                val categoryId = NavRoutes.packagesRoute()
                val journeyId = if (identifierName.contains("_")) {
                    identifierName.substringAfter("_", "").ifBlank { categoryId }
                } else {
                    categoryId
                }
                navController.navigate(NavRoutes.categoryRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            route == NavRoutes.campaignRoute() -> {
                val currentRoute = route
                // Like the journey branch, this splits at '_' and not ':', and the campaign route
                // is repeated as its own first argument.
                val identifierName = currentRoute?.substringAfter("_")
                val categoryId = "00"
                val journeyId = identifierName?.ifBlank { categoryId }


                navController.navigate(NavRoutes.campaignRoute() + "/" + NavRoutes.campaignRoute() + "/" + journeyId)
            }

            route == NavRoutes.gamesRoute() -> {
                navController.navigate(NavRoutes.gamesRoute())
            }

            route == NavRoutes.newsRoute() -> {
                navController.navigate(NavRoutes.newsRoute())
            }

            // With a null tile, nothing happens; the redirect itself is left to the view model.
            route == NavRoutes.webViewKey() -> {
                // Redirect to WebView
                tileItem?.let {
                    viewModel.redirectToWebView(it, navController, flagFirst)
                }
            }

            route == NavRoutes.webPageRoute() -> {


                // Retrieve the URL from the tileItem
                val urlToUse = tileItem?.webUrl ?: ""


                // Encode the URL to ensure it's valid for navigation; a blank URL stays empty
                val encodedUrl = urlToUse.takeIf { it.isNotBlank() }?.let {
                    // Only runs for a non-blank URL; escapes '/', '?', '&' and spaces so the URL
                    // is one segment.
                    URLEncoder.encode(it, "UTF-8")
                } ?: ""

                // Prepare title and identifier with fallbacks
                val preprocessedTitle = encodeTileTitle(tileItem)

                // A tile without a deeplinkIdentifier fails the check below, so only the error is
                // logged and no navigation happens.
                val identifier = tileItem?.deeplinkIdentifier ?: ""

                // Validate all required parameters before navigation
                if (encodedUrl.isNotBlank() && preprocessedTitle.isNotBlank() && identifier.isNotBlank()) {
                    navController.navigate(
                        NavRoutes.webPageRoute() +
                                "/$encodedUrl" +
                                "/$preprocessedTitle" + "/" + flagFirst + "/" + identifier
                    )
                } else {
                    // Log an error
                    AppLogger.log("NavigationError", "Invalid parameters: URL, title, or identifier missing")
                }
            }
            // Same checks and argument order as the web page branch; only the base route differs.
            route == NavRoutes.embeddedWebRoute() -> {
                // Retrieve the URL from the tileItem
                val urlToUse = tileItem?.webUrl ?: ""


                // Encode the URL to ensure it's valid for navigation; a blank URL stays empty
                val encodedUrl = urlToUse.takeIf { it.isNotBlank() }?.let {
                    URLEncoder.encode(it, "UTF-8")
                } ?: ""

                // Prepare title and identifier with fallbacks
                val preprocessedTitle = encodeTileTitle(tileItem)

                val identifier = tileItem?.deeplinkIdentifier ?: ""

                // Validate all required parameters before navigation
                if (encodedUrl.isNotBlank() && preprocessedTitle.isNotBlank() && identifier.isNotBlank()) {
                    navController.navigate(
                        NavRoutes.embeddedWebRoute() +
                                "/$encodedUrl" +
                                "/$preprocessedTitle" + "/" + flagFirst + "/" + identifier
                    )
                } else {
                    // Log an error
                    AppLogger.log("NavigationError", "Invalid parameters: URL, title, or identifier missing")
                }
            }

            route == NavRoutes.locationKey() -> {
                // Tile and controller are stored on the view model before the permission request.
                // The callback passed is empty, so this branch never navigates itself. With a null
                // context, only these two fields are set.
                viewModel.activeTile = tileItem
                viewModel.navController = navController
                if (context!=null){
                    requestLocationPermission(context) {


                    }
                }
            }

            route == NavRoutes.webUrlRoute() -> {
                val urlToUse = tileItem?.webUrl ?: ""
                // Unlike the web page branch, nothing is checked here. An empty URL or identifier
                // still navigates, leaving an empty segment between slashes.
                val encodedUrl = URLEncoder.encode(urlToUse, "UTF-8")
                val preprocessedTitle = encodeTileTitle(tileItem)

                val identifier = tileItem?.deeplinkIdentifier ?: ""
                navController.navigate(NavRoutes.webUrlRoute()+"/"+encodedUrl+"/"+preprocessedTitle+"/"+flagFirst+"/"+identifier)

            }

            route == NavRoutes.collectionRoute() -> {
                val data = encodeTileTitle(tileItem)
                // Carries the encoded title and flagFirst; the tile's other fields are not passed.
                navController.navigate(NavRoutes.collectionRoute()+"/"+data+"/"+flagFirst)
            }
            route == NavRoutes.walletRoute() -> {
                navController.navigate(NavRoutes.walletRoute())
            }
            route == NavRoutes.paymentsRoute() -> {
                navController.navigate(NavRoutes.paymentsRoute())
            }

            route == NavRoutes.bottomNavRoute() ||
                    route == NavRoutes.bottomNavHomeKey() ||
                    route == NavRoutes.bottomNavOffersKey() ||
                    route == NavRoutes.bottomNavStoreKey() ||
                    route == NavRoutes.bottomNavMoreKey() -> {

                // Takes only the second ':'-separated piece. For example, a:b gives b, a:b:c gives
                // b, and a key with no ':' gives an empty segment.
                val tilesListItemonse = route?.split(":")?.getOrNull(1) ?: ""
                navController.navigate(NavRoutes.bottomNavRoute()+"/"+tilesListItemonse)
            }
            route == NavRoutes.listingRoute() -> {
                // A fixed -1 fills the listing's first argument; the else branch below fills the
                // same slot with the whole route instead.
                navController.navigate(NavRoutes.listingRoute()+"/-1"+"/"+flagFirst)
            }
            route == NavRoutes.miniAppKey() -> {
                // Both mini app keys hand the tile and flag to miniAppNavigate; the view model
                // decides where to go.
                viewModel.miniAppNavigate(tileItem, navController, flagFirst);
            }
            route == NavRoutes.miniAppLauncherKey() -> {
                viewModel. miniAppNavigate(tileItem, navController, flagFirst)
            }
            route == NavRoutes.selfCareKey() -> {
                // The self-care key and the TV mini app key below both use selfCareNavigate.
                viewModel. selfCareNavigate(tileItem, navController, flagFirst)
            }
            route == NavRoutes.tvMiniAppKey() -> {
                AppLogger.log("TAG_REDIR", "selfCareNavigate: KEY_MINI_APP_STREAMTV_SPECIFIC tilesListItem="+tileItem)

                viewModel. selfCareNavigate(tileItem, navController, flagFirst)
            }

            route ==  NavRoutes.ticketsRoute() -> {
                navController.navigate(NavRoutes.ticketsRoute())
            }

            route == NavRoutes.networkRoute() -> {
                navController.navigate(NavRoutes.networkRoute())
            }

            route == NavRoutes.tileActionKey() -> {
                // launch returns at once, so invoke does not wait for the emit; the coroutine
                // lives in the view model's scope, not the caller's.
                viewModel.viewModelScope.launch { performTileAction(tileItem, viewModel) }
            }

            route == NavRoutes.rechargeKey() -> {

                // check if user is coming from Home Screen
                val currentRouteFromScreen = navController.currentBackStackEntry?.destination?.route
                // equals with ignoreCase=true treats a null current route as not home. An empty
                // back stack therefore takes the redirect path.
                AppLogger.log("TAG_REDIR", "current route::  "+currentRouteFromScreen)

                AppLogger.log("TAG_REDIR", "recharge redirection::  "+tileItem?.deeplinkIdentifier)


                // if user is not on home screen
                if(!currentRouteFromScreen.equals(NavRoutes.homeRoute(), true)){
                    // set recharge redirect to true
                    RootValues.getInstance().rechargeRedirect = true
                    // redirect to home screen
                    navController.navigate(NavRoutes.homeRoute())
                }else{
                    // On home, the widgets are refreshed instead of navigating. The refresh only
                    // runs when the view model is also a DashboardViewModel, since the safe cast
                    // yields null otherwise.
                    viewModel.viewModelScope.launch { refreshAfterRecharge(viewModel) }
                }

            }

            route == NavRoutes.confirmationKey() -> {
                // The only branch that just changes view model state, with no navigation or
                // launch.
                viewModel.setIsConfirmedState(true)
            }

            route == NavRoutes.detailsRoute() -> {
                val preprocessedTitle = encodeTileTitle(tileItem)
                // identifier is only logged; the route carries just the title and flagFirst.
                val identifier = tileItem?.identifier
                AppLogger.log("TAG_REDIR", "identifier in navigate fun::  "+identifier)
                navController.navigate(NavRoutes.detailsRoute()+"/"+preprocessedTitle+"/"+flagFirst)
            }

            route == NavRoutes.healthInsuranceKey() ||
                    route == NavRoutes.lifeInsuranceKey() ||
                    route == NavRoutes.travelInsuranceKey() ||
                    route == NavRoutes.deviceInsuranceKey() ||
                    route == NavRoutes.insuranceRoute() -> {
                //urlEncode there
                var encodedData= URLEncoder.encode(AppUtils.toJsonString(tileItem), "UTF-8")
                // The whole tile is turned into JSON and URL-encoded so it fits one segment. All
                // five insurance keys open the same insurance route with that JSON.
                AppLogger.log("TAG_REDIR_INSURANCE", "tileitems jsons string:  "+encodedData)
                navController.navigate(NavRoutes.insuranceRoute()+"/"+encodedData)
            }

            route == NavRoutes.browserRoute() -> {
                val urlToUse = tileItem?.webUrl ?: ""
                val encodedUrl = URLEncoder.encode(urlToUse, "UTF-8")
                val preprocessedTitle = encodeTileTitle(tileItem)
                val identifier = tileItem?.deeplinkIdentifier ?: ""
                // Unlike the web URL branch, no flagFirst segment is added.
                navController.navigate(NavRoutes.browserRoute()+"/"+encodedUrl+"/"+preprocessedTitle+"/"+identifier)
            }

            route == NavRoutes.musicRoute() -> {
                navController.navigate(NavRoutes.musicRoute())
            }

            route == NavRoutes.videoRoute() -> {
                navController.navigate(NavRoutes.videoRoute())
            }

            route == NavRoutes.generalPopupRoute() || route == NavRoutes.popupOfferKey() || route == NavRoutes.popupRewardKey() || route == NavRoutes.popupLoanKey() || route == NavRoutes.popupSurveyKey() -> {
                AppLogger.log("TAG_GENERALPOPUP", "OMNO:$route")

                val currentRoute = route
                // The bare popup key uses its own text as the name; the four popup keys use their
                // text after ':'.
                val identifierName = if (currentRoute == NavRoutes.generalPopupRoute()) {
                    NavRoutes.generalPopupRoute()
                } else {
                    currentRoute?.substringAfter(":")
                }
                val trimmedRoute = if (identifierName?.contains("_") == true) {
                    // Keeps only the text before the first '_'. For example, p:offer_12 gives
                    // offer. journeyId is always 00 here, unlike the popup case in else, which
                    // keeps 12.
                    identifierName.split("_").firstOrNull()
                } else {
                    identifierName
                }
                val journeyId = "00"
                navController.navigate(NavRoutes.generalPopupRoute() + "/" + trimmedRoute + "/" + journeyId)
            }

            route == NavRoutes.feedbackRoute() -> {
                navController.navigate(NavRoutes.feedbackRoute()+"/"+flagFirst)
            }

            route == NavRoutes.weatherRoute() -> {
                navController.navigate(NavRoutes.weatherRoute())
            }

            route == NavRoutes.widgetRoute() -> {
                val urlToUse = tileItem?.webUrl ?: ""
                val encodedUrl = URLEncoder.encode(urlToUse, "UTF-8")
                val widgetId = tileItem?.widgetId ?: ""
                val widgetType = tileItem?.widgetType ?: ""
                // Unlike the other branches, the title is cardTitle sent raw without encoding, and
                // widgetId and widgetType are also unencoded.
                val preprocessedTitle = tileItem?.cardTitle ?: ""
                navController.navigate(NavRoutes.widgetRoute()+"/"+encodedUrl+"/"+widgetId+"/"+widgetType+"/"+preprocessedTitle)
            }

            route == NavRoutes.licensesSettingsKey() -> {
                // The settings keys below reuse the tile page keys with settingsPageSource as the
                // second argument.
                navController.navigate(WebSettingDestination.route+"/"+ AppConstants.licensesKey+"/"+AppConfig.settingsPageSource())
            }
            route == NavRoutes.aboutUsSettingsKey() -> {
                navController.navigate(WebSettingDestination.route+"/"+ AppConstants.aboutUsKey+"/"+AppConfig.settingsPageSource())
            }

            route == NavRoutes.privacyPolicySettingsKey() -> {
                //privacy Policy
                navController.navigate(WebSettingDestination.route+"/"+ AppConstants.privacyPolicyKey+"/"+AppConfig.settingsPageSource())
            }
            route == NavRoutes.termsSettingsKey() -> {
                navController.navigate(WebSettingDestination.route+"/"+ AppConstants.termsKey+"/"+AppConfig.settingsPageSource())
            }
            route == NavRoutes.cricketRoute() -> {
                navController.navigate(NavRoutes.cricketRoute())
            }

            route == NavRoutes.faithScreenRoute() ->{
                // The tile is turned into JSON and passed through safeJsonString. A null result is
                // replaced by an empty string, so the route always gets a segment.
                var tileItemString = safeJsonString(AppUtils.toJsonString(tileItem))
                var encodedData = "";
                if (tileItemString!=null){
                    // Uri.encode escapes '/', ':' and the JSON braces and quotes, so the whole
                    // object stays one segment.
                    encodedData = Uri.encode(tileItemString)
                }else{
                    tileItemString = ""
                    encodedData = Uri.encode(tileItemString)
                }

                AppLogger.log("TAG_REDIR_FAITH_SCREEN", "tileitems jsons string:  "+tileItemString)
                navController.navigate(NavRoutes.faithScreenRoute()+"/"+encodedData)
            }

            route == NavRoutes.duasRoute() ->
                {
                    // Same JSON-encoding pattern as the faith screen; here the log shows the
                    // encoded text rather than the raw JSON.
                    var tileItemString = safeJsonString(AppUtils.toJsonString(tileItem))
                    var encodedData = "";
                    if (tileItemString!=null){
                        encodedData = Uri.encode(tileItemString)
                    }else{
                        tileItemString = ""
                        encodedData = Uri.encode(tileItemString)
                    }

                    AppLogger.log("TAG_REDIR_FAITH_SCREEN", "tileitems jsons string:  "+encodedData)
                    navController.navigate(NavRoutes.duasRoute()+"/"+encodedData)
                }

            route == NavRoutes.hadeesRoute() -> {
                // Same JSON-encoding pattern, with the hadees route as base.
                var tileItemString = safeJsonString(AppUtils.toJsonString(tileItem))
                var encodedData = "";

                if (tileItemString!=null){
                    encodedData = Uri.encode(tileItemString)
                }else{
                    tileItemString = ""
                    encodedData = Uri.encode(tileItemString)
                }
                AppLogger.log("TAG_REDIR_FAITH_SCREEN", "tileitems jsons string:  "+encodedData)
                navController.navigate(NavRoutes.hadeesRoute()+"/"+encodedData)
            }

            route ==  NavRoutes.faithTileKey() || route ==  NavRoutes.faithWidgetKey() -> {
                // Prefer the matching tile from the cached tiles list over the passed one
                val tilesItems =RootValues.getInstance().tilesList;
                // Takes the first cached tile whose non-empty deeplinkIdentifier equals the passed
                // tile's, ignoring case; break keeps the first match. A null passed tile or
                // identifier matches nothing.
                var data:TilesListItem?= null
                if (tilesItems!=null){
                    for (items in tilesItems){
                        if(AppUtils.isNotEmptyString(items?.deeplinkIdentifier) && items?.deeplinkIdentifier.equals(tileItem?.deeplinkIdentifier, true)){
                            data = items
                            break
                        }
                    }
                }
                // Falls back to the passed tile when the cache is null or holds no match, so data
                // may still be null.
                if (data==null) data= tileItem

                var tileItemString=safeJsonString(AppUtils.toJsonString(data))
                var safeModeJson = ""

                if(tileItemString!=null) {
                    safeModeJson=Uri.encode(tileItemString)
                }else{
                    tileItemString= ""
                    safeModeJson = Uri.encode(tileItemString)
                }
                // Both faith keys open faithTileRoute, a different value from the keys that
                // matched.
                navController.navigate(NavRoutes.faithTileRoute()+"/"+safeModeJson)
            }



            route == NavRoutes.islamicStoriesRoute() -> {
                // The same JSON encoding, kept in a val; a null result still becomes an encoded
                // empty string.
                val tilesItems =safeJsonString(AppUtils.toJsonString(tileItem));
                var safeModeJson = ""

                if(tilesItems!=null) {
                    safeModeJson = Uri.encode(tilesItems)
                }else{
                    safeModeJson = Uri.encode("")
                }
                navController.navigate(NavRoutes.islamicStoriesRoute()+"/"+safeModeJson)
            }

            route == NavRoutes.qiblaDirectionRoute() -> {
                // Same JSON-encoding pattern, with the qibla direction route as base.
                var tileItemString = safeJsonString(AppUtils.toJsonString(tileItem))
                var encodedData = "";

                if (tileItemString!=null){
                    encodedData = Uri.encode(tileItemString)
                }else{
                    tileItemString = ""
                    encodedData = Uri.encode(tileItemString)
                }
                AppLogger.log("TAG_KEY_QIBLA_DIRECTION", "tileitems jsons string:  "+encodedData)
                navController.navigate(NavRoutes.qiblaDirectionRoute()+"/"+encodedData)
            }

            route == NavRoutes.prayerTimingsRoute() -> {
                // Same JSON-encoding pattern, with the prayer timings route as base.
                var tileItemString = safeJsonString(AppUtils.toJsonString(tileItem))
                var encodedData = "";
                if (tileItemString!=null){
                    encodedData = Uri.encode(tileItemString)
                }else{
                    tileItemString = ""
                    encodedData = Uri.encode(tileItemString)
                }
                AppLogger.log("TAG_KEY_PRAYER_TIMINGS", "tileitems jsons string:  "+encodedData)
                navController.navigate(NavRoutes.prayerTimingsRoute()+"/"+encodedData)
            }

            route == NavRoutes.sehrIftarRoute() -> {
                // Same JSON-encoding pattern, with the sehr iftar route as base.
                var tileItemString = safeJsonString(AppUtils.toJsonString(tileItem))
                var encodedData = "";

                if (tileItemString!=null){
                    encodedData = Uri.encode(tileItemString)
                }else{
                    tileItemString = ""
                    encodedData = Uri.encode(tileItemString)
                }
                AppLogger.log("TAG_KEY_SEHR_IFTAR", "tileitems jsons string:  "+encodedData)
                navController.navigate(NavRoutes.sehrIftarRoute()+"/"+encodedData)
            }

            route == NavRoutes.lansalorCounterKey() || route == NavRoutes.lansalorRoute() -> {
                // Both keys open lansalorRoute with the tile JSON.
                var tileItemString = safeJsonString(AppUtils.toJsonString(tileItem))
                var encodedData = "";

                if (tileItemString!=null){
                    encodedData = Uri.encode(tileItemString)
                }else{
                    tileItemString = ""
                    encodedData = Uri.encode(tileItemString)
                }
                AppLogger.log("TAG_REDIR_FAITH_SCREEN", "tileitems jsons string:  "+encodedData)
                navController.navigate(NavRoutes.lansalorRoute()+"/"+encodedData)
            }

            // A literal key rather than a NavRoutes value; the target route is the same literal
            // followed by the encoded tile JSON.
            route == "html_content" -> {
                var tileItemString = safeJsonString(AppUtils.toJsonString(tileItem))
                var encodedData = "";

                if (tileItemString!=null){
                    encodedData = Uri.encode(tileItemString)
                }else{
                    tileItemString = ""
                    encodedData = Uri.encode(tileItemString)
                }
                AppLogger.log("TAG_REDIR_FAITH_SCREEN", "tileitems jsons string:  "+encodedData)
                navController.navigate("html_content/"+encodedData)
            }

            else -> {
                    // The else tests run in order, so a route containing both the listing key and
                    // the bills route goes to listing. The whole route is inserted unencoded as
                    // the listing argument.
                    if (AppUtils.isNotEmptyString(route) && route!!.contains(NavRoutes.listingKey(), true)) {
                    navController.navigate(NavRoutes.listingRoute()+"/"+route+"/"+flagFirst )
                } else if (AppUtils.isNotEmptyString(route) && (route ?: "").startsWith(NavRoutes.billsRoute(), ignoreCase = true)) {
                    // Any route starting with the bills route, ignoring case, opens the plain
                    // bills screen; the rest of the route is not passed.
                    navController.navigate(NavRoutes.billsRoute())

                } else if (AppUtils.isNotEmptyString(route) && route != null && route.contains(NavRoutes.radioRoute(), ignoreCase = true)) {
                    // The outer test ignores case but this one does not. So a route whose radio
                    // part differs in case, or has no following '_', sets showGridPopup to false.
                    val showGridPopup = route.contains(NavRoutes.radioRoute()+"_", ignoreCase = false)
                    AppLogger.log("TAG", "KEY_RADIO_ =  showDetailDialog $showGridPopup")

                    val preprocessedTitle = encodeTileTitle(tileItem)
                    navController.navigate(NavRoutes.radioRoute()+"/"+preprocessedTitle+"/"+flagFirst+"/"+showGridPopup)

                } else if (AppUtils.isNotEmptyString(route) && route!!.contains(NavRoutes.unsupportedKey(), true)) {
                    // Ends invoke without navigating. Since this comes after the radio, listing
                    // and bills tests, those win if a route also matches them.
                    return
                } else if (AppUtils.isNotEmptyString(route) && route!!.contains(
                        NavRoutes.journeyRoute(),
                        ignoreCase = true
                    ) && route.contains("_", ignoreCase = true)
                ) {
                    // Only routes containing both the journey route and '_' reach here. navigate
                    // may throw when no destination matches the built route, so the catch ends
                    // that case with a printed trace instead of a crash.
                    try {
                        val parts = route.split(":")
                        val screenRoute = parts.firstOrNull()
                        // For a:b_c, parts is [a, b_c], screenRoute a and journeyId b_c before the
                        // '_' cut. A route without ':' leaves journeyId null, which prints as null
                        // in the route.
                        var journeyId = parts.getOrNull(1)

                        // Check if the journeyId contains "_"
                        if (journeyId != null && journeyId.contains("_")) {
                            journeyId = journeyId.split("_")
                                .firstOrNull() // Extract the part before the "_"
                        }

                        // Further extract parts for identifiers
                        val identifierName = route.substringAfter(":")
                        val conditionName = identifierName.substringBefore("_")
                        // For a:b_c, conditionName is b and conditionValue c, giving a:b/b/c. Only
                        // the first two pieces are lowercased. A trailing '_' gives 00 as the
                        // value.
                        val conditionValue = identifierName.substringAfter("_").ifBlank { "00" }

                        // Construct the navigation route
                        navController.navigate(
                            "${screenRoute?.lowercase()}:${journeyId?.lowercase()}/$conditionName/$conditionValue"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (AppUtils.isNotEmptyString(route) && route!!.contains(
                        NavRoutes.generalPopupRoute(),
                        ignoreCase = true
                    ) && route.contains("_", ignoreCase = true)
                ) {

                    // Example: x:offer_12 gives trimmedRoute offer and journeyId 12. With no ':',
                    // the whole route is split at its first '_'.
                    val identifierName = route?.substringAfter(":")
                    val trimmedRoute = identifierName?.substringBefore("_")
                    val categoryId = "00"
                    // The journey id is taken from the part after the "_"
                    val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId } ?: categoryId
                    navController.navigate(NavRoutes.generalPopupRoute() + "/" + trimmedRoute + "/" + journeyId)

                } else if (AppUtils.isNotEmptyString(route) && route!!.contains(
                        NavRoutes.campaignRoute(),
                        ignoreCase = true
                    ) && route.contains("_", ignoreCase = true)
                ) {

                    val currentRoute = route
                    val identifierName = currentRoute?.substringAfter(":")
                    val trimmedRoute = identifierName?.substringBefore("_")
                    val categoryId = "00"
                    // The journey id is taken from the part after the "_"
                    val journeyId = identifierName?.substringAfter("_")?.ifBlank { categoryId } ?: categoryId
                    // Same split as the popup case above, with the campaign route as base.
                    navController.navigate(NavRoutes.campaignRoute() + "/" + trimmedRoute + "/" + journeyId)

                } else if (AppUtils.isNotEmptyString(route) && route != null && route.contains(NavRoutes.socialFeedRoute(), ignoreCase = true)) {

                    // groupId is the text after the first '-'. For example, feed-42 gives 42 and
                    // feed- keeps 00. With no '-', substringAfter returns the whole route, which
                    // is not blank, so groupId becomes the whole route.
                    var groupId = "00";
                    if (route.substringAfter("-").isNotBlank()){
                        groupId = route.substringAfter("-");
                    }
                    AppLogger.log("SIMOSA_FEED", "groupId..."+groupId)
                    AppLogger.log("SIMOSA_FEED", "deeplinkIdentifier..."+route)

                    // The tile is set on the RootValues instance before navigating, because the
                    // route carries only the flag and group id.
                    RootValues.getInstance().tilesItem = tileItem
                    navController.navigate(NavRoutes.socialFeedRoute()+"/"+flagFirst+"/"+groupId)

                }
            }
        }

    }
}

/** A tile action: the tile goes to the tile-click collector, as an LOA tile does. */
private suspend fun performTileAction(tileItem: TilesListItem?, viewModel: MainViewModel2) {
    // A null tile emits nothing; emit runs in the coroutine launched by the tile action branch.
    if (tileItem != null) viewModel._tileClickEvents.emit(tileItem)
}

/** A recharge asked for on the home screen: its widgets load again. */
private fun refreshAfterRecharge(viewModel: MainViewModel2) {
    (viewModel as? DashboardViewModel)?.refreshPrimaryWidgets()
}
