/*
 * Background job that fetches ads through TestDetails.fetchAds and rebuilds details.adDatas from
 * the JSON array reply. When at least one ad arrives, it posts AdShowRunnable and then
 * AdStartRunnable to the UI thread; any failure posts AdHideRunnable instead.
 */
package app.quiz;

import com.belnodex.visionnotes.asq.data.AdData;
import com.belnodex.visionnotes.test.TestDetails;

import java.util.ArrayList;

import org.json.JSONArray;

public class AdLoader implements Runnable{

	final TestDetails details;
	
	public AdLoader(TestDetails details) {
		this.details = details;
	}
	
	@Override
	public void run(){
		// download result as a string
		String result = details.fetchAds(PbeDecrypter.decrypt(EncodedStrings.encodedValues[24]));
		// The list is replaced before parsing, so ads from an earlier load never survive.
		details.adDatas = new ArrayList<AdData>();
		try {
			// A reply of the literal text "null" leaves adDatas empty and the view untouched.
			if(!result.equals("null")){
				JSONArray adArray = new JSONArray(result);
				final int total = adArray.length();
				for (int i = 0; i < adArray.length(); i++) {
					details.adDatas.add(new AdData(adArray.getJSONObject(i)
							.getString("time"), adArray.getJSONObject(i)
							.getString("image"), adArray.getJSONObject(i).getString("click_url")));
				}
				if(adArray.length()>0){
					details.runOnUiThread(new AdShowRunnable(this));
					// total is the ad count that AdStartRunnable hands to the timer for
					// wrap-around.
					details.runOnUiThread(new AdStartRunnable(this, total));
				}
			}
		} catch (Exception ex) {
			details.runOnUiThread(new AdHideRunnable(this));
		}
	}
}
