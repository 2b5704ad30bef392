/*
 * Validates an X.509 certificate against a set of trusted roots and returns the target certificate
 * together with the path built to it. The validate method parses its input and the instance's root
 * and CRL bytes into certificate objects, then feeds them into a BouncyCastle PKIX path builder
 * and validator. Almost every library call goes through a Method resolved by ReflectionHelper from
 * a numeric id plus the shared seed. Messages and names come from decryptString, which lazily
 * decodes one slot of a static string table and caches the result for later calls. After the path
 * is accepted, an optional common-name check and a manual CRL scan run, and any failure reaches
 * the caller as a CertificateValidationException.
 */
package com.jetbrains.codeWithMe.certificate;

import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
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
 * The static members hold the provider and the string tables shared by all instances. The instance
 * fields are read inside validate only through ReflectionHelper.findField ids, so their link to a
 * named field is not visible in this code.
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
   * Throws CertificateValidationException on every failure. Checks that fail on purpose throw it
   * directly, and any other Throwable is wrapped. isPinnedServerCertificate picks which moment the
   * validity dates are judged against. chainData holds candidate intermediates, and an empty
   * collection means the target must chain straight to a root.
   */
  @NotNull
  public final CertificateChain validate(byte[] certificateData, Collection<byte[]> chainData, boolean isPinnedServerCertificate) throws CertificateValidationException {
    // One value serves two purposes. Every findMethod and findField call receives the full long,
    // while decryptString gets (int) seed, which keeps only the low 32 bits. Changing this literal
    // therefore changes both the reflective lookups and the decoded strings together.
    long seed = 127560363698011L;
    try {
      // The factory's argument is a decoded string rather than a literal. The resolved getInstance
      // is invoked with a null target below, so the method behind this id must be static.
      Object[] factoryArgs = ReflectionHelper.args(decryptString(165017130 - 21302, -165017130 - -19344, (int) seed));
      Method getInstance = ReflectionHelper.findMethod(7207084288833196766L, seed);
      final CertificateFactory certificateFactory;
      try {
        certificateFactory = (CertificateFactory) getInstance.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException rethrows the exception the reflected method
        // actually raised. The outer catch then prefixes that cause's own message. The wrapper's
        // message is usually null, so without this step most failures would report only the prefix
        // followed by "null".
        throw e.getTargetException();
      }

      // The CRL bytes come from a byte[] field of this instance. They are parsed once up front,
      // and the resulting collection is only used in the revocation loop near the end, after the
      // path has already been accepted.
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
        // If the factory yields a certificate that is not X.509, this cast throws
        // ClassCastException. That exception is caught by the final Throwable handler and reported
        // as a wrapped validation failure.
        certificate = (X509Certificate) generateCertificate.invoke(certificateFactory, certificateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Set<X509Certificate> rootCertificates = new HashSet<>(); // trusted roots
      // Trusted roots come from a Collection<byte[]> field of this instance. Each entry is parsed
      // with the same method id used for the target certificate, so every entry must hold one
      // encoded certificate.
      for (byte[] c : (Collection<byte[]>) ReflectionHelper.findField(7186489874840629804L, seed).get(this)) {
        Object[] rootArgs = ReflectionHelper.args(new ByteArrayInputStream(c));
        Method generateRoot = ReflectionHelper.findMethod(7222373563447964928L, seed);
        Object rootCertificate;
        try {
          rootCertificate = generateRoot.invoke(certificateFactory, rootArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A HashSet uses Certificate.equals, which compares encoded forms. Two identical root
        // encodings therefore produce one trust anchor. The same set is used later to keep roots
        // out of the intermediate store.
        rootCertificates.add((X509Certificate) rootCertificate);
      }

      // Setting the selector's certificate to the target restricts the builder to paths that end
      // at exactly this certificate. Other certificates in the store can then only serve as
      // intermediates.
      X509CertSelector certSelector = new X509CertSelector();
      Object[] selectorArgs = ReflectionHelper.args(certificate);
      Method setCertificate = ReflectionHelper.findMethod(7222599396936037171L, seed);
      try {
        setCertificate.invoke(certSelector, selectorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each root becomes a TrustAnchor with null name constraints, so no name restrictions are
      // imposed at the anchor. An empty root set makes the PKIXBuilderParameters constructor
      // throw, and that exception is wrapped by the outer catch.
      PKIXBuilderParameters pkixBuilderParameters =
        new PKIXBuilderParameters(
          rootCertificates.stream()
            .map(certificate1 -> new TrustAnchor(certificate1, null))
            .collect(Collectors.toSet()),
        certSelector);

      // Passing false turns off the PKIX engine's own revocation checking. Revocation is instead
      // tested by hand against the parsed CRLs after validation, in the loop near the end of the
      // method.
      Object[] revocationArgs = ReflectionHelper.args(false);
      Method setRevocationEnabled = ReflectionHelper.findMethod(7222536206041050281L, seed);
      try {
        setRevocationEnabled.invoke(pkixBuilderParameters, revocationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Judging the path as of the target's notBefore means current expiry is not checked here.
      // For example, a leaf valid from one past moment to another that has since ended still
      // builds, as long as the intermediates and roots were valid at that notBefore instant.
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
        // In the pinned branch the builder's date is left unset, and PKIX parameters with no date
        // use the current time. The leaf's own window is also checked explicitly against this
        // single snapshot, so both tests share one "now".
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
          // The comparison is strict. A certificate whose notBefore equals the current instant
          // passes, and only a start strictly in the future throws.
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
          // The test is !before, so an instant equal to notAfter already counts as expired. For
          // example, if now and notAfter are the same millisecond, before returns false and the
          // exception is thrown.
          if (!currentDate.before(validUntil)) {
            throw new CertificateValidationException(decryptString(165017130 - 21296, 165017130 - 22484, (int) seed));
          }
        }
      }

      // An empty chainData skips intermediate parsing entirely. A null chainData throws
      // NullPointerException here, which the outer catch wraps.
      final boolean hasIntermediateCertificates = !chainData.isEmpty();

      Set<Certificate> pathCerts;
      if (!hasIntermediateCertificates) {
        // An immutable singleton is enough because nothing is added to the set on this path. It
        // still feeds both the cert store and the later CRL loop.
        pathCerts = Collections.singleton((Certificate) certificate);
      } else {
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
          // An entry equal to a root is left out of the store, so the root is reached only as a
          // trust anchor and not as a path member. Duplicated intermediates collapse because
          // pathCerts is a HashSet.
          if (!rootCertificates.contains(certificate2)) {
            pathCerts.add(certificate2);
          }
        }
      }
      // The store's contents are the target and the non-root intermediates. The builder searches
      // only these, plus the anchors, when assembling a path.
      final CollectionCertStoreParameters collectionCertStoreParameters = new CollectionCertStoreParameters(pathCerts);
      final CertStoreCollectionSpi certStoreCollectionSpi = new CertStoreCollectionSpi(collectionCertStoreParameters);
      // The CertStoreProvider wraps the collection SPI together with the provider from a static
      // field, a decoded type string and the same parameters. It is then added to the builder
      // parameters, so the builder finds candidates through it.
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
      // The builder is created from a fresh SPI instance on each call and paired with the static
      // provider and a decoded algorithm string. No builder state is reused between validate
      // calls.
      final PathBuilderProvider pathBuilderProvider = new PathBuilderProvider(this, pkixCertPathBuilderSpi,
        (BouncyCastleProvider) ReflectionHelper.findField(7186178607551198150L, seed).get(null),
        decryptString(165017130 - 21298, -165017130 - -21032, (int) seed));

      final PKIXCertPathValidatorSpi pkixCertPathValidatorSpi = new PKIXCertPathValidatorSpi();
      // The validator is built the same way as the builder, from its own fresh SPI, so validation
      // does not share state with the build step.
      final PathValidatorProvider pathValidatorProvider = new PathValidatorProvider(this, pkixCertPathValidatorSpi,
        (BouncyCastleProvider) ReflectionHelper.findField(7186178607551198150L, seed).get(null),
        decryptString(165017130 - 21297, 165017130 + 2170, (int) seed));

      Object[] buildArgs = ReflectionHelper.args(pkixBuilderParameters);
      Method build = ReflectionHelper.findMethod(7222339286404995478L, seed);
      final Object certPathBuilderResult;
      try {
        // A builder that finds no path usually throws rather than returning. That exception is
        // unwrapped and then wrapped with the generic prefix, not the message used for a null
        // result.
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

      // Both a null path and a null validator result lead to the same decoded message, because
      // both throw sites pass identical decryptString arguments.
      if (result != null) {
        // The validator receives the same parameters object as the builder. It therefore applies
        // the same anchors and date, and it too runs with revocation disabled.
        Object[] validateArgs = ReflectionHelper.args(result, pkixBuilderParameters);
        Method validatePath = ReflectionHelper.findMethod(7221902561694556007L, seed);
        final CertPathValidatorResult certPathValidatorResult;
        try {
          certPathValidatorResult = (CertPathValidatorResult) validatePath.invoke(pathValidatorProvider, validateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (certPathValidatorResult != null) {
          // A boolean field of this instance decides whether the common-name check runs. When it
          // is false, any path the validator accepts moves straight on to the CRL scan.
          if (ReflectionHelper.findField(7186076868737071006L, seed).getBoolean(this)) {
            // A CA certificate in the path (key usage bit 5 and basic constraints set)
            // must carry the expected common name.
            boolean expectedNameFound = false;
            Object[] listArgs = ReflectionHelper.noArgs();
            Method getCertificates = ReflectionHelper.findMethod(7227268383313440175L, seed);
            final List pathCertificates;
            try {
              // The path list from a PKIX build does not contain the trust anchor. A name carried
              // only by a root certificate therefore cannot satisfy this check; some intermediate
              // or the target must carry it.
              pathCertificates = (List) getCertificates.invoke(result, listArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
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
                // A null key usage array means the extension is absent, and the certificate is
                // treated as unable to sign. Only index 5 is read, which is the keyCertSign
                // position in the X.509 KeyUsage bit order.
                final boolean canSignCertificates = keyUsage != null && keyUsage[5];
                Object[] constraintsArgs = ReflectionHelper.noArgs();
                Method getBasicConstraints = ReflectionHelper.findMethod(7227395744765544779L, seed);
                final int basicConstraints;
                try {
                  // For X.509 certificates basic constraints yields -1 when the certificate is not
                  // a CA and a path length of 0 or more when it is. The cast unboxes that Integer.
                  basicConstraints = (Integer) getBasicConstraints.invoke(x509Certificate, constraintsArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Both conditions must hold. For example, keyUsage[5] true with basic constraints
                // -1 is skipped. keyUsage[5] true with basic constraints 0 is inspected, even
                // though 0 allows no further CAs below it.
                if (canSignCertificates && basicConstraints >= 0) {
                  Object[] principalArgs = ReflectionHelper.noArgs();
                  Method getSubjectPrincipal = ReflectionHelper.findMethod(7227338704359108016L, seed);
                  final X500Principal principal;
                  try {
                    principal = (X500Principal) getSubjectPrincipal.invoke(x509Certificate, principalArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The subject is re-parsed from its DER encoding so BouncyCastle's X500Name can
                  // be used. That type lets the code pick attributes by OID instead of parsing the
                  // string form of the name.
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
                    // Only RDNs containing the CN OID are returned. A subject with several CN
                    // entries yields several RDNs, and all of them are examined.
                    cnArray = (RDN[]) getRDNs.invoke(x500name, rdnArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  for (RDN rdn : cnArray) {
                    Object[] attributeArgs = ReflectionHelper.noArgs();
                    Method getTypesAndValues = ReflectionHelper.findMethod(7224761879924914721L, seed);
                    final AttributeTypeAndValue[] attributes;
                    try {
                      // A multi-valued RDN can hold more than one type/value pair. Every pair is
                      // compared, including ones whose type is not CN.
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
                      // Values that are not ASN1String are silently skipped, so a CN encoded
                      // another way can never match.
                      if (asn1Encodable instanceof ASN1String) {
                        // The expected name is decoded on the first pass and then served from
                        // decryptedCache, so calling this inside the nested loops costs only an
                        // array lookup.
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
                        // The comparison is exact and case-sensitive. The loops keep going after a
                        // match, and a single matching CA certificate anywhere in the path is
                        // enough.
                        if (expectedName.equals(actualName)) {
                          expectedNameFound = true;
                        }
                      }
                    }
                  }
                }
              }
            }

            // This also fires when the path holds no certificate that passes the key usage and
            // basic constraints test, since the flag then stays false.
            if (!expectedNameFound) {
              throw new CertificateValidationException(decryptString(165017130 - 21294, -165017130 - -23702, (int) seed));
            }
          }
        } else {
          throw new CertificateValidationException(decryptString(165017130 - 21292, -165017130 - -7057, (int) seed));
        }
      } else {
        throw new CertificateValidationException(decryptString(165017130 - 21292, -165017130 - -7057, (int) seed));
      }

      // The CRLs are checked against pathCerts, the certificates handed to the store, not against
      // the list in the built path. The target and supplied intermediates are tested, while roots
      // removed from the store are not. An empty CRL collection skips the whole loop.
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
            // The first revoked certificate found aborts validation. The remaining CRLs and
            // certificates are not examined.
            throw new CertificateValidationException(decryptString(165017130 - 21293, 165017130 + 837, (int) seed));
          }
        }
      }

      // The result pairs the parsed target certificate with the path the builder returned, which
      // is the same path object that was validated and scanned for the CN.
      return new CertificateChain(certificate, result);
    } catch (CertificateValidationException e) {
      // Exceptions thrown on purpose above are rethrown unchanged, so their specific messages are
      // not buried under the generic prefix.
      throw e;
    } catch (Throwable e) {
      String message = e.getMessage();
      // String concatenation turns a null message into the text "null". For example, an exception
      // with no message produces the decoded prefix followed by "null".
      throw new CertificateValidationException(decryptString(165017130 - 21320, -165017130 - -8561, (int) seed) + message, e);
    }
  }

  // Joins all chunks and appends a trailing encoded suffix.
  private static byte[] concatChunks(Collection<byte[]> certificateChunks) {
    // The long is narrowed by (int) for the mask, so only its low 32 bits affect decoding. In the
    // key arguments, (char) applied to a negative int wraps modulo 65536; for example, (char) -1
    // is 65535. Each sum therefore lands above 692967090.
    long random = 96412732837134L;
    try {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      // Chunks are written in the collection's iteration order, so an unordered collection gives
      // an unordered result. An empty collection yields only the suffix bytes, and a null chunk
      // throws NullPointerException.
      for (byte[] chunk : certificateChunks) {
        buffer.write(chunk);
      }
      // The suffix is the UTF-8 encoding of a decoded string. Non-ASCII characters may therefore
      // contribute more than one byte each.
      buffer.write(decryptString(692967090 + (char) -19964, 692967090 + (char) -11239, (int)random).getBytes(StandardCharsets.UTF_8));
      return buffer.toByteArray();
    }
    catch (IOException e) {
      // OutputStream.write(byte[]) declares IOException, which forces this catch even though an
      // in-memory buffer is being written. The exception is rethrown unchecked so callers need no
      // throws clause.
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns its argument unchanged, with no wrapping or logging.
   */
  private static Exception passThrough(Exception e) {
    return e;
  }

    /**
     * Holds the encoded form of each string, indexed by the slot decryptString computes. The same
     * index is used in decryptedCache, so both arrays must be at least as long as the largest slot
     * used.
     */
    private static final String[] encryptedStrings;

    /**
     * Because T is inferred at the call site, a checked exception can escape without a throws
     * clause. The unchecked cast is erased, so the throw is always reached and the declared
     * RuntimeException is never actually returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T)ex;
    }

    /**
     * Entries start null and are filled the first time their slot is decoded. Access is not
     * synchronized, so two threads may decode the same slot at the same time; each then stores an
     * equal interned string.
     */
    private static final String[] decryptedCache;

    // Decodes and caches the string whose slot is selected by slotKey ^ mask.
    private static String decryptString(int slotKey, int cipherKey, int mask) {
        // XOR with the mask and a fixed constant, then masking with 0xffff, bounds the slot to 0
        // through 65535. The same slotKey decoded with a different mask lands on a different slot.
        int i = (slotKey ^ mask ^ 0xffffc5a9) & 0xffff;
        // Each slot is decoded at most once per thread race. Later calls return the cached string
        // without touching encryptedStrings.
        if (decryptedCache[i] == null) {
            // toCharArray returns a fresh array, so the in-place decoding below never alters the
            // table's own string.
            char[] chars = encryptedStrings[i].toCharArray();

            int seed;
            // The low byte of the still-encoded first character selects a per-string offset from a
            // fixed 256-entry table. Cases 0 through 254 are listed, and the default covers 255,
            // so every byte value maps to one offset.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 6;
                    break;
                case 1:
                    seed = 96;
                    break;
                case 2:
                    seed = 186;
                    break;
                case 3:
                    seed = 111;
                    break;
                case 4:
                    seed = 7;
                    break;
                case 5:
                    seed = 191;
                    break;
                case 6:
                    seed = 222;
                    break;
                case 7:
                    seed = 62;
                    break;
                case 8:
                    seed = 254;
                    break;
                case 9:
                    seed = 15;
                    break;
                case 10:
                    seed = 235;
                    break;
                case 11:
                    seed = 27;
                    break;
                case 12:
                    seed = 16;
                    break;
                case 13:
                    seed = 22;
                    break;
                case 14:
                    seed = 105;
                    break;
                case 15:
                    seed = 136;
                    break;
                case 16:
                    seed = 86;
                    break;
                case 17:
                    seed = 35;
                    break;
                case 18:
                    seed = 184;
                    break;
                case 19:
                    seed = 226;
                    break;
                case 20:
                    seed = 48;
                    break;
                case 21:
                    seed = 52;
                    break;
                case 22:
                    seed = 161;
                    break;
                case 23:
                    seed = 66;
                    break;
                case 24:
                    seed = 244;
                    break;
                case 25:
                    seed = 61;
                    break;
                case 26:
                    seed = 147;
                    break;
                case 27:
                    seed = 205;
                    break;
                case 28:
                    seed = 116;
                    break;
                case 29:
                    seed = 143;
                    break;
                case 30:
                    seed = 85;
                    break;
                case 31:
                    seed = 70;
                    break;
                case 32:
                    seed = 188;
                    break;
                case 33:
                    seed = 202;
                    break;
                case 34:
                    seed = 145;
                    break;
                case 35:
                    seed = 10;
                    break;
                case 36:
                    seed = 192;
                    break;
                case 37:
                    seed = 212;
                    break;
                case 38:
                    seed = 182;
                    break;
                case 39:
                    seed = 64;
                    break;
                case 40:
                    seed = 239;
                    break;
                case 41:
                    seed = 123;
                    break;
                case 42:
                    seed = 171;
                    break;
                case 43:
                    seed = 81;
                    break;
                case 44:
                    seed = 213;
                    break;
                case 45:
                    seed = 207;
                    break;
                case 46:
                    seed = 31;
                    break;
                case 47:
                    seed = 148;
                    break;
                case 48:
                    seed = 169;
                    break;
                case 49:
                    seed = 176;
                    break;
                case 50:
                    seed = 120;
                    break;
                case 51:
                    seed = 78;
                    break;
                case 52:
                    seed = 30;
                    break;
                case 53:
                    seed = 217;
                    break;
                case 54:
                    seed = 248;
                    break;
                case 55:
                    seed = 162;
                    break;
                case 56:
                    seed = 93;
                    break;
                case 57:
                    seed = 33;
                    break;
                case 58:
                    seed = 196;
                    break;
                case 59:
                    seed = 75;
                    break;
                case 60:
                    seed = 180;
                    break;
                case 61:
                    seed = 219;
                    break;
                case 62:
                    seed = 112;
                    break;
                case 63:
                    seed = 74;
                    break;
                case 64:
                    seed = 83;
                    break;
                case 65:
                    seed = 164;
                    break;
                case 66:
                    seed = 140;
                    break;
                case 67:
                    seed = 118;
                    break;
                case 68:
                    seed = 236;
                    break;
                case 69:
                    seed = 21;
                    break;
                case 70:
                    seed = 101;
                    break;
                case 71:
                    seed = 77;
                    break;
                case 72:
                    seed = 172;
                    break;
                case 73:
                    seed = 173;
                    break;
                case 74:
                    seed = 151;
                    break;
                case 75:
                    seed = 181;
                    break;
                case 76:
                    seed = 175;
                    break;
                case 77:
                    seed = 71;
                    break;
                case 78:
                    seed = 194;
                    break;
                case 79:
                    seed = 63;
                    break;
                case 80:
                    seed = 99;
                    break;
                case 81:
                    seed = 79;
                    break;
                case 82:
                    seed = 220;
                    break;
                case 83:
                    seed = 113;
                    break;
                case 84:
                    seed = 37;
                    break;
                case 85:
                    seed = 91;
                    break;
                case 86:
                    seed = 53;
                    break;
                case 87:
                    seed = 40;
                    break;
                case 88:
                    seed = 241;
                    break;
                case 89:
                    seed = 139;
                    break;
                case 90:
                    seed = 195;
                    break;
                case 91:
                    seed = 251;
                    break;
                case 92:
                    seed = 69;
                    break;
                case 93:
                    seed = 60;
                    break;
                case 94:
                    seed = 92;
                    break;
                case 95:
                    seed = 2;
                    break;
                case 96:
                    seed = 168;
                    break;
                case 97:
                    seed = 132;
                    break;
                case 98:
                    seed = 209;
                    break;
                case 99:
                    seed = 100;
                    break;
                case 100:
                    seed = 156;
                    break;
                case 101:
                    seed = 155;
                    break;
                case 102:
                    seed = 129;
                    break;
                case 103:
                    seed = 19;
                    break;
                case 104:
                    seed = 127;
                    break;
                case 105:
                    seed = 89;
                    break;
                case 106:
                    seed = 3;
                    break;
                case 107:
                    seed = 102;
                    break;
                case 108:
                    seed = 49;
                    break;
                case 109:
                    seed = 215;
                    break;
                case 110:
                    seed = 189;
                    break;
                case 111:
                    seed = 39;
                    break;
                case 112:
                    seed = 133;
                    break;
                case 113:
                    seed = 223;
                    break;
                case 114:
                    seed = 90;
                    break;
                case 115:
                    seed = 160;
                    break;
                case 116:
                    seed = 152;
                    break;
                case 117:
                    seed = 5;
                    break;
                case 118:
                    seed = 115;
                    break;
                case 119:
                    seed = 146;
                    break;
                case 120:
                    seed = 141;
                    break;
                case 121:
                    seed = 47;
                    break;
                case 122:
                    seed = 98;
                    break;
                case 123:
                    seed = 253;
                    break;
                case 124:
                    seed = 0;
                    break;
                case 125:
                    seed = 17;
                    break;
                case 126:
                    seed = 24;
                    break;
                case 127:
                    seed = 218;
                    break;
                case 128:
                    seed = 243;
                    break;
                case 129:
                    seed = 84;
                    break;
                case 130:
                    seed = 45;
                    break;
                case 131:
                    seed = 67;
                    break;
                case 132:
                    seed = 25;
                    break;
                case 133:
                    seed = 58;
                    break;
                case 134:
                    seed = 163;
                    break;
                case 135:
                    seed = 114;
                    break;
                case 136:
                    seed = 255;
                    break;
                case 137:
                    seed = 108;
                    break;
                case 138:
                    seed = 231;
                    break;
                case 139:
                    seed = 179;
                    break;
                case 140:
                    seed = 153;
                    break;
                case 141:
                    seed = 122;
                    break;
                case 142:
                    seed = 26;
                    break;
                case 143:
                    seed = 158;
                    break;
                case 144:
                    seed = 124;
                    break;
                case 145:
                    seed = 199;
                    break;
                case 146:
                    seed = 18;
                    break;
                case 147:
                    seed = 72;
                    break;
                case 148:
                    seed = 107;
                    break;
                case 149:
                    seed = 197;
                    break;
                case 150:
                    seed = 178;
                    break;
                case 151:
                    seed = 109;
                    break;
                case 152:
                    seed = 128;
                    break;
                case 153:
                    seed = 87;
                    break;
                case 154:
                    seed = 200;
                    break;
                case 155:
                    seed = 95;
                    break;
                case 156:
                    seed = 41;
                    break;
                case 157:
                    seed = 165;
                    break;
                case 158:
                    seed = 185;
                    break;
                case 159:
                    seed = 28;
                    break;
                case 160:
                    seed = 130;
                    break;
                case 161:
                    seed = 12;
                    break;
                case 162:
                    seed = 206;
                    break;
                case 163:
                    seed = 225;
                    break;
                case 164:
                    seed = 252;
                    break;
                case 165:
                    seed = 94;
                    break;
                case 166:
                    seed = 73;
                    break;
                case 167:
                    seed = 230;
                    break;
                case 168:
                    seed = 54;
                    break;
                case 169:
                    seed = 43;
                    break;
                case 170:
                    seed = 20;
                    break;
                case 171:
                    seed = 190;
                    break;
                case 172:
                    seed = 97;
                    break;
                case 173:
                    seed = 134;
                    break;
                case 174:
                    seed = 229;
                    break;
                case 175:
                    seed = 198;
                    break;
                case 176:
                    seed = 183;
                    break;
                case 177:
                    seed = 46;
                    break;
                case 178:
                    seed = 9;
                    break;
                case 179:
                    seed = 104;
                    break;
                case 180:
                    seed = 174;
                    break;
                case 181:
                    seed = 23;
                    break;
                case 182:
                    seed = 55;
                    break;
                case 183:
                    seed = 36;
                    break;
                case 184:
                    seed = 110;
                    break;
                case 185:
                    seed = 57;
                    break;
                case 186:
                    seed = 32;
                    break;
                case 187:
                    seed = 125;
                    break;
                case 188:
                    seed = 44;
                    break;
                case 189:
                    seed = 51;
                    break;
                case 190:
                    seed = 29;
                    break;
                case 191:
                    seed = 204;
                    break;
                case 192:
                    seed = 119;
                    break;
                case 193:
                    seed = 126;
                    break;
                case 194:
                    seed = 233;
                    break;
                case 195:
                    seed = 214;
                    break;
                case 196:
                    seed = 50;
                    break;
                case 197:
                    seed = 56;
                    break;
                case 198:
                    seed = 227;
                    break;
                case 199:
                    seed = 210;
                    break;
                case 200:
                    seed = 221;
                    break;
                case 201:
                    seed = 157;
                    break;
                case 202:
                    seed = 250;
                    break;
                case 203:
                    seed = 144;
                    break;
                case 204:
                    seed = 177;
                    break;
                case 205:
                    seed = 247;
                    break;
                case 206:
                    seed = 170;
                    break;
                case 207:
                    seed = 238;
                    break;
                case 208:
                    seed = 150;
                    break;
                case 209:
                    seed = 80;
                    break;
                case 210:
                    seed = 8;
                    break;
                case 211:
                    seed = 42;
                    break;
                case 212:
                    seed = 159;
                    break;
                case 213:
                    seed = 117;
                    break;
                case 214:
                    seed = 216;
                    break;
                case 215:
                    seed = 149;
                    break;
                case 216:
                    seed = 135;
                    break;
                case 217:
                    seed = 228;
                    break;
                case 218:
                    seed = 76;
                    break;
                case 219:
                    seed = 68;
                    break;
                case 220:
                    seed = 82;
                    break;
                case 221:
                    seed = 249;
                    break;
                case 222:
                    seed = 234;
                    break;
                case 223:
                    seed = 167;
                    break;
                case 224:
                    seed = 59;
                    break;
                case 225:
                    seed = 211;
                    break;
                case 226:
                    seed = 154;
                    break;
                case 227:
                    seed = 245;
                    break;
                case 228:
                    seed = 137;
                    break;
                case 229:
                    seed = 166;
                    break;
                case 230:
                    seed = 246;
                    break;
                case 231:
                    seed = 224;
                    break;
                case 232:
                    seed = 11;
                    break;
                case 233:
                    seed = 232;
                    break;
                case 234:
                    seed = 38;
                    break;
                case 235:
                    seed = 138;
                    break;
                case 236:
                    seed = 121;
                    break;
                case 237:
                    seed = 187;
                    break;
                case 238:
                    seed = 106;
                    break;
                case 239:
                    seed = 242;
                    break;
                case 240:
                    seed = 88;
                    break;
                case 241:
                    seed = 193;
                    break;
                case 242:
                    seed = 34;
                    break;
                case 243:
                    seed = 14;
                    break;
                case 244:
                    seed = 208;
                    break;
                case 245:
                    seed = 1;
                    break;
                case 246:
                    seed = 103;
                    break;
                case 247:
                    seed = 131;
                    break;
                case 248:
                    seed = 142;
                    break;
                case 249:
                    seed = 13;
                    break;
                case 250:
                    seed = 203;
                    break;
                case 251:
                    seed = 240;
                    break;
                case 252:
                    seed = 237;
                    break;
                case 253:
                    seed = 65;
                    break;
                case 254:
                    seed = 4;
                    break;
                default:
                    seed = 201;
            }

            // The low byte of cipherKey ^ mask minus the table offset, wrapped into 0 through 255,
            // gives the even-position key. For example, a low byte of 0x34 with an offset of 0x40
            // gives -12, which becomes 244.
            int key1 = ((cipherKey ^ mask) & 0xFF) - seed;
            if (key1 < 0) key1 += 256;
            // The second byte of the low 16 bits is used the same way for odd positions. For
            // example, 0x1234 gives 0x12, and 0x12 minus an offset of 0x40 is -46, which becomes
            // 210.
            int key2 = ((cipherKey ^ mask) & 0xFFFF) >>> 8;
            key2 -= seed;

            if (key2 < 0) key2 += 256;

            // Even and odd positions use separate rolling keys.
            for (int j = 0; j < chars.length; ++j) {
                if (j % 2 == 0) {
                    chars[j] = (char) ((int) chars[j] ^ key1);
                    // Each step rotates the 8-bit key right by 3 and XORs in the character just
                    // decoded, so every output character depends on all earlier ones at the same
                    // parity. For example, key 0x01 rotates to 0x20 before that XOR. The final &
                    // 0xFF keeps the key within one byte.
                    key1 = (((key1 >>> 3) | (key1 << 5)) ^ chars[j]) & 0xFF;
                } else {
                    chars[j] = (char) ((int) chars[j] ^ key2);
                    key2 = (((key2 >>> 3) | (key2 << 5)) ^ chars[j]) & 0xFF;
                }
            }

            // Interning means repeated decodes and equal literals elsewhere share one String
            // instance. The cache holds that same instance for every later call.
            decryptedCache[i] = new String(chars).intern();
        }

        return decryptedCache[i];
    }
}
