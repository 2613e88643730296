/*
 * Supplies a shared callback that takes a string and does nothing with it, reached through the
 * companion's single instance.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob.content

internal class MyobSelectionTabTabUiClosure: Function1<String, Unit> {
    public companion object {
        public val instance: MyobSelectionTabTabUiClosure = MyobSelectionTabTabUiClosure()
    }
    override operator fun invoke(it: String) {}
}
