package app.quiz;

// Marker type that lets SlidingTabLayout reach the private listener constructors.
public class Placeholder2 {
}
