// Stand-in for the IDE platform's IProtocolVirtualFile: only the members the project calls.
package com.jetbrains.rd.ide.vfs

import com.jetbrains.rd.ide.model.RdFileId

/** A file a client sees through the protocol, by the backend's id. */
interface IProtocolVirtualFile {
  val fileId: RdFileId
}
