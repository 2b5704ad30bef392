/*
 * Runs the implement-interface code vision provider over a Go file built entirely from reflection
 * proxies, so no parser or real PSI is involved. The fake file holds an interface Shape with Area
 * and Name, and a struct Square that already has Name. The provider must offer one entry, at
 * Square's declaration. Clicking it must log one usage event and insert a stub only for the
 * missing Area. The types list is filled last because Square points back at the file through
 * getContainingFile.
 */
package com.selradex.refactor.implementInterface

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.selradex.psi.GoFile
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoSignature
import com.selradex.psi.GoSpecType
import com.selradex.psi.GoStructType
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeDeclaration
import com.selradex.psi.GoTypeSpec
import com.selradex.statistics.GoCodeVisionUsageCollector
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class GoImplementInterfaceCodeVisionTest {
  /** A PSI element of [type] whose getters answer from [values] (by getter name). */
  private fun <T> psi(type: Class<T>, vararg values: Pair<String, Any?>): T {
    // Defaults come first in the sum, so a getter the caller passes, even isValid or getChildren,
    // replaces them; Map plus keeps the right-hand entry on a duplicate key.
    val map = mapOf("isValid" to true, "getChildren" to emptyArray<PsiElement>()) + values
    // Unlisted getters answer null, except primitive boolean ones, which answer false because a
    // proxy returning null for a primitive return type throws; identity equality and hashing let
    // proxies serve as map keys.
    @Suppress("UNCHECKED_CAST")
    return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
      when (method.name) {
        "equals" -> proxy === args?.get(0)
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "${type.simpleName}(${map["getName"]})"
        else -> map[method.name] ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
      }
    } as T
  }

  @Test
  fun `type specs get an entry and a click writes the interface methods the type lacks`() {
    val text = "package p\n\ntype Shape interface{ Area() float64; Name() string }\n\ntype Square struct{}\n\nfunc (s *Square) Name() string { return \"sq\" }\n"
    val project = ProjectImpl(null, "vision")
    val editor = EditorImpl(Document(text), project)
    val methods = arrayOf<PsiElement>(
      psi(GoMethodSpec::class.java, "getName" to "Area", "getSignature" to psi(GoSignature::class.java, "getText" to "() float64")),
      psi(GoMethodSpec::class.java, "getName" to "Name", "getSignature" to psi(GoSignature::class.java, "getText" to "() string")))
    // 11 is the length of "package p\n\n" (nine characters and two newlines), so the range starts
    // exactly at the interface declaration.
    val shapeRange = TextRange(11, 11 + "type Shape interface{ Area() float64; Name() string }".length)
    val squareStart = text.indexOf("type Square")
    val squareRange = TextRange(squareStart, squareStart + "type Square struct{}".length)
    val shape = psi(GoTypeSpec::class.java, "getName" to "Shape", "getTextRange" to shapeRange,
                    "getSpecType" to psi(GoSpecType::class.java, "getType" to psi(GoInterfaceType::class.java, "getChildren" to methods)))
    val squareDeclaration = psi(GoTypeDeclaration::class.java, "getTextRange" to squareRange)
    // The receiver text "*Square" makes Name count as already implemented, so the expected output
    // gains Area and not Name.
    val existing = psi(GoMethodDeclaration::class.java, "getName" to "Name", "getReceiverType" to psi(GoType::class.java, "getText" to "*Square"))
    // The file is handed this list now and it is filled at the end; the file sees the additions
    // because it holds the same list object.
    val types = ArrayList<GoTypeSpec>()
    val file = psi(GoFile::class.java, "getTypes" to types, "getMethods" to listOf(existing))
    val square = psi(GoTypeSpec::class.java, "getName" to "Square", "getSpecType" to psi(GoSpecType::class.java, "getType" to psi(GoStructType::class.java)),
                     "getParent" to squareDeclaration, "getTextRange" to squareRange, "getContainingFile" to file, "getProject" to project)
    types.addAll(listOf(shape, square))

    val entries = GoImplementInterfaceCodeVisionProvider().computeForEditor(editor, file)
    // Only Square gets an entry; the interface Shape yields none.
    assertEquals(listOf(squareRange), entries.map { it.first })

    (entries.single().second as GoImplementInterfaceCodeVisionEntry).onClick(editor)
    assertEquals(1, GoCodeVisionUsageCollector.IMPLEMENT_INTERFACE_CLICKED_EVENT_ID.logged.size)
    // The stub follows the struct declaration after a blank line, with a tab-indented panic body.
    assertEquals(text.replace("type Square struct{}", "type Square struct{}\n\nfunc (s *Square) Area() float64 {\n\tpanic(\"implement me\")\n}"),
                 editor.document.text)
  }
}
