/*
 * Finds the Go package names declared by the files of a directory, picks a file's canonical
 * package name and resolves import paths to GoPackage objects, mostly for PSI code. Directory and
 * file results are cached through CachedValuesManager and dropped when the directory's package
 * modification tracker changes. getTrimmedPackageName removes "_test" from test files and is
 * shared by the directory listing and the canonical-name lookup. findFileByImportPath and
 * processFilesInPackage both go through findByImportPath, which asks the registered
 * GoImportResolver extensions in order.
 */
package com.selradex.sdk;

import com.selradex.execution.testing.GoTestFinder;
import com.selradex.project.GoBuildTargetSettings;
import com.selradex.project.GoModuleSettings;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoPsiTreeChangeProcessor;
import com.selradex.psi.impl.GoPackage;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.imports.GoImportResolver;
import com.selradex.psi.properties.GoFileProperties;
import com.selradex.util.GoUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.PomTargetPsiElement;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.ResolveState;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PathUtil;
import com.intellij.util.Processor;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoPackageUtil {
  /**
   * Directory results are cached under two keys, one per trimTestSuffixes value, so trimmed and
   * untrimmed sets never overwrite each other.
   */
  private static final Key<CachedValue<Set<String>>> PACKAGES_CACHE = Key.create("packages_cache");
  private static final Key<CachedValue<Set<String>>> PACKAGES_TEST_TRIMMED_CACHE = Key.create("packages_test_trimmed_cache");
  private static final Key<CachedValue<String>> CANONICAL_PACKAGE_NAME_CACHE = Key.create("canonical_package_name_cache");

  private GoPackageUtil() {}

  @Contract("null -> false")
  public static boolean isBuiltinPackage(@Nullable PsiFileSystemItem directory) {
    // Both checks must pass: a directory named "builtin" only counts if its first import path,
    // resolved with vendoring off, is also "builtin".
    return directory instanceof PsiDirectory && "builtin".equals(directory.getName()) && "builtin".equals(findFirstImportPath((PsiDirectory)directory, false));
  }

  @NotNull
  public static GlobalSearchScope packageScope(@NotNull GoFile file) {
    GoPackage aPackage = GoPackage.of(file);
    // A file with no package gets an empty scope rather than null.
    return aPackage != null ? aPackage.getScope() : GlobalSearchScope.EMPTY_SCOPE;
  }

  public static GlobalSearchScope packagesScope(@NotNull Collection<GoPackage> packages) {
    GlobalSearchScope[] array = ContainerUtil.map2Array(packages, GlobalSearchScope.class, GoPackage::getScope);
    // An empty collection gives EMPTY_SCOPE directly, and union is only called with at least one
    // scope.
    return array.length > 0 ? GlobalSearchScope.union(array) : GlobalSearchScope.EMPTY_SCOPE;
  }

  /**
   * Collects all GO files in directory and returns set of packages names they belongs to.
   */
  @NotNull
  public static Set<String> getAllPackagesInDirectory(@Nullable PsiDirectory dir,
                                                      @Nullable Module contextModule,
                                                      boolean trimTestSuffixes) {
    if (dir == null || !dir.isValid()) return Collections.emptySet();
    // The cached value is always computed for the directory's own module. So the cache is used
    // only when no context module is given or it is that same module. Any other module skips the
    // cache and filters files against the given module.
    if (contextModule == null || GoUtil.module(dir) == contextModule) {
      Key<CachedValue<Set<String>>> key = trimTestSuffixes ? PACKAGES_TEST_TRIMMED_CACHE : PACKAGES_CACHE;
      return CachedValuesManager.getManager(dir.getProject()).getCachedValue(dir, key, () -> {
        Module module = GoUtil.module(dir);

        // When the directory has a module, its build target settings are added as a dependency of
        // the result next to the package tracker. Changing them then recomputes which files are
        // allowed.
        GoBuildTargetSettings targetSettings = module != null ? GoModuleSettings.getInstance(module).getBuildTargetSettings() : null;
        ModificationTracker modificationTracker = GoPsiTreeChangeProcessor.packageModificationTracker(dir);
        return targetSettings != null ? 
               CachedValueProvider.Result.create(getAllPackagesInDirectoryInner(dir, module, trimTestSuffixes), modificationTracker, targetSettings) :
               CachedValueProvider.Result.create(getAllPackagesInDirectoryInner(dir, null, trimTestSuffixes), modificationTracker);
      }, false);
    }
    // Uncached path, reached only when contextModule differs from the directory's module.
    return getAllPackagesInDirectoryInner(dir, contextModule, trimTestSuffixes);
  }

  @NotNull
  private static Set<String> getAllPackagesInDirectoryInner(@NotNull PsiDirectory dir, @Nullable Module contextModule, boolean trimTestSuffixes) {
    // LinkedHashSet drops duplicate names and keeps the order in which files first gave them.
    Set<String> packages = new LinkedHashSet<>();
    String firstRealPackage = null; // used to set up trimmed name
    PsiFile[] files = dir.getFiles();
    if (trimTestSuffixes) {
      // Sorting by file name makes the first accepted package name, which the trimming below
      // depends on, the same on every run.
      Arrays.sort(files, Comparator.comparing(PsiFileSystemItem::getName));
    }
    for (PsiFile file : files) {
      GoFileProperties fileProperties = GoFileProperties.of(file);
      if (fileProperties == null) continue;
      String name = fileProperties.packageName;
      if (name == null) {
        continue;
      }
      // Trimming is skipped only when the name equals the first accepted name. Example with sorted
      // files a.go ("foo") and a_test.go ("foo_test"): "foo" is accepted first, then "foo_test"
      // differs and trims to "foo", so the result is {"foo"}. A second real package "bar" would
      // still be added.
      if (trimTestSuffixes && !Objects.equals(firstRealPackage, name)) {
        // "foo_test" will be trimmed to "foo"
        // "foo" and "bar" packages aren't trimmed and if they are present then more than one name will be in the result
        name = getTrimmedPackageName(file);
      }
      // Empty names and files not allowed for the module are skipped. Only an accepted file can
      // set firstRealPackage.
      if (StringUtil.isNotEmpty(name) && GoPsiImplUtil.allowed(file, null, contextModule)) {
        packages.add(name);
        if (firstRealPackage == null) firstRealPackage = name;
      }
    }
    return packages;
  }

  /**
   * Returns the package name shared by the files of this file's directory.
   * <p>
   * The files of the directory allowed in the file's module are taken in file name order,
   * and the first trimmed package name that equals the file's own trimmed package name
   * or that name with the "_test" suffix is returned.
   * If the directory is missing or invalid, the file's own trimmed package name is returned.
   *
   * @return canonical package name or null if the file has no package declaration
   */
  @Nullable
  public static String findCanonicalPackageName(@NotNull PsiFile file) {
    Project project = file.getProject();
    PsiDirectory dir = file.getContainingDirectory();

    // Without a valid directory there are no sibling files to compare, so the file's own trimmed
    // name is returned uncached.
    if (dir == null || !dir.isValid()) {
      return getTrimmedPackageName(file);
    }
    return CachedValuesManager.getManager(project)
      .getCachedValue(file, CANONICAL_PACKAGE_NAME_CACHE, () -> {
        String name = findCanonicalPackageNameInner(file);
        // The value is cached on the file but invalidated by its directory's tracker, because it
        // depends on the sibling files.
        ModificationTracker tracker = GoPsiTreeChangeProcessor.packageModificationTracker(file.getContainingDirectory());
        return CachedValueProvider.Result.create(name, tracker);
      }, false);
  }

  /**
   * Computes the value cached by {@link #findCanonicalPackageName(PsiFile)}.
   */
  @Nullable
  private static String findCanonicalPackageNameInner(@NotNull PsiFile psiFile) {

    Module module = GoUtil.module(psiFile);
    PsiDirectory directory = psiFile.getContainingDirectory();

    // means it has no package
    String fileTestPackage = getTrimmedPackageName(psiFile);
    // Null here means the file has no properties or an empty package name.
    if (fileTestPackage == null) {
      return null;
    }

    // assume there may be "foo" and "foo_test" names only
    Set<String> possibleNames = Set.of(fileTestPackage, fileTestPackage + "_test");
    // Sibling files, the file itself included, are filtered by the module and sorted by name, and
    // the first match wins. The result is null if no allowed file matches.
    return Arrays.stream(directory.getFiles())
      .filter(f -> GoPsiImplUtil.allowed(f, null, module))
      .sorted(Comparator.comparing(f -> f.getName()))
      .map(f -> getTrimmedPackageName(f))
      .filter(Objects::nonNull)
      .filter(possibleNames::contains)
      .findFirst().orElse(null);
  }


  /**
   * Returns the package name of the file, without the _test suffix for test files.
   */
  @Nullable
  public static String getTrimmedPackageName(@NotNull PsiFile file) {
    GoFileProperties fileProperties = GoFileProperties.of(file);
    if (fileProperties == null) return null;
    String name = fileProperties.packageName;
    if (StringUtil.isEmpty(name)) {
      return null;
    }

    // Only files that GoTestFinder treats as tests are trimmed. For example, "foo_test" in
    // x_test.go becomes "foo". trimEnd leaves names without the suffix unchanged.
    if (GoTestFinder.isTestFile(file)) {
      name = StringUtil.trimEnd(name, "_test");
    }
    return name;
  }

  @Contract("null, _ -> null")
  public static String findFirstImportPath(@Nullable PsiDirectory directory, boolean vendoringEnabled) {
    // Returns the first package in the directory that has a non-null import path for the given
    // vendoring mode.
    for (GoPackage aPackage : GoPackage.in(directory)) {
      String path = aPackage.getImportPath(vendoringEnabled);
      if (path != null) {
        return path;
      }
    }
    return null;
  }

  @Nullable
  public static VirtualFile findFileByImportPath(@NotNull String importPathWithFileName,
                                                 @NotNull Project project,
                                                 @Nullable Module module) {
    if (importPathWithFileName.isEmpty()) return null;
    // Example: "a/b/c.go" splits into directory import path "a/b" and file name "c.go". The parent
    // part has backslashes turned into forward slashes before the lookup.
    String dirImportPath = FileUtil.toSystemIndependentName(PathUtil.getParentPath(importPathWithFileName));
    String fileName = PathUtil.getFileName(importPathWithFileName);
    // Resolution starts from an initial ResolveState. The first package holding a file with that
    // exact name wins.
    for (GoPackage aPackage: findByImportPath(dirImportPath, project, module, ResolveState.initial())) {
      PsiFile file = aPackage.find(f -> fileName.equals(f.getName()));
      if (file != null) {
        return file.getVirtualFile();
      }
    }
    return null;
  }

  public static boolean processFilesInPackage(@NotNull String importPath,
                                              @NotNull Project project,
                                              @Nullable Module module,
                                              @NotNull ResolveState resolveState,
                                              @NotNull Processor<? super PsiFile> processor) {
    for (GoPackage aPackage : findByImportPath(importPath, project, module, resolveState)) {
      // Stops at the first package whose processing returns false and passes that false on.
      // Returns true if all packages finish or none resolve.
      if (!aPackage.processFiles(processor)) {
        return false;
      }
    }
    return true;
  }

  @NotNull
  public static Collection<GoPackage> findByImportPath(@NotNull String importPath,
                                                          @NotNull Project project,
                                                          @Nullable Module module,
                                                          @Nullable ResolveState resolveState) {
    // && binds tighter than ||, so a disposed module or a disposed project each give an empty
    // result.
    if (module != null && module.isDisposed() || project.isDisposed()) return Collections.emptyList();
    // A resolver returns null to pass. The first non-null collection is returned even when it is
    // empty, and later resolvers are not asked.
    for (GoImportResolver importResolver : GoImportResolver.EP_NAME.getExtensionList()) {
      Collection<GoPackage> packages = importResolver.resolve(importPath, project, module, resolveState);
      if (packages != null) {
        return packages;
      }
    }
    return Collections.emptyList();
  }

  @Contract("null -> null")
  @Nullable
  public static GoPackage unwrapGoPackage(@Nullable PsiElement element) {
    // Packages reach PSI code wrapped as PomTargetPsiElement with a GoPackage target. Any other
    // element, or a different target type, gives null.
    return element instanceof PomTargetPsiElement ? ObjectUtils.tryCast(((PomTargetPsiElement)element).getTarget(), GoPackage.class) : null;
  }

  @Contract("null -> false")
  public static boolean isGoPackage(@Nullable PsiElement element) {
    return unwrapGoPackage(element) != null;
  }

  @Nullable
  public static PsiElement getFirstNavigableDirectory(@NotNull Collection<GoPackage> packages) {
    // Returns the navigable element of the first package that has one, and null for an empty
    // collection or when none does.
    for (GoPackage goPackage : packages) {
      PsiElement navigableElement = goPackage.getNavigableElement();
      if (navigableElement != null) {
        return navigableElement;
      }
    }
    return null;
  }
}
