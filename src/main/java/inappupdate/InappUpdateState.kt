package inappupdate

/** Where the app's update check stands: not known yet, pending, ready, cancelled, or an update (optional or forced) to install. */
sealed class InappUpdateState {
    data object Unknown : InappUpdateState()
    data object Pending : InappUpdateState()
    data object Ready : InappUpdateState()
    data object Cancelled : InappUpdateState()
    data object Update : InappUpdateState()
    data object Install : InappUpdateState()
}
