/*
 * Reads the caption text color, background color and text size from resources once and carries
 * them as one Serializable value, so a photo page can receive them through its arguments Bundle.
 */
package com.ixlerel.dev421084.app723862;

import android.content.Context;
import android.content.res.Resources;

import java.io.Serializable;

/**
 * How photo titles and captions look, read from the app's resources.
 */
public final class CaptionSettings implements Serializable {

    final int textColor;
    final int backgroundColor;
    final float textSize;

    private CaptionSettings(int textColor, int backgroundColor, float textSize) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.textSize = textSize;
    }

    public static CaptionSettings getInstance(Context context) {
        Resources res = context.getResources();
        // getDimension returns the size already scaled to pixels, which is why PhotoViewerFragment
        // applies it in COMPLEX_UNIT_PX.
        return new CaptionSettings(res.getColor(R.color.caption_text),
                res.getColor(R.color.caption_background),
                res.getDimension(R.dimen.caption_text_size));
    }
}
