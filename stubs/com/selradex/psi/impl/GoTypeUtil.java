// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl;

import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;
import com.selradex.psi.*;
import java.util.ArrayList;
import java.util.List;
import com.intellij.psi.PsiElement;
import com.selradex.psi.GoType;
import java.util.Set;

public final class GoTypeUtil {
  private static final Set<String> INTEGER_TYPES = Set.of(
    "int", "int8", "int16", "int32", "int64", "uint", "uint8", "uint16", "uint32", "uint64", "uintptr", "byte", "rune");

  private GoTypeUtil() {
  }

  private static String underlyingText(GoType type, PsiElement context) {
    if (type == null) return null;
    GoType underlying = type.getUnderlyingType(context);
    return (underlying != null ? underlying : type).getText();
  }

  public static boolean isBoolean(GoType type, PsiElement context) {
    return "bool".equals(underlyingText(type, context));
  }

  public static boolean isIntegerType(GoType type, PsiElement context) {
    String text = underlyingText(type, context);
    return text != null && INTEGER_TYPES.contains(text);
  }

  /** Types written alike; with underlying, named types are first resolved to what they name. */
  public static boolean identical(GoType left, GoType right, boolean underlying, PsiElement context) {
    if (left == null || right == null) return false;
    String l = underlying ? underlyingText(left, context) : left.getText();
    String r = underlying ? underlyingText(right, context) : right.getText();
    return l.equals(r);
  }

  /**
   * The type of a composite literal: the one written before its braces, else the one the enclosing literal expects
   * for it: the element type of an array or slice, the key or value type of a map (a keyless element of a map
   * literal is its key being written), as for {1, 2} in [][]int{{1, 2}}.
   */
  public static GoType getExpectedValueType(GoCompositeLit literal) {
    if (literal.getType() != null) return literal.getType();
    PsiElement parent = literal.getParent();
    GoElement element = parent instanceof GoValue || parent instanceof GoKey ? ObjectUtils.tryCast(parent.getParent(), GoElement.class) : null;
    GoLiteralValue literalValue = element != null ? ObjectUtils.tryCast(element.getParent(), GoLiteralValue.class) : null;
    GoCompositeLit outer = literalValue != null ? ObjectUtils.tryCast(literalValue.getParent(), GoCompositeLit.class) : null;
    GoType outerType = outer != null ? getExpectedValueType(outer) : null;
    GoType underlying = outerType != null ? outerType.getUnderlyingType(literal) : null;
    if (underlying instanceof GoArrayOrSliceType) return ((GoArrayOrSliceType)underlying).getType();
    if (underlying instanceof GoMapType) {
      boolean key = parent instanceof GoKey || element.getKey() == null;
      return key ? ((GoMapType)underlying).getKeyType() : ((GoMapType)underlying).getValueType();
    }
    return null;
  }

  /** An element of a map literal. */
  public static boolean isMapCompositeLiteralElement(GoElement element) {
    GoCompositeLit literal = PsiTreeUtil.getParentOfType(element, GoCompositeLit.class);
    GoType type = literal != null ? getExpectedValueType(literal) : null;
    return type != null && type.getUnderlyingType(element) instanceof GoMapType;
  }

  /** The type inside pointer stars and parentheses, as T in *(T). */
  public static GoType unwrapPointerAndParTypes(GoType type) {
    while (true) {
      if (type instanceof GoPointerType) type = ((GoPointerType)type).getType();
      else if (type instanceof GoParType) type = ((GoParType)type).getType();
      else return type;
    }
  }

  /** A type written by its name (possibly qualified), not a type literal. */
  public static boolean isNamedType(GoType type) {
    return type != null && type.getTypeReferenceExpression() != null;
  }

  /**
   * Same parameter and result types, position by position (parameter names do not count). With checkPossibleIdentity, a
   * type that is a type parameter matches any type; strict compares types as written, otherwise by underlying type.
   */
  public static boolean areSignaturesIdentical(GoSignature left, GoSignature right, boolean checkPossibleIdentity, boolean strict,
                                               PsiElement context) {
    if (left == null || right == null) return left == right;
    return typesIdentical(parameterTypes(left.getParameters()), parameterTypes(right.getParameters()), checkPossibleIdentity, strict, context) &&
           typesIdentical(resultTypes(left.getResult()), resultTypes(right.getResult()), checkPossibleIdentity, strict, context);
  }

  private static boolean typesIdentical(List<GoType> left, List<GoType> right, boolean checkPossibleIdentity, boolean strict, PsiElement context) {
    if (left.size() != right.size()) return false;
    for (int i = 0; i < left.size(); i++) {
      GoType l = left.get(i), r = right.get(i);
      if (checkPossibleIdentity && (l instanceof GoTypeParameter || r instanceof GoTypeParameter)) continue;
      if (!identical(l, r, !strict, context)) return false;
    }
    return true;
  }

  /** A declaration "a, b int" gives int twice. */
  private static List<GoType> parameterTypes(GoParameters parameters) {
    List<GoType> types = new ArrayList<>();
    if (parameters == null) return types;
    for (GoParameterDeclaration declaration : parameters.getParameterDeclarationList()) {
      int count = Math.max(1, declaration.getParamDefinitionList().size());
      for (int i = 0; i < count; i++) types.add(declaration.getType());
    }
    return types;
  }

  private static List<GoType> resultTypes(GoResult result) {
    if (result == null) return new ArrayList<>();
    if (result.getType() != null) return new ArrayList<>(List.of(result.getType()));
    return parameterTypes(result.getParameters());
  }
}
