// Stand-in for the IDE platform's launcher: loads the plug-in descriptors (META-INF/plugins/*.xml on the class path)
// into the stand-in application, then runs the appStarter whose id is the first argument, or opens the project folder
// given alone; it ends when the project activities end, and non-zero on the first error.
package com.intellij.idea

import com.intellij.codeInspection.LocalInspectionEP
import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.ide.appStarters
import com.intellij.ide.findStarter
import com.intellij.lang.Language
import com.intellij.lang.LanguageParserDefinitions
import com.intellij.lang.ParserDefinition
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.messages.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.w3c.dom.Element
import java.lang.reflect.Modifier
import java.nio.file.Files
import java.nio.file.Path
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.io.path.extension
import kotlin.system.exitProcess

object Main {
  @JvmStatic
  fun main(args: Array<String>) {
    val code = try {
      runBlocking {
        start(args.toList())
        ProjectManager.getInstance().startupActivities.awaitAll()
      }
      0
    }
    catch (t: Throwable) {
      System.err.println("Start failed: $t")
      t.printStackTrace()
      1
    }
    exitProcess(code)
  }

  /** Loads the descriptors, then calls the starter named by args[0] with all of [args], or opens the folder args[0]. */
  suspend fun start(args: List<String>, loader: ClassLoader = Main::class.java.classLoader) {
    loadDescriptors(loader)
    val command = args.firstOrNull() ?: error("Usage: <command> [arguments...] | <project folder>")
    val starter = findStarter(command)
    when {
      starter != null -> {
        starter.premain(args)
        when {
          starter is ModernApplicationStarter -> starter.start(args)
          starter.requiredModality == ApplicationStarter.NOT_IN_EDT -> starter.main(args)
          else -> withContext(Dispatchers.EDT) { starter.main(args) }
        }
      }
      args.size == 1 && Files.isDirectory(Path.of(command)) -> {
        val project = ProjectManager.getInstance().openProject(Path.of(command))
        println("Opened project '${project.name}' at ${project.basePath}")
      }
      else -> error("No appStarter with id '$command' and no project folder '$command'")
    }
  }

  fun loadDescriptors(loader: ClassLoader) {
    val app = ApplicationManager.getApplication()
    for (dir in loader.getResources("META-INF/plugins").toList()) {
      val files = Files.list(Path.of(dir.toURI())).use { list -> list.filter { it.extension == "xml" }.sorted().toList() }
      for (file in files) {
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).documentElement
        load(root, app) { Class.forName(it, true, loader) }
        println("Loaded plug-in ${children(root).firstOrNull { it.tagName == "id" }?.textContent ?: file.fileName}")
      }
    }
  }

  private fun load(root: Element, app: Application, cls: (String) -> Class<*>) {
    val projectManager = ProjectManager.getInstance()
    // Only action elements placed directly in an actions section are registered here, and each is
    // created while the descriptor loads, unlike the platform, which also registers actions nested
    // in group elements and creates an action only when it is first needed.
    for (section in children(root)) for (el in children(section)) when (section.tagName) {
      "extensions" -> extension(section.getAttribute("defaultExtensionNs"), el, app, cls)
      "actions" -> if (el.tagName == "action") ActionManager.getInstance().registerAction(el.getAttribute("id"), app.instantiate(cls(el.getAttribute("class"))) as AnAction)
      "applicationListeners" -> app.messageBus.subscribeLazily(topic(cls(el.getAttribute("topic")))) { app.instantiate(cls(el.getAttribute("class"))) }
      "projectListeners" -> projectManager.projectListeners.add(topic(cls(el.getAttribute("topic"))) to cls(el.getAttribute("class")))
    }
  }

  private fun extension(ns: String, el: Element, app: Application, cls: (String) -> Class<*>) {
    val impl = listOf("implementation", "implementationClass", "instance", "serviceImplementation").map(el::getAttribute).firstOrNull { it.isNotEmpty() }
    val serviceInterface = el.getAttribute("serviceInterface").ifEmpty { null }
    if (el.getAttribute("client").isNotEmpty() && el.tagName.endsWith("Service")) { // a client session's service: made when a client's session is added, or, with an interface, when first asked for
      val m = com.intellij.openapi.client.ClientSessionsManager
      if (serviceInterface != null) m.sessionServiceImplementations[serviceInterface] = impl!!
      else (if (el.tagName == "applicationService") m.appSessionServices else m.projectSessionServices).add(impl!!)
      return
    }
    // The order and os attributes of extension elements are ignored here, so extensions keep the
    // order of their descriptor files and elements, unlike the platform, which sorts them by order
    // and skips those for other systems.
    when ("$ns.${el.tagName}") {
      // services without an interface are created on first request anyway; moduleService entries are all such
      "com.intellij.applicationService" -> serviceInterface?.let { app.registerServiceImplementation(it, impl!!) }
      "com.intellij.projectService" -> serviceInterface?.let { ProjectManager.getInstance().projectServices[it] = impl!! }
      "com.intellij.moduleService" -> {}
      "com.intellij.localInspection" -> LocalInspectionEP.LOCAL_INSPECTION.registerExtension(LocalInspectionEP(el.getAttribute("shortName"),
        el.getAttribute("enabledByDefault").toBoolean(), lazy { app.instantiate(cls(impl!!)) as LocalInspectionTool }))
      "com.intellij.projectConfigurable" -> ProjectManager.getInstance().projectConfigurables.add(cls(impl!!))
      "com.intellij.appStarter" -> appStarters[el.getAttribute("id")] = lazy { app.instantiate(cls(impl!!)) as ApplicationStarter }
      "com.intellij.fileType" -> {
        val type = cls(impl!!).let { c -> el.getAttribute("fieldName").ifEmpty { null }?.let { c.getField(it).get(null) } ?: app.instantiate(c) }
        // Only the extensions and fileNames attributes are read here; a patterns attribute, which
        // the platform also matches file names against, is ignored.
        FileTypeManager.getInstance().registerFileType(type as FileType, names(el.getAttribute("extensions")), names(el.getAttribute("fileNames")))
      }
      "com.intellij.lang.parserDefinition" -> LanguageParserDefinitions.INSTANCE.addExplicitExtension(
        Language.findLanguageByID(el.getAttribute("language")) ?: error("No language '${el.getAttribute("language")}'"),
        app.instantiate(cls(impl!!)) as ParserDefinition)
      else -> ExtensionPointName<Any>("$ns.${el.tagName}").registerExtension(lazy { app.instantiate(cls(impl!!)) })
    }
  }

  /** The listener interface's Topic (its static TOPIC field). */
  private fun topic(listenerClass: Class<*>): Topic<*> =
    listenerClass.fields.first { Modifier.isStatic(it.modifiers) && it.type == Topic::class.java }.get(null) as Topic<*>

  private fun names(list: String): List<String> = list.split(';').filter { it.isNotEmpty() }

  private fun children(el: Element): List<Element> = (0 until el.childNodes.length).map { el.childNodes.item(it) }.filterIsInstance<Element>()
}
