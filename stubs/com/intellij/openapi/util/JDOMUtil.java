// Stand-in for the IDE platform's JDOM utilities: only the members the project calls.
package com.intellij.openapi.util;

public class JDOMUtil {
  public static org.jdom.Element load(java.lang.String a0) {
    throw new UnsupportedOperationException();
  }
}
