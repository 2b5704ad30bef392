// Stand-in for the IDE platform's rd model class FileTransmissionModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableMap

/** File transfers of one protocol: a session per request, the transfer settings, and a call that asks for a remote file. */
class FileTransmissionModel(override val protocol: IProtocol?) : IRdDynamic {
  val sessions: ViewableMap<FileTransmissionRequest, FileTransmissionSession> = ViewableMap()

  val experimentalMode: OptProperty<Boolean> = OptProperty()
  val chunkSizeKB: OptProperty<Int> = OptProperty()
  val packetSizeKB: OptProperty<Int> = OptProperty()
  val ackSizeKB: OptProperty<Int> = OptProperty()

  /** Asks the other side to offer the file at a path; null when it can't. */
  val fetchFile: RdCall<String, FileTransmissionRequest?> = RdCall()

  init {
    // a session put into the map belongs to this model's protocol
    sessions.advise(Lifetime.Eternal) { event ->
      if (event is IViewableMap.Event.Add) event.newValue.protocol = protocol
    }
  }
}

val IProtocol.fileTransmissionModel: FileTransmissionModel get() = getOrCreateExtension(FileTransmissionModel::class) { FileTransmissionModel(this) }
