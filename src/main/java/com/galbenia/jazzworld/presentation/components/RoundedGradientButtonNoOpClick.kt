/*
 * Stateless no-argument callback object; invoking it has no effect whatsoever.
 */
package com.galbenia.jazzworld.presentation.components

internal object RoundedGradientButtonNoOpClick : () -> Unit {
    override fun invoke() {}
}
