/*
 * Lists delimiter positions in decoded text, framed by -1 and the text length as sentinels.
 */
package com.selradex.microservices.references

class GoWebReferenceContributor {
  internal fun findDelimiterIndexes(decodedText: String) = sequence {
    yield(-1)
    yieldAll(decodedText.asSequence().mapIndexedNotNull { index, c -> delimiterIndexOrNull(index, c) })
    yield(decodedText.length)
  }
}
