/*
 * Keeps the application-wide registry of lux component adapters on a remote-dev host: it hands out
 * numeric ids, maps windows to adapters, and binds adapters to the controller connection when one
 * exists. luxifyComponent moves a Swing component into a new host window or dialog, leaves a
 * placeholder in its old parent, binds the host's adapter, and undoes these steps when the given
 * lifetime ends. attachConnection binds every registered adapter once a controller connection
 * arrives. Changes to UI settings or the look and feel re-run the component tree UI update over
 * live adapters. Log texts and key names come from lazily filled tables in two nested objects.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettingsListener
import com.intellij.idea.AppMode
import com.intellij.openapi.MnemonicHelper
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.impl.LaterInvocator
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.intellij.openapi.wm.IdeFrame
import com.intellij.openapi.wm.ex.WindowManagerEx
import com.intellij.openapi.wm.impl.IdeFrameImpl
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ui.components.JBLabel
import com.intellij.util.IJSwingUtilities
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCache
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.ui.bindable.showingProperty
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxDialogAdapter
import com.jetbrains.rdserver.lux.adapter.LuxFrameAdapter
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import com.jetbrains.rdserver.lux.awt.LuxHostPanelDialog
import com.jetbrains.rdserver.lux.awt.LuxHostPanelWindow
import com.jetbrains.rdserver.lux.awt.LuxWindowWithAdapter
import java.awt.Component
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Application-level service. Its serviceLifetime scopes the message bus subscriptions and the
 * image-cache listener set up in init.
 */
@Service
public class LuxHostService : LifetimedService() {
  public companion object {
    /**
     * A companion init block compiles into the static initializer of LuxHostService. On a remote
     * dev host, the current FontLayoutService is therefore wrapped in LuxFontLayoutService once,
     * when the class is first initialized.
     */
    init {
      if (AppMode.isRemoteDevHost()) {
        FontLayoutService.setInstance(LuxFontLayoutService(FontLayoutService.getInstance()));
      }
    }

    /**
     * Fetches the service from the application. If the lookup yields null, it throws a
     * RuntimeException whose text joins three table entries with the class name, its class loader
     * and the current ClientId, which may be null.
     */
    @JvmStatic
    public fun getInstance(): LuxHostService {
        return ApplicationManager.getApplication().getService(LuxHostService::class.java) ?: throw RuntimeException(InstanceStrings.decodeMessage(1650695580 + (-1047).toChar().code, 1650826650 - (-11763).toChar().code, 94182687072163L.toInt()) + LuxHostService::class.java.name + InstanceStrings.decodeMessage(1650695580 + (-1048).toChar().code, 1650695580 + (-3905).toChar().code, 94182687072163L.toInt()) + LuxHostService::class.java.classLoader + InstanceStrings.decodeMessage(1650695580 + (-1045).toChar().code, 1650826650 - (-18878).toChar().code, 94182687072163L.toInt()) + ClientId.currentOrNull + ')');
    }

    // Encoded messages for getInstance(): one length-prefixed, XOR-masked segment, decoded lazily per entry
    private object InstanceStrings {
      /**
       * Seven per-position masks. Character i of a run is XORed with key xor MESSAGE_MASKS[i % 7],
       * so the pattern repeats every seven characters.
       */
      private val MESSAGE_MASKS = intArrayOf(104, 113, 10, 41, 43, 105, 45);

      /**
       * 256 entries indexed by the low byte of an entry's first character. The value is the shift
       * subtracted from both decoding keys in decodeMessage.
       */
      private val MESSAGE_SHUFFLE = intArrayOf(
          199, 8, 108, 193, 250, 166, 54, 218, 86, 119, 9, 230, 254, 130, 150, 232,
          89, 221, 247, 2, 231, 213, 36, 229, 62, 11, 73, 46, 246, 24, 66, 51,
          103, 68, 165, 49, 168, 22, 158, 243, 134, 170, 82, 35, 133, 140, 74, 0,
          20, 58, 12, 178, 253, 238, 194, 146, 15, 234, 237, 100, 177, 184, 39, 109,
          136, 161, 126, 141, 31, 72, 26, 5, 248, 143, 227, 245, 188, 42, 163, 176,
          52, 17, 154, 203, 207, 202, 206, 29, 249, 113, 236, 160, 63, 233, 183, 235,
          61, 225, 182, 34, 156, 104, 200, 226, 81, 167, 69, 43, 64, 38, 37, 223,
          99, 132, 60, 215, 138, 101, 50, 6, 21, 125, 30, 7, 127, 106, 93, 228,
          111, 78, 135, 212, 173, 197, 4, 1, 214, 80, 185, 204, 91, 239, 71, 240,
          148, 169, 251, 145, 97, 14, 114, 205, 244, 162, 137, 179, 149, 241, 208, 252,
          77, 209, 84, 152, 201, 115, 180, 216, 27, 124, 144, 217, 181, 57, 96, 65,
          90, 53, 155, 10, 118, 83, 16, 25, 116, 44, 98, 151, 59, 195, 172, 40,
          32, 122, 220, 131, 85, 128, 56, 48, 211, 171, 219, 174, 112, 147, 75, 175,
          18, 110, 19, 70, 79, 164, 107, 92, 94, 105, 41, 222, 210, 129, 95, 120,
          117, 121, 192, 139, 33, 187, 189, 142, 47, 157, 23, 123, 186, 87, 242, 3,
          28, 76, 196, 153, 224, 55, 102, 191, 13, 67, 159, 45, 255, 198, 190, 88);

      /**
       * Holds runs after unpackMessages has unmasked them. A decodeMessage index outside 0..2
       * fails with ArrayIndexOutOfBoundsException.
       */
      private val encodedMessages: Array<String?> = arrayOfNulls(3);

      /**
       * Caches decodeMessage results per slot, so each entry is decoded at most once and later
       * calls return the cached interned string.
       */
      private val decodedMessages: Array<String?> = arrayOfNulls(3);

      init {
        // Runs when the object is first touched, so the table is filled before decodeMessage reads
        // it.
        unpackMessages("", '\u0014'.code, 38);
      }

      /**
       * Splits data into length-prefixed runs. pos starts at -1 so the first pos++ lands on 0.
       * After a run, pos points at the next length character, which the loop's pos++ then skips.
       * Example: with firstLength 3, the first run is chars 0..2; pos becomes 3, length = data[3],
       * and the next run starts at 4.
       */
      private fun unpackMessages(data: String, firstLength: Int, key: Int) {
        var count = 0;
        var length = firstLength;
        var pos = -1;
        while (true) {
          pos++;
          val chars = data.substring(pos, pos + length).toCharArray();
          var i = 0;
          // A do-while runs its body at least once, so each run is assumed to hold at least one
          // character.
          do {
            chars[i] = (chars[i].code xor (key xor MESSAGE_MASKS[i % 7])).toChar();
            i++;
          } while (i < chars.size);
          encodedMessages[count++] = String(chars).intern();
          pos += length;
          if (pos >= data.length) {
            return
          };
          length = data[pos].code;
        }
      }

      /**
       * The slot comes from key xor tag xor a constant, cut to 16 bits. Even and odd positions use
       * separate 8-bit keys. Each key starts from one byte of hash xor tag minus the shuffle
       * shift, and after each character it is rotated right by 3 bits and XORed with the decoded
       * character. Each output therefore depends on earlier characters of the same parity.
       */
      public fun decodeMessage(key: Int, hash: Int, tag: Int): String {
        val index = (key xor tag xor 0xffffc626.toInt()) and 0xffff;
        if (decodedMessages[index] == null) {
          val chars = encodedMessages[index]!!.toCharArray();
          val shift = MESSAGE_SHUFFLE[chars[0].code and 0xff];
          val mixed = hash xor tag;
          var evenKey = (mixed and 0xff) - shift;
          // Wraps the difference into 0..255. Example: a low byte of 16 with shift 40 gives -24,
          // and adding 256 makes 232.
          if (evenKey < 0) {
            evenKey += 256
          };
          var oddKey = ((mixed and 0xffff) ushr 8) - shift;
          if (oddKey < 0) {
            oddKey += 256
          };
          for (i in chars.indices) {
            if (i % 2 == 0) {
              chars[i] = (chars[i].code xor evenKey).toChar();
              // (k ushr 3) or (k shl 5), masked to 8 bits, is a right rotation by 3. Example: k =
              // 1 becomes 32.
              evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff;
            } else {
              chars[i] = (chars[i].code xor oddKey).toChar();
              oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff;
            }
          };
          decodedMessages[index] = String(chars).intern();
        };
        return decodedMessages[index]!!;
      }
    }

  }
  private val logger: Logger = Logger.getInstance(LuxHostService::class.java)

  /**
   * A separate logger whose category is a table prefix plus the class name. Enabling its trace
   * level independently adds stack traces to luxifyComponent and to failed bindIfPossible calls.
   */
  private val paranoidLogger: Logger = Logger.getInstance(Strings.decodeString(-1898286810 - -29375, 1898286810 - 19690, 131994833202618L.toInt()) + LuxHostService::class.java.getName())

  /**
   * Set by postponeWelcomeFrameShowing. Nothing in this class clears it, so every later
   * showWelcomeFrameIfPostponed call reaches WelcomeFrame.showIfNoProjectOpened.
   */
  private var welcomeFramePostponed: Boolean = false

  /**
   * Source of register ids. Post-increment gives the first adapter id 0, and ids are not handed
   * out again after an adapter's lifetime ends.
   */
  private var componentCounter: Int = 0;

  /**
   * Id-to-adapter lookup used by getAdapter, attachConnection and the UI refresh. Entries are
   * added with the lifetime passed to register.
   */
  private val adapters = HashMap<Int, LuxComponentAdapter>()

  /**
   * Backs getAdapterByWindow and wrapWindowToLxRef. It is filled in register alongside adapters,
   * with the same lifetime.
   */
  private val windowToAdapter = HashMap<Window, LuxComponentAdapter>()

  public val imageCache: LuxImageCache.Backend = LuxImageCache.Backend()

  /**
   * A weak set, so marking a window with doNotLuxifyWindow does not keep it from being garbage
   * collected. It is read only by shouldBindAdapter.
   */
  private val ignoredWindows: MutableSet<Window> = ContainerUtil.createWeakSet()

  /**
   * Both subscriptions live as long as the service. A UI settings change and a look-and-feel
   * change each lead to updateUIForLuxComponents.
   */
  init {
    logger.run {
      if (isTraceEnabled) trace(Strings.decodeString(-1898286810 - -29370, 1898286810 - 4667, 131994833202618L.toInt()));
    };
    ApplicationManager.getApplication().getMessageBus().subscribe(lifetime, UISettingsListener.TOPIC, UISettingsListener { updateUIForLuxComponents() });
    ApplicationManager.getApplication().getMessageBus().subscribe(lifetime, LafManagerListener.TOPIC, LafManagerListener { updateUIForLuxComponents() });
    // When the cache drops items, their removal is sent to the controller on the EDT. The modality
    // state is any, so the send is not held back while a modal dialog is open. With no controller
    // connection at that moment, nothing is sent.
    imageCache.onItemsRemoved({ items ->
      lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        LuxHostConnection.getControllerInstance()?.removeImages(items);
      };
    });
  }

  public fun postponeWelcomeFrameShowing() {
    logger.run {
      if (isTraceEnabled) trace(Strings.decodeString(369093120 + (-10155).toChar().code, 369093120 + (-5643).toChar().code, 97426668981250L.toInt()));
    };
    welcomeFramePostponed = true;
  }

  /**
   * Does nothing unless postponeWelcomeFrameShowing has been called earlier.
   */
  public fun showWelcomeFrameIfPostponed() {
    if (!welcomeFramePostponed) {
      return
    };
    logger.run {
      if (isTraceEnabled) trace(Strings.decodeString(1819382670 - (-7437).toChar().code, -1819251600 + -(-1318).toChar().code, 100294256983759L.toInt()));
    };
    WelcomeFrame.showIfNoProjectOpened();
  }

  /**
   * Exposes serviceLifetime. It scopes this service's subscriptions and the coroutine scope used
   * for image removal.
   */
  public val lifetime: Lifetime
      get() = serviceLifetime

  /**
   * Only controller connections are accepted; any other connection is logged as an error and
   * ignored. The postponed welcome frame is shown first. Then every registered adapter goes
   * through bindIfPossible, which catches up adapters whose earlier binding was skipped because no
   * controller existed yet.
   */
  internal fun attachConnection(connection: LuxHostConnection) {
    if (!connection.isControllerConnection) {
      this@LuxHostService.logger.error(Strings.decodeString(-1689623370 - -(-9221).toChar().code, 1689623370 - (-13800).toChar().code, 33145952177891L.toInt()));
      return
    };
    showWelcomeFrameIfPostponed();
    logger.run {
      if (isTraceEnabled) trace(Strings.decodeString(-1689623370 - -(-9222).toChar().code, -1689623370 - -(-7001).toChar().code, 33145952177891L.toInt()) + connection);
    };
    adapters.values.onEach({ adapter ->
      bindIfPossible(adapter);
    });
  }

  /**
   * Does nothing without a controller connection. Otherwise it runs under the controller session's
   * client id and iterates a copy of the adapter list, so adapters added or removed during the
   * update do not disturb the loop. Adapters whose lifetime has ended are skipped.
   */
  private fun updateUIForLuxComponents() {
    val client = LuxHostConnection.getControllerInstance();
    if (client == null) {
      this.logger.run {
        if (isTraceEnabled) trace(Strings.decodeString(1112522160 - 27592, 1112522160 - 24538, 132846520934329L.toInt()));
      };
      return
    };
    logger.run {
      if (isTraceEnabled) trace(Strings.decodeString(1112522160 - 27577, -1112522160 - -27961, 132846520934329L.toInt()));
    };
    ClientId.withExplicitClientId(client.session.clientId, {
      adapters.values.toList().forEach({ adapter ->
        if (!adapter.lifetime.isAlive) {
          return@forEach
        };
        IJSwingUtilities.updateComponentTreeUI(adapter.window);
      });
    });
  }

  /**
   * Windows of type IdeFrameImpl and windows passed to doNotLuxifyWindow are never bound. Every
   * other adapter is eligible.
   */
  private fun shouldBindAdapter(adapter: LuxComponentAdapter): Boolean {
    if (adapter.window is IdeFrameImpl) {
      return false
    };
    if (ignoredWindows.contains(adapter.window)) {
      return false
    };
    return true
  }

  /**
   * Affects only later bindIfPossible calls. Adapters that are already bound stay bound.
   */
  public fun doNotLuxifyWindow(window: Window) {
    this@LuxHostService.logger.run {
      if (isTraceEnabled) trace(Strings.decodeString(-2089649010 - -(-31548).toChar().code, 2089649010 - (-4011).toChar().code, 105091349401374L.toInt()) + window);
    };
    ignoredWindows.add(window);
  }

  /**
   * A dead lifetime is only logged and the method carries on. The owner is chosen in this order:
   * explicitOwner, then the window of the old parent, then the last Dialog among the current modal
   * entities. A dialog host needs a Frame or Dialog owner; any other owner, or none, falls back to
   * a visible frame. Example: with no explicitOwner and a parent inside a JDialog, the host is a
   * dialog owned by that JDialog.
   */
  public fun luxifyComponent(lifetime: Lifetime, component: Component, fosterParent: Component? = null, explicitOwner: Window? = null, trackVisibility: Boolean = false, useDialogHost: Boolean = true, layoutSource: LuxLayoutSource = LuxLayoutSource.Frontend): LuxPanelAdapter {
    if (lifetime.isNotAlive) {
      logger.error(Strings.decodeString(-1577951730 - 14971, -1577951730 - 6606, 79119170530779L.toInt()));
    };
    this@LuxHostService.logger.run {
      if (isTraceEnabled) trace(Strings.decodeString(-1577951730 - 14972, 1577951730 + 212, 79119170530779L.toInt()) + component);
    };
    paranoidLogger.run {
      if (isTraceEnabled) trace(Throwable());
    };
    // The parent is captured before substituteComponent removes the component. It is reused as the
    // default foster parent and in the termination handler.
    val parent = component.parent;
    val substitutedComponent = if (parent != null) {
        substituteComponent(lifetime, component)
    } else {
        null
    };
    MnemonicHelper.init(component);
    val prevWindow = if (parent != null) {
        SwingUtilities.windowForComponent(parent)
    } else {
        null
    };
    // Logger.assertTrue logs a failed check instead of throwing. A component already inside a lux
    // host window is reported, but still processed.
    logger.assertTrue(prevWindow !is LuxWindowWithAdapter, Strings.decodeString(-1577951730 - 14961, 1577951730 + 14482, 79119170530779L.toInt()));
    val currentOwner = explicitOwner ?: prevWindow
    ?: LaterInvocator.getCurrentModalEntities().filterIsInstance<Dialog>().lastOrNull();
    val newHost = if (!useDialogHost) {
        LuxHostPanelWindow(lifetime, currentOwner ?: fallbackParentWindow(), component, parent, layoutSource)
    } else {
      LuxHostPanelDialog(lifetime, when {
          currentOwner == null -> fallbackParentWindow();
          else -> currentOwner as? Frame ?: currentOwner as? Dialog ?: fallbackParentWindow()
      }, component, parent, layoutSource)
    };
    logger.run {
      if (isTraceEnabled) trace(Strings.decodeString(-1577951730 - 14959, 1577951730 - 4773, 79119170530779L.toInt()) + newHost + Strings.decodeString(-1577951730 - 14960, -1577951730 - 18215, 79119170530779L.toInt()) + explicitOwner + Strings.decodeString(-1577951730 - 14965, -1577951730 - -4567, 79119170530779L.toInt()) + newHost.parent);
    };
    // With no controller connection this binds nothing. A later attachConnection binds the adapter
    // only if it is in the adapters map.
    bindIfPossible(newHost.adapter);
    UIUtil.setFosterParent(newHost, fosterParent ?: parent);
    // On termination the foster link is cleared and the host is disposed. A component that had no
    // parent and still sits inside the host is detached, so it is not left attached to the
    // disposed host.
    lifetime.onTerminationIfAlive {
      this@LuxHostService.logger.run {
        if (isTraceEnabled) trace(Strings.decodeString(-402647040 + -(-15605).toChar().code, -402647040 + -(-14150).toChar().code, 123407698008706L.toInt()) + newHost + Strings.decodeString(-402647040 + -(-15606).toChar().code, 402647040 + (-5302).toChar().code, 123407698008706L.toInt()) + component);
      };
      UIUtil.setFosterParent(newHost, null);
      newHost.dispose();
      if (parent == null && SwingUtilities.isDescendingFrom(component, newHost)) {
        component.parent.remove(component);
      }
    };
    // Only a component that had a parent gets a placeholder to watch. The host's content pane is
    // shown or hidden to follow the placeholder's showing state.
    if (trackVisibility && substitutedComponent != null) {
      substitutedComponent.showingProperty().advise(lifetime, { forwarded ->
        logger.run {
          if (isTraceEnabled) trace(Strings.decodeString(-1367846520 - -7575, -1367846520 - -3227, 110261768266093L.toInt()) + component + Strings.decodeString(-1367846520 - -7574, 1367846520 - 4705, 110261768266093L.toInt()) + (if (forwarded) "" else Strings.decodeString(-1367846520 - -7568, 1367846520 - 10318, 110261768266093L.toInt())) + Strings.decodeString(-1367846520 - -7573, 1367846520 + 18569, 110261768266093L.toInt()));
        };
        (newHost as RootPaneContainer).getContentPane().setVisible(forwarded);
      });
    };
    return newHost.adapter;
  }

  /**
   * May return null when no frame is visible; the host is then created without an owner.
   */
  private fun fallbackParentWindow(): JFrame? {
    return WindowManagerEx.getInstanceEx().findVisibleFrame();
  }

  /**
   * bracketIfAlive swaps in the placeholder only if the lifetime is alive and reverses the swap on
   * termination. Both components are flagged with client properties while swapped. The restore
   * runs under the local client id. It first detaches the component from wherever it now is, and
   * puts it back only if the placeholder is still in the original parent; otherwise the component
   * stays detached.
   */
  private fun substituteComponent(lifetime: Lifetime, component: Component): JComponent {
    val substitute = generatePlaceholder(component);
    val parent = component.parent;
    lifetime.bracketIfAlive({
      if (logger.isTraceEnabled) logger.trace(Strings.decodeString(-572513760 + -(-7632).toChar().code, 572513760 + (-20712).toChar().code, 32509180047745L.toInt()) + component);
      (component as? JComponent)?.putClientProperty(Strings.decodeString(-572513760 + -(-7631).toChar().code, 572513760 + (-197).toChar().code, 32509180047745L.toInt()), true);
      substitute.putClientProperty(Strings.decodeString(-572513760 + -(-7630).toChar().code, -572513760 + -(-17653).toChar().code, 32509180047745L.toInt()), true);
      parent.remove(component);
      parent.add(substitute);
    }, {
      ClientId.withExplicitClientId(ClientId.localId, {
        if (logger.isTraceEnabled) logger.trace(Strings.decodeString(2001307830 - (-10383).toChar().code, -2001307830 - -(-4188).toChar().code, 105405086138153L.toInt()) + component);
        component.parent?.remove(component);
        if (substitute.parent == parent) {
          parent.remove(substitute);
          parent.add(component);
        };
        (component as? JComponent)?.putClientProperty(Strings.decodeString(2001307830 - (-10384).toChar().code, 2001307830 - (-24839).toChar().code, 105405086138153L.toInt()), null);
        substitute.putClientProperty(Strings.decodeString(2001307830 - (-10384).toChar().code, 2001307830 - (-24839).toChar().code, 105405086138153L.toInt()), null);
      });
    });
    return substitute;
  }

  /**
   * Builds a centered label (alignment 0 is CENTER) inside a simple panel. The panel copies the
   * component's bounds and background, so the vacated area keeps its size and colour until layout
   * runs again.
   */
  private fun generatePlaceholder(component: Component): JComponent {
    val text = JBLabel(SplitBackendBundle.message(Strings.decodeString(-781046130 - -22434, 781046130 - 31159, 29945292998771L.toInt())));
    text.setHorizontalAlignment(0);
    val subsidy = JBUI.Panels.simplePanel(text);
    subsidy.setBounds(component.getBounds());
    subsidy.setBackground(component.getBackground());
    return subsidy;
  }

  /**
   * Both map entries are tied to the given lifetime. The returned id is the key getAdapter
   * expects.
   */
  public fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = componentCounter++;
    adapters.addUnique(lifetime, id, adapter);
    windowToAdapter.addUnique(lifetime, adapter.window, adapter);
    return id;
  }

  /**
   * Ineligible adapters are skipped without logging. A missing controller logs a trace, plus a
   * stack trace through paranoidLogger, and returns without binding; this method does not retry
   * later.
   */
  public fun bindIfPossible(adapter: LuxComponentAdapter) {
    if (shouldBindAdapter(adapter)) {
      val host = LuxHostConnection.getControllerInstance();
      if (host == null) {
        logger.run {
          if (isTraceEnabled) trace(Strings.decodeString(1788056940 - 3950, 1788056940 + 25880, 117478452382594L.toInt()) + adapter + Strings.decodeString(1788056940 - 3949, -1788056940 - 9644, 117478452382594L.toInt()));
        };
        paranoidLogger.run {
          if (isTraceEnabled) trace(Throwable());
        };
        return
      };
      adapter.bindTo(host);
    }
  }

  /**
   * Returns null for a window that was never registered or whose registering lifetime has ended.
   */
  public fun getAdapterByWindow(window: Window?): LuxComponentAdapter? {
    return windowToAdapter.get(window);
  }

  /**
   * Branch order decides the result. IdeFrame is tested before Frame, and Frame is tested before
   * the adapter lookup, so a Frame that is not an IdeFrame is reported as non-lux even when it has
   * an adapter. Only non-Frame windows can yield LxLuxWindowRef. Example: a registered JDialog
   * gives LxLuxWindowRef(adapter.luxId).
   */
  public fun wrapWindowToLxRef(window: Window?): LxWindowRef? {
    val adapter = windowToAdapter[window];
    return when {
        window == null -> null;
        window is IdeFrame -> LxIdeFrameRef();
        window is Frame -> LxNonLuxWindowRef();
        adapter != null -> LxLuxWindowRef(adapter.luxId);
        else -> LxNonLuxWindowRef()
    }
  }

  public fun getAdapter(id: Int): LuxComponentAdapter? {
    return adapters[id];
  }

  /**
   * Searches HashMap values, so if several frame adapters wrap an IdeFrameImpl, which one is
   * returned is not defined.
   */
  public fun getMainWindow(): LuxFrameAdapter? {
    return adapters.values.filterIsInstance<LuxFrameAdapter>().filter({ frame ->
      frame.window is IdeFrameImpl;
    }).firstOrNull();
  }

  /**
   * Returns the first modal dialog adapter in HashMap order, which is not necessarily the most
   * recently shown dialog.
   */
  public fun getCurrentModalWindow(): LuxDialogAdapter? {
    return adapters.values.filterIsInstance<LuxDialogAdapter>().firstOrNull({ dialog ->
      dialog.isModal;
    });
  }

  // Encoded string table: two length-prefixed, XOR-masked segments, each entry decoded lazily on first use
  private object Strings {
    /**
     * Per-position masks cycled by i % 7 while unpacking segments, as in InstanceStrings.
     */
    private val MASKS = intArrayOf(100, 8, 11, 109, 77, 27, 20);

    /**
     * 256-entry table indexed by an entry's first character's low byte. It gives the shift taken
     * off both decodeString keys.
     */
    private val SHUFFLE = intArrayOf(
        64, 131, 11, 141, 216, 108, 235, 93, 1, 239, 74, 34, 103, 207, 20, 230,
        32, 87, 198, 85, 68, 150, 35, 24, 171, 236, 41, 153, 117, 79, 124, 21,
        146, 128, 49, 238, 69, 228, 173, 46, 111, 129, 246, 114, 169, 217, 73, 45,
        0, 247, 252, 234, 119, 5, 237, 38, 13, 251, 28, 151, 61, 4, 12, 83,
        181, 243, 184, 72, 144, 255, 29, 157, 16, 50, 233, 96, 14, 165, 224, 186,
        242, 106, 209, 174, 240, 223, 10, 99, 163, 182, 197, 98, 17, 118, 56, 203,
        136, 122, 104, 77, 190, 189, 225, 162, 58, 164, 39, 219, 48, 120, 232, 2,
        166, 40, 159, 212, 70, 97, 253, 215, 51, 134, 31, 231, 183, 95, 100, 202,
        229, 188, 168, 221, 177, 148, 201, 105, 110, 138, 210, 36, 30, 133, 109, 152,
        102, 54, 62, 132, 249, 81, 149, 241, 15, 125, 208, 167, 245, 116, 6, 80,
        33, 204, 220, 121, 154, 18, 176, 25, 161, 172, 160, 145, 158, 60, 59, 89,
        213, 206, 191, 115, 127, 8, 101, 214, 199, 23, 130, 63, 179, 19, 222, 27,
        211, 3, 170, 44, 185, 135, 88, 250, 75, 244, 82, 143, 37, 26, 47, 91,
        7, 107, 112, 254, 175, 71, 126, 218, 113, 200, 187, 76, 248, 226, 78, 156,
        9, 67, 84, 178, 65, 227, 92, 42, 57, 123, 66, 22, 86, 90, 94, 194,
        205, 155, 43, 196, 52, 180, 55, 195, 147, 137, 139, 192, 193, 140, 142, 53);

    /**
     * Shared by both segments. A decodeString index outside 0..50 fails with
     * ArrayIndexOutOfBoundsException.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(51);

    private val decodedStrings: Array<String?> = arrayOfNulls(51);

    init {
      // The second segment starts at the index returned by the first, so both segments share one
      // numbering.
      val count = unpackSegment("", '\u0010'.code, 93, 0);
      unpackSegment("", '\u001e'.code, 18, count);
    }

    /**
     * Works like unpackMessages, but starts writing at start and returns the next free index.
     */
    private fun unpackSegment(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start;
      var length = firstLength;
      var pos = -1;
      while (true) {
        pos++;
        val chars = data.substring(pos, pos + length).toCharArray();
        var i = 0;
        do {
          chars[i] = (chars[i].code xor (key xor MASKS[i % 7])).toChar();
          i++;
        } while (i < chars.size);
        encodedStrings[count++] = String(chars).intern();
        pos += length;
        if (pos >= data.length) {
          return count
        };
        length = data[pos].code;
      }
    }

    /**
     * Same scheme as decodeMessage, with its own index constant and tables. Results are cached per
     * slot after the first call.
     */
    public fun decodeString(key: Int, hash: Int, tag: Int): String {
      val index = (key xor tag xor 0xffffce5e.toInt()) and 0xffff;
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray();
        val shift = SHUFFLE[chars[0].code and 0xff];
        val mixed = hash xor tag;
        var evenKey = (mixed and 0xff) - shift;
        if (evenKey < 0) {
          evenKey += 256
        };
        var oddKey = ((mixed and 0xffff) ushr 8) - shift;
        if (oddKey < 0) {
          oddKey += 256
        };
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar();
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff;
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar();
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff;
          }
        };
        decodedStrings[index] = String(chars).intern();
      };
      return decodedStrings[index]!!;
    }

  }
}
