package com.jetbrains.thinclient.connection.certificates

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.X509Certificate

/** Reads the extensions a host's certificate carries. */
object CertificateExtensions {
  /** The text value of the extension [oid] of [cert]; null without a certificate, without the extension, or when it holds no text. */
  fun readExtension(cert: X509Certificate?, oid: String): String? {
    val encoded = cert?.getExtensionValue(oid) ?: return null
    val value = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(encoded).octets)
    return (value as? ASN1String)?.string
  }
}
