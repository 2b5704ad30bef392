package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.util.text.StringUtil
import com.jetbrains.codeWithMe.model.RdUserModel

/** How a user of the session is named in menus, popups and tooltips. */
object CodeWithMeUsersGroup {
  fun getName(user: RdUserModel): String = user.name

  /** The text added to the user's name (such as what the user is to the local one); the caller hands it in. */
  fun getAdditionText(user: RdUserModel, text: String): String = text

  /** The name with the added text in brackets; [html] wraps it for an html-rendering label. */
  fun getNameWithInfo(user: RdUserModel, additionText: String, html: Boolean): String {
    val name = if (html) StringUtil.escapeXmlEntities(getName(user)) else getName(user)
    val text = if (additionText.isEmpty()) name else CodeWithMeCommonBundle.message("users.group.info", name, additionText)
    return if (html) "<html>$text</html>" else text
  }
}
