/*
 * Abstract Swing panel that lays out a title label, a subclass-supplied content panel and an
 * optional actions panel, and rebuilds the actions panel as an inline status banner whenever a
 * registered consumer receives a pair of session snapshots. Most members are reached through
 * ModelAccess method and field handles, chosen by numeric keys combined with a per-call proxyId
 * and called through invokeReflectively. Every caught Throwable is rethrown unchanged through
 * sneakyThrow. The constructors turn a null entry into a formatted exception. Text comes from a
 * string table that the static initializer builds and that decodeString decodes lazily and caches
 * per index.
 */
package com.intellij.ide.editorbanner;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote.Guard;
import com.intellij.ide.consent2.ActionBar;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.remote.proxy.ChannelListener;
import com.intellij.ide.remote.proxy.Entry;
import com.intellij.ide.remote.proxy.ProxyKey;
import com.intellij.ide.remote.proxy.SessionSnapshot;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Raw Pair and JBPanel types are used in the consumer and the factory call, which is what the
 * rawtypes suppression covers; subclasses fix T and supply the content panel.
 */
@SuppressWarnings({"rawtypes", "SameParameterValue"})
abstract class EditorBannerPanel<T extends Entry> extends PendingItem<T> {

  // Nullable title set once by the three-argument constructor; the two-argument constructor passes
  // null here.
  private final @NlsContexts.DialogTitle @Nullable String myTitle;

  private JLabel titleLabel;

  // Delegates to the three-argument constructor with no title, after XOR-ing the caller's id with
  // its own constant, so the id reaching the superclass has been XOR-ed twice on this path.
  EditorBannerPanel(long proxyId, final @NotNull Entry entry) {
    this(proxyId ^ 0x30e902e5bee1L, nonNullEntry(entry, 0), null);
  }

  // nonNullEntry runs inside the super call, so a null entry throws before the superclass or this
  // constructor does anything else.
  EditorBannerPanel(long proxyId, final @NotNull Entry entry, final @NlsContexts.DialogTitle @Nullable String title) {
    super(proxyId ^ 0x288fcaab2867L, nonNullEntry(entry, 1));
    myTitle = title;
    // The layout is set after super returns; initComponents later adds its children to this
    // BorderLayout using position constraints taken from the string table.
    setLayout(new BorderLayout());
  }

  // Static helper that derives its font from the regular JBFont rather than from any instance
  // state, so it can be called with a null receiver.
  static @NotNull JBFont createBoldFont(long proxyId) {
    try {
      // The regular font is enlarged by 7 and then made bold; the two steps are chained, so the
      // bold font keeps the larger size.
      JBFont font = JBFont.regular().biggerOn(7.0F).asBold();
      // The extra reflective call runs only for a positive id when the font came back null; in
      // every other case the font is returned exactly as built.
      if (proxyId > 0L && font == null) {
        invokeReflectively(ModelAccess.method(320918209843741094L, proxyId), null, ModelAccess.args(2));
      }
      return font;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // The label is read through the same field handle twice, once to call setVisible on it and once
  // to check its text.
  void setLabelVisible(long proxyId, boolean visible) {
    try {
      JLabel label = (JLabel) ModelAccess.field(-3115404389938003156L, proxyId).get(this);
      // Requested visibility is honoured only when the label has text: visible=true with null text
      // gives false, and visible=false always gives false.
      label.setVisible(visible && ((JLabel) ModelAccess.field(-3115404389938003156L, proxyId).get(this)).getText() != null);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Builds the three children in a fixed order: title, then content, then actions. The content
  // panel must exist first because the actions builder receives it and later changes its border.
  @Override
  final void initComponents(long proxyId) {
    try {
      // Each builder receives its own id, derived by XOR with a distinct constant, so none of them
      // sees the raw proxyId.
      long proxyId_1 = proxyId ^ 0x3f2b5cff4d19L;
      long proxyId_2 = proxyId ^ 0x39ed2de6d3c9L;
      long proxyId_3 = proxyId ^ 0x6568b53986bbL;
      // The title component is stored in a field first, and the value read back from that field is
      // what gets added, so the field and the shown child stay the same object.
      Object title = invokeReflectively(ModelAccess.method(8508601182545401270L, proxyId), this, ModelAccess.args(proxyId_1));
      ModelAccess.field(8508650708098359803L, proxyId).set(this, title);
      add((JLabel) ModelAccess.field(8508650708098359803L, proxyId).get(this),
          decodeString(-1207547910 - -(char) -9921, -1207547910 - -(char) -17370, (int) proxyId));
      // The content panel is built through a reflective instance call and is added before the
      // actions panel is created.
      JPanel contentPanel = (JPanel) invokeReflectively(ModelAccess.method(8509363936163343704L, proxyId), this, ModelAccess.args(proxyId_2));
      add(contentPanel, decodeString(-1207547910 - -(char) -9922, -1207547910 - -(char) -8073, (int) proxyId));
      // The content panel is passed in so that later banner updates can adjust its border to match
      // the banner.
      JPanel actionsPanel = (JPanel) invokeReflectively(ModelAccess.method(8509284673548612014L, proxyId), this, ModelAccess.args(proxyId_3, contentPanel));
      // The actions panel is added only for a positive id, and only when the builder returned a
      // panel; otherwise the panel has only title and content.
      if (proxyId > 0L && actionsPanel != null) {
        add(actionsPanel, decodeString(-1207547910 - -(char) -9919, -1207547910 - -(char) -210, (int) proxyId));
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Builds the title label from the title string field, a font from a static reflective factory
  // and an empty border. The label's visibility then depends on the id and on whether guards are
  // present.
  @NotNull JLabel createTitleLabel(long proxyId) {
    try {
      long proxyId_1 = proxyId ^ 0x4d9ec643f77L;
      long proxyId_2 = proxyId ^ 0x23da12438617L;
      Guard[] guards = Guards.current();
      // The label text is read from a String field, so a null title gives a label with no text,
      // which setLabelVisible treats as a reason to stay hidden.
      JLabel titleLabel = new JLabel((String) ModelAccess.field(4255079144442575205L, proxyId).get(this));
      titleLabel.setFont((JBFont) invokeReflectively(ModelAccess.method(4213824966239380296L, proxyId), null, ModelAccess.args(proxyId_1)));
      // The border has a top of 24 and a bottom of 20, no right padding, and a left value supplied
      // by a reflective instance call; JBUI.Borders.empty scales the values.
      titleLabel.setBorder(JBUI.Borders.empty(24, (Integer) invokeReflectively(ModelAccess.method(4228313554294260475L, proxyId), this, ModelAccess.args(proxyId_2)), 20, 0));
      // For a non-positive id the label is returned at once with Swing's default visibility, and
      // neither the guard branch nor the later call runs.
      if (proxyId <= 0L) {
        return titleLabel;
      }
      if (guards != null) {
        // The title stays hidden until a text is known to be present.
        titleLabel.setVisible(false);
        return titleLabel;
      }
      // When no guards are present, a static reflective call runs before the label is returned
      // visible.
      invokeReflectively(ModelAccess.method(4252283914096541393L, proxyId), null, ModelAccess.args(0));
      return titleLabel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Subclasses supply the main body here. It must not return null, because the reflective build in
  // initComponents casts the result to JPanel and adds it directly.
  abstract @NotNull JPanel createContentPanel(long proxyId);

  // Defaults to false; subclasses that show actions override it.
  protected boolean showsActions() {
    return false;
  }

  // Creates the actions panel, then registers a consumer on an owner object. Each time the
  // consumer receives a pair of snapshots, it rebuilds the panel's contents through
  // addStatusBanner, so the returned panel is filled later, not here.
  @Nullable JPanel createActionsPanel(long proxyId, @Nullable JPanel contentPanel) {
    try {
      long proxyId_1 = proxyId ^ 0x3a24006f78dL;
      // The derived id is split into its upper 32 bits as an int and its lower 32 bits as an
      // unsigned long. For example, 0x0000000500000007 gives keyHigh 5 and keyLow 7.
      int keyHigh = (int) (proxyId_1 >>> 32);
      long keyLow = proxyId_1 << 32 >>> 32;
      long proxyId_2 = proxyId ^ 0x774cfbcf66edL;
      // A static reflective factory creates the JBPanel from the two halves; that panel is the one
      // later passed to every addStatusBanner call.
      JBPanel panel = (JBPanel) invokeReflectively(ModelAccess.method(-1077820713300861649L, proxyId), null, ModelAccess.args(keyHigh, keyLow));
      Object owner = ModelAccess.field(-1076567496678120179L, proxyId).get(this);
      // The registration arguments are two static field values, a derived id and the consumer;
      // they are passed in this order to the reflective registration call on the owner.
      Object[] registrationArgs = ModelAccess.args(ModelAccess.field(-1073650529043576327L, proxyId).get(null), proxyId_2,
                                                   ModelAccess.field(-1068011042936453267L, proxyId).get(null), (Consumer<Pair>) pair -> {
          try {
            // The consumer uses a fixed key rather than the enclosing proxyId, and derives the
            // banner key from it by XOR.
            long lambdaKey = 126512356700837L;
            long bannerKey = lambdaKey ^ 0x27659daac1b6L;
            Guard[] guards = Guards.current();
            SessionSnapshot inSnapshot = (SessionSnapshot) pair.first;
            SessionSnapshot innerSnapshot = (SessionSnapshot) pair.second;
            // pair.first is the default choice; under guards it wins when present, and pair.second
            // is used only when first is null.
            SessionSnapshot shownSnapshot = inSnapshot;
            // Trace with guards: (s1, any) shows s1 as Error and returns; (null, s2) shows s2 as
            // Info and returns; (null, null) falls through to the clearing call.
            if (guards != null) {
              if (inSnapshot != null) {
                invokeReflectively(ModelAccess.method(-5660385840475136658L, lambdaKey), this,
                                   ModelAccess.args(inSnapshot, panel, contentPanel, ModelAccess.field(-5707520528301373398L, lambdaKey).get(null),
                                                    EditorNotificationPanel.Status.Error, bannerKey));
                return;
              }
              shownSnapshot = innerSnapshot;
            }
            // The Info call passes pair.second, even though without guards the null check is made
            // on pair.first.
            if (shownSnapshot != null) {
              invokeReflectively(ModelAccess.method(-5660385840475136658L, lambdaKey), this,
                                 ModelAccess.args(innerSnapshot, panel, contentPanel, ModelAccess.field(-5692873990574553410L, lambdaKey).get(null),
                                                  EditorNotificationPanel.Status.Info, bannerKey));
              if (guards != null) {
                return;
              }
            }
            // Passing null for snapshot, key and status makes addStatusBanner clear the panel and
            // reset the content border without adding a banner.
            invokeReflectively(ModelAccess.method(-5660385840475136658L, lambdaKey), this,
                               ModelAccess.args(null, panel, contentPanel, null, null, bannerKey));
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }
      );
      // Registration happens before the border is set and before the panel is returned, so the
      // consumer can fire while the panel is still being set up.
      invokeReflectively(ModelAccess.method(-1077304703190902185L, proxyId), owner, registrationArgs);
      // A one-pixel empty border, scaled by JBUI.
      panel.setBorder(JBUI.Borders.empty(1));
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rebuilds the actions panel: clears it, installs a fresh GroupLayout, sets the content border's
  // horizontal inset and, when snapshot, key and status are all non-null, adds a status banner.
  // The banner's width, actions and close button are set here, and the banner may be announced to
  // accessibility tools.
  private void addStatusBanner(@NlsSafe @Nullable SessionSnapshot snapshot, @NotNull JPanel panel, @Nullable JComponent content,
                               @Nullable ProxyKey proxyKey, @Nullable EditorNotificationPanel.Status status, long proxyId) {
    try {
      long proxyId_1 = proxyId ^ 0x2e259f05cdd0L;
      long proxyId_2 = proxyId ^ 0x641f90726b42L;
      Guard[] guards = Guards.current();
      // Under guards, a null panel triggers a static reflective call with argument 4 before
      // removeAll is reached.
      if (guards != null && panel == null) {
        invokeReflectively(ModelAccess.method(8125663948433437974L, proxyId), null, ModelAccess.args(4));
      }
      // Old children are removed first, and a new layout is installed each time, so repeated calls
      // never stack banners.
      panel.removeAll();
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      // The inset comes from one of three sources: a reflective call receiving the guards array
      // for non-positive ids, 0 when guards exist and a reflective boolean check is true, or
      // otherwise the same reflective call with a derived id.
      int inset;
      if (proxyId <= 0L) {
        inset = (Integer) invokeReflectively(ModelAccess.method(8172609704823589180L, proxyId), this, guards);
      }
      else if (guards != null && (Boolean) invokeReflectively(ModelAccess.method(8125880659405980204L, proxyId), this, ModelAccess.noArgs())) {
        inset = 0;
      }
      else {
        inset = (Integer) invokeReflectively(ModelAccess.method(8172609704823589180L, proxyId), this, ModelAccess.args(proxyId_1));
      }
      // The content's border gets only left and right padding equal to the inset; the top is set
      // separately below when the banner must sit above the content.
      if (guards == null || content != null) {
        content.setBorder(JBUI.Borders.empty(0, inset));
      }
      // For non-positive ids the method stops after the border step, so it neither adds a banner
      // nor revalidates or repaints.
      if (proxyId <= 0L) {
        return;
      }
      // All three of snapshot, key and status are required to show a banner; any null gives an
      // empty panel, which is how the consumer's clearing call works.
      if (snapshot != null && proxyKey != null && status != null) {
        // An int mapping array indexed by the ActionContext ordinal selects the text width: a
        // mapping of 1 gives 450 and 2 gives 320, and any other value throws
        // IncompatibleClassChangeError.
        int width = switch (((int[]) ModelAccess.field(8125791256299062192L, proxyId).get(null))[((ActionContext) ModelAccess.field(8171886780270959498L, proxyId).get(this)).ordinal()]) {
          case 1 -> 450;
          case 2 -> 320;
          default -> throw new IncompatibleClassChangeError();
        };
        // The same mapping picks the banner width before scaling: 1 gives 660 and 2 gives 480. At
        // a 2x scale, JBUI.scale(660) yields 1320.
        int bannerWidthPx = JBUI.scale(switch (((int[]) ModelAccess.field(8125791256299062192L, proxyId).get(null))[((ActionContext) ModelAccess.field(8171886780270959498L, proxyId).get(this)).ordinal()]) {
          case 1 -> 660;
          case 2 -> 480;
          default -> throw new IncompatibleClassChangeError();
        });
        // The description is read from the snapshot through a reflective call and kept raw,
        // because both the HTML body and the accessibility text use it.
        String descriptionText = (String) invokeReflectively(ModelAccess.method(8127696881159643443L, proxyId), snapshot, ModelAccess.noArgs());
        // The raw text is wrapped in a div whose style text is built from two table strings around
        // the chosen width, then in an html element, giving the banner a fixed text width.
        String description = HtmlChunk.raw(descriptionText).wrapWith(HtmlChunk.div(decodeString(1774032450 + (char) -28254, -1774032450 + -(char) -20148, (int) proxyId) + width + decodeString(1774032450 + (char) -28255, 1774032450 + (char) -7371, (int) proxyId))).wrapWith(HtmlChunk.html()).toString();
        InlineBanner banner = new StatusInlineBanner(this, description, status);

        // Without guards only the first listener gets an action and the banner is not registered.
        boolean interrupted = false;
        for (ChannelListener listener : (ChannelListener[]) invokeReflectively(ModelAccess.method(8127601677936296251L, proxyId), snapshot, ModelAccess.noArgs())) {
          String name = (String) invokeReflectively(ModelAccess.method(8127805091612626297L, proxyId), listener, ModelAccess.noArgs());
          // Each action looks up its target lazily when clicked: it asks the listener for an
          // action, asks the owner object for an ActionBar, then runs the action with that bar.
          banner.addAction(name, () -> {
            try {
              long actionKey = 134145260578362L;
              long ownerKey = actionKey ^ 0x2df7c2a15270L;
              // The click handler uses its own fixed key, and the owner key is derived from it by
              // XOR, independent of the proxyId of the call that built the banner.
              Object action = invokeReflectively(ModelAccess.method(-1878974458847073059L, actionKey), listener, ModelAccess.noArgs());
              Object owner = ModelAccess.field(-1998689729207275455L, actionKey).get(this);
              Object actionBar = invokeReflectively(ModelAccess.method(-1984499244753086560L, actionKey), owner,
                                                    ModelAccess.args(ownerKey, ModelAccess.field(-1987623188365331953L, actionKey).get(null)));
              invokeReflectively(ModelAccess.method(-1782124770335816572L, actionKey), action, ModelAccess.args((ActionBar) actionBar));
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          if (guards == null) {
            interrupted = true;
            break;
          }
        }
        // The banner is passed to a static reflective call with a derived id only when the loop
        // ran to completion.
        if (!interrupted) {
          invokeReflectively(ModelAccess.method(8173762862254564673L, proxyId), null, ModelAccess.args(proxyId_2, banner));
        }

        // Whether the banner can be closed is read from the snapshot, but the close action and
        // button are set up only when guards are present.
        boolean closable = (Boolean) invokeReflectively(ModelAccess.method(8127775073067058412L, proxyId), snapshot, ModelAccess.noArgs());
        if (guards != null) {
          if (closable) {
            // The close handler splits a derived key into high and low 32-bit halves, as in
            // createActionsPanel, and passes them with the proxyKey to a reflective call on a
            // field object.
            banner.setCloseAction(() -> {
              try {
                long closeKey = 74391905808043L;
                long splitKey = closeKey ^ 0x51b437dc0739L;
                int keyHigh = (int) (splitKey >>> 32);
                long keyLow = splitKey << 32 >>> 32;
                Object closer = ModelAccess.field(-5993723831361685296L, closeKey).get(this);
                invokeReflectively(ModelAccess.method(-5982786929470435557L, closeKey), closer, ModelAccess.args(proxyKey, keyHigh, keyLow, null));
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
          }
          // The button's visibility follows the same flag, so a non-closable banner has neither a
          // handler nor a button.
          banner.showCloseButton(closable);
          // Minimum, preferred and maximum are all the scaled width, so the banner keeps a fixed
          // width in the horizontal group.
          hGroup.addComponent(banner, bannerWidthPx, bannerWidthPx, bannerWidthPx);
          vGroup.addComponent(banner);
        }

        // Announcing depends on content: with no content it follows announcer availability. With
        // content, a reflective check decides it when there are no guards; with guards that check
        // only controls the top border, and availability decides.
        boolean announce;
        if (content == null) {
          announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
        }
        else {
          boolean bannerMatchesContent = (Boolean) invokeReflectively(ModelAccess.method(8127388888626765446L, proxyId), this, ModelAccess.noArgs());
          if (guards == null) {
            announce = bannerMatchesContent;
          }
          else {
            if (bannerMatchesContent) {
              // The top inset is supplied lazily, so it follows the panel's current height
              // whenever the insets are evaluated, keeping the content below the banner as the
              // panel grows.
              content.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(panel.getHeight(), inset, 0, inset), new Insets(0, 0, 0, 0))));
            }
            announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
          }
        }
        if (announce) {
          // The spoken text is a bundle message, then a table separator, then the raw description,
          // without the HTML wrapping used for display.
          AccessibleAnnouncerUtil.announce(banner, IdeBundle.message(decodeString(1774032450 + (char) -28256, -1774032450 + -(char) -8508, (int) proxyId), new Object[0]) + decodeString(1774032450 + (char) -28257, 1774032450 + (char) -12917, (int) proxyId) + descriptionText, false);
        }
      }

      // Needed because children were removed and added; Swing does not re-layout or repaint this
      // panel on its own after that.
      revalidate();
      repaint();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Always ends by throwing: codes 2 and 3 give IllegalStateException, and every other code gives
  // IllegalArgumentException. The message is built with String.format from table strings.
  private static void throwFormattedError(final int errorCode) {
    long key = 110455464070937L;
    Guard[] guards = Guards.current();
    final String messageFormat;
    switch (errorCode) {
      case 2:
      case 3:
        messageFormat = decodeString(1790154060 - 14695, -1790154060 - -29316, (int) key);
        break;
      default:
        messageFormat = decodeString(1790154060 - 14690, -1790154060 - -13490, (int) key);
        break;
    }

    // The array length depends on guards: without them it equals the code, with them it is 2 for
    // codes 2 and 3 and 3 otherwise. For example, code 1 with guards gives 3 slots.
    int argCount;
    if (guards == null) {
      argCount = errorCode;
    }
    else {
      argCount = errorCode == 2 || errorCode == 3 ? 2 : 3;
    }
    // Slot 0 is filled only under guards. Where a slot is assigned twice, the later value is the
    // one that gets formatted.
    Object[] args = new Object[argCount];

    if (guards != null) {
      switch (errorCode) {
        case 2:
        case 3:
          args[0] = decodeString(1790154060 - 14693, 1790154060 - 10411, (int) key);
          break;
        case 4:
          args[0] = decodeString(1790154060 - 14694, 1790154060 - 13628, (int) key);
          break;
        default:
          args[0] = decodeString(1790154060 - 14696, -1790154060 - -18226, (int) key);
          break;
      }
    }

    // Slot 1 depends on the code and on guards; for the default case without guards, the second
    // assignment replaces the first.
    switch (errorCode) {
      case 2:
        args[1] = decodeString(1790154060 - 14700, -1790154060 - -28540, (int) key);
        if (guards == null) {
          args[1] = decodeString(1790154060 - 14697, -1790154060 - -11621, (int) key);
        }
        break;
      case 3:
        args[1] = decodeString(1790154060 - 14697, -1790154060 - -11621, (int) key);
        break;
      default:
        args[1] = decodeString(1790154060 - 14699, -1790154060 - -14661, (int) key);
        if (guards == null) {
          args[1] = decodeString(1790154060 - 14700, -1790154060 - -28540, (int) key);
          args[1] = decodeString(1790154060 - 14697, -1790154060 - -11621, (int) key);
        }
        break;
    }

    switch (errorCode) {
      case 2:
      case 3:
        if (guards == null) {
          args[2] = decodeString(1790154060 - 14671, -1790154060 - -29260, (int) key);
        }
        break;
      case 4:
        args[2] = decodeString(1790154060 - 14671, -1790154060 - -29260, (int) key);
        break;
      default:
        args[2] = decodeString(1790154060 - 14698, -1790154060 - -14075, (int) key);
        if (guards == null) {
          args[2] = decodeString(1790154060 - 14671, -1790154060 - -29260, (int) key);
        }
        break;
    }

    // Placeholders in the chosen format are matched by position to the filled slots, so format and
    // array length must agree.
    String message = String.format(messageFormat, args);

    // The exception type follows the same 2/3 grouping used to choose the format.
    switch (errorCode) {
      case 2:
      case 3:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  // Returns the entry unchanged when non-null. Otherwise it passes n, 0 or 1 from the
  // constructors, to throwFormattedError, which throws, so the return is reached only for a
  // non-null entry.
  private static Entry nonNullEntry(Entry entry, int n) {
    if (entry == null) {
      throwFormattedError(n);
    }
    return entry;
  }

  // Seventeen table entries filled by the static initializer and never changed afterwards.
  private static final String[] encodedStrings;

  // Parallel cache of the same length; an entry stays null until decodeString first decodes that
  // index.
  private static final String[] decodedStrings;

  // Decodes the encrypted string table, stored in two parts.
  static {
    // The size 17 must match both the number of chunks the loop produces and the size of the
    // decoded cache.
    final String[] strings = new String[17];
    int currentIndex = 0;
    String rawData = "";
    int rawDataLength = rawData.length();
    char chunkLength = '\005';
    int rawIndex = -1;
    int dataMask = 23;
    boolean lastPart = false;
    while (true) {
      rawIndex++;
      // rawIndex points at the length char, so the chunk starts one past it; the first pass begins
      // at index 0 because rawIndex starts at -1.
      char[] chunk = rawData.substring(rawIndex, rawIndex + chunkLength).toCharArray();
      int maskShift = 0;
      do {
        int tableValue;
        // Each char is XOR-ed with the part's mask combined with a value that cycles with the
        // char's position modulo 7, so positions 0 and 7 use the same value.
        switch (maskShift % 7) {
          case 0:
            tableValue = 22;
            break;
          case 1:
            tableValue = 101;
            break;
          case 2:
            tableValue = 28;
            break;
          case 3:
            tableValue = 3;
            break;
          case 4:
            tableValue = 82;
            break;
          case 5:
            tableValue = 68;
            break;
          default:
            tableValue = 35;
        }
        chunk[maskShift] = (char) (chunk[maskShift] ^ (dataMask ^ tableValue));
        maskShift++;
      }
      while (maskShift < chunk.length);
      // Chunks are stored in the order read, so a string's index is its position across both parts
      // together.
      strings[currentIndex++] = new String(chunk).intern();
      rawIndex += chunkLength;
      // The char right after a chunk gives the next chunk's length; reaching the end moves on to
      // the second part or stops.
      if (rawIndex < rawDataLength) {
        chunkLength = rawData.charAt(rawIndex);
        continue;
      }
      if (lastPart) {
        break;
      }
      // The second part restarts reading with its own starting length and mask; lastPart makes the
      // loop stop after this part.
      rawData = "";
      rawDataLength = rawData.length();
      chunkLength = '\006';
      rawIndex = -1;
      dataMask = 81;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[17];
  }

  // Decrypts the string at the derived index once and caches it.
  private static String decodeString(int stringIndex, int lengthXor, int keyOffset) {
    // The cache index mixes stringIndex and keyOffset with a constant and keeps 16 bits. Callers
    // must produce a value from 0 to 16, or the array access throws.
    int cacheIndex = (stringIndex ^ keyOffset ^ 0x54f4) & 0xffff;
    if (decodedStrings[cacheIndex] == null) {
      char[] data = encodedStrings[cacheIndex].toCharArray();
      int leadByte = data[0] & 255;
      int tableValue;
      switch (leadByte) {
        case 0:
          tableValue = 120;
          break;
        case 1:
          tableValue = 23;
          break;
        case 2:
          tableValue = 58;
          break;
        case 3:
          tableValue = 141;
          break;
        case 4:
          tableValue = 143;
          break;
        case 5:
          tableValue = 95;
          break;
        case 6:
          tableValue = 117;
          break;
        case 7:
          tableValue = 74;
          break;
        case 8:
          tableValue = 191;
          break;
        case 9:
          tableValue = 124;
          break;
        case 10:
          tableValue = 239;
          break;
        case 11:
          tableValue = 5;
          break;
        case 12:
          tableValue = 84;
          break;
        case 13:
          tableValue = 65;
          break;
        case 14:
          tableValue = 11;
          break;
        case 15:
          tableValue = 255;
          break;
        case 16:
          tableValue = 148;
          break;
        case 17:
          tableValue = 234;
          break;
        case 18:
          tableValue = 12;
          break;
        case 19:
          tableValue = 100;
          break;
        case 20:
          tableValue = 104;
          break;
        case 21:
          tableValue = 87;
          break;
        case 22:
          tableValue = 130;
          break;
        case 23:
          tableValue = 230;
          break;
        case 24:
          tableValue = 78;
          break;
        case 25:
          tableValue = 189;
          break;
        case 26:
          tableValue = 142;
          break;
        case 27:
          tableValue = 111;
          break;
        case 28:
          tableValue = 43;
          break;
        case 29:
          tableValue = 89;
          break;
        case 30:
          tableValue = 174;
          break;
        case 31:
          tableValue = 113;
          break;
        case 32:
          tableValue = 177;
          break;
        case 33:
          tableValue = 59;
          break;
        case 34:
          tableValue = 162;
          break;
        case 35:
          tableValue = 30;
          break;
        case 36:
          tableValue = 119;
          break;
        case 37:
          tableValue = 96;
          break;
        case 38:
          tableValue = 17;
          break;
        case 39:
          tableValue = 155;
          break;
        case 40:
          tableValue = 196;
          break;
        case 41:
          tableValue = 145;
          break;
        case 42:
          tableValue = 82;
          break;
        case 43:
          tableValue = 101;
          break;
        case 44:
          tableValue = 32;
          break;
        case 45:
          tableValue = 150;
          break;
        case 46:
          tableValue = 220;
          break;
        case 47:
          tableValue = 19;
          break;
        case 48:
          tableValue = 182;
          break;
        case 49:
          tableValue = 16;
          break;
        case 50:
          tableValue = 190;
          break;
        case 51:
          tableValue = 193;
          break;
        case 52:
          tableValue = 131;
          break;
        case 53:
          tableValue = 198;
          break;
        case 54:
          tableValue = 248;
          break;
        case 55:
          tableValue = 247;
          break;
        case 56:
          tableValue = 73;
          break;
        case 57:
          tableValue = 77;
          break;
        case 58:
          tableValue = 139;
          break;
        case 59:
          tableValue = 178;
          break;
        case 60:
          tableValue = 249;
          break;
        case 61:
          tableValue = 36;
          break;
        case 62:
          tableValue = 63;
          break;
        case 63:
          tableValue = 80;
          break;
        case 64:
          tableValue = 171;
          break;
        case 65:
          tableValue = 47;
          break;
        case 66:
          tableValue = 75;
          break;
        case 67:
          tableValue = 152;
          break;
        case 68:
          tableValue = 242;
          break;
        case 69:
          tableValue = 38;
          break;
        case 70:
          tableValue = 25;
          break;
        case 71:
          tableValue = 97;
          break;
        case 72:
          tableValue = 172;
          break;
        case 73:
          tableValue = 158;
          break;
        case 74:
          tableValue = 45;
          break;
        case 75:
          tableValue = 83;
          break;
        case 76:
          tableValue = 241;
          break;
        case 77:
          tableValue = 115;
          break;
        case 78:
          tableValue = 203;
          break;
        case 79:
          tableValue = 26;
          break;
        case 80:
          tableValue = 175;
          break;
        case 81:
          tableValue = 138;
          break;
        case 82:
          tableValue = 60;
          break;
        case 83:
          tableValue = 167;
          break;
        case 84:
          tableValue = 13;
          break;
        case 85:
          tableValue = 46;
          break;
        case 86:
          tableValue = 69;
          break;
        case 87:
          tableValue = 225;
          break;
        case 88:
          tableValue = 185;
          break;
        case 89:
          tableValue = 146;
          break;
        case 90:
          tableValue = 126;
          break;
        case 91:
          tableValue = 133;
          break;
        case 92:
          tableValue = 29;
          break;
        case 93:
          tableValue = 90;
          break;
        case 94:
          tableValue = 105;
          break;
        case 95:
          tableValue = 68;
          break;
        case 96:
          tableValue = 127;
          break;
        case 97:
          tableValue = 236;
          break;
        case 98:
          tableValue = 2;
          break;
        case 99:
          tableValue = 50;
          break;
        case 100:
          tableValue = 42;
          break;
        case 101:
          tableValue = 44;
          break;
        case 102:
          tableValue = 0;
          break;
        case 103:
          tableValue = 159;
          break;
        case 104:
          tableValue = 179;
          break;
        case 105:
          tableValue = 240;
          break;
        case 106:
          tableValue = 39;
          break;
        case 107:
          tableValue = 151;
          break;
        case 108:
          tableValue = 214;
          break;
        case 109:
          tableValue = 210;
          break;
        case 110:
          tableValue = 1;
          break;
        case 111:
          tableValue = 129;
          break;
        case 112:
          tableValue = 136;
          break;
        case 113:
          tableValue = 21;
          break;
        case 114:
          tableValue = 94;
          break;
        case 115:
          tableValue = 53;
          break;
        case 116:
          tableValue = 116;
          break;
        case 117:
          tableValue = 106;
          break;
        case 118:
          tableValue = 244;
          break;
        case 119:
          tableValue = 128;
          break;
        case 120:
          tableValue = 86;
          break;
        case 121:
          tableValue = 147;
          break;
        case 122:
          tableValue = 206;
          break;
        case 123:
          tableValue = 22;
          break;
        case 124:
          tableValue = 121;
          break;
        case 125:
          tableValue = 64;
          break;
        case 126:
          tableValue = 71;
          break;
        case 127:
          tableValue = 6;
          break;
        case 128:
          tableValue = 49;
          break;
        case 129:
          tableValue = 187;
          break;
        case 130:
          tableValue = 251;
          break;
        case 131:
          tableValue = 37;
          break;
        case 132:
          tableValue = 91;
          break;
        case 133:
          tableValue = 140;
          break;
        case 134:
          tableValue = 207;
          break;
        case 135:
          tableValue = 98;
          break;
        case 136:
          tableValue = 176;
          break;
        case 137:
          tableValue = 48;
          break;
        case 138:
          tableValue = 118;
          break;
        case 139:
          tableValue = 237;
          break;
        case 140:
          tableValue = 160;
          break;
        case 141:
          tableValue = 67;
          break;
        case 142:
          tableValue = 9;
          break;
        case 143:
          tableValue = 181;
          break;
        case 144:
          tableValue = 103;
          break;
        case 145:
          tableValue = 27;
          break;
        case 146:
          tableValue = 114;
          break;
        case 147:
          tableValue = 199;
          break;
        case 148:
          tableValue = 92;
          break;
        case 149:
          tableValue = 197;
          break;
        case 150:
          tableValue = 18;
          break;
        case 151:
          tableValue = 55;
          break;
        case 152:
          tableValue = 102;
          break;
        case 153:
          tableValue = 122;
          break;
        case 154:
          tableValue = 153;
          break;
        case 155:
          tableValue = 169;
          break;
        case 156:
          tableValue = 253;
          break;
        case 157:
          tableValue = 7;
          break;
        case 158:
          tableValue = 219;
          break;
        case 159:
          tableValue = 166;
          break;
        case 160:
          tableValue = 156;
          break;
        case 161:
          tableValue = 110;
          break;
        case 162:
          tableValue = 52;
          break;
        case 163:
          tableValue = 8;
          break;
        case 164:
          tableValue = 216;
          break;
        case 165:
          tableValue = 183;
          break;
        case 166:
          tableValue = 56;
          break;
        case 167:
          tableValue = 245;
          break;
        case 168:
          tableValue = 157;
          break;
        case 169:
          tableValue = 51;
          break;
        case 170:
          tableValue = 195;
          break;
        case 171:
          tableValue = 205;
          break;
        case 172:
          tableValue = 144;
          break;
        case 173:
          tableValue = 254;
          break;
        case 174:
          tableValue = 81;
          break;
        case 175:
          tableValue = 243;
          break;
        case 176:
          tableValue = 154;
          break;
        case 177:
          tableValue = 125;
          break;
        case 178:
          tableValue = 88;
          break;
        case 179:
          tableValue = 231;
          break;
        case 180:
          tableValue = 10;
          break;
        case 181:
          tableValue = 33;
          break;
        case 182:
          tableValue = 108;
          break;
        case 183:
          tableValue = 186;
          break;
        case 184:
          tableValue = 211;
          break;
        case 185:
          tableValue = 134;
          break;
        case 186:
          tableValue = 76;
          break;
        case 187:
          tableValue = 85;
          break;
        case 188:
          tableValue = 20;
          break;
        case 189:
          tableValue = 3;
          break;
        case 190:
          tableValue = 137;
          break;
        case 191:
          tableValue = 40;
          break;
        case 192:
          tableValue = 165;
          break;
        case 193:
          tableValue = 161;
          break;
        case 194:
          tableValue = 61;
          break;
        case 195:
          tableValue = 112;
          break;
        case 196:
          tableValue = 212;
          break;
        case 197:
          tableValue = 184;
          break;
        case 198:
          tableValue = 228;
          break;
        case 199:
          tableValue = 79;
          break;
        case 200:
          tableValue = 188;
          break;
        case 201:
          tableValue = 135;
          break;
        case 202:
          tableValue = 4;
          break;
        case 203:
          tableValue = 164;
          break;
        case 204:
          tableValue = 194;
          break;
        case 205:
          tableValue = 227;
          break;
        case 206:
          tableValue = 41;
          break;
        case 207:
          tableValue = 93;
          break;
        case 208:
          tableValue = 57;
          break;
        case 209:
          tableValue = 170;
          break;
        case 210:
          tableValue = 201;
          break;
        case 211:
          tableValue = 233;
          break;
        case 212:
          tableValue = 70;
          break;
        case 213:
          tableValue = 14;
          break;
        case 214:
          tableValue = 221;
          break;
        case 215:
          tableValue = 213;
          break;
        case 216:
          tableValue = 173;
          break;
        case 217:
          tableValue = 208;
          break;
        case 218:
          tableValue = 202;
          break;
        case 219:
          tableValue = 217;
          break;
        case 220:
          tableValue = 168;
          break;
        case 221:
          tableValue = 192;
          break;
        case 222:
          tableValue = 250;
          break;
        case 223:
          tableValue = 215;
          break;
        case 224:
          tableValue = 180;
          break;
        case 225:
          tableValue = 163;
          break;
        case 226:
          tableValue = 31;
          break;
        case 227:
          tableValue = 200;
          break;
        case 228:
          tableValue = 24;
          break;
        case 229:
          tableValue = 66;
          break;
        case 230:
          tableValue = 204;
          break;
        case 231:
          tableValue = 35;
          break;
        case 232:
          tableValue = 149;
          break;
        case 233:
          tableValue = 109;
          break;
        case 234:
          tableValue = 218;
          break;
        case 235:
          tableValue = 223;
          break;
        case 236:
          tableValue = 28;
          break;
        case 237:
          tableValue = 72;
          break;
        case 238:
          tableValue = 246;
          break;
        case 239:
          tableValue = 132;
          break;
        case 240:
          tableValue = 34;
          break;
        case 241:
          tableValue = 123;
          break;
        case 242:
          tableValue = 226;
          break;
        case 243:
          tableValue = 238;
          break;
        case 244:
          tableValue = 224;
          break;
        case 245:
          tableValue = 235;
          break;
        case 246:
          tableValue = 252;
          break;
        case 247:
          tableValue = 54;
          break;
        case 248:
          tableValue = 232;
          break;
        case 249:
          tableValue = 209;
          break;
        case 250:
          tableValue = 222;
          break;
        case 251:
          tableValue = 62;
          break;
        case 252:
          tableValue = 107;
          break;
        case 253:
          tableValue = 229;
          break;
        case 254:
          tableValue = 99;
          break;
        default:
          tableValue = 15;
      }

      // The byte value chosen by the first char's low 8 bits is subtracted from both key bytes.
      int magic = tableValue;
      // Both key bytes come from lengthXor XOR keyOffset. Because the cache is keyed only by
      // index, the first decode of an index fixes the result for every later key.
      int keySum = lengthXor ^ keyOffset;
      int keyLow = (keySum & 255) - magic;
      if (keyLow < 0) {
        keyLow += 256;
      }

      // Subtraction is wrapped into 0 to 255: a byte of 10 minus 95 gives -85, then +256 gives
      // 171.
      int keyHigh = ((keySum & '\uffff') >>> 8) - magic;
      if (keyHigh < 0) {
        keyHigh += 256;
      }

      // Even positions use the low key and odd positions the high key. After each char, its key is
      // rotated right by 3 within 8 bits and XOR-ed with the decoded char; for example, a key of 1
      // rotates to 32.
      for (int cnt = 0; cnt < data.length; ++cnt) {
        if (cnt % 2 == 0) {
          data[cnt] = (char) (data[cnt] ^ keyLow);
          keyLow = ((keyLow >>> 3 | keyLow << 5) ^ data[cnt]) & 255;
        }
        else {
          data[cnt] = (char) (data[cnt] ^ keyHigh);
          keyHigh = ((keyHigh >>> 3 | keyHigh << 5) ^ data[cnt]) & 255;
        }
      }
      // The decoded string is interned and cached, so later calls for this index skip decoding.
      decodedStrings[cacheIndex] = new String(data).intern();
    }

    return decodedStrings[cacheIndex];
  }

  // Invokes the method and rethrows the cause of an InvocationTargetException.
  private static Object invokeReflectively(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      // Reflection exceptions other than InvocationTargetException, such as
      // IllegalAccessException, reach the caller unchanged.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // The unchecked cast lets a checked Throwable escape without being declared. The return type is
  // never produced; callers write throw sneakyThrow(t) only so the compiler accepts the control
  // flow.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
