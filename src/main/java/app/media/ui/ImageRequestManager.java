/*
 * Subclasses Glide's RequestManager so that the builders it hands out are ImageRequestBuilder and
 * its default options are ImageRequestOptions. as() creates each builder. asDrawable, asBitmap and
 * the load overloads cast their results on the basis that the base routes them through as().
 */
package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

// Image Request Manager
public class ImageRequestManager extends RequestManager {
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }
    
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }
    
    /**
     * String, Uri and Integer loads each start from a fresh builder from asDrawable().
     */
    @Override
    public ImageRequestBuilder<Drawable> load(String string) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(string);
    }
    
    @Override
    public ImageRequestBuilder<Drawable> load(Uri uri) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(uri);
    }
    
    @Override
    public ImageRequestBuilder<Drawable> load(Integer integer) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(integer);
    }
    
    
    @Override
    protected synchronized void setRequestOptions(RequestOptions defaultRequestOptions) {
        // Options that are already of the subclass are stored as they are.
        if (defaultRequestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(defaultRequestOptions);
        } else {
            // Other options are copied into a fresh ImageRequestOptions, so defaults passed here
            // end up stored as the subclass type.
            super.setRequestOptions(new ImageRequestOptions().applyOptions(defaultRequestOptions));
        }
    }
    
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Binds each new builder to this manager's glide and context, so its requests run under
        // this manager.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }
    
    public ImageRequestManager(
        Glide glide, Lifecycle lifecycle,
        RequestManagerTreeNode treeNode, Context context) {
        
        super(glide, lifecycle, treeNode, context);
    }
}
