/*
 * Four fixed navigation destinations, each a singleton holding the route string used to navigate
 * to it.
 */
package app.navigation4

sealed class ScreenRoute(val route: String) {
    object JazzRedScreen : ScreenRoute("jazz_red_screen")
    object NewSimStep1Screen : ScreenRoute("new_sim_step1_screen")
    object NewSimStep2Screen : ScreenRoute("new_sim_step2_screen")
    object LoginScreen : ScreenRoute("login_screen")
}
