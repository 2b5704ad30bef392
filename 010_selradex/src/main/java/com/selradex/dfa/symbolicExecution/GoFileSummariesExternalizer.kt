/*
 * Writes a map from per-file function id to nilability summary into a binary stream and reads it
 * back. Each entry holds the id and then the return nilability. A nilability is an ordinal byte
 * followed by a list of tagged dependencies, and a call dependency holds further nilabilities for
 * its arguments, so the format is recursive. The stream has no field names, so each read method
 * must take the same fields, in the same order, as the matching write method.
 */
package com.selradex.dfa.symbolicExecution

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.DataInputOutputUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class GoFileSummariesExternalizer : DataExternalizer<Map<GoPerFileFunctionSummaryId, GoFunctionNilabilitySummary>> {
    override fun save(out: DataOutput, value: Map<GoPerFileFunctionSummaryId, GoFunctionNilabilitySummary>) {
        // Only the summary's return nilability is written for each entry, and read rebuilds the
        // summary from it alone.
        DataInputOutputUtil.writeSeq(out, value.toList()) { (id, summary) ->
            writePerFileFunctionSummaryId(out, id)
            writeValueNilability(out, summary.returnNilability)
        }
    }

    override fun read(input: DataInput): Map<GoPerFileFunctionSummaryId, GoFunctionNilabilitySummary> {
        return DataInputOutputUtil.readSeq(input) {
            val id = readPerFileFunctionSummaryId(input)
            val returnNilability = readValueNilability(input)
            return@readSeq id to GoFunctionNilabilitySummary(returnNilability)
        }.toMap()
    }

    private fun writeValueNilability(out: DataOutput, nilability: GoValueNilability) {
        // The enum ordinal is stored as a single byte, so reordering or inserting GoNilability
        // entries changes the meaning of data that is already stored.
        out.writeByte(nilability.localNilability.ordinal)
        DataInputOutputUtil.writeSeq(out, nilability.dependencies) { s -> writeValueNilabilityDependency(out, s) }
    }

    private fun readValueNilability(input: DataInput): GoValueNilability {
        val nilabilityOrdinal = input.readByte().toInt()
        // If the byte is outside the range of entries, for example 3 when there are three states,
        // the lookup throws instead of returning a default.
        val localNilability = GoNilability.entries[nilabilityOrdinal]
        val dependencies = DataInputOutputUtil.readSeq(input) { readValueNilabilityDependency(input) }
        return GoValueNilability(localNilability, dependencies)
    }

    // Tag byte: 0 for a parameter dependency, 1 for a call dependency
    private fun writeValueNilabilityDependency(out: DataOutput, dependency: GoValueNilabilityDependency) {
        when (dependency) {
            is GoValueNilabilityDependency.Parameter -> {
                out.writeByte(0)
                // The parameter index is written as a full four-byte int.
                out.writeInt(dependency.index)
            }

            is GoValueNilabilityDependency.Call -> {
                out.writeByte(1)
                writeFunctionIdProvider(out, dependency.idProducer)
                // Each argument is a complete GoValueNilability, and it may itself contain more
                // Call dependencies.
                DataInputOutputUtil.writeSeq(out, dependency.args) { dep -> writeValueNilability(out, dep) }
            }
        }
    }

    private fun readValueNilabilityDependency(input: DataInput): GoValueNilabilityDependency {
        val type = input.readByte().toInt()
        return when (type) {
            0 -> {
                val index = input.readInt()
                GoValueNilabilityDependency.Parameter(index)
            }
            1 -> {
                val idProducer = readFunctionIdProvider(input)
                val args = DataInputOutputUtil.readSeq(input) { readValueNilability(input) }
                GoValueNilabilityDependency.Call(idProducer, args)
            }
            else -> throw IllegalArgumentException("Unknown dependency type $type")
        }
    }

    private fun writeFunctionIdProvider(out: DataOutput, idProducer: GoFunctionSummaryIdProducer) {
        // Writes tag 0 and then the wrapped function id, and readFunctionIdProvider accepts only
        // tag 0.
        when (idProducer) {
            is GoSimpleSummaryFunctionIdProducer -> {
                out.writeByte(0)
                writeFunctionSummaryId(out, idProducer.functionId)
            }
        }
    }

    @Throws(IOException::class)
    private fun readFunctionIdProvider(input: DataInput): GoFunctionSummaryIdProducer {
        val type = input.readByte().toInt()
        if (type == 0) {
            val summaryId = readFunctionSummaryId(input)
            return GoSimpleSummaryFunctionIdProducer(summaryId)
        }
        throw IllegalArgumentException("Unknown idProducer type $type")
    }

    private fun writeFunctionSummaryId(out: DataOutput, id: GoFunctionSummaryId) {
        // writeUTF uses modified UTF-8 with a two-byte length, so a string longer than 65535
        // encoded bytes throws UTFDataFormatException.
        out.writeUTF(id.filePath)
        out.writeUTF(id.functionName)
        // writeNullable writes a presence marker before the value, so a null receiver type is read
        // back as null.
        DataInputOutputUtil.writeNullable(out, id.functionReceiverType) { receiver -> out.writeUTF(receiver) }
    }

    private fun readFunctionSummaryId(input: DataInput): GoFunctionSummaryId {
        val filePath = input.readUTF()
        val functionName = input.readUTF()
        val functionReceiverType = DataInputOutputUtil.readNullable(input) { input.readUTF() }
        return GoFunctionSummaryId(filePath, functionName, functionReceiverType)
    }

    private fun writePerFileFunctionSummaryId(out: DataOutput, id: GoPerFileFunctionSummaryId) {
        // No file path is written, because a per-file id holds only the name and the receiver
        // type.
        out.writeUTF(id.name)
        DataInputOutputUtil.writeNullable(out, id.receiverType) { receiver -> out.writeUTF(receiver) }
    }

    private fun readPerFileFunctionSummaryId(input: DataInput): GoPerFileFunctionSummaryId {
        val name = input.readUTF()
        val receiverType = DataInputOutputUtil.readNullable(input) { input.readUTF() }
        return GoPerFileFunctionSummaryId(name, receiverType)
    }
}
