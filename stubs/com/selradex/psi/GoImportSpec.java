// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.ResolveState;
import com.selradex.psi.impl.GoPackage;
import java.util.Collection;

public interface GoImportSpec extends GoCompositeElement {
  /** The packages the import path stands for. */
  Collection<GoPackage> resolve(ResolveState state);

  /** The import path, without its quotes: the last word of the spec's text. */
  default String getPath() {
    String[] words = getText().trim().split("\\s+");
    String last = words[words.length - 1];
    return last.length() >= 2 ? last.substring(1, last.length() - 1) : last;
  }

  /** The name the spec gives the package (also "." or "_"), or null without one. */
  default String getAlias() {
    String[] words = getText().trim().split("\\s+");
    return words.length > 1 ? words[0] : null;
  }
}
