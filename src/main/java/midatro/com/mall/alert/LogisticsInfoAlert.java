/*
 * A logistics alert that shows the courier company, the tracking number and a vertical list of
 * tracking entries. The constructor creates the adapter, getView inflates and binds the views, and
 * setData fills the labels and hands the entries to the adapter. setData needs getView to have run
 * first.
 */
package midatro.com.mall.alert;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.adapter.LogisticsAdapter;
import midatro.com.mall.bean.LogisticsInfoBean;
import midatro.com.mall.customview.OverLayer;

public class LogisticsInfoAlert extends OverLayer {

    private View view;
    /**
     * This class's own copy of the constructor's context. initData reads this field, not the
     * getView parameter, when it builds the layout manager.
     */
    private Context context;
    private TextView courierCompany;
    private TextView courierNum;
    private RecyclerView logisticsDetailRcy;
    private LogisticsAdapter adapter;

    public LogisticsInfoAlert(Context context) {
        super(context);
        this.context = context;
        disableFadeDismiss();

        if (adapter == null) {
            adapter = new LogisticsAdapter(context);
        }

    }

    /**
     * 设置数据
     *
     * @param expressNum
     * @param expressName
     * @param infos
     */
    public void setData(String expressNum, String expressName, List<LogisticsInfoBean.BodyBean.InfoBean> infos) {
        // String.format writes "null" for a null name or number.
        courierCompany.setText(String.format("快递公司:%s", expressName));
        courierNum.setText(String.format("快递单号:%s", expressNum));
        // The one adapter is reused: each call replaces its data and attaches it to the list
        // again.
        adapter.setData(infos);
        logisticsDetailRcy.setAdapter(adapter);

    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.view_logistics_alert_v, parent, false);

        initData();

        return view;
    }

    /**
     * 初始化View
     */
    private void initData() {
        courierCompany = view.findViewById(R.id.tv_courier_company);
        courierNum = view.findViewById(R.id.tv_courier_number);
        logisticsDetailRcy = view.findViewById(R.id.rcy_logistics_detail);
        logisticsDetailRcy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The close icon is the only dismiss control wired in this class.
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
    }
}
