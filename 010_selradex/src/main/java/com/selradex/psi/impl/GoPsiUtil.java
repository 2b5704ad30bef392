/*
 * Static helpers that read Go PSI trees: they walk declarations with stoppable processors,
 * recognise directive comments, find the statement that owns a break, continue or condition,
 * classify calls as conversions or generic instantiations, follow type alias chains and split
 * example functions into code and expected output. Boolean process methods follow the Processor
 * convention: false means a consumer asked to stop, and that answer is passed straight up. The
 * alias lookups and the example extraction cache their results with CachedValuesManager on the
 * spec or declaration. addLineCommentBefore is the only method here that changes the tree. Many
 * helpers call resolve(), so their cost depends on reference resolution.
 */
package com.selradex.psi.impl;

import com.selradex.GoParserDefinition;
import com.selradex.GoTypes;
import com.selradex.inspections.GoInspectionUtil;
import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoBuiltinArgumentList;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoCallLikeExpr;
import com.selradex.psi.GoCodeFragment;
import com.selradex.psi.GoCompositeElement;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoCompositeType;
import com.selradex.psi.GoConversionExpr;
import com.selradex.psi.GoElement;
import com.selradex.psi.GoExprSwitchStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFieldDefinition;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoForClause;
import com.selradex.psi.GoForStatement;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoIfStatement;
import com.selradex.psi.GoImportList;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoKey;
import com.selradex.psi.GoLabeledStatement;
import com.selradex.psi.GoLiteralValue;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoPackageClause;
import com.selradex.psi.GoParType;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoQualifier;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoReferenceExpressionBase;
import com.selradex.psi.GoResolvable;
import com.selradex.psi.GoSelectStatement;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSimpleStatement;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoSwitchStatement;
import com.selradex.psi.GoTopLevelDeclaration;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeAssertionExpr;
import com.selradex.psi.GoTypeDeclaration;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeParameter;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoTypeSwitchStatement;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoValue;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.GoVarOrConstDeclaration;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.psi.GoVarOrConstSpec;
import com.selradex.psi.impl.generics.GoTypeInstantiationKt;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;
import com.selradex.util.GoCacheUtilKt;
import com.selradex.util.GoUtil;
import com.selradex.util.Value;
import com.intellij.lang.ASTNode;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.openapi.fileEditor.impl.NonProjectFileWritingAccessProvider;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiRecursiveElementWalkingVisitor;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.ResolveState;
import com.intellij.psi.SyntaxTraverser;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PairProcessor;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.Convertor;
import com.intellij.util.containers.MultiMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Has no fields, so every method works only from its arguments and the PSI reachable from them.
 */
public final class GoPsiUtil {
  /**
   * Reports the names a statement declares, in this order: consts, vars, types, then either a
   * short variable declaration or whatever the labeled inner statement declares. It returns false
   * as soon as the processor does, so callers can stop walking. The wrapper passes on only
   * elements for which GoInspectionUtil.isPrimaryDefinition holds; the others are skipped but
   * still count as continue. A null statement declares nothing and returns true.
   */
  public static boolean processDefinitions(@Nullable GoStatement statement, @NotNull Processor<? super GoNamedElement> processor) {
    if (statement == null) return true;
    // Lets a long walk over many statements be interrupted when the current operation is
    // cancelled.
    ProgressManager.checkCanceled();
    Processor<GoNamedElement> wrapper = e -> !GoInspectionUtil.isPrimaryDefinition(e) || processor.process(e);
    if (!processDefinitions(statement.getConstDeclaration(), wrapper)) return false;
    if (!processDefinitions(statement.getVarDeclaration(), wrapper)) return false;
    if (!processDefinitions(statement.getTypeDeclaration(), wrapper)) return false;
    if (statement instanceof GoSimpleStatement) return processDefinitions(((GoSimpleStatement)statement).getShortVarDeclaration(), wrapper);
    // The recursion wraps the already filtered processor a second time, which applies the same
    // filter again.
    if (statement instanceof GoLabeledStatement) return processDefinitions(((GoLabeledStatement)statement).getStatement(), wrapper);
    return true;
  }

  /**
   * Visits every spec of a const or var declaration and every definition inside each spec, in
   * source order, so for `var a, b = 1, 2` the processor sees a and then b. A null declaration
   * yields true.
   */
  public static boolean processDefinitions(@Nullable GoVarOrConstDeclaration<?> declaration, @NotNull Processor<GoNamedElement> processor) {
    if (declaration == null) return true;
    for (GoVarOrConstSpec<?> spec : declaration.getSpecList()) {
      if (!processDefinitions(spec, processor)) return false;
    }
    return true;
  }

  private static boolean processDefinitions(@Nullable GoTypeDeclaration typeDeclaration, @NotNull Processor<GoNamedElement> processor) {
    // Type specs are handed to the processor as they are; ContainerUtil.and stops at the first
    // spec the processor rejects.
    return typeDeclaration == null || ContainerUtil.and(typeDeclaration.getTypeSpecList(), given -> processor.process(given));
  }

  private static boolean processDefinitions(@Nullable GoVarOrConstSpec<?> spec, @NotNull Processor<GoNamedElement> processor) {
    if (spec == null) return true;
    List<? extends GoVarOrConstDefinition> definitionList = spec.getDefinitionList();
    return ContainerUtil.and(definitionList, given -> processor.process(given));
  }

  /**
   * Parentheses around the callee are removed first, so `(len)(x)` is recognised. The identifier
   * text is compared with the names before anything is resolved, so calls to other names cost no
   * resolution. A name match is not enough on its own: the resolved element must also pass
   * GoPsiImplUtil.builtin.
   */
  public static boolean isBuiltinFunctionCall(@NotNull GoCallExpr callExpr, String @NotNull ... names) {
    GoExpression unwrapped = callExpr.getExpression().unwrapParentheses();
    GoReferenceExpression referenceExpr = ObjectUtils.tryCast(unwrapped, GoReferenceExpression.class);
    String text = referenceExpr != null ? referenceExpr.getIdentifier().getText() : null;
    return text != null &&
           ContainerUtil.exists(names, text::equals) &&
           GoPsiImplUtil.builtin(referenceExpr.resolve());
  }

  /**
   * The flag must be a prefix and must be followed by whitespace or the end of the text. With the
   * flag "+build", "+build linux" and "+build" match, while "+builds" does not. No leading
   * whitespace is skipped here; each caller decides that.
   */
  public static boolean isFlaggedComment(@NotNull String commentText, @NotNull String flag) {
    int flagLength = flag.length();
    return commentText.startsWith(flag) && (commentText.length() <= flagLength || StringUtil.isWhiteSpace(commentText.charAt(flagLength)));
  }

  public static boolean isFlaggedComment(@Nullable PsiElement o, @NotNull String flag) {
    // Only comments whose parent is the file itself count, so a flagged comment inside a
    // declaration is ignored. The '//' is stripped but a space after it is not, so '// flag' does
    // not match.
    return o instanceof PsiComment && o.getParent() instanceof GoFile && isFlaggedComment(StringUtil.trimStart(o.getText(), "//"), flag);
  }

  /**
   * Unlike the element form of isFlaggedComment, this accepts a comment at any depth in the tree,
   * not only a direct child of the file.
   */
  public static boolean isBuildTagComment(@Nullable PsiElement o) {
    return o instanceof PsiComment && isBuildTagComment(StringUtil.trimStart(o.getText(), "//"));
  }

  /**
   * Leading whitespace after '//' is trimmed, so '//+build x' and '// +build x' both count as
   * build tags.
   */
  public static boolean isBuildTagComment(@NotNull String commentText) {
    return isFlaggedComment(StringUtil.trimLeading(commentText), "+build");
  }

  public static boolean isGoBuildDirective(@NotNull PsiElement o) {
    return o instanceof PsiComment && isGoBuildDirective(StringUtil.trimStart(o.getText(), "//"));
  }

  /**
   * No whitespace is trimmed: '//go:build linux' matches, while '// go:build linux' leaves '
   * go:build linux', which fails the prefix test.
   */
  public static boolean isGoBuildDirective(@NotNull String commentText) {
    return isFlaggedComment(commentText, "go:build");
  }

  public static boolean isGoDebugDirective(@NotNull PsiElement o) {
    return o instanceof PsiComment && isGoDebugDirective(StringUtil.trimStart(o.getText(), "//"));
  }

  /**
   * Uses the same exact-prefix rule as the build directive, for the 'go:debug' flag.
   */
  public static boolean isGoDebugDirective(@NotNull String commentText) {
    return isFlaggedComment(commentText, "go:debug");
  }

  /**
   * The search stops at the nearest for statement or function literal. Reaching a function literal
   * first yields null, so a continue inside a closure never binds to a loop outside it.
   */
  @Nullable
  public static GoCompositeElement getContinueStatementOwner(@NotNull PsiElement o) {
    return ObjectUtils.tryCast(PsiTreeUtil.getParentOfType(o, GoForStatement.class, GoFunctionLit.class), GoForStatement.class);
  }

  /**
   * A break may target the nearest switch, for or select statement. As with continue, meeting a
   * function literal first means there is no owner, and null is returned.
   */
  @Nullable
  public static PsiElement getBreakStatementOwner(@NotNull PsiElement o) {
    GoCompositeElement owner =
      PsiTreeUtil.getParentOfType(o, GoSwitchStatement.class, GoForStatement.class, GoSelectStatement.class, GoFunctionLit.class);
    return owner instanceof GoFunctionLit ? null : owner;
  }

  /**
   * A null element, or one without an AST node, gives false rather than counting as empty.
   */
  public static boolean isWhiteSpaceOrCommentOrEmpty(@Nullable PsiElement e) {
    ASTNode node = e != null ? e.getNode() : null;
    return isWhiteSpaceOrCommentOrEmptyNode(node);
  }

  private static boolean isWhiteSpaceOrCommentOrEmptyNode(@Nullable ASTNode node) {
    if (node == null) return false;
    IElementType type = node.getElementType();
    // A node counts when its type is a comment token or whitespace, or when its text range has
    // zero length.
    return GoParserDefinition.Lazy.COMMENTS.contains(type) || TokenType.WHITE_SPACE == type || node.getTextRange().isEmpty();
  }

  /**
   * Returns a reusable function that builds a text fingerprint of an element. Comments are
   * dropped, each composite literal value and each block becomes '{}' without its children being
   * visited, and the text of the remaining leaves is concatenated. So `f(T{1, 2})` and `f(T{3})`
   * give the same text `f(T{})`. Every call of the function uses its own fresh buffer.
   */
  @NotNull
  public static Function<PsiElement, String> getTextAndSkipLiterals() {
    return e -> {
      StringBuffer b = new StringBuffer();
      e.accept(new PsiRecursiveElementWalkingVisitor() {
        @Override
        public void visitElement(@NotNull PsiElement o) {
          if (o instanceof GoLiteralValue || o instanceof GoBlock) {
            b.append("{}");
          }
          else if (!(o instanceof PsiComment)) {
            if (o instanceof LeafElement) {
              b.append(o.getText());
            }
            // Recursion happens only here, so the children of literal values, blocks and comments
            // are never reached.
            super.visitElement(o);
          }
        }
      });
      return b.toString();
    };
  }

  /**
   * True only when the expression is the condition node itself, compared by identity; a
   * subexpression such as `a` in `if a && b` gives false.
   */
  @Contract("null -> false")
  public static boolean isIfCondition(@Nullable GoExpression e) {
    GoIfStatement ifStatement = e != null ? getParentIfStatement(e) : null;
    return ifStatement != null && ifStatement.getCondition() == e;
  }

  @Contract("null -> false")
  public static boolean isForCondition(@Nullable GoExpression e) {
    GoForStatement forStatement = e != null ? getParentForStatement(e) : null;
    return forStatement != null && forStatement.getExpression() == e;
  }

  /**
   * The nearest enclosing statement is either the if itself, when the expression sits directly in
   * its header, or a statement nested in the header whose parent is the if. An expression in the
   * if body finds a body statement whose parent is not the if, so it gets null.
   */
  @Nullable
  public static GoIfStatement getParentIfStatement(@NotNull PsiElement expr) {
    PsiElement parent = PsiTreeUtil.getParentOfType(expr, GoStatement.class);
    if (parent == null) return null;
    return parent instanceof GoIfStatement ? (GoIfStatement)parent : ObjectUtils.tryCast(parent.getParent(), GoIfStatement.class);
  }

  /**
   * Unlike getParentIfStatement, only the nearest enclosing statement itself is checked; its
   * parent is never consulted.
   */
  @Nullable
  public static GoForStatement getParentForStatement(@NotNull PsiElement expr) {
    PsiElement parent = PsiTreeUtil.getParentOfType(expr, GoStatement.class);
    return ObjectUtils.tryCast(parent, GoForStatement.class);
  }

  /**
   * True for a simple statement whose parent is an if, a for clause or an expression switch that
   * also carries an expression, such as `x := f()` in `if x := f(); x > 0`. Under a type switch
   * any simple statement counts. Under one of the first three with no expression, the result is
   * false.
   */
  public static boolean isSimpleStatementFromIfForSwitch(@NotNull GoSimpleStatement statement) {
    PsiElement parent = statement.getParent();
    if (parent instanceof GoIfStatement) return ((GoIfStatement)parent).getExpression() != null;
    if (parent instanceof GoForClause) return ((GoForClause)parent).getExpression() != null;
    if (parent instanceof GoExprSwitchStatement) return ((GoExprSwitchStatement)parent).getExpression() != null;
    return parent instanceof GoTypeSwitchStatement;
  }

  /**
   * Pairs the two sides of an assignment or definition by position: with left side [a, b] and
   * right side [x, y], b maps to y. indexOf uses equals and takes the first match. A missing
   * element or a shorter other side gives null, as for b in `a, b := f()`.
   */
  @Nullable
  public static <L, R> R getCorrespondingRightExpr(@NotNull L leftExpr, @NotNull List<L> leftExprs, @NotNull List<R> rightExprs) {
    return getByIndex(rightExprs, leftExprs.indexOf(leftExpr));
  }

  @Nullable
  public static <L, R> L getCorrespondingLeftExpr(@NotNull R rightExpr, @NotNull List<R> rightExprs, @NotNull List<L> leftExprs) {
    return getByIndex(leftExprs, rightExprs.indexOf(rightExpr));
  }

  /**
   * A range-checked get: the -1 from a failed indexOf, and any index at or past the size, return
   * null instead of throwing.
   */
  @Nullable
  public static <T> T getByIndex(@NotNull List<T> list, int index) {
    return 0 <= index && index < list.size() ? list.get(index) : null;
  }

  /**
   * Matches a type reference T written inside `x.(T)`: T's parent must be a type, and that type's
   * parent must be the assertion expression. Only then is the enclosing statement tested.
   */
  public static boolean isInsideTypeSwitchAssertion(@NotNull GoTypeReferenceExpression o) {
    PsiElement parent = o.getParent();
    PsiElement grandParent = parent != null ? parent.getParent() : null;
    if (parent instanceof GoType && grandParent instanceof GoTypeAssertionExpr) {
      return isInsideTypeSwitchAssertion(PsiTreeUtil.getParentOfType(grandParent, GoStatement.class));
    }
    return false;
  }

  /**
   * Accepts only a simple or assignment statement whose parent is an expression switch. A
   * statement followed by ';', or by a line break before the next token, is rejected.
   */
  public static boolean isInsideTypeSwitchAssertion(@Nullable GoStatement statement) {
    if (!(statement instanceof GoSimpleStatement) && !(statement instanceof GoAssignmentStatement)) return false;
    
    PsiElement nextSibling = PsiTreeUtil.skipWhitespacesAndCommentsForward(statement);
    if (nextSibling != null && nextSibling.getNode().getElementType() == GoTypes.SEMICOLON ||
        hasNewLineAfter(statement)) return false;
    
    return statement.getParent() instanceof GoExprSwitchStatement;
  }

  /**
   * Finds the reference that names the called function. Pointer and parenthesis wrappers are
   * removed with unwrapMulOrPar, and for an explicit instantiation such as `F[int](x)` the index
   * is stripped to reach F. Builtin calls skip the instantiation step. A callee that is still not
   * a reference after unwrapping, such as a called function literal, gives null.
   */
  @Nullable
  public static GoReferenceExpression getCallReference(@NotNull GoExpression callExpr) {
    GoExpression calledExpr = null;
    if (callExpr instanceof GoCallExpr) {
      calledExpr = GoPsiImplUtil.unwrapMulOrPar(((GoCallExpr)callExpr).getExpression());

      if (calledExpr instanceof GoIndexOrSliceExpr && isCallOrConversionWithTypeInstantiation((GoIndexOrSliceExpr)calledExpr)) {
        calledExpr = ((GoIndexOrSliceExpr)calledExpr).getExpression();
      }
    }
    else if (callExpr instanceof GoBuiltinCallExpr) {
      calledExpr = GoPsiImplUtil.unwrapMulOrPar(((GoBuiltinCallExpr)callExpr).getExpression());
    }
    return ObjectUtils.tryCast(calledExpr, GoReferenceExpression.class);
  }

  @Contract("null -> false")
  public static boolean isConversionExpression(@Nullable GoExpression expr) {
    // Besides explicit conversion nodes, a call counts as a conversion when its callee resolves to
    // a type spec or a type parameter definition, as in `T(x)`; this costs a resolve.
    return expr instanceof GoConversionExpr || expr != null && getTypeFromCallLikeConversion(expr) != null;
  }

  @Nullable
  public static GoType getTypeIfConversion(@Nullable PsiElement element) {
    // Dispatches on the node kind. Conversion nodes get their type through
    // getTypeFromSpecIfNeeded, and any other element yields null.
    if (element instanceof GoCallExpr) {
      return getTypeIfConversion((GoCallExpr)element);
    }
    else if (element instanceof GoBuiltinCallExpr) {
      return getTypeIfConversion((GoBuiltinCallExpr)element);
    }
    else if (element instanceof GoConversionExpr) {
      return GoPsiImplUtil.getTypeFromSpecIfNeeded(((GoConversionExpr)element).getType());
    }
    return null;
  }

  @Nullable
  public static GoType getTypeIfConversion(@NotNull GoCallExpr callExpr) {
    // For a call whose callee names a type, builds a type from the callee reference and the
    // instantiation's type argument, then adds one pointer level for each unary '*'. For `(*T)(p)`
    // the type for T is created and wrapped once, giving a pointer to T. Null means the call is
    // not a conversion, or that no callee reference was found.
    GoType typeFromExpression = getTypeFromCallLikeConversion(callExpr);
    if (typeFromExpression != null) {
      // When the callee after unwrapMulOrPar is an index expression such as `T[int]`, the value
      // from getTypeArgument is passed on as a one-element list; any other callee gives an empty
      // list.
      List<PsiElement> typeArguments = Optional.of(callExpr)
        .map(c -> ObjectUtils.doIfCast(c, GoCallExpr.class, call -> call.getExpression()))
        .map(GoPsiImplUtil::unwrapMulOrPar)
        .map(e -> ObjectUtils.tryCast(e, GoIndexOrSliceExpr.class))
        .map(i -> Collections.<PsiElement>singletonList(getTypeArgument(i)))
        .orElse(Collections.emptyList());
      GoReferenceExpression reference = getCallReference(callExpr);
      if (reference == null) return null;
      GoType type = GoPsiImplUtil.createTypeFromReference(reference, typeArguments);
      return wrapWithPointers(type, callExpr.getExpression());
    }
    return null;
  }

  @Nullable
  public static PsiElement getTypeArgument(@NotNull GoIndexOrSliceExpr indexOrSliceExpr) {
    // For a recognised instantiation this prefers an index that was parsed as a type node and
    // otherwise falls back to the first index expression; anything else gives null.
    if (isCallOrConversionWithTypeInstantiation(indexOrSliceExpr)) {
      GoType type = indexOrSliceExpr.getType();
      return type != null ? type : indexOrSliceExpr.getIndices().first;
    }
    return null;
  }

  @Nullable
  public static GoType getTypeIfConversion(@NotNull GoBuiltinCallExpr callExpr) {
    // For builtin calls only the callee's type is used, passed through getTypeFromSpecIfNeeded; no
    // type arguments or pointer levels are applied.
    GoType typeFromExpression = getTypeFromCallLikeConversion(callExpr);
    return typeFromExpression != null ? GoPsiImplUtil.getTypeFromSpecIfNeeded(typeFromExpression) : null;
  }
  
  @Nullable
  private static GoType getTypeFromCallLikeConversion(@NotNull GoExpression callExpr) {
    // Resolves the callee once. A type spec yields its spec type and a type parameter definition
    // yields its type parameter; functions, variables and unresolved names give null.
    GoReferenceExpression calledRef = getCallReference(callExpr);
    if (calledRef == null) return null;
    PsiElement element = calledRef.resolve();
    if (element instanceof GoTypeSpec) return ((GoTypeSpec)element).getSpecType();
    if (element instanceof GoTypeParamDefinition) return ((GoTypeParamDefinition)element).getTypeParameter();
    return null;
  }

  @NotNull
  public static GoType wrapWithPointers(@NotNull GoType type, @NotNull GoExpression exprWithUnaryMul) {
    // Alternately removes parentheses and a unary '*', wrapping the type in one light pointer type
    // per '*'. For `**T` the loop runs twice and returns a pointer to a pointer to T, and
    // `(*(*T))` gives the same. An expression with no leading '*' returns the type unchanged.
    for (GoExpression expr = GoPsiImplUtil.unwrapParentheses(exprWithUnaryMul); expr instanceof GoUnaryExpr && ((GoUnaryExpr)expr).getMul() != null;
         expr = GoPsiImplUtil.unwrapParentheses(((GoUnaryExpr)expr).getExpression())) {
      type = new GoLightType.LightPointerType(type);
    }
    return type;
  }

  @Contract("null -> null")
  public static GoType getTypeIfTypeReference(@Nullable GoExpression expression) {
    if (expression == null) return null;
    // Treats an expression such as `*pkg.T` as a type: after unwrapMulOrParOfReference the
    // reference must resolve to a type spec, whose spec type is then wrapped once per '*'. Type
    // parameters and unresolved references give null.
    GoReferenceExpression referenceExpression = GoPsiImplUtil.unwrapMulOrParOfReference(expression);
    PsiElement resolve = referenceExpression != null ? referenceExpression.resolve() : null;
    GoTypeSpec typeSpec = ObjectUtils.tryCast(resolve, GoTypeSpec.class);
    GoType type = typeSpec != null ? typeSpec.getSpecType() : null;
    return type != null ? wrapWithPointers(type, expression) : null;
  }

  @NotNull
  public static <K, V> MultiMap<K, V> toMultiMap(@NotNull List<V> list, @NotNull Convertor<? super V, ? extends K> convertor) {
    // Groups the values by the key the convertor computes. The linked-set MultiMap keeps keys and
    // values in list order and stores a value that repeats under one key only once, so [A, B, A]
    // grouped by name gives A to {A} and B to {B}.
    MultiMap<K, V> map = MultiMap.createLinkedSet();
    for (V type : list) {
      map.putValue(convertor.convert(type), type);
    }
    return map;
  }

  public static boolean notQualified(@Nullable PsiElement e) {
    // Elements other than the two reference kinds give false. Both accepted kinds are read as
    // GoReferenceExpressionBase, and true means there is no qualifier such as the `pkg.` in
    // `pkg.F`.
    if (!(e instanceof GoReferenceExpression) && !(e instanceof GoTypeReferenceExpression)) return false;
    return ((GoReferenceExpressionBase)e).getQualifier() == null;
  }

  @Contract("null -> false")
  public static boolean isImportSpecOrPackage(@Nullable PsiElement resolve) {
    // True for an import spec or for anything GoPackageUtil.isGoPackage accepts; null is neither.
    return resolve instanceof GoImportSpec || GoPackageUtil.isGoPackage(resolve);
  }

  @NotNull
  private static List<PsiComment> findLastCommentGroup(@Nullable GoBlock block) {
    if (block == null) return ContainerUtil.emptyList();
    List<PsiComment> result = new SmartList<>();
    // Walks the block's children from the end. Whitespace is skipped, and so are non-comment
    // elements met before any comment, such as the closing brace. The first non-comment element
    // after some comments ends the group. Whitespace, including blank lines, does not split a
    // group, and the result is reversed into source order.
    for (PsiElement child = block.getLastChild(); child != null; child = child.getPrevSibling()) {
      if (child instanceof PsiComment) {
        result.add((PsiComment)child);
      }
      else if (!(child instanceof PsiWhiteSpace)) {
        if (result.isEmpty()) continue;
        break;
      }
    }
    return ContainerUtil.reverse(result);
  }

  private static boolean isExpectedOutputComments(@NotNull List<PsiComment> comments) {
    PsiComment first = ContainerUtil.getFirstItem(comments);
    // Only the first comment of the group decides. After '//' and the surrounding spaces are
    // removed, it must start with 'Output:' or 'Unordered output:', ignoring case. An empty group
    // gives the empty text and therefore false.
    String text = first != null ? StringUtil.trimStart(first.getText(), "//").trim() : "";
    return StringUtil.startsWithIgnoreCase(text, "Output:") || StringUtil.startsWithIgnoreCase(text, "Unordered output:");
  }

  @Nullable
  public static Pair<String, String> getExampleCodeAndOutput(@NotNull GoFunctionDeclaration declaration) {
    // Splits an example function's body into code and expected output, cached on the declaration
    // and recomputed when it changes. If the last comment group in the body starts with an output
    // marker, the code is the body text up to that group and the output is the group's cleaned
    // text. Otherwise the code is the whole body and the output is null. A missing body caches
    // null.
    return CachedValuesManager.getCachedValue(declaration, () -> {
      GoBlock block = declaration.getBlock();
      if (block == null) return CachedValueProvider.Result.create(null, declaration);
      List<PsiComment> comments = findLastCommentGroup(block);
      StringBuilder codeText = new StringBuilder();
      String output;
      if (isExpectedOutputComments(comments)) {
        PsiComment outputStart = comments.get(0);
        // Copies the block's children in order until the first output comment; everything after
        // it, including the closing brace, is left out.
        for (PsiElement child : block.getChildren()) {
          if (child == outputStart) break;
          codeText.append(child.getText());
        }
        output = getOutput(ContainerUtil.map(comments, comment -> comment.getText()));
      }
      else {
        codeText.append(block.getText());
        output = null;
      }
      // Strips one leading '{' and the newline right after it, then one trailing '}' and the
      // newline before it. For `{\n\tfmt.Println(1)\n}` the code becomes `\tfmt.Println(1)`.
      String code = StringUtil.trimStart(StringUtil.trimStart(codeText.toString(), "{"), "\n");
      code = StringUtil.trimEnd(StringUtil.trimEnd(code, "}"), "\n");
      return CachedValueProvider.Result.create(Pair.create(code, output), declaration);
    });
  }

  /**
   * Joins comment lines into the expected output. '//' and leading whitespace are removed from
   * every line, the 'Output:' or 'Unordered output:' prefix (in any case) is removed only from the
   * first line, and every line gets a trailing newline. `// Output: 1` and `// 2` give `1\n2\n`,
   * and an empty list gives the empty string.
   */
  @NotNull
  public static String getOutput(@NotNull List<String> commentTexts) {
    StringBuilder result = new StringBuilder();
    boolean first = true;
    for (String commentText : commentTexts) {
      String text = StringUtil.trimLeading(StringUtil.trimStart(commentText, "//"));
      if (first) {
        if (StringUtil.startsWithIgnoreCase(text, "Output:")) {
          text = StringUtil.trimLeading(text.substring("Output:".length()));
        }
        else if (StringUtil.startsWithIgnoreCase(text, "Unordered output:")) {
          text = StringUtil.trimLeading(text.substring("Unordered output:".length()));
        }
      }
      result.append(text).append("\n");
      first = false;
    }
    return result.toString();
  }

  /**
   * True when the called reference has a qualifier that denotes a type, as in the method
   * expressions `T.M(x)` and `(*T).M(x)`. Calls such as `v.M()` and unqualified calls give false.
   */
  public static boolean isMethodExpressionCall(@NotNull GoCallLikeExpr call) {
    return Optional.of(call)
      .map(GoPsiUtil::getCallReference)
      .map(r -> r.getQualifier())
      .filter(GoPsiUtil::isMethodExpressionQualifier)
      .isPresent();
  }
  
  public static boolean isMethodExpressionQualifier(@NotNull PsiElement element) {
    // After climbing out of any wrapping parentheses, the element must be the raw qualifier of a
    // reference expression.
    PsiElement adjustedElement = skipParens(element);
    PsiElement parent = adjustedElement.getParent();
    boolean isQualifier = parent instanceof GoReferenceExpression refExpr && adjustedElement == refExpr.getRawQualifier();
    if (!isQualifier) {
      return false;
    }
    // A type-node qualifier is accepted at once. An expression qualifier is unwrapped through
    // parentheses, one unary '*' and one instantiation index, so `T`, `(*T)` and `T[int]` all
    // reach T, and the result must resolve to a type spec or a type parameter definition.
    if (element instanceof GoType) {
      return true;
    }
    GoExpression expression = GoPsiImplUtil.unwrapParentheses(ObjectUtils.tryCast(element, GoExpression.class));
    if (expression == null) {
      return false;
    }
    GoExpression innerExpr = (expression instanceof GoUnaryExpr unaryExpr && unaryExpr.getMul() != null)
                             ? unaryExpr.getExpression()
                             : expression;
    GoExpression innerExprUnwrap = GoPsiImplUtil.unwrapParentheses(innerExpr);
    GoExpression baseExpr = innerExprUnwrap instanceof GoIndexOrSliceExpr indexOrSliceExpr
                            ? indexOrSliceExpr.getExpression()
                            : innerExprUnwrap;
    GoReferenceExpression ref = ObjectUtils.tryCast(baseExpr, GoReferenceExpression.class);
    PsiElement resolved = ref != null ? ref.resolve() : null;
    return resolved instanceof GoTypeSpec || resolved instanceof GoTypeParamDefinition;
  }

  @Contract("!null -> !null; null -> null")
  @Nullable
  public static PsiElement skipParens(@Nullable PsiElement element) {
    // Picks the wrapper class by node kind: parenthesized expressions for expressions,
    // parenthesized types for types. Any other element is returned unchanged.
    Class<?> parensClass = element instanceof GoExpression ? GoParenthesesExpr.class :
                           (element instanceof GoType ? GoParType.class : null);
    return parensClass != null ? skipParents(element, parensClass) : element;
   }

  @Contract("!null, _ -> !null; null, _ -> null")
  @Nullable
  public static PsiElement skipParents(@Nullable PsiElement element, @NotNull Class<?> aClass) {
    // Climbs while the parent is an instance of the class and returns the last element reached. In
    // `((x)).M`, starting at x with the parentheses class, two parents match and the outer
    // parenthesized expression is returned. With no matching parent the element itself comes back.
    PsiElement parent = element != null ? element.getParent() : null;
    PsiElement prev = element;
    while (aClass.isInstance(parent)) {
      prev = parent;
      parent = parent.getParent();
    }
    return prev;
  }

  @Contract("null -> false")
  public static boolean isTopLevelDeclaration(@Nullable PsiElement element) {
    // Package clauses and import lists are always top-level, and a top-level declaration node
    // counts when its direct parent is the file. Stub parents are used throughout, so the check
    // can run without the full tree.
    if (element instanceof GoPackageClause || element instanceof GoImportList) {
      return true;
    } 
    else if (element instanceof GoTopLevelDeclaration){
      return PsiTreeUtil.getStubOrPsiParent(element) instanceof GoFile;
    }
    // Anything inside a function or method is rejected. Type specs and var or const specs and
    // definitions are judged by whether their enclosing declaration sits in the file, so `x` in
    // `var x int` is top-level. Any other element must itself be a direct child of the file.
    GoTopLevelDeclaration topLevelDeclaration = 
      PsiTreeUtil.getStubOrPsiParentOfType(element, GoTopLevelDeclaration.class);
    if (topLevelDeclaration instanceof GoFunctionOrMethodDeclaration) {
      return false;
    }
    return topLevelDeclaration != null
           && (element instanceof GoTypeSpec || element instanceof GoVarOrConstDefinition || element instanceof GoVarOrConstSpec)
           ? PsiTreeUtil.getStubOrPsiParent(topLevelDeclaration) instanceof GoFile
           : PsiTreeUtil.getStubOrPsiParent(element) instanceof GoFile;
  }

  @Contract(value = "_, null -> false", pure = true)
  public static boolean isExportable(@NotNull Project project, @Nullable GoNamedElement namedElement) {
    // An element can be exported only when it is currently unexported, can be public (a method
    // spec, a field, or a top-level declaration other than main or init), and sits in a file that
    // may be edited.
    return namedElement != null && !namedElement.isPublic() && canBePublic(namedElement) && isWriteable(project, namedElement);
  }

  private static boolean canBePublic(@NotNull GoNamedElement namedElement) {
    return namedElement instanceof GoMethodSpec ||
           namedElement instanceof GoFieldDefinition ||
           isTopLevelDeclaration(namedElement) && !isMainOrInitFunction(namedElement);
  }
  
  private static boolean isWriteable(@NotNull Project project, @NotNull PsiElement element) {
    // Elements in the project pass. Outside it, a physical element also needs a virtual file for
    // which NonProjectFileWritingAccessProvider allows writing, and every out-of-project element
    // must also report isWritable.
    if (!PsiManager.getInstance(project).isInProject(element)) {
      if (element.isPhysical()) {
        VirtualFile virtualFile = PsiUtilCore.getVirtualFile(element);
        if (virtualFile == null || !NonProjectFileWritingAccessProvider.isWriteAccessAllowed(virtualFile, project)) return false;
      }

      if (!element.isWritable()) return false;
    }
    return true;
  }

  @Nullable
  public static GoTypeSpec findBaseAliasedTypeSpec(@Nullable GoTypeSpec spec) {
    if (spec == null) return null;
    // Cached per spec through GoCacheUtilKt.createResolveDependentResult; each time the cache is
    // filled, the walk starts with a fresh visited set.
    return CachedValuesManager.getCachedValue(spec, () -> {
      return GoCacheUtilKt.createResolveDependentResult(spec.getProject(), findBaseAliasedTypeSpec(spec, new HashSet<>()));
    });
  }

  private static GoTypeSpec findBaseAliasedTypeSpec(@Nullable GoTypeSpec spec, @NotNull Set<GoTypeSpec> visitedSpecs) {
    // A non-alias spec returns itself. An alias resolves its target after pointers and parentheses
    // are stripped, then recurses. If the deeper step gives null the target is returned, so for `A
    // = B` where B aliases an unresolvable name, A returns B. The visited set stops cycles: for
    // `type A = B; type B = A` the walk reaches A again, gets null there, and returns A.
    if (spec != null && visitedSpecs.add(spec)) {
      if (spec.isTypeAlias()) {
        GoType aliasedType = GoTypeUtil.unwrapPointerAndParTypes(spec.getSpecType().getType());
        GoTypeSpec resolve = aliasedType != null ? ObjectUtils.tryCast(aliasedType.contextlessResolve(), GoTypeSpec.class) : null;
        return ObjectUtils.chooseNotNull(findBaseAliasedTypeSpec(resolve, visitedSpecs), resolve);
      }
      else {
        return spec;
      }
    }
    return null;
  }

  @Nullable
  public static GoElementWithSubst<GoTypeSpec> findBaseAliasedTypeSpecWithSubstitution(@Nullable GoTypeSpec spec) {
    if (spec == null) return null;
    // Walks the same chain as findBaseAliasedTypeSpec but also records the instantiated spec type
    // produced by type arguments written on an alias; it is cached per spec in the same way.
    return CachedValuesManager.getCachedValue(spec, () -> {
      return GoCacheUtilKt.createResolveDependentResult(spec.getProject(), findBaseAliasedTypeSpecWithSubstitution(spec, new HashSet<>()));
    });
  }

  @Nullable
  private static GoElementWithSubst<GoTypeSpec> findBaseAliasedTypeSpecWithSubstitution(
    @Nullable GoTypeSpec spec, 
    @NotNull Set<GoTypeSpec> visitedSpecs
  ) {
    // An alias whose target cannot be resolved gives null, as does a spec already visited. When
    // the alias carries type arguments, as in `type A = B[int]`, the base spec (from the deeper
    // step, or the target when that step gives null) is paired with its spec type instantiated
    // with those arguments, replacing any substitution the deeper step found. Without arguments,
    // the deeper result is returned, or else the target with no substitution.
    if (spec == null || !visitedSpecs.add(spec)) return null;
    if (spec.isTypeAlias()) {
      GoType aliasedType = GoTypeUtil.unwrapPointerAndParTypes(spec.getSpecType().getType());
      GoTypeSpec resolve = aliasedType != null ? ObjectUtils.tryCast(aliasedType.contextlessResolve(), GoTypeSpec.class) : null;
      if (resolve == null) {
        return null;
      }
      GoElementWithSubst<GoTypeSpec> base = findBaseAliasedTypeSpecWithSubstitution(resolve, visitedSpecs);
      List<GoType> typeArgs = GoPsiImplUtil.getTypeArguments(aliasedType);
      if (!typeArgs.isEmpty()) {
        GoTypeSpec baseTypeSpec = base != null ? base.getElement() : resolve;
        GoSpecType baseSpecType = baseTypeSpec.getSpecType();
        GoType substitutionSource = GoTypeInstantiationKt.getInstantiatedSpecType(baseSpecType, typeArgs);
        return GoElementWithSubst.create(baseTypeSpec, substitutionSource);
      }
      return ObjectUtils.chooseNotNull(base, GoElementWithSubst.create(resolve, null));
    }
    return GoElementWithSubst.create(spec, null);
  }

  @Contract("null -> null")
  @Nullable
  public static GoType unwrapAlias(@Nullable GoTypeSpec spec) {
    if (spec == null) return null;
    // Returns the type an alias finally denotes, cached per spec. A non-alias spec gives its own
    // spec type, an alias to an unnamed type such as `[]int` gives that type, and an alias to a
    // named type follows it. A cycle, an unresolvable name, or a name that resolves to something
    // other than a type spec gives null.
    return CachedValuesManager.getCachedValue(spec, () -> {
      return GoCacheUtilKt.createResolveDependentResult(spec.getProject(), unwrapAlias(spec, new HashSet<>()));
    });
  }

  @Contract("null, _ -> null")
  private static GoType unwrapAlias(@Nullable GoTypeSpec spec, @NotNull Set<GoTypeSpec> visitedSpecs) {
    if (spec == null || !visitedSpecs.add(spec)) return null;
    if (!spec.isTypeAlias()) return spec.getSpecType();

    GoType aliasedType = spec.getSpecType().getType();
    if (!GoTypeUtil.isNamedType(aliasedType)) return aliasedType;

    GoTypeSpec resolve = ObjectUtils.tryCast(aliasedType.contextlessResolve(), GoTypeSpec.class);
    return unwrapAlias(resolve, visitedSpecs);
  }

  public static boolean isCompositeLiteralElementValue(@Nullable PsiElement element) {
    if (element == null) return false;
    // True when the element starts exactly where the nearest enclosing value starts and that value
    // belongs to a composite literal element. In `{k: f(x)}` the call `f(x)` and the reference `f`
    // qualify, but `x` does not.
    GoValue value = PsiTreeUtil.getParentOfType(element, GoValue.class);
    return value != null &&
           value.getParent() instanceof GoElement &&
           value.getTextRange().getStartOffset() == element.getTextRange().getStartOffset(); 
  }
  
  public static boolean isExpression(@Nullable PsiElement element) {
    // References that resolve to a type spec are excluded because such a name denotes a type; this
    // costs a resolve for every reference expression checked.
    return element instanceof GoExpression && (!(element instanceof GoReferenceExpression) ||
                                               !(((GoReferenceExpression)element).resolve() instanceof GoTypeSpec));
  }
  
  public static boolean hasNewLineAfter(@Nullable PsiElement element) {
    // Looks only through the whitespace and comment leaves that follow the element, and the first
    // other leaf ends the search with false. A line break inside any of those leaves gives true.
    for (PsiElement next = element != null ? PsiTreeUtil.nextLeaf(element) : null; 
         next instanceof PsiWhiteSpace || next instanceof PsiComment; 
         next = PsiTreeUtil.nextLeaf(next)) {
      if (next.textContains('\n')) return true;
    }
    return false;
  }

  @Nullable
  public static PsiElement findTrailingSemicolon(@Nullable PsiElement statement) {
    if (statement == null) return null;
    // Returns the next visible leaf only when it is a semicolon token; null input or any other
    // token gives null.
    PsiElement element = PsiTreeUtil.nextVisibleLeaf(statement);
    ASTNode node = element != null ? element.getNode() : null;
    IElementType type = node != null ? node.getElementType() : null;
    return type == GoTypes.SEMICOLON ? element : null;
  }

  public static void processMapEntries(@Nullable GoVarDefinition mapDefinition, @NotNull PairProcessor<? super String, ? super GoElement> processor) {
    // Walks the keyed elements of a composite literal assigned to a variable, such as `var m =
    // map[string]int{"a": 1}`, passing each key's computed value as toString text together with
    // its element. Elements without a key, or whose key value cannot be computed, are skipped, and
    // the walk ends when the processor returns false. A definition without a composite literal
    // initializer produces no calls.
    GoExpression expression = mapDefinition != null ? mapDefinition.findExpression() : null;
    GoLiteralValue literalValue = expression instanceof GoCompositeLit ? ((GoCompositeLit)expression).getLiteralValue() : null;
    List<GoElement> elements = literalValue != null ? literalValue.getElementList() : Collections.emptyList();
    for (GoElement element : elements) {
      GoKey key = element.getKey();
      Value<?> value = key != null ? key.getValue() : null;
      String keyString = value != null ? value.toString() : null;
      if (keyString != null && !processor.process(keyString, element)) {
        break;
      }
    }
  }

  @Contract(value = "null, _ -> false", pure = true)
  public static boolean isUnexportedAndFromOtherPackage(@Nullable PsiElement element, @NotNull PsiElement context) {
    // Exported elements and elements that are not named never count.
    GoNamedElement namedElement = ObjectUtils.tryCast(element, GoNamedElement.class);
    if (namedElement == null || namedElement.isPublic()) return false;

    // Both sides are replaced by their context when they have one, and a code fragment is replaced
    // by its context file, so accessibility is judged from real files. The result is the negation
    // of GoUtil.isDirectlyAccessible between the two files.
    element = ObjectUtils.notNull(element.getContext(), element);
    context = ObjectUtils.notNull(context.getContext(), context);

    PsiFile contextContainingFile = context.getContainingFile();
    if (contextContainingFile instanceof GoCodeFragment) contextContainingFile = ((GoCodeFragment)contextContainingFile).getContextFile();
    
    return !GoUtil.isDirectlyAccessible(element.getContainingFile(), contextContainingFile);
  }
  
  public static boolean isTypeReferenceBeforeUnexpectedTokens(@Nullable PsiElement typeReferenceExpression, String... tokens) {
    // Matches a broken declaration `type X Y` in which the parser could not place the tokens after
    // the reference Y. The reference must sit under a type, a spec type, a type spec and a type
    // declaration in that order, and the first non-whitespace element after the declaration must
    // be an error element whose text equals one of the tokens.
    GoType type = ObjectUtils.tryCast(typeReferenceExpression != null ? typeReferenceExpression.getParent() : null, GoType.class);
    GoSpecType specType = ObjectUtils.tryCast(type != null ? type.getParent() : null, GoSpecType.class);
    GoTypeSpec typeSpec = ObjectUtils.tryCast(specType != null ? specType.getParent() : null, GoTypeSpec.class);
    GoTypeDeclaration declaration = ObjectUtils.tryCast(typeSpec != null ? typeSpec.getParent() : null, GoTypeDeclaration.class);
    if (declaration == null) return false;
    
    PsiElement element = PsiTreeUtil.skipWhitespacesForward(declaration);
    
    PsiErrorElement error = ObjectUtils.tryCast(element, PsiErrorElement.class);
    // When the next element is a dummy block rather than an error, the first error element nested
    // inside it is used instead.
    if (error == null && element != null && element.getNode().getElementType() == GeneratedParserUtilBase.DUMMY_BLOCK) {
      error = SyntaxTraverser.psiTraverser(element).traverse().filter(PsiErrorElement.class).first();  
    }
    PsiErrorElement finalError = error;
    return finalError != null && ContainerUtil.exists(tokens, token -> finalError.textMatches(token));
  }

  public static boolean isUnexpectedTypeReferenceInsteadOfChan(@Nullable PsiElement typeReferenceExpression) {
    GoType type = ObjectUtils.tryCast(typeReferenceExpression != null ? typeReferenceExpression.getParent() : null, GoType.class);

    // Recognises a type name written where 'chan' was expected. Either the error element right
    // before the type carries a message with the expected-chan text naming this reference, or the
    // error element right after the type is the '<-' arrow.
    PsiErrorElement errorBefore = ObjectUtils.tryCast(PsiTreeUtil.skipWhitespacesBackward(type), PsiErrorElement.class);
    if (errorBefore != null && errorBefore.getErrorDescription().contains("chan expected, got '" + typeReferenceExpression.getText() + "'")) {
      return true;
    }
    
    PsiErrorElement errorAfter = ObjectUtils.tryCast(PsiTreeUtil.skipWhitespacesForward(type), PsiErrorElement.class);
    return errorAfter != null && errorAfter.textMatches("<-");
  }

  public static boolean isMainFunction(@NotNull GoNamedElement function) {
    // main counts only as a function declaration in a file whose package is main, while init needs
    // only the name and may be in any package.
    return function instanceof GoFunctionDeclaration && "main".equals(function.getName()) 
           && "main".equals(function.getContainingFile().getPackageName());
  }

  public static boolean isInitFunction(@NotNull GoNamedElement function) {
    return function instanceof GoFunctionDeclaration && "init".equals(function.getName());
  }

  public static boolean isMainOrInitFunction(@NotNull GoNamedElement function) {
    return isMainFunction(function) || isInitFunction(function);
  }

  public static boolean isExpressionInControlElement(@NotNull PsiElement o) {
    // Matches only an element that is itself the condition of the nearest enclosing if, the
    // condition or range expression of the nearest for, or the condition of the nearest expression
    // switch. Each kind is looked up separately and compared by identity, so a subexpression of a
    // condition gives false.
    GoIfStatement ifStmt = PsiTreeUtil.getParentOfType(o, GoIfStatement.class);
    if (ifStmt != null && ifStmt.getCondition() == o) return true;

    GoForStatement forStmt = PsiTreeUtil.getParentOfType(o, GoForStatement.class);
    if (forStmt != null &&
        (forStmt.getForClause() != null && forStmt.getForClause().getExpression() == o ||
         forStmt.getExpression() == o ||
         forStmt.getRangeClause() != null && forStmt.getRangeClause().getRangeExpression() == o)) return true;

    GoExprSwitchStatement exprSwitchStmt = PsiTreeUtil.getParentOfType(o, GoExprSwitchStatement.class);
    if (exprSwitchStmt != null && exprSwitchStmt.getCondition() == o) return true;

    return false;
  }

  public static boolean isInControlElementHeader(@NotNull PsiElement o) {
    // Broader than isExpressionInControlElement: it is also true for anything strictly inside the
    // init statement of an if, for clause or expression switch, or inside a for clause's post
    // statement, such as `f()` in `for i := f(); i < n; i++`.
    GoIfStatement ifStmt = PsiTreeUtil.getParentOfType(o, GoIfStatement.class);
    if (ifStmt != null && 
        (ifStmt.getCondition() == o || ifStmt.getInitStatement() != null && PsiTreeUtil.isAncestor(ifStmt.getInitStatement(), o, true))) {
      return true;
    }

    GoForStatement forStmt = PsiTreeUtil.getParentOfType(o, GoForStatement.class);
    if (forStmt != null &&
        ((forStmt.getForClause() != null && forStmt.getForClause().getExpression() == o) ||
         forStmt.getExpression() == o ||
         (forStmt.getRangeClause() != null && forStmt.getRangeClause().getRangeExpression() == o) ||
         (forStmt.getForClause() != null &&
          (PsiTreeUtil.isAncestor(forStmt.getForClause().getInitStatement(), o, true) ||
           PsiTreeUtil.isAncestor(forStmt.getForClause().getPostStatement(), o, true))))) {
      return true;
    }

    GoExprSwitchStatement exprSwitchStmt = PsiTreeUtil.getParentOfType(o, GoExprSwitchStatement.class);
    if (exprSwitchStmt != null && (exprSwitchStmt.getCondition() == o || PsiTreeUtil.isAncestor(exprSwitchStmt.getInitStatement(), o, true))) {
      return true;
    }

    return false;
  }

  public static boolean onDifferentLines(@NotNull PsiElement left, @NotNull PsiElement right) {
    // Steps leaf by leaf from left until it reaches right and reports whether any whitespace
    // passed contains a line break. right is compared by identity, so it is found only when it is
    // left itself or one of the leaves visited; otherwise the walk runs on to the end of the file.
    for (; left != right && left != null; left = PsiTreeUtil.nextLeaf(left)) {
      if (left instanceof PsiWhiteSpace && left.textContains('\n')) return true;
    }
    return false;
  }

  @Nullable
  public static PsiDirectory findPsiDirectoryByUrl(@NotNull Project project, @Nullable String url) {
    // A null or empty URL, a URL with no virtual file, and a file that PsiManager cannot map to a
    // directory all give null.
    if (StringUtil.isNotEmpty(url)) {
      VirtualFile workingDir = VirtualFileManager.getInstance().findFileByUrl(url);
      if (workingDir != null) return PsiManager.getInstance(project).findDirectory(workingDir);
    }
    return null;
  }

  public static boolean isSameNamedMethod(@NotNull GoNamedSignatureOwner method, @NotNull GoNamedSignatureOwner m, boolean strict) {
    // The short form, with no possible-identity check and no context.
    return isSameNamedMethod(method, m, false, strict, null);
  }

  public static boolean isSameNamedMethod(@NotNull GoNamedSignatureOwner method,
                                          @NotNull GoNamedSignatureOwner m,
                                          boolean checkPossibleIdentity,
                                          boolean strict,
                                          @Nullable PsiElement context) {
    // The names must be equal (two null names also match), m's containing file must pass
    // GoPsiImplUtil.allowed for m's module, and the signatures must be identical under the given
    // flags and context.
    return Objects.equals(method.getName(), m.getName()) 
           && GoPsiImplUtil.allowed(m.getContainingFile(), null, GoUtil.module(m))
           && GoTypeUtil.areSignaturesIdentical(method.getSignature(), m.getSignature(), checkPossibleIdentity, strict, context);
  }

  public static <T extends GoNamedElement> boolean allowedDuplicateMethodsFromOverlappingInterfaces(@NotNull Collection<GoElementWithSubst<T>> duplicates, 
                                                                                                    @Nullable PsiElement context) {
    // Without a context, duplicates are accepted outright. With one, the SDK for that context must
    // support overlapping embedded interfaces, and the duplicates, collected into a HashSet so
    // that equal entries count once, must be identical method specs from distinct interfaces.
    if (context == null) return true;
    return supportsOverlappingEmbeddedInterfaces(context) &&
           areIdenticalMethodSpecsFromDistinctInterfaces(new HashSet<>(duplicates));
  }

  private static boolean supportsOverlappingEmbeddedInterfaces(@NotNull PsiElement context) {
    // Only a definite YES counts; every other FeatureSupported answer rejects the duplicates.
    return GoSdkUtil.featureSupported(context, false, GoSdkVersion::supportsOverlappingEmbeddedInterfaces) == GoSdkUtil.FeatureSupported.YES;
  }

  private static <T extends GoNamedElement> boolean areIdenticalMethodSpecsFromDistinctInterfaces(@NotNull Set<GoElementWithSubst<T>> methods) {
    // Every entry must be a method spec, otherwise the result is false; an empty or one-element
    // set then passes. For `interface{ A; B }` where A and B both declare `Close() error`, the two
    // specs come from different interfaces with equal signatures and pass.
    if (!ContainerUtil.all(methods, m -> m.getElement() instanceof GoMethodSpec)) return false;
    if (methods.size() < 2) return true;

    Set<Pair<GoInterfaceType, GoType>> parentInterfaces = ContainerUtil.map2Set(
      methods,
      m -> Pair.create((GoInterfaceType)m.getElement().getParent(), m.getSubstitutionSource())
    );
    // A smaller pair set means two entries share both their interface and their substitution,
    // which is rejected.
    if (parentInterfaces.size() != methods.size()) return false;

    GoElementWithSubst<? extends GoNamedElement> firstItem = ContainerUtil.getFirstItem(methods);
    GoMethodSpec firstMethod = (GoMethodSpec)ContainerUtil.getFirstItem(methods).getElement();
    GoType firstSubstitutionSource = firstItem.getSubstitutionSource();
    GoSignature firstSig = firstSubstitutionSource != null ? firstMethod.getSignature(firstSubstitutionSource) : firstMethod.getSignature();

    // Each signature, with its own substitution applied when one is present, must be identical to
    // the first entry's signature.
    for (var p : methods) {
      GoMethodSpec methodSpec = (GoMethodSpec)p.getElement();
      GoType substitutionSource = p.getSubstitutionSource();
      GoSignature sig = substitutionSource != null ? methodSpec.getSignature(substitutionSource) : methodSpec.getSignature();
      if (!GoTypeUtil.areSignaturesIdentical(sig, firstSig, false, false, null)) {
        return false;
      }
    }
    return true;
  }

  @NotNull
  public static List<? extends PsiElement> getArguments(@NotNull GoArgumentList argList) {
    // For builtin calls such as `make([]int, n)`, the type argument, when present, is listed
    // before the expressions; other argument lists return only their expressions.
    if (argList instanceof GoBuiltinArgumentList) {
      List<PsiElement> result = new ArrayList<>();
      ContainerUtil.addIfNotNull(result, ((GoBuiltinArgumentList)argList).getType());
      result.addAll(argList.getExpressionList());
      return result;
    }
    return argList.getExpressionList();
  }

  public static boolean isCallOrConversionWithTypeInstantiation(@NotNull GoIndexOrSliceExpr expression) {
    // Decides whether an index expression applies type arguments rather than indexing a value;
    // slice expressions are rejected. An index parsed as a type node qualifies at once. With a
    // base and one index expression, the index must look like a type, the base must resolve to a
    // function declaration or type spec, and the index's type must be suitable, so `s[i]` with s a
    // variable fails on its base. With a single expression, only the base's resolution is checked.
    if (!expression.isIndexExpression()) return false;
    if (expression.getType() != null) return true;
    List<GoExpression> expressions = expression.getExpressionList();
    if (expressions.size() == 2) {
      // F[T, P....]
      // x.F[T, P....]
      GoExpression indexExpr = expressions.get(1);
      //May it be a type instantiation?
      if (!canBeParsedAsType(indexExpr)) return false;

      // Resolution happens only after the cheap syntax check on the index has passed.
      PsiElement element = ObjectUtils.doIfCast(expressions.get(0), GoResolvable.class, resolvable -> resolvable.resolve());
      GoType type = indexExpr.getGoType(null);
      if ((element instanceof GoFunctionDeclaration || element instanceof GoTypeSpec) && isSuitableForInstantiation(type)) return true;
    }
    else if (expressions.size() == 1) {
      PsiElement element = ObjectUtils.doIfCast(expressions.get(0), GoResolvable.class, resolvable -> resolvable.resolve());
      if (element instanceof GoFunctionDeclaration || element instanceof GoTypeSpec) return true;
    }
    return false;
  }

  /**
   * For expressions F[T, P...], x.F[T, P...] returns the resolved declaration of F
   * If returns non-null, then {@link GoPsiUtil#isCallOrConversionWithTypeInstantiation(GoIndexOrSliceExpr)} should return true
   */
  @Nullable
  public static GoNamedElement resolveInstantiatedDeclaration(@NotNull GoIndexOrSliceExpr indexOrSliceExpr) {
    // The base expression is resolved only for confirmed instantiations; a base that is not
    // resolvable, or that resolves to an element without a name, gives null.
    if (isCallOrConversionWithTypeInstantiation(indexOrSliceExpr)) {
      return Optional.of(indexOrSliceExpr)
        .map(i -> ObjectUtils.tryCast(i.getExpression(), GoResolvable.class))
        .map(r -> ObjectUtils.tryCast(r.resolve(), GoNamedElement.class))
        .orElse(null);
    }
    return null;
  }
  
  private static boolean isSuitableForInstantiation(@Nullable GoType type) {
    // Accepts composite types, type parameters, GoCType, and named types that carry their own type
    // arguments; a named type without arguments and null are rejected.
    return type instanceof GoCompositeType || 
           type instanceof GoTypeParameter || 
           type instanceof GoCType ||
           type != null && type.getTypeReferenceExpression() != null && type.getTypeArguments() != null;
  }

  private static boolean canBeParsedAsType(@Nullable GoExpression e) {
    // A purely syntactic test: it follows parentheses, a unary '*' and index bases until it
    // reaches a reference (true) or anything else (false). `*T`, `(T)` and `pkg.T[int]` pass,
    // while `-T`, a literal or a call fail.
    while (e != null) {
      if (e instanceof GoReferenceExpression) return true;
      else if (e instanceof GoParenthesesExpr) e = ((GoParenthesesExpr)e).getExpression();
      else if (e instanceof GoUnaryExpr) {
        if (((GoUnaryExpr)e).getMul() != null) {
          e = ((GoUnaryExpr)e).getExpression();
        }
        else {
          return false;
        }
      }
      else if (e instanceof GoIndexOrSliceExpr) e = ((GoIndexOrSliceExpr)e).getExpression();
      else return false;
    }
    return false;
  }

  /**
   * Inserts a line comment directly before the anchor under the same parent and returns the
   * inserted element. When the anchor is itself a comment and the whitespace now after the new
   * comment is anything other than a single newline, that whitespace is added before the new
   * comment and the original is replaced by one newline, so the new comment ends its line right
   * above the anchor.
   */
  public static PsiElement addLineCommentBefore(@NotNull String commentText, @NotNull PsiElement anchor) {
    Project project = anchor.getProject();
    PsiElement parent = anchor.getParent();
    PsiElement comment = parent.addBefore(GoElementFactory.createLineCommentFromText(project, commentText), anchor);
    PsiElement next = comment.getNextSibling();
    if (anchor instanceof PsiComment && next instanceof PsiWhiteSpace && !next.textMatches("\n")) {
      parent.addBefore(next, comment);
      next.replace(GoElementFactory.createNewLine(project, 1));
    }
    return comment;
  }

  @Nullable
  public static GoTypeParamDefinition getReceiverTypeParamDefinition(@Nullable GoType type) {
    // Reads the first type parameter definition child of the type through stubs.
    return PsiTreeUtil.getStubChildOfType(type, GoTypeParamDefinition.class);
  }

  @Nullable
  public static GoType getReceiverTypeArg(@Nullable GoNamedElement e) {
    // Goes the other way from getReceiverTypeParamDefinition, from a type parameter definition up
    // to the type that holds it. Other elements, and definitions whose parent is not a type, give
    // null.
    return e instanceof GoTypeParamDefinition ? ObjectUtils.tryCast(PsiTreeUtil.getStubOrPsiParent(e), GoType.class) : null;
  }

  @Nullable
  public static GoPackage getPackageQualifier(@NotNull GoReferenceExpression expr) {
    // Returns the package a qualifier names; the qualifier must be a reference that resolves. An
    // import spec gives the first package it resolves to, and anything else goes through
    // GoPackageUtil.unwrapGoPackage. Unqualified references, non-reference qualifiers and
    // unresolved ones give null.
    GoQualifier qualifierExpr = expr.getQualifier();
    if (qualifierExpr == null) return null;
    PsiElement resolve = qualifierExpr instanceof GoReferenceExpression ? ((GoReferenceExpression)qualifierExpr).resolve() : null;
    if (resolve == null) return null;
    return resolve instanceof GoImportSpec
           ? ContainerUtil.getFirstItem(((GoImportSpec)resolve).resolve(ResolveState.initial()))
           : GoPackageUtil.unwrapGoPackage(resolve);
  }
}
