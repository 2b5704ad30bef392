// Stand-in for the Go plug-in's parser token types (no parser behind them): only the members the project calls.
package com.selradex;

import com.intellij.psi.tree.IElementType;

public interface GoTypes {
  IElementType IDENTIFIER = new IElementType("identifier", GoLanguage.INSTANCE);
  IElementType CASE = new IElementType("case", GoLanguage.INSTANCE);
  IElementType DEFAULT = new IElementType("default", GoLanguage.INSTANCE);
  IElementType RBRACK = new IElementType("]", GoLanguage.INSTANCE);
  IElementType SEMICOLON = new IElementType(";", GoLanguage.INSTANCE);
}
