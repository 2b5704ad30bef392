package com.intellij.ide.consent2;

import com.intellij.ide.consent.Guard;
import com.intellij.ide.consent.CardId;
import com.intellij.ide.eventlog.recording.ChannelEvent;
import com.intellij.ide.eventlog.recording.EventRecorder;
import com.intellij.ide.editorbanner.ButtonBar;
import com.intellij.ide.remote.proxy.DialogContext;
import com.intellij.ide.remote.proxy.Entry;
import com.intellij.ide.remote.proxy.Event;
import com.intellij.ide.remote.proxy.ShareSession;
import com.intellij.ide.ui.LafManager;
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.OnboardingBackgroundImageProvider;
import com.intellij.ui.components.JBPanel;

import com.jetbrains.codeWithMe.model.m;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OnboardingDialog extends DialogWrapper {

  private final DialogContext dialogContext;
  private final ConsentSettings controller;
  private final Session session;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Splits the packed data into parts and unmasks each of them.
  static {
    String[] strings = new String[7];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char partLength = '\u0005';
    int position = -1;
    int key = 29;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 103; break;
          case 1: mask = 37; break;
          case 2: mask = 52; break;
          case 3: mask = 112; break;
          case 4: mask = 89; break;
          case 5: mask = 66; break;
          default: mask = 92; break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
      }
      else if (lastBlock) {
        break;
      }
      else {
        data = "";
        dataLength = data.length();
        partLength = '\u0016';
        position = -1;
        key = 67;
        lastBlock = true;
      }
    }
    encryptedStrings = strings;
    decryptedStrings = new String[7];
  }

  protected OnboardingDialog(long key, DialogContext dialogContext, Session session) {
    this(dialogContext, (int)((key ^ 0x2ec1b7733e23L) >>> 32), (key ^ 0x2ec1b7733e23L) << 32 >>> 32, session,
         new RemoteLabelProvider(key ^ 0x259c667a279fL, session));
  }

  protected OnboardingDialog(DialogContext dialogContext, int keyHigh, long keyLow, Session session, ConsentSettings controller) {
    super(true);
    long key = (long)keyHigh << 32 | keyLow << 32 >>> 32;
    this.dialogContext = dialogContext;
    this.session = session;
    this.controller = controller;
    try {
      // The method to run is resolved at runtime from the encoded identifier.
      Object[] args = m.d();
      Method method = m.d(844737453007221493L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected void init() {
    try {
      long key = 75597684969080L;
      long listenerKey = key ^ 0x569f12de5965L;
      super.init();

      Object entryTarget = m.c(-8488671695852697115L, key).get(this);
      Object[] entryArgs = m.a(m.c(-8355908080791907696L, key).get(null), (Consumer<Entry>)this::updateTitle, listenerKey);
      Method addEntryListener = m.d(-8346780929904871882L, key);
      try {
        addEntryListener.invoke(entryTarget, entryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object eventTarget = m.c(-8488671695852697115L, key).get(this);
      Object[] eventArgs = m.a(m.c(-8348951404608668162L, key).get(null), (Consumer<Event>)this::onResult, listenerKey);
      Method addEventListener = m.d(-8346780929904871882L, key);
      try {
        addEventListener.invoke(eventTarget, eventArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    try {
      long key = 25531406296227L;
      Object[] args = m.a(m.c(2371565115289248574L, key).get(this), key ^ 0x33a6c3415a39L,
                          m.c(2371282847150334584L, key).get(this));
      Method method = m.d(2371336739571374587L, key);
      try {
        return (JPanel)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void show() {
    try {
      long key = 22732473906468L;
      long openKey = key ^ 0x47f8ceb1f43bL;
      long recorderKey = key ^ 0x590458cfe4eaL;
      long eventKey = key ^ 0x435a3333816eL;
      long cardKey = key ^ 0x3f6b7a907cdL;
      long logKey = key ^ 0x3c444ba892f8L;

      Object[] openArgs = m.a(openKey, getContentPane());
      Method openMethod = m.d(3561751233438419921L, key);
      try {
        openMethod.invoke(null, openArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Corresponding image will be used according to L&F look
      var instance = OnboardingBackgroundImageProvider.getInstance();
      Guard[] guards = Guards.current();
      UIThemeLookAndFeelInfo info = LafManager.getInstance().getCurrentUIThemeLookAndFeel();
      boolean isDarkTheme = guards == null ? info == null || info.isDark() : info.isDark();
      instance.setBackgroundImageToDialog(this, instance.getImage(isDarkTheme));

      Object[] recorderArgs = m.a(recorderKey);
      Method recorderMethod = m.d(3795794840022624286L, key);
      EventRecorder eventRecorder;
      try {
        eventRecorder = (EventRecorder)recorderMethod.invoke(null, recorderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object sessionObject = m.c(3561923430329168569L, key).get(this);
      Object[] eventArgs = m.a(eventKey, m.c(3984611808634813552L, key).get(null));
      Method eventMethod = m.d(3993508551353222334L, key);
      Object eventObject;
      try {
        eventObject = eventMethod.invoke(sessionObject, eventArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Event event = (Event)eventObject;

      Object[] cardArgs = m.a(cardKey);
      Method cardMethod = m.d(3998983149418838545L, key);
      Object card;
      try {
        card = cardMethod.invoke(event, cardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean isCardShown = card == (CardId)m.c(3776672102290801759L, key).get(null);

      Object[] logArgs = m.a(logKey, isCardShown);
      Method logMethod = m.d(3929392588462533233L, key);
      try {
        logMethod.invoke(eventRecorder, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      super.show();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void applyToComponents(@NotNull long key, @NotNull Component component) {
    try {
      long nestedKey = key ^ 0L;
      Guard[] guards = Guards.current();
      if (guards == null && component == null) {
        Object[] args = m.a(0);
        Method method = m.d(-4227365780793045475L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      try {
        var setter = component.getClass().getMethod(decryptString(-532275270 - -19683, 532275270 - 7276, (int)key), PanelUI.class);
        Object[] accessArgs = m.a(true);
        Method accessMethod = m.d(-4246889786711904827L, key);
        try {
          accessMethod.invoke(setter, accessArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] setterArgs = m.a(component, new Object[]{new PanelHandler()});
        Method invokeMethod = m.d(-4383317732918611239L, key);
        try {
          invokeMethod.invoke(setter, setterArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        throw new RuntimeException(e);
      }

      if (guards == null && !(component instanceof Container)) {
        return;
      }
      Component[] children = ((Container)component).getComponents();
      int length = children.length;
      int index = 0;
      while (index < length) {
        Component child = children[index];
        if (key > 0L && guards == null) {
          // Only plain Swing panels are processed recursively.
          if (child instanceof JPanel && !(child instanceof JBPanel)) {
            Object[] args = m.a(nestedKey, child);
            Method method = m.d(-4227008574039392278L, key);
            try {
              method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          index++;
        }
        if (guards != null) {
          break;
        }
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected JComponent createSouthPanel() {
    try {
      long key = 89686908919595L;
      long actionKey = key ^ 0x6673e636b61L;
      long supplierKey = key ^ 0x2a05b64513ebL;
      long barKey = key ^ 0x5fbbe0c5ddc9L;
      long buttonPanelKey = key ^ 0x543790e3f3b7L;
      long listenerKey = key ^ 0x6b5d689469feL;
      long hintKey = key ^ 0x174612c89cc8L;
      long eventKey = key ^ 0x43cfbbae0836L;

      var panel = new JPanel(new BorderLayout());

      Object context = m.c(-2638762752533210954L, key).get(this);
      Object[] actionArgs = m.a(actionKey, m.c(-2487217703045723362L, key).get(null));
      Method actionMethod = m.d(-2493710086393549135L, key);
      Object actionObject;
      try {
        actionObject = actionMethod.invoke(context, actionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      DialogAction cancelAction = (DialogAction)actionObject;

      Object[] supplierArgs = m.a(m.c(-2487539877625480051L, key).get(null), supplierKey, (Supplier<Runnable>)this::cancelRunnable);
      Method supplierMethod = m.d(-2487654793887548882L, key);
      try {
        supplierMethod.invoke(cancelAction, supplierArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] barArgs = m.a(barKey, cancelAction);
      Method barMethod = m.d(-2487406911663867148L, key);
      ButtonBar buttonBar;
      try {
        buttonBar = (ButtonBar)barMethod.invoke(null, barArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] buttonPanelArgs = m.a(m.c(-2638762752533210954L, key).get(this), buttonPanelKey, buttonBar);
      Method buttonPanelMethod = m.d(-2638622692825066403L, key);
      JBPanel buttonPanel;
      try {
        buttonPanel = (JBPanel)buttonPanelMethod.invoke(null, buttonPanelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(buttonPanel, decryptString(598203480 - 27056, -598203480 - -(char)-10999, (int)key));

      Object[] listenerArgs = m.a((Runnable)this::handleButtonAction, listenerKey);
      Method listenerMethod = m.d(-2487495481704144283L, key);
      try {
        listenerMethod.invoke(buttonBar, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      var hintPanel = new HintPanel(hintKey, (DialogContext)m.c(-2638762752533210954L, key).get(this));
      panel.add(hintPanel, decryptString(598203480 - 27053, 598203480 - (char)-13575, (int)key));

      Object eventSource = m.c(-2638762752533210954L, key).get(this);
      Object[] eventArgs = m.a(m.c(-2503039968401566081L, key).get(null),
                               (Consumer<Event>)givenEvent -> updateVisibility(hintPanel, givenEvent), eventKey);
      Method eventMethod = m.d(-2487865342178384027L, key);
      try {
        eventMethod.invoke(eventSource, eventArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      panel.setBorder(createDefaultBorder());

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 26564683477554L;
      Object[] args = m.a(1, key ^ 0x417c91b49813L);
      Method method = m.d(-5297971498462692472L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void handleClose(int exitCode, long key) {
    try {
      long checkKey = key ^ 0x6a2d68f45177L;
      long optionsKey = key ^ 0x2602a7032955L;
      long decisionKey = key ^ 0x70caf25d6cfaL;
      long recorderKey = key ^ 0x14fd0af6fbefL;
      long entryKey = key ^ 0x1080564453c9L;
      int entryKeyHigh = (int)(entryKey >>> 32);
      long entryKeyLow = entryKey << 32 >>> 32;
      long stateKey = key ^ 0x3eb757cece6L;
      long reportKey = key ^ 0x46a5451d9ea1L;
      long deliveryKey = key ^ 0x38a938dee17bL;
      long finishKey = key ^ 0x3afef57c1850L;
      Guard[] guards = Guards.current();

      Object[] checkArgs = m.a(m.c(3345031087271612348L, key).get(this), getRootPane(), checkKey);
      Method checkMethod = m.d(2914185443693470288L, key);
      boolean accepted;
      try {
        accepted = (Boolean)checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (guards == null) {
        if (!accepted) {
          return;
        }
        Object sessionObject = m.c(3345031087271612348L, key).get(this);
        Object[] optionsArgs = m.a(optionsKey);
        Method optionsMethod = m.d(2909555506844696473L, key);
        Object options;
        try {
          options = optionsMethod.invoke(sessionObject, optionsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] decisionArgs = m.a(decisionKey);
        Method decisionMethod = m.d(3164333138248940623L, key);
        try {
          accepted = (Boolean)decisionMethod.invoke(options, decisionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean decision = accepted;

      Object[] recorderArgs = m.a(recorderKey);
      Method recorderMethod = m.d(3145784897947711259L, key);
      Object recorder;
      try {
        recorder = recorderMethod.invoke(null, recorderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] entryArgs = m.a(entryKeyHigh, entryKeyLow, m.c(3345031087271612348L, key).get(this));
      Method entryMethod = m.d(2937833331941212539L, key);
      Object entry;
      try {
        entry = entryMethod.invoke(null, entryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = m.a(m.c(3344823797794483644L, key).get(this), stateKey);
      Method stateMethod = m.d(2913658096083698609L, key);
      Object state;
      try {
        state = stateMethod.invoke(null, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = m.a(decision, entry, state, reportKey);
      Method reportMethod = m.d(2994106305867885957L, key);
      try {
        reportMethod.invoke(recorder, reportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Session currentSession = (Session)m.c(3345031087271612348L, key).get(this);
      Object finishArgument = guards;
      boolean delivered = false;
      if (key > 0L && guards == null) {
        Object[] readyArgs = m.d();
        Method readyMethod = m.d(2913336096116779139L, key);
        boolean ready;
        try {
          ready = (Boolean)readyMethod.invoke(currentSession, readyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (ready) {
          Object[] deliveryArgs = m.a(m.c(3345031087271612348L, key).get(this), m.c(2919623114153032383L, key).get(null),
                                      deliveryKey, null);
          Method deliveryMethod = m.d(2913737959430738051L, key);
          try {
            deliveryMethod.invoke(null, deliveryArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          delivered = true;
        }
        else {
          currentSession = (Session)m.c(3345031087271612348L, key).get(this);
        }
      }
      if (!delivered) {
        if (key > 0L) {
          finishArgument = m.c(2919623114153032383L, key).get(null);
        }
        Object[] finishArgs = m.a(finishKey, currentSession, finishArgument);
        Method finishMethod = m.d(2913336452586838285L, key);
        try {
          finishMethod.invoke(null, finishArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      close(exitCode);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void updateVisibility(HintPanel panel, Event givenEvent) {
    try {
      long key = 101884167254027L;
      long cardKey = key ^ 0x4bf3a739c2e2L;
      Guard[] guards = Guards.current();
      boolean visible = false;
      if (guards != null || givenEvent != null) {
        Object givenEventResult = givenEvent;
        if (guards == null) {
          Object[] cardArgs = m.a(cardKey);
          Method cardMethod = m.d(-986158603076288706L, key);
          try {
            givenEventResult = cardMethod.invoke(givenEvent, cardArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        visible = givenEventResult == (CardId)m.c(-1061117500416392848L, key).get(null);
      }
      panel.setVisible(visible);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void handleButtonAction() {
    try {
      long key = 51060063155225L;
      long serviceKey = key ^ 0x63d8d12ae5d7L;
      long valueKey = key ^ 0x74ceaea0f2deL;
      long callKey = key ^ 0x10338199c21fL;

      Object[] serviceArgs = m.a(serviceKey);
      Method serviceMethod = m.d(3859696581182368035L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object constant = m.c(3944276847897896071L, key).get(null);
      Object[] valueArgs = m.a(m.c(3482202392551502724L, key).get(this), valueKey);
      Method valueMethod = m.d(3915620100234714505L, key);
      Object value;
      try {
        value = valueMethod.invoke(null, valueArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = m.a(callKey, constant, value);
      Method callMethod = m.d(3915670405027365217L, key);
      try {
        callMethod.invoke(service, callArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private Runnable cancelRunnable() {
    return this::closeDialog;
  }

  private void closeDialog() {
    try {
      long key = 103838991493909L;
      Object[] args = m.a(0, key ^ 0x72565028134L);
      Method method = m.d(-5810043037043481937L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onResult(Event event) {
    try {
      long key = 99869990829504L;
      long actionKey = key ^ 0x4d8eadf28f29L;
      long modelKey = key ^ 0xd222968098aL;
      long deliveryKey = key ^ 0x3b2870bc769aL;
      Guard[] guards = Guards.current();
      if (guards == null) {
        Object[] actionArgs = m.a(actionKey);
        Method actionMethod = m.d(-4639987977186282763L, key);
        Object action;
        try {
          action = actionMethod.invoke(event, actionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (action == null) {
          return;
        }

        Object target = m.c(-5076977845690689443L, key).get(this);
        Object kind = m.c(-4655149430989722274L, key).get(null);
        Object modelSource = m.c(-5077192832013125027L, key).get(this);
        Object[] modelArgs = m.a(modelKey, m.c(-4643198502506085062L, key).get(null));
        Method modelMethod = m.d(-4643346840538887078L, key);
        Object channelEvent;
        try {
          channelEvent = modelMethod.invoke(modelSource, modelArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] deliveryArgs = m.a(target, kind, deliveryKey, (ChannelEvent)channelEvent);
        Method deliveryMethod = m.d(-4643582035777927326L, key);
        try {
          deliveryMethod.invoke(null, deliveryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      close(0);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void updateTitle(Entry currentPath) {
    try {
      long key = 60633838370983L;
      long labelKey = key ^ 0x60d3885e74edL;
      Guard[] guards = Guards.current();
      String newTitle;
      if (guards == null && currentPath instanceof ShareSession) {
        newTitle = null;
      }
      else {
        Object label = currentPath;
        if (guards == null) {
          Object labelSource = m.c(-4256642764495337670L, key).get(this);
          Object[] labelArgs = m.a(labelKey, m.c(-4405293391899593540L, key).get(null));
          Method labelMethod = m.d(-4402012072502021827L, key);
          try {
            label = labelMethod.invoke(labelSource, labelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        newTitle = (String)label;
      }
      setTitle(newTitle);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void reportNullArgument(int index) {
    long key = 134006493662671L;
    String message = String.format(decryptString(780915060 + (char)-28966, 780915060 + (char)-23929, (int)key),
                                   decryptString(780915060 + (char)-28971, -780915060 - 20532, (int)key),
                                   decryptString(780915060 + (char)-28972, -780915060 - 12561, (int)key),
                                   decryptString(780915060 + (char)-28969, -780915060 - 26673, (int)key));
    throw new IllegalArgumentException(message);
  }

  // Unmasks a stored string on first use and caches the result.
  private static String decryptString(int id, int salt, int key) {
    int slot = (id ^ key ^ 0xffffad82) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 38; break;
        case 1: shift = 77; break;
        case 2: shift = 32; break;
        case 3: shift = 253; break;
        case 4: shift = 166; break;
        case 5: shift = 11; break;
        case 6: shift = 170; break;
        case 7: shift = 68; break;
        case 8: shift = 186; break;
        case 9: shift = 196; break;
        case 10: shift = 233; break;
        case 11: shift = 195; break;
        case 12: shift = 247; break;
        case 13: shift = 91; break;
        case 14: shift = 129; break;
        case 15: shift = 41; break;
        case 16: shift = 126; break;
        case 17: shift = 60; break;
        case 18: shift = 158; break;
        case 19: shift = 145; break;
        case 20: shift = 125; break;
        case 21: shift = 35; break;
        case 22: shift = 222; break;
        case 23: shift = 122; break;
        case 24: shift = 0; break;
        case 25: shift = 184; break;
        case 26: shift = 79; break;
        case 27: shift = 48; break;
        case 28: shift = 168; break;
        case 29: shift = 63; break;
        case 30: shift = 179; break;
        case 31: shift = 45; break;
        case 32: shift = 171; break;
        case 33: shift = 62; break;
        case 34: shift = 130; break;
        case 35: shift = 224; break;
        case 36: shift = 183; break;
        case 37: shift = 157; break;
        case 38: shift = 6; break;
        case 39: shift = 113; break;
        case 40: shift = 5; break;
        case 41: shift = 252; break;
        case 42: shift = 28; break;
        case 43: shift = 244; break;
        case 44: shift = 165; break;
        case 45: shift = 241; break;
        case 46: shift = 52; break;
        case 47: shift = 162; break;
        case 48: shift = 14; break;
        case 49: shift = 229; break;
        case 50: shift = 66; break;
        case 51: shift = 202; break;
        case 52: shift = 97; break;
        case 53: shift = 199; break;
        case 54: shift = 114; break;
        case 55: shift = 228; break;
        case 56: shift = 119; break;
        case 57: shift = 191; break;
        case 58: shift = 124; break;
        case 59: shift = 82; break;
        case 60: shift = 109; break;
        case 61: shift = 246; break;
        case 62: shift = 21; break;
        case 63: shift = 245; break;
        case 64: shift = 67; break;
        case 65: shift = 160; break;
        case 66: shift = 59; break;
        case 67: shift = 152; break;
        case 68: shift = 188; break;
        case 69: shift = 185; break;
        case 70: shift = 221; break;
        case 71: shift = 175; break;
        case 72: shift = 217; break;
        case 73: shift = 150; break;
        case 74: shift = 137; break;
        case 75: shift = 100; break;
        case 76: shift = 9; break;
        case 77: shift = 215; break;
        case 78: shift = 216; break;
        case 79: shift = 96; break;
        case 80: shift = 161; break;
        case 81: shift = 117; break;
        case 82: shift = 64; break;
        case 83: shift = 159; break;
        case 84: shift = 133; break;
        case 85: shift = 37; break;
        case 86: shift = 169; break;
        case 87: shift = 2; break;
        case 88: shift = 139; break;
        case 89: shift = 8; break;
        case 90: shift = 25; break;
        case 91: shift = 187; break;
        case 92: shift = 176; break;
        case 93: shift = 90; break;
        case 94: shift = 219; break;
        case 95: shift = 55; break;
        case 96: shift = 141; break;
        case 97: shift = 142; break;
        case 98: shift = 135; break;
        case 99: shift = 46; break;
        case 100: shift = 212; break;
        case 101: shift = 153; break;
        case 102: shift = 13; break;
        case 103: shift = 69; break;
        case 104: shift = 94; break;
        case 105: shift = 235; break;
        case 106: shift = 144; break;
        case 107: shift = 238; break;
        case 108: shift = 1; break;
        case 109: shift = 101; break;
        case 110: shift = 43; break;
        case 111: shift = 81; break;
        case 112: shift = 22; break;
        case 113: shift = 65; break;
        case 114: shift = 213; break;
        case 115: shift = 53; break;
        case 116: shift = 177; break;
        case 117: shift = 182; break;
        case 118: shift = 83; break;
        case 119: shift = 27; break;
        case 120: shift = 200; break;
        case 121: shift = 39; break;
        case 122: shift = 123; break;
        case 123: shift = 30; break;
        case 124: shift = 89; break;
        case 125: shift = 54; break;
        case 126: shift = 148; break;
        case 127: shift = 116; break;
        case 128: shift = 240; break;
        case 129: shift = 143; break;
        case 130: shift = 254; break;
        case 131: shift = 198; break;
        case 132: shift = 72; break;
        case 133: shift = 128; break;
        case 134: shift = 24; break;
        case 135: shift = 118; break;
        case 136: shift = 250; break;
        case 137: shift = 34; break;
        case 138: shift = 204; break;
        case 139: shift = 86; break;
        case 140: shift = 132; break;
        case 141: shift = 178; break;
        case 142: shift = 50; break;
        case 143: shift = 40; break;
        case 144: shift = 85; break;
        case 145: shift = 47; break;
        case 146: shift = 20; break;
        case 147: shift = 51; break;
        case 148: shift = 201; break;
        case 149: shift = 29; break;
        case 150: shift = 106; break;
        case 151: shift = 163; break;
        case 152: shift = 242; break;
        case 153: shift = 87; break;
        case 154: shift = 210; break;
        case 155: shift = 121; break;
        case 156: shift = 154; break;
        case 157: shift = 15; break;
        case 158: shift = 164; break;
        case 159: shift = 71; break;
        case 160: shift = 181; break;
        case 161: shift = 58; break;
        case 162: shift = 84; break;
        case 163: shift = 136; break;
        case 164: shift = 249; break;
        case 165: shift = 19; break;
        case 166: shift = 112; break;
        case 167: shift = 192; break;
        case 168: shift = 73; break;
        case 169: shift = 70; break;
        case 170: shift = 197; break;
        case 171: shift = 110; break;
        case 172: shift = 57; break;
        case 173: shift = 33; break;
        case 174: shift = 56; break;
        case 175: shift = 232; break;
        case 176: shift = 248; break;
        case 177: shift = 172; break;
        case 178: shift = 236; break;
        case 179: shift = 7; break;
        case 180: shift = 95; break;
        case 181: shift = 218; break;
        case 182: shift = 102; break;
        case 183: shift = 61; break;
        case 184: shift = 26; break;
        case 185: shift = 134; break;
        case 186: shift = 149; break;
        case 187: shift = 131; break;
        case 188: shift = 189; break;
        case 189: shift = 203; break;
        case 190: shift = 16; break;
        case 191: shift = 23; break;
        case 192: shift = 98; break;
        case 193: shift = 4; break;
        case 194: shift = 255; break;
        case 195: shift = 239; break;
        case 196: shift = 209; break;
        case 197: shift = 127; break;
        case 198: shift = 227; break;
        case 199: shift = 140; break;
        case 200: shift = 237; break;
        case 201: shift = 223; break;
        case 202: shift = 36; break;
        case 203: shift = 211; break;
        case 204: shift = 155; break;
        case 205: shift = 214; break;
        case 206: shift = 108; break;
        case 207: shift = 226; break;
        case 208: shift = 93; break;
        case 209: shift = 225; break;
        case 210: shift = 44; break;
        case 211: shift = 251; break;
        case 212: shift = 107; break;
        case 213: shift = 88; break;
        case 214: shift = 17; break;
        case 215: shift = 120; break;
        case 216: shift = 103; break;
        case 217: shift = 80; break;
        case 218: shift = 10; break;
        case 219: shift = 206; break;
        case 220: shift = 207; break;
        case 221: shift = 220; break;
        case 222: shift = 208; break;
        case 223: shift = 167; break;
        case 224: shift = 76; break;
        case 225: shift = 3; break;
        case 226: shift = 243; break;
        case 227: shift = 78; break;
        case 228: shift = 231; break;
        case 229: shift = 234; break;
        case 230: shift = 42; break;
        case 231: shift = 18; break;
        case 232: shift = 92; break;
        case 233: shift = 190; break;
        case 234: shift = 180; break;
        case 235: shift = 156; break;
        case 236: shift = 105; break;
        case 237: shift = 49; break;
        case 238: shift = 111; break;
        case 239: shift = 174; break;
        case 240: shift = 12; break;
        case 241: shift = 205; break;
        case 242: shift = 138; break;
        case 243: shift = 74; break;
        case 244: shift = 194; break;
        case 245: shift = 75; break;
        case 246: shift = 146; break;
        case 247: shift = 115; break;
        case 248: shift = 230; break;
        case 249: shift = 31; break;
        case 250: shift = 151; break;
        case 251: shift = 99; break;
        case 252: shift = 104; break;
        case 253: shift = 147; break;
        case 254: shift = 193; break;
        default: shift = 173; break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
