package analytics

/**
 * Values of the redirection analytics event: the category a redirection is logged under and the
 * kind of target it opened.
 */
object RedirectionCategories {
    @JvmStatic fun defaultCategory(): String = "Default Category"
    @JvmStatic fun web(): String = "Web"
    @JvmStatic fun deeplink(): String = "Deeplink"
    @JvmStatic fun login(): String = "Login"
    @JvmStatic fun loginContent(): String = "Login Screen"
}
