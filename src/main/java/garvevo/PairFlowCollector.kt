/*
 * Stores each emitted boolean pair in two shared atomic references, so later readers see the
 * latest first and second values.
 */
package garvevo

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

class PairFlowCollector(
    private val firstFlag: AtomicReference<Boolean?>,
    private val secondFlag: AtomicReference<Boolean?>
) : FlowCollector<Pair<Boolean, Boolean>> {

    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        firstFlag.set(value.first)
        secondFlag.set(value.second)
    }
}
