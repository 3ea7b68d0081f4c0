/*
 * Gson TypeToken that captures the generic type List<Country>, so a JSON array can be read into
 * Country objects; the activity is only stored.
 */
package app.quiz;

import com.google.gson.reflect.TypeToken;
import com.belnodex.visionnotes.account.RegisterActivity;
import com.belnodex.visionnotes.asq.data.Country;

import java.util.List;

public class CountryListType extends TypeToken<List<Country>> {
    final RegisterActivity activity;
    public CountryListType(RegisterActivity activity) {
        this.activity = activity;
    }
}
