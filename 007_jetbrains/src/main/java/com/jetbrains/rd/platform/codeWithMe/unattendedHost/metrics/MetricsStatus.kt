package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

/** How close a host metric (CPU, memory, disk) is to its limit. */
enum class MetricsStatus { NORMAL, WARNING, WARNING_RESOURCES_LOW, DANGER, DANGER_RESOURCES_CRITICAL }
