/*
 * Connects a local AWT window to a remote panel model (LxPanel), so the two stay in step.
 * Position, size, visibility and input events arriving on the model are applied to the window, and
 * the window's own moves, resizes and visibility changes are written back into the model. Painting
 * goes through a graphics adapter that exists only between bindTo and the end of that binding;
 * while unbound, repaint does nothing and drawing falls back to a throwaway 1x1 image. A shared
 * reenterLock, taken through probeFlag, stops a change that came from one side from bouncing back
 * to the other. Every subscription hangs off a lifetime nested in the outer one, and terminating
 * it disposes the adapter and restores IDE focus. The suppression is needed because the class
 * reaches into sun.awt through AWTAccessor.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.fromModel
import com.jetbrains.rdserver.unattendedHost.UnattendedHostEventHelper

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer

import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

import kotlin.reflect.KMutableProperty0

import sun.awt.AWTAccessor

/**
 * Subclasses can override runWithKeyEventCatching, receiveSize, sendSizeToClientIfNeeded and
 * adjustWindowSizeIfNeeded; everything else is fixed here and driven either by model callbacks or
 * by calls from the window side.
 */
abstract class LuxComponentAdapter(
    outerLifetime: Lifetime,
    protected val model: LxPanel,
    val window: Window
) {
    protected val logger = Logger.getInstance(LuxComponentAdapter::class.java)
    /**
     * The logger name is a decrypted prefix plus the class name, so it can be switched on
     * separately; when its trace level is on, traceWithStack also logs a Throwable, which records
     * the stack of each traced call.
     */
    protected val paranoidLogger = Logger.getInstance(
        decryptString(-1818203040 - -7358, -1818203040 - -29500, 127205864582333L.toInt()) + LuxComponentAdapter::class.java.name
    )

    /**
     * True between notifyLayoutStarts and notifyLayoutFinish; while set, repaint returns at once
     * and runOrQueueAfterLayout defers its work.
     */
    private var isInLayout: Boolean = false
    /**
     * Kept in the order they were added; notifyLayoutFinish runs them all and then clears the
     * list.
     */
    private val afterLayoutActions: MutableList<() -> Unit> = mutableListOf()

    // guards against re-entrant updates between the window and the model
    internal var reenterLock = false

    /**
     * Terminating the outer lifetime also ends this one; dispose terminates it directly.
     */
    val lifetime = outerLifetime.createNested()
    /**
     * Disposed when the adapter lifetime ends, for platform APIs that take a Disposable rather
     * than a Lifetime.
     */
    val disposable: Disposable = lifetime.createNestedDisposable()
    /**
     * Set by bindTo to the lifetime of the current binding and reset to null when that binding
     * ends; unbind terminates it.
     */
    private var bindingLifetime: LifetimeDefinition? = null

    /**
     * The registration is tied to the adapter lifetime; the id appears in toString.
     */
    val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

    /**
     * Non-null exactly while bound; isBound, session, graphics, font metrics and the color and
     * font setters all go through it.
     */
    private var graphicsAdapter: LuxGraphicsAdapter? = null

    /**
     * Each subscription below uses the adapter lifetime, so all of them stop once dispose runs.
     */
    init {
        traceWithStack { decryptString(-1818203040 - -7356, -1818203040 - -22326, 127205864582333L.toInt()) + this }
        lifetime.onTermination { dispose() }
        model.position.advise(lifetime, ::receivePositionHandler)
        model.size.advise(lifetime, ::receiveSizeHandler)
        model.events.advise(lifetime, ::receiveEventHandler)
        model.visible.advise(lifetime, ::receiveVisibleHandler)
        // setGraphicsConfiguration ignores the converted value unless the adapter is bound and the
        // value is a LuxGraphicsConfiguration that differs from the window's current one.
        model.graphicsConfiguration.advise(lifetime) { gcModel ->
            setGraphicsConfiguration(gcModel.fromModel() as GraphicsConfiguration)
        }
        // A repaint request from the client triggers a full repaint, which does nothing while
        // unbound or during layout.
        model.requestRepaint.set { _ ->
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(254013660 - 18965, 254013660 - 28531, 119133548839761L.toInt()))
            }
            repaint()
        }
        trackInputLocation()
    }

    /**
     * Each model handler logs only when trace is on, so the message string is never built
     * otherwise, and then passes the value to the matching receive method.
     */
    private fun receivePositionHandler(it: LxPoint) {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(1366929030 - 29049, -1366929030 - -19673, 54725106374790L.toInt()) + it +
                         decryptString(1366929030 - 29013, 1366929030 - 15219, 54725106374790L.toInt()) + model.location)
        }
        // The model point is converted to an AWT Point before being applied to the window.
        receivePosition(it.fromLxInt())
    }

    private fun receiveSizeHandler(it: LxSize) {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(624679620 + 18508, -624679620 + -(-31601).toChar().code, 85967440676505L.toInt()) + it +
                         decryptString(624679620 + 18538, 624679620 + (-28088).toChar().code, 85967440676505L.toInt()) + model.location)
        }
        receiveSize(it.width, it.height)
    }

    private fun receiveEventHandler(it: LxEvent) {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(30015030 + 13281, -30015030 - 19118, 97156425160607L.toInt()) + it +
                         decryptString(30015030 + 13298, 30015030 + 32212, 97156425160607L.toInt()) + model.location)
        }
        receiveEvent(it)
    }

    private fun receiveVisibleHandler(it: Boolean) {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(1333768320 - (-21725).toChar().code, -1333768320 - -19337, 91082037698762L.toInt()) + it +
                         decryptString(1333768320 - (-21757).toChar().code, 1333768320 - 25889, 91082037698762L.toInt()) + model.location)
        }
        receiveVisibilityChange(it)
    }

    /**
     * Remembered so that a later Dragged event can be converted against the press that started the
     * drag.
     */
    private var lastMousePressedEvent: MouseEvent? = null

    /**
     * Windows that are not RootPaneContainers use the window itself as their content pane.
     */
    protected val contentPane: Container
        get() = (window as? RootPaneContainer)?.contentPane ?: window

    val isBound: Boolean
        get() = graphicsAdapter != null

    /**
     * Null while unbound; receiveEvent logs an error and drops the event in that case.
     */
    val session: ClientAppSession?
        get() = graphicsAdapter?.connection?.session

    /**
     * Runs under reenterLock, so if showing the window leads back into setVisible, the model value
     * is not written a second time. A return inside the block leaves the method, and probeFlag's
     * finally still clears the flag.
     */
    private fun receiveVisibilityChange(v: Boolean) {
        probeFlag(::reenterLock) {
            window.isVisible = v

            if (v) {
                if (!isBound) return
                window.repaint()
            }
        }

    }

    /**
     * The base version runs the action and reports false, so only an overriding subclass that
     * returns true makes receiveEvent send a key event back through unprocessedKeyEvents.
     */
    protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
        action.invoke()
        return false
    }

    /**
     * Dispatches the model event into the window under the session's client id, so handlers see
     * the remote client as current.
     */
    private fun receiveEvent(event: LxEvent) {
        val session = session ?: run {
            logger.error(decryptString(-300805650 + -(-12618).toChar().code, 300805650 + (-22356).toChar().code, 135205871347351L.toInt()) + event +
                         decryptString(-300805650 + -(-12619).toChar().code, 300805650 + (-22411).toChar().code, 135205871347351L.toInt()) + this)
            return
        }
        val eventCatchingResult = runWithKeyEventCatching {
            val dragged = event is LxMouseEvent && event.type == LxMouseEventType.Dragged
            // This inner event is the AWT event that was dispatched, which may be null; the check
            // at the end of receiveEvent still uses the outer model event.
            val event = ClientId.withClientId(session.clientId) {
                UnattendedHostEventHelper.convertAndDispatchLxEvent(
                  session, event, window, if (dragged) lastMousePressedEvent else null
                )
            }
            // A null result counts as id 0, which never matches MOUSE_PRESSED; only pressed events
            // replace the remembered press.
            if ((event?.id ?: 0) == MouseEvent.MOUSE_PRESSED) {
                lastMousePressedEvent = event as MouseEvent
            }
        }
        if (eventCatchingResult && event is LxKeyEvent) {
            model.unprocessedKeyEvents.fire(event)
        }
    }

    /**
     * The early return applies only to a showing window with an unchanged location; a hidden
     * window always has its location assigned, but gets no move event or repaint.
     */
    private fun receivePosition(p: Point) {
        if (window.isShowing && window.location == p)
            return
        probeFlag(::reenterLock) {
            window.location = p

            if (!window.isShowing) return

            // A COMPONENT_MOVED event is sent through the IDE event queue so component listeners
            // learn of the move.
            val cev = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
            IdeEventQueue.getInstance().dispatchEvent(cev)
            window.repaint()
        }
    }

    /**
     * Zero or negative sizes are ignored, and so is a size equal to the content pane's. For
     * example, 0x300 is dropped, and 800x600 is dropped when the content pane is already 800x600.
     */
    protected open fun receiveSize(width: Int, height: Int) {
        val newSize = Dimension(width, height)
        if ((width <= 0 || height <= 0) || (contentPane.size == newSize))
          return
        probeFlag(::reenterLock) {
            // Both preferred sizes are set before pack, so pack sizes the window from them instead
            // of from its children's layout.
            contentPane.preferredSize = newSize
            window.preferredSize = newSize
            contentPane.revalidate()
            window.pack()

            if (window.isVisible) {
                window.repaint()
            }
        }
    }

    /**
     * Skipped while another update holds reenterLock or while the window is not showing; otherwise
     * the window location is written to model.position.
     */
    fun sendPositionToClientIfNeeded() {
        probeFlag(::reenterLock) {
            if (!window.isShowing)
                return
            val location = window.location.toLx()
            traceWithStack {
                decryptString(1424599830 - 28479, 1424599830 - 22443, 41840146816635L.toInt()) + model.position.valueOrNull +
                decryptString(1424599830 - 28486, -1424599830 - -27310, 41840146816635L.toInt()) + location +
                decryptString(1424599830 - 28485, -1424599830 - -(-29013).toChar().code, 41840146816635L.toInt()) + model.location
            }
            model.position.set(location)
        }
    }

    /**
     * An explicit initialSize takes the place of the content pane size. The result is compared
     * with model.size but published as model.preferredSize.
     */
    open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
        probeFlag(::reenterLock) {
            val currentSize = model.size.valueOrNull
            val newSize = (initialSize ?: contentPane.size)

            // With no size in the model yet, both comparisons are false, so the first call always
            // publishes.
            if (currentSize?.width == newSize.width && currentSize?.height == newSize.height) {
                return
            }

            if (window.isShowing) {
                window.revalidate()
            }

            traceWithStack {
                decryptString(1442949630 + 17307, -1442949630 - 19147, 2098796054576L.toInt()) + model.preferredSize.valueOrNull +
                decryptString(1442949630 + 17306, -1442949630 - 6507, 2098796054576L.toInt()) + newSize.toLx() +
                decryptString(1442949630 + 17289, 1442949630 - 1625, 2098796054576L.toInt()) + model.location
            }
            model.preferredSize.set(newSize.toLx())
        }
    }

    /**
     * Default does nothing; subclasses can override it.
     */
    open fun adjustWindowSizeIfNeeded() {

    }

    /**
     * Current geometry is pushed before the graphics adapter exists, then the binding is created
     * on a lifetime that ends when either the adapter or the connection ends.
     */
    fun bindTo(connection: LuxHostConnection) {
        traceWithStack {
            decryptString(1725536550 - (-5282).toChar().code, -1725536550 - -(-18717).toChar().code, 47255799662717L.toInt()) + this +
            decryptString(1725536550 - (-5283).toChar().code, 1725536550 - (-10538).toChar().code, 47255799662717L.toInt()) + connection
        }

        // A second bind is refused with a warning, and the existing binding stays in place.
        if (isBound) {
            logger.warn(decryptString(1725536550 - (-5288).toChar().code, -1725405480 + -(-1382).toChar().code, 47255799662717L.toInt()))
            return
        }

        if (window.isShowing) {
            sendPositionToClientIfNeeded()
            sendSizeToClientIfNeeded(window.size)
        }

        val adapterLifetime = LifetimeDefinition(lifetime.intersect(connection.lifetime))
        // The first block runs only if the binding lifetime is still alive; the second runs when
        // it terminates and clears the state, so isBound becomes false again.
        adapterLifetime.bracketIfAlive({
                                           graphicsAdapter = connection.bindAdapter(adapterLifetime, this, model)
                                           LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(adapterLifetime, this)
                                       }) {
            graphicsAdapter?.dispose()
            graphicsAdapter = null
            bindingLifetime = null
        }
        bindingLifetime = adapterLifetime

        // Once bound, a configuration is chosen from the window bounds and the whole window is
        // painted for the client.
        guessInitialGraphicsConfiguration()
        repaint()
    }

    /**
     * Terminating the binding lifetime runs bindTo's closing block, which disposes the graphics
     * adapter and clears it.
     */
    fun unbind() {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(956155650 - (-15393).toChar().code, -956155650 - -19336, 8954050684561L.toInt()) + this)
        }
        if (!isBound) {
            logger.warn(decryptString(956155650 - (-15390).toChar().code, -956155650 - -(-23067).toChar().code, 8954050684561L.toInt()))
            return
        }
        bindingLifetime?.terminate()
    }

    /**
     * While unbound, each read returns a new 1x1 RGB image.
     */
    val imageProxy: Image
        get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

    fun getGraphicsConfiguration(): GraphicsConfiguration {
        return window.graphicsConfiguration
    }

    val colorModel: ColorModel
        get() = window.graphicsConfiguration.colorModel

    /**
     * Each read creates a new Graphics2D; while unbound, drawing goes to a discarded 1x1 image.
     */
    val graphics: Graphics2D
        get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

    /**
     * Returns null while unbound, and the three setters below do nothing while unbound.
     */
    fun getFontMetrics(f: Font): FontMetrics? {
        return graphicsAdapter?.getFontMetrics(f)
    }

    fun setForeground(c: Color) {
        graphicsAdapter?.color = c
    }

    fun setBackground(c: Color) {
        graphicsAdapter?.background = c
    }

    fun setFont(f: Font) {
        graphicsAdapter?.font = f
    }

    /**
     * Reached directly or through the lifetime's termination hook set up in init; focus is
     * restored after the lifetime has ended.
     */
    fun dispose() {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(499638840 - 6282, -499638840 - 1040, 2576480758803L.toInt()) + this)
        }
        lifetime.terminate()
        restoreFocus()
    }

    /**
     * Focus moves to the IDE default only when this window owns it or lies on the focus owner's
     * pathToRoot.
     */
    private fun restoreFocus() {
        val ideFocusManager = IdeFocusManager.getGlobalInstance()

        if (window.isFocusOwner || ideFocusManager.focusOwner?.pathToRoot()?.any { it == window } == true)
            ideFocusManager.requestDefaultFocus(false)
    }

    /**
     * Uses window.location as the screen position, because locationOnScreen is defined that way in
     * this class.
     */
    private fun guessInitialGraphicsConfiguration() {
        val bounds = window.bounds
        bounds.location = locationOnScreen
        val gc = IdeGraphicsEnvironment.getInstance().findGraphicsConfigurationFor(bounds)
        setGraphicsConfiguration(gc)
    }

    /**
     * Refuses when unbound, when gc is null or not a LuxGraphicsConfiguration, or when gc is
     * already the window's configuration. Otherwise the window's configuration is replaced through
     * the internal AWT accessor, the adapter is told, and the window is repainted.
     */
    fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
        if ((graphicsAdapter == null) || (gc == null) || gc !is LuxGraphicsConfiguration || gc == window.graphicsConfiguration)
            return false
        traceWithStack {
            decryptString(2076935220 - (-4974).toChar().code, -2076935220 - -(-2640).toChar().code, 77449068360217L.toInt()) + this +
            decryptString(2076935220 - (-4975).toChar().code, 2076935220 - (-14555).toChar().code, 77449068360217L.toInt()) + gc
        }
        AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
        graphicsAdapter?.setGraphicsConfiguration(gc)
        if (window.isVisible)
            window.repaint()
        repaint()
        return false
    }

    /**
     * Showing first tries to bind, so the repaint at the end has an adapter. A missing model value
     * counts as false, and the method returns early when the window and the model already agree.
     * The model is written under reenterLock, so a call made while a model change is being applied
     * does not write back.
     */
    fun setVisible(v: Boolean) {
        if (v) {
            if (!isBound) {
                LuxHostService.getInstance().bindIfPossible(this)
            }
        }
        if (v == window.isVisible && v == model.visible.valueOrDefault(false))
            return

        traceWithStack {
            decryptString(82574100 - 17466, 82574100 - 21104, 51432150799203L.toInt()) + model.visible.valueOrNull +
            decryptString(82574100 - 17481, -82574100 - -25304, 51432150799203L.toInt()) + v +
            decryptString(82574100 - 17472, 82574100 - 542, 51432150799203L.toInt()) + model.location
        }

        window.isVisible = v
        probeFlag(::reenterLock) {
            model.visible.set(v)
        }

        if (v) {
            repaint()
        }
    }

    /**
     * Returns true at once if the child already holds focus; otherwise delivery is handed to the
     * IDE focus peer for this window.
     */
    fun requestFocus(
      lightweightChild: Component,
      temporary: Boolean,
      focusedWindowChangeAllowed: Boolean,
      time: Long,
      cause: FocusEvent.Cause
    ): Boolean {
        val current = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

        if (current == lightweightChild)
            return true

        return IdeKeyboardFocusManagerPeer.deliverFocus(current, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause)
    }

    fun flush() {
        graphicsAdapter?.flush()
    }

    /**
     * Paints the whole window into fresh adapter graphics and then flushes the collected
     * operations to the client.
     */
    fun repaint() {
        if (isInLayout) return
        if (!isBound) return
        val g = graphicsAdapter?.createGraphics()
        paint(g)
        graphicsAdapter?.flush()
    }

    fun updateCursor() {
        val componentUnderCursor = IdeMouseInfoPeer.getComponentUnderCursor()
        val cursor = componentUnderCursor?.cursor ?: Cursor.getDefaultCursor()
        model.cursor.set(cursor.toLx())
    }

    fun paint(g: Graphics?) {
        window.paint(g)
    }

    fun print(g: Graphics?) {
        window.print(g)
    }

    /**
     * Both come from the window itself: the location stands in for the screen location, and the
     * current size is reported as the minimum.
     */
    val locationOnScreen: Point
        get() = window.location

    val minimumSize: Dimension
        get() = window.size

    fun notifyLayoutStarts() {
        isInLayout = true
    }

    /**
     * isInLayout is cleared first, so an action that calls runOrQueueAfterLayout runs at once
     * instead of adding to the list being iterated. Queued actions run before the repaint.
     */
    fun notifyLayoutFinish() {
        isInLayout = false
        afterLayoutActions.forEach { it.invoke() }
        afterLayoutActions.clear()
        if (!window.isVisible)
            return
        window.repaint()
    }

    /**
     * Runs the work immediately outside layout; during layout it waits for notifyLayoutFinish.
     */
    fun runOrQueueAfterLayout(runnable: () -> Unit) {
        if (!isInLayout) {
            runnable.invoke()
            return
        }
        afterLayoutActions.add(runnable)
    }

    /**
     * Ids come from a counter in the companion that every adapter shares; the model entry is tied
     * to the given lifetime.
     */
    fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
        val rInt = LxLocalComponentId(localComponentCounter++)
        model.localComponents.addUnique(lifetime, rInt, localComponentModel)
        if(logger.isTraceEnabled){
            val className = localComponentModel.javaClass.name
            logger.trace(decryptString(-1001243730 - -15721, -1001243730 - -11308, 38986419395732L.toInt()) + className +
                         decryptString(-1001243730 - -15720, 1001243730 + 1739, 38986419395732L.toInt()) + rInt +
                         decryptString(-1001243730 - -15744, -1001243730 - -6100, 38986419395732L.toInt()) + this)
        }
        return rInt
    }

    /**
     * Focus tracking is tied to the adapter lifetime.
     */
    private fun trackInputLocation() {
        trackFocusedComponentInWindow(window, lifetime) {
        }
    }

    /**
     * The listener hears every property change on the keyboard focus manager but only reports
     * focus owners inside the window. When the lifetime ends it is removed, and the consumer
     * receives null.
     */
    private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
        val kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager()
        // reports focus changes that happen inside the given window
        val kfmListener = object : PropertyChangeListener {
            override fun propertyChange(evt: PropertyChangeEvent) {
                val focusOwner = kfm.focusOwner
                if (focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, window)) {
                    listener.accept(focusOwner)
                }
            }
        }
        lifetime.bracketIfAlive(
            {
                kfm.addPropertyChangeListener(kfmListener)
            },
            {
                kfm.removePropertyChangeListener(kfmListener)
                listener.accept(null)
            }
        )
    }

    /**
     * Reports 0 while unbound.
     */
    fun drawOperationsCollected(): Int {
        if(graphicsAdapter == null) return 0
        return graphicsAdapter!!.drawOperationsCollected()
    }

    /**
     * Returns null while unbound, Unit otherwise.
     */
    fun clearDrawOperations(): Unit? {
        return graphicsAdapter?.clear()
    }

    /**
     * A 1x1 RGB image made from the window's graphics configuration, used as the drawing target
     * while unbound.
     */
    private fun createMockBuffer(): BufferedImage {
        return ImageUtil.createImage(getGraphicsConfiguration(), 1, 1, BufferedImage.TYPE_INT_RGB)
    }

    /**
     * Shows bound state, luxId and the window class.
     */
    override fun toString(): String {
        val state = if (isBound) decryptString(-1369550430 - 14555, -1369550430 - -4993, 65117368728903L.toInt())
                    else decryptString(-1369550430 - 14554, -1369550430 - 3057, 65117368728903L.toInt())
        return this.javaClass.simpleName + "" + state +
               decryptString(-1369550430 - 14553, -1369550430 - 19139, 65117368728903L.toInt()) + luxId +
               decryptString(-1369550430 - 14552, 1369550430 + 19288, 65117368728903L.toInt()) + window.javaClass.simpleName + ""
    }

    // Logs the message and, on the paranoid logger, the current stack
    private inline fun traceWithStack(message: () -> String) {
        // Being inline, the message lambda is evaluated only when trace is on.
        if (logger.isTraceEnabled) {
            logger.trace(message())
        }
        if (paranoidLogger.isTraceEnabled) {
            // A Throwable is logged so the paranoid log records the caller's stack.
            paranoidLogger.trace(Throwable())
        }
    }

    // Runs the action only if the flag is not already set, keeping it set meanwhile
    private inline fun probeFlag(flag: KMutableProperty0<Boolean>, action: () -> Unit) {
        if (flag.get()) return

        // Because probeFlag is inline, a return inside the action leaves the caller; the finally
        // still clears the flag in that case and on exceptions.
        flag.set(true)
        try {
            action.invoke()
        } finally {
            flag.set(false)
        }
    }

    companion object {
        /**
         * Shared by all adapters; each addLocalComponent call takes the next value.
         */
        private var localComponentCounter = 0

        /**
         * unpackStrings cycles through these seven values by character position.
         */
        private val SEGMENT_KEY = intArrayOf(96, 20, 79, 72, 60, 20, 53)

        /**
         * decryptString indexes this table with the low byte of a string's first character to get
         * a shift of 0 to 255.
         */
        private val SUBSTITUTION = intArrayOf(
            239, 229, 120, 174, 40, 249, 7, 152, 164, 90,
            208, 200, 48, 41, 118, 93, 153, 190, 12, 30,
            3, 162, 226, 54, 216, 140, 113, 207, 206, 60,
            231, 137, 103, 75, 221, 19, 65, 189, 43, 210,
            61, 24, 0, 63, 222, 85, 255, 131, 108, 212,
            133, 92, 202, 139, 102, 49, 172, 187, 78, 109,
            185, 115, 188, 169, 218, 166, 242, 175, 55, 83,
            240, 105, 66, 132, 32, 101, 155, 81, 10, 47,
            51, 241, 247, 197, 14, 45, 154, 233, 238, 196,
            201, 213, 143, 37, 38, 211, 59, 248, 151, 86,
            134, 177, 35, 23, 156, 192, 68, 56, 168, 95,
            44, 50, 199, 214, 204, 69, 157, 42, 82, 70,
            128, 129, 237, 97, 160, 77, 1, 110, 161, 130,
            5, 28, 58, 74, 145, 203, 11, 176, 84, 87,
            173, 53, 205, 230, 125, 18, 251, 72, 150, 170,
            182, 124, 228, 117, 225, 73, 62, 98, 39, 224,
            244, 209, 138, 22, 80, 215, 144, 104, 191, 121,
            6, 165, 171, 123, 193, 245, 99, 195, 223, 64,
            179, 8, 107, 158, 106, 88, 184, 163, 253, 20,
            236, 36, 116, 135, 198, 91, 52, 227, 21, 148,
            34, 27, 114, 29, 46, 127, 31, 194, 252, 141,
            142, 181, 76, 243, 15, 119, 79, 57, 178, 180,
            25, 250, 89, 17, 219, 71, 147, 16, 149, 183,
            33, 100, 235, 232, 246, 167, 112, 9, 111, 13,
            122, 126, 159, 4, 96, 136, 146, 26, 234, 217,
            220, 254, 2, 94, 186, 67
        )

        // Encrypted string table and its lazily filled plain-text cache
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        /**
         * Both tables have 51 slots; decryptString fills decryptedStrings lazily from
         * encryptedStrings.
         */
        init {
            val strings = arrayOfNulls<String>(51)
            // two packed blocks; inside a block each entry after the first is prefixed with its length
            val count = unpackStrings("", 13, 14, strings, 0)
            unpackStrings("", 15, 6, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(51)
        }

        /**
         * Reads an entry of the current length, XORs each char with key XOR SEGMENT_KEY[j % 7],
         * and interns it. The char after the entry gives the next entry's length. Returns the
         * index after the last entry written, so a second call can append from there.
         */
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var pos = -1
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (key xor SEGMENT_KEY[j % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                pos += length
                if (pos >= blob.length) return count
                length = blob[pos].code
            }
        }

        /**
         * The slot is the low 16 bits of index XOR seed XOR a constant; each slot is decrypted
         * once and then read from the cache. Even and odd characters use separate running keys
         * taken from the low byte and the second byte of key XOR seed, minus the shift and wrapped
         * into 0 to 255. For example, a low byte of 10 and a shift of 30 give -20 + 256 = 236.
         */
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            val slot = (index xor seed xor 0xffffa5a7.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = key xor seed
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Each running key is rotated right by 3 within a byte and mixed with the
                        // character just produced, so every output character depends on the ones
                        // before it at the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
