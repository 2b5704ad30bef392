// Stand-in for the Go plug-in's parser: a line-based reader of a Go file's package clause and import specs, the only nodes of
// its tree (GoFileImpl); no Go parser beyond that.
package com.selradex.psi.impl

import com.intellij.extapi.psi.ASTWrapperPsiElement
import com.intellij.lang.ASTNode
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.ResolveState
import com.intellij.psi.impl.source.tree.TreeElement
import com.intellij.psi.tree.IElementType
import com.selradex.GoLanguage
import com.selradex.psi.GoCompositeElement
import com.selradex.psi.GoImportList
import com.selradex.psi.GoImportSpec
import com.selradex.psi.GoPackageClause
import com.selradex.sdk.GoPackageUtil
import com.selradex.util.GoUtil

/**
 * Blanks out comments, then scans lines for the package clause, import list and spec ranges.
 * Unlike the Go parser, it builds no nodes when the first code line is not a package clause.
 */
object GoFileReader {
  private val FILE = IElementType("GO_FILE", GoLanguage.INSTANCE)
  private val PACKAGE_CLAUSE = IElementType("PACKAGE_CLAUSE", GoLanguage.INSTANCE)
  private val IMPORT_LIST = IElementType("IMPORT_LIST", GoLanguage.INSTANCE)
  private val IMPORT_SPEC = IElementType("IMPORT_SPEC", GoLanguage.INSTANCE)
  private val PACKAGE = Regex("""^package\s+[\p{L}\p{N}_]+""")
  private val IMPORT = Regex("""^import\b\s*""")

  /** The tree of [file]: the package clause, then import declarations (one spec a line in a block) up to the first other declaration. */
  @JvmStatic
  fun read(file: PsiFile, text: CharSequence): ASTNode {
    val root = TreeElement(FILE, 0, text, text.length) { file }
    fun node(type: IElementType, range: IntRange) = TreeElement(type, range.first, text, range.last + 1) { n ->
      when (type) {
        PACKAGE_CLAUSE -> PackageClause(n)
        IMPORT_LIST -> ImportList(n)
        else -> ImportSpec(n)
      }
    }
    var clause: IntRange? = null
    var imports: IntRange? = null
    val specs = ArrayList<IntRange>()
    var inBlock = false
    var offset = 0
    for (line in withoutComments(text).split('\n')) {
      val start = offset + line.indexOfFirst { !it.isWhitespace() }
      offset += line.length + 1
      val code = line.trim()
      if (code.isEmpty()) continue
      val keyword = IMPORT.find(code)?.value
      when {
        clause == null -> clause = PACKAGE.find(code)?.let { start until start + it.value.length } ?: break
        inBlock -> if (code.startsWith(")")) inBlock = false else specs.add(start until start + code.removeSuffix(";").trimEnd().length)
        keyword != null -> {
          val rest = code.substring(keyword.length)
          // Go allows a spec on the same line as "import (" and a one-line block like import ("a";
          // "b"), but neither is kept as a spec here.
          if (rest.startsWith("(")) inBlock = !rest.endsWith(")") else specs.add(start + keyword.length until start + code.length)
        }
        else -> break
      }
      if (clause.first != start) imports = (imports?.first ?: start) until start + code.length
    }
    clause?.let { root.addChild(node(PACKAGE_CLAUSE, it)) }
    imports?.let { root.addChild(node(IMPORT_LIST, it)).apply { specs.forEach { spec -> addChild(node(IMPORT_SPEC, spec)) } } }
    return root
  }

  /** The text with each comment's characters but line breaks made spaces, so that offsets stay. */
  private fun withoutComments(text: CharSequence): String {
    val out = StringBuilder(text)
    var i = 0
    while (i < out.length) {
      val end = when {
        out.startsWith("//", i) -> out.indexOf("\n", i).let { if (it < 0) out.length else it }
        out.startsWith("/*", i) -> out.indexOf("*/", i + 2).let { if (it < 0) out.length else it + 2 }
        else -> { i++; continue }
      }
      while (i < end) { if (out[i] != '\n') out.setCharAt(i, ' '); i++ }
    }
    return out.toString()
  }

  private open class Element(node: ASTNode) : ASTWrapperPsiElement(node), GoCompositeElement {
    override fun accept(visitor: PsiElementVisitor) = super<GoCompositeElement>.accept(visitor)
  }

  private class PackageClause(node: ASTNode) : Element(node), GoPackageClause
  private class ImportList(node: ASTNode) : Element(node), GoImportList

  private class ImportSpec(node: ASTNode) : Element(node), GoImportSpec {
    override fun resolve(state: ResolveState): Collection<GoPackage> = GoPackageUtil.findByImportPath(getPath(), project, GoUtil.module(this), state)
  }
}
