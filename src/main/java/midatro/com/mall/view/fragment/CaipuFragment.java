/*
 * Shows a two-column grid of entries fetched by posting a keyword and a page number to index/cate
 * without a token, and opens WebviewActivity with an entry's url when one is tapped. onAttach
 * keeps the MainActivity, and onCreateView wires the views, builds the HTTP helper and loads page
 * 1 with no keyword. The search view reloads page 1 with its text, and pull-to-refresh reloads
 * page 1 without one. Replies arrive on an OkHttp thread, where maxpage is updated before the
 * parsed body is posted to the UI thread for the adapter.
 */
package midatro.com.mall.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import midatro.com.mall.R;
import midatro.com.mall.adapter.CaiPufragmentAdpter;
import midatro.com.mall.base.BaseFragment;
import midatro.com.mall.bean.CaipufragmentBean;
import midatro.com.mall.customview.SearchcaipuView;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.KeybordIsshowListener;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.api.okutils.OkHttpUtils;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.utils.functions.Action1;
import midatro.com.mall.utils.functions.Action2;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.WebviewActivity;

public class CaipuFragment extends BaseFragment {
    public static final int HOME_SEARCH_FLAG = 1002;
    RecyclerView recyclerView;
    MainActivity activity;
    OkHttpUtils okHttpUtils;
    SearchcaipuView searchCaipuView;
    CaiPufragmentAdpter adpter;
    /**
     * Last page asked for by refresh or load more; search requests pass "1" directly and leave
     * this field unchanged.
     */
    int page=1;
    /**
     * Page count from the latest reply, written on the OkHttp thread; it stays 0 until a reply
     * arrives.
     */
    int maxpage;
    SmartRefreshLayout smartRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_caipu, container, false);
        initViews(view);
        // Built after initViews, but the callbacks set up there call initdata only on later user
        // action, by which time this is set.
        okHttpUtils = new OkHttpUtils(getContext(),new StoreHolder(getActivity().getApplication()));
        initdata("1","");
        return view;
    }

    /**
     * Page is sent as a string. The callback runs on an OkHttp background thread; a network
     * failure leaves the list unchanged and says so in a toast.
     */
    private void initdata(final String page,String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", page);
        this.okHttpUtils.postReQuestWithoutToken("index/cate", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> ToastUtils.showToast(activity, "网络连接失败,请检查网络"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so the text is kept in s for both logging
                // and parsing.
                String s = response.body().string();
                LogUtils.v(s);
                final CaipufragmentBean bean= JSON.parseObject(s, CaipufragmentBean.class);
                // If getBody() returns null, this throws on the OkHttp thread and the list is not
                // updated.
                maxpage=bean.getBody().getMaxpage();
                // Adapter changes have to happen on the UI thread, so the parsed body is posted
                // there, through the activity kept by onAttach: getActivity() is null once the
                // fragment is detached (tab left, screen rotated) before the answer comes.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adpter!=null)
                            adpter.setdata(bean.getBody());
                    }
                });
            }
        });
    }

    private void initViews(View view) {
        this.searchCaipuView = view.findViewById(R.id.view_search_v);
        this.searchCaipuView.setCallBack(new Action2<Integer, String>() {
            public void call(Integer integer, String s) {
                if (integer == SearchcaipuView.SEARCH_FLAG) {
                    initdata("1",s);
                }
            }
        });
        // Hiding the soft keyboard calls the search view's cancel action.
        KeybordIsshowListener.setListener(getActivity(), new KeybordIsshowListener.OnSoftKeyBoardChangeListener() {
            public void keyBoardShow(int height) {
            }

            public void keyBoardHide(int height) {
                CaipuFragment.this.searchCaipuView.clickCancelBtn();
            }
        });
        recyclerView=view.findViewById(R.id.recyclerview);
        smartRefreshLayout=view.findViewById(R.id.smart_refresh_lyt);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adpter=new CaiPufragmentAdpter(getContext(), new Action1<String>() {
            @Override
            public void call(String s) {
                // The adapter hands back the tapped entry's url, which WebviewActivity receives as
                // the "url" extra.
                startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url",s));
            }
        });
        recyclerView.setAdapter(adpter);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh drops any search keyword: page goes back to 1 and the first page is
                // asked for with an empty keyword. The spinner closes after a fixed 1000 ms,
                // whether or not the reply has come.
                page=1;
                initdata(String.valueOf(page),"");
                smartRefreshLayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore(1000);
                // page is checked before it grows: once it exceeds maxpage, a toast reports that
                // there is no more data and no request is sent.
                if(page>maxpage){
                    ToastUtils.showToast(getContext(),"没有更多数据");
                    return;
                }
                page++;
                initdata(String.valueOf(page),"");
            }
        });
        // onAttach runs before onCreateView, so activity is normally set here and the title bar is
        // hidden when the view is built.
        if (this.activity != null) {
            this.activity.hideTitleView();
        }
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // The host must be a MainActivity; attaching to any other activity makes this cast throw.
        this.activity = (MainActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onAttach, hence the null check; the title bar is hidden each
        // time the tab becomes visible.
        if (isVisibleToUser && this.activity != null) {
            this.activity.hideTitleView();
        }
    }
}
