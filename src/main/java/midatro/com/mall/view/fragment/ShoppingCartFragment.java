/*
 * Shows the cart in a RecyclerView, keeps each item's selection and the select-all icon in step,
 * and displays the total of the selected items. Dagger injection in onCreateView supplies the
 * presenter and StoreHolder, and then initData wires the views, the adapter callback and the two
 * throttled buttons. Row actions either change local selection state or send a request through
 * ShoppingCartPresenter, whose answers come back through the ShoppingCartContract.View callbacks
 * at the end of the class. The fields position, num and isprosing carry the last touched row from
 * the adapter callback to those result callbacks. Becoming visible reloads the cart, a successful
 * quantity change reloads it again, and a successful delete edits the local list in place.
 */
package midatro.com.mall.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.ShoppingCartAdapter;
import midatro.com.mall.alert.CommonErrorAlert;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseFragment;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.ShoppingCartListBean;
import midatro.com.mall.customview.CommonEmptyView;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.view.activity.BindMobileActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.SettlementActivity;

public class ShoppingCartFragment extends BaseFragment implements ShoppingCartContract.View {

    TextView totalAmount;
    TextView goSettlement;
    RecyclerView shoppingDetailRcy;
    View selectAllView;
    ImageView selectAllGoods;
    private View inflate;
    @Inject
    ShoppingCartPresenter presenter;
    CommonEmptyView commonEmptyView;
    @Inject
    StoreHolder storeHolder;
    /**
     * Mirrors the select-all icon: every place that changes this flag also sets the matching icon.
     */
    boolean isSelectAllGoods  = false;
    /**
     * Items from the last successful load; null before the first load and after a response while
     * not logged in, so every handler checks it before use.
     */
    private List<ShoppingCartListBean.BodyBean.CartBean> cartBeans;
    ShoppingCartAdapter adapter;
    /**
     * Reset to zero before each recount, so it always equals the number of selected items in
     * cartBeans right after counting.
     */
    private int selectGoodsNum = 0;
    private String goodsId;
    MainActivity activity;

    public static ShoppingCartFragment newInstance(){
        return new ShoppingCartFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before inflating and before initData, so presenter and storeHolder are
        // set by the time any listener or visibility callback uses them; it repeats on every view
        // re-creation.
        DaggerShoppingCartComponent.builder().appComponent(BaseAppContext.getAppComponent()).shoppingCartPresenterModule(new ShoppingCartPresenterModule(this)).build().inject(this);
        inflate = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        initData();
        return inflate;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be MainActivity; any other host throws ClassCastException at this cast.
        activity  = (MainActivity) context;
    }

    private void initData() {
        shoppingDetailRcy = $(inflate, R.id.rcy_shopping_cart);
        selectAllGoods = $(inflate, R.id.img_all_goods_select);
        selectAllView = $(inflate, R.id.view_select_all);
        totalAmount = $(inflate, R.id.tv_total_amount);
        goSettlement = $(inflate, R.id.tv_pay);
        commonEmptyView = $(inflate, R.id.com_empty_view);
        // Starting total before any cart data arrives.
        totalAmount.setText("总计: ￥0.00");
        shoppingDetailRcy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter survives view re-creation, so the existing instance is attached to the new
        // RecyclerView and only its first creation registers the callback.
        if (adapter == null) {
            // type picks the action, index is the row, id is the cart id, num is the quantity
            // and isPrcoing is the processing flag.
            adapter = new ShoppingCartAdapter(getActivity(), (type, index, id, num, isPrcoing) -> {
                        // These are stored for every action type so the result callbacks can
                        // redraw or remove the same row after the server answers.
                        this.num = num;
                        this.position = index;
                        this.isprosing = isPrcoing;
                        switch (type){
                            case ShoppingCartAdapter.SELECT_GOODS://勾选商品
                                // Only the tapped item flips; the loop below recounts the whole
                                // list to decide the select-all state.
                                cartBeans.get(index).setSelectGoods(!cartBeans.get(index).isSelectGoods());
                                if (cartBeans!=null&&!cartBeans.isEmpty()){
                                    selectGoodsNum = 0;
                                    for (ShoppingCartListBean.BodyBean.CartBean bean : cartBeans){
                                        if (bean.isSelectGoods()){
                                            selectGoodsNum = selectGoodsNum+1;
                                        }
                                    }
                                    // With 3 items of which 2 are selected, the count is 2, which
                                    // differs from 3, so select-all turns off and shows the
                                    // unselected icon.
                                    if (cartBeans.size() == selectGoodsNum){
                                        isSelectAllGoods  = true;
                                        selectAllGoods.setImageResource(R.mipmap.ico_goods_select);
                                    }else {
                                        isSelectAllGoods = false;
                                        selectAllGoods.setImageResource(R.mipmap.ico_goods_un_selects);
                                    }
                                }
                                // Redraws just the toggled row; selection is local and sends no
                                // request.
                                adapter.notifyItemChanged(index);
                                totalAmount.setText(String.valueOf("总计: ￥" +calculateTheTotalPrice(cartBeans)));
                                break;
                            case ShoppingCartAdapter.REDUCE_OR_PLUS_GOODS://增加和减少商品数量
                                // The total is not updated here; on code 200
                                // onChangeGoodsNumResult reloads the whole list, and otherwise it
                                // redraws the stored row.
                                presenter.changeGoodsNum(id,num,isPrcoing);
                                showFragLoading();
                                break;
                            case ShoppingCartAdapter.DELETE_GOODS://删除商品
                                CommonErrorAlert alert = new CommonErrorAlert(getActivity(), "是否要将此商品从购物车移除?");
                                // The delete request is sent only from the listener set on the
                                // alert, not when the alert is shown.
                                alert.setOnEmptyListener(() -> {
                                    presenter.deleteGoods(id);
                                    showFragLoading();
                                });
                                alert.show();
							break;
                            // Sends the same request as a quantity change, passing the processing
                            // flag the adapter reports.
                            case ShoppingCartAdapter.ISPROCESS:
                                presenter.changeGoodsNum(id,num,isPrcoing);
                                showFragLoading();
							break;
                        }
                    }
            );
        }
        shoppingDetailRcy.setAdapter(adapter);
        // throttleFirst keeps the first tap and drops any further taps within the next 500 ms, so
        // a double tap does not toggle twice.
        RxView.clicks(selectAllView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (cartBeans!=null&&!cartBeans.isEmpty()){
                // The toggle applies only to a non-empty list while StoreHolder reports a login;
                // otherwise the tap does nothing.
                if (storeHolder.isIsLogin()){
                    isSelectAllGoods = !isSelectAllGoods;
                    if (isSelectAllGoods) {
                        for (ShoppingCartListBean.BodyBean.CartBean bean : cartBeans) {
                            bean.setSelectGoods(true);
                        }
                        selectAllGoods.setImageResource(R.mipmap.ico_goods_select);
                    } else {
                        for (ShoppingCartListBean.BodyBean.CartBean bean : cartBeans) {
                            bean.setSelectGoods(false);
                        }
                        selectAllGoods.setImageResource(R.mipmap.ico_goods_un_selects);
                    }
                    if (cartBeans!=null&&!cartBeans.isEmpty()){
                        totalAmount.setText(String.valueOf("总计: ￥" + calculateTheTotalPrice(cartBeans)));
                        // setData hands the whole list back to the adapter so every row shows the
                        // new selection.
                        adapter.setData(cartBeans);
                    }
                }
            }
        });
        // Only selected items go to settlement; an empty or null list and a list with nothing
        // selected both show the same toast.
        RxView.clicks(goSettlement).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (cartBeans!=null&&!cartBeans.isEmpty()){
                StringBuilder builder = new StringBuilder();
                for (ShoppingCartListBean.BodyBean.CartBean bean : cartBeans){
                    if (bean.isSelectGoods()){//判断商品是否有被选择
                        builder.append(bean.getId());
                        builder.append(",");
                    }
                }
                // Selected ids 12 and 15 build "12,15,"; the substring drops the trailing comma so
                // SettlementActivity receives "12,15".
                String res = builder.toString().trim();
                if (!TextUtils.isEmpty(res)){
                    startActivity(new Intent(getActivity(), SettlementActivity.class).putExtra("cartsId",res.substring(0, res.length() - 1)));
                }else {
                    ToastUtils.showToast(getActivity(), "请选择商品");
                }
            }else {
                ToastUtils.showToast(getActivity(), "请选择商品");
            }
        });
    }

    /**
     * Reloads without showing the loading indicator; before injection the presenter is null and
     * the call is skipped.
     */
    public void refreshData(){
        if (presenter!=null) {
            presenter.getShoppingCartList();
        }
    }
    public void setGoodsId(String goodsId){
        this.goodsId = goodsId;
    }


    /**
     * Adds up the selected items only and returns "0.00" for a null or empty list. Number and
     * prices are read as strings and parsed, so a null or non-numeric value throws out of this
     * method. Unselected items add nothing.
     */
    public String calculateTheTotalPrice(List<ShoppingCartListBean.BodyBean.CartBean> cartBeans){
        if (cartBeans == null || cartBeans.isEmpty()) return "0.00";
        double count = 0.00;
        for(ShoppingCartListBean.BodyBean.CartBean bean : cartBeans) {
            if (bean.isSelectGoods()) {
                String num = bean.getNumber();
                String goodPrice = bean.getShop_price();
                String handPrice = bean.getProcessing_price();
                //手工费
                double handPriceCount = DoubleOperation.mul(Double.parseDouble(num), Double.parseDouble(handPrice));
                //商品原价
                String goodsPrice = DoubleOperation.mul(Double.parseDouble(num), Double.parseDouble(goodPrice)) + "";
                // The shop-price part is added for every selected item.
                count = DoubleOperation.add(goodsPrice, count + "");
                // The processing part is added only when is_processing is exactly "1"; an item
                // with "0" adds its shop-price part alone.
                if ("1".equals(bean.getIs_processing())) {
                    count = DoubleOperation.add(handPriceCount + "", count + "");
                }
            }
        }
        // The running sum goes through DoubleOperation.getDecimals to become the displayed text.
        return DoubleOperation.getDecimals(count);
    }
    /**
     * Set by the adapter callback and read by onChangeGoodsNumResult and onDeleteGoodsResult to
     * find the row the request was about.
     */
    private int position;
    private String num;
    private String isprosing;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it shows the title bar without a back icon and
        // reloads the cart with the loading indicator; a call before onAttach or injection skips
        // the part whose reference is still null.
        if (isVisibleToUser){
            if (activity!= null) {
                activity.showTitleView();
                activity.showBackIco(false);
            }
            if (presenter!=null) {
                presenter.getShoppingCartList();
                showFragLoading();
            }
        }
    }

    @Override
    public void onGetShoppingCartListResult(boolean success, int code, ShoppingCartListBean bean, String msg) {
        // Hides the loading indicator first, because both onChangeGoodsNumResult and
        // setUserVisibleHint lead here.
        hideFragLoading();
        if (success && code == 200){
            if (storeHolder.isIsLogin()){
                commonEmptyView.setVisibility(View.GONE);
                shoppingDetailRcy.setVisibility(View.VISIBLE);
                // Counter and flag are reset before the recount below.
                selectGoodsNum = 0;
                isSelectAllGoods = false;
                selectAllGoods.setImageResource(R.mipmap.ico_goods_un_selects);
                if (cartBeans!=null&&!cartBeans.isEmpty()){
                    // The old list is emptied before the field points at the new one, so an
                    // adapter still holding it sees no stale rows.
                    cartBeans.clear();
                }
                // The server list replaces the local one, and every item starts selected. An
                // empty cart may come as a null list.
                cartBeans = bean.getBody().getCart();
                if (cartBeans!=null) {
                    for (ShoppingCartListBean.BodyBean.CartBean cartBean : cartBeans){
                        cartBean.setSelectGoods(true);
                    }
                }
                goodsId = "";
                if (cartBeans!=null&&!cartBeans.isEmpty()) {
                    for (ShoppingCartListBean.BodyBean.CartBean cartBean : cartBeans){
                        if (cartBean.isSelectGoods()){
                            selectGoodsNum = selectGoodsNum+1;
                        }
                    }
                    // Every item was just marked selected, so for a non-empty list this count
                    // always equals the size and the select-all icon turns on.
                    if (selectGoodsNum == cartBeans.size()){
                        isSelectAllGoods  = true;
                        selectAllGoods.setImageResource(R.mipmap.ico_goods_select);
                    }else {
                        isSelectAllGoods = false;
                        selectAllGoods.setImageResource(R.mipmap.ico_goods_un_selects);
                    }
                }
                totalAmount.setText(String.valueOf("总计: ￥" + calculateTheTotalPrice(cartBeans)));
                // With the total already set, the adapter gets the new list, which may be null
                // when the cart is empty.
                adapter.setData(cartBeans);
            }else {
                // A successful response without a login shows the empty view and clears the list,
                // so the select-all and settlement buttons find nothing to act on.
                commonEmptyView.setVisibility(View.VISIBLE);
                shoppingDetailRcy.setVisibility(View.GONE);
                isSelectAllGoods = false;
                totalAmount.setText("总计：￥0.00");
                cartBeans = null;
                selectAllGoods.setImageResource(R.mipmap.ico_goods_un_selects);
            }
        }else if (code == 40001){
            startActivity(new Intent(getActivity(),BindMobileActivity.class));
        }else if (code != 40000) {
            ToastUtils.showToast(getActivity(), msg);
        }

    }

    @Override
    public void onChangeGoodsNumResult(boolean success, int code, CommonResult result, String msg) {
        hideFragLoading();
        if (success){
            // On success the whole list is reloaded; the loading indicator is already hidden, so
            // this reload runs without it.
            if (code == 200){
                presenter.getShoppingCartList();
            }else {
                ToastUtils.showToast(getActivity(), msg);
                // On any failure the total is recomputed from the unchanged local list and the
                // stored row is redrawn, so it shows the local quantity again.
                totalAmount.setText(String.valueOf("总计: ￥" + calculateTheTotalPrice(cartBeans)));
                adapter.notifyItemChanged(position);
            }
        }else {
            ToastUtils.showToast(getActivity(), msg);
            totalAmount.setText(String.valueOf("总计: ￥" + calculateTheTotalPrice(cartBeans)));
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDeleteGoodsResult(boolean success, int code, CommonResult result, String msg) {
        hideFragLoading();
        if (success){
            if (code == 200){
                if (cartBeans!=null&&!cartBeans.isEmpty()){
                    // The row is removed locally at the stored position instead of reloading, and
                    // the list is handed back to the adapter.
                    cartBeans.remove(position);
                    adapter.setData(cartBeans);
                    // An emptied cart clears the select-all state; otherwise it is set again when
                    // every remaining item is selected.
                    if (cartBeans.isEmpty()){
                        if (isSelectAllGoods){
                            isSelectAllGoods = false;
                            selectAllGoods.setImageResource(R.mipmap.ico_goods_un_selects);
                        }
                    }else if (!isSelectAllGoods){
                        // Starting from true and ANDing each item's selection gives true only when
                        // every remaining item is selected.
                        isSelectAllGoods = true;
                        for (ShoppingCartListBean.BodyBean.CartBean bean : cartBeans){
                            isSelectAllGoods = isSelectAllGoods && bean.isSelectGoods();
                        }
                        selectAllGoods.setImageResource(isSelectAllGoods ? R.mipmap.ico_goods_select : R.mipmap.ico_goods_un_selects);
                    }
                    totalAmount.setText(String.valueOf("总计: ￥" + calculateTheTotalPrice(cartBeans)));
                }
            }else {
                ToastUtils.showToast(getActivity(), msg);
            }
        }else {
            ToastUtils.showToast(getActivity(), msg);
        }
    }

}
