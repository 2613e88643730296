/*
 * Exposes HtmlTextBinding.inflate as one stateless function object taking the inflater, an
 * optional parent and the attach-to-parent flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.web_setting_content

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.HtmlTextBinding

internal object SettingContentWebScreenHtmlTextClosure : (LayoutInflater, ViewGroup?, Boolean) -> HtmlTextBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = HtmlTextBinding.inflate(inflater, parent, attachToParent)
}
