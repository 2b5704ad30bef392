package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dialog

/** A dialog of the backend shown on a client. */
class LuxDialogAdapter(outerLifetime: Lifetime, model: LxPanel, private val dialog: Dialog) : LuxComponentAdapter(outerLifetime, model, dialog) {
  val isModal: Boolean get() = dialog.isModal
}
