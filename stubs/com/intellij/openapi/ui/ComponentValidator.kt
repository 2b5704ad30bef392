// Stand-in for the IDE platform's ComponentValidator: keeps the hyperlink listener for a component's validation text.
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import javax.swing.JComponent
import javax.swing.event.HyperlinkListener

class ComponentValidator(private val parentDisposable: Disposable) {
  var hyperlinkListener: HyperlinkListener? = null
    private set

  fun withHyperlinkListener(listener: HyperlinkListener): ComponentValidator = apply { hyperlinkListener = listener }

  fun installOn(component: JComponent): ComponentValidator = apply { component.putClientProperty(ComponentValidator::class.java, this) }
}
