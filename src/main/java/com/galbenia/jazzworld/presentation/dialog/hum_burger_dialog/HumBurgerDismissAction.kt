/*
 * Runs the given dismiss callback when invoked, with no other work.
 */
package com.galbenia.jazzworld.presentation.dialog.hum_burger_dialog

internal class HumBurgerDismissAction(private val onDisMiss: () -> Unit) : () -> Unit {
    override fun invoke() = onDisMiss()
}
