// Stand-in for the IDE platform's ClientSessionsManager: the sessions of a project, the local one always there.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class ClientSessionsManager(private val project: Project) {
  private val sessions = ConcurrentHashMap<ClientId, ClientProjectSession>().also {
    it[ClientId.localId] = ClientProjectSession(ClientId.localId, project)
  }

  fun addSession(session: ClientProjectSession) {
    sessions[session.clientId] = session
    sessionServiceImplementations.forEach(session::registerServiceImplementation)
    for (name in projectSessionServices) {
      // as the platform does with a preloaded service, one that can't be made is logged and the others still are
      try { session.getService(Class.forName(name, true, ClientSessionsManager::class.java.classLoader)) }
      catch (e: Throwable) { com.intellij.openapi.diagnostic.Logger.getInstance(ClientSessionsManager::class.java).error("Session service $name failed", e) }
    }
  }

  fun removeSession(clientId: ClientId) {
    sessions.remove(clientId)
  }

  /** Registers a session (of the application, or of this project) until [disposable] is disposed. */
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientSession) {
    when (session) {
      is ClientProjectSession -> {
        addSession(session)
        com.intellij.openapi.util.Disposer.register(disposable, object : com.intellij.openapi.Disposable { override fun dispose() = removeSession(session.clientId) })
      }
      is ClientAppSession -> {
        addAppSession(session)
        com.intellij.openapi.util.Disposer.register(disposable, object : com.intellij.openapi.Disposable { override fun dispose() = removeAppSession(session.clientId) })
      }
    }
  }

  companion object {
    private fun of(project: Project): ClientSessionsManager = project.getService(ClientSessionsManager::class.java)

    @JvmStatic
    fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? = of(project).sessions[clientId]

    @JvmStatic
    fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
      of(project).sessions.values.filter { kind.matches(it) }

    private val appSessions = ConcurrentHashMap<ClientId, ClientAppSession>()

    /** Session services (plug-in descriptors' client-level services) created when a session is added, by class name. */
    val appSessionServices = java.util.concurrent.CopyOnWriteArrayList<String>()
    val projectSessionServices = java.util.concurrent.CopyOnWriteArrayList<String>()

    /** Session services declared with an interface (interface name to class name): a session makes one when first asked for it. */
    val sessionServiceImplementations = ConcurrentHashMap<String, String>()

    /** The application session of a client; the local one is always there. */
    @JvmStatic
    fun getAppSession(clientId: ClientId): ClientAppSession? =
      appSessions[clientId] ?: if (clientId == ClientId.localId) appSessions.computeIfAbsent(clientId) { ClientAppSession(it) } else null

    @JvmStatic
    fun getAppSessions(kind: ClientKind): List<ClientAppSession> {
      getAppSession(ClientId.localId)
      return appSessions.values.filter { kind.matches(it) }
    }

    /** Registers a client's application session (a client connected) and creates its session services. */
    @JvmStatic
    fun addAppSession(session: ClientAppSession): ClientAppSession {
      appSessions.putIfAbsent(session.clientId, session)?.let { return it }
      sessionServiceImplementations.forEach(session::registerServiceImplementation)
      appSessionServices.forEach { session.getService(Class.forName(it, true, ClientSessionsManager::class.java.classLoader)) }
      return session
    }

    @JvmStatic
    fun removeAppSession(clientId: ClientId) {
      appSessions.remove(clientId)?.let { com.intellij.openapi.util.Disposer.dispose(it) }
    }
  }
}
