// Stand-in for the IDE platform's PopupChooserBuilder: records the options set and builds a plain popup over the
// list, table or tree; only the members the project calls.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.popup.PlainPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import javax.swing.*;
import java.awt.*;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private String title;
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<? extends T>> itemsChosenCallback;
  private Runnable itemChosenRunnable;
  private Consumer<? super T> itemSelectedCallback;
  private JComponent southComponent;
  private JComponent eastComponent;
  private Function<? super T, String> namer;
  private final List<JBPopupListener> listeners = new ArrayList<>();
  private boolean resizable;
  private boolean movable;
  private boolean requestFocus = true;
  private boolean autoselectOnMouseMove = true;
  private boolean autoPackHeightOnFiltering = true;
  private int visibleRowCount = 15;
  private String adText;

  public PopupChooserBuilder(JTable table) { chooserComponent = table; }
  public PopupChooserBuilder(JList<T> list) { chooserComponent = list; }
  public PopupChooserBuilder(JTree tree) { chooserComponent = tree; }

  public PopupChooserBuilder<T> setTitle(String title) { this.title = title; return this; }
  public String getTitle() { return title; }
  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { itemChosenCallback = callback; return this; }
  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<? extends T>> callback) { itemsChosenCallback = callback; return this; }
  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) { itemChosenRunnable = runnable; return this; }
  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { southComponent = cmp; return this; }
  /**
   * This and the other setters that only return this ignore their argument, while the platform
   * builder applies each one to the popup it builds.
   */
  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { return this; }
  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; return this; }
  @Override public PopupChooserBuilder<T> setResizable(boolean forceResizable) { resizable = forceResizable; return this; }
  @Override public PopupChooserBuilder<T> setMovable(boolean forceMovable) { movable = forceMovable; return this; }
  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { return this; }
  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { return this; }
  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) { return this; }
  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { return this; }
  public PopupChooserBuilder<T> setMinSize(Dimension dimension) { return this; }
  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) {
    chooserComponent.registerKeyboardAction(actionListener, keyStroke, JComponent.WHEN_FOCUSED);
    return this;
  }
  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { return this; }
  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { return this; }
  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { return this; }
  public PopupChooserBuilder<T> setSettingButton(Component button) { return this; }
  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { if (listener != null) listeners.add(listener); return this; }
  /**
   * The namer is only stored and no filtering is added, unlike the platform builder, which filters
   * the shown items by their names.
   */
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) { this.namer = namer; return this; }
  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { this.namer = namer; return this; }
  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { return this; }
  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { return this; }
  @Override public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    if (chooserComponent instanceof JList) ((JList<?>)chooserComponent).setSelectionMode(selection);
    if (chooserComponent instanceof JTable) ((JTable)chooserComponent).setSelectionMode(selection);
    return this;
  }
  @SuppressWarnings("unchecked")
  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    if (chooserComponent instanceof JList) ((JList<T>)chooserComponent).setSelectedValue(preselection, shouldScroll);
    return this;
  }
  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) { itemSelectedCallback = c; return this; }
  public IPopupChooserBuilder<T> setFont(Font f) { chooserComponent.setFont(f); return this; }
  @SuppressWarnings("unchecked")
  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    if (chooserComponent instanceof JList) ((JList<T>)chooserComponent).setCellRenderer(renderer);
    return this;
  }
  public GenericListComponentUpdater<T> getBackgroundUpdater() { return null; }
  public IPopupChooserBuilder<T> withHintUpdateSupply() { return this; }
  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) { return this; }
  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { return this; }
  public PopupChooserBuilder<T> setAdText(String ad) { adText = ad; return this; }
  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { adText = ad; return this; }
  public IPopupChooserBuilder<T> setAccessibleName(String title) { chooserComponent.getAccessibleContext().setAccessibleName(title); return this; }
  public int getVisibleRowCount() { return visibleRowCount; }
  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) { this.visibleRowCount = visibleRowCount; return this; }
  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { return this; }
  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { return this; }
  protected Function<? super T, String> getItemsNamer() { return namer; }
  public JComponent getChooserComponent() { return chooserComponent; }
  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { eastComponent = cmp; return this; }
  public PopupChooserBuilder<T> setAlpha(float alpha) { return this; }
  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { return this; }
  protected JComponent getPreferableFocusComponent() { return chooserComponent; }
  protected void addCenterComponentToContentPane(JPanel contentPane, JComponent component) { contentPane.add(component, BorderLayout.CENTER); }
  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { autoselectOnMouseMove = doAutoSelect; return this; }
  public boolean isAutoselectOnMouseMove() { return autoselectOnMouseMove; }
  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { return this; }
  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { return this; }
  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering; return this; }
  public boolean isAutoPackHeightOnFiltering() { return autoPackHeightOnFiltering; }

  /** A popup over the chooser (with the south and east parts); listeners added here hear it open and close. */
  public JBPopup createPopup() {
    JPanel contentPane = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(contentPane, new JScrollPane(chooserComponent));
    if (southComponent != null) contentPane.add(southComponent, BorderLayout.SOUTH);
    if (eastComponent != null) contentPane.add(eastComponent, BorderLayout.EAST);
    PlainPopup popup = new PlainPopup(contentPane);
    listeners.forEach(popup::addListener);
    return popup;
  }
}
