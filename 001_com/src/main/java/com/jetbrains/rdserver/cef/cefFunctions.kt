package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

/** The frame a client's query names, as the handlers see it. */
fun RdCefFrame.fromModel(): CefFrame {
  val model = this
  return object : CefFrame {
    override fun getIdentifier(): String = model.identifier
    override fun getName(): String? = model.name
    override fun getURL(): String? = model.url
  }
}
