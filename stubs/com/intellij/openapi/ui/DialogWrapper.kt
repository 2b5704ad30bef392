// Stand-in for the IDE platform's DialogWrapper: a modal Swing dialog with OK and Cancel around the center panel.
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.awt.BorderLayout
import java.awt.Component
import java.awt.FlowLayout
import java.awt.GraphicsEnvironment
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel

abstract class DialogWrapper @JvmOverloads constructor(
  protected val myProject: Project?,
  parentComponent: Component? = null,
  canBeParent: Boolean = true,
  ideModalityType: IdeModalityType = IdeModalityType.IDE,
  createSouth: Boolean = true,
) {
  constructor(project: Project?, canBeParent: Boolean) : this(project, null, canBeParent, IdeModalityType.IDE, true)
  constructor(canBeParent: Boolean) : this(null, null, canBeParent, IdeModalityType.IDE, true)

  enum class IdeModalityType { IDE, PROJECT, MODELESS }

  val disposable: Disposable = Disposer.newDisposable()
  var title: String = ""
  var isResizable: Boolean = true
  var exitCode: Int = CANCEL_EXIT_CODE
    private set
  val isOK: Boolean get() = exitCode == OK_EXIT_CODE
  private var center: JComponent? = null
  private var dialog: JDialog? = null
  private var size: java.awt.Dimension? = null

  /** The size the dialog opens with, instead of its packed size. */
  fun setSize(width: Int, height: Int) { size = java.awt.Dimension(width, height) }

  protected open fun init() {
    center = createCenterPanel()
  }

  protected abstract fun createCenterPanel(): JComponent?

  val contentPanel: JComponent? get() = center

  protected fun setCrossClosesWindow(crossClosesWindow: Boolean) {}

  open fun getPreferredFocusedComponent(): JComponent? = null
  protected open fun getHelpId(): String? = null

  /** Writes every bound field of the center panel back to its property. */
  protected fun applyFields() {
    (center as? DialogPanel)?.apply()
  }

  protected open fun doValidateAll(): MutableList<ValidationInfo?> = ArrayList()
  protected open fun doValidate(): ValidationInfo? = null
  protected fun startTrackingValidation() {}
  protected fun initValidation() {}

  protected open fun doOKAction() {
    close(OK_EXIT_CODE)
  }

  open fun doCancelAction() {
    close(CANCEL_EXIT_CODE)
  }

  fun close(exitCode: Int) {
    this.exitCode = exitCode
    dialog?.dispose()
    Disposer.dispose(disposable)
  }

  /** Shows the dialog modally and tells whether it was closed with OK; a headless session cannot show it. */
  fun showAndGet(): Boolean {
    check(!GraphicsEnvironment.isHeadless()) { "Dialogs cannot be shown in a headless session" }
    val d = JDialog(null as java.awt.Frame?, title, true)
    dialog = d
    d.layout = BorderLayout()
    center?.let { d.add(it, BorderLayout.CENTER) }
    val south = JPanel(FlowLayout(FlowLayout.RIGHT))
    south.add(JButton("OK").apply { addActionListener { val errors = doValidateAll().filterNotNull(); if (errors.isEmpty()) doOKAction() } })
    south.add(JButton("Cancel").apply { addActionListener { doCancelAction() } })
    d.add(south, BorderLayout.SOUTH)
    d.isResizable = isResizable
    d.pack()
    size?.let { d.size = it }
    d.isVisible = true
    return isOK
  }

  fun show() { showAndGet() }

  companion object {
    const val OK_EXIT_CODE = 0
    const val CANCEL_EXIT_CODE = 1
  }
}
