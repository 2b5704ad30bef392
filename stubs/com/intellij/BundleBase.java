// Stand-in for the IDE platform's message bundle helper: only the members the project calls.
package com.intellij;

public class BundleBase {
  /** The text with its mnemonic marker '&' turned into '_' ("&&" stays a literal '&'). */
  public static String replaceMnemonicAmpersand(String text) {
    if (text == null || text.indexOf('&') < 0) return text;
    StringBuilder out = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '&' && i + 1 < text.length() && text.charAt(i + 1) == '&') { out.append('&'); i++; }
      else out.append(c == '&' ? '_' : c);
    }
    return out.toString();
  }
}
