package app.dialog.humburger

/** Sequential composite for HumBurger item click handlers. */
internal class ChainedAction(
    private val first: () -> Unit,
    private val second: () -> Unit,
) : () -> Unit {
    /**
     * second runs only after first returns normally. If first throws, it is skipped.
     */
    override fun invoke() { first(); second() }
}
