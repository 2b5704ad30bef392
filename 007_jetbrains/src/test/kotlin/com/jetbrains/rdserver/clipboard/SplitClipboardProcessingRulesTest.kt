/*
 * Tests a clipboard round trip through the model. Local files become addresses tagged with the
 * side they were copied on, and unwrapping gives them back as a file list only on that side. The
 * text passes both ways.
 */
package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class SplitClipboardProcessingRulesTest {
  /**
   * Offers text and a file list; any flavour other than text returns the files.
   */
  private class Files(private val text: String, private val files: List<File>) : Transferable {
    override fun getTransferDataFlavors() = arrayOf(DataFlavor.stringFlavor, DataFlavor.javaFileListFlavor)
    override fun isDataFlavorSupported(flavor: DataFlavor) = flavor in transferDataFlavors
    override fun getTransferData(flavor: DataFlavor): Any = if (flavor == DataFlavor.stringFlavor) text else files
  }

  @Test
  fun `copied local files travel as addresses and come back only on the side they come from`() {
    // With internal = true, each path is recorded with SplitIde.Client, as the next assertion
    // expects.
    val model = wrapClipboardTransferableIntoModel(Files("two files", listOf(File("/tmp/a.txt"), File("/tmp/b.txt"))), internal = true)
    assertEquals("two files", model.text)
    assertEquals(listOf(RemoteFileAddress("/tmp/a.txt", SplitIde.Client), RemoteFileAddress("/tmp/b.txt", SplitIde.Client)), model.remoteFiles)

    // Unwrapping on the side the files came from offers the addresses under
    // remoteFileListDataFlavor, next to the text.
    val back = extractClipboardTransferableFromModel(model, SplitIde.Client)
    assertEquals("two files", back.getTransferData(DataFlavor.stringFlavor))
    assertEquals(model.remoteFiles, back.getTransferData(remoteFileListDataFlavor))
    // already remote files are preferred over the local file list when wrapped again
    assertEquals(model.remoteFiles, wrapClipboardTransferableIntoModel(back, internal = false).remoteFiles)

    // Unwrapping on the host side leaves the addresses out entirely, but the text is still
    // offered.
    val elsewhere = extractClipboardTransferableFromModel(model, SplitIde.Host)
    assertFalse(elsewhere.isDataFlavorSupported(remoteFileListDataFlavor))
    assertEquals("two files", elsewhere.getTransferData(DataFlavor.stringFlavor))
  }
}
