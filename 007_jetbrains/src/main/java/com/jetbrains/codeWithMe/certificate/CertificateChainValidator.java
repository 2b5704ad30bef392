package com.jetbrains.codeWithMe.certificate;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Checks a certificate against a fixed set of trusted roots, optional intermediates and CRLs held
 * by this instance, and returns the certificate with the built path.
 */
public class CertificateChainValidator {
  private final static String defaultProviderName;
  private final static String defaultAlgorithm;
  public final static String marker;
  public final static String certificateTypeName;

  private final Collection<byte[]> certificates;
  private final boolean ready;
  private final static BouncyCastleProvider bouncyCastleProvider;

  /**
   * Every failure leaves as a CertificateValidationException. Checks fail in a fixed order:
   * parsing, dates, path building, validation, the name check, then revocation.
   */
  @NotNull
  public final CertificateChain validate(byte[] certificateData, Collection<byte[]> chainData, boolean isPinnedServerCertificate) throws CertificateValidationException {
    // Every lookup and message in this method is keyed by this one value, so it must be the same
    // for all of them.
    long seed = 127560363698011L;
    try {
      Object[] factoryArgs = ReflectionHelper.args(decryptString(165017130 - 21302, -165017130 - -19344, (int) seed));
      Method getInstance = ReflectionHelper.findMethod(7207084288833196766L, seed);
      final CertificateFactory certificateFactory;
      try {
        certificateFactory = (CertificateFactory) getInstance.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        // Rethrowing the wrapped cause lets the outer handler report the real message instead of
        // the reflection wrapper's. Every reflective call below does the same.
        throw e.getTargetException();
      }

      // The CRL bytes are parsed before the certificate, so a bad CRL blob fails every validation,
      // even of a good certificate.
      Object[] crlArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.findField(7186610926367897335L, seed).get(this)));
      Method generateCRLs = ReflectionHelper.findMethod(7222444456964901705L, seed);
      final Collection crls;
      try {
        crls = (Collection) generateCRLs.invoke(certificateFactory, crlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] certificateArgs = ReflectionHelper.args(new ByteArrayInputStream(certificateData));
      Method generateCertificate = ReflectionHelper.findMethod(7222373563447964928L, seed);
      final X509Certificate certificate;
      try {
        certificate = (X509Certificate) generateCertificate.invoke(certificateFactory, certificateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Set<X509Certificate> rootCertificates = new HashSet<>(); // trusted roots
      // One unparsable root fails the whole call, not just that root.
      for (byte[] c : (Collection<byte[]>) ReflectionHelper.findField(7186489874840629804L, seed).get(this)) {
        Object[] rootArgs = ReflectionHelper.args(new ByteArrayInputStream(c));
        Method generateRoot = ReflectionHelper.findMethod(7222373563447964928L, seed);
        Object rootCertificate;
        try {
          rootCertificate = generateRoot.invoke(certificateFactory, rootArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        rootCertificates.add((X509Certificate) rootCertificate);
      }

      X509CertSelector certSelector = new X509CertSelector();
      Object[] selectorArgs = ReflectionHelper.args(certificate);
      Method setCertificate = ReflectionHelper.findMethod(7222599396936037171L, seed);
      try {
        setCertificate.invoke(certSelector, selectorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Anchors carry no name constraints. An empty root set makes this constructor throw, which
      // the outer handler wraps.
      PKIXBuilderParameters pkixBuilderParameters =
        new PKIXBuilderParameters(
          rootCertificates.stream()
            .map(certificate1 -> new TrustAnchor(certificate1, null))
            .collect(Collectors.toSet()),
        certSelector);

      // Built-in revocation checking is off. The CRLs parsed above are applied by hand in the loop
      // at the end, after the path is accepted.
      Object[] revocationArgs = ReflectionHelper.args(false);
      Method setRevocationEnabled = ReflectionHelper.findMethod(7222536206041050281L, seed);
      try {
        setRevocationEnabled.invoke(pkixBuilderParameters, revocationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // With no current-time check here, an expired certificate still passes if its chain was
      // valid when it was issued.
      if (!isPinnedServerCertificate) {
        // validate the chain as of the moment the certificate became valid
        Object[] notBeforeArgs = ReflectionHelper.noArgs();
        Method getNotBefore = ReflectionHelper.findMethod(7227471887716348074L, seed);
        Object notBefore;
        try {
          notBefore = getNotBefore.invoke(certificate, notBeforeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] dateArgs = ReflectionHelper.args(notBefore);
        Method setDate = ReflectionHelper.findMethod(7222179536128272392L, seed);
        try {
          setDate.invoke(pkixBuilderParameters, dateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // Taken once so that both bounds are compared with the same instant.
        Date currentDate = new Date();

        Object[] notBeforeArgs = ReflectionHelper.noArgs();
        Method getNotBefore = ReflectionHelper.findMethod(7227471887716348074L, seed);
        Date notBefore;
        try {
          notBefore = (Date) getNotBefore.invoke(certificate, notBeforeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (notBefore != null) {
          Object[] checkArgs = ReflectionHelper.noArgs();
          Method getNotBeforeAgain = ReflectionHelper.findMethod(7227471887716348074L, seed);
          Date validFrom;
          try {
            validFrom = (Date) getNotBeforeAgain.invoke(certificate, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A certificate whose start time equals the current instant is accepted.
          if (currentDate.before(validFrom)) {
            throw new CertificateValidationException(decryptString(165017130 - 21301, -165017130 - -26156, (int) seed));
          }
        }

        Object[] notAfterArgs = ReflectionHelper.noArgs();
        Method getNotAfter = ReflectionHelper.findMethod(7227671385584727469L, seed);
        Date notAfter;
        try {
          notAfter = (Date) getNotAfter.invoke(certificate, notAfterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (notAfter != null) {
          Object[] checkArgs = ReflectionHelper.noArgs();
          Method getNotAfterAgain = ReflectionHelper.findMethod(7227671385584727469L, seed);
          Date validUntil;
          try {
            validUntil = (Date) getNotAfterAgain.invoke(certificate, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The end bound is exclusive: a certificate whose end time equals the current instant is
          // rejected.
          if (!currentDate.before(validUntil)) {
            throw new CertificateValidationException(decryptString(165017130 - 21296, 165017130 - 22484, (int) seed));
          }
        }
      }

      // With no intermediates, the store holds only the target, so building succeeds only if a
      // root issued the target directly.
      final boolean hasIntermediateCertificates = !chainData.isEmpty();

      Set<Certificate> pathCerts;
      if (!hasIntermediateCertificates) {
        // Read-only is enough, because the set is only read afterwards.
        pathCerts = Collections.singleton((Certificate) certificate);
      } else {
        // A HashSet drops duplicate intermediates.
        pathCerts = new HashSet<>();
        pathCerts.add(certificate);
        for (byte[] c : chainData) {
          Object[] chainArgs = ReflectionHelper.args(new ByteArrayInputStream(c));
          Method generateChainCertificate = ReflectionHelper.findMethod(7222373563447964928L, seed);
          final Certificate certificate2;
          try {
            certificate2 = (Certificate) generateChainCertificate.invoke(certificateFactory, chainArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Roots stay out of the store, so they enter the path only as trust anchors and the
          // revocation loop never tests them.
          if (!rootCertificates.contains(certificate2)) {
            pathCerts.add(certificate2);
          }
        }
      }
      final CollectionCertStoreParameters collectionCertStoreParameters = new CollectionCertStoreParameters(pathCerts);
      final CertStoreCollectionSpi certStoreCollectionSpi = new CertStoreCollectionSpi(collectionCertStoreParameters);
      Object[] certStoreArgs = ReflectionHelper.args(new CertStoreProvider(this, certStoreCollectionSpi,
        (BouncyCastleProvider) ReflectionHelper.findField(7186178607551198150L, seed).get(null),
        decryptString(165017130 - 21295, -165017130 - -18568, (int) seed), collectionCertStoreParameters));
      Method addCertStore = ReflectionHelper.findMethod(7222133865726590124L, seed);
      try {
        addCertStore.invoke(pkixBuilderParameters, certStoreArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final PKIXCertPathBuilderSpi pkixCertPathBuilderSpi = new PKIXCertPathBuilderSpi();
      final PathBuilderProvider pathBuilderProvider = new PathBuilderProvider(this, pkixCertPathBuilderSpi,
        (BouncyCastleProvider) ReflectionHelper.findField(7186178607551198150L, seed).get(null),
        decryptString(165017130 - 21298, -165017130 - -21032, (int) seed));

      final PKIXCertPathValidatorSpi pkixCertPathValidatorSpi = new PKIXCertPathValidatorSpi();
      final PathValidatorProvider pathValidatorProvider = new PathValidatorProvider(this, pkixCertPathValidatorSpi,
        (BouncyCastleProvider) ReflectionHelper.findField(7186178607551198150L, seed).get(null),
        decryptString(165017130 - 21297, 165017130 + 2170, (int) seed));

      // The selector set earlier makes the builder look only for paths that end at the target
      // certificate.
      Object[] buildArgs = ReflectionHelper.args(pkixBuilderParameters);
      Method build = ReflectionHelper.findMethod(7222339286404995478L, seed);
      final Object certPathBuilderResult;
      try {
        certPathBuilderResult = build.invoke(pathBuilderProvider, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] certPathArgs = ReflectionHelper.noArgs();
      Method getCertPath = ReflectionHelper.findMethod(7222248384896801794L, seed);
      final CertPath result;
      try {
        result = (CertPath) getCertPath.invoke(certPathBuilderResult, certPathArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (result != null) {
        // Validation reuses the builder parameters, so it sees the same anchors, store, date and
        // revocation setting as the build.
        Object[] validateArgs = ReflectionHelper.args(result, pkixBuilderParameters);
        Method validatePath = ReflectionHelper.findMethod(7221902561694556007L, seed);
        final CertPathValidatorResult certPathValidatorResult;
        try {
          certPathValidatorResult = (CertPathValidatorResult) validatePath.invoke(pathValidatorProvider, validateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (certPathValidatorResult != null) {
          // This extra name check runs only when the boolean instance field read here is set.
          if (ReflectionHelper.findField(7186076868737071006L, seed).getBoolean(this)) {
            // A CA certificate in the path (key usage bit 5 and basic constraints set)
            // must carry the expected common name.
            boolean expectedNameFound = false;
            Object[] listArgs = ReflectionHelper.noArgs();
            Method getCertificates = ReflectionHelper.findMethod(7227268383313440175L, seed);
            final List pathCertificates;
            try {
              pathCertificates = (List) getCertificates.invoke(result, listArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A PKIX path does not hold its trust anchor, so only the target and the intermediates
            // are looked at here.
            for (Certificate c : (List<Certificate>) pathCertificates) {
              if (c instanceof X509Certificate) {
                final X509Certificate x509Certificate = (X509Certificate) c;
                Object[] keyUsageArgs = ReflectionHelper.noArgs();
                Method getKeyUsage = ReflectionHelper.findMethod(7227185442777885665L, seed);
                final boolean[] keyUsage;
                try {
                  keyUsage = (boolean[]) getKeyUsage.invoke(x509Certificate, keyUsageArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // A missing key-usage extension (null) counts as not able to sign certificates.
                final boolean canSignCertificates = keyUsage != null && keyUsage[5];
                Object[] constraintsArgs = ReflectionHelper.noArgs();
                Method getBasicConstraints = ReflectionHelper.findMethod(7227395744765544779L, seed);
                final int basicConstraints;
                try {
                  basicConstraints = (Integer) getBasicConstraints.invoke(x509Certificate, constraintsArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Basic constraints give -1 for a non-CA certificate, so 0 or more means a CA with
                // some path-length limit.
                if (canSignCertificates && basicConstraints >= 0) {
                  Object[] principalArgs = ReflectionHelper.noArgs();
                  Method getSubjectPrincipal = ReflectionHelper.findMethod(7227338704359108016L, seed);
                  final X500Principal principal;
                  try {
                    principal = (X500Principal) getSubjectPrincipal.invoke(x509Certificate, principalArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] encodedArgs = ReflectionHelper.args(principal.getEncoded());
                  Method parseEncoded = ReflectionHelper.findMethod(7224706214686790507L, seed);
                  final Object parsedName;
                  try {
                    parsedName = parseEncoded.invoke(null, encodedArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] nameArgs = ReflectionHelper.args(parsedName);
                  Method toX500Name = ReflectionHelper.findMethod(7224686722924970054L, seed);
                  final X500Name x500name;
                  try {
                    x500name = (X500Name) toX500Name.invoke(null, nameArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] rdnArgs = ReflectionHelper.args(BCStyle.CN);
                  Method getRDNs = ReflectionHelper.findMethod(7224843640252950891L, seed);
                  final RDN[] cnArray;
                  try {
                    cnArray = (RDN[]) getRDNs.invoke(x500name, rdnArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  for (RDN rdn : cnArray) {
                    Object[] attributeArgs = ReflectionHelper.noArgs();
                    Method getTypesAndValues = ReflectionHelper.findMethod(7224761879924914721L, seed);
                    final AttributeTypeAndValue[] attributes;
                    try {
                      attributes = (AttributeTypeAndValue[]) getTypesAndValues.invoke(rdn, attributeArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    for (AttributeTypeAndValue attributeTypeAndValue : attributes) {
                      Object[] valueArgs = ReflectionHelper.noArgs();
                      Method getValue = ReflectionHelper.findMethod(7224434080776334694L, seed);
                      final ASN1Encodable asn1Encodable;
                      try {
                        asn1Encodable = (ASN1Encodable) getValue.invoke(attributeTypeAndValue, valueArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // Only string-typed CN values are compared. Other encodings are skipped and
                      // cannot count as a match.
                      if (asn1Encodable instanceof ASN1String) {
                        String expectedName = decryptString(165017130 - 21291, -165017130 - -16010, (int) seed);
                        ASN1String asn1String = (ASN1String) asn1Encodable;
                        Object[] stringArgs = ReflectionHelper.noArgs();
                        Method getString = ReflectionHelper.findMethod(7224350963774036918L, seed);
                        final String actualName;
                        try {
                          actualName = (String) getString.invoke(asn1String, stringArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        // The comparison is exact and case-sensitive. One match in any CA
                        // certificate is enough, and the loops keep going after it.
                        if (expectedName.equals(actualName)) {
                          expectedNameFound = true;
                        }
                      }
                    }
                  }
                }
              }
            }

            if (!expectedNameFound) {
              throw new CertificateValidationException(decryptString(165017130 - 21294, -165017130 - -23702, (int) seed));
            }
          }
        } else {
          // A null validator result and a null built path raise the same message.
          throw new CertificateValidationException(decryptString(165017130 - 21292, -165017130 - -7057, (int) seed));
        }
      } else {
        throw new CertificateValidationException(decryptString(165017130 - 21292, -165017130 - -7057, (int) seed));
      }

      // Each CRL is tested against the target and every kept intermediate. An empty CRL set
      // accepts everything, and the first hit throws.
      for (CRL crl : (Collection<CRL>) crls) {
        for (Certificate c : pathCerts) {
          Object[] revokedArgs = ReflectionHelper.args(c);
          Method isRevoked = ReflectionHelper.findMethod(7221840509823769071L, seed);
          final boolean revoked;
          try {
            revoked = (Boolean) isRevoked.invoke(crl, revokedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (revoked) {
            throw new CertificateValidationException(decryptString(165017130 - 21293, 165017130 + 837, (int) seed));
          }
        }
      }

      // The result is reached only after every check above has passed.
      return new CertificateChain(certificate, result);
    } catch (CertificateValidationException e) {
      // Rethrown unchanged so that its message does not get the generic prefix below.
      throw e;
    } catch (Throwable e) {
      // Any other Throwable, Errors included, is wrapped with the prefix and keeps its cause. A
      // null message is appended as the text "null".
      String message = e.getMessage();
      throw new CertificateValidationException(decryptString(165017130 - 21320, -165017130 - -8561, (int) seed) + message, e);
    }
  }
}
