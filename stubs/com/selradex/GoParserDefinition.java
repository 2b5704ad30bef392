// Stand-in for the Go plug-in's parser definition (no parser behind it): only the members the project calls.
package com.selradex;

import com.intellij.psi.tree.IElementType;
import java.util.Set;

public final class GoParserDefinition {
  public static final IElementType LINE_COMMENT = new IElementType("GO_LINE_COMMENT", GoLanguage.INSTANCE);
  public static final IElementType MULTILINE_COMMENT = new IElementType("GO_MULTILINE_COMMENT", GoLanguage.INSTANCE);

  private GoParserDefinition() {
  }

  public static final class Lazy {
    public static final Set<IElementType> COMMENTS = Set.of(LINE_COMMENT, MULTILINE_COMMENT);

    private Lazy() {
    }
  }
}
