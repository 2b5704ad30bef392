/*
 * Shows an IntelliJ balloon on a remote client by publishing a BeBalloon model into the session's
 * shared balloon map, keyed by an id unique to each instance. show() drops a few cases, notifies
 * listeners, registers the content with a ShowingContainer, converts the content and settings to
 * models, works out a position context, subscribes to close signals, then adds the model to the
 * map and asks for a layout pass. hide(), hide(ok), dispose(), the model's hideWithResult signal
 * and removal of this id from the map all end in hideAndDispose. That method runs once per nested
 * lifetime, and ending the lifetime also ends every subscription made in show().
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.textControlId
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {
  /**
   * The session-wide map the client reads; this balloon adds its model under balloonRdMapId on
   * show and removes it on hide.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons

  /**
   * Nested under the popup model host's lifetime, so every subscription and converted model tied
   * to it ends either when this balloon hides or when the host's lifetime ends.
   */
  private val lifetimeDefinition: LifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime: Lifetime = lifetimeDefinition.lifetime

  /**
   * Taken from a counter shared by all instances, so the first balloon gets 1 and no two balloons
   * in the process share a map key.
   */
  private val balloonRdMapId: Int = idCounter.incrementAndGet()
  /**
   * Stays null until show() builds the model, so revalidate() does nothing before that.
   */
  private var balloonBeModel: BeBalloon? = null
  /**
   * A set, so adding the same listener twice notifies it once; copy-on-write iteration lets a
   * listener add another while events are being fired.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()

  private var myOnClickListener: ActionListener? = null

  /**
   * Blocks a second show() while set; hideAndDispose clears it and wasFadedIn() reports it.
   */
  private var isShown = false

  /**
   * Kept so that hideAndDispose removes the content from the same container show() added it to.
   */
  private var showingContainer: ShowingContainer? = null

  companion object {
    // Substitution table used by decryptString, indexed by the first encrypted char.
    private val OFFSET_TABLE = intArrayOf(
      162, 130, 136, 139, 87, 62, 3, 148, 16, 36,
      161, 126, 157, 93, 195, 138, 237, 165, 235, 13,
      104, 243, 74, 153, 68, 111, 247, 150, 175, 92,
      250, 59, 29, 70, 35, 106, 32, 120, 56, 43,
      47, 17, 224, 186, 123, 228, 63, 216, 168, 61,
      196, 201, 21, 180, 115, 127, 14, 244, 9, 147,
      73, 118, 234, 108, 50, 45, 252, 51, 204, 80,
      72, 207, 132, 109, 232, 206, 107, 241, 26, 230,
      229, 140, 105, 81, 169, 181, 110, 203, 49, 190,
      20, 151, 69, 18, 86, 114, 125, 37, 10, 145,
      1, 182, 89, 39, 210, 198, 160, 100, 134, 158,
      24, 60, 226, 128, 33, 2, 218, 79, 55, 40,
      176, 91, 28, 41, 102, 27, 246, 178, 38, 121,
      144, 211, 82, 185, 6, 191, 156, 94, 23, 129,
      238, 166, 217, 141, 171, 137, 245, 164, 54, 67,
      7, 25, 208, 116, 215, 64, 22, 200, 220, 90,
      223, 76, 240, 15, 184, 117, 194, 179, 143, 149,
      152, 75, 44, 242, 248, 163, 99, 88, 0, 65,
      213, 255, 193, 205, 119, 133, 189, 112, 71, 225,
      84, 251, 209, 188, 142, 146, 66, 233, 8, 135,
      19, 231, 170, 30, 46, 103, 113, 222, 124, 177,
      187, 239, 78, 154, 214, 77, 249, 48, 11, 83,
      183, 97, 58, 31, 221, 167, 192, 131, 12, 236,
      159, 254, 227, 42, 173, 155, 122, 5, 4, 95,
      212, 98, 197, 34, 174, 53, 219, 199, 101, 57,
      202, 85, 172, 96, 52, 253
    )
    private val encryptedStrings: Array<String?> = readEncryptedStrings()
    /**
     * Cache with one entry for each slot of encryptedStrings; each entry is filled on first use by
     * decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(31)
    private val logger = Logger.getInstance(RdBalloon::class.java)
    /**
     * Only ever incremented, which keeps balloon ids distinct across instances.
     */
    private val idCounter = AtomicInteger()

    private fun readEncryptedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(31)
      val count = readSegment("", 7, 33, strings, 0)
      readSegment("", 28, 73, strings, count)
      return strings
    }

    // Splits a segment into chunks; every chunk after the first is preceded by its length stored as a char.
    private fun readSegment(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (charIndex in chars.indices) {
          val shift = when (charIndex % 7) {
            0 -> 53
            1 -> 35
            2 -> 42
            3 -> 40
            4 -> 60
            5 -> 81
            else -> 73
          }
          chars[charIndex] = (chars[charIndex].code xor (mask xor shift)).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return index
        }
        // The char code at the current position gives the next chunk's length; the position then
        // steps past that char.
        length = data[position].code
        position++
      }
    }

    // Decodes and caches the stored string selected by the given keys.
    private fun decryptString(slotBits: Int, keyBits: Int, classKey: Int): String {
      // Only the low 16 bits are kept, and the result has to fall below 31, the size of both
      // arrays.
      val slot = (slotBits xor classKey xor 0xffffe4e1.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first stored char's low byte picks an offset from OFFSET_TABLE; this offset is
        // subtracted from both key bytes.
        val offset = OFFSET_TABLE[chars[0].code and 0xff]
        val mixed = keyBits xor classKey
        // Subtraction wraps into 0..255: for example, a low byte of 10 with an offset of 30 gives
        // -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Each key rotates right by 3 within a byte and mixes in the char it just produced, so
            // every output char depends on all the earlier chars at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Wraps the fixed point in a Static tracker, so enrichContext later reads its component from the
   * point itself.
   */
  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    // Centres the balloon on the component: a 200 by 100 component gives the point (100, 50).
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val key = 23779049708416L.toInt()

    logger.trace(decryptString(-2110750877, 2110756010, key))

    // Content flagged as a fake balloon or as a notification balloon is never sent to the client,
    // and listeners are not notified for it.
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decryptString(-2110750878, -2110764671, key))
      return
    }

    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decryptString(-2110750875, 2110762127, key))
      return
    }

    if (isShown) {
      logger.trace(decryptString(-2110750876, 2110771749, key))
      return
    }

    // A null tracker or a null component counts as visible, so only a component that is known to
    // be hidden stops the show.
    val isComponentHidden = tracker?.component?.isVisible?.let { !it } ?: false

    if (isComponentHidden) {
      logger.trace(decryptString(-2110750873, 2110779452, key))
      return
    }

    // Listeners are told before any state changes, so beforeShown sees isShown still false.
    fireBeforeShown()

    isShown = true

    // The project comes from the tracker component's data context and is null when there is no
    // tracker or no component.
    val project: Project? = tracker?.component?.let {
      DataManager.getInstance().getDataContext(it).getProject()
    }
    showingContainer = ShowingContainer.getInstance(project)
    showingContainer?.add(settings.content)

    val beBalloon = BeBalloon(control = BeBehaviorControl(
      settings.content.toBeModel(
        TrackOptions(
          session = session,
          conversionContext = BeConversionContext.POPUP,
        ),
        lifetime
      )),
      settings = settings.toBeModel())

    // Filled in before the model goes into the map, so the client gets the position context
    // together with the balloon.
    enrichContext(beBalloon, tracker, preferredPosition)

    balloonBeModel = beBalloon

    // A hide requested from the client's side closes the balloon with the client's OK flag.
    beBalloon.hideWithResult.advise(lifetime) { isOk ->
      logger.trace { decryptString(242444310, 242423414, 136287659789536L.toInt()) + isOk }
      hideAndDispose(isOk)
    }

    // Removing this id from the map, whoever removes it, closes the balloon as not OK; add events
    // and changes to other ids are only logged.
    beBalloons.adviseAddRemove(lifetime) { eventType, rdMapId, _ ->
      val lambdaKey = 61083777662805L.toInt()
      logger.trace {
        decryptString(-752772178, -752763981, lambdaKey) + eventType + decryptString(-752772177, -752776069, lambdaKey) + rdMapId
      }

      if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
        logger.trace { decryptString(-752772184, -752751286, lambdaKey) + rdMapId }
        hideAndDispose(false)
      }
      else {
        logger.trace(decryptString(-752772183, 752772627, lambdaKey))
      }
    }

    logger.trace { decryptString(-2110750871, -2110766043, key) + balloonRdMapId + decryptString(-2110750872, 2110754494, key) }
    // The model is only published after both subscriptions are in place, so no close signal for
    // this id can arrive unobserved.
    beBalloons[balloonRdMapId] = beBalloon

    beBalloon.updateLayout.fire(Unit)

    // Published synchronously on the application message bus topic for balloons.
    balloonListener.balloonShown(this)
  }

  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Sets beBalloon.context at most once. Without a tracker, or when the tracker cannot compute a
   * point, no context is set.
   */
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    if (tracker == null) {
      return
    }

    val point = tracker.recalculateLocation(this) ?: return
    val balloonPosition = BeUtil.toBePosition(preferredPosition)

    // A Static tracker's point carries its own component, so that one is used; other trackers
    // supply the component themselves.
    val component = if (tracker is PositionTracker.Static<*>) point.originalComponent else tracker.component

    if (component is EditorComponentImpl) {
      val context = BeBackendContextProvider.getPointContext(session, point, null)
      // A context the provider already resolved to an editor context is used as it is; otherwise
      // one is built from the editor's text control.
      if (context is BePopupPositionEditorContext) {
        beBalloon.context.set(context)
        return
      }

      val editor = component.editor
      val textControlId = editor.textControlId ?: return
      val anchorPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
      // When the editor holds an anchor popup position, that visual position is turned into a
      // logical line, column and leansForward anchor; without it the balloon is tied to the editor
      // as a whole.
      val editorContext = if (anchorPosition == null) {
        BePopupPositionEditorContext(textControlId, balloonPosition)
      }
      else {
        val logicalPosition = editor.visualToLogicalPosition(anchorPosition)
        BePopupPositionEditorAnchorContext(BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward),
                                           textControlId, balloonPosition)
      }
      beBalloon.context.set(editorContext)
    }
    else if (component is EditorGutterComponentEx) {
      val editor = component.editor as? EditorImpl ?: return
      val textControlId = BackendEditorHost.getSynchronizer(editor)?.textControlId ?: return
      // The gutter context holds only the logical line under the point; the column is not passed
      // on.
      val line = editor.xyToLogicalPosition(point.originalPoint).line
      val anchor = BePopupPositionEditorGutterContext(line, textControlId = textControlId, position = balloonPosition)
      beBalloon.context.set(anchor)
    }
    else {
      val context = BeBackendContextProvider.getPointContext(session, point, position = balloonPosition)
      // Any other component gets whatever point context the provider resolves, and a null result
      // leaves no context.
      if (context != null) {
        beBalloon.context.set(context)
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    // Returns 0 by 0 every time, so callers that size around the balloon get no size from it.
    return Dimension(0, 0)
  }

  override fun setBounds(bounds: Rectangle?) {
    // Not supported.
  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (each in myPopupListeners) {
      each.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (each in myPopupListeners) {
      each.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  override fun hide() {
    logger.trace(decryptString(-105587301, -105602024, 86285998569847L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val key = 40294505483281L.toInt()
    logger.trace(decryptString(877684990, 877682831, key) + ok + decryptString(877684991, 877671313, key))
    hideAndDispose(ok)
  }

  /**
   * Runs at most once per balloon. The first call ends the lifetime, and every later call,
   * including those from Disposer.dispose(this) through dispose(), returns at the isNotAlive
   * guard.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val key = 126904379364211L.toInt()

    logger.trace(decryptString(-980666494, -980663316, key) + isOk)

    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decryptString(-980666493, -980665783, key))
      return
    }
    else {
      logger.trace(decryptString(-980666496, -980650312, key))
    }

    isShown = false

    showingContainer?.remove(settings.content)

    logger.trace(decryptString(-980666495, 980666352, key))
    // Ending the lifetime first cuts the map subscription, so the remove further down does not
    // call this method again through the Remove handler.
    lifetimeDefinition.terminate()

    // Listeners hear onClosed after the lifetime has ended, so isDisposed() already returns true
    // for them.
    fireOnClosed(isOk)

    logger.trace(decryptString(-980666490, -980660452, key) + balloonRdMapId + decryptString(-980666489, -980668877, key))
    // Removing the entry takes the balloon away on the client side.
    beBalloons.remove(balloonRdMapId)

    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {
    // ignore
  }

  override fun wasFadedIn(): Boolean {
    return isShown
  }

  override fun wasFadedOut(): Boolean {
    // Fading out and disposal are both taken from the lifetime and so turn true together when
    // hideAndDispose runs.
    return !lifetime.isAlive
  }

  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  override fun setTitle(title: String?) {
    this.settings.title = title
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    // Only asks the client to lay the balloon out again; the tracker passed to the other overload
    // is ignored.
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }
}
