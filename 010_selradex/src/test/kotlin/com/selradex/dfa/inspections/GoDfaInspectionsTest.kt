/*
 * Runs the Go data-flow inspections, as the project's inspection profile supplies them, over
 * hand-built PSI trees whose elements are dynamic proxies answering from per-element maps. Each
 * test writes Go source, creates proxies for its constructs in source order, wires getters with
 * set() once later elements exist, and compares the reported elements with the exact proxies
 * expected. problems() walks the tree and feeds each element to the tool's visitor. The companion
 * starts the plug-in host when the class loads, so the profile holds the Go tools before any
 * project is made.
 */
package com.selradex.dfa.inspections

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.TextRange
import com.intellij.profile.codeInspection.InspectionProfileManager
import com.intellij.psi.PsiElement
import com.selradex.GoPluginHost
import com.selradex.dfa.quickfix.GoDfaExcludeFromErrorMayBeNotNilInspectionQuickFix
import com.selradex.psi.GoArgumentList
import com.selradex.psi.GoAssignOp
import com.selradex.psi.GoAssignmentStatement
import com.selradex.psi.GoBlock
import com.selradex.psi.GoBreakStatement
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoCaseClause
import com.selradex.psi.GoConditionalExpr
import com.selradex.psi.GoExprSwitchStatement
import com.selradex.psi.GoExpression
import com.selradex.psi.GoExpressionStatement
import com.selradex.psi.GoFile
import com.selradex.psi.GoForStatement
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoLeftHandExprList
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoStatement
import com.selradex.psi.GoType
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.GoVarDefinition
import com.selradex.psi.GoVarSpec
import com.selradex.util.Value
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.IdentityHashMap

/** The registered data-flow inspections, as the project's inspection profile holds them, on Go PSI handed in by hand. */
class GoDfaInspectionsTest {
  /**
   * Every proxy answers getProject with this project, and problems() reads its current inspection
   * profile.
   */
  private val project = ProjectImpl(null, "dfa")

  /** Go PSI over source: an element spans the first occurrence of its text at or after its parent and the element made before it. */
  private inner class Tree(private val source: String) {
    // Each proxy's answer map, keyed by identity; set() and element() fetch it with getValue, so
    // they throw for any element this Tree did not make.
    private val getters = IdentityHashMap<Any, MutableMap<String, Any?>>()
    // Start of the last element made; searches begin here, so elements must be made in source
    // order. With println(*p) twice in the source, the second printDereferenced starts at the
    // first one's p and so finds the second occurrence.
    private var lastStart = 0
    // Declared after getters and lastStart, which element() uses while this initializer runs; the
    // file starts at offset 0, spans the whole source, and its getParent answers null.
    val file: GoFile = element(GoFile::class.java, null, source, "getName" to "a.go", "getImportPath" to "example.com/p")

    fun <T : PsiElement> element(type: Class<T>, parent: PsiElement?, text: String, vararg values: Pair<String, Any?>): T {
      // Starts at the later of lastStart and the parent's start; if the text is missing, check
      // throws with the text as its message.
      val start = source.indexOf(text, maxOf(lastStart, parent?.textRange?.startOffset ?: 0)).also { check(it >= 0) { text } }
      lastStart = start
      val element = leaf(type, text, "getTextRange" to TextRange(start, start + text.length), "getParent" to parent,
                         "getChildren" to mutableListOf<PsiElement>(), *values)
      // Appending to the parent's children list keeps getChildren in creation order, the order
      // problems() visits.
      @Suppress("UNCHECKED_CAST")
      parent?.let { (getters.getValue(it)["getChildren"] as MutableList<PsiElement>) += element }
      return element
    }

    /** Getters that answer with elements made after this one. */
    fun set(element: PsiElement, vararg values: Pair<String, Any?>) = getters.getValue(element).putAll(values)

    /** An element outside the tree, such as a token or a type. */
    fun <T : PsiElement> leaf(type: Class<T>, text: String, vararg values: Pair<String, Any?>): T {
      val map = mutableMapOf("getText" to text, "getProject" to project, *values)
      @Suppress("UNCHECKED_CAST")
      val element = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
        when {
          // Leaves made without a getChildren list answer an empty array, which ends the walk in
          // problems().
          m.name == "getChildren" -> (map["getChildren"] as List<PsiElement>?)?.toTypedArray() ?: PsiElement.EMPTY_ARRAY
          // A name mapped to null, such as the file's getParent, still answers null; names match
          // without parameter types, so overloads share one answer.
          m.name in map -> map[m.name]
          m.name == "getContainingFile" -> file
          // Identity equality and hash let assertEquals match a reported element only with the
          // very proxy expected.
          m.name == "equals" -> proxy === args!![0]
          m.name == "hashCode" -> System.identityHashCode(proxy)
          m.name == "toString" -> text
          // Interface default methods run their own bodies, which call back into these answers.
          m.isDefault -> InvocationHandler.invokeDefault(proxy, m, *(args ?: emptyArray()))
          else -> if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        }
      } as T
      // The handler reads this same map, so later set() calls change what the proxy answers.
      getters[element] = map
      return element
    }
  }

  /** func f() with var p *int as its first statement, over the whole of the source after the package clause; returns f's body and p. */
  private fun Tree.functionDeclaringP(): Pair<GoBlock, GoVarDefinition> {
    // From the first func to the end of the source, without the final newline.
    val text = file.text.substring(file.text.indexOf("func")).trimEnd()
    val f = element(GoFunctionDeclaration::class.java, file, text, "getName" to "f")
    val body = element(GoBlock::class.java, f, text.substring(text.indexOf("{")))
    set(f, "getBlock" to body)
    return body to declareVar(body, "p", leaf(GoPointerType::class.java, "*int"))
  }

  /** var [name] [type] as a statement in body, without a value; returns the variable. */
  private fun Tree.declareVar(body: GoBlock, name: String, type: GoType): GoVarDefinition {
    // The declaration's text is rebuilt from name and type text, so it must match the source
    // exactly, e.g. var p *int; the empty right-hand list means no initial value.
    val declaration = element(GoVarDeclaration::class.java, body, "var $name ${type.text}")
    val spec = element(GoVarSpec::class.java, declaration, "$name ${type.text}")
    val variable = element(GoVarDefinition::class.java, spec, name, "getName" to name, "getGoType" to type)
    set(declaration, "getVarSpecList" to listOf(spec))
    set(spec, "getVarDefinitionList" to listOf(variable), "getRightExpressionsList" to emptyList<Any>())
    return variable
  }

  /** The assignment [text] to variable with [op] in parent, its right side made by [right]. */
  private fun Tree.assign(parent: PsiElement, text: String, variable: GoVarDefinition, op: String = "=",
                          right: (GoAssignmentStatement) -> PsiElement) {
    val assignment = element(GoAssignmentStatement::class.java, parent, text)
    // Made before right() runs, so the right side's search starts at the variable's name and finds
    // e.g. &x after p in p = &x.
    val left = element(GoLeftHandExprList::class.java, assignment, variable.name!!)
    set(left, "getExpressionList" to listOf(element(GoReferenceExpression::class.java, left, variable.name!!, "resolve" to variable)))
    set(assignment, "getLeftHandExprList" to left, "getAssignOp" to leaf(GoAssignOp::class.java, op),
        "getExpressionList" to listOf(right(assignment)))
  }

  /** name() as a statement in parent; returns the call, whose function is not yet resolved. */
  private fun Tree.callStatement(parent: PsiElement, name: String): GoCallExpr {
    val statement = element(GoExpressionStatement::class.java, parent, "$name()")
    // The call has the statement's text, so it is found at the statement's own start.
    val call = element(GoCallExpr::class.java, statement, "$name()")
    set(call, "getExpression" to element(GoReferenceExpression::class.java, call, name),
        "getArgumentList" to element(GoArgumentList::class.java, call, "()", "getExpressionList" to emptyList<Any>()))
    set(statement, "getExpression" to call)
    return call
  }

  /** &x on the right of assignment. */
  private fun Tree.addressOfX(assignment: GoAssignmentStatement): GoUnaryExpr {
    // The x operand gets no resolve entry, so it resolves to null.
    val address = element(GoUnaryExpr::class.java, assignment, "&x", "getOperator" to leaf(PsiElement::class.java, "&"))
    set(address, "getExpression" to element(GoReferenceExpression::class.java, address, "x"))
    return address
  }

  /** println(*p) as a statement in parent; returns the p it dereferences. */
  private fun Tree.printDereferenced(parent: PsiElement, p: GoVarDefinition): GoReferenceExpression {
    val statement = element(GoExpressionStatement::class.java, parent, "println(*p)")
    val call = element(GoCallExpr::class.java, statement, "println(*p)")
    val function = element(GoReferenceExpression::class.java, call, "println")
    val arguments = element(GoArgumentList::class.java, call, "(*p)")
    val star = leaf(PsiElement::class.java, "*")
    // The same star leaf answers both getMul and getOperator.
    val dereference = element(GoUnaryExpr::class.java, arguments, "*p", "getMul" to star, "getOperator" to star)
    val operand = element(GoReferenceExpression::class.java, dereference, "p", "resolve" to p)
    set(dereference, "getExpression" to operand)
    set(arguments, "getExpressionList" to listOf(dereference))
    set(call, "getExpression" to function, "getArgumentList" to arguments)
    set(statement, "getExpression" to call)
    return operand
  }

  /** What the profile's tool reports on every element of the file, as the IDE runs it. */
  private fun problems(shortName: String, file: GoFile): List<ProblemDescriptor> {
    // getTool hands over the tool whether or not the profile enables it.
    val tool = InspectionProfileManager.getInstance(project).currentProfile.getTool(shortName) as LocalInspectionTool
    val holder = ProblemsHolder(null, file, false)
    // Batch mode, over a session covering offsets 0 to the file's length.
    val visitor = tool.buildVisitor(holder, false, LocalInspectionToolSession(file, 0, file.textLength))
    // Visits each element before its children, in getChildren order.
    fun visit(element: PsiElement) {
      element.accept(visitor)
      element.children.forEach(::visit)
    }
    visit(file)
    return holder.results
  }

  @Test
  fun `a dereference that if p != nil guards is not reported, the one after the if is`() {
    val source = "package p\n\nfunc f() {\n\tvar p *int\n\tif c {\n\t\tp = &x\n\t}\n\tif p != nil {\n\t\tprintln(*p)\n\t}\n\tprintln(*p)\n}\n"
    val t = Tree(source)
    val (body, p) = t.functionDeclaringP()

    // p is nil, or not when c holds
    val maybe = t.element(GoIfStatement::class.java, body, "if c {\n\t\tp = &x\n\t}")
    val c = t.element(GoReferenceExpression::class.java, maybe, "c")
    val then = t.element(GoBlock::class.java, maybe, "{\n\t\tp = &x\n\t}")
    t.set(maybe, "getCondition" to c, "getBlock" to then)
    t.assign(then, "p = &x", p) { t.addressOfX(it) }

    val guard = t.element(GoIfStatement::class.java, body, "if p != nil {\n\t\tprintln(*p)\n\t}")
    val comparison = t.element(GoConditionalExpr::class.java, guard, "p != nil", "getNotEq" to t.leaf(PsiElement::class.java, "!="))
    // nil is a plain reference with no resolve answer.
    t.set(comparison, "getLeft" to t.element(GoReferenceExpression::class.java, comparison, "p", "resolve" to p),
          "getRight" to t.element(GoReferenceExpression::class.java, comparison, "nil"))
    val guarded = t.element(GoBlock::class.java, guard, "{\n\t\tprintln(*p)\n\t}")
    t.set(guard, "getCondition" to comparison, "getBlock" to guarded)
    t.printDereferenced(guarded, p)
    // Made last in the body, after the guard's block, so this dereference lies outside every p !=
    // nil check.
    val unguarded = t.printDereferenced(body, p)

    assertEquals(listOf(unguarded), problems("GoMaybeNil", t.file).map { it.psiElement })
  }

  @Test
  fun `a call that drops its error is reported unless its function is excluded, and the quick fix excludes it`() {
    val t = Tree("package p\n\nfunc f() {\n\tcheck()\n\tcloseAll()\n}\n\nfunc check() error\n\nfunc closeAll() error\n")
    val f = t.element(GoFunctionDeclaration::class.java, t.file, "func f() {\n\tcheck()\n\tcloseAll()\n}", "getName" to "f")
    val body = t.element(GoBlock::class.java, f, "{\n\tcheck()\n\tcloseAll()\n}")
    t.set(f, "getBlock" to body)
    val names = listOf("check", "closeAll")
    val calls = names.map { name -> t.callStatement(body, name) }
    for ((call, name) in calls.zip(names)) {
      // Each declaration's search starts after the calls, so it finds the func line near the end
      // of the source, not the call text.
      val declaration = t.element(GoFunctionDeclaration::class.java, t.file, "func $name() error", "getName" to name,
                                  "getResultType" to t.leaf(GoType::class.java, "error"))
      t.set(call.expression, "resolve" to declaration)
    }
    val profile = InspectionProfileManager.getInstance(project).currentProfile
    // The tool is off in the profile by default; problems() still runs it.
    assertFalse(profile.isToolEnabled("GoDfaErrorMayBeNotNil"))
    val tool = profile.getTool("GoDfaErrorMayBeNotNil") as GoDfaErrorMayBeNotNilInspection
    // Exclusions are import path, a dot, then the function name, the path coming from the file's
    // getImportPath; so closeAll's call is not reported.
    tool.excludedFunctions += "example.com/p.closeAll"

    val problem = problems("GoDfaErrorMayBeNotNil", t.file).single()
    assertEquals(calls[0], problem.psiElement)
    (problem.fixes.single() as GoDfaExcludeFromErrorMayBeNotNilInspectionQuickFix).applyFix(project, t.file, null)
    // The fix appends check's qualified name after the existing entry on the same tool, so the
    // next run reports nothing.
    assertEquals(listOf("example.com/p.closeAll", "example.com/p.check"), tool.excludedFunctions)
    assertEquals(emptyList<ProblemDescriptor>(), problems("GoDfaErrorMayBeNotNil", t.file))
  }

  @Test
  fun `an unlabeled break in a switch inside a loop goes on after the switch, not out of the loop`() {
    val source = "package p\n\nfunc f() {\n\tvar p *int\n\tfor c {\n\t\tp = &x\n\t\tswitch {\n\t\tcase d:\n\t\t\tp = nil\n\t\t\tbreak\n\t\t}\n\t\tprintln(*p)\n\t}\n}\n"
    val t = Tree(source)
    val (body, p) = t.functionDeclaringP()

    // The loop text runs from for c up to, but not including, the function's final newline and
    // brace.
    val loopText = source.substring(source.indexOf("for c"), source.lastIndexOf("\n}"))
    val loop = t.element(GoForStatement::class.java, body, loopText)
    val c = t.element(GoReferenceExpression::class.java, loop, "c")
    val loopBody = t.element(GoBlock::class.java, loop, loopText.substring(loopText.indexOf("{")))
    t.set(loop, "getExpression" to c, "getBlock" to loopBody)
    t.assign(loopBody, "p = &x", p) { t.addressOfX(it) }
    val switch = t.element(GoExprSwitchStatement::class.java, loopBody, "switch {\n\t\tcase d:\n\t\t\tp = nil\n\t\t\tbreak\n\t\t}")
    val clause = t.element(GoCaseClause::class.java, switch, "case d:\n\t\t\tp = nil\n\t\t\tbreak")
    val d = t.element(GoReferenceExpression::class.java, clause, "d")
    t.assign(clause, "p = nil", p) { assignment -> t.element(GoReferenceExpression::class.java, assignment, "nil") }
    t.element(GoBreakStatement::class.java, clause, "break")
    // filterIsInstance drops the case expression d, leaving the assignment and the break as the
    // clause's statements.
    t.set(clause, "getExpressionList" to listOf(d), "getStatementList" to clause.children.filterIsInstance<GoStatement>())
    t.set(switch, "getCaseClauseList" to listOf(clause))
    val dereferenced = t.printDereferenced(loopBody, p)

    // After break, p is nil on the path to println(*p); if break left the loop instead, no nil p
    // would reach the dereference and nothing would be reported.
    assertEquals(listOf(dereferenced), problems("GoMaybeNil", t.file).map { it.psiElement })
  }

  @Test
  fun `a compound assignment leaves its variable unknown, so the branch it may open is analysed`() {
    val fText = "func f() {\n\tvar x int\n\tx += 1\n\tif x != 1 {\n\t\tload()\n\t}\n}"
    val t = Tree("package p\n\n$fText\n\nfunc load() error\n")
    val f = t.element(GoFunctionDeclaration::class.java, t.file, fText, "getName" to "f")
    val body = t.element(GoBlock::class.java, f, fText.substring(fText.indexOf("{")))
    t.set(f, "getBlock" to body)
    val x = t.declareVar(body, "x", t.leaf(GoType::class.java, "int"))
    // The right side 1 carries the constant Value(1L); the op leaf is +=.
    t.assign(body, "x += 1", x, "+=") { t.element(GoExpression::class.java, it, "1", "getValue" to Value(1L)) }

    val branch = t.element(GoIfStatement::class.java, body, "if x != 1 {\n\t\tload()\n\t}")
    val comparison = t.element(GoConditionalExpr::class.java, branch, "x != 1", "getNotEq" to t.leaf(PsiElement::class.java, "!="))
    t.set(comparison, "getLeft" to t.element(GoReferenceExpression::class.java, comparison, "x", "resolve" to x),
          "getRight" to t.element(GoExpression::class.java, comparison, "1", "getValue" to Value(1L)))
    val then = t.element(GoBlock::class.java, branch, "{\n\t\tload()\n\t}")
    t.set(branch, "getCondition" to comparison, "getBlock" to then)
    val call = t.callStatement(then, "load")
    t.set(call.expression, "resolve" to t.element(GoFunctionDeclaration::class.java, t.file, "func load() error", "getName" to "load",
                                           "getResultType" to t.leaf(GoType::class.java, "error")))

    // x starts at 0, so tracked exactly x += 1 gives 1 and x != 1 would be false; the report on
    // load() shows x was treated as unknown and the branch analysed.
    assertEquals(listOf(call), problems("GoDfaErrorMayBeNotNil", t.file).map { it.psiElement })
  }

  companion object {
    init {
      // Runs when the test class is initialized, before any instance creates its project, so the
      // Go plug-in's inspections are registered in time.
      GoPluginHost.start()
    }
  }
}
