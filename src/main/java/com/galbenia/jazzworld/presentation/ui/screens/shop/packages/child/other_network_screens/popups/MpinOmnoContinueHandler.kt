/*
 * Handles continue with an entered MPIN by clearing the SMS code status flag and then asking the
 * view model to request package services for the stored popup model with that MPIN; the OTP
 * handler sets the flag back to true at four characters.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import shopomno.ShopOmnoPopUpUpdateModel

class MpinOmnoContinueHandler(
    private val isSmsCodeSatus: MutableState<Boolean>,
    private val shopViewModel: ShopViewModel,
    private val shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel
) : (String) -> Unit {
    override fun invoke(mpin: String) {
        isSmsCodeSatus.value = false
        shopViewModel.requestPackageServices(
            shopOmnoPopUpUpdateModel, mpin
        )
    }
}
