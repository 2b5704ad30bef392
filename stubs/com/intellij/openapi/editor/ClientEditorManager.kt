// Stand-in for the IDE platform's ClientEditorManager: only the members the project calls.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

/** Which client each editor was opened for; an editor nobody claimed is the local client's (null). */
class ClientEditorManager {
  companion object {
    private val owners = Collections.synchronizedMap(WeakHashMap<Editor, ClientId>())

    @JvmStatic
    fun getClientId(editor: Editor): ClientId? = owners[editor]

    /** Records that [editor] was opened for the client [clientId]. */
    @JvmStatic
    fun assignClientId(editor: Editor, clientId: ClientId) {
      owners[editor] = clientId
    }
  }
}
