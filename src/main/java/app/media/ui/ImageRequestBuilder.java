/*
 * Subclasses Glide's RequestBuilder so that every chained call returns ImageRequestBuilder instead
 * of the base type, which keeps a whole request chain typed to this class. Each override forwards
 * to the base method and casts the result. Every cast depends on the base returning an object of
 * this runtime class. ImageRequestManager.as() is where these builders are created.
 */
package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

// Image Request Builder
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // The cast holds only because the base clone keeps the runtime class of the builder it
        // copies.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        // Forwards the animation-pool flag unchanged and only narrows the return type for
        // chaining.
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // Adds to any listeners already set, unlike listener(), which replaces them.
        return (ImageRequestBuilder<TranscodeType>) super.addListener(listener);
    }
    
    /**
     * Uri, Object and String loads all route through the same model setter.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> load(Integer integer) {
        // Glide treats an Integer model as an Android resource id.
        return (ImageRequestBuilder<TranscodeType>) super.load(integer);
    }
    
    
    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.load(bitmap);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType>
                                                    transcodeTypeRequestListener) {
        // Replaces any listeners added earlier with this single one.
        return (ImageRequestBuilder<TranscodeType>) super.listener(transcodeTypeRequestListener);
    }
    
    
    /**
     * Merges the given options through the builder-level apply, not the base options method.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(clazz);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy requestStrategy) {
        // Chooses which data, if any, Glide keeps in its disk cache for this request.
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(requestStrategy);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        // Controls how the decoded image is scaled down toward the target size.
        return (ImageRequestBuilder<TranscodeType>) super.downsample(strategy);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> error(int errorId) {
        // The resource id names a drawable to show when the load fails.
        return (ImageRequestBuilder<TranscodeType>) super.error(errorId);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.error(drawable);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> centerCrop() {
        // A required transformation; if the resource can't be cropped, the load fails.
        return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }
    
    /**
     * Locks the builder against further changes.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> lock() {
        return (ImageRequestBuilder<TranscodeType>) super.lock();
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Unlike centerCrop, the optional form is skipped for resources it can't transform instead
        // of failing the load.
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }
    
    /**
     * The value's type must match the type parameter of the Option key.
     */
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> key, Y method) {
        return (ImageRequestBuilder<TranscodeType>) super.set(key, method);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key signature) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }
    
    /**
     * A required transformation, as the base's one-argument transform makes it.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(strategy);
    }
    
    
    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the target size in pixels instead of taking it from the view.
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> override(int sizeMultiplier) {
        // Calls this class's two-argument override, not the base's one-argument form, so
        // override(200) asks for a 200 by 200 target.
        return (ImageRequestBuilder<TranscodeType>) override(sizeMultiplier, sizeMultiplier);
    }
    
    
    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // The resource id names a drawable to show while the load is in progress.
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
        // Sets where the request is placed among other pending loads.
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder1) {
        // The given builder loads alongside this one, and its result is shown until the main
        // request finishes.
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(requestBuilder1);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> requestBuilder) {
        // The given builder runs as a fallback request when this one fails.
        return (ImageRequestBuilder<TranscodeType>) super.error(requestBuilder);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> fitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.fitCenter();
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> priority) {
        // Sets the animation played when the loaded resource is shown.
        return (ImageRequestBuilder<TranscodeType>) super.transition(priority);
    }
    
    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        // True makes the load skip Glide's in-memory cache for this request.
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }
    
    
    
    
    
    
    /**
     * Takes the same four arguments as the base; ImageRequestManager.as() passes in its own glide
     * and context.
     */
    public ImageRequestBuilder(
        Glide imageLoader, RequestManager requestManager,
        Class<TranscodeType> transcodeClass, Context context) {
        
        super(imageLoader, requestManager, transcodeClass, context);
    }
    
}
