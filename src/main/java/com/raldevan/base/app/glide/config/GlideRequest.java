/*
 * Typed request builder for Glide: each option method calls the RequestBuilder version and casts
 * the result back to GlideRequest, so a chain such as load(url).placeholder(id).centerCrop() keeps
 * this type through every step. The casts rely on the parent returning this builder or a copy made
 * through clone, and a clone keeps the GlideRequest runtime class. Nothing else is added; loading,
 * caching and transforming are left to Glide. The constructor is package-private, so only code in
 * this package can create one.
 */
package com.raldevan.base.app.glide.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Glide scales the target size by a multiplier between 0 and 1; 0.5 on a 200 by 100 view
        // loads a 100 by 50 image, and a value outside that range throws.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }


    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // The resource id is drawn while the load runs; the id given to error is drawn instead if
        // the load fails.
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // A fixed target size in pixels that takes the place of the view's measured size; 300 by
        // 300 decodes to fit 300 by 300, whatever the ImageView measures.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional variants skip resource types the transformation cannot handle, while
        // centerCrop requires one and fails otherwise.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Transformations run in the order given, each on the previous result, so (CenterCrop,
        // RoundedCorners) crops first and then rounds.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }


    @Override
    public GlideRequest<TranscodeType> lock() {
        // After lock, further option changes throw unless autoClone was set; autoClone makes each
        // later change act on a copy and leaves the locked options as they were.
        return (GlideRequest<TranscodeType>) super.lock();
    }

    @Override
    public GlideRequest<TranscodeType> autoClone() {
        return (GlideRequest<TranscodeType>) super.autoClone();
    }

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // The given options are applied on top of this builder's own options, and values set there
        // take precedence.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // listener replaces any listeners added before it; addListener appends, so several
        // listeners can observe the same load.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }



    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // The model decides which loader Glide picks: a String is read as a URL, a path or a URI,
        // and an Integer as a resource id.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }



    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns a copy with its own options, so changing the copy leaves this builder untouched.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
