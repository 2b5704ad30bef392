// Stand-in for the IDE platform's plug-in id: only the members the project calls.
package com.intellij.openapi.extensions;

public class PluginId {
}
