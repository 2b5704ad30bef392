package com.jetbrains.rdserver.rdPatchHandlers

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdPatch

/** A patch sent to a client, and whose it is. */
class BackendRdPatchContext(val session: ClientAppSession, val patch: RdPatch)
