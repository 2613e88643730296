/*
 * No-op callback: invoking it does nothing and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

internal object MyProfileScreenMyProfileScreenScreenClosure : () -> Unit {
    override fun invoke() = Unit
}
