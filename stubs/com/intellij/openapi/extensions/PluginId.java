// Stand-in for the IDE platform's plug-in id: only the members the project calls.
package com.intellij.openapi.extensions;

import java.util.Objects;

public final class PluginId {
  private final String idString;

  private PluginId(String idString) {
    this.idString = idString;
  }

  public String getIdString() {
    return idString;
  }

  public static PluginId getId(String idString) {
    return new PluginId(idString);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PluginId && ((PluginId) o).idString.equals(idString);
  }

  @Override
  public int hashCode() {
    return Objects.hash(idString);
  }
}
