package app.media.ui;

import android.graphics.drawable.Drawable;

import e.c.a.o.p;

// Image Glide Request Options
public final class ImageRequestOptions extends e.c.a.s.f_2 implements Cloneable {
    /**
     * Copies another options object's settings into this one; used to wrap plain options in this
     * type.
     */
    public ImageRequestOptions applyOptions(e.c.a.s.a<?> options) {
        return (ImageRequestOptions) super.a(options);
    }
    
    /**
     * The overrides below only narrow the return type to this class so chained calls keep it.
     */
    @Override
    public e.c.a.s.a c() {
        return (ImageRequestOptions) super.c();
    }
    
    @Override
    public e.c.a.s.a e_5() {
        return (ImageRequestOptions) super.e_5();
    }
    
    @Override
    public e.c.a.s.a z(boolean flag) {
        return (ImageRequestOptions) super.z(flag);
    }
    
    @Override
    public e.c.a.s.a i(int errorId) {
        return (ImageRequestOptions) super.i(errorId);
    }
    
    
    @Override
    public e.c.a.s.a a(e.c.a.s.a options) {
        return (ImageRequestOptions) super.a(options);
    }
    
    @Override
    public e.c.a.s.a b() {
        return (ImageRequestOptions) super.b();
    }
    
    @Override
    public e.c.a.s.a o() {
        return (ImageRequestOptions) super.o();
    }
    
    @Override
    public e.c.a.s.a y(e.c.a.o.j_2 signature) {
        return (ImageRequestOptions) super.y(signature);
    }
    
    @Override
    public e.c.a.s.a s(int width, int height) {
        return (ImageRequestOptions) super.s(width, height);
    }
    
    @Override
    public e.c.a.s.a j(Drawable drawable) {
        return (ImageRequestOptions) super.j(drawable);
    }
    
    @Override
    public e.c.a.s.a x(e.c.a.o.k option, Object value) {
        return (ImageRequestOptions) super.x(option, value);
    }
    
    @Override
    public e.c.a.s.a f(Class clazz) {
        return (ImageRequestOptions) super.f(clazz);
    }
    
    /**
     * Sets the flag directly and returns this instead of delegating.
     */
    @Override
    public e.c.a.s.a m() {
        this.F = true;
        return this;
    }
    
    
    
    /**
     * Delegates to the copy method, so the clone is a new options object of this type.
     */
    @Override
    public Object clone() {
        return (ImageRequestOptions) super.e_5();
    }
    
    
    @Override
    public e.c.a.s.a g(e.c.a.o.r.k value) {
        return (ImageRequestOptions) super.g(value);
    }
    
    
    @Override
    public e.c.a.s.a E(boolean canCache) {
        return (ImageRequestOptions) super.E(canCache);
    }
    
    @Override
    public e.c.a.s.a n() {
        return (ImageRequestOptions) super.n();
    }
    
    @Override
    public e.c.a.s.a h(e.c.a.o.t.c.l transformation) {
        return (ImageRequestOptions) super.h(transformation);
    }
    @Override
    public e.c.a.s.a v(e.c.a.i_2 priority) {
        return (ImageRequestOptions) super.v(priority);
    }
    
    @Override
    public e.c.a.s.a u(Drawable drawable) {
        return (ImageRequestOptions) super.u(drawable);
    }
    
    @Override
    public e.c.a.s.a t(int resourceId) {
        return (ImageRequestOptions) super.t(resourceId);
    }
    
    @Override
    public e.c.a.s.a p() {
        return (ImageRequestOptions) super.p();
    }
    
    /**
     * Passes true as the second argument, unlike the base path for this call.
     */
    @Override
    public e.c.a.s.a A(p strategy) {
        return (ImageRequestOptions) B(strategy, true);
    }
}
