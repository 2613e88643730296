package listeners

/** Reloads the cricket updates. */
interface CricketRefreshListener {
    fun onRefresh()
}
