/*
 * Boolean callback object that discards its value and has no effect.
 */
package com.galbenia.jazzworld.presentation.components

internal object LoginFiledBorderNoOpClick : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
