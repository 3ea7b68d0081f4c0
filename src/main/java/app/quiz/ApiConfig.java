/*
 * Holds constants only, read statically by other classes: three integer request codes and one feed
 * address.
 */
package app.quiz;

/**
 * Request codes and the feed URL of the Asq tab. ANSWER_REQUEST is the 6543 that
 * AskQuestionFragment.onActivityResult hands to handleAnswerResult. No onActivityResult acts on
 * the profile and full-image codes; they only differ from 1, 2, 6543 and 8765. recentPostsUrl is
 * the URL EditCache rewrites in the request cache.
 */
public class ApiConfig {
    public static final int ANSWER_REQUEST = 6543;
    public static final int USER_PROFILE_REQUEST = 4321;
    public static final int FULL_IMAGE_REQUEST = 5432;
    /**
     * A compile-time constant, so classes that read it get the value inlined and must be rebuilt
     * when it changes.
     */
    public static final String recentPostsUrl = "http://backend.example/visionnotes/asq/rest_posts/displayrecent.json";
}
