/*
 * Lists the two states a complaint can have: ACTIVE or CLOSE.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens

enum class ComplainState {
    ACTIVE, CLOSE
}
