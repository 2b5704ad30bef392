/*
 * Builds the completion items offered while editing Go source: functions, types, variables,
 * fields, labels, packages and directories. Each factory method sets a numeric priority, a
 * renderer and an insert handler, and stores flags as user data on the builder (import, resolve
 * state, take-address, dereference, method-expression qualifier). The renderers and insert
 * handlers in the nested Lazy class read those flags back when an item is drawn or chosen. Insert
 * handlers edit the document after the lookup string is inserted, so they commit it before reading
 * PSI at the caret, and they move the start and tail offsets whenever they add text in front of
 * the item.
 */
package com.selradex.completion;

import com.selradex.GoIcons;
import com.selradex.GoTypes;
import com.selradex.codeInsight.imports.GoImport;
import com.selradex.codeInsight.imports.GoImportPackageQuickFix;
import com.selradex.completion.testify.GoTestifyCompletionInsertHandler;
import com.selradex.editor.template.GoLiveTemplateContextType;
import com.selradex.inspections.GoRedundantTypeDeclInCompositeLit;
import com.selradex.intentions.GoMigrationUtil;
import com.selradex.psi.GoCaseClause;
import com.selradex.psi.GoCompositeElement;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoConstDefinition;
import com.selradex.psi.GoElement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFieldDefinition;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoFunctionType;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoKey;
import com.selradex.psi.GoLabelDefinition;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoParamDefinition;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSignatureOwner;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeParameters;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoValue;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.impl.GoElementFactory;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.psi.presentation.GoPresentationUtil;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.stubs.GoFieldDefinitionStub;
import com.selradex.util.GoUtil;
import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.CompletionInitializationContext;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.completion.impl.CamelHumpMatcher;
import com.intellij.codeInsight.completion.util.ParenthesesInsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementDecorator;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.featureStatistics.FeatureUsageTracker;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorFontType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveState;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.testFramework.TestModeFlags;
import com.intellij.util.FontUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Font;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Higher priorities sort first in the lookup list. Most constants are offsets from two bases: 5
 * for symbols without context and 35 for symbols with context.
 */
public final class GoCompletionUtil {
  /**
   * Worked values: FIELD_PRIORITY = 35 + 10 = 45, FILL_ALL_FIELDS_PRIORITY = 47,
   * FILL_FIELDS_PRIORITY = 46, INITIALIZE_WITH_ZERO_VALUE_FOR_TYPE_PRIORITY = 41, LABEL_PRIORITY =
   * 45, PACKAGE_PRIORITY = 39.
   */
  private static final int DEFAULT_SYMBOL_PRIORITY = 5;
  private static final int CONTEXT_SYMBOL_PRIORITY = 35;
  
  public static final int KEYWORD_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  public static final int CONTEXT_KEYWORD_PRIORITY = CONTEXT_SYMBOL_PRIORITY;
  public static final int FIELD_PRIORITY = CONTEXT_SYMBOL_PRIORITY + 10;
  public static final int FILL_ALL_FIELDS_PRIORITY = FIELD_PRIORITY + 2;
  public static final int FILL_FIELDS_PRIORITY = FILL_ALL_FIELDS_PRIORITY - 1;
  public static final int INITIALIZE_WITH_ZERO_VALUE_FOR_TYPE_PRIORITY = FILL_ALL_FIELDS_PRIORITY - 6;
  private static final int LABEL_PRIORITY = CONTEXT_SYMBOL_PRIORITY + 10;
  public static final int PACKAGE_PRIORITY = CONTEXT_SYMBOL_PRIORITY + 4;
  public static final int NOT_IMPORTED_FUNCTION_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  public static final int FUNCTION_PRIORITY = CONTEXT_SYMBOL_PRIORITY;
  public static final int NOT_IMPORTED_VAR_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  public static final int VAR_PRIORITY = CONTEXT_SYMBOL_PRIORITY;
  public static final int NOT_IMPORTED_TYPE_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  public static final int TYPE_PRIORITY = CONTEXT_SYMBOL_PRIORITY;
  public static final int NOT_IMPORTED_TYPE_CONVERSION = DEFAULT_SYMBOL_PRIORITY;
  public static final int TYPE_CONVERSION = CONTEXT_SYMBOL_PRIORITY;
  /**
   * Deltas derived from this one: the anonymous-type, conversion and nil deltas are 4, and the
   * composite-literal delta is 5.
   */
  public static final int MATCHED_TYPE_SYMBOL_PRIORITY_DELTA = 5;
  public static final int MATCHED_ANONYMOUS_TYPE_DELTA = MATCHED_TYPE_SYMBOL_PRIORITY_DELTA - 1;
  public static final int MATCHED_TYPE_CONVERSION_PRIORITY_DELTA = MATCHED_TYPE_SYMBOL_PRIORITY_DELTA - 1;
  public static final int MATCHED_COMPOSITE_LITERAL_TYPE_PRIORITY_DELTA = MATCHED_TYPE_SYMBOL_PRIORITY_DELTA;
  public static final int MATCHED_TYPE_NIL_PRIORITY_DELTA = MATCHED_TYPE_CONVERSION_PRIORITY_DELTA;
  public static final int RETURN_NOT_NIL_ERROR_DELTA = 5;
  public static final int COMMENT_OWNER_NAME_PRIORITY = 15;
  /**
   * Evaluates to 10, so owner details rank below the owner name (15).
   */
  public static final int COMMENT_OWNER_DETAILS_PRIORITY = COMMENT_OWNER_NAME_PRIORITY - 5;
  public static final int COMMENT_PACKAGE_SYMBOLS_PRIORITY = 5;
  public static final int STRUCT_ADD_KEY_TO_ALL_FIELDS_PRIORITY = 5;
  /**
   * Test-mode flag read by isTypesEnabled; when it is set in unit-test mode, renderers leave out
   * type and receiver text.
   */
  public static final Key<Boolean> HIDE_TYPE_INFO_IN_TESTS = Key.create("GO_HIDE_TYPE_INFO_IN_TESTS");
  /**
   * Set on every function, type and variable item, possibly to null; renderers append the import
   * presentation to the tail text when it is present.
   */
  public static final Key<GoImport> GO_IMPORT_KEY = Key.create("GO_IMPORT_COMPLETION_KEY");
  /**
   * Resolve state kept so VARIABLE_RENDERER can compute the variable's type in the same context
   * the completion resolved it in.
   */
  private static final Key<ResolveState> COMPLETION_STATE_CONTEXT = Key.create("COMPLETION_STATE_CONTEXT_KEY");
  /**
   * Only Boolean.TRUE is ever stored under these flags, which lets isTakeAddress and isDereference
   * compare by identity.
   */
  private static final Key<Boolean> TAKE_ADDRESS = Key.create("TAKE_ADDRESS");
  private static final Key<Boolean> DEREFERENCE = Key.create("DEREFERENCE");
  /**
   * Set when a function is offered after a type qualifier; parametersToText then shows the
   * receiver as the first parameter.
   */
  private static final Key<Boolean> IS_METHOD_EXPRESSION_QUALIFIER = Key.create("IS_METHOD_EXPRESSION_QUALIFIER");

  @Nullable
  public static PsiElement commitAndGetElementAtCaret(@NotNull InsertionContext context) {
    // The commit must come first, so the PSI reflects the text just inserted; without it the
    // lookup would hit a stale tree. The result may be null if no leaf exists at the start offset.
    context.commitDocument();
    return context.getFile().findElementAt(context.getStartOffset());
  }

  private static boolean isTypesEnabled() {
    Application application = ApplicationManager.getApplication();
    // Outside unit tests type info is always shown. Inside tests it is shown unless the
    // HIDE_TYPE_INFO_IN_TESTS flag is set.
    if (application.isUnitTestMode()) return !TestModeFlags.is(HIDE_TYPE_INFO_IN_TESTS);
    return true;
  }

  @NotNull
  public static <T extends PsiElement> T getPhysicalOriginalOrSelf(@NotNull T psi) {
    // Completion runs on a non-physical copy of the file, so non-physical elements are mapped back
    // to their original. The unchecked cast assumes the original has the same class as the copy.
    PsiElement element = psi.isPhysical() ? psi : CompletionUtil.getOriginalOrSelf(psi);

    //noinspection unchecked
    return (T)element;
  }

  @NotNull
  public static CompletionResultSet withCamelHumpPrefixMatcher(@NotNull CompletionResultSet resultSet) {
    // Keeps the current prefix but switches matching to camel humps.
    return resultSet.withPrefixMatcher(createPrefixMatcher(resultSet.getPrefixMatcher().getPrefix()));
  }

  @NotNull
  public static PrefixMatcher createPrefixMatcher(@NotNull String prefix) {
    // The false argument makes matching case-insensitive.
    return new CamelHumpMatcher(prefix, false);
  }

  private GoCompletionUtil() {
  }

  @NotNull
  public static LookupElement createFunctionOrMethodLookupElement(@NotNull GoNamedElement f, @NotNull GoLookupElementOptions options) {
    // A null lookup string becomes empty rather than failing the builder.
    String lookupString = StringUtil.notNullize(options.getLookupString());
    // The cheap renderer fills text straight away; the expensive wrapper later adds the icon and
    // deprecation strikeout. The variable-or-function handler is the default when the options give
    // no handler.
    LookupElementBuilder element = LookupElementBuilder.createWithSmartPointer(lookupString, f)
      .withRenderer(Lazy.FUNCTION_RENDERER).withExpensiveRenderer(new ExpensiveLookupElementRenderer(Lazy.FUNCTION_RENDERER, f))
      .withInsertHandler(ObjectUtils.notNull(options.getInsertHandler(), Lazy.VARIABLE_OR_FUNCTION_INSERT_HANDLER));

    // If the resolve context is a reference whose qualifier names a type (a method expression such
    // as T.Method), the item is flagged so the renderer lists the receiver as a parameter.
    PsiElement context = GoPsiImplUtil.getContextElement(options.getResolveState());
    GoReferenceExpression referenceExpression = ObjectUtils.tryCast(context, GoReferenceExpression.class);
    if (referenceExpression != null) {
      String qualifierType = GoPsiImplUtil.getMethodExpressionQualifierTypeName(referenceExpression, options.getResolveState());
      if (qualifierType != null) element.putUserData(IS_METHOD_EXPRESSION_QUALIFIER, true);
    }

    element.putUserData(GO_IMPORT_KEY, options.getImport());
    // CONTEXT_SYMBOL_PRIORITY (35) is the fallback passed when the options carry no priority of
    // their own.
    double priority = options.getPriority(CONTEXT_SYMBOL_PRIORITY);
    return PrioritizedLookupElement.withPriority(withAfterDotLookupString(element, lookupString), priority);
  }

  @Nullable
  private static String calcTailText(@Nullable GoSignatureOwner m, @Nullable GoImport goImport) {
    String result = null;
    if (isTypesEnabled()) {
      String text = calcRawTailText(m);
      result = StringUtil.isNotEmpty(text) ? " " + rightArrow() + " " + text : null;
    }
    if (goImport != null) {
      result = StringUtil.notNullize(result) + " " + GoImportPackageQuickFix.getImportPresentation(goImport);
    }
    return result;
  }

  private static String rightArrow() {
    try {
      // Uses the arrow glyph the editor font can display, and falls back to "->" if the font
      // lookup throws for any reason.
      Font font = EditorFontType.getGlobalPlainFont();
      return FontUtil.rightArrow(font);
    }
    catch (Exception e) {
      return "->";
    }
  }

  @Nullable
  private static String calcRawTailText(@Nullable GoSignatureOwner m) {
    if (m instanceof GoMethodDeclaration) {
      GoType type = ((GoMethodDeclaration)m).getReceiverType();
      return type != null ? type.getPresentationText() : null;
    }
    else if (m instanceof GoMethodSpec) {
      PsiElement parent = PsiTreeUtil.getStubOrPsiParent(m);
      if (parent instanceof GoInterfaceType) {
        return ((GoInterfaceType)parent).getPresentationText();
      }
    }
    return "";
  }

  @NotNull
  public static LookupElement createTypeLookupElement(@NotNull GoTypeSpec t, @NotNull GoLookupElementOptions options) {
    String lookupString = StringUtil.notNullize(options.getLookupString());
    LookupElementBuilder builder = LookupElementBuilder.createWithSmartPointer(lookupString, t)
      .withRenderer(Lazy.TYPE_RENDERER).withExpensiveRenderer(new ExpensiveLookupElementRenderer(Lazy.TYPE_RENDERER, t))
      .withInsertHandler(ObjectUtils.notNull(options.getInsertHandler(), Lazy.TYPE_INSERT_HANDLER));

    Set<String> lookupStrings = options.getOtherLookupStrings();
    if (lookupStrings != null) builder = builder.withLookupStrings(lookupStrings);

    if (options.isTakeAddress()) builder.putUserData(TAKE_ADDRESS, true);

    builder.putUserData(GO_IMPORT_KEY, options.getImport());
    double priority = options.getPriority(CONTEXT_SYMBOL_PRIORITY);
    return PrioritizedLookupElement.withPriority(withAfterDotLookupString(builder, lookupString), priority);
  }

  @NotNull
  private static LookupElementBuilder withAfterDotLookupString(@NotNull LookupElementBuilder builder, @NotNull String lookup) {
    String substringAfterDot = GoUtil.substringAfter(lookup, '.');
    if (!substringAfterDot.isEmpty()) {
      String decapitalizedAfterDot = StringUtil.decapitalize(substringAfterDot);
      String extraLookupString = !lookup.startsWith(decapitalizedAfterDot) ? decapitalizedAfterDot : substringAfterDot;
      return builder.withLookupString("_" + extraLookupString);
    }
    return builder;
  }

  @NotNull
  public static LookupElement createLabelLookupElement(@NotNull GoLabelDefinition l, @NotNull String lookupString, int priorityDif) {
    return PrioritizedLookupElement
      .withPriority(LookupElementBuilder.createWithSmartPointer(lookupString, l).withIcon(GoIcons.LABEL), LABEL_PRIORITY + priorityDif);
  }

  @NotNull
  public static LookupElement createTypedExpressionLookupElement(@NotNull GoTypeSpec t, @NotNull GoLookupElementOptions options) {
    if (options.getInsertHandler() == null) options.setInsertHandler(Lazy.TYPED_EXPRESSION_INSERT_HANDLER);
    return createTypeLookupElement(t, options);
  }

  @NotNull
  public static LookupElement createFieldLookupElement(@NotNull GoFieldDefinition field, @NotNull GoLookupElementOptions options) {
    if (StringUtil.isEmpty(options.getLookupString())) {
      options.setLookupString(field.getName());
    }
    if (options.getInsertHandler() == null) {
      options.setInsertHandler(Lazy.FIELD_DEFINITION_INSERT_HANDLER);
    }
    if (options.getPriority() == null) {
      options.setPriority(FIELD_PRIORITY + options.getPriorityDelta());
    }
    return createVariableLikeLookupElement(field, options);
  }

  @NotNull
  public static LookupElement createVariableLikeLookupElement(@NotNull GoNamedElement v, @NotNull GoLookupElementOptions options) {
    String lookupString = StringUtil.notNullize(options.getLookupString());
    LookupElementBuilder element = LookupElementBuilder.createWithSmartPointer(lookupString, v)
      .withRenderer(Lazy.VARIABLE_RENDERER).withExpensiveRenderer(new ExpensiveLookupElementRenderer(Lazy.VARIABLE_RENDERER, v))
      .withInsertHandler(options.getInsertHandler());
    element.putUserData(GO_IMPORT_KEY, options.getImport());

    ResolveState state = options.getResolveState();
    if (state != null) element.putUserData(COMPLETION_STATE_CONTEXT, state);

    if (options.isTakeAddress()) element.putUserData(TAKE_ADDRESS, true);
    if (options.isDereference()) element.putUserData(DEREFERENCE, true);

    double priority = options.getPriority(CONTEXT_SYMBOL_PRIORITY);
    LookupElement result = PrioritizedLookupElement.withPriority(withAfterDotLookupString(element, lookupString), priority);
    // Variable-like items are shown in the automatic popup as well as on explicit completion.
    return new LookupElementDecorator<LookupElement>(result) {
      @Override
      public boolean isWorthShowingInAutoPopup() {
        return true;
      }
    };
  }

  @Nullable
  private static String calcTailTextForVariables(@NotNull GoNamedElement v, @Nullable GoImport goImport) {
    if (v instanceof GoFieldDefinition) {
      GoTypeSpec spec;
      GoFieldDefinitionStub stub = ((GoFieldDefinition)v).getStub();
      if (stub != null) {
        spec = (GoTypeSpec)stub.getParentStubOfType(GoTypeSpec.class);
      }
      else {
        spec = PsiTreeUtil.getParentOfType(v, GoTypeSpec.class);
      }
      String typeName = spec != null ? spec.getName() : null;
      return StringUtil.isNotEmpty(typeName) ? " " + rightArrow() + " " + typeName : null;
    }
    else if (v instanceof GoConstDefinition) {
      GoExpression e = GoPsiImplUtil.findVarOrConstExpression((GoConstDefinition)v);
      String text = e == null ? null : e.getText();
      if (text != null) {
        return " = " + text + (goImport != null ? " " + GoImportPackageQuickFix.getImportPresentation(goImport) : "");
      }
    }
    return goImport != null ? " " + GoImportPackageQuickFix.getImportPresentation(goImport) : null;
  }

  @NotNull
  public static LookupElement createPackageLookupElement(@NotNull String importPath,
                                                         @Nullable String contextImportPath,
                                                         @Nullable PsiElement navigable,
                                                         boolean forType) {
    // The extra lookup string runs from the last '/' inclusive, so "net/http" also matches
    // "/http". With no '/', lastIndexOf gives -1, clamped to 0, so the whole path is used. Only
    // type contexts get the package insert handler.
    LookupElementBuilder builder = navigable != null && navigable.isValid()
      ? LookupElementBuilder.create(navigable, importPath)
      : LookupElementBuilder.create(importPath);
    return PrioritizedLookupElement.withPriority(
      builder.withLookupString(importPath.substring(Math.max(0, importPath.lastIndexOf('/')))).withIcon(GoIcons.PACKAGE)
        .withInsertHandler(forType ? Lazy.PACKAGE_INSERT_HANDLER : null), calculatePackagePriority(importPath, contextImportPath));
  }

  public static int calculatePackagePriority(@NotNull String importPath, @Nullable String currentPath) {
    // Starts at 39, adds one for each leading path segment shared with the current path, and
    // subtracts one per '/' and per '.' in the import path. Example: "example.com/a/b" from
    // "example.com/a/c" shares 2 segments, giving 41, minus 2 slashes and 1 dot, giving 38. "fmt"
    // scores 39, so short paths tend to rank higher.
    int priority = PACKAGE_PRIORITY;
    if (StringUtil.isNotEmpty(currentPath)) {
      String[] givenSplit = importPath.split("/");
      String[] contextSplit = currentPath.split("/");
      for (int i = 0; i < contextSplit.length && i < givenSplit.length && contextSplit[i].equals(givenSplit[i]); i++) {
        priority++;
      }
    }
    return priority - StringUtil.countChars(importPath, '/') - StringUtil.countChars(importPath, '.');
  }

  @Nullable
  public static String getContextImportPath(@Nullable PsiElement context, boolean vendoringEnabled) {
    if (context == null) return null;
    if (context instanceof PsiDirectory) return GoPackageUtil.findFirstImportPath((PsiDirectory)context, vendoringEnabled);

    PsiFile file = context.getContainingFile();
    return file instanceof GoFile ? ((GoFile)file).getImportPath(vendoringEnabled) : null;
  }

  @NotNull
  public static LookupElementBuilder createDirectoryLookupElement(@NotNull PsiDirectory dir) {
    return LookupElementBuilder.createWithSmartPointer(dir.getName(), dir)
      .withIcon(GoIcons.DIRECTORY).withInsertHandler(dir.getFiles().length == 0 ? Lazy.DIR_INSERT_HANDLER : null);
  }

  private static boolean isTakeAddress(@NotNull LookupElement item) {
    return item.getUserData(TAKE_ADDRESS) == Boolean.TRUE;
  }

  private static boolean isDereference(@NotNull LookupElement item) {
    return item.getUserData(DEREFERENCE) == Boolean.TRUE;
  }

  public static boolean isAtElementValueWithNewLineCheap(@NotNull InsertionContext context) {
    return isAtElementValueWithNewLineCheap(context.getFile(), context.getDocument(), context.getStartOffset());
  }

  /**
   * Works from the leaf and the raw document text, without resolving anything. True only when the
   * leaf at the offset is a composite-literal element value and a newline follows it.
   */
  public static boolean isAtElementValueWithNewLineCheap(@NotNull PsiFile file, @NotNull Document document, int offset) {
    PsiElement element = file.findElementAt(offset);
    if (GoPsiUtil.isCompositeLiteralElementValue(element)) {
      int endOffset = element.getTextRange().getEndOffset();
      CharSequence text = document.getImmutableCharSequence();
      return GoUtil.isBeforeNewLine(text, endOffset);
    }
    return false;
  }

  @NotNull
  public static String getCompositeLiteralElementTail(@NotNull PsiFile file, @NotNull Document document, int offset) {
    PsiElement position = file.findElementAt(offset);
    GoValue value = PsiTreeUtil.getParentOfType(position, GoValue.class);
    GoElement element = value != null ? ObjectUtils.tryCast(value.getParent(), GoElement.class) : null;
    if (element == null) {
      return "";
    }
    int endOffset = value.getTextRange().getEndOffset();
    if (!GoUtil.isBeforeNewLine(document.getImmutableCharSequence(), endOffset)) {
      return "";
    }
    if (element.getTextRange().getStartOffset() != value.getTextRange().getStartOffset()) {
      return ",";
    }
    return GoTypeUtil.isMapCompositeLiteralElement(element) ? ": " : ",";
  }

  private static void insertCompositeLiteralElementTail(@NotNull InsertionContext context, @NotNull String tail) {
    // If the user finished completion by typing the tail character itself, the platform adds it,
    // so nothing is inserted here.
    if (context.shouldAddCompletionChar() && tail.equals(String.valueOf(context.getCompletionChar())))
      return;

    int oldTail = context.getTailOffset();
    for (int i = 0; i < tail.length(); i++) {
      TailType.insertChar(context.getEditor(), context.getTailOffset(), tail.charAt(i));
    }
    // Restores the tail offset so the completion character the platform adds afterwards lands
    // before the inserted tail, not after it.
    if (!tail.isEmpty() && context.shouldAddCompletionChar()) {
      context.setTailOffset(oldTail);
    }
  }

  @NotNull
  public static <T> PatternCondition<T> condition(@NotNull String debugName, @NotNull Predicate<T> predicate) {
    return new PatternCondition<T>(debugName) {
      @Override
      public boolean accepts(@NotNull T t, ProcessingContext context) {
        return predicate.test(t);
      }
    };
  }

  /**
   * These are static fields of a nested class, so they are built on the first use of Lazy rather
   * than when GoCompletionUtil loads. ExpensiveLookupElementRenderer identifies the renderers here
   * by reference.
   */
  public static final class Lazy {
    private static final SingleCharInsertHandler DIR_INSERT_HANDLER = new SingleCharInsertHandler('/');
    private static final SingleCharInsertHandler PACKAGE_INSERT_HANDLER = new GoPackageInsertHandler();
    /**
     * Run after the main variable/function handling, in list order.
     */
    private static final List<InsertHandler<LookupElement>> ADDITIONAL_VARIABLE_OR_FUNCTION_INSERT_HANDLERS
      = Collections.singletonList(new GoTestifyCompletionInsertHandler());

    public static final InsertHandler<LookupElement> VARIABLE_OR_FUNCTION_INSERT_HANDLER = new InsertHandler<LookupElement>() {
      // The order matters: the tail is read before any parentheses change the document, and "!"
      // and "&"/"*" are added before the tail, which is placed at the final tail offset. Variables
      // of function type get parentheses too.
      @Override
      public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
        String tail = getCompositeLiteralElementTail(context.getFile(), context.getDocument(), context.getStartOffset());
        PsiElement e = item.getPsiElement();
        if (e instanceof GoSignatureOwner) {
          doInsert(context, item, ((GoSignatureOwner)e).getSignature());
          handleNegate(context, ((GoSignatureOwner)e).getResultType());
        }
        else if (e instanceof GoNamedElement) {
          GoType type = ((GoNamedElement)e).getGoType(null);
          // With take-address, "&f" must refer to the variable itself, so no call parentheses are
          // added.
          if (type instanceof GoFunctionType && !isTakeAddress(item)) {
            doInsert(context, item, ((GoFunctionType)type).getSignature());
            handleNegate(context, ((GoFunctionType)type).getResultType());
          }
          else {
            handleNegate(context, type);
          }
        }
        addAddressOfOrDereferenceIfNeeded(context, item);
        insertCompositeLiteralElementTail(context, tail);
        for (InsertHandler<LookupElement> handler : ADDITIONAL_VARIABLE_OR_FUNCTION_INSERT_HANDLERS) {
          handler.handleInsert(context, item);
        }
      }

      private void doInsert(InsertionContext context, @NotNull LookupElement item, @Nullable GoSignature signature) {
        // Counts parameter declarations, not names: `func(a, b int)` has one declaration, which is
        // still non-zero. Zero gives "()" with the caret after it; otherwise the caret goes inside
        // and the parameter-info popup opens.
        int paramsCount = signature != null ? signature.getParameters().getParameterDeclarationList().size() : 0;
        InsertHandler<LookupElement> handler =
          paramsCount == 0 ? ParenthesesInsertHandler.NO_PARAMETERS : ParenthesesInsertHandler.WITH_PARAMETERS;
        handler.handleInsert(context, item);
        if (signature != null) {
          AutoPopupController.getInstance(context.getProject()).autoPopupParameterInfo(context.getEditor(), null);
        }
      }
    };

    public static final InsertHandler<LookupElement> TYPE_INSERT_HANDLER = (context, item) -> {
      Editor editor = context.getEditor();
      final int offset = editor.getCaretModel().getOffset();
      // The lookup runs on the original file, not the completion copy.
      PsiFile file = context.getFile().getOriginalFile();
      PsiElement at = file.findElementAt(offset);

      PsiElement type = item.getPsiElement();
      GoTypeParameters typeParams = type instanceof GoTypeSpec ? ((GoTypeSpec)type).getSpecType().getTypeParameters() : null;
      if (typeParams != null) {
        List<GoTypeParamDefinition> typeParamDefinitions = GoPsiImplUtil.getTypeParamDefinitions(typeParams);
        // A generic type typed as a method receiver gets its own parameter names inserted, and the
        // handler stops there. Example: `func (l *List|` becomes `func (l *List[T, U]` with the
        // caret after the bracket.
        if (!typeParamDefinitions.isEmpty() && at != null && at.getParent() instanceof GoReceiver) {
          List<String> typeParamNames = ContainerUtil.map(typeParamDefinitions, s -> s.getName());
          int tailOffset = context.getTailOffset();
          String receiverParams = "[" + StringUtil.join(typeParamNames, ", ") + "]";
          context.getEditor().getDocument().insertString(tailOffset, receiverParams);
          int endOffset = tailOffset + receiverParams.length();
          editor.getCaretModel().moveToOffset(endOffset);
          return;
        }
        // Generic types elsewhere get brackets for type arguments, plus the parameter-info popup.
        AddBracketsInsertHandler.INSTANCE.handleInsert(context, item);
        AutoPopupController.getInstance(context.getProject()).autoPopupParameterInfo(context.getEditor(), null);
      }
      else {
        // Non-generic type inside `map[Key]`: if the caret sits on the ']' it steps over it, and
        // if the value type is still missing, completion pops up again.
        GoMapType mapType = ObjectUtils.tryCast(at != null ? at.getParent() : null, GoMapType.class);
        if (mapType != null && at.getNode().getElementType() == GoTypes.RBRACK) {
          editor.getCaretModel().moveToOffset(offset + 1);
          if (mapType.getValueType() == null) {
            AutoPopupController.getInstance(context.getProject()).scheduleAutoPopup(context.getEditor());
          }
        }
      }
    };

    /**
     * Types valid as composite-literal types become `T{}`, with an optional "&"/"*", removal of a
     * redundant type and type-argument brackets. Any other type becomes a conversion `T(...)`
     * followed by the composite-literal tail.
     */
    public static final InsertHandler<LookupElement> TYPED_EXPRESSION_INSERT_HANDLER = (context, item) -> {
      PsiElement element = item.getPsiElement();

      if (element instanceof GoTypeSpec) {
        GoSpecType specType = ((GoTypeSpec)element).getSpecType();
        GoType type = specType.getType();
        if (type != null && GoPsiImplUtil.isValidLiteralType(type.getUnderlyingType(element))) {
          addAddressOfOrDereferenceIfNeeded(context, item);

          // Captured before the braces are inserted, so both the redundant-type deletion and the
          // bracket insertion target the type name's range.
          int typeStart = context.getStartOffset();
          int typeEnd = context.getTailOffset();

          BracesInsertHandler.ONE_LINER.handleInsert(context, item);

          boolean typeDeleted = deleteRedundantType(context, typeStart, typeEnd);
          // Type arguments are only added when the type name survived; there is no name to attach
          // them to after deletion.
          boolean insertTypeArguments = !typeDeleted && specType.getTypeParameters() != null;

          if (insertTypeArguments) {
            int tabOutOffset = type instanceof GoStructType && hasAccessibleFields(context.getFile(), (GoStructType)type) ? 2 : 3;
            // Moves the tail back to the end of the type name, so the brackets go between the name
            // and the braces, as in `List[]{}`.
            context.setTailOffset(typeEnd);
            new AddBracketsInsertHandler(tabOutOffset).handleInsert(context, item);
            AutoPopupController.getInstance(context.getProject()).autoPopupParameterInfo(context.getEditor(), null);
          }
          // Without type arguments: a struct with no usable fields sends the caret past the
          // braces; a struct with usable fields reopens completion to offer them.
          if (!insertTypeArguments && type instanceof GoStructType) {
            if (!hasAccessibleFields(context.getFile(), (GoStructType)type)) {
              context.getEditor().getCaretModel().moveToOffset(context.getTailOffset());
            }
            else {
              AutoPopupController.getInstance(context.getProject()).scheduleAutoPopup(context.getEditor());
            }
          }
        }
        else {
          String tail = getCompositeLiteralElementTail(context.getFile(), context.getDocument(), context.getStartOffset());
          ParenthesesInsertHandler.WITH_PARAMETERS.handleInsert(context, item);
          insertCompositeLiteralElementTail(context, tail);
        }
      }
    };

    /**
     * False for an empty struct. Otherwise true if any field is exported, or if the struct is
     * declared in the same package as the file being edited.
     */
    private static boolean hasAccessibleFields(@NotNull PsiFile referenceFile, @NotNull final GoStructType struct) {
      List<GoNamedElement> fields = struct.getFieldDefinitions();
      if (fields.isEmpty()) {
        return false;
      }
      return ContainerUtil.find(fields, field -> field.isPublic()) != null 
             || GoUtil.inSamePackage(struct.getContainingFile(), referenceFile);
    }

    private static final FieldColonSpaceInsertHandler FIELD_DEFINITION_INSERT_HANDLER = new FieldColonSpaceInsertHandler() {
      @Override
      public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
        PsiFile file = context.getFile();
        if (!(file instanceof GoFile)) return;
        PsiElement at = commitAndGetElementAtCaret(context);

        GoCompositeElement ref = PsiTreeUtil.getParentOfType(at, GoValue.class, GoReferenceExpression.class);
        // A qualified access such as `x.f` is handled like a variable, with optional "!" and
        // "&"/"*".
        if (ref instanceof GoReferenceExpression && ((GoReferenceExpression)ref).getQualifier() != null) {
          PsiElement psiElement = item.getPsiElement();
          if (psiElement instanceof GoFieldDefinition) {
            handleNegate(context, ((GoFieldDefinition)psiElement).getGoType(null));
          }
          addAddressOfOrDereferenceIfNeeded(context, item);
          return;
        }

        GoValue value = PsiTreeUtil.getParentOfType(at, GoValue.class);
        // Inside a composite-literal value with no key before it, the field is being written as a
        // key, so the inherited handler runs; otherwise nothing more is inserted.
        if (value != null && PsiTreeUtil.getPrevSiblingOfType(value, GoKey.class) == null) {
          super.handleInsert(context, item);
        }
      }
    };

    /**
     * Returns early when neither flag is set, there is no enclosing expression, or the expression
     * already sits under the same operator. This keeps a second "&" or "*" from being added.
     */
    private static void addAddressOfOrDereferenceIfNeeded(@NotNull InsertionContext context, @NotNull LookupElement item) {
      boolean addressOf = isTakeAddress(item);
      boolean dereference = isDereference(item);
      if (!addressOf && !dereference) {
        return;
      }
      PsiElement at = commitAndGetElementAtCaret(context);
      GoExpression expression = PsiTreeUtil.getParentOfType(at, GoExpression.class);
      if (expression == null) {
        return;
      }
      GoUnaryExpr unary = ObjectUtils.tryCast(expression.getParent(), GoUnaryExpr.class);
      if (unary != null && (addressOf && unary.getBitAnd() != null || dereference && unary.getMul() != null)) {
        return;
      }

      int startOffset = context.getStartOffset();
      int tailOffset = context.getTailOffset();
      Document document = context.getEditor().getDocument();
      // The operator goes at the start of the whole expression, so `a.b` becomes `&a.b`.
      document.insertString(expression.getTextRange().getStartOffset(), addressOf ? "&" : "*");
      // The inserted character precedes both offsets, so each shifts by one to keep pointing at
      // the item.
      context.getOffsetMap().addOffset(CompletionInitializationContext.START_OFFSET, startOffset + 1);
      context.setTailOffset(tailOffset + 1);
    }

    /**
     * Removes the type just inserted when the enclosing literal already implies it. For example,
     * `[]Point{Point{}}` becomes `[]Point{{}}`. It acts only when the type is the first token of a
     * composite-literal element value. Returns whether the deletion happened.
     */
    private static boolean deleteRedundantType(@NotNull InsertionContext context, int typeStart, int typeEnd) {
      context.commitDocument();
      PsiElement at = context.getFile().findElementAt(typeStart);
      GoValue value = PsiTreeUtil.getParentOfType(at, GoValue.class);
      GoElement compositeElement = PsiTreeUtil.getParentOfType(value, GoElement.class);
      // A null leaf gives a null value, so the check on value covers it before the leaf's range is
      // read.
      if (value == null || compositeElement == null || value.getTextRange().getStartOffset() != at.getTextRange().getStartOffset()) {
        return false;
      }

      GoCompositeLit compositeLit = PsiTreeUtil.getParentOfType(compositeElement, GoCompositeLit.class);
      GoType compLitType = compositeLit != null ? GoTypeUtil.getExpectedValueType(compositeLit) : null;
      GoExpression valueExpression = value.getExpression();
      GoType elementType = valueExpression != null ? valueExpression.getGoType(null) : null;
      // The redundancy rule is shared with the inspection, so completion and the inspection agree.
      if (GoRedundantTypeDeclInCompositeLit.canOmitDeclarationType(compLitType, elementType, value)) {
        context.getDocument().deleteString(typeStart, typeEnd);
        return true;
      }
      return false;
    }

    /**
     * Shows an optional "&", the name, any type-parameter list and a greyed import tail.
     */
    private static final LookupElementRenderer<LookupElement> TYPE_RENDERER = new LookupElementRenderer<LookupElement>() {
      @Override
      public void renderElement(@NotNull LookupElement element, @NotNull LookupElementPresentation p) {
        PsiElement o = element.getPsiElement();
        if (!(o instanceof GoTypeSpec)) return;
        GoSpecType type = ((GoTypeSpec)o).getSpecType();
        GoTypeParameters typeParameters = type.getTypeParameters();
        String typeParamsText = typeParameters == null ? "" : GoPresentationUtil.getTypeParameterPresentation(typeParameters);
        p.setItemText((isTakeAddress(element) ? "&" : "") + element.getLookupString() + typeParamsText);
        GoImport goImport = element.getUserData(GoCompletionUtil.GO_IMPORT_KEY);
        if (goImport != null) {
          p.setTailText(" " + GoImportPackageQuickFix.getImportPresentation(goImport), true);
        }
      }
    };

    /**
     * Shows the name, then type parameters and parameters as the tail, the result type greyed on
     * the right, and the optional receiver/import tail greyed after.
     */
    private static final LookupElementRenderer<LookupElement> FUNCTION_RENDERER = new LookupElementRenderer<LookupElement>() {
      @Override
      public void renderElement(@NotNull LookupElement element, @NotNull LookupElementPresentation p) {
        PsiElement o = element.getPsiElement();
        if (!(o instanceof GoNamedSignatureOwner)) return;
        GoNamedSignatureOwner f = (GoNamedSignatureOwner)o;
        GoSignature signature = f.getSignature();
        GoTypeParameters typeParameters = signature != null ? signature.getTypeParameters() : null;
        String typeParamsText = typeParameters == null ? "" : GoPresentationUtil.getTypeParameterPresentation(typeParameters);

        GoParameters parameters = signature != null ? signature.getParameters() : null;
        String paramText = parametersToText(parameters, element);
        GoResult result = signature != null ? signature.getResult() : null;
        p.setTypeText(GoPresentationUtil.getResultPresentation(result));
        p.setTailText(typeParamsText + paramText);
        String optionalTailText = calcTailText(f, element.getUserData(GO_IMPORT_KEY));
        if (optionalTailText != null) {
          p.appendTailText(optionalTailText, true);
        }
        p.setItemText(element.getLookupString());
        p.setTypeGrayed(true);
      }
    };

    @NotNull
    private static String parametersToText(@Nullable GoParameters parameters, @NotNull LookupElement element) {
      if (parameters == null) return "";
      if (Boolean.TRUE.equals(element.getUserData(IS_METHOD_EXPRESSION_QUALIFIER))) {
        PsiElement method = element.getPsiElement();
        if (method instanceof GoMethodDeclaration) {
          GoMethodDeclaration methodDeclaration = (GoMethodDeclaration)method;
          GoReceiver receiver = methodDeclaration.getReceiver();
          GoSignature signature = methodDeclaration.getSignature();
          if (receiver != null && signature != null) {
            List<String> parameterDeclarations = GoMigrationUtil.getParameterDeclarations(receiver, signature);
            Project project = methodDeclaration.getProject();
            GoSignature newSignature = GoElementFactory
              .createFunctionSignature(project, Collections.emptyList(), parameterDeclarations, "", methodDeclaration);
            return GoPresentationUtil.getParameterPresentation(newSignature.getParameters());
          }
        }
      }
      return GoPresentationUtil.getParameterPresentation(parameters);
    }

    /**
     * The "&" form shows the type as "*T" and the name as "&x". The "*" form strips one leading
     * '*' from the type, so a *Foo variable shows as "*x" of type Foo.
     */
    private static final LookupElementRenderer<LookupElement> VARIABLE_RENDERER = new LookupElementRenderer<LookupElement>() {
      @Override
      public void renderElement(@NotNull LookupElement element, @NotNull LookupElementPresentation p) {
        PsiElement o = element.getPsiElement();
        if (!(o instanceof GoNamedElement)) return;
        GoNamedElement v = (GoNamedElement)o;
        GoType type = isTypesEnabled() ? v.getGoType(element.getUserData(COMPLETION_STATE_CONTEXT)) : null;
        String typeText = type != null ? type.getPresentationText() : "";

        String itemText = element.getLookupString();
        if (isTakeAddress(element)) {
          typeText = StringUtil.isNotEmpty(typeText) ? "*" + typeText : "";
          itemText = "&" + itemText;
        }
        else if (isDereference(element)) {
          typeText = typeText.startsWith("*") ? typeText.substring(1) : typeText;
          itemText = "*" + itemText;
        }
        p.setItemText(itemText);
        p.setTailText(calcTailTextForVariables(v, element.getUserData(GO_IMPORT_KEY)), true);
        p.setTypeText(typeText);
        p.setTypeGrayed(true);
      }
    };

    private static void handleNegate(@NotNull InsertionContext context, @Nullable GoType type) {
      // Finishing a boolean item with '!' suppresses that character and puts "!" before the
      // reference, turning `ok` into `!ok`.
      if (context.getCompletionChar() == '!' && GoTypeUtil.isBoolean(type, context.getFile())) {
        context.setAddCompletionChar(false);
        PsiElement at = commitAndGetElementAtCaret(context);
        GoReferenceExpression referenceExpression = PsiTreeUtil.getNonStrictParentOfType(at, GoReferenceExpression.class);
        if (referenceExpression != null) {
          FeatureUsageTracker.getInstance().triggerFeatureUsed("editing.completion.finishByExclamation");
          context.getDocument().insertString(referenceExpression.getTextRange().getStartOffset(), "!");
        }
      }
    }
  }

  /**
   * Runs the cheap renderer, then adds the icon and the deprecation strikeout. The icon kind is
   * chosen by comparing the wrapped renderer by reference with the Lazy instances.
   */
  private static final class ExpensiveLookupElementRenderer extends LookupElementRenderer<LookupElement> {
    private final LookupElementRenderer<LookupElement> myInexpensiveRenderer;
    private final GoNamedElement myElement;

    private ExpensiveLookupElementRenderer(@NotNull LookupElementRenderer<LookupElement> inexpensiveRenderer,
                                           @NotNull GoNamedElement element) {
      myInexpensiveRenderer = inexpensiveRenderer;
      myElement = element;
    }

    @Override
    public void renderElement(LookupElement element, LookupElementPresentation presentation) {
      myInexpensiveRenderer.renderElement(element, presentation);
      presentation.setIcon(getIcon());
      presentation.setStrikeout(myElement.isDeprecated());
    }

    @Nullable
    private Icon getIcon() {
      if (myInexpensiveRenderer == Lazy.TYPE_RENDERER) {
        return myElement instanceof GoTypeSpec ? GoPsiImplUtil.getTypeSpecIcon((GoTypeSpec)myElement) : null;
      }
      if (myInexpensiveRenderer == Lazy.FUNCTION_RENDERER) {
        return myElement instanceof GoMethodDeclaration || myElement instanceof GoMethodSpec ? GoIcons.METHOD : GoIcons.FUNCTION;
      }
      if (myInexpensiveRenderer == Lazy.VARIABLE_RENDERER) {
        // Function declarations shown through the variable renderer get the variable icon; fields
        // are detected through the helper, not by class.
        return myElement instanceof GoVarDefinition ? GoIcons.VARIABLE :
               myElement instanceof GoParamDefinition ? GoIcons.PARAMETER :
               myElement instanceof GoReceiver ? GoIcons.RECEIVER :
               myElement instanceof GoConstDefinition ? GoIcons.CONSTANT :
               myElement instanceof GoFunctionDeclaration ? GoIcons.VARIABLE :
               GoPsiImplUtil.isFieldDefinition(myElement) ? GoIcons.FIELD :
               null;
      }
      return null;
    }
  }

  /**
   * Matches leaves that begin a statement directly inside a case clause, where a new case or
   * default keyword may be typed.
   */
  static ElementPattern<? extends PsiElement> insideSwitchStatement() {
    return PlatformPatterns.psiElement().with(new GoExprCaseClauseKeyword());
  }

  private static class GoExprCaseClauseKeyword extends PatternCondition<PsiElement> {
    GoExprCaseClauseKeyword() {
      super("case expression clause keyword");
    }

    @Override
    public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
      if (!GoLiveTemplateContextType.Statement.onStatementBeginning(element)) {
        return false;
      }
      IElementType type = element.getNode().getElementType();
      // Only identifiers and the case/default keywords qualify as the leaf being typed.
      if (type != GoTypes.IDENTIFIER && type != GoTypes.CASE && type != GoTypes.DEFAULT) return false;

      GoStatement statement = PsiTreeUtil.getParentOfType(element, GoStatement.class);
      return statement != null && statement.getParent() instanceof GoCaseClause;
    }
  }
}
