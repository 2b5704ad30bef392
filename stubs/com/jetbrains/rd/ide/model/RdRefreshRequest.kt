// Stand-in for the IDE platform's rd model class RdRefreshRequest: only the members the project calls.
package com.jetbrains.rd.ide.model

/** The client asks the backend to refresh its files from disk. */
class RdRefreshRequest : RdRequest()
