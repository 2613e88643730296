/*
 * Dialog button listener whose Cancel and Continue handlers are both empty, so each just returns.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import dialogs.DialogHelper

class WidgetNoOpDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {}
    override fun ContinueButtonClick() {}
}
