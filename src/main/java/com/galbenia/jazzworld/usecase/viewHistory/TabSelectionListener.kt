/*
 * Stores the selected tab's position in ViewHistoryActivity.currentTabPosition; unselect and
 * reselect events are ignored.
 */
package com.galbenia.jazzworld.usecase.viewHistory

import com.google.android.material.tabs.TabLayout

class TabSelectionListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab throws a NullPointerException here.
        ViewHistoryActivity.currentTabPosition = tab?.position!!
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
