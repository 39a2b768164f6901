package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.c.a.o.p;

// Image Request Builder
public class ImageRequestBuilder<TranscodeType> extends e.c.a.j_2 implements Cloneable {
    
    /**
     * The overrides below only narrow the return type to this builder so chained calls keep it.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
    
    @Override
    public e.c.a.s.a E(boolean canCache) {
        return (ImageRequestBuilder<TranscodeType>) super.E(canCache);
    }
    
    @Override
    public e.c.a.j_2 F(e.c.a.s.e_2 listener) {
        return (ImageRequestBuilder<TranscodeType>) super.F(listener);
    }
    
    /**
     * Uri, Object and String loads all route through the same U model setter.
     */
    @Override
    public e.c.a.j_2 Q(Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) U(uri);
    }
    
    @Override
    public e.c.a.j_2 R(Integer integer) {
        return (ImageRequestBuilder<TranscodeType>) super.R(integer);
    }
    
    
    @Override
    public e.c.a.j_2 S(Object model) {
        return (ImageRequestBuilder<TranscodeType>) U(model);
    }
    
    @Override
    public e.c.a.j_2 T(String string) {
        return (ImageRequestBuilder<TranscodeType>) U(string);
    }
    
    @Override
    public e.c.a.j_2 P(Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.P(bitmap);
    }
    
    @Override
    public e.c.a.j_2 O(e.c.a.s.e_2
                                                    transcodeTypeRequestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.O(transcodeTypeRequestListener);
    }
    
    
    /**
     * Merges the given options through the builder-level G_2, not the base options method.
     */
    @Override
    public e.c.a.s.a a(e.c.a.s.a requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.G_2(requestOptions);
    }
    
    @Override
    public e.c.a.s.a f(Class clazz) {
        return (ImageRequestBuilder<TranscodeType>) super.f(clazz);
    }
    
    @Override
    public e.c.a.s.a g(e.c.a.o.r.k requestStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.g(requestStrategy);
    }
    
    @Override
    public e.c.a.s.a h(e.c.a.o.t.c.l transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.h(transformation);
    }
    
    @Override
    public e.c.a.s.a i(int errorId) {
        return (ImageRequestBuilder<TranscodeType>) super.i(errorId);
    }
    
    @Override
    public e.c.a.s.a j(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.j(drawable);
    }
    
    @Override
    public e.c.a.s.a c() {
        return (ImageRequestBuilder<TranscodeType>) super.c();
    }
    
    @Override
    public e.c.a.s.a d() {
        return (ImageRequestBuilder<TranscodeType>) super.d();
    }
    
    /**
     * Sets the flag directly and returns this instead of delegating.
     */
    @Override
    public e.c.a.s.a m() {
        this.F = true;
        return this;
    }
    
    @Override
    public e.c.a.s.a n() {
        return (ImageRequestBuilder<TranscodeType>) super.n();
    }
    
    @Override
    public e.c.a.s.a o() {
        return (ImageRequestBuilder<TranscodeType>) super.o();
    }
    
    @Override
    public e.c.a.s.a p() {
        return (ImageRequestBuilder<TranscodeType>) super.p();
    }
    
    @Override
    public e.c.a.s.a x(e.c.a.o.k key, Object method) {
        return (ImageRequestBuilder<TranscodeType>) super.x(key, method);
    }
    
    @Override
    public e.c.a.s.a y(e.c.a.o.j_2 signature) {
        return (ImageRequestBuilder<TranscodeType>) super.y(signature);
    }
    
    /**
     * Passes true as the second argument, unlike the base path for this call.
     */
    @Override
    public e.c.a.s.a A(p strategy) {
        return (ImageRequestBuilder<TranscodeType>) B(strategy, true);
    }
    
    /**
     * Copying goes through clone so the copy keeps this builder type.
     */
    @Override
    public e.c.a.s.a e_5() {
        return clone();
    }
    
    
    @Override
    public e.c.a.s.a s(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.s(width, height);
    }
    
    /**
     * Uses the single value for both width and height.
     */
    @Override
    public e.c.a.s.a r(int sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) s(sizeMultiplier, sizeMultiplier);
    }
    
    
    @Override
    public e.c.a.s.a t(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.t(resourceId);
    }
    
    @Override
    public e.c.a.s.a u(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.u(drawable);
    }
    
    @Override
    public e.c.a.s.a v(e.c.a.i_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.v(priority);
    }
    
    @Override
    public e.c.a.j_2 W(e.c.a.j_2 requestBuilder1) {
        return (ImageRequestBuilder<TranscodeType>) super.W(requestBuilder1);
    }
    
    @Override
    public e.c.a.j_2 J(e.c.a.j_2 requestBuilder) {
        return (ImageRequestBuilder<TranscodeType>) super.J(requestBuilder);
    }
    
    @Override
    public e.c.a.s.a k() {
        return (ImageRequestBuilder<TranscodeType>) super.k();
    }
    
    @Override
    public e.c.a.j_2 G_2(e.c.a.s.a requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.G_2(requestOptions);
    }
    
    @Override
    public e.c.a.j_2 X(e.c.a.l priority) {
        return (ImageRequestBuilder<TranscodeType>) super.X(priority);
    }
    
    @Override
    public e.c.a.s.a z(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.z(flag);
    }
    
    
    
    
    
    
    /**
     * Arguments pass straight to the base builder in the same order.
     */
    public ImageRequestBuilder(
        e.c.a.c_2 imageLoader, e.c.a.k requestManager,
        Class transcodeClass, Context context) {
        
        super(imageLoader, requestManager, transcodeClass, context);
    }
    
}
