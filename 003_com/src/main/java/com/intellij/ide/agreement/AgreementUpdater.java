/*
 * Asks a remote service for the current text of the end-user agreement that was accepted for one
 * product, and stores that text when the reply carries any. The constructor captures the client
 * id, the product code, a numeric build date and the EAP flag, which every request later sends.
 * checkAgreement reads the accepted version and gathers a serial number and a product id through a
 * chain of reflective calls. It then hands them to fetchAgreement, which sends the request, checks
 * the reply code and either updates the stored content or logs the error text. Log text and the
 * date pattern come from decode, which decodes entries of ENCODED_STRINGS on first use and caches
 * them in DECODED_STRINGS.
 */
package com.intellij.ide.agreement;

import com.intellij.ide.guard.Guard;
import com.intellij.ide.guard.Session;
import com.intellij.ide.remote.RemoteAssetProxy;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.jbaccount.asset.CachedAsset;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.config.xml.RemoteCallException;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the per-product request parameters; every field is final and set once in the constructor,
 * so one instance can be asked to check repeatedly.
 */
public class AgreementUpdater {
  /**
   * Created in the static initializer from a decoded name, after the string tables exist.
   */
  private static final Logger LOG;
  /**
   * Filled once in the static initializer by a decode call.
   */
  private static final String RESERVED_STRING;

  /**
   * Sent as the first argument of every agreement request.
   */
  @NotNull
  private final String clientId;
  /**
   * Key for both reading the accepted version and storing new content, so it must match the
   * product code EndUserAgreement uses.
   */
  @NotNull
  private final String productCode;
  /**
   * The major release build date rendered with a decoded pattern and parsed as a number, so the
   * pattern must produce digits only or parseLong fails in the constructor.
   */
  private final long buildDate;
  /**
   * Copied from the application info and passed on with each request.
   */
  private final boolean eap;

  /**
   * Raw string table filled by the static initializer; decode reads it by slot.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Lazy cache parallel to ENCODED_STRINGS; a null slot means that entry has not been decoded yet.
   */
  private static final String[] DECODED_STRINGS;

  static {
    // Narrowed to int and used as the seed for the decode calls below.
    long traceId = 135772897821636L;
    // Sized to match DECODED_STRINGS, since decode uses the same slot number for both arrays.
    String[] strings = new String[23];
    int count = 0;
    // Two encoded blocks, each a sequence of length-prefixed chunks
    String data = "";
    int dataLength = data.length();
    // Length of the first chunk; every later chunk length is read from the character just after
    // the previous chunk.
    int chunkLength = 8;
    // Starts at -1 because the loop increments before reading: the first chunk is data[0,8), then
    // position becomes 8, the length character at 8 is read, and the next chunk starts at 9.
    int position = -1;
    // XOR key for the first block; the second block switches to 29.
    int key = 72;
    boolean lastBlock = false;
    while (true) {
      // Steps past the length-prefix character, or onto the first character on the first pass.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with a period of seven, so character 7 uses the same mask as character
        // 0.
        switch (index % 7) {
          case 0: mask = 112; break;
          case 1: mask = 76; break;
          case 2: mask = 96; break;
          case 3: mask = 124; break;
          case 4: mask = 85; break;
          case 5: mask = 99; break;
          default: mask = 125; break;
        }
        // Each character is XORed with the block key combined with the positional mask.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Chunks are stored in the order they appear, first block then second, so their order in the
      // table decides which slot holds which entry.
      strings[count++] = new String(chars).intern();
      // Advances past the chunk; while data remains, the next character gives the following chunk
      // length.
      if ((position += chunkLength) < dataLength) {
        // The length character is read as its numeric value, and the loop's increment then skips
        // over it.
        chunkLength = data.charAt(position);
        continue;
      }
      // Stops after the second block is exhausted; the first exhaustion only switches blocks.
      if (lastBlock) {
        break;
      }
      // Resets all cursor state so the second block is read from its start with its own first
      // length and key.
      lastBlock = true;
      data = "";
      dataLength = data.length();
      chunkLength = 15;
      position = -1;
      key = 29;
    }
    // Both tables must be assigned before the first decode call below, because decode reads
    // ENCODED_STRINGS and writes DECODED_STRINGS.
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[23];
    // Each call derives its slot and keys from the two int arguments and the shared seed.
    RESERVED_STRING = decode(391669157, 391671293, (int) traceId);
    LOG = Logger.getInstance(decode(391637160 + 32016, 391637160 + 29979, (int) traceId));
  }

  /**
   * Reads the application info once here, so later checks reuse the build date and EAP flag from
   * construction time.
   */
  public AgreementUpdater(@NotNull String clientId, @NotNull String productCode) {
    long traceId = 136801458431241L;
    // Only tested for null; when present, the Guard state is read and written back unchanged at
    // the end.
    Guard[] guards = GuardRegistry.guards();
    this.clientId = clientId;
    this.productCode = productCode;
    // The shadow instance supplies the release build date and EAP flag without further lookups.
    ApplicationInfoEx applicationInfoEx = ApplicationInfoImpl.getShadowInstance();
    // Formats the release date with a decoded pattern in Locale.US, so the output does not depend
    // on the default locale, then parses the digits into a long.
    buildDate = Long.parseLong(new SimpleDateFormat(decode(-1839829590 + -(char) -5588, -1839829590 + -(char) -11193, (int) traceId), Locale.US).format(applicationInfoEx.getMajorReleaseBuildDate().getTime()));
    eap = applicationInfoEx.isEAP();
    // Stores back the same state value it has just read.
    if (guards != null) {
      boolean state = Guard.getState();
      Guard.setState(state);
    }
  }

  /**
   * Looked up fresh on each call, so a version accepted after construction is used by the next
   * check.
   */
  @NotNull
  private Version getAcceptedVersion() {
    return EndUserAgreement.getAcceptedVersion(productCode);
  }

  /**
   * Checks whether the accepted agreement is known and requests its current content
   */
  public void checkAgreement() {
    // Each key below is this value XORed with a constant and handed to one reflective call in the
    // chain.
    long traceId = 65067973238819L;
    // Split into two halves because the first reflective call takes it as an int and a long.
    long guardKey = traceId ^ 0x35709fe67479L;
    // High half: an unsigned shift keeps bits 32 to 63, so 0x1_0000_0005 gives 1.
    int guardKeyHigh = (int) (guardKey >>> 32);
    // Low half: shifting left then unsigned right by 32 clears the high bits, so 0x1_0000_0005
    // gives 5 as a non-negative long.
    long guardKeyLow = guardKey << 32 >>> 32;
    long sessionKey = traceId ^ 0x1709ad21674L;
    long assetKey = traceId ^ 0x30702c2f7e66L;
    long providerKey = traceId ^ 0xfc18b68b422L;
    long holderKey = traceId ^ 0x6745e5e63014L;
    long serialNumberKey = traceId ^ 0x5ab4f5035a7dL;
    long productIdKey = traceId ^ 0x3e9c625042e0L;
    // When this is null, an unknown accepted version ends the check early and the request path
    // logs before going on.
    Guard[] guards = GuardRegistry.guards();
    Version acceptedVersion = getAcceptedVersion();
    if (guards == null) {
      // Nothing to refresh when no accepted version is recorded for the product.
      if (acceptedVersion.isUnknown()) {
        return;
      }
      // Logged only on the path where guards is null and a known version was found.
      LOG.info(decode(-781308270 - -6083, -781308270 - -5913, (int) traceId) + productCode
               + decode(-781308270 - -6084, 781308270 - 18057, (int) traceId));
    }
    try {
      String productId = null;
      Object[] guardArgs = ModelAccess.args(guardKeyHigh, guardKeyLow);
      // Resolves a Method from an id and the trace value; the chain runs a static call for a
      // Guard, then Session, then CachedAsset, and separately a static provider, its holder, then
      // the holder's serial number.
      Method guardMethod = ModelAccess.method(7010213044243400862L, traceId);
      Guard guard;
      try {
        guard = (Guard) guardMethod.invoke(null, guardArgs);
      }
      catch (InvocationTargetException e) {
        // Rethrows the cause rather than the reflection wrapper; here every failure ends in the
        // outer catch anyway.
        throw e.getTargetException();
      }
      Object[] sessionArgs = ModelAccess.args(sessionKey);
      Method sessionMethod = ModelAccess.method(7034566095796843159L, traceId);
      Session session;
      try {
        // Called on the Guard returned just above, so the order of these steps cannot change.
        session = (Session) sessionMethod.invoke(guard, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] assetArgs = ModelAccess.args(assetKey);
      Method assetMethod = ModelAccess.method(7035258497136041339L, traceId);
      CachedAsset asset;
      try {
        // The asset type decides below whether product id and serial number are read from a
        // RemoteAssetProxy.
        asset = (CachedAsset) assetMethod.invoke(session, assetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providerArgs = ModelAccess.args(providerKey);
      Method providerMethod = ModelAccess.method(7071641668079351507L, traceId);
      Object provider;
      try {
        // A static call, like the Guard lookup, so it needs no receiver.
        provider = providerMethod.invoke(null, providerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderArgs = ModelAccess.args(holderKey);
      Method holderMethod = ModelAccess.method(7020836134995813763L, traceId);
      Object holder;
      try {
        holder = holderMethod.invoke(provider, holderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The serial number getter takes no arguments, unlike the keyed calls before it.
      Object[] serialNumberArgs = ModelAccess.noArgs();
      Method serialNumberMethod = ModelAccess.method(7020995468322603569L, traceId);
      String serialNumber;
      try {
        serialNumber = (String) serialNumberMethod.invoke(holder, serialNumberArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With guards null this block runs only for a RemoteAssetProxy; with guards present it
      // always runs and copies the serial number into productId.
      if (guards != null || asset instanceof RemoteAssetProxy) {
        RemoteAssetProxy proxy = (RemoteAssetProxy) asset;
        String value = serialNumber;
        // Only this branch reads values from the proxy; otherwise productId becomes the serial
        // number found earlier.
        if (guards == null) {
          // The proxy is asked for a serial number only when the holder gave none.
          if (value == null) {
            Object[] fallbackArgs = ModelAccess.args(serialNumberKey);
            Method fallbackMethod = ModelAccess.method(7051586231257078960L, traceId);
            try {
              serialNumber = (String) fallbackMethod.invoke(proxy, fallbackArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The product id always comes from the proxy in this branch, replacing the serial number
          // copied into value.
          Object[] productIdArgs = ModelAccess.args(productIdKey);
          Method productIdMethod = ModelAccess.method(7038995651045738080L, traceId);
          try {
            value = (String) productIdMethod.invoke(proxy, productIdArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Stays null when the block above is skipped, and fetchAgreement accepts a null productId.
        productId = value;
      }
      // Any failure, including checked ones rethrown from fetchAgreement, is swallowed, so a
      // failed request leaves the stored agreement unchanged.
      try {
        fetchAgreement(acceptedVersion, productId, serialNumber);
      }
      catch (Throwable e) {
        // failures are ignored, the accepted agreement stays as it is
      }
    }
    catch (Throwable e) {
      // failures are ignored, the accepted agreement stays as it is
    }
  }

  /**
   * Sends one agreement request and stores its content when the reply is OK with non-empty text;
   * on an error reply or an I/O or remote-call failure it logs the error text with the product
   * code, and rethrows failures.
   */
  private void fetchAgreement(@NotNull Version version, @Nullable String productId, @Nullable String serialNumber)
    throws IOException, RemoteCallException {
    try {
      long traceId = 55428717216456L;
      // Passed as the last request argument, after the build date and EAP flag.
      long requestKey = traceId ^ 0x388346a8cb13L;
      Guard[] guards = GuardRegistry.guards();
      String error = null;
      try {
        try {
          // Argument order is fixed by the target method: client id, product code, version text,
          // product id, serial number, a null slot, build date, EAP flag, key.
          Object[] requestArgs = ModelAccess.args(clientId, this.productCode, version.toString(), productId, serialNumber, null, buildDate, eap, requestKey);
          Method requestMethod = ModelAccess.method(225845854787680661L, traceId);
          ObtainAgreementResponse response;
          try {
            // Unwrapping the target exception lets an IOException or RemoteCallException from the
            // request reach the handler below directly.
            response = (ObtainAgreementResponse) requestMethod.invoke(null, requestArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The reply code is read only when guards is null; otherwise flow goes straight to
          // reading the error text.
          if (guards == null) {
            Object[] codeArgs = ModelAccess.noArgs();
            Method codeMethod = ModelAccess.method(87984555259114926L, traceId);
            ResponseCode code;
            try {
              code = (ResponseCode) codeMethod.invoke(response, codeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Any code other than OK falls through to the error-text path.
            if (code == ResponseCode.OK) {
              Object[] contentArgs = ModelAccess.noArgs();
              Method contentMethod = ModelAccess.method(88119733391937987L, traceId);
              String content;
              try {
                content = (String) contentMethod.invoke(response, contentArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Null and empty content are treated alike: nothing is stored, only a log line is
              // written.
              if (content != null && !content.isEmpty()) {
                LOG.info(decode(-2130673920 - 23108, 2130673920 + 13060, (int) traceId)
                         + this.productCode
                         + decode(-2130673920 - 23109, -2130673920 - 6645, (int) traceId));
                // Replaces the stored text for this product, keyed by the same product code used
                // for the accepted version.
                EndUserAgreement.updateContent(this.productCode, content);
              }
              else {
                LOG.info(decode(-2130673920 - 23110, -2130673920 - 21589, (int) traceId) + this.productCode
                         + decode(-2130673920 - 23111, -2130673920 - 5331, (int) traceId));
              }
              // Returns on both outcomes, so the error-text read below is skipped for an OK reply.
              return;
            }
          }
          // Reached for a non-OK reply or when guards is present; the reply's error text is kept
          // for logging after the try blocks.
          Object[] errorArgs = ModelAccess.noArgs();
          Method errorMethod = ModelAccess.method(88076269615501471L, traceId);
          try {
            error = (String) errorMethod.invoke(response, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (IOException | RemoteCallException e) {
          // Keeps the exception message so the outer handler can log it before rethrowing the same
          // exception.
          error = e.getMessage();
          throw e;
        }
      }
      catch (Throwable e) {
        // Only the IOException and RemoteCallException path sets error before a throw, so other
        // failures are rethrown without a log line.
        if (error != null) {
          LOG.info(decode(-2130673920 - 23114, -2130673920 - 12075, (int) traceId) + this.productCode
                   + decode(-2130673920 - 23115, 2130673920 + 23796, (int) traceId) + error);
        }
        // Rethrows unchanged; the outermost catch passes it on without wrapping.
        throw e;
      }
      // Reached only without an exception; logs the reply's error text when the reply supplied
      // one.
      if (error != null) {
        LOG.info(decode(-2130673920 - 23112, 2130673920 + 2680, (int) traceId) + this.productCode
                 + decode(-2130673920 - 23113, 2130673920 + 11749, (int) traceId) + error);
      }
    }
    catch (Throwable t) {
      // sneakyThrow always throws, so this statement never returns normally; the throw keyword
      // only satisfies the compiler.
      throw sneakyThrow(t);
    }
  }

  /**
   * Decodes the string stored under the given id and caches the result.
   */
  private static String decode(int id, int salt, int seed) {
    // Slot comes from the id and seed folded into 16 bits; salt plays no part in choosing the
    // slot, only in the keys.
    int slot = (id ^ seed ^ 0x2677) & 0xffff;
    // Each slot is decoded once; later calls return the cached interned string.
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int mask;
      // The first character's low byte picks one of 256 mask values, and that mask is subtracted
      // from both keys below.
      switch (chars[0] & 0xff) {
        case 0: mask = 115; break;
        case 1: mask = 220; break;
        case 2: mask = 53; break;
        case 3: mask = 56; break;
        case 4: mask = 149; break;
        case 5: mask = 226; break;
        case 6: mask = 8; break;
        case 7: mask = 60; break;
        case 8: mask = 6; break;
        case 9: mask = 10; break;
        case 10: mask = 228; break;
        case 11: mask = 143; break;
        case 12: mask = 126; break;
        case 13: mask = 156; break;
        case 14: mask = 99; break;
        case 15: mask = 42; break;
        case 16: mask = 36; break;
        case 17: mask = 114; break;
        case 18: mask = 63; break;
        case 19: mask = 51; break;
        case 20: mask = 61; break;
        case 21: mask = 116; break;
        case 22: mask = 141; break;
        case 23: mask = 200; break;
        case 24: mask = 164; break;
        case 25: mask = 47; break;
        case 26: mask = 192; break;
        case 27: mask = 82; break;
        case 28: mask = 247; break;
        case 29: mask = 119; break;
        case 30: mask = 111; break;
        case 31: mask = 185; break;
        case 32: mask = 109; break;
        case 33: mask = 142; break;
        case 34: mask = 184; break;
        case 35: mask = 121; break;
        case 36: mask = 135; break;
        case 37: mask = 69; break;
        case 38: mask = 202; break;
        case 39: mask = 131; break;
        case 40: mask = 254; break;
        case 41: mask = 79; break;
        case 42: mask = 158; break;
        case 43: mask = 151; break;
        case 44: mask = 78; break;
        case 45: mask = 193; break;
        case 46: mask = 96; break;
        case 47: mask = 57; break;
        case 48: mask = 240; break;
        case 49: mask = 25; break;
        case 50: mask = 166; break;
        case 51: mask = 93; break;
        case 52: mask = 15; break;
        case 53: mask = 49; break;
        case 54: mask = 160; break;
        case 55: mask = 234; break;
        case 56: mask = 147; break;
        case 57: mask = 181; break;
        case 58: mask = 34; break;
        case 59: mask = 30; break;
        case 60: mask = 72; break;
        case 61: mask = 209; break;
        case 62: mask = 182; break;
        case 63: mask = 14; break;
        case 64: mask = 68; break;
        case 65: mask = 38; break;
        case 66: mask = 74; break;
        case 67: mask = 165; break;
        case 68: mask = 210; break;
        case 69: mask = 1; break;
        case 70: mask = 201; break;
        case 71: mask = 204; break;
        case 72: mask = 245; break;
        case 73: mask = 155; break;
        case 74: mask = 194; break;
        case 75: mask = 238; break;
        case 76: mask = 81; break;
        case 77: mask = 138; break;
        case 78: mask = 152; break;
        case 79: mask = 243; break;
        case 80: mask = 4; break;
        case 81: mask = 136; break;
        case 82: mask = 124; break;
        case 83: mask = 222; break;
        case 84: mask = 163; break;
        case 85: mask = 174; break;
        case 86: mask = 5; break;
        case 87: mask = 252; break;
        case 88: mask = 177; break;
        case 89: mask = 98; break;
        case 90: mask = 41; break;
        case 91: mask = 28; break;
        case 92: mask = 219; break;
        case 93: mask = 70; break;
        case 94: mask = 89; break;
        case 95: mask = 168; break;
        case 96: mask = 132; break;
        case 97: mask = 13; break;
        case 98: mask = 187; break;
        case 99: mask = 150; break;
        case 100: mask = 71; break;
        case 101: mask = 103; break;
        case 102: mask = 179; break;
        case 103: mask = 65; break;
        case 104: mask = 188; break;
        case 105: mask = 190; break;
        case 106: mask = 117; break;
        case 107: mask = 94; break;
        case 108: mask = 233; break;
        case 109: mask = 195; break;
        case 110: mask = 242; break;
        case 111: mask = 145; break;
        case 112: mask = 249; break;
        case 113: mask = 44; break;
        case 114: mask = 27; break;
        case 115: mask = 40; break;
        case 116: mask = 24; break;
        case 117: mask = 26; break;
        case 118: mask = 104; break;
        case 119: mask = 246; break;
        case 120: mask = 213; break;
        case 121: mask = 140; break;
        case 122: mask = 86; break;
        case 123: mask = 250; break;
        case 124: mask = 183; break;
        case 125: mask = 48; break;
        case 126: mask = 139; break;
        case 127: mask = 230; break;
        case 128: mask = 167; break;
        case 129: mask = 169; break;
        case 130: mask = 76; break;
        case 131: mask = 43; break;
        case 132: mask = 9; break;
        case 133: mask = 161; break;
        case 134: mask = 125; break;
        case 135: mask = 216; break;
        case 136: mask = 215; break;
        case 137: mask = 87; break;
        case 138: mask = 35; break;
        case 139: mask = 29; break;
        case 140: mask = 171; break;
        case 141: mask = 95; break;
        case 142: mask = 45; break;
        case 143: mask = 127; break;
        case 144: mask = 235; break;
        case 145: mask = 229; break;
        case 146: mask = 211; break;
        case 147: mask = 153; break;
        case 148: mask = 50; break;
        case 149: mask = 0; break;
        case 150: mask = 22; break;
        case 151: mask = 172; break;
        case 152: mask = 137; break;
        case 153: mask = 17; break;
        case 154: mask = 212; break;
        case 155: mask = 144; break;
        case 156: mask = 97; break;
        case 157: mask = 186; break;
        case 158: mask = 77; break;
        case 159: mask = 251; break;
        case 160: mask = 20; break;
        case 161: mask = 55; break;
        case 162: mask = 84; break;
        case 163: mask = 223; break;
        case 164: mask = 112; break;
        case 165: mask = 16; break;
        case 166: mask = 170; break;
        case 167: mask = 162; break;
        case 168: mask = 237; break;
        case 169: mask = 176; break;
        case 170: mask = 90; break;
        case 171: mask = 199; break;
        case 172: mask = 120; break;
        case 173: mask = 100; break;
        case 174: mask = 73; break;
        case 175: mask = 64; break;
        case 176: mask = 224; break;
        case 177: mask = 196; break;
        case 178: mask = 23; break;
        case 179: mask = 244; break;
        case 180: mask = 21; break;
        case 181: mask = 203; break;
        case 182: mask = 130; break;
        case 183: mask = 102; break;
        case 184: mask = 146; break;
        case 185: mask = 108; break;
        case 186: mask = 67; break;
        case 187: mask = 33; break;
        case 188: mask = 253; break;
        case 189: mask = 225; break;
        case 190: mask = 32; break;
        case 191: mask = 123; break;
        case 192: mask = 175; break;
        case 193: mask = 31; break;
        case 194: mask = 214; break;
        case 195: mask = 113; break;
        case 196: mask = 218; break;
        case 197: mask = 241; break;
        case 198: mask = 134; break;
        case 199: mask = 66; break;
        case 200: mask = 173; break;
        case 201: mask = 133; break;
        case 202: mask = 118; break;
        case 203: mask = 46; break;
        case 204: mask = 107; break;
        case 205: mask = 217; break;
        case 206: mask = 39; break;
        case 207: mask = 198; break;
        case 208: mask = 91; break;
        case 209: mask = 110; break;
        case 210: mask = 129; break;
        case 211: mask = 239; break;
        case 212: mask = 205; break;
        case 213: mask = 191; break;
        case 214: mask = 227; break;
        case 215: mask = 19; break;
        case 216: mask = 197; break;
        case 217: mask = 148; break;
        case 218: mask = 105; break;
        case 219: mask = 207; break;
        case 220: mask = 80; break;
        case 221: mask = 7; break;
        case 222: mask = 231; break;
        case 223: mask = 52; break;
        case 224: mask = 92; break;
        case 225: mask = 248; break;
        case 226: mask = 255; break;
        case 227: mask = 3; break;
        case 228: mask = 221; break;
        case 229: mask = 122; break;
        case 230: mask = 12; break;
        case 231: mask = 232; break;
        case 232: mask = 88; break;
        case 233: mask = 83; break;
        case 234: mask = 154; break;
        case 235: mask = 37; break;
        case 236: mask = 18; break;
        case 237: mask = 101; break;
        case 238: mask = 11; break;
        case 239: mask = 59; break;
        case 240: mask = 58; break;
        case 241: mask = 208; break;
        case 242: mask = 75; break;
        case 243: mask = 106; break;
        case 244: mask = 157; break;
        case 245: mask = 180; break;
        case 246: mask = 85; break;
        case 247: mask = 236; break;
        case 248: mask = 128; break;
        case 249: mask = 189; break;
        case 250: mask = 206; break;
        case 251: mask = 62; break;
        case 252: mask = 2; break;
        case 253: mask = 54; break;
        case 254: mask = 159; break;
        default: mask = 178; break;
      }
      // Salt and seed together give the two starting keys: the low byte for even positions, the
      // next byte for odd positions.
      int mixed = salt ^ seed;
      // Subtraction is wrapped into 0 to 255: a low byte of 10 with mask 60 gives -50, then 206.
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Same wrap for the second byte, shifted down first so it lies in 0 to 255.
      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys, each changing after every character it decodes.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          // Rotates the key right by three within eight bits (1 becomes 32) and mixes in the
          // decoded character, so each output depends on everything before it at that parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interning lets equal decoded strings share one instance; the cache is written without
      // locking.
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  /**
   * The unchecked cast to T lets the compiler treat a checked Throwable as unchecked, so it is
   * rethrown as is without being declared or wrapped.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
