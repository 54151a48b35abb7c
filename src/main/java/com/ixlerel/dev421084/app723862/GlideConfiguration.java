/*
 * Sets how the Glide image loader decodes bitmaps, preferring full ARGB_8888 with four bytes per
 * pixel and an alpha channel. No extra Glide components are registered.
 */
package com.ixlerel.dev421084.app723862;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
