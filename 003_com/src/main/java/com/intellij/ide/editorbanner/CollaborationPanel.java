package com.intellij.ide.editorbanner;

import com.intellij.ide.collab.Connection;
import com.intellij.ide.collab.Guard;
import com.intellij.ide.collab.Handle;
import com.intellij.ide.consent2.ConsentSettings;
import com.intellij.ide.remote.proxy.Event;
import com.intellij.ide.remote.proxy.PanelHost;
import com.intellij.jbaccount.assets.CachedAsset;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.ModelAccess;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are resolved reflectively through ModelAccess, keyed by the call-site key.
class CollaborationPanel extends EditorBannerPanel<PanelHost> {

  @NotNull private final ConsentSettings handler;

  @NotNull private final Connection model;

  private static final String[] encryptedStrings;

  private static final String[] decodedStrings;

  static {
    final String[] decoded = new String[12];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\r';
    int pos = -1;
    outer:
    while (true) {
      int seed = 57;
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        final char[] chars = chunk.toCharArray();
        int index = 0;
        // the first character is processed before the length is checked
        do {
          final int mask;
          switch (index % 7) {
            case 0: mask = 124; break;
            case 1: mask = 36; break;
            case 2: mask = 20; break;
            case 3: mask = 100; break;
            case 4: mask = 115; break;
            case 5: mask = 41; break;
            default: mask = 109; break;
          }
          chars[index] = (char) (chars[index] ^ (seed ^ mask));
          index++;
        } while (index < chars.length);
        final String value = new String(chars).intern();
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              break;
            }
            break outer;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              continue outer;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0007';
            pos = -1;
            break;
        }
        seed = 80;
        pos++;
        chunk = data.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
    encryptedStrings = decoded;
    decodedStrings = new String[12];
  }

  CollaborationPanel(@NotNull final PanelHost host, @NotNull final ConsentSettings settings, final int keyHigh, final long keyLow) {
    super(((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x46840b7b761cL, host);
    try {
      handler = settings;
      final long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      final long factoryKey = key ^ 0x2bbd7ca540efL;
      final Object[] factoryArgs = ModelAccess.args((int) (factoryKey >>> 32), factoryKey << 32 >>> 32);
      final Object factory = invoke(ModelAccess.method(6187762625488829448L, key), null, factoryArgs);
      final Object[] createArgs = ModelAccess.args(key ^ 0x5f91a58adec3L);
      model = (Connection) invoke(ModelAccess.method(6187870455462064191L, key), factory, createArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  @Override
  JPanel createContentPanel(final long key) {
    try {
      final long panelKey = key ^ 0x5f27d8d9a2ffL;
      final long listenerKey = key ^ 0x4d0df2177119L;
      final Object[] panelArgs = ModelAccess.args((int) (panelKey >>> 32), panelKey << 32 >>> 32);
      final JBPanel panel = (JBPanel) invoke(ModelAccess.method(-6595359750979090339L, key), null, panelArgs);

      final PanelHost stateHost = (PanelHost) ModelAccess.field(-6594080102884331393L, key).get(this);
      final Object[] stateArgs = ModelAccess.args(ModelAccess.field(-6602686637887187582L, key).get(null), (Consumer<Event>) event -> {
        try {
          final long refreshKey = 20991419585856L;
          final Object[] refreshArgs = ModelAccess.args(refreshKey ^ 0x2445c6cd19a6L, panel);
          invoke(ModelAccess.method(-7567188927580117649L, refreshKey), this, refreshArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      invoke(ModelAccess.method(-6604989113914696118L, key), stateHost, stateArgs);

      final PanelHost nameHost = (PanelHost) ModelAccess.field(-6594080102884331393L, key).get(this);
      final Object[] nameArgs = ModelAccess.args(ModelAccess.field(-6600119857615891784L, key).get(null), (Consumer<Handle>) handle -> {
        try {
          final long refreshKey = 26329840859018L;
          final Object[] refreshArgs = ModelAccess.args(refreshKey ^ 0x20a0d0193b6cL, panel);
          invoke(ModelAccess.method(-5462315328366884955L, refreshKey), this, refreshArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      invoke(ModelAccess.method(-6604989113914696118L, key), nameHost, nameArgs);

      final PanelHost readonlyHost = (PanelHost) ModelAccess.field(-6594080102884331393L, key).get(this);
      final Object[] readonlyArgs = ModelAccess.args(ModelAccess.field(-6509084396543866133L, key).get(null), (Consumer<Boolean>) allowed -> {
        try {
          final long refreshKey = 137859522131426L;
          final Object[] refreshArgs = ModelAccess.args(refreshKey ^ 0x4a335f0ef904L, panel);
          invoke(ModelAccess.method(8528022972606350797L, refreshKey), this, refreshArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      invoke(ModelAccess.method(-6604989113914696118L, key), readonlyHost, readonlyArgs);

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void populatePanel(final long key, @NotNull final JPanel panel) {
    try {
      final long lookupKey = key ^ 0x60a456ed38acL;
      final long logoKey = key ^ 0x2008d277be0fL;
      final long rowKey = key ^ 0x590904fcaa9fL;
      final long headerKey = key ^ 0x883867bea4bL;
      final long fontKey = key ^ 0x3bdf3b67a108L;
      final long sizeKey = key ^ 0x17c0b81f34a8L;
      final long layoutKey = key ^ 0x44428701064aL;
      final long buildKey = key ^ 0x364a7a0ebee4L;
      final long firstLabelKey = key ^ 0x64d0612c2461L;
      final long buttonKey = key ^ 0x6c3594a585b8L;
      final long secondLabelKey = key ^ 0x7984466181d9L;
      final Guard[] guards = BasePanel2.guards();

      Object state = panel;
      if (guards != null) {
        final PanelHost stateHost = (PanelHost) ModelAccess.field(-8169680269261104483L, key).get(this);
        final Object[] stateArgs = ModelAccess.args(lookupKey, ModelAccess.field(-8161398297069404320L, key).get(null));
        state = invoke(ModelAccess.method(-8166740125221749380L, key), stateHost, stateArgs);
      }
      final Event lobbyState = (Event) state;

      final PanelHost nameHost = (PanelHost) ModelAccess.field(-8169680269261104483L, key).get(this);
      final Object[] nameArgs = ModelAccess.args(lookupKey, ModelAccess.field(-8176916292641834918L, key).get(null));
      final Handle skillsetName = (Handle) invoke(ModelAccess.method(-8166740125221749380L, key), nameHost, nameArgs);

      final PanelHost readonlyHost = (PanelHost) ModelAccess.field(-8169680269261104483L, key).get(this);
      final Object[] readonlyArgs = ModelAccess.args(lookupKey, ModelAccess.field(-8121821659041619959L, key).get(null));
      final Boolean joinReadonly = (Boolean) invoke(ModelAccess.method(-8166740125221749380L, key), readonlyHost, readonlyArgs);

      final Object[] logoArgs = ModelAccess.args(logoKey);
      final CachedAsset logo = (CachedAsset) invoke(ModelAccess.method(-8161333952460667949L, key), lobbyState, logoArgs);
      if (guards != null) {
        if (logo == null) {
          return;
        }
        panel.removeAll();
      }

      final GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      final GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      final LicenseRowBuilder rowBuilder = new LicenseRowBuilder(rowKey, (ConsentSettings) ModelAccess.field(-8116488476083793895L, key).get(this));
      final Object[] headerArgs = ModelAccess.args(skillsetName, headerKey);
      final Object header = invoke(ModelAccess.method(-8200775556899102852L, key), rowBuilder, headerArgs);
      final Object[] fontArgs = ModelAccess.args(JBFont.regular().biggerOn(7.0F), fontKey);
      final Object withFont = invoke(ModelAccess.method(-8116426405713105121L, key), header, fontArgs);
      final Object[] sizeArgs = ModelAccess.args(sizeKey);
      final Object withSize = invoke(ModelAccess.method(-8116348949235150032L, key), withFont, sizeArgs);
      final Object[] layoutArgs = ModelAccess.args(layoutKey);
      final Object withLayout = invoke(ModelAccess.method(-8116298980950650515L, key), withSize, layoutArgs);
      final Object[] buildArgs = ModelAccess.args(logo, buildKey);
      final JComponent logoRow = (JComponent) invoke(ModelAccess.method(-8200912822207654897L, key), withLayout, buildArgs);

      hGroup.addComponent(logoRow);
      vGroup.addComponent(logoRow).addGap(JBUI.scale(18));
      if (guards == null) {
        return;
      }
      if (joinReadonly) {
        final Object firstSource = ModelAccess.field(-8115556166036787164L, key).get(this);
        final Object[] firstLabelArgs = ModelAccess.args(skillsetName, firstLabelKey);
        final Object firstLabel = invoke(ModelAccess.method(-8144834494720431747L, key), firstSource, firstLabelArgs);
        final Object[] firstButtonArgs = ModelAccess.args(firstLabel, buttonKey);
        final JButton joinReadonlyButton = (JButton) invoke(ModelAccess.method(-8200217118779145619L, key), this, firstButtonArgs);
        joinReadonlyButton.addActionListener(event -> {
          try {
            final long actionKey = 93967667401524L;
            final long joinKey = actionKey ^ 0x10660b610b00L;
            final PanelHost joinHost = (PanelHost) ModelAccess.field(-7976696067765467825L, actionKey).get(this);
            final Object[] joinArgs = ModelAccess.args((int) (joinKey >>> 32), joinKey << 32 >>> 32);
            invoke(ModelAccess.method(-8030130882607315021L, actionKey), joinHost, joinArgs);
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });

        final Object secondSource = ModelAccess.field(-8115556166036787164L, key).get(this);
        final Object[] secondLabelArgs = ModelAccess.args(secondLabelKey, skillsetName);
        final Object secondLabel = invoke(ModelAccess.method(-8145860500826793678L, key), secondSource, secondLabelArgs);
        final Object[] secondButtonArgs = ModelAccess.args(secondLabel, buttonKey);
        final JButton joinSubmissionButton = (JButton) invoke(ModelAccess.method(-8200217118779145619L, key), this, secondButtonArgs);
        joinSubmissionButton.addActionListener(event -> {
          try {
            final long actionKey = 30994974118605L;
            final Object[] confirmArgs = ModelAccess.args(ModelAccess.field(1258575611790872114L, actionKey).get(this), actionKey ^ 0xf1eacd9ebf9L, skillsetName);
            invoke(ModelAccess.method(1258366316997861565L, actionKey), this, confirmArgs);
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });

        hGroup.addGroup(layout.createSequentialGroup().addComponent(joinReadonlyButton).addGap(JBUI.scale(16)).addComponent(joinSubmissionButton));
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(joinReadonlyButton).addComponent(joinSubmissionButton));
      }
      panel.revalidate();
      panel.repaint();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void askConfirmation(@NotNull final ConsentSettings handler, @Nullable final long key, @Nullable final Handle lobbyData) {
    try {
      final long titleLookupKey = key ^ 0x44d8da8e4d7eL;
      final long titleKey = key ^ 0xd8af2ed1398L;
      final long messageKey = key ^ 0x2cda08e60b30L;
      final long bundleKey = key ^ 0x1d73763ded6eL;
      final long bundleLookupKey = key ^ 0x695faf127342L;
      final long yesKey = key ^ 0x5df8ca02f40bL;
      final long noKey = key ^ 0x6a5cb6b5017dL;
      final long joinKey = key ^ 0x7fd1def3f69bL;
      final Guard[] guards = BasePanel2.guards();

      Object value = handler;
      if (guards != null) {
        final PanelHost titleHost = (PanelHost) ModelAccess.field(-338522686641672369L, key).get(this);
        final Object[] titleLookupArgs = ModelAccess.args(titleLookupKey, ModelAccess.field(-338221822902088401L, key).get(null));
        value = invoke(ModelAccess.method(-325440750427240274L, key), titleHost, titleLookupArgs);
      }
      final String title = (String) value;

      if (key < 0L) {
        return;
      }
      if (guards != null) {
        final Object titleSource = ModelAccess.field(-392405981301701130L, key).get(this);
        final Object[] dialogTitleArgs = ModelAccess.args(titleKey, lobbyData);
        final String dialogTitle = (String) invoke(ModelAccess.method(-349485008889220277L, key), titleSource, dialogTitleArgs);
        final Object messageSource = ModelAccess.field(-392405981301701130L, key).get(this);
        final Object[] messageArgs = ModelAccess.args((int) (messageKey >>> 32), lobbyData, messageKey << 32 >>> 32, title);
        final String message = (String) invoke(ModelAccess.method(-349421996790977691L, key), messageSource, messageArgs);
        final MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(dialogTitle, message);

        final Object[] bundleArgs = ModelAccess.args((int) (bundleKey >>> 32), bundleKey << 32 >>> 32);
        final Object bundle = invoke(ModelAccess.method(-549879385127415415L, key), null, bundleArgs);
        final Object[] bundleLookupArgs = ModelAccess.args(bundleLookupKey);
        final Object texts = invoke(ModelAccess.method(-549846339057623618L, key), bundle, bundleLookupArgs);
        final Object[] yesArgs = ModelAccess.args(yesKey, lobbyData);
        final String yesText = (String) invoke(ModelAccess.method(-349535343634666272L, key), texts, yesArgs);
        final MessageDialogBuilder.YesNo withYes = dialog.yesText(yesText);

        final Object[] noArgs = ModelAccess.args(noKey, decode(-951437130 - 6561, -951437130 - -3313, (int) key), new Object[0]);
        final String noText = (String) invoke(ModelAccess.method(-545755437094451865L, key), null, noArgs);
        if (!withYes.noText(noText).ask(this)) {
          return;
        }
      }

      final PanelHost joinHost = (PanelHost) ModelAccess.field(-338522686641672369L, key).get(this);
      final Object[] joinArgs = ModelAccess.args((int) (joinKey >>> 32), joinKey << 32 >>> 32);
      invoke(ModelAccess.method(-392319625016922425L, key), joinHost, joinArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Calls the method and rethrows what the target threw.
  private static Object invoke(final Method method, final Object target, final Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes and caches one of the encoded string constants.
  private static String decode(final int index, final int salt, final int key) {
    final int slot = (index ^ key ^ 0xffffe621) & 0xffff;
    if (decodedStrings[slot] == null) {
      final char[] chars = encryptedStrings[slot].toCharArray();
      final int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 18; break;
        case 1: offset = 208; break;
        case 2: offset = 183; break;
        case 3: offset = 87; break;
        case 4: offset = 7; break;
        case 5: offset = 240; break;
        case 6: offset = 110; break;
        case 7: offset = 129; break;
        case 8: offset = 15; break;
        case 9: offset = 103; break;
        case 10: offset = 224; break;
        case 11: offset = 231; break;
        case 12: offset = 226; break;
        case 13: offset = 3; break;
        case 14: offset = 189; break;
        case 15: offset = 116; break;
        case 16: offset = 219; break;
        case 17: offset = 163; break;
        case 18: offset = 8; break;
        case 19: offset = 95; break;
        case 20: offset = 11; break;
        case 21: offset = 239; break;
        case 22: offset = 217; break;
        case 23: offset = 1; break;
        case 24: offset = 31; break;
        case 25: offset = 233; break;
        case 26: offset = 65; break;
        case 27: offset = 177; break;
        case 28: offset = 35; break;
        case 29: offset = 108; break;
        case 30: offset = 249; break;
        case 31: offset = 122; break;
        case 32: offset = 188; break;
        case 33: offset = 93; break;
        case 34: offset = 202; break;
        case 35: offset = 205; break;
        case 36: offset = 88; break;
        case 37: offset = 247; break;
        case 38: offset = 55; break;
        case 39: offset = 152; break;
        case 40: offset = 112; break;
        case 41: offset = 24; break;
        case 42: offset = 71; break;
        case 43: offset = 126; break;
        case 44: offset = 89; break;
        case 45: offset = 113; break;
        case 46: offset = 50; break;
        case 47: offset = 48; break;
        case 48: offset = 85; break;
        case 49: offset = 213; break;
        case 50: offset = 171; break;
        case 51: offset = 157; break;
        case 52: offset = 70; break;
        case 53: offset = 100; break;
        case 54: offset = 59; break;
        case 55: offset = 37; break;
        case 56: offset = 131; break;
        case 57: offset = 4; break;
        case 58: offset = 46; break;
        case 59: offset = 69; break;
        case 60: offset = 158; break;
        case 61: offset = 75; break;
        case 62: offset = 47; break;
        case 63: offset = 241; break;
        case 64: offset = 104; break;
        case 65: offset = 83; break;
        case 66: offset = 128; break;
        case 67: offset = 34; break;
        case 68: offset = 109; break;
        case 69: offset = 134; break;
        case 70: offset = 26; break;
        case 71: offset = 44; break;
        case 72: offset = 159; break;
        case 73: offset = 145; break;
        case 74: offset = 40; break;
        case 75: offset = 250; break;
        case 76: offset = 146; break;
        case 77: offset = 167; break;
        case 78: offset = 135; break;
        case 79: offset = 207; break;
        case 80: offset = 218; break;
        case 81: offset = 33; break;
        case 82: offset = 16; break;
        case 83: offset = 237; break;
        case 84: offset = 143; break;
        case 85: offset = 172; break;
        case 86: offset = 21; break;
        case 87: offset = 230; break;
        case 88: offset = 245; break;
        case 89: offset = 106; break;
        case 90: offset = 198; break;
        case 91: offset = 252; break;
        case 92: offset = 99; break;
        case 93: offset = 17; break;
        case 94: offset = 248; break;
        case 95: offset = 79; break;
        case 96: offset = 138; break;
        case 97: offset = 53; break;
        case 98: offset = 251; break;
        case 99: offset = 118; break;
        case 100: offset = 228; break;
        case 101: offset = 235; break;
        case 102: offset = 139; break;
        case 103: offset = 211; break;
        case 104: offset = 0; break;
        case 105: offset = 238; break;
        case 106: offset = 196; break;
        case 107: offset = 64; break;
        case 108: offset = 60; break;
        case 109: offset = 39; break;
        case 110: offset = 96; break;
        case 111: offset = 173; break;
        case 112: offset = 97; break;
        case 113: offset = 166; break;
        case 114: offset = 164; break;
        case 115: offset = 36; break;
        case 116: offset = 236; break;
        case 117: offset = 14; break;
        case 118: offset = 180; break;
        case 119: offset = 197; break;
        case 120: offset = 52; break;
        case 121: offset = 178; break;
        case 122: offset = 13; break;
        case 123: offset = 27; break;
        case 124: offset = 169; break;
        case 125: offset = 125; break;
        case 126: offset = 244; break;
        case 127: offset = 123; break;
        case 128: offset = 66; break;
        case 129: offset = 210; break;
        case 130: offset = 12; break;
        case 131: offset = 57; break;
        case 132: offset = 193; break;
        case 133: offset = 115; break;
        case 134: offset = 195; break;
        case 135: offset = 154; break;
        case 136: offset = 222; break;
        case 137: offset = 216; break;
        case 138: offset = 165; break;
        case 139: offset = 223; break;
        case 140: offset = 149; break;
        case 141: offset = 84; break;
        case 142: offset = 80; break;
        case 143: offset = 43; break;
        case 144: offset = 73; break;
        case 145: offset = 151; break;
        case 146: offset = 92; break;
        case 147: offset = 105; break;
        case 148: offset = 212; break;
        case 149: offset = 160; break;
        case 150: offset = 74; break;
        case 151: offset = 119; break;
        case 152: offset = 41; break;
        case 153: offset = 62; break;
        case 154: offset = 19; break;
        case 155: offset = 142; break;
        case 156: offset = 220; break;
        case 157: offset = 77; break;
        case 158: offset = 203; break;
        case 159: offset = 51; break;
        case 160: offset = 10; break;
        case 161: offset = 209; break;
        case 162: offset = 130; break;
        case 163: offset = 221; break;
        case 164: offset = 81; break;
        case 165: offset = 42; break;
        case 166: offset = 133; break;
        case 167: offset = 127; break;
        case 168: offset = 246; break;
        case 169: offset = 181; break;
        case 170: offset = 214; break;
        case 171: offset = 67; break;
        case 172: offset = 78; break;
        case 173: offset = 187; break;
        case 174: offset = 162; break;
        case 175: offset = 49; break;
        case 176: offset = 38; break;
        case 177: offset = 234; break;
        case 178: offset = 111; break;
        case 179: offset = 174; break;
        case 180: offset = 101; break;
        case 181: offset = 20; break;
        case 182: offset = 255; break;
        case 183: offset = 63; break;
        case 184: offset = 28; break;
        case 185: offset = 176; break;
        case 186: offset = 242; break;
        case 187: offset = 86; break;
        case 188: offset = 190; break;
        case 189: offset = 201; break;
        case 190: offset = 175; break;
        case 191: offset = 179; break;
        case 192: offset = 72; break;
        case 193: offset = 184; break;
        case 194: offset = 58; break;
        case 195: offset = 185; break;
        case 196: offset = 76; break;
        case 197: offset = 191; break;
        case 198: offset = 194; break;
        case 199: offset = 117; break;
        case 200: offset = 232; break;
        case 201: offset = 137; break;
        case 202: offset = 121; break;
        case 203: offset = 132; break;
        case 204: offset = 2; break;
        case 205: offset = 148; break;
        case 206: offset = 90; break;
        case 207: offset = 182; break;
        case 208: offset = 225; break;
        case 209: offset = 98; break;
        case 210: offset = 140; break;
        case 211: offset = 30; break;
        case 212: offset = 45; break;
        case 213: offset = 102; break;
        case 214: offset = 243; break;
        case 215: offset = 56; break;
        case 216: offset = 141; break;
        case 217: offset = 114; break;
        case 218: offset = 199; break;
        case 219: offset = 61; break;
        case 220: offset = 155; break;
        case 221: offset = 253; break;
        case 222: offset = 156; break;
        case 223: offset = 23; break;
        case 224: offset = 229; break;
        case 225: offset = 91; break;
        case 226: offset = 120; break;
        case 227: offset = 82; break;
        case 228: offset = 186; break;
        case 229: offset = 136; break;
        case 230: offset = 161; break;
        case 231: offset = 107; break;
        case 232: offset = 144; break;
        case 233: offset = 150; break;
        case 234: offset = 153; break;
        case 235: offset = 168; break;
        case 236: offset = 9; break;
        case 237: offset = 204; break;
        case 238: offset = 29; break;
        case 239: offset = 68; break;
        case 240: offset = 206; break;
        case 241: offset = 200; break;
        case 242: offset = 54; break;
        case 243: offset = 170; break;
        case 244: offset = 6; break;
        case 245: offset = 32; break;
        case 246: offset = 124; break;
        case 247: offset = 5; break;
        case 248: offset = 227; break;
        case 249: offset = 25; break;
        case 250: offset = 254; break;
        case 251: offset = 94; break;
        case 252: offset = 192; break;
        case 253: offset = 22; break;
        case 254: offset = 147; break;
        default: offset = 215; break;
      }
      final int mixed = salt ^ key;
      int even = (mixed & 0xff) - offset;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - offset;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
