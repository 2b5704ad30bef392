// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ResolveState;
import com.selradex.GoIcons;
import com.selradex.project.GoBuildTargetSettings;
import com.selradex.project.GoModuleSettings;
import com.selradex.psi.impl.generics.GoTypeInstantiationKt;
import com.selradex.util.GoUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import javax.swing.Icon;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.selradex.psi.*;

public final class GoPsiImplUtil {
  private GoPsiImplUtil() {
  }

  /** What the called expression refers to, when it is a plain or qualified name. */
  public static GoSignatureOwner resolveCall(GoCallExpr call) {
    GoExpression callee = call.getExpression();
    while (callee instanceof GoParenthesesExpr) callee = ((GoParenthesesExpr)callee).getExpression();
    if (!(callee instanceof GoReferenceExpression)) return null;
    PsiElement target = ((GoReferenceExpression)callee).resolve();
    return target instanceof GoSignatureOwner ? (GoSignatureOwner)target : null;
  }

  /** The file that declares Go's predeclared identifiers. */
  public static boolean isBuiltinFile(PsiFile file) {
    return file instanceof GoFile && "builtin".equals(((GoFile)file).getPackageName()) && "builtin".equals(((GoFile)file).getImportPath(false));
  }

  /** The type written before the literal's braces. */
  public static GoType getLiteralType(GoLiteralValue literalValue) {
    GoCompositeLit lit = PsiTreeUtil.getParentOfType(literalValue, GoCompositeLit.class);
    return lit != null ? lit.getType() : null;
  }

  /** The type behind names and, when asked, behind one pointer. */
  public static GoType unwrapLiteralType(GoType type, boolean unwrapPointer, PsiElement context) {
    if (type == null) return null;
    GoType underlying = type.getUnderlyingType(context);
    if (unwrapPointer && underlying instanceof GoPointerType) {
      GoType target = ((GoPointerType)underlying).getType();
      return target != null ? target.getUnderlyingType(context) : null;
    }
    return underlying;
  }

  /** Whether the file's package may be imported automatically: not a test file, and not package main unless allowed. */
  public static boolean canBeAutoImported(com.selradex.psi.GoFile file, boolean allowMain, com.intellij.openapi.module.Module module,
                                          boolean vendoringEnabled) {
    if (file.getName().endsWith("_test.go")) return false;
    return allowMain || !"main".equals(file.getPackageName());
  }

  /** Where a resolve state says a lookup started: the element stored under CONTEXT. */
  public static final Key<PsiElement> CONTEXT = Key.create("CONTEXT");

  public static PsiElement getContextElement(ResolveState state) {
    return state != null ? state.get(CONTEXT) : null;
  }

  /** The type's name when the reference is a method expression such as T.M, (*T).M or T[int].M; otherwise null. */
  public static String getMethodExpressionQualifierTypeName(GoReferenceExpression reference, ResolveState state) {
    GoQualifier qualifier = reference.getQualifier();
    GoExpression type = qualifier instanceof GoExpression ? unwrapMulOrPar((GoExpression)qualifier) : null;
    if (type instanceof GoIndexOrSliceExpr) type = ((GoIndexOrSliceExpr)type).getExpression();
    PsiElement resolved = type instanceof GoReferenceExpression ? ((GoReferenceExpression)type).resolve() : null;
    return resolved instanceof GoTypeSpec ? ((GoTypeSpec)resolved).getName() : null;
  }

  public static Icon getTypeSpecIcon(GoTypeSpec spec) {
    GoType type = spec.getSpecType().getType();
    return type instanceof GoInterfaceType ? GoIcons.INTERFACE : type instanceof GoStructType ? GoIcons.STRUCT : GoIcons.TYPE;
  }

  public static boolean isFieldDefinition(GoNamedElement element) {
    return element instanceof GoFieldDefinition;
  }

  public static GoExpression findVarOrConstExpression(GoVarOrConstDefinition definition) {
    return definition.findExpression();
  }

  public static List<GoTypeParamDefinition> getTypeParamDefinitions(GoTypeParameters typeParameters) {
    return new ArrayList<>(PsiTreeUtil.findChildrenOfType(typeParameters, GoTypeParamDefinition.class));
  }

  /** Types a composite literal can have: structs, arrays, slices and maps. */
  public static boolean isValidLiteralType(GoType type) {
    return type instanceof GoStructType || type instanceof GoArrayOrSliceType || type instanceof GoMapType;
  }

  /** Declared in the builtin package: a predeclared identifier. */
  public static boolean builtin(PsiElement resolved) {
    return resolved != null && isBuiltinFile(resolved.getContainingFile());
  }

  public static GoExpression unwrapParentheses(GoExpression expression) {
    while (expression instanceof GoParenthesesExpr) expression = ((GoParenthesesExpr)expression).getExpression();
    return expression;
  }

  /** The expression inside parentheses and pointer stars, as T in (*T). */
  public static GoExpression unwrapMulOrPar(GoExpression expression) {
    while (true) {
      if (expression instanceof GoParenthesesExpr) expression = ((GoParenthesesExpr)expression).getExpression();
      else if (expression instanceof GoUnaryExpr && ((GoUnaryExpr)expression).getMul() != null) expression = ((GoUnaryExpr)expression).getExpression();
      else return expression;
    }
  }

  public static GoReferenceExpression unwrapMulOrParOfReference(GoExpression expression) {
    GoExpression unwrapped = unwrapMulOrPar(expression);
    return unwrapped instanceof GoReferenceExpression ? (GoReferenceExpression)unwrapped : null;
  }

  /** An alias spec's type stands for the type it names; any other type is itself. */
  public static GoType getTypeFromSpecIfNeeded(GoType type) {
    if (type instanceof GoSpecType && type.getParent() instanceof GoTypeSpec && ((GoTypeSpec)type.getParent()).isTypeAlias()) {
      return ((GoSpecType)type).getType();
    }
    return type;
  }

  /** The type the reference names, with the type arguments given when they are types. */
  public static GoType createTypeFromReference(GoReferenceExpression reference, List<PsiElement> typeArguments) {
    PsiElement resolved = reference.resolve();
    if (resolved instanceof GoTypeParamDefinition) return ((GoTypeParamDefinition)resolved).getTypeParameter();
    if (!(resolved instanceof GoTypeSpec)) return null;
    GoSpecType specType = ((GoTypeSpec)resolved).getSpecType();
    List<GoType> types = new ArrayList<>();
    for (PsiElement argument : typeArguments) if (argument instanceof GoType) types.add((GoType)argument);
    return types.isEmpty() || types.size() != typeArguments.size() ? specType : GoTypeInstantiationKt.getInstantiatedSpecType(specType, types);
  }

  public static List<GoType> getTypeArguments(GoType type) {
    GoTypeArgs arguments = type != null ? type.getTypeArguments() : null;
    return arguments != null ? arguments.getTypeList() : Collections.emptyList();
  }

  /**
   * Whether the file is built for the module's target (this system's when there is no module): a name ending in
   * _GOOS, _GOARCH or _GOOS_GOARCH (before _test.go or .go) must name that target; test files only for test files.
   */
  public static boolean allowed(PsiFile file, PsiFile contextFile, Module module) {
    String name = file.getName();
    if (GoUtil.fileToIgnore(name)) return false;
    if (contextFile != null && name.endsWith("_test.go") && !contextFile.getName().endsWith("_test.go")) return false;
    GoBuildTargetSettings target = module != null ? GoModuleSettings.getInstance(module).getBuildTargetSettings() : null;
    String os = target != null ? target.getOs() : GoUtil.systemOS();
    String arch = target != null ? target.getArch() : GoUtil.systemArch();
    String[] parts = StringUtil.trimEnd(StringUtil.trimEnd(name, ".go"), "_test").split("_");
    int n = parts.length;
    if (n >= 3 && KNOWN_OS.contains(parts[n - 2]) && KNOWN_ARCH.contains(parts[n - 1])) {
      return parts[n - 2].equals(os) && parts[n - 1].equals(arch);
    }
    if (n >= 2 && KNOWN_OS.contains(parts[n - 1])) return parts[n - 1].equals(os);
    if (n >= 2 && KNOWN_ARCH.contains(parts[n - 1])) return parts[n - 1].equals(arch);
    return true;
  }

  private static final Set<String> KNOWN_OS = Set.of(
    "aix", "android", "darwin", "dragonfly", "freebsd", "hurd", "illumos", "ios", "js", "linux", "nacl", "netbsd", "openbsd",
    "plan9", "solaris", "wasip1", "windows", "zos");
  private static final Set<String> KNOWN_ARCH = Set.of(
    "386", "amd64", "amd64p32", "arm", "armbe", "arm64", "arm64be", "loong64", "mips", "mipsle", "mips64", "mips64le",
    "mips64p32", "mips64p32le", "ppc", "ppc64", "ppc64le", "riscv", "riscv64", "s390", "s390x", "sparc", "sparc64", "wasm");

  /** The top-level declaration (type, func, var or const declaration) that holds the element, or null. */
  public static GoTopLevelDeclaration getTopLevelDeclaration(PsiElement element) {
    for (PsiElement e = element; e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (e instanceof GoTopLevelDeclaration) return (GoTopLevelDeclaration)e;
    }
    return null;
  }
}
