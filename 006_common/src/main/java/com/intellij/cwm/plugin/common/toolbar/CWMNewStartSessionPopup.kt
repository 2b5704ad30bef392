/*
 * Builds the session popup as an undecorated window: show checks beforeShow, subscribes to the
 * UserManager's session switch and user list for the popup's lifetime, stacks the optional company
 * label over the subclass's middle and bottom panes, and packs it beside its owner. Closing the
 * window, or calling close, disposes it and terminates the lifetime, which ends those
 * subscriptions. The user list is rebuilt from scratch on each change of connectable users.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.ListSeparator
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Component
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.BoxLayout
import javax.swing.DefaultListCellRenderer
import javax.swing.DefaultListModel
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JSeparator
import javax.swing.JWindow

/**
 * The popup that starts and shows a shared session: the company line, the pane in the middle (what the host does with
 * the session) and the one at the bottom (the session's users once it runs). It lives from [show] until it is closed.
 */
abstract class CWMNewStartSessionPopup(event: AnActionEvent) {
  /**
   * A popup opened without a project fails here, at construction, with an IllegalStateException.
   */
  private val popupProject: Project = event.project ?: error("The session popup needs a project")
  private val lifetimeDefinition = LifetimeDefinition()
  private var window: JWindow? = null

  protected val lifetime: Lifetime get() = lifetimeDefinition
  protected val userManager: UserManager = UserManager.getInstance(popupProject)
  /**
   * Starts from the session switch's value at construction; show keeps it in step afterwards.
   */
  protected val sessionEnabledProperty: AtomicBooleanProperty = AtomicBooleanProperty(userManager.sessionEnabled.value)

  private val userListModel = DefaultListModel<RdUserActionGroup>()

  /** The session's connected users, each shown with its state. */
  protected val myUserList: JList<RdUserActionGroup> = JList(userListModel).apply {
    cellRenderer = object : DefaultListCellRenderer() {
      // Names are drawn as plain text, so a user name holding HTML markup is not rendered as HTML.
      init { putClientProperty("html.disable", true) }

      override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, selected: Boolean, focused: Boolean): Component {
        // The super call gets null as its value so only selection and focus styling apply; text
        // and icon come from getUserState.
        super.getListCellRendererComponent(list, null, index, selected, focused)
        val (text, icon) = getUserState(value as RdUserActionGroup)
        this.text = text
        this.icon = icon
        return this
      }
    }
  }

  private fun refreshUsers() {
    userListModel.clear()
    // The local user, if set, goes first; distinct drops it from the connected users when it is
    // listed there too, so no one appears twice.
    listOfNotNull(userManager.me.value).plus(userManager.connectedUsers).distinct().forEach {
      userListModel.addElement(createActionGroup(userManager, it))
    }
  }

  val isVisible: Boolean get() = window?.isVisible == true

  protected open fun beforeShow(): Boolean = true

  protected abstract fun createMiddlePane(): JComponent

  protected abstract fun createBottomPane(): JComponent

  protected open fun getCompanyName(): String = ""

  /** The user's line in the list: the name, and what the user is to the local one. */
  protected open fun getUserState(action: RdUserActionGroup): Pair<String, Icon?> {
    val user: RdUserModel = action.user
    return CodeWithMeUsersGroup.getName(user) to null
  }

  fun show(owner: Component?) {
    if (!beforeShow()) return
    // The property is only set when the value differs from its own.
    userManager.sessionEnabled.advise(lifetime) { if (it != sessionEnabledProperty.get()) sessionEnabledProperty.set(it) }
    userManager.connectableUsers.advise(lifetime) { refreshUsers() }
    val content = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    getCompanyName().takeIf { it.isNotEmpty() }?.let { content.add(JLabel(it)) }
    content.add(createMiddlePane())
    content.add(createBottomPane())
    val popup = JWindow(owner?.let { javax.swing.SwingUtilities.getWindowAncestor(it) })
    popup.contentPane.add(content, BorderLayout.CENTER)
    popup.addWindowListener(object : WindowAdapter() {
      override fun windowClosed(e: WindowEvent) = close()
    })
    window = popup
    popup.pack()
    popup.setLocationRelativeTo(owner)
    popup.isVisible = true
  }

  fun close() {
    window?.dispose()
    window = null
    lifetimeDefinition.terminate()
  }

  /**
   * The whole window is repacked to its preferred size whatever the flags; before show or after
   * close nothing happens.
   */
  fun pack(width: Boolean, height: Boolean) {
    window?.pack()
  }

  /** A button in the colour of actions that end something. */
  protected fun Row.createRedButton(text: String, action: () -> Unit): Cell<JButton> =
    button(text) { action() }.applyToComponent { foreground = Color(0xDB3B4B) }

  /**
   * A separator without text is a bare line; with text it is the text on the left and, if
   * withLine, a line filling the rest.
   */
  protected fun createSeparator(separator: ListSeparator, withLine: Boolean): JComponent =
    if (separator.text == null) JSeparator() else JPanel(BorderLayout()).apply {
      add(JLabel(separator.text), BorderLayout.WEST)
      if (withLine) add(JSeparator(), BorderLayout.CENTER)
    }
}
