package app.quiz;

// Marker type for the public SearchTopicsTask constructor
public class SearchTaskToken {
}
