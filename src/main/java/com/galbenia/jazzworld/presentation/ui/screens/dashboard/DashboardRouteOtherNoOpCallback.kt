/*
 * Stateless singleton callback whose invocation has no effect at all.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

internal object DashboardRouteOtherNoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
