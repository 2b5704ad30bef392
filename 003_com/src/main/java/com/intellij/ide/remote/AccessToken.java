package com.intellij.ide.remote;

import com.intellij.ide.account.Guard;
import com.intellij.ide.consent2.ConsentModel;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through ModelAccess, which resolves them from numeric keys.
public final class AccessToken {
  private static final Constant<String> userIdKey;
  private static final Constant<String> tokenKey;
  private static final Constant<String> scopeKey;
  private static final Constant<Number> expiresKey;
  private static final Constant<String> issuerKey;
  private static final Constant<String> audienceKey;
  private static final Constant<String> subjectKey;
  private static final Constant<String> nonceKey;
  private static final Constant<String> signatureKey;
  private final long lifetime;
  @NotNull
  private final Map<String, String> claims;
  private final String subject;
  private final String scope;
  private final String issuer;
  private final String nonce;
  private final long timeout;
  private static final String[] stringTable;
  private static final String[] stringCache;

  AccessToken(long created, String value, @Nullable String subject, String scope, String issuer, String nonce, long timeout, long key) {
    this(created, value == null ? Collections.emptyMap()
        : Map.of(stringAt(-1971948150 + -(char) -12146, -1971948150 + -(char) -7082, (int) key), value), subject, scope, issuer,
        key ^ 0x39649524fbf1L, nonce, timeout);
  }

  AccessToken(@NotNull long key, @NotNull Map map) {
    this(0L, Map.copyOf(AccessToken.requireClaims(map)), null, null, null, key ^ 0x5d099555568cL, null, 3600L);
  }

  private AccessToken(long created, @NotNull Map map, @Nullable String subject, String scope, String issuer, long key, String nonce, long timeout) {
    if (map == null) {
      AccessToken.fail(1);
    }
    this.lifetime = Math.max(created, 0L);
    this.claims = map;
    this.subject = subject;
    this.scope = scope;
    this.issuer = issuer;
    this.nonce = nonce;
    this.timeout = timeout;
  }

  private static Map requireClaims(Map map) {
    if (map == null) {
      AccessToken.fail(0);
    }
    return map;
  }

  public boolean isBlank(long key) {
    try {
      Guard[] guards = Guards.current();
      Object value = this;
      if (key >= 0L) {
        if (guards != null) {
          Object claimsValue = ModelAccess.findField(5465647382457622381L, key).get(value);
          Object[] args = ModelAccess.emptyArgs();
          Method method = ModelAccess.findMethod(5239507041258198644L, key);
          if ((Boolean) invoke(method, claimsValue, args)) {
            return false;
          }
        }
        value = ModelAccess.findField(5467135270342956750L, key).get(value);
      }
      String string = (String) value;
      if (key >= 0L) {
        if (guards != null) {
          if (string != null) {
            return false;
          }
          string = (String) ModelAccess.findField(5467338621287677262L, key).get(this);
        }
        if (guards != null) {
          if (string != null) {
            return false;
          }
          string = (String) ModelAccess.findField(5467268392067042772L, key).get(this);
        }
        if (key <= 0L) {
          return string == null;
        }
      }
      if (guards != null) {
        if (string != null) {
          return false;
        }
        string = (String) ModelAccess.findField(5466901446874462116L, key).get(this);
      }
      return string == null;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  public Map getClaims(int high, long low) {
    try {
      long key = (long) high << 32 | low << 32 >>> 32;
      Map map = (Map) ModelAccess.findField(-3962986638535451212L, key).get(this);
      if (map == null) {
        Object[] args = ModelAccess.pack(2);
        Method method = ModelAccess.findMethod(-3961747303407741971L, key);
        invoke(method, null, args);
      }
      return map;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String readString(int high, long low) {
    try {
      long key = (long) high << 32 | low << 32 >>> 32;
      Object target = ModelAccess.findField(-2840715330899833817L, key).get(this);
      Object[] args = ModelAccess.pack(stringAt(423225030 + 16359, -423225030 + -(char) -28841, (int) key));
      Method method = ModelAccess.findMethod(-2610198453827268927L, key);
      return (String) invoke(method, target, args);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Nullable
  public String getScope(long key) {
    try {
      return (String) ModelAccess.findField(-8278327102828064756L, key).get(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String getIssuer(long key) {
    try {
      return (String) ModelAccess.findField(8476226414630208304L, key).get(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String getNonce(long key) {
    try {
      return (String) ModelAccess.findField(9125304571664840872L, key).get(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String getSignature(long key) {
    try {
      return (String) ModelAccess.findField(6067015405250701384L, key).get(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public long getTimeout(long key) {
    try {
      return ModelAccess.findField(-2586904756085655480L, key).getLong(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public long getRemainingTime(long key) {
    try {
      TimeUnit unit = TimeUnit.NANOSECONDS;
      Object[] args = ModelAccess.emptyArgs();
      Method method = ModelAccess.findMethod(-5914748103790971871L, key);
      long now = (Long) invoke(method, null, args);
      args = ModelAccess.pack(now - ModelAccess.findField(-5855057499438936252L, key).getLong(this));
      method = ModelAccess.findMethod(-5915034039715466746L, key);
      return (Long) invoke(method, unit, args);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Nullable
  public ConsentModel toDescriptor(long key) {
    try {
      long parseKey = key ^ 0x70c06859ad87L;
      Object[] args = ModelAccess.pack((int) (parseKey >>> 32),
          ModelAccess.findField(521636913070561836L, key).get(this), parseKey << 32 >>> 32);
      Method method = ModelAccess.findMethod(522314647047989632L, key);
      return (ConsentModel) invoke(method, null, args);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Nullable
  public static ConsentModel parse(int high, String token, long low) {
    long key = (long) high << 32 | low << 32 >>> 32;
    long claimsKey = key ^ 0x6e6a63be0527L;
    long readKey = key ^ 0x32ef4398bcf4L;
    int readHigh = (int) (readKey >>> 32);
    long readLow = readKey << 32 >>> 32;
    try {
      if (token == null) {
        return null;
      }
      String[] parts = token.split(stringAt(-1128774840 - -4409, -1128774840 - 12459, (int) key));
      if (parts.length != 3) {
        return null;
      }
      Object[] args = ModelAccess.emptyArgs();
      Method method = ModelAccess.findMethod(-6197272248747806269L, key);
      Object decoder = invoke(method, null, args);
      args = ModelAccess.pack(parts[1].getBytes(StandardCharsets.UTF_8));
      method = ModelAccess.findMethod(-6197319695469964940L, key);
      byte[] payload = (byte[]) invoke(method, decoder, args);
      args = ModelAccess.pack(new String(payload, StandardCharsets.UTF_8), claimsKey);
      method = ModelAccess.findMethod(-6197178970187795925L, key);
      Claims claims = (Claims) invoke(method, null, args);
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(-6143742477767087008L, key).get(null));
      method = ModelAccess.findMethod(-6197091270113144674L, key);
      String firstClaim = (String) invoke(method, claims, args);
      Object secondValue = firstClaim;
      if (low >= 0L) {
        if (secondValue == null) {
          return null;
        }
        args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(-6143633946358030174L, key).get(null));
        method = ModelAccess.findMethod(-6197091270113144674L, key);
        secondValue = invoke(method, claims, args);
      }
      String secondClaim = (String) secondValue;
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(-6143544699325563446L, key).get(null));
      method = ModelAccess.findMethod(-6197091270113144674L, key);
      String thirdClaim = (String) invoke(method, claims, args);
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(-6143486551909622435L, key).get(null));
      method = ModelAccess.findMethod(-6197091270113144674L, key);
      String fourthClaim = (String) invoke(method, claims, args);
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(-6144556996405146575L, key).get(null));
      method = ModelAccess.findMethod(-6197091270113144674L, key);
      String fifthClaim = (String) invoke(method, claims, args);
      return new TokenConsentModel(firstClaim, token, thirdClaim, fourthClaim, secondClaim, fifthClaim);
    }
    catch (Throwable throwable) {
      return null;
    }
  }

  public AccessToken withOverrides(String value, String scope, long key, Number number) {
    try {
      long readKey = key ^ 0x56297c5d21d3L;
      int readHigh = (int) (readKey >>> 32);
      long readLow = readKey << 32 >>> 32;
      long createKey = key ^ 0x6a59ef12a383L;
      long created;
      if (value != null) {
        Object[] args = ModelAccess.emptyArgs();
        Method method = ModelAccess.findMethod(-426474967833910305L, key);
        created = (Long) invoke(method, null, args);
      }
      else {
        created = ModelAccess.findField(-486137450293176134L, key).getLong(this);
      }
      String claimValue;
      if (value != null) {
        claimValue = value;
      }
      else {
        Object[] args = ModelAccess.pack(readHigh, readLow);
        Method method = ModelAccess.findMethod(-430005145039883949L, key);
        claimValue = (String) invoke(method, this, args);
      }
      return new AccessToken(created, claimValue, (String) ModelAccess.findField(-484597081788668841L, key).get(this),
          scope != null ? scope : (String) ModelAccess.findField(-484536597461168169L, key).get(this),
          (String) ModelAccess.findField(-484466089059270835L, key).get(this),
          (String) ModelAccess.findField(-484380034488613571L, key).get(this),
          number != null ? number.longValue()
              : ModelAccess.findField(-484282879832761066L, key).getLong(this), createKey);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static AccessToken replaceSubject(int high, AccessToken accessToken, String payload, long low) {
    try {
      long key = (long) high << 32 | low << 32 >>> 32;
      long claimsKey = key ^ 0x48d0a8b33bf0L;
      long readKey = key ^ 0x145588958223L;
      int readHigh = (int) (readKey >>> 32);
      long readLow = readKey << 32 >>> 32;
      long overrideKey = key ^ 0x31fd12d26d2bL;
      Object[] args = ModelAccess.pack(payload, claimsKey);
      Method method = ModelAccess.findMethod(-7554766155917669124L, key);
      Claims claims = (Claims) invoke(method, null, args);
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(-7751642496370808834L, key).get(null));
      method = ModelAccess.findMethod(-7554607058453631415L, key);
      String value = (String) invoke(method, claims, args);
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(-7751550134065218420L, key).get(null));
      method = ModelAccess.findMethod(-7554607058453631415L, key);
      String scope = (String) invoke(method, claims, args);
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(-7750938552443448022L, key).get(null));
      method = ModelAccess.findMethod(-7554607058453631415L, key);
      Object expires = invoke(method, claims, args);
      args = ModelAccess.pack(value, scope, overrideKey, (Number) expires);
      method = ModelAccess.findMethod(-7750850843242769399L, key);
      return (AccessToken) invoke(method, accessToken, args);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static AccessToken create(String payload, int high, String issuer, String nonce, long low) {
    try {
      long key = (long) high << 32 | low << 32 >>> 32;
      long claimsKey = key ^ 0x33e816ace3e1L;
      long readKey = key ^ 0x6f6d368a5a32L;
      int readHigh = (int) (readKey >>> 32);
      long readLow = readKey << 32 >>> 32;
      long createKey = key ^ 0x209c43df16b9L;
      Object[] args = ModelAccess.emptyArgs();
      Method method = ModelAccess.findMethod(5705657770026751717L, key);
      long created = (Long) invoke(method, null, args);
      Guard[] guards = Guards.current();
      args = ModelAccess.pack(payload, claimsKey);
      method = ModelAccess.findMethod(5708716108546938093L, key);
      Claims claims = (Claims) invoke(method, null, args);
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(5511800115408486383L, key).get(null));
      method = ModelAccess.findMethod(5708840090221524568L, key);
      String value = (String) invoke(method, claims, args);
      String scope = value;
      if (guards != null) {
        if (scope == null) {
          return null;
        }
        args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(5511716551293068445L, key).get(null));
        method = ModelAccess.findMethod(5708840090221524568L, key);
        scope = (String) invoke(method, claims, args);
      }
      Object expires = scope;
      if (guards != null) {
        if (expires == null) {
          return null;
        }
        args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(5511941174075952443L, key).get(null));
        method = ModelAccess.findMethod(5708840090221524568L, key);
        expires = invoke(method, claims, args);
      }
      Number number = (Number) expires;
      args = ModelAccess.pack(readHigh, readLow, ModelAccess.findField(5512061340908869585L, key).get(null));
      method = ModelAccess.findMethod(5708840090221524568L, key);
      String subject = (String) invoke(method, claims, args);
      long timeout = number != null ? number.longValue() : 3600L;
      return new AccessToken(created, value, subject, scope, issuer, nonce, timeout, createKey);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 60297615756252L;
      long readKey = key ^ 0x4f7ec73211bdL;
      Object[] args = ModelAccess.pack((int) (readKey >>> 32), readKey << 32 >>> 32);
      Method method = ModelAccess.findMethod(-3862318477198917315L, key);
      String value = (String) invoke(method, this, args);
      return value + "" + (String) ModelAccess.findField(-3951833003417365447L, key).get(this) + ""
          + (String) ModelAccess.findField(-3951752681537028167L, key).get(this) + ""
          + (String) ModelAccess.findField(-3951682177438511325L, key).get(this) + ""
          + (String) ModelAccess.findField(-3951561521692347053L, key).get(this) + ""
          + ModelAccess.findField(-3951519313366815368L, key).getLong(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public boolean equals(Object o) {
    try {
      long key = 240015536332L;
      Guard[] guards = Guards.current();
      Object candidate = this;
      if (guards != null) {
        if (candidate == o) {
          return true;
        }
        candidate = o;
      }
      if (candidate == null) {
        return false;
      }
      Object target = getClass();
      if (guards != null) {
        if (target != o.getClass()) {
          return false;
        }
        target = o;
      }
      AccessToken other = (AccessToken) target;
      long own = ModelAccess.findField(8230703244302702184L, key).getLong(this);
      long others = ModelAccess.findField(8230703244302702184L, key).getLong(other);
      int result = own < others ? -1 : own == others ? 0 : 1;
      if (guards == null) {
        return (result & 1) != 0;
      }
      if (result != 0) {
        return false;
      }
      result = ((Map) ModelAccess.findField(8232221588208625290L, key).get(this))
          .equals((Map) ModelAccess.findField(8232221588208625290L, key).get(other)) ? 1 : 0;
      if (result == 0) {
        return false;
      }
      Object[] args = ModelAccess.pack(ModelAccess.findField(8230453882125889321L, key).get(this),
          ModelAccess.findField(8230453882125889321L, key).get(other));
      Method method = ModelAccess.findMethod(8163256962780337446L, key);
      result = ((Boolean) invoke(method, null, args)) ? 1 : 0;
      if (result == 0) {
        return false;
      }
      args = ModelAccess.pack(ModelAccess.findField(8230534199807050921L, key).get(this),
          ModelAccess.findField(8230534199807050921L, key).get(other));
      method = ModelAccess.findMethod(8163256962780337446L, key);
      result = ((Boolean) invoke(method, null, args)) ? 1 : 0;
      if (result == 0) {
        return false;
      }
      args = ModelAccess.pack(ModelAccess.findField(8230604433331106867L, key).get(this),
          ModelAccess.findField(8230604433331106867L, key).get(other));
      method = ModelAccess.findMethod(8163256962780337446L, key);
      result = ((Boolean) invoke(method, null, args)) ? 1 : 0;
      if (result == 0) {
        return false;
      }
      args = ModelAccess.pack(ModelAccess.findField(8230624481518898755L, key).get(this),
          ModelAccess.findField(8230624481518898755L, key).get(other));
      method = ModelAccess.findMethod(8163256962780337446L, key);
      result = ((Boolean) invoke(method, null, args)) ? 1 : 0;
      return result != 0;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 43126692931474L;
      Object[] args = ModelAccess.pack(new Object[]{(Map) ModelAccess.findField(7305013305205469652L, key).get(this),
          (String) ModelAccess.findField(7306621162268997751L, key).get(this),
          (String) ModelAccess.findField(7306699182105433079L, key).get(this),
          (String) ModelAccess.findField(7306769411200295789L, key).get(this),
          (String) ModelAccess.findField(7306855466631256349L, key).get(this),
          Long.valueOf(ModelAccess.findField(7306936398507753782L, key).getLong(this))});
      Method method = ModelAccess.findMethod(7306341833650003928L, key);
      return (Integer) invoke(method, null, args);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private static void fail(int n) {
    long key = 113549090870379L;
    Guard[] guards = Guards.current();
    String format;
    if (n == 2) {
      format = stringAt(1254470970 + 29553, 1254470970 + 29948, (int) key);
    }
    else {
      format = stringAt(1254470970 + 29552, 1254470970 + 24048, (int) key);
    }
    int size = n;
    if (guards != null) {
      size = n == 2 ? 2 : 3;
    }
    Object[] objectArray = new Object[size];
    if (guards != null) {
      if (n == 2) {
        objectArray[0] = stringAt(1254470970 + 29551, 1254470970 + 20059, (int) key);
      }
      else {
        objectArray[0] = stringAt(1254470970 + 29550, -1254470970 + -(char) -29245, (int) key);
      }
    }
    if (n == 2) {
      objectArray[1] = stringAt(1254470970 + 29565, -1254470970 + -(char) -26241, (int) key);
    }
    else {
      objectArray[1] = stringAt(1254470970 + 29564, 1254470970 + 28306, (int) key);
      if (guards == null) {
        objectArray[1] = stringAt(1254470970 + 29565, -1254470970 + -(char) -26241, (int) key);
      }
    }
    if (n != 2) {
      objectArray[2] = stringAt(1254470970 + 29562, 1254470970 + (char) -22606, (int) key);
    }
    String message = String.format(format, objectArray);
    if (n == 2) {
      throw new IllegalStateException(message);
    }
    throw new IllegalArgumentException(message);
  }

  private static String stringAt(int index, int seedHigh, int seedLow) {
    int slot = (index ^ seedLow ^ 0xfffffccd) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 90; break;
        case 1: shift = 190; break;
        case 2: shift = 27; break;
        case 3: shift = 113; break;
        case 4: shift = 129; break;
        case 5: shift = 152; break;
        case 6: shift = 130; break;
        case 7: shift = 142; break;
        case 8: shift = 203; break;
        case 9: shift = 204; break;
        case 10: shift = 112; break;
        case 11: shift = 213; break;
        case 12: shift = 177; break;
        case 13: shift = 98; break;
        case 14: shift = 106; break;
        case 15: shift = 226; break;
        case 16: shift = 150; break;
        case 17: shift = 220; break;
        case 18: shift = 255; break;
        case 19: shift = 237; break;
        case 20: shift = 156; break;
        case 21: shift = 59; break;
        case 22: shift = 194; break;
        case 23: shift = 171; break;
        case 24: shift = 38; break;
        case 25: shift = 151; break;
        case 26: shift = 254; break;
        case 27: shift = 250; break;
        case 28: shift = 168; break;
        case 29: shift = 144; break;
        case 30: shift = 87; break;
        case 31: shift = 68; break;
        case 32: shift = 88; break;
        case 33: shift = 85; break;
        case 34: shift = 10; break;
        case 35: shift = 221; break;
        case 36: shift = 253; break;
        case 37: shift = 84; break;
        case 38: shift = 167; break;
        case 39: shift = 1; break;
        case 40: shift = 21; break;
        case 41: shift = 95; break;
        case 42: shift = 121; break;
        case 43: shift = 12; break;
        case 44: shift = 131; break;
        case 45: shift = 83; break;
        case 46: shift = 164; break;
        case 47: shift = 124; break;
        case 48: shift = 252; break;
        case 49: shift = 247; break;
        case 50: shift = 41; break;
        case 51: shift = 181; break;
        case 52: shift = 77; break;
        case 53: shift = 69; break;
        case 54: shift = 239; break;
        case 55: shift = 55; break;
        case 56: shift = 172; break;
        case 57: shift = 185; break;
        case 58: shift = 79; break;
        case 59: shift = 141; break;
        case 60: shift = 251; break;
        case 61: shift = 137; break;
        case 62: shift = 101; break;
        case 63: shift = 189; break;
        case 64: shift = 92; break;
        case 65: shift = 65; break;
        case 66: shift = 191; break;
        case 67: shift = 215; break;
        case 68: shift = 174; break;
        case 69: shift = 9; break;
        case 70: shift = 57; break;
        case 71: shift = 228; break;
        case 72: shift = 104; break;
        case 73: shift = 227; break;
        case 74: shift = 71; break;
        case 75: shift = 36; break;
        case 76: shift = 52; break;
        case 77: shift = 58; break;
        case 78: shift = 246; break;
        case 79: shift = 8; break;
        case 80: shift = 234; break;
        case 81: shift = 30; break;
        case 82: shift = 97; break;
        case 83: shift = 170; break;
        case 84: shift = 29; break;
        case 85: shift = 51; break;
        case 86: shift = 230; break;
        case 87: shift = 108; break;
        case 88: shift = 48; break;
        case 89: shift = 6; break;
        case 90: shift = 214; break;
        case 91: shift = 111; break;
        case 92: shift = 133; break;
        case 93: shift = 149; break;
        case 94: shift = 72; break;
        case 95: shift = 134; break;
        case 96: shift = 63; break;
        case 97: shift = 158; break;
        case 98: shift = 195; break;
        case 99: shift = 238; break;
        case 100: shift = 89; break;
        case 101: shift = 140; break;
        case 102: shift = 128; break;
        case 103: shift = 249; break;
        case 104: shift = 24; break;
        case 105: shift = 42; break;
        case 106: shift = 22; break;
        case 107: shift = 43; break;
        case 108: shift = 39; break;
        case 109: shift = 80; break;
        case 110: shift = 166; break;
        case 111: shift = 146; break;
        case 112: shift = 45; break;
        case 113: shift = 109; break;
        case 114: shift = 231; break;
        case 115: shift = 179; break;
        case 116: shift = 25; break;
        case 117: shift = 44; break;
        case 118: shift = 47; break;
        case 119: shift = 105; break;
        case 120: shift = 184; break;
        case 121: shift = 217; break;
        case 122: shift = 93; break;
        case 123: shift = 127; break;
        case 124: shift = 81; break;
        case 125: shift = 64; break;
        case 126: shift = 188; break;
        case 127: shift = 114; break;
        case 128: shift = 243; break;
        case 129: shift = 11; break;
        case 130: shift = 110; break;
        case 131: shift = 244; break;
        case 132: shift = 187; break;
        case 133: shift = 162; break;
        case 134: shift = 23; break;
        case 135: shift = 139; break;
        case 136: shift = 53; break;
        case 137: shift = 102; break;
        case 138: shift = 200; break;
        case 139: shift = 4; break;
        case 140: shift = 178; break;
        case 141: shift = 160; break;
        case 142: shift = 216; break;
        case 143: shift = 119; break;
        case 144: shift = 222; break;
        case 145: shift = 241; break;
        case 146: shift = 117; break;
        case 147: shift = 208; break;
        case 148: shift = 157; break;
        case 149: shift = 180; break;
        case 150: shift = 46; break;
        case 151: shift = 15; break;
        case 152: shift = 155; break;
        case 153: shift = 236; break;
        case 154: shift = 103; break;
        case 155: shift = 17; break;
        case 156: shift = 210; break;
        case 157: shift = 235; break;
        case 158: shift = 143; break;
        case 159: shift = 67; break;
        case 160: shift = 206; break;
        case 161: shift = 153; break;
        case 162: shift = 100; break;
        case 163: shift = 148; break;
        case 164: shift = 135; break;
        case 165: shift = 175; break;
        case 166: shift = 123; break;
        case 167: shift = 225; break;
        case 168: shift = 173; break;
        case 169: shift = 209; break;
        case 170: shift = 218; break;
        case 171: shift = 229; break;
        case 172: shift = 20; break;
        case 173: shift = 201; break;
        case 174: shift = 33; break;
        case 175: shift = 3; break;
        case 176: shift = 91; break;
        case 177: shift = 138; break;
        case 178: shift = 163; break;
        case 179: shift = 37; break;
        case 180: shift = 159; break;
        case 181: shift = 118; break;
        case 182: shift = 96; break;
        case 183: shift = 223; break;
        case 184: shift = 186; break;
        case 185: shift = 147; break;
        case 186: shift = 56; break;
        case 187: shift = 49; break;
        case 188: shift = 34; break;
        case 189: shift = 26; break;
        case 190: shift = 5; break;
        case 191: shift = 115; break;
        case 192: shift = 219; break;
        case 193: shift = 136; break;
        case 194: shift = 61; break;
        case 195: shift = 154; break;
        case 196: shift = 122; break;
        case 197: shift = 19; break;
        case 198: shift = 50; break;
        case 199: shift = 66; break;
        case 200: shift = 211; break;
        case 201: shift = 32; break;
        case 202: shift = 240; break;
        case 203: shift = 233; break;
        case 204: shift = 28; break;
        case 205: shift = 70; break;
        case 206: shift = 182; break;
        case 207: shift = 62; break;
        case 208: shift = 74; break;
        case 209: shift = 205; break;
        case 210: shift = 14; break;
        case 211: shift = 169; break;
        case 212: shift = 196; break;
        case 213: shift = 202; break;
        case 214: shift = 73; break;
        case 215: shift = 107; break;
        case 216: shift = 126; break;
        case 217: shift = 0; break;
        case 218: shift = 224; break;
        case 219: shift = 13; break;
        case 220: shift = 242; break;
        case 221: shift = 31; break;
        case 222: shift = 16; break;
        case 223: shift = 207; break;
        case 224: shift = 198; break;
        case 225: shift = 60; break;
        case 226: shift = 161; break;
        case 227: shift = 35; break;
        case 228: shift = 197; break;
        case 229: shift = 120; break;
        case 230: shift = 176; break;
        case 231: shift = 76; break;
        case 232: shift = 192; break;
        case 233: shift = 78; break;
        case 234: shift = 193; break;
        case 235: shift = 183; break;
        case 236: shift = 99; break;
        case 237: shift = 7; break;
        case 238: shift = 94; break;
        case 239: shift = 245; break;
        case 240: shift = 212; break;
        case 241: shift = 248; break;
        case 242: shift = 54; break;
        case 243: shift = 199; break;
        case 244: shift = 132; break;
        case 245: shift = 2; break;
        case 246: shift = 82; break;
        case 247: shift = 232; break;
        case 248: shift = 18; break;
        case 249: shift = 125; break;
        case 250: shift = 40; break;
        case 251: shift = 145; break;
        case 252: shift = 165; break;
        case 253: shift = 116; break;
        case 254: shift = 86; break;
        default: shift = 75; break;
      }
      int seed = seedHigh ^ seedLow;
      int evenKey = (seed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys, each fed by the decoded character
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  static {
    try {
      long seed = 42297741002485L;
      String[] table = new String[19];
      int count = 0;
      String packed = "";
      int packedLength = ""
          .length();
      char chunkLength = '\r';
      int position = -1;
      int chunkKey = 74;
      boolean lastBlock = false;
      // the string table is stored in two packed blocks of length-prefixed chunks
      while (true) {
        position++;
        char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int mix;
          switch (index % 7) {
            case 0: mix = 5; break;
            case 1: mix = 59; break;
            case 2: mix = 118; break;
            case 3: mix = 106; break;
            case 4: mix = 25; break;
            case 5: mix = 101; break;
            default: mix = 32; break;
          }
          chunk[index] = (char) (chunk[index] ^ (chunkKey ^ mix));
          index++;
        } while (index < chunk.length);
        table[count++] = new String(chunk).intern();
        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        if (lastBlock) {
          break;
        }
        packed = "";
        packedLength = ""
            .length();
        chunkLength = '\u000e';
        position = -1;
        chunkKey = 114;
        lastBlock = true;
      }
      stringTable = table;
      stringCache = new String[19];
      Object[] args = ModelAccess.pack(stringAt(-903072300 - -1127, 903072300 - 4479, (int) seed), String.class);
      Method method = ModelAccess.findMethod(-4086622784214609458L, seed);
      userIdKey = (Constant) invoke(method, null, args);
      args = ModelAccess.pack(stringAt(-903072300 - -1128, 903072300 + 6862, (int) seed), String.class);
      method = ModelAccess.findMethod(-4086622784214609458L, seed);
      tokenKey = (Constant) invoke(method, null, args);
      args = ModelAccess.pack(stringAt(-903072300 - -1129, -903072300 - 12793, (int) seed), String.class);
      method = ModelAccess.findMethod(-4086622784214609458L, seed);
      scopeKey = (Constant) invoke(method, null, args);
      args = ModelAccess.pack(stringAt(-903072300 - -1130, 903072300 - 6468, (int) seed), Number.class);
      method = ModelAccess.findMethod(-4086622784214609458L, seed);
      expiresKey = (Constant) invoke(method, null, args);
      args = ModelAccess.pack(stringAt(-903072300 - -1131, -903072300 - -7316, (int) seed), String.class);
      method = ModelAccess.findMethod(-4086622784214609458L, seed);
      issuerKey = (Constant) invoke(method, null, args);
      args = ModelAccess.pack(stringAt(-903072300 - -1116, 903072300 - 17496, (int) seed), String.class);
      method = ModelAccess.findMethod(-4086622784214609458L, seed);
      audienceKey = (Constant) invoke(method, null, args);
      args = ModelAccess.pack(stringAt(-903072300 - -1117, 903072300 + 11937, (int) seed), String.class);
      method = ModelAccess.findMethod(-4086622784214609458L, seed);
      subjectKey = (Constant) invoke(method, null, args);
      args = ModelAccess.pack(stringAt(-903072300 - -1118, -903072300 - -66, (int) seed), String.class);
      method = ModelAccess.findMethod(-4086622784214609458L, seed);
      nonceKey = (Constant) invoke(method, null, args);
      args = ModelAccess.pack(stringAt(-903072300 - -1119, 903072300 + 3892, (int) seed), String.class);
      method = ModelAccess.findMethod(-4086622784214609458L, seed);
      signatureKey = (Constant) invoke(method, null, args);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }
}
