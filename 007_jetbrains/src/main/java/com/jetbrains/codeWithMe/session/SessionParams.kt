/*
 * Carries one session's parameters as an immutable serializable value: five fields are required,
 * and the rest default to null or false, so input may omit them when decoded.
 */
package com.jetbrains.codeWithMe.session

import kotlinx.serialization.Serializable

/**
 * The serialization plugin needs serializers for SessionRole, ClientLink, ExtraInfo and Capability
 * to build this class's serializer.
 */
@Serializable
data class SessionParams(
    val sessionId: String,
    val userName: String,
    val role: SessionRole,
    val alias: String? = null,
    val extraInfo: String? = null,
    val hostParams: ClientLink,
    val guestParams: ClientLink,
    val enabled: Boolean = false,
    val items: List<ClientLink>? = null,
    val metadata: ClientLink? = null,
    val policy: ExtraInfo? = null,
    val tags: Set<Capability>? = null,
    val readOnly: Boolean? = null,
    val label: String? = null,
    val properties: Map<String, String>? = null,
    val note: String? = null,
    val active: Boolean? = null,
)
