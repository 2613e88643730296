package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RewardTapSources.
 */
object RewardTapSources {
    fun parentUser(): String = "Parent User"
    fun childUser(): String = "Child User"
}
