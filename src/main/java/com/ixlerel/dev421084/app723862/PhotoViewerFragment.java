/*
 * newInstance packs the asset path, title, caption, caption visibility and CaptionSettings into
 * the fragment's arguments; onCreateView reads them back, loads the photo with Glide and styles
 * the caption block. captionLayout is held only between onCreateView and onDestroyView.
 * setCaptionsVisible writes the flag into the arguments before touching any view, so the state
 * persists while no view exists and is applied when the view is rebuilt.
 */
package com.ixlerel.dev421084.app723862;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of a photo screen: the photo from the app's assets, with its title and caption below.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";
    private static final String ARG_SETTINGS = "settings";

    private View captionLayout;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, CaptionSettings settings) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        args.putSerializable(ARG_SETTINGS, settings);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);

        ImageView photo = view.findViewById(R.id.photo);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_PATH))).into(photo);
        // The screen's context menu offers wallpaper and share for this photo.
        registerForContextMenu(photo);

        TextView title = view.findViewById(R.id.title);
        TextView caption = view.findViewById(R.id.caption);
        title.setText(args.getString(ARG_TITLE));
        caption.setText(args.getString(ARG_CAPTION));

        captionLayout = view.findViewById(R.id.caption_layout);
        // With no settings in the arguments, the layout keeps its own colors and text size.
        CaptionSettings settings = (CaptionSettings) args.getSerializable(ARG_SETTINGS);
        if (settings != null) {
            captionLayout.setBackgroundColor(settings.backgroundColor);
            for (TextView text : new TextView[]{title, caption}) {
                text.setTextColor(settings.textColor);
                // The size is already in pixels from getDimension; setting it in sp would scale it
                // a second time.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.textSize);
            }
        }
        // Applied without animation, so a new or recreated page appears in its saved state instead
        // of fading in.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the reference cleared, setCaptionsVisible only records the flag until a new view
        // exists.
        captionLayout = null;
    }

    /**
     * Shows or hides the title and caption, fading them when animate is set. The state is kept in
     * the arguments, so a page created or recreated later starts the same way.
     */
    public void setCaptionsVisible(final boolean visible, boolean animate) {
        // Stored before the null check, so a toggle sent to a page without a view still takes
        // effect when that view is created.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        final View captions = captionLayout;
        if (captions == null) {
            return;
        }
        // Cancelling a fade in flight also keeps its end action from running, so a hide cut short
        // by a show does not later set GONE.
        captions.animate().cancel();
        if (!animate) {
            // Resets alpha, which a cancelled fade may have left partway.
            captions.setAlpha(1f);
            captions.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        if (visible && captions.getVisibility() != View.VISIBLE) {
            // A hidden block starts at alpha 0 so it fades in from transparent; one already
            // visible fades from its current alpha.
            captions.setAlpha(0f);
            captions.setVisibility(View.VISIBLE);
        }
        captions.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                // GONE is set only once the fade-out ends, so the block stays laid out while it
                // fades.
                if (!visible) {
                    captions.setVisibility(View.GONE);
                }
            }
        });
    }
}
