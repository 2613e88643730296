/*
 * Adds nothing to WebChromeClient; every callback keeps the default behaviour.
 */
package com.galbenia.jazzworld.usecase.chatbot.payment

import android.webkit.WebChromeClient

class ChatbotPaymentChromeClient: WebChromeClient() {
}
