package graph.serial;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads graphs; turns the typed values of property entries into objects.
 */
public class GraphReader {

	/**
	 * Reads the XML entries of the input into a handler tree, such as the one that
	 * {@link HandlerFactory#createGraph} builds: each element is handed to the handler its parent
	 * registered for its name, with its attributes; elements that no handler takes are skipped.
	 */
	public void read(InputStream in, Handler root) throws IOException {
		final List open = new ArrayList();
		open.add(root);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.newSAXParser().parse(in, new DefaultHandler() {
				public void startElement(String uri, String localName, String name, Attributes attributes) {
					ElementHandler parent = (ElementHandler) open.get(open.size() - 1);
					ElementHandler handler = null;
					if (parent != null) {
						parent.readEntry(name);
						handler = parent.current;
					}
					if (handler != null) {
						ElementHandler element = new ElementHandler();
						for (int i = 0; i < attributes.getLength(); i++)
							element.setAttribute(attributes.getQName(i), attributes.getValue(i));
						handler.readAttributes(element);
					}
					open.add(handler);
				}

				public void endElement(String uri, String localName, String name) {
					ElementHandler handler = (ElementHandler) open.remove(open.size() - 1);
					if (handler != null)
						handler.endEntry();
				}
			});
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("unable to read graph: " + e.getMessage(), e);
		}
	}

	/**
	 * Parses the value as the named class, through its static valueOf(String) or its String constructor;
	 * the class is a java.lang value or an enum.
	 */
	public Object parseTypedValue(String value, String className) throws ClassNotFoundException {
		Class type = Class.forName(ExternalizableConverter.decodeClassName(className), false, GraphReader.class.getClassLoader());
		if (!ExternalizableConverter.isValueClass(type))
			throw new IllegalArgumentException("unable to parse " + className + " value");
		if (type == String.class)
			return value;
		try {
			Method valueOf = type.getMethod("valueOf", new Class[] { String.class });
			return valueOf.invoke(null, new Object[] { value });
		} catch (NoSuchMethodException e) {
			try {
				return type.getConstructor(new Class[] { String.class }).newInstance(new Object[] { value });
			} catch (Exception ex) {
				throw new IllegalArgumentException("unable to parse " + className + " value");
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("unable to parse " + className + " value");
		}
	}
}
