package screenroutes

import navigation.NavRoutes

/** The route of the login (welcome) screen, which the new-SIM flow goes back to for a non-Jazz login. */
object AppRoutes {
    val value: AppRoutes get() = this
    fun loginRoute(): String = NavRoutes.Welcome.route
}
