package com.belnodex.visionnotes.asq.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.toolbox.NetworkImageView;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.MySingleton;

/**
 * Shows the feed image whose URL comes in the "feedimageurl" extra over the whole screen.
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        NetworkImageView image = (NetworkImageView) findViewById(R.id.fullscreen_feedimage);
        image.setImageUrl(getIntent().getExtras().getString("feedimageurl"),
                MySingleton.getInstance(getApplicationContext()).getImageLoader());
    }
}
