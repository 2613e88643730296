/*
 * Drawer toggle for the grid activity that keeps the navigation drawer and the bottom grid from
 * being open together.
 */
package com.galbenia.jazzworld.usecase

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.galbenia.jazzworld.R

/**
 * The drawer and toolbar views are cast on construction, so passing any other view types throws
 * ClassCastException.
 */
class DrawerToggle(
        private val grid: BaseActivityBottomGrid<*>,
        drawerLayout: View,
        toolbar: View
) : ActionBarDrawerToggle(
        grid,
        drawerLayout as DrawerLayout,
        toolbar as Toolbar,
        R.string.drawer_open,
        R.string.drawer_close
) {
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        // Opening the drawer collapses the bottom grid only when it is currently showing.
        if (grid.isBottomGridOpen()) grid.closeBottomRecyclerView()
    }
}
