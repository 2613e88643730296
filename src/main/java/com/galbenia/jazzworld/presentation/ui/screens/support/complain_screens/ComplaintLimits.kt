package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

/**
 * How many complaints a number may submit in one day: a secondary (child) user and a parent user
 * each get 5, the same defaults the complaint-submission screen starts from.
 */
object ComplaintLimits {
    private const val SECONDARY_USER_LIMIT = 5
    private const val PARENT_USER_LIMIT = 5

    fun getSecondaryUserLimit(): Int = SECONDARY_USER_LIMIT
    fun getParentUserLimit(): Int = PARENT_USER_LIMIT
}
