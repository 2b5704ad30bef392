/*
 * Keeps application-wide Go modules options in one MyState, which the platform persists under the
 * name VgoSettings: the default for automatic dependency download, and the names of environment
 * variables entered so far. getInstance returns the application service, and the accessors go
 * through the current MyState, which loadState replaces.
 */
package com.selradex.vgo.configuration;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Application-wide Go modules options. */
@State(name = "VgoSettings")
public final class VgoSettings implements PersistentStateComponent<VgoSettings.MyState> {
  public static final class MyState {
    public boolean automaticDependenciesDownloadGloballyEnabled = true;
    /** Names of the environment variables entered in any project, offered again later. */
    public Set<String> knownEnvironmentVariables = new LinkedHashSet<>();
  }

  private MyState myState = new MyState();

  public static VgoSettings getInstance() {
    return ApplicationManager.getApplication().getService(VgoSettings.class);
  }

  @Override
  public MyState getState() { return myState; }

  @Override
  public void loadState(MyState state) { myState = state; }

  public boolean isAutomaticDependenciesDownloadGloballyEnabled() { return myState.automaticDependenciesDownloadGloballyEnabled; }
  public void setAutomaticDependenciesDownloadGloballyEnabled(boolean enabled) { myState.automaticDependenciesDownloadGloballyEnabled = enabled; }

  /**
   * Adds only the names; the set keeps first-seen order and ignores a name it already holds.
   */
  public void addEnvironmentVars(Map<String, String> envs) { myState.knownEnvironmentVariables.addAll(envs.keySet()); }
  /**
   * Returns the stored set itself, so changes made to it change the settings.
   */
  public Set<String> getKnownEnvironmentVariables() { return myState.knownEnvironmentVariables; }
}
