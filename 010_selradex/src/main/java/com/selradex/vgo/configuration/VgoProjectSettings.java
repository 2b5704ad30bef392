/*
 * Keeps the project's Go modules options in one MyState object, which the platform persists under
 * the name VgoProject through getState and loadState. Every accessor goes through the current
 * MyState, so once loadState swaps in a new object, they read and write that object.
 */
package com.selradex.vgo.configuration;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.project.Project;

import java.util.LinkedHashMap;
import java.util.Map;

/** Per-project Go modules options. */
@State(name = "VgoProject")
public final class VgoProjectSettings implements PersistentStateComponent<VgoProjectSettings.MyState> {
  public static final class MyState {
    public boolean integrationEnabled = false;
    public boolean vendoringEnabled = true;
    /** Null: follow the global setting. */
    public Boolean automaticDependenciesDownloadEnabled = null;
    public Map<String, String> environment = new LinkedHashMap<>();
  }

  /**
   * loadState replaces this object as a whole; it starts with the defaults of integration off,
   * vendoring on and an empty environment.
   */
  private MyState myState = new MyState();

  public static VgoProjectSettings getInstance(Project project) {
    return project.getService(VgoProjectSettings.class);
  }

  @Override
  public MyState getState() { return myState; }

  @Override
  public void loadState(MyState state) { myState = state; }

  public boolean isIntegrationEnabled() { return myState.integrationEnabled; }
  public void setIntegrationEnabled(boolean enabled) { myState.integrationEnabled = enabled; }
  public boolean isVendoringEnabled() { return myState.vendoringEnabled; }
  public void setVendoringEnabled(boolean enabled) { myState.vendoringEnabled = enabled; }
  public Boolean isAutomaticDependenciesDownloadEnabled() { return myState.automaticDependenciesDownloadEnabled; }
  public void setAutomaticDependenciesDownloadEnabled(Boolean enabled) { myState.automaticDependenciesDownloadEnabled = enabled; }
  /**
   * Returns a copy in entry order, so edits to it are not stored until the map is passed to
   * setEnvironment.
   */
  public Map<String, String> getEnvironment() { return new LinkedHashMap<>(myState.environment); }
  /**
   * Copies the given map, so later changes the caller makes to it do not reach the stored options.
   */
  public void setEnvironment(Map<String, String> environment) { myState.environment = new LinkedHashMap<>(environment); }
}
