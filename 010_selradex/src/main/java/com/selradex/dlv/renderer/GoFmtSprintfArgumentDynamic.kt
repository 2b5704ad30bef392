package com.selradex.dlv.renderer

import com.selradex.dlv.DlvUtil
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.selradex.util.Value
import com.intellij.openapi.project.Project
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.math.BigInteger

/**
 * An argument read from the receiver: text is the receiver name followed by field accesses, such
 * as "a.len". dereference stands for `*a.p`; pointer marks a pointer value, as from `&a.x` or a
 * pointer-typed field.
 */
class GoFmtSprintfArgumentDynamic(
  private val project: Project,
  private val receiverName: String,
  private val text: String,
  private val dereference: Boolean,
  private val pointer: Boolean,
) : GoFmtSprintfArgument {
  private val fieldPath: List<String>? =
    text.split('.').map { it.trim() }.takeIf { it.firstOrNull() == receiverName }?.drop(1)

  /** How many fields deep the argument reads. */
  val accessorsDepth: Int get() = fieldPath?.size ?: 0

  override fun getValue(dlvXValue: DlvXValue, receiver: DlvApi.Variable): Promise<Value<*>?>? {
    var variable = resolve(receiver) ?: return null
    if (dereference) variable = pointee(variable) ?: return null
    return Promises.resolvedPromise(toValue(variable))
  }

  /** For a pointer the address it holds, else the address of the value. */
  fun getValueAddress(receiver: DlvApi.Variable): BigInteger? {
    val variable = resolve(receiver) ?: return null
    return if (variable.isPtr) pointee(variable)?.addr ?: BigInteger.ZERO else variable.addr
  }

  private fun pointee(variable: DlvApi.Variable): DlvApi.Variable? = if (variable.isPtr) variable.children.singleOrNull() else variable

  private fun resolve(receiver: DlvApi.Variable): DlvApi.Variable? {
    var current = receiver
    for (field in fieldPath ?: return null) {
      if (current.isPtr) current = pointee(current) ?: return null
      current = DlvUtil.getByName(current.children, field) ?: return null
    }
    return current
  }

  private fun toValue(variable: DlvApi.Variable): Value<*>? = when (variable.kind) {
    KIND_BOOL -> variable.value.toBooleanStrictOrNull()?.let { Value(it) }
    in KIND_INT..KIND_UINTPTR -> variable.value.toBigIntegerOrNull()?.let { if (it.bitLength() < 64) Value(it.toLong()) else Value(it) }
    KIND_FLOAT32, KIND_FLOAT64 -> variable.value.toDoubleOrNull()?.let { Value(it) }
    DlvApi.KIND_STRING -> Value(variable.value)
    KIND_SLICE, KIND_ARRAY -> if (variable.type.endsWith("]uint8") || variable.type.endsWith("]byte")) {
      val bytes = variable.children.map { it.value.toIntOrNull()?.toByte() ?: return null }
      Value(bytes.toByteArray())
    } else null
    else -> null
  }

  private companion object {
    const val KIND_BOOL = 1
    const val KIND_INT = 2
    const val KIND_UINTPTR = 12
    const val KIND_FLOAT32 = 13
    const val KIND_FLOAT64 = 14
    const val KIND_ARRAY = 17
    const val KIND_SLICE = 23
  }
}
