package analytics

/** The toggle states that the magic-bundle view model logs for a VAS toggle. */
object ToggleAction {
    @JvmStatic fun getSubscribe(): String = "Turned On"
    @JvmStatic fun getUnsubscribe(): String = "Turned Off"
}
