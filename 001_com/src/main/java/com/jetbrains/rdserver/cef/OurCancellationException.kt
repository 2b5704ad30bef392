package com.jetbrains.rdserver.cef

/** A pending query was cancelled by the backend (its handler went away, or the page's queries were cancelled). */
class OurCancellationException(message: String?) : Exception(message)
