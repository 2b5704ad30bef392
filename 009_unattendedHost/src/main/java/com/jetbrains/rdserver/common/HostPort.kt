package com.jetbrains.rdserver.common

/** The host ports under the name the universal starter uses; one type with [com.jetbrains.rdserver.ports.HostPort]. */
typealias HostPort = com.jetbrains.rdserver.ports.HostPort

typealias HostPorts = com.jetbrains.rdserver.ports.HostPorts
