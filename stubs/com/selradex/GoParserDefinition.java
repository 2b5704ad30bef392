// Stand-in for the Go plug-in's parser definition: Go files read by the line-based reader of their package clause and
// import specs (com.selradex.psi.impl.GoFileReader); no Go parser beyond that.
package com.selradex;

import com.intellij.lang.ParserDefinition;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.selradex.psi.impl.GoFileImpl;
import java.util.Set;

public final class GoParserDefinition implements ParserDefinition {
  public static final IElementType LINE_COMMENT = new IElementType("GO_LINE_COMMENT", GoLanguage.INSTANCE);
  public static final IElementType MULTILINE_COMMENT = new IElementType("GO_MULTILINE_COMMENT", GoLanguage.INSTANCE);

  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new GoFileImpl(viewProvider);
  }

  public static final class Lazy {
    public static final Set<IElementType> COMMENTS = Set.of(LINE_COMMENT, MULTILINE_COMMENT);

    private Lazy() {
    }
  }
}
