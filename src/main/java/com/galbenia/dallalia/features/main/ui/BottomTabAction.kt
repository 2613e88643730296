/*
 * Defines a sealed set of five stateless action objects, so a when expression over them can be
 * exhaustive without an else branch.
 */
package com.galbenia.dallalia.features.main.ui

internal sealed interface BottomTabAction {
    data object NoOp : BottomTabAction
    data object ResetToRoot : BottomTabAction
    data object ShowNoInternet : BottomTabAction
    data object SwitchTab : BottomTabAction
    data object ShowGuestPrompt : BottomTabAction
}
