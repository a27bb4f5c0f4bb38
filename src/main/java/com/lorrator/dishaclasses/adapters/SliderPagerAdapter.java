/*
 * Feeds banner images to a ViewPager: each page is a slider_element view whose ImageView Glide
 * fills from BASE_URL plus the banner's image path. instantiateItem adds pages to the container
 * and destroyItem removes them. The page view itself serves as the key that isViewFromObject
 * checks by identity.
 */
package com.lorrator.dishaclasses.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.models.BannersModel.BannersDataModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {
    APIClient apiClient;
    private List<BannersDataModel> bannersDataModels;
    /**
     * Scratch reference reassigned for each page created; it holds the last banner used.
     */
    BannersDataModel bannersDataModelClass;
    private Context mContext;

    public SliderPagerAdapter(Context context, List<BannersDataModel> bModels) {
        mContext = context;
        bannersDataModels=bModels;

    }



    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because container.addView below attaches the view, so the
        // container supplies its layout params then.
        View view = layoutInflater.inflate(R.layout.slider_element, null);
        ImageView imageView = view.findViewById(R.id.slider_img);

        bannersDataModelClass = bannersDataModels.get(position);
        Glide.with(view.getContext()).load(MyAppPrefsManager.BASE_URL+bannersDataModelClass.getImage_res()).into(imageView);
        container.addView(view);


        // Returning the view itself as the page key is what lets isViewFromObject match it by
        // identity.
        return view;
    }

    @Override
    public int getCount() {
        return bannersDataModels.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
