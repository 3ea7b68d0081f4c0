/*
 * Shared US-ASCII Charset constant, looked up once when the class loads.
 */
package app.quiz;

import java.nio.charset.Charset;

public final class Encodings {

	public static final Charset ASCII = Charset.forName("US-ASCII");

}
