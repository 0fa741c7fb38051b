/*
 * Shows two tiles that each open an editor tool through the callback: the background tile opens
 * BackgroundFragment and the forground tile opens FilterFragment. onCreateView sets the root's
 * height to the container's height minus the button bar, then sizes the tiles from the container's
 * measured size. The container must therefore be laid out already, because getHeight and getWidth
 * return 0 before layout. The callback must be set before any tile is tapped.
 */
package com.VELBEVIA.logoesportmakerVII.editor.background;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;

import galnovan.BitmapUtils;

public class BackgroundChooserFragment extends BaseFragment implements View.OnClickListener {

    EditorCallback callback;

    ViewGroup container;
    View rootView;


    @Override
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    private void setupChoices() {
        View foreground = rootView.findViewById(R.id.forground);
        View background = rootView.findViewById(R.id.background);

        RelativeLayout.LayoutParams lp;

        lp = (RelativeLayout.LayoutParams) foreground.getLayoutParams();
        // Each tile gets half of the height left after the button bar and a 25dp gap. For example,
        // a 1000px container with a 200px bar and a 75px gap gives (1000 - 200 - 75) / 2 = 362px,
        // because integer division drops the remainder.
        int height = (container.getHeight() - container.findViewById(R.id.container_buttons_holder).getHeight() - BitmapUtils.dpToPx(25f, requireContext())) / 2;
        // Each tile is half the container's width minus 40px, and only the foreground tile gets a
        // 20px left margin.
        lp.width = container.getWidth() / 2 - 40;
        lp.height = height;
        lp.setMargins(20, 0, 0, 0);
        foreground.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) background.getLayoutParams();
        lp.width = container.getWidth() / 2 - 40;
        lp.height = height;
        background.setLayoutParams(lp);

        foreground.setOnClickListener(this);
        background.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.background_choser_fragment, container, false);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int height = container.getHeight() - (container.findViewById(R.id.container_buttons_holder).getHeight() + BitmapUtils.dpToPx(rootView.getResources().getDimension(R.dimen._1sdp), rootView.getContext()));
        frameLayoutParams.height = height;
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        rootView.setLayoutParams(frameLayoutParams);

        // Stored before setupChoices runs, because that method reads this container's size.
        this.container = container;

        setupChoices();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background:
                callback.openToolFragment(new BackgroundFragment());
                break;
            case R.id.forground:
                callback.openToolFragment(new FilterFragment());
                break;
        }
    }
}
