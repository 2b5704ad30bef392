package com.jetbrains.config.xml;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ModelAccess;

public class PropertyDumper {
    private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache;
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
    private static Set<String> excludedNames;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    static {
        try {
            long key = 86473345875535L;
            String[] strings = new String[10];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            char segmentLength = '\u0016';
            int offset = -1;
            int mask = 110;
            boolean lastTable = false;
            // Each table is a run of length-prefixed segments, unmasked one after another.
            while (true) {
                offset++;
                char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
                int pos = 0;
                do {
                    int salt;
                    switch (pos % 7) {
                        case 0:
                            salt = 72;
                            break;
                        case 1:
                            salt = 64;
                            break;
                        case 2:
                            salt = 74;
                            break;
                        case 3:
                            salt = 65;
                            break;
                        case 4:
                            salt = 73;
                            break;
                        case 5:
                            salt = 123;
                            break;
                        default:
                            salt = 43;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (mask ^ salt));
                    pos++;
                } while (pos < chars.length);
                strings[count++] = new String(chars).intern();
                if ((offset += segmentLength) < dataLength) {
                    segmentLength = data.charAt(offset);
                    continue;
                }
                if (lastTable) {
                    break;
                }
                data = "";
                dataLength = data.length();
                segmentLength = '\u0007';
                offset = -1;
                mask = 104;
                lastTable = true;
            }
            encryptedStrings = strings;
            decryptedStrings = new String[10];
            propertyCache = new ConcurrentHashMap<>();
            handleCache = new ConcurrentHashMap<>();
            HashSet excluded = new HashSet<>(Arrays.asList(new String[]{
                    decryptString(1525654800 + 12024, 1525654800 + 17581, (int) key),
                    decryptString(1525654800 + 12025, 1525654800 + 7703, (int) key),
                    decryptString(1525654800 + 12026, -1525654800 - -3034, (int) key),
                    decryptString(1525654800 + 12027, -1525654800 - 2564, (int) key),
                    decryptString(1525654800 + 12020, -1525654800 - 98, (int) key),
                    decryptString(1525654800 + 12021, -1525654800 - 5628, (int) key)}));
            ModelAccess.field(4411378327954600713L, key).set(null, excluded);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static boolean isExcluded(long key, String name) {
        try {
            return ((Set) ModelAccess.field(620156955164018346L, key).get(null)).contains(name);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static List findProperties(Class clazz, long key) {
        try {
            long introspectKey = key ^ 0x7a95ef3f22afL;
            String[] flags = FlowState.className();
            List cached = (List) ((ConcurrentHashMap) ModelAccess.field(492319364359483008L, key).get(null))
                    .get(clazz);
            if (flags == null || cached != null) {
                return cached;
            }
            Object[] args = ModelAccess.arguments(clazz, introspectKey);
            Method introspectMethod = ModelAccess.method(492514241345361498L, key);
            List properties;
            try {
                properties = (List) introspectMethod.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((ConcurrentHashMap) ModelAccess.field(492319364359483008L, key).get(null)).put(clazz, properties);
            return properties;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static List introspectProperties(Class clazz, long key) {
        try {
            long excludedKey = key ^ 0x3356e8522ce1L;
            long infoKey = key ^ 0x6dca6856b80fL;
            int infoKeyHigh = (int) (infoKey >>> 32);
            long infoKeyLow = infoKey << 32 >>> 32;
            String[] flags = FlowState.className();
            try {
                ArrayList propertyInfos = new ArrayList<>();
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(clazz).getPropertyDescriptors();
                int index = 0;
                do {
                    if (index >= descriptors.length) {
                        return propertyInfos;
                    }
                    PropertyDescriptor descriptor = descriptors[index];
                    String name = descriptor.getName();
                    Object[] excludedArgs = ModelAccess.arguments(excludedKey, name);
                    Method excludedMethod = ModelAccess.method(2628653580501303297L, key);
                    boolean excluded;
                    try {
                        excluded = (Boolean) excludedMethod.invoke(null, excludedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flags != null) {
                        if (excluded) {
                            if (key < 0L) {
                                continue;
                            }
                        } else {
                            propertyInfos.add(new PropertyInfo(name, descriptor.getPropertyType(), infoKeyHigh,
                                    descriptor.getReadMethod(), descriptor.getWriteMethod(), infoKeyLow));
                        }
                    }
                    index++;
                } while (flags != null);
                return propertyInfos;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    private static MethodHandle lookupHandle(long key, Class clazz) throws NoSuchMethodException, IllegalAccessException {
        try {
            String[] flags = FlowState.className();
            Object cached = ModelAccess.field(4053419867707825349L, key).get(null);
            if (key < 0L) {
                return (MethodHandle) cached;
            }
            if (flags != null) {
                if (!((ConcurrentHashMap) cached).containsKey(clazz)) {
                    Object[] lookupArgs = ModelAccess.emptyArguments();
                    Method lookupMethod = ModelAccess.method(4154366538741583009L, key);
                    MethodHandles.Lookup lookup;
                    try {
                        lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        String methodName = decryptString(1539286080 + 11575, 1539286080 + 9195, (int) key);
                        Object[] typeArgs = ModelAccess.arguments(String.class, String.class,
                                new Class[]{Object.class});
                        Method typeMethod = ModelAccess.method(4053452582390224759L, key);
                        Object methodType;
                        try {
                            methodType = typeMethod.invoke(null, typeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] findArgs = ModelAccess.arguments(clazz, methodName, methodType);
                        Method findMethod = ModelAccess.method(4053570834742383792L, key);
                        MethodHandle handle;
                        try {
                            handle = (MethodHandle) findMethod.invoke(lookup, findArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((ConcurrentHashMap) ModelAccess.field(4053419867707825349L, key).get(null))
                                .put(clazz, handle);
                        return handle;
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
                cached = ModelAccess.field(4053419867707825349L, key).get(null);
            }
            return (MethodHandle) ((ConcurrentHashMap) cached).get(clazz);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String describe(int count, Object instance, long t) {
        try {
            long key = (long) count << 32 | t << 32 >>> 32;
            long propertiesKey = key ^ 0x6b56065fd324L;
            long nameKey = key ^ 0x2c97423d23f0L;
            int nameKeyHigh = (int) (nameKey >>> 32);
            long nameKeyLow = nameKey << 32 >>> 32;
            long getterKey = key ^ 0x2fff82aaec7L;
            long handleKey = key ^ 0x1ad1767fedb2L;
            StringBuilder sb = new StringBuilder();
            Class clazz = instance.getClass();
            sb.append(clazz.getSimpleName());
            String[] flags = FlowState.className();
            sb.append("");
            Boolean first = true;
            Object[] findArgs = ModelAccess.arguments(clazz, propertiesKey);
            Method findMethod = ModelAccess.method(-3029993269313285951L, key);
            List props;
            try {
                props = (List) findMethod.invoke(null, findArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator = props.iterator();
            while (iterator.hasNext()) {
                PropertyInfo prop = (PropertyInfo) iterator.next();
                try {
                    Object[] nameArgs = ModelAccess.arguments(nameKeyHigh, nameKeyLow);
                    Method nameMethod = ModelAccess.method(-3029869513961177442L, key);
                    String name;
                    try {
                        name = (String) nameMethod.invoke(prop, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] getterArgs = ModelAccess.arguments(getterKey);
                    Method getterMethod = ModelAccess.method(-3029836052448744766L, key);
                    Method getter;
                    try {
                        getter = (Method) getterMethod.invoke(prop, getterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] valueArgs = ModelAccess.arguments(instance, new Object[0]);
                    Method valueMethod = ModelAccess.method(-3120417735541971648L, key);
                    Object value;
                    try {
                        value = valueMethod.invoke(getter, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object annotationSource = flags;
                    if (t >= 0L) {
                        if (flags == null) {
                            break;
                        }
                        Object[] annotationArgs = ModelAccess.arguments(PropertyAnnotation.class);
                        Method annotationMethod = ModelAccess.method(-3030914375756219113L, key);
                        try {
                            annotationSource = annotationMethod.invoke(getter, annotationArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object shown = (Annotation) annotationSource;

                    // Annotated values are masked; otherwise a formatter handle of the class may render them.
                    String text = null;
                    boolean useHandle = count > 0 && flags != null && shown == null;
                    if (!useHandle) {
                        if (count > 0 && flags != null) {
                            shown = value;
                        }
                        boolean checkValue = !(count > 0 && t <= 0L) && flags != null;
                        if (checkValue && shown == null) {
                            text = "";
                        } else {
                            if (checkValue) {
                                shown = value;
                            }
                            text = shown.toString();
                            if (flags != null) {
                                text = text.isEmpty() ? ""
                                        : decryptString(767545920 + 27268, -767545920 - 20431, (int) key);
                            }
                        }
                        useHandle = t > 0L && flags == null;
                    }

                    if (useHandle) {
                        Object[] handleArgs = ModelAccess.arguments(handleKey, clazz);
                        Method handleMethod = ModelAccess.method(-3030829997253074704L, key);
                        MethodHandle handle;
                        try {
                            handle = (MethodHandle) handleMethod.invoke(null, handleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flags == null) {
                            text = handle.toString();
                        } else if (handle == null) {
                            text = String.valueOf(value);
                        } else {
                            Object[] bindArgs = ModelAccess.arguments(instance);
                            Method bindMethod = ModelAccess.method(-3030766118340420921L, key);
                            Object bound;
                            try {
                                bound = bindMethod.invoke(handle, bindArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] callArgs = ModelAccess.arguments(Arrays.asList(name, value));
                            Method callMethod = ModelAccess.method(-3030654680957191903L, key);
                            Object result;
                            try {
                                result = callMethod.invoke(bound, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            text = (String) result;
                        }
                    }

                    if (t >= 0L && flags != null) {
                        if (first) {
                            first = false;
                        } else {
                            sb.append(decryptString(767545920 + 27271, 767545920 + 21603, (int) key));
                            if (count <= 0) {
                                continue;
                            }
                        }
                    }
                    sb.append(name).append(decryptString(767545920 + 27270, -767545920 - 14216, (int) key))
                            .append(text).append("");
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
                if (flags == null) {
                    break;
                }
            }
            sb.append("");
            return sb.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes an entry of the string table once and caches it.
    private static String decryptString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffea43) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 161; break;
                case 1: shift = 146; break;
                case 2: shift = 70; break;
                case 3: shift = 226; break;
                case 4: shift = 183; break;
                case 5: shift = 43; break;
                case 6: shift = 112; break;
                case 7: shift = 153; break;
                case 8: shift = 171; break;
                case 9: shift = 216; break;
                case 10: shift = 41; break;
                case 11: shift = 217; break;
                case 12: shift = 25; break;
                case 13: shift = 92; break;
                case 14: shift = 218; break;
                case 15: shift = 127; break;
                case 16: shift = 186; break;
                case 17: shift = 33; break;
                case 18: shift = 87; break;
                case 19: shift = 46; break;
                case 20: shift = 20; break;
                case 21: shift = 80; break;
                case 22: shift = 44; break;
                case 23: shift = 122; break;
                case 24: shift = 95; break;
                case 25: shift = 102; break;
                case 26: shift = 121; break;
                case 27: shift = 14; break;
                case 28: shift = 58; break;
                case 29: shift = 56; break;
                case 30: shift = 1; break;
                case 31: shift = 40; break;
                case 32: shift = 99; break;
                case 33: shift = 177; break;
                case 34: shift = 103; break;
                case 35: shift = 253; break;
                case 36: shift = 208; break;
                case 37: shift = 221; break;
                case 38: shift = 169; break;
                case 39: shift = 232; break;
                case 40: shift = 252; break;
                case 41: shift = 113; break;
                case 42: shift = 96; break;
                case 43: shift = 198; break;
                case 44: shift = 205; break;
                case 45: shift = 27; break;
                case 46: shift = 91; break;
                case 47: shift = 54; break;
                case 48: shift = 213; break;
                case 49: shift = 159; break;
                case 50: shift = 68; break;
                case 51: shift = 237; break;
                case 52: shift = 117; break;
                case 53: shift = 4; break;
                case 54: shift = 23; break;
                case 55: shift = 234; break;
                case 56: shift = 145; break;
                case 57: shift = 106; break;
                case 58: shift = 147; break;
                case 59: shift = 16; break;
                case 60: shift = 245; break;
                case 61: shift = 168; break;
                case 62: shift = 207; break;
                case 63: shift = 78; break;
                case 64: shift = 35; break;
                case 65: shift = 15; break;
                case 66: shift = 204; break;
                case 67: shift = 162; break;
                case 68: shift = 39; break;
                case 69: shift = 190; break;
                case 70: shift = 200; break;
                case 71: shift = 138; break;
                case 72: shift = 149; break;
                case 73: shift = 135; break;
                case 74: shift = 5; break;
                case 75: shift = 81; break;
                case 76: shift = 100; break;
                case 77: shift = 57; break;
                case 78: shift = 64; break;
                case 79: shift = 130; break;
                case 80: shift = 89; break;
                case 81: shift = 61; break;
                case 82: shift = 193; break;
                case 83: shift = 158; break;
                case 84: shift = 192; break;
                case 85: shift = 209; break;
                case 86: shift = 152; break;
                case 87: shift = 109; break;
                case 88: shift = 8; break;
                case 89: shift = 66; break;
                case 90: shift = 59; break;
                case 91: shift = 26; break;
                case 92: shift = 141; break;
                case 93: shift = 210; break;
                case 94: shift = 108; break;
                case 95: shift = 85; break;
                case 96: shift = 125; break;
                case 97: shift = 129; break;
                case 98: shift = 19; break;
                case 99: shift = 191; break;
                case 100: shift = 118; break;
                case 101: shift = 142; break;
                case 102: shift = 29; break;
                case 103: shift = 247; break;
                case 104: shift = 250; break;
                case 105: shift = 137; break;
                case 106: shift = 151; break;
                case 107: shift = 49; break;
                case 108: shift = 236; break;
                case 109: shift = 119; break;
                case 110: shift = 244; break;
                case 111: shift = 51; break;
                case 112: shift = 11; break;
                case 113: shift = 206; break;
                case 114: shift = 238; break;
                case 115: shift = 24; break;
                case 116: shift = 181; break;
                case 117: shift = 174; break;
                case 118: shift = 7; break;
                case 119: shift = 52; break;
                case 120: shift = 225; break;
                case 121: shift = 86; break;
                case 122: shift = 175; break;
                case 123: shift = 199; break;
                case 124: shift = 243; break;
                case 125: shift = 120; break;
                case 126: shift = 202; break;
                case 127: shift = 215; break;
                case 128: shift = 12; break;
                case 129: shift = 74; break;
                case 130: shift = 62; break;
                case 131: shift = 71; break;
                case 132: shift = 105; break;
                case 133: shift = 246; break;
                case 134: shift = 65; break;
                case 135: shift = 249; break;
                case 136: shift = 156; break;
                case 137: shift = 84; break;
                case 138: shift = 134; break;
                case 139: shift = 124; break;
                case 140: shift = 97; break;
                case 141: shift = 140; break;
                case 142: shift = 63; break;
                case 143: shift = 195; break;
                case 144: shift = 17; break;
                case 145: shift = 111; break;
                case 146: shift = 28; break;
                case 147: shift = 248; break;
                case 148: shift = 185; break;
                case 149: shift = 110; break;
                case 150: shift = 239; break;
                case 151: shift = 241; break;
                case 152: shift = 223; break;
                case 153: shift = 83; break;
                case 154: shift = 164; break;
                case 155: shift = 132; break;
                case 156: shift = 30; break;
                case 157: shift = 2; break;
                case 158: shift = 10; break;
                case 159: shift = 180; break;
                case 160: shift = 178; break;
                case 161: shift = 60; break;
                case 162: shift = 76; break;
                case 163: shift = 167; break;
                case 164: shift = 196; break;
                case 165: shift = 172; break;
                case 166: shift = 155; break;
                case 167: shift = 53; break;
                case 168: shift = 173; break;
                case 169: shift = 21; break;
                case 170: shift = 229; break;
                case 171: shift = 114; break;
                case 172: shift = 38; break;
                case 173: shift = 34; break;
                case 174: shift = 90; break;
                case 175: shift = 73; break;
                case 176: shift = 18; break;
                case 177: shift = 116; break;
                case 178: shift = 170; break;
                case 179: shift = 139; break;
                case 180: shift = 115; break;
                case 181: shift = 13; break;
                case 182: shift = 98; break;
                case 183: shift = 230; break;
                case 184: shift = 6; break;
                case 185: shift = 188; break;
                case 186: shift = 9; break;
                case 187: shift = 67; break;
                case 188: shift = 93; break;
                case 189: shift = 235; break;
                case 190: shift = 32; break;
                case 191: shift = 214; break;
                case 192: shift = 154; break;
                case 193: shift = 126; break;
                case 194: shift = 123; break;
                case 195: shift = 187; break;
                case 196: shift = 136; break;
                case 197: shift = 242; break;
                case 198: shift = 72; break;
                case 199: shift = 47; break;
                case 200: shift = 251; break;
                case 201: shift = 150; break;
                case 202: shift = 133; break;
                case 203: shift = 231; break;
                case 204: shift = 0; break;
                case 205: shift = 31; break;
                case 206: shift = 101; break;
                case 207: shift = 3; break;
                case 208: shift = 228; break;
                case 209: shift = 233; break;
                case 210: shift = 182; break;
                case 211: shift = 148; break;
                case 212: shift = 88; break;
                case 213: shift = 144; break;
                case 214: shift = 211; break;
                case 215: shift = 255; break;
                case 216: shift = 45; break;
                case 217: shift = 131; break;
                case 218: shift = 22; break;
                case 219: shift = 107; break;
                case 220: shift = 201; break;
                case 221: shift = 50; break;
                case 222: shift = 157; break;
                case 223: shift = 165; break;
                case 224: shift = 197; break;
                case 225: shift = 37; break;
                case 226: shift = 166; break;
                case 227: shift = 82; break;
                case 228: shift = 55; break;
                case 229: shift = 42; break;
                case 230: shift = 203; break;
                case 231: shift = 184; break;
                case 232: shift = 254; break;
                case 233: shift = 222; break;
                case 234: shift = 224; break;
                case 235: shift = 189; break;
                case 236: shift = 220; break;
                case 237: shift = 227; break;
                case 238: shift = 163; break;
                case 239: shift = 240; break;
                case 240: shift = 75; break;
                case 241: shift = 94; break;
                case 242: shift = 176; break;
                case 243: shift = 179; break;
                case 244: shift = 36; break;
                case 245: shift = 219; break;
                case 246: shift = 160; break;
                case 247: shift = 143; break;
                case 248: shift = 128; break;
                case 249: shift = 48; break;
                case 250: shift = 69; break;
                case 251: shift = 104; break;
                case 252: shift = 212; break;
                case 253: shift = 77; break;
                case 254: shift = 194; break;
                default: shift = 79; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
