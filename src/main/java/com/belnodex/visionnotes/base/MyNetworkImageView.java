package com.belnodex.visionnotes.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.NetworkImageView;

/**
 * Image view that loads through an ImageLoader and keeps the current request's ImageContainer in
 * the view tag. A bitmap that is ready right away is cropped to a circle by
 * Regular_Functions.getCircleBitmap.
 */
public class MyNetworkImageView extends NetworkImageView {

    private String imageUrl;

    /** Resource ID of the image to be used as a placeholder until the network image is loaded. */
    private int defaultImageResId;

    /** Resource ID of the image to be used if the network response fails. */
    private int errorImageResId;

    /** Local copy of the ImageLoader. */
    private ImageLoader imageLoader;

    public MyNetworkImageView(Context context) {
        super(context);
    }

    public MyNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets URL of the image that should be loaded into this view. If the image is already
     * cached, it is shown right away.
     *
     * NOTE: If applicable, {@link MyNetworkImageView#setDefaultImageResId(int)} and
     * {@link MyNetworkImageView#setErrorImageResId(int)} should be called prior to calling
     * this function.
     *
     * @param url The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNeeded();
    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    @Override
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    @Override
    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     */
    private void loadImageIfNeeded() {
        int width = getWidth();
        int height = getHeight();

        // nothing to do until the view has been laid out
        if (width == 0 && height == 0) {
            // Only returns when both sides are zero; a view with just one zero side still goes on
            // to load.
            return;
        }

        ImageContainer container;

        // A null or empty URL cancels any tracked request and clears the bitmap.
        if (TextUtils.isEmpty(imageUrl)) {
            container = (ImageContainer) getTag();
            if (container != null) {
                container.cancelRequest();
                setImageBitmap(null);
            }
            return;
        }
        else {
            container = (ImageContainer) getTag();
            if (container != null) {
                // if the URL to be fetched is different from the one we are currently tracking,
                // cancel the request and fetch a new one.
                if (container.getRequestUrl() != null) {
                    // The URL matches the tracked request, so it is kept. Repeated layouts
                    // therefore do not refetch.
                    if (container.getRequestUrl().equals(imageUrl)) {
                        return;
                    } else {
                        container.cancelRequest();
                        setImageBitmap(null);
                    }
                }
            }
        }

        // The default and error IDs are read at this point, so setting them afterwards has no
        // effect on this request.
        container =
                imageLoader.get(imageUrl,
                        ImageLoader.getImageListener(this, defaultImageResId, errorImageResId));

        // The tag holds the container so that later calls and onDetachedFromWindow can compare or
        // cancel it.
        setTag(container);

        // show the bitmap right away if it is already available
        final Bitmap bitmap = container.getBitmap();
        // A cache hit returns the bitmap synchronously; otherwise the view waits for the listener.
        if (bitmap != null) {
            setImageBitmap(Regular_Functions.getCircleBitmap(bitmap, bitmap.getWidth()));
        }

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws whenever the drawable state, such as pressed or focused, changes.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the request in flight and drops the tag, so a reattached view starts a fresh
        // load on its next layout.
        ImageContainer container = (ImageContainer) getTag();
        if (container != null) {
            container.cancelRequest();
            setImageBitmap(null);
            setTag(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Loading waits for layout because of the size check; a URL set before layout is fetched
        // here.
        super.onLayout(changed, left, top, right, bottom);
        loadImageIfNeeded();
    }

}
