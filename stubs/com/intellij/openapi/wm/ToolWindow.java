// Stand-in for the IDE platform's ToolWindow: only the members the project calls (plain defaults; implementations keep the state).
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;

public interface ToolWindow {
  String getId();
  default Disposable getDisposable() { return null; }
  default Project getProject() { return null; }
  default boolean isDisposed() { return false; }
  default JComponent getComponent() { return null; }
  /**
   * Null in this default, while the platform's tool windows have a content manager.
   */
  default ContentManager getContentManager() { return null; }
  default ContentManager getContentManagerIfCreated() { return null; }
  default ToolWindowAnchor getAnchor() { return ToolWindowAnchor.LEFT; }
  /**
   * This default ignores its arguments and never runs the runnable, as do setSplitMode, setType
   * and setContentUiType; the platform runs it after the change.
   */
  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) {}
  default boolean canCloseContents() { return false; }
  default boolean isSplitMode() { return false; }
  default void setSplitMode(boolean isSideTool, Runnable runnable) {}
  default ActionCallback getReady(Object requestor) { return ActionCallback.DONE; }
  boolean isVisible();
  /**
   * Active here just means visible, and activate only shows the window, ignoring its focus flags;
   * in the platform, active means the window holds the focus.
   */
  default boolean isActive() { return isVisible(); }
  default void activate(Runnable runnable) { activate(runnable, true, true); }
  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { show(runnable); }
  default void show() { show(null); }
  void show(Runnable runnable);
  default void hide() { hide(null); }
  void hide(Runnable runnable);
  default void remove() {}
  default boolean isAutoHide() { return false; }
  default void setAutoHide(boolean autoHide) {}
  default ToolWindowType getType() { return ToolWindowType.DOCKED; }
  default void setType(ToolWindowType type, Runnable runnable) {}
  Icon getIcon();
  void setIcon(Icon icon);
  default String getTitle() { return null; }
  default void setTitle(String title) {}
  default String getStripeTitle() { return getId(); }
  default Supplier<String> getStripeTitleProvider() { return this::getStripeTitle; }
  default void setStripeTitle(String title) {}
  default void setStripeTitleProvider(Supplier<String> title) {}
  default boolean isAvailable() { return true; }
  default void setAvailable(boolean value) { setAvailable(value, null); }
  default void setAvailable(boolean value, Runnable runnable) {}
  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) {}
  default void setDefaultContentUiType(ToolWindowContentUiType type) {}
  default ToolWindowContentUiType getContentUiType() { return ToolWindowContentUiType.TABBED; }
  default void installWatcher(ContentManager contentManager) {}
  default void addContentManagerListener(ContentManagerListener listener) {}
  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, Rectangle floatingBounds) {}
  default void setToHideOnEmptyContent(boolean hideOnEmpty) {}
  default boolean isShowStripeButton() { return true; }
  default void setShowStripeButton(boolean show) {}
  default void showContentPopup(InputEvent event) {}
  default void setTitleActions(List<? extends AnAction> actions) {}
  default void setAdditionalGearActions(ActionGroup additionalGearActions) {}
  default void setTabActions(AnAction... actions) {}
  default void setTabDoubleClickActions(List<? extends AnAction> actions) {}
}
