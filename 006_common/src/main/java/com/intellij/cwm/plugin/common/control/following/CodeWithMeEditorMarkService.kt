/*
 * Picks one Swing component to mark during a shared session and shows a state pane over it through
 * StatePaneController, based on whether the local user follows a lead, is followed, or has just
 * stopped following. While the users list is non-empty, changes to followers and to the lead call
 * checkState, which sets state and the active flag. While active, a 200 ms Swing timer keeps
 * recomputing markedComponent. The pane is started for that component in the FULL_SYNC, FOLLOWING
 * and FOLLOWED_BY states. When the lead is dropped but that user is still present, a stopped state
 * is shown instead, until it times out, the component is re-added to a hierarchy, or that user
 * leaves.
 */
package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.users.CWMUserFocusHost
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ComponentUtil
import com.intellij.ui.tabs.impl.JBEditorTabs
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.util.ui.JBUI
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.focus.UserFocusManager
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev

import javax.swing.JComponent
import javax.swing.Timer
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

@Service(Service.Level.PROJECT)
internal class CodeWithMeEditorMarkService(project: Project) {
  private val userFocusManager: UserFocusManager = UserFocusManager.getInstance(project)
  private val toolWindowManager: ToolWindowManager = ToolWindowManager.getInstance(project)
  private val userManager: UserManager = UserManager.getInstance(project)
  private val cwmUserFocusHost: CWMUserFocusHost = CWMUserFocusHost.getInstance(project)
  /**
   * The cast lets the thickness lambda below reach splitters; a FileEditorManager of another class
   * would make this throw ClassCastException.
   */
  private val fileEditorManager: FileEditorManagerImpl = FileEditorManager.getInstance(project) as FileEditorManagerImpl

  /**
   * Selects which component is marked and whether the pane shows; after checkState, active is true
   * exactly when this is not NONE.
   */
  private val state = Property(State.NONE)
  private val active = Property(false)
  /**
   * Created on each activation and reset to null when the active lifetime ends.
   */
  private var activeComponentUpdater: Timer? = null

  private val statePaneController: StatePaneController

  /**
   * Holds a tool window decorator or an editor-tabs container; setting it to null ends the pane
   * views opened for the previous value.
   */
  private val markedComponent = Property<JComponent?>(null)

  init {
    // Mirrors whether any users exist, so all follow wiring below lives only while the users list
    // is non-empty.
    val usersPropertyState = Property(false)
    val lifetime = project.getLifetime()
    userManager.users.advise(lifetime) {
      usersPropertyState.set(userManager.users.isNotEmpty())
    }

    // the lead user that may be resumed after following was stopped
    val userForResume = Property<RdUserModel?>(null)

    // The lambda gives the border thickness of the current editor window's tabs, or one scaled
    // pixel when there are no tabs or they are not JBTabsImpl.
    statePaneController = StatePaneController(
      userManager,
      state,
      {
        fileEditorManager.splitters.currentWindow?.tabbedPane?.tabs?.let {
          if (it is JBTabsImpl) {
            it.borderThickness
          } else JBUI.scale(1)
        } ?: JBUI.scale(1)

      },
      userForResume
    )

    usersPropertyState.view(lifetime) { usersLifetime, started ->
      if (started) {
        userManager.followers.advise(usersLifetime) { checkState(false) }

        // Each lead change calls next(), which ends the previous per-lead lifetime, so listeners
        // and timers of an earlier stopped state are removed.
        val lifetimes = SequentialLifetimes(usersLifetime)
        userManager.lead.adviseWithPrev(usersLifetime) { prevNullable, nullable ->
          val currentLifetime = lifetimes.next()
          val prev = prevNullable.asNullable

          // Only a change from a lead to no lead, with the former lead still among the users and a
          // component marked, enters a stopped state; every other change falls through to
          // checkState(true).
          if (nullable == null && prev != null) {
            if (userManager.users.contains(prev)) {
              markedComponent.value?.let { component ->
                if (userManager.followers.contains(prev)) {
                  // The former lead is still a follower here, so full sync stopped rather than
                  // plain following.
                  state.set(State.FULL_SYNC_STOPPED)
                }
                else {
                  state.set(State.FOLLOWING_STOPPED)
                }

                userForResume.set(prev)

                // Limits the stopped state to five seconds by ending the per-lead lifetime.
                val timer = Timer(5000) {
                  lifetimes.terminateCurrent()
                }

                val ancestorListener = object : AncestorListener {
                  override fun ancestorAdded(event: AncestorEvent?) {
                    // Re-adding the marked component to a shown hierarchy ends the stopped state
                    // at once.
                    lifetimes.terminateCurrent()
                  }

                  override fun ancestorRemoved(event: AncestorEvent?) {

                  }

                  override fun ancestorMoved(event: AncestorEvent?) {

                  }

                }

                component.addAncestorListener(ancestorListener)

                // One cleanup path for the timer, the ancestor listener and the former lead
                // leaving; cleanup=true is needed because checkState otherwise keeps stopped
                // states.
                currentLifetime.onTermination {
                  component.removeAncestorListener(ancestorListener)
                  timer.stop()
                  checkState(true)
                  userForResume.set(null)
                }

                statePaneController.start(component, currentLifetime)
                timer.start()
                // Ends the stopped state as soon as the former lead leaves the session.
                userManager.users.adviseAddRemove(currentLifetime) { addRemove, _, rdUserModel ->
                  if (addRemove == AddRemove.Remove && prev == rdUserModel) {
                    lifetimes.terminateCurrent()
                  }
                }

                // Returns early so the checkState call below does not overwrite the stopped state
                // just set.
                return@adviseWithPrev
              }
            }
          }
          checkState(true)
        }

        active.view(usersLifetime) { activeLifetime, isActive ->
          if (isActive) {
            // Each tick re-runs checkMarkedComponent, so the marked component tracks tab and tool
            // window changes.
            activeComponentUpdater = Timer(200) {
              checkMarkedComponent()
              activeComponentUpdater?.start()
            }
            activeComponentUpdater?.start()
            // Stops polling and clears markedComponent, which also ends the pane views opened for
            // it.
            activeLifetime.onTerminationIfAlive {
              activeComponentUpdater?.stop()
              activeComponentUpdater = null
              markedComponent.set(null)
            }
          }

          markedComponent.view(activeLifetime) { activeMarkedComponentLT, markedComponent ->
            if (markedComponent != null) {
              // Stopped states are left out here because the lead handler above already starts the
              // pane for them.
              state.view(activeMarkedComponentLT) { updateLifetime, state ->
                when (state) {
                  State.FULL_SYNC, State.FOLLOWING, State.FOLLOWED_BY -> {
                    statePaneController.start(markedComponent, updateLifetime)
                  }
                  else -> Unit
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * A tool window found for the current state wins over the editor area.
   */
  private fun checkMarkedComponent() {
    fun computeMarkedComponent(): JComponent? {
      var component: JComponent? = getToolWindowComponent()
      if (component == null) {
        component = getEditorComponent()
      }
      return component
    }

    markedComponent.set(computeMarkedComponent())
  }

  /**
   * In FOLLOWED_BY or a stopped state the selected editor is used; otherwise the selected editor
   * only if it is the lead's, else the first lead editor among all open text editors. The result
   * is the parent of the JBEditorTabs around that editor's scroll pane, or null.
   */
  private fun getEditorComponent(): JComponent? {
    return fileEditorManager.selectedEditor?.let { fileEditor ->
      val editor = (fileEditor as? TextEditor)?.editor
      var editorToSet: Editor? = null
      if (isSelectedEditorActive()) {
        editorToSet = editor
      }
      else if (editor != null) {
        editorToSet = if (cwmUserFocusHost.isLeadEditor(editor)) {
          editor
        }
        else {
          val leads = fileEditorManager
            .allEditors
            .filterIsInstance<TextEditor>()
            .map { it.editor }
            .filter { cwmUserFocusHost.isLeadEditor(it) }
          leads.firstOrNull()
        }
      }

      editorToSet?.let { editor ->
        (editor as? EditorEx)?.let {
          ComponentUtil.getParentOfType(JBEditorTabs::class.java, it.scrollPane)?.parent as? JComponent
        }
      }
    }
  }

  /**
   * True when the local selection is what should be marked, false when the lead's editor decides.
   */
  private fun isSelectedEditorActive(): Boolean {
    return when (state.value) {
      State.FULL_SYNC,
      State.FOLLOWING,
      State.NONE -> {
        false
      }
      State.FOLLOWED_BY,
      State.FOLLOWING_STOPPED,
      State.FULL_SYNC_STOPPED -> {
        true
      }
    }
  }

  /**
   * FOLLOWING and FULL_SYNC take the lead's active tool window id, FOLLOWED_BY and stopped states
   * take the local one, and NONE gives null. A hidden window is shown only in FOLLOWING or
   * FULL_SYNC.
   */
  private fun getToolWindowComponent(): JComponent? {
    val toolWindowId = when (state.value) {
      State.FOLLOWING,
      State.FULL_SYNC -> {
        cwmUserFocusHost.getLeadActiveToolWindowId()
      }
      State.FOLLOWED_BY,
      State.FOLLOWING_STOPPED,
      State.FULL_SYNC_STOPPED -> {
        userFocusManager.getCurrentActiveToolWindowId()
      }
      else -> {
        null
      }
    }

    toolWindowId?.let { id ->
      return toolWindowManager.getToolWindow(id)?.let { window ->
        if (!window.isVisible) {
          if (state.value == State.FOLLOWING) {
            CodeWithMeToolWindowCookie.autoOpen {
              // auto open in case of follow mode
              window.show()
            }
          }
          if (state.value == State.FULL_SYNC) {
            CodeWithMeToolWindowCookie.autoOpen {
              window.show()
            }
          }
        }

        // Marks the decorator holding the tool window content, or null if the parent is of another
        // type.
        window.component.parent as? InternalDecoratorImpl
      }
    }
    return null
  }

  /**
   * Without cleanup, stopped states are kept. Otherwise, users present with a lead gives FULL_SYNC
   * or FOLLOWING, users present without a lead gives FOLLOWED_BY if there are followers and NONE
   * if not, and no users gives NONE.
   */
  private fun checkState(cleanup: Boolean = false) {
    if (state.value == State.FOLLOWING_STOPPED || state.value == State.FULL_SYNC_STOPPED) {
      if (!cleanup) {
        return
      }
    }

    if (userManager.users.size > 0) {
      userManager.lead.value?.let { lead ->
        if (userManager.isFullSyncWith(lead)) {
          state.set(State.FULL_SYNC)
        }
        else {
          state.set(State.FOLLOWING)
        }
        active.set(state.value != State.NONE)
        return
      }
    }
    else {
      state.set(State.NONE)
      active.set(state.value != State.NONE)
      return
    }

    val followers = userManager.followers
    state.set(if (followers.isNotEmpty()) State.FOLLOWED_BY else State.NONE)
    active.set(state.value != State.NONE)
  }

  companion object {
    /**
     * Returns the project-level instance of this service.
     */
    fun getInstance(project: Project): CodeWithMeEditorMarkService = project.service()
  }
}
