// Stand-in for the IDE platform's VFileProperty: only the members the project calls.
package com.intellij.openapi.vfs

enum class VFileProperty { HIDDEN, SPECIAL, SYMLINK }
