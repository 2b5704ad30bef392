/*
 * Converts clipboard data between AWT Transferables and the ClipboardContent model passed between
 * host and client. Wrapping reads the plain text, or an empty string when there is none, plus a
 * file list. Remote file addresses already on the clipboard take priority over local files, and
 * local files are tagged with the side running this code. Unwrapping keeps only the files whose
 * origin matches the given side and offers them next to the text. Every read goes through
 * extractTransferDataOfType, which gives null for a missing or unreadable flavor.
 */
package com.jetbrains.rdserver.clipboard

import com.intellij.idea.AppMode
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.ide.model.ClipboardContent
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

fun wrapClipboardTransferableIntoModel(content: Transferable?, internal: Boolean): ClipboardContent {
    return ClipboardContent(
        extractTransferDataOfType<String>(content, DataFlavor.stringFlavor) ?: "",
        chooseUploadingCandidates(content),
        internal,
    )
}

private fun chooseUploadingCandidates(content: Transferable?): List<RemoteFileAddress> {
    // prioritize already copied remote files
    val remoteFiles = extractTransferDataOfType<List<RemoteFileAddress>>(content, remoteFileListDataFlavor)
    // An empty remote list falls through to local files, so local files are used unless at least
    // one remote address exists.
    if (!remoteFiles.isNullOrEmpty()) {
        return remoteFiles
    }

    return extractTransferDataOfType<List<File>>(content, DataFlavor.javaFileListFlavor).orEmpty().map {
        toRemoteFileAddress(it.absolutePath)
    }
}

fun toRemoteFileAddress(localFilePath: String) =
    RemoteFileAddress(
        localFilePath,
        if (AppMode.isRemoteDevHost()) SplitIde.Host else SplitIde.Client,
    )

fun extractClipboardTransferableFromModel(model: ClipboardContent, acceptableOrigin: SplitIde): Transferable {
    val text = StringSelection(model.text)
    val remoteFiles = model.remoteFiles
        .filter { it.origin == acceptableOrigin }

    // With no matching files only the StringSelection is returned, so the remote file flavor is
    // not offered at all.
    return if (remoteFiles.isNotEmpty()) {
        CompoundTransferable(
            text,
            RemoteFileListTransferable(remoteFiles)
        )
    } else {
        text
    }
}

@RequiresEdt
inline fun <reified T> extractTransferDataOfType(content: Transferable?, flavor: DataFlavor): T? {
    return content
        ?.takeIf { it.isDataFlavorSupported(flavor) }
        ?.let { transferData ->
            try {
                // The as? cast gives null instead of throwing on a type mismatch, and because of
                // erasure only the List type itself is checked for List<...> arguments.
                transferData.getTransferData(flavor) as? T
            } catch (_: UnsupportedFlavorException) {
                null
            } catch (_: IOException) {
                null
            }
        }
}
