// Stand-in for the plug-in's go.mod file PSI (Go parser and PSI stand-in): a line-based parser of go.mod and go.work.
package com.selradex.vgo.mod.psi

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.lang.ASTNode
import com.intellij.psi.FileViewProvider
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.impl.source.tree.TreeElement
import com.intellij.psi.tree.IElementType

/**
 * Turns go.mod or go.work text into a tree, one line at a time, and reads the toolchain, go
 * version and module path from the first directive child of each kind. parse makes the root node
 * and hands the text to Parser. Parser splits the text on newlines and cuts each line into tokens,
 * dropping anything after //. It looks up the line's first word among the known directives and
 * skips the line if that word is not one of them. Otherwise it fills the directive from the rest
 * of the line, or, after a "(", treats each following line as an entry until a line that starts
 * with ")". Offsets are absolute, because each line adds its length plus one to the running
 * offset.
 */
class VgoFile(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, VgoLanguage.INSTANCE) {
  /** The toolchain directive's value ("go1.22.1" or "default"), or null without one. */
  val toolchain: String?
    get() = findDirective(VgoTypes.TOOLCHAIN_DIRECTIVE)?.let { (it as VgoToolchainDirective).run { (default ?: toolchainVersion)?.text } }

  /** The go directive's version, or null without one. */
  val goVersion: String?
    get() = (findDirective(VgoTypes.GO_VERSION_DIRECTIVE) as VgoGoVersionDirective?)?.goVersion?.text

  /** The module path of the module directive, unquoted. */
  val moduleName: String?
    get() = (findDirective(VgoTypes.MODULE_DIRECTIVE) as VgoModuleDirective?)?.identifierOrString?.text?.trim('"', '`')

  private fun findDirective(type: IElementType) = node.findChildByType(type)?.psi

  override fun parse(text: CharSequence): ASTNode {
    val root = TreeElement(FILE, 0, text, text.length) { this }
    Parser(text, root).parse()
    return root
  }

  private class Token(val text: String, val start: Int, val end: Int)

  private class Parser(val text: CharSequence, val root: TreeElement) {
    private fun node(type: IElementType, start: Int, end: Int): TreeElement =
      TreeElement(type, start, text, end) { n -> if (type is VgoTokenType) LeafPsiElement(n) else VgoTypes.Factory.createElement(n) }

    private fun leaf(parent: TreeElement, type: IElementType, t: Token) = parent.addChild(node(type, t.start, t.end))

    private fun tokens(lineStart: Int, line: String): List<Token> {
      val result = ArrayList<Token>()
      var i = 0
      while (i < line.length) {
        val c = line[i]
        when {
          c.isWhitespace() -> i++
          line.startsWith("//", i) -> i = line.length
          line.startsWith("=>", i) -> { result.add(Token("=>", lineStart + i, lineStart + i + 2)); i += 2 }
          c in "()[],=" -> { result.add(Token(c.toString(), lineStart + i, lineStart + i + 1)); i++ }
          c == '"' || c == '`' -> {
            var j = i + 1
            while (j < line.length && line[j] != c) j += if (line[j] == '\\' && c == '"') 2 else 1
            j = minOf(j + 1, line.length)
            result.add(Token(line.substring(i, j), lineStart + i, lineStart + j)); i = j
          }
          else -> {
            var j = i
            while (j < line.length && !line[j].isWhitespace() && line[j] !in "()[],=" && !line.startsWith("//", j)) j++
            result.add(Token(line.substring(i, j), lineStart + i, lineStart + j)); i = j
          }
        }
      }
      return result
    }

    fun parse() {
      var offset = 0
      var block: Pair<String, TreeElement>? = null
      for (line in text.toString().split('\n')) {
        val toks = tokens(offset, line)
        offset += line.length + 1
        if (toks.isEmpty()) continue
        if (block != null) {
          if (toks[0].text == ")") { leaf(block.second, VgoTypes.RPAREN, toks[0]); block = null; continue }
          entry(block.first, block.second, toks)
          continue
        }
        val keyword = toks[0].text
        val type = DIRECTIVES[keyword] ?: continue
        val end = if (toks.size > 1 && toks[1].text == "(")
          Regex("(?m)^\\s*\\)").find(text, toks[1].end)?.let { it.range.last + 1 } ?: text.length
        else toks.last().end
        val directive = root.addChild(node(type, toks[0].start, end))
        leaf(directive, KEYWORDS.getValue(keyword), toks[0])
        if (toks.size > 1 && toks[1].text == "(") {
          leaf(directive, VgoTypes.LPAREN, toks[1])
          block = keyword to directive
        }
        else entry(keyword, directive, toks.drop(1))
      }
    }

    private fun entry(keyword: String, directive: TreeElement, toks: List<Token>) {
      if (toks.isEmpty()) return
      when (keyword) {
        "module" -> leaf(directive, if (toks[0].text.startsWith("\"") || toks[0].text.startsWith("`")) VgoTypes.STRING else VgoTypes.IDENTIFIER, toks[0])
        "go" -> leaf(directive, VgoTypes.GO_VERSION, toks[0])
        "toolchain" -> leaf(directive, if (toks[0].text == "default") VgoTypes.DEFAULT else VgoTypes.TOOLCHAIN_VERSION, toks[0])
        "require", "exclude" -> moduleSpec(directive, toks)
        "replace" -> {
          val r = directive.addChild(node(VgoTypes.REPLACEMENT, toks.first().start, toks.last().end))
          val arrow = toks.indexOfFirst { it.text == "=>" }
          if (arrow < 0) { moduleSpec(r, toks); return }
          moduleSpec(r, toks.subList(0, arrow))
          leaf(r, VgoTypes.REPLACE_OPERATOR, toks[arrow])
          moduleSpec(r, toks.subList(arrow + 1, toks.size))
        }
        "retract" -> {
          val spec = directive.addChild(node(VgoTypes.RETRACT_SPEC, toks.first().start, toks.last().end))
          if (toks[0].text == "[") {
            val range = spec.addChild(node(VgoTypes.VERSION_RANGE, toks.first().start, toks.last().end))
            for (t in toks) leaf(range, when (t.text) { "[" -> VgoTypes.LBRACK; "]" -> VgoTypes.RBRACK; "," -> VgoTypes.COMMA; else -> VgoTypes.IDENTIFIER }, t)
          }
          else leaf(spec, VgoTypes.IDENTIFIER, toks[0])
        }
        "godebug" -> {
          val eq = toks.indexOfFirst { it.text == "=" }
          val kv = directive.addChild(node(VgoTypes.KEY_VALUE, toks.first().start, toks.last().end))
          if (eq > 0) {
            kv.addChild(node(VgoTypes.KEY, toks[0].start, toks[eq - 1].end))
            leaf(kv, VgoTypes.EQ, toks[eq])
            if (eq + 1 < toks.size) kv.addChild(node(VgoTypes.VALUE, toks[eq + 1].start, toks.last().end))
          }
        }
        else -> toks.forEach { leaf(directive, VgoTypes.IDENTIFIER, it) }
      }
    }

    private fun moduleSpec(parent: TreeElement, toks: List<Token>) {
      if (toks.isEmpty()) return
      val spec = parent.addChild(node(VgoTypes.MODULE_SPEC, toks.first().start, toks.last().end))
      toks.forEach { leaf(spec, VgoTypes.IDENTIFIER, it) }
    }
  }

  companion object {
    private val FILE = VgoElementType("VGO_FILE")

    private val DIRECTIVES = mapOf(
      "module" to VgoTypes.MODULE_DIRECTIVE, "go" to VgoTypes.GO_VERSION_DIRECTIVE, "toolchain" to VgoTypes.TOOLCHAIN_DIRECTIVE,
      "require" to VgoTypes.REQUIRE_DIRECTIVE, "exclude" to VgoTypes.EXCLUDE_DIRECTIVE, "replace" to VgoTypes.REPLACE_DIRECTIVE,
      "retract" to VgoTypes.RETRACT_DIRECTIVE, "godebug" to VgoTypes.GO_DEBUG_DIRECTIVE, "tool" to VgoTypes.TOOL_DIRECTIVE,
      "use" to VgoTypes.USE_DIRECTIVE)

    private val KEYWORDS = mapOf(
      "module" to VgoTypes.MODULE, "go" to VgoTypes.GO, "toolchain" to VgoTypes.TOOLCHAIN, "require" to VgoTypes.REQUIRE,
      "exclude" to VgoTypes.EXCLUDE, "replace" to VgoTypes.REPLACE, "retract" to VgoTypes.RETRACT, "godebug" to VgoTypes.GODEBUG,
      "tool" to VgoTypes.TOOL, "use" to VgoTypes.USE)
  }
}
