package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;

/**
 * Whether the internal connection widget is switched on; the widget is offered in internal mode only.
 */
@Service
public final class ConnectionConfigurationWidgetService {
  private volatile boolean enabled;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isAvailable() {
    return ApplicationManager.getApplication().isInternal();
  }
}
