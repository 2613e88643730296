/*
 * Row action that does nothing when invoked and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

object MyAccountNoOpRowAction : () -> Unit {
    override fun invoke() = Unit
}
