/*
 * Stateless String callback object; the given string is ignored, nothing happens.
 */
package com.galbenia.jazzworld.presentation.components

internal object CustomOutlinedTextFeildCustomOutlineTextLoginFiledBorderClosure : (String) -> Unit {
    override fun invoke(it: String) {}
}
