/*
 * Lists the three navigation actions an email login screen can emit: continue, back and forgot
 * password.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel

sealed class EmailLoginNavigationEvent {
    data object ContinuePress : EmailLoginNavigationEvent()
    data object NavigateBack : EmailLoginNavigationEvent()
    data object ForgotPassword : EmailLoginNavigationEvent()
}
