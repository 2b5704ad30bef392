package com.selradex.refactor

import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import com.selradex.psi.GoFile
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoTopLevelDeclaration
import com.selradex.psi.GoTypeSpec
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

/** Adds to a type the methods of an interface of its file that the type does not declare yet. */
object GoImplementMethodsHandler {
  /** A named type that is neither an alias nor an interface can get methods. */
  @JvmStatic
  fun isValidTypeSpec(typeSpec: GoTypeSpec): Boolean =
    !typeSpec.isTypeAlias && !typeSpec.name.isNullOrEmpty() && typeSpec.specType?.type !is GoInterfaceType

  /**
   * Asks which interface of the file to implement (with one candidate, it is taken), then writes a stub of each of its
   * methods that [typeSpec] lacks after [anchor], the type's declaration.
   */
  @JvmStatic
  fun invoke(project: Project, editor: Editor, file: PsiFile?, typeSpec: GoTypeSpec, anchor: GoTopLevelDeclaration?) {
    val goFile = file as? GoFile ?: return
    val typeName = typeSpec.name ?: return
    val interfaces = goFile.types.filter { it.specType?.type is GoInterfaceType && it.name != null }.sortedBy { it.name }
    val chosen = when {
      interfaces.size == 1 -> interfaces[0]
      interfaces.isEmpty() || GraphicsEnvironment.isHeadless() -> return
      else -> {
        val names = interfaces.map { it.name!! }.toTypedArray()
        val picked = JOptionPane.showInputDialog(editor.contentComponent, "Interface", "Implement Interface",
                                                 JOptionPane.QUESTION_MESSAGE, null, names, names[0]) ?: return
        interfaces[names.indexOf(picked)]
      }
    }
    val declared = goFile.methods.filter { it.receiverType?.text?.trimStart('*') == typeName }.mapNotNull { it.name }.toSet()
    val missing = PsiTreeUtil.findChildrenOfType(chosen.specType?.type, GoMethodSpec::class.java).filter { it.name !in declared }
    if (missing.isEmpty()) return
    val receiver = typeName.first().lowercaseChar()
    val stubs = missing.joinToString("") { method ->
      "\n\nfunc ($receiver *$typeName) ${method.name}${method.signature?.text ?: "()"} {\n\tpanic(\"implement me\")\n}"
    }
    val offset = (anchor ?: typeSpec).textRange.endOffset
    runWriteAction { editor.document.insertString(offset, stubs) }
  }
}
