package com.galbenia.jazzworld.presentation.dialog.popups

/**
 * The popup state these screens import as PopUpData is the shop/dashboard popup model the view
 * models already hold (open/close flags, the offer, the action and the try-again data).
 */
typealias PopUpData = app.popup.PopUpOpenCloseAndDataModel
