/*
 * Backend, per-client tool window that reads its anchor, visibility, stripe title, split mode and
 * close policy from a BeToolWindow model, and sends show, hide, activate and remove to the
 * project's tool window manager under the session's client id. The optional factory runs in two
 * one-time steps: init checks availability, calls the factory's init and starts its manage
 * coroutine, while createContentIfNeeded builds the content the first time the content manager is
 * requested. Many setters accept and discard their arguments. Runnables given to show, hide and
 * setAvailable are queued with invokeLater instead of being run inline.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  private val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime,
) : ToolWindowEx {
  /**
   * Parent of the content manager (registered in init below); disposing it also cancels the
   * factory's manage coroutine.
   */
  private val _disposable: Disposable = Disposer.newDisposable()
  private val _contentManager: BackendContentManager = BackendContentManager(this)
  /**
   * Header decorator that holds the content manager's component, added to it in the init block.
   */
  private val _decorator: BackendToolwindowHeaderDecorator = BackendToolwindowHeaderDecorator(this)

  private var _available: Boolean = true
  private var _icon: Icon? = null
  private var _iconModel: IconModel? = null
  /**
   * One-shot guards: init and createContentIfNeeded each set their flag first and do nothing on
   * later calls.
   */
  private var _initialized = false
  private var _contentCreated = false
  private var additionalGearActions: ActionGroup? = null
  internal var titleActions: List<AnAction>? = null
  /**
   * Filled only by setTabActions, which replaces its whole contents.
   */
  internal val westActionGroup: DefaultActionGroup = DefaultActionGroup()

  /**
   * Cast fails with ClassCastException if the project's manager is not a
   * BackendServerToolWindowManager.
   */
  private val toolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  /**
   * Registering first ties the content manager's disposal to this window before its component is
   * put into the decorator.
   */
  init {
    Disposer.register(_disposable, _contentManager)
    _decorator.add(component)
  }

  internal fun init() {
    // Should only be called once when setting the toolWindow up
    if (_initialized) return
    _initialized = true

    // Without a factory, only the flag is set and availability stays at its default of true.
    val factory = toolWindowFactory ?: return

    ClientId.withClientId(session.clientId) {
      setAvailable(factory.shouldBeAvailable(project))
      factory.init(this)

      // withClientId covers only the calls on this thread, so the client id is also passed into
      // the coroutine context for manage.
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        factory.manage(this@BackendToolWindow, toolWindowManager)
      }.cancelOnDispose(disposable)
    }
  }

  internal fun createContentIfNeeded() {
    if (_contentCreated) {
      return
    }
    // The flag is set before the factory runs, so a getContentManager call made from inside
    // createToolWindowContent returns at once instead of recursing; with no factory the content
    // still counts as created.
    _contentCreated = true
    val factory = toolWindowFactory ?: return
    ClientId.withClientId(session.clientId) {
      factory.createToolWindowContent(project, this)
    }
  }

  override fun getId(): String = _id

  override fun getDisposable(): Disposable = _disposable

  override fun getProject(): Project = session.project

  override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

  override fun getComponent(): JComponent = _contentManager.component

  /**
   * Ensure that the content is created before returning.
   */
  override fun getContentManager(): ContentManager {
    createContentIfNeeded()
    return _contentManager
  }

  /**
   * Returns null until getContentManager has been called, even though the manager object exists
   * from construction.
   */
  override fun getContentManagerIfCreated(): ContentManager? {
    if (!_contentCreated) return null
    return _contentManager
  }

  override fun getDecorator(): InternalDecorator = _decorator

  override fun getDecoration(): ToolWindowEx.ToolWindowDecoration {
    return ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)
  }

  override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()

  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {
  }

  override fun canCloseContents(): Boolean = _model.canCloseContents

  override fun isSplitMode(): Boolean = _model.sideTool

  override fun setSplitMode(isSideTool: Boolean, runnable: Runnable?) {
  }

  override fun getReady(requestor: Any): ActionCallback = ActionCallback.DONE

  override fun isVisible(): Boolean {
    // A state with no value counts as Hidden; every other state counts as visible.
    return _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
  }

  override fun isActive(): Boolean {
    // A hidden window is reported inactive without asking the manager.
    if (!isVisible) return false
    return ClientId.withClientId(session.clientId) { toolWindowManager.isActiveToolWindow(id) }
  }

  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    // Goes through ToolWindowManagerImpl to pass the runnable and focus flag; the forced flag is
    // not used.
    ClientId.withClientId(session.clientId) {
      (toolWindowManager as ToolWindowManagerImpl).activateToolWindow(id, runnable, autoFocusContents)
    }
  }

  override fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }

    // The runnable is not chained to the show request; it is queued separately on the event
    // thread.
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }

    callLater(runnable)
  }

  override fun remove() {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide(): Boolean {
    return false
  }

  override fun setAutoHide(autoHide: Boolean) {
  }

  override fun getType(): ToolWindowType = ToolWindowType.DOCKED

  override fun setType(type: ToolWindowType, runnable: Runnable?) {
  }

  override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

  override fun getIcon(): Icon? = _icon

  /**
   * Only a different icon clears the cached model, so setting the same icon again keeps the
   * earlier conversion.
   */
  override fun setIcon(icon: Icon) {
    if (icon == _icon) {
      return
    }
    _icon = icon
    _iconModel = null
  }

  /**
   * Converts the icon lazily and caches it: after setIcon(a) the first call converts a, later
   * calls reuse it, and setIcon(b) forces a new conversion; with no icon the result is null.
   */
  fun getIconModel(): IconModel? {
    if (_iconModel != null) return _iconModel
    val icon = _icon ?: return _iconModel
    _iconModel = icon.toModel()
    return _iconModel
  }

  override fun getTitle(): String? {
    // Reading contentManager creates the content if needed; the title is null when no content is
    // selected.
    val content = contentManager.selectedContent
    return content?.displayName
  }

  override fun setTitle(title: String?) {
  }

  override fun getStripeTitle(): String = _model.title.text.value

  /**
   * The supplier reads the model's title on each get, so it reflects later changes.
   */
  override fun getStripeTitleProvider(): Supplier<String> = Supplier { stripeTitle }

  override fun setStripeTitle(title: String) {
  }

  override fun setStripeTitleProvider(title: Supplier<String>) {
  }

  override fun isAvailable(): Boolean = _available

  override fun setAvailable(value: Boolean) = setAvailable(value, null)

  /**
   * Only a real change acts, and only a change to unavailable hides the window; becoming available
   * does not show it. The runnable is queued in every case.
   */
  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    if (_available != value) {
      _available = value
      if (!value) {
        toolWindowManager.hideToolWindow(id, false)
      }
    }

    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {
  }

  override fun setDefaultContentUiType(type: ToolWindowContentUiType) {
  }

  override fun getContentUiType(): ToolWindowContentUiType {
    return ToolWindowContentUiType.TABBED
  }

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
  }

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {
  }

  override fun isShowStripeButton(): Boolean {
    // Falls back to true when the manager has no host tool window for this id.
    val tw = toolWindowManager.getHostToolWindow(id) ?: return true
    return tw.isShowStripeButton
  }

  override fun setShowStripeButton(show: Boolean) {
  }

  override fun showContentPopup(event: InputEvent) {
  }

  override fun setTitleActions(actions: List<AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(value: Int) {
  }

  override fun stretchHeight(value: Int) {
  }

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  /**
   * Replaces the earlier tab actions; calling it with no arguments clears them.
   */
  override fun setTabActions(vararg actions: AnAction) {
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: List<AnAction>) {
  }

  /**
   * A null runnable is ignored; otherwise it runs later on the application's event thread.
   */
  private fun callLater(runnable: Runnable?) {
    runnable?.let { ApplicationManager.getApplication().invokeLater(it) }
  }
}
