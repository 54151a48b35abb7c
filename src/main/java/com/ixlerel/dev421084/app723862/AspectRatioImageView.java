/*
 * Sizes an ImageView from its drawable's intrinsic proportions. onMeasure first takes the
 * available content size from the measure specs and may tighten it with a fraction of a chosen
 * ancestor's size. It then either fits the drawable inside both limits or derives one dimension
 * from the other, and passes exact specs to ImageView. It measures like a plain ImageView when
 * there is no drawable, when no ratioBy bit is set, or when the intrinsic size it needs is not
 * positive.
 */
package com.ixlerel.dev421084.app723862;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/*
 * ImageView that keeps its drawable's aspect ratio, optionally bounded by a fraction
 * of an ancestor view's size.
 */

public class AspectRatioImageView extends ImageView {

    private final boolean ratioByWidth;
    private final boolean ratioByHeight;
    private final int ratioParentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // ratioBy is a flag set: bit 1 scales by width and bit 2 by height. A value of 3 fits
        // both.
        ratioByWidth = (a.getInt(R.styleable.AspectRatioImageView_ratioBy, 0) & 1) == 1;
        ratioByHeight = (a.getInt(R.styleable.AspectRatioImageView_ratioBy, 0) & 2) == 2;
        // -1 means no ancestor bound. When the id is -1, or both ratios keep their default of 1,
        // onMeasure skips the ancestor lookup entirely.
        ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParentId, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();

        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        if ((ratioParentId != -1) && ((widthRatio != 1) || (heightRatio != 1))) {
            View parent = (View) getParent();
            // Walks up from the direct parent until it finds a view with that id. If none matches,
            // parent ends as null and the limits stay as measured.
            while (parent != null && parent.getId() != ratioParentId) {
                parent = (View) parent.getParent();
            }

            if (parent != null) {
                ViewGroup.LayoutParams parentParams = parent.getLayoutParams();

                if (parentParams != null) {
                    // A positive layout width is an explicit pixel size. MATCH_PARENT and
                    // WRAP_CONTENT are negative constants, so in those cases the ancestor's last
                    // measured width is used instead.
                    double actualParentWidth = (parentParams.width > 0) ? parentParams.width : parent.getMeasuredWidth();
                    double actualParentHeight = (parentParams.height > 0) ? parentParams.height : parent.getMeasuredHeight();

                    // For example, a 1000 px ancestor with widthRatio 0.5 and 20 px of horizontal
                    // padding gives a limit of 480.
                    double maxWidth_internal = actualParentWidth * widthRatio - paddingWidth;
                    double maxHeight_internal = actualParentHeight * heightRatio - paddingHeight;

                    // The ancestor bound can only shrink the limit. A non-positive result, from a
                    // small ratio or a small ancestor, is ignored.
                    if ((maxWidth_internal > 0) && maxWidth > maxWidth_internal) {
                        maxWidth = maxWidth_internal;
                    }
                    if ((maxHeight_internal > 0) && maxHeight > maxHeight_internal) {
                        maxHeight = maxHeight_internal;
                    }
                }
            }
        }

        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (ratioByWidth && ratioByHeight) {
            double intrinsicWidth = d.getIntrinsicWidth();
            double intrinsicHeight = d.getIntrinsicHeight();
            if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // These locals are scale factors and shadow the ratio fields. Math.abs keeps them
            // non-negative when the padding is larger than the spec size.
            double widthRatio = Math.abs(maxWidth / intrinsicWidth);
            double heightRatio = Math.abs(maxHeight / intrinsicHeight);

            // The smaller factor fits the drawable inside both limits. For a 400x300 limit and a
            // 200x100 drawable the factors are 2 and 3, so the content becomes 400x200.
            double ratio = Math.min(widthRatio, heightRatio);

            // Adding 0.5 before the int cast rounds non-negative sizes to the nearest pixel.
            int measureWidth = (int)(intrinsicWidth * ratio + 0.5);
            int measureHeight = (int)(intrinsicHeight * ratio + 0.5);

            super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth + paddingWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(measureHeight + paddingHeight, MeasureSpec.EXACTLY));
            return;
        } else if (ratioByWidth) {
            double intrinsicWidth = d.getIntrinsicWidth();
            if (intrinsicWidth <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            double intrinsicHeight = d.getIntrinsicHeight();

            // Height follows the width limit: a 300 px width with a 200x100 drawable gives 150 px.
            // The width spec passes through unchanged.
            int measureHeight = (int)((maxWidth * intrinsicHeight / intrinsicWidth) + 0.5);

            super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(measureHeight + paddingHeight, MeasureSpec.EXACTLY));
            return;
        } else if (ratioByHeight) {
            double intrinsicHeight = d.getIntrinsicHeight();
            if (intrinsicHeight <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            double intrinsicWidth = d.getIntrinsicWidth();

            // Mirror of the width case: a 300 px height limit and a 200x100 drawable give a 600 px
            // width, and the height spec passes through unchanged.
            int measureWidth = (int)((maxHeight * intrinsicWidth / intrinsicHeight) + 0.5);

            super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth + paddingWidth, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
