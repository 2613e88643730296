/*
 * Builds the login and welcome navigation graph. The login screen gets its country code from its
 * saved state, which the country picker writes before it pops back. Failing that, it uses device
 * location: coordinates go to CountryCodeViewModel.fetchCountryCode and the code comes back on
 * countryCodeFlow. The JazzRed and two new-SIM screens share one RedXFormViewModel, because
 * backStackViewModel scopes view models to the nested graph's own back stack entry. The final step
 * pops back to login or welcome depending on DataManager's login type, and every exit path resets
 * the form.
 */
package dashboard.navgraph

import destinations.AppDestinations
import app.analytics.ScreenNames2
import app.countrycode.viewmodel.CountryCodeViewModel
import app.countrycode.viewmodel.SearchViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import app.forceupdate.CountryPickerComposables
import welcome.WelcomeRoute
import app.model.CountryPhoneCode
import app.navigation2.NavRouteDestination
import app.navigation4.ScreenRoute
import settings.JazzRedScreen
import settings.NewSimStep2Route
import app.settings.RedXFormViewModel
import settings.route
import terms.SettingContentWebRoute
import app.ui.common.logDebug
import app.util.AppConstants
import util.RememberLocationHandler
import app.util.RootValues
import util.popBackStackIfPossible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse
import com.galbenia.jazzworld.data.manager.DataManager

/**
 * Nests every destination under the LOGIN route with LoginScreen as its start, so navigating to
 * LOGIN opens the login screen; the callbacks pass straight through to the destinations.
 */
public fun NavGraphBuilder.welcomeNavGraph(
  navController: NavHostController,
  showBottomBarEvents: (Boolean) -> Unit,
  onInAppUpdate: (Boolean) -> Unit,
) {
  navigation(startDestination = ScreenRoute.LoginScreen.getRoute(), route = AppDestinations.LOGIN.getRoute()) {
    addWelcomeDestinations(showBottomBarEvents, navController, onInAppUpdate)
  }
}

private fun NavGraphBuilder.addWelcomeDestinations(
  showBottomBarEvents: (Boolean) -> Unit,
  controller: NavHostController,
  onInAppUpdate: (Boolean) -> Unit,
) {
  composable(ScreenRoute.LoginScreen.getRoute()) { entry ->
    showBottomBarEvents(false)

    // Scoped to the graph entry, so NewSimStep2 gets this same instance and can push state into it
    // before popping back here.
    val model = backStackViewModel<CountryCodeViewModel>(controller, entry)

    // Read only when this remember first runs; the country picker writes this key into the login
    // entry's saved state before popping.
    var countryCode by remember { mutableStateOf(controller.currentBackStackEntry?.savedStateHandle?.get<String>("Country_Code")) }
    // Despite its name, isLoading holds the latest country code string from countryCodeFlow; the
    // code below only tests it for blankness and uses it as a code.
    val isLoading by model.countryCodeFlow.collectAsStateWithLifecycle()
    // Keeps the effect below from adopting a flow value that was there before this screen asked
    // for a fetch.
    var fetchStarted by remember { mutableStateOf(false) }

    val handleLocationResult: (String, String, String) -> Unit =
      remember(model) {
        { code, lat, long ->
          logDebug(code, "LocationHandler_code")
          logDebug(lat, "LocationHandler_lat")
          logDebug(long, "LocationHandler_long")
          countryCode = code
          model.setCountryCode(code)
        }
      }

    // A fetch starts only when both coordinates are non-null; a null in either is ignored and no
    // state changes.
    val handleLocationCoordinates: (Double?, Double?) -> Unit =
      remember(model, isLoading) {
        { lat, long ->
          if (lat != null && long != null) {
            model.fetchCountryCode(lat.toString(), long.toString())
            fetchStarted = true
            // The fetched code arrives through countryCodeFlow and is applied by the effect below.
          }
        }
      }

    // Keyed on isLoading only, so it applies the value emitted after the fetch, not the one before.
    LaunchedEffect(isLoading) {
      // Example: after a fetch, countryCode is null and the flow emits "+44", so countryCode
      // becomes "+44"; a code the user already has is never overwritten.
      if (fetchStarted && countryCode.isNullOrBlank() && !isLoading.isNullOrBlank()) {
        countryCode = isLoading
      }
    }

    // The location handler stays in composition only while no usable code is known, and leaves
    // once one is set.
    if (countryCode.isNullOrBlank()) {
      RememberLocationHandler(onLocationResult = handleLocationResult, onLocationCoordinates = handleLocationCoordinates)
    }

    // The fallback applies only to null; a blank code passes through unchanged.
    val countryInput = countryCode ?: "+92"

    // Builds WebSetting/<terms key>/<welcome screen value>, which fills the two path arguments of
    // the web-content destination registered below.
    val navigateToNavigation = remember(controller) { { controller.navigate(NavRouteDestination.WebSettingDestination.instance.getRoute() + "/" + AppConstants.getTermsKey() + "/" + ScreenNames2.getWelcomeScreenValue()) } }
    val navigateToApp = remember(controller) { { controller.navigate(ScreenRoute.JazzRedScreen.getRoute()) } }
    val navigateToNavigationFinal =
      remember(controller, showBottomBarEvents) {
        {
          // Popping up to the root graph id inclusively clears the whole back stack, so back
          // cannot return to login.
          controller.navigate(AppDestinations.DASHBOARD.getRoute()) { popUpTo(controller.graph.id) { inclusive = true } }
          showBottomBarEvents(true)
        }
      }
    val performNavigateToFlowLite =
      remember(controller, showBottomBarEvents) {
        {
          // Same stack clearing as the dashboard exit, but it targets MAIN and keeps the bottom
          // bar hidden.
          controller.navigate(AppDestinations.MAIN.getRoute()) { popUpTo(controller.graph.id) { inclusive = true } }
          showBottomBarEvents(false)
        }
      }
    val navigateToHome =
      remember(controller, showBottomBarEvents) {
        {
          controller.navigate(AppDestinations.DASHBOARD.getRoute()) { popUpTo(controller.graph.id) { inclusive = true } }
          showBottomBarEvents(true)
        }
      }
    // Example: countryCode null and isLoading "+971" give .../+92/+971; the two segments fill the
    // picker route's path arguments.
    val navigateToSelect =
      remember(controller, isLoading) {
        {
          controller.navigate(
            NavRoutes.Instance.getCountrySelectionRoute() + "/" + (countryCode ?: "+92") + "/" + (isLoading ?: "+92"),
          )
        }
      }

    WelcomeRoute(
      countryCode = countryInput,
      onVerification = navigateToNavigation,
      onSignUp = navigateToApp,
      viewModel = model,
      onDashboard = navigateToNavigationFinal,
      onMain = performNavigateToFlowLite,
      onPreviousDashboard = navigateToHome,
      onInAppUpdate = onInAppUpdate,
      onCountrySelection = navigateToSelect,
    )
  }
  // Both path segments are required; the picker receives them as nullable strings read from the
  // entry's arguments.
  composable(
    route = NavRoutes.Instance.getCountrySelectionRoute() + "/{countryCodeByLocation}/{baseCountryCode}",
    arguments =
      listOf(
        navArgument("countryCodeByLocation") { type = NavType.StringType },
        navArgument("baseCountryCode") { type = NavType.StringType },
      ),
  ) { entry ->
    val countryCodeParameterValue = entry.arguments?.getString("countryCodeByLocation")
    val baseCountryCode = entry.arguments?.getString("baseCountryCode")
    val searchViewModel: SearchViewModel = viewModel()

    val onContinueToJazzRedX: (CountryPhoneCode) -> Unit =
      remember(controller) {
        { selectedCountry: CountryPhoneCode ->
          controller.previousBackStackEntry?.savedStateHandle.let { it?.set("Country_Name", selectedCountry.country) }
          controller.previousBackStackEntry?.savedStateHandle.let { it?.set("Country_Code", selectedCountry.code) }
          controller.popBackStack()
        }
      }
    CountryPickerComposables.PickCountryCodeScreen(
      countryCodeParameter = countryCodeParameterValue,
      baseCountryCodeParameter = baseCountryCode,
      viewModel = searchViewModel,
      onContinueToJazzRedX = onContinueToJazzRedX,
    )
  }
  composable(
    route = NavRouteDestination.WebSettingDestination.instance.getRoute() + "/{identifier.key}/{calling.screen.key}",
    arguments =
      listOf(
        navArgument("identifier.key") { type = NavType.StringType },
        navArgument("calling.screen.key") { type = NavType.StringType },
      ),
  ) { entry ->
    val identifier = entry.arguments?.getString("identifier.key") ?: ""
    val callingScreen = entry.arguments?.getString("calling.screen.key") ?: ""

    val onBackControllerFinal: () -> Unit =
      remember(controller) {
        { controller.popBackStackIfPossible() }
      }
    SettingContentWebRoute(identifier, callingScreen, onBackControllerFinal)
  }
  // Shares RedXFormViewModel with both new-SIM steps through the graph entry, so form data
  // survives moving between steps.
  composable(ScreenRoute.JazzRedScreen.getRoute()) { entry ->
    val model = backStackViewModel<RedXFormViewModel>(controller, entry)
    val onBackControllerFinalController =
      remember(model, controller) {
        {
          // The form is cleared before moving on to step 1.
          model.resetForm()
          controller.navigate(ScreenRoute.NewSimStep1Screen.getRoute())
        }
      }
    val performAuthBack =
      remember(controller, model) {
        {
          // A non-Jazz login does a plain pop; any other login returns to the login screen and
          // keeps it. The form is reset in both cases.
          if (DataManager.getInstance().isNonJazzLogin()) {
            controller.popBackStackIfPossible()
          } else {
            controller.popBackStack(ScreenRoute.LoginScreen.getRoute(), false)
          }
          model.resetForm()
        }
      }
    JazzRedScreen.JazzRedRoute(model, onBackControllerFinalController, performAuthBack)
  }
  composable(
    ScreenRoute.NewSimStep1Screen.getRoute(),
  ) { entry ->
    val model = backStackViewModel<RedXFormViewModel>(controller, entry)
    val onNext =
      remember(controller) {
        {
          controller.navigate(ScreenRoute.NewSimStep2Screen.getRoute())
        }
      }
    val onPopBackController: () -> Unit =
      remember(controller) {
        {
          // Returns to the JazzRed screen and keeps it on the stack.
          controller.popBackStack(ScreenRoute.JazzRedScreen.getRoute(), false)
        }
      }
    route(model, onNext, onPopBackController)
  }
  composable(
    ScreenRoute.NewSimStep2Screen.getRoute(),
  ) { entry ->
    val counterCode = backStackViewModel<CountryCodeViewModel>(controller, entry)
    backStackViewModel<DashboardViewModel>(controller, entry)
    val model = backStackViewModel<RedXFormViewModel>(controller, entry)
    val onResponse = remember(counterCode, controller, model) {
      { response: JazRedXResponse ->
        if (!DataManager.getInstance().isNonJazzLogin()) {
          // This is the login screen's CountryCodeViewModel instance, so the response and loading
          // flag are waiting there after the pop below.
          counterCode.errorMessageState.value = response
          counterCode.setLoading(true)
          controller.popBackStack(ScreenRoute.LoginScreen.getRoute(), false)
        } else {
          // For a non-Jazz login, pops to the welcome route and then stores the response and the
          // logged-in flag in RootValues.
          controller.popBackStack(NavRoutes.Instance.getWelcomeRoute(), false)
          RootValues.instance.jazRedXResponse = response
          RootValues.instance.userLoggedIn = true
        }
        // Runs after either branch, so the shared form is always cleared when a response arrives.
        model.resetForm()
      }
    }
    val onBackController: () -> Unit =
      remember(controller) {
        {
          // Goes back to step 1 and keeps it on the stack.
          controller.popBackStack(ScreenRoute.NewSimStep1Screen.getRoute(), false)
        }
      }
    NewSimStep2Route(counterCode, model, onResponse, onBackController)
  }
}

/**
 * Hilt keys instances by owner and type, so two calls with the same owner and type return one
 * shared instance.
 */
@Composable
private inline fun <reified T : ViewModel> ownerViewModel(owner: ViewModelStoreOwner): T =
  hiltViewModel<T>(viewModelStoreOwner = owner)

/**
 * Falls back to the composition's current owner; without one, error throws IllegalStateException.
 */
@Composable
private inline fun <reified T : ViewModel> currentOwnerViewModel(): T =
  ownerViewModel<T>(
    LocalViewModelStoreOwner.current
      ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
  )

// Scopes the view model to the newest back stack entry of the parent graph, if there is one.
@Composable
private inline fun <reified T : ViewModel> backStackViewModel(
  controller: NavHostController,
  entry: NavBackStackEntry,
): T {
  // A destination with no parent route gets a view model from the current owner.
  val parentRoute = entry.destination.parent?.route ?: return currentOwnerViewModel<T>()
  val owner =
    remember(entry) {
      // Computed once per entry; it searches from the top of the stack for the newest entry whose
      // route equals the parent graph's route.
      controller.currentBackStack.value.lastOrNull { it.destination.route == parentRoute }
    }
  // If no such entry is on the stack, the current owner is used, and the view model is then not
  // shared across the graph.
  return owner?.let { ownerViewModel<T>(it) } ?: currentOwnerViewModel<T>()
}
