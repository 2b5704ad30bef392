package com.intellij.ide.editorbanner;

import com.intellij.ide.remote.Guard;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.SessionState;
import com.intellij.ide.remote.proxy.Event;
import com.intellij.ide.remote.proxy.HostParticipant;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import com.jetbrains.codeWithMe.model.ModelAccess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel specialised for a HostParticipant; the constructor receives the participant and hands it
 * to the BasePanel2 constructor, and the listeners and event handlers it registers keep using that
 * same participant for the panel's lifetime.
 */
class JoinSessionPanel

extends BasePanel2<HostParticipant> {

  /**
   * One SessionState per panel, created with the instance and never replaced since the field is
   * final.
   */
  @NotNull
  private final SessionState state = new SessionState();

  /**
   * Assigned once in the constructor from a button factory invoked on this panel, which receives
   * the join text and a Runnable that calls hostParticipant.performPrimaryAction().
   */
  @NotNull
  private final JButton primaryButton;

  /**
   * The only button field that may be null: its factory result is stored as is, and updateButtons
   * checks a button field for null before touching it.
   */
  @Nullable
  private final JButton secondaryButton;

  /**
   * Built by the same factory as stopButton, with the same derived key, differing only in the
   * label text passed in.
   */
  @NotNull
  private final JButton startButton;

  /**
   * Built by the same factory as startButton; the constructor disables a button right after
   * creating this one, so the panel starts with it off.
   */
  @NotNull
  private final JButton stopButton;

  /**
   * Created with 30 columns, which sets its preferred width; it also receives a placeholder
   * through getEmptyText() and is the labelFor target of the join label.
   */
  @NotNull
  private final JBTextField inputField;

  /**
   * Created by a static factory (invoked with a null target) that takes only the derived link key,
   * and placed last in the bottom row.
   */
  @NotNull
  private final JButton linkButton;

  /**
   * Wraps the inner GroupLayout container with a 300 ms start delay and is tied to the parent
   * Disposable passed to the constructor, so its lifetime follows that parent.
   */
  @NotNull
  private final LoadingDecorator loadingDecorator;

  /**
   * The boolean flags below are never touched directly in this class; handlers and helpers read
   * and write panel flags through ModelAccess.field lookups, so changing a flag's meaning means
   * finding every keyed lookup that reaches it.
   */
  private boolean loading;

  private boolean updating;

  private boolean validated;

  private boolean ignoreEvents;

  private boolean textUpdating;

  private boolean wasLoading;

  private boolean enabledState;

  /**
   * Filled once by the static initializer with one unmasked string per chunk, in the order the
   * chunks are read.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings; decodeString fills a slot on first request and returns the
   * cached value afterwards.
   */
  private static final String[] decodedCache;

  /**
   * Splits each source string into chunks: the first chunk is 24 characters, and every later
   * chunk's length is the character that follows the previous chunk. Each character is XORed with
   * key ^ salt, where salt cycles through seven values by position; for example position 8 gives 8
   * % 7 = 1, salt 75, mask 45 ^ 75 = 102. The first source uses key 45, the second key 50.
   */
  static
  {
    String[] result = new String[16];
    int count = 0;
    String string = "";
    int length = string.length();
    char chunkLength = 24;
    int index = -1;
    int key = 45;
    boolean secondPart = false;
    while (true) {
      // The pre-increment runs before the end bound is computed, so both bounds use the new index:
      // starting from -1, the first chunk is substring(0, 24).
      String value = string.substring(++index, index + chunkLength);
      char[] chars = value.toCharArray();
      int position = 0;
      // every chunk is unmasked character by character; the first character is always processed
      do {
        int salt;
        switch (position % 7) {
          case 0:
            salt = 57;
            break;

          case 1:
            salt = 75;
            break;

          case 2:
            salt = 43;
            break;

          case 3:
            salt = 96;
            break;

          case 4:
            salt = 106;
            break;

          case 5:
            salt = 26;
            break;

          default:
            salt = 68;
        }
        // The mask depends only on the character's position inside its chunk and on the current
        // source key, not on earlier characters.
        chars[position] = (char)(chars[position] ^ (key ^ salt));
        position++;
      } while (chars.length > position);
      // Interning makes identical unmasked strings share one instance; count only grows, so chunks
      // land in result in reading order.
      result[count++] = new String(chars).intern();
      // After a chunk, index points at the length character of the next one: a first chunk ending
      // at 24 reads charAt(24) as the next length, and the following ++index starts that chunk at
      // 25.
      if ((index += chunkLength) < length) {
        chunkLength = string.charAt(index);
        continue;
      }
      // Reached when the current source is used up; the second time it is reached the loop ends,
      // so exactly two sources are read.
      if (secondPart) {
        break;
      }
      // Resets the cursor to -1 and the first-chunk length to 24 for the second source, and
      // switches the mask key to 50.
      string = "";
      length = string.length();
      chunkLength = 24;
      index = -1;
      key = 50;
      secondPart = true;
    }
    encodedStrings = result;
    // A separate cache of the same size holds decoded values, leaving encodedStrings untouched.
    decodedCache = new String[16];
  }

  JoinSessionPanel(
    @NotNull int keyHigh,
    @NotNull long keyLow,
    @NotNull ActionContext context,
    @NotNull HostParticipant hostParticipant,
    @NotNull Disposable parentDisposable
  )  {
    // Rejoins the key, XORs it with a constant and passes the result back to the superclass split
    // into the same int-high and long-low form; keyLow << 32 >>> 32 keeps only the low 32 bits, so
    // keyHigh 1 and keyLow 5 rejoin to 0x100000005.
    super((int)(((((long)keyHigh) << 32 | keyLow << 32 >>> 32) ^ 0x2370afa5bed1L) >>> 32), hostParticipant,
      ((((long)keyHigh) << 32 | keyLow << 32 >>> 32) ^ 0x2370afa5bed1L) << 32 >>> 32);
    // the two key parts are combined and mixed into the keys of every reflective call
    final long key = ((long)keyHigh) << 32 | keyLow << 32 >>> 32;
    // Each derived key is the joined key XORed with its own constant, so a single caller key
    // determines every reflective call below.
    final long panelKey = key ^ 0x2b91a5cde469L;
    final long messageKey = key ^ 0x47677d17d1fL;
    final long fieldKey = key ^ 0x4d71001d9d07L;
    final long primaryKey = key ^ 0x17123750af54L;
    // The primary key is split into int and long halves because the factory it goes to takes its
    // key in that split form.
    final int primaryKeyHigh = (int)(primaryKey >>> 32);
    final long primaryKeyLow = primaryKey << 32 >>> 32;
    final long secondaryKey = key ^ 0x4d8681867ea9L;
    final long sessionButtonKey = key ^ 0x2663d9a28c08L;
    final long linkKey = key ^ 0x446cb6ab60ddL;
    final long rowKey = key ^ 0x60bd16d208eL;
    final long inputKey = key ^ 0x1a44757c4c21L;
    final long eventKey = key ^ 0x6f5a9e27524bL;
    final long pairKey = key ^ 0x99e0f2010cdL;
    // Fetched once; whether it is null decides the final Guard step at the end of the constructor.
    final Guard[] guards = guards();

    // Each missing argument makes fail throw IllegalArgumentException; the index passed in picks
    // part of the message, with 0 falling into fail's default branch.
    if (context == null) {
      fail(0);
    }
    if (hostParticipant == null) {
      fail(1);
    }
    if (parentDisposable == null) {
      fail(2);
    }
    // Everything after the null checks runs inside one try so that reflective failures of any type
    // leave the constructor through sneakyThrow.
    try {
      // The container is built by a static factory with a GridBagLayout; that layout is replaced
      // by a GroupLayout further down once the container exists.
      Object[] panelArgs = ModelAccess.args(panelKey, new GridBagLayout());
      Method createPanel = ModelAccess.method(-8705639014407226866L, key);
      final JBPanel container;
      try {
        container = (JBPanel)createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping rethrows the exception the invoked method threw, instead of the reflection
        // wrapper; the same pattern follows every reflective call in this class.
        throw e.getTargetException();
      }
      // A 1x1 GridLayout makes the single child, the decorator's component, fill the whole panel.
      this.setLayout(new GridLayout(1, 1));
      // The container is handed to the decorator, which shows its loading layer over it only after
      // the 300 ms delay passes.
      this.loadingDecorator = new LoadingDecorator(container, parentDisposable, 300);
      // The decorator used for the loading text is read back from a field of this panel through
      // ModelAccess, not taken from the local variable.
      LoadingDecorator decorator = (LoadingDecorator)ModelAccess.field(-8725078929911788479L, key).get(this);
      // Every display text in the constructor comes from the same static message method, called
      // with messageKey, a decoded string and an empty Object[] of parameters.
      Object[] loadingTextArgs = ModelAccess.args(messageKey, decodeString(-103676370 - 16188, 103676370 + 6187, (int)key), new Object[0]);
      Method loadingTextMethod = ModelAccess.method(-8930787076897818363L, key);
      String loadingText;
      try {
        loadingText = (String)loadingTextMethod.invoke(null, loadingTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      decorator.setLoadingText(loadingText);
      // The decorator's component, not the bare container, is added to the panel, so the content
      // is shown through the decorator.
      this.add(((LoadingDecorator)ModelAccess.field(-8725078929911788479L, key).get(this)).getComponent());

      // The GroupLayout must be created for the same container it is installed on, which is why
      // the layout is built before any component is added.
      final GroupLayout layout;
      layout = new GroupLayout(container);
      container.setLayout(layout);

      // One sequential group per axis; the horizontal one lays items out left to right and the
      // vertical one top to bottom.
      final GroupLayout.SequentialGroup hg;
      hg = layout.createSequentialGroup();
      final GroupLayout.SequentialGroup vg;
      vg = layout.createSequentialGroup();
      layout.setHorizontalGroup(hg);
      layout.setVerticalGroup(vg);

      // The label text comes from the same message method as the loading text, differing only in
      // the decoded string passed in.
      Object[] labelTextArgs = ModelAccess.args(messageKey, decodeString(-103676370 - 16187, 103676370 + 10918, (int)key), new Object[0]);
      Method labelTextMethod = ModelAccess.method(-8930787076897818363L, key);
      String labelText;
      try {
        labelText = (String)labelTextMethod.invoke(null, labelTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JLabel joinLabel;
      joinLabel = new JLabel(labelText);
      // The 30 columns fix the field's preferred width, which drives the width of the
      // leading-aligned column it shares with the rows.
      this.inputField = new JBTextField(30);
      // A static setup method receives the text field as read from a field of this panel, before
      // placeholder and label are attached.
      Object[] fieldSetupArgs = ModelAccess.args(fieldKey, ModelAccess.field(-8725134660351888434L, key).get(this));
      Method fieldSetup = ModelAccess.method(-8707107987726445820L, key);
      try {
        fieldSetup.invoke(null, fieldSetupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The placeholder text is set on the field's StatusText, so it shows only while the field is
      // empty.
      StatusText emptyText = ((JBTextField)ModelAccess.field(-8725134660351888434L, key).get(this)).getEmptyText();
      Object[] emptyTextArgs = ModelAccess.args(messageKey, decodeString(-103676370 - 16190, 103676370 + 18508, (int)key), new Object[0]);
      Method emptyTextMethod = ModelAccess.method(-8930787076897818363L, key);
      String emptyTextValue;
      try {
        emptyTextValue = (String)emptyTextMethod.invoke(null, emptyTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      emptyText.setText(emptyTextValue);
      // Linking the label to the field lets the label's mnemonic and accessibility name point at
      // the field.
      joinLabel.setLabelFor((JBTextField)ModelAccess.field(-8725134660351888434L, key).get(this));

      // Kept as Object because it is only passed on to the primary-button factory.
      Object[] joinTextArgs = ModelAccess.args(messageKey, decodeString(-103676370 - 16189, -103676370 - 10948, (int)key), new Object[0]);
      Method joinTextMethod = ModelAccess.method(-8930787076897818363L, key);
      Object joinText;
      try {
        joinText = joinTextMethod.invoke(null, joinTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static call receives the participant before any button is built from it.
      Object[] registerArgs = ModelAccess.args(hostParticipant);
      Method register = ModelAccess.method(-8708015016270574139L, key);
      try {
        register.invoke(null, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Runnable captures hostParticipant directly, so performPrimaryAction is called on the
      // constructor's argument rather than on a looked-up field.
      Object[] primaryArgs = ModelAccess.args(joinText, (Runnable)() -> hostParticipant.performPrimaryAction(), primaryKeyHigh, primaryKeyLow);
      // This factory is invoked on this panel, unlike the static factories that are invoked with a
      // null target.
      Method createPrimary = ModelAccess.method(-8681976153380043833L, key);
      JButton primary;
      try {
        primary = (JButton)createPrimary.invoke(this, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The final field is assigned before the next line disables a button read through a field
      // lookup, so that lookup sees a set value.
      this.primaryButton = primary;
      ((JButton)ModelAccess.field(-8724909980735079602L, key).get(this)).setEnabled(false);

      // The secondary factory takes only its derived key; its result may be null, matching the
      // @Nullable field.
      Object[] secondaryArgs = ModelAccess.args(secondaryKey);
      Method createSecondary = ModelAccess.method(-8680834754651948568L, key);
      JButton secondary;
      try {
        secondary = (JButton)createSecondary.invoke(this, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.secondaryButton = secondary;

      // The start button's label text is fetched the same way as every other message.
      Object[] hostTextArgs = ModelAccess.args(messageKey, decodeString(-103676370 - 16184, 103676370 + 32283, (int)key), new Object[0]);
      Method hostTextMethod = ModelAccess.method(-8930787076897818363L, key);
      Object hostText;
      try {
        hostText = hostTextMethod.invoke(null, hostTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Start and stop buttons share one factory and one derived key, and differ only in the text
      // passed in.
      Object[] startArgs = ModelAccess.args(hostText, sessionButtonKey);
      Method createStart = ModelAccess.method(-8682179578437792803L, key);
      JButton start;
      try {
        start = (JButton)createStart.invoke(this, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.startButton = start;

      // The stop button's label text is fetched the same way as every other message.
      Object[] stopTextArgs = ModelAccess.args(messageKey, decodeString(-103676370 - 16183, -103676370 - 11741, (int)key), new Object[0]);
      Method stopTextMethod = ModelAccess.method(-8930787076897818363L, key);
      Object stopText;
      try {
        stopText = stopTextMethod.invoke(null, stopTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stopArgs = ModelAccess.args(stopText, sessionButtonKey);
      Method createStop = ModelAccess.method(-8682179578437792803L, key);
      JButton stop;
      try {
        stop = (JButton)createStop.invoke(this, stopArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // As with the primary button, the field is assigned before a button read by field lookup is
      // disabled.
      this.stopButton = stop;
      ((JButton)ModelAccess.field(-8725010809133867086L, key).get(this)).setEnabled(false);

      // Invoked with a null target, so this factory is static, unlike the start/stop factory.
      Object[] linkArgs = ModelAccess.args(linkKey);
      Method createLink = ModelAccess.method(-8724807124736153838L, key);
      JButton link;
      try {
        link = (JButton)createLink.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.linkButton = link;

      final JComponent topRow;
      final JSeparator separator;
      final JComponent bottomRow;

      // The top row holds two buttons read by field lookup; its first key is the same one disabled
      // right after the primary button was created.
      Object[] topRowArgs = ModelAccess.args(rowKey, new JComponent[] {
        (JButton)ModelAccess.field(-8724909980735079602L, key).get(this),
        (JButton)ModelAccess.field(-8724855025973912079L, key).get(this)
      });
      // The same static row builder makes both rows, so they get identical spacing rules.
      Method createTopRow = ModelAccess.method(-8680755662604126383L, key);
      try {
        topRow = (JComponent)createTopRow.invoke(null, topRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Orientation 0 is SwingConstants.HORIZONTAL; the colour comes from the current theme so it
      // follows theme changes.
      separator = new JSeparator(0);
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      // The bottom row holds three buttons; its first key is the one disabled after the stop
      // button was created and also used by the stop listener.
      Object[] bottomRowArgs = ModelAccess.args(rowKey, new JComponent[] {
        (JButton)ModelAccess.field(-8725010809133867086L, key).get(this),
        (JButton)ModelAccess.field(-8724619342832910920L, key).get(this),
        (JButton)ModelAccess.field(-8724719937123853419L, key).get(this)
      });
      // Same builder as the top row, called with the same row key.
      Method createBottomRow = ModelAccess.method(-8680755662604126383L, key);
      try {
        bottomRow = (JComponent)createBottomRow.invoke(null, bottomRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The label sits on the left with a scaled 4 px gap, and the field, both rows and the
      // separator share one leading-aligned column to its right.
      hg.addComponent(joinLabel).addGap(JBUI.scale(4)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent((JBTextField)ModelAccess.field(-8725134660351888434L, key).get(this)).addComponent(topRow).addComponent(separator).addComponent(bottomRow));

      // Label and field are baseline-aligned on one line, then the rows and separator follow with
      // scaled 8 px gaps; the sizes -1, -1, -2 are DEFAULT_SIZE, DEFAULT_SIZE, PREFERRED_SIZE, so
      // nothing grows vertically beyond its preferred height.
      vg.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(joinLabel, -1, -1, -2).addComponent((JBTextField)ModelAccess.field(-8725134660351888434L, key).get(this), -1, -1, -2)).addGap(JBUI.scale(8)).addComponent(topRow, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(bottomRow, -1, -1, -2);

      // Axis 0 is SwingConstants.HORIZONTAL, so both rows and the separator get the same width,
      // the widest of the three.
      layout.linkSize(0, new Component[] { topRow, separator, bottomRow });

      // A method on this panel receives the text field and the derived input key after layout is
      // complete.
      Object[] inputArgs = ModelAccess.args(ModelAccess.field(-8725134660351888434L, key).get(this), inputKey);
      Method bindInput = ModelAccess.method(-8682348931654406987L, key);
      try {
        bindInput.invoke(this, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ((JBTextField)ModelAccess.field(-8725134660351888434L, key).get(this)).getDocument().addDocumentListener(new FieldChangeListener(this));

      ((JButton)ModelAccess.field(-8724619342832910920L, key).get(this)).addActionListener(event -> {
        // Click handler of a bottom-row button: it uses its own fixed key instead of the
        // constructor's key, so it does not depend on what the constructor received.
        try {
          long actionKey = 135737991006144L;
          long actionArgsKey = actionKey ^ 0x330fd346b13bL;
          // The invoked method takes its key in split form: the high 32 bits as int and the low 32
          // bits as long.
          Object[] actionArgs = ModelAccess.args((int)(actionArgsKey >>> 32), actionArgsKey << 32 >>> 32);
          Method actionMethod = ModelAccess.method(-8934946537528492653L, actionKey);
          try {
            // Invoked on the captured constructor argument, so the click reaches the participant
            // this panel was built for.
            actionMethod.invoke(hostParticipant, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          // Listener code cannot throw checked exceptions, so any Throwable leaves through
          // sneakyThrow unwrapped.
          throw sneakyThrow(thrown);
        }
      }

      );

      ((JButton)ModelAccess.field(-8725010809133867086L, key).get(this)).addActionListener(event -> {
        // Click handler of the first bottom-row button: same pattern as the handler above, but the
        // method is invoked on this panel, not on the participant.
        try {
          long stopActionKey = 87773055631949L;
          long stopActionArgsKey = stopActionKey ^ 0xff20ef521efL;
          Object[] stopActionArgs = ModelAccess.args((int)(stopActionArgsKey >>> 32), stopActionArgsKey << 32 >>> 32);
          Method stopActionMethod = ModelAccess.method(4724069644637102434L, stopActionKey);
          try {
            stopActionMethod.invoke(this, stopActionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }

      );

      // The event subscription is given a value from a static field, the handler, and the derived
      // event key, in that order.
      Object[] eventArgs = ModelAccess.args(ModelAccess.field(-8703673121161973791L, key).get(null), (Consumer<Event>)(event -> {
        try {
          long eventLambdaKey = 16195314431049L;
          long textKey = eventLambdaKey ^ 0x19e0a55786a0L;
          long matchKey = eventLambdaKey ^ 0x38709a8046a4L;
          long refreshKey = eventLambdaKey ^ 0x71343fce8107L;
          long applyKey = eventLambdaKey ^ 0x11bb7336a4fL;
          // When guards() returns null the handler returns at once and does nothing for that
          // event.
          Guard[] eventGuards = guards();
          // The text starts empty and is replaced only by a non-null event text, so the match and
          // apply calls below always get a non-null String, "" for a null event or null text.
          String text = "";
          if (eventGuards == null) {
            return;
          }
          if (event != null) {
            Object[] textArgs = ModelAccess.args(textKey);
            Method textMethod = ModelAccess.method(-5327151520278414468L, eventLambdaKey);
            Object textValue;
            try {
              textValue = textMethod.invoke(event, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String eventText = (String)textValue;
            if (eventGuards == null) {
              return;
            }
            if (eventText != null) {
              text = eventText;
            }
          }
          // A field of this panel is read and a Boolean method is invoked on it with the text;
          // unboxing means a null result would end in an exception caught below.
          Object sessionState = ModelAccess.field(-5190883434799510179L, eventLambdaKey).get(this);
          Object[] matchArgs = ModelAccess.args(matchKey, text);
          Method matchMethod = ModelAccess.method(-5190769077967702585L, eventLambdaKey);
          boolean matches;
          try {
            matches = (Boolean)matchMethod.invoke(sessionState, matchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The match result is stored before the refresh call, so the refresh sees the new value.
          ModelAccess.field(-5190939131969234067L, eventLambdaKey).setBoolean(this, matches);
          Object[] refreshArgs = ModelAccess.args(refreshKey);
          Method refreshMethod = ModelAccess.method(-5190442288802844665L, eventLambdaKey);
          try {
            refreshMethod.invoke(this, refreshArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Arguments are the text then a key, the same order as setFieldText(String, long), and
          // this runs after the refresh.
          Object[] applyArgs = ModelAccess.args(text, applyKey);
          Method applyMethod = ModelAccess.method(-5190708101759977288L, eventLambdaKey);
          try {
            applyMethod.invoke(this, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }), eventKey);
      Method subscribeEvents = ModelAccess.method(-8717703125219476200L, key);
      try {
        subscribeEvents.invoke(hostParticipant, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The pair subscription gets two static field values, the derived pair key, and the handler;
      // the second static value is read with the same id as the one given to the event
      // subscription.
      Object[] pairArgs = ModelAccess.args(ModelAccess.field(-8715405175953279280L, key).get(null), pairKey, ModelAccess.field(-8703673121161973791L, key).get(null), (Consumer<Pair>)(pair -> {
        try {
          long pairLambdaKey = 48214450432099L;
          long checkKey = pairLambdaKey ^ 0x712421228d85L;
          int checkKeyHigh = (int)(checkKey >>> 32);
          long checkKeyLow = checkKey << 32 >>> 32;
          long updateKey = pairLambdaKey ^ 0x74474a44d9b1L;
          int updateKeyHigh = (int)(updateKey >>> 32);
          long updateKeyLow = updateKey << 32 >>> 32;
          Guard[] pairGuards = guards();
          // Both halves of the Pair are treated as Event; a half of another type fails the cast
          // and leaves through sneakyThrow.
          Event first = (Event)pair.first;
          Event second = (Event)pair.second;

          boolean firstActive;
          // With guards() non-null, a missing Event counts as false without any call; otherwise a
          // Boolean check method is invoked on it with the split check key.
          if (pairGuards != null && first == null) {
            firstActive = false;
          } else {
            Object[] firstCheckArgs = ModelAccess.args(checkKeyHigh, checkKeyLow);
            Method firstCheck = ModelAccess.method(-1567445881009337501L, pairLambdaKey);
            try {
              firstActive = (Boolean)firstCheck.invoke(first, firstCheckArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Each result is stored in its own flag before the update runs, so the update sees both
          // values together.
          ModelAccess.field(-1467249335135398112L, pairLambdaKey).setBoolean(this, firstActive);

          boolean secondActive;
          if (pairGuards != null && second == null) {
            secondActive = false;
          } else {
            Object[] secondCheckArgs = ModelAccess.args(checkKeyHigh, checkKeyLow);
            Method secondCheck = ModelAccess.method(-1567445881009337501L, pairLambdaKey);
            try {
              secondActive = (Boolean)secondCheck.invoke(second, secondCheckArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          ModelAccess.field(-1467128304978841165L, pairLambdaKey).setBoolean(this, secondActive);

          // The update takes an int high half and a long low half, the same shape as
          // updateLoading(int, long), and runs once per pair after both flags are stored.
          Object[] updateArgs = ModelAccess.args(updateKeyHigh, updateKeyLow);
          Method updateMethod = ModelAccess.method(-1467258702066364934L, pairLambdaKey);
          try {
            updateMethod.invoke(this, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }));
      Method subscribePairs = ModelAccess.method(-8706342334022964105L, key);
      try {
        subscribePairs.invoke(hostParticipant, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With guards() non-null the constructor ends here; only when it is null does the static
      // Guard flag get set from Guard.flag().
      if (guards != null) {
        return;
      }
      Guard.setFlag(Guard.flag());
    } catch (Throwable thrown) {
      // Any failure during construction, reflective or not, propagates unwrapped and unchecked.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Starts a connection: sets a flag, runs a start method on this panel, asks the participant for
   * a pending result, and registers a callback that clears the flag and runs a finish method.
   */
  private void beginConnect(final int keyHigh, final long keyLow)
   {
    try {
      final long key = ((long)keyHigh) << 32 | keyLow << 32 >>> 32;
      final long startKey = key ^ 0x1fb8c84c5270L;
      final int startKeyHigh = (int)(startKey >>> 32);
      final long startKeyLow = startKey << 32 >>> 32;
      final long connectKey = key ^ 0x68ab32e63d3cL;
      final int connectKeyHigh = (int)(connectKey >>> 32);
      final long connectKeyLow = connectKey << 32 >>> 32;

      // The flag is set before the start method runs, so that method and anything it triggers
      // already see it as true.
      ModelAccess.field(6945413979808274089L, key).setBoolean(this, true);
      Object[] startArgs = ModelAccess.args(startKeyHigh, startKeyLow);
      Method startMethod = ModelAccess.method(6945205953657783867L, key);
      try {
        startMethod.invoke(this, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The participant is read from a field of this panel rather than received as an argument.
      final HostParticipant participant = (HostParticipant)ModelAccess.field(7051230056273835481L, key).get(this);
      Object[] connectArgs = ModelAccess.args(connectKeyHigh, connectKeyLow);
      Method connectMethod = ModelAccess.method(6945499935448937939L, key);
      final Object pending;
      try {
        pending = connectMethod.invoke(participant, connectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The callback ignores both the response and the throwable, so success and failure reset the
      // flag and run the finish method the same way.
      Object[] callbackArgs = ModelAccess.args((BiConsumer<Void, Throwable>)((response, throwable) -> {
        try {
          long callbackKey = 138762900792941L;
          long finishKey = callbackKey ^ 0x21aac61cd7bfL;
          int finishKeyHigh = (int)(finishKey >>> 32);
          long finishKeyLow = finishKey << 32 >>> 32;
          // The flag is cleared before the finish call, so the finish method sees the cleared
          // state.
          ModelAccess.field(-1897089505680059546L, callbackKey).setBoolean(this, false);
          Object[] finishArgs = ModelAccess.args(finishKeyHigh, finishKeyLow);
          Method finishMethod = ModelAccess.method(-1896743223420533772L, callbackKey);
          try {
            finishMethod.invoke(this, finishArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }));
      // The callback is registered on whatever object the connect call returned, which must accept
      // a BiConsumer<Void, Throwable>.
      Method whenComplete = ModelAccess.method(6976672367400002690L, key);
      try {
        whenComplete.invoke(pending, callbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works out whether the loading indicator should be shown from panel flags, records that, and
   * starts or stops the decorator's animation.
   */
  private void updateLoading(final int keyHigh, final long keyLow)
   {
    try {
      final long key = ((long)keyHigh) << 32 | keyLow << 32 >>> 32;
      final long refreshKey = key ^ 0x20107b4c049cL;
      final Guard[] guards = guards();

      // With guards() non-null, the panel counts as busy if any of three flags is true.
      boolean busy = ModelAccess.field(3608013079760555665L, key).getBoolean(this);
      if (guards != null) {
        busy = busy
            || ModelAccess.field(3608160463635113986L, key).getBoolean(this)
            || ModelAccess.field(3608243736293491929L, key).getBoolean(this);
      }
      boolean shown = ModelAccess.field(3608409447975322083L, key).getBoolean(this);
      // With a positive low half and guards() non-null, nothing happens when the stored shown
      // state already equals busy; otherwise the new state is stored and a refresh runs before the
      // indicator is switched.
      if (keyLow > 0L && guards != null) {
        if (shown == busy) {
          return;
        }
        ModelAccess.field(3608409447975322083L, key).setBoolean(this, busy);
        Object target = this;
        if (keyHigh <= 0) {
          ((LoadingDecorator)target).stopLoading();
          return;
        }
        Object[] refreshArgs = ModelAccess.args(refreshKey);
        Method refresh = ModelAccess.method(3633429741060437404L, key);
        try {
          refresh.invoke(this, refreshArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // After the refresh the local copy follows the stored value, so the check below acts on
        // the new state; for example busy true and shown false stores true, refreshes, then calls
        // startLoading.
        shown = busy;
      }
      // startLoading(false) starts the indicator without taking a snapshot of the content; with
      // guards() non-null the method returns right after it.
      if (shown) {
        ((LoadingDecorator)ModelAccess.field(3633956756762753221L, key).get(this)).startLoading(false);
        if (guards != null) {
          return;
        }
      }
      ((LoadingDecorator)ModelAccess.field(3633956756762753221L, key).get(this)).stopLoading();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sets enabled states from two panel flags: the first and third buttons follow one flag and,
   * with a positive key, also need the second flag false; the second, fourth and optional buttons
   * and the text field are enabled when the second flag is false.
   */
  private void updateButtons(final long key)
   {
    try {
      final Guard[] guards = guards();

      JButton firstButton = (JButton)ModelAccess.field(3959479993182964566L, key).get(this);
      // Example with guards() non-null and a positive key: first flag true and second flag false
      // gives true && !false, so enabled; second flag true gives false.
      boolean firstEnabled = ModelAccess.field(3959057046992722538L, key).getBoolean(this);
      if (guards != null) {
        // A zero or negative key makes this button take the inverse of the first flag instead of
        // combining both flags.
        if (key <= 0L) {
          firstEnabled = !firstEnabled;
        } else {
          firstEnabled = firstEnabled && !ModelAccess.field(3931507604902610303L, key).getBoolean(this);
        }
      }
      firstButton.setEnabled(firstEnabled);

      JButton secondButton = (JButton)ModelAccess.field(3959770613875772832L, key).get(this);
      // With guards() non-null this button is enabled exactly when the flag is false, the same
      // rule applied to the optional button, the text field and the fourth button.
      boolean secondEnabled = ModelAccess.field(3931507604902610303L, key).getBoolean(this);
      if (guards != null) {
        secondEnabled = !secondEnabled;
      }
      secondButton.setEnabled(secondEnabled);

      Object target = this;
      if (key >= 0L) {
        // The optional button is touched only when its field is non-null, matching the @Nullable
        // secondary button, and only for a non-negative key.
        if (guards != null && ModelAccess.field(3959530618649488873L, key).get(this) != null) {
          JButton optionalButton = (JButton)ModelAccess.field(3959530618649488873L, key).get(this);
          boolean optionalEnabled = ModelAccess.field(3931507604902610303L, key).getBoolean(this);
          if (guards != null) {
            optionalEnabled = !optionalEnabled;
          }
          optionalButton.setEnabled(optionalEnabled);
        }
        target = ModelAccess.field(3959256481956578262L, key).get(this);
      }
      // The text field follows the same inverted flag as the second button, so input and those
      // buttons are switched together.
      JBTextField textField = (JBTextField)target;
      boolean textEnabled = ModelAccess.field(3931507604902610303L, key).getBoolean(this);
      if (guards != null) {
        textEnabled = !textEnabled;
      }
      textField.setEnabled(textEnabled);

      // The third button follows the same rule as the first: the first flag, combined with the
      // inverse of the second flag when the key is positive.
      JButton thirdButton = (JButton)ModelAccess.field(3959379233532833706L, key).get(this);
      boolean thirdEnabled = ModelAccess.field(3959057046992722538L, key).getBoolean(this);
      if (guards != null) {
        if (key <= 0L) {
          thirdEnabled = !thirdEnabled;
        } else {
          thirdEnabled = thirdEnabled && !ModelAccess.field(3931507604902610303L, key).getBoolean(this);
        }
      }
      thirdButton.setEnabled(thirdEnabled);

      JButton fourthButton = (JButton)ModelAccess.field(3959671205029440397L, key).get(this);
      boolean fourthEnabled = ModelAccess.field(3931507604902610303L, key).getBoolean(this);
      if (guards != null) {
        fourthEnabled = !fourthEnabled;
      }
      // After its enabled state is set, the fourth button is also always made visible.
      fourthButton.setEnabled(fourthEnabled);
      ((JButton)ModelAccess.field(3959671205029440397L, key).get(this)).setVisible(true);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Joins a session with the given text; a re-entrancy flag makes a nested call return immediately
   * while a join is in progress.
   */
  private void joinSession(@NotNull final long key, @NotNull final String text)
   {
    try {
      final long joinKey = key ^ 0x5a2203b7d407L;
      final int joinKeyHigh = (int)(joinKey >>> 32);
      final long joinKeyLow = joinKey << 32 >>> 32;
      final Guard[] guards = guards();
      // A null text reaches fail with index 3 through a static reflective call, which throws
      // IllegalArgumentException before any state changes.
      if (text == null) {
        Object[] failArgs = ModelAccess.args(3);
        Method failMethod = ModelAccess.method(9091453154056119733L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With guards() non-null the method also returns for a negative key and checks a second
      // flag; any set flag means no join.
      boolean busy = ModelAccess.field(9091423284865147957L, key).getBoolean(this);
      if (guards != null) {
        if (busy || key < 0L) {
          return;
        }
        busy = ModelAccess.field(9091617130389343362L, key).getBoolean(this);
      }
      if (busy) {
        return;
      }
      // The flag is set before the participant calls, and the finally below clears it even when
      // the join throws, so a failure never leaves it stuck.
      ModelAccess.field(9091423284865147957L, key).setBoolean(this, true);
      try {
        HostParticipant participant = (HostParticipant)ModelAccess.field(9217751849909578734L, key).get(this);
        // The join mode is read from a static field, so it is the same for every panel.
        Object mode = ModelAccess.field(9220383922723133218L, key).get(null);
        Object[] convertArgs = ModelAccess.args(text);
        // The text is converted by a static method before the join; the converted value, not the
        // raw text, is what the participant receives.
        Method convert = ModelAccess.method(9207976532140006376L, key);
        Object converted;
        try {
          converted = convert.invoke(null, convertArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The participant's join method takes the mode, the split join key, and the converted
        // text, in that order.
        Object[] joinArgs = ModelAccess.args(mode, joinKeyHigh, joinKeyLow, converted);
        Method join = ModelAccess.method(9207281141235276837L, key);
        try {
          join.invoke(participant, joinArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        ModelAccess.field(9091423284865147957L, key).setBoolean(this, false);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Replaces the text field's content, guarded by the same flag pattern as joinSession, so a
   * nested call while the text is being set returns at once.
   */
  private void setFieldText(@NotNull final String text, final long key)
   {
    try {
      final Guard[] guards = guards();
      // Only a positive key checks for null text, which reaches fail with index 4; with other keys
      // a null text is not checked here.
      if (key > 0L && text == null) {
        Object[] failArgs = ModelAccess.args(4);
        Method failMethod = ModelAccess.method(-2470202515234355674L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean busy = ModelAccess.field(-2470033064935936239L, key).getBoolean(this);
      if (guards != null) {
        // With guards() non-null a zero or negative key makes the method return without setting
        // text.
        if (busy || key <= 0L) {
          return;
        }
        busy = ModelAccess.field(-2470084960260028506L, key).getBoolean(this);
      }
      if (busy) {
        return;
      }
      // setText notifies document listeners, including the FieldChangeListener added in the
      // constructor, while the flag is set; the finally clears the flag even if a listener throws.
      ModelAccess.field(-2470033064935936239L, key).setBoolean(this, true);
      try {
        ((JBTextField)ModelAccess.field(-2469543915534767970L, key).get(this)).setText(text);
      } finally {
        ModelAccess.field(-2470033064935936239L, key).setBoolean(this, false);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Overrides the superclass hook with no action, so clearing does nothing for this panel.
   */
  @Override
  void onClear(final long key) {

  }

  /**
   * Passes a cancel request to the participant read from a field of this panel, with its key in
   * split form.
   */
  void cancel(final long key)
   {
    try {
      final long cancelKey = key ^ 0x11443202c618L;
      final int cancelKeyHigh = (int)(cancelKey >>> 32);
      final long cancelKeyLow = cancelKey << 32 >>> 32;
      HostParticipant participant = (HostParticipant)ModelAccess.field(7386549289862918784L, key).get(this);
      Object[] cancelArgs = ModelAccess.args(cancelKeyHigh, cancelKeyLow);
      Method cancelMethod = ModelAccess.method(7438418197451035562L, key);
      try {
        cancelMethod.invoke(participant, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // reports a null argument of the given position
  private static void fail(int argumentIndex)
   {
    // Uses a fixed key of its own, so the message strings do not depend on the key passed to any
    // caller.
    long key = 5964211532188L;
    final Guard[] guards = guards();
    // The format string takes three arguments: the first chosen by argument index, the second
    // fixed, the third chosen for indexes 3 and 4 or a shared default.
    final String format = decodeString(-1497999030 - 26380, 1497999030 + 29609, (int)key);
    final Object[] formatArgs = new Object[3];
    // The per-index parts are filled only when guards() is non-null; index 0 and any index outside
    // 1 to 4 take the default first part.
    if (guards != null) {
      switch (argumentIndex) {
        case 1:
          formatArgs[0] = decodeString(-1497999030 - 26394, -1497999030 + -(char)-27639, (int)key);
          break;
        case 2:
          formatArgs[0] = decodeString(-1497999030 - 26393, -1497999030 + -(char)-27940, (int)key);
          break;
        case 3:
          formatArgs[0] = decodeString(-1497999030 - 26392, -1497999030 + -(char)-12704, (int)key);
          break;
        case 4:
          formatArgs[0] = decodeString(-1497999030 - 26391, -1497999030 - 30273, (int)key);
          break;
        default:
          formatArgs[0] = decodeString(-1497999030 - 26379, -1497999030 + -(char)-19029, (int)key);
          break;
      }
    }
    formatArgs[1] = decodeString(-1497999030 - 26390, -1497999030 + -(char)-29933, (int)key);
    if (guards != null) {
      switch (argumentIndex) {
        case 3:
          formatArgs[2] = decodeString(-1497999030 - 26388, -1497999030 + -(char)-12232, (int)key);
          break;
        case 4:
          formatArgs[2] = decodeString(-1497999030 - 26387, -1497999030 + -(char)-16693, (int)key);
          break;
        default:
          formatArgs[2] = decodeString(-1497999030 - 26389, 1497999030 + (char)-28502, (int)key);
          break;
      }
    }
    // Always throws; the constructor null checks, joinSession and setFieldText rely on this to
    // stop before using a null value.
    throw new IllegalArgumentException(String.format(format, formatArgs));
  }

  /**
   * Returns the string in the slot chosen by slotSeed ^ salt ^ 0x43a4, keeping the low 16 bits;
   * only slots 0 to 15 exist, and callers in this class pass (int)key as the salt.
   */
  private static String decodeString(final int slotSeed, final int keySeed, final int salt) {
    final int slot = (slotSeed ^ salt ^ 0x43a4) & 0xffff;
    // Decoding happens only on the first request for a slot; later calls return the cached
    // instance, so the result for a slot is fixed by the first call's seeds.
    if (decodedCache[slot] == null) {
      // toCharArray returns a copy, so unmasking in place leaves encodedStrings unchanged.
      final char[] array = encodedStrings[slot].toCharArray();
      int n;
      // The low byte of the first character picks an offset from this table; a byte without an
      // entry takes the default of 28.
      switch (array[0] & 0xff) {
        default: {
          n = 28;
          break;
        }
        case 0: {
          n = 18;
          break;
        }
        case 1: {
          n = 44;
          break;
        }
        case 18: {
          n = 174;
          break;
        }
        case 2: {
          n = 219;
          break;
        }
        case 3: {
          n = 77;
          break;
        }
        case 4: {
          n = 202;
          break;
        }
        case 5: {
          n = 132;
          break;
        }
        case 6: {
          n = 50;
          break;
        }
        case 7: {
          n = 137;
          break;
        }
        case 8: {
          n = 235;
          break;
        }
        case 9: {
          n = 129;
          break;
        }
        case 10: {
          n = 85;
          break;
        }
        case 11: {
          n = 99;
          break;
        }
        case 12: {
          n = 168;
          break;
        }
        case 13: {
          n = 214;
          break;
        }
        case 14: {
          n = 3;
          break;
        }
        case 15: {
          n = 6;
          break;
        }
        case 16: {
          n = 207;
          break;
        }
        case 17: {
          n = 224;
          break;
        }
        case 49: {
          n = 209;
          break;
        }
        case 19: {
          n = 117;
          break;
        }
        case 20: {
          n = 199;
          break;
        }
        case 21: {
          n = 88;
          break;
        }
        case 22: {
          n = 109;
          break;
        }
        case 23: {
          n = 160;
          break;
        }
        case 24: {
          n = 8;
          break;
        }
        case 25: {
          n = 142;
          break;
        }
        case 78: {
          n = 93;
          break;
        }
        case 26: {
          n = 146;
          break;
        }
        case 27: {
          n = 103;
          break;
        }
        case 28: {
          n = 223;
          break;
        }
        case 29: {
          n = 96;
          break;
        }
        case 30: {
          n = 254;
          break;
        }
        case 31: {
          n = 48;
          break;
        }
        case 32: {
          n = 23;
          break;
        }
        case 33: {
          n = 91;
          break;
        }
        case 34: {
          n = 53;
          break;
        }
        case 35: {
          n = 158;
          break;
        }
        case 36: {
          n = 241;
          break;
        }
        case 37: {
          n = 183;
          break;
        }
        case 38: {
          n = 187;
          break;
        }
        case 39: {
          n = 37;
          break;
        }
        case 40: {
          n = 36;
          break;
        }
        case 41: {
          n = 40;
          break;
        }
        case 42: {
          n = 89;
          break;
        }
        case 43: {
          n = 110;
          break;
        }
        case 44: {
          n = 71;
          break;
        }
        case 45: {
          n = 180;
          break;
        }
        case 46: {
          n = 24;
          break;
        }
        case 47: {
          n = 178;
          break;
        }
        case 48: {
          n = 84;
          break;
        }
        case 77: {
          n = 83;
          break;
        }
        case 50: {
          n = 210;
          break;
        }
        case 51: {
          n = 72;
          break;
        }
        case 52: {
          n = 47;
          break;
        }
        case 53: {
          n = 245;
          break;
        }
        case 54: {
          n = 43;
          break;
        }
        case 55: {
          n = 111;
          break;
        }
        case 56: {
          n = 73;
          break;
        }
        case 57: {
          n = 255;
          break;
        }
        case 58: {
          n = 208;
          break;
        }
        case 59: {
          n = 52;
          break;
        }
        case 60: {
          n = 140;
          break;
        }
        case 61: {
          n = 26;
          break;
        }
        case 62: {
          n = 205;
          break;
        }
        case 63: {
          n = 90;
          break;
        }
        case 64: {
          n = 206;
          break;
        }
        case 65: {
          n = 126;
          break;
        }
        case 66: {
          n = 136;
          break;
        }
        case 67: {
          n = 145;
          break;
        }
        case 68: {
          n = 204;
          break;
        }
        case 69: {
          n = 12;
          break;
        }
        case 70: {
          n = 105;
          break;
        }
        case 71: {
          n = 106;
          break;
        }
        case 72: {
          n = 120;
          break;
        }
        case 73: {
          n = 80;
          break;
        }
        case 74: {
          n = 185;
          break;
        }
        case 75: {
          n = 9;
          break;
        }
        case 76: {
          n = 179;
          break;
        }
        case 79: {
          n = 181;
          break;
        }
        case 80: {
          n = 193;
          break;
        }
        case 81: {
          n = 121;
          break;
        }
        case 82: {
          n = 61;
          break;
        }
        case 83: {
          n = 7;
          break;
        }
        case 84: {
          n = 251;
          break;
        }
        case 85: {
          n = 95;
          break;
        }
        case 86: {
          n = 107;
          break;
        }
        case 87: {
          n = 236;
          break;
        }
        case 88: {
          n = 197;
          break;
        }
        case 89: {
          n = 67;
          break;
        }
        case 90: {
          n = 38;
          break;
        }
        case 91: {
          n = 116;
          break;
        }
        case 92: {
          n = 195;
          break;
        }
        case 93: {
          n = 244;
          break;
        }
        case 94: {
          n = 104;
          break;
        }
        case 95: {
          n = 123;
          break;
        }
        case 96: {
          n = 159;
          break;
        }
        case 97: {
          n = 148;
          break;
        }
        case 98: {
          n = 172;
          break;
        }
        case 99: {
          n = 54;
          break;
        }
        case 100: {
          n = 192;
          break;
        }
        case 101: {
          n = 0;
          break;
        }
        case 102: {
          n = 227;
          break;
        }
        case 103: {
          n = 98;
          break;
        }
        case 104: {
          n = 196;
          break;
        }
        case 105: {
          n = 102;
          break;
        }
        case 106: {
          n = 34;
          break;
        }
        case 107: {
          n = 221;
          break;
        }
        case 108: {
          n = 58;
          break;
        }
        case 109: {
          n = 203;
          break;
        }
        case 110: {
          n = 134;
          break;
        }
        case 111: {
          n = 147;
          break;
        }
        case 112: {
          n = 60;
          break;
        }
        case 113: {
          n = 81;
          break;
        }
        case 114: {
          n = 177;
          break;
        }
        case 115: {
          n = 217;
          break;
        }
        case 116: {
          n = 184;
          break;
        }
        case 117: {
          n = 216;
          break;
        }
        case 118: {
          n = 114;
          break;
        }
        case 119: {
          n = 238;
          break;
        }
        case 120: {
          n = 11;
          break;
        }
        case 121: {
          n = 41;
          break;
        }
        case 122: {
          n = 198;
          break;
        }
        case 123: {
          n = 27;
          break;
        }
        case 124: {
          n = 56;
          break;
        }
        case 125: {
          n = 233;
          break;
        }
        case 126: {
          n = 75;
          break;
        }
        case 127: {
          n = 167;
          break;
        }
        case 128: {
          n = 200;
          break;
        }
        case 129: {
          n = 68;
          break;
        }
        case 130: {
          n = 59;
          break;
        }
        case 131: {
          n = 49;
          break;
        }
        case 132: {
          n = 218;
          break;
        }
        case 133: {
          n = 51;
          break;
        }
        case 134: {
          n = 42;
          break;
        }
        case 135: {
          n = 194;
          break;
        }
        case 136: {
          n = 247;
          break;
        }
        case 137: {
          n = 173;
          break;
        }
        case 138: {
          n = 143;
          break;
        }
        case 139: {
          n = 175;
          break;
        }
        case 140: {
          n = 76;
          break;
        }
        case 141: {
          n = 152;
          break;
        }
        case 142: {
          n = 57;
          break;
        }
        case 143: {
          n = 144;
          break;
        }
        case 144: {
          n = 100;
          break;
        }
        case 145: {
          n = 157;
          break;
        }
        case 146: {
          n = 226;
          break;
        }
        case 147: {
          n = 155;
          break;
        }
        case 148: {
          n = 186;
          break;
        }
        case 149: {
          n = 131;
          break;
        }
        case 150: {
          n = 165;
          break;
        }
        case 151: {
          n = 190;
          break;
        }
        case 152: {
          n = 10;
          break;
        }
        case 153: {
          n = 242;
          break;
        }
        case 154: {
          n = 164;
          break;
        }
        case 155: {
          n = 112;
          break;
        }
        case 156: {
          n = 130;
          break;
        }
        case 157: {
          n = 171;
          break;
        }
        case 158: {
          n = 125;
          break;
        }
        case 159: {
          n = 78;
          break;
        }
        case 160: {
          n = 39;
          break;
        }
        case 161: {
          n = 1;
          break;
        }
        case 162: {
          n = 21;
          break;
        }
        case 163: {
          n = 62;
          break;
        }
        case 164: {
          n = 13;
          break;
        }
        case 165: {
          n = 141;
          break;
        }
        case 166: {
          n = 222;
          break;
        }
        case 167: {
          n = 166;
          break;
        }
        case 168: {
          n = 65;
          break;
        }
        case 169: {
          n = 237;
          break;
        }
        case 170: {
          n = 35;
          break;
        }
        case 171: {
          n = 17;
          break;
        }
        case 172: {
          n = 55;
          break;
        }
        case 173: {
          n = 201;
          break;
        }
        case 174: {
          n = 189;
          break;
        }
        case 175: {
          n = 82;
          break;
        }
        case 176: {
          n = 215;
          break;
        }
        case 177: {
          n = 191;
          break;
        }
        case 178: {
          n = 32;
          break;
        }
        case 179: {
          n = 25;
          break;
        }
        case 180: {
          n = 161;
          break;
        }
        case 181: {
          n = 79;
          break;
        }
        case 182: {
          n = 229;
          break;
        }
        case 183: {
          n = 151;
          break;
        }
        case 184: {
          n = 108;
          break;
        }
        case 185: {
          n = 169;
          break;
        }
        case 186: {
          n = 243;
          break;
        }
        case 187: {
          n = 31;
          break;
        }
        case 188: {
          n = 64;
          break;
        }
        case 189: {
          n = 70;
          break;
        }
        case 190: {
          n = 154;
          break;
        }
        case 191: {
          n = 4;
          break;
        }
        case 192: {
          n = 118;
          break;
        }
        case 193: {
          n = 225;
          break;
        }
        case 194: {
          n = 74;
          break;
        }
        case 195: {
          n = 231;
          break;
        }
        case 196: {
          n = 69;
          break;
        }
        case 197: {
          n = 92;
          break;
        }
        case 198: {
          n = 113;
          break;
        }
        case 199: {
          n = 122;
          break;
        }
        case 200: {
          n = 127;
          break;
        }
        case 201: {
          n = 220;
          break;
        }
        case 202: {
          n = 30;
          break;
        }
        case 203: {
          n = 101;
          break;
        }
        case 204: {
          n = 228;
          break;
        }
        case 205: {
          n = 14;
          break;
        }
        case 206: {
          n = 15;
          break;
        }
        case 207: {
          n = 212;
          break;
        }
        case 208: {
          n = 133;
          break;
        }
        case 209: {
          n = 149;
          break;
        }
        case 210: {
          n = 138;
          break;
        }
        case 211: {
          n = 248;
          break;
        }
        case 212: {
          n = 20;
          break;
        }
        case 213: {
          n = 139;
          break;
        }
        case 214: {
          n = 234;
          break;
        }
        case 215: {
          n = 119;
          break;
        }
        case 216: {
          n = 240;
          break;
        }
        case 217: {
          n = 250;
          break;
        }
        case 218: {
          n = 45;
          break;
        }
        case 219: {
          n = 22;
          break;
        }
        case 220: {
          n = 253;
          break;
        }
        case 221: {
          n = 5;
          break;
        }
        case 222: {
          n = 128;
          break;
        }
        case 223: {
          n = 211;
          break;
        }
        case 224: {
          n = 213;
          break;
        }
        case 225: {
          n = 46;
          break;
        }
        case 226: {
          n = 252;
          break;
        }
        case 227: {
          n = 115;
          break;
        }
        case 228: {
          n = 170;
          break;
        }
        case 229: {
          n = 97;
          break;
        }
        case 230: {
          n = 29;
          break;
        }
        case 231: {
          n = 33;
          break;
        }
        case 232: {
          n = 135;
          break;
        }
        case 233: {
          n = 153;
          break;
        }
        case 234: {
          n = 66;
          break;
        }
        case 235: {
          n = 94;
          break;
        }
        case 236: {
          n = 232;
          break;
        }
        case 237: {
          n = 156;
          break;
        }
        case 238: {
          n = 162;
          break;
        }
        case 239: {
          n = 246;
          break;
        }
        case 240: {
          n = 182;
          break;
        }
        case 241: {
          n = 230;
          break;
        }
        case 242: {
          n = 2;
          break;
        }
        case 243: {
          n = 63;
          break;
        }
        case 244: {
          n = 150;
          break;
        }
        case 245: {
          n = 19;
          break;
        }
        case 246: {
          n = 163;
          break;
        }
        case 247: {
          n = 249;
          break;
        }
        case 248: {
          n = 86;
          break;
        }
        case 249: {
          n = 16;
          break;
        }
        case 250: {
          n = 87;
          break;
        }
        case 251: {
          n = 188;
          break;
        }
        case 252: {
          n = 124;
          break;
        }
        case 253: {
          n = 239;
          break;
        }
        case 254: {
          n = 176;
          break;
        }
      }
      final int offset = n;
      // The keySeed passed in is mixed with the salt, so the same slot with a different salt would
      // produce different starting keys.
      final int mixedKey = keySeed ^ salt;
      // Each starting key is one byte of the mixed key minus the offset, wrapped into 0..255; for
      // example a low byte of 10 with offset 28 gives -18, plus 256 is 238.
      int lowKey = (mixedKey & 0xFF) - offset;
      if (lowKey < 0) {
        lowKey += 256;
      }
      // The second byte of the mixed key gives the key for odd positions, wrapped into 0..255 the
      // same way.
      int highKey = ((mixedKey & 0xFFFF) >>> 8) - offset;
      if (highKey < 0) {
        highKey += 256;
      }
      // even and odd positions are unmasked with two separately rolling keys
      for (int position = 0; position < array.length; ++position) {
        // Even positions use one rolling key and odd positions the other, so each character
        // depends on every earlier character of the same parity.
        if (position % 2 == 0) {
          array[position] ^= lowKey;
          // The key rotates right by 3 within 8 bits and is XORed with the character just
          // unmasked, then masked to a byte; for example a key of 1 rotates to 32 before the XOR.
          lowKey = ((lowKey >>> 3 | lowKey << 5) ^ array[position]) & 0xFF;
        }
        else {
          array[position] ^= highKey;
          highKey = ((highKey >>> 3 | highKey << 5) ^ array[position]) & 0xFF;
        }
      }
      // The result is interned and cached, so all later calls for this slot share one String
      // instance.
      decodedCache[slot] = new String(array).intern();
    }
    // Returns the cached value whether it was just decoded or decoded earlier.
    return decodedCache[slot];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original Throwable is thrown unwrapped even if checked; the
    // RuntimeException return type lets callers write throw sneakyThrow(x), and the method never
    // returns.
    throw (T) thrown;
  }
}
