package app;

/**
 * HomeActivity keeps one of these in readJsonFile; no member of it is used yet.
 */
public class JsonFileReader {
}
