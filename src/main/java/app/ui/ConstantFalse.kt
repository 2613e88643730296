package app.ui

// Predicate that is always false.
internal object ConstantFalse : () -> Boolean {
    /**
     * Shared singleton, so callers needing a constant false predicate allocate nothing.
     */
    override fun invoke(): Boolean = false
}
