/*
 * Runs remote-session requests on the shared application executor and returns each result as a
 * CompletableFuture. The constructor calls a keyed method on the supplied Session and sorts the
 * Context objects it returns into four optional host fields by type. On its main branch, each
 * public method first checks, when OptionRegistry.current() returns null, that a host read through
 * a keyed field is non-null. If it is not, the method logs an IllegalStateException and returns a
 * future built from an EmptyResult; otherwise it passes a ThrowableComputable to a keyed method
 * invoked on this. Throwables escape through sneakyThrow, and error texts come from the
 * decodeString cache.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.ClientException;
import com.intellij.ide.remote.Context;
import com.intellij.ide.remote.Option;
import com.intellij.ide.remote.Reply;
import com.intellij.ide.remote.RequestException;
import com.intellij.ide.remote.SessionException;
import com.intellij.ide.remote.SessionInfo;
import com.intellij.ide.remote.client.ClientState;
import com.intellij.ide.remote.client.RemoteClient;
import com.intellij.ide.remote.AccessToken;
import com.intellij.ide.remote.BrowsableEntry;
import com.intellij.ide.remote.CacheSync;
import com.intellij.ide.remote.model.CallRequest;
import com.intellij.ide.remote.ClientSession2;
import com.intellij.ide.remote.ComponentTarget;
import com.intellij.ide.remote.Matcher;
import com.intellij.ide.remote.ProjectSession;
import com.intellij.ide.remote.RemoteAssetProxy;
import com.intellij.ide.remote.model.RemoteScope;
import com.intellij.ide.remote.model.Subscription;
import com.intellij.ide.remote.TicketClient;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.shared.data.CachedAsset;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.m;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs remote session requests. Fields and methods are reached through keyed reflection lookups.
 */
public class RemoteSessionProxy {
  /**
   * Assigned last in the static initializer, after both string tables exist.
   */
  private static final Logger log;
  /**
   * The application-wide pool from AppExecutorUtil, fixed at construction and shared by every
   * instance.
   */
  private final @NotNull ExecutorService executor;
  private final @NotNull RemoteClient client;
  private final @NotNull Session handler;
  private final @NotNull SessionInfo session;

  /**
   * Null when the constructor's service collection holds no CacheSync. dispatchList, submitRequest
   * and fetchList each read a keyed field cast to this type and stop with a logged error when it
   * is null.
   */
  private final @Nullable CacheSync textHost;
  /**
   * Null when no ClientSession2 was among the services. startSession and lookupByName check a
   * keyed field of this type before queueing work.
   */
  private final @Nullable ClientSession2 editorHost;
  /**
   * Null when no TicketClient was found. executeWithCallback checks a keyed field of this type
   * before it registers a subscription.
   */
  private final @Nullable TicketClient serviceHost;
  /**
   * Null when no ProjectSession was found. prepareRequest checks a keyed field of this type before
   * queueing its computation.
   */
  private final @Nullable ProjectSession dataHost;

  /**
   * Eighteen entries, filled once by the static initializer and read only by decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * A lazy cache with the same size as encodedStrings. A null slot means that entry has not been
   * decoded yet, and decodeString fills it on first use.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table.
  static {
    // Each decoded chunk takes the next slot; count grows by one per chunk across both passes.
    String[] table = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk length is the character code of '0', which is 48. Later lengths are read
    // from the packed text itself.
    int chunkLength = '0';
    // Combined with the per-position mask; the second pass replaces it with 21.
    int cipherKey = 57;
    boolean lastPart = false;
    int position = -1;
    // Each iteration decodes one chunk. The loop ends only when the second packed source runs out.
    while (true) {
      // Position points at the length character that was just read, so this step moves past it to
      // the chunk's first character. Starting at -1 makes the first chunk begin at index 0: for
      // example, chunk [0,48), then the length is read at 48 and the next chunk starts at 49.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask repeats every seven characters, so characters 0 and 7 of a chunk get the same
        // mask.
        switch (i % 7) {
          case 0 -> mask = 16;
          case 1 -> mask = 76;
          case 2 -> mask = 106;
          case 3 -> mask = 15;
          case 4 -> mask = 86;
          case 5 -> mask = 83;
          default -> mask = 118;
        }
        // The key for each character is cipherKey XOR mask. Because XOR is its own inverse,
        // applying the same key again restores the packed character.
        chars[i] = (char) (chars[i] ^ (cipherKey ^ mask));
        i++;
      } while (i < chars.length);
      // Interned so that equal table strings share one instance.
      table[count++] = new String(chars).intern();
      // When characters remain, the character right after the chunk gives the next chunk's length.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The flag is set only after the first source runs out, so this exit fires at the end of the
      // second source.
      if (lastPart) {
        break;
      }
      // Switches to the second packed source. It has its own start length (16), its own key (21)
      // and position reset to -1, so the same increment lands on index 0 again.
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '\u0010';
      position = -1;
      cipherKey = 21;
      lastPart = true;
    }
    // Both tables are published before log, so decodeString never sees a null encodedStrings.
    encodedStrings = table;
    // All slots start null and are filled one at a time by decodeString.
    decodedStrings = new String[18];
    log = Logger.getInstance(RemoteSessionProxy.class);
  }

  /**
   * Splits the mixed key into halves for the factory call, then sorts the returned services into
   * host fields. Any failure, including one thrown inside the factory, escapes unchanged through
   * sneakyThrow.
   */
  @SuppressWarnings("unchecked")
  public RemoteSessionProxy(@NotNull RemoteClient client,
                            @NotNull Session serviceFactory,
                            @NotNull long key,
                            @NotNull SessionInfo session) {
    try {
      // Both halves come from the key after this XOR, so the factory never receives the caller's
      // key as is.
      long mixedKey = key ^ 0x7533568f4b2cL;
      // The upper 32 bits. For example, a mixed key of 0x00001234_56789ABC gives keyHigh 0x1234.
      int keyHigh = (int) (mixedKey >>> 32);
      // Shifting left then unsigned right by 32 keeps the low 32 bits with no sign extension; the
      // same example gives 0x56789ABC as a non-negative long.
      long keyLow = mixedKey << 32 >>> 32;
      // Taken before the reflective call, so the executor field is set even though later steps may
      // still throw.
      this.executor = AppExecutorUtil.getAppExecutorService();
      this.client = client;
      this.handler = serviceFactory;
      this.session = session;
      // The argument array holds the high half, the session and the low half, in that order.
      Object[] serviceArgs = m.a(keyHigh, session, keyLow);
      // The method is chosen by the caller's raw key, not by the mixed one.
      Method serviceMethod = m.d(8114402474330446078L, key);
      Collection<Context> services;
      try {
        // The result is cast unchecked to a Collection of Context. Unwrapping
        // InvocationTargetException lets the factory's own exception reach the caller instead of
        // the reflection wrapper.
        services = (Collection<Context>) serviceMethod.invoke(serviceFactory, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.find returns the first match or null, so when a type appears twice the later
      // one is ignored.
      this.editorHost = (ClientSession2) ContainerUtil.find(services, s -> s instanceof ClientSession2);
      this.textHost = (CacheSync) ContainerUtil.find(services, s -> s instanceof CacheSync);
      this.serviceHost = (TicketClient) ContainerUtil.find(services, s -> s instanceof TicketClient);
      this.dataHost = (ProjectSession) ContainerUtil.find(services, s -> s instanceof ProjectSession);
    } catch (Throwable t) {
      // The throw keyword is needed only for the compiler. sneakyThrow never returns, and it
      // throws t itself without wrapping.
      throw sneakyThrow(t);
    }
  }

  /**
   * Sends args as a CallRequest once three gates pass: a keyed field must be present, a Boolean
   * check must be true, and a keyed ClientState must equal a fixed value. A failed check or state
   * gate returns a future made from an IllegalStateException. A missing field, or a non-null
   * option array, falls through to the EmptyResult future at the end.
   */
  public CompletableFuture invokeWithArgs(long key, List args) {
    try {
      // Each sub-key is the caller's key XORed with its own constant, so one argument drives every
      // lookup below.
      long formatKey = key ^ 0x3accf1d8c9c1L;
      long stateKey = key ^ 0x610124958b38L;
      long projectKey = key ^ 0x44517c6443f1L;
      int projectKeyHigh = (int) (projectKey >>> 32);
      long projectKeyLow = projectKey << 32 >>> 32;
      long requestKey = key ^ 0x6a70bb0046dL;
      long asyncKey = key ^ 0x5186b3c48439L;
      // The gate checks in this method run only when this returns null.
      Option[] options = OptionRegistry.current();
      if (options == null) {
        Object value = (CacheSync) m.c(3706380614761599243L, key).get(this);
        // A null field counts as missing only when key is positive. With zero or a negative key,
        // the check branch runs with the value as read.
        boolean missing = key > 0L && value == null;
        if (missing) {
          ((Logger) m.c(3702047128358797774L, key).get(null))
              .error(new IllegalStateException(decodeString(-2144829480 + -(char) -3866,
                  2144829480 + (char) -12662, (int) key)));
        } else {
          // With a positive key, the field value is replaced by the Boolean result of a keyed
          // method invoked on args, whose argument is a decoded string.
          if (key > 0L) {
            Object[] checkArgs = m.a(decodeString(-2144829480 + -(char) -3867,
                -2144829480 + -(char) -23898, (int) key));
            Method checkMethod = m.d(3685272343621950401L, key);
            try {
              value = checkMethod.invoke(args, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Unboxes the check result. A false result rejects the call before any state or project
          // lookup.
          boolean accepted = (Boolean) value;
          if (!accepted) {
            // The message comes from a static keyed call given formatKey, a decoded string and an
            // empty varargs array. It becomes the IllegalStateException passed to the static call
            // below.
            Object[] messageArgs = m.a(formatKey,
                decodeString(-2144829480 + -(char) -3864, -2144829480 + -(char) -3768, (int) key), new Object[0]);
            Method messageMethod = m.d(3517670583172238811L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = m.a(new IllegalStateException(message));
            Method failMethod = m.d(3745435746126851394L, key);
            try {
              return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // Reads the holder that serves both the ClientState query here and the project query
          // further down.
          Object stateHolder = m.c(3702025969929289794L, key).get(this);
          Object[] stateArgs = m.a(stateKey);
          Method stateMethod = m.d(3462067094652257788L, key);
          ClientState state;
          try {
            state = (ClientState) stateMethod.invoke(stateHolder, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // An identity comparison with a static keyed constant: any other state object, null
          // included, rejects the call with a second message.
          if (state != (ClientState) m.c(3514277029958369523L, key).get(null)) {
            Object[] messageArgs = m.a(formatKey,
                decodeString(-2144829480 + -(char) -3865, -2144829480 + -(char) -4664, (int) key), new Object[0]);
            Method messageMethod = m.d(3517670583172238811L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = m.a(new IllegalStateException(message));
            Method failMethod = m.d(3745435746126851394L, key);
            try {
              return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // The same keyed field as the state holder, read again.
          Object projectHolder = m.c(3702025969929289794L, key).get(this);
          Object[] projectArgs = m.a(projectKeyHigh, projectKeyLow);
          Method projectMethod = m.d(3519137604381228974L, key);
          ProjectHandle project;
          try {
            project = (ProjectHandle) projectMethod.invoke(projectHolder, projectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The request carries the project, a static RemoteScope, the caller's list as passed,
          // and requestKey.
          CallRequest request = new CallRequest(project, (RemoteScope) m.c(3461811458818808025L, key).get(null), args,
              requestKey);
          // The computation runs later on whatever thread the keyed async method uses. It captures
          // request and this, and builds its own keys from a fixed constant, so nothing in it
          // depends on the caller's key.
          Object[] asyncArgs = m.a(asyncKey, (ThrowableComputable) () -> {
            long lambdaKey = 73322915743940L;
            long sendKey = lambdaKey ^ 0x46c8b79283eL;
            long resultKey = lambdaKey ^ 0x2be870b3ba4aL;
            // The same keyed field is read twice: here as the send target, and below as the
            // argument for the result step.
            Object sendTarget = m.c(-3881059882412890041L, lambdaKey).get(this);
            Object[] sendArgs = m.a(sendKey, request);
            Method sendMethod = m.d(-3942873737339540792L, lambdaKey);
            try {
              sendMethod.invoke(sendTarget, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The result is produced only after the send returns; an exception from the send ends
            // the computation before it.
            Object[] resultArgs = m.a(resultKey, m.c(-3881059882412890041L, lambdaKey).get(this));
            Method resultMethod = m.d(-3878212926613602931L, lambdaKey);
            try {
              return (CachedAsset) resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          });
          Method asyncMethod = m.d(3702239069707262083L, key);
          try {
            // Returns the future built by the keyed method invoked on this with asyncKey and the
            // computation. Nothing has been sent at this point.
            return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when the options array is non-null, or after logging a missing field. The future
      // comes from a static keyed call given a new EmptyResult.
      Object[] failArgs = m.a(new EmptyResult());
      Method failMethod = m.d(3745435746126851394L, key);
      try {
        return (CompletableFuture) failMethod.invoke(null, failArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Queues a read-apply-result-release sequence on the keyed ClientSession2 host. When options are
   * null and that host is absent, it logs an error and returns the EmptyResult future.
   */
  public CompletableFuture startSession(long key) {
    try {
      long asyncKey = key ^ 0x372e5a985487L;
      Option[] options = OptionRegistry.current();
      // Both conditions must hold for the early exit; a non-null option array always goes on to
      // queue the computation.
      if (options == null && (ClientSession2) m.c(-2026764489833400790L, key).get(this) == null) {
        ((Logger) m.c(-2027122758713339536L, key).get(null))
            .error(new IllegalStateException(decodeString(1769707140 - 14396, 1769707140 - 13212, (int) key)));
        Object[] failArgs = m.a(new EmptyResult());
        Method failMethod = m.d(-2070508628302086660L, key);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // All keys inside come from a fixed constant, and every target is the same keyed field of
      // this, read again before each step.
      Object[] asyncArgs = m.a(asyncKey, (ThrowableComputable) () -> {
        long lambdaKey = 32936578227189L;
        long readKey = lambdaKey ^ 0xafb4cd36a42L;
        int readKeyHigh = (int) (readKey >>> 32);
        long readKeyLow = readKey << 32 >>> 32;
        long applyKey = lambdaKey ^ 0x374b81a558e7L;
        long resultKey = lambdaKey ^ 0x74b307e0e97bL;
        long releaseKey = lambdaKey ^ 0x7f63ea21ee4fL;
        // applyTarget and readTarget are two reads of the same field, taken before either call.
        Object applyTarget = m.c(-7413975512037077783L, lambdaKey).get(this);
        Object readTarget = m.c(-7413975512037077783L, lambdaKey).get(this);
        Object[] readArgs = m.a(readKeyHigh, readKeyLow);
        Method readMethod = m.d(-7314937976995459309L, lambdaKey);
        Object value;
        try {
          // The value read here is passed unchanged into the apply step.
          value = readMethod.invoke(readTarget, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Apply gets the value from the read together with applyKey.
        Object[] applyArgs = m.a(applyKey, value);
        Method applyMethod = m.d(-7312913783517825040L, lambdaKey);
        try {
          applyMethod.invoke(applyTarget, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The result is taken after apply, so it reflects the applied value.
        Object[] resultArgs = m.a(resultKey, m.c(-7413975512037077783L, lambdaKey).get(this));
        Method resultMethod = m.d(-7413893933848236356L, lambdaKey);
        CachedAsset result;
        try {
          result = (CachedAsset) resultMethod.invoke(this, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Release runs only after the result has been obtained; an exception from any earlier step
        // leaves it uncalled.
        Object[] releaseArgs = m.a(m.c(-7413975512037077783L, lambdaKey).get(this), releaseKey);
        Method releaseMethod = m.d(-7413056194802258805L, lambdaKey);
        try {
          releaseMethod.invoke(this, releaseArgs);
          // The result from before release is returned.
          return result;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      // The returned future comes from the keyed async method; the sequence itself has not started
      // yet.
      Method asyncMethod = m.d(-2027015135097944003L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes host to a static keyed call, then gives the returned object a Function, a Predicate and
   * a Consumer, in that order. Every URL built by the Consumer is opened through
   * BrowserUtil.browse.
   */
  private void openLink(ClientSession2 host, long key) {
    try {
      // host is the only argument to the first static call; its result receives the mapping
      // function.
      Object[] streamArgs = m.a(host);
      Method streamMethod = m.d(8373752432601803364L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Maps each element by calling a no-argument keyed method on it and casting the result to
      // CachedAsset.
      Object[] mapArgs = m.a((Function<ClientSession2, CachedAsset>) source -> {
        try {
          long lambdaKey = 11235240247154L;
          Object[] noArgs = m.d();
          Method assetMethod = m.d(-76205210500935337L, lambdaKey);
          try {
            return (CachedAsset) assetMethod.invoke(source, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method mapMethod = m.d(8370633894745371138L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(stream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Keeps an asset only when a keyed value read from it, checked against a new Matcher,
      // returns Boolean.TRUE.
      Object[] filterArgs = m.a((Predicate<CachedAsset>) asset -> {
        try {
          long lambdaKey = 101329486074503L;
          long valueKey = lambdaKey ^ 0x6af8af74b79bL;
          int valueKeyHigh = (int) (valueKey >>> 32);
          long valueKeyLow = valueKey << 32 >>> 32;
          long matchKey = lambdaKey ^ 0x5088eec077adL;
          Option[] options = OptionRegistry.current();
          // With null options, a non-ComponentTarget asset is dropped before any cast.
          if (options == null && !(asset instanceof ComponentTarget)) {
            return false;
          }
          ComponentTarget target = (ComponentTarget) asset;
          // Boolean.TRUE.equals treats a null or non-Boolean match result as false.
          Boolean expected = Boolean.TRUE;
          Object[] valueArgs = m.a(valueKeyHigh, valueKeyLow);
          Method valueMethod = m.d(-3177613481831590225L, lambdaKey);
          Object value;
          try {
            value = valueMethod.invoke(target, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] matchArgs = m.a(matchKey, new Matcher());
          Method matchMethod = m.d(-3177656209781561079L, lambdaKey);
          Object result;
          try {
            result = matchMethod.invoke(value, matchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Only an exact Boolean.TRUE keeps the asset.
          return expected.equals(result);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method filterMethod = m.d(8370747699433396048L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(mapped, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Builds a URL from the captured host and fields of this, not from the asset it is given,
      // then opens it.
      Object[] actionArgs = m.a((Consumer<CachedAsset>) asset -> {
        try {
          long lambdaKey = 98171834989356L;
          long endpointKey = lambdaKey ^ 0x4e6d45a8cdbdL;
          long numberKey = lambdaKey ^ 0x4e4a79335193L;
          long labelKey = lambdaKey ^ 0x743a01f4e799L;
          long builderKey = lambdaKey ^ 0x571427d1ef76L;
          int builderKeyHigh = (int) (builderKey >>> 32);
          long builderKeyLow = builderKey << 32 >>> 32;
          long stepKey = lambdaKey ^ 0x2338fefe715aL;
          long buildKey = lambdaKey ^ 0x3df10babfc74L;
          long urlKey = lambdaKey ^ 0x6550ffd4e762L;
          // The endpoint comes from host, and its keyed integer supplies the number part of the
          // URL.
          Object[] endpointArgs = m.a(endpointKey);
          Method endpointMethod = m.d(-384912021030940177L, lambdaKey);
          Object endpoint;
          try {
            endpoint = endpointMethod.invoke(host, endpointArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] numberArgs = m.a(numberKey);
          Method numberMethod = m.d(-384660127628226370L, lambdaKey);
          int number;
          try {
            number = (Integer) numberMethod.invoke(endpoint, numberArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Decimal text; for example, 8080 becomes "8080".
          String numberText = Integer.toString(number);
          Option[] options = OptionRegistry.current();
          // The label comes from a keyed field of this, not from host.
          Object labelHolder = m.c(-448628541446235411L, lambdaKey).get(this);
          Object[] labelArgs = m.a(labelKey);
          Method labelMethod = m.d(-384782791677714454L, lambdaKey);
          String label;
          try {
            label = (String) labelMethod.invoke(labelHolder, labelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The builder comes from a static call, then passes through one step and one build call.
          // Each call takes its own derived key.
          Object[] builderArgs = m.a(builderKeyHigh, builderKeyLow);
          Method builderMethod = m.d(-412600553646353519L, lambdaKey);
          Object builder;
          try {
            builder = builderMethod.invoke(null, builderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] stepArgs = m.a(stepKey);
          Method stepMethod = m.d(-412422629781676122L, lambdaKey);
          Object step;
          try {
            step = stepMethod.invoke(builder, stepArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] buildArgs = m.a(buildKey);
          Method buildMethod = m.d(-412226276970450349L, lambdaKey);
          Object built;
          try {
            built = buildMethod.invoke(step, buildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The URL call gets urlKey, the label, the number text and a null last argument.
          Object[] urlArgs = m.a(urlKey, label, numberText, null);
          Method urlMethod = m.d(-384765242967875166L, lambdaKey);
          String url;
          try {
            url = (String) urlMethod.invoke(built, urlArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With null options, a null URL ends the action without opening anything.
          if (options == null && url == null) {
            return;
          }
          // Opens the URL in the system's default browser.
          BrowserUtil.browse(url);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method actionMethod = m.d(8370513163084914834L, key);
      try {
        actionMethod.invoke(filtered, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sends args as a CallRequest through the keyed CacheSync host, using a key assembled from
   * callId and key. A missing host is logged, and that case, like a non-null option array, ends in
   * the EmptyResult future.
   */
  public CompletableFuture dispatchList(List args, int callId, long key) {
    try {
      // callId fills the upper 32 bits and key's low 32 bits fill the rest. For example, callId 1
      // and key 5 give 0x00000001_00000005; key's own upper bits are discarded.
      long fullKey = (long) callId << 32 | key << 32 >>> 32;
      long projectKey = fullKey ^ 0x3cc8ecad5141L;
      int projectKeyHigh = (int) (projectKey >>> 32);
      long projectKeyLow = projectKey << 32 >>> 32;
      long requestKey = fullKey ^ 0x7e3e9b7916ddL;
      long asyncKey = fullKey ^ 0x291f230d9689L;
      Option[] options = OptionRegistry.current();
      // Only with null options is the host checked and the request sent.
      if (options == null) {
        // Continues only when the keyed field is non-null; otherwise it falls through to the log
        // call.
        if ((CacheSync) m.c(2440894999069148091L, fullKey).get(this) != null) {
          Object projectHolder = m.c(2436523921674146546L, fullKey).get(this);
          Object[] projectArgs = m.a(projectKeyHigh, projectKeyLow);
          Method projectMethod = m.d(2478674795711278366L, fullKey);
          ProjectHandle project;
          try {
            project = (ProjectHandle) projectMethod.invoke(projectHolder, projectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The same shape as in invokeWithArgs: project, static RemoteScope, the caller's list
          // and requestKey.
          CallRequest request = new CallRequest(project,
              (RemoteScope) m.c(2502735294245635204L, fullKey).get(null), args, requestKey);
          // Sends the request, then produces the result from the same keyed field. Both steps use
          // keys derived from a fixed constant.
          Object[] asyncArgs = m.a(asyncKey, (ThrowableComputable) () -> {
            long lambdaKey = 73206060201843L;
            long sendKey = lambdaKey ^ 0x457c4175789L;
            long resultKey = lambdaKey ^ 0x2bd33fddc5fdL;
            Object sendTarget = m.c(-5362462644996614160L, lambdaKey).get(this);
            Object[] sendArgs = m.a(sendKey, request);
            Method sendMethod = m.d(-5260458340466125441L, lambdaKey);
            try {
              sendMethod.invoke(sendTarget, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resultArgs = m.a(resultKey, m.c(-5362462644996614160L, lambdaKey).get(this));
            Method resultMethod = m.d(-5360741649134632390L, lambdaKey);
            try {
              return (CachedAsset) resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          });
          Method asyncMethod = m.d(2436595042734852659L, fullKey);
          try {
            return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ((Logger) m.c(2436492092564689790L, fullKey).get(null))
            .error(new IllegalStateException(decodeString(284028690 + (char) -21196, 284028690 + (char) -20012,
                (int) fullKey)));
      }
      // Reached after the log call, or when options are non-null.
      Object[] failArgs = m.a(new EmptyResult());
      Method failMethod = m.d(2398744518032228338L, fullKey);
      try {
        return (CompletableFuture) failMethod.invoke(null, failArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Queues a computation that submits asset through a keyed field and returns the outcome cast to
   * RemoteAssetProxy. The combined key is formed as in dispatchList.
   */
  public CompletableFuture submitRequest(@NotNull RemoteAssetProxy asset, int callId, long key) {
    try {
      // The same packing as in dispatchList: callId becomes the upper half and the low 32 bits of
      // key the lower half.
      long fullKey = (long) callId << 32 | key << 32 >>> 32;
      long asyncKey = fullKey ^ 0x3357c8b69ac0L;
      Option[] options = OptionRegistry.current();
      Object[] asyncArgs;
      // The presence check and the computation exist only for a positive callId.
      if (callId > 0) {
        if (options == null && (CacheSync) m.c(3285049756844314610L, fullKey).get(this) == null) {
          ((Logger) m.c(3285713404163448631L, fullKey).get(null))
              .error(new IllegalStateException(decodeString(-78248790 - 29851, -78248790 - 22523, (int) fullKey)));
          Object[] failArgs = m.a(new EmptyResult());
          Method failMethod = m.d(3243461612698530747L, fullKey);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Submits asset with submitKey, then turns the same field into a result.
        asyncArgs = m.a(asyncKey, (ThrowableComputable) () -> {
          long lambdaKey = 58385396695352L;
          long submitKey = lambdaKey ^ 0x1fadb16bb740L;
          long resultKey = lambdaKey ^ 0x5c5e4a3ff3b6L;
          Object submitTarget = m.c(-8944215725110795845L, lambdaKey).get(this);
          Object[] submitArgs = m.a(asset, submitKey);
          Method submitMethod = m.d(-9194943422827247249L, lambdaKey);
          try {
            submitMethod.invoke(submitTarget, submitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArgs = m.a(resultKey, m.c(-8944215725110795845L, lambdaKey).get(this));
          Method resultMethod = m.d(-8948188112764111759L, lambdaKey);
          Object result;
          try {
            result = resultMethod.invoke(this, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The result must be a RemoteAssetProxy or null, or the cast fails inside the future's
          // computation.
          return (RemoteAssetProxy) result;
        });
      } else {
        // With callId zero or negative, the options array itself becomes the argument array of the
        // async call.
        asyncArgs = options;
      }
      Method asyncMethod = m.d(3285828931051800186L, fullKey);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * For a positive key, queues a search for the trimmed query. The search result is returned only
   * if no SessionException is recorded, whether from the current asset or from a ping that waits
   * up to 5000 ms.
   */
  public CompletableFuture lookupByName(@NotNull long key, @NotNull String query) {
    try {
      long asyncKey = key ^ 0x67a6cb6c3787L;
      Option[] options = OptionRegistry.current();
      Object[] asyncArgs;
      // Zero or a negative key skips both the host check and the computation, and passes the
      // options array as the arguments.
      if (key > 0L) {
        if (options == null && (ClientSession2) m.c(-9160553742675815126L, key).get(this) == null) {
          ((Logger) m.c(-9160772305419472272L, key).get(null))
              .error(new IllegalStateException(decodeString(-124778640 + -(char) -13784,
                  -124909710 - -(char) -1418, (int) key)));
          Object[] failArgs = m.a(new EmptyResult());
          Method failMethod = m.d(-9204157143709098244L, key);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Every lookup inside uses keys derived from a fixed constant and the same keyed field of
        // this.
        asyncArgs = m.a(asyncKey, (ThrowableComputable) () -> {
          long lambdaKey = 67182131440383L;
          long queryKey = lambdaKey ^ 0x17a52bbaa9edL;
          long targetKey = lambdaKey ^ 0xbca3c650fe3L;
          int targetKeyHigh = (int) (targetKey >>> 32);
          long targetKeyLow = targetKey << 32 >>> 32;
          long matchKey = lambdaKey ^ 0x31ba7dd1cfd5L;
          long waitKey = lambdaKey ^ 0x2f22c308df4eL;
          long resultKey = lambdaKey ^ 0x545dadff1871L;
          Object queryTarget = m.c(7500292609379286499L, lambdaKey).get(this);
          // trim removes surrounding whitespace, so "  foo " is sent as "foo".
          Object[] queryArgs = m.a(queryKey, query.trim());
          Method queryMethod = m.d(7748846982021727994L, lambdaKey);
          try {
            queryMethod.invoke(queryTarget, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Read again inside the computation, so the value when the task runs decides the path,
          // not the value when it was queued.
          Option[] lambdaOptions = OptionRegistry.current();
          SessionException failure = null;
          try {
            Object currentHolder = m.c(7500292609379286499L, lambdaKey).get(this);
            Object[] noArgs = m.d();
            Method currentMethod = m.d(7745194025486533850L, lambdaKey);
            CachedAsset current;
            try {
              current = (CachedAsset) currentMethod.invoke(currentHolder, noArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // With non-null options, the current object is cast straight to SessionException and
            // taken as the failure.
            if (lambdaOptions != null) {
              failure = (SessionException) (Object) current;
            } else {
              boolean matched = false;
              // A current asset that is not a ComponentTarget counts as unmatched and triggers the
              // ping.
              if (current instanceof ComponentTarget) {
                ComponentTarget target = (ComponentTarget) current;
                Object[] targetArgs = m.a(targetKeyHigh, targetKeyLow);
                Method targetMethod = m.d(7754838387457928919L, lambdaKey);
                Object targetValue;
                try {
                  targetValue = targetMethod.invoke(target, targetArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] matchArgs = m.a(matchKey, new Matcher());
                Method matchMethod = m.d(7754868369009299825L, lambdaKey);
                Object matchResult;
                try {
                  matchResult = matchMethod.invoke(targetValue, matchArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                matched = Boolean.TRUE.equals(matchResult);
              }
              // Only an unmatched asset triggers the ping; a matching one leaves failure null and
              // leads to the result.
              if (!matched) {
                // Runs the check asynchronously and waits up to five seconds for its failure, if any.
                Object[] waitArgs = m.a(waitKey, (ThrowableComputable) () -> {
                  // Catching SessionException and returning it turns the ping's failure into a
                  // normal value; success returns null. Other exceptions still propagate.
                  long checkKey = 112881895124094L;
                  long pingKey = checkKey ^ 0x54c08642a268L;
                  try {
                    Object pingTarget = m.c(-5866149811876725918L, checkKey).get(this);
                    Object[] pingArgs = m.a(pingKey);
                    Method pingMethod = m.d(-5866566912687890350L, checkKey);
                    try {
                      pingMethod.invoke(pingTarget, pingArgs);
                      return null;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (SessionException e) {
                    // Returned rather than thrown, so the waiting code reads it as the outcome.
                    return e;
                  }
                });
                Method waitMethod = m.d(7500604948698432500L, lambdaKey);
                Object pending;
                try {
                  pending = waitMethod.invoke(this, waitArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The wait is bounded at 5000 ms; an error while waiting is dropped by the
                // surrounding catch.
                Object[] timeoutArgs = m.a(5000L, TimeUnit.MILLISECONDS);
                Method getMethod = m.d(7500206234774207466L, lambdaKey);
                Object outcome;
                try {
                  outcome = getMethod.invoke(pending, timeoutArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // A null outcome means the ping succeeded and failure stays null.
                failure = (SessionException) outcome;
              }
            }
          } catch (Throwable ignored) {
            // Any error while checking leaves the failure as it was.
          }
          // The result comes from the same keyed field as the query, and only with null options
          // and no recorded failure.
          if (lambdaOptions == null && failure == null) {
            Object[] resultArgs = m.a(resultKey, m.c(7500292609379286499L, lambdaKey).get(this));
            Method resultMethod = m.d(7500373895779884982L, lambdaKey);
            try {
              return (CachedAsset) resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Every other path ends by throwing the recorded failure.
          throw failure;
        });
      } else {
        // A key that is not positive sends the options array as the arguments.
        asyncArgs = options;
      }
      Method asyncMethod = m.d(-9160663650454607043L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Queues a sequence that saves a keyed value, applies a new CallRequest for the project, reads a
   * List and then restores the saved value. It returns the List read between apply and restore.
   */
  public CompletableFuture fetchList(long key) {
    try {
      long asyncKey = key ^ 0x2bbfb1b06c68L;
      Option[] options = OptionRegistry.current();
      // With null options, a missing CacheSync field returns the EmptyResult future after logging.
      if (options == null && (CacheSync) m.c(-2648451171006105254L, key).get(this) == null) {
        ((Logger) m.c(-2652292497167865441L, key).get(null))
            .error(new IllegalStateException(decodeString(-2108523090 - -(char) -5895,
                -2108523090 - -(char) -9127, (int) key)));
        Object[] failArgs = m.a(new EmptyResult());
        Method failMethod = m.d(-2617981378624223981L, key);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // All steps inside work on the same keyed field, read again before each call.
      Object[] asyncArgs = m.a(asyncKey, (ThrowableComputable) () -> {
        long lambdaKey = 33401764931077L;
        long previousKey = lambdaKey ^ 0x15103dfe9ceaL;
        long projectKey = lambdaKey ^ 0x198ff7e9147cL;
        int projectKeyHigh = (int) (projectKey >>> 32);
        long projectKeyLow = projectKey << 32 >>> 32;
        long requestKey = lambdaKey ^ 0x2ae69c12a791L;
        int requestKeyHigh = (int) (requestKey >>> 32);
        long requestKeyLow = requestKey << 32 >>> 32;
        long applyKey = lambdaKey ^ 0x58a3ad7486ffL;
        long listKey = lambdaKey ^ 0x14e0ac83d1e1L;
        long restoreKey = lambdaKey ^ 0x34d4adea507dL;
        // The value read here is put back by the restore step after the list is read.
        Object previousHolder = m.c(7269628207325709958L, lambdaKey).get(this);
        Object[] previousArgs = m.a(previousKey);
        Method previousMethod = m.d(7460008721377713022L, lambdaKey);
        RemoteAssetProxy previous;
        try {
          previous = (RemoteAssetProxy) previousMethod.invoke(previousHolder, previousArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object applyTarget = m.c(7269628207325709958L, lambdaKey).get(this);
        Object projectHolder = m.c(7272575488150034383L, lambdaKey).get(this);
        Object[] projectArgs = m.a(projectKeyHigh, projectKeyLow);
        Method projectMethod = m.d(7447582550992742435L, lambdaKey);
        ProjectHandle project;
        try {
          project = (ProjectHandle) projectMethod.invoke(projectHolder, projectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Unlike the other CallRequest uses, this request is built from the two halves of
        // requestKey around the project.
        Object[] applyArgs = m.a(applyKey, new CallRequest(requestKeyHigh, project, requestKeyLow));
        Method applyMethod = m.d(7460571183896151049L, lambdaKey);
        try {
          applyMethod.invoke(applyTarget, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The list is read while the applied request is in effect, before the restore.
        Object listHolder = m.c(7269628207325709958L, lambdaKey).get(this);
        Object[] listArgs = m.a(listKey);
        Method listMethod = m.d(7445324769422724952L, lambdaKey);
        List list;
        try {
          list = (List) listMethod.invoke(listHolder, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object restoreTarget = m.c(7269628207325709958L, lambdaKey).get(this);
        // Restores the saved value. An exception from an earlier step leaves it unrestored.
        Object[] restoreArgs = m.a(previous, restoreKey);
        Method restoreMethod = m.d(7447217472745287250L, lambdaKey);
        try {
          restoreMethod.invoke(restoreTarget, restoreArgs);
          // The list read earlier is returned after the restore succeeds.
          return list;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      Method asyncMethod = m.d(-2652192571210747694L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Queues a computation that begins on the keyed TicketClient field, registers a Subscription
   * carrying text and a token consumer that runs callback, and returns the result as a
   * BrowsableEntry. On failure, the end step runs under the rules below.
   */
  public CompletableFuture executeWithCallback(@NotNull long key, @NotNull @Nullable String text,
                                               @Nullable Runnable callback) {
    try {
      long asyncKey = key ^ 0x274fce6703c5L;
      Option[] options = OptionRegistry.current();
      Object[] asyncArgs;
      // Unlike the other methods, zero passes this test, so key 0 still queues the computation.
      if (key >= 0L) {
        if (options == null && (TicketClient) m.c(-5431656871996565824L, key).get(this) == null) {
          ((Logger) m.c(-5432424209186339278L, key).get(null))
              .error(new IllegalStateException(decodeString(-41680260 - -1678, -41680260 - -13102, (int) key)));
          Object[] failArgs = m.a(new EmptyResult());
          Method failMethod = m.d(-5474684728083518786L, key);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Keys inside come from a fixed constant; begin, register and end all target the same
        // keyed field.
        asyncArgs = m.a(asyncKey, (ThrowableComputable) () -> {
          long lambdaKey = 23327447959514L;
          long beginKey = lambdaKey ^ 0x5646a20c72ebL;
          long subscriptionKey = lambdaKey ^ 0x276b55446585L;
          long registerKey = lambdaKey ^ 0x2810be5fe03dL;
          long resultKey = lambdaKey ^ 0x7c70fad4b554L;
          long flagKey = lambdaKey ^ 0x281251ea0d45L;
          int flagKeyHigh = (int) (flagKey >>> 32);
          long flagKeyLow = flagKey << 32 >>> 32;
          long messageKey = lambdaKey ^ 0xd5156689507L;
          int messageKeyHigh = (int) (messageKey >>> 32);
          long messageKeyLow = messageKey << 32 >>> 32;
          long endKey = lambdaKey ^ 0x3a8471618ee0L;
          // Read once when the task runs and used to decide how a RequestException is handled.
          Option[] lambdaOptions = OptionRegistry.current();
          try {
            Object beginTarget = m.c(-4237675480749070482L, lambdaKey).get(this);
            Object[] beginArgs = m.a(beginKey);
            Method beginMethod = m.d(-4154825570443983580L, lambdaKey);
            try {
              beginMethod.invoke(beginTarget, beginArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object registerTarget = m.c(-4237675480749070482L, lambdaKey).get(this);
            // The Subscription holds text, subscriptionKey and a consumer that runs for each token
            // it receives.
            Object[] registerArgs = m.a(new Subscription(text, subscriptionKey, (Consumer<AccessToken>) token -> {
              try {
                Option[] tokenOptions = OptionRegistry.current();
                // A null token is ignored.
                if (token == null) {
                  return;
                }
                // With null options, a missing callback is skipped; otherwise callback.run is
                // called.
                if (tokenOptions == null && callback == null) {
                  return;
                }
                callback.run();
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }), registerKey);
            Method registerMethod = m.d(-4154778553485318212L, lambdaKey);
            try {
              registerMethod.invoke(registerTarget, registerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The result comes from the same field after registration. The success path returns
            // without calling end.
            Object[] resultArgs = m.a(resultKey, m.c(-4237675480749070482L, lambdaKey).get(this));
            Method resultMethod = m.d(-4236894954678832493L, lambdaKey);
            Object result;
            try {
              result = resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return (BrowsableEntry) result;
          } catch (RequestException e) {
            // With null options, end runs for a RequestException only if its keyed flag is true,
            // or if the flag is false and its message is null.
            if (lambdaOptions == null) {
              Object[] flagArgs = m.a(flagKeyHigh, flagKeyLow);
              Method flagMethod = m.d(-4132058545337366204L, lambdaKey);
              boolean flag;
              try {
                flag = (Boolean) flagMethod.invoke(e, flagArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              // For example, flag false with message "x" skips end, and flag false with a null
              // message calls it.
              boolean finish = flag;
              if (!flag) {
                Object[] messageArgs = m.a(messageKeyHigh, messageKeyLow);
                Method messageMethod = m.d(-4133118558192355540L, lambdaKey);
                String message;
                try {
                  message = (String) messageMethod.invoke(e, messageArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // A null message counts the same as a true flag.
                finish = message == null;
              }
              if (finish) {
                Object endTarget = m.c(-4237675480749070482L, lambdaKey).get(this);
                Object[] endArgs = m.a(endKey);
                Method endMethod = m.d(-4133046879432709794L, lambdaKey);
                try {
                  endMethod.invoke(endTarget, endArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
            }
            // Rethrown from inside the catch clause, so the Throwable clause of the same try does
            // not catch it again, and end runs at most once.
            throw e;
          } catch (Throwable t) {
            // Any other throwable always triggers end before it is rethrown.
            Object endTarget = m.c(-4237675480749070482L, lambdaKey).get(this);
            Object[] endArgs = m.a(endKey);
            Method endMethod = m.d(-4133046879432709794L, lambdaKey);
            try {
              endMethod.invoke(endTarget, endArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // Rethrows the original throwable after the end call.
            throw t;
          }
        });
      } else {
        // A negative key passes the options array as the arguments.
        asyncArgs = options;
      }
      Method asyncMethod = m.d(-5432317409780637825L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Queues a single result step on a keyed field, once a keyed ProjectSession field is found
   * non-null (checked only when options are null). The key is packed from callId and key as in
   * dispatchList.
   */
  public CompletableFuture prepareRequest(int callId, long key) {
    try {
      long fullKey = (long) callId << 32 | key << 32 >>> 32;
      long asyncKey = fullKey ^ 0xd40cdd45829L;
      Option[] options = OptionRegistry.current();
      // The combined key picks both the field checked here and the logger used when it is missing.
      if (options == null && (ProjectSession) m.c(-1192508129102466662L, fullKey).get(this) == null) {
        ((Logger) m.c(-1193439634353021474L, fullKey).get(null))
            .error(new IllegalStateException(decodeString(-29883960 + -(char) -20767, 29883960 + (char) -32096,
                (int) fullKey)));
        Object[] failArgs = m.a(new EmptyResult());
        Method failMethod = m.d(-1159068659522457262L, fullKey);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The computation only turns a keyed field into a result, with a key derived from a fixed
      // constant.
      Object[] asyncArgs = m.a(asyncKey, (ThrowableComputable) () -> {
        long lambdaKey = 83583645284768L;
        // The key and the field value are the two arguments of the result call.
        Object[] resultArgs = m.a(lambdaKey ^ 0x254377970b2eL,
            m.c(8884211527962355106L, lambdaKey).get(this));
        Method resultMethod = m.d(8883877270745943273L, lambdaKey);
        try {
          return (CachedAsset) resultMethod.invoke(this, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      Method asyncMethod = m.d(-1193275677535009645L, fullKey);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Registers host together with a keyed value in a keyed registry, asks the registry for a Reply,
   * and derives the CachedAsset from it. It returns null only when the key is non-negative,
   * options are null and the reply is null.
   */
  @Nullable
  private CachedAsset pickResult(long key, Context host) throws Exception {
    try {
      long registerKey = key ^ 0x242873d7984dL;
      long replyKey = key ^ 0x4839b0ef30ccL;
      int replyKeyHigh = (int) (replyKey >>> 32);
      long replyKeyLow = replyKey << 32 >>> 32;
      long resultKey = key ^ 0x621a5faa6ccbL;
      // The registry field is read twice, once for registration and once for the reply query.
      Object registry = m.c(8098710951672550188L, key).get(this);
      // Register receives the keyed value, host and registerKey.
      Object[] registerArgs = m.a(m.c(8098623014369514319L, key).get(this), host, registerKey);
      Method registerMethod = m.d(8286960729878919426L, key);
      try {
        registerMethod.invoke(registry, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Option[] options = OptionRegistry.current();
      Object replyHolder = m.c(8098710951672550188L, key).get(this);
      // The reply query uses the two halves of replyKey and the same keyed value given to
      // register.
      Object[] replyArgs = m.a(replyKeyHigh, replyKeyLow, m.c(8098623014369514319L, key).get(this));
      Method replyMethod = m.d(8354607389370350574L, key);
      Reply reply;
      try {
        reply = (Reply) replyMethod.invoke(replyHolder, replyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs;
      // A negative key passes the options array as the arguments of the final call and skips the
      // null check.
      if (key < 0L) {
        resultArgs = options;
      } else {
        // With null options, a null reply returns null without the final call.
        if (options == null && reply == null) {
          return null;
        }
        resultArgs = m.a(resultKey);
      }
      // Invoked on the reply, so a non-null reply is needed whenever this line is reached with
      // null options.
      Method resultMethod = m.d(8290863299018526678L, key);
      try {
        return (CachedAsset) resultMethod.invoke(reply, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Creates a future, submits a task to a keyed executor field that runs computable, and passes
   * its value or its exception to keyed methods on the future. The future is returned as soon as
   * the task is submitted, before it runs.
   */
  private CompletableFuture runAsync(long key, ThrowableComputable computable) {
    try {
      // A fresh future per call; only the submitted task acts on it.
      CompletableFuture future = new CompletableFuture<>();
      Object executorHolder = m.c(-5235222291581227513L, key).get(this);
      // The task runs on the executor thread; everything inside uses keys derived from a fixed
      // constant.
      Object[] taskArgs = m.a((Runnable) () -> {
        try {
          // Fixed per task, so the same methods on future are chosen every time.
          long lambdaKey = 66922468350620L;
          long cancelKey = lambdaKey ^ 0x22a61f124220L;
          try {
            // compute runs first; its value, including null, becomes the only argument passed to
            // the future.
            Object[] completeArgs = m.a(computable.compute());
            Method completeMethod = m.d(1946493979185458901L, lambdaKey);
            try {
              completeMethod.invoke(future, completeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (ClientException e) {
            // A ClientException first triggers a keyed call on a field of this, then takes the
            // same route to the future as any other exception.
            Object cancelTarget = m.c(1762106345043274582L, lambdaKey).get(this);
            Object[] cancelArgs = m.a(cancelKey);
            Method cancelMethod = m.d(1951442975352623208L, lambdaKey);
            try {
              cancelMethod.invoke(cancelTarget, cancelArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] failArgs = m.a(e);
            // The same method key as the general handler below, so both exception paths end in the
            // same call on future.
            Method failMethod = m.d(1762314072422453969L, lambdaKey);
            try {
              failMethod.invoke(future, failArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable e) {
            // Any other throwable from compute or from the value call ends here.
            Object[] failArgs = m.a(e);
            Method failMethod = m.d(1762314072422453969L, lambdaKey);
            try {
              failMethod.invoke(future, failArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // Submission happens after the task is built; an exception while submitting escapes before
      // the future is returned.
      Method submitMethod = m.d(-5405607646611803551L, key);
      try {
        submitMethod.invoke(executorHolder, taskArgs);
        // The caller gets the future at once and observes the outcome only through it.
        return future;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index XOR key XOR a constant. Callers pass index and key
    // pairs whose result must fall within the 18 table slots.
    int slot = (index ^ key ^ 0xffffbf7a) & 0xffff;
    // A slot is decoded only on first request; later calls return the cached string.
    if (RemoteSessionProxy.decodedStrings[slot] == null) {
      // The copy is decoded in place, so the table entry itself stays unchanged.
      char[] chars = encodedStrings[slot].toCharArray();
      int salt;
      // The low byte of the first encoded character selects one of 256 salts; values 255 and above
      // after masking reach the default.
      switch (chars[0] & 0xff) {
        case 0 -> salt = 194;
        case 1 -> salt = 38;
        case 2 -> salt = 140;
        case 3 -> salt = 117;
        case 4 -> salt = 216;
        case 5 -> salt = 188;
        case 6 -> salt = 84;
        case 7 -> salt = 232;
        case 8 -> salt = 67;
        case 9 -> salt = 129;
        case 10 -> salt = 14;
        case 11 -> salt = 19;
        case 12 -> salt = 246;
        case 13 -> salt = 6;
        case 14 -> salt = 115;
        case 15 -> salt = 242;
        case 16 -> salt = 225;
        case 17 -> salt = 90;
        case 18 -> salt = 178;
        case 19 -> salt = 16;
        case 20 -> salt = 5;
        case 21 -> salt = 96;
        case 22 -> salt = 95;
        case 23 -> salt = 145;
        case 24 -> salt = 30;
        case 25 -> salt = 177;
        case 26 -> salt = 32;
        case 27 -> salt = 113;
        case 28 -> salt = 0;
        case 29 -> salt = 62;
        case 30 -> salt = 29;
        case 31 -> salt = 86;
        case 32 -> salt = 88;
        case 33 -> salt = 250;
        case 34 -> salt = 124;
        case 35 -> salt = 48;
        case 36 -> salt = 126;
        case 37 -> salt = 65;
        case 38 -> salt = 187;
        case 39 -> salt = 3;
        case 40 -> salt = 103;
        case 41 -> salt = 136;
        case 42 -> salt = 71;
        case 43 -> salt = 119;
        case 44 -> salt = 80;
        case 45 -> salt = 192;
        case 46 -> salt = 112;
        case 47 -> salt = 198;
        case 48 -> salt = 55;
        case 49 -> salt = 123;
        case 50 -> salt = 1;
        case 51 -> salt = 81;
        case 52 -> salt = 18;
        case 53 -> salt = 12;
        case 54 -> salt = 7;
        case 55 -> salt = 134;
        case 56 -> salt = 52;
        case 57 -> salt = 185;
        case 58 -> salt = 244;
        case 59 -> salt = 91;
        case 60 -> salt = 110;
        case 61 -> salt = 215;
        case 62 -> salt = 70;
        case 63 -> salt = 199;
        case 64 -> salt = 97;
        case 65 -> salt = 179;
        case 66 -> salt = 239;
        case 67 -> salt = 190;
        case 68 -> salt = 170;
        case 69 -> salt = 234;
        case 70 -> salt = 176;
        case 71 -> salt = 56;
        case 72 -> salt = 186;
        case 73 -> salt = 211;
        case 74 -> salt = 79;
        case 75 -> salt = 221;
        case 76 -> salt = 34;
        case 77 -> salt = 106;
        case 78 -> salt = 180;
        case 79 -> salt = 240;
        case 80 -> salt = 143;
        case 81 -> salt = 219;
        case 82 -> salt = 163;
        case 83 -> salt = 181;
        case 84 -> salt = 82;
        case 85 -> salt = 141;
        case 86 -> salt = 229;
        case 87 -> salt = 15;
        case 88 -> salt = 222;
        case 89 -> salt = 59;
        case 90 -> salt = 21;
        case 91 -> salt = 157;
        case 92 -> salt = 209;
        case 93 -> salt = 100;
        case 94 -> salt = 226;
        case 95 -> salt = 203;
        case 96 -> salt = 227;
        case 97 -> salt = 254;
        case 98 -> salt = 39;
        case 99 -> salt = 127;
        case 100 -> salt = 148;
        case 101 -> salt = 11;
        case 102 -> salt = 165;
        case 103 -> salt = 24;
        case 104 -> salt = 28;
        case 105 -> salt = 53;
        case 106 -> salt = 223;
        case 107 -> salt = 231;
        case 108 -> salt = 130;
        case 109 -> salt = 204;
        case 110 -> salt = 111;
        case 111 -> salt = 104;
        case 112 -> salt = 197;
        case 113 -> salt = 152;
        case 114 -> salt = 60;
        case 115 -> salt = 8;
        case 116 -> salt = 87;
        case 117 -> salt = 195;
        case 118 -> salt = 27;
        case 119 -> salt = 26;
        case 120 -> salt = 230;
        case 121 -> salt = 146;
        case 122 -> salt = 73;
        case 123 -> salt = 253;
        case 124 -> salt = 210;
        case 125 -> salt = 168;
        case 126 -> salt = 47;
        case 127 -> salt = 76;
        case 128 -> salt = 196;
        case 129 -> salt = 118;
        case 130 -> salt = 224;
        case 131 -> salt = 138;
        case 132 -> salt = 101;
        case 133 -> salt = 83;
        case 134 -> salt = 20;
        case 135 -> salt = 191;
        case 136 -> salt = 23;
        case 137 -> salt = 25;
        case 138 -> salt = 13;
        case 139 -> salt = 208;
        case 140 -> salt = 150;
        case 141 -> salt = 144;
        case 142 -> salt = 189;
        case 143 -> salt = 45;
        case 144 -> salt = 36;
        case 145 -> salt = 164;
        case 146 -> salt = 74;
        case 147 -> salt = 200;
        case 148 -> salt = 167;
        case 149 -> salt = 33;
        case 150 -> salt = 193;
        case 151 -> salt = 205;
        case 152 -> salt = 171;
        case 153 -> salt = 132;
        case 154 -> salt = 184;
        case 155 -> salt = 121;
        case 156 -> salt = 75;
        case 157 -> salt = 49;
        case 158 -> salt = 98;
        case 159 -> salt = 128;
        case 160 -> salt = 238;
        case 161 -> salt = 63;
        case 162 -> salt = 207;
        case 163 -> salt = 160;
        case 164 -> salt = 89;
        case 165 -> salt = 159;
        case 166 -> salt = 40;
        case 167 -> salt = 102;
        case 168 -> salt = 43;
        case 169 -> salt = 78;
        case 170 -> salt = 122;
        case 171 -> salt = 212;
        case 172 -> salt = 125;
        case 173 -> salt = 137;
        case 174 -> salt = 133;
        case 175 -> salt = 35;
        case 176 -> salt = 22;
        case 177 -> salt = 237;
        case 178 -> salt = 166;
        case 179 -> salt = 183;
        case 180 -> salt = 44;
        case 181 -> salt = 243;
        case 182 -> salt = 37;
        case 183 -> salt = 154;
        case 184 -> salt = 255;
        case 185 -> salt = 66;
        case 186 -> salt = 149;
        case 187 -> salt = 236;
        case 188 -> salt = 17;
        case 189 -> salt = 252;
        case 190 -> salt = 116;
        case 191 -> salt = 94;
        case 192 -> salt = 135;
        case 193 -> salt = 175;
        case 194 -> salt = 235;
        case 195 -> salt = 114;
        case 196 -> salt = 169;
        case 197 -> salt = 51;
        case 198 -> salt = 142;
        case 199 -> salt = 93;
        case 200 -> salt = 61;
        case 201 -> salt = 245;
        case 202 -> salt = 218;
        case 203 -> salt = 72;
        case 204 -> salt = 201;
        case 205 -> salt = 248;
        case 206 -> salt = 131;
        case 207 -> salt = 220;
        case 208 -> salt = 174;
        case 209 -> salt = 68;
        case 210 -> salt = 4;
        case 211 -> salt = 107;
        case 212 -> salt = 108;
        case 213 -> salt = 85;
        case 214 -> salt = 206;
        case 215 -> salt = 54;
        case 216 -> salt = 202;
        case 217 -> salt = 10;
        case 218 -> salt = 213;
        case 219 -> salt = 120;
        case 220 -> salt = 151;
        case 221 -> salt = 50;
        case 222 -> salt = 172;
        case 223 -> salt = 182;
        case 224 -> salt = 46;
        case 225 -> salt = 251;
        case 226 -> salt = 161;
        case 227 -> salt = 2;
        case 228 -> salt = 153;
        case 229 -> salt = 162;
        case 230 -> salt = 156;
        case 231 -> salt = 77;
        case 232 -> salt = 228;
        case 233 -> salt = 64;
        case 234 -> salt = 158;
        case 235 -> salt = 41;
        case 236 -> salt = 241;
        case 237 -> salt = 155;
        case 238 -> salt = 9;
        case 239 -> salt = 147;
        case 240 -> salt = 57;
        case 241 -> salt = 173;
        case 242 -> salt = 249;
        case 243 -> salt = 214;
        case 244 -> salt = 247;
        case 245 -> salt = 139;
        case 246 -> salt = 233;
        case 247 -> salt = 42;
        case 248 -> salt = 217;
        case 249 -> salt = 69;
        case 250 -> salt = 105;
        case 251 -> salt = 31;
        case 252 -> salt = 99;
        case 253 -> salt = 109;
        case 254 -> salt = 92;
        default -> salt = 58;
      }

      // seed and key together form the starting keys, so different call sites can reach the same
      // slot with different pairs.
      int mixed = seed ^ key;
      // The low byte minus the salt, wrapped into 0..255. For example, with mixed & 0xffff equal
      // to 0x1234 and salt 0x20, the result is 0x34 - 0x20 = 0x14.
      int evenKey = (mixed & 0xff) - salt;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second byte minus the salt, wrapped the same way. In the same example, 0x12 - 0x20 =
      // -14 becomes 242.
      int oddKey = ((mixed & 0xffff) >>> 8) - salt;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey, so the two halves of the string
      // form independent key streams.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // Rotates the key right by 3 within 8 bits, then mixes in the character just decoded, so
          // each key depends on the earlier output at the same parity. For example, 0x14 rotates
          // to 0x82 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The write is not synchronized; two threads racing on one slot compute equal text, and
      // intern makes both writes store the same instance.
      RemoteSessionProxy.decodedStrings[slot] = new String(chars).intern();
    }
    // Read back from the cache, so the first call and every later call return the same instance.
    return RemoteSessionProxy.decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Type erasure makes the cast unchecked at run time, so the original throwable is thrown
    // unchanged. T is inferred as RuntimeException at call sites, which lets callers throw checked
    // exceptions without declaring them; the return type only lets callers write throw
    // sneakyThrow(t).
    throw (T) thrown;
  }
}
