package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Direct: a client's connections reach a host port; reversed: the host's connections reach a client port. */
enum class PortDirectionType { DIRECT, REVERSED }
