/*
 * Declares the node types for module-file syntax trees and maps tree nodes to PSI objects. The
 * first group lists composite node types, and the second lists token types for keywords,
 * punctuation and variable tokens such as identifiers and strings. When the parser builds a tree,
 * Factory.createElement looks at each composite node's type and wraps the node in the matching
 * implementation class. Lookups compare types by identity, which works because each type is one
 * shared static instance.
 */
package com.selradex.vgo.mod.psi;

import com.selradex.vgo.mod.psi.impl.VgoExcludeDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoGoDebugDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoGoVersionDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoKeyImpl;
import com.selradex.vgo.mod.psi.impl.VgoKeyValueImpl;
import com.selradex.vgo.mod.psi.impl.VgoModuleDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoModuleSpecImpl;
import com.selradex.vgo.mod.psi.impl.VgoReplaceDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoReplacementImpl;
import com.selradex.vgo.mod.psi.impl.VgoRequireDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoRetractDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoRetractSpecImpl;
import com.selradex.vgo.mod.psi.impl.VgoToolDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoToolchainDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoUseDirectiveImpl;
import com.selradex.vgo.mod.psi.impl.VgoValueImpl;
import com.selradex.vgo.mod.psi.impl.VgoVersionRangeImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface VgoTypes {

  /**
   * Composite node types, one per grammar rule; each has a matching branch in
   * Factory.createElement.
   */
  IElementType EXCLUDE_DIRECTIVE = new VgoElementType("EXCLUDE_DIRECTIVE");
  IElementType GO_DEBUG_DIRECTIVE = new VgoElementType("GO_DEBUG_DIRECTIVE");
  /**
   * This type and the module and toolchain directive types are built through
   * VgoElementTypeFactory.stubFactory instead of the plain constructor. Any change to how they are
   * created must go through that factory.
   */
  IElementType GO_VERSION_DIRECTIVE = VgoElementTypeFactory.stubFactory("GO_VERSION_DIRECTIVE");
  IElementType KEY = new VgoElementType("KEY");
  IElementType KEY_VALUE = new VgoElementType("KEY_VALUE");
  IElementType MODULE_DIRECTIVE = VgoElementTypeFactory.stubFactory("MODULE_DIRECTIVE");
  IElementType MODULE_SPEC = new VgoElementType("MODULE_SPEC");
  IElementType REPLACEMENT = new VgoElementType("REPLACEMENT");
  IElementType REPLACE_DIRECTIVE = new VgoElementType("REPLACE_DIRECTIVE");
  IElementType REQUIRE_DIRECTIVE = new VgoElementType("REQUIRE_DIRECTIVE");
  IElementType RETRACT_DIRECTIVE = new VgoElementType("RETRACT_DIRECTIVE");
  IElementType RETRACT_SPEC = new VgoElementType("RETRACT_SPEC");
  IElementType TOOLCHAIN_DIRECTIVE = VgoElementTypeFactory.stubFactory("TOOLCHAIN_DIRECTIVE");
  IElementType TOOL_DIRECTIVE = new VgoElementType("TOOL_DIRECTIVE");
  IElementType USE_DIRECTIVE = new VgoElementType("USE_DIRECTIVE");
  IElementType VALUE = new VgoElementType("VALUE");
  IElementType VERSION_RANGE = new VgoElementType("VERSION_RANGE");

  /**
   * Token types are labeled with the literal keyword or punctuation text, or with a short
   * description for tokens whose text varies, such as identifiers, strings and versions.
   */
  IElementType COMMA = new VgoTokenType(",");
  IElementType DEFAULT = new VgoTokenType("default");
  IElementType EQ = new VgoTokenType("=");
  IElementType EXCLUDE = new VgoTokenType("exclude");
  IElementType GO = new VgoTokenType("go");
  IElementType GODEBUG = new VgoTokenType("godebug");
  /**
   * Go and toolchain versions have their own token types, separate from identifier, so grammar
   * rules can tell them apart.
   */
  IElementType GO_VERSION = new VgoTokenType("go version");
  IElementType IDENTIFIER = new VgoTokenType("identifier");
  IElementType LBRACK = new VgoTokenType("[");
  IElementType LINE_BREAK = new VgoTokenType("line break");
  IElementType LPAREN = new VgoTokenType("(");
  IElementType MODULE = new VgoTokenType("module");
  IElementType RAW_STRING = new VgoTokenType("raw string");
  IElementType RBRACK = new VgoTokenType("]");
  IElementType REPLACE = new VgoTokenType("replace");
  IElementType REPLACE_OPERATOR = new VgoTokenType("=>");
  IElementType REQUIRE = new VgoTokenType("require");
  IElementType RETRACT = new VgoTokenType("retract");
  IElementType RPAREN = new VgoTokenType(")");
  IElementType STRING = new VgoTokenType("string");
  IElementType TOOL = new VgoTokenType("tool");
  IElementType TOOLCHAIN = new VgoTokenType("toolchain");
  IElementType TOOLCHAIN_VERSION = new VgoTokenType("toolchain version");
  IElementType USE = new VgoTokenType("use");

  /**
   * Only composite types are handled here; token types never get a branch because tokens are not
   * wrapped by this factory.
   */
  class Factory {
    public static PsiElement createElement(ASTNode node) {
      // The chain uses == because each type constant is a single instance. A newly added composite
      // type with no branch here falls through to the error below.
      IElementType type = node.getElementType();
      if (type == EXCLUDE_DIRECTIVE) {
        return new VgoExcludeDirectiveImpl(node);
      }
      else if (type == GO_DEBUG_DIRECTIVE) {
        return new VgoGoDebugDirectiveImpl(node);
      }
      else if (type == GO_VERSION_DIRECTIVE) {
        return new VgoGoVersionDirectiveImpl(node);
      }
      else if (type == KEY) {
        return new VgoKeyImpl(node);
      }
      else if (type == KEY_VALUE) {
        return new VgoKeyValueImpl(node);
      }
      else if (type == MODULE_DIRECTIVE) {
        return new VgoModuleDirectiveImpl(node);
      }
      else if (type == MODULE_SPEC) {
        return new VgoModuleSpecImpl(node);
      }
      else if (type == REPLACEMENT) {
        return new VgoReplacementImpl(node);
      }
      else if (type == REPLACE_DIRECTIVE) {
        return new VgoReplaceDirectiveImpl(node);
      }
      else if (type == REQUIRE_DIRECTIVE) {
        return new VgoRequireDirectiveImpl(node);
      }
      else if (type == RETRACT_DIRECTIVE) {
        return new VgoRetractDirectiveImpl(node);
      }
      else if (type == RETRACT_SPEC) {
        return new VgoRetractSpecImpl(node);
      }
      else if (type == TOOLCHAIN_DIRECTIVE) {
        return new VgoToolchainDirectiveImpl(node);
      }
      else if (type == TOOL_DIRECTIVE) {
        return new VgoToolDirectiveImpl(node);
      }
      else if (type == USE_DIRECTIVE) {
        return new VgoUseDirectiveImpl(node);
      }
      else if (type == VALUE) {
        return new VgoValueImpl(node);
      }
      else if (type == VERSION_RANGE) {
        return new VgoVersionRangeImpl(node);
      }
      // Reached for any type without a branch, for example a token type such as COMMA passed in by
      // mistake. It fails with an AssertionError instead of returning null, so the mismatch
      // surfaces at once.
      throw new AssertionError("Unknown element type: " + type);
    }
  }
}
