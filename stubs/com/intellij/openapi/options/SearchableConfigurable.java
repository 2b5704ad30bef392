// Stand-in for the IDE platform's SearchableConfigurable: only the members the project calls.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
