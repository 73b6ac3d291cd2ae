/*
 * Fragment for the home screen. When its view is created, it binds the views and starts three
 * separate GET requests for ad data, the grade menu list and a filter flag. Their callbacks set
 * the ad image, the auto-scrolling banner pager with its indicator dots, the sliding menu's list
 * and one label. The selected menu index menuPosition is shared by the menu adapter, the grid
 * click handler and the host MainActivity, which receives the selected menu id. A single-thread
 * scheduler posts a message to a Handler every 2 seconds to advance the banner, and onDestroyView
 * shuts that scheduler down.
 */
package com.renvavel.slznz.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.activity.ChoiceQuestionActivity;
import com.renvavel.slznz.activity.LiveClassActivity;
import com.renvavel.slznz.activity.LoginActivity;
import com.renvavel.slznz.activity.MainActivity;
import com.renvavel.slznz.activity.MyCollectionActivity;
import com.renvavel.slznz.activity.OfflineServiceActivity;
import com.renvavel.slznz.activity.OldExamListActivity;
import com.renvavel.slznz.activity.OnlineServiceActivity;
import com.renvavel.slznz.activity.PlayCourseActivity;
import com.renvavel.slznz.activity.RecordReplayActivity;
import com.renvavel.slznz.activity.TeachMaterialActivity;
import com.renvavel.slznz.adapter.BannerPagerAdapter;
import com.renvavel.slznz.bean.BannerBean;
import com.renvavel.slznz.bean.TestMenuBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.renvavel.slznz.utils.PreferencesUtil;
import com.renvavel.slznz.utils.SharedPreferencesUtil;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.SystemUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.renvavel.slznz.view.SlidingMenu;
import com.wxx.mylibrary.fragment.BaseFragment;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.views.MyLoadingDialog;
import com.wxx.mylibrary.views.recycler.MyAdapter;
import com.wxx.mylibrary.views.recycler.MyRecyclerView;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    private SlidingMenu slidingMenu;
    private Context mContext;
    private BannerPagerAdapter bannerPagerAdapter;
    private LinearLayout indicatorLayout;//viewpagerIndicator
    private ViewPager viewPager;
    /**
     * Index of the banner page on screen, written both by onPageSelected and by the timer's
     * handler so the two stay in step.
     */
    private int currentItem = 0;
    /**
     * Created on the first non-empty banner data for a view; shut down and set back to null in
     * onDestroyView.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private List<BannerBean> bannerList = new ArrayList<>();
    /**
     * The same list object is handed to the pager adapter, so adding views here and calling
     * notifyDataSetChanged is what shows new pages.
     */
    private List<View> bannerViewList = new ArrayList<>();
    /**
     * One dot per banner page, in the same order, so dot i belongs to page i.
     */
    private List<ImageView> indicatorViewList = new ArrayList<>();
    /**
     * Index into menuList of the selected grade. It is restored from preferences after the menu
     * loads and may be replaced by the jumpMenuId match.
     */
    private int menuPosition=0;
    private MyAdapter<TestMenuBean> menuAdapter;
    private ArrayList<TestMenuBean> menuList = new ArrayList<>();
    private String userId;
    /**
     * Menu id from the fragment arguments; when it matches a loaded menu entry, that entry becomes
     * the selection.
     */
    private String jumpMenuId;
    private String mMenuId;
    private TextView tvLiveClass;
    /**
     * Set to true only by getFilter when the server answers true, and never reset. It changes the
     * title sent with the live classroom entry.
     */
    private boolean isFilter;
    private MyLoadingDialog loadingDialog;

    @OnClick({R.id.iv_left, R.id.ll_online_practice, R.id.ll_live_classroom,
            R.id.ll_record_replay, R.id.ll_exam_history, R.id.ll_pratice_match,
            R.id.ll_online_teach_material,R.id.ll_marking_service,
            R.id.ll_offline_service,R.id.ll_my_collection})
    public void onClick(View view) {
        // Entries that send a menu id or the menu list do nothing until the menu request has
        // filled menuList. Online practice and marking service also need a non-empty userId and
        // open the login screen otherwise.
        switch (view.getId()) {
            case R.id.iv_left:
                slidingMenu.toggle();
                break;
            case R.id.ll_online_practice:
                //在线刷题
                if (!StringUtils.isEmpty(userId)) {
                    if (menuList != null && menuList.size() > 0) {
                        Intent intent = new Intent(getActivity(), ChoiceQuestionActivity.class);
                        intent.putExtra("csType", "在线刷题");
                        // menuPosition is kept inside menuList's range by getMenuList, so this
                        // lookup is safe once the list is non-empty.
                        intent.putExtra("csMenuId", menuList.get(menuPosition).getId());
                        startActivity(intent);
                    }
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.ll_live_classroom:
                //直播课堂
                if (menuList != null && menuList.size() > 0) {
                    Intent intent = new Intent(getActivity(), RecordReplayActivity.class);
                    // The same isFilter flag that relabels the home tile also picks the shorter
                    // title here.
                    intent.putExtra("title",isFilter?"课堂":"直播课堂");
                    // The whole list plus the index is passed so the next screen can show and
                    // switch grades itself.
                    intent.putParcelableArrayListExtra("menu_list", menuList);
                    intent.putExtra("menu_position", menuPosition);
                    startActivity(intent);
                }
                break;
            case R.id.ll_record_replay:
                //录播回放
                if (menuList != null && menuList.size() > 0) {
                    Intent intent = new Intent(getActivity(), LiveClassActivity.class);
                    intent.putParcelableArrayListExtra("menu_list", menuList);
                    intent.putExtra("menu_position", menuPosition);
                    startActivity(intent);
                }
                break;
            case R.id.ll_exam_history:
                //历年真题
                Intent intent = new Intent(getActivity(), OldExamListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pratice_match:
                //模拟考试
                Toast.makeText(getActivity(), "建设中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_online_teach_material:
                //在线教材
                if (menuList != null && menuList.size() > 0) {
                    Intent intentMaterial = new Intent();
                    intentMaterial.setClass(getActivity(), TeachMaterialActivity.class);
                    intentMaterial.putExtra("id", menuList.get(menuPosition).getId());
                    startActivity(intentMaterial);
                }
                break;
            case R.id.ll_marking_service:
                //在线阅卷
                if(!TextUtils.isEmpty(userId)){
                    Intent intentMarking = new Intent();
                    intentMarking.setClass(getActivity(), OnlineServiceActivity.class);
                    startActivity(intentMarking);
                }else{
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.ll_offline_service:
                //线下服务
                if (menuList != null && menuList.size() > 0) {
                    Intent intentOffline = new Intent(getActivity(), OfflineServiceActivity.class);
                    intentOffline.putParcelableArrayListExtra("menu_list", menuList);
                    intentOffline.putExtra("menu_position", menuPosition);
                    startActivity(intentOffline);
                }
                break;
            case R.id.ll_my_collection:
                //我的收藏
                Intent collectionIntent = new Intent(getActivity(), MyCollectionActivity.class);
                collectionIntent.putExtra("csType", getString(R.string.my_collection));
                startActivity(collectionIntent);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loading dialog, the menu adapter, preference access and the login screen.
        this.mContext = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_home, null);
        // Binding has to happen before any ad callback runs, because setAd uses the bound ivAd
        // field.
        ButterKnife.bind(this, view);
        // initView creates loadingDialog and menuAdapter, which the request callbacks started
        // below rely on.
        initView(view);
        loadHomeData();
        // Needs an arguments Bundle. The value is read before getMenuList is started, and that
        // request's callback compares menu ids against it.
        this.jumpMenuId = getArguments().getString("menuId");
        getMenuList();
        getFilter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user id is read again on every resume, so a later login or logout is picked up.
        userId = VipUserCache.getUserId(mContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer, its pending page switches and the banner pages and dots end with the
        // view; a new view's banner data makes them again.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        handler.removeCallbacksAndMessages(null);
        bannerViewList.clear();
        indicatorViewList.clear();
    }

    private void initView(View view) {
        // Created before getMenuList runs, because that request's onBefore uses it.
        loadingDialog=new MyLoadingDialog(mContext);
        ImageView ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.app_name));

        tvLiveClass = (TextView) view.findViewById(R.id.tv_live_class);//课
        indicatorLayout = (LinearLayout) view.findViewById(R.id.f_shouye_indicator_layout);
        viewPager = (ViewPager) view.findViewById(R.id.f_shouye_banner_vp);
        // The adapter is built on the still-empty bannerViewList, and setAdData fills it later.
        bannerPagerAdapter = new BannerPagerAdapter(bannerViewList);
        viewPager.setAdapter(bannerPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracking swipes here means the timer continues from the page the user chose, not
                // from where it last left off.
                currentItem = position;
                int count = indicatorViewList.size();
                for (int i = 0; i < count; i++) {
                    // Exactly one dot, the one at the selected page, is marked selected.
                    indicatorViewList.get(i).setSelected(i == currentItem);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //拦截侧滑菜单的触摸事件
        slidingMenu = (SlidingMenu) view.findViewById(R.id.f_cs_sm);
        slidingMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true reports every touch given to this listener as handled, so the
                // menu's own touch handling does not run for them. The menu is then moved only by
                // the toggle and open calls in this class.
                return true;
            }
        });

        //app第一次启动打开菜单
        if (SharedPreferencesUtil.getBoolean(getActivity(), SharedPreferencesUtil.SP_HOME_MENU_SHOW)) {
            slidingMenu.openMenu();
            SharedPreferencesUtil.saveBoolean(getActivity(), SharedPreferencesUtil.SP_HOME_MENU_SHOW, false);
        }

        MyRecyclerView menuRecycler = (MyRecyclerView) view.findViewById(R.id.layout_menu_recycler);
        // Rows are built from menuList, so clearing or refilling that list and notifying the
        // adapter rebuilds the menu.
        menuAdapter=new MyAdapter<TestMenuBean>(mContext,R.layout.item_layout_menu,menuList) {
            @Override
            public void convert(MyViewHolder holder, TestMenuBean menu, int position) {
                TextView tv= (TextView) holder.getView(R.id.item_layout_menu_tv);
                String name=menu.getTitle();
                tv.setText(name);
                // Only the row at menuPosition shows as selected.
                tv.setSelected(menuPosition == position);
                // Every row bind writes the current menuPosition to preferences, and getMenuList
                // reads that value back as the default selection on the next load.
                PreferencesUtil.setMenuPosition(mContext, "menuPosition", menuPosition);
            }
        };
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped row becomes the selection for the grid entries and for MainActivity.
                menuPosition=position;
                selectMenu();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void selectMenu() {
        // Redraws the rows so the highlight moves to the new position.
        menuAdapter.notifyDataSetChanged();
        slidingMenu.toggle();
        // The id is copied into MainActivity, so the host must be a MainActivity or the cast below
        // fails.
        mMenuId = menuList.get(menuPosition).getId();
        ((MainActivity) getActivity()).mMenuId = mMenuId;
    }

    /**
     * 获取广告信息
     */
    private void loadHomeData() {
        OkHttpUtils.get()
                .url(Constants.HomeData_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the ad image and banner stay empty; no retry is
                        // made.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An answer that comes after the user left the screen is dropped: it would start a
                        // banner timer that nothing ends.
                        if (!StringUtils.isEmpty(response) && isAdded()) {
                            try {
                                // 根据返回值处理
                                JSONObject obj = new JSONObject(response);
                                // A false status skips both ad lists.
                                boolean status = obj.getBoolean("status");
                                if (status) {
                                    obj = obj.getJSONObject("data");
                                    // A missing adList or adListgg key throws JSONException, which
                                    // the catch below handles, and the rest of the update is then
                                    // skipped.
                                    JSONArray ad = obj.getJSONArray("adList");
                                    List<BannerBean> adList = JSON.parseArray(ad.toString(), BannerBean.class);
                                    // 更新广告图
                                    if (adList != null && adList.size() > 0) {
                                        // Only the first entry of adList is used, for the single
                                        // ad image.
                                        setAd(adList.get(0));
                                    }

                                    JSONArray arrayAd = obj.getJSONArray("adListgg");
                                    List<BannerBean> bannerBeanList = JSON.parseArray(arrayAd.toString(), BannerBean.class);
                                    // The old banner data is cleared even when the new list is
                                    // empty, but the pages and dots are rebuilt only when it has
                                    // entries.
                                    bannerList.clear();
                                    if (bannerBeanList != null && bannerBeanList.size() > 0) {
                                        bannerList.addAll(bannerBeanList);
                                        setAdData();  //广告数据改变
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 设置广告图片
     * @param bean
     */
    private void setAd(final BannerBean bean) {
        // The image address is the shared resource base with the bean's image path appended.
        ImageLoaderUtil.displayImageWithUrl(Constants.BASE_RES_URL+bean.getImageUrl(), ivAd);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String adType = bean.getAdType();
                    if ("1".equals(adType)) {// 外部URL
                        Uri uri = Uri.parse(bean.getTarget());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Any exception while starting the target, such as a URI that no installed
                        // app handles, is caught and printed below.
                        startActivity(intent);
                    } else if ("2".equals(adType)) {// 对内URL,暂时无
                    } else if ("3".equals(adType)) {// 图片
                    } else if ("4".equals(adType)) {// 试听

                        Intent intent = new Intent(getActivity(), PlayCourseActivity.class);
                        // For this type, the bean's target is passed on as the course parentId
                        // rather than opened as a URI.
                        intent.putExtra("parentId", bean.getTarget());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取年级列表
     */
    private void getMenuList() {
        OkHttpUtils.get()
                .url(Constants.Course_All_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Called before the request is sent; onAfter and onError below both call
                        // finishLoading.
                        loadingDialog.isLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.finishLoading();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        loadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An answer that comes after the user left the screen is dropped.
                        if (!StringUtils.isEmpty(response) && isAdded()) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The menu entries are read from the data array with no status
                                // check, unlike the ad request.
                                JSONArray array = obj.getJSONArray("data");
                                List<TestMenuBean> testMenuBeanList = JSON.parseArray(array.toString(), TestMenuBean.class);
                                // The old entries are cleared before the new ones are added, so a
                                // reload replaces the menu rather than appending to it.
                                menuList.clear();
                                if (testMenuBeanList != null && testMenuBeanList.size() > 0) {
                                    menuList.addAll(testMenuBeanList);
                                    for (TestMenuBean bean : menuList){
                                        // The first entry with this title is removed from the
                                        // menu. The break is required, because continuing the
                                        // for-each after removing from the list would throw
                                        // ConcurrentModificationException.
                                        if (bean.getTitle().equals("历年真题")){
                                            menuList.remove(bean);
                                            break;
                                        }
                                    }
                                    // The stored position is the default, or 0 when the list is
                                    // now shorter. A matching jumpMenuId overrides it, and if
                                    // several ids match, the last one wins.
                                    menuPosition = PreferencesUtil.getMenuPosition(mContext, "menuPosition", 0);
                                    // For example, a stored position of 5 with 4 entries falls
                                    // back to 0, and if jumpMenuId matches the entry at index 2,
                                    // the position becomes 2.
                                    if (menuPosition >= menuList.size()) {
                                        menuPosition = 0;
                                    }
                                    if (!StringUtils.isEmpty(jumpMenuId)){  //从首页各栏目跳过来
                                        for (int i=0;i<menuList.size();i++){
                                            if (jumpMenuId.equals(menuList.get(i).getId())) menuPosition=i;
                                        }
                                    }
                                    // Redraws the menu rows, and each row bind stores the final
                                    // position in preferences.
                                    menuAdapter.notifyDataSetChanged();
                                    // The list is known to be non-empty here and the position is
                                    // in range, so this read cannot go out of bounds.
                                    mMenuId = menuList.get(menuPosition).getId();
                                    ((MainActivity) getActivity()).mMenuId = mMenuId;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed answer leaves the menu empty, so the entries that
                                // need a grade stay inert.
                                loadingDialog.finishLoading();
                            }
                        }
                    }
                });
    }

    private void getFilter() {
        OkHttpUtils.get()
                .url(String.format(Constants.FILTER_URL, SystemUtils.getVersionCode(getActivity())))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The flag is read from the msg key, and a missing or non-boolean
                                // value throws JSONException and is ignored.
                                boolean filter = obj.getBoolean("msg");
                                if (filter) {
                                    isFilter=true;
                                    // Only a true answer changes anything; a false answer leaves
                                    // the default label and title.
                                    tvLiveClass.setText("课堂");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void setAdData() {
        LinearLayout.LayoutParams bgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each dot is 18 by 18 pixels with 13 pixels on each side, so neighbouring dots are 18 +
        // 13 + 13 = 44 pixels apart centre to centre.
        LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(18, 18);
        indicatorLp.leftMargin=13;
        indicatorLp.rightMargin=13;

        // Each banner gets a full-size stretched image and a dot, added in the same order, which
        // keeps dot i paired with page i.
        for (final BannerBean bean : bannerList) {
            ImageView bgImg = new ImageView(mContext);
            // Same click rules as setAd: type 1 opens the target as a URI, type 4 opens the course
            // player with it, and other types do nothing.
            bgImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String adType = bean.getAdType();
                        if ("1".equals(adType)) {// 外部URL
                            Uri uri = Uri.parse(bean.getTarget());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else if ("2".equals(adType)) {// 对内URL,暂时无
                        } else if ("3".equals(adType)) {// 图片
                        } else if ("4".equals(adType)) {// 试听

                            Intent intent = new Intent(getActivity(), PlayCourseActivity.class);
                            intent.putExtra("parentId", bean.getTarget());
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bgImg.setLayoutParams(bgLp);
            bgImg.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderUtil.displayImageWithUrl(Constants.BASE_RES_URL+bean.getImageUrl(), bgImg);
            ImageView indicatorImg = new ImageView(mContext);
            indicatorImg.setLayoutParams(indicatorLp);
            indicatorImg.setImageResource(R.drawable.indicatot_selector);
            bannerViewList.add(bgImg);
            indicatorViewList.add(indicatorImg);
            indicatorLayout.addView(indicatorImg);
        }
        if (indicatorViewList.size() > 0) {
            // Matches the pager, which starts on page 0.
            indicatorViewList.get(0).setSelected(true);
        }
        bannerPagerAdapter.notifyDataSetChanged();
        // The null check schedules the timer only once per view, even if banner data is set again.
        // The first switch comes after 2 seconds, then every 2 seconds after the previous run
        // finishes.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // 每隔2秒钟切换一次图片
            scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 2, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * A Handler without a Looper uses the thread that builds this fragment, so the pager is
     * changed there and not on the scheduler's thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // With no banner data the tick is ignored, so the timer can run harmlessly until data
            // arrives.
            if (bannerList.size() > 0) {
                // Each tick asks for the page after the shown one, wrapping to 0 after the last.
                // With 3 banners, the pages requested go 1, 2, 0, 1.
                if (++currentItem >= bannerList.size()) {
                    currentItem = 0;
                }
                // onPageSelected then writes the same position into currentItem.
                viewPager.setCurrentItem(currentItem);
            }
            // Returning true marks the message as handled.
            return true;
        }
    });

    @Bind(R.id.iv_ad)
    ImageView ivAd;

    /**
     * Runs on the scheduler thread and touches no views; it only hands the work to the Handler.
     */
    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            Message msg = new Message();
            msg.arg1 = currentItem;
            handler.sendMessage(msg);
        }
    }
}
