package com.galbenia.jazzworld.presentation.ui.screens.dashboard

/** A navigation the home screen's view model asks its route to carry out. */
sealed interface NavigationEvent
