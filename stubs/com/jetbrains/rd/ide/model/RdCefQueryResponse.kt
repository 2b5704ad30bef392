// Stand-in for the IDE platform's rd model class RdCefQueryResponse: only the members the project calls.
package com.jetbrains.rd.ide.model

/** The answer to a page's query. */
sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String?) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
