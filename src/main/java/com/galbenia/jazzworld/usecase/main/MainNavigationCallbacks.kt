package com.galbenia.jazzworld.usecase.main

import android.view.View

/** The buttons of the legacy home's header (menu, notifications, daily reward, search, refresh), bound by its layout. */
interface MainNavigationCallbacks {
    fun onNavigationMenuButtonClick(view: View)

    fun onNotificationButtonClick(view: View)

    fun onDailyRewardButtonClick(view: View)

    fun onSearchButtonClick(view: View)

    fun onRefreshButtonClick(view: View?)
}
