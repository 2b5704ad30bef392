// Stand-in for the IDE platform's Iconable: only the members the project calls.
package com.intellij.openapi.util;

import javax.swing.Icon;

/** Something that has an icon. */
public interface Iconable {
  Icon getIcon(int flags);
}
