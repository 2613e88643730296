package com.galbenia.jazzworld.presentation.dialog.invite_friend

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.galbenia.jazzworld.R
import app.widgets.customBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors

import dimens.textSize

// Shared composable content used by the invite friend popup.
object ComposableSingletonsInviteFriendPopupKt {

   // Button content that shows the search dialog label.
   val openSearchDialogText: @Composable RowScope.() -> Unit = {
      customNormalText(text = "openSearchDialog")
   }

   // Placeholder shown in the phone number field.
   val phoneNumberPlaceholder: @Composable () -> Unit = {
      customNormalText(
         modifier = Modifier.fillMaxWidth(),
         text = "03XX XXXXXXX",
         fontSize = textSize(16),
         color = ThemeColors.hintColor
      )
   }

   // Button content for picking a number from the contacts.
   val selectFromContactsText: @Composable RowScope.() -> Unit = {
      customBoldText(
         text = stringResource(R.string.select_from_contacts),
         color = Color.Black
      )
   }
}
