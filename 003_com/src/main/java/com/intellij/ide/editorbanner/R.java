package com.intellij.ide.editorbanner;

import com.intellij.icons.AllIcons;
import com.intellij.ide.U.g.UD;
import com.intellij.ide.U.o.a2;
import com.intellij.ide.U.o.ak;
import com.intellij.ide.U.o.aq;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class R extends W<com.intellij.ide.U.o.U.p> {
  @NotNull
  private final ak T;
  private static final String[] e;
  private static final String[] j;

  // Decodes the packed string table that c() reads from.
  static {
    String[] decoded = new String[38];
    int count = 0;
    String source = "";
    int sourceLength = ""
      .length();
    char chunkLength = '\u0006';
    int offset = -1;
    int key = 27;
    boolean lastSource = false;
    while (true) {
      offset++;
      char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 118;
            break;
          case 1:
            mask = 41;
            break;
          case 2:
            mask = 116;
            break;
          case 3:
            mask = 120;
            break;
          case 4:
            mask = 2;
            break;
          case 5:
            mask = 9;
            break;
          default:
            mask = 120;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < sourceLength) {
        chunkLength = source.charAt(offset);
        continue;
      }
      if (lastSource) {
        break;
      }
      source = "";
      sourceLength = ""
        .length();
      chunkLength = '\n';
      offset = -1;
      key = 41;
      lastSource = true;
    }
    e = decoded;
    j = new String[38];
  }

  private static int d() {
    return 8;
  }

  R(@NotNull int keyHigh, @NotNull long keyLow, @NotNull a2 context, @NotNull com.intellij.ide.U.o.U.p host,
    @NotNull ak settings) {
    super(((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x3aee3bd39b12L, host);
    long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    long borderKey = key ^ 0x30a464a414c4L;
    long listenerKey = key ^ 0x35763c3abaa6L;
    if (context == null) {
      d(0);
    }
    if (host == null) {
      d(1);
    }
    if (settings == null) {
      d(2);
    }
    try {
      setLayout(new BorderLayout());
      T = settings;
      Object[] args = com.jetbrains.codeWithMe.model.m.a(borderKey);
      Method method = com.jetbrains.codeWithMe.model.m.d(3310944542080921994L, key);
      Border border;
      try {
        border = (Border) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      setBorder(border);
      args = com.jetbrains.codeWithMe.model.m.a(com.jetbrains.codeWithMe.model.m.c(3270363804731038961L,
          key).get(null), listenerKey, com.jetbrains.codeWithMe.model.m.c(3269251908055276417L, key).get(null),
        (Consumer<Pair>) pair -> {
          try {
            long base = 27348093288019L;
            long innerBorderKey = base ^ 0x6997d70d85aaL;
            long loadingKey = base ^ 0x42229570dbb5L;
            int loadingKeyHigh = (int) (loadingKey >>> 32);
            long loadingKeyLow = loadingKey << 32 >>> 32;
            long loadingPanelKey = base ^ 0x53c2815ddee0L;
            int loadingPanelKeyHigh = (int) (loadingPanelKey >>> 32);
            long loadingPanelKeyLow = loadingPanelKey << 32 >>> 32;
            long contentKey = base ^ 0x7ec55709d5fL;
            long itemsKey = base ^ 0xf851fc38cbaL;
            long emptyKey = base ^ 0x1c5ece3aea68L;
            long singleKey = base ^ 0x10db6767d1a1L;
            int singleKeyHigh = (int) (singleKey >>> 32);
            long singleKeyLow = singleKey << 32 >>> 32;
            long groupKey = base ^ 0x6f4eb46a5bdcL;
            com.intellij.ide.U.L[] flags = h.U();
            Object[] callArgs = com.jetbrains.codeWithMe.model.m.a(innerBorderKey);
            Method callMethod = com.jetbrains.codeWithMe.model.m.d(-4855848280352235292L, base);
            Border innerBorder;
            try {
              innerBorder = (Border) callMethod.invoke(this, callArgs);
            } catch (InvocationTargetException callEx) {
              throw callEx.getTargetException();
            }
            setBorder(innerBorder);
            com.intellij.ide.U.o.U.W event = (com.intellij.ide.U.o.U.W) pair.getFirst();
            com.intellij.ide.U.H handle = (com.intellij.ide.U.H) pair.getSecond();
            if (flags != null) {
              boolean loading = event == null;
              if (!loading) {
                callArgs = com.jetbrains.codeWithMe.model.m.a(loadingKeyHigh, loadingKeyLow);
                callMethod = com.jetbrains.codeWithMe.model.m.d(-4895585143037076141L, base);
                try {
                  loading = (Boolean) callMethod.invoke(event, callArgs);
                } catch (InvocationTargetException callEx) {
                  throw callEx.getTargetException();
                }
              }
              if (loading) {
                callArgs = com.jetbrains.codeWithMe.model.m.a(event, loadingPanelKeyHigh, loadingPanelKeyLow);
                callMethod = com.jetbrains.codeWithMe.model.m.d(-4855776662532088952L, base);
                Object loadingPanel;
                try {
                  loadingPanel = callMethod.invoke(null, callArgs);
                } catch (InvocationTargetException callEx) {
                  throw callEx.getTargetException();
                }
                callArgs = com.jetbrains.codeWithMe.model.m.a(contentKey, loadingPanel);
                callMethod = com.jetbrains.codeWithMe.model.m.d(-4863007732807749395L, base);
                try {
                  callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException callEx) {
                  throw callEx.getTargetException();
                }
                return;
              }
            }
            callArgs = com.jetbrains.codeWithMe.model.m.a(itemsKey);
            callMethod = com.jetbrains.codeWithMe.model.m.d(-4897610104321642138L, base);
            List assets;
            try {
              assets = (List) callMethod.invoke(event, callArgs);
            } catch (InvocationTargetException callEx) {
              throw callEx.getTargetException();
            }
            if (flags != null && assets == null) {
              return;
            }
            callArgs = com.jetbrains.codeWithMe.model.m.d();
            callMethod = com.jetbrains.codeWithMe.model.m.d(-4683257953626636261L, base);
            int count;
            try {
              count = ((Boolean) callMethod.invoke(assets, callArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException callEx) {
              throw callEx.getTargetException();
            }
            if (flags != null) {
              if (count != 0) {
                callArgs = com.jetbrains.codeWithMe.model.m.a(emptyKey);
                callMethod = com.jetbrains.codeWithMe.model.m.d(-4862905234999436959L, base);
                Object emptyPanel;
                try {
                  emptyPanel = callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException callEx) {
                  throw callEx.getTargetException();
                }
                callArgs = com.jetbrains.codeWithMe.model.m.a(contentKey, emptyPanel);
                callMethod = com.jetbrains.codeWithMe.model.m.d(-4863007732807749395L, base);
                try {
                  callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException callEx) {
                  throw callEx.getTargetException();
                }
                return;
              }
              callArgs = com.jetbrains.codeWithMe.model.m.d();
              callMethod = com.jetbrains.codeWithMe.model.m.d(-4680393384083060065L, base);
              try {
                count = (Integer) callMethod.invoke(assets, callArgs);
              } catch (InvocationTargetException callEx) {
                throw callEx.getTargetException();
              }
            }
            if (count == 1) {
              callArgs = com.jetbrains.codeWithMe.model.m.a(0);
              callMethod = com.jetbrains.codeWithMe.model.m.d(-4679509030663623034L, base);
              Object firstAsset;
              try {
                firstAsset = callMethod.invoke(assets, callArgs);
              } catch (InvocationTargetException callEx) {
                throw callEx.getTargetException();
              }
              callArgs = com.jetbrains.codeWithMe.model.m.a((UD) firstAsset, singleKeyHigh, singleKeyLow, handle);
              callMethod = com.jetbrains.codeWithMe.model.m.d(-4862847588125885241L, base);
              Object row;
              try {
                row = callMethod.invoke(this, callArgs);
              } catch (InvocationTargetException callEx) {
                throw callEx.getTargetException();
              }
              callArgs = com.jetbrains.codeWithMe.model.m.a(contentKey, row);
              callMethod = com.jetbrains.codeWithMe.model.m.d(-4863007732807749395L, base);
              try {
                callMethod.invoke(this, callArgs);
              } catch (InvocationTargetException callEx) {
                throw callEx.getTargetException();
              }
              if (flags != null) {
                return;
              }
            }
            callArgs = com.jetbrains.codeWithMe.model.m.a(groupKey, assets, handle);
            callMethod = com.jetbrains.codeWithMe.model.m.d(-4862769631444241047L, base);
            Object optionGroup;
            try {
              optionGroup = callMethod.invoke(this, callArgs);
            } catch (InvocationTargetException callEx) {
              throw callEx.getTargetException();
            }
            callArgs = com.jetbrains.codeWithMe.model.m.a(contentKey, optionGroup);
            callMethod = com.jetbrains.codeWithMe.model.m.d(-4863007732807749395L, base);
            try {
              callMethod.invoke(this, callArgs);
            } catch (InvocationTargetException callEx) {
              throw callEx.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow$(thrown);
          }
        });
      method = com.jetbrains.codeWithMe.model.m.d(3262830641091642908L, key);
      try {
        method.invoke(host, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private Border U(long key) {
    try {
      long insetsKey = key ^ 0x3b41f8fe3a11L;
      int insetsKeyHigh = (int) (insetsKey >>> 32);
      long insetsKeyLow = insetsKey << 32 >>> 32;
      Object[] args = com.jetbrains.codeWithMe.model.m.a(insetsKeyHigh, insetsKeyLow);
      Method method = com.jetbrains.codeWithMe.model.m.d(4120434839669956103L, key);
      JBInsets insets;
      try {
        insets = (JBInsets) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Border border = JBUI.Borders.empty(insets);
      if (key >= 0L && border == null) {
        args = com.jetbrains.codeWithMe.model.m.a(3);
        method = com.jetbrains.codeWithMe.model.m.d(4118729791231723177L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return border;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JBInsets a(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long sideKey = key ^ 0x3046a02abf2bL;
      Object[] args = com.jetbrains.codeWithMe.model.m.d();
      Method method = com.jetbrains.codeWithMe.model.m.d(258626725624448075L, key);
      int spacing;
      try {
        spacing = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      int top = JBUI.scale(spacing);
      args = com.jetbrains.codeWithMe.model.m.a(sideKey);
      method = com.jetbrains.codeWithMe.model.m.d(257249827199712199L, key);
      int left;
      try {
        left = (Integer) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(sideKey);
      method = com.jetbrains.codeWithMe.model.m.d(257249827199712199L, key);
      int right;
      try {
        right = (Integer) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return new JBInsets(top, left, 0, right);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private Border a_4(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.m.a(key ^ 0xb094445a4a6L);
      Method method = com.jetbrains.codeWithMe.model.m.d(1737496743935467594L, key);
      int padding;
      try {
        padding = (Integer) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.d();
      method = com.jetbrains.codeWithMe.model.m.d(1779119301495724898L, key);
      int horizontal;
      try {
        horizontal = padding - ((Integer) method.invoke(null, args)).intValue();
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JBEmptyBorder border = JBUI.Borders.empty(4, horizontal, 8, horizontal);
      if (key >= 0L && border == null) {
        args = com.jetbrains.codeWithMe.model.m.a(4);
        method = com.jetbrains.codeWithMe.model.m.d(1780235641577973557L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return border;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static int U_3() {
    return 16;
  }

  @Override
  void o(long key) {}

  private void a(@NotNull long key, @NotNull JComponent component) {
    try {
      if (key < 0L) {
        return;
      }
      if (component == null) {
        Object[] args = com.jetbrains.codeWithMe.model.m.a(5);
        Method method = com.jetbrains.codeWithMe.model.m.d(2440322729519521372L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      removeAll();
      add(component, c(-739365870 + -(char) -30161, -739365870 - 30230, (int) key));
      revalidate();
      repaint();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private static JComponent a(com.intellij.ide.U.o.U.W event, int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long panelKey = key ^ 0x4b69b5076448L;
      int panelKeyHigh = (int) (panelKey >>> 32);
      long panelKeyLow = panelKey << 32 >>> 32;
      long borderKey = key ^ 0x55d7d25824c3L;
      long messageKey = key ^ 0x326f763f98faL;
      long linkKey = key ^ 0x272e19dbea13L;
      Object[] args = com.jetbrains.codeWithMe.model.m.a(panelKeyHigh, panelKeyLow);
      Method method = com.jetbrains.codeWithMe.model.m.d(7120058031725170410L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(borderKey);
      method = com.jetbrains.codeWithMe.model.m.d(7090733314339020718L, key);
      JBEmptyBorder border;
      try {
        border = (JBEmptyBorder) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      panel.setBorder(border);
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      args = com.jetbrains.codeWithMe.model.m.a(messageKey,
        c(130021440 + (char) -5603, 130021440 + (char) -25259, (int) key), new Object[0]);
      method = com.jetbrains.codeWithMe.model.m.d(7055537947117214944L, key);
      String labelText;
      try {
        labelText = (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JLabel label = new JLabel(labelText);
      label.setIcon(AnimatedIcon.Default.INSTANCE);
      args = com.jetbrains.codeWithMe.model.m.a(messageKey,
        c(130021440 + (char) -5602, -130021440 + -(char) -15356, (int) key), new Object[0]);
      method = com.jetbrains.codeWithMe.model.m.d(7055537947117214944L, key);
      Object linkText;
      try {
        linkText = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(linkText, (ActionListener) actionEvent -> {
        try {
          long base = 127407179281921L;
          long actionKey = base ^ 0x16718e05e84fL;
          Object[] callArgs = com.jetbrains.codeWithMe.model.m.a((int) (actionKey >>> 32), actionKey << 32 >>> 32);
          Method callMethod = com.jetbrains.codeWithMe.model.m.d(-5415195819585226245L, base);
          try {
            callMethod.invoke(event, callArgs);
          } catch (InvocationTargetException callEx) {
            throw callEx.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      }, linkKey);
      method = com.jetbrains.codeWithMe.model.m.d(7075803992397420134L, key);
      ActionLink link;
      try {
        link = (ActionLink) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      horizontalGroup.addComponent(label)
        .addGap(JBUI.scale(16))
        .addComponent(link)
        .addGap(0, 0, Short.MAX_VALUE);
      verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                               .addComponent(label)
                               .addComponent(link))
        .addGap(0, 0, Short.MAX_VALUE);
      if (keyLow > 0L && panel == null) {
        args = com.jetbrains.codeWithMe.model.m.a(6);
        method = com.jetbrains.codeWithMe.model.m.d(7089387887719865827L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private static JBEmptyBorder a_5(long key) {
    try {
      JBEmptyBorder border = JBUI.Borders.empty(15, 0, 18, 0);
      if (key > 0L && border == null) {
        Object[] args = com.jetbrains.codeWithMe.model.m.a(7);
        Method method = com.jetbrains.codeWithMe.model.m.d(5089566133634726176L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return border;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JComponent U_4(long key) {
    try {
      long stateKey = key ^ 0x53775563e071L;
      long modelKey = key ^ 0x13dbd1f966d2L;
      long nameKey = key ^ 0x45b113a171f2L;
      long messageKey = key ^ 0x7df33958ac72L;
      long buttonKey = key ^ 0x5fe6972b5d65L;
      long trackKey = key ^ 0x3c0cfc2d901aL;
      int trackKeyHigh = (int) (trackKey >>> 32);
      long trackKeyLow = trackKey << 32 >>> 32;
      long styleKey = key ^ 0x63c13bf59d4cL;
      long secondButtonKey = key ^ 0x3403cf0fafc4L;
      long linkKey = key ^ 0x4bbeaa850669L;
      long actionsKey = key ^ 0x7f8e9fe4f1e3L;
      long layoutKey = key ^ 0x6ee20c3c8ad0L;
      com.intellij.ide.U.L[] flags = h.U();
      com.intellij.ide.U.o.U.p host = (com.intellij.ide.U.o.U.p) com.jetbrains.codeWithMe.model.m.c(6215606059187454528L,
        key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.m.a(stateKey,
        com.jetbrains.codeWithMe.model.m.c(6224095958261035056L, key).get(null));
      Method method = com.jetbrains.codeWithMe.model.m.d(6229844922119529889L, key);
      Object state;
      try {
        state = method.invoke(host, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.U.o.U.W event = (com.intellij.ide.U.o.U.W) state;
      Object modelValue = event;
      aq model;
      if (flags != null && modelValue == null) {
        model = null;
      } else {
        if (flags != null) {
          args = com.jetbrains.codeWithMe.model.m.a(modelKey);
          method = com.jetbrains.codeWithMe.model.m.d(6224025064014191374L, key);
          try {
            modelValue = method.invoke(event, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        model = (aq) modelValue;
      }
      Object[] nameArgs = flags;
      String name;
      if (key > 0L && flags != null && model == null) {
        name = null;
      } else {
        if (key > 0L) {
          nameArgs = com.jetbrains.codeWithMe.model.m.a(nameKey);
        }
        method = com.jetbrains.codeWithMe.model.m.d(6201412376436013094L, key);
        try {
          name = (String) method.invoke(model, nameArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      args = com.jetbrains.codeWithMe.model.m.a(messageKey, c(1218951000 + 8063, 1218951000 + 11572, (int) key),
        new Object[]{StringUtil.notNullize(name)});
      method = com.jetbrains.codeWithMe.model.m.d(6152482230340085864L, key);
      String labelText;
      try {
        labelText = (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JLabel label = new JLabel(labelText);
      args = com.jetbrains.codeWithMe.model.m.a(messageKey, c(1218951000 + 8056, -1218951000 - -663, (int) key),
        new Object[0]);
      method = com.jetbrains.codeWithMe.model.m.d(6152482230340085864L, key);
      Object buttonText;
      try {
        buttonText = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(buttonText, buttonKey);
      method = com.jetbrains.codeWithMe.model.m.d(6264447884701817520L, key);
      JButton button;
      try {
        button = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      button.setHorizontalTextPosition(SwingConstants.LEFT);
      button.setIcon(AllIcons.Ide.External_link_arrow);
      button.addActionListener(actionEvent -> {
        try {
          long base = 65345629356346L;
          long openKey = base ^ 0x77f8f3a146f7L;
          com.intellij.ide.U.o.U.p owner = (com.intellij.ide.U.o.U.p) com.jetbrains.codeWithMe.model.m.c(-8988205016519239871L,
            base).get(this);
          Object[] callArgs = com.jetbrains.codeWithMe.model.m.a(openKey);
          Method callMethod = com.jetbrains.codeWithMe.model.m.d(-8939806875913176199L, base);
          try {
            callMethod.invoke(owner, callArgs);
          } catch (InvocationTargetException callEx) {
            throw callEx.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      args = com.jetbrains.codeWithMe.model.m.a(trackKeyHigh, trackKeyLow, button);
      method = com.jetbrains.codeWithMe.model.m.d(6264417632068983088L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(button, styleKey);
      method = com.jetbrains.codeWithMe.model.m.d(6264331299905273304L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JComponent[] components = new JComponent[3];
      components[0] = button;
      args = com.jetbrains.codeWithMe.model.m.a(secondButtonKey);
      method = com.jetbrains.codeWithMe.model.m.d(6262821864575543429L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      components[1] = secondButton;
      args = com.jetbrains.codeWithMe.model.m.a(linkKey);
      method = com.jetbrains.codeWithMe.model.m.d(6262597491750086800L, key);
      JComponent link;
      try {
        link = (JComponent) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      components[2] = link;
      args = com.jetbrains.codeWithMe.model.m.a(actionsKey, components);
      method = com.jetbrains.codeWithMe.model.m.d(6263024059027351100L, key);
      Object actions;
      try {
        actions = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(label, actions, layoutKey);
      method = com.jetbrains.codeWithMe.model.m.d(6262629173965160708L, key);
      try {
        return (JComponent) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JComponent a(@NotNull UD remoteAssetProxy, @Nullable int keyHigh, long keyLow,
                       @Nullable com.intellij.ide.U.H handler) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long builderKey = key ^ 0x13f47d2bb64aL;
      long detailsKey = key ^ 0x91cd0dd5df0L;
      long configureKey = key ^ 0x103c1be014f0L;
      long secondButtonKey = key ^ 0x38866652940dL;
      long linkKey = key ^ 0x473b03d83da0L;
      long actionsKey = key ^ 0x730b36b9ca2aL;
      long layoutKey = key ^ 0x6267a561b119L;
      Object[] args;
      Method method;
      if (remoteAssetProxy == null) {
        args = com.jetbrains.codeWithMe.model.m.a(8);
        method = com.jetbrains.codeWithMe.model.m.d(7864362062297027234L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      args = com.jetbrains.codeWithMe.model.m.a(handler, builderKey);
      method = com.jetbrains.codeWithMe.model.m.d(7863474010265252955L, key);
      com.intellij.ide.U.o.a.T builder;
      try {
        builder = (com.intellij.ide.U.o.a.T) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JBBox actionBox = JBBox.createHorizontalBox();
      args = com.jetbrains.codeWithMe.model.m.a(remoteAssetProxy, detailsKey);
      method = com.jetbrains.codeWithMe.model.m.d(7864620218827290395L, key);
      JComponent details;
      try {
        details = (JComponent) method.invoke(builder, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      actionBox.add(details);
      actionBox.add(Box.createHorizontalGlue());
      JComponent[] components = new JComponent[3];
      args = com.jetbrains.codeWithMe.model.m.a((Supplier<UD>) () -> remoteAssetProxy, configureKey);
      method = com.jetbrains.codeWithMe.model.m.d(7863530786805244210L, key);
      JButton configureButton;
      try {
        configureButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      components[0] = configureButton;
      args = com.jetbrains.codeWithMe.model.m.a(secondButtonKey);
      method = com.jetbrains.codeWithMe.model.m.d(7864146728013665100L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      components[1] = secondButton;
      args = com.jetbrains.codeWithMe.model.m.a(linkKey);
      method = com.jetbrains.codeWithMe.model.m.d(7863350616659661657L, key);
      JComponent link;
      try {
        link = (JComponent) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      components[2] = link;
      args = com.jetbrains.codeWithMe.model.m.a(actionsKey, components);
      method = com.jetbrains.codeWithMe.model.m.d(7864331372189572597L, key);
      Object actions;
      try {
        actions = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(actionBox, actions, layoutKey);
      method = com.jetbrains.codeWithMe.model.m.d(7863382291121978061L, key);
      try {
        return (JComponent) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private com.intellij.ide.U.o.a.T a(@Nullable com.intellij.ide.U.H handle, long key) {
    try {
      long builderKey = key ^ 0x75abd304ffc1L;
      long handleKey = key ^ 0x24215183bf15L;
      long categoryKey = key ^ 0x3116a3084a0aL;
      int categoryKeyHigh = (int) (categoryKey >>> 32);
      long categoryKeyLow = categoryKey << 32 >>> 32;
      long finishKey = key ^ 0x633826503f1L;
      com.intellij.ide.U.o.a.T rowBuilder = new com.intellij.ide.U.o.a.T(builderKey,
        (ak) com.jetbrains.codeWithMe.model.m.c(-2634824536075944926L, key).get(this));
      Object[] args = com.jetbrains.codeWithMe.model.m.a(handle, handleKey);
      Method method = com.jetbrains.codeWithMe.model.m.d(-2634937050831599070L, key);
      Object withHandle;
      try {
        withHandle = method.invoke(rowBuilder, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(categoryKeyHigh, categoryKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(-2634760259069795916L, key);
      Object withCategory;
      try {
        withCategory = method.invoke(withHandle, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(finishKey);
      method = com.jetbrains.codeWithMe.model.m.d(-2634705475024046035L, key);
      try {
        return (com.intellij.ide.U.o.a.T) method.invoke(withCategory, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JComponent a(@NotNull long key, @NotNull @Nullable List list, @Nullable com.intellij.ide.U.H handle) {
    try {
      long builderKey = key ^ 0x6c61ae263c37L;
      long categoryKey = key ^ 0x234dc067665eL;
      int categoryKeyHigh = (int) (categoryKey >>> 32);
      long categoryKeyLow = categoryKey << 32 >>> 32;
      long panelKey = key ^ 0x77e58030e174L;
      int panelKeyHigh = (int) (panelKey >>> 32);
      long panelKeyLow = panelKey << 32 >>> 32;
      long rowKey = key ^ 0x754262ae6aa1L;
      long configureKey = key ^ 0x6fa9c8ed9e8dL;
      long secondButtonKey = key ^ 0x4713b55f1e70L;
      long linkKey = key ^ 0x38aed0d5b7ddL;
      long actionsKey = key ^ 0xc9ee5b44057L;
      long scrollKey = key ^ 0x44584c5d2c64L;
      long contentKey = key ^ 0x653ce32863a9L;
      int contentKeyHigh = (int) (contentKey >>> 32);
      long contentKeyLow = contentKey << 32 >>> 32;
      long layoutKey = key ^ 0x1df2766c3b64L;
      com.intellij.ide.U.L[] flags = h.U();
      Object[] args;
      Method method;
      if (list == null) {
        args = com.jetbrains.codeWithMe.model.m.a(9);
        method = com.jetbrains.codeWithMe.model.m.d(-1774791858576664353L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      args = com.jetbrains.codeWithMe.model.m.a(handle, builderKey);
      method = com.jetbrains.codeWithMe.model.m.d(-1775029139377619418L, key);
      Object baseBuilder;
      try {
        baseBuilder = method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(categoryKeyHigh, categoryKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(-1775419597811830708L, key);
      com.intellij.ide.U.o.a.T builder;
      try {
        builder = (com.intellij.ide.U.o.a.T) method.invoke(baseBuilder, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(panelKeyHigh, panelKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(-1732835263176848426L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      GroupLayout groupLayout = new GroupLayout(panel);
      panel.setLayout(groupLayout);
      GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      ButtonGroup buttonGroup = new ButtonGroup();
      AtomicReference<UD> ref = new AtomicReference<>();
      int index = 0;
      rows:
      while (true) {
        args = com.jetbrains.codeWithMe.model.m.d();
        method = com.jetbrains.codeWithMe.model.m.d(-1956945647151197885L, key);
        int size;
        try {
          size = (Integer) method.invoke(list, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        boolean atEnd = index >= size;
        while (true) {
          if (!atEnd) {
            args = com.jetbrains.codeWithMe.model.m.a(index);
            method = com.jetbrains.codeWithMe.model.m.d(-1958111346446453414L, key);
            Object item;
            try {
              item = method.invoke(list, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            UD asset = (UD) item;
            args = com.jetbrains.codeWithMe.model.m.d();
            method = com.jetbrains.codeWithMe.model.m.d(-1775542875063573308L, key);
            int gapBefore;
            try {
              gapBefore = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            verticalGroup.addGap(JBUI.scale(gapBefore));
            args = com.jetbrains.codeWithMe.model.m.a(asset, groupLayout, horizontalGroup, rowKey, verticalGroup);
            method = com.jetbrains.codeWithMe.model.m.d(-1774966036664744335L, key);
            Object licenseDetails;
            try {
              licenseDetails = method.invoke(builder, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            args = com.jetbrains.codeWithMe.model.m.a(licenseDetails);
            method = com.jetbrains.codeWithMe.model.m.d(-1729416410948063972L, key);
            Object checked;
            try {
              checked = method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            JRadioButton radioButton = (JRadioButton) checked;
            buttonGroup.add(radioButton);
            if (key <= 0L) {
              if (flags != null) {
                continue rows;
              }
              atEnd = true;
              continue;
            }
            if (flags == null) {
              atEnd = true;
              continue;
            }
            if (index == 0) {
              radioButton.setSelected(true);
              args = com.jetbrains.codeWithMe.model.m.a(asset);
              method = com.jetbrains.codeWithMe.model.m.d(-1984721131666126174L, key);
              try {
                method.invoke(ref, args);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            radioButton.addActionListener(actionEvent -> {
              try {
                long base = 71516446068343L;
                Object[] callArgs = com.jetbrains.codeWithMe.model.m.a(asset);
                Method callMethod = com.jetbrains.codeWithMe.model.m.d(1120530164875370842L, base);
                try {
                  callMethod.invoke(ref, callArgs);
                } catch (InvocationTargetException callEx) {
                  throw callEx.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow$(thrown);
              }
            });
            args = com.jetbrains.codeWithMe.model.m.d();
            method = com.jetbrains.codeWithMe.model.m.d(-1775542875063573308L, key);
            int gapAfter;
            try {
              gapAfter = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            verticalGroup.addGap(JBUI.scale(gapAfter));
            index++;
            continue rows;
          }
          if (key <= 0L) {
            atEnd = false;
            continue;
          }
          break rows;
        }
      }
      JComponent[] components = new JComponent[3];
      args = com.jetbrains.codeWithMe.model.m.a(ref);
      method = com.jetbrains.codeWithMe.model.m.d(-1729416410948063972L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a((Supplier<UD>) () -> ref.get(), configureKey);
      method = com.jetbrains.codeWithMe.model.m.d(-1775086740536399025L, key);
      JButton configureButton;
      try {
        configureButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      components[0] = configureButton;
      args = com.jetbrains.codeWithMe.model.m.a(secondButtonKey);
      method = com.jetbrains.codeWithMe.model.m.d(-1774857655521404623L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      components[1] = secondButton;
      args = com.jetbrains.codeWithMe.model.m.a(linkKey);
      method = com.jetbrains.codeWithMe.model.m.d(-1775187720040834780L, key);
      JComponent link;
      try {
        link = (JComponent) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      components[2] = link;
      args = com.jetbrains.codeWithMe.model.m.a(actionsKey, components);
      method = com.jetbrains.codeWithMe.model.m.d(-1774761152226764920L, key);
      JComponent actions;
      try {
        actions = (JComponent) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(panel, scrollKey);
      method = com.jetbrains.codeWithMe.model.m.d(-1782595657392210208L, key);
      Object scrollPane;
      try {
        scrollPane = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(scrollPane, contentKeyHigh, actions, contentKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(-1775277540942223137L, key);
      Object content;
      try {
        content = method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(content, actions, layoutKey);
      method = com.jetbrains.codeWithMe.model.m.d(-1775219668573638480L, key);
      try {
        return (JComponent) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JComponent a(@NotNull JScrollPane scrollPane, @NotNull int keyHigh, @NotNull JComponent component,
                       long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long panelKey = key ^ 0x12d9631882ddL;
      int panelKeyHigh = (int) (panelKey >>> 32);
      long panelKeyLow = panelKey << 32 >>> 32;
      long separatorKey = key ^ 0x1af066a1f5ebL;
      int separatorKeyHigh = (int) (separatorKey >>> 32);
      long separatorKeyLow = separatorKey << 32 >>> 32;
      long visibleBorderKey = key ^ 0x63eb9cde9c43L;
      long hiddenBorderKey = key ^ 0x63e5804fbddfL;
      long viewBorderKey = key ^ 0x3dab6b9af26eL;
      com.intellij.ide.U.L[] flags = h.U();
      Object[] args;
      Method method;
      Object panelValue = scrollPane;
      if (flags != null) {
        if (panelValue == null) {
          args = com.jetbrains.codeWithMe.model.m.a(10);
          method = com.jetbrains.codeWithMe.model.m.d(-8865396297400566922L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        panelValue = component;
      }
      if (keyHigh >= 0) {
        if (panelValue == null) {
          args = com.jetbrains.codeWithMe.model.m.a(11);
          method = com.jetbrains.codeWithMe.model.m.d(-8865396297400566922L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        args = com.jetbrains.codeWithMe.model.m.a(panelKeyHigh, panelKeyLow);
        method = com.jetbrains.codeWithMe.model.m.d(-8909564002099877761L, key);
        try {
          panelValue = method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) panelValue;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      GroupLayout.SequentialGroup sequential = layout.createSequentialGroup();
      layout.setHorizontalGroup(group);
      layout.setVerticalGroup(sequential);
      JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
      args = com.jetbrains.codeWithMe.model.m.a(separatorKeyHigh, scrollBar.isVisible(), separatorKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(-8866544636175327085L, key);
      JSeparator separator;
      try {
        separator = (JSeparator) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(separatorKeyHigh, scrollBar.isVisible(), separatorKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(-8866544636175327085L, key);
      JSeparator createSeparator2;
      try {
        createSeparator2 = (JSeparator) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      int size = JBUI.scale(1);
      args = com.jetbrains.codeWithMe.model.m.d();
      method = com.jetbrains.codeWithMe.model.m.d(-8910219002602257531L, key);
      int outerInset;
      try {
        outerInset = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.d();
      method = com.jetbrains.codeWithMe.model.m.d(-8866070248114862227L, key);
      int innerInset;
      try {
        innerInset = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JBEmptyBorder emptyBorder = JBUI.Borders.emptyTop(outerInset - innerInset);
      Object borderValue = scrollBar;
      Border border;
      if (keyHigh > 0 && scrollBar.isVisible()) {
        args = com.jetbrains.codeWithMe.model.m.a(visibleBorderKey);
        method = com.jetbrains.codeWithMe.model.m.d(-8867581870566300090L, key);
        try {
          border = (Border) method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } else {
        if (keyHigh > 0) {
          args = com.jetbrains.codeWithMe.model.m.a(hiddenBorderKey);
          method = com.jetbrains.codeWithMe.model.m.d(-8869410909149472623L, key);
          try {
            borderValue = method.invoke(this, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        border = (Border) borderValue;
      }
      setBorder(border);
      JBEmptyBorder viewBorder = scrollBar.isVisible() ? emptyBorder : null;
      args = com.jetbrains.codeWithMe.model.m.a(scrollPane, viewBorderKey, viewBorder);
      method = com.jetbrains.codeWithMe.model.m.d(-8867506670813821767L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      int paneVerticalInset = scrollBar.isVisible() ? 1 : 0;
      Object paneInsetValue = flags;
      JBEmptyBorder scrollPaneBorder;
      if (keyHigh > 0 && flags != null && paneVerticalInset == 0) {
        scrollPaneBorder = null;
      } else {
        if (keyHigh > 0) {
          if (flags != null) {
            paneVerticalInset = 0;
          }
          args = com.jetbrains.codeWithMe.model.m.d();
          method = com.jetbrains.codeWithMe.model.m.d(-8866513995227527391L, key);
          try {
            paneInsetValue = method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        scrollPaneBorder = JBUI.Borders.empty(paneVerticalInset, (Integer) paneInsetValue);
      }
      scrollPane.setBorder(scrollPaneBorder);
      int componentVerticalInset = scrollBar.isVisible() ? 1 : 0;
      Object componentInsetValue = flags;
      JBEmptyBorder componentBorder;
      if (keyLow >= 0L && flags != null && componentVerticalInset == 0) {
        componentBorder = null;
      } else {
        if (keyLow >= 0L) {
          if (flags != null) {
            componentVerticalInset = 0;
          }
          args = com.jetbrains.codeWithMe.model.m.d();
          method = com.jetbrains.codeWithMe.model.m.d(-8866513995227527391L, key);
          try {
            componentInsetValue = method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        componentBorder = JBUI.Borders.empty(componentVerticalInset, (Integer) componentInsetValue);
      }
      component.setBorder(componentBorder);
      scrollBar.addComponentListener(new u(this, separator, createSeparator2, scrollPane, emptyBorder, component));
      group.addComponent(separator)
        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(createSeparator2);
      sequential.addComponent(separator, size, size, size)
        .addComponent(scrollPane)
        .addComponent(createSeparator2, size, size, size);
      if (keyHigh >= 0 && panel == null) {
        args = com.jetbrains.codeWithMe.model.m.a(12);
        method = com.jetbrains.codeWithMe.model.m.d(-8865396297400566922L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static void a(@NotNull JScrollPane scrollPane, @Nullable long key, @Nullable Border border) {
    try {
      com.intellij.ide.U.L[] flags = h.U();
      Component view = scrollPane;
      if (flags != null) {
        if (view == null) {
          Object[] args = com.jetbrains.codeWithMe.model.m.a(13);
          Method method = com.jetbrains.codeWithMe.model.m.d(8546130747754989848L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        view = scrollPane.getViewport().getView();
        if (!(view instanceof JComponent)) {
          return;
        }
      }
      ((JComponent) view).setBorder(border);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  static JSeparator a(int keyHigh, boolean visible, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      com.intellij.ide.U.L[] flags = h.U();
      JSeparator jSeparator = new JSeparator(SwingConstants.HORIZONTAL);
      jSeparator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
      jSeparator.setVisible(visible);
      int failureCode = 1;
      if (flags != null) {
        jSeparator.setOpaque(true);
        if (jSeparator != null) {
          return jSeparator;
        }
        failureCode = 14;
      }
      Object[] args = com.jetbrains.codeWithMe.model.m.a(failureCode);
      Method method = com.jetbrains.codeWithMe.model.m.d(8150622495033118365L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return jSeparator;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private static JComponent a(@NotNull JComponent first, @NotNull JComponent second, long key) {
    try {
      long panelKey = key ^ 0x6a17f65cda10L;
      int panelKeyHigh = (int) (panelKey >>> 32);
      long panelKeyLow = panelKey << 32 >>> 32;
      com.intellij.ide.U.L[] flags = h.U();
      Object[] args;
      Method method;
      Object panelValue = first;
      if (flags != null) {
        if (panelValue == null) {
          args = com.jetbrains.codeWithMe.model.m.a(15);
          method = com.jetbrains.codeWithMe.model.m.d(-2577552367366675525L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        panelValue = second;
      }
      if (key > 0L) {
        if (panelValue == null) {
          args = com.jetbrains.codeWithMe.model.m.a(16);
          method = com.jetbrains.codeWithMe.model.m.d(-2577552367366675525L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        args = com.jetbrains.codeWithMe.model.m.a(panelKeyHigh, panelKeyLow);
        method = com.jetbrains.codeWithMe.model.m.d(-2551387663336804174L, key);
        try {
          panelValue = method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) panelValue;
      GroupLayout groupLayout = new GroupLayout(panel);
      panel.setLayout(groupLayout);
      GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(first)
        .addComponent(second);
      if (key > 0L) {
        verticalGroup.addComponent(first, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(JBUI.scale(16))
          .addComponent(second, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
      }
      if (!(key > 0L && flags == null) && key >= 0L && !(first instanceof JScrollPane)) {
        verticalGroup.addGap(0, 0, Short.MAX_VALUE);
      }
      if (key >= 0L && panel == null) {
        args = com.jetbrains.codeWithMe.model.m.a(17);
        method = com.jetbrains.codeWithMe.model.m.d(-2577552367366675525L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JButton a(@NotNull Supplier repr, long key) {
    try {
      long messageKey = key ^ 0x614a8be5834bL;
      long buttonKey = key ^ 0x722ecb645100L;
      int buttonKeyHigh = (int) (buttonKey >>> 32);
      long buttonKeyLow = buttonKey << 32 >>> 32;
      long styleKey = key ^ 0x7f788948b275L;
      Object[] args;
      Method method;
      if (repr == null) {
        args = com.jetbrains.codeWithMe.model.m.a(18);
        method = com.jetbrains.codeWithMe.model.m.d(8778575177746597458L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      args = com.jetbrains.codeWithMe.model.m.a(messageKey,
        c(-98957850 - -(char) -3070, -98957850 - -(char) -6742, (int) key), new Object[0]);
      method = com.jetbrains.codeWithMe.model.m.d(8816672875297621841L, key);
      Object configure;
      try {
        configure = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(configure, (Runnable) () -> {
        try {
          long base = 58030838947882L;
          long configureKey = base ^ 0xeeb09f3181L;
          int configureKeyHigh = (int) (configureKey >>> 32);
          long configureKeyLow = configureKey << 32 >>> 32;
          com.intellij.ide.U.o.U.p host = (com.intellij.ide.U.o.U.p) com.jetbrains.codeWithMe.model.m.c(-6749923316524337583L,
            base).get(this);
          Object[] callArgs = com.jetbrains.codeWithMe.model.m.d();
          Method callMethod = com.jetbrains.codeWithMe.model.m.d(-6803051259039586903L, base);
          Object asset;
          try {
            asset = callMethod.invoke(repr, callArgs);
          } catch (InvocationTargetException callEx) {
            throw callEx.getTargetException();
          }
          callArgs = com.jetbrains.codeWithMe.model.m.a(configureKeyHigh, (UD) asset, configureKeyLow);
          callMethod = com.jetbrains.codeWithMe.model.m.d(-6703086785430754432L, base);
          try {
            callMethod.invoke(host, callArgs);
          } catch (InvocationTargetException callEx) {
            throw callEx.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      }, buttonKeyHigh, buttonKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(8779496499666632083L, key);
      JButton moreButton;
      try {
        moreButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(moreButton, styleKey);
      method = com.jetbrains.codeWithMe.model.m.d(8779341520924562145L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (key > 0L && moreButton == null) {
        args = com.jetbrains.codeWithMe.model.m.a(19);
        method = com.jetbrains.codeWithMe.model.m.d(8778575177746597458L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return moreButton;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  private JComponent a_7(long key) {
    try {
      long messageKey = key ^ 0x364d93ddaa1bL;
      long linkKey = key ^ 0x230cfc39d8f2L;
      Object[] args = com.jetbrains.codeWithMe.model.m.a(messageKey,
        c(-501080610 - -(char) -19747, 501080610 - (char) -27233, (int) key), new Object[0]);
      Method method = com.jetbrains.codeWithMe.model.m.d(5983958183274081793L, key);
      Object linkText;
      try {
        linkText = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(linkText, (ActionListener) actionEvent -> {
        try {
          long base = 73790402804943L;
          long actionKey = base ^ 0x23b42dd314f5L;
          com.intellij.ide.U.o.U.p host = (com.intellij.ide.U.o.U.p) com.jetbrains.codeWithMe.model.m.c(4518802962944174772L,
            base).get(this);
          Object[] callArgs = com.jetbrains.codeWithMe.model.m.a(actionKey);
          Method callMethod = com.jetbrains.codeWithMe.model.m.d(4521223827380355298L, base);
          try {
            callMethod.invoke(host, callArgs);
          } catch (InvocationTargetException callEx) {
            throw callEx.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      }, linkKey);
      method = com.jetbrains.codeWithMe.model.m.d(5824080240372196487L, key);
      ActionLink link;
      try {
        link = (ActionLink) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (key >= 0L && link == null) {
        args = com.jetbrains.codeWithMe.model.m.a(20);
        method = com.jetbrains.codeWithMe.model.m.d(5801644142310059778L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return link;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static void d(int code) {
    long key = 85752835934315L;
    com.intellij.ide.U.L[] flags = h.U();
    String format;
    switch (code) {
      case 3:
      case 4:
      case 6:
      case 7:
      case 12:
      case 14:
      case 17:
      case 19:
      case 20:
        format = c(481026900 + (char) -22728, 481026900 + (char) -19829, (int) key);
        break;
      default:
        format = c(481026900 + (char) -22737, -481026900 + -(char) -21196, (int) key);
        break;
    }
    int argCount = code;
    if (flags != null) {
      switch (code) {
        case 3:
        case 4:
        case 6:
        case 7:
        case 12:
        case 14:
        case 17:
        case 19:
        case 20:
          argCount = 2;
          break;
        default:
          argCount = 3;
          break;
      }
    }
    Object[] args = new Object[argCount];
    if (flags != null) {
      switch (code) {
        case 1:
          args[0] = c(481026900 + (char) -22726, 481026900 + (char) -14450, (int) key);
          break;
        case 2:
          args[0] = c(481026900 + (char) -22725, -481026900 + -(char) -19721, (int) key);
          break;
        case 3:
        case 4:
        case 6:
        case 7:
        case 12:
        case 14:
        case 17:
        case 19:
        case 20:
          args[0] = c(481026900 + (char) -22732, 481026900 + (char) -9067, (int) key);
          break;
        case 5:
        case 15:
          args[0] = c(481026900 + (char) -22731, 481026900 + (char) -25251, (int) key);
          break;
        case 8:
          args[0] = c(481026900 + (char) -22730, -481157970 - -(char) -928, (int) key);
          break;
        case 9:
          args[0] = c(481026900 + (char) -22729, -481157970 - -(char) -5258, (int) key);
          break;
        case 10:
          args[0] = c(481026900 + (char) -22720, 481157970 - (char) -949, (int) key);
          break;
        case 11:
        case 16:
          args[0] = c(481026900 + (char) -22719, 481026900 + (char) -3423, (int) key);
          break;
        case 13:
          args[0] = c(481026900 + (char) -22718, -481026900 + -(char) -12293, (int) key);
          break;
        case 18:
          args[0] = c(481026900 + (char) -22717, -481157970 - -(char) -101, (int) key);
          break;
        default:
          args[0] = c(481026900 + (char) -22727, 481157970 - (char) -4068, (int) key);
          break;
      }
    }
    // Without the flags, each branch below runs on into the ones after it.
    switch (code) {
      default:
        args[1] = c(481026900 + (char) -22724, -481026900 + -(char) -23713, (int) key);
        if (flags != null) {
          break;
        }
      case 3:
        args[1] = c(481026900 + (char) -22723, 481026900 + (char) -11, (int) key);
        if (flags != null) {
          break;
        }
      case 4:
        args[1] = c(481026900 + (char) -22722, -481026900 + -(char) -6056, (int) key);
        if (flags != null) {
          break;
        }
      case 6:
        args[1] = c(481026900 + (char) -22721, 481157970 - (char) -2488, (int) key);
        if (flags != null) {
          break;
        }
      case 7:
        args[1] = c(481026900 + (char) -22712, -481026900 + -(char) -249, (int) key);
        if (flags != null) {
          break;
        }
      case 12:
        args[1] = c(481026900 + (char) -22711, -481026900 + -(char) -14668, (int) key);
        if (flags != null) {
          break;
        }
      case 14:
        args[1] = c(481026900 + (char) -22710, 481026900 + (char) -23758, (int) key);
        if (flags != null) {
          break;
        }
      case 17:
        args[1] = c(481026900 + (char) -22709, 481026900 + (char) -17959, (int) key);
        if (flags != null) {
          break;
        }
      case 19:
        args[1] = c(481026900 + (char) -22716, -481026900 + -(char) -14311, (int) key);
        if (flags != null) {
          break;
        }
      case 20:
        args[1] = c(481026900 + (char) -22715, -481026900 + -(char) -1997, (int) key);
    }
    switch (code) {
      default:
        args[2] = c(481026900 + (char) -22714, 481026900 + (char) -11345, (int) key);
        if (flags != null) {
          break;
        }
      case 3:
      case 4:
      case 6:
      case 7:
      case 12:
      case 14:
      case 17:
      case 19:
      case 20:
        if (flags != null) {
          break;
        }
      case 5:
        args[2] = c(481026900 + (char) -22713, -481026900 + -(char) -21005, (int) key);
        if (flags != null) {
          break;
        }
      case 8:
        args[2] = c(481026900 + (char) -22704, -481026900 + -(char) -9638, (int) key);
        if (flags != null) {
          break;
        }
      case 9:
        args[2] = c(481026900 + (char) -22703, 481026900 + (char) -13562, (int) key);
        if (flags != null) {
          break;
        }
      case 10:
      case 11:
        args[2] = c(481026900 + (char) -22702, -481026900 + -(char) -7228, (int) key);
        if (flags != null) {
          break;
        }
      case 13:
        args[2] = c(481026900 + (char) -22701, 481026900 + (char) -19292, (int) key);
        if (flags != null) {
          break;
        }
      case 15:
      case 16:
        args[2] = c(481026900 + (char) -22708, 481157970 - (char) -1414, (int) key);
        if (flags != null) {
          break;
        }
      case 18:
        args[2] = c(481026900 + (char) -22707, -481026900 + -(char) -22893, (int) key);
    }
    String message = String.format(format, args);
    RuntimeException failure;
    switch (code) {
      case 3:
      case 4:
      case 6:
      case 7:
      case 12:
      case 14:
      case 17:
      case 19:
      case 20:
        failure = new IllegalStateException(message);
        break;
      default:
        failure = new IllegalArgumentException(message);
        break;
    }
    throw failure;
  }

  private static String c(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffff82ef) & 0xffff;
    if (j[slot] == null) {
      char[] chars = e[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 173; break;
        case 1: shift = 137; break;
        case 2: shift = 122; break;
        case 3: shift = 191; break;
        case 4: shift = 103; break;
        case 5: shift = 43; break;
        case 6: shift = 245; break;
        case 7: shift = 63; break;
        case 8: shift = 34; break;
        case 9: shift = 82; break;
        case 10: shift = 105; break;
        case 11: shift = 209; break;
        case 12: shift = 160; break;
        case 13: shift = 240; break;
        case 14: shift = 65; break;
        case 15: shift = 175; break;
        case 16: shift = 62; break;
        case 17: shift = 187; break;
        case 18: shift = 177; break;
        case 19: shift = 61; break;
        case 20: shift = 9; break;
        case 21: shift = 111; break;
        case 22: shift = 136; break;
        case 23: shift = 149; break;
        case 24: shift = 70; break;
        case 25: shift = 222; break;
        case 26: shift = 39; break;
        case 27: shift = 128; break;
        case 28: shift = 90; break;
        case 29: shift = 102; break;
        case 30: shift = 38; break;
        case 31: shift = 93; break;
        case 32: shift = 81; break;
        case 33: shift = 15; break;
        case 34: shift = 37; break;
        case 35: shift = 130; break;
        case 36: shift = 170; break;
        case 37: shift = 156; break;
        case 38: shift = 145; break;
        case 39: shift = 109; break;
        case 40: shift = 92; break;
        case 41: shift = 140; break;
        case 42: shift = 234; break;
        case 43: shift = 143; break;
        case 44: shift = 238; break;
        case 45: shift = 120; break;
        case 46: shift = 127; break;
        case 47: shift = 246; break;
        case 48: shift = 47; break;
        case 49: shift = 53; break;
        case 50: shift = 210; break;
        case 51: shift = 242; break;
        case 52: shift = 244; break;
        case 53: shift = 96; break;
        case 54: shift = 60; break;
        case 55: shift = 71; break;
        case 56: shift = 42; break;
        case 57: shift = 67; break;
        case 58: shift = 224; break;
        case 59: shift = 169; break;
        case 60: shift = 21; break;
        case 61: shift = 142; break;
        case 62: shift = 85; break;
        case 63: shift = 126; break;
        case 64: shift = 46; break;
        case 65: shift = 56; break;
        case 66: shift = 213; break;
        case 67: shift = 159; break;
        case 68: shift = 68; break;
        case 69: shift = 78; break;
        case 70: shift = 19; break;
        case 71: shift = 118; break;
        case 72: shift = 147; break;
        case 73: shift = 226; break;
        case 74: shift = 58; break;
        case 75: shift = 215; break;
        case 76: shift = 158; break;
        case 77: shift = 7; break;
        case 78: shift = 188; break;
        case 79: shift = 206; break;
        case 80: shift = 250; break;
        case 81: shift = 153; break;
        case 82: shift = 73; break;
        case 83: shift = 36; break;
        case 84: shift = 220; break;
        case 85: shift = 232; break;
        case 86: shift = 0; break;
        case 87: shift = 49; break;
        case 88: shift = 121; break;
        case 89: shift = 166; break;
        case 90: shift = 77; break;
        case 91: shift = 218; break;
        case 92: shift = 132; break;
        case 93: shift = 66; break;
        case 94: shift = 228; break;
        case 95: shift = 69; break;
        case 96: shift = 171; break;
        case 97: shift = 20; break;
        case 98: shift = 101; break;
        case 99: shift = 99; break;
        case 100: shift = 86; break;
        case 101: shift = 54; break;
        case 102: shift = 129; break;
        case 103: shift = 32; break;
        case 104: shift = 251; break;
        case 105: shift = 235; break;
        case 106: shift = 87; break;
        case 107: shift = 214; break;
        case 108: shift = 113; break;
        case 109: shift = 205; break;
        case 110: shift = 3; break;
        case 111: shift = 23; break;
        case 112: shift = 247; break;
        case 113: shift = 139; break;
        case 114: shift = 112; break;
        case 115: shift = 110; break;
        case 116: shift = 107; break;
        case 117: shift = 216; break;
        case 118: shift = 84; break;
        case 119: shift = 74; break;
        case 120: shift = 11; break;
        case 121: shift = 167; break;
        case 122: shift = 79; break;
        case 123: shift = 135; break;
        case 124: shift = 148; break;
        case 125: shift = 27; break;
        case 126: shift = 193; break;
        case 127: shift = 161; break;
        case 128: shift = 83; break;
        case 129: shift = 190; break;
        case 130: shift = 154; break;
        case 131: shift = 181; break;
        case 132: shift = 28; break;
        case 133: shift = 233; break;
        case 134: shift = 104; break;
        case 135: shift = 76; break;
        case 136: shift = 40; break;
        case 137: shift = 239; break;
        case 138: shift = 196; break;
        case 139: shift = 155; break;
        case 140: shift = 157; break;
        case 141: shift = 6; break;
        case 142: shift = 8; break;
        case 143: shift = 182; break;
        case 144: shift = 150; break;
        case 145: shift = 198; break;
        case 146: shift = 12; break;
        case 147: shift = 176; break;
        case 148: shift = 95; break;
        case 149: shift = 30; break;
        case 150: shift = 252; break;
        case 151: shift = 133; break;
        case 152: shift = 131; break;
        case 153: shift = 201; break;
        case 154: shift = 2; break;
        case 155: shift = 45; break;
        case 156: shift = 184; break;
        case 157: shift = 253; break;
        case 158: shift = 174; break;
        case 159: shift = 197; break;
        case 160: shift = 241; break;
        case 161: shift = 179; break;
        case 162: shift = 189; break;
        case 163: shift = 41; break;
        case 164: shift = 237; break;
        case 165: shift = 162; break;
        case 166: shift = 108; break;
        case 167: shift = 57; break;
        case 168: shift = 88; break;
        case 169: shift = 248; break;
        case 170: shift = 202; break;
        case 171: shift = 29; break;
        case 172: shift = 207; break;
        case 173: shift = 5; break;
        case 174: shift = 89; break;
        case 175: shift = 52; break;
        case 176: shift = 186; break;
        case 177: shift = 13; break;
        case 178: shift = 33; break;
        case 179: shift = 51; break;
        case 180: shift = 100; break;
        case 181: shift = 249; break;
        case 182: shift = 172; break;
        case 183: shift = 231; break;
        case 184: shift = 18; break;
        case 185: shift = 217; break;
        case 186: shift = 254; break;
        case 187: shift = 200; break;
        case 188: shift = 98; break;
        case 189: shift = 97; break;
        case 190: shift = 227; break;
        case 191: shift = 123; break;
        case 192: shift = 163; break;
        case 193: shift = 134; break;
        case 194: shift = 192; break;
        case 195: shift = 211; break;
        case 196: shift = 25; break;
        case 197: shift = 194; break;
        case 198: shift = 1; break;
        case 199: shift = 223; break;
        case 200: shift = 138; break;
        case 201: shift = 22; break;
        case 202: shift = 164; break;
        case 203: shift = 31; break;
        case 204: shift = 236; break;
        case 205: shift = 26; break;
        case 206: shift = 94; break;
        case 207: shift = 124; break;
        case 208: shift = 91; break;
        case 209: shift = 125; break;
        case 210: shift = 178; break;
        case 211: shift = 243; break;
        case 212: shift = 115; break;
        case 213: shift = 48; break;
        case 214: shift = 117; break;
        case 215: shift = 204; break;
        case 216: shift = 183; break;
        case 217: shift = 14; break;
        case 218: shift = 165; break;
        case 219: shift = 221; break;
        case 220: shift = 180; break;
        case 221: shift = 64; break;
        case 222: shift = 55; break;
        case 223: shift = 212; break;
        case 224: shift = 146; break;
        case 225: shift = 144; break;
        case 226: shift = 59; break;
        case 227: shift = 17; break;
        case 228: shift = 75; break;
        case 229: shift = 80; break;
        case 230: shift = 152; break;
        case 231: shift = 151; break;
        case 232: shift = 225; break;
        case 233: shift = 230; break;
        case 234: shift = 229; break;
        case 235: shift = 199; break;
        case 236: shift = 185; break;
        case 237: shift = 24; break;
        case 238: shift = 44; break;
        case 239: shift = 208; break;
        case 240: shift = 195; break;
        case 241: shift = 106; break;
        case 242: shift = 203; break;
        case 243: shift = 141; break;
        case 244: shift = 219; break;
        case 245: shift = 114; break;
        case 246: shift = 72; break;
        case 247: shift = 16; break;
        case 248: shift = 4; break;
        case 249: shift = 168; break;
        case 250: shift = 255; break;
        case 251: shift = 50; break;
        case 252: shift = 116; break;
        case 253: shift = 119; break;
        case 254: shift = 10; break;
        default: shift = 35; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char ch = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      j[slot] = new String(chars).intern();
    }
    return j[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
