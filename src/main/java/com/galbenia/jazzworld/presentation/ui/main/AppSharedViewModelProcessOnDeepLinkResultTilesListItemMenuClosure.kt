/*
 * Stores each Int it receives in the shared AtomicReference, so the latest value replaces any
 * earlier one.
 */
package com.galbenia.jazzworld.presentation.ui.main

import java.util.concurrent.atomic.AtomicReference

internal class AppSharedViewModelProcessOnDeepLinkResultTilesListItemMenuClosure(
    private val showBackButtonOrNot: AtomicReference<Int?>
) : (Int) -> Unit {

    override fun invoke(element: Int) {
        showBackButtonOrNot.set(element)
    }
}
