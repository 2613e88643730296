package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object NewSimFiledBorderNoOpDone : () -> Unit {
    /**
     * Being a stateless object, every use shares one instance, and calling it has no effect.
     */
    override fun invoke() {}
}
