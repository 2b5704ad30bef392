package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.extensions.ExtensionPointName

/** Adds the data that client actions need, derived from what the client's data context holds. */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)

  companion object {
    val EP_NAME: ExtensionPointName<BackendActionDataProvider> = ExtensionPointName("com.jetbrains.rdserver.backendActionDataProvider")

    /**
     * The data context of a client's action: [data] (by data key name), then what each registered provider adds;
     * a value a provider gives lazily is computed when first asked for, and an earlier value wins.
     */
    fun createDataContext(data: Map<String, Any>): DataContext {
      val values = HashMap<String, Any?>(data)
      val suppliers = LinkedHashMap<String, () -> Any?>()
      val snapshot = object : DataSnapshot {
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> get(key: DataKey<T>): T? = values[key.name] as T?
      }
      val sink = object : DataSink {
        override fun <T : Any> set(key: DataKey<T>, data: T?) {
          if (data != null && key.name !in values && key.name !in suppliers) values[key.name] = data
        }

        override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) {
          if (key.name !in values && key.name !in suppliers) suppliers[key.name] = data
        }

        override fun <T : Any> lazyNull(key: DataKey<T>) {
          if (key.name !in values) suppliers.remove(key.name)
        }
      }
      EP_NAME.extensionList.forEach { it.dataSnapshot(sink, snapshot) }
      return DataContext { id -> values[id] ?: suppliers[id]?.invoke() }
    }
  }
}
