// Stand-in for the IDE platform's Configurable: only the members the project calls.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  default String getHelpTopic() {
    return null;
  }
}
