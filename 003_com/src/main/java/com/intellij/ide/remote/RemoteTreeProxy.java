package com.intellij.ide.remote;

import com.intellij.ide.consent.Callback;
import com.intellij.ide.consent.Context;
import com.intellij.ide.consent.Handle;
import com.intellij.ide.consent.NodeInfo;
import com.intellij.ide.consent2.DialogPanel2;
import com.intellij.ide.consent.ui.Session;
import com.intellij.jbaccount.assets.CachedAsset;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class RemoteTreeProxy extends ProxyBase implements Session {
    private final Handle item;
    @NotNull
    private final DialogPanel2 panel;
    private final Callback context;
    private final Map<Handle, RemoteEntry> entries = new HashMap<>();
    final KeyTable registry;
    private static final String[] strings;
    private static final String[] cache;

    // Unpacks the encoded string table used by decrypt.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        int chunkLength = '>';
        int offset = -1;
        int salt = 65;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 107;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 108;
                        break;
                    default:
                        mask = 87;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u001a';
            offset = -1;
            salt = 89;
            lastBlock = true;
        }
        strings = decoded;
        cache = new String[8];
    }

    RemoteTreeProxy(KeyTable keyTable, @NotNull Handle item, DialogPanel2 panel, @NlsContexts.DetailedDescription long key, @NlsContexts.DetailedDescription Callback context, String name) {
        super(keyTable, name);
        long entryKey = key ^ 0x4db293e4b43cL;
        if (panel == null) {
            reportNull(0);
        }
        this.registry = keyTable;
        this.item = item;
        this.panel = panel;
        this.context = context;
        try {
            Iterator iterator = (Iterator) invoke(ModelAccess.method(6135247346520579070L, key), ModelAccess.field(6170737895691855101L, key).get(keyTable), ModelAccess.noArgs());
            while ((Boolean) invoke(ModelAccess.method(6134319164040774268L, key), iterator, ModelAccess.noArgs())) {
                RemoteEntry remoteEntry = (RemoteEntry) invoke(ModelAccess.method(6134220360528898521L, key), iterator, ModelAccess.noArgs());
                Object map = ModelAccess.field(6228524230074611043L, key).get(this);
                Object mapKey = invoke(ModelAccess.method(6178046345078339103L, key), remoteEntry, ModelAccess.args(entryKey));
                invoke(ModelAccess.method(6191409641496831510L, key), map, ModelAccess.args(mapKey, remoteEntry));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Handle getRoot(int high, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            long rootKey = key ^ 0x311089dd15ecL;
            Handle handle = (Handle) ModelAccess.field(563014304214075085L, key).get(this);
            if (handle == null) {
                handle = (Handle) invoke(ModelAccess.method(563081627105873698L, key), this, ModelAccess.args(rootKey));
            }
            return handle;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    public DialogPanel2 getModel(int high, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            DialogPanel2 model = (DialogPanel2) ModelAccess.field(-944370371139226010L, key).get(this);
            if (model == null) {
                invoke(ModelAccess.method(-944297781091039316L, key), null, ModelAccess.args(1));
            }
            return model;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Handle findItem(long key) {
        return null;
    }

    @Override
    public Collection getChildren(int high, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            Object values = invoke(ModelAccess.method(-5165855012905908517L, key), ModelAccess.field(-4924683894616467269L, key).get(this), ModelAccess.noArgs());
            return (Collection) invoke(ModelAccess.method(-5165658607644849296L, key), null, ModelAccess.args(values));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public NodeInfo createNode(int high, long low, Handle handle) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            long contextKey = key ^ 0x4ca2cb25c073L;
            long stateKey = key ^ 0x7dd0ea62a8c4L;
            int stateHigh = (int) (stateKey >>> 32);
            long stateLow = stateKey << 32 >>> 32;
            long flagKey = key ^ 0x22ce953fab68L;
            int flagHigh = (int) (flagKey >>> 32);
            long flagLow = flagKey << 32 >>> 32;
            long nodeKey = key ^ 0x400d8f78e2aaL;
            int nodeHigh = (int) (nodeKey >>> 32);
            long nodeLow = nodeKey << 32 >>> 32;
            RemoteEntry remoteEntry = (RemoteEntry) invoke(ModelAccess.method(4892578812767475426L, key), ModelAccess.field(4630077693977338706L, key).get(this), ModelAccess.args(handle));
            if (remoteEntry == null) {
                return null;
            }
            Context nodeContext = (Context) invoke(ModelAccess.method(4871197519153963643L, key), remoteEntry, ModelAccess.args(contextKey));
            Object state = invoke(ModelAccess.method(4873104618002812315L, key), remoteEntry, ModelAccess.args(stateHigh, stateLow));
            boolean flag = (Boolean) invoke(ModelAccess.method(4872947432666213057L, key), state, ModelAccess.args(flagHigh, flagLow));
            return new NodeInfo(handle, nodeContext, true, nodeHigh, flag, nodeLow);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean isExpandable(long key, Handle handle) {
        try {
            long expandKey = key ^ 0xfd0c6a99c24L;
            RemoteEntry remoteEntry = (RemoteEntry) invoke(ModelAccess.method(-7957387077325470570L, key), ModelAccess.field(-7911391609867308762L, key).get(this), ModelAccess.args(handle));
            if (remoteEntry == null) {
                return false;
            }
            return (Boolean) invoke(ModelAccess.method(-7938546629976038069L, key), remoteEntry, ModelAccess.args(expandKey));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    public Collection getItems(int high, Handle handle, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            long itemsKey = key ^ 0x2ee31b377f1cL;
            CodeWithMeProxy codeWithMeProxy = (CodeWithMeProxy) invoke(ModelAccess.method(4270142539267108421L, key), ModelAccess.field(4100001483258190837L, key).get(this), ModelAccess.args(handle));
            Collection list;
            if (codeWithMeProxy == null) {
                list = (List) invoke(ModelAccess.method(4279808964832262883L, key), null, ModelAccess.noArgs());
            } else {
                list = (Collection) invoke(ModelAccess.method(4264402262024158762L, key), codeWithMeProxy, ModelAccess.args(itemsKey));
            }
            if (list == null) {
                invoke(ModelAccess.method(4098580356901752232L, key), null, ModelAccess.args(2));
            }
            return list;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getTitle(int high, Handle handle, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            long textKey = key ^ 0x130f599427acL;
            int textHigh = (int) (textKey >>> 32);
            long textLow = textKey << 32 >>> 32;
            long titleKey = key ^ 0x548aa9a4e5aaL;
            long fallbackKey = key ^ 0x6b0385c2d4e1L;
            String text = null;
            RemoteEntry remoteEntry = (RemoteEntry) invoke(ModelAccess.method(-3707165778493236854L, key), ModelAccess.field(-3519217870392513478L, key).get(this), ModelAccess.args(handle));
            if (remoteEntry != null) {
                Object source = invoke(ModelAccess.method(-3690471146841898253L, key), remoteEntry, ModelAccess.args(textHigh, textLow));
                text = (String) invoke(ModelAccess.method(-3690227005810472390L, key), source, ModelAccess.args(titleKey));
            }
            return text != null ? text : (String) invoke(ModelAccess.method(-3722647689225284062L, key), handle, ModelAccess.args(fallbackKey));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public NodeInfo updateNode(Handle handle, Context nodeContext, long key) {
        try {
            long resultKey = key ^ 0x517a7fe465dbL;
            long acceptedKey = key ^ 0x3b8e5b8cbf36L;
            long applyKey = key ^ 0x7193a79be0c8L;
            int applyHigh = (int) (applyKey >>> 32);
            long applyLow = applyKey << 32 >>> 32;
            long notifyKey = key ^ 0x1c92b1975609L;
            long refreshKey = key ^ 0x4ba13d0b045bL;
            int refreshHigh = (int) (refreshKey >>> 32);
            long refreshLow = refreshKey << 32 >>> 32;
            long nodeKey = key ^ 0x6c11c338a881L;
            int nodeHigh = (int) (nodeKey >>> 32);
            long nodeLow = nodeKey << 32 >>> 32;
            RemoteEntry remoteEntry = (RemoteEntry) invoke(ModelAccess.method(-1484918405602263453L, key), ModelAccess.field(-1675273982346916909L, key).get(this), ModelAccess.args(handle));
            if (remoteEntry != null) {
                RemoteResult remoteResult = (RemoteResult) invoke(ModelAccess.method(-1504156780439673306L, key), ModelAccess.field(-1675083653388501624L, key).get(this), ModelAccess.args(remoteEntry, nodeContext, resultKey, null));
                if ((Boolean) invoke(ModelAccess.method(-1509996885640296463L, key), remoteResult, ModelAccess.args(acceptedKey))) {
                    invoke(ModelAccess.method(-1498059108355886447L, key), remoteEntry, ModelAccess.args(applyHigh, nodeContext, true, applyLow));
                    invoke(ModelAccess.method(-1508214795727601058L, key), ModelAccess.field(-1675083653388501624L, key).get(this), ModelAccess.args(notifyKey, true, null));
                    invoke(ModelAccess.method(-1503176067138120445L, key), ModelAccess.field(-1675083653388501624L, key).get(this), ModelAccess.args(refreshHigh, refreshLow));
                }
            }
            return (NodeInfo) invoke(ModelAccess.method(-1673110592672137566L, key), this, ModelAccess.args(nodeHigh, nodeLow, handle));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void refreshChildren(Handle handle, long key) {
        try {
            long itemsKey = key ^ 0x264d96dce529L;
            int itemsHigh = (int) (itemsKey >>> 32);
            long itemsLow = itemsKey << 32 >>> 32;
            long resetKey = key ^ 0x456160f902c1L;
            int resetHigh = (int) (resetKey >>> 32);
            int resetLow = (int) (resetKey << 32 >>> 32);
            long prepareKey = key ^ 0x5e015e5196f6L;
            long checkKey = key ^ 0x735befd42edcL;
            long reloadKey = key ^ 0x3cdda633350fL;
            long doneKey = key ^ 0x777c9b383154L;
            int doneHigh = (int) (doneKey >>> 32);
            long doneLow = doneKey << 32 >>> 32;
            Collection items = (Collection) invoke(ModelAccess.method(-2463540021190020360L, key), this, ModelAccess.args(itemsHigh, handle, itemsLow));
            try {
                Iterator iterator = (Iterator) invoke(ModelAccess.method(-2405290450732134786L, key), items, ModelAccess.noArgs());
                while ((Boolean) invoke(ModelAccess.method(-2405391816666510909L, key), iterator, ModelAccess.noArgs())) {
                    Context child = (Context) invoke(ModelAccess.method(-2405468870472588698L, key), iterator, ModelAccess.noArgs());
                    try {
                        invoke(ModelAccess.method(-2437076381019483973L, key), child, ModelAccess.args(resetHigh, resetLow));
                    } catch (Throwable ignored) {
                        // a failing item does not stop the others
                    }
                }
                iterator = (Iterator) invoke(ModelAccess.method(-2405290450732134786L, key), items, ModelAccess.noArgs());
                while ((Boolean) invoke(ModelAccess.method(-2405391816666510909L, key), iterator, ModelAccess.noArgs())) {
                    Context child = (Context) invoke(ModelAccess.method(-2405468870472588698L, key), iterator, ModelAccess.noArgs());
                    invoke(ModelAccess.method(-2447736716087362461L, key), child, ModelAccess.args(prepareKey));
                    CachedAsset asset = (CachedAsset) invoke(ModelAccess.method(-2405086931884447597L, key), child, ModelAccess.noArgs());
                    if (asset != null && !(Boolean) invoke(ModelAccess.method(-2400389491418811692L, key), asset, ModelAccess.args(checkKey))) {
                        invoke(ModelAccess.method(-2465634055653588659L, key), this, ModelAccess.args(handle, child, reloadKey));
                        break;
                    }
                }
            } finally {
                invoke(ModelAccess.method(-2437404482922995700L, key), ModelAccess.field(-2463516724389623673L, key).get(this), ModelAccess.args(doneHigh, doneLow));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void scheduleRefresh(long key, boolean quick) {
        try {
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            invoke(ModelAccess.method(5621962352072231071L, key), appExecutorService, ModelAccess.args((Runnable) () -> applyUpdate(quick)));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void applyUpdate(boolean quick) {
        try {
            long key = 4419055133815L;
            long stateKey = key ^ 0x3be4b72cd2f7L;
            long startKey = key ^ 0x4eb5f6a1a6adL;
            int startHigh = (int) (startKey >>> 32);
            long startLow = startKey << 32 >>> 32;
            long quickKey = key ^ 0x100c86531063L;
            long assetsKey = key ^ 0x55f9849d98bdL;
            long updateKey = key ^ 0x22f6f5540ed1L;
            long fallbackKey = key ^ 0x43d52f5168b6L;
            long finishKey = key ^ 0x22e7be4d3a19L;
            Object state = invoke(ModelAccess.method(2707226940739267580L, key), ModelAccess.field(2771016838069105468L, key).get(this), ModelAccess.args(stateKey));
            invoke(ModelAccess.method(2707353478562520643L, key), state, ModelAccess.args(startHigh, startLow));
            if (quick) {
                invoke(ModelAccess.method(2717340072462332734L, key), ModelAccess.field(2771016838069105468L, key).get(this), ModelAccess.args(quickKey));
                return;
            }
            try {
                KeyTable keyTable = (KeyTable) ModelAccess.field(2771016838069105468L, key).get(this);
                Object assets = invoke(ModelAccess.method(2712846794875849962L, key), ModelAccess.field(2771016838069105468L, key).get(this), ModelAccess.args(assetsKey, false, (Predicate<CachedAsset>) RemoteTreeProxy::isAccepted));
                Object update = invoke(ModelAccess.method(2715036278473362798L, key), keyTable, ModelAccess.args(assets, updateKey));
                boolean updated = (Boolean) invoke(ModelAccess.method(2717182468945283120L, key), update, ModelAccess.noArgs());
                if (!updated) {
                    invoke(ModelAccess.method(2707486522367356976L, key), ModelAccess.field(2771016838069105468L, key).get(this), ModelAccess.args(fallbackKey));
                }
            } finally {
                invoke(ModelAccess.method(2706250453516655229L, key), ModelAccess.field(2771016838069105468L, key).get(this), ModelAccess.args(finishKey, ModelAccess.field(2770824464679439267L, key).get(this)));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static boolean isAccepted(CachedAsset cachedAsset) {
        try {
            long key = 36736868773893L;
            long acceptKey = key ^ 0x3d3b05d039eL;
            if (!(cachedAsset instanceof BrowsableEntry)) {
                return true;
            }
            return (Boolean) invoke(ModelAccess.method(8199384668655088331L, key), (BrowsableEntry) cachedAsset, ModelAccess.args(acceptKey));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the error for a null argument (kind 0) or a null result (kinds 1 and 2).
    private static void reportNull(int kind) {
        long key = 26083409675758L;
        String format;
        switch (kind) {
            case 1:
            case 2:
                format = decrypt(-73268130 - 3908, 73268130 + 24052, (int) key);
                break;
            default:
                format = decrypt(-73268130 - 3907, 73268130 + (char) -32156, (int) key);
                break;
        }
        int size;
        switch (kind) {
            case 1:
            case 2:
                size = 2;
                break;
            default:
                size = 3;
                break;
        }
        Object[] params = new Object[size];
        switch (kind) {
            case 1:
            case 2:
                params[0] = decrypt(-73268130 - 3910, 73268130 + 23648, (int) key);
                break;
            default:
                params[0] = decrypt(-73268130 - 3909, 73268130 + 24230, (int) key);
                break;
        }
        switch (kind) {
            case 1:
                params[1] = decrypt(-73268130 - 3904, -73268130 - 31356, (int) key);
                break;
            case 2:
                params[1] = decrypt(-73268130 - 3905, 73268130 + 9490, (int) key);
                break;
            default:
                params[1] = decrypt(-73268130 - 3903, -73268130 - 32751, (int) key);
                break;
        }
        switch (kind) {
            case 1:
            case 2:
                break;
            default:
                params[2] = decrypt(-73268130 - 3906, 73268130 + 6131, (int) key);
                break;
        }
        String message = String.format(format, params);
        RuntimeException exception;
        switch (kind) {
            case 1:
            case 2:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    // Calls the method and rethrows what the target itself threw.
    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Decrypts an entry of the string table once and caches it.
    private static String decrypt(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffffb0f5) & 0xffff;
        if (cache[index] == null) {
            char[] charArray = strings[index].toCharArray();
            int shift;
            switch (charArray[0] & 0xff) {
                case 0:
                    shift = 212;
                    break;
                case 1:
                    shift = 199;
                    break;
                case 2:
                    shift = 164;
                    break;
                case 3:
                    shift = 98;
                    break;
                case 4:
                    shift = 102;
                    break;
                case 5:
                    shift = 51;
                    break;
                case 6:
                    shift = 30;
                    break;
                case 7:
                    shift = 69;
                    break;
                case 8:
                    shift = 192;
                    break;
                case 9:
                    shift = 127;
                    break;
                case 10:
                    shift = 3;
                    break;
                case 11:
                    shift = 94;
                    break;
                case 12:
                    shift = 16;
                    break;
                case 13:
                    shift = 245;
                    break;
                case 14:
                    shift = 122;
                    break;
                case 15:
                    shift = 128;
                    break;
                case 16:
                    shift = 83;
                    break;
                case 17:
                    shift = 64;
                    break;
                case 18:
                    shift = 76;
                    break;
                case 19:
                    shift = 75;
                    break;
                case 20:
                    shift = 215;
                    break;
                case 21:
                    shift = 229;
                    break;
                case 22:
                    shift = 114;
                    break;
                case 23:
                    shift = 80;
                    break;
                case 24:
                    shift = 88;
                    break;
                case 25:
                    shift = 87;
                    break;
                case 26:
                    shift = 144;
                    break;
                case 27:
                    shift = 148;
                    break;
                case 28:
                    shift = 85;
                    break;
                case 29:
                    shift = 74;
                    break;
                case 30:
                    shift = 52;
                    break;
                case 31:
                    shift = 8;
                    break;
                case 32:
                    shift = 176;
                    break;
                case 33:
                    shift = 131;
                    break;
                case 34:
                    shift = 203;
                    break;
                case 35:
                    shift = 27;
                    break;
                case 36:
                    shift = 84;
                    break;
                case 37:
                    shift = 68;
                    break;
                case 38:
                    shift = 179;
                    break;
                case 39:
                    shift = 125;
                    break;
                case 40:
                    shift = 160;
                    break;
                case 41:
                    shift = 130;
                    break;
                case 42:
                    shift = 9;
                    break;
                case 43:
                    shift = 18;
                    break;
                case 44:
                    shift = 43;
                    break;
                case 45:
                    shift = 218;
                    break;
                case 46:
                    shift = 41;
                    break;
                case 47:
                    shift = 20;
                    break;
                case 48:
                    shift = 246;
                    break;
                case 49:
                    shift = 56;
                    break;
                case 50:
                    shift = 39;
                    break;
                case 51:
                    shift = 23;
                    break;
                case 52:
                    shift = 225;
                    break;
                case 53:
                    shift = 28;
                    break;
                case 54:
                    shift = 143;
                    break;
                case 55:
                    shift = 157;
                    break;
                case 56:
                    shift = 251;
                    break;
                case 57:
                    shift = 200;
                    break;
                case 58:
                    shift = 254;
                    break;
                case 59:
                    shift = 197;
                    break;
                case 60:
                    shift = 67;
                    break;
                case 61:
                    shift = 73;
                    break;
                case 62:
                    shift = 161;
                    break;
                case 63:
                    shift = 63;
                    break;
                case 64:
                    shift = 147;
                    break;
                case 65:
                    shift = 49;
                    break;
                case 66:
                    shift = 70;
                    break;
                case 67:
                    shift = 106;
                    break;
                case 68:
                    shift = 153;
                    break;
                case 69:
                    shift = 112;
                    break;
                case 70:
                    shift = 95;
                    break;
                case 71:
                    shift = 152;
                    break;
                case 72:
                    shift = 241;
                    break;
                case 73:
                    shift = 113;
                    break;
                case 74:
                    shift = 57;
                    break;
                case 75:
                    shift = 134;
                    break;
                case 76:
                    shift = 169;
                    break;
                case 77:
                    shift = 156;
                    break;
                case 78:
                    shift = 132;
                    break;
                case 79:
                    shift = 62;
                    break;
                case 80:
                    shift = 2;
                    break;
                case 81:
                    shift = 42;
                    break;
                case 82:
                    shift = 58;
                    break;
                case 83:
                    shift = 54;
                    break;
                case 84:
                    shift = 165;
                    break;
                case 85:
                    shift = 45;
                    break;
                case 86:
                    shift = 204;
                    break;
                case 87:
                    shift = 124;
                    break;
                case 88:
                    shift = 100;
                    break;
                case 89:
                    shift = 175;
                    break;
                case 90:
                    shift = 61;
                    break;
                case 91:
                    shift = 221;
                    break;
                case 92:
                    shift = 211;
                    break;
                case 93:
                    shift = 71;
                    break;
                case 94:
                    shift = 91;
                    break;
                case 95:
                    shift = 120;
                    break;
                case 96:
                    shift = 105;
                    break;
                case 97:
                    shift = 55;
                    break;
                case 98:
                    shift = 178;
                    break;
                case 99:
                    shift = 195;
                    break;
                case 100:
                    shift = 123;
                    break;
                case 101:
                    shift = 184;
                    break;
                case 102:
                    shift = 252;
                    break;
                case 103:
                    shift = 17;
                    break;
                case 104:
                    shift = 159;
                    break;
                case 105:
                    shift = 117;
                    break;
                case 106:
                    shift = 142;
                    break;
                case 107:
                    shift = 89;
                    break;
                case 108:
                    shift = 35;
                    break;
                case 109:
                    shift = 190;
                    break;
                case 110:
                    shift = 79;
                    break;
                case 111:
                    shift = 183;
                    break;
                case 112:
                    shift = 96;
                    break;
                case 113:
                    shift = 12;
                    break;
                case 114:
                    shift = 196;
                    break;
                case 115:
                    shift = 238;
                    break;
                case 116:
                    shift = 186;
                    break;
                case 117:
                    shift = 226;
                    break;
                case 118:
                    shift = 163;
                    break;
                case 119:
                    shift = 109;
                    break;
                case 120:
                    shift = 60;
                    break;
                case 121:
                    shift = 231;
                    break;
                case 122:
                    shift = 194;
                    break;
                case 123:
                    shift = 236;
                    break;
                case 124:
                    shift = 170;
                    break;
                case 125:
                    shift = 13;
                    break;
                case 126:
                    shift = 207;
                    break;
                case 127:
                    shift = 137;
                    break;
                case 128:
                    shift = 126;
                    break;
                case 129:
                    shift = 108;
                    break;
                case 130:
                    shift = 22;
                    break;
                case 131:
                    shift = 208;
                    break;
                case 132:
                    shift = 228;
                    break;
                case 133:
                    shift = 47;
                    break;
                case 134:
                    shift = 135;
                    break;
                case 135:
                    shift = 154;
                    break;
                case 136:
                    shift = 209;
                    break;
                case 137:
                    shift = 167;
                    break;
                case 138:
                    shift = 222;
                    break;
                case 139:
                    shift = 235;
                    break;
                case 140:
                    shift = 214;
                    break;
                case 141:
                    shift = 77;
                    break;
                case 142:
                    shift = 146;
                    break;
                case 143:
                    shift = 119;
                    break;
                case 144:
                    shift = 151;
                    break;
                case 145:
                    shift = 145;
                    break;
                case 146:
                    shift = 26;
                    break;
                case 147:
                    shift = 247;
                    break;
                case 148:
                    shift = 19;
                    break;
                case 149:
                    shift = 38;
                    break;
                case 150:
                    shift = 121;
                    break;
                case 151:
                    shift = 244;
                    break;
                case 152:
                    shift = 201;
                    break;
                case 153:
                    shift = 14;
                    break;
                case 154:
                    shift = 6;
                    break;
                case 155:
                    shift = 223;
                    break;
                case 156:
                    shift = 78;
                    break;
                case 157:
                    shift = 189;
                    break;
                case 158:
                    shift = 115;
                    break;
                case 159:
                    shift = 182;
                    break;
                case 160:
                    shift = 173;
                    break;
                case 161:
                    shift = 32;
                    break;
                case 162:
                    shift = 193;
                    break;
                case 163:
                    shift = 174;
                    break;
                case 164:
                    shift = 1;
                    break;
                case 165:
                    shift = 180;
                    break;
                case 166:
                    shift = 138;
                    break;
                case 167:
                    shift = 202;
                    break;
                case 168:
                    shift = 249;
                    break;
                case 169:
                    shift = 232;
                    break;
                case 170:
                    shift = 37;
                    break;
                case 171:
                    shift = 187;
                    break;
                case 172:
                    shift = 230;
                    break;
                case 173:
                    shift = 50;
                    break;
                case 174:
                    shift = 181;
                    break;
                case 175:
                    shift = 0;
                    break;
                case 176:
                    shift = 177;
                    break;
                case 177:
                    shift = 93;
                    break;
                case 178:
                    shift = 171;
                    break;
                case 179:
                    shift = 99;
                    break;
                case 180:
                    shift = 129;
                    break;
                case 181:
                    shift = 97;
                    break;
                case 182:
                    shift = 7;
                    break;
                case 183:
                    shift = 239;
                    break;
                case 184:
                    shift = 31;
                    break;
                case 185:
                    shift = 46;
                    break;
                case 186:
                    shift = 233;
                    break;
                case 187:
                    shift = 140;
                    break;
                case 188:
                    shift = 118;
                    break;
                case 189:
                    shift = 11;
                    break;
                case 190:
                    shift = 21;
                    break;
                case 191:
                    shift = 217;
                    break;
                case 192:
                    shift = 168;
                    break;
                case 193:
                    shift = 250;
                    break;
                case 194:
                    shift = 224;
                    break;
                case 195:
                    shift = 116;
                    break;
                case 196:
                    shift = 10;
                    break;
                case 197:
                    shift = 149;
                    break;
                case 198:
                    shift = 104;
                    break;
                case 199:
                    shift = 248;
                    break;
                case 200:
                    shift = 72;
                    break;
                case 201:
                    shift = 155;
                    break;
                case 202:
                    shift = 34;
                    break;
                case 203:
                    shift = 205;
                    break;
                case 204:
                    shift = 111;
                    break;
                case 205:
                    shift = 40;
                    break;
                case 206:
                    shift = 150;
                    break;
                case 207:
                    shift = 220;
                    break;
                case 208:
                    shift = 15;
                    break;
                case 209:
                    shift = 141;
                    break;
                case 210:
                    shift = 253;
                    break;
                case 211:
                    shift = 166;
                    break;
                case 212:
                    shift = 255;
                    break;
                case 213:
                    shift = 33;
                    break;
                case 214:
                    shift = 29;
                    break;
                case 215:
                    shift = 5;
                    break;
                case 216:
                    shift = 198;
                    break;
                case 217:
                    shift = 86;
                    break;
                case 218:
                    shift = 216;
                    break;
                case 219:
                    shift = 107;
                    break;
                case 220:
                    shift = 139;
                    break;
                case 221:
                    shift = 82;
                    break;
                case 222:
                    shift = 213;
                    break;
                case 223:
                    shift = 133;
                    break;
                case 224:
                    shift = 4;
                    break;
                case 225:
                    shift = 44;
                    break;
                case 226:
                    shift = 65;
                    break;
                case 227:
                    shift = 158;
                    break;
                case 228:
                    shift = 36;
                    break;
                case 229:
                    shift = 90;
                    break;
                case 230:
                    shift = 25;
                    break;
                case 231:
                    shift = 66;
                    break;
                case 232:
                    shift = 206;
                    break;
                case 233:
                    shift = 92;
                    break;
                case 234:
                    shift = 162;
                    break;
                case 235:
                    shift = 59;
                    break;
                case 236:
                    shift = 227;
                    break;
                case 237:
                    shift = 48;
                    break;
                case 238:
                    shift = 103;
                    break;
                case 239:
                    shift = 101;
                    break;
                case 240:
                    shift = 136;
                    break;
                case 241:
                    shift = 210;
                    break;
                case 242:
                    shift = 53;
                    break;
                case 243:
                    shift = 191;
                    break;
                case 244:
                    shift = 185;
                    break;
                case 245:
                    shift = 110;
                    break;
                case 246:
                    shift = 240;
                    break;
                case 247:
                    shift = 243;
                    break;
                case 248:
                    shift = 234;
                    break;
                case 249:
                    shift = 81;
                    break;
                case 250:
                    shift = 24;
                    break;
                case 251:
                    shift = 188;
                    break;
                case 252:
                    shift = 172;
                    break;
                case 253:
                    shift = 242;
                    break;
                case 254:
                    shift = 237;
                    break;
                default:
                    shift = 219;
                    break;
            }
            int mixed = seed ^ key;
            int even = (mixed & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            for (int i = 0; i < charArray.length; i++) {
                if (i % 2 == 0) {
                    charArray[i] = (char) (charArray[i] ^ even);
                    even = ((even >>> 3 | even << 5) ^ charArray[i]) & 0xff;
                } else {
                    charArray[i] = (char) (charArray[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ charArray[i]) & 0xff;
                }
            }
            cache[index] = new String(charArray).intern();
        }
        return cache[index];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
