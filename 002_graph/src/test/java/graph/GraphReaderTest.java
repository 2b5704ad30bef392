/*
 * Tests that XML graph text fills a Graph with nodes, coordinates, edges and typed, binary or
 * empty properties, and that bad input is refused. Each test hands GraphReader a UTF-8 stream and
 * the handler that GraphFactory builds for a fresh Graph. The reader drives that handler as
 * elements arrive. A second helper builds the base64 text that a binary property carries, so the
 * edge property can be checked against a known value.
 */
package graph;

import graph.codec.Base64Codec;
import graph.serial.GraphFactory;
import graph.serial.GraphReader;
import model.Graph;
import org.junit.jupiter.api.Test;

import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/** Reads graphs as a caller outside the reader's package does: through the factory's handler tree. */
class GraphReaderTest {

	/**
	 * Parses the text into a new graph and returns the filled graph. The graph itself is not
	 * returned by the reader; it is filled through the handler that createGraph returns.
	 */
	private static Graph read(String xml) throws IOException {
		Graph graph = new Graph();
		new GraphReader().read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new GraphFactory().createGraph(graph));
		return graph;
	}

	/** An Externalizable value as a binary property holds it: its class name, then its external data. */
	private static String binary(DataFlavor value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// The class name goes first so the reader knows which type to create before it reads
			// the external data that follows.
			out.writeObject(value.getClass().getName());
			value.writeExternal(out);
		}
		// Base64 turns the object bytes into text that can sit in an XML attribute.
		return Base64Codec.encode(bytes.toByteArray());
	}

	@Test
	void nodesEdgesAndTheirPropertiesReachTheGraph() throws Exception {
		// Node b's property sits inside an unknown element, so no handler takes it. The edge's
		// "none" property has no value at all.
		Graph graph = read("<graph><node id='a' x='1' y='2'>"
				+ "<property name='weight' value='7' valueClass='java.lang.Integer'/></node>"
				+ "<node id='b'><unknown><property name='lost' value='x'/></unknown></node>"
				+ "<edge id='e' source='a' target='b'><property name='flavor' binaryValue='"
				+ binary(DataFlavor.stringFlavor) + "'/><property name='none'/></edge></graph>");
		assertEquals(2, graph.nodeCount());
		// The attribute x='1' arrives as the double 1.0.
		assertEquals(1.0, graph.getX(0));
		assertEquals(2.0, graph.getY(0));
		assertEquals(7, graph.nodeProperties(0).get("weight"));
		assertTrue(graph.nodeProperties(1).isEmpty(), "entries no handler takes are skipped, and a node's properties stay its own");
		// Edge endpoints are node indices in document order, so a is 0 and b is 1.
		assertArrayEquals(new int[] { 0, 1 }, graph.getEdge(0));
		assertEquals(DataFlavor.stringFlavor, graph.edgeProperties(0).get("flavor"));
		assertTrue(graph.edgeProperties(0).containsKey("none") && graph.edgeProperties(0).get("none") == null);
	}

	@Test
	void aGraphFileNamingItsDtdIsReadWithoutFetchingIt() throws Exception {
		// The DOCTYPE names graph.dtd, yet the document still yields its one node.
		assertEquals(1, read("<?xml version='1.0'?><!DOCTYPE graph SYSTEM 'graph.dtd'><graph><node id='a'/></graph>").nodeCount());
	}

	@Test
	void edgesBetweenUnknownNodesAndMalformedInputAreRefused() {
		// Target z is never declared as a node, so the edge is refused with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> read("<graph><node id='a'/><edge source='a' target='z'/></graph>"));
		// The node element is never closed, so parsing fails with IOException.
		assertThrows(IOException.class, () -> read("<graph><node id='a'></graph>"));
		assertThrows(IllegalArgumentException.class, () -> read("<graph><node id='a'>"
				+ "<property name='file' value='/tmp' valueClass='java.io.File'/></node></graph>"), "only values and enums are typed");
	}
}
