package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import javax.inject.Inject

/** The signed-in user's login, as the home screen's view model is given it. */
class LoginRepository @Inject constructor()
