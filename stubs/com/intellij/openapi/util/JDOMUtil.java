// Stand-in for the IDE platform's JDOM utilities: only the members the project calls.
package com.intellij.openapi.util;

public class JDOMUtil {
  /** The root element of the XML text. */
  public static org.jdom.Element load(String text) throws org.jdom.JDOMException, java.io.IOException {
    return new org.jdom.input.SAXBuilder().build(new java.io.StringReader(text)).getRootElement();
  }
}
