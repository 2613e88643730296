/*
 * Wraps a row-click callback that runs the dismiss callback first, then passes the captured user's
 * id to the navigation callback.
 */
package com.galbenia.dallalia.common.components

import com.galbenia.dallalia.entity.User

internal class NavigateAfterDismissAction(
    private val onDismiss: () -> Unit,
    private val onNavigateToUser: (Int) -> Unit,
    private val user: User,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onNavigateToUser(user.id)
    }
}
