/*
 * Subclasses Glide's RequestOptions so that chained option calls keep returning
 * ImageRequestOptions. ImageRequestManager copies any default options into this type through
 * applyOptions. Each override forwards to the base and casts the result back.
 */
package app.media.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

// Image Glide Request Options
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Same effect as apply under another name; ImageRequestManager calls it on a fresh instance to
     * copy plain options into this subclass.
     */
    public ImageRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.apply(options);
    }
    
    @Override
    public ImageRequestOptions centerCrop() {
        // A required transformation; if the resource can't be cropped, the load fails.
        return (ImageRequestOptions) super.centerCrop();
    }
    
    @Override
    public ImageRequestOptions skipMemoryCache(boolean flag) {
        return (ImageRequestOptions) super.skipMemoryCache(flag);
    }
    
    @Override
    public ImageRequestOptions error(int errorId) {
        return (ImageRequestOptions) super.error(errorId);
    }
    
    
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.apply(options);
    }
    
    @Override
    public ImageRequestOptions autoClone() {
        // After autoClone, a change made to these options once they are locked goes to a copy
        // instead of failing.
        return (ImageRequestOptions) super.autoClone();
    }
    
    @Override
    public ImageRequestOptions optionalCenterInside() {
        // Skipped for resources it can't transform instead of failing the load.
        return (ImageRequestOptions) super.optionalCenterInside();
    }
    
    @Override
    public ImageRequestOptions signature(Key signature) {
        return (ImageRequestOptions) super.signature(signature);
    }
    
    @Override
    public ImageRequestOptions override(int width, int height) {
        // Fixes the target width and height in pixels instead of taking them from the view.
        return (ImageRequestOptions) super.override(width, height);
    }
    
    @Override
    public ImageRequestOptions error(Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }
    
    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        // The value's type must match the type parameter of the Option key.
        return (ImageRequestOptions) super.set(option, value);
    }
    
    @Override
    public ImageRequestOptions decode(Class<?> clazz) {
        return (ImageRequestOptions) super.decode(clazz);
    }
    
    /**
     * Locks the options against further changes.
     */
    @Override
    public ImageRequestOptions lock() {
        return (ImageRequestOptions) super.lock();
    }
    
    
    
    @Override
    public ImageRequestOptions clone() {
        // The cast holds only because the base clone keeps the runtime class.
        return (ImageRequestOptions) super.clone();
    }
    
    
    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
        // Chooses which data, if any, Glide keeps in its disk cache.
        return (ImageRequestOptions) super.diskCacheStrategy(value);
    }
    
    
    @Override
    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }
    
    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }
    
    @Override
    public ImageRequestOptions downsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }
    @Override
    public ImageRequestOptions priority(Priority priority) {
        // Sets where requests that use these options are placed among other pending loads.
        return (ImageRequestOptions) super.priority(priority);
    }
    
    @Override
    public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }
    
    @Override
    public ImageRequestOptions placeholder(int resourceId) {
        // The resource id names a drawable to show while the load is in progress.
        return (ImageRequestOptions) super.placeholder(resourceId);
    }
    
    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }
    
    /**
     * A required transformation, as the base's one-argument transform makes it.
     */
    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> strategy) {
        return (ImageRequestOptions) super.transform(strategy);
    }
}
