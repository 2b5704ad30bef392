/*
 * Binds a Swing LuxFrontendPanel to its LxPanel model in both directions. Model properties (size
 * limits, preferred size, cursor, local components) are pushed into the panel as they change,
 * while panel-side values (visibility, screen position, size, graphics configuration) are written
 * back to the model. Size writes can be coalesced through a merging queue whose delay comes from a
 * registry value. Each change is reported to the signal listeners, as received when it comes from
 * the model and as sent when it goes to it. Painting is delegated to a LuxRenderer, which is
 * refreshed when the panel starts showing, is made visible or the model's graphics configuration
 * changes, and all subscriptions end with the constructor's lifetime.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.stats.entities.data.EntityStatisticsData
import com.jetbrains.rd.platform.codeWithMe.stats.wire.WireStatsMode
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel,
) {
  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * Separate logger whose trace level, when enabled, records a full stack trace for each
   * visibility, position, size and repaint write, so the caller of each write can be found.
   */
  private val paranoidLogger = Logger.getInstance(encodeString(-1689361230 + 14461, -1689361230 + 28628, 71010383642305L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  private val clientService: LuxClientService
    get() = LuxClientService.getInstance()

  /**
   * Registry value giving the merge delay in milliseconds for size updates; a value of 0 makes
   * updateSizeForModel write sizes straight away instead of queueing them.
   */
  private val resizingTimespan = Registry.get(encodeString(-1689361230 + 14459, -1689361230 + 38577, 71010383642305L.toInt()))
  /**
   * Created active and tied to ANY_COMPONENT, so queued updates run after the delay without
   * waiting for a particular component to be showing.
   */
  private val resizingQueue = MergingUpdateQueue(
    encodeString(-1689361230 + 14458, 1689361230 - 20471, 71010383642305L.toInt()),
    resizingTimespan.asInteger(),
    true,
    MergingUpdateQueue.ANY_COMPONENT
  )

  /**
   * Renderer draws from the model's graphics data onto this panel and shares the adapter's
   * lifetime.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  private val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = ArrayList()

  /**
   * Filled only by enableStatisticsGathering and stays null until then.
   */
  var statisticsData: EntityStatisticsData? = null
    private set

  fun getSignalListeners(): List<LuxFrontendPanel.LuxComponentSignalListener> = signalListeners

  /**
   * Called from the model subscriptions, so listeners see each model-to-panel change before it is
   * applied to the panel.
   */
  private fun notifyListenersReceived(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalReceived(name, value)
    }
  }

  /**
   * Counterpart of notifyListenersReceived for values the panel writes back to the model.
   */
  private fun notifyListenersSent(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalSent(name, value)
    }
  }

  init {
    // Each size-limit change is converted from the model type and followed by revalidate so the
    // parent layout picks up the new limit.
    model.minimumSize.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(encodeString(2124775770 - 15485, 2124775770 - 14128, 88014640047912L.toInt()) + it + encodeString(2124775770 - 15496, 2124775770 - 14127, 88014640047912L.toInt()) + model.location)
      notifyListenersReceived(encodeString(2124775770 - 15480, 2124775770 - 9201, 88014640047912L.toInt()), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }

    model.maximumSize.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(encodeString(-165148200 + 51102, 165148200 - 39404, 99222499586750L.toInt()) + it + encodeString(-165148200 + 51052, -165148200 + 54757, 99222499586750L.toInt()) + model.location)
      notifyListenersReceived(encodeString(-165148200 + 51103, -165148200 + 61639, 99222499586750L.toInt()), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }

    // Also repaints, because a new preferred size can change what the panel shows even if its
    // bounds stay the same.
    model.preferredSize.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(encodeString(1458940170 + 25440, 1458940170 + 23179, 68000758214564L.toInt()) + it + encodeString(1458940170 + 25428, 1458940170 + 22941, 68000758214564L.toInt()) + model.location)
      notifyListenersReceived(encodeString(1458940170 + 25441, -1458940170 - 33455, 68000758214564L.toInt()), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()
      // For a window model the enclosing window is packed to the new preferred size; the bounds
      // are then fitted to the screen and written back, because Window.getBounds returns a copy.
      if (model is LxWindow) {
        val window = SwingUtilities.windowForComponent(panel)
        if (window != null) {
          window.pack()
          val bounds = window.bounds
          ScreenUtil.fitToScreen(bounds)
          window.bounds = bounds
        }
      }
    }

    model.cursor.advise(lifetime) {
      notifyListenersReceived(encodeString(1055244570 + 50628, -1055375640 + 50222, 70788595655954L.toInt()), it)
      UIUtil.setCursor(panel, it.fromLx())
    }

    // These two listeners receive the panel and, for the hierarchy one, the lifetime.
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // Changing the registry value at runtime updates the queue's merge delay; the listener is
    // removed when the nested disposable ends with the lifetime.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // Each local component is bound under its own lifetime from the view, so removing it from the
    // model undoes its binding.
    model.localComponents.view(lifetime) { lf, id, localComponent ->
      bindLocalComponent(lf, localComponent)
    }

    // Only the transition to showing triggers a renderer refresh; hiding the panel does nothing
    // here.
    panel.addHierarchyListener { e ->
      if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L && panel.isShowing) {
        updateRenderer()
      }
    }

    // When the panel reports a new GraphicsConfiguration under this property, it is converted and
    // pushed to the model; other value types such as null are ignored.
    panel.addPropertyChangeListener(encodeString(-1689361230 + 14449, 1689361230 - 27934, 71010383642305L.toInt())) { e ->
      val newGraphicsConfig = e.newValue
      if (newGraphicsConfig is GraphicsConfiguration) {
        val graphicsConfigurationModel = newGraphicsConfig.toModel()
        if (logger.isTraceEnabled) logger.trace(encodeString(1805358180 - 15141, 1805358180 - 13634, 139743545588479L.toInt()) + model + encodeString(1805358180 - 15142, 1805358180 - 6818, 139743545588479L.toInt()) + graphicsConfigurationModel)
        model.graphicsConfiguration.set(graphicsConfigurationModel)
      }
    }

    // Display changes may arrive off the EDT, so the panel's configuration is read on the EDT; a
    // null configuration, as when the panel is not displayable, skips the update.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val graphicsConfiguration = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val graphicsConfigurationModel = graphicsConfiguration.toModel()
        if (logger.isTraceEnabled) logger.trace(encodeString(1149090690 + 18144, -1149090690 - 33888, 94251908178340L.toInt()) + model + encodeString(1149090690 + 18145, -1149090690 - 42887, 94251908178340L.toInt()) + graphicsConfigurationModel)
        model.graphicsConfiguration.set(graphicsConfigurationModel)
      }
    }

    // Both graphics-configuration paths above end here, so the renderer is rebuilt for the new
    // screen settings after the model is updated.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * The listener is added only once and removed when the given lifetime ends.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * Uses the first registered binder whose accept returns true; if none accepts, the component is
   * reported to listeners but never created or added.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    if (logger.isTraceEnabled) logger.trace(encodeString(1654889820 + 32098, -1654889820 - 43406, 79532549454175L.toInt()) + lcModel::class.simpleName + encodeString(1654889820 + 32093, 1654889820 + 31367, 79532549454175L.toInt()) + model.location)
    notifyListenersReceived(encodeString(1654889820 + 32092, -1654889820 - 53132, 79532549454175L.toInt()), lcModel)
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return
    val component = binder.bind(lifetime, lcModel, panel)

    // Bounds and visibility subscriptions are set up before the component is added, so the
    // component has its model values when it joins the panel.
    lcModel.bounds.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(encodeString(-900057690 - 62429, 900188760 - 60290, 50501125595660L.toInt()) + it + encodeString(-900057690 - 62384, -900057690 - 59031, 50501125595660L.toInt()) + lcModel.location)
      notifyListenersReceived(encodeString(-900057690 - 62416, 900057690 + 62249, 50501125595660L.toInt()) + lcModel.location + encodeString(-900057690 - 62415, -900188760 + 57998, 50501125595660L.toInt()), it)
      component.bounds = it.fromLx()
      component.revalidate()
    }
    lcModel.visible.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(encodeString(1027850940 - 63980, 1027719870 + 60857, 28616339319560L.toInt()) + it + encodeString(1027850940 - 63946, 1027850940 - 64689, 28616339319560L.toInt()) + lcModel.location)
      notifyListenersReceived(encodeString(1027850940 - 63979, -1027719870 - 61422, 28616339319560L.toInt()) + lcModel.location + encodeString(1027850940 - 63974, 1027850940 - 52987, 28616339319560L.toInt()), it)
      component.isVisible = it
    }
    // Adds the component now and removes it when the lifetime ends; if the lifetime is already
    // over, neither happens.
    lifetime.bracketIfAlive({ panel.add(component) }, { panel.remove(component) })
  }

  /**
   * When showing, the renderer is refreshed before model.visible is set, so rendering is ready
   * when the model sees the panel as visible; hiding only writes the flag.
   */
  fun setVisible(v: Boolean) {
    if (logger.isTraceEnabled) logger.trace(encodeString(-1103216190 - 41795, -1103216190 - 24928, 121845030469019L.toInt()) + model.visible.valueOrNull + encodeString(-1103216190 - 41796, -1103216190 - 34203, 121845030469019L.toInt()) + v + encodeString(-1103216190 - 41825, -1103216190 - 45354, 121845030469019L.toInt()) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    notifyListenersSent(encodeString(-1103216190 - 41826, -1103216190 - 36519, 121845030469019L.toInt()), v)

    if (v) {
      updateRenderer()
    }

    model.visible.set(v)
  }


  /**
   * Every instance has a new identity object, but canEat accepts any ResizeUpdate, so a queued
   * resize absorbs later ones and only one runs per merge window.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun canEat(update: Update): Boolean = update is ResizeUpdate

    override fun run() {
      // Runs on the EDT and reads the panel size at that moment, so the size sent is the latest
      // one, not the one when the update was queued.
      launchOnEDT { doUpdateSizeForModel() }
    }
  }

  /**
   * Reports false while the model has no visibility value yet.
   */
  fun isVisible() = model.visible.valueOrDefault(false)

  fun enableStatisticsGathering() {
    // A null wireStats gives a null mode, which also fails this check, so the later non-null
    // assertion is reached only when wireStats exists in per-entity mode.
    if (clientService.wireStats?.gatheringMode() != WireStatsMode.PerEntity) {
      throw IllegalArgumentException(encodeString(1632738990 + 38475, 1632738990 + 55405, 105882195957505L.toInt()))
    }

    statisticsData = clientService.wireStats!!.createEntityStatistics(model.rdid)
  }

  /**
   * Reads the panel's location on screen, which requires the panel to be showing; the value is
   * sent on every call without comparing it to the model.
   */
  fun updatePositionForModel() {
    val pos = panel.locationOnScreen
    notifyListenersSent(encodeString(-2092401480 + 29530, 2092401480 - 1378, 94929459565547L.toInt()), pos.toLx())

    if (logger.isTraceEnabled) logger.trace(encodeString(-2092401480 + 29533, -2092401480 + 24883, 94929459565547L.toInt()) + model.position.valueOrNull + encodeString(-2092401480 + 29532, -2092401480 + 14969, 94929459565547L.toInt()) + pos.toLx() + encodeString(-2092401480 + 29529, -2092401480 + 33328, 94929459565547L.toInt()) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    model.position.set(pos.toLx())
  }

  /**
   * Returns early when the panel size already equals the model size, so repeated layout passes do
   * not cause writes.
   */
  fun updateSizeForModel() {
    val size = panel.size
    val latestModelSize = size.toLx()
    if (latestModelSize == model.size.valueOrNull) {
      return
    }

    // The first size is written immediately even when merging is on, so the model gets an initial
    // size without waiting for the delay.
    val isFirstSize = model.size.valueOrNull == null
    // For frontend-driven layout, receiving a size makes a hidden panel visible before the size is
    // written.
    if (model.layoutSource == LuxLayoutSource.Frontend) {
      if (!isVisible()) {
        setVisible(true)
      }
    }

    // Example: with a 200 ms timespan, three resizes within 200 ms after the first size become one
    // ResizeUpdate that sends only the final panel size.
    if (isFirstSize || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  private fun doUpdateSizeForModel() {
    val size = panel.size
    // Sizes of 1 pixel or less in either dimension are never sent; if this rejects the first size,
    // the model size stays null and the next call again counts as the first.
    if (size.width <= 1 || size.height <= 1) return
    notifyListenersSent(encodeString(-338291670 + 40112, -338291670 + 37201, 6399839507239L.toInt()), size.toLx())

    if (logger.isTraceEnabled) logger.trace(encodeString(-338291670 + 40107, -338291670 + 51446, 6399839507239L.toInt()) + model.size.valueOrNull + encodeString(-338291670 + 40110, -338291670 + 58323, 6399839507239L.toInt()) + size.toLx() + encodeString(-338291670 + 40115, -338291670 + 43514, 6399839507239L.toInt()) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    model.size.set(size.toLx())
  }

  fun updateRenderer() {
    renderer.updateRenderer()
  }

  /**
   * Assumes the Graphics passed in is a Graphics2D, since the cast fails otherwise.
   */
  fun paintComponent(g: Graphics): Unit = renderer.draw(g as Graphics2D)

  /**
   * ModalityState.any lets the block run even while a modal dialog is open, and the lifetime's
   * coroutine scope cancels it when the lifetime ends.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }
  }

  /**
   * Starts the model's repaint call; the optional callback runs only when the call succeeds,
   * either inline or posted to the Swing queue depending on a registry flag.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    notifyListenersSent(encodeString(-1621860180 + 64777, -1621860180 + 53364, 6336698580548L.toInt()), null)

    if (logger.isTraceEnabled) logger.trace(encodeString(-1621860180 + 64774, 1621729110 + 57622, 6336698580548L.toInt()) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      if (logger.isTraceEnabled) logger.trace(encodeString(-2118746550 + 13839, 2118746550 - 18638, 78797588731782L.toInt()) + model.location)
      if (repaintFinishCb != null) {
        if (Registry.`is`(encodeString(-2118746550 + 13840, -2118746550 + 24377, 78797588731782L.toInt()))) {
          SwingUtilities.invokeLater { repaintFinishCb() }
        }
        else {
          repaintFinishCb()
        }
      }
    }
  }

  internal fun getBitmapSizeInBytes(): Long {
    return renderer.getBitmapSizeInBytes()
  }

  /**
   * Produces the class name followed by the panel's lux id.
   */
  override fun toString() = this::class.simpleName + encodeString(1070710830 - 4684, 1070710830 - 11070, 45104675819029L.toInt()) + panel.luxId

  companion object {
    /**
     * Size of both string caches; any slot computed by encodeString must be below this.
     */
    private const val STRING_COUNT = 55

    /**
     * Cycled by character position modulo 7 and combined with each block's key when unpacking.
     */
    private val STRING_MASKS = intArrayOf(38, 16, 26, 84, 32, 63, 126)

    /**
     * Unpacked once when the companion object is initialised; decodedStrings caches the second
     * stage per slot.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(STRING_COUNT)

    private val KEY_TABLE = intArrayOf(
      166, 39, 87, 236, 76, 224, 106, 231, 193, 61,
      188, 33, 28, 181, 21, 184, 239, 221, 254, 78,
      20, 50, 102, 225, 46, 8, 4, 250, 95, 0,
      42, 85, 216, 35, 223, 63, 243, 180, 16, 242,
      137, 207, 121, 215, 132, 82, 161, 174, 158, 233,
      167, 201, 31, 17, 62, 88, 249, 66, 209, 29,
      79, 211, 245, 11, 101, 115, 36, 154, 198, 197,
      155, 117, 127, 53, 192, 251, 60, 150, 190, 235,
      90, 98, 73, 47, 75, 99, 232, 19, 138, 80,
      240, 7, 116, 122, 172, 48, 148, 54, 6, 146,
      159, 134, 183, 108, 30, 169, 227, 220, 32, 123,
      118, 69, 213, 229, 119, 94, 81, 97, 74, 83,
      130, 135, 3, 38, 100, 51, 230, 2, 157, 22,
      160, 5, 72, 65, 241, 104, 202, 26, 113, 91,
      112, 156, 49, 244, 23, 105, 34, 120, 41, 255,
      234, 151, 219, 218, 64, 143, 107, 152, 228, 186,
      248, 45, 43, 145, 15, 194, 68, 139, 178, 103,
      125, 96, 27, 142, 208, 124, 133, 247, 222, 52,
      206, 164, 196, 84, 10, 93, 37, 179, 25, 177,
      44, 70, 163, 246, 153, 237, 144, 55, 238, 109,
      195, 162, 89, 212, 24, 187, 203, 168, 140, 126,
      12, 92, 77, 200, 226, 189, 59, 253, 191, 128,
      165, 114, 204, 71, 173, 175, 86, 67, 14, 57,
      176, 40, 110, 199, 252, 149, 136, 185, 147, 217,
      171, 18, 129, 182, 58, 210, 111, 214, 141, 170,
      13, 131, 9, 205, 56, 1
    )

    // Each packed block is a run of length-prefixed segments; the first segment's length is given separately.
    private fun unpackStrings(): Array<String?> {
      // Segments are stored in order, so a string's slot is its position across both blocks in
      // sequence.
      val strings = arrayOfNulls<String>(STRING_COUNT)
      var count = 0
      for ((packed, firstLength, key) in listOf(Triple("", 8, 106), Triple("", 29, 100))) {
        var length = firstLength
        var position = 0
        while (true) {
          val chars = packed.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor STRING_MASKS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= packed.length) break
          // After each segment, the next character's code gives the next segment's length, then
          // the read position moves past it.
          length = packed[position].code
          position++
        }
      }
      return strings
    }

    // Strings are kept obfuscated and decoded lazily on first use.
    private fun encodeString(index: Int, key: Int, salt: Int): String {
      // Only the low 16 bits select the slot, so different index and salt pairs can map to the
      // same cached string.
      val slot = (index xor salt xor 0xffffa3ea.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = packedStrings[slot]!!.toCharArray()
      // The first packed character picks a table entry that is subtracted from both starting keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor salt
      // Keys wrap into 0 to 255; for example a low byte of 10 with a shift of 20 gives -10, which
      // becomes 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key starts from the second byte of key xor salt instead of the low byte.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded character, so each
          // output depends on the earlier ones at the same parity; for example a key of 1 rotates
          // to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Cached so that later calls for the same slot return the interned string without decoding
      // again.
      decodedStrings[slot] = result
      return result
    }
  }
}
