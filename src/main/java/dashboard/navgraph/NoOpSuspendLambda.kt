package dashboard.navgraph

/**
 * Fills a suspend () -> Unit slot where no action is wanted.
 */
internal class NoOpSuspendLambda : suspend () -> Unit {
    // Intentionally does nothing.
    override suspend fun invoke() {}
}
