package com.jetbrains.rd.platform.codeWithMe.connection

/** How a guest's connection attempt over a wire ended. */
enum class ConnectionResult { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
