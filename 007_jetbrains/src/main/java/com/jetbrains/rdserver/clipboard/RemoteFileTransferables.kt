package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RemoteFileAddress
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException

/** The flavour of a list of [RemoteFileAddress]: files copied on the other side of a split IDE. */
val remoteFileListDataFlavor: DataFlavor = DataFlavor(List::class.java, "Remote file list")

/** Files of the other side, offered under [remoteFileListDataFlavor]. */
class RemoteFileListTransferable(private val files: List<RemoteFileAddress>) : Transferable {
  override fun getTransferDataFlavors(): Array<DataFlavor> = arrayOf(remoteFileListDataFlavor)
  override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = flavor == remoteFileListDataFlavor
  override fun getTransferData(flavor: DataFlavor): Any =
    if (isDataFlavorSupported(flavor)) files else throw UnsupportedFlavorException(flavor)
}

/** Offers every flavour of its parts; a flavour is served by the first part that has it. */
class CompoundTransferable(private vararg val parts: Transferable) : Transferable {
  override fun getTransferDataFlavors(): Array<DataFlavor> = parts.flatMap { it.transferDataFlavors.asList() }.distinct().toTypedArray()
  override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = parts.any { it.isDataFlavorSupported(flavor) }
  override fun getTransferData(flavor: DataFlavor): Any =
    (parts.firstOrNull { it.isDataFlavorSupported(flavor) } ?: throw UnsupportedFlavorException(flavor)).getTransferData(flavor)
}
