/*
 * Sealed set of navigation destinations, each a singleton that holds its route string and
 * overrides equality, hashing and text form by type.
 */
package app.navigation2

sealed class NavRouteDestination(val route: String) {

    object AddNumberDestination : NavRouteDestination("add_number") {
        override fun equals(other: Any?): Boolean {
            // Any instance of this type counts as equal, which matches the fixed hash code.
            return this === other || other is AddNumberDestination
        }

        override fun hashCode(): Int {
            return 1373693628
        }

        override fun toString(): String {
            // This text differs from route, so navigation must use route and not toString.
            return "ADD_NUMBERS"
        }
    }

    object WebSettingDestination : NavRouteDestination("web_setting_screen") {
        override fun equals(other: Any?): Boolean {
            return this === other || other is WebSettingDestination
        }

        override fun hashCode(): Int {
            return -1428277471
        }

        override fun toString(): String {
            return "WebSettingContentDestination"
        }
    }

}
