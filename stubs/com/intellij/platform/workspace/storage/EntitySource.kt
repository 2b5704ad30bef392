// Stand-in for the IDE platform's workspace model entity source.
package com.intellij.platform.workspace.storage

interface EntitySource
