/*
 * Builds ping, obtain, prolong and release request objects, fills them through reflective calls,
 * and hands each one to a send step that returns the typed response. Every public method follows
 * the same pattern. It XORs a caller-supplied long with fixed constants to get one key per step,
 * resolves each Method with ModelAccess.method(id, key), invokes it, unwraps
 * InvocationTargetException, and passes any Throwable out through rethrow so the original
 * exception type reaches the caller. The four request builders each end by passing the send key
 * split into an int upper half and a long lower half, the same shape obtainTicket and sendRequest
 * accept as parameters. sendRequest performs the send and, for OK responses, checks a signature
 * and its timestamp prefix. The static initializer fills a three-slot string table once, and
 * decodeString decrypts entries from it into a second three-slot cache.
 */
package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Has only static methods and static tables and no instance state, so the one mutable state shared
 * between calls is the decodedStrings cache, which decodeString fills lazily.
 */
public class ServiceClient extends RpcClientBase {
    /**
     * The PingRequest is created empty and filled by instance calls on it in a fixed order. Four
     * of those values come from static calls keyed with key1 to key4. sessionId is set directly,
     * codeVal comes from a no-argument static call, and extraParams is set last before the send
     * step builds the PingResponse.
     */
    public static PingResponse sendPing(String url, long CID, String sessionId, Map extraParams) throws RemoteCallException, IOException {
        try {
            // Each derived key XORs CID with a different constant of at most 48 bits, so only the
            // low 48 bits change and the top 16 stay as in CID; if CID starts with 0x0001, key1 to
            // key4 and sendKey all start with 0x0001 too.
            long key1 = CID ^ 0x19f92a3c45e4L;
            long key2 = CID ^ 0x6aae024b47d2L;
            long key3 = CID ^ 0x2765c8e789c8L;
            long key4 = CID ^ 0x6634274eba38L;
            long sendKey = CID ^ 0x5cd86f0100deL;
            // The unsigned shift moves the upper 32 bits down before the int cast, so sendKeyHigh
            // holds exactly that half; for sendKey 0x0000123489ABCDEF it is 0x1234.
            int sendKeyHigh = (int) (sendKey >>> 32);
            // Shifting left then unsigned right clears the upper half and zero-extends, giving
            // 0x89ABCDEF as a positive long, where an int cast would have given a negative value.
            long sendKeyLow = sendKey << 32 >>> 32;
            PingRequest request = new PingRequest();
            // Only this first static call also receives sessionId; its result stays an untyped
            // Object and is handed unchanged to the next instance call on request.
            Object[] args = ModelAccess.args(key1, sessionId);
            Method method = ModelAccess.method(-6016097700551293429L, CID);
            Object value;
            try {
                // A null target works only when the resolved Method is static; an instance method
                // would fail here with NullPointerException, which the outer catch passes on.
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping hands callers the exception the invoked method threw instead of the
                // reflection wrapper; the outer catch then throws it on unchanged.
                throw e.getTargetException();
            }
            args = ModelAccess.args(value);
            method = ModelAccess.method(-5931392396081791127L, CID);
            try {
                // Each instance call changes request in place, so the object given to the send
                // step carries every value set before it.
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key2);
            method = ModelAccess.method(-5931500052592012462L, CID);
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(value);
            method = ModelAccess.method(-5931295904466009421L, CID);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key3);
            method = ModelAccess.method(-5931317017752730000L, CID);
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(value);
            method = ModelAccess.method(-5931730483366048274L, CID);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // sessionId goes onto the request on its own here as well, besides being passed with
            // key1 to the first static call.
            args = ModelAccess.args(sessionId);
            method = ModelAccess.method(-5931800442324287493L, CID);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key4);
            method = ModelAccess.method(-5931581354635688629L, CID);
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(value);
            method = ModelAccess.method(-5931647847135724249L, CID);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.noArgs();
            method = ModelAccess.method(-5801522907032110279L, CID);
            long codeVal;
            try {
                // The cast unboxes to a long, so a null result raises NullPointerException and a
                // non-Long result a ClassCastException; both leave through rethrow.
                codeVal = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(codeVal);
            method = ModelAccess.method(-5933098700398927641L, CID);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // extraParams is passed on exactly as received, with no copy or check here.
            args = ModelAccess.args(extraParams);
            method = ModelAccess.method(-5933155349476145668L, CID);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The order (int, String, request, long) matches sendRequest's (keyHigh, url, request,
            // CID), so a receiver of that shape can rebuild sendKey by joining keyHigh with the
            // low 32 bits of the last argument.
            args = ModelAccess.args(sendKeyHigh, url, request, sendKeyLow);
            method = ModelAccess.method(-5932987818151019208L, CID);
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast fails with ClassCastException, passed on through rethrow, if the send step
            // returns any other response type.
            return (PingResponse) value;
        } catch (Throwable thrown) {
            // rethrow never returns normally; writing throw in front of it only tells the compiler
            // that control ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * Unlike sendPing, the key arrives split and is rebuilt first, so the upper 32 bits come from
     * keyHigh and only CID's low 32 bits are used. For keyHigh 2 and CID 0xFFFFFFFF00000010 the
     * key is 0x0000000200000010. codeVal and four strings are fetched before the constructor
     * because ObtainTicketRequest takes them as arguments. One more value and extraParams are then
     * set on the built request before sending.
     */
    public static ObtainTicketResponse obtainTicket(int keyHigh, String url, String sessionId, int selectedLevel, int productDepth, boolean grace, Map extraParams, long CID) throws RemoteCallException, IOException {
        try {
            // the key is split into an int (upper half) and a long (lower half)
            long key = (long) keyHigh << 32 | CID << 32 >>> 32;
            // Five derived keys plus sendKey come from key by XOR; key itself, not a derived one,
            // is what every ModelAccess.method lookup in this method receives.
            long key1 = key ^ 0x1c35fdb7e475L;
            long key2 = key ^ 0x22a91f6c2859L;
            long key3 = key ^ 0x6f62d5c0e643L;
            long key4 = key ^ 0x6e03acfefa8eL;
            long key5 = key ^ 0x63f8f0c51ba9L;
            long sendKey = key ^ 0x5914b88aa14fL;
            int sendKeyHigh = (int) (sendKey >>> 32);
            long sendKeyLow = sendKey << 32 >>> 32;
            Object[] args = ModelAccess.noArgs();
            // The Long from this no-argument call becomes codeVal, the first constructor argument.
            Method method = ModelAccess.method(1075758241176394408L, key);
            long codeVal;
            try {
                codeVal = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // As in sendPing, only the first string lookup also gets sessionId.
            args = ModelAccess.args(key1, sessionId);
            method = ModelAccess.method(942240546029774746L, key);
            String prodVId;
            try {
                prodVId = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key2);
            method = ModelAccess.method(882352952513472481L, key);
            String prodCode;
            try {
                prodCode = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key3);
            method = ModelAccess.method(882162283319489219L, key);
            String prodCodeAlt;
            try {
                prodCodeAlt = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key4);
            method = ModelAccess.method(880596068264891307L, key);
            String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order is codeVal, sessionId, selectedLevel, productDepth, grace, then the
            // four strings in the order they were fetched; swapping two String locals would still
            // compile but put values in the wrong slots.
            ObtainTicketRequest request = new ObtainTicketRequest(codeVal, sessionId, selectedLevel, productDepth, grace, prodVId, prodCode, prodCodeAlt, buildNumber);
            // The value made from key5 is set on the already constructed request, so this step has
            // to follow the constructor.
            args = ModelAccess.args(key5);
            method = ModelAccess.method(882652628118906074L, key);
            Object value;
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(value);
            method = ModelAccess.method(882574105348938934L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(extraParams);
            method = ModelAccess.method(880514654530413677L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(sendKeyHigh, url, request, sendKeyLow);
            method = ModelAccess.method(880681117045808297L, key);
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ObtainTicketResponse) value;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The same shape as obtainTicket without level, depth or grace. SID is used directly as the
     * lookup key and XOR base, with no split and rebuild step.
     */
    public static ProlongTicketResponse prolongTicket(String url, String ticketId, long SID, String sessionId, Map extraParams) throws RemoteCallException, IOException {
        try {
            long key1 = SID ^ 0x28483a9068c7L;
            long key2 = SID ^ 0x16d4d84ba4ebL;
            long key3 = SID ^ 0x5b1f12e76af1L;
            long key4 = SID ^ 0x5a7e6bd9763cL;
            long key5 = SID ^ 0x578537e2971bL;
            long sendKey = SID ^ 0x6d697fad2dfdL;
            int sendKeyHigh = (int) (sendKey >>> 32);
            long sendKeyLow = sendKey << 32 >>> 32;
            Object[] args = ModelAccess.noArgs();
            Method method = ModelAccess.method(-9052261542881192422L, SID);
            long codeVal;
            try {
                codeVal = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key1, sessionId);
            method = ModelAccess.method(-9105796082923427032L, SID);
            String prodVId;
            try {
                prodVId = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key2);
            method = ModelAccess.method(-9183812535760802989L, SID);
            String prodCode;
            try {
                prodCode = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key3);
            method = ModelAccess.method(-9183924231175995791L, SID);
            String prodCodeAlt;
            try {
                prodCodeAlt = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key4);
            method = ModelAccess.method(-9184329441542709479L, SID);
            String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // ProlongTicketRequest takes ticketId before sessionId, the reverse of
            // ReleaseTicketRequest.
            ProlongTicketRequest request = new ProlongTicketRequest(codeVal, ticketId, sessionId, prodVId, prodCode, prodCodeAlt, buildNumber);
            args = ModelAccess.args(key5);
            method = ModelAccess.method(-9183407408038270872L, SID);
            Object value;
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(value);
            method = ModelAccess.method(-9183477336510590972L, SID);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(extraParams);
            method = ModelAccess.method(-9184525105535375137L, SID);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(sendKeyHigh, url, request, sendKeyLow);
            method = ModelAccess.method(-9184252845194522597L, SID);
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ProlongTicketResponse) value;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The same shape as prolongTicket, with cid as the lookup key and XOR base; only the constants
     * and the request type differ.
     */
    public static ReleaseTicketResponse releaseTicket(String url, long cid, String ticketId, String sessionId, Map extraParams) throws RemoteCallException, IOException {
        try {
            long key1 = cid ^ 0x175fc5cf8cfbL;
            long key2 = cid ^ 0x29c3271440d7L;
            long key3 = cid ^ 0x6408edb88ecdL;
            long key4 = cid ^ 0x656994869200L;
            long key5 = cid ^ 0x6892c8bd7327L;
            long sendKey = cid ^ 0x527e80f2c9c1L;
            int sendKeyHigh = (int) (sendKey >>> 32);
            long sendKeyLow = sendKey << 32 >>> 32;
            Object[] args = ModelAccess.noArgs();
            Method method = ModelAccess.method(7377977016240108070L, cid);
            long codeVal;
            try {
                codeVal = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key1, sessionId);
            method = ModelAccess.method(7322159902203006740L, cid);
            String prodVId;
            try {
                prodVId = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key2);
            method = ModelAccess.method(7255497186218954607L, cid);
            String prodCode;
            try {
                prodCode = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key3);
            method = ModelAccess.method(7255328162588465741L, cid);
            String prodCodeAlt;
            try {
                prodCodeAlt = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(key4);
            method = ModelAccess.method(7257139717046582053L, cid);
            String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Here sessionId comes before ticketId, the opposite of ProlongTicketRequest, so code
            // copied between the two methods must swap these arguments.
            ReleaseTicketRequest request = new ReleaseTicketRequest(codeVal, sessionId, ticketId, prodVId, prodCode, prodCodeAlt, buildNumber);
            args = ModelAccess.args(key5);
            method = ModelAccess.method(7255796570571918420L, cid);
            Object value;
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(value);
            method = ModelAccess.method(7255724593324782648L, cid);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(extraParams);
            method = ModelAccess.method(7257053837343050979L, cid);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.args(sendKeyHigh, url, request, sendKeyLow);
            method = ModelAccess.method(7257205163852608551L, cid);
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ReleaseTicketResponse) value;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The key is rebuilt as in obtainTicket. One reflective call sends url and request with
     * sendKey, and the response is then read out of a field of its result. An OK response must
     * carry a signature, pass a static verification call with verifyKey and two VerificationKey
     * constants, and have a timestamp prefix no older than the current timestamp. Any failure ends
     * in an exception instead of a return.
     */
    @NotNull
    public static AbstractFloatingResponse sendRequest(int keyHigh, String url, AbstractRequest request, long CID) throws RemoteCallException, IOException {
        try {
            // the key is split into an int (upper half) and a long (lower half)
            long key = (long) keyHigh << 32 | CID << 32 >>> 32;
            // sendKey goes to the transport call and verifyKey to the verification call; both
            // differ from key only in the low 48 bits.
            long sendKey = key ^ 0x78d1cb794efcL;
            long verifyKey = key ^ 0x2759403baa6fL;
            // flowState is read before the send and only tested afterwards; its null case decides
            // whether any checks run.
            String[] flowState = RemoteCallException.flowState();
            Object[] args = ModelAccess.args(url, request, sendKey);
            Method method = ModelAccess.method(-5947534611573624884L, key);
            Object value;
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The transport call's result is not the response itself; the response is the value of
            // a field of that result, found by id and key.
            AbstractFloatingResponse resp = (AbstractFloatingResponse) ModelAccess.field(-5775398151390428372L, key).get(value);
            // With a null flowState the response is returned as received, without signature or
            // timestamp checks.
            if (flowState == null) {
                return resp;
            }
            // Only OK responses are checked; any other response code is returned to the caller
            // unverified.
            if (resp.getResponseCode() != ResponseCode.OK) {
                return resp;
            }
            args = ModelAccess.noArgs();
            method = ModelAccess.method(-5947487424155867547L, key);
            String signature;
            try {
                signature = (String) method.invoke(resp, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // An OK response without a signature is rejected; the message comes from the
            // decodeString slot picked by the low bits of key.
            if (signature == null) {
                throw new RemoteCallException(decodeString(-1437968970 - -1511, 1437968970 + 18576, (int) key));
            }
            args = ModelAccess.noArgs();
            method = ModelAccess.method(-5947372134495123128L, key);
            Object signedData;
            try {
                signedData = method.invoke(resp, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // verify the signature against the trusted keys
            args = ModelAccess.args(signature, signedData, verifyKey,
                    new VerificationKey[]{(VerificationKey) ModelAccess.field(-5800458390226143840L, key).get(null),
                    (VerificationKey) ModelAccess.field(-5947300547799651884L, key).get(null)});
            // The verification call's return value is ignored, so a failed check shows up only as
            // an exception from the invoked method; reaching the next step means it returned
            // normally.
            method = ModelAccess.method(-5800092904311686506L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // the signature starts with a timestamp followed by ':'
            long parsedTimestamp = Long.parseLong(signature.substring(0, signature.indexOf(58)));
            // If the signature has no ':', indexOf gives -1 and substring(0, -1) throws
            // StringIndexOutOfBoundsException, and a non-numeric prefix throws
            // NumberFormatException; both leave through rethrow before the current timestamp is
            // read here.
            args = ModelAccess.noArgs();
            method = ModelAccess.method(-5790919390118659097L, key);
            long currentTimestamp;
            try {
                currentTimestamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Only a strictly older timestamp is rejected: parsed 1000 against current 1001
            // throws, while 1001 against 1001 returns the response.
            if (parsedTimestamp < currentTimestamp) {
                throw new RemoteCallException(decodeString(-1437968970 - -1510, 1437968970 - 4175, (int) key));
            }
            return resp;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * One fixed string is decoded with (int) CID and compared with encodedStr. The return value
     * comes from one of two static calls, keyed with key1 on a match and key2 otherwise. With a
     * null flowState the decoded string itself is returned and no call is made.
     */
    public static String lookupString(long CID, String encodedStr) {
        try {
            long key1 = CID ^ 0x5b83abdd4f27L;
            long key2 = CID ^ 0x6b603bf19131L;
            String[] flowState = RemoteCallException.flowState();
            // The first two arguments fold to constants, so only CID varies, and decodeString
            // reads just its low 16 bits for both the slot index and the running keys.
            String ret = decodeString(-277344120 + -(char) -3612, 277344120 + (char) -24576, (int) CID);
            if (flowState == null) {
                return ret;
            }
            // ret comes from intern() and is never null, so equals is called on it; a null
            // encodedStr makes equals return false and leads to the key2 branch.
            if (ret.equals(encodedStr)) {
                Object[] args = ModelAccess.args(key1);
                Method method = ModelAccess.method(-1707139419073546993L, CID);
                try {
                    return (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = ModelAccess.args(key2);
            Method method = ModelAccess.method(-1707051865258344745L, CID);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Filled once by the static initializer with one string per chunk; decodeString reads its
     * entries as input despite the field names.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decodeString results, same length and indices as encodedStrings, with each slot
     * written on first use.
     */
    private static final String[] decodedStrings;

    static {
        // One slot is written per chunk, so the raw data may hold at most three chunks or the
        // store overflows the array.
        String[] decoded = new String[3];
        int EncodedStrCounter = 0;
        String rawStr = "";
        int StrLen = rawStr.length();
        // each chunk is preceded by its length, except the first one
        char chunkLength = 'K';
        // Starting at -1 and incrementing at the top of the loop makes the first chunk begin at 0
        // and each later one begin just past its length character.
        int offset = -1;
        while (true) {
            offset++;
            char[] chunk = rawStr.substring(offset, offset + chunkLength).toCharArray();
            int i = 0;
            // The do-while body runs before the bound is tested, so a zero-length chunk would
            // still touch chunk[0] and throw.
            do {
                int mask;
                // The mask cycles through seven values by position, and each char is XORed with 23
                // ^ mask; position 8 gives i % 7 = 1, mask 0x02, so the char is XORed with 21. XOR
                // is its own inverse, so the same pass restores its input.
                switch (i % 7) {
                    case 0:
                        mask = 0x78;
                        break;
                    case 1:
                        mask = 0x02;
                        break;
                    case 2:
                        mask = 0x7a;
                        break;
                    case 3:
                        mask = 0x79;
                        break;
                    case 4:
                        mask = 0x54;
                        break;
                    case 5:
                        mask = 0x05;
                        break;
                    default:
                        mask = 0x72;
                        break;
                }
                chunk[i] = (char) (chunk[i] ^ (23 ^ mask));
                i++;
            } while (i < chunk.length);
            // Interning makes equal decoded strings the same object.
            decoded[EncodedStrCounter++] = new String(chunk).intern();
            // Adding the chunk length lands on the next length character. If it is inside the
            // string, its char value becomes the next length and the top-of-loop increment skips
            // it; a length of 5 at offset 0 reads the next length at 5 and starts the next chunk
            // at 6.
            if ((offset += chunkLength) < StrLen) {
                chunkLength = rawStr.charAt(offset);
                continue;
            }
            break;
        }
        // The XOR-decoded chunks become the input table for decodeString, and the second array
        // starts empty.
        encodedStrings = decoded;
        decodedStrings = new String[3];
    }

    /**
     * The slot index comes from offset and key2 alone, so a second call with the same index
     * returns the cached string even if key1 differs. The index must come out as 0, 1 or 2,
     * because both arrays have three slots and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int offset, int key1, int key2) {
        // Masking with 0xFFFF keeps the index between 0 and 65535, never negative, but only 0 to 2
        // fit the arrays; a combined value ending in 0x0002 selects slot 2.
        int index = (offset ^ key2 ^ 0xFFFFF5F7) & 0xFFFF;
        if (decodedStrings[index] != null)
            return decodedStrings[index];

        // A null slot here would make toCharArray throw NullPointerException, and an empty token
        // would fail at encryptedStr[0] just below.
        String token = encodedStrings[index];

        char[] encryptedStr = token.toCharArray();
        // the first character selects the key shift
        int shift;
        // The low byte of the first char picks a shift from a fixed table. Masking with 0xFF maps
        // every char into 0 to 255, so each value hits a case and 255 falls to default. The shift
        // is read before the loop overwrites encryptedStr[0].
        switch (encryptedStr[0] & 0xFF) {
            case 0: shift = 61; break;
            case 1: shift = 133; break;
            case 2: shift = 27; break;
            case 3: shift = 80; break;
            case 4: shift = 179; break;
            case 5: shift = 189; break;
            case 6: shift = 14; break;
            case 7: shift = 79; break;
            case 8: shift = 211; break;
            case 9: shift = 104; break;
            case 10: shift = 78; break;
            case 11: shift = 148; break;
            case 12: shift = 47; break;
            case 13: shift = 70; break;
            case 14: shift = 110; break;
            case 15: shift = 216; break;
            case 16: shift = 212; break;
            case 17: shift = 229; break;
            case 18: shift = 136; break;
            case 19: shift = 106; break;
            case 20: shift = 246; break;
            case 21: shift = 9; break;
            case 22: shift = 214; break;
            case 23: shift = 89; break;
            case 24: shift = 209; break;
            case 25: shift = 85; break;
            case 26: shift = 165; break;
            case 27: shift = 183; break;
            case 28: shift = 94; break;
            case 29: shift = 99; break;
            case 30: shift = 90; break;
            case 31: shift = 158; break;
            case 32: shift = 126; break;
            case 33: shift = 185; break;
            case 34: shift = 52; break;
            case 35: shift = 33; break;
            case 36: shift = 127; break;
            case 37: shift = 91; break;
            case 38: shift = 191; break;
            case 39: shift = 24; break;
            case 40: shift = 44; break;
            case 41: shift = 155; break;
            case 42: shift = 199; break;
            case 43: shift = 231; break;
            case 44: shift = 180; break;
            case 45: shift = 141; break;
            case 46: shift = 97; break;
            case 47: shift = 18; break;
            case 48: shift = 176; break;
            case 49: shift = 77; break;
            case 50: shift = 4; break;
            case 51: shift = 41; break;
            case 52: shift = 164; break;
            case 53: shift = 107; break;
            case 54: shift = 124; break;
            case 55: shift = 238; break;
            case 56: shift = 251; break;
            case 57: shift = 139; break;
            case 58: shift = 16; break;
            case 59: shift = 162; break;
            case 60: shift = 112; break;
            case 61: shift = 96; break;
            case 62: shift = 138; break;
            case 63: shift = 37; break;
            case 64: shift = 121; break;
            case 65: shift = 50; break;
            case 66: shift = 92; break;
            case 67: shift = 21; break;
            case 68: shift = 26; break;
            case 69: shift = 55; break;
            case 70: shift = 35; break;
            case 71: shift = 71; break;
            case 72: shift = 46; break;
            case 73: shift = 11; break;
            case 74: shift = 64; break;
            case 75: shift = 1; break;
            case 76: shift = 217; break;
            case 77: shift = 227; break;
            case 78: shift = 48; break;
            case 79: shift = 239; break;
            case 80: shift = 221; break;
            case 81: shift = 29; break;
            case 82: shift = 224; break;
            case 83: shift = 147; break;
            case 84: shift = 19; break;
            case 85: shift = 8; break;
            case 86: shift = 49; break;
            case 87: shift = 225; break;
            case 88: shift = 149; break;
            case 89: shift = 76; break;
            case 90: shift = 22; break;
            case 91: shift = 169; break;
            case 92: shift = 2; break;
            case 93: shift = 146; break;
            case 94: shift = 222; break;
            case 95: shift = 181; break;
            case 96: shift = 95; break;
            case 97: shift = 232; break;
            case 98: shift = 113; break;
            case 99: shift = 67; break;
            case 100: shift = 213; break;
            case 101: shift = 244; break;
            case 102: shift = 177; break;
            case 103: shift = 201; break;
            case 104: shift = 192; break;
            case 105: shift = 103; break;
            case 106: shift = 218; break;
            case 107: shift = 30; break;
            case 108: shift = 56; break;
            case 109: shift = 0; break;
            case 110: shift = 17; break;
            case 111: shift = 129; break;
            case 112: shift = 131; break;
            case 113: shift = 187; break;
            case 114: shift = 228; break;
            case 115: shift = 20; break;
            case 116: shift = 39; break;
            case 117: shift = 215; break;
            case 118: shift = 15; break;
            case 119: shift = 159; break;
            case 120: shift = 34; break;
            case 121: shift = 40; break;
            case 122: shift = 248; break;
            case 123: shift = 166; break;
            case 124: shift = 178; break;
            case 125: shift = 86; break;
            case 126: shift = 203; break;
            case 127: shift = 252; break;
            case 128: shift = 123; break;
            case 129: shift = 173; break;
            case 130: shift = 157; break;
            case 131: shift = 51; break;
            case 132: shift = 119; break;
            case 133: shift = 72; break;
            case 134: shift = 205; break;
            case 135: shift = 128; break;
            case 136: shift = 58; break;
            case 137: shift = 43; break;
            case 138: shift = 62; break;
            case 139: shift = 210; break;
            case 140: shift = 93; break;
            case 141: shift = 220; break;
            case 142: shift = 42; break;
            case 143: shift = 45; break;
            case 144: shift = 202; break;
            case 145: shift = 235; break;
            case 146: shift = 69; break;
            case 147: shift = 143; break;
            case 148: shift = 247; break;
            case 149: shift = 38; break;
            case 150: shift = 242; break;
            case 151: shift = 122; break;
            case 152: shift = 194; break;
            case 153: shift = 120; break;
            case 154: shift = 237; break;
            case 155: shift = 59; break;
            case 156: shift = 163; break;
            case 157: shift = 145; break;
            case 158: shift = 118; break;
            case 159: shift = 167; break;
            case 160: shift = 196; break;
            case 161: shift = 32; break;
            case 162: shift = 245; break;
            case 163: shift = 144; break;
            case 164: shift = 109; break;
            case 165: shift = 226; break;
            case 166: shift = 230; break;
            case 167: shift = 10; break;
            case 168: shift = 198; break;
            case 169: shift = 253; break;
            case 170: shift = 88; break;
            case 171: shift = 75; break;
            case 172: shift = 25; break;
            case 173: shift = 101; break;
            case 174: shift = 156; break;
            case 175: shift = 152; break;
            case 176: shift = 102; break;
            case 177: shift = 236; break;
            case 178: shift = 161; break;
            case 179: shift = 223; break;
            case 180: shift = 197; break;
            case 181: shift = 68; break;
            case 182: shift = 219; break;
            case 183: shift = 125; break;
            case 184: shift = 74; break;
            case 185: shift = 188; break;
            case 186: shift = 28; break;
            case 187: shift = 130; break;
            case 188: shift = 82; break;
            case 189: shift = 207; break;
            case 190: shift = 160; break;
            case 191: shift = 3; break;
            case 192: shift = 132; break;
            case 193: shift = 243; break;
            case 194: shift = 204; break;
            case 195: shift = 154; break;
            case 196: shift = 174; break;
            case 197: shift = 83; break;
            case 198: shift = 53; break;
            case 199: shift = 117; break;
            case 200: shift = 151; break;
            case 201: shift = 137; break;
            case 202: shift = 108; break;
            case 203: shift = 6; break;
            case 204: shift = 255; break;
            case 205: shift = 73; break;
            case 206: shift = 200; break;
            case 207: shift = 208; break;
            case 208: shift = 84; break;
            case 209: shift = 254; break;
            case 210: shift = 182; break;
            case 211: shift = 249; break;
            case 212: shift = 184; break;
            case 213: shift = 63; break;
            case 214: shift = 111; break;
            case 215: shift = 250; break;
            case 216: shift = 116; break;
            case 217: shift = 241; break;
            case 218: shift = 195; break;
            case 219: shift = 100; break;
            case 220: shift = 115; break;
            case 221: shift = 23; break;
            case 222: shift = 60; break;
            case 223: shift = 153; break;
            case 224: shift = 5; break;
            case 225: shift = 193; break;
            case 226: shift = 186; break;
            case 227: shift = 190; break;
            case 228: shift = 206; break;
            case 229: shift = 81; break;
            case 230: shift = 233; break;
            case 231: shift = 54; break;
            case 232: shift = 105; break;
            case 233: shift = 98; break;
            case 234: shift = 134; break;
            case 235: shift = 234; break;
            case 236: shift = 66; break;
            case 237: shift = 57; break;
            case 238: shift = 135; break;
            case 239: shift = 140; break;
            case 240: shift = 13; break;
            case 241: shift = 36; break;
            case 242: shift = 142; break;
            case 243: shift = 172; break;
            case 244: shift = 240; break;
            case 245: shift = 31; break;
            case 246: shift = 170; break;
            case 247: shift = 12; break;
            case 248: shift = 171; break;
            case 249: shift = 175; break;
            case 250: shift = 7; break;
            case 251: shift = 168; break;
            case 252: shift = 65; break;
            case 253: shift = 114; break;
            case 254: shift = 87; break;
            default: shift = 150; break;
        }
        // Each running key is one byte of key1 ^ key2 minus the shift, wrapped into 0 to 255. A
        // low byte of 16 with shift 61 gives -45 and then 211; a high byte of 64 with the same
        // shift gives 3.
        int encryptionKey1 = (((key1 ^ key2) & 255)) - shift;
        if (encryptionKey1 < 0)
            encryptionKey1 += 256;
        int encryptionKey2 = ((((key1 ^ key2) & 65535) >>> 8)) - shift;
        if (encryptionKey2 < 0)
            encryptionKey2 += 256;

        // Even positions use the first running key and odd positions the second. After each XOR
        // the key is rotated right by 3 within eight bits, so 0x01 becomes 0x20, then XORed with
        // the char just produced and masked to a byte. Each output therefore depends on all
        // earlier ones of the same parity, and the pass must run left to right.
        for (int i = 0; i < encryptedStr.length; i++) {
            if (i % 2 == 0) {
                encryptedStr[i] = (char) (encryptedStr[i] ^ encryptionKey1);
                encryptionKey1 = ((encryptionKey1 >>> 3) | (encryptionKey1 << 5)) ^ encryptedStr[i];
                encryptionKey1 &= 255;
            }
            else {
                encryptedStr[i] = (char) (encryptedStr[i] ^ encryptionKey2);
                encryptionKey2 = ((encryptionKey2 >>> 3) | (encryptionKey2 << 5)) ^ encryptedStr[i];
                encryptionKey2 &= 255;
            }
        }

        // The decoded text is interned and stored, so later calls for this index skip the table
        // lookup and the loop.
        decodedStrings[index] = new String(encryptedStr).intern();

        return decodedStrings[index];
    }

    // throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so thrown leaves with its original runtime type,
        // checked or not. The RuntimeException return type lets callers write throw rethrow(x),
        // though this method never returns.
        throw (T) thrown;
    }
}
