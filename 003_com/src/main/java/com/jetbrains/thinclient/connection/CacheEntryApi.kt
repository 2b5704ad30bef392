/*
 * Pairs a suspend block with a fixed ConnectResult, and invoking it runs that block.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

private class CacheEntryApi(
    private val block: suspend (ConnectResult) -> Unit,
    private val connectResult: ConnectResult
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        block(connectResult)
    }
}
