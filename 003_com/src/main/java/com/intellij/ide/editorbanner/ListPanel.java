package com.intellij.ide.editorbanner;

import com.intellij.ide.licensing.Guard;
import com.intellij.ide.licensing.Handle;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.ConsentSettings;
import com.intellij.ide.consent2.Session;
import com.intellij.ide.remote.proxy.Entry;
import com.intellij.ide.remote.proxy.Model;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ListPanel extends BasePanel<Model> implements ActionListener2 {
  @NotNull
  private final ConsentSettings context;
  @NotNull
  private final DefaultListModel<Handle> listModel = new DefaultListModel<>();
  @NotNull
  private final HandleList list;
  @NotNull
  private final JPanel panel;
  @NotNull
  private final Disposable disposable;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  @Override
  void refresh(long seed) {
  }

  ListPanel(@NotNull Model context, @NotNull Session session, @NotNull ConsentSettings settings, long seed) throws IllegalAccessException {
      super((ActionContext) ModelAccess.getField(-5141881082442640844L, seed).get(null), seed ^ 0x721bb8159940L, context);
      try {
         long panelKey = seed ^ 0x337dffffbe35L;
         Object[] panelArgs = ModelAccess.args((int) (panelKey >>> 32), panelKey << 32 >>> 32);
         Method createPanel = ModelAccess.getMethod(-5137763737006140265L, seed);
         JBPanel createdPanel;
         try {
            createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.panel = createdPanel;
         this.disposable = Disposer.newDisposable();
         this.context = settings;
         this.list = new HandleList((DefaultListModel) ModelAccess.getField(-5187385672381419641L, seed).get(this), seed ^ 0x14945fd53c82L, session);
         Object[] installArgs = ModelAccess.args(seed ^ 0x37c4b0ba29fL, ModelAccess.getField(-5187353488090264104L, seed).get(this));
         Method install = ModelAccess.getMethod(-5137923933285159780L, seed);
         try {
            install.invoke(null, installArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ((HandleList) ModelAccess.getField(-5187353488090264104L, seed).get(this)).setSelectionMode(0);
         ((HandleList) ModelAccess.getField(-5187353488090264104L, seed).get(this)).setExpandableItemsEnabled(true);
         AccessibleContext accessibleContext = ((HandleList) ModelAccess.getField(-5187353488090264104L, seed).get(this)).getAccessibleContext();
         Object[] nameArgs = ModelAccess.args(seed ^ 0x4a7b3cc74287L, decodeString(1295495880 + 24928, 1295495880 + (char) -17291, (int) seed), new Object[0]);
         Method message = ModelAccess.getMethod(-4929411387642542435L, seed);
         String accessibleName;
         try {
            accessibleName = (String) message.invoke(null, nameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         accessibleContext.setAccessibleName(accessibleName);
         Object[] scrollArgs = ModelAccess.args(ModelAccess.getField(-5187353488090264104L, seed).get(this), seed ^ 0xc033927325L);
         Method createScrollPane = ModelAccess.getMethod(-5187102055215079007L, seed);
         JScrollPane result;
         try {
            result = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         result.setHorizontalScrollBarPolicy(31);
         result.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
         ((JPanel) ModelAccess.getField(-5187089200427938399L, seed).get(this)).setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
         GroupLayout layout = new GroupLayout(this);
         this.setLayout(layout);
         GroupLayout.SequentialGroup group = layout.createSequentialGroup();
         GroupLayout.ParallelGroup parallelGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
         layout.setHorizontalGroup(group);
         layout.setVerticalGroup(parallelGroup);
         group.addComponent(result, -2, -2, -2).addComponent((JPanel) ModelAccess.getField(-5187089200427938399L, seed).get(this));
         parallelGroup.addComponent(result).addComponent((JPanel) ModelAccess.getField(-5187089200427938399L, seed).get(this));
         ((HandleList) ModelAccess.getField(-5187353488090264104L, seed).get(this)).getSelectionModel().addListSelectionListener(event -> {
            try {
               long lambdaSeed = 123593583157674L;
               long key = lambdaSeed ^ 0x6274df5c4838L;
               Object[] selectArgs = ModelAccess.args(ModelAccess.getField(-2061604771858466641L, lambdaSeed).get(null), (int) (key >>> 32), key << 32 >>> 32,
                       (Handle) ((HandleList) ModelAccess.getField(-2060799124400875844L, lambdaSeed).get(this)).getSelectedValue());
               Method select = ModelAccess.getMethod(-2019322112882196454L, lambdaSeed);
               try {
                  select.invoke(context, selectArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyRethrow(t);
            }
         });
         Object[] itemsArgs = ModelAccess.args(ModelAccess.getField(-5186881233934996159L, seed).get(null), (Consumer<List>) items -> {
            try {
               long lambdaSeed = 5621330573026L;
               long key = lambdaSeed ^ 0x1bf290a318afL;
               Guard[] guards = BasePanel2.getGuards();
               List current = items;
               // A missing list is replaced by the one the registry supplies
               if (guards != null && current == null) {
                  Object[] emptyArgs = ModelAccess.emptyArgs();
                  Method fallback = ModelAccess.getMethod(8588017621603318583L, lambdaSeed);
                  try {
                     current = (List) fallback.invoke(null, emptyArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               Object[] updateArgs = ModelAccess.args(current, key);
               Method update = ModelAccess.getMethod(8371101769282637767L, lambdaSeed);
               try {
                  update.invoke(this, updateArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyRethrow(t);
            }
         }, seed ^ 0x2157d5316dd3L);
         Method subscribeItems = ModelAccess.getMethod(-5144182526085119360L, seed);
         try {
            subscribeItems.invoke(context, itemsArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] selectionArgs = ModelAccess.args(ModelAccess.getField(-5185905949130791989L, seed).get(null), (Consumer<Handle>) handle -> {
            try {
               long lambdaSeed = 97197888587787L;
               long key = lambdaSeed ^ 0x5044e8610423L;
               Object[] selectArgs = ModelAccess.args(handle, (int) (key >>> 32), key << 32 >>> 32);
               Method select = ModelAccess.getMethod(5387475482873356700L, lambdaSeed);
               try {
                  select.invoke(this, selectArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyRethrow(t);
            }
         }, seed ^ 0x2157d5316dd3L);
         Method subscribeSelection = ModelAccess.getMethod(-5144182526085119360L, seed);
         try {
            subscribeSelection.invoke(context, selectionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] entryArgs = ModelAccess.args(ModelAccess.getField(-5185995916698616716L, seed).get(null), (Consumer<Entry>) entry -> {
            try {
               long lambdaSeed = 75175623462310L;
               Object[] layoutArgs = ModelAccess.args(lambdaSeed ^ 0x65f091d9240aL, entry);
               Method rebuild = ModelAccess.getMethod(1110526164166480337L, lambdaSeed);
               try {
                  rebuild.invoke(this, layoutArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyRethrow(t);
            }
         }, seed ^ 0x2157d5316dd3L);
         Method subscribeEntry = ModelAccess.getMethod(-5144182526085119360L, seed);
         try {
            subscribeEntry.invoke(context, entryArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyRethrow(t);
      }
   }

   @Override
   public void removeNotify() {
      try {
         Disposer.dispose((Disposable) ModelAccess.getField(8088612199783083533L, 11170470589070L).get(this));
         super.removeNotify();
      } catch (Throwable t) {
         throw sneakyRethrow(t);
      }
   }

   @Override
   public void updateState(long seed) {
      try {
         long key = seed ^ 0x5263742f2896L;
         Model model = (Model) ModelAccess.getField(-3499722657009116308L, seed).get(this);
         Object[] args = ModelAccess.args(key);
         Method method = ModelAccess.getMethod(-3469641679267126830L, seed);
         try {
            method.invoke(model, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyRethrow(t);
      }
   }

   private void updateItems(@NotNull List list, long seed) {
      try {
         long selectionKey = seed ^ 0x4918a3f1da07L;
         long refreshKey = seed ^ 0x135246c71da1L;
         Guard[] guards = BasePanel2.getGuards();
         Object current = list;
         if (guards != null) {
            Model model = (Model) ModelAccess.getField(7796960932733679670L, seed).get(this);
            Object[] selectionArgs = ModelAccess.args(selectionKey, ModelAccess.getField(7819616625798461256L, seed).get(null));
            Method getSelection = ModelAccess.getMethod(7782994886091251671L, seed);
            try {
               current = getSelection.invoke(model, selectionArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Handle selection = (Handle) current;
         ((DefaultListModel) ModelAccess.getField(7818699550881544964L, seed).get(this)).clear();
         ((DefaultListModel) ModelAccess.getField(7818699550881544964L, seed).get(this)).addAll(list);
         Object handleList = ModelAccess.getField(7818808172670540123L, seed).get(this);
         Object[] refreshArgs = ModelAccess.args(refreshKey);
         Method refresh = ModelAccess.getMethod(7818384291670185943L, seed);
         try {
            refresh.invoke(handleList, refreshArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The previous selection is restored when it is still listed, otherwise the first item is selected
         boolean flag;
         decided:
         {
            if (seed < 0L) {
               flag = (Boolean) (Object) selection;
               break decided;
            }
            if (selection != null) {
               Object[] containsArgs = ModelAccess.args(selection);
               Method contains = ModelAccess.getMethod(7845810393644139524L, seed);
               try {
                  flag = (Boolean) contains.invoke(list, containsArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (guards == null) {
                  break decided;
               }
               if (flag) {
                  ((HandleList) ModelAccess.getField(7818808172670540123L, seed).get(this)).setSelectedValue(selection, true);
                  return;
               }
            }
            Object[] emptyArgs = ModelAccess.emptyArgs();
            Method isEmpty = ModelAccess.getMethod(8007329242488967173L, seed);
            try {
               flag = (Boolean) isEmpty.invoke(list, emptyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         if (!flag) {
            ((HandleList) ModelAccess.getField(7818808172670540123L, seed).get(this)).setSelectedIndex(0);
         }
      } catch (Throwable t) {
         throw sneakyRethrow(t);
      }
   }

   private void selectItem(@Nullable Handle handle, int keyHigh, long keyLow) {
      try {
         long seed = (long) keyHigh << 32 | keyLow << 32 >>> 32;
         if (handle != null) {
            ((HandleList) ModelAccess.getField(5684926291158432574L, seed).get(this)).setSelectedValue(handle, true);
         }
      } catch (Throwable t) {
         throw sneakyRethrow(t);
      }
   }

   private void rebuildLayout(@Nullable long seed, @Nullable Entry entry) {
      try {
         long componentKey = seed ^ 0x204d703ec070L;
         ((JPanel) ModelAccess.getField(3126012149482249923L, seed).get(this)).removeAll();
         GroupLayout layout = new GroupLayout((JPanel) ModelAccess.getField(3126012149482249923L, seed).get(this));
         ((JPanel) ModelAccess.getField(3126012149482249923L, seed).get(this)).setLayout(layout);
         GroupLayout.SequentialGroup hvGap = layout.createSequentialGroup();
         GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
         Guard[] guards = BasePanel2.getGuards();
         layout.setHorizontalGroup(hvGap);
         layout.setVerticalGroup(verticalGroup);
         hvGap.addGap(JBUI.scale(20));
         verticalGroup.addGap(JBUI.scale(20));
         if (guards == null) {
            return;
         }

         Object target = entry;
         if (seed > 0L) {
            if (entry != null) {
               Object[] componentArgs = ModelAccess.args(entry, ModelAccess.getField(3126306259731188352L, seed).get(this),
                       ModelAccess.getField(3126252920955499823L, seed).get(this), componentKey);
               Method createComponent = ModelAccess.getMethod(3106765055351287018L, seed);
               BasePanel2 component;
               try {
                  component = (BasePanel2) createComponent.invoke(null, componentArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               hvGap.addComponent(component);
               verticalGroup.addComponent(component);
            }

            verticalGroup.addGap(JBUI.scale(8));
            ((JPanel) ModelAccess.getField(3126012149482249923L, seed).get(this)).revalidate();
            target = ModelAccess.getField(3126012149482249923L, seed).get(this);
         }
         ((JPanel) target).repaint();
      } catch (Throwable t) {
         throw sneakyRethrow(t);
      }
   }

   private static String decodeString(int offset, int key, int seed) {
      int id = (offset ^ seed ^ 0xffffaee6) & 0xffff;
      if (decodedStrings[id] == null) {
         char[] chars = encodedStrings[id].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
         case 0:
            shift = 225;
            break;
         case 1:
            shift = 229;
            break;
         case 2:
            shift = 190;
            break;
         case 3:
            shift = 234;
            break;
         case 4:
            shift = 102;
            break;
         case 5:
            shift = 1;
            break;
         case 6:
            shift = 86;
            break;
         case 7:
            shift = 113;
            break;
         case 8:
            shift = 165;
            break;
         case 9:
            shift = 16;
            break;
         case 10:
            shift = 35;
            break;
         case 11:
            shift = 13;
            break;
         case 12:
            shift = 67;
            break;
         case 13:
            shift = 138;
            break;
         case 14:
            shift = 197;
            break;
         case 15:
            shift = 27;
            break;
         case 16:
            shift = 145;
            break;
         case 17:
            shift = 118;
            break;
         case 18:
            shift = 71;
            break;
         case 19:
            shift = 196;
            break;
         case 20:
            shift = 60;
            break;
         case 21:
            shift = 140;
            break;
         case 22:
            shift = 7;
            break;
         case 23:
            shift = 52;
            break;
         case 24:
            shift = 172;
            break;
         case 25:
            shift = 114;
            break;
         case 26:
            shift = 176;
            break;
         case 27:
            shift = 121;
            break;
         case 28:
            shift = 98;
            break;
         case 29:
            shift = 180;
            break;
         case 30:
            shift = 159;
            break;
         case 31:
            shift = 62;
            break;
         case 32:
            shift = 209;
            break;
         case 33:
            shift = 122;
            break;
         case 34:
            shift = 47;
            break;
         case 35:
            shift = 128;
            break;
         case 36:
            shift = 136;
            break;
         case 37:
            shift = 36;
            break;
         case 38:
            shift = 0;
            break;
         case 39:
            shift = 110;
            break;
         case 40:
            shift = 205;
            break;
         case 41:
            shift = 26;
            break;
         case 42:
            shift = 173;
            break;
         case 43:
            shift = 20;
            break;
         case 44:
            shift = 224;
            break;
         case 45:
            shift = 74;
            break;
         case 46:
            shift = 65;
            break;
         case 47:
            shift = 144;
            break;
         case 48:
            shift = 184;
            break;
         case 49:
            shift = 119;
            break;
         case 50:
            shift = 24;
            break;
         case 51:
            shift = 156;
            break;
         case 52:
            shift = 28;
            break;
         case 53:
            shift = 253;
            break;
         case 54:
            shift = 243;
            break;
         case 55:
            shift = 115;
            break;
         case 56:
            shift = 42;
            break;
         case 57:
            shift = 236;
            break;
         case 58:
            shift = 216;
            break;
         case 59:
            shift = 135;
            break;
         case 60:
            shift = 106;
            break;
         case 61:
            shift = 107;
            break;
         case 62:
            shift = 235;
            break;
         case 63:
            shift = 166;
            break;
         case 64:
            shift = 154;
            break;
         case 65:
            shift = 207;
            break;
         case 66:
            shift = 246;
            break;
         case 67:
            shift = 56;
            break;
         case 68:
            shift = 87;
            break;
         case 69:
            shift = 34;
            break;
         case 70:
            shift = 212;
            break;
         case 71:
            shift = 139;
            break;
         case 72:
            shift = 53;
            break;
         case 73:
            shift = 78;
            break;
         case 74:
            shift = 164;
            break;
         case 75:
            shift = 194;
            break;
         case 76:
            shift = 193;
            break;
         case 77:
            shift = 99;
            break;
         case 78:
            shift = 233;
            break;
         case 79:
            shift = 55;
            break;
         case 80:
            shift = 162;
            break;
         case 81:
            shift = 137;
            break;
         case 82:
            shift = 255;
            break;
         case 83:
            shift = 240;
            break;
         case 84:
            shift = 9;
            break;
         case 85:
            shift = 183;
            break;
         case 86:
            shift = 129;
            break;
         case 87:
            shift = 204;
            break;
         case 88:
            shift = 208;
            break;
         case 89:
            shift = 32;
            break;
         case 90:
            shift = 191;
            break;
         case 91:
            shift = 175;
            break;
         case 92:
            shift = 3;
            break;
         case 93:
            shift = 227;
            break;
         case 94:
            shift = 195;
            break;
         case 95:
            shift = 232;
            break;
         case 96:
            shift = 94;
            break;
         case 97:
            shift = 155;
            break;
         case 98:
            shift = 68;
            break;
         case 99:
            shift = 4;
            break;
         case 100:
            shift = 46;
            break;
         case 101:
            shift = 44;
            break;
         case 102:
            shift = 226;
            break;
         case 103:
            shift = 12;
            break;
         case 104:
            shift = 179;
            break;
         case 105:
            shift = 132;
            break;
         case 106:
            shift = 239;
            break;
         case 107:
            shift = 248;
            break;
         case 108:
            shift = 64;
            break;
         case 109:
            shift = 247;
            break;
         case 110:
            shift = 186;
            break;
         case 111:
            shift = 43;
            break;
         case 112:
            shift = 142;
            break;
         case 113:
            shift = 120;
            break;
         case 114:
            shift = 75;
            break;
         case 115:
            shift = 131;
            break;
         case 116:
            shift = 133;
            break;
         case 117:
            shift = 203;
            break;
         case 118:
            shift = 250;
            break;
         case 119:
            shift = 19;
            break;
         case 120:
            shift = 97;
            break;
         case 121:
            shift = 2;
            break;
         case 122:
            shift = 213;
            break;
         case 123:
            shift = 215;
            break;
         case 124:
            shift = 6;
            break;
         case 125:
            shift = 124;
            break;
         case 126:
            shift = 77;
            break;
         case 127:
            shift = 50;
            break;
         case 128:
            shift = 230;
            break;
         case 129:
            shift = 157;
            break;
         case 130:
            shift = 100;
            break;
         case 131:
            shift = 126;
            break;
         case 132:
            shift = 18;
            break;
         case 133:
            shift = 57;
            break;
         case 134:
            shift = 117;
            break;
         case 135:
            shift = 192;
            break;
         case 136:
            shift = 90;
            break;
         case 137:
            shift = 14;
            break;
         case 138:
            shift = 15;
            break;
         case 139:
            shift = 219;
            break;
         case 140:
            shift = 217;
            break;
         case 141:
            shift = 123;
            break;
         case 142:
            shift = 81;
            break;
         case 143:
            shift = 134;
            break;
         case 144:
            shift = 93;
            break;
         case 145:
            shift = 198;
            break;
         case 146:
            shift = 109;
            break;
         case 147:
            shift = 141;
            break;
         case 148:
            shift = 95;
            break;
         case 149:
            shift = 143;
            break;
         case 150:
            shift = 245;
            break;
         case 151:
            shift = 146;
            break;
         case 152:
            shift = 152;
            break;
         case 153:
            shift = 211;
            break;
         case 154:
            shift = 168;
            break;
         case 155:
            shift = 161;
            break;
         case 156:
            shift = 59;
            break;
         case 157:
            shift = 111;
            break;
         case 158:
            shift = 25;
            break;
         case 159:
            shift = 174;
            break;
         case 160:
            shift = 82;
            break;
         case 161:
            shift = 30;
            break;
         case 162:
            shift = 116;
            break;
         case 163:
            shift = 58;
            break;
         case 164:
            shift = 210;
            break;
         case 165:
            shift = 91;
            break;
         case 166:
            shift = 223;
            break;
         case 167:
            shift = 54;
            break;
         case 168:
            shift = 66;
            break;
         case 169:
            shift = 220;
            break;
         case 170:
            shift = 96;
            break;
         case 171:
            shift = 201;
            break;
         case 172:
            shift = 249;
            break;
         case 173:
            shift = 177;
            break;
         case 174:
            shift = 244;
            break;
         case 175:
            shift = 84;
            break;
         case 176:
            shift = 187;
            break;
         case 177:
            shift = 238;
            break;
         case 178:
            shift = 85;
            break;
         case 179:
            shift = 88;
            break;
         case 180:
            shift = 130;
            break;
         case 181:
            shift = 8;
            break;
         case 182:
            shift = 101;
            break;
         case 183:
            shift = 39;
            break;
         case 184:
            shift = 21;
            break;
         case 185:
            shift = 108;
            break;
         case 186:
            shift = 80;
            break;
         case 187:
            shift = 73;
            break;
         case 188:
            shift = 49;
            break;
         case 189:
            shift = 22;
            break;
         case 190:
            shift = 218;
            break;
         case 191:
            shift = 181;
            break;
         case 192:
            shift = 38;
            break;
         case 193:
            shift = 241;
            break;
         case 194:
            shift = 153;
            break;
         case 195:
            shift = 40;
            break;
         case 196:
            shift = 242;
            break;
         case 197:
            shift = 206;
            break;
         case 198:
            shift = 251;
            break;
         case 199:
            shift = 170;
            break;
         case 200:
            shift = 33;
            break;
         case 201:
            shift = 222;
            break;
         case 202:
            shift = 214;
            break;
         case 203:
            shift = 63;
            break;
         case 204:
            shift = 61;
            break;
         case 205:
            shift = 48;
            break;
         case 206:
            shift = 41;
            break;
         case 207:
            shift = 127;
            break;
         case 208:
            shift = 37;
            break;
         case 209:
            shift = 29;
            break;
         case 210:
            shift = 104;
            break;
         case 211:
            shift = 252;
            break;
         case 212:
            shift = 147;
            break;
         case 213:
            shift = 125;
            break;
         case 214:
            shift = 45;
            break;
         case 215:
            shift = 189;
            break;
         case 216:
            shift = 5;
            break;
         case 217:
            shift = 51;
            break;
         case 218:
            shift = 79;
            break;
         case 219:
            shift = 167;
            break;
         case 220:
            shift = 76;
            break;
         case 221:
            shift = 231;
            break;
         case 222:
            shift = 185;
            break;
         case 223:
            shift = 237;
            break;
         case 224:
            shift = 151;
            break;
         case 225:
            shift = 160;
            break;
         case 226:
            shift = 23;
            break;
         case 227:
            shift = 103;
            break;
         case 228:
            shift = 112;
            break;
         case 229:
            shift = 202;
            break;
         case 230:
            shift = 148;
            break;
         case 231:
            shift = 70;
            break;
         case 232:
            shift = 69;
            break;
         case 233:
            shift = 163;
            break;
         case 234:
            shift = 171;
            break;
         case 235:
            shift = 11;
            break;
         case 236:
            shift = 89;
            break;
         case 237:
            shift = 200;
            break;
         case 238:
            shift = 31;
            break;
         case 239:
            shift = 150;
            break;
         case 240:
            shift = 10;
            break;
         case 241:
            shift = 169;
            break;
         case 242:
            shift = 105;
            break;
         case 243:
            shift = 178;
            break;
         case 244:
            shift = 221;
            break;
         case 245:
            shift = 228;
            break;
         case 246:
            shift = 182;
            break;
         case 247:
            shift = 17;
            break;
         case 248:
            shift = 254;
            break;
         case 249:
            shift = 83;
            break;
         case 250:
            shift = 188;
            break;
         case 251:
            shift = 92;
            break;
         case 252:
            shift = 199;
            break;
         case 253:
            shift = 158;
            break;
         case 254:
            shift = 72;
            break;
         default:
            shift = 149;
            break;
         }

         int base = shift;
         int mixed;
         int constKey = ((mixed = key ^ seed) & 0xff) - base;
         if (constKey < 0) {
            constKey += 256;
         }

         int secondKey = ((mixed & 0xffff) >>> 8) - base;
         if (secondKey < 0) {
            secondKey += 256;
         }

         // Even and odd characters use separate rolling keys
         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ constKey);
               constKey = ((constKey >>> 3 | constKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ secondKey);
               secondKey = ((secondKey >>> 3 | secondKey << 5) ^ chars[i]) & 0xff;
            }
         }

         decodedStrings[id] = new String(chars).intern();
      }

      return decodedStrings[id];
   }

   static {
      String[] table = new String[9];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '"';
      int position = -1;

      outer:
      while (true) {
         int key = 78;
         position++;
         String chunk = data.substring(position, position + chunkLength);
         int mode = -1;

         while (true) {
            int currentMode = mode;
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int index = 0;
            int xorKey = key;
            boolean checking = length > 1;

            while (true) {
               if (checking) {
                  if (length <= index) {
                     String value = new String(chars).intern();
                     switch (currentMode) {
                     case 0:
                        table[count++] = value;
                        if ((position += chunkLength) < dataLength) {
                           chunkLength = data.charAt(position);
                           break;
                        }
                        encodedStrings = table;
                        decodedStrings = new String[9];
                        break outer;
                     default:
                        table[count++] = value;
                        if ((position += chunkLength) < dataLength) {
                           chunkLength = data.charAt(position);
                           continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0006';
                        position = -1;
                        break;
                     }
                     key = 63;
                     position++;
                     chunk = data.substring(position, position + chunkLength);
                     mode = 0;
                     break;
                  }
                  checking = false;
                  continue;
               }

               int stepKey = xorKey;
               int charPosition = index;
               while (true) {
                  char ch = chars[charPosition];
                  int mask;
                  switch (index % 7) {
                  case 0:
                     mask = 97;
                     break;
                  case 1:
                     mask = 91;
                     break;
                  case 2:
                     mask = 72;
                     break;
                  case 3:
                     mask = 11;
                     break;
                  case 4:
                     mask = 30;
                     break;
                  case 5:
                     mask = 58;
                     break;
                  default:
                     mask = 57;
                     break;
                  }
                  chars[charPosition] = (char) (ch ^ (stepKey ^ mask));
                  index++;
                  if (xorKey != 0) {
                     checking = true;
                     break;
                  }
                  stepKey = xorKey;
                  charPosition = xorKey;
               }
            }
         }
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable exc) throws T {
      throw (T) exc;
   }
}
