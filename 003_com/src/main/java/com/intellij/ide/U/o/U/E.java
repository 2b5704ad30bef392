package com.intellij.ide.U.o.U;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.U.g.UD;
import com.intellij.ide.U.g.U_;
import com.intellij.ide.U.g.Uo;
import com.intellij.ide.U.g.Uw;
import com.intellij.ide.U.g.a2;
import com.intellij.ide.U.g.aA;
import com.intellij.ide.U.o.aI;
import com.intellij.ide.U.o.aq;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.m;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class E {
    private static final Logger a;
    private final List<Consumer<String>> f;
    @NotNull
    private final aI g;
    @NotNull
    private final com.intellij.ide.U.U.u U;
    @NotNull
    private final com.intellij.ide.U.f.t o;
    @NotNull
    private final Runnable T;
    @Nullable
    private com.intellij.ide.U.o.aj d;
    private static final String[] b;
    private static final String[] c;

    // Unpacks the encoded string table and creates the logger.
    static {
        long key = 115537886920425L;
        String[] encoded = new String[20];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0018';
        int offset = -1;
        chunks: while (true) {
            int seed = 79;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int end = charCount;
                char[] buffer = chars;
                int mask = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (end <= position) {
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                case 0:
                                    encoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    b = encoded;
                                    c = new String[20];
                                    a = Logger.getInstance(a(1028375220 - (char) -7494, -1028375220 - -(char) -1591,
                                            (int) key));
                                    break chunks;
                                default:
                                    encoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u000f';
                                    offset = -1;
                                    break;
                            }
                            seed = 43;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int xorSeed = mask;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char current = target[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 70;
                                break;
                            case 1:
                                salt = 101;
                                break;
                            case 2:
                                salt = 94;
                                break;
                            case 3:
                                salt = 80;
                                break;
                            case 4:
                                salt = 55;
                                break;
                            case 5:
                                salt = 122;
                                break;
                            default:
                                salt = 8;
                                break;
                        }
                        target[index] = (char) (current ^ (xorSeed ^ salt));
                        position++;
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        xorSeed = mask;
                        target = buffer;
                        index = mask;
                    }
                }
            }
        }
    }

    public E(@NotNull aI owner, @NotNull com.intellij.ide.U.f.t tracker, @NotNull long key, @NotNull Runnable onDone) {
        try {
            long sessionKey = key ^ 0x430cdbcab20fL;
            f = new ArrayList<>();
            this.g = owner;
            Object[] args = m.a(sessionKey);
            Method method = m.d(-5531910871702575933L, key);
            Uo session;
            try {
                session = (Uo) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            U = new com.intellij.ide.U.U.V(session,
                    (U_) m.c(-5531821561423431979L, key).get(null));
            T = onDone;
            o = tracker;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    public com.intellij.ide.U.o.aj a(long key) {
        try {
            return (com.intellij.ide.U.o.aj) m.c(6490928652837734230L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NlsSafe
    @NotNull
    public String U(long key) {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        return fullApplicationName;
    }

    @NotNull
    public String a_3(long key) {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        return versionName;
    }

    public List a_4(long key) {
        try {
            long bundleKey = key ^ 0x1d2d907e18b3L;
            long nameKey = key ^ 0x2e50fc380c24L;
            long stateKey = key ^ 0x7a14e592f0c3L;
            long flagKey = key ^ 0x7edb334ddacbL;
            Object[] firstTitleArgs = m.a(bundleKey,
                    a(-511697280 - -(char) -7328, 511566210 + (char) -15891, (int) key), new Object[0]);
            Method firstTitleMethod = m.d(-2187798189217391447L, key);
            String firstTitle;
            try {
                firstTitle = (String) firstTitleMethod.invoke(null, firstTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction action = new A(this, firstTitle);
            Object[] secondTitleArgs = m.a(bundleKey,
                    a(-511697280 - -(char) -7327, -511697280 - -(char) -4057, (int) key), new Object[0]);
            Method secondTitleMethod = m.d(-2187798189217391447L, key);
            String secondTitle;
            try {
                secondTitle = (String) secondTitleMethod.invoke(null, secondTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            P secondAction = new P(this, secondTitle);
            String[] token = w.U();
            String template = a(-511697280 - -(char) -7326, -511566210 + -(char) -1390, (int) key);
            Object[] formatArgs = new Object[1];
            Object[] nameArgs = m.a(nameKey);
            Method nameMethod = m.d(-2136736470643125415L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            formatArgs[0] = name;
            Object[] thirdTitleArgs = m.a(bundleKey, template, formatArgs);
            Method thirdTitleMethod = m.d(-2187798189217391447L, key);
            String thirdTitle;
            try {
                thirdTitle = (String) thirdTitleMethod.invoke(null, thirdTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction namedAction = new av(this, thirdTitle);
            Object stateHolder = m.c(-2136800615672491241L, key).get(this);
            Object[] stateArgs = m.a(stateKey);
            Method stateMethod = m.d(-2191545210314735343L, key);
            com.intellij.ide.U.H h;
            try {
                h = (com.intellij.ide.U.H) stateMethod.invoke(stateHolder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int booleanValue;
            sized: {
                twoActions: {
                    defaultOnFirst: {
                        IllegalArgumentException e;
                        IllegalArgumentException rethrown;
                        failedLate: {
                            IllegalArgumentException early;
                            failedEarly: {
                                try {
                                    if (token == null) {
                                        break twoActions;
                                    }
                                    if (h == null) {
                                        break defaultOnFirst;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw a(caught);
                                    } catch (IllegalArgumentException inner) {
                                        early = inner;
                                        break failedEarly;
                                    }
                                }
                                try {
                                    try {
                                        Object[] flagArgs = m.a(flagKey);
                                        Method flagMethod = m.d(-2198709374330102599L, key);
                                        try {
                                            booleanValue = ((Boolean) flagMethod.invoke(h, flagArgs)).booleanValue() ? 1 : 0;
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        if (token == null) {
                                            break sized;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        early = caught;
                                        break failedEarly;
                                    }
                                    if (booleanValue == 0) {
                                        break defaultOnFirst;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    e = caught;
                                    break failedLate;
                                }
                                try {
                                    namedAction.putValue(a(-511697280 - -(char) -7325, 511566210 + (char) -20255, (int) key),
                                            true);
                                    Object[] listArgs = m.a(new Action[]{namedAction, action, secondAction});
                                    Method listMethod = m.d(-2103675543872234465L, key);
                                    try {
                                        return (List) listMethod.invoke(null, listArgs);
                                    } catch (InvocationTargetException caught) {
                                        throw caught.getTargetException();
                                    }
                                } catch (IllegalArgumentException caught) {
                                    rethrown = caught;
                                    throw a(rethrown);
                                }
                            }
                            try {
                                throw a(early);
                            } catch (IllegalArgumentException caught) {
                                e = caught;
                            }
                        }
                        try {
                            throw a(e);
                        } catch (IllegalArgumentException caught) {
                            rethrown = caught;
                        }
                        throw a(rethrown);
                    }
                    action.putValue(a(-511697280 - -(char) -7324, 511697280 - (char) -1462, (int) key), true);
                }
                booleanValue = 2;
            }
            Action[] actions = new Action[booleanValue];
            actions[0] = action;
            actions[1] = secondAction;
            Object[] listArgs = m.a(actions);
            Method listMethod = m.d(-2103675543872234465L, key);
            try {
                return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void a_5(long key) {
        try {
            long trackKey = key ^ 0x41c9d7df35abL;
            long factoryKey = key ^ 0x4ebd1f7f1312L;
            int factoryHigh = (int) (factoryKey >>> 32);
            long factoryLow = factoryKey << 32 >>> 32;
            long builderKey = key ^ 0x3a91c6508d3eL;
            long contextKey = key ^ 0x5eabaa1b1771L;
            long urlKey = key ^ 0x68748a535d17L;
            int urlHigh = (int) (urlKey >>> 32);
            long urlLow = urlKey << 32 >>> 32;
            Object tracker = m.c(427341379749679861L, key).get(this);
            Object[] trackArgs = m.a(m.c(427151974746183638L, key)
                    .get(null), trackKey, m.c(427259149757178275L, key).get(null));
            Method trackMethod = m.d(427412955501845045L, key);
            try {
                trackMethod.invoke(tracker, trackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] factoryArgs = m.a(factoryHigh, factoryLow);
            Method factoryMethod = m.d(441982039498518517L, key);
            Object factory;
            try {
                factory = factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] builderArgs = m.a(builderKey);
            Method builderMethod = m.d(442160237167322050L, key);
            com.intellij.ide.U.p builder;
            try {
                builder = (com.intellij.ide.U.p) builderMethod.invoke(factory, builderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object source = m.c(426341775549445285L, key).get(this);
            Object[] contextArgs = m.a(contextKey);
            Method contextMethod = m.d(442537493073667747L, key);
            Object context;
            try {
                context = contextMethod.invoke(source, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlArgs = m.a(context, urlHigh, urlLow, false);
            Method urlMethod = m.d(442091157480783402L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(builder, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void a(long key, Runnable onStart, Runnable onFinish) {
        try {
            long progressKey = key ^ 0x1113d847bdbaL;
            int progressHigh = (int) (progressKey >>> 32);
            long progressLow = progressKey << 32 >>> 32;
            long taskKey = key ^ 0x33fc43889a2L;
            Object tracker = m.c(-1152062743807269096L, key).get(this);
            Object[] startArgs = m.a(progressHigh, progressLow);
            Method startMethod = m.d(-1152092813655600776L, key);
            try {
                startMethod.invoke(tracker, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            onStart.run();
            Object[] taskArgs = m.a((Callable<O>) () -> {
                try {
                    long lambdaKey = 23745922565420L;
                    long sessionKey = lambdaKey ^ 0x787f617487feL;
                    Object[] sessionArgs = m.a((int) (sessionKey >>> 32), sessionKey << 32 >>> 32);
                    Method sessionMethod = m.d(-8681625215637898722L, lambdaKey);
                    try {
                        return (O) sessionMethod.invoke(this, sessionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, taskKey, (Consumer<O>) result -> {
                try {
                    long lambdaKey = 93817126415661L;
                    long messageKey = lambdaKey ^ 0x2c210e7e9564L;
                    long notifyKey = lambdaKey ^ 0x57f797f8fd5aL;
                    long contextKey = lambdaKey ^ 0x4b187b927d14L;
                    long applyKey = lambdaKey ^ 0x183c514287eeL;
                    long reportKey = lambdaKey ^ 0x555544b249afL;
                    int reportHigh = (int) (reportKey >>> 32);
                    long reportLow = reportKey << 32 >>> 32;
                    long busyKey = lambdaKey ^ 0x13ee07112262L;
                    String[] token = w.U();
                    checked: {
                        Exception failure;
                        try {
                            if (token == null) {
                                return;
                            }
                            try {
                                if ((com.intellij.a.o.d) m.c(8037186050566915000L, lambdaKey)
                                        .get(result) == null) {
                                    ((Logger) m.c(8037055809154068133L, lambdaKey).get(null))
                                            .error(a(2139193470 + 2994, -2139193470 - 31026, (int) lambdaKey));
                                    Object[] messageArgs = m.a(messageKey,
                                            a(2139193470 + 3009, -2139193470 - 24769, (int) lambdaKey), new Object[0]);
                                    Method messageMethod = m.d(7814959420306411902L, lambdaKey);
                                    Object message;
                                    try {
                                        message = messageMethod.invoke(null, messageArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] notifyArgs = m.a(message,
                                            m.c(8038514467171938128L, lambdaKey).get(null), notifyKey);
                                    Method notifyMethod = m.d(8036991145402151118L, lambdaKey);
                                    try {
                                        notifyMethod.invoke(this, notifyArgs);
                                        return;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                break checked;
                            } catch (Exception caught) {
                                failure = caught;
                            }
                        } catch (Exception caught) {
                            try {
                                throw a(caught);
                            } catch (Exception inner) {
                                failure = inner;
                            }
                        }
                        throw a(failure);
                    }
                    try {
                        Object session = m.c(8038852929576361664L, lambdaKey).get(this);
                        Object sessionForContext = m.c(8038852929576361664L, lambdaKey).get(this);
                        Object[] contextArgs = m.a(contextKey);
                        Method contextMethod = m.d(7800551431051398342L, lambdaKey);
                        Object context;
                        try {
                            context = contextMethod.invoke(sessionForContext, contextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] applyArgs = m.a(context,
                                m.c(8037134722300333639L, lambdaKey).get(result), applyKey);
                        Method applyMethod = m.d(7827835545850898081L, lambdaKey);
                        try {
                            applyMethod.invoke(session, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((Runnable) m.c(8036774974691621595L, lambdaKey).get(this)).run();
                        Object[] reportArgs = m.a(reportHigh, reportLow);
                        Method reportMethod = m.d(8036691411676396320L, lambdaKey);
                        try {
                            reportMethod.invoke(this, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object busyTarget = m.c(8038852929576361664L, lambdaKey).get(this);
                        Object[] busyArgs = m.a(busyKey, false);
                        Method busyMethod = m.d(8049205495416523296L, lambdaKey);
                        try {
                            busyMethod.invoke(busyTarget, busyArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Exception failure) {
                        ((Logger) m.c(8037055809154068133L, lambdaKey).get(null)).error(failure);
                        Object[] notifyArgs = m.a(failure.getMessage(),
                                m.c(8038514467171938128L, lambdaKey).get(null), notifyKey);
                        Method notifyMethod = m.d(8036991145402151118L, lambdaKey);
                        try {
                            notifyMethod.invoke(this, notifyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } finally {
                        onFinish.run();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, (Consumer<Exception>) error -> {
                try {
                    long lambdaKey = 58063379455232L;
                    long detailKey = lambdaKey ^ 0x58f70a62be57L;
                    long notifyKey = lambdaKey ^ 0x366af89dcd77L;
                    String[] token = w.U();
                    ((Logger) m.c(6891697308958400136L, lambdaKey).get(null)).error(error);
                    String message = error.getMessage();
                    boolean matches;
                    classified: {
                        plainMessage: {
                            try {
                                matches = error instanceof com.intellij.ide.U.V;
                                if (token == null) {
                                    break classified;
                                }
                                if (!matches) {
                                    break plainMessage;
                                }
                            } catch (IllegalArgumentException e) {
                                throw a(e);
                            }
                            com.intellij.ide.U.V remoteError = (com.intellij.ide.U.V) error;
                            try {
                                Object[] detailArgs = m.a(detailKey);
                                Method detailMethod = m.d(6655267212298540373L, lambdaKey);
                                String details;
                                try {
                                    details = (String) detailMethod.invoke(remoteError, detailArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                matches = StringUtil.isEmpty(details);
                                if (token == null) {
                                    break classified;
                                }
                                if (matches) {
                                    break plainMessage;
                                }
                            } catch (IllegalArgumentException e) {
                                throw a(e);
                            }
                            Object[] detailArgs = m.a(detailKey);
                            Method detailMethod = m.d(6655267212298540373L, lambdaKey);
                            try {
                                message = (String) detailMethod.invoke(remoteError, detailArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        matches = error instanceof J;
                    }
                    com.intellij.ide.U.f.o kind;
                    resolved: {
                        try {
                            if (matches) {
                                kind = (com.intellij.ide.U.f.o) m.c(6892375102637281224L,
                                        lambdaKey).get(null);
                                break resolved;
                            }
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                        kind = (com.intellij.ide.U.f.o) m.c(6891611116329901949L, lambdaKey)
                                .get(null);
                    }
                    Object[] notifyArgs = m.a(message, kind, notifyKey);
                    Method notifyMethod = m.d(6891705072980492515L, lambdaKey);
                    try {
                        notifyMethod.invoke(this, notifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    onFinish.run();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method taskMethod = m.d(-1152180749537516366L, key);
            try {
                taskMethod.invoke(null, taskArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void U(int keyHigh, long keyLow) {
        try {
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long reportKey = key ^ 0xe5b8a4430d8L;
            int reportHigh = (int) (reportKey >>> 32);
            long reportLow = reportKey << 32 >>> 32;
            long versionKey = key ^ 0x7e0f7f4616dcL;
            long numberKey = key ^ 0x1705d4a68e3dL;
            long stateKey = key ^ 0x1e4d3f2034bbL;
            long idKey = key ^ 0x2d75ac613837L;
            long productKey = key ^ 0x7e9c77056fbL;
            int productHigh = (int) (productKey >>> 32);
            long productLow = productKey << 32 >>> 32;
            long codeKey = key ^ 0x41366035014bL;
            long linkKey = key ^ 0x7a77536baef4L;
            long builderKey = key ^ 0x64bea63e23daL;
            long urlKey = key ^ 0x3c1f524138ccL;
            Object[] reportArgs = m.a(reportHigh, reportLow);
            Method reportMethod = m.d(2731570287212645439L, key);
            com.intellij.ide.U.L report;
            try {
                report = (com.intellij.ide.U.L) reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String[] token = w.U();
            Object[] versionArgs = m.a(versionKey);
            Method versionMethod = m.d(2681215034145438040L, key);
            Object version;
            try {
                version = versionMethod.invoke(report, versionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] numberArgs = m.a(numberKey);
            Method numberMethod = m.d(2668155082748677904L, key);
            int intValue;
            try {
                intValue = (Integer) numberMethod.invoke(version, numberArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String number = Integer.toString(intValue);
            Object stateHolder = m.c(2747454641409333103L, key).get(this);
            Object[] stateArgs = m.a(stateKey);
            Method stateMethod = m.d(2733251112580253033L, key);
            com.intellij.ide.U.H h;
            try {
                h = (com.intellij.ide.U.H) stateMethod.invoke(stateHolder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String id;
            resolved: {
                com.intellij.ide.U.H target;
                Object[] idArgs;
                invoke: {
                    lookup: {
                        present: {
                            IllegalArgumentException e;
                            try {
                                target = h;
                                idArgs = token;
                                if (keyLow < 0L) {
                                    break invoke;
                                }
                                if (idArgs == null) {
                                    break lookup;
                                }
                                if (target != null) {
                                    break present;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalArgumentException inner) {
                                    e = inner;
                                    throw a(e);
                                }
                            }
                            try {
                                id = null;
                                break resolved;
                            } catch (IllegalArgumentException caught) {
                                e = caught;
                            }
                            throw a(e);
                        }
                        target = h;
                    }
                    idArgs = m.a(idKey);
                }
                Method idMethod = m.d(2667999433517957188L, key);
                try {
                    id = (String) idMethod.invoke(target, idArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object products = m.c(2747536207350235663L, key).get(this);
            Object[] productArgs = m.a(productHigh, productLow);
            Method productMethod = m.d(2728124439438338724L, key);
            Object product;
            try {
                product = productMethod.invoke(products, productArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] codeArgs = m.a(codeKey);
            Method codeMethod = m.d(2789649240982915231L, key);
            String code;
            try {
                code = (String) codeMethod.invoke(product, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkArgs = m.a(linkKey);
            Method linkMethod = m.d(2731607455368871944L, key);
            Object linkSource;
            try {
                linkSource = linkMethod.invoke(report, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] builderArgs = m.a(builderKey);
            Method builderMethod = m.d(2731753326089465341L, key);
            Object builder;
            try {
                builder = builderMethod.invoke(linkSource, builderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlArgs = m.a(urlKey, id, number, code);
            Method urlMethod = m.d(2668192853606170124L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(builder, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String address;
            try {
                address = url;
                if (token != null) {
                    if (address == null) {
                        return;
                    }
                    address = url;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            BrowserUtil.browse(address);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void a(long key, JComponent component) {
        try {
            long eventKey = key ^ 0x144da032837fL;
            Object tracker = m.c(-6166496711960445577L, key).get(this);
            Object[] args = m.a(eventKey,
                    m.c(-6165560772921395116L, key).get(null));
            Method method = m.d(-6166354073548630033L, key);
            try {
                method.invoke(tracker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HttpConfigurable.editConfigurable(component);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void a(long key, Consumer consumer) {
        try {
            Object listeners = m.c(-4749093707663305636L, key).get(this);
            Object[] args = m.a(consumer);
            Method method = m.d(-4761268694584523733L, key);
            try {
                method.invoke(listeners, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private O U_3(int keyHigh, long keyLow) throws com.intellij.ide.U.V {
        try {
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long modeKey = key ^ 0x4f58fd7eb862L;
            long linkKey = key ^ 0x3d3dbb4ef4b7L;
            long messageKey = key ^ 0x14952833fa9bL;
            long errorKey = key ^ 0x6b0cea32067cL;
            long configKey = key ^ 0x6a08a58f70abL;
            int configHigh = (int) (configKey >>> 32);
            long configLow = configKey << 32 >>> 32;
            long requestKey = key ^ 0x28fed25b3737L;
            long sendKey = key ^ 0x2b24ff12e228L;
            long replyKey = key ^ 0x66976f98f83dL;
            long toolKey = key ^ 0x208bfdd8fa97L;
            int toolHigh = (int) (toolKey >>> 32);
            long toolLow = toolKey << 32 >>> 32;
            long optionKey = key ^ 0x7ae84febf365L;
            int optionHigh = (int) (optionKey >>> 32);
            long optionLow = optionKey << 32 >>> 32;
            long applyKey = key ^ 0x4758829dc1c0L;
            String[] token = w.U();
            E self;
            toolPath: {
                linkPath: {
                    try {
                        self = this;
                        if (token == null) {
                            break toolPath;
                        }
                        Object settings = m.c(31903974791423071L, key).get(self);
                        Object[] modeArgs = m.a(modeKey);
                        Method modeMethod = m.d(239137147019998886L, key);
                        com.intellij.ide.U.U.t mode;
                        try {
                            mode = (com.intellij.ide.U.U.t) modeMethod.invoke(settings, modeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (mode != (com.intellij.ide.U.U.t) m.c(260951557176095657L, key)
                                .get(null)) {
                            break linkPath;
                        }
                    } catch (com.intellij.ide.U.V failure) {
                        throw a(failure);
                    }
                    Object[] linkArgs = m.a(m.c(31673158801862975L,
                            key).get(this), linkKey);
                    Method linkMethod = m.d(31829331756264294L, key);
                    a2 link;
                    try {
                        link = (a2) linkMethod.invoke(null, linkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        if (link == null) {
                            Object[] messageArgs = m.a(messageKey,
                                    a(1506649650 - (char) -15771, -1506518580 + -(char) -9567, (int) key), new Object[0]);
                            Method messageMethod = m.d(255412822349561473L, key);
                            String message;
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            throw new J(message, errorKey);
                        }
                    } catch (com.intellij.ide.U.V failure) {
                        throw a(failure);
                    }
                    Object settings = m.c(31903974791423071L, key).get(this);
                    Object[] configArgs = m.a(configHigh, configLow);
                    Method configMethod = m.d(255670917638098164L, key);
                    aq config;
                    try {
                        config = (aq) configMethod.invoke(settings, configArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    com.intellij.ide.U.g.U defaults = (com.intellij.ide.U.g.U) m.c(239208363495925102L,
                            key).get(null);
                    Object[] emptyArgs = m.d();
                    Method listMethod = m.d(239770001257251540L, key);
                    List list;
                    try {
                        list = (List) listMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] sendArgs = m.a(sendKey, new Uw(config, defaults, list, requestKey));
                    Method sendMethod = m.d(242691291429937374L, key);
                    try {
                        sendMethod.invoke(link, sendArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] replyArgs = m.a(replyKey);
                    Method replyMethod = m.d(238750081156562857L, key);
                    UD reply;
                    try {
                        reply = (UD) replyMethod.invoke(link, replyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new O(link, reply);
                }
                self = this;
            }
            Object[] toolArgs = m.a(m.c(31673158801862975L, key)
                    .get(self), toolHigh, toolLow);
            Method toolMethod = m.d(32038727862346432L, key);
            aA tool;
            try {
                tool = (aA) toolMethod.invoke(null, toolArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            aA target;
            Object[] resultArgs;
            fetch: {
                configured: {
                    present: {
                        com.intellij.ide.U.V failure;
                        try {
                            if (false) {
                                throw (com.intellij.ide.U.V) null;
                            }
                            target = tool;
                            resultArgs = token;
                            if (keyLow < 0L) {
                                break fetch;
                            }
                            if (resultArgs == null) {
                                break configured;
                            }
                            if (target != null) {
                                break present;
                            }
                        } catch (com.intellij.ide.U.V caught) {
                            try {
                                throw a(caught);
                            } catch (com.intellij.ide.U.V inner) {
                                failure = inner;
                                throw a(failure);
                            }
                        }
                        try {
                            Object[] messageArgs = m.a(messageKey,
                                    a(1506649650 - (char) -15772, -1506518580 + -(char) -5868, (int) key), new Object[0]);
                            Method messageMethod = m.d(255412822349561473L, key);
                            String message;
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            throw new J(message, errorKey);
                        } catch (com.intellij.ide.U.V caught) {
                            failure = caught;
                        }
                        throw a(failure);
                    }
                    Object[] optionArgs = m.a(optionHigh, optionLow);
                    Method optionMethod = m.d(241908748058318388L, key);
                    Object option;
                    try {
                        option = optionMethod.invoke(tool, optionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = m.a(applyKey, option);
                    Method applyMethod = m.d(262404754165214935L, key);
                    try {
                        applyMethod.invoke(tool, applyArgs);
                        target = tool;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                resultArgs = m.d();
            }
            Method resultMethod = m.d(239011921477315831L, key);
            com.intellij.a.o.d result;
            try {
                result = (com.intellij.a.o.d) resultMethod.invoke(target, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new O(tool, result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void a(String message, com.intellij.ide.U.f.o kind, long key) {
        try {
            long eventKey = key ^ 0x67e3a9d4ad1fL;
            Object tracker = m.c(-7867371847937980982L, key).get(this);
            Object[] args = m.a(eventKey, kind);
            Method method = m.d(-7863532894997011500L, key);
            try {
                method.invoke(tracker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((List) m.c(-7865883235119613795L, key).get(this))
                    .forEach((Consumer<Consumer>) listener -> {
                try {
                    long lambdaKey = 63287558700645L;
                    Object[] acceptArgs = m.a(message);
                    Method acceptMethod = m.d(9159157778115927259L, lambdaKey);
                    try {
                        acceptMethod.invoke(listener, acceptArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static a2 a(aI owner, long key) {
        try {
            long scopeKey = key ^ 0x4e91e691e65cL;
            long actionsKey = key ^ 0x725fcaecc80L;
            int actionsHigh = (int) (actionsKey >>> 32);
            long actionsLow = actionsKey << 32 >>> 32;
            Object[] scopeArgs = m.a(scopeKey);
            Method scopeMethod = m.d(-645943586076469362L, key);
            Object scope;
            try {
                scope = scopeMethod.invoke(owner, scopeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] actionsArgs = m.a(actionsHigh, scope, actionsLow);
            Method actionsMethod = m.d(-634915083840528558L, key);
            Object actions;
            try {
                actions = actionsMethod.invoke(owner, actionsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = m.d();
            Method streamMethod = m.d(-836550743163266470L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(actions, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = m.a((Predicate<com.intellij.ide.U.k>) item -> item instanceof a2);
            Method filterMethod = m.d(-837471898802878832L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = m.a((Function<com.intellij.ide.U.k, a2>) item -> (a2) item);
            Method mapMethod = m.d(-604175837960797341L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = m.d();
            Method firstMethod = m.d(-808544480322396802L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = m.a(null);
            Method fallbackMethod = m.d(-809221402784543537L, key);
            Object found;
            try {
                found = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (a2) found;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static aA a(aI owner, int keyHigh, long keyLow) {
        try {
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long scopeKey = key ^ 0x5327a007e87cL;
            long actionsKey = key ^ 0x1a93ba38c2a0L;
            int actionsHigh = (int) (actionsKey >>> 32);
            long actionsLow = actionsKey << 32 >>> 32;
            Object[] scopeArgs = m.a(scopeKey);
            Method scopeMethod = m.d(-492801054385219154L, key);
            Object scope;
            try {
                scope = scopeMethod.invoke(owner, scopeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] actionsArgs = m.a(actionsHigh, scope, actionsLow);
            Method actionsMethod = m.d(-499818546500218510L, key);
            Object actions;
            try {
                actions = actionsMethod.invoke(owner, actionsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = m.d();
            Method streamMethod = m.d(-413235784712448902L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(actions, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = m.a((Predicate<com.intellij.ide.U.k>) item -> item instanceof aA);
            Method filterMethod = m.d(-414139814104954704L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = m.a((Function<com.intellij.ide.U.k, aA>) item -> (aA) item);
            Method mapMethod = m.d(-451040626957415101L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = m.d();
            Method firstMethod = m.d(-367214195515468962L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = m.a(null);
            Method fallbackMethod = m.d(-367873648398941457L, key);
            Object found;
            try {
                found = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (aA) found;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Runs the callable in the background and hands its result or failure to the EDT.
    private static void U(Callable callable, long key, Consumer onSuccess, Consumer onError) {
        try {
            Application application = ApplicationManager.getApplication();
            Object[] args = m.a((Runnable) () -> {
                try {
                    long lambdaKey = 124454778056554L;
                    try {
                        Object[] callArgs = m.d();
                        Method callMethod = m.d(3297248575089449345L, lambdaKey);
                        Object result;
                        try {
                            result = callMethod.invoke(callable, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long successKey = 80881669473808L;
                                Object[] acceptArgs = m.a(result);
                                Method acceptMethod = m.d(-8687815899219827538L, successKey);
                                try {
                                    acceptMethod.invoke(onSuccess, acceptArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                    } catch (Exception failure) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long errorKey = 15043802516308L;
                                Object[] acceptArgs = m.a(failure);
                                Method acceptMethod = m.d(5344340477073041898L, errorKey);
                                try {
                                    acceptMethod.invoke(onError, acceptArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method method = m.d(8765434879028487561L, key);
            try {
                method.invoke(application, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception a(Exception e) {
        return e;
    }

    // Decodes and caches one entry of the string table.
    private static String a(int first, int second, int key) {
        int index = (first ^ key ^ 0xffffe11a) & 0xffff;
        if (c[index] == null) {
            char[] arr = b[index].toCharArray();
            int keyA;
            switch (arr[0] & 0xff) {
                case 0:
                    keyA = 191;
                    break;
                case 1:
                    keyA = 211;
                    break;
                case 2:
                    keyA = 214;
                    break;
                case 3:
                    keyA = 251;
                    break;
                case 4:
                    keyA = 227;
                    break;
                case 5:
                    keyA = 158;
                    break;
                case 6:
                    keyA = 208;
                    break;
                case 7:
                    keyA = 18;
                    break;
                case 8:
                    keyA = 144;
                    break;
                case 9:
                    keyA = 206;
                    break;
                case 10:
                    keyA = 136;
                    break;
                case 11:
                    keyA = 78;
                    break;
                case 12:
                    keyA = 55;
                    break;
                case 13:
                    keyA = 179;
                    break;
                case 14:
                    keyA = 32;
                    break;
                case 15:
                    keyA = 29;
                    break;
                case 16:
                    keyA = 97;
                    break;
                case 17:
                    keyA = 156;
                    break;
                case 18:
                    keyA = 5;
                    break;
                case 19:
                    keyA = 244;
                    break;
                case 20:
                    keyA = 197;
                    break;
                case 21:
                    keyA = 178;
                    break;
                case 22:
                    keyA = 99;
                    break;
                case 23:
                    keyA = 177;
                    break;
                case 24:
                    keyA = 184;
                    break;
                case 25:
                    keyA = 37;
                    break;
                case 26:
                    keyA = 161;
                    break;
                case 27:
                    keyA = 243;
                    break;
                case 28:
                    keyA = 72;
                    break;
                case 29:
                    keyA = 232;
                    break;
                case 30:
                    keyA = 58;
                    break;
                case 31:
                    keyA = 234;
                    break;
                case 32:
                    keyA = 188;
                    break;
                case 33:
                    keyA = 209;
                    break;
                case 34:
                    keyA = 7;
                    break;
                case 35:
                    keyA = 189;
                    break;
                case 36:
                    keyA = 253;
                    break;
                case 37:
                    keyA = 140;
                    break;
                case 38:
                    keyA = 250;
                    break;
                case 39:
                    keyA = 247;
                    break;
                case 40:
                    keyA = 190;
                    break;
                case 41:
                    keyA = 141;
                    break;
                case 42:
                    keyA = 125;
                    break;
                case 43:
                    keyA = 204;
                    break;
                case 44:
                    keyA = 120;
                    break;
                case 45:
                    keyA = 199;
                    break;
                case 46:
                    keyA = 11;
                    break;
                case 47:
                    keyA = 196;
                    break;
                case 48:
                    keyA = 47;
                    break;
                case 49:
                    keyA = 221;
                    break;
                case 50:
                    keyA = 132;
                    break;
                case 51:
                    keyA = 180;
                    break;
                case 52:
                    keyA = 34;
                    break;
                case 53:
                    keyA = 35;
                    break;
                case 54:
                    keyA = 0;
                    break;
                case 55:
                    keyA = 203;
                    break;
                case 56:
                    keyA = 138;
                    break;
                case 57:
                    keyA = 93;
                    break;
                case 58:
                    keyA = 12;
                    break;
                case 59:
                    keyA = 228;
                    break;
                case 60:
                    keyA = 229;
                    break;
                case 61:
                    keyA = 69;
                    break;
                case 62:
                    keyA = 39;
                    break;
                case 63:
                    keyA = 15;
                    break;
                case 64:
                    keyA = 254;
                    break;
                case 65:
                    keyA = 8;
                    break;
                case 66:
                    keyA = 233;
                    break;
                case 67:
                    keyA = 56;
                    break;
                case 68:
                    keyA = 106;
                    break;
                case 69:
                    keyA = 50;
                    break;
                case 70:
                    keyA = 81;
                    break;
                case 71:
                    keyA = 101;
                    break;
                case 72:
                    keyA = 240;
                    break;
                case 73:
                    keyA = 174;
                    break;
                case 74:
                    keyA = 222;
                    break;
                case 75:
                    keyA = 252;
                    break;
                case 76:
                    keyA = 173;
                    break;
                case 77:
                    keyA = 61;
                    break;
                case 78:
                    keyA = 165;
                    break;
                case 79:
                    keyA = 249;
                    break;
                case 80:
                    keyA = 183;
                    break;
                case 81:
                    keyA = 131;
                    break;
                case 82:
                    keyA = 118;
                    break;
                case 83:
                    keyA = 235;
                    break;
                case 84:
                    keyA = 135;
                    break;
                case 85:
                    keyA = 60;
                    break;
                case 86:
                    keyA = 127;
                    break;
                case 87:
                    keyA = 14;
                    break;
                case 88:
                    keyA = 137;
                    break;
                case 89:
                    keyA = 77;
                    break;
                case 90:
                    keyA = 187;
                    break;
                case 91:
                    keyA = 45;
                    break;
                case 92:
                    keyA = 241;
                    break;
                case 93:
                    keyA = 123;
                    break;
                case 94:
                    keyA = 71;
                    break;
                case 95:
                    keyA = 110;
                    break;
                case 96:
                    keyA = 107;
                    break;
                case 97:
                    keyA = 145;
                    break;
                case 98:
                    keyA = 210;
                    break;
                case 99:
                    keyA = 75;
                    break;
                case 100:
                    keyA = 213;
                    break;
                case 101:
                    keyA = 171;
                    break;
                case 102:
                    keyA = 38;
                    break;
                case 103:
                    keyA = 122;
                    break;
                case 104:
                    keyA = 87;
                    break;
                case 105:
                    keyA = 49;
                    break;
                case 106:
                    keyA = 111;
                    break;
                case 107:
                    keyA = 57;
                    break;
                case 108:
                    keyA = 143;
                    break;
                case 109:
                    keyA = 25;
                    break;
                case 110:
                    keyA = 40;
                    break;
                case 111:
                    keyA = 94;
                    break;
                case 112:
                    keyA = 164;
                    break;
                case 113:
                    keyA = 207;
                    break;
                case 114:
                    keyA = 149;
                    break;
                case 115:
                    keyA = 237;
                    break;
                case 116:
                    keyA = 155;
                    break;
                case 117:
                    keyA = 217;
                    break;
                case 118:
                    keyA = 64;
                    break;
                case 119:
                    keyA = 48;
                    break;
                case 120:
                    keyA = 124;
                    break;
                case 121:
                    keyA = 4;
                    break;
                case 122:
                    keyA = 67;
                    break;
                case 123:
                    keyA = 160;
                    break;
                case 124:
                    keyA = 202;
                    break;
                case 125:
                    keyA = 212;
                    break;
                case 126:
                    keyA = 80;
                    break;
                case 127:
                    keyA = 100;
                    break;
                case 128:
                    keyA = 220;
                    break;
                case 129:
                    keyA = 162;
                    break;
                case 130:
                    keyA = 186;
                    break;
                case 131:
                    keyA = 255;
                    break;
                case 132:
                    keyA = 139;
                    break;
                case 133:
                    keyA = 169;
                    break;
                case 134:
                    keyA = 84;
                    break;
                case 135:
                    keyA = 33;
                    break;
                case 136:
                    keyA = 73;
                    break;
                case 137:
                    keyA = 62;
                    break;
                case 138:
                    keyA = 170;
                    break;
                case 139:
                    keyA = 194;
                    break;
                case 140:
                    keyA = 193;
                    break;
                case 141:
                    keyA = 205;
                    break;
                case 142:
                    keyA = 19;
                    break;
                case 143:
                    keyA = 2;
                    break;
                case 144:
                    keyA = 114;
                    break;
                case 145:
                    keyA = 121;
                    break;
                case 146:
                    keyA = 236;
                    break;
                case 147:
                    keyA = 79;
                    break;
                case 148:
                    keyA = 43;
                    break;
                case 149:
                    keyA = 238;
                    break;
                case 150:
                    keyA = 102;
                    break;
                case 151:
                    keyA = 242;
                    break;
                case 152:
                    keyA = 126;
                    break;
                case 153:
                    keyA = 66;
                    break;
                case 154:
                    keyA = 157;
                    break;
                case 155:
                    keyA = 103;
                    break;
                case 156:
                    keyA = 166;
                    break;
                case 157:
                    keyA = 216;
                    break;
                case 158:
                    keyA = 22;
                    break;
                case 159:
                    keyA = 91;
                    break;
                case 160:
                    keyA = 215;
                    break;
                case 161:
                    keyA = 95;
                    break;
                case 162:
                    keyA = 151;
                    break;
                case 163:
                    keyA = 105;
                    break;
                case 164:
                    keyA = 54;
                    break;
                case 165:
                    keyA = 239;
                    break;
                case 166:
                    keyA = 21;
                    break;
                case 167:
                    keyA = 96;
                    break;
                case 168:
                    keyA = 182;
                    break;
                case 169:
                    keyA = 89;
                    break;
                case 170:
                    keyA = 246;
                    break;
                case 171:
                    keyA = 153;
                    break;
                case 172:
                    keyA = 13;
                    break;
                case 173:
                    keyA = 142;
                    break;
                case 174:
                    keyA = 150;
                    break;
                case 175:
                    keyA = 74;
                    break;
                case 176:
                    keyA = 146;
                    break;
                case 177:
                    keyA = 225;
                    break;
                case 178:
                    keyA = 195;
                    break;
                case 179:
                    keyA = 192;
                    break;
                case 180:
                    keyA = 3;
                    break;
                case 181:
                    keyA = 1;
                    break;
                case 182:
                    keyA = 42;
                    break;
                case 183:
                    keyA = 176;
                    break;
                case 184:
                    keyA = 147;
                    break;
                case 185:
                    keyA = 168;
                    break;
                case 186:
                    keyA = 172;
                    break;
                case 187:
                    keyA = 167;
                    break;
                case 188:
                    keyA = 200;
                    break;
                case 189:
                    keyA = 112;
                    break;
                case 190:
                    keyA = 92;
                    break;
                case 191:
                    keyA = 36;
                    break;
                case 192:
                    keyA = 23;
                    break;
                case 193:
                    keyA = 53;
                    break;
                case 194:
                    keyA = 70;
                    break;
                case 195:
                    keyA = 116;
                    break;
                case 196:
                    keyA = 230;
                    break;
                case 197:
                    keyA = 226;
                    break;
                case 198:
                    keyA = 181;
                    break;
                case 199:
                    keyA = 27;
                    break;
                case 200:
                    keyA = 76;
                    break;
                case 201:
                    keyA = 85;
                    break;
                case 202:
                    keyA = 28;
                    break;
                case 203:
                    keyA = 10;
                    break;
                case 204:
                    keyA = 65;
                    break;
                case 205:
                    keyA = 88;
                    break;
                case 206:
                    keyA = 104;
                    break;
                case 207:
                    keyA = 113;
                    break;
                case 208:
                    keyA = 51;
                    break;
                case 209:
                    keyA = 152;
                    break;
                case 210:
                    keyA = 119;
                    break;
                case 211:
                    keyA = 185;
                    break;
                case 212:
                    keyA = 198;
                    break;
                case 213:
                    keyA = 83;
                    break;
                case 214:
                    keyA = 17;
                    break;
                case 215:
                    keyA = 86;
                    break;
                case 216:
                    keyA = 26;
                    break;
                case 217:
                    keyA = 90;
                    break;
                case 218:
                    keyA = 219;
                    break;
                case 219:
                    keyA = 52;
                    break;
                case 220:
                    keyA = 16;
                    break;
                case 221:
                    keyA = 59;
                    break;
                case 222:
                    keyA = 224;
                    break;
                case 223:
                    keyA = 148;
                    break;
                case 224:
                    keyA = 63;
                    break;
                case 225:
                    keyA = 223;
                    break;
                case 226:
                    keyA = 9;
                    break;
                case 227:
                    keyA = 218;
                    break;
                case 228:
                    keyA = 20;
                    break;
                case 229:
                    keyA = 130;
                    break;
                case 230:
                    keyA = 245;
                    break;
                case 231:
                    keyA = 134;
                    break;
                case 232:
                    keyA = 109;
                    break;
                case 233:
                    keyA = 154;
                    break;
                case 234:
                    keyA = 6;
                    break;
                case 235:
                    keyA = 117;
                    break;
                case 236:
                    keyA = 41;
                    break;
                case 237:
                    keyA = 159;
                    break;
                case 238:
                    keyA = 201;
                    break;
                case 239:
                    keyA = 163;
                    break;
                case 240:
                    keyA = 248;
                    break;
                case 241:
                    keyA = 24;
                    break;
                case 242:
                    keyA = 133;
                    break;
                case 243:
                    keyA = 231;
                    break;
                case 244:
                    keyA = 68;
                    break;
                case 245:
                    keyA = 129;
                    break;
                case 246:
                    keyA = 115;
                    break;
                case 247:
                    keyA = 98;
                    break;
                case 248:
                    keyA = 175;
                    break;
                case 249:
                    keyA = 108;
                    break;
                case 250:
                    keyA = 31;
                    break;
                case 251:
                    keyA = 44;
                    break;
                case 252:
                    keyA = 46;
                    break;
                case 253:
                    keyA = 82;
                    break;
                case 254:
                    keyA = 30;
                    break;
                default:
                    keyA = 128;
                    break;
            }
            int mixed;
            int pos = ((mixed = second ^ key) & 0xff) - keyA;
            if (pos < 0) {
                pos += 256;
            }
            int pos2 = ((mixed & 0xffff) >>> 8) - keyA;
            if (pos2 < 0) {
                pos2 += 256;
            }
            for (int pos3 = 0; pos3 < arr.length; pos3++) {
                char current = arr[pos3];
                if (pos3 % 2 == 0) {
                    arr[pos3] = (char) (current ^ pos);
                    pos = ((pos >>> 3 | pos << 5) ^ arr[pos3]) & 0xff;
                } else {
                    arr[pos3] = (char) (current ^ pos2);
                    pos2 = ((pos2 >>> 3 | pos2 << 5) ^ arr[pos3]) & 0xff;
                }
            }
            c[index] = new String(arr).intern();
        }
        return c[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
