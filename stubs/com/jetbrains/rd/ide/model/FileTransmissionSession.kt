// Stand-in for the IDE platform's rd model class FileTransmissionSession: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal

/** One running transfer: the sender fires chunks, the receiver acknowledges them (by signal, or by the length it has). */
class FileTransmissionSession : IRdDynamic {
  /** The protocol of the model whose session map holds this session. */
  override var protocol: IProtocol? = null
    internal set

  val chunk: Signal<FileTransmissionChunk> = Signal()
  val ack: Signal<Unit> = Signal()
  val ackLength: OptProperty<Long> = OptProperty()
}
