package timing

/** When the last timed request started, for the load-time measure of the screen it feeds. */
object RequestTimer {

    @Volatile
    var startTime: Long = 0L
        private set

    @JvmStatic
    fun markStart(time: Long) {
        startTime = time
    }
}
