// Stand-in for the IDE platform's plug-in descriptor: only the members the project calls.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  Object getPluginId();
}
