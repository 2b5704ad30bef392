package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** The small pane shown over the followed component for a following [State]: a text and, where it applies, one button. */
abstract class StatePane(buttonKey: String?, onClick: () -> Unit) {
  protected val label = JLabel()
  val view: JComponent = JPanel(FlowLayout(FlowLayout.RIGHT, 6, 2)).apply {
    add(label)
    if (buttonKey != null) add(JButton(CodeWithMeCommonBundle.message(buttonKey)).apply { addActionListener { onClick() } })
  }

  protected fun setText(key: String, name: String?) {
    label.text = CodeWithMeCommonBundle.message(key, name ?: "")
    view.revalidate()
  }
}

class FollowingPane(onStop: () -> Unit) : StatePane("pane.stop", onStop) {
  fun setUser(user: RdUserModel?) = setText("pane.following", user?.name)
}

class FullSyncPane(onStop: () -> Unit) : StatePane("pane.stop", onStop) {
  init {
    setText("pane.full.sync", null)
  }
}

class FollowedByPane : StatePane(null, {}) {
  var followers: List<RdUserModel> = emptyList()
    set(value) {
      field = value.toList()
      setText("pane.followed.by", field.joinToString(", ") { it.name })
    }
}

/** After following stopped: offers to follow the same user again. */
class FollowingStoppedPane(onResume: (RdUserModel) -> Unit) : StatePane("pane.resume", {}) {
  private var user: RdUserModel? = null

  init {
    (view.components.last() as JButton).addActionListener { user?.let(onResume) }
  }

  fun setUser(user: RdUserModel?) {
    this.user = user
    setText("pane.following.stopped", user?.name)
  }
}

/** After a full sync stopped: offers to start it again with the same user. */
class FullSyncStoppedPane(onResume: (RdUserModel) -> Unit) : StatePane("pane.resume", {}) {
  private var user: RdUserModel? = null

  init {
    (view.components.last() as JButton).addActionListener { user?.let(onResume) }
  }

  fun setUser(user: RdUserModel?) {
    this.user = user
    setText("pane.full.sync.stopped", user?.name)
  }
}
