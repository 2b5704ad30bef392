// Stand-in for the IDE platform's Lux rd model class LuxLayoutSource: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Which side lays a window out: the client (Frontend) or the backend. */
enum class LuxLayoutSource { Frontend, Backend }
