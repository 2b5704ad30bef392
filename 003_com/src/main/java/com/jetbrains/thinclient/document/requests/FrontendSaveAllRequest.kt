/*
 * Wraps save-all as a simple frontend request whose createModel returns a new RdSaveAllRequest
 * each time.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveAllRequest : FrontendSimpleRequest() {
    override fun debugDescription(): String {
        return ""
    }

    override fun createModel() = RdSaveAllRequest()
}
