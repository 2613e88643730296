/*
 * Dialog button listener whose cancel and continue handlers both do nothing.
 */
package com.galbenia.jazzworld.usecase.chatbot

import dialogs.DialogHelper

class ChatBotDialogCallback : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {
    }
}
