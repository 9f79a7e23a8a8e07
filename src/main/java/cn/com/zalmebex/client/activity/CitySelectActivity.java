/*
 * Lets the user pick a city from a list with a current-location header, a letter sidebar and a
 * centered overlay hint. The list starts with the preset cities from Constants, marked selected,
 * followed by those from cityManager. letterIndex maps each sort name to the first position of its
 * run among the non-preset cities. onCreate builds the views, fills the list, adds the overlay
 * window and starts location, then creates the handler and the hint-hiding runnable last. Picking
 * a row saves its name and code through settingsStore and closes the page, and onDestroy removes
 * the overlay.
 */
package cn.com.zalmebex.client.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.adapter.CityListAdapter;
import cn.com.zalmebex.client.location.LocationHelper;
import cn.com.zalmebex.client.model.Region;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.widget.LetterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitySelectActivity extends BaseRecordActivity {
    
    private LayoutInflater inflater = null;
    
    /**
     * 列表界面
     */
    ListView listView;
    
    private CityListAdapter cityAdapter;
    
    private LetterView letterView;
    
    private View headerView;
    
    /**
     * 城市列表
     */
    private List<Region> cities = new ArrayList<Region>();
    
    /**
     * 字母组件滚动序列
     */
    HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
    
    /** 当前定位城市头头显示 */
    TextView headerCityText;
    
    View headerLocationLayout;
    
    /**
     * 当前选中城市
     */
    private String selectedCity = null;
    
    /**
     * 中间提示框
     */
    TextView overlayText;
    
    private WindowManager windowManager;
    
    Handler handler;
    
    @Override
    public int getLayoutId() {
        return R.layout.city_select;
    }
    
    /**
     * 读取城市列表
     */
    private void loadCities() {
        // 读取城市名称
        String[] cityArray = Constants.cityNames;
        // cityNames and cityCodes are parallel arrays paired by index, so cityCodes needs at least
        // as many entries as cityNames.
        int index = 0;
        for (String c : cityArray) {
            Region r = new Region();
            r.setName(c);
            r.setCode(Constants.cityCodes[index]);
            // Preset cities are flagged selected, which keeps them out of letterIndex below.
            r.setSelected(true);
            
            cities.add(r);
            index++;
        }
        
        // 追加其他城市
        ArrayList<Region> others = cityManager.listCities();
        if (others != null) {
            // A null result from cityManager leaves only the preset cities.
            cities.addAll(others);
        }
        
        // 建立索引更新
        String sortName = null;
        String previousSortName = null;
        // Example: take non-preset cities at indexes 5 to 8 with sort names A, B, B, C, where
        // index 4 has another sort name. They give A->5, B->6, C->8; index 7 is skipped because
        // its predecessor has the same name. A name that appears again after a different name
        // overwrites its earlier entry.
        for (int i = 0; i < cities.size(); i++) {
            Region r = cities.get(i);
            if (!r.isSelected()) {
                sortName = cities.get(i).getSortName();
                
                // At index 0 the previous name is the empty string. A null previous name counts as
                // different, so that entry is indexed.
                previousSortName = i - 1 >= 0 ? cities.get(i - 1).getSortName() : "";
                boolean isEqual = previousSortName == null ? false : previousSortName
                        .equals(sortName);
                if (!isEqual) {
                    sortName = cities.get(i).getSortName();
                    letterIndex.put(sortName, i);
                }
            }
        }
        
    }
    
    /**
     * 初始化城市列表
     */
    private void initViews() {
        letterView = (LetterView) findViewById(R.id.view_selection);
        listView = (ListView) findViewById(R.id.lv_city);
        
        // 添加城市表头的定位功能
        addLocationHeader();
        
        // The adapter gets the cities list that loadCities fills afterwards in onCreate; the
        // list object is the same one.
        cityAdapter = new CityListAdapter(this, cities);
        listView.setAdapter(cityAdapter);
        // The listener gets this activity. letterIndex is filled afterwards in onCreate, but it is
        // the same map object.
        letterView.setOnTouchingLetterChangedListener(new CityLetterListener(
                this));
    }
    
    /**
     * 放置中间的提示框覆盖在页面上面
     */
    private void addOverlay() {
        // inflater must be set before this runs, which onCreate does first.
        overlayText = (TextView) inflater.inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // The overlay is not focusable and not touchable, so it never takes input and touches
        // reach the list beneath it; it starts invisible.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // The view is added to the window manager directly, outside the activity layout, so it has
        // to be removed in onDestroy.
        windowManager.addView(overlayText, lp);
    }
    
    /**
     * 定位
     */
    LocationHelper locationHelper = null;
    
    HideCityHintRunnable hideHintRunnable = null;
    
    /**
     * 定位开始处理
     */
    private void startLocation() {
        // 初始化地图定位
        locationHelper = new LocationHelper(getApplication());
        locationHelper.start(new CityLocateListener(this));
    }
    
    /**
     * 在地区列表加入标题
     */
    private void addLocationHeader() {
        headerView = inflater.inflate(R.layout.city_location_head, null);
        // The header is added before setAdapter in initViews, because older Android releases
        // reject addHeaderView once an adapter is set.
        listView.addHeaderView(headerView, null, true);
        
        headerCityText = (TextView) headerView
                .findViewById(R.id.tv_location_city);
        headerLocationLayout = headerView.findViewById(R.id.layout_location);
        // Taps are handled in onClick, which uses this view's tag as the city name.
        headerCityText.setOnClickListener(this);
    }
    
    /**
     * 选择城市
     * 
     * @param position
     */
    public void selectCity(int position) {
        // position is an index into cities; the region's name and code are what get saved.
        Region region = cities.get(position);
        
        // 选择地区只存记录
        settingsStore.saveProfile(region.getName(), region.getCode(), null);
        AppUtils.showToast(this, "您选择的城市：" + region.getName());
        
        finish();
    }
    
    @Override
    public boolean hasTitleBar() {
        return true;
    }
    
    @Override
    public String getTitleText() {
        return "城市选择";
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location_city:
                // The tag holds a city name once one has been set. While it is null the tap is
                // ignored and the page stays open.
                String cityName = (String) v.getTag();
                if (cityName != null) {
                    AppUtils.showToast(this, "您选择的城市：" + cityName);
                    
                    finish();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化布局
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 初始化标题
        getTitleBar().setChatListViewShow(false);
        
        // 初始化城市列表
        initViews();
        
        // 读取城市列表
        loadCities();
        // 添加提示框
        addOverlay();
        
        startLocation();
        
        hideHintRunnable = new HideCityHintRunnable(this);
        handler = new Handler();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // overlayText is null only if onCreate never reached addOverlay, and then removal is
        // skipped.
        if (overlayText != null) {
            windowManager.removeView(overlayText);
        }
    }
    
}
