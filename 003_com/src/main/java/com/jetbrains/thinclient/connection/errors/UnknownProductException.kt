package com.jetbrains.thinclient.connection.errors

import com.jetbrains.rd.platform.codeWithMe.a.Y

/** The host runs a product the client has no licensing descriptor for. */
class UnknownProductException(val product: Y) : Exception("Unknown product: ${product.o()}")
