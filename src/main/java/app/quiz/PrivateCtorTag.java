package app.quiz;

// Marker type passed to the public CyclicIntValues constructor.
public class PrivateCtorTag
{
}
