/*
 * decrypt ignores its argument, null included, and returns the same empty text for every input.
 */
package app.quiz;

/**
 * Stand-in for the decoder of the hidden URL table (EncodedStrings). It decodes nothing: it gives
 * back an empty URL, so a request made with it fails as a bad URL and its caller shows its own
 * message for a failed request.
 */
public class PbeDecrypter {

    public static String decrypt(String encoded) {
        return "";
    }
}
