/*
 * Recipe search screen: a query typed in the field, tapped in the hot-word table or the history
 * table, or passed in through the "like_data" extra is stored in `data` and sent by requestData.
 * requestData fetches one page of dishes and appends the results to listDishMaps, which backs the
 * result list. New searches must clear listDishMaps and set currentPage to 0 before calling it,
 * because requestData increments the page first. Scrolling to the end of the list requests the
 * next page, and tapping a dish opens DetailDish with its code and name.
 */
package com.garretix.cooksoup.ui.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import com.baidu.mobads.AdView;
import com.garretix.cooksoup.R;
import com.garretix.cooksoup.SonAppConfig;
import com.garretix.cooksoup.SonAppContext;
import com.garretix.cooksoup.adapter.AdapterSearchHistory;
import com.garretix.cooksoup.adapter.AdapterSimple;
import com.garretix.cooksoup.net.StringManager;
import com.garretix.cooksoup.ui.BaseActivity;
import com.garretix.cooksoup.util.ADViewHelper;
import com.garretix.cooksoup.util.Tools;
import com.garretix.cooksoup.util.ToolsDevice;
import com.garretix.cooksoup.util.XHClick;
import com.garretix.cooksoup.view.SetDataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xh.basic.tool.UtilString;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchView_Et;
    private ListView search_listview;
    private ListView list_search;
    private TextView list_search_noData;
    private AlertDialog dialog;

    private Button clearText_bt;
    /**
     * The current query text; requestData reads this field, not the EditText, so every search path
     * must set it first.
     */
    private String data;
    private TableLayout hotTable, hisTable;

    /**
     * Shared-preference key for the search history, and also the map key under which each history
     * entry is stored in listSearchHistory.
     */
    private final static String SEARCH_KEY = "search";

    private ArrayList<String> srarchlist = new ArrayList<String>();
    public static final String STATISTCS_ID = "zi_search_content";

    /**
     * Words currently shown in the hot table, each a map with the single key "hot"; rebuilt by
     * random draws in initData and in the refresh click.
     */
    private ArrayList<Map<String, String>> hotWords = new ArrayList<Map<String, String>>();
    /**
     * Rows of the history table, keyed by SEARCH_KEY; may contain a full-width space placeholder
     * row that clicks ignore.
     */
    private ArrayList<Map<String, String>> listSearchHistory = new ArrayList<Map<String, String>>();

    private ArrayList<Map<String, String>> quanSearchData = new ArrayList<Map<String, String>>();
    /**
     * Accumulated dish rows for every page loaded so far; the adapter and the item click listener
     * both index into this list.
     */
    private ArrayList<Map<String, String>> listDishMaps = new ArrayList<Map<String, String>>();

    private Map<String, String> ingreMap = new HashMap<String, String>();

    private AdView mAdView, mAdViewList;

    /**
     * Last page requested; requestData increments it before building the URL, so resetting it to 0
     * makes the next request ask for page 1.
     */
    public int currentPage = 0;
    private final int hotSearchNum = 6;
    /**
     * True only until the first response arrives, so the loading dialog is shown for the first
     * request only.
     */
    private boolean isshowdialog = true;

    private SearchAdapter adapter;
    private AdapterSearchHistory adapterHistory;

    private Handler handler = new Handler();
    private String like_data = null;
    private RelativeLayout search_layout_data;
    /**
     * Source pool for hot-word draws; the random index bound of 30 in initData and onClick matches
     * the 30 entries here.
     */
    private String[] hotWord = {"糖醋排骨", "茄子", "土豆", "红烧肉", "豆腐", "鸡蛋", "鱼", "虾", "宫保鸡丁", "红烧茄子", "酸菜鱼",
            "回锅肉", "可乐鸡翅", "凉菜", "粥", "鸡肉", "排骨", "鱼香肉丝", "面条", "鸡汤", "凉拌菜", "水煮鱼", "莲藕", "牛肉", "炒饭", "水果沙拉", "寿司",
            "排骨汤", "蛋糕", "香菇"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // A "like_data" extra switches the title bar to the "猜你喜欢" variant and triggers a search
        // for that text further down.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            like_data = bundle.getString("like_data");
        }

        if (like_data == null) {// 没有这个数据的时候，就执行搜索页面
            findViewById(R.id.search_title).setVisibility(View.VISIBLE);
            findViewById(R.id.xh_title).setVisibility(View.GONE);
        } else {// 如果有这个数据，就执行另外一个界面
            findViewById(R.id.search_title).setVisibility(View.GONE);
            findViewById(R.id.xh_title).setVisibility(View.VISIBLE);
            findViewById(R.id.frame_back).setOnClickListener(this);
            ((TextView) findViewById(R.id.title)).setText("猜你喜欢");
            findViewById(R.id.frame_linear).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        searchView_Et = (EditText) this.findViewById(R.id.ed_search_main);
        clearText_bt = (Button) findViewById(R.id.btn_ed_clear_main);
        clearText_bt.setVisibility(android.view.View.GONE);
        clearText_bt.setOnClickListener(this);
        findViewById(R.id.btn_search_main).setOnClickListener(this);

        search_layout_data = (RelativeLayout) findViewById(R.id.search_layout_data);
        findViewById(R.id.search_layout_data).setVisibility(android.view.View.GONE);
        search_listview = (ListView) findViewById(R.id.search_listview);
        findViewById(R.id.search_image).setOnClickListener(this);

        // 搜索菜谱列表
        list_search = (ListView) findViewById(R.id.list_search);
        // Padded header row that also hosts the ad; addHeaderView with isSelectable false makes it
        // unclickable, but it still shifts list positions by one.
        RelativeLayout headView = new RelativeLayout(this);
        int dimen12dp = Tools.getDimen(this, R.dimen.dp_12);

        headView.setPadding(0, dimen12dp, 0, 0);
        list_search.addHeaderView(headView, null, false);
        ADViewHelper.setADView(this, mAdView, headView, "YOUR_AD_PLACE_ID");
        list_search_noData = (TextView) findViewById(R.id.list_search_noData);

        hotTable = (TableLayout) this.findViewById(R.id.search_hot_table);
        hisTable = (TableLayout) this.findViewById(R.id.search_his_table);
        findViewById(R.id.search_hot_img).setOnClickListener(this);
        findViewById(R.id.search_his_clean_img).setOnClickListener(this);

        initData();

        searchView_Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button for any change and hides it again when the text becomes
                // empty.
                clearText_bt.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(s.toString())) {
                    clearText_bt.setVisibility(View.GONE);
                }
            }
        });

        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the entry one before the tapped position, then searches without clearing
                // listDishMaps or currentPage, so results are appended to the current list.
                data = srarchlist.get(position - 1);
                requestData();
                hideInputManager(view, false);
                searchView_Et.setText(data);
                // 某条搜索历史被点击了
                XHClick.mapStat(SearchActivity.this, STATISTCS_ID, "搜索历史", SonAppContext.packageName);
            }
        });

        // Maps each dish key to a view id in a_dish_item_list by position; requestData writes the
        // "imgShow", "isFine", "isMakeImg" and "allClick" keys in the form these views expect.
        adapter = new SearchAdapter(list_search, listDishMaps, R.layout.a_dish_item_list, new String[]{"imgShow",
                "name", "burdens", "isFine", "isMakeImg", "allClick"}, new int[]{R.id.itemImg1, R.id.tv_itemDishName,
                R.id.tv_itemBurden, R.id.iv_itemIsFine, R.id.tv_item_make, R.id.allclick}, false);

        list_search.setAdapter(adapter);
        list_search.setOnScrollListener(new OnListViewScrollListener());
        list_search.setOnItemClickListener(new ItemClickListener());

        // Runs after the adapter is attached, because requestData notifies the adapter when the
        // response arrives.
        if (like_data != null) {
            data = like_data;
            searchView_Et.setText(like_data);
            requestData();
        }
        searchView_Et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action repeats the search button path: store the query,
                // clear the list, reset the page and request page 1. An empty query only hides the
                // keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 修改回车键功能
                    data = searchView_Et.getText().toString();
                    hideInputManager(findViewById(R.id.btn_search_main), false);
                    if (!TextUtils.isEmpty(data)) {
                        SonAppConfig.setSharedPreference(SearchActivity.this, SEARCH_KEY, data);
                        listDishMaps.clear();
                        currentPage = 0;
                        adapter.notifyDataSetChanged();
                        requestData();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // Turns hotWord into a JSON array of {"hot": word} objects and parses it back into a list
        // of maps, giving each draw its own map instance.
        ArrayList<Map<String, String>> mPreData = UtilString.getListMapByJson(arraytoJson().toString());
        if (mPreData.size() > 0) {
            Random random = new Random();
            // Draws at most hotSearchNum words; each draw is independent, so the same word can
            // appear more than once.
            int size = mPreData.size() > hotSearchNum ? hotSearchNum : mPreData.size();
            for (int i = 0; i < size; i++) {
                int number = random.nextInt(30);
                Map<String, String> hotMap = mPreData.get(number);
                hotMap.put("hot", hotMap.get("hot"));
                hotWords.add(hotMap);
            }
        }
        mPreData.clear();

        String[] his = SonAppConfig.getSharedPreference(this, SEARCH_KEY);
        // Only the first six stored history entries are read, and empty or null ones are skipped.
        int preSize = his.length > hotSearchNum ? hotSearchNum : his.length;
        for (int i = 0; i < preSize; i++) {
            if (his[i] != null && his[i].length() > 0) {
                Map<String, String> sMap = new HashMap<String, String>();
                sMap.put("search", his[i]);
                listSearchHistory.add(sMap);
            }
            // This check runs only when i reaches the last stored entry, so padding happens only
            // when there are at most six entries. Example: four stored entries give four rows,
            // then one placeholder is added for five.
            if (i == his.length - 1) {
                int size = listSearchHistory.size();
                if (size == 1 || size == 4 || size == 7) {
                    Map<String, String> sMap = new HashMap<String, String>();
                    sMap.put("search", "　");
                    listSearchHistory.add(sMap);
                }
            }
        }
        setHotTable();
        setHisTable();
    }

    /**
     * Builds one {"hot": word} object per non-empty entry of hotWord, in array order.
     */
    private JSONArray arraytoJson() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < hotWord.length; i++) {
            if (!TextUtils.isEmpty(hotWord[i])) {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("hot", hotWord[i]);
                    jsonArray.put(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_back:// 猜你喜欢
                finish();
                break;
            case R.id.btn_back:// 返回键
                finish();
                break;
            // Clearing the list and setting currentPage to 0 before requestData makes the
            // increment there produce page 1. Example: after loading pages 1 to 3, a new query
            // resets 3 to 0, and requestData sends page=1.
            case R.id.btn_search_main:
                data = searchView_Et.getText().toString();
                hideInputManager(findViewById(R.id.btn_search_main), false);
                if (!TextUtils.isEmpty(data)) {
                    XHClick.mapStat(this, STATISTCS_ID, "确定搜索按钮", SonAppContext.packageName);
                    SonAppConfig.setSharedPreference(this, SEARCH_KEY, data);
                    listDishMaps.clear();
                    currentPage = 0;
                    adapter.notifyDataSetChanged();
                    requestData();
                }
                break;
            case R.id.btn_ed_clear_main:
                searchView_Et.setText("");
                // 将右边的清空按钮隐藏起来
                findViewById(R.id.btn_ed_clear_main).setVisibility(View.GONE);
                break;
            case R.id.search_hot_img:// 热搜榜的刷新按钮
                // Same random draw as initData. The old rows are removed before setHotTable
                // rebuilds them, so a refresh replaces the table rather than adding rows below it.
                int size = hotSearchNum;
                List<Map<String, String>> mapList = UtilString.getListMapByJson(arraytoJson().toString());
                List<Integer> mInts = new ArrayList<Integer>();
                if (mapList.size() > 0) {
                    hotWords.clear();
                    if (mapList.size() <= hotSearchNum) {
                        size = mapList.size();
                    }
                    Random random = new Random();
                    for (int i = 0; i < size; i++) {
                        int number = random.nextInt(30);
                        Map<String, String> hotMap = mapList.get(number);
                        hotMap.put("hot", hotMap.get("hot"));
                        hotWords.add(hotMap);
                    }

                    if (hotTable.getChildCount() > 0) {
                        hotTable.removeAllViews();
                    }
                    setHotTable();
                }
                mapList.clear();
                mInts.clear();
                break;
            case R.id.search_his_clean_img:// 搜索历史的清空按钮
                // Deletes the stored history and rebuilds the table; with an empty list,
                // setHisTable hides the whole history section.
                SonAppConfig.deleteAllSharedPreference(this, SEARCH_KEY);
                listSearchHistory.clear();
                setHisTable();
                break;
            default:
                break;
        }
    }

    // 网络请求搜索的数据
    private void requestData() {
        // Hides the hot and history area and shows the results area. The query is also saved to
        // preferences on every call, including paging calls.
        findViewById(R.id.showhost_layout).setVisibility(View.GONE);
        findViewById(R.id.search_layout_data).setVisibility(View.VISIBLE);
        SonAppConfig.setSharedPreference(this, SEARCH_KEY, data);
        list_search.setVisibility(View.VISIBLE);
        // Incremented before the URL is built, so the first call after a reset asks for page 1.
        // The query is URL-encoded as UTF-8 so Chinese text can be sent in the query string.
        currentPage++;
        String searchurl = "";
        try {
            searchurl = "http://api.recipes.example/" + "so5/getSoData/?type=" + "caipu" + "&s=" + URLEncoder.encode(data, "UTF-8")
                    + "&page=" + currentPage;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (isshowdialog) {
            setDialog(search_layout_data);
        }
        // The callback runs for both success and failure. The code treats a flag of 50 or above as
        // a usable response and skips parsing below that.
        ReqInternet.in().doGet(searchurl, new InternetCallback(this) {
            @Override
            public void loaded(int flag, String url, Object returnObj) {
                boolean state = false;
                if (flag >= 50) {
                    ArrayList<Map<String, String>> listReturn = StringManager.getListMapByJson(returnObj);
                    // The response is unwrapped in two steps: the "data" field of the first
                    // element, then the "dishs" field of its first element, which holds the dish
                    // array.
                    listReturn = StringManager.getListMapByJson(listReturn.get(0).get("data"));
                    if (listReturn.size() > 0) {
                        Map<String, String> map = listReturn.get(0);
                        // A missing "dishs" key or the literal string "null" means no more
                        // results, shown as a toast, and nothing is appended.
                        if (map.containsKey("dishs") && !map.get("dishs").equals("null")) {
                            listReturn = StringManager.getListMapByJson(map.get("dishs"));
                            int loadCount = listReturn.size();
                            for (int i = 0; i < loadCount; i++) {
                                Map<String, String> dishMap = listReturn.get(i);
                                dishMap.put("imgShow", dishMap.get("img"));
                                dishMap.put("name", dishMap.get("name"));
                                dishMap.put("burdens", dishMap.get("burdens"));
                                // Only "2" shows the "精" badge; any other value stores "hide".
                                // This line needs a non-null "isFine" in each dish.
                                dishMap.put("isFine", dishMap.get("isFine").equals("2") ? "精" : "hide");
                                dishMap.put("isMakeImg", "hide");
                                // Combines the two counts into one label. Example: allClick "120"
                                // and favorites "8" give "120浏览      8收藏".
                                dishMap.put("allClick", dishMap.get("allClick") + "浏览      "
                                        + dishMap.get("favorites") + "收藏");
                                listDishMaps.add(dishMap);
                                state = true;
                            }
                        } else {
                            Toast.makeText(SearchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The first response closes the dialog and clears the flag. After that, the
                // adapter is refreshed only when at least one dish was appended.
                if (isshowdialog) {
                    removeDialog(search_layout_data);
                    isshowdialog = false;
                }
                if (!isshowdialog && state) {
                    adapter.notifyDataSetChanged();
                }
                // The empty-state text appears only after a usable response leaves the list empty.
                // A failed request with no dishes still shows the list.
                if (flag >= 50 && listDishMaps.size() == 0) {
                    list_search.setVisibility(View.GONE);
                    findViewById(R.id.list_search_noData).setVisibility(View.VISIBLE);
                } else {
                    list_search.setVisibility(View.VISIBLE);
                    findViewById(R.id.list_search_noData).setVisibility(View.GONE);
                }
            }
        });
    }

    private boolean isFristTime = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flips the flag on the first focus gain only; nothing else in this class reads it.
        if (hasFocus && isFristTime) {
            isFristTime = false;
        }
    }

    // 热搜榜
    private void setHotTable() {
        // Binds each hot map's "hot" value to the item_search_history text view.
        final AdapterSimple hotAdapter = new AdapterSimple(hotTable, hotWords, R.layout.search_item_history,
                new String[]{"hot"}, new int[]{R.id.item_search_history}, false);
        SetDataView.ClickFunc clickFunc = new SetDataView.ClickFunc() {
            @Override
            public void click(int index, View view) {
                // Negative indexes are ignored. A hot-word tap resets the list and page like a new
                // search, so page 1 of that word replaces earlier results.
                if (index >= 0) {
                    XHClick.mapStat(SearchActivity.this, STATISTCS_ID, "热搜榜", SonAppContext.packageName);
                    setSearchText(hotWords.get(index).get("hot"));
                    hideInputManager(findViewById(R.id.btn_search_main), false);
                    listDishMaps.clear();
                    currentPage = 0;
                    adapter.notifyDataSetChanged();

                    requestData();
                }
            }
        };
        // The last argument is derived from screen width with integer division before the float
        // step. Example: widthPixels 1080 gives 1080/3 = 360, times 100 = 36000, divided by 250 =
        // 144.
        SetDataView.view(hotTable, 3, hotAdapter, null, new SetDataView.ClickFunc[]{clickFunc}, -1,
                (int) (ToolsDevice.getWindowPx(this).widthPixels / 3 * 100 / 250f));
    }

    // 搜索历史
    private void setHisTable() {
        final AdapterSimple adapterHistory = new AdapterSimple(hisTable, listSearchHistory,
                R.layout.search_item_history, new String[]{"search"}, new int[]{R.id.item_search_history}, false);
        SetDataView.ClickFunc clickFunc = new SetDataView.ClickFunc() {
            @Override
            public void click(int index, View view) {
                if (index >= 0) {
                    // 占位的空白项不响应点击
                    if (listSearchHistory.get(index).get(SEARCH_KEY).equals("　")) {
                        return;
                    }

                    // Unlike the hot-word path, this does not clear listDishMaps or reset
                    // currentPage before requesting.
                    setSearchText(listSearchHistory.get(index).get(SEARCH_KEY));
                    requestData();
                    hideInputManager(searchView_Et, false);
                }
            }
        };
        SetDataView.view(hisTable, 3, adapterHistory, null, new SetDataView.ClickFunc[]{clickFunc}, -1,
                (int) (ToolsDevice.getWindowPx(this).widthPixels / 3 * 100 / 250f));
        // 判断listSearchHistory.size()等于0的时候就隐藏起来，否则显示出来
        int visibility = listSearchHistory.size() == 0 ? View.GONE : View.VISIBLE;
        findViewById(R.id.search_his_layout).setVisibility(visibility);

    }

    public void setSearchText(String searchText) {
        // Both must be updated, since requestData reads `data` while the user sees the field.
        data = searchText;
        searchView_Et.setText(searchText);
    }

    /**
     * Toggles the soft keyboard through the system service. The HIDE_NOT_ALWAYS flag is passed as
     * the hide flag.
     */
    private void setInputManager() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开或关闭软键盘
     */
    private void hideInputManager(View view, boolean isShow) {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding uses the window token of the view passed in, so the view must be attached to a
        // window.
        if (isShow) {
            // 显示软键盘
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private class OnListViewScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page when scrolling stops with the last row visible. getCount
            // includes the header, so with one header and 20 dishes, count is 21 and the trigger
            // position is 20.
            if (scrollState == SCROLL_STATE_IDLE) {// 停止滚动
                // 当前屏幕最后一个Item
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    requestData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    @Override
    protected void onDestroy() {
        // Each ad view is destroyed only if it was created, and before super.onDestroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdViewList != null) {
            mAdViewList.destroy();
        }
        super.onDestroy();
    }

    /**
     * Subclass of AdapterSimple that only passes the view through, so rows bind exactly as
     * AdapterSimple binds them.
     */
    class SearchAdapter extends AdapterSimple {

        public SearchAdapter(View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                             boolean keepTextMain) {
            super(parent, data, resource, from, to, keepTextMain);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            return convertView;
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 列表带有头部视图，需要减去头部数量
            int index = position - list_search.getHeaderViewsCount();
            Intent intent = new Intent(SearchActivity.this, DetailDish.class);
            // The dish's "code" and "name" values from the response are the only data passed to
            // DetailDish.
            intent.putExtra("code", listDishMaps.get(index).get("code"));
            intent.putExtra("name", listDishMaps.get(index).get("name"));
            startActivity(intent);
        }
    }
}
