package com.selradex.vgo.project

import com.intellij.openapi.components.Service
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil
import com.selradex.vgo.VgoUtil
import com.selradex.vgo.mod.psi.VgoFile
import com.selradex.vgo.mod.psi.VgoReplaceDirective
import com.selradex.vgo.mod.psi.VgoRequireDirective
import com.selradex.vgo.mod.psi.VgoUseDirective
import com.selradex.vgo.project.workspaceModel.VgoWorkspaceModelUpdater
import java.nio.file.Paths
import java.util.concurrent.ConcurrentHashMap

/**
 * The Go modules (go.mod files, and the modules a go.work uses) under the content roots of the project's modules, with
 * the dependencies their go.mod files require, found in the module cache or replaced by local folders.
 */
@Service(Service.Level.PROJECT)
class VgoModulesRegistry(private val project: Project) {
  private val known = ConcurrentHashMap<Module, Collection<VgoModule>>()

  val modules: Collection<VgoModule>
    get() = ModuleManager.getInstance(project).modules.flatMap { getModules(it) }

  fun getModules(module: Module): Collection<VgoModule> = known.getOrPut(module) { scan(module) }

  /** Takes modules read back from the workspace model, keyed by root, as the module's known Go modules. */
  fun restoreModules(module: Module, modules: Map<VirtualFile, VgoModule>) {
    known[module] = modules.values.toList()
  }

  /** Scans the content roots again and writes the result into the workspace model. */
  fun refresh() {
    known.clear()
    VgoWorkspaceModelUpdater(project).update()
  }

  private fun scan(module: Module): List<VgoModule> {
    val result = ArrayList<VgoModule>()
    for (contentRoot in ModuleRootManager.getInstance(module).contentRoots) {
      val goWork = contentRoot.findChild("go.work")?.let { parse(it) }
      val used = goWork?.let { work ->
        PsiTreeUtil.findChildrenOfType(work, VgoUseDirective::class.java).flatMap { it.identifierList }
          .mapNotNull { contentRoot.findFileByRelativePath(it.text.trim('"', '`')) }.toSet()
      } ?: emptySet()
      val modFiles = findModFiles(contentRoot)
      if (goWork != null) {
        val members = modFiles.filter { it.parent in used }.mapNotNull { modFile -> parse(modFile)?.let { modFile to it } }
        val mainModules = members.map { (modFile, psi) -> VgoDependencyImpl(psi.moduleName ?: "", null, modFile.parent.path, null) }
        val dependencies = mainModules + members.flatMap { (modFile, psi) -> dependenciesOf(module, modFile.parent, psi) }.distinct()
        val workspace = VgoWorkspace(goWork.virtualFile, mainModules, dependencies)
        members.forEach { (modFile, psi) -> result.add(VgoWorkspaceModule(modFile.parent, psi.moduleName ?: return@forEach, psi.goVersion, workspace)) }
      }
      for (modFile in modFiles.filter { it.parent !in used }) {
        val psi = parse(modFile) ?: continue
        val importPath = psi.moduleName ?: continue
        result.add(VgoStandaloneModule(modFile.parent, importPath, psi.goVersion, dependenciesOf(module, modFile.parent, psi)))
      }
    }
    return result
  }

  private fun parse(file: VirtualFile): VgoFile? = PsiManager.getInstance(project).findFile(file) as? VgoFile

  private fun findModFiles(dir: VirtualFile): List<VirtualFile> {
    val result = ArrayList<VirtualFile>()
    dir.findChild("go.mod")?.takeIf { !it.isDirectory }?.let { result.add(it) }
    for (child in dir.children) {
      // vendor and testdata folders and hidden folders hold no modules of the project
      if (child.isDirectory && child.name !in SKIPPED && !child.name.startsWith(".") && !child.name.startsWith("_")) {
        result.addAll(findModFiles(child))
      }
    }
    return result
  }

  /** The required modules of a go.mod: in the module cache, or where a replace directive points. */
  private fun dependenciesOf(module: Module, moduleRoot: VirtualFile, file: VgoFile): List<VgoDependency> {
    val cache = VgoUtil.getDependenciesRoot(project, module)?.path
    fun cached(path: String, version: String?): String? = if (cache == null || version == null) null else "$cache/${escape(path)}@$version"
    val replacements = PsiTreeUtil.findChildrenOfType(file, VgoReplaceDirective::class.java).flatMap { it.replacementList }.mapNotNull { replacement ->
      val (from, to) = replacement.moduleSpecList.takeIf { it.size == 2 } ?: return@mapNotNull null
      val target = to.identifier.text
      val local = target.startsWith(".") || target.startsWith("/")
      val dir = if (local) Paths.get(moduleRoot.path, target).normalize().toString().replace('\\', '/') else cached(target, to.moduleVersion?.text)
      from.identifier.text to VgoDependencyImpl(target, to.moduleVersion?.text, dir, null)
    }.toMap()
    return PsiTreeUtil.findChildrenOfType(file, VgoRequireDirective::class.java).flatMap { it.moduleSpecList }.map { spec ->
      val path = spec.identifier.text
      val version = spec.moduleVersion?.text
      VgoDependencyImpl(path, version, cached(path, version), replacements[path])
    }
  }

  /** Rescans when the project's roots change. */
  class RootsListener(private val project: Project) : ModuleRootListener {
    override fun rootsChanged(event: ModuleRootEvent) {
      if (!event.isCausedByWorkspaceModelChangesOnly()) getInstance(project).refresh()
    }
  }

  companion object {
    private val SKIPPED = setOf("vendor", "testdata")

    /** A module path as the module cache spells it: each capital letter becomes "!" and its small letter. */
    @JvmStatic
    fun escape(path: String): String = path.replace(Regex("[A-Z]")) { "!" + it.value.lowercase() }

    @JvmStatic
    fun getInstance(project: Project): VgoModulesRegistry = project.getService(VgoModulesRegistry::class.java)
  }
}
