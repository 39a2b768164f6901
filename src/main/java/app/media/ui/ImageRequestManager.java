package app.media.ui;

import android.content.Context;
import android.net.Uri;

import e.c.a.p.q;

// Image Request Manager
public class ImageRequestManager extends e.c.a.k {
    /**
     * Return values are cast to this package's builder so callers get its narrowed chain methods.
     */
    @Override
    public e.c.a.j_2 k() {
        return (ImageRequestBuilder) super.k();
    }
    
    @Override
    public e.c.a.j_2 j() {
        return (ImageRequestBuilder) super.j();
    }
    
    /**
     * String, Uri and Integer loads each start from a fresh builder from k().
     */
    @Override
    public e.c.a.j_2 o(String string) {
        return (ImageRequestBuilder) k().T(string);
    }
    
    @Override
    public e.c.a.j_2 m(Uri uri) {
        return (ImageRequestBuilder) k().Q(uri);
    }
    
    @Override
    public e.c.a.j_2 n(Integer integer) {
        return (ImageRequestBuilder) k().R(integer);
    }
    
    
    /**
     * Default options are always stored as ImageRequestOptions; other types are copied into a new
     * instance first.
     */
    @Override
    public void r(e.c.a.s.f_2 defaultRequestOptions) {
        if (defaultRequestOptions instanceof ImageRequestOptions) {
            super.r(defaultRequestOptions);
        } else {
            super.r(new ImageRequestOptions().applyOptions(defaultRequestOptions));
        }
    }
    
    /**
     * Every request builder made by this manager is an ImageRequestBuilder for the given class.
     */
    @Override
    public e.c.a.j_2 i(Class resourceClass) {
        return new ImageRequestBuilder<>(b, this, resourceClass, o);
    }
    
    public ImageRequestManager(
        e.c.a.c_2 glide, e.c.a.p.l lifecycle,
        q treeNode, Context context) {
        
        super(glide, lifecycle, treeNode, context);
    }
}
