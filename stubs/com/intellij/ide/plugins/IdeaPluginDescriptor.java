// Stand-in for the IDE platform's plug-in descriptor: only the members the project calls.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();
}
