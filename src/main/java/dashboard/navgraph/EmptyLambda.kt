package dashboard.navgraph

// Does nothing when invoked.
internal class EmptyLambda : suspend () -> Unit {
    override suspend fun invoke() {
    }
}
