package app.ui

import app.action.ActionTarget

// Invokes the action with the target captured at creation.
internal class DelegatedInvoker(
    private val action: (ActionTarget) -> Unit,
    private val target: ActionTarget,
) : () -> Unit {
    /**
     * The same target is used on every call; it is fixed at construction.
     */
    override fun invoke() {
        action(target)
    }
}
