/*
 * Runs a caller-chosen number of randomized rounds on a BigInteger candidate and reports the
 * outcome as an AgreementState built by reflected factory methods. The static initializer runs
 * first: it fills the packed string table and the empty decode cache, then sets ONE, TWO and THREE
 * through reflected calls. probabilisticTest validates its arguments, derives its working values
 * from the candidate and loops over rounds. decodeString turns table entries into message text on
 * demand and caches them, so it depends on the initializer having finished. Every reflected call
 * that fails is reported by rethrowing the target exception of the InvocationTargetException, so
 * callers see the invoked method's own exception rather than the reflection wrapper.
 */
package com.jetbrains.keyagreement;

import com.intellij.ide.guard.Guard;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Every member here is static. The state shared between methods is the pair of string arrays,
 * written once by the static initializer and read by decodeString; probabilisticTest and
 * checkRange reach that state only through decodeString.
 */
public abstract class KeyAgreementHelper {
    /**
     * Assigned only after both string arrays are published, from a reflected static call whose
     * single argument is 1L; if that call throws, class initialization fails and the class cannot
     * be used.
     */
    private static final BigInteger ONE;
    /**
     * Set the same way as ONE with argument 2L, right after ONE.
     */
    private static final BigInteger TWO;
    /**
     * Set the same way with argument 3L, the last assignment the initializer makes before it ends.
     */
    private static final BigInteger THREE;
    /**
     * Four entries stored in chunk order by the initializer; decodeString only reads from it,
     * picking the entry by an index computed from its id and key.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache parallel to the packed table and allocated with the same length of four; a null slot
     * means that entry has not been decoded yet, and decodeString fills it the first time it is
     * asked for.
     */
    private static final String[] decodedStrings;

    // Unpacks the string table, then creates the constants.
    static {
        // One try spans the whole initializer, so any Throwable, checked or not, leaves through
        // sneakyThrow instead of needing a throws clause.
        try {
            // The same long is passed with each of the three method ids below, so all three
            // lookups resolve with one key.
            long key = 22750188298641L;
            // count is the next free slot; every finished chunk, from either packed string, lands
            // at table[count++], so the total across both strings must not exceed four.
            String[] table = new String[4];
            int count = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            // The first chunk is nine chars long ('\t' as a char is 9); every later length is read
            // from the char just past the previous chunk, so the packed string is a run of
            // length-prefixed chunks.
            char chunkLength = '\t';
            // Starts at -1 because offset++ runs before each substring. The first chunk therefore
            // spans 0 to 9. After it, offset += 9 lands on the length char at 9, and the next
            // offset++ skips that char, so the second chunk starts at 10.
            int offset = -1;
            chunks: while (true) {
                // The XOR mask for chunks of the first packed string; chunks of the second one use
                // 14.
                int seed = 9;
                offset++;
                String chunk = packed.substring(offset, offset + chunkLength);
                // Stage -1 sends finished chunks to the default branch, which handles the first
                // packed string; stage 0 sends them to case 0, which handles the second one and
                // then finishes the initializer.
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int stageCopy = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int position = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int seedValue = seed;
                    int ready;
                    // ready chooses the half of the loop that runs next: 0 transforms the char at
                    // position, 1 checks whether the chunk is complete. A chunk of one char starts
                    // at 0 so that its only char is transformed before the first end check.
                    if (charCount <= 1) {
                        ready = 0;
                    } else {
                        ready = 1;
                    }
                    while (true) {
                        if (ready != 0) {
                            int remaining = limit;
                            char[] pending = buffer;
                            int seedBefore = seedValue;
                            limit = remaining;
                            // position counts chars already transformed, so reaching limit means
                            // each char of the chunk was XORed exactly once.
                            if (remaining <= position) {
                                // The chars were changed in place, so the String is built from the
                                // transformed buffer, not from the original chunk.
                                String text = new String(buffer).intern();
                                int limitAtSwitch = limit;
                                switch (currentStage) {
                                    case 0:
                                        {
                                            // Case 0 handles chunks of the second packed string;
                                            // it stores the chunk and, while chars remain, reads
                                            // the next length and breaks out to the re-slicing
                                            // step below.
                                            table[count++] = text;
                                            // Once the second string is exhausted, the arrays are
                                            // published and the constants computed; nothing runs
                                            // after that block.
                                            if ((offset += chunkLength) < packedLength) {
                                                chunkLength = packed.charAt(offset);
                                                break;
                                            }
                                            // The table is published only when every chunk is
                                            // stored, so decodeString never sees a half-filled
                                            // array from this code path.
                                            encryptedStrings = table;
                                            decodedStrings = new String[4];
                                            // ModelAccess.args packs the argument list and
                                            // ModelAccess.method resolves the target from the id
                                            // and key; the call is static, hence the null
                                            // receiver.
                                            Object[] args = ModelAccess.args(1L);
                                            Method method = ModelAccess.method(7109777282733385878L, key);
                                            BigInteger value;
                                            try {
                                                value = (BigInteger) method.invoke(null, args);
                                            } catch (InvocationTargetException error) {
                                                // Rethrows the exception raised inside the invoked
                                                // method itself, so the catch-all around the
                                                // initializer sees that exception and not the
                                                // reflection wrapper.
                                                throw error.getTargetException();
                                            }
                                            ONE = value;
                                            Object[] secondArgs = ModelAccess.args(2L);
                                            Method secondMethod = ModelAccess.method(7109777282733385878L, key);
                                            BigInteger secondValue;
                                            try {
                                                secondValue = (BigInteger) secondMethod.invoke(null, secondArgs);
                                            } catch (InvocationTargetException error) {
                                                throw error.getTargetException();
                                            }
                                            TWO = secondValue;
                                            Object[] thirdArgs = ModelAccess.args(3L);
                                            Method thirdMethod = ModelAccess.method(7109777282733385878L, key);
                                            BigInteger thirdValue;
                                            try {
                                                thirdValue = (BigInteger) thirdMethod.invoke(null, thirdArgs);
                                            } catch (InvocationTargetException error) {
                                                throw error.getTargetException();
                                            }
                                            THREE = thirdValue;
                                            // Leaves the outer chunk loop, which ends the
                                            // initializer; it is the only exit from the loop other
                                            // than an exception.
                                            break chunks;
                                        }
                                    default:
                                        // Default handles chunks of the first packed string (stage
                                        // -1); while chars remain it reads the next length and
                                        // restarts the outer loop, which re-slices and resets
                                        // stage to -1.
                                        table[count++] = text;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            continue chunks;
                                        }
                                        packed = "";
                                        packedLength = ""
                                                .length();
                                        chunkLength = '\u0018';
                                        offset = -1;
                                        break;
                                }
                                // Reached only from the branches that broke out of the switch:
                                // mask 14 for the second string, then the same offset++ and
                                // substring step used at the loop head. Setting stage to 0 and
                                // breaking out of the ready loop rebuilds chars from the new
                                // chunk.
                                seed = 14;
                                offset++;
                                chunk = packed.substring(offset, offset + chunkLength);
                                stage = 0;
                                break;
                            }
                            // The chunk is not finished yet, so the next pass transforms the char
                            // at position.
                            ready = 0;
                            continue;
                        }
                        // The mask is the chunk's seed, 9 or 14, and it is the same for every char
                        // of that chunk.
                        int xorKey = seedValue;
                        char[] source = buffer;
                        int index = position;
                        while (true) {
                            char[] target = source;
                            int targetIndex = index;
                            int mask = xorKey;
                            char original = source[index];
                            int salt;
                            // The salt repeats every seven positions. For example, at position 8
                            // the remainder is 1, so the salt is 108, and with seed 9 the char is
                            // XORed with 9 ^ 108 = 101.
                            switch (position % 7) {
                                case 0:
                                    salt = 4;
                                    break;
                                case 1:
                                    salt = 108;
                                    break;
                                case 2:
                                    salt = 116;
                                    break;
                                case 3:
                                    salt = 124;
                                    break;
                                case 4:
                                    salt = 99;
                                    break;
                                case 5:
                                    salt = 77;
                                    break;
                                default:
                                    salt = 66;
                                    break;
                            }
                            // Every seed and salt here is below 128, so their XOR is below 128 and
                            // only the low seven bits of a char can change.
                            target[targetIndex] = (char) (original ^ (mask ^ salt));
                            position++;
                            // Both seeds used here are non-zero, so the loop ends after exactly
                            // one char and control returns to the end check.
                            if (seedValue != 0) {
                                ready = 1;
                                break;
                            }
                            xorKey = seedValue;
                            source = buffer;
                            index = seedValue;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable without wrapping; the Java language still turns a
            // non-Error thrown from a static initializer into ExceptionInInitializerError.
            throw sneakyThrow(thrown);
        }
    }

    // Validates the arguments, then runs the given number of randomized rounds on the candidate.
    public static AgreementState probabilisticTest(BigInteger candidate, long key, SecureRandom random, int iterations) throws Throwable {
        // Two per-call keys derived from key by XOR: checkKey is handed to the validating call,
        // and rangeKey to the per-round draw. Both change whenever key changes.
        long checkKey = key ^ 0x4537381b4f42L;
        long rangeKey = key ^ 0x4c4c7b41f1d3L;
        // Read once. Every branch below tests this local, so what flags() returns later in the
        // call has no effect on this run.
        int[] flags = AgreementState.flags();
        try {
            // The validating call gets the candidate, a table string decoded with the low 32 bits
            // of key, and checkKey; whatever it throws reaches the caller unchanged.
            Object[] args = ModelAccess.args(candidate, decodeString(-1997375730 - -6518, 1997375730 - 16677, (int) key), checkKey);
            Method method = ModelAccess.method(5341807058223133567L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            // Checked after the candidate is validated, so a bad candidate is reported before a
            // missing random source.
            if (random == null) {
                throw new IllegalArgumentException(decodeString(-1997375730 - -6519, -1997375730 - -(char) -32219, (int) key));
            }
        } catch (IllegalArgumentException error) {
            // unwrap returns the same object, so this catch rethrows the original exception with
            // its original stack trace.
            throw unwrap(error);
        }
        Object current;
        prepared: {
            int measured;
            parityChecked: {
                int threshold;
                compared: {
                    validated: {
                        IllegalArgumentException error;
                        try {
                            // On the main path, where key is non-negative and flags is null,
                            // iterations must be at least 1; zero or a negative count throws
                            // before any reflected work on the candidate.
                            measured = iterations;
                            threshold = 1;
                            // With a negative key or non-null flags, the minimum-count check is
                            // skipped and iterations is instead compared for equality with 1 in
                            // the early-return test below.
                            if (key < 0L || flags != null) {
                                break compared;
                            }
                            if (measured >= threshold) {
                                break validated;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw unwrap(caught);
                            } catch (IllegalArgumentException rethrown) {
                                error = rethrown;
                                throw unwrap(error);
                            }
                        }
                        try {
                            // The message is decoded from the table with the caller's key at the
                            // moment the exception is built.
                            throw new IllegalArgumentException(decodeString(-1997375730 - -6520, 1997375730 - 3352, (int) key));
                        } catch (IllegalArgumentException caught) {
                            error = caught;
                        }
                        throw unwrap(error);
                    }
                    try {
                        Object[] args = ModelAccess.noArgs();
                        Method method = ModelAccess.method(5596574705161745444L, key);
                        try {
                            // On the main path, measured is replaced by an int read from the
                            // candidate through a reflected no-arg method, and the threshold for
                            // the early return becomes 2.
                            measured = (Integer) method.invoke(candidate, args);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        if (flags != null) {
                            break parityChecked;
                        }
                        threshold = 2;
                    } catch (IllegalArgumentException error) {
                        throw unwrap(error);
                    }
                }
                try {
                    // Equal values end the test at once through the no-arg factory that also
                    // closes a run once all rounds are done. On the main path, a candidate whose
                    // reflected int is 2 returns here without drawing anything.
                    if (measured == threshold) {
                        Object[] args = ModelAccess.noArgs();
                        Method method = ModelAccess.method(5341862610313212542L, key);
                        try {
                            return (AgreementState) method.invoke(null, args);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException error) {
                    throw unwrap(error);
                }
                try {
                    // current starts as the candidate on every route. The route that leaves the
                    // block early keeps it unchanged, so modulus below is the candidate on both
                    // routes.
                    current = candidate;
                    InvocationTargetException error;
                    if (key >= 0L) {
                        if (flags != null) {
                            break prepared;
                        }
                        Object[] args = ModelAccess.args(0);
                        // The same candidate is asked a yes-or-no question through a reflected
                        // method called with the int 0, and the Boolean result replaces current.
                        Method method = ModelAccess.method(5596382492402544930L, key);
                        Object receiver = current;
                        try {
                            current = method.invoke(receiver, args);
                        } catch (InvocationTargetException caught) {
                            error = caught;
                            throw error.getTargetException();
                        }
                    }
                    try {
                        // The unreachable throw only makes the catch of the checked
                        // InvocationTargetException legal; the work is the Boolean unboxing on the
                        // next line.
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        // true becomes 1 and false becomes 0, so the zero test below fires only
                        // when the reflected answer was false.
                        measured = ((Boolean) current).booleanValue() ? 1 : 0;
                        break parityChecked;
                    } catch (InvocationTargetException caught) {
                        error = caught;
                    }
                    throw error.getTargetException();
                } catch (IllegalArgumentException error) {
                    throw unwrap(error);
                }
            }
            try {
                if (measured == 0) {
                    // A false answer returns the one-arg factory applied to the value of a static
                    // field; the same factory later receives a computed divisor.
                    Object[] args = ModelAccess.args(ModelAccess.field(5341908630654860883L, key).get(null));
                    Method method = ModelAccess.method(5342013357570849384L, key);
                    try {
                        return (AgreementState) method.invoke(null, args);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                }
            } catch (IllegalArgumentException error) {
                throw unwrap(error);
            }
            current = candidate;
        }
        // The candidate serves as the modulus for every modular call in the rounds.
        Object modulus = current;
        // loweredCandidate comes from a reflected one-arg method on the candidate, given the value
        // of one static field. Each round compares residues against this value.
        Object[] args = ModelAccess.args(ModelAccess.field(5342104385622463281L, key).get(null));
        Method method = ModelAccess.method(5399979251292977379L, key);
        BigInteger lowered;
        try {
            lowered = (BigInteger) method.invoke(candidate, args);
        } catch (InvocationTargetException error) {
            throw error.getTargetException();
        }
        BigInteger loweredCandidate = lowered;
        // The same method on the candidate, given a different static field, yields upperBound,
        // which is passed to every per-round draw.
        Object[] boundArgs = ModelAccess.args(ModelAccess.field(5341908630654860883L, key).get(null));
        Method boundMethod = ModelAccess.method(5399979251292977379L, key);
        BigInteger bounded;
        try {
            bounded = (BigInteger) boundMethod.invoke(candidate, boundArgs);
        } catch (InvocationTargetException error) {
            throw error.getTargetException();
        }
        BigInteger upperBound = bounded;
        Object[] sizeArgs = ModelAccess.noArgs();
        Method sizeMethod = ModelAccess.method(5342121224856288248L, key);
        int lowestBit;
        try {
            // An int read from loweredCandidate; it becomes shift, the number of steps each round
            // may take, and also the argument that derives oddPart.
            lowestBit = (Integer) sizeMethod.invoke(loweredCandidate, sizeArgs);
        } catch (InvocationTargetException error) {
            throw error.getTargetException();
        }
        int shift = lowestBit;
        Object[] shiftArgs = ModelAccess.args(shift);
        Method shiftMethod = ModelAccess.method(5596523149808108215L, key);
        BigInteger oddPart;
        int round;
        try {
            // oddPart is loweredCandidate transformed by a reflected method given shift; every
            // round raises its witness to this exponent.
            oddPart = (BigInteger) shiftMethod.invoke(loweredCandidate, shiftArgs);
            round = 0;
        } catch (InvocationTargetException error) {
            throw error.getTargetException();
        }
        InvocationTargetException error;
        // Each pass is one round. The loop is left by a return, by a failed draw, or, once round
        // reaches iterations, by the factory return.
        rounds: while (true) {
            Object drawn = null;
            int finished;
            // round counts from 0, so iterations = 3 draws at rounds 0, 1 and 2, and the check at
            // round 3 takes the finished branch.
            if (round < iterations) {
                Object[] roundArgs = ModelAccess.args(ModelAccess.field(5341908630654860883L, key).get(null), upperBound, rangeKey, random);
                Method roundMethod = ModelAccess.method(5400092251685773216L, key);
                try {
                    // Static call given a static field value, upperBound, rangeKey and the
                    // caller's SecureRandom; the test consumes randomness only here, once per
                    // round.
                    drawn = roundMethod.invoke(null, roundArgs);
                } catch (InvocationTargetException caught) {
                    error = caught;
                    // A failing draw leaves the rounds loop and is rethrown as its target
                    // exception at the end of the method.
                    break;
                }
                finished = 0;
            } else {
                finished = 1;
            }
            while (true) {
                // With a non-negative key, finishing all rounds returns the same no-arg factory
                // result as the early-return test near the top.
                if (finished != 0) {
                    Object[] roundArgs = ModelAccess.noArgs();
                    Method roundMethod = ModelAccess.method(5341862610313212542L, key);
                    try {
                        drawn = (AgreementState) roundMethod.invoke(null, roundArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                    }
                    if (key >= 0L) {
                        return (AgreementState) drawn;
                    }
                    finished = 0;
                    continue;
                }
                BigInteger drawnValue;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    // The drawn object is used as a BigInteger from here on; the unreachable throw
                    // above only keeps the catch legal.
                    drawnValue = (BigInteger) drawn;
                } catch (InvocationTargetException caught) {
                    error = caught;
                    break;
                }
                BigInteger witness = drawnValue;
                Object[] roundArgs = ModelAccess.args(modulus);
                Method roundMethod = ModelAccess.method(5342216194656129444L, key);
                BigInteger divisor;
                try {
                    // divisor is the witness combined with the modulus through a reflected one-arg
                    // method, the same method later applied to the decremented residue.
                    divisor = (BigInteger) roundMethod.invoke(witness, roundArgs);
                } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                }
                BigInteger power;
                powered: {
                    BigInteger exponent;
                    exponentChosen: {
                        divisorChecked: {
                            IllegalArgumentException caught;
                            try {
                                power = divisor;
                                // For a key of zero or below, the comparison and the
                                // exponentiation are skipped and divisor is taken as power
                                // directly.
                                if (key <= 0L) {
                                    break powered;
                                }
                                // exponent briefly holds a static field value that divisor is
                                // compared against; it is replaced by oddPart before the
                                // exponentiation.
                                exponent = (BigInteger) ModelAccess.field(5342104385622463281L, key).get(null);
                                if (flags != null) {
                                    break exponentChosen;
                                }
                                Object[] stepArgs = ModelAccess.args(exponent);
                                Method stepMethod = ModelAccess.method(5596347635282283775L, key);
                                BigInteger receiver = power;
                                int comparison;
                                try {
                                    // A reflected compare-style call returning an int. Zero or
                                    // below lets the round continue; a positive result ends the
                                    // whole test with the one-arg factory applied to divisor.
                                    comparison = (Integer) stepMethod.invoke(receiver, stepArgs);
                                } catch (InvocationTargetException rethrown) {
                                    throw rethrown.getTargetException();
                                }
                                if (comparison <= 0) {
                                    break divisorChecked;
                                }
                            } catch (IllegalArgumentException rethrown) {
                                try {
                                    throw unwrap(rethrown);
                                } catch (IllegalArgumentException raised) {
                                    caught = raised;
                                    throw unwrap(caught);
                                }
                            }
                            try {
                                Object[] stepArgs = ModelAccess.args(divisor);
                                Method stepMethod = ModelAccess.method(5342013357570849384L, key);
                                try {
                                    return (AgreementState) stepMethod.invoke(null, stepArgs);
                                } catch (InvocationTargetException rethrown) {
                                    throw rethrown.getTargetException();
                                }
                            } catch (IllegalArgumentException rethrown) {
                                caught = rethrown;
                            }
                            throw unwrap(caught);
                        }
                        // Only reached when divisor compared at or below the field value: the
                        // witness becomes the base and oddPart the exponent.
                        power = witness;
                        exponent = oddPart;
                    }
                    Object[] stepArgs = ModelAccess.args(exponent, modulus);
                    Method stepMethod = ModelAccess.method(5596777437352706124L, key);
                    BigInteger receiver = power;
                    try {
                        // The two-arg reflected method gets exponent and modulus; the squaring
                        // steps below call the same method with a static field value in place of
                        // the exponent.
                        power = (BigInteger) stepMethod.invoke(receiver, stepArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                    }
                }
                // residue is the running value of the round. Each squaring step replaces it, and
                // every match test reads it.
                BigInteger residue = power;
                int[] flagsCopy;
                roundEnd: {
                    flagged: {
                        nextRound: {
                            IllegalArgumentException caught;
                            IllegalArgumentException rethrown;
                            failed: {
                                try {
                                    // The copy decides, after a round ends normally, whether the
                                    // next round starts (null) or the run finishes.
                                    flagsCopy = flags;
                                    if (key <= 0L) {
                                        break roundEnd;
                                    }
                                    if (flagsCopy != null) {
                                        break flagged;
                                    }
                                    BigInteger receiver = residue;
                                    Object[] stepArgs = ModelAccess.args(ModelAccess.field(5342104385622463281L, key).get(null));
                                    Method stepMethod = ModelAccess.method(5596087474434075043L, key);
                                    boolean matches;
                                    try {
                                        // A residue that matches the static field value ends this
                                        // round early and moves to the next one.
                                        matches = (Boolean) stepMethod.invoke(receiver, stepArgs);
                                    } catch (InvocationTargetException raised) {
                                        throw raised.getTargetException();
                                    }
                                    if (matches) {
                                        break nextRound;
                                    }
                                } catch (IllegalArgumentException raised) {
                                    try {
                                        throw unwrap(raised);
                                    } catch (IllegalArgumentException problem) {
                                        caught = problem;
                                        break failed;
                                    }
                                }
                                int matchesFlag;
                                firstChecked: {
                                    try {
                                        try {
                                            BigInteger receiver = residue;
                                            Object[] stepArgs = ModelAccess.args(loweredCandidate);
                                            Method stepMethod = ModelAccess.method(5596087474434075043L, key);
                                            try {
                                                // A residue that matches loweredCandidate also ends
                                                // the round and moves on; otherwise the squaring
                                                // steps below begin.
                                                matchesFlag = ((Boolean) stepMethod.invoke(receiver, stepArgs)).booleanValue()
                                                        ? 1 : 0;
                                            } catch (InvocationTargetException raised) {
                                                throw raised.getTargetException();
                                            }
                                            // Reached with non-null flags; the match flag is then
                                            // reset to 0 before the squaring steps.
                                            if (flags != null) {
                                                break firstChecked;
                                            }
                                        } catch (IllegalArgumentException raised) {
                                            caught = raised;
                                            break failed;
                                        }
                                        if (matchesFlag != 0 && key >= 0L) {
                                            break nextRound;
                                        }
                                    } catch (IllegalArgumentException raised) {
                                        rethrown = raised;
                                        throw unwrap(rethrown);
                                    }
                                    matchesFlag = 0;
                                }
                                // sawMatch records whether a squaring step matched
                                // loweredCandidate. previous keeps the residue from before the
                                // latest step so the divisor can be derived from it if the field
                                // value shows up first.
                                int sawMatch = matchesFlag;
                                BigInteger previous = residue;
                                // Steps run while step < shift, so a shift of 3 allows at most two
                                // steps (step 1 and step 2).
                                int step = 1;
                                while (true) {
                                    int done;
                                    if (step < shift) {
                                        BigInteger stepReceiver = residue;
                                        Object[] stepArgs = ModelAccess.args(ModelAccess.field(5341908630654860883L, key).get(null), modulus);
                                        Method stepMethod = ModelAccess.method(5596777437352706124L, key);
                                        try {
                                            // One step: the residue is passed through the two-arg
                                            // method with a static field value and the modulus.
                                            residue = (BigInteger) stepMethod.invoke(stepReceiver, stepArgs);
                                        } catch (InvocationTargetException raised) {
                                            throw raised.getTargetException();
                                        }
                                        done = 0;
                                    } else {
                                        done = 1;
                                    }
                                    while (true) {
                                        IllegalArgumentException raised;
                                        IllegalArgumentException problem;
                                        stepFailed: {
                                            int matchFlag;
                                            int[] flagsState;
                                            stepFlagged: {
                                                stepFinished: {
                                                    if (done == 0) {
                                                        squaringDone: {
                                                            BigInteger latest;
                                                            squared: {
                                                                matched: {
                                                                    IllegalArgumentException fault;
                                                                    try {
                                                                        BigInteger receiverCopy = residue;
                                                                        Object[] stepArgs = ModelAccess.args(loweredCandidate);
                                                                        Method stepMethod = ModelAccess.method(5596087474434075043L, key);
                                                                        try {
                                                                            // After each step the new residue is tested against
                                                                            // loweredCandidate through the same equality-style
                                                                            // call used before the loop.
                                                                            matchFlag = ((Boolean) stepMethod.invoke(receiverCopy,
                                                                                    stepArgs)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException thrown) {
                                                                            throw thrown.getTargetException();
                                                                        }
                                                                        flagsState = flags;
                                                                        if (key < 0L) {
                                                                            break stepFlagged;
                                                                        }
                                                                        if (flagsState != null) {
                                                                            break stepFinished;
                                                                        }
                                                                        if (flags != null) {
                                                                            break matched;
                                                                        }
                                                                    } catch (IllegalArgumentException thrown) {
                                                                        try {
                                                                            throw unwrap(thrown);
                                                                        } catch (IllegalArgumentException cause) {
                                                                            fault = cause;
                                                                            throw unwrap(fault);
                                                                        }
                                                                    }
                                                                    reported: {
                                                                        try {
                                                                            // A match sets sawMatch. On the main path the
                                                                            // continue skips the Guard calls, and the stored
                                                                            // sawMatch then ends the round.
                                                                            if (matchFlag == 0) {
                                                                                break reported;
                                                                            }
                                                                        } catch (IllegalArgumentException thrown) {
                                                                            fault = thrown;
                                                                            throw unwrap(fault);
                                                                        }
                                                                        int marker = 1;
                                                                        if (key > 0L) {
                                                                            sawMatch = marker;
                                                                            try {
                                                                                if (flags == null) {
                                                                                    done = 1;
                                                                                    continue;
                                                                                }
                                                                                // Runs only with non-null flags and passes Guard's
                                                                                // current state straight back to setActive. With a
                                                                                // key of zero or below, setActive(true) runs
                                                                                // instead.
                                                                                marker = Guard.isActive() ? 1 : 0;
                                                                            } catch (IllegalArgumentException thrown) {
                                                                                try {
                                                                                    throw unwrap(thrown);
                                                                                } catch (IllegalArgumentException cause) {
                                                                                    throw unwrap(cause);
                                                                                }
                                                                            }
                                                                        }
                                                                        Guard.setActive(marker != 0);
                                                                    }
                                                                    try {
                                                                        if (key > 0L) {
                                                                            latest = residue;
                                                                            if (flags == null) {
                                                                                Object[] stepArgs = ModelAccess.args(ModelAccess.field(5342104385622463281L, key)
                                                                                        .get(null));
                                                                                Method stepMethod = ModelAccess.method(5596087474434075043L, key);
                                                                                BigInteger receiverCopy = latest;
                                                                                try {
                                                                                    // If the step did not match loweredCandidate, the
                                                                                    // same residue is tested against the static field
                                                                                    // value. A match stops the steps, and the divisor is
                                                                                    // then derived from previous.
                                                                                    matchFlag = ((Boolean) stepMethod.invoke(receiverCopy,
                                                                                            stepArgs)).booleanValue() ? 1 : 0;
                                                                                    break matched;
                                                                                } catch (InvocationTargetException thrown) {
                                                                                    throw thrown.getTargetException();
                                                                                }
                                                                            }
                                                                            break squared;
                                                                        }
                                                                        break squaringDone;
                                                                    } catch (IllegalArgumentException thrown) {
                                                                        throw unwrap(thrown);
                                                                    }
                                                                }
                                                                if (matchFlag != 0) {
                                                                    done = 1;
                                                                    continue;
                                                                }
                                                                // No match of either kind: this residue becomes
                                                                // previous and the step counter advances.
                                                                latest = residue;
                                                            }
                                                            previous = latest;
                                                            step++;
                                                        }
                                                        if (flags != null) {
                                                            done = 1;
                                                            continue;
                                                        }
                                                        // Leaves the inner loop so the step loop can test
                                                        // step < shift and take the next step or finish.
                                                        break;
                                                    }
                                                    if (key < 0L) {
                                                        done = 0;
                                                        continue;
                                                    }
                                                    // The steps are over: the round's result is whether
                                                    // any step matched loweredCandidate.
                                                    matchFlag = sawMatch;
                                                }
                                                try {
                                                    flagsState = flags;
                                                } catch (IllegalArgumentException fault) {
                                                    raised = fault;
                                                    break stepFailed;
                                                }
                                            }
                                            IllegalArgumentException fault;
                                            checked: {
                                                rechecked: {
                                                    try {
                                                        if (key < 0L) {
                                                            break checked;
                                                        }
                                                        if (flagsState != null) {
                                                            break rechecked;
                                                        }
                                                        // A step matched loweredCandidate, so this round is
                                                        // accepted and the next one starts.
                                                        if (matchFlag != 0) {
                                                            break nextRound;
                                                        }
                                                    } catch (IllegalArgumentException thrown) {
                                                        raised = thrown;
                                                        break stepFailed;
                                                    }
                                                    try {
                                                        BigInteger stepReceiver = residue;
                                                        Object[] stepArgs = ModelAccess.args(ModelAccess.field(5342104385622463281L, key).get(null));
                                                        Method stepMethod = ModelAccess.method(5596087474434075043L, key);
                                                        try {
                                                            // No step matched loweredCandidate, so the last
                                                            // residue is tested against the static field value
                                                            // to choose how previous is set.
                                                            matchFlag = ((Boolean) stepMethod.invoke(stepReceiver, stepArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException thrown) {
                                                            throw thrown.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException thrown) {
                                                        problem = thrown;
                                                        throw unwrap(problem);
                                                    }
                                                }
                                                try {
                                                    flagsState = flags;
                                                } catch (IllegalArgumentException thrown) {
                                                    fault = thrown;
                                                    throw unwrap(fault);
                                                }
                                            }
                                            Object outcome;
                                            InvocationTargetException thrown;
                                            resolved: {
                                                divisorFound: {
                                                    flagBranch: {
                                                        squaredAgain: {
                                                            try {
                                                                if (flagsState != null) {
                                                                    break flagBranch;
                                                                }
                                                                if (matchFlag != 0) {
                                                                    // The residue already equals the field value, so
                                                                    // previous, the value before it, goes straight to
                                                                    // the divisor computation.
                                                                    break squaredAgain;
                                                                }
                                                            } catch (IllegalArgumentException cause) {
                                                                fault = cause;
                                                                throw unwrap(fault);
                                                            }
                                                            // Otherwise one more step is taken. previous moves
                                                            // to that new value only if it does not equal the
                                                            // field value, so previous ends up just before the
                                                            // first residue equal to the field value, or on the
                                                            // last one computed.
                                                            previous = residue;
                                                            BigInteger stepReceiver = residue;
                                                            Object[] stepArgs = ModelAccess.args(ModelAccess.field(5341908630654860883L, key).get(null),
                                                                    modulus);
                                                            Method stepMethod = ModelAccess.method(5596777437352706124L, key);
                                                            BigInteger next;
                                                            try {
                                                                next = (BigInteger) stepMethod.invoke(stepReceiver, stepArgs);
                                                            } catch (InvocationTargetException cause) {
                                                                throw cause.getTargetException();
                                                            }
                                                            try {
                                                                Object[] nextArgs = ModelAccess.args(ModelAccess.field(5342104385622463281L, key)
                                                                        .get(null));
                                                                Method nextMethod = ModelAccess.method(5596087474434075043L, key);
                                                                try {
                                                                    matchFlag = ((Boolean) nextMethod.invoke(next,
                                                                            nextArgs)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException cause) {
                                                                    throw cause.getTargetException();
                                                                }
                                                                if (flags != null) {
                                                                    break flagBranch;
                                                                }
                                                                if (matchFlag == 0) {
                                                                    previous = next;
                                                                }
                                                            } catch (IllegalArgumentException cause) {
                                                                throw unwrap(cause);
                                                            }
                                                        }
                                                        BigInteger stepReceiver = previous;
                                                        Object[] stepArgs = ModelAccess.args(ModelAccess.field(5342104385622463281L, key).get(null));
                                                        Method stepMethod = ModelAccess.method(5399979251292977379L, key);
                                                        Object decremented;
                                                        try {
                                                            // The decrement reuses the one-arg method that
                                                            // derived loweredCandidate, applied to previous with
                                                            // the same static field value.
                                                            decremented = stepMethod.invoke(stepReceiver, stepArgs);
                                                        } catch (InvocationTargetException cause) {
                                                            throw cause.getTargetException();
                                                        }
                                                        Object[] nextArgs = ModelAccess.args(modulus);
                                                        Method nextMethod = ModelAccess.method(5342216194656129444L, key);
                                                        try {
                                                            // That value is combined with the modulus through
                                                            // the same method that turned the witness into
                                                            // divisor.
                                                            divisor = (BigInteger) nextMethod.invoke(decremented, nextArgs);
                                                        } catch (InvocationTargetException cause) {
                                                            throw cause.getTargetException();
                                                        }
                                                        try {
                                                            outcome = divisor;
                                                            if (key < 0L) {
                                                                break resolved;
                                                            }
                                                            if (flags != null) {
                                                                break divisorFound;
                                                            }
                                                            Object[] compareArgs = ModelAccess.args(ModelAccess.field(5342104385622463281L, key).get(null));
                                                            Method compareMethod = ModelAccess.method(5596347635282283775L, key);
                                                            Object receiverObject = outcome;
                                                            try {
                                                                // The new divisor is compared with the static field
                                                                // value using the same compare-style call as the
                                                                // divisor check earlier in the round.
                                                                matchFlag = (Integer) compareMethod.invoke(receiverObject, compareArgs);
                                                            } catch (InvocationTargetException cause) {
                                                                throw cause.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException cause) {
                                                            throw unwrap(cause);
                                                        }
                                                    }
                                                    // Zero or below ends the test through a no-arg
                                                    // factory that this method calls only here.
                                                    if (matchFlag <= 0) {
                                                        Object[] stepArgs = ModelAccess.noArgs();
                                                        Method stepMethod = ModelAccess.method(5342292380001031109L, key);
                                                        try {
                                                            return (AgreementState) stepMethod.invoke(null, stepArgs);
                                                        } catch (InvocationTargetException cause) {
                                                            throw cause.getTargetException();
                                                        }
                                                    }
                                                    outcome = divisor;
                                                }
                                                Object[] stepArgs = ModelAccess.args(outcome);
                                                // A positive comparison ends the test through the
                                                // one-arg factory given this divisor, the same
                                                // factory used for the earlier divisor check.
                                                Method stepMethod = ModelAccess.method(5342013357570849384L, key);
                                                try {
                                                    outcome = stepMethod.invoke(null, stepArgs);
                                                } catch (InvocationTargetException cause) {
                                                    thrown = cause;
                                                    throw thrown.getTargetException();
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                // The factory result is returned as the test's
                                                // outcome; the unreachable throw only keeps the
                                                // catch legal.
                                                return (AgreementState) outcome;
                                            } catch (InvocationTargetException cause) {
                                                thrown = cause;
                                            }
                                            throw thrown.getTargetException();
                                        }
                                        try {
                                            throw unwrap(raised);
                                        } catch (IllegalArgumentException fault) {
                                            problem = fault;
                                        }
                                        throw unwrap(problem);
                                    }
                                }
                            }
                            try {
                                throw unwrap(caught);
                            } catch (IllegalArgumentException raised) {
                                rethrown = raised;
                            }
                            throw unwrap(rethrown);
                        }
                        // Reached only when a round was accepted; the next pass of the rounds loop
                        // draws a new witness.
                        round++;
                    }
                    flagsCopy = flags;
                }
                // With flags null the rounds continue; otherwise the finished branch returns the
                // no-arg factory result.
                if (flagsCopy == null) {
                    continue rounds;
                }
                finished = 1;
            }
            break;
        }
        // Reached when the per-round draw failed; the draw's own exception reaches the caller.
        throw error.getTargetException();
    }

    // Throws when the value is null or its measure is below the allowed minimum.
    private static void checkRange(BigInteger value, String name, long key) throws Throwable {
        // Read once, like in probabilisticTest, and used for every branch below.
        int[] flags = AgreementState.flags();
        IllegalArgumentException error;
        invalid: {
            IllegalArgumentException caught;
            IllegalArgumentException rethrown;
            failedCheck: {
                InvocationTargetException invocationError;
                invocationFailed: {
                    Object current;
                    measured: {
                        try {
                            current = value;
                            // A negative key skips both the null check and the first reflected
                            // call, so the measure is read directly from value.
                            if (key < 0L) {
                                break measured;
                            }
                            if (flags == null) {
                                // On the main path a null value throws the message built from name
                                // before any reflected call can see null.
                                if (current == null) {
                                    break invalid;
                                }
                                current = value;
                            }
                        } catch (IllegalArgumentException problem) {
                            throw unwrap(problem);
                        }
                        try {
                            Object[] args = ModelAccess.noArgs();
                            Method method = ModelAccess.method(411115380416388982L, key);
                            Object receiver = current;
                            try {
                                // A reflected no-arg method on value gives an int measure, which
                                // must be at least 1.
                                current = method.invoke(receiver, args);
                            } catch (InvocationTargetException problem) {
                                invocationError = problem;
                                break invocationFailed;
                            }
                        } catch (IllegalArgumentException problem) {
                            caught = problem;
                            break failedCheck;
                        }
                    }
                    int measure;
                    int threshold;
                    compared: {
                        try {
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                measure = (Integer) current;
                            } catch (InvocationTargetException problem) {
                                invocationError = problem;
                                break invocationFailed;
                            }
                            threshold = 1;
                            if (key < 0L || flags != null) {
                                break compared;
                            }
                            // A measure of 0 or below throws the same message as a null value.
                            if (measure < threshold) {
                                break invalid;
                            }
                        } catch (IllegalArgumentException problem) {
                            caught = problem;
                            break failedCheck;
                        }
                        try {
                            Object[] args = ModelAccess.noArgs();
                            Method method = ModelAccess.method(209771691235179366L, key);
                            try {
                                // A second reflected no-arg int from value must be at least 2;
                                // both checks must pass before the method returns normally.
                                measure = (Integer) method.invoke(value, args);
                                threshold = 2;
                            } catch (InvocationTargetException problem) {
                                throw problem.getTargetException();
                            }
                        } catch (IllegalArgumentException problem) {
                            rethrown = problem;
                            throw unwrap(rethrown);
                        }
                    }
                    try {
                        if (measure < threshold) {
                            break invalid;
                        }
                        return;
                    } catch (IllegalArgumentException problem) {
                        error = problem;
                        throw unwrap(error);
                    }
                }
                try {
                    throw invocationError.getTargetException();
                } catch (IllegalArgumentException problem) {
                    caught = problem;
                }
            }
            try {
                throw unwrap(caught);
            } catch (IllegalArgumentException again) {
                rethrown = again;
            }
            throw unwrap(rethrown);
        }
        try {
            // The leading "" forces string concatenation, so a null name prints as "null" in front
            // of the decoded suffix.
            throw new IllegalArgumentException("" + name + decodeString(-1326821610 - 28497, 1326821610 + (char) -13671, (int) key));
        } catch (IllegalArgumentException caught) {
            error = caught;
        }
        throw unwrap(error);
    }

    // Returns the given exception unchanged.
    private static IllegalArgumentException unwrap(IllegalArgumentException error) {
        // Lets the catch blocks write throw unwrap(e); the same object is rethrown, so type,
        // message and stack trace are kept.
        return error;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key ^ 0xffffde48 are kept. The table holds four entries, so
        // the caller's id and key must reduce to 0 to 3; for example, an XOR of 0x12340002 gives
        // index 2.
        int index = (id ^ key ^ 0xffffde48) & 0xffff;
        // Decoded once per slot; later calls for the same index return the cached string without
        // touching the packed entry.
        if (KeyAgreementHelper.decodedStrings[index] == null) {
            // toCharArray gives a private copy, so the packed entry stays untouched and can be
            // decoded again if the cache slot is ever empty.
            char[] chars = encryptedStrings[index].toCharArray();
            int salt;
            // The low byte of the entry's first char picks a salt from a 256-way table; byte value
            // 255 falls to the default case.
            switch (chars[0] & 0xff) {
                case 0:
                    salt = 72;
                    break;
                case 1:
                    salt = 193;
                    break;
                case 2:
                    salt = 208;
                    break;
                case 3:
                    salt = 60;
                    break;
                case 4:
                    salt = 172;
                    break;
                case 5:
                    salt = 50;
                    break;
                case 6:
                    salt = 167;
                    break;
                case 7:
                    salt = 223;
                    break;
                case 8:
                    salt = 174;
                    break;
                case 9:
                    salt = 96;
                    break;
                case 10:
                    salt = 71;
                    break;
                case 11:
                    salt = 154;
                    break;
                case 12:
                    salt = 125;
                    break;
                case 13:
                    salt = 53;
                    break;
                case 14:
                    salt = 7;
                    break;
                case 15:
                    salt = 8;
                    break;
                case 16:
                    salt = 139;
                    break;
                case 17:
                    salt = 94;
                    break;
                case 18:
                    salt = 177;
                    break;
                case 19:
                    salt = 88;
                    break;
                case 20:
                    salt = 173;
                    break;
                case 21:
                    salt = 78;
                    break;
                case 22:
                    salt = 138;
                    break;
                case 23:
                    salt = 216;
                    break;
                case 24:
                    salt = 65;
                    break;
                case 25:
                    salt = 194;
                    break;
                case 26:
                    salt = 229;
                    break;
                case 27:
                    salt = 186;
                    break;
                case 28:
                    salt = 230;
                    break;
                case 29:
                    salt = 236;
                    break;
                case 30:
                    salt = 70;
                    break;
                case 31:
                    salt = 1;
                    break;
                case 32:
                    salt = 156;
                    break;
                case 33:
                    salt = 164;
                    break;
                case 34:
                    salt = 79;
                    break;
                case 35:
                    salt = 130;
                    break;
                case 36:
                    salt = 248;
                    break;
                case 37:
                    salt = 213;
                    break;
                case 38:
                    salt = 246;
                    break;
                case 39:
                    salt = 4;
                    break;
                case 40:
                    salt = 46;
                    break;
                case 41:
                    salt = 42;
                    break;
                case 42:
                    salt = 31;
                    break;
                case 43:
                    salt = 152;
                    break;
                case 44:
                    salt = 58;
                    break;
                case 45:
                    salt = 105;
                    break;
                case 46:
                    salt = 122;
                    break;
                case 47:
                    salt = 120;
                    break;
                case 48:
                    salt = 64;
                    break;
                case 49:
                    salt = 68;
                    break;
                case 50:
                    salt = 202;
                    break;
                case 51:
                    salt = 5;
                    break;
                case 52:
                    salt = 242;
                    break;
                case 53:
                    salt = 6;
                    break;
                case 54:
                    salt = 33;
                    break;
                case 55:
                    salt = 191;
                    break;
                case 56:
                    salt = 210;
                    break;
                case 57:
                    salt = 56;
                    break;
                case 58:
                    salt = 73;
                    break;
                case 59:
                    salt = 190;
                    break;
                case 60:
                    salt = 150;
                    break;
                case 61:
                    salt = 160;
                    break;
                case 62:
                    salt = 200;
                    break;
                case 63:
                    salt = 103;
                    break;
                case 64:
                    salt = 143;
                    break;
                case 65:
                    salt = 83;
                    break;
                case 66:
                    salt = 217;
                    break;
                case 67:
                    salt = 179;
                    break;
                case 68:
                    salt = 234;
                    break;
                case 69:
                    salt = 123;
                    break;
                case 70:
                    salt = 136;
                    break;
                case 71:
                    salt = 148;
                    break;
                case 72:
                    salt = 92;
                    break;
                case 73:
                    salt = 219;
                    break;
                case 74:
                    salt = 204;
                    break;
                case 75:
                    salt = 189;
                    break;
                case 76:
                    salt = 121;
                    break;
                case 77:
                    salt = 149;
                    break;
                case 78:
                    salt = 13;
                    break;
                case 79:
                    salt = 185;
                    break;
                case 80:
                    salt = 184;
                    break;
                case 81:
                    salt = 59;
                    break;
                case 82:
                    salt = 21;
                    break;
                case 83:
                    salt = 100;
                    break;
                case 84:
                    salt = 2;
                    break;
                case 85:
                    salt = 67;
                    break;
                case 86:
                    salt = 243;
                    break;
                case 87:
                    salt = 19;
                    break;
                case 88:
                    salt = 232;
                    break;
                case 89:
                    salt = 26;
                    break;
                case 90:
                    salt = 199;
                    break;
                case 91:
                    salt = 180;
                    break;
                case 92:
                    salt = 32;
                    break;
                case 93:
                    salt = 175;
                    break;
                case 94:
                    salt = 114;
                    break;
                case 95:
                    salt = 169;
                    break;
                case 96:
                    salt = 144;
                    break;
                case 97:
                    salt = 38;
                    break;
                case 98:
                    salt = 141;
                    break;
                case 99:
                    salt = 157;
                    break;
                case 100:
                    salt = 224;
                    break;
                case 101:
                    salt = 25;
                    break;
                case 102:
                    salt = 209;
                    break;
                case 103:
                    salt = 132;
                    break;
                case 104:
                    salt = 134;
                    break;
                case 105:
                    salt = 226;
                    break;
                case 106:
                    salt = 109;
                    break;
                case 107:
                    salt = 87;
                    break;
                case 108:
                    salt = 218;
                    break;
                case 109:
                    salt = 80;
                    break;
                case 110:
                    salt = 155;
                    break;
                case 111:
                    salt = 113;
                    break;
                case 112:
                    salt = 227;
                    break;
                case 113:
                    salt = 252;
                    break;
                case 114:
                    salt = 57;
                    break;
                case 115:
                    salt = 115;
                    break;
                case 116:
                    salt = 197;
                    break;
                case 117:
                    salt = 95;
                    break;
                case 118:
                    salt = 110;
                    break;
                case 119:
                    salt = 126;
                    break;
                case 120:
                    salt = 251;
                    break;
                case 121:
                    salt = 146;
                    break;
                case 122:
                    salt = 228;
                    break;
                case 123:
                    salt = 128;
                    break;
                case 124:
                    salt = 170;
                    break;
                case 125:
                    salt = 99;
                    break;
                case 126:
                    salt = 28;
                    break;
                case 127:
                    salt = 241;
                    break;
                case 128:
                    salt = 24;
                    break;
                case 129:
                    salt = 63;
                    break;
                case 130:
                    salt = 162;
                    break;
                case 131:
                    salt = 181;
                    break;
                case 132:
                    salt = 102;
                    break;
                case 133:
                    salt = 84;
                    break;
                case 134:
                    salt = 147;
                    break;
                case 135:
                    salt = 108;
                    break;
                case 136:
                    salt = 188;
                    break;
                case 137:
                    salt = 195;
                    break;
                case 138:
                    salt = 75;
                    break;
                case 139:
                    salt = 12;
                    break;
                case 140:
                    salt = 225;
                    break;
                case 141:
                    salt = 90;
                    break;
                case 142:
                    salt = 127;
                    break;
                case 143:
                    salt = 89;
                    break;
                case 144:
                    salt = 131;
                    break;
                case 145:
                    salt = 206;
                    break;
                case 146:
                    salt = 214;
                    break;
                case 147:
                    salt = 245;
                    break;
                case 148:
                    salt = 66;
                    break;
                case 149:
                    salt = 81;
                    break;
                case 150:
                    salt = 183;
                    break;
                case 151:
                    salt = 29;
                    break;
                case 152:
                    salt = 36;
                    break;
                case 153:
                    salt = 112;
                    break;
                case 154:
                    salt = 137;
                    break;
                case 155:
                    salt = 235;
                    break;
                case 156:
                    salt = 203;
                    break;
                case 157:
                    salt = 221;
                    break;
                case 158:
                    salt = 39;
                    break;
                case 159:
                    salt = 85;
                    break;
                case 160:
                    salt = 77;
                    break;
                case 161:
                    salt = 10;
                    break;
                case 162:
                    salt = 93;
                    break;
                case 163:
                    salt = 124;
                    break;
                case 164:
                    salt = 18;
                    break;
                case 165:
                    salt = 45;
                    break;
                case 166:
                    salt = 91;
                    break;
                case 167:
                    salt = 104;
                    break;
                case 168:
                    salt = 17;
                    break;
                case 169:
                    salt = 107;
                    break;
                case 170:
                    salt = 35;
                    break;
                case 171:
                    salt = 14;
                    break;
                case 172:
                    salt = 161;
                    break;
                case 173:
                    salt = 239;
                    break;
                case 174:
                    salt = 52;
                    break;
                case 175:
                    salt = 142;
                    break;
                case 176:
                    salt = 54;
                    break;
                case 177:
                    salt = 249;
                    break;
                case 178:
                    salt = 140;
                    break;
                case 179:
                    salt = 15;
                    break;
                case 180:
                    salt = 192;
                    break;
                case 181:
                    salt = 165;
                    break;
                case 182:
                    salt = 133;
                    break;
                case 183:
                    salt = 178;
                    break;
                case 184:
                    salt = 44;
                    break;
                case 185:
                    salt = 145;
                    break;
                case 186:
                    salt = 253;
                    break;
                case 187:
                    salt = 16;
                    break;
                case 188:
                    salt = 212;
                    break;
                case 189:
                    salt = 23;
                    break;
                case 190:
                    salt = 247;
                    break;
                case 191:
                    salt = 237;
                    break;
                case 192:
                    salt = 159;
                    break;
                case 193:
                    salt = 119;
                    break;
                case 194:
                    salt = 43;
                    break;
                case 195:
                    salt = 20;
                    break;
                case 196:
                    salt = 27;
                    break;
                case 197:
                    salt = 198;
                    break;
                case 198:
                    salt = 244;
                    break;
                case 199:
                    salt = 255;
                    break;
                case 200:
                    salt = 97;
                    break;
                case 201:
                    salt = 250;
                    break;
                case 202:
                    salt = 48;
                    break;
                case 203:
                    salt = 222;
                    break;
                case 204:
                    salt = 240;
                    break;
                case 205:
                    salt = 51;
                    break;
                case 206:
                    salt = 166;
                    break;
                case 207:
                    salt = 3;
                    break;
                case 208:
                    salt = 158;
                    break;
                case 209:
                    salt = 41;
                    break;
                case 210:
                    salt = 135;
                    break;
                case 211:
                    salt = 98;
                    break;
                case 212:
                    salt = 34;
                    break;
                case 213:
                    salt = 47;
                    break;
                case 214:
                    salt = 86;
                    break;
                case 215:
                    salt = 151;
                    break;
                case 216:
                    salt = 40;
                    break;
                case 217:
                    salt = 207;
                    break;
                case 218:
                    salt = 111;
                    break;
                case 219:
                    salt = 231;
                    break;
                case 220:
                    salt = 254;
                    break;
                case 221:
                    salt = 61;
                    break;
                case 222:
                    salt = 74;
                    break;
                case 223:
                    salt = 62;
                    break;
                case 224:
                    salt = 171;
                    break;
                case 225:
                    salt = 205;
                    break;
                case 226:
                    salt = 49;
                    break;
                case 227:
                    salt = 163;
                    break;
                case 228:
                    salt = 0;
                    break;
                case 229:
                    salt = 9;
                    break;
                case 230:
                    salt = 76;
                    break;
                case 231:
                    salt = 168;
                    break;
                case 232:
                    salt = 153;
                    break;
                case 233:
                    salt = 182;
                    break;
                case 234:
                    salt = 101;
                    break;
                case 235:
                    salt = 211;
                    break;
                case 236:
                    salt = 55;
                    break;
                case 237:
                    salt = 238;
                    break;
                case 238:
                    salt = 82;
                    break;
                case 239:
                    salt = 69;
                    break;
                case 240:
                    salt = 176;
                    break;
                case 241:
                    salt = 196;
                    break;
                case 242:
                    salt = 118;
                    break;
                case 243:
                    salt = 233;
                    break;
                case 244:
                    salt = 22;
                    break;
                case 245:
                    salt = 201;
                    break;
                case 246:
                    salt = 116;
                    break;
                case 247:
                    salt = 215;
                    break;
                case 248:
                    salt = 30;
                    break;
                case 249:
                    salt = 11;
                    break;
                case 250:
                    salt = 220;
                    break;
                case 251:
                    salt = 129;
                    break;
                case 252:
                    salt = 106;
                    break;
                case 253:
                    salt = 187;
                    break;
                case 254:
                    salt = 117;
                    break;
                default:
                    salt = 37;
                    break;
            }
            int offset = salt;
            int mixed;
            // evenKey is the low byte of seed ^ key minus the salt, wrapped into 0 to 255. For
            // example, a low byte of 10 with salt 72 gives 10 - 72 = -62, which becomes 194.
            int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey uses bits 8 to 15 of the same mix, with the same subtraction and wrap.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate key streams, so position 0 uses evenKey,
            // position 1 oddKey, position 2 the updated evenKey, and so on.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    // After decoding, the key is rotated right by three within eight bits and
                    // mixed with the low byte of the decoded char. For example, key 1 rotates to
                    // 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    // The odd stream updates the same way, so each stream depends on every earlier
                    // decoded char of its own parity.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // The decoded text is interned and stored, so every later call with the same index
            // gets the same String object.
            KeyAgreementHelper.decodedStrings[index] = new String(chars).intern();
        }
        return KeyAgreementHelper.decodedStrings[index];
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable, checked or not, is thrown without a
     * throws clause. The RuntimeException return type lets callers write throw sneakyThrow(t), yet
     * the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
