/*
 * Wraps a String callback, passing each value on to onValueChange unchanged and synchronously.
 */
package com.galbenia.jazzworld.presentation.components

internal class LoginFiledBorderValueChangeForwarder(
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) {
        onValueChange(value)
    }
}
