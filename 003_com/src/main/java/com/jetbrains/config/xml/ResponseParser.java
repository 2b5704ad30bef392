/*
 * Turns XML text into object graphs and object graphs back into tagged text, driven by reflection
 * over each class's properties. parseDocument borrows a DocumentBuilder from the static pool,
 * parses the text, gives the builder back, and then passes the root element on. convertElement
 * picks a class for each element name, creates an instance and fills its properties through
 * setters, recursing into nested and list-valued properties; simple values go through parseValue.
 * In the other direction, appendObject and buildFieldDump read properties through getters, skip
 * the ones the filter rejects and write values through formatValue. Nearly every call goes through
 * a Method or Field that ReflectionCache resolves from a fixed id plus the caller's long key, and
 * each method derives its sub-keys from that key by XOR, so one key has to be passed down
 * unchanged through a whole call chain.
 */
package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Has only static members and no state besides the four static fields, which are set once in the
 * static initializer. Nearly every public entry point takes a long key, or the key split into an
 * int high half and a long low half, and hands it down through the reflective calls.
 */
public class ResponseParser {

  /**
   * Shared by all parseDocument calls; an entry is acquired before parsing and released in a
   * finally block, so an entry goes back even when parsing fails.
   */
  private static final ObjectPool<DocumentBuilder> documentBuilderPool;
  /**
   * Maps each simple name to its class, for example "long" to long.class and "Long" to Long.class;
   * primitive and boxed classes get separate keys because their simple names differ in case.
   */
  private static final Map<String, Class<?>> classesBySimpleName;
  /**
   * Holds the 13 table entries as unpackStrings leaves them; decodeString reads a slot here the
   * first time that slot is asked for.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a null slot means it has not been decoded yet, and
   * decodeString fills it on first use.
   */
  private static final String[] decodedStrings;

  static {
    // Derived here and handed only to the ObjectPool constructor below.
    long poolKey = 0x35233ee5d87fL ^ 0x21750d458f7eL;
    // the string table is stored as two packed blocks with different masks
    String[] strings = new String[13];
    // The first block fills slots from 0 and returns how many it wrote; the second block starts at
    // that count, so together the two calls must produce exactly 13 entries or the array
    // overflows.
    int count = unpackStrings("", (char) 26, 8, strings, 0);
    unpackStrings("", '4', 20, strings, count);
    encodedStrings = strings;
    decodedStrings = new String[13];
    // The pool is built with 1, a new BaseProxy and poolKey.
    documentBuilderPool = new ObjectPool<>(1, new BaseProxy(), poolKey);
    // Collectors.toMap throws IllegalStateException on a duplicate key; the 16 classes listed here
    // all have distinct simple names, so adding a class whose simple name repeats one of them
    // would make class loading fail.
    classesBySimpleName = Stream.<Class<?>>of(
      String.class, long.class, Long.class, int.class, Integer.class, short.class, Short.class,
      float.class, Float.class, double.class, Double.class, byte.class, Byte.class,
      boolean.class, Boolean.class, Date.class
    ).collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }

  // Each entry is preceded by its length; the first length is passed in.
  private static int unpackStrings(String packed, char firstLength, int key, String[] target, int count) {
    // length marks the end of packed; the loop returns once the read position reaches or passes
    // it.
    int length = packed.length();
    char partLength = firstLength;
    // Starts at -1 so that the increment at the top of the loop lands on 0 for the first entry
    // and, on later rounds, steps past the length character just read. For example, with a first
    // length of 3 the entry fills positions 0 to 2, position 3 holds the next length, and the next
    // entry starts at 4.
    int index = -1;
    while (true) {
      index++;
      // The do-while below touches chars[0] before it checks the length, so every entry must be at
      // least one character long.
      char[] chars = packed.substring(index, index + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles with period 7 through the character position inside the entry and is
        // combined with key; for key 8, position 0 uses 8 ^ 122 = 114, and position 7 wraps back
        // to the same value.
        switch (j % 7) {
          case 0:
            mask = 122;
            break;
          case 1:
            mask = 113;
            break;
          case 2:
            mask = 65;
            break;
          case 3:
            mask = 74;
            break;
          case 4:
            mask = 99;
            break;
          case 5:
            mask = 96;
            break;
          default:
            mask = 76;
            break;
        }
        // Each character is XORed with key ^ mask in place, so applying the same step twice gives
        // back the input.
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      // Interning makes equal entries share a single String instance.
      target[count++] = new String(chars).intern();
      // index now points at the character just after the entry, which is either the end of packed
      // or the next length character.
      if ((index += partLength) >= length) {
        return count;
      }
      // The length is read as a raw char, so one entry can be up to 65535 characters long.
      partLength = packed.charAt(index);
    }
  }

  /**
   * Resolves a static Method from ReflectionCache and calls it with (key ^ constant, xml, a
   * literal from the string table); that argument list has the same shape as parseDocument's
   * parameters.
   */
  public static Object parse(long key, String xml) {
    try {
      Object[] args = ReflectionCache.args(key ^ 0x641f9b7db02bL, xml,
        decodeString(1468508280 - 2386, -1468508280 - -6626, (int) key));
      Method method = ReflectionCache.method(-2940058334093828434L, key);
      try {
        // A null target marks the call as static; whatever the called method returns is returned
        // unchanged.
        return method.invoke(null, args);
      }
      catch (InvocationTargetException it) {
        // Throws the cause instead of the reflection wrapper, so callers see the original
        // exception type.
        throw it.getTargetException();
      }
    } catch (Throwable t) {
      // Any Throwable, checked ones included, leaves this method undeclared through sneakyThrow.
      throw sneakyThrow(t);
    }
  }

  /**
   * Parses xml into a DOM document and converts its root element into an object of a class chosen
   * from rootClassName and the element names. The steps must run in this order: acquire a pool
   * entry, take a builder from it, parse, release the entry, and only then convert the root
   * element.
   */
  public static Object parseDocument(long key, String xml, String rootClassName) {
    try {
      long acquireKey = key ^ 0x42dd2eeaf0b1L;
      // Splits acquireKey into two halves: the upper 32 bits go into an int, and the lower 32 bits
      // are zero-extended into a long. For example, 0x123456789ABC gives a high half of 0x1234 and
      // a low half of 0x56789ABC.
      int acquireKeyHigh = (int) (acquireKey >>> 32);
      long acquireKeyLow = (acquireKey << 32) >>> 32;
      long builderKey = key ^ 0x35b93eb05435L;
      long releaseKey = key ^ 0x477af438801bL;
      long convertKey = key ^ 0x1943cc4710e2L;
      try {
        // A static field read through ReflectionCache supplies the object on which the acquire
        // method is called.
        Object instance = ReflectionCache.field(7429239863711835358L, key).get(null);
        Object[] args = ReflectionCache.args(acquireKeyHigh, acquireKeyLow);
        Method method = ReflectionCache.method(7428726363246878375L, key);
        PoolEntry entry;
        try {
          // The returned object must be a PoolEntry, or the cast throws ClassCastException.
          entry = (PoolEntry) method.invoke(instance, args);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        Document doc;
        try {
          Object[] builderArgs = ReflectionCache.args(builderKey);
          Method builderMethod = ReflectionCache.method(7428765721873348159L, key);
          Object ret;
          try {
            ret = builderMethod.invoke(entry, builderArgs);
          }
          catch (InvocationTargetException it) {
            throw it.getTargetException();
          }
          // The text is read through a StringReader, so no file or URL is opened and the whole
          // document has to be in xml already.
          doc = ((DocumentBuilder) ret).parse(
            new InputSource(new StringReader(xml)));
        }
        finally {
          // Runs whether parsing succeeded or threw; if the release call itself throws, that
          // exception replaces any parse failure.
          Object[] releaseArgs = ReflectionCache.args(releaseKey);
          Method releaseMethod = ReflectionCache.method(7428834975244101980L, key);
          try {
            releaseMethod.invoke(entry, releaseArgs);
          }
          catch (InvocationTargetException it) {
            throw it.getTargetException();
          }
        }
        // Passes the root element together with rootClassName; this argument list has the same
        // shape as convertElement's parameters.
        Object[] convertArgs = ReflectionCache.args(convertKey, doc.getDocumentElement(), rootClassName);
        Method convertMethod = ReflectionCache.method(7427958037416365618L, key);
        try {
          return convertMethod.invoke(null, convertArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
      }
      catch (Exception e) {
        // Exceptions, including causes that were unwrapped above, come out wrapped in a
        // RuntimeException; an Error cause skips this catch and reaches the outer sneakyThrow
        // unwrapped.
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds one object from element. It resolves the class from the element name, returns a parsed
   * value directly for simple types, and otherwise creates an instance and sets each property that
   * has a matching child element, recursing for nested objects and list members. All sub-keys come
   * from key, and childKey is key itself, so a recursive call derives exactly the same sub-keys.
   */
  private static Object convertElement(long key, Element element, String rootClassName)
    throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long simpleTypeKey = key ^ 0x42298774946fL;
      long textKey = key ^ 0x3477cf4d571L;
      long parseKey = key ^ 0x3aed62c518ebL;
      int parseKeyHigh = (int) (parseKey >>> 32);
      long parseKeyLow = (parseKey << 32) >>> 32;
      long propertiesKey = key ^ 0x5aebd4dd7651L;
      long aliasKey = key ^ 0x1d2a90bf8685L;
      int aliasKeyHigh = (int) (aliasKey >>> 32);
      long aliasKeyLow = (aliasKey << 32) >>> 32;
      long collectionKey = key ^ 0x4f8eceb679eL;
      long childKey = key;
      long typeKey = key ^ 0x6a2d8298beecL;
      long setterKey = key ^ 0x6eca5e9141efL;

      // The element's tag name is the only thing used to pick the class.
      String nodeName = element.getNodeName();
      Map classes = (Map) ReflectionCache.field(8644584052849550061L, key).get(null);
      Class c;
      // A name found in the static map wins; otherwise the name is turned into a class name and
      // loaded.
      if (classes.containsKey(nodeName)) {
        c = (Class) classes.get(nodeName);
      } else {
        // (nodeName, rootClassName) has the same shape as prefixWith's parameters, which would put
        // rootClassName in front of the node name.
        Object[] nameArgs = ReflectionCache.args(nodeName, rootClassName);
        Method nameMethod = ReflectionCache.method(8644596013377880748L, key);
        String className;
        try {
          className = (String) nameMethod.invoke(null, nameArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        // Loads through the default loader; an unknown name throws ClassNotFoundException, which
        // reaches the caller through sneakyThrow.
        c = Class.forName(className);
      }

      // (simpleTypeKey, c) has the same shape as isSimpleType's parameters.
      Object[] simpleArgs = ReflectionCache.args(simpleTypeKey, c);
      Method simpleMethod = ReflectionCache.method(8644126463038427158L, key);
      boolean simple;
      try {
        simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }
      // For a simple class the element's whole text content is the value, and the method returns
      // right here without building an instance.
      if (simple) {
        Object[] textArgs = ReflectionCache.args(textKey, element.getTextContent());
        Method textMethod = ReflectionCache.method(8644230305455897106L, key);
        Object text;
        try {
          text = textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        // Passes the split key halves, the text and the class; this has the same shape as
        // parseValue's parameters, so a leaf element such as one holding "42" for Integer gives
        // back 42.
        Object[] parseArgs = ReflectionCache.args(parseKeyHigh, parseKeyLow, text, c);
        Method parseMethod = ReflectionCache.method(8644257218307379683L, key);
        try {
          return parseMethod.invoke(null, parseArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
      }

      // Class.newInstance needs a no-argument constructor that can be reached; properties with no
      // matching child keep whatever the constructor set.
      Object result = c.newInstance();
      // The property list is taken for c, the class of the new instance, and not for the declared
      // type of the field that holds it.
      Object[] args = ReflectionCache.args(c, propertiesKey);
      Method method = ReflectionCache.method(8108305141410788788L, key);
      List props;
      try {
        props = (List) method.invoke(null, args);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }

      for (PropertyInfo prop : (List<PropertyInfo>) props) {
        // find the child node named after the property
        Node value = null;
        // Checks the direct children in document order; the first child whose name equals the
        // property's alias is taken, and any later ones with the same name are ignored.
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
          String childName = node.getNodeName();
          Object[] aliasArgs = ReflectionCache.args(aliasKeyHigh, aliasKeyLow);
          Method aliasMethod = ReflectionCache.method(8108322141659487211L, key);
          String propName;
          try {
            propName = (String) aliasMethod.invoke(prop, aliasArgs);
          }
          catch (InvocationTargetException it) {
            throw it.getTargetException();
          }
          // The alias is fetched again for each child with the same arguments, so it has to be the
          // same on every call for a given property.
          if (childName.equals(propName)) {
            value = node;
            break;
          }
        }
        // A missing child is not an error: the property is simply not set.
        if (value == null) {
          continue;
        }

        // (collectionKey, prop) has the same shape as isCollectionType's parameters.
        Object[] collectionArgs = ReflectionCache.args(collectionKey, prop);
        Method collectionMethod = ReflectionCache.method(8644343485931565410L, key);
        boolean isCollection;
        try {
          isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }

        Object property;
        if (isCollection) {
          // Every collection property gets an ArrayList, so its setter must accept one, even when
          // it is declared as a Set.
          List<Object> list = new ArrayList<Object>();
          for (Node sub = value.getFirstChild(); sub != null; sub = sub.getNextSibling()) {
            // Text, comment and whitespace nodes between members are skipped; each element child
            // becomes one list entry, in document order.
            if (sub instanceof Element) {
              // Each member element goes through the same conversion as the root, so members may
              // be simple values or nested objects.
              Object[] childArgs = ReflectionCache.args(childKey, (Element) sub, rootClassName);
              Method childMethod = ReflectionCache.method(8644502500175699664L, key);
              Object child;
              try {
                child = childMethod.invoke(null, childArgs);
              }
              catch (InvocationTargetException it) {
                throw it.getTargetException();
              }
              list.add(child);
            }
          }
          // An empty wrapper element gives an empty list, not null.
          property = list;
        } else {
          // The property's type decides how the child element is read.
          Object[] typeArgs = ReflectionCache.args(typeKey);
          Method typeMethod = ReflectionCache.method(8643827348930525492L, key);
          Object propertyType;
          try {
            propertyType = typeMethod.invoke(prop, typeArgs);
          }
          catch (InvocationTargetException it) {
            throw it.getTargetException();
          }
          Object[] simplePropArgs = ReflectionCache.args(simpleTypeKey, propertyType);
          Method simplePropMethod = ReflectionCache.method(8644126463038427158L, key);
          boolean simpleProperty;
          try {
            simpleProperty = (Boolean) simplePropMethod.invoke(null, simplePropArgs);
          }
          catch (InvocationTargetException it) {
            throw it.getTargetException();
          }
          // A simple property reads the child's text content, so markup inside it is flattened
          // into its text.
          if (simpleProperty) {
            Object[] textArgs = ReflectionCache.args(textKey, value.getTextContent());
            Method textMethod = ReflectionCache.method(8644230305455897106L, key);
            String text;
            try {
              text = (String) textMethod.invoke(null, textArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }
            // The type is fetched a second time here; the result is the same as propertyType above
            // as long as prop returns the same type on each call.
            Object[] typeArgs1 = ReflectionCache.args(typeKey);
            Method typeMethod1 = ReflectionCache.method(8643827348930525492L, key);
            Object propertyType1;
            try {
              propertyType1 = typeMethod1.invoke(prop, typeArgs1);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }
            // A value that will not parse, for example "abc" for an int property, makes parseValue
            // throw, and that throw stops the whole conversion.
            Object[] parseArgs = ReflectionCache.args(parseKeyHigh, parseKeyLow, text, propertyType1);
            Method parseMethod = ReflectionCache.method(8644257218307379683L, key);
            try {
              property = parseMethod.invoke(null, parseArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }
          } else {
            // A nested object must sit as the first child node of the property element.
            Node primitive = value.getChildNodes().item(0);
            if (primitive == null) {
              throw new RuntimeException(decodeString(12451650 - (char) -16556,
                -12451650 - -(char) -17414, (int) key) + value);
            }
            // The first child is cast to Element, so a text or whitespace node in first place
            // throws ClassCastException.
            Object[] childArgs = ReflectionCache.args(childKey, (Element) value.getChildNodes().item(0), rootClassName);
            Method childMethod = ReflectionCache.method(8644502500175699664L, key);
            try {
              property = childMethod.invoke(null, childArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }
          }
        }

        // hand the value to the property's setter
        Object[] setterArgs = ReflectionCache.args(setterKey);
        // The setter comes from the property, and the value is handed to it through a separate
        // reflective call below.
        Method setterMethod = ReflectionCache.method(8643955414587183638L, key);
        Object setter;
        try {
          setter = setterMethod.invoke(prop, setterArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        // (result, new Object[] {property}) has the shape of Method.invoke's target and argument
        // array, with the new instance as the target.
        Object[] invokeArgs = ReflectionCache.args(result, new Object[] {property});
        Method invokeMethod = ReflectionCache.method(8198588888536809525L, key);
        try {
          invokeMethod.invoke(setter, invokeArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
      }
      // Properties are set in the order the property list gives them.
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Renders o by building (o, high half, low half, value of a static field) for a reflective
   * static call; that has the same shape as appendObject's parameters, with the static field in
   * the filter position.
   */
  public static String toDisplayString(Object o, long key) {
    try {
      long dumpKey = key ^ 0x9d311453f73L;
      // The high half is dumpKey shifted right by 32 bits, and the low half keeps only the lower
      // 32 bits, zero-extended.
      Object[] args = ReflectionCache.args(o, (int) (dumpKey >>> 32), (dumpKey << 32) >>> 32,
        ReflectionCache.field(-3753885239509958745L, key).get(null));
      Method method = ReflectionCache.method(-3754781493223960011L, key);
      try {
        return (String) method.invoke(null, args);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Puts the key back together from its halves, derives the dump key, and hands o and filter on in
   * the argument order of buildFieldDump.
   */
  public static String appendObject(Object o, int keyHigh, long keyLow, PropertyFilter filter) {
    try {
      // The upper bits of keyLow are shifted out, so callers may pass it sign-extended; for
      // example, keyHigh 0x1234 with keyLow 0xFFFFFFFF9ABCDEF0 rebuilds to 0x12349ABCDEF0.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dumpKey = key ^ 0x50ccf37a49abL;
      // The order is high half, object, filter, low half, the same order in which buildFieldDump
      // takes its parameters.
      Object[] args = ReflectionCache.args((int) (dumpKey >>> 32), o, filter, dumpKey << 32 >>> 32);
      Method method = ReflectionCache.method(-820837933908231544L, key);
      try {
        return (String) method.invoke(null, args);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Writes obj as its class name wrapped in literals, followed by either its formatted value or
   * one tagged entry for each accepted non-null property, and then a closing part that repeats the
   * class name. Nested objects and collection members are rendered by recursive calls with the
   * same key, so every level derives the same sub-keys.
   */
  private static String buildFieldDump(int keyHigh, Object obj, PropertyFilter filter, long keyLow) {
    try {
      // Rebuilds the 64-bit key in the same way as appendObject.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long simpleTypeKey = key ^ 0x54af9cd45eaaL;
      long formatKey = key ^ 0x16c719fb577L;
      long escapeKey = key ^ 0x5e40c0b1f540L;
      long propertiesKey = key ^ 0x4c6dcf7dbc94L;
      long getterKey = key ^ 0x25c43108c177L;
      long aliasKey = key ^ 0xbac8b1f4c40L;
      int aliasKeyHigh = (int) (aliasKey >>> 32);
      long aliasKeyLow = (aliasKey << 32) >>> 32;
      long collectionKey = key ^ 0x127ef74bad5bL;
      // The recursive calls below get this same key, split into halves.
      long nestedKey = key;
      int nestedKeyHigh = (int) (nestedKey >>> 32);
      long nestedKeyLow = (nestedKey << 32) >>> 32;
      long typeKey = key ^ 0x7cab99387429L;
      try {
        StringBuilder buf = new StringBuilder();
        // obj must not be null, or getClass throws NullPointerException; the same holds for every
        // collection item reached by recursion.
        Class cls = obj.getClass();
        // Passes the full class name; this has the same shape as stripPackage's single String
        // parameter.
        Object[] nameArgs = ReflectionCache.args(cls.getName());
        Method nameMethod = ReflectionCache.method(-4814123907608267190L, key);
        String clsName;
        try {
          clsName = (String) nameMethod.invoke(null, nameArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        buf.append("")
                .append(clsName)
                .append("");

        // The runtime class is checked here, while nested properties are checked by their declared
        // type below; a property declared as Object that holds an Integer therefore goes into the
        // nested branch, and the recursive call then renders it as simple.
        Object[] simpleArgs = ReflectionCache.args(simpleTypeKey, obj.getClass());
        Method simpleMethod = ReflectionCache.method(-4813488466273412397L, key);
        boolean simple;
        try {
          simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        // A simple object has no properties to walk: formatValue-style text is written and then
        // escaped.
        if (simple) {
          // (obj, formatKey) has the same shape as formatValue's parameters, so a Date goes
          // through the shared date format and anything else through toString.
          Object[] formatArgs = ReflectionCache.args(obj, formatKey);
          Method formatMethod = ReflectionCache.method(-4814053957385109092L, key);
          Object formatted;
          try {
            formatted = formatMethod.invoke(null, formatArgs);
          }
          catch (InvocationTargetException it) {
            throw it.getTargetException();
          }
          // (formatted, escapeKey) has the same shape as convertString's parameters.
          Object[] escapeArgs = ReflectionCache.args(formatted, escapeKey);
          Method escapeMethod = ReflectionCache.method(-4813982132257228584L, key);
          String escaped;
          try {
            escaped = (String) escapeMethod.invoke(null, escapeArgs);
          }
          catch (InvocationTargetException it) {
            throw it.getTargetException();
          }
          buf.append(escaped);
        } else {
          // Properties are listed for the runtime class of obj.
          Object[] propsArgs = ReflectionCache.args(cls, propertiesKey);
          Method propsMethod = ReflectionCache.method(-5025056111663530127L, key);
          List propList;
          try {
            propList = (List) propsMethod.invoke(null, propsArgs);
          }
          catch (InvocationTargetException it) {
            throw it.getTargetException();
          }

          // Property order in the output follows the list order.
          for (PropertyInfo prop : (List<PropertyInfo>) propList) {
            Object[] filterArgs = ReflectionCache.args(prop);
            Method filterMethod = ReflectionCache.method(-4813901969571078283L, key);
            boolean accepted;
            try {
              accepted = (Boolean) filterMethod.invoke(filter, filterArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }
            // Rejected properties leave no trace in the output, not even an empty tag.
            if (!accepted) {
              continue;
            }

            // Reads the value through the property's getter, which is called with obj as target
            // and no arguments.
            Object[] getterArgs = ReflectionCache.args(getterKey);
            Method getterMethod = ReflectionCache.method(-5024896702486903438L, key);
            Object getter;
            try {
              getter = getterMethod.invoke(prop, getterArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }
            Object[] valueArgs = ReflectionCache.args(obj, new Object[0]);
            Method valueMethod = ReflectionCache.method(-4971363064364184848L, key);
            Object value;
            try {
              value = valueMethod.invoke(getter, valueArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }

            // Null values are left out, so they come back as unset when the text is parsed again;
            // Class values are left out as well, which keeps a getClass-style property out of the
            // output.
            if (value == null || value instanceof Class) {
              continue;
            }

            // StringBuilder.append returns the same builder, so openTag is buf itself and these
            // appends go straight into the output.
            StringBuilder openTag = buf.append("");
            Object[] aliasArgs = ReflectionCache.args(aliasKeyHigh, aliasKeyLow);
            Method aliasMethod = ReflectionCache.method(-5025002879674707666L, key);
            String alias;
            try {
              alias = (String) aliasMethod.invoke(prop, aliasArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }
            openTag.append(alias).append("");

            // The same collection test as in convertElement, so a property that is written as a
            // list is also read back as a list.
            Object[] collectionArgs = ReflectionCache.args(collectionKey, prop);
            Method collectionMethod = ReflectionCache.method(-4813232960221643865L, key);
            boolean isCollection;
            try {
              isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }

            // The value must implement Collection, or the cast throws ClassCastException; each
            // item is rendered in iteration order.
            if (isCollection) {
              for (Object item : (Collection) value) {
                // Each item goes through a full recursive dump, so it carries its own class-name
                // wrapper, which the reading side uses to pick the item's class.
                Object[] itemArgs = ReflectionCache.args(nestedKeyHigh, item, filter, nestedKeyLow);
                Method itemMethod = ReflectionCache.method(-4814175432284720349L, key);
                String dump;
                try {
                  dump = (String) itemMethod.invoke(null, itemArgs);
                }
                catch (InvocationTargetException it) {
                  throw it.getTargetException();
                }
                buf.append(dump);
              }
            } else {
              // Non-collection values are written as formatted text or as a nested dump, depending
              // on the property's declared type.
              Object[] typeArgs = ReflectionCache.args(typeKey);
              Method typeMethod = ReflectionCache.method(-4814315379982617615L, key);
              Object propertyType;
              try {
                propertyType = typeMethod.invoke(prop, typeArgs);
              }
              catch (InvocationTargetException it) {
                throw it.getTargetException();
              }
              Object[] simplePropArgs = ReflectionCache.args(simpleTypeKey, propertyType);
              Method simplePropMethod = ReflectionCache.method(-4813488466273412397L, key);
              boolean simpleType;
              try {
                simpleType = (Boolean) simplePropMethod.invoke(null, simplePropArgs);
              }
              catch (InvocationTargetException it) {
                throw it.getTargetException();
              }
              // Same format-then-escape path as the top-level simple case.
              if (simpleType) {
                Object[] formatArgs = ReflectionCache.args(value, formatKey);
                Method formatMethod = ReflectionCache.method(-4814053957385109092L, key);
                Object formatted;
                try {
                  formatted = formatMethod.invoke(null, formatArgs);
                }
                catch (InvocationTargetException it) {
                  throw it.getTargetException();
                }
                Object[] escapeArgs = ReflectionCache.args(formatted, escapeKey);
                Method escapeMethod = ReflectionCache.method(-4813982132257228584L, key);
                String escaped;
                try {
                  escaped = (String) escapeMethod.invoke(null, escapeArgs);
                }
                catch (InvocationTargetException it) {
                  throw it.getTargetException();
                }
                buf.append(escaped);
              } else {
                // Nested objects are dumped with the same filter, so the filter applies at every
                // depth.
                Object[] nestedArgs = ReflectionCache.args(nestedKeyHigh, value, filter, nestedKeyLow);
                Method nestedMethod = ReflectionCache.method(-4814175432284720349L, key);
                String dump;
                try {
                  dump = (String) nestedMethod.invoke(null, nestedArgs);
                }
                catch (InvocationTargetException it) {
                  throw it.getTargetException();
                }
                buf.append(dump);
              }
            }

            // Like openTag, closeTag is buf; the alias is fetched again so the closing tag repeats
            // the name used in the opening tag.
            StringBuilder closeTag = buf.append(decodeString(454943970 + 4166, 454943970 - 2049, (int) key));
            Object[] closeAliasArgs = ReflectionCache.args(aliasKeyHigh, aliasKeyLow);
            Method closeAliasMethod = ReflectionCache.method(-5025002879674707666L, key);
            String closeAlias;
            try {
              closeAlias = (String) closeAliasMethod.invoke(prop, closeAliasArgs);
            }
            catch (InvocationTargetException it) {
              throw it.getTargetException();
            }
            closeTag.append(closeAlias).append("");
          }
        }
        // The closing part repeats clsName, so an object's output starts and ends with the same
        // name.
        buf.append(decodeString(454943970 + 4167, -454943970 - 4453, (int) key)).append(clsName).append("");
        return buf.toString();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks the property for its type and tests whether that type is a Collection.
   */
  private static boolean isCollectionType(long key, PropertyInfo property) {
    try {
      long typeKey = key ^ 0x6ed56e73d972L;
      Class type = Collection.class;
      Object[] args = ReflectionCache.args(typeKey);
      Method method = ReflectionCache.method(1183056737371168426L, key);
      Class propertyType;
      try {
        propertyType = (Class) method.invoke(property, args);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }
      // isAssignableFrom is true for Collection itself and for any subtype, such as List, Set or
      // ArrayList; it is false for arrays and for Map, so those are not treated as lists.
      return type.isAssignableFrom(propertyType);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String stripPackage(String fullName) {
    return fullName.substring(fullName.lastIndexOf("")+1);
  }

  /**
   * Puts propertyBaseClass first, then the literal, then baseClass.
   */
  private static String prefixWith(String baseClass, String propertyBaseClass) {
    return propertyBaseClass + "" +baseClass;
  }

  /**
   * A class counts as simple if it is an enum or if it is one of the values of a map held in a
   * static field reached through ReflectionCache.
   */
  private static boolean isSimpleType(long key, Class clazz) {
    try {
      // Enums are simple because parseValue turns them into constants by name and formatValue
      // writes them with toString.
      if (clazz.isEnum()) {
        return true;
      }
      // containsValue scans the values one by one; int.class and Integer.class are different
      // values, so each must be present in the map to count.
      return ((Map) ReflectionCache.field(-2046611923101927806L, key).get(null)).containsValue(clazz);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Dates go through the shared DateFormats format so that parseValue can read them back with the
   * same format; anything else uses toString.
   */
  private static String formatValue(@NotNull Object object, long key) {
    if (object instanceof Date) {
      return DateFormats.getDateFormat().format(object);
    }
    return object.toString();
  }

  /**
   * Turns text into a value of type, checking the supported kinds one after another; the key
   * halves are used only to fetch error-message text. Parse failures from the number parsers
   * (NumberFormatException) and from Enum.valueOf (IllegalArgumentException) pass straight to the
   * caller.
   */
  public static Object parseValue(int keyHigh, long keyLow, String content, Class type) {
    // The key is rebuilt in the same way as in appendObject and is used only when one of the
    // exceptions below is built.
    long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    // String is checked first, so text content is returned unchanged, whitespace included.
    if (String.class.equals(type)) {
      return content;
    }
    // Enum.valueOf needs the exact constant name; "red" does not match a constant named RED.
    if (type.isEnum()) {
      return Enum.valueOf(type, content);
    }
    // Each branch accepts both the primitive and the boxed class and returns a boxed value, for
    // example "42" with int.class gives Integer 42; values out of range, such as "70000" for
    // short, throw NumberFormatException.
    if (long.class.equals(type) || Long.class.equals(type)) {
      return Long.parseLong(content);
    }
    if (int.class.equals(type) || Integer.class.equals(type)) {
      return Integer.parseInt(content);
    }
    if (short.class.equals(type) || Short.class.equals(type)) {
      return Short.parseShort(content);
    }
    if (float.class.equals(type) || Float.class.equals(type)) {
      return Float.parseFloat(content);
    }
    if (double.class.equals(type) || Double.class.equals(type)) {
      return Double.parseDouble(content);
    }
    if (byte.class.equals(type) || Byte.class.equals(type)) {
      return Byte.parseByte(content);
    }
    // Boolean.parseBoolean never throws: "TRUE" in any case gives true, and any other text,
    // including an empty string, gives false.
    if (boolean.class.equals(type) || Boolean.class.equals(type)) {
      return Boolean.parseBoolean(content);
    }
    // Uses the same shared format as formatValue, so a date written by the dump side can be read
    // back here.
    if (Date.class.equals(type)) {
      try {
        return DateFormats.getDateFormat().parse(content);
      }
      catch (ParseException e) {
        throw new RuntimeException(decodeString(1652006280 + (char) -30344,
          1652006280 + (char) -26695, (int) key) + content + "");
      }
    }
    // Reached for any type that none of the branches above handle, such as Character; the message
    // includes the type's name and the content.
    throw new RuntimeException(decodeString(1652006280 + (char) -30343, 1652006280 + (char) -14032, (int) key)
      + type.getName() + decodeString(1652006280 + (char) -30342, 1652006280 + 28636, (int) key) + content);
  }

  /**
   * Null comes back as null before any reflective call; any other value is passed with a derived
   * key to a method on an instance taken from a static field.
   */
  private static String convertString(String value, long key) {
    try {
      long convertKey = key ^ 0x74c8f25347eaL;
      if (value == null) {
        return null;
      }
      Object instance = ReflectionCache.field(5220161711932606006L, key).get(null);
      Object[] args = ReflectionCache.args(convertKey, value);
      Method method = ReflectionCache.method(5223735485764429809L, key);
      try {
        return (String) method.invoke(instance, args);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same pattern as convertString, with a different static instance, method id and derived key.
   */
  public static String normalizeString(long key, String value) {
    try {
      long normalizeKey = key ^ 0x214afcf73bd0L;
      if (value == null) {
        return null;
      }
      Object instance = ReflectionCache.field(-6735706178582254398L, key).get(null);
      Object[] args = ReflectionCache.args(normalizeKey, value);
      Method method = ReflectionCache.method(-6734478023450680671L, key);
      try {
        return (String) method.invoke(instance, args);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks in text for a value, first with a fixed tag name and then with a name taken from the
   * declared String field of AbstractResponse. Returns null when nothing is found or when
   * AbstractResponse declares more than one String field.
   */
  public static String findStringField(long key, String text) {
    try {
      long extractKey = key ^ 0x3f45a6932c1bL;
      // (extractKey, text, literal) has the same shape as extractBetween's parameters.
      Object[] args0 = ReflectionCache.args(extractKey, text,
        decodeString(-925616340 - -6085, 925616340 + 2392, (int) key));
      Method method0 = ReflectionCache.method(498071881221292212L, key);
      String found;
      try {
        found = (String) method0.invoke(null, args0);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }
      // The fixed tag wins whenever it gives a non-null result, even an empty one.
      if (found != null) {
        return found;
      }

      // the single String field of the response names the tag to look for
      String responseTypeCode = null;
      // Only fields declared directly in AbstractResponse are scanned; inherited fields are not.
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        Object[] args1 = ReflectionCache.noArgs();
        Method method1 = ReflectionCache.method(28351600937906447L, key);
        Class fieldType;
        try {
          fieldType = (Class) method1.invoke(field, args1);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        // The type of each field is fetched through a no-argument reflective call on the Field and
        // compared exactly, so subclasses and CharSequence fields do not count.
        if (!String.class.equals(fieldType)) {
          continue;
        }
        // A second String field makes the choice ambiguous, so the method gives up at once.
        if (responseTypeCode != null) {
          return null;
        }
        Object[] args2 = ReflectionCache.noArgs();
        Method method2 = ReflectionCache.method(497982507925063035L, key);
        try {
          responseTypeCode = (String) method2.invoke(field, args2);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
      }
      // No String field at all also ends in null.
      if (responseTypeCode == null) {
        return null;
      }
      // Same lookup as the first attempt, using the name obtained from the field.
      Object[] args3 = ReflectionCache.args(extractKey, text, responseTypeCode);
      Method method3 = ReflectionCache.method(498071881221292212L, key);
      try {
        return (String) method3.invoke(null, args3);
      }
      catch (InvocationTargetException it) {
        throw it.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Finds the first field declared in AbstractResponse whose type is exactly ResponseCode, uses a
   * value taken from that field to pull a code out of responseType, and turns the code into a
   * ResponseCode through a static reflective call.
   */
  public static ResponseCode findResponseCode(int keyHigh, long keyLow, String responseType) {
    long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    long extractKey = key ^ 0x52b09404f80dL;
    try {
      // Only the first matching field is used, because both paths inside the loop return.
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        Object[] args0 = ReflectionCache.noArgs();
        Method method0 = ReflectionCache.method(-3138212531804281575L, key);
        Class fieldType;
        try {
          fieldType = (Class) method0.invoke(field, args0);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        // Fields of any other type are skipped until a ResponseCode field turns up.
        if (!ResponseCode.class.equals(fieldType)) {
          continue;
        }
        Object[] args1 = ReflectionCache.noArgs();
        Method method1 = ReflectionCache.method(-3242770372622511763L, key);
        Object value;
        try {
          value = method1.invoke(field, args1);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        Object[] args2 = ReflectionCache.args(extractKey, responseType, value);
        Method method2 = ReflectionCache.method(-3242613406219791198L, key);
        String code;
        try {
          code = (String) method2.invoke(null, args2);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
        // No code found in responseType gives null.
        if (code == null) {
          return null;
        }
        // The code string is the only argument passed to the conversion call.
        Object[] args3 = ReflectionCache.args(code);
        Method method3 = ReflectionCache.method(-3244826405192417912L, key);
        try {
          return (ResponseCode) method3.invoke(null, args3);
        }
        catch (InvocationTargetException it) {
          throw it.getTargetException();
        }
      }
      // Reached when AbstractResponse declares no ResponseCode field.
      return null;
    }
    catch (Throwable ignored) {
      return null;
    }
  }

  /**
   * Builds one configured DocumentBuilder; the key is used only to fetch the feature names from
   * the string table.
   */
  private static DocumentBuilder newDocumentBuilder(long key) {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
    // Comment nodes are dropped at parse time, so the sibling walks in convertElement never see
    // them.
    dbf.setIgnoringComments(true);
    dbf.setIgnoringElementContentWhitespace(true);
    try {
      // Five features are set to fixed true or false values; a factory that does not support one
      // of them throws ParserConfigurationException here.
      dbf.setFeature(decodeString(1461037290 + 15242, -1461037290 - 6389, (int) key), true);
      dbf.setFeature(decodeString(1461037290 + 15243, -1461037290 - 16951, (int) key), false);
      dbf.setFeature(decodeString(1461037290 + 15244, -1461037290 - 7637, (int) key), false);
      dbf.setFeature(decodeString(1461037290 + 15245, -1461037290 - -203, (int) key), true);
      dbf.setFeature(decodeString(1461037290 + 15238, -1461037290 - -3665, (int) key), false);
      // XInclude is turned off and entity references are not expanded, so the DOM keeps reference
      // nodes instead of replacing them with their content.
      dbf.setXIncludeAware(false);
      dbf.setExpandEntityReferences(false);
      return dbf.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between the first opening tag for tagName and the next closing tag after it,
   * or null if either one is missing.
   */
  private static String extractBetween(long key, String text, String tagName) {
    String startTag = "" + tagName + "";
    // Only the first occurrence is used; later repeats of the same tag are ignored.
    int start = text.indexOf(startTag);
    if (start < 0) return null;
    // The search for the closing tag starts just after the opening tag, so a closing tag that
    // appears earlier in the text is not taken.
    int end = text.indexOf(decodeString(1850184120 - 11978, -1850184120 - -12342, (int) key) + tagName + "",
                        start + startTag.length());
    // indexOf returns -1 when no closing tag follows, and that case also fails this check.
    if (end <= start) return null;
    // For example, an opening tag of length 6 at index 5 and a closing tag at 20 give the 9
    // characters from index 11 to 19; tags of the same name nested inside end the match at the
    // first closing tag.
    return text.substring(start + startTag.length(), end);
  }

  private static Throwable unwrap(Throwable throwable) {
    return throwable;
  }

  /**
   * Returns the table entry selected by a and c, decoding it once and serving it from
   * decodedStrings on later calls; b and c seed the two running keys. A selected index of 13 or
   * more throws ArrayIndexOutOfBoundsException, so a, b and c only work together with the key the
   * caller was given.
   */
  private static String decodeString(int a, int b, int c) {
    // The slot depends on both a and c, so the same constant paired with a different key selects a
    // different slot.
    int i = (a ^ c ^ 0x4C1C) & 0xFFFF;
    // Without synchronization two threads may decode the same slot at once; both produce the same
    // interned result.
    if (decodedStrings[i] == null) {
      char[] result = encodedStrings[i].toCharArray();
      int base;
      // The lowest byte of the entry's first character selects a base value from this fixed table.
      switch (result[0] & 0xFF) {
        case 0:
          base = 155;
          break;
        case 1:
          base = 249;
          break;
        case 2:
          base = 103;
          break;
        case 3:
          base = 161;
          break;
        case 4:
          base = 150;
          break;
        case 5:
          base = 11;
          break;
        case 6:
          base = 51;
          break;
        case 7:
          base = 160;
          break;
        case 8:
          base = 54;
          break;
        case 9:
          base = 109;
          break;
        case 10:
          base = 226;
          break;
        case 11:
          base = 250;
          break;
        case 12:
          base = 190;
          break;
        case 13:
          base = 192;
          break;
        case 14:
          base = 193;
          break;
        case 15:
          base = 116;
          break;
        case 16:
          base = 194;
          break;
        case 17:
          base = 95;
          break;
        case 18:
          base = 219;
          break;
        case 19:
          base = 84;
          break;
        case 20:
          base = 170;
          break;
        case 21:
          base = 235;
          break;
        case 22:
          base = 130;
          break;
        case 23:
          base = 10;
          break;
        case 24:
          base = 174;
          break;
        case 25:
          base = 148;
          break;
        case 26:
          base = 93;
          break;
        case 27:
          base = 212;
          break;
        case 28:
          base = 159;
          break;
        case 29:
          base = 15;
          break;
        case 30:
          base = 185;
          break;
        case 31:
          base = 253;
          break;
        case 32:
          base = 191;
          break;
        case 33:
          base = 223;
          break;
        case 34:
          base = 172;
          break;
        case 35:
          base = 182;
          break;
        case 36:
          base = 18;
          break;
        case 37:
          base = 198;
          break;
        case 38:
          base = 245;
          break;
        case 39:
          base = 119;
          break;
        case 40:
          base = 5;
          break;
        case 41:
          base = 162;
          break;
        case 42:
          base = 136;
          break;
        case 43:
          base = 101;
          break;
        case 44:
          base = 81;
          break;
        case 45:
          base = 224;
          break;
        case 46:
          base = 35;
          break;
        case 47:
          base = 36;
          break;
        case 48:
          base = 255;
          break;
        case 49:
          base = 184;
          break;
        case 50:
          base = 62;
          break;
        case 51:
          base = 104;
          break;
        case 52:
          base = 45;
          break;
        case 53:
          base = 111;
          break;
        case 54:
          base = 94;
          break;
        case 55:
          base = 231;
          break;
        case 56:
          base = 171;
          break;
        case 57:
          base = 73;
          break;
        case 58:
          base = 252;
          break;
        case 59:
          base = 30;
          break;
        case 60:
          base = 243;
          break;
        case 61:
          base = 204;
          break;
        case 62:
          base = 158;
          break;
        case 63:
          base = 86;
          break;
        case 64:
          base = 99;
          break;
        case 65:
          base = 153;
          break;
        case 66:
          base = 79;
          break;
        case 67:
          base = 64;
          break;
        case 68:
          base = 230;
          break;
        case 69:
          base = 214;
          break;
        case 70:
          base = 50;
          break;
        case 71:
          base = 110;
          break;
        case 72:
          base = 139;
          break;
        case 73:
          base = 117;
          break;
        case 74:
          base = 8;
          break;
        case 75:
          base = 240;
          break;
        case 76:
          base = 173;
          break;
        case 77:
          base = 118;
          break;
        case 78:
          base = 32;
          break;
        case 79:
          base = 22;
          break;
        case 80:
          base = 187;
          break;
        case 81:
          base = 4;
          break;
        case 82:
          base = 68;
          break;
        case 83:
          base = 167;
          break;
        case 84:
          base = 87;
          break;
        case 85:
          base = 108;
          break;
        case 86:
          base = 211;
          break;
        case 87:
          base = 203;
          break;
        case 88:
          base = 166;
          break;
        case 89:
          base = 177;
          break;
        case 90:
          base = 31;
          break;
        case 91:
          base = 65;
          break;
        case 92:
          base = 220;
          break;
        case 93:
          base = 189;
          break;
        case 94:
          base = 146;
          break;
        case 95:
          base = 201;
          break;
        case 96:
          base = 143;
          break;
        case 97:
          base = 114;
          break;
        case 98:
          base = 3;
          break;
        case 99:
          base = 78;
          break;
        case 100:
          base = 151;
          break;
        case 101:
          base = 210;
          break;
        case 102:
          base = 43;
          break;
        case 103:
          base = 91;
          break;
        case 104:
          base = 2;
          break;
        case 105:
          base = 40;
          break;
        case 106:
          base = 135;
          break;
        case 107:
          base = 152;
          break;
        case 108:
          base = 61;
          break;
        case 109:
          base = 26;
          break;
        case 110:
          base = 90;
          break;
        case 111:
          base = 39;
          break;
        case 112:
          base = 115;
          break;
        case 113:
          base = 200;
          break;
        case 114:
          base = 113;
          break;
        case 115:
          base = 28;
          break;
        case 116:
          base = 239;
          break;
        case 117:
          base = 157;
          break;
        case 118:
          base = 41;
          break;
        case 119:
          base = 208;
          break;
        case 120:
          base = 19;
          break;
        case 121:
          base = 80;
          break;
        case 122:
          base = 131;
          break;
        case 123:
          base = 70;
          break;
        case 124:
          base = 102;
          break;
        case 125:
          base = 13;
          break;
        case 126:
          base = 66;
          break;
        case 127:
          base = 188;
          break;
        case 128:
          base = 242;
          break;
        case 129:
          base = 207;
          break;
        case 130:
          base = 38;
          break;
        case 131:
          base = 195;
          break;
        case 132:
          base = 149;
          break;
        case 133:
          base = 120;
          break;
        case 134:
          base = 59;
          break;
        case 135:
          base = 197;
          break;
        case 136:
          base = 145;
          break;
        case 137:
          base = 92;
          break;
        case 138:
          base = 216;
          break;
        case 139:
          base = 44;
          break;
        case 140:
          base = 254;
          break;
        case 141:
          base = 46;
          break;
        case 142:
          base = 141;
          break;
        case 143:
          base = 100;
          break;
        case 144:
          base = 83;
          break;
        case 145:
          base = 181;
          break;
        case 146:
          base = 33;
          break;
        case 147:
          base = 238;
          break;
        case 148:
          base = 232;
          break;
        case 149:
          base = 21;
          break;
        case 150:
          base = 247;
          break;
        case 151:
          base = 58;
          break;
        case 152:
          base = 37;
          break;
        case 153:
          base = 132;
          break;
        case 154:
          base = 236;
          break;
        case 155:
          base = 126;
          break;
        case 156:
          base = 205;
          break;
        case 157:
          base = 233;
          break;
        case 158:
          base = 180;
          break;
        case 159:
          base = 122;
          break;
        case 160:
          base = 202;
          break;
        case 161:
          base = 237;
          break;
        case 162:
          base = 140;
          break;
        case 163:
          base = 34;
          break;
        case 164:
          base = 229;
          break;
        case 165:
          base = 16;
          break;
        case 166:
          base = 57;
          break;
        case 167:
          base = 23;
          break;
        case 168:
          base = 234;
          break;
        case 169:
          base = 227;
          break;
        case 170:
          base = 176;
          break;
        case 171:
          base = 246;
          break;
        case 172:
          base = 29;
          break;
        case 173:
          base = 183;
          break;
        case 174:
          base = 47;
          break;
        case 175:
          base = 121;
          break;
        case 176:
          base = 169;
          break;
        case 177:
          base = 137;
          break;
        case 178:
          base = 42;
          break;
        case 179:
          base = 1;
          break;
        case 180:
          base = 199;
          break;
        case 181:
          base = 244;
          break;
        case 182:
          base = 165;
          break;
        case 183:
          base = 228;
          break;
        case 184:
          base = 112;
          break;
        case 185:
          base = 251;
          break;
        case 186:
          base = 9;
          break;
        case 187:
          base = 76;
          break;
        case 188:
          base = 147;
          break;
        case 189:
          base = 7;
          break;
        case 190:
          base = 142;
          break;
        case 191:
          base = 77;
          break;
        case 192:
          base = 178;
          break;
        case 193:
          base = 128;
          break;
        case 194:
          base = 105;
          break;
        case 195:
          base = 218;
          break;
        case 196:
          base = 186;
          break;
        case 197:
          base = 125;
          break;
        case 198:
          base = 209;
          break;
        case 199:
          base = 63;
          break;
        case 200:
          base = 97;
          break;
        case 201:
          base = 138;
          break;
        case 202:
          base = 225;
          break;
        case 203:
          base = 215;
          break;
        case 204:
          base = 17;
          break;
        case 205:
          base = 14;
          break;
        case 206:
          base = 49;
          break;
        case 207:
          base = 82;
          break;
        case 208:
          base = 27;
          break;
        case 209:
          base = 175;
          break;
        case 210:
          base = 67;
          break;
        case 211:
          base = 217;
          break;
        case 212:
          base = 107;
          break;
        case 213:
          base = 124;
          break;
        case 214:
          base = 221;
          break;
        case 215:
          base = 0;
          break;
        case 216:
          base = 72;
          break;
        case 217:
          base = 89;
          break;
        case 218:
          base = 85;
          break;
        case 219:
          base = 129;
          break;
        case 220:
          base = 154;
          break;
        case 221:
          base = 25;
          break;
        case 222:
          base = 12;
          break;
        case 223:
          base = 163;
          break;
        case 224:
          base = 134;
          break;
        case 225:
          base = 55;
          break;
        case 226:
          base = 106;
          break;
        case 227:
          base = 53;
          break;
        case 228:
          base = 96;
          break;
        case 229:
          base = 213;
          break;
        case 230:
          base = 222;
          break;
        case 231:
          base = 127;
          break;
        case 232:
          base = 164;
          break;
        case 233:
          base = 241;
          break;
        case 234:
          base = 123;
          break;
        case 235:
          base = 196;
          break;
        case 236:
          base = 56;
          break;
        case 237:
          base = 71;
          break;
        case 238:
          base = 133;
          break;
        case 239:
          base = 248;
          break;
        case 240:
          base = 74;
          break;
        case 241:
          base = 179;
          break;
        case 242:
          base = 6;
          break;
        case 243:
          base = 88;
          break;
        case 244:
          base = 168;
          break;
        case 245:
          base = 20;
          break;
        case 246:
          base = 60;
          break;
        case 247:
          base = 48;
          break;
        case 248:
          base = 75;
          break;
        case 249:
          base = 206;
          break;
        case 250:
          base = 52;
          break;
        case 251:
          base = 69;
          break;
        case 252:
          base = 156;
          break;
        case 253:
          base = 144;
          break;
        case 254:
          base = 98;
          break;
        default:
          base = 24;
      }

      int keyA = base;
      int keyB = base;
      // The low byte of b ^ c, minus the base modulo 256, seeds the key for even positions; for
      // example, a low byte of 10 with base 155 gives 10 - 155 + 256 = 111.
      final int initialA = (b ^ c) & 0xFF;
      int iterationA = initialA - keyA;
      if (iterationA < 0) {
        iterationA += 256;
      }
      // The second byte of b ^ c, reduced by the same base, seeds the key for odd positions.
      final int initialB = ((b ^ c) & 0xFFFF) >>> 8;
      int iterationB = initialB - keyB;
      if (iterationB < 0) {
        iterationB += 256;
      }
      // Even and odd positions use separate running keys, so each key depends only on the
      // characters at its own positions.
      for (int idx = 0; idx < result.length; idx++) {
        if (idx % 2 == 0) {
          result[idx] = (char) (result[idx] ^ iterationA);
          // The next key mixes the just-decoded character with the old key rotated by 3 within 8
          // bits; the odd branch computes the same rotation with the shifts written in the other
          // order.
          iterationA = (result[idx] ^ (iterationA >>> 3 | iterationA << 5)) & 0xFF;
        } else {
          result[idx] = (char) (result[idx] ^ iterationB);
          iterationB = (result[idx] ^ (iterationB << 5 | iterationB >>> 3)) & 0xFF;
        }
      }
      // Interned and cached, so every later call for this slot returns the same instance.
      decodedStrings[i] = new String(result).intern();
    }
    return decodedStrings[i];
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T erases to Throwable, so the original throwable, checked or not, is
    // thrown unchanged. Declaring a RuntimeException return type lets callers write throw
    // sneakyThrow(t), which tells the compiler that path ends there.
    throw (T) thrown;
  }
}
