/*
 * Exercises the field and tag rename processors on hand-written PsiElement stubs, where the
 * field's parent is a declaration returning the tag, the only path from field to tag here.
 * prepareRenaming must register just the tag under the new name. renameElement on that same Tag
 * must rewrite each value spelling the old field name in that value's own case and separator
 * style, and leave no TAG_VALUES_TO_REPLACE data on the tag.
 */
package com.selradex.refactor.rename

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.ResolveState
import com.selradex.GoLanguage
import com.selradex.psi.GoFieldDeclaration
import com.selradex.psi.GoFieldDefinition
import com.selradex.psi.GoFile
import com.selradex.psi.GoStringLiteral
import com.selradex.psi.GoTag
import com.selradex.psi.GoType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GoRenameProcessorsTest {
  /**
   * UserDataHolderBase supplies the user data storage read at the end, and the text range always
   * spans the whole text from offset 0.
   */
  private open class Element(override val text: String, override val parent: PsiElement?) : UserDataHolderBase(), PsiElement {
    override val project: Project get() = PROJECT
    override val language: Language get() = GoLanguage.INSTANCE
    override val children: Array<PsiElement> get() = PsiElement.EMPTY_ARRAY
    override val nextSibling: PsiElement? get() = null
    override val prevSibling: PsiElement? get() = null
    override val containingFile: PsiFile? get() = null
    override val textRange: TextRange get() = TextRange(0, text.length)
    override val node: ASTNode? get() = null
  }

  private class Tag(text: String) : Element(text, null), GoTag {
    var replacement: PsiElement? = null
    override fun getStringLiteral(): GoStringLiteral? = null
    /**
     * Records the element the processor substitutes and returns it, so the test can read the
     * rewritten tag text.
     */
    override fun replace(newElement: PsiElement): PsiElement = newElement.also { replacement = it }
  }

  private class FieldDeclaration(private val tag: GoTag) : Element("", null), GoFieldDeclaration {
    override fun getTag(): GoTag = tag
  }

  private class FieldDefinition(name: String, parent: PsiElement) : Element(name, parent), GoFieldDefinition {
    override val name: String get() = text
    override val containingFile: GoFile? get() = null
    override fun getIdentifier(): PsiElement? = null
    override fun getGoType(context: ResolveState?): GoType? = null
  }

  @Test
  fun `renaming a field renames the tag values that spell it, keeping each value's style`() {
    // One name in snake case, Pascal case and upper kebab case, plus a yaml value "id" that does
    // not spell the field.
    val tag = Tag("`json:\"user_name,omitempty\" xml:\"UserName\" db:\"USER-NAME\" yaml:\"id\"`")
    val field = FieldDefinition("UserName", FieldDeclaration(tag))
    val renames = LinkedHashMap<PsiElement, String>()
    GoRenameFieldDefinitionProcessor().prepareRenaming(field, "FullName", renames)
    assertEquals(mapOf<PsiElement, String>(tag to "FullName"), renames)

    GoRenameTagProcessor().renameElement(tag, "FullName", emptyArray(), null)
    // Worked result: user_name becomes full_name with ",omitempty" kept, UserName becomes
    // FullName, USER-NAME becomes FULL-NAME, and yaml:"id" stays as it was.
    assertEquals("`json:\"full_name,omitempty\" xml:\"FullName\" db:\"FULL-NAME\" yaml:\"id\"`", tag.replacement!!.text)
    assertNull(tag.getUserData(TAG_VALUES_TO_REPLACE))
  }

  companion object {
    private val PROJECT = ProjectImpl(null, "rename")
  }
}
