// Stand-in for the Go plug-in's PSI element factory (Go parser and PSI stand-in): builds light elements from text.
package com.selradex.psi.impl

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.selradex.GoLanguage
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiWhiteSpace
import com.selradex.psi.GoParamDefinition
import com.selradex.psi.GoParameterDeclaration
import com.selradex.psi.GoParameters
import com.selradex.psi.GoResult
import com.selradex.psi.GoSignature
import com.selradex.psi.GoStringLiteral
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeParameters
import com.selradex.psi.GoTag

/**
 * Makes detached elements that hold only the given text. Unlike the Go plug-in's factory, which
 * parses the text inside a file, these have no parent, file or tree node. A signature's parameter
 * declarations and result also carry no names or types, so their getType gives null.
 */
object GoElementFactory {
  /** A struct tag whose text is [text] in backquotes. */
  @JvmStatic
  fun createTag(project: Project, text: String): GoTag = LightGoTag(project, "`$text`")

  /** A line comment "//text". */
  @JvmStatic
  fun createLineCommentFromText(project: Project, text: String): PsiComment = LightComment(project, "//$text")

  /** White space of the number of line breaks given. */
  @JvmStatic
  fun createNewLine(project: Project, count: Int): PsiWhiteSpace = LightWhiteSpace(project, "\n".repeat(count))

  /** A signature "[typeParameters](parameters) result" whose parts hold their texts (the text is not parsed). */
  @JvmStatic
  fun createFunctionSignature(project: Project, typeParameters: List<String>, parameters: List<String>, result: String,
                              context: PsiElement?): GoSignature = LightSignature(project, typeParameters, parameters, result)

  private abstract class Light(override val project: Project, override val text: String) : UserDataHolderBase(), PsiElement {
    override val language: Language get() = GoLanguage.INSTANCE
    override val parent: PsiElement? get() = null
    override val children: Array<PsiElement> get() = PsiElement.EMPTY_ARRAY
    override val nextSibling: PsiElement? get() = null
    override val prevSibling: PsiElement? get() = null
    override val containingFile: PsiFile? get() = null
    override val textRange: TextRange get() = TextRange(0, text.length)
    override val node: ASTNode? get() = null
    override val isPhysical: Boolean get() = false
  }

  private class LightComment(project: Project, text: String) : Light(project, text), PsiComment

  private class LightWhiteSpace(project: Project, text: String) : Light(project, text), PsiWhiteSpace

  private class LightSignature(project: Project, typeParameters: List<String>, parameters: List<String>, result: String) :
    Light(project, typeParameters.joinToString(", ", "[", "]").takeIf { typeParameters.isNotEmpty() }.orEmpty() +
                   parameters.joinToString(", ", "(", ")") + (if (result.isEmpty()) "" else " $result")), GoSignature {
    private val parametersPsi = LightParameters(project, parameters)
    private val resultPsi = result.takeIf { it.isNotEmpty() }?.let { LightResult(project, it) }
    private val typeParametersPsi = typeParameters.takeIf { it.isNotEmpty() }?.let { LightTypeParameters(project, it.joinToString(", ", "[", "]")) }
    override fun getParameters(): GoParameters = parametersPsi
    override fun getResult(): GoResult? = resultPsi
    override fun getTypeParameters(): GoTypeParameters? = typeParametersPsi
  }

  private class LightParameters(project: Project, declarations: List<String>) : Light(project, declarations.joinToString(", ", "(", ")")), GoParameters {
    private val declarationsPsi = declarations.map { LightParameterDeclaration(project, it) }
    override fun getParameterDeclarationList(): List<GoParameterDeclaration> = declarationsPsi
  }

  private class LightParameterDeclaration(project: Project, text: String) : Light(project, text), GoParameterDeclaration {
    override fun getParamDefinitionList(): List<GoParamDefinition> = emptyList()
    override fun getType(): GoType? = null
  }

  private class LightResult(project: Project, text: String) : Light(project, text), GoResult {
    override fun getType(): GoType? = null
    override fun getParameters(): GoParameters? = null
  }

  private class LightTypeParameters(project: Project, text: String) : Light(project, text), GoTypeParameters

  private class LightGoTag(override val project: Project, override val text: String) : UserDataHolderBase(), GoTag {
    override val language: Language get() = GoLanguage.INSTANCE
    override val parent: PsiElement? get() = null
    override val children: Array<PsiElement> get() = PsiElement.EMPTY_ARRAY
    override val nextSibling: PsiElement? get() = null
    override val prevSibling: PsiElement? get() = null
    override val containingFile: PsiFile? get() = null
    override val textRange: TextRange get() = TextRange(0, text.length)
    override val node: ASTNode? get() = null
    override fun getStringLiteral(): GoStringLiteral? = null
  }
}
