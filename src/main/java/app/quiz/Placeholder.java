package app.quiz;

/**
 * Empty class with no fields or methods.
 */
public class Placeholder {






}
