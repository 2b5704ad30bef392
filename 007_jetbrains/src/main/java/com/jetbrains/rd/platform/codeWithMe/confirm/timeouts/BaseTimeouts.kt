package com.jetbrains.rd.platform.codeWithMe.confirm.timeouts

/** The timeouts a connection confirmation runs with; each kind of connection adds its own. */
interface BaseTimeouts
