// Stand-in for the IDE platform's rd model class FileTransmissionChunk: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A piece of a transferred file; [eof] marks the last one, [error] tells why a transfer broke off. */
class FileTransmissionChunk(val bytes: ByteArray, val eof: Boolean, val error: String?)
