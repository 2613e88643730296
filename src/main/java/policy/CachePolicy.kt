package policy

/** How long a requested VAS change (data, roaming, balance saver...) blocks another request. */
object CachePolicy {
    fun retryIntervalMillis(): Long = 2 * 60 * 1000L
}
