package com.selradex.microservices.semantic

/** What an endpoint declaration serves: the HTTP method of the pattern that matched it. */
data class GoUrlPathSpecification(val httpMethod: String)
