/*
 * Shows a modal, IDE-wide consent dialog: a ConsentPanel built from a Session in the center, an OK
 * button, a cancel button that is disabled and hidden, a proxy-settings link and a gray message
 * label. Most decisions go through members looked up via m with long keys, which are derived by
 * XOR from a key passed in or from a fixed constant. The resolved Methods run through invoke, and
 * failures are rethrown unchanged by rethrow. The constructor, setReady and updateOkText set two
 * flags that choose the OK text. doOKAction acts on the session only after its check passes, and a
 * restore call on the session then runs in a finally block.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.consent.Handle;
import com.intellij.ide.consent.support.PendingAction;
import com.jetbrains.codeWithMe.model.m;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConsentDialog extends DialogWrapper implements DialogHost {
  private final ConsentPanel panel;
  // Both flags are only read and written through the reflective field lookups of m.
  private boolean initialized;
  /**
   * Gray status text shown beside the settings link in the south panel; setMessage replaces its
   * text.
   */
  private final JLabel messageLabel = new JLabel();
  /**
   * Session shared with the panel; doOKAction passes it to the apply and restore steps.
   */
  private final Session state;
  private boolean confirmed;

  // Encrypted string table, decoded on demand by lookupString(int, int, int).
  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  // Per-string key offsets, selected by the first character of an encrypted string.
  private static final int[] KEY_OFFSETS = {
    140, 68, 92, 177, 169, 196, 77, 218, 24, 40,
    101, 159, 173, 80, 144, 146, 129, 158, 59, 25,
    54, 197, 81, 79, 139, 88, 28, 126, 104, 34,
    225, 248, 208, 69, 6, 170, 222, 5, 82, 210,
    255, 19, 198, 155, 49, 138, 176, 105, 167, 16,
    133, 0, 124, 195, 33, 142, 35, 3, 204, 95,
    236, 11, 168, 116, 1, 246, 65, 109, 154, 156,
    235, 172, 76, 22, 165, 7, 249, 199, 220, 30,
    131, 239, 60, 153, 50, 44, 189, 200, 56, 161,
    70, 166, 106, 121, 46, 23, 64, 230, 9, 194,
    58, 97, 31, 181, 17, 188, 192, 14, 252, 233,
    91, 41, 216, 63, 179, 174, 193, 102, 73, 229,
    107, 253, 43, 205, 57, 12, 4, 117, 175, 38,
    221, 37, 250, 171, 93, 61, 67, 185, 137, 207,
    114, 111, 148, 150, 227, 108, 238, 241, 251, 143,
    190, 203, 15, 87, 151, 36, 223, 163, 89, 152,
    55, 10, 127, 27, 47, 202, 26, 178, 134, 100,
    187, 71, 212, 115, 232, 48, 237, 86, 201, 242,
    132, 8, 243, 206, 74, 228, 214, 245, 52, 226,
    112, 247, 45, 96, 183, 217, 13, 99, 118, 123,
    213, 103, 244, 157, 180, 75, 164, 231, 254, 110,
    145, 147, 125, 94, 162, 149, 184, 85, 42, 215,
    160, 122, 120, 83, 219, 39, 234, 130, 98, 53,
    66, 51, 29, 20, 186, 18, 224, 209, 78, 135,
    2, 182, 136, 21, 191, 113, 72, 128, 119, 32,
    84, 62, 211, 240, 141, 90
  };

  static {
    // Builds the encrypted table in chunks: the character after each chunk gives the next chunk's
    // length, and after the first packed source runs out, a second one is read with its own base
    // and starting length.
    String[] strings = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\f';
    int position = -1;
    int base = 33;
    boolean secondBatch = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 37;
            break;
          case 1:
            mask = 43;
            break;
          case 2:
            mask = 109;
            break;
          case 3:
            mask = 26;
            break;
          case 4:
            mask = 24;
            break;
          case 5:
            mask = 105;
            break;
          default:
            mask = 56;
            break;
        }
        // Each character is XORed with base ^ mask, where the mask cycles through seven values by
        // position; for example, index 9 uses 9 % 7 = 2, so mask 109.
        chars[index] = (char) (chars[index] ^ (base ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Ends once the second source is used up; otherwise the loop switches sources and continues
      // filling the same array.
      if (secondBatch) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0012';
      position = -1;
      base = 1;
      secondBatch = true;
    }
    encodedStrings = strings;
    decodedCache = new String[8];
  }

  ConsentDialog(Session state, long key) {
    super(null, true, IdeModalityType.IDE);
    try {
      // Each helper call gets its own key from the caller's key; formatKey is split into its upper
      // 32 bits (formatHigh) and lower 32 bits (formatLow), since << 32 >>> 32 clears the top
      // half.
      long panelKey = key ^ 0x61762a28490dL;
      long textKey = key ^ 0x447a5958b361L;
      long formatKey = key ^ 0x537cb7b898acL;
      int formatHigh = (int) (formatKey >>> 32);
      long formatLow = formatKey << 32 >>> 32;
      // Seeds both flags before the panel is built; the first flag then chooses which OK text
      // branch runs below.
      m.c(5228523021506188394L, key).setBoolean(this, true);
      m.c(5228606646251907090L, key).setBoolean(this, false);
      messageLabel.setForeground(JBColor.GRAY);
      this.state = state;
      this.panel = new ConsentPanel(state, panelKey, this);
      this.panel.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
      String okText;
      if (m.c(5228523021506188394L, key).getBoolean(this)) {
        Object[] args = m.a(textKey, lookupString(682088280 + 506, 682088280 - 16727, (int) key), new Object[0]);
        Method method = m.d(5364130704765679483L, key);
        okText = (String) invoke(method, null, args);
      }
      else {
        Object[] args = m.a(m.c(5224281621081915795L, key).get(this), formatHigh, formatLow);
        Method method = m.d(5224369104440344732L, key);
        okText = (String) invoke(method, null, args);
      }
      setOKButtonText(okText);
      // The cancel action is disabled before init(), and its button is hidden after init(),
      // because getButton only finds buttons that init() has created.
      getCancelAction().setEnabled(false);
      init();
      getButton(getCancelAction()).setVisible(false);
      // Ties the panel's lifetime to the dialog's disposable, so closing the dialog disposes the
      // panel as well.
      Disposer.register(getDisposable(), this.panel);
    }
    catch (Throwable t) {
      // rethrow never returns normally; the throw only lets the compiler treat this path as ending
      // here.
      throw rethrow(t);
    }
  }

  ConsentResult resolveResult(Handle handle, long key) {
    try {
      long resultKey = key ^ 0x27a80ef3fac8L;
      Object target = m.c(6147734536334372117L, key).get(this);
      // The handle and a derived key are passed to a method invoked on an object fetched from this
      // dialog; its value is returned as the ConsentResult.
      Object[] args = m.a(handle, resultKey);
      Method method = m.d(6148264447326710629L, key);
      return (ConsentResult) invoke(method, target, args);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  @Override
  public JComponent getPreferredFocusedComponent() {
    try {
      long key = 11234629868528L;
      long focusKey = key ^ 0x4bcd31a231f6L;
      Object target = m.c(6365904796879446044L, key).get(this);
      Object[] args = m.a(focusKey);
      Method method = m.d(6366502989026833272L, key);
      JComponent component = (JComponent) invoke(method, target, args);
      // Falls back to DialogWrapper's own choice when the looked-up component is null.
      return component != null ? component : super.getPreferredFocusedComponent();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    return this.panel;
  }

  @Nullable
  @Override
  protected Border createContentPaneBorder() {
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    JComponent comp = super.createSouthPanel();
    // Puts the dialog's default border on the button row, because createContentPaneBorder returns
    // null and the content pane has no border of its own.
    comp.setBorder(createDefaultBorder());
    return comp;
  }


  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Called after super so the default actions exist before auto-adjusting is turned off.
    setAutoAdjustable(false);
  }


  @Override
  protected @NotNull ActionListener createCancelAction() {
    // Clicks on the cancel button go to onCancelClicked instead of DialogWrapper's default cancel
    // handling.
    return this::onCancelClicked;
  }


  @Override
  public void doCancelAction(AWTEvent source) {
    try {
      long key = 21123006551538L;
      // Closing the window with its close control is routed to a method invoked on this dialog and
      // does not reach super. Any other event goes through the normal cancel path.
      if (source instanceof WindowEvent && source.getID() == WindowEvent.WINDOW_CLOSING) {
        Object[] args = m.d();
        Method method = m.d(6221997110618526868L, key);
        invoke(method, this, args);
        return;
      }
      super.doCancelAction(source);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 102018316239405L;
      Object[] args = m.d();
      // The no-argument cancel is replaced by a looked-up method invoked on this dialog, so it
      // does not close the dialog through DialogWrapper directly.
      Method method = m.d(110257475468510027L, key);
      invoke(method, this, args);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }


  @Override
  protected void doOKAction() {
    try {
      long key = 23671009050004L;
      long checkKey = key ^ 0x506108ef8ea3L;
      long actionKey = key ^ 0x582fdfd22c5aL;
      long enabledKey = key ^ 0x747bedfa36ceL;
      long disabledKey = key ^ 0x762c2058cfe5L;
      long applyKey = key ^ 0x2089eac58194L;
      long completeKey = key ^ 0x1f24792e82c5L;
      long restoreKey = key ^ 0x533ad17ab2dbL;
      // When the flag is not set, the content pane is passed to a check. A false result returns
      // early and leaves the dialog open, with no finally step run.
      boolean selected = m.c(-129661609687014698L, key).getBoolean(this);
      if (!selected) {
        Object[] checkArgs = m.a(checkKey, getContentPane());
        Method checkMethod = m.d(-127010580449513385L, key);
        selected = (Boolean) invoke(checkMethod, null, checkArgs);
        if (!selected) {
          return;
        }
      }
      try {
        Object[] actionArgs = m.a(actionKey);
        Method actionMethod = m.d(-279963834329669458L, key);
        // The pending action is obtained before the session is updated and is completed only after
        // the apply step succeeds.
        PendingAction action = (PendingAction) invoke(actionMethod, null, actionArgs);
        if (m.c(-129661609687014698L, key).getBoolean(this)) {
          Object[] args = m.a(this.state, m.c(-279910230916666307L, key).get(null), enabledKey, null);
          Method method = m.d(-10447635230750922L, key);
          invoke(method, null, args);
        }
        else {
          Object[] args = m.a(disabledKey, this.state, m.c(-279910230916666307L, key).get(null));
          Method method = m.d(-10400539350774088L, key);
          invoke(method, null, args);
        }
        Object[] applyArgs = m.a(applyKey, this.state);
        Method applyMethod = m.d(-126924591953892178L, key);
        invoke(applyMethod, null, applyArgs);
        Object[] completeArgs = m.a(completeKey);
        Method completeMethod = m.d(-266916872889581049L, key);
        invoke(completeMethod, action, completeArgs);
        // Closes the dialog with the OK exit code only after every step above has finished without
        // throwing.
        super.doOKAction();
      }
      finally {
        Session session = this.state;
        // The restore step runs even if an earlier step throws, and it receives the negation of
        // the flag as read at that moment.
        boolean value = !m.c(-129661609687014698L, key).getBoolean(this);
        Object[] restoreArgs = m.a(restoreKey, value);
        Method restoreMethod = m.d(-68181726697416039L, key);
        invoke(restoreMethod, session, restoreArgs);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void showDialog(long key) {
    try {
      long showKey = key ^ 0x6e72ff1239f9L;
      // Hides the IDE splash window first so it does not cover the dialog. The call before show()
      // takes a value read from this dialog.
      SplashManagerKt.hideSplashBeforeShow(this.getWindow());
      Object[] args = m.a(m.c(4905860622824541446L, key).get(this), showKey);
      Method method = m.d(4906621779905641806L, key);
      invoke(method, null, args);
      this.show();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void setReady(boolean initialized, long key) {
    try {
      long textKey = key ^ 0x2349eb4d8f09L;
      // Stores the readiness value. A false value also sets the second flag, which updateOkText
      // checks next.
      m.c(-2879445222372702993L, key).setBoolean(this, initialized);
      if (!initialized) {
        m.c(-2879233765425219433L, key).setBoolean(this, true);
      }
      this.updateOkText(textKey);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void updateOkText(long key) {
    try {
      long textKey = key ^ 0x311c4486acedL;
      long formatKey = key ^ 0x261aaa668720L;
      int formatHigh = (int) (formatKey >>> 32);
      long formatLow = formatKey << 32 >>> 32;
      String okText;
      // Picks one of three OK labels: two looked-up strings when the first flag is set (chosen by
      // the second flag), or a formatted value built from a field and the split key.
      if (m.c(6269860167463603174L, key).getBoolean(this)) {
        if (m.c(6270078774197974942L, key).getBoolean(this)) {
          Object[] args = m.a(textKey, lookupString(897174150 - 938, 897174150 - 3162, (int) key), new Object[0]);
          Method method = m.d(6196193405250103543L, key);
          okText = (String) invoke(method, null, args);
        }
        else {
          Object[] args = m.a(textKey, lookupString(897174150 - 937, 897174150 - 14547, (int) key), new Object[0]);
          Method method = m.d(6196193405250103543L, key);
          okText = (String) invoke(method, null, args);
        }
      }
      else {
        Object[] args = m.a(m.c(6272411549867875871L, key).get(this), formatHigh, formatLow);
        Method method = m.d(6272605411496386320L, key);
        okText = (String) invoke(method, null, args);
      }
      this.setOKButtonText(okText);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void setMessage(@Nullable String message, long key) {
    // A null message clears the label instead of passing null to setText.
    this.messageLabel.setText(message == null ? "" : message);
  }

  @Override
  public JButton getOkButton() {
    return this.getButton(this.getOKAction());
  }

  @NotNull
  protected JPanel createSouthAdditionalPanel() {
    long key = 58193047398206L;
    long linkKey = key ^ 0x78ae266be4d9L;
    // Left to right: the proxy-settings link, a 20-pixel gap, then the status label.
    JPanel panel = new JPanel(new FlowLayout());
    panel.add(this.createSettingsLink(linkKey));
    panel.add(Box.createHorizontalStrut(20));
    panel.add(messageLabel);
    return panel;
  }

  private JComponent createSettingsLink(long key) {
    try {
      Object[] args = m.a(key ^ 0x3531b7803baeL,
                          lookupString(-964675200 + -(char) -6172, -964675200 + -(char) -1930, (int) key), new Object[0]);
      Method method = m.d(-4414010048560595020L, key);
      String text = (String) invoke(method, null, args);
      // The link text comes from a looked-up string; clicking the link runs onProxySettings.
      return new ActionLink(text, this::onProxySettings);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void onCancelClicked(ActionEvent event) {
    try {
      long key = 8895978476226L;
      Object[] args = m.d();
      Method method = m.d(1254501300574540708L, key);
      invoke(method, this, args);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void onProxySettings(ActionEvent event) {
    try {
      long key = 61617140430706L;
      long targetKey = key ^ 0x75a2d203a6bcL;
      long proxyKey = key ^ 0x67f65d345cc7L;
      Object[] targetArgs = m.a(targetKey);
      Method targetMethod = m.d(8573573778666383944L, key);
      // The first call's result becomes the target of the second call, which also takes a static
      // value. Only after both calls does the proxy settings editor open, parented to the content
      // panel.
      Object handle = invoke(targetMethod, null, targetArgs);
      Object[] proxyArgs = m.a(proxyKey, m.c(8573625182913521371L, key).get(null));
      Method proxyMethod = m.d(8490629038037993559L, key);
      invoke(proxyMethod, handle, proxyArgs);
      HttpConfigurable.editConfigurable(this.getContentPanel());
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static String lookupString(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffff927a form the index, so each decoded string is
    // computed once and then served from decodedCache.
    int index = (id ^ key ^ 0xffff927a) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset = KEY_OFFSETS[chars[0] & 0xff];
      int mixed = seed ^ key;
      // The starting keys are the low byte and the second byte of seed ^ key, minus the offset,
      // wrapped into 0..255; for mixed 0x1234 and offset 0x50, evenKey = 0x34 - 0x50 + 256 = 228
      // and oddKey = 0x12 - 0x50 + 256 = 194.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Rotates the 8-bit key right by 3 and mixes in the character just decoded, so each
          // position depends on all earlier ones of the same parity; for example, 228 rotates to
          // 156 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  // Invokes the method and rethrows the exception raised by the invoked code itself.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
