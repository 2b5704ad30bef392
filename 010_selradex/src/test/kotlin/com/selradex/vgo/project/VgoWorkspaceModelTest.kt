/*
 * Builds a temp module cache and a project whose go.mod requires one external module and one local
 * module replaced by ../lib. It refreshes VgoModulesRegistry, inspects the resulting workspace
 * model, runs VgoDependencyWorkspaceFileIndexContributor over the module's dependencies with a
 * recording registrar, then rebuilds the registry from the model. One snapshot feeds both the
 * entity checks and the contributor, so the file-set step sees exactly the entities asserted.
 */
package com.selradex.vgo.project

import com.intellij.lang.LanguageParserDefinitions
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileKind
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileSetData
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileSetRegistrar
import com.selradex.vgo.configuration.VgoProjectSettings
import com.selradex.vgo.mod.psi.VgoFileType
import com.selradex.vgo.mod.psi.VgoLanguage
import com.selradex.vgo.mod.psi.VgoParserDefinition
import com.selradex.vgo.project.workspaceModel.VgoWorkspaceModelUpdater
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity
import com.selradex.vgo.project.workspaceModel.roots.VgoDependencyWorkspaceFileIndexContributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class VgoWorkspaceModelTest {
  @Test
  fun `modules and dependencies go into the workspace model, external ones become file sets, and come back`(@TempDir dir: Path) {
    FileTypeManager.getInstance().registerFileType(VgoFileType.INSTANCE, emptyList(), listOf("go.mod", "go.work"))
    LanguageParserDefinitions.INSTANCE.addExplicitExtension(VgoLanguage.INSTANCE, VgoParserDefinition())
    val cache = Files.createDirectories(dir.resolve("modcache"))
    Files.createDirectories(cache.resolve("github.com/!burnt!sushi/toml@v1.3.2/testdata"))
    val app = Files.createDirectories(dir.resolve("proj/app"))
    Files.createDirectories(dir.resolve("proj/lib"))
    Files.writeString(app.resolve("go.mod"), """
      module example.com/app

      go 1.22

      require (
      	github.com/BurntSushi/toml v1.3.2
      	example.com/lib v0.0.0
      )

      replace example.com/lib => ../lib
    """.trimIndent())
    val project = ProjectImpl(dir.resolve("proj"))
    val lfs = LocalFileSystem.getInstance()
    val module = ModuleImpl("proj", project).apply { contentRoots.add(lfs.findFileByNioFile(dir.resolve("proj"))!!) }
    ModuleManager.getInstance(project).addModule(module)
    // GOMODCACHE makes the lookup of the external module land in the temp cache.
    VgoProjectSettings.getInstance(project).environment = mapOf("GOMODCACHE" to cache.toString())

    VgoModulesRegistry.getInstance(project).refresh()
    val storage = WorkspaceModel.getInstance(project).currentSnapshot
    val goModule = storage.entities(VgoStandaloneModuleEntity::class.java).single()
    assertEquals("example.com/app" to "1.22", goModule.importPath to goModule.goVersion)
    val dependencies = storage.entities(VgoDependencyEntity::class.java).associateBy { it.importPath }
    // The replacement target ../lib shows up as a dependency entity of its own, next to the two
    // required paths.
    assertEquals(setOf("github.com/BurntSushi/toml", "example.com/lib", "../lib"), dependencies.keys)
    val lib = dependencies.getValue("example.com/lib")
    // Both the replaced dependency and its replacement are marked internal, and lib contributes
    // nothing to the file sets checked below.
    assertTrue(lib.replacement!!.internal && lib.internal)

    val fileSets = ArrayList<String>()
    val registrar = object : WorkspaceFileSetRegistrar {
      override fun registerFileSet(root: VirtualFileUrl, kind: WorkspaceFileKind, entity: WorkspaceEntity, customData: WorkspaceFileSetData?) {
        fileSets.add("$kind ${root.virtualFile!!.name}")
      }
      override fun registerExclusionCondition(root: VirtualFileUrl, condition: (VirtualFile) -> Boolean, entity: WorkspaceEntity) {
        val dir = root.virtualFile!!
        // Probes the condition on the registered root and on its testdata child.
        fileSets.add("excludes testdata=${condition(dir.findChild("testdata")!!)} root=${condition(dir)}")
      }
    }
    val contributor = VgoDependencyWorkspaceFileIndexContributor()
    goModule.dependencies.forEach { contributor.registerFileSets(it, registrar, storage) }
    // Only the external toml module gets a file set: EXTERNAL_SOURCE, rooted at its versioned
    // cache folder, plus a condition excluding testdata and keeping the root.
    assertEquals(listOf("EXTERNAL_SOURCE toml@v1.3.2", "excludes testdata=true root=false"), fileSets)

    VgoWorkspaceModelUpdater(project).restoreModulesRegistry()
    val restored = VgoModulesRegistry.getInstance(project).getModules(module).single()
    assertEquals("example.com/app", restored.importPath)
    // Restored dependencies follow the require order and do not include the ../lib entry.
    assertEquals(listOf("github.com/BurntSushi/toml", "example.com/lib"), restored.dependencies.map { it.importPath })
  }
}
