/*
 * Handles pages the same way as SimpleViewPagerAdapter: a fixed list of views is added to and
 * removed from the ViewPager by position, and each page's view is its own key.
 */
package cn.com.zalmebex.client.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpager适配器
 *
 */
public class ViewPagerAdapter extends PagerAdapter {
	    //界面列表
	    List<View> pageViews;
	     
	    public ViewPagerAdapter(List<View> views){
	        pageViews = views;
	    }
	     

	    @Override
	    public int getCount() {
	        return pageViews == null ? 0 : pageViews.size();
	    }
	     
	    /**
	     * Adds the page's view to the container and returns that view, so isViewFromObject can
	     * match it by identity.
	     */
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	    	((ViewPager) container).addView(pageViews.get(position));
	        return pageViews.get(position);
	    }
	      
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	    	((ViewPager) container).removeView(pageViews.get(position));
	    }
	     
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }
	   
	    
	    /**
	     * Only forwards to the base class; the primary page gets no extra handling here.
	     */
	    @Override
	    public void setPrimaryItem(ViewGroup container, int position, Object object) {
	        super.setPrimaryItem(container, position, object);
	    }
}
