/*
 * Builds one pager page from its arguments. newInstance puts everything but the ImageLoader into
 * the arguments Bundle, which the framework keeps across recreation. onCreateView reads them back,
 * applies the caption state, loads the photo and registers it for the context menu.
 * setCaptionVisible writes the arguments first and touches captionView only while the view exists.
 */
package com.mivorio.dev614544.app609592;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. A long press on the photo
 * opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    /**
     * setCaptionVisible rewrites the captionShown entry in place, so the latest choice is the one
     * restored.
     */
    private static final String ARG_CAPTION_SHOWN = "captionShown";

    private ImageLoader imageLoader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_SHOWN, captionShown);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();
        ImageView photo = view.findViewById(R.id.photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // animate is false here, so a freshly built page shows its caption state without a fade.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_SHOWN), false);
        if (imageLoader == null) {
            // Recreated after a restart: the loader is not kept with the fragment's state.
            imageLoader = ImageLoader.create(getActivity());
        }
        // Loaded as the grid loads its thumbnails: at once when cached, else through the callback.
        String path = args.getString(ARG_PATH);
        // The tag is set before load so that the callback for this path finds a match. On a cache
        // hit the image is set at once and the tag cleared, so no later callback sets it again.
        photo.setTag(path);
        BitmapDrawable image = imageLoader.load(path, new ImageLoadCallback(photo, path));
        if (image != null) {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets setCaptionVisible skip view work while the fragment has no
        // view, and keeps a destroyed view from being held.
        captionView = null;
    }

    /**
     * Shows or hides the caption, fading it in when asked. The state is kept in the arguments, so
     * it holds before the view exists and across recreation.
     */
    public void setCaptionVisible(boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_SHOWN, show);
        if (captionView != null) {
            captionView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (animate) {
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                // The fade is posted to the caption's message queue rather than started here.
                // AnimationStarter receives the view and the 0-to-1 alpha animation, which lasts
                // the platform's short animation time.
                captionView.post(new AnimationStarter(captionView, fade));
            }
        }
    }
}
