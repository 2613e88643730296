package faith

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class LunchRequestOnStartAction {
    /**
     * The collector is ignored; this only logs when the flow starts.
     */
    suspend operator fun invoke(collector: FlowCollector<*>) {
        AppLogger.logDebug("api", "lunchApiRequest -> execute.onStart")
    }
}
