package com.jetbrains.codeWithMe.license

import java.io.ByteArrayInputStream
import java.security.cert.CertPathValidator
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

/** Trusted root certificates (encoded); checks that a certificate chains up to one of them. */
class CertificateBundle(private val roots: List<ByteArray>) {
  private val factory = CertificateFactory.getInstance("X.509")

  private fun parse(bytes: ByteArray) = factory.generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate

  /** The certificate of [certBytes], once its path through [intermediates] to a root is validated. */
  fun verify(certBytes: ByteArray, intermediates: Collection<ByteArray>, checkValidityAtCurrentDate: Boolean): X509Certificate {
    val certificate = parse(certBytes)
    val path = factory.generateCertPath(listOf(certificate) + intermediates.map(::parse))
    val params = PKIXParameters(roots.map { TrustAnchor(parse(it), null) }.toSet())
    params.isRevocationEnabled = false
    if (!checkValidityAtCurrentDate) params.date = certificate.notBefore
    CertPathValidator.getInstance("PKIX").validate(path, params)
    return certificate
  }
}
