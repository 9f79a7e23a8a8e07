/*
 * Serves a fixed list of ready-made views as ViewPager pages, using each page's view itself as the
 * page key.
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
public class SimpleViewPagerAdapter extends PagerAdapter {
	    //界面列表
	    List<View> pageViews;
	     
	    public SimpleViewPagerAdapter(List<View> views){
	        pageViews = views;
	    }
	     
	    @Override  
	    public boolean isViewFromObject(View view, Object object) {  
	        // Identity comparison works because instantiateItem returns the very view it added.
	        return view == object;  
	    }

	    @Override  
	    public int getCount() {
	        return pageViews == null ? 0 : pageViews.size();
	    }

	    @Override  
	    public Object instantiateItem(ViewGroup view, int position) {
	    	((ViewPager) view).addView(pageViews.get(position));
	        return pageViews.get(position);
	    }
	    
	    /**
	     * Removes the view at this position from the pager; the object argument is that same view.
	     */
	    @Override  
	    public void destroyItem(ViewGroup view, int position, Object object) {
	    	((ViewPager) view).removeView(pageViews.get(position));
	    }

}
