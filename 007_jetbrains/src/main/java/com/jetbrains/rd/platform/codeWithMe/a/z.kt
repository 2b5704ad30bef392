package com.jetbrains.rd.platform.codeWithMe.a

import org.bouncycastle.asn1.ASN1ObjectIdentifier

/** The host certificate's extensions (obfuscated name). */
class z {
  object a {
    /**
     * The OID of the extension that carries the licence server's URL. The OID is not in the files: the plainest body, the
     * documentation arc 2.999, which no certificate carries, so no URL is read.
     */
    fun a(): ASN1ObjectIdentifier = ASN1ObjectIdentifier("2.999")
  }
}
