/*
 * Converts Externalizable objects to and from Base64 text. formatValue writes the mapped class
 * name with an ObjectOutputStream and then lets the object write its external data. parseValue
 * reads the name back, creates that class and lets it read the same data. The two methods must
 * stay in step, since parseValue expects the name string first and then a stream whose nested
 * classes pass its resolveClass filter.
 */
package graph.serial;

import graph.ClassNameMapper;
import graph.codec.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

class ExternalizableConverter extends convert.ValueConverter {

	// The encoded form holds the mapped class name followed by the object's external data.
	protected Object parseValue(String s) throws IllegalArgumentException {
		byte bytes[] = Base64Codec.decode(s);
		ByteArrayInputStream byteInput = null;
		ObjectInputStream objectInput = null;
		Externalizable externalizable;
		try {
			byteInput = new ByteArrayInputStream(bytes);
			// A one-element array lets the anonymous stream subclass see the flag change after the
			// name is read; any class descriptor met before that is refused.
			final boolean[] nameRead = { false };
			objectInput = new ObjectInputStream(byteInput) {
				protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!nameRead[0])
						throw new InvalidClassException(desc.getName(),
								"class name expected");
					Class type = super.resolveClass(desc);
					// nested objects of the external data are Externalizable too, or arrays, enums and java.lang values
					if (!Externalizable.class.isAssignableFrom(type) && !type.isArray() && !isValueClass(type))
						throw new InvalidClassException(type.getName(), "not Externalizable");
					return type;
				}
			};
			try {
				String className = decodeClassName((String) objectInput
						.readObject());
				nameRead[0] = true;
				// Loading with initialize false and checking Externalizable before newInstance
				// means no static initializer or constructor of another kind of class runs.
				Class type = Class.forName(className, false,
						ExternalizableConverter.class.getClassLoader());
				if (!Externalizable.class.isAssignableFrom(type))
					throw new InvalidClassException(type.getName(),
							"not Externalizable");
				// newInstance needs an accessible no-argument constructor; its failures become
				// InvalidClassException and so end as the IllegalArgumentException below.
				externalizable = (Externalizable) type.newInstance();
				externalizable.readExternal(objectInput);
			} catch (InstantiationException e) {
				throw new InvalidClassException(e.getMessage());
			} catch (IllegalAccessException e) {
				throw new InvalidClassException(e.getMessage());
			}
		} catch (IOException e) {
			// Every read failure, including a bad stream header from the ObjectInputStream
			// constructor, ends with this same message and without its cause.
			throw new IllegalArgumentException(
					"unable to parse Externalizable value");
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(
					"unable to parse Externalizable value");
		} finally {
			if (objectInput != null)
				try {
					objectInput.close();
				} catch (IOException e) {
				}
			if (byteInput != null)
				try {
					byteInput.close();
				} catch (IOException e) {
				}
		}
		return externalizable;
	}

	protected String formatValue(Object obj) throws IllegalArgumentException {
		ByteArrayOutputStream byteOutput = null;
		ObjectOutputStream objectOutput = null;
		try {
			byteOutput = new ByteArrayOutputStream();
			objectOutput = new ObjectOutputStream(byteOutput);
			// The name goes first because parseValue reads it before any external data.
			objectOutput.writeObject(encodeClassName(obj.getClass()
					.getName()));
			if (obj instanceof Externalizable)
				((Externalizable) obj).writeExternal(objectOutput);
			else
				throw new IllegalArgumentException(
						"Object must be Externalizable");
			if (ElementHandler.guard)
				throw new IllegalArgumentException(
						"Object must be Externalizable");
			// ObjectOutputStream buffers block data, so it must be flushed before toByteArray or
			// the tail of the external data is lost.
			objectOutput.flush();
			return Base64Codec.encode(byteOutput.toByteArray());
		} catch (IOException e) {
			throw new IllegalArgumentException(
					"Unable to write Externalizable value");
		} finally {
			try {
				if (objectOutput != null) {
					objectOutput.close();
					byteOutput.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/** A java.lang value or an enum: a class whose values may be read from a graph file. */
	static boolean isValueClass(Class type) {
		return type.isEnum() || type.getName().startsWith("java.lang.");
	}

	/**
	 * formatValue and parseValue use these two as a pair, so a value reads back as its own class
	 * only when decode reverses encode.
	 */
	static String decodeClassName(String s) {
		return ClassNameMapper.decode(s);
	}

	static String encodeClassName(String s) {
		return ClassNameMapper.encode(s);
	}

	public static ExternalizableConverter getInstance() {
		return instance;
	}

	protected ExternalizableConverter() {
		super(Externalizable.class);
	}

	private static final ExternalizableConverter instance = new ExternalizableConverter();
}
