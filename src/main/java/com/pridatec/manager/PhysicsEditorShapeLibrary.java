/*
 * Parses an XML shape export from the assets once, through open. Each body element becomes a list
 * of fixture definitions, stored in mBodies under the body's name. Each definition holds a Box2D
 * FixtureDef with density, friction, restitution, sensor flag and collision filter, plus an
 * optional circle and any number of vertex polygons. Parsing is all or nothing per failure point:
 * any exception is logged and stops the read, while bodies completed before it stay in the map.
 */
package com.pridatec.manager;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.util.debug.Debug;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * PhysicsEditor 形状库: reads a PhysicsEditor XML export into named body definitions, in pixels.
 */
public class PhysicsEditorShapeLibrary {

	/** Fixtures by body name. */
	final HashMap<String, ArrayList<FixtureDefinition>> mBodies = new HashMap<String, ArrayList<FixtureDefinition>>();

	/**
	 * One fixture of a body. It can carry both a circle and polygons, because readFixture fills
	 * each independently.
	 */
	static class FixtureDefinition {
		final FixtureDef fixtureDef = new FixtureDef();
		final ArrayList<Vector2[]> polygons = new ArrayList<Vector2[]>();
		/** Centre x, centre y and radius, or null for a polygon fixture. */
		float[] circle;
	}

	public void open(Context pContext, String pAssetPath) {
		// try-with-resources closes the asset stream even when parsing throws.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			// getElementsByTagName matches descendants at any depth, so body elements are found
			// wherever they sit in the document.
			NodeList bodies = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("body");
			for (int i = 0; i < bodies.getLength(); i++) {
				Element body = (Element) bodies.item(i);
				ArrayList<FixtureDefinition> fixtures = new ArrayList<FixtureDefinition>();
				// This also matches fixture elements at any depth inside the body.
				NodeList fixtureNodes = body.getElementsByTagName("fixture");
				for (int j = 0; j < fixtureNodes.getLength(); j++) {
					fixtures.add(readFixture((Element) fixtureNodes.item(j)));
				}
				// A second body with the same name replaces the first.
				mBodies.put(body.getAttribute("name"), fixtures);
			}
		} catch (final Exception e) {
			Debug.e(e);
		}
	}

	private static FixtureDefinition readFixture(Element pFixture) {
		FixtureDefinition fixture = new FixtureDefinition();
		// A missing or non-numeric attribute makes parseFloat throw, which aborts the whole open
		// call.
		fixture.fixtureDef.density = Float.parseFloat(pFixture.getAttribute("density"));
		fixture.fixtureDef.friction = Float.parseFloat(pFixture.getAttribute("friction"));
		fixture.fixtureDef.restitution = Float.parseFloat(pFixture.getAttribute("restitution"));
		// parseBoolean yields true only for "true" in any letter case; any other value gives
		// false.
		fixture.fixtureDef.isSensor = Boolean.parseBoolean(pFixture.getAttribute("isSensor"));
		// Parsed as an int and cast to short, keeping the low 16 bits; for example, 65535 becomes
		// -1 and 1 stays 1.
		fixture.fixtureDef.filter.categoryBits = (short) Integer.parseInt(pFixture.getAttribute("filter_categoryBits"));
		fixture.fixtureDef.filter.maskBits = (short) Integer.parseInt(pFixture.getAttribute("filter_maskBits"));
		fixture.fixtureDef.filter.groupIndex = (short) Integer.parseInt(pFixture.getAttribute("filter_groupIndex"));
		NodeList circles = pFixture.getElementsByTagName("circle");
		// Only the first circle element is used; any others are ignored.
		if (circles.getLength() > 0) {
			Element circle = (Element) circles.item(0);
			fixture.circle = new float[] { Float.parseFloat(circle.getAttribute("x")),
					Float.parseFloat(circle.getAttribute("y")), Float.parseFloat(circle.getAttribute("r")) };
		}
		NodeList polygons = pFixture.getElementsByTagName("polygon");
		for (int k = 0; k < polygons.getLength(); k++) {
			NodeList vertexNodes = ((Element) polygons.item(k)).getElementsByTagName("vertex");
			// Vertices keep the order they have in the file, and a polygon with no vertex elements
			// gives an empty array.
			Vector2[] vertices = new Vector2[vertexNodes.getLength()];
			for (int v = 0; v < vertices.length; v++) {
				Element vertex = (Element) vertexNodes.item(v);
				vertices[v] = new Vector2(Float.parseFloat(vertex.getAttribute("x")), Float.parseFloat(vertex.getAttribute("y")));
			}
			fixture.polygons.add(vertices);
		}
		return fixture;
	}
}
