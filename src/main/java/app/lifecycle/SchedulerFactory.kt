package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import storage.StateStore
import timing.Clock

/**
 * Both factories build the same DelayedTask type; only the task name, the handler and the policy
 * differ, so the two schedulers can be told apart in logs only by that name.
 */
object SchedulerFactory {
    /**
     * Creates a scheduler backed by a "Delayed" task, a [DelayedHandler] and a [BackoffPolicy].
     *
     * The [scope] determines where the task runs; by default the [lifecycleOwner] lifecycle scope
     * with an I/O dispatcher limited to 20 parallel coroutines is used.
     *
     * @param accountId Account identifier passed to the task, handler and scheduler.
     * @param logger Logger for diagnostic output.
     * @param stateStore Optional store handed to the [DelayedHandler].
     * @param clock Clock abstraction; defaults to [Clock.DEFAULT].
     * @param lifecycleOwner Lifecycle used by the task; defaults to the process lifecycle.
     * @param scope Coroutine scope for the task. Defaults to I/O dispatcher limited to 20 parallel coroutines.
     * @return A configured [Scheduler] enqueuing [Repeatable] instances.
     */
    fun createDelayed(
        accountId: String,
        logger: Logger,
        stateStore: StateStore? = null,
        clock: Clock = Clock.DEFAULT,
        lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
        scope: CoroutineScope = lifecycleOwner.lifecycleScope + Dispatchers.IO.limitedParallelism(20)
    ): Scheduler<Repeatable> {
        // The default scope is bound to the lifecycle owner, so when that lifecycle is destroyed,
        // work launched in it is cancelled.
        val task = DelayedTask(
            accountId = accountId,
            logger = logger,
            clock = clock,
            scope = scope,
            lifecycleOwner = lifecycleOwner,
            name = "Delayed",
        )
        // A null stateStore is passed through unchanged, so DelayedHandler must accept running
        // without a store.
        val handler = DelayedHandler(
            accountId,
            logger,
            stateStore,
        )
        // Each call creates a new policy, so scheduler instances share no backoff state.
        val policy = BackoffPolicy()
        return Scheduler(
            task, handler, policy, logger, accountId
        )
    }

    /**
     * Creates a scheduler backed by an "InAction" task, an [InActionHandler] and an [InActionPolicy].
     *
     * @param accountId Account identifier passed to the task, handler and scheduler.
     * @param logger Logger for diagnostic output.
     * @param clock Clock abstraction; defaults to [Clock.DEFAULT].
     * @param lifecycleOwner Lifecycle used by the task; defaults to the process lifecycle.
     * @param scope Coroutine scope for the task. Defaults to I/O dispatcher limited to 20 parallel coroutines.
     * @return A configured [Scheduler] enqueuing [Repeatable] instances.
     */
    fun createInAction(
        accountId: String,
        logger: Logger,
        clock: Clock = Clock.DEFAULT,
        lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
        scope: CoroutineScope = lifecycleOwner.lifecycleScope + Dispatchers.IO.limitedParallelism(20)
    ): Scheduler<Repeatable> {
        // createInAction reuses DelayedTask rather than a separate task type, so changes to
        // DelayedTask affect both schedulers.
        val task = DelayedTask(
            accountId = accountId,
            logger = logger,
            clock = clock,
            scope = scope,
            lifecycleOwner = lifecycleOwner,
            name = "InAction",
        )
        // InActionHandler takes logger before accountId, the reverse of DelayedHandler's order;
        // keep this order when editing the call.
        val handler = InActionHandler(
            logger,
            accountId,
        )
        val policy = InActionPolicy()
        return Scheduler(
            task, handler, policy, logger, accountId
        )
    }
}
