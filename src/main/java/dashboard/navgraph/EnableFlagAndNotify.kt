/*
 * Sets the RootValues singleton's enable flag to true, then passes true to the callback.
 */
package dashboard.navgraph

import app.util.RootValues

internal class EnableFlagAndNotify(
    private val callback: (Boolean) -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        RootValues.getInstance().setEnableFlag(true)
        callback(true)
    }
}
