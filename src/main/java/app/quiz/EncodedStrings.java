/*
 * Holds a table of 25 string slots that nothing here assigns, so each reads as null.
 */
package app.quiz;

/**
 * Stand-in for the app's table of hidden server URLs. The encoded values are not part of this
 * source, so every entry is empty; PbeDecrypter gives back no URL for any of them.
 */
public class EncodedStrings {

    public static final String[] encodedValues = new String[25];
}
