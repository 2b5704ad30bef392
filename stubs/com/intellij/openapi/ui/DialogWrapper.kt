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

/**
 * The parent component, modality type and south-panel flag are ignored here, unlike the platform's
 * DialogWrapper.
 */
abstract class DialogWrapper @JvmOverloads constructor(
  protected val myProject: Project?,
  parentComponent: Component? = null,
  canBeParent: Boolean = true,
  ideModalityType: IdeModalityType = IdeModalityType.IDE,
  createSouth: Boolean = true,
) {
  constructor(project: Project?, canBeParent: Boolean) : this(project, null, canBeParent, IdeModalityType.IDE, true)
  constructor(canBeParent: Boolean) : this(null, null, canBeParent, IdeModalityType.IDE, true)
  constructor(project: Project?, canBeParent: Boolean, ideModalityType: IdeModalityType) :
    this(project, null, canBeParent, ideModalityType, true)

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
    createDefaultActions()
    center = createCenterPanel()
  }

  private val okAction: javax.swing.Action = object : javax.swing.AbstractAction("OK") {
    override fun actionPerformed(e: java.awt.event.ActionEvent?) {
      if (doValidateAll().filterNotNull().isEmpty()) doOKAction()
    }
  }
  private val cancelAction: javax.swing.Action = object : javax.swing.AbstractAction("Cancel") {
    override fun actionPerformed(e: java.awt.event.ActionEvent?) = doCancelAction(e)
  }
  private val buttons = HashMap<javax.swing.Action, JButton>()
  private var autoAdjustable = true

  fun getOKAction(): javax.swing.Action = okAction
  fun getCancelAction(): javax.swing.Action = cancelAction
  fun setOKButtonText(text: String) { okAction.putValue(javax.swing.Action.NAME, text) }
  fun getButton(action: javax.swing.Action): JButton? = buttons[action]
  fun setAutoAdjustable(autoAdjustable: Boolean) { this.autoAdjustable = autoAdjustable }
  protected open fun createDefaultActions() {}
  protected open fun createActions(): Array<javax.swing.Action> = arrayOf(okAction, cancelAction)
  protected open fun createCancelAction(): java.awt.event.ActionListener? = java.awt.event.ActionListener { doCancelAction(it) }
  protected fun createDefaultBorder(): javax.swing.border.Border = javax.swing.border.EmptyBorder(8, 12, 8, 12)
  protected open fun createContentPaneBorder(): javax.swing.border.Border = createDefaultBorder()

  /** The button row: one button for each of [createActions]. */
  protected open fun createSouthPanel(): JComponent? {
    val south = JPanel(FlowLayout(FlowLayout.RIGHT))
    for (action in createActions()) south.add(buttons.getOrPut(action) { JButton(action) })
    return south
  }

  open fun doCancelAction(source: java.awt.AWTEvent?) { doCancelAction() }

  /** The Swing dialog behind this wrapper, made on first use; a headless session has none. */
  private fun peer(): JDialog {
    dialog?.let { return it }
    check(!GraphicsEnvironment.isHeadless()) { "Dialogs cannot be shown in a headless session" }
    // Always modal and ownerless here, whatever modality was asked for.
    return JDialog(null as java.awt.Frame?, title, true).also { dialog = it }
  }

  fun getWindow(): java.awt.Window = peer()
  fun getRootPane(): javax.swing.JRootPane = peer().rootPane
  fun getContentPane(): java.awt.Container = peer().contentPane
  fun setModal(modal: Boolean) { peer().isModal = modal }
  fun pack() { fill(); peer().pack() }
  fun getPreferredSize(): java.awt.Dimension = peer().preferredSize
  fun getSize(): java.awt.Dimension = peer().size

  private var filled = false
  private fun fill() {
    if (filled) return
    filled = true
    val d = peer()
    d.layout = BorderLayout()
    (d.contentPane as? JComponent)?.border = createContentPaneBorder()
    center?.let { d.add(it, BorderLayout.CENTER) }
    createSouthPanel()?.let { d.add(it, BorderLayout.SOUTH) }
    createCancelAction()?.let {
      d.rootPane.registerKeyboardAction(it, javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0),
        JComponent.WHEN_IN_FOCUSED_WINDOW)
    }
  }

  protected abstract fun createCenterPanel(): JComponent?

  val contentPanel: JComponent? get() = center

  /**
   * Empty in this stub, unlike the platform, where it sets whether the title-bar close button
   * closes the dialog.
   */
  protected fun setCrossClosesWindow(crossClosesWindow: Boolean) {}

  open fun getPreferredFocusedComponent(): JComponent? = null
  protected open fun getHelpId(): String? = null

  /** Writes every bound field of the center panel back to its property. */
  protected fun applyFields() {
    (center as? DialogPanel)?.apply()
  }

  /**
   * Returns an empty list here without calling doValidate, unlike the platform, which wraps
   * doValidate's result.
   */
  protected open fun doValidateAll(): MutableList<ValidationInfo?> = ArrayList()
  protected open fun doValidate(): ValidationInfo? = null
  /**
   * Both empty here; the platform starts validating the fields as the user edits.
   */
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
    val d = peer()
    d.title = title
    fill()
    d.isResizable = isResizable
    if (autoAdjustable || size == null) d.pack()
    size?.let { d.size = it }
    d.isVisible = true
    return isOK
  }

  open fun show() { showAndGet() }

  companion object {
    const val OK_EXIT_CODE = 0
    const val CANCEL_EXIT_CODE = 1
  }
}
