package miniapp

/**
 * Routes of the mini-app screens in the declarative graphs. The mini-app home is reached both as
 * MiniApp.route and as Home.route(); a mini-app's page ("<route>/{identifier.key}/{calling.screen.key}")
 * both as Detail.Item and as Section.Entry.
 */
object MiniAppRoutes {
    private const val HOME = "mini_app_home"
    private const val DETAIL = "mini_app_detail"

    object Home {
        fun route(): String = HOME
    }

    object MiniApp {
        const val route: String = HOME
        /** With its two path segments (identifier, calling screen): the page the detail route registers. */
        fun route(): String = DETAIL
    }

    object Detail {
        object Item {
            fun route(): String = DETAIL
        }
    }

    object Section {
        object Entry {
            fun route(): String = DETAIL
        }
    }

    object AddAccount {
        const val route: String = "add_account"
    }

    object SettingWeb {
        object Base {
            fun route(): String = "setting_web"
        }
    }
}
