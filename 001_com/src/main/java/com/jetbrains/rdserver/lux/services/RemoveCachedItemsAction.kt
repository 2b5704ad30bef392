/*
 * Removes the given items from the cache of every LuxHostConnection instance.
 */
package com.jetbrains.rdserver.lux.services

class RemoveCachedItemsAction(private val items: List<Int>) {

    suspend fun removeItems() {
        LuxHostConnection.allInstances.forEach {
            it.removeItemsFromCache(items)
        }
    }
}
