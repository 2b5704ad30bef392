package com.intellij.ide.editorbanner;

import com.intellij.icons.AllIcons;
import com.intellij.ide.consent2.ConsentSettings;
import com.intellij.ide.remote.proxy.DialogContext;
import com.intellij.ide.remote.proxy.Entry;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.awt.event.ActionEvent;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class SessionPanel extends BasePanel<DialogContext> implements ActionListener2 {
  private final @NotNull ConsentSettings controller;

  private final @NotNull JComponent primaryComponent;
  private final @NotNull JComponent secondaryComponent;

  private final @NotNull Disposable disposable;

  private static final String[] $encodedStrings;

  private static final String[] $decodedStrings;

  static {
    final String[] strings = new String[11];
    int count = $unpack(strings, 0, "", '\u000b', 102);
    $unpack(strings, count, "", '\u0012', 65);
    $encodedStrings = strings;
    $decodedStrings = new String[11];
  }

  SessionPanel(@NotNull DialogContext context, @NotNull int keyHigh, long keyLow, @NotNull ConsentSettings controller) {
    super(Playtime2Manager.STORAGE, ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x7703df35aa9dL, context);

    final long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    primaryComponent = createPanel();
    secondaryComponent = createContentPanel();

    disposable = Disposer.newDisposable();
    this.controller = controller;

    primaryComponent.setBorder(JBUI.Borders.empty(8, 40, 0, 40));
    secondaryComponent.setBorder(JBUI.Borders.empty(0, 4));

    final GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    final GroupLayout.SequentialGroup g = layout.createSequentialGroup();
    final GroupLayout.SequentialGroup v = layout.createSequentialGroup();
    layout.setHorizontalGroup(g);
    layout.setVerticalGroup(v);

    rebuildWithBackButton(key ^ 0x457c190481beL);
    rebuildItems(key ^ 0x570961d8acb7L);

    g.addGap(JBUI.scale(4)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                           .addComponent(primaryComponent)
                                           .addComponent(secondaryComponent)
    ).addGap(JBUI.scale(4));
    v.addComponent(primaryComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(secondaryComponent);
  }

  @Override
  void updateState(long key) {

  }

  @Override
  public void removeNotify() {
    Disposer.dispose(disposable);
    super.removeNotify();
  }

  @Override
  public void handleAction(long key) {
    context.doEditConsentSettings(key ^ 0x240a6b9050daL);
  }

  // The header panel starts hidden; it is shown once a back action is available.
  private static @NotNull JComponent createPanel() {
    final JBPanel<?> panel = new JBPanel<>();
    panel.setVisible(false);
    return panel;
  }

  private static @NotNull JComponent createContentPanel() {
    return new JBPanel<>();
  }

  // Subscribes to the back action; each update rebuilds the header with a back button, or hides it.
  private void rebuildWithBackButton(long key) {
    context.subscribe(DialogContext.BACK_ACTION, (Consumer<Runnable>) runnable -> {
      final long buttonKey = 131380138559050L;
      primaryComponent.removeAll();
      final GroupLayout g = new GroupLayout(primaryComponent);
      primaryComponent.setLayout(g);
      GroupLayout.SequentialGroup h = g.createSequentialGroup();
      GroupLayout.SequentialGroup v = g.createSequentialGroup();
      g.setHorizontalGroup(h);
      g.setVerticalGroup(v);
      if (runnable == null) {
        primaryComponent.setVisible(false);
      }
      else {
        primaryComponent.setVisible(true);
        final String text = SessionBundle.message(buttonKey ^ 0xe0fdc7dbe03L,
                                                  $decode(-1383968130 - -(char) -32355, -1383968130 - -25621, (int) buttonKey),
                                                  new Object[0]);
        final JButton back = button(text, buttonKey ^ 0x2c1a720e4f14L);
        back.putClientProperty($decode(-1383968130 - -(char) -32356, -1383968130 - -(char) -24718, (int) buttonKey),
                               new JBColor(0x28000000, 0x33ffffff));
        back.setIcon(AllIcons.Actions.Back);
        back.addActionListener((ActionEvent e) -> {
          runnable.run();
        });
        h.addComponent(back);
        v.addComponent(back);
      }
      primaryComponent.revalidate();
      primaryComponent.repaint();
    }, key ^ 0x6133ab15dfb0L);
  }

  // Subscribes to the selected entry; each update replaces the content with the entry's component.
  private void rebuildItems(long key) {
    context.subscribe(DialogContext.SELECTED_ENTRY, (Consumer<Entry>) entry -> {
      final long itemKey = 123011648613886L;
      secondaryComponent.removeAll();
      final GroupLayout g = new GroupLayout(secondaryComponent);
      secondaryComponent.setLayout(g);
      GroupLayout.SequentialGroup h = g.createSequentialGroup();
      GroupLayout.SequentialGroup v = g.createSequentialGroup();
      g.setHorizontalGroup(h);
      g.setVerticalGroup(v);
      if (entry != null) {
        final ItemPanel component = ItemPanel.getComponent(entry, controller, disposable, itemKey ^ 0x6e02302c8422L);
        if (component instanceof EditorBannerPanel) {
          ((EditorBannerPanel)component).setLabelVisible(itemKey ^ 0x19d40180bae4L, true);
        }
        h.addComponent(component, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
        v.addComponent(component, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
      }
      secondaryComponent.revalidate();
      secondaryComponent.repaint();
    }, key ^ 0x7346d3c9f2b9L);
  }

  // Splits a packed block of length-prefixed segments into the table, unmasking each segment.
  private static int $unpack(String[] target, int count, String packed, int firstLength, int key) {
    int length = firstLength;
    int pos = 0;
    while (true) {
      final char[] chars = packed.substring(pos, pos + length).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mask;
        switch (i % 7) {
          case 0: mask = 50; break;
          case 1: mask = 28; break;
          case 2: mask = 89; break;
          case 3: mask = 2; break;
          case 4: mask = 68; break;
          case 5: mask = 88; break;
          default: mask = 73; break;
        }
        chars[i] ^= key ^ mask;
      }
      target[count++] = new String(chars).intern();
      pos += length;
      if (pos >= packed.length()) {
        return count;
      }
      length = packed.charAt(pos);
      pos++;
    }
  }

  // Decodes an entry of the string table once and caches the result.
  private static String $decode(int id, int seedKey, int salt) {
    final int index = (id ^ salt ^ 0xffff9251) & 0xffff;
    if ($decodedStrings[index] == null) {
      final char[] encoded = $encodedStrings[index].toCharArray();
      final int seed = $seedOf(encoded[0] & 0xff);
      final int mixed = seedKey ^ salt;
      int k0 = (mixed & 0xff) - seed;
      if (k0 < 0) k0 += 256;
      int k1 = ((mixed & 0xffff) >>> 8) - seed;
      if (k1 < 0) k1 += 256;
      for (int i = 0; i < encoded.length; i++) {
        if (i % 2 == 0) {
          encoded[i] ^= k0;
          k0 = ((k0 >>> 3 | k0 << 5) ^ encoded[i]) & 0xff;
        }
        else {
          encoded[i] ^= k1;
          k1 = ((k1 >>> 3 | k1 << 5) ^ encoded[i]) & 0xff;
        }
      }
      $decodedStrings[index] = new String(encoded).intern();
    }
    return $decodedStrings[index];
  }

  private static int $seedOf(int b) {
    switch (b) {
      case 0: return 166;
      case 1: return 239;
      case 2: return 89;
      case 3: return 191;
      case 4: return 190;
      case 5: return 163;
      case 6: return 210;
      case 7: return 184;
      case 8: return 120;
      case 9: return 160;
      case 10: return 121;
      case 11: return 164;
      case 12: return 23;
      case 13: return 243;
      case 14: return 58;
      case 15: return 21;
      case 16: return 22;
      case 17: return 234;
      case 18: return 175;
      case 19: return 115;
      case 20: return 51;
      case 21: return 230;
      case 22: return 20;
      case 23: return 92;
      case 24: return 168;
      case 25: return 208;
      case 26: return 133;
      case 27: return 104;
      case 28: return 187;
      case 29: return 231;
      case 30: return 249;
      case 31: return 144;
      case 32: return 33;
      case 33: return 39;
      case 34: return 4;
      case 35: return 178;
      case 36: return 170;
      case 37: return 138;
      case 38: return 213;
      case 39: return 123;
      case 40: return 251;
      case 41: return 46;
      case 42: return 76;
      case 43: return 12;
      case 44: return 167;
      case 45: return 116;
      case 46: return 198;
      case 47: return 90;
      case 48: return 192;
      case 49: return 128;
      case 50: return 147;
      case 51: return 11;
      case 52: return 179;
      case 53: return 141;
      case 54: return 19;
      case 55: return 45;
      case 56: return 52;
      case 57: return 244;
      case 58: return 197;
      case 59: return 240;
      case 60: return 97;
      case 61: return 83;
      case 62: return 30;
      case 63: return 134;
      case 64: return 211;
      case 65: return 203;
      case 66: return 64;
      case 67: return 155;
      case 68: return 36;
      case 69: return 78;
      case 70: return 102;
      case 71: return 84;
      case 72: return 237;
      case 73: return 111;
      case 74: return 131;
      case 75: return 204;
      case 76: return 228;
      case 77: return 59;
      case 78: return 212;
      case 79: return 241;
      case 80: return 69;
      case 81: return 159;
      case 82: return 189;
      case 83: return 136;
      case 84: return 119;
      case 85: return 205;
      case 86: return 218;
      case 87: return 6;
      case 88: return 35;
      case 89: return 61;
      case 90: return 129;
      case 91: return 81;
      case 92: return 200;
      case 93: return 154;
      case 94: return 194;
      case 95: return 108;
      case 96: return 176;
      case 97: return 246;
      case 98: return 106;
      case 99: return 174;
      case 100: return 171;
      case 101: return 225;
      case 102: return 66;
      case 103: return 34;
      case 104: return 117;
      case 105: return 245;
      case 106: return 252;
      case 107: return 217;
      case 108: return 127;
      case 109: return 183;
      case 110: return 88;
      case 111: return 220;
      case 112: return 49;
      case 113: return 207;
      case 114: return 223;
      case 115: return 32;
      case 116: return 139;
      case 117: return 55;
      case 118: return 126;
      case 119: return 73;
      case 120: return 169;
      case 121: return 5;
      case 122: return 201;
      case 123: return 72;
      case 124: return 113;
      case 125: return 229;
      case 126: return 53;
      case 127: return 235;
      case 128: return 8;
      case 129: return 77;
      case 130: return 196;
      case 131: return 137;
      case 132: return 110;
      case 133: return 31;
      case 134: return 18;
      case 135: return 152;
      case 136: return 42;
      case 137: return 140;
      case 138: return 221;
      case 139: return 86;
      case 140: return 125;
      case 141: return 149;
      case 142: return 47;
      case 143: return 85;
      case 144: return 0;
      case 145: return 153;
      case 146: return 107;
      case 147: return 71;
      case 148: return 15;
      case 149: return 255;
      case 150: return 247;
      case 151: return 25;
      case 152: return 94;
      case 153: return 165;
      case 154: return 199;
      case 155: return 186;
      case 156: return 63;
      case 157: return 143;
      case 158: return 233;
      case 159: return 124;
      case 160: return 41;
      case 161: return 17;
      case 162: return 238;
      case 163: return 173;
      case 164: return 224;
      case 165: return 70;
      case 166: return 182;
      case 167: return 118;
      case 168: return 232;
      case 169: return 99;
      case 170: return 80;
      case 171: return 236;
      case 172: return 38;
      case 173: return 227;
      case 174: return 2;
      case 175: return 68;
      case 176: return 28;
      case 177: return 181;
      case 178: return 216;
      case 179: return 101;
      case 180: return 98;
      case 181: return 250;
      case 182: return 150;
      case 183: return 50;
      case 184: return 156;
      case 185: return 146;
      case 186: return 151;
      case 187: return 226;
      case 188: return 248;
      case 189: return 40;
      case 190: return 75;
      case 191: return 67;
      case 192: return 162;
      case 193: return 56;
      case 194: return 79;
      case 195: return 9;
      case 196: return 202;
      case 197: return 13;
      case 198: return 103;
      case 199: return 148;
      case 200: return 214;
      case 201: return 74;
      case 202: return 1;
      case 203: return 132;
      case 204: return 209;
      case 205: return 177;
      case 206: return 82;
      case 207: return 158;
      case 208: return 60;
      case 209: return 95;
      case 210: return 10;
      case 211: return 219;
      case 212: return 253;
      case 213: return 26;
      case 214: return 195;
      case 215: return 65;
      case 216: return 14;
      case 217: return 37;
      case 218: return 29;
      case 219: return 96;
      case 220: return 157;
      case 221: return 112;
      case 222: return 100;
      case 223: return 122;
      case 224: return 57;
      case 225: return 188;
      case 226: return 180;
      case 227: return 114;
      case 228: return 145;
      case 229: return 43;
      case 230: return 254;
      case 231: return 135;
      case 232: return 215;
      case 233: return 93;
      case 234: return 193;
      case 235: return 16;
      case 236: return 44;
      case 237: return 185;
      case 238: return 91;
      case 239: return 206;
      case 240: return 242;
      case 241: return 54;
      case 242: return 105;
      case 243: return 142;
      case 244: return 87;
      case 245: return 48;
      case 246: return 7;
      case 247: return 130;
      case 248: return 172;
      case 249: return 24;
      case 250: return 62;
      case 251: return 27;
      case 252: return 161;
      case 253: return 109;
      case 254: return 3;
      default: return 222;
    }
  }
}
