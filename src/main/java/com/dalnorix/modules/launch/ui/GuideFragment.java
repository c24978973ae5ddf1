/*
 * Shows one full-screen guide image picked by the integer stored under "flag" in the fragment's
 * arguments, loaded with Glide into an inflated layout.
 */
package com.dalnorix.modules.launch.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalnorix.R;

public class GuideFragment extends Fragment  {

    private ImageView guideImage;
    private int guideIndex = -1;
    private RelativeLayout rootLayout;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The index is read here, so arguments must be set before onCreateView. Until then it
        // stays -1, which resolves to guide_0.
        guideIndex = args.getInt("flag");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout is cached, so inflation and the Glide load run once per fragment
        // instance, and later calls return the same view.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_launch_guide, container, false);
            guideImage = (ImageView) rootLayout.findViewById(R.id.launch_guide);
            Glide.with(GuideFragment.this).load(getGuideImageResource(guideIndex)).into(guideImage);

        }
        return rootLayout;
    }
    /**
     * Values 1, 2 and 3 select guide_1 to guide_3. Every other value, including 0 and the default
     * -1, falls through to guide_0.
     */
    public int getGuideImageResource(int i) {
        int guideResource = R.mipmap.guide_0;
        switch (i) {
            case 1:
                guideResource = R.mipmap.guide_1;
                break;
            case 2:
                guideResource = R.mipmap.guide_2;
                break;
            case 3:
                guideResource = R.mipmap.guide_3;
                break;
        }
        return guideResource;
    }
}
