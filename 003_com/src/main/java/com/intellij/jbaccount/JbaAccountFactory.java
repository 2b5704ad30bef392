package com.intellij.jbaccount;

import com.intellij.ide.licensing.Guard;
import com.intellij.ide.licensing.account.AccountInfo;
import com.intellij.ide.licensing.remote.ComponentRequest;
import com.intellij.ide.remote.ComponentTarget;
import com.intellij.ide.licensing.remote.RemoteLicense;
import com.intellij.ide.licensing.remote.RemoteLicenseList;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.licensing.auth.OAuthProviderInfo;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Member calls are resolved by key through ModelAccess and invoked reflectively.
@SuppressWarnings("unused")
public final class JbaAccountFactory {
  @Nullable
  public static JBAccountInfoService.JBAData createJbaData(@Nullable long key, @Nullable AccountInfo account) {
    try {
      long loginKey = key ^ 0x3ef413a3c7bL;
      long emailKey = key ^ 0x729c423b2421L;
      long nameKey = key ^ 0x11149e4335c2L;
      if (account == null) {
        return null;
      }
      String accountId = (String) invoke(account, ModelAccess.noArgs(),
                                         ModelAccess.findMethod(46336361196905466L, key));
      if (accountId == null) {
        return null;
      }
      String login = (String) invoke(account, ModelAccess.packArgs(loginKey),
                                     ModelAccess.findMethod(50851630630101411L, key));
      String email = (String) invoke(account, ModelAccess.packArgs(emailKey),
                                     ModelAccess.findMethod(278344248258440693L, key));
      String fullName = (String) invoke(account, ModelAccess.packArgs(nameKey),
                                        ModelAccess.findMethod(15160243082444005L, key));
      return new JBAccountInfoService.JBAData(accountId, login, email, fullName);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public static JBAccountInfoService.LicenseListResult.LicenseList createLicenseList(@NotNull long key,
                                                                                     @NotNull RemoteLicenseList source) {
    try {
      if (key >= 0L && source == null) {
        invoke(null, ModelAccess.packArgs(0), ModelAccess.findMethod(7985995102062086795L, key));
      }
      List<RemoteLicense> licenses = (List<RemoteLicense>) invoke(source, ModelAccess.noArgs(),
                                                                  ModelAccess.findMethod(8039969097514730707L, key));
      List<JBAccountInfoService.JbaLicense> converted = ContainerUtil.map(licenses, license -> toJbaLicense(license));
      return new JBAccountInfoService.LicenseListResult.LicenseList(converted);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense createJbaLicense(@NotNull RemoteLicense license, long key) {
    try {
      long idKey = key ^ 0x5599b84f609bL;
      long productKey = key ^ 0x31b12f1c7806L;
      long kindKey = key ^ 0x450da476ac26L;
      int kindKeyHigh = (int) (kindKey >>> 32);
      long kindKeyLow = kindKey << 32 >>> 32;
      long licenseeKey = key ^ 0x5cc3827b332L;
      long packKey = key ^ 0x7435b913d74cL;
      long licensedToKey = key ^ 0xf4db8dd1222L;
      long expirationKey = key ^ 0x5c35fe2d0100L;
      if (license == null) {
        invoke(null, ModelAccess.packArgs(1), ModelAccess.findMethod(4732146826483639795L, key));
      }
      String licenseId = (String) invoke(license, ModelAccess.packArgs(idKey),
                                         ModelAccess.findMethod(4887780284906791963L, key));
      String productCode = (String) invoke(license, ModelAccess.packArgs(productKey),
                                           ModelAccess.findMethod(4874917163149967051L, key));
      JBAccountInfoService.LicenseKind kind =
        (JBAccountInfoService.LicenseKind) invoke(null, ModelAccess.packArgs(kindKeyHigh, license, kindKeyLow),
                                                  ModelAccess.findMethod(4732057231879014951L, key));
      JBAccountInfoService.LicenseeType licenseeType =
        (JBAccountInfoService.LicenseeType) invoke(null, ModelAccess.packArgs(license, licenseeKey),
                                                   ModelAccess.findMethod(4732258060462256447L, key));
      JBAccountInfoService.LicensePack pack =
        (JBAccountInfoService.LicensePack) invoke(null, ModelAccess.packArgs(license, packKey),
                                                  ModelAccess.findMethod(4732203871932059292L, key));
      String licensedTo = (String) invoke(license, ModelAccess.packArgs(licensedToKey),
                                          ModelAccess.findMethod(4844408797491060320L, key));
      Date expiration = (Date) invoke(license, ModelAccess.packArgs(expirationKey),
                                      ModelAccess.findMethod(4844290799803770018L, key));
      Instant expiresAt = expiration != null ? expiration.toInstant() : Instant.MAX;
      return new JBAccountInfoService.JbaLicense(licenseId, productCode, kind, licenseeType, pack, licensedTo,
                                                 expiresAt);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicensePack resolveLicensePack(@NotNull RemoteLicense license, long key) {
    try {
      long allProductsKey = key ^ 0x4acc01d64e8eL;
      long dotUltimateKey = key ^ 0x1788500d180aL;
      long studentKey = key ^ 0x58f962f59bc7L;
      if (license == null) {
        invoke(null, ModelAccess.packArgs(2), ModelAccess.findMethod(-7572941025189072193L, key));
      }
      boolean matches;
      matches = (Boolean) invoke(license, ModelAccess.packArgs(allProductsKey),
                                 ModelAccess.findMethod(-7574784751783018272L, key));
      if (matches) {
        return JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
      }
      matches = (Boolean) invoke(license, ModelAccess.packArgs(dotUltimateKey),
                                 ModelAccess.findMethod(-7574770786946599800L, key));
      if (matches) {
        return JBAccountInfoService.LicensePack.DOTULTIMATE;
      }
      matches = (Boolean) invoke(license, ModelAccess.packArgs(studentKey),
                                 ModelAccess.findMethod(-7574678321731655869L, key));
      return matches ? JBAccountInfoService.LicensePack.STUDENT : JBAccountInfoService.LicensePack.NONE;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseeType resolveLicenseeType(@NotNull RemoteLicense license, long key) {
    try {
      long companyKey = key ^ 0x5522c7b898f2L;
      long individualKey = key ^ 0x12e163cabd46L;
      long personalKey = key ^ 0x2550e1a39233L;
      long studentKey = key ^ 0x53ec52729456L;
      long classroomKey = key ^ 0x797114945b58L;
      if (license == null) {
        invoke(null, ModelAccess.packArgs(4), ModelAccess.findMethod(-965472659508095295L, key));
      }
      boolean matches;
      matches = (Boolean) invoke(license, ModelAccess.packArgs(companyKey),
                                 ModelAccess.findMethod(-963782139520898849L, key));
      if (matches) {
        return JBAccountInfoService.LicenseeType.COMPANY;
      }
      matches = (Boolean) invoke(license, ModelAccess.packArgs(individualKey),
                                 ModelAccess.findMethod(-963861913721493088L, key));
      if (!matches) {
        matches = (Boolean) invoke(license, ModelAccess.packArgs(personalKey),
                                   ModelAccess.findMethod(-964760577652442277L, key));
      }
      if (matches) {
        return JBAccountInfoService.LicenseeType.INDIVIDUAL;
      }
      matches = (Boolean) invoke(license, ModelAccess.packArgs(studentKey),
                                 ModelAccess.findMethod(-964828445064552746L, key));
      if (matches) {
        return JBAccountInfoService.LicenseeType.STUDENT;
      }
      matches = (Boolean) invoke(license, ModelAccess.packArgs(classroomKey),
                                 ModelAccess.findMethod(-964625789534831209L, key));
      return matches ? JBAccountInfoService.LicenseeType.CLASSROOM : JBAccountInfoService.LicenseeType.UNKNOWN;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind resolveLicenseKind(@NotNull int keyHigh,
                                                                     @NotNull RemoteLicense license,
                                                                     long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long componentKey = key ^ 0x23f59c768b62L;
      int componentKeyHigh = (int) (componentKey >>> 32);
      long componentKeyLow = componentKey << 32 >>> 32;
      long requestKey = key ^ 0x1985ddc24b54L;
      if (license == null) {
        invoke(null, ModelAccess.packArgs(6), ModelAccess.findMethod(-1329208974712895019L, key));
      }
      String value = "";
      if (license instanceof ComponentTarget) {
        ComponentTarget target = (ComponentTarget) license;
        Object component = invoke(target, ModelAccess.packArgs(componentKeyHigh, componentKeyLow),
                                  ModelAccess.findMethod(-1216094690107086250L, key));
        Object result = invoke(component, ModelAccess.packArgs(requestKey, new ComponentRequest()),
                               ModelAccess.findMethod(-1215976785206454800L, key));
        value = String.valueOf(result);
      }

      if (value.startsWith(decodeConstant(1358409480 + (char) -16230, -1358409480 + -(char) -18020, (int) key))) {
        return JBAccountInfoService.LicenseKind.TRIAL;
      }
      if (value.startsWith(decodeConstant(1358409480 + (char) -16229, -1358409480 + -(char) -28732, (int) key))) {
        return JBAccountInfoService.LicenseKind.FREE;
      }
      return JBAccountInfoService.LicenseKind.STANDARD;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public static JBAccountInfoService.JbaServiceConfiguration createServiceConfiguration(long key) throws IOException {
    try {
      long accountUrlKey = key ^ 0x2ef5292f3609L;
      long settingsUrlKey = key ^ 0x5c75a6474d2eL;
      long clientKey = key ^ 0x19646df16201L;
      int clientKeyHigh = (int) (clientKey >>> 32);
      long clientKeyLow = clientKey << 32 >>> 32;
      long configKey = key ^ 0x677d2448ea92L;
      long providersKey = key ^ 0x1133a96157f5L;
      String accountUrl = (String) invoke(null, ModelAccess.packArgs(accountUrlKey),
                                          ModelAccess.findMethod(-2073328884826590233L, key));
      String settingsUrl = (String) invoke(null, ModelAccess.packArgs(settingsUrlKey),
                                           ModelAccess.findMethod(-2222832031498070064L, key));
      String clientId = (String) invoke(null, ModelAccess.packArgs(clientKeyHigh, clientKeyLow),
                                        ModelAccess.findMethod(-2063259117801577751L, key));
      Object config = invoke(null, ModelAccess.packArgs(configKey),
                             ModelAccess.findMethod(-2045565064147424413L, key));
      List<OAuthProviderInfo> providers = (List<OAuthProviderInfo>) invoke(config, ModelAccess.packArgs(providersKey),
                                                                           ModelAccess.findMethod(-2023863424440955833L, key));
      List<JBAccountInfoService.JbaOAuthProvider> converted =
        ContainerUtil.map(providers, provider -> createOAuthProvider(provider));
      return new JBAccountInfoService.JbaServiceConfiguration(accountUrl, settingsUrl, clientId, converted);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider createOAuthProvider(@NotNull OAuthProviderInfo provider) {
    try {
      long key = 50641477481568L;
      long idKey = key ^ 0x154f984d99abL;
      long nameKey = key ^ 0x87f75d58b12L;
      long iconKey = key ^ 0x9121a01ec6L;
      long authUrlKey = key ^ 0x3d39bc37d617L;
      if (provider == null) {
        invoke(null, ModelAccess.packArgs(10), ModelAccess.findMethod(-5218677659273571381L, key));
      }
      String providerId = (String) invoke(provider, ModelAccess.packArgs(idKey),
                                          ModelAccess.findMethod(-5391254421855919428L, key));
      String displayName = (String) invoke(provider, ModelAccess.packArgs(nameKey),
                                           ModelAccess.findMethod(-5285406869649469625L, key));
      String iconUrl = (String) invoke(provider, ModelAccess.packArgs(iconKey),
                                       ModelAccess.findMethod(-5285261089103165788L, key));
      String authUrl = (String) invoke(provider, ModelAccess.packArgs(authUrlKey),
                                       ModelAccess.findMethod(-5285377878229173673L, key));
      return new JBAccountInfoService.JbaOAuthProvider(providerId, displayName, iconUrl, authUrl);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  private static String resolveString(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long valueKey = key ^ 0x3b3e287fe94fL;
      try {
        return (String) invoke(null, ModelAccess.packArgs(valueKey), ModelAccess.findMethod(-9124698865548555940L, key));
      }
      catch (IOException e) {
        return null;
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void notifyAuthStateChanged(@Nullable int keyHigh,
                                            long keyLow,
                                            @Nullable JBAccountInfoService.JBAData data) {
    long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    Application application = ApplicationManager.getApplication();
    if (application == null) {
      return;
    }
    application.getMessageBus().syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC).authStateChanged(data);
  }

  @NotNull
  public static Guard fetchLicenseService(long key) {
    try {
      long checkKey = key ^ 0x5cb0931663baL;
      long serviceKey = key ^ 0x32167adc32dcL;
      int serviceKeyHigh = (int) (serviceKey >>> 32);
      long serviceKeyLow = serviceKey << 32 >>> 32;
      boolean available = (Boolean) invoke(null, ModelAccess.packArgs(checkKey),
                                           ModelAccess.findMethod(2632424094368056511L, key));
      if (!available) {
        throw new IllegalStateException(decodeConstant(-877906860 + -(char) -29444, 877906860 + (char) -28073, (int) key));
      }
      Guard service = (Guard) invoke(null, ModelAccess.packArgs(serviceKeyHigh, serviceKeyLow),
                                     ModelAccess.findMethod(2876745703811075643L, key));
      if (key >= 0L && service == null) {
        invoke(null, ModelAccess.packArgs(11), ModelAccess.findMethod(2699232963554033965L, key));
      }
      return service;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void validateIdentifier(@NotNull int keyHigh,
                                        @NotNull String identifier,
                                        long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      if (identifier == null) {
        invoke(null, ModelAccess.packArgs(12), ModelAccess.findMethod(-3459977594330928221L, key));
      }
      char[] chars = identifier.toCharArray();
      int length = chars.length;
      for (int index = 0; index < length; index++) {
        char c = chars[index];
        if (c != '_' && !Character.isLetterOrDigit(c)) {
          throw new IllegalArgumentException(decodeConstant(572120550 + 28657, 572120550 + (char) -30568, (int) key)
                                             + identifier);
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static JBAccountInfoService.JbaLicense toJbaLicense(RemoteLicense license) {
    try {
      long key = 90885998047385L;
      Object[] args = ModelAccess.packArgs(license, key ^ 0x28100d1b2c1L);
      return (JBAccountInfoService.JbaLicense) invoke(null, args, ModelAccess.findMethod(-905669140295160567L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Formats the message for the given check index and throws it.
  private static void throwFormatted(int index) {
    long key = 41300852776825L;
    boolean returnCheck;
    switch (index) {
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        returnCheck = true;
        break;
      default:
        returnCheck = false;
        break;
    }
    String format = returnCheck
                    ? decodeConstant(-447210840 + -(char) -1016, 447210840 + (char) -8348, (int) key)
                    : decodeConstant(-447210840 + -(char) -1017, 447210840 + (char) -23585, (int) key);
    Object[] args = new Object[returnCheck ? 2 : 3];
    switch (index) {
      case 1:
      case 2:
      case 4:
      case 6:
        args[0] = decodeConstant(-447210840 + -(char) -1018, 447210840 + (char) -16867, (int) key);
        break;
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        args[0] = decodeConstant(-447210840 + -(char) -1029, -447210840 + -(char) -3460, (int) key);
        break;
      case 10:
        args[0] = decodeConstant(-447210840 + -(char) -1028, 447341910 - (char) -6734, (int) key);
        break;
      case 12:
        args[0] = decodeConstant(-447210840 + -(char) -1031, -447210840 + -(char) -2700, (int) key);
        break;
      default:
        args[0] = decodeConstant(-447210840 + -(char) -1019, -447210840 + -(char) -1205, (int) key);
        break;
    }
    switch (index) {
      case 3:
        args[1] = decodeConstant(-447210840 + -(char) -1025, -447210840 + -(char) -16987, (int) key);
        break;
      case 5:
        args[1] = decodeConstant(-447210840 + -(char) -1024, -447210840 + -(char) -10800, (int) key);
        break;
      case 7:
      case 8:
      case 9:
        args[1] = decodeConstant(-447210840 + -(char) -1027, -447210840 + -(char) -3194, (int) key);
        break;
      case 11:
        args[1] = decodeConstant(-447210840 + -(char) -1026, -447210840 + -(char) -15709, (int) key);
        break;
      default:
        args[1] = decodeConstant(-447210840 + -(char) -1030, -447210840 + -(char) -24523, (int) key);
        break;
    }
    switch (index) {
      case 1:
        args[2] = decodeConstant(-447210840 + -(char) -1036, -447341910 - -(char) -5269, (int) key);
        break;
      case 2:
        args[2] = decodeConstant(-447210840 + -(char) -1039, 447210840 + (char) -21307, (int) key);
        break;
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        break;
      case 4:
        args[2] = decodeConstant(-447210840 + -(char) -1038, -447210840 + -(char) -17636, (int) key);
        break;
      case 6:
        args[2] = decodeConstant(-447210840 + -(char) -1033, -447210840 + -(char) -10233, (int) key);
        break;
      case 10:
        args[2] = decodeConstant(-447210840 + -(char) -1032, -447210840 + -(char) -22680, (int) key);
        break;
      case 12:
        args[2] = decodeConstant(-447210840 + -(char) -1035, 447210840 + (char) -6124, (int) key);
        break;
      default:
        args[2] = decodeConstant(-447210840 + -(char) -1037, 447210840 + (char) -15393, (int) key);
        break;
    }
    String message = String.format(format, args);
    RuntimeException exception;
    if (returnCheck) {
      exception = new IllegalStateException(message);
    }
    else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  public static void setFlowState(String[] state) {
    flowState = state;
  }

  public static String[] getFlowState() {
    return flowState;
  }

  // Invokes the method and rethrows whatever the target itself threw.
  private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decodeConstant(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffff81dc) & 0xffff;
    if (JbaAccountFactory.internedStrings[slot] == null) {
      char[] chars = JbaAccountFactory.decodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 236; break;
        case 1: offset = 192; break;
        case 2: offset = 106; break;
        case 3: offset = 174; break;
        case 4: offset = 80; break;
        case 5: offset = 249; break;
        case 6: offset = 159; break;
        case 7: offset = 234; break;
        case 8: offset = 55; break;
        case 9: offset = 155; break;
        case 10: offset = 170; break;
        case 11: offset = 6; break;
        case 12: offset = 46; break;
        case 13: offset = 25; break;
        case 14: offset = 39; break;
        case 15: offset = 212; break;
        case 16: offset = 213; break;
        case 17: offset = 70; break;
        case 18: offset = 125; break;
        case 19: offset = 172; break;
        case 20: offset = 244; break;
        case 21: offset = 73; break;
        case 22: offset = 241; break;
        case 23: offset = 117; break;
        case 24: offset = 113; break;
        case 25: offset = 223; break;
        case 26: offset = 38; break;
        case 27: offset = 149; break;
        case 28: offset = 5; break;
        case 29: offset = 187; break;
        case 30: offset = 146; break;
        case 31: offset = 42; break;
        case 32: offset = 118; break;
        case 33: offset = 81; break;
        case 34: offset = 198; break;
        case 35: offset = 12; break;
        case 36: offset = 166; break;
        case 37: offset = 217; break;
        case 38: offset = 77; break;
        case 39: offset = 148; break;
        case 40: offset = 92; break;
        case 41: offset = 165; break;
        case 42: offset = 36; break;
        case 43: offset = 169; break;
        case 44: offset = 254; break;
        case 45: offset = 22; break;
        case 46: offset = 178; break;
        case 47: offset = 60; break;
        case 48: offset = 43; break;
        case 49: offset = 222; break;
        case 50: offset = 37; break;
        case 51: offset = 201; break;
        case 52: offset = 160; break;
        case 53: offset = 71; break;
        case 54: offset = 129; break;
        case 55: offset = 63; break;
        case 56: offset = 193; break;
        case 57: offset = 76; break;
        case 58: offset = 33; break;
        case 59: offset = 173; break;
        case 60: offset = 110; break;
        case 61: offset = 48; break;
        case 62: offset = 56; break;
        case 63: offset = 87; break;
        case 64: offset = 243; break;
        case 65: offset = 31; break;
        case 66: offset = 179; break;
        case 67: offset = 101; break;
        case 68: offset = 74; break;
        case 69: offset = 136; break;
        case 70: offset = 123; break;
        case 71: offset = 91; break;
        case 72: offset = 191; break;
        case 73: offset = 194; break;
        case 74: offset = 175; break;
        case 75: offset = 186; break;
        case 76: offset = 219; break;
        case 77: offset = 190; break;
        case 78: offset = 34; break;
        case 79: offset = 54; break;
        case 80: offset = 161; break;
        case 81: offset = 128; break;
        case 82: offset = 238; break;
        case 83: offset = 188; break;
        case 84: offset = 45; break;
        case 85: offset = 50; break;
        case 86: offset = 49; break;
        case 87: offset = 127; break;
        case 88: offset = 97; break;
        case 89: offset = 23; break;
        case 90: offset = 215; break;
        case 91: offset = 240; break;
        case 92: offset = 35; break;
        case 93: offset = 114; break;
        case 94: offset = 197; break;
        case 95: offset = 95; break;
        case 96: offset = 245; break;
        case 97: offset = 44; break;
        case 98: offset = 177; break;
        case 99: offset = 18; break;
        case 100: offset = 225; break;
        case 101: offset = 103; break;
        case 102: offset = 252; break;
        case 103: offset = 135; break;
        case 104: offset = 122; break;
        case 105: offset = 109; break;
        case 106: offset = 250; break;
        case 107: offset = 40; break;
        case 108: offset = 232; break;
        case 109: offset = 100; break;
        case 110: offset = 150; break;
        case 111: offset = 167; break;
        case 112: offset = 229; break;
        case 113: offset = 67; break;
        case 114: offset = 57; break;
        case 115: offset = 208; break;
        case 116: offset = 185; break;
        case 117: offset = 111; break;
        case 118: offset = 221; break;
        case 119: offset = 214; break;
        case 120: offset = 227; break;
        case 121: offset = 176; break;
        case 122: offset = 211; break;
        case 123: offset = 115; break;
        case 124: offset = 206; break;
        case 125: offset = 78; break;
        case 126: offset = 137; break;
        case 127: offset = 207; break;
        case 128: offset = 147; break;
        case 129: offset = 130; break;
        case 130: offset = 51; break;
        case 131: offset = 41; break;
        case 132: offset = 183; break;
        case 133: offset = 132; break;
        case 134: offset = 239; break;
        case 135: offset = 85; break;
        case 136: offset = 28; break;
        case 137: offset = 151; break;
        case 138: offset = 8; break;
        case 139: offset = 220; break;
        case 140: offset = 24; break;
        case 141: offset = 64; break;
        case 142: offset = 61; break;
        case 143: offset = 157; break;
        case 144: offset = 210; break;
        case 145: offset = 79; break;
        case 146: offset = 142; break;
        case 147: offset = 205; break;
        case 148: offset = 203; break;
        case 149: offset = 69; break;
        case 150: offset = 93; break;
        case 151: offset = 156; break;
        case 152: offset = 16; break;
        case 153: offset = 72; break;
        case 154: offset = 251; break;
        case 155: offset = 163; break;
        case 156: offset = 90; break;
        case 157: offset = 124; break;
        case 158: offset = 248; break;
        case 159: offset = 10; break;
        case 160: offset = 65; break;
        case 161: offset = 134; break;
        case 162: offset = 180; break;
        case 163: offset = 59; break;
        case 164: offset = 20; break;
        case 165: offset = 230; break;
        case 166: offset = 121; break;
        case 167: offset = 181; break;
        case 168: offset = 13; break;
        case 169: offset = 75; break;
        case 170: offset = 153; break;
        case 171: offset = 96; break;
        case 172: offset = 120; break;
        case 173: offset = 0; break;
        case 174: offset = 204; break;
        case 175: offset = 139; break;
        case 176: offset = 131; break;
        case 177: offset = 138; break;
        case 178: offset = 199; break;
        case 179: offset = 168; break;
        case 180: offset = 83; break;
        case 181: offset = 112; break;
        case 182: offset = 7; break;
        case 183: offset = 52; break;
        case 184: offset = 116; break;
        case 185: offset = 145; break;
        case 186: offset = 58; break;
        case 187: offset = 104; break;
        case 188: offset = 196; break;
        case 189: offset = 253; break;
        case 190: offset = 2; break;
        case 191: offset = 29; break;
        case 192: offset = 89; break;
        case 193: offset = 200; break;
        case 194: offset = 235; break;
        case 195: offset = 216; break;
        case 196: offset = 88; break;
        case 197: offset = 143; break;
        case 198: offset = 233; break;
        case 199: offset = 228; break;
        case 200: offset = 21; break;
        case 201: offset = 26; break;
        case 202: offset = 126; break;
        case 203: offset = 99; break;
        case 204: offset = 68; break;
        case 205: offset = 247; break;
        case 206: offset = 195; break;
        case 207: offset = 141; break;
        case 208: offset = 154; break;
        case 209: offset = 140; break;
        case 210: offset = 189; break;
        case 211: offset = 144; break;
        case 212: offset = 62; break;
        case 213: offset = 133; break;
        case 214: offset = 202; break;
        case 215: offset = 4; break;
        case 216: offset = 19; break;
        case 217: offset = 171; break;
        case 218: offset = 105; break;
        case 219: offset = 107; break;
        case 220: offset = 15; break;
        case 221: offset = 30; break;
        case 222: offset = 162; break;
        case 223: offset = 9; break;
        case 224: offset = 82; break;
        case 225: offset = 17; break;
        case 226: offset = 182; break;
        case 227: offset = 1; break;
        case 228: offset = 27; break;
        case 229: offset = 84; break;
        case 230: offset = 218; break;
        case 231: offset = 226; break;
        case 232: offset = 246; break;
        case 233: offset = 47; break;
        case 234: offset = 11; break;
        case 235: offset = 66; break;
        case 236: offset = 164; break;
        case 237: offset = 209; break;
        case 238: offset = 242; break;
        case 239: offset = 94; break;
        case 240: offset = 14; break;
        case 241: offset = 119; break;
        case 242: offset = 86; break;
        case 243: offset = 152; break;
        case 244: offset = 3; break;
        case 245: offset = 231; break;
        case 246: offset = 237; break;
        case 247: offset = 53; break;
        case 248: offset = 224; break;
        case 249: offset = 184; break;
        case 250: offset = 158; break;
        case 251: offset = 255; break;
        case 252: offset = 108; break;
        case 253: offset = 98; break;
        case 254: offset = 32; break;
        default: offset = 102; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own rolling key, fed by the decoded character.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      JbaAccountFactory.internedStrings[slot] = new String(chars).intern();
    }
    return JbaAccountFactory.internedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static String[] flowState;

  private static final String[] decodedStrings;

  private static final String[] internedStrings;

  static {
    String[] decoded = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u0006';
    setFlowState(null);
    int position = -1;
    int chunkKey = 27;
    boolean lastBlock = false;
    // Each chunk is followed by the length of the next one.
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 12;
            break;
          case 1:
            mask = 54;
            break;
          case 2:
            mask = 47;
            break;
          case 3:
            mask = 76;
            break;
          case 4:
            mask = 6;
            break;
          case 5:
            mask = 39;
            break;
          default:
            mask = 29;
            break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // The second block has its own first chunk length and key.
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u001e';
      position = -1;
      chunkKey = 68;
      lastBlock = true;
    }
    decodedStrings = decoded;
    internedStrings = new String[23];
  }
}
