package com.belnodex.visionnotes.asq;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.quiz.FeedImageListener;
import app.quiz.LoadingStateListener;

import com.android.volley.toolbox.ImageLoader;

/**
 * Feed image that loads its URL through Volley's ImageLoader once it is laid out, and then takes
 * the height that keeps the bitmap's aspect ratio at the view's width. FeedImageListener applies
 * each result.
 */
public class FeedImageView extends ImageView {
    private String url;
    private int defaultImageId;
    private int errorImageId;
    private ImageLoader imageLoader;
    private ImageLoader.ImageContainer imageContainer;
    private LoadingStateListener responseObserver;

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getErrorImageId(FeedImageView view) {
        return view.errorImageId;
    }

    public static int getDefaultImageId(FeedImageView view) {
        return view.defaultImageId;
    }

    public static LoadingStateListener getLoadingStateListener(FeedImageView view) {
        return view.responseObserver;
    }

    public static void adjustImageSize(FeedImageView view, int width, int height) {
        view.adjustImageAspect(width, height);
    }

    public void setResponseObserver(LoadingStateListener observer) {
        responseObserver = observer;
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary(false);
    }

    /**
     * Waits until the view has a size (or wraps its content), keeps a request that already loads
     * the same URL, and otherwise cancels the old request and starts a new one.
     */
    private void loadImageIfNecessary(boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        boolean isFullyWrapContent = getLayoutParams() != null
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            showDefaultImage();
            return;
        }
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(url)) {
                return;
            }
            imageContainer.cancelRequest();
            showDefaultImage();
        }
        imageContainer = imageLoader.get(url, new FeedImageListener(this, isInLayoutPass));
    }

    private void showDefaultImage() {
        if (defaultImageId != 0) {
            setImageResource(defaultImageId);
        } else {
            setImageBitmap(null);
        }
    }

    private void adjustImageAspect(int bitmapWidth, int bitmapHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return;
        }
        int viewWidth = getWidth();
        params.width = viewWidth;
        params.height = viewWidth * bitmapHeight / bitmapWidth;
        setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            setImageBitmap(null);
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }
}
