/*
 * Builds a Swing panel that offers subscription opt-in checkboxes for one session handle, plus a
 * collapsible HTML section of links. The constructor fills the panel only if a check passes. For
 * the session's active handle, the application info must carry a subscription form id. For any
 * other handle, the session must contain it. If the check fails, the panel stays empty and getTips
 * returns null. Once filled, getTips turns the selected checkboxes into a list of strings.
 * Clicking the expand label shows or hides the link pane and then runs every callback added
 * through addCallback. Texts and keys come from a string table that the static initializer
 * unpacks; decode decodes each entry on first use and caches it.
 */
package com.intellij.ide.consent2;

import com.intellij.icons.AllIcons;
import com.intellij.ide.consent.Handle;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suppresses the inspection about the plain java.awt.Color that getLinkColor wraps inside a
 * JBColor.
 */
@SuppressWarnings({"UseJBColor"})
class SubscriptionTipsPanel extends JPanel {

  // Created on every constructor call, but added to the panel only when the handle check passes.
  // Read through isIgnoreSelected.
  private final JCheckBox ignoreCheckBox;
  // Its label embeds the session's email for the handle. It is added to the panel only when tips
  // are available.
  private final JCheckBox tipsCheckBox;
  // Set only after the tips checkbox is added, so a checkbox that is never shown can never count
  // as selected.
  private boolean tipsVisible;
  // Set only after the ignore checkbox is added; isIgnoreSelected reads it as a guard.
  private boolean ignoreVisible;
  // Becomes true only once the constructor passes the handle checks. While it is false, getTips
  // returns null instead of a list.
  private boolean initialized;
  // Runnables run in the order they were added, each time the expand label is clicked.
  private final List<Runnable> callbacks;

  @NotNull
  private static JBColor getLinkColor(long key) {
    return JBColor.namedColor(decode(-1274655750 - 32604, 1274655750 + 20416, (int) key),
      new JBColor(new Color(2388147), DarculaColors.BLUE));
  }

  SubscriptionTipsPanel(Session session, Handle handle, long key) {
    // Each later add call uses bag.nextLine(), so every component gets its own row in this grid.
    super(new GridBagLayout());

    // Keys handed on to the called methods are derived from this constructor's key
    long nameKey = key ^ 0x7c697eb888cbL;
    // Splits a derived key into two halves. The high 32 bits become an int, and the shift pair
    // keeps only the low 32 bits, zero-extended. For example, 0x0000000100000002 gives a high half
    // of 1 and a low half of 2.
    int nameKeyHigh = (int) (nameKey >>> 32);
    long nameKeyLow = nameKey << 32 >>> 32;
    long messageKey = key ^ 0x4aba514abda8L;
    long activeKey = key ^ 0x2d8324a655d8L;
    long infoKey = key ^ 0x4e20f5ca72dL;
    int infoKeyHigh = (int) (infoKey >>> 32);
    long infoKeyLow = infoKey << 32 >>> 32;
    long containsKey = key ^ 0x52a82c6ed5d7L;
    long paneKey = key ^ 0x4dfd1affecedL;
    long labelKey = key ^ 0x2c67e7016c72L;
    int labelKeyHigh = (int) (labelKey >>> 32);
    long labelKeyLow = labelKey << 32 >>> 32;

    // Created before any early return, so addCallback also works on a panel that stays empty.
    callbacks = new ArrayList<>();

    // Both checkboxes are assigned before the early returns because final fields must be set on
    // every constructor path.
    tipsCheckBox = new JCheckBox(Bundle.message(messageKey, decode(-548790090 - 4463, -548790090 - -16476, (int) key),
      new Object[]{session.getEmail(nameKeyHigh, handle, nameKeyLow)}));
    ignoreCheckBox = new JCheckBox(Bundle.message(messageKey, decode(-548790090 - 4466, -548790090 - -4139, (int) key), new Object[0]));
    // Starts as true; only the active-handle branch can switch the tips checkbox off.
    boolean tipsAvailable = true;

    if (handle.equals(session.getActiveHandle(activeKey))) {
      // Uses the running application's info when one exists and the shadow instance otherwise.
      ApplicationInfoEx info = getApplicationInfo(infoKeyHigh, infoKeyLow);
      // If there is no subscription form id, the constructor returns before initialized is set, so
      // the panel stays empty.
      if (info.getSubscriptionFormId() == null) {
        return;
      }
      // Copies the application's tips flag for the active handle. For other handles the flag stays
      // true.
      tipsAvailable = info.areSubscriptionTipsAvailable();
    } else if (!session.contains(containsKey, handle)) {
      // Returns early for a handle the session does not contain; the result is the same empty,
      // uninitialized panel as above.
      return;
    }
    // This is the only place that sets the flag, and it is reached only after one of the two
    // checks above passes.
    initialized = true;

    // Every row anchors top-left and stretches horizontally with weightx 1.0.
    final GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

    if (tipsAvailable) {
      // The bottom inset of 15 leaves a gap before the ignore checkbox in the next row.
      add(tipsCheckBox, bag.nextLine().insetBottom(15));
      tipsVisible = true;
    }
    // Unlike the tips checkbox, this one is added whenever the panel is initialized.
    add(ignoreCheckBox, bag.nextLine());
    ignoreVisible = true;

    // Text for the collapsible link pane, fetched from Bundle with a decoded message id.
    String title = Bundle.message(messageKey, decode(-548790090 - 4465, 548790090 - 11316, (int) key), new Object[0]);

    // The pane uses the same small-font, link-colored HTML styling as the text beside the arrow.
    final JEditorPane linkPane = createHtmlPane(paneKey, title);

    // Passes activated hyperlinks to the browser.
    linkPane.addHyperlinkListener(new BrowserHyperlinkListener());

    // Hidden at first; the expand label's action makes it visible.
    linkPane.setVisible(false);

    // Held in an AtomicBoolean so the lambda and the ExpandLinkListener, which both capture it,
    // read and flip the same value.
    final AtomicBoolean expanded = new AtomicBoolean(false);

    final JEditorPane tipConfPane = createHtmlPane(paneKey,
      Bundle.message(messageKey, decode(-548790090 - 4468, 548790090 - 13881, (int) key), new Object[0]));

    // The listener receives this panel, the same flag and the same link pane as the label's action
    // below.
    tipConfPane.addHyperlinkListener(new ExpandLinkListener(this, expanded, linkPane));

    tipConfPane.setFont(JBUI.Fonts.smallFont());

    // On each click the action flips the flag, shows or hides the link pane to match, and then
    // runs the callbacks. The callbacks therefore see the new visibility. For example, the first
    // click sets the flag to true and shows the pane; the second click hides it again.
    ExpandLabel control = ExpandLabel.create(labelKeyHigh, null, AllIcons.General.ArrowDown, () -> {
      expanded.set(!expanded.get());

      linkPane.setVisible(expanded.get());

      callbacks.forEach(Runnable::run);
    }, labelKeyLow);

    // A horizontal box puts the arrow label to the left of its text pane in a single row.
    final Box box = JBBox.createHorizontalBox();

    box.add(control);
    box.add(tipConfPane);

    // The top inset of 15 separates this row from the checkboxes above it.
    add(box, bag.nextLine().insetTop(15));

    // The link pane goes in the last row, directly under the arrow row, with a top inset of 10.
    add(linkPane, bag.nextLine().insetTop(10));
  }

  boolean isTipsEnabled(long key) {
    // True only when the tips checkbox is both shown and checked.
    return tipsVisible && tipsCheckBox.isSelected();
  }

  boolean isIgnoreSelected(long key) {
    // True only when the ignore checkbox is both shown and checked.
    return ignoreVisible && ignoreCheckBox.isSelected();
  }

  void addCallback(int keyHigh, Runnable callback, long keyLow) {
    // Appends the callback with no duplicate check, so a Runnable added twice runs twice on each
    // click.
    callbacks.add(callback);
  }

  @Nullable
  List getTips(long key) {
    // Derives separate keys for the two checks from this method's key.
    long tipsKey = key ^ 0x10783a929b59L;
    long ignoreKey = key ^ 0x30b397ecd7a2L;

    if (!initialized) {
      return null;
    }

    final ArrayList tips = new ArrayList<>();

    if (isTipsEnabled(tipsKey)) {
      // The string is decoded with the low 32 bits of the key, like every other decode call.
      tips.add(decode(1387375950 - 31999, 1387375950 - (char) -31290, (int) key));
    }

    if (isIgnoreSelected(ignoreKey)) {
      tips.add(decode(1387375950 - 32002, 1387375950 - 29580, (int) key));
    }

    return tips;
  }

  // Builds an HTML document in two parts. The first is a tag, whose name is decoded, carrying a
  // CSS font declaration. The second is a body holding the given markup.
  private static JEditorPane createHtmlPane(long key, @NlsContexts.DetailedDescription String html) {
    long colorKey = key ^ 0x3c8871b02f35L;
    // Creates an HTML viewer pane through SwingHelper's builder.
    JEditorPane hintPane = new SwingHelper.HtmlViewerBuilder().create();

    HtmlBuilder builder = new HtmlBuilder();

    builder.append(HtmlChunk.tag(decode(-977913270 - 22174, 977913270 + (char) -27668, (int) key)).
      addRaw(UIUtil.getCssFontDeclaration(JBUI.Fonts.smallFont(), UIUtil.getLabelDisabledForeground(), getLinkColor(colorKey), null)));
    // The caller's markup is inserted raw, not escaped, so links and tags in the bundle text are
    // kept.
    builder.append(HtmlChunk.raw(html).wrapWith(HtmlChunk.body()));

    // The result is wrapped once more in an html element before being set as the pane's text.
    hintPane.setText(builder.wrapWith(HtmlChunk.html()).toString());

    return hintPane;
  }

  private static ApplicationInfoEx getApplicationInfo(int keyHigh, long keyLow) {
    ApplicationInfo ai = null;

    // getApplication() may return null, for example before the application exists. In that case
    // the shadow instance is used.
    if (ApplicationManager.getApplication() != null) {
      ai = ApplicationInfo.getInstance();
    }

    if (ai == null) {
      ai = ApplicationInfoImpl.getShadowInstance();
    }

    // The cast assumes that whichever instance is found implements ApplicationInfoEx.
    return (ApplicationInfoEx) ai;
  }

  // The table of encoded entries that the static initializer fills; decode indexes into it.
  private static final String[] encryptedStrings;
  // Holds the decoded strings per index, filled lazily by decode. It has the same length as the
  // encoded table.
  private static final String[] decryptedStrings;

  // Decodes one entry of the encoded string table and caches the result
  private static String decode(int id, int mix, int key) {
    // The index is the low 16 bits of id ^ key ^ 0x4aa7. For example, 0x10003 would give index 3.
    // The result must fall within the table, which has 11 entries, or the array access throws.
    int index = (id ^ key ^ 0x4aa7) & 0xffff;
    // Each entry is decoded only once; later calls return the cached, interned string.
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      // The low byte of the first encoded char picks an offset from a fixed table. Only the value
      // 255 reaches the default. The first char is then decoded like all the others.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 197;
          break;
        case 1:
          offset = 149;
          break;
        case 2:
          offset = 250;
          break;
        case 3:
          offset = 112;
          break;
        case 4:
          offset = 58;
          break;
        case 5:
          offset = 63;
          break;
        case 6:
          offset = 146;
          break;
        case 7:
          offset = 22;
          break;
        case 8:
          offset = 190;
          break;
        case 9:
          offset = 185;
          break;
        case 10:
          offset = 98;
          break;
        case 11:
          offset = 45;
          break;
        case 12:
          offset = 127;
          break;
        case 13:
          offset = 224;
          break;
        case 14:
          offset = 72;
          break;
        case 15:
          offset = 111;
          break;
        case 16:
          offset = 25;
          break;
        case 17:
          offset = 186;
          break;
        case 18:
          offset = 117;
          break;
        case 19:
          offset = 84;
          break;
        case 20:
          offset = 239;
          break;
        case 21:
          offset = 161;
          break;
        case 22:
          offset = 61;
          break;
        case 23:
          offset = 196;
          break;
        case 24:
          offset = 150;
          break;
        case 25:
          offset = 225;
          break;
        case 26:
          offset = 248;
          break;
        case 27:
          offset = 245;
          break;
        case 28:
          offset = 33;
          break;
        case 29:
          offset = 202;
          break;
        case 30:
          offset = 108;
          break;
        case 31:
          offset = 96;
          break;
        case 32:
          offset = 223;
          break;
        case 33:
          offset = 188;
          break;
        case 34:
          offset = 14;
          break;
        case 35:
          offset = 87;
          break;
        case 36:
          offset = 184;
          break;
        case 37:
          offset = 94;
          break;
        case 38:
          offset = 27;
          break;
        case 39:
          offset = 180;
          break;
        case 40:
          offset = 158;
          break;
        case 41:
          offset = 118;
          break;
        case 42:
          offset = 116;
          break;
        case 43:
          offset = 254;
          break;
        case 44:
          offset = 171;
          break;
        case 45:
          offset = 215;
          break;
        case 46:
          offset = 82;
          break;
        case 47:
          offset = 35;
          break;
        case 48:
          offset = 205;
          break;
        case 49:
          offset = 212;
          break;
        case 50:
          offset = 175;
          break;
        case 51:
          offset = 48;
          break;
        case 52:
          offset = 91;
          break;
        case 53:
          offset = 144;
          break;
        case 54:
          offset = 21;
          break;
        case 55:
          offset = 59;
          break;
        case 56:
          offset = 251;
          break;
        case 57:
          offset = 182;
          break;
        case 58:
          offset = 92;
          break;
        case 59:
          offset = 23;
          break;
        case 60:
          offset = 53;
          break;
        case 61:
          offset = 130;
          break;
        case 62:
          offset = 134;
          break;
        case 63:
          offset = 121;
          break;
        case 64:
          offset = 83;
          break;
        case 65:
          offset = 60;
          break;
        case 66:
          offset = 13;
          break;
        case 67:
          offset = 18;
          break;
        case 68:
          offset = 10;
          break;
        case 69:
          offset = 198;
          break;
        case 70:
          offset = 214;
          break;
        case 71:
          offset = 227;
          break;
        case 72:
          offset = 68;
          break;
        case 73:
          offset = 122;
          break;
        case 74:
          offset = 183;
          break;
        case 75:
          offset = 162;
          break;
        case 76:
          offset = 219;
          break;
        case 77:
          offset = 237;
          break;
        case 78:
          offset = 46;
          break;
        case 79:
          offset = 101;
          break;
        case 80:
          offset = 20;
          break;
        case 81:
          offset = 192;
          break;
        case 82:
          offset = 181;
          break;
        case 83:
          offset = 126;
          break;
        case 84:
          offset = 160;
          break;
        case 85:
          offset = 103;
          break;
        case 86:
          offset = 51;
          break;
        case 87:
          offset = 208;
          break;
        case 88:
          offset = 11;
          break;
        case 89:
          offset = 243;
          break;
        case 90:
          offset = 9;
          break;
        case 91:
          offset = 17;
          break;
        case 92:
          offset = 19;
          break;
        case 93:
          offset = 90;
          break;
        case 94:
          offset = 156;
          break;
        case 95:
          offset = 174;
          break;
        case 96:
          offset = 70;
          break;
        case 97:
          offset = 50;
          break;
        case 98:
          offset = 234;
          break;
        case 99:
          offset = 147;
          break;
        case 100:
          offset = 113;
          break;
        case 101:
          offset = 74;
          break;
        case 102:
          offset = 247;
          break;
        case 103:
          offset = 47;
          break;
        case 104:
          offset = 189;
          break;
        case 105:
          offset = 136;
          break;
        case 106:
          offset = 206;
          break;
        case 107:
          offset = 135;
          break;
        case 108:
          offset = 97;
          break;
        case 109:
          offset = 105;
          break;
        case 110:
          offset = 140;
          break;
        case 111:
          offset = 179;
          break;
        case 112:
          offset = 76;
          break;
        case 113:
          offset = 67;
          break;
        case 114:
          offset = 16;
          break;
        case 115:
          offset = 132;
          break;
        case 116:
          offset = 228;
          break;
        case 117:
          offset = 235;
          break;
        case 118:
          offset = 173;
          break;
        case 119:
          offset = 159;
          break;
        case 120:
          offset = 176;
          break;
        case 121:
          offset = 79;
          break;
        case 122:
          offset = 163;
          break;
        case 123:
          offset = 110;
          break;
        case 124:
          offset = 195;
          break;
        case 125:
          offset = 249;
          break;
        case 126:
          offset = 24;
          break;
        case 127:
          offset = 226;
          break;
        case 128:
          offset = 115;
          break;
        case 129:
          offset = 41;
          break;
        case 130:
          offset = 220;
          break;
        case 131:
          offset = 145;
          break;
        case 132:
          offset = 141;
          break;
        case 133:
          offset = 89;
          break;
        case 134:
          offset = 246;
          break;
        case 135:
          offset = 54;
          break;
        case 136:
          offset = 193;
          break;
        case 137:
          offset = 242;
          break;
        case 138:
          offset = 217;
          break;
        case 139:
          offset = 216;
          break;
        case 140:
          offset = 172;
          break;
        case 141:
          offset = 8;
          break;
        case 142:
          offset = 231;
          break;
        case 143:
          offset = 137;
          break;
        case 144:
          offset = 95;
          break;
        case 145:
          offset = 1;
          break;
        case 146:
          offset = 32;
          break;
        case 147:
          offset = 169;
          break;
        case 148:
          offset = 129;
          break;
        case 149:
          offset = 168;
          break;
        case 150:
          offset = 230;
          break;
        case 151:
          offset = 65;
          break;
        case 152:
          offset = 7;
          break;
        case 153:
          offset = 148;
          break;
        case 154:
          offset = 31;
          break;
        case 155:
          offset = 2;
          break;
        case 156:
          offset = 57;
          break;
        case 157:
          offset = 40;
          break;
        case 158:
          offset = 177;
          break;
        case 159:
          offset = 154;
          break;
        case 160:
          offset = 38;
          break;
        case 161:
          offset = 194;
          break;
        case 162:
          offset = 133;
          break;
        case 163:
          offset = 44;
          break;
        case 164:
          offset = 75;
          break;
        case 165:
          offset = 244;
          break;
        case 166:
          offset = 6;
          break;
        case 167:
          offset = 120;
          break;
        case 168:
          offset = 39;
          break;
        case 169:
          offset = 12;
          break;
        case 170:
          offset = 213;
          break;
        case 171:
          offset = 210;
          break;
        case 172:
          offset = 0;
          break;
        case 173:
          offset = 232;
          break;
        case 174:
          offset = 29;
          break;
        case 175:
          offset = 233;
          break;
        case 176:
          offset = 218;
          break;
        case 177:
          offset = 77;
          break;
        case 178:
          offset = 241;
          break;
        case 179:
          offset = 222;
          break;
        case 180:
          offset = 170;
          break;
        case 181:
          offset = 255;
          break;
        case 182:
          offset = 30;
          break;
        case 183:
          offset = 166;
          break;
        case 184:
          offset = 203;
          break;
        case 185:
          offset = 99;
          break;
        case 186:
          offset = 187;
          break;
        case 187:
          offset = 142;
          break;
        case 188:
          offset = 164;
          break;
        case 189:
          offset = 37;
          break;
        case 190:
          offset = 28;
          break;
        case 191:
          offset = 200;
          break;
        case 192:
          offset = 229;
          break;
        case 193:
          offset = 151;
          break;
        case 194:
          offset = 201;
          break;
        case 195:
          offset = 199;
          break;
        case 196:
          offset = 207;
          break;
        case 197:
          offset = 131;
          break;
        case 198:
          offset = 119;
          break;
        case 199:
          offset = 73;
          break;
        case 200:
          offset = 66;
          break;
        case 201:
          offset = 204;
          break;
        case 202:
          offset = 78;
          break;
        case 203:
          offset = 88;
          break;
        case 204:
          offset = 238;
          break;
        case 205:
          offset = 15;
          break;
        case 206:
          offset = 106;
          break;
        case 207:
          offset = 3;
          break;
        case 208:
          offset = 34;
          break;
        case 209:
          offset = 42;
          break;
        case 210:
          offset = 26;
          break;
        case 211:
          offset = 178;
          break;
        case 212:
          offset = 81;
          break;
        case 213:
          offset = 253;
          break;
        case 214:
          offset = 49;
          break;
        case 215:
          offset = 56;
          break;
        case 216:
          offset = 69;
          break;
        case 217:
          offset = 4;
          break;
        case 218:
          offset = 125;
          break;
        case 219:
          offset = 165;
          break;
        case 220:
          offset = 128;
          break;
        case 221:
          offset = 71;
          break;
        case 222:
          offset = 157;
          break;
        case 223:
          offset = 43;
          break;
        case 224:
          offset = 55;
          break;
        case 225:
          offset = 152;
          break;
        case 226:
          offset = 209;
          break;
        case 227:
          offset = 93;
          break;
        case 228:
          offset = 102;
          break;
        case 229:
          offset = 62;
          break;
        case 230:
          offset = 138;
          break;
        case 231:
          offset = 191;
          break;
        case 232:
          offset = 240;
          break;
        case 233:
          offset = 252;
          break;
        case 234:
          offset = 139;
          break;
        case 235:
          offset = 236;
          break;
        case 236:
          offset = 167;
          break;
        case 237:
          offset = 85;
          break;
        case 238:
          offset = 155;
          break;
        case 239:
          offset = 5;
          break;
        case 240:
          offset = 80;
          break;
        case 241:
          offset = 86;
          break;
        case 242:
          offset = 52;
          break;
        case 243:
          offset = 64;
          break;
        case 244:
          offset = 221;
          break;
        case 245:
          offset = 143;
          break;
        case 246:
          offset = 109;
          break;
        case 247:
          offset = 124;
          break;
        case 248:
          offset = 107;
          break;
        case 249:
          offset = 114;
          break;
        case 250:
          offset = 123;
          break;
        case 251:
          offset = 104;
          break;
        case 252:
          offset = 153;
          break;
        case 253:
          offset = 211;
          break;
        case 254:
          offset = 36;
          break;
        default:
          offset = 100;
          break;
      }

      // Seeds two byte masks from mix ^ key: the low byte for even positions and the second byte
      // for odd positions.
      int seed = mix ^ key;
      // Both subtractions wrap into 0..255. For example, a low byte of 16 with offset 197 gives
      // -181, and adding 256 gives 75.
      int evenMask = (seed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }

      int oddMask = ((seed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }

      // Even and odd positions are handled by separate chains. Each char is XORed with its chain's
      // mask. Then the mask is rotated right by 3 within 8 bits and XORed with the decoded char.
      // For example, 75 rotates to 105. Each char therefore depends on the earlier chars of the
      // same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interned so that repeated lookups share a single String instance.
      decryptedStrings[index] = new String(chars).intern();
    }

    return decryptedStrings[index];
  }

  // Unpacks the encoded string table from its two packed segments
  static {
    // Sized for exactly 11 entries, the same size as the decode cache. Unpacking more parts would
    // overflow this array.
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The length of the first part is supplied here. The length of every later part is the char
    // stored just after the part before it.
    char partLength = '\u0015';
    // Starting at -1 makes the first increment land on 0. On later passes, the increment steps
    // over the length char.
    int position = -1;
    int xorKey = 109;
    boolean secondSegment = false;

    while (true) {
      position++;
      // Each part must hold at least one char, because the do-while decodes chars[0] before it
      // checks the length.
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles through seven values by the char's position within its part and is
        // combined with the segment's xorKey. For example, at position 0 with xorKey 109 the char
        // is XORed with 109 ^ 121 = 20, and position 7 reuses 121.
        switch (j % 7) {
          case 0:
            mask = 121;
            break;
          case 1:
            mask = 52;
            break;
          case 2:
            mask = 31;
            break;
          case 3:
            mask = 40;
            break;
          case 4:
            mask = 61;
            break;
          case 5:
            mask = 24;
            break;
          default:
            mask = 39;
            break;
        }
        chars[j] = (char) (chars[j] ^ (xorKey ^ mask));
        j++;
      } while (j < chars.length);

      // Each part fills the next table slot, in order of unpacking.
      strings[count++] = new String(chars).intern();

      // Moves position onto the length char that follows the part just read.
      position += partLength;
      // If more data remains, the char at position is the next part's length and the loop
      // continues.
      if (position < dataLength) {
        partLength = data.charAt(position);
        continue;
      }

      // The loop ends only after the second segment is exhausted.
      if (secondSegment) {
        break;
      }

      // Switches to the second segment, which has its own first-part length and xorKey. Its
      // entries continue in the same table after those of the first segment.
      data = "";
      dataLength = data.length();
      partLength = '\u0017';
      position = -1;
      xorKey = 114;
      secondSegment = true;
    }

    // Publishes the table that decode reads.
    encryptedStrings = strings;
    // Every cache slot starts as null; decode fills each one on first request.
    decryptedStrings = new String[11];
  }
}
