package app.carousel.compose

/** Function that yields null for every argument. */
object NullResultFunction : Function1<Any?, Void?> {
  /**
   * Void has no instances, so null is the only value this can return.
   */
  override fun invoke(from: Any?): Void? = null
}
