// Stand-in for the IDE platform's rd model class RdSaveAllRequest: only the members the project calls.
package com.jetbrains.rd.ide.model

/** The client asks the backend to save all documents. */
class RdSaveAllRequest : RdRequest()
