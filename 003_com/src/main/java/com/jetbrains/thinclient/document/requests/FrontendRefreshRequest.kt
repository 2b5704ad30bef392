/*
 * Wraps a refresh as a simple frontend request; its createModel builds a new RdRefreshRequest on
 * every call.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendRefreshRequest : FrontendSimpleRequest() {
    override fun debugDescription(): String {
        return ""
    }

    override fun createModel(): RdRequest {
        return RdRefreshRequest()
    }
}
