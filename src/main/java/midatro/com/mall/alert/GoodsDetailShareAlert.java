/*
 * A share-card alert: getView inflates the layout and wires two share buttons, and setData then
 * fills the card with a QR code, product image, user id, product name and price. Each share click
 * passes a numeric channel code and the card's container view to the caller through the Action2
 * callback. setData writes to the views found in initData, so it must be called after getView.
 */
package midatro.com.mall.alert;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.customview.OverLayer;
import midatro.com.mall.utils.ImageUtils;
import midatro.com.mall.utils.functions.Action2;

public class GoodsDetailShareAlert extends OverLayer {

    private ImageView qrCodeImg;
    private View rootView;
    /**
     * Receives 1 from the first share button and 2 from the second, together with the container
     * view. It must be non-null, because the click handlers call it directly.
     */
    private Action2<Integer, View> callBack;
    private TextView userName;
    private TextView goodsName;
    private TextView startPrice;
    private ImageView goodsImg;
    /**
     * Side length of the square QR bitmap, read from the image view once it has been laid out.
     */
    private int width;

    public GoodsDetailShareAlert(Context context, Action2<Integer, View> callBack,String pId) {
        super(context);
        this.callBack = callBack;
    }


    @Override
    public View getView(Context context, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.goods_detail_share_alert_view, parent, false);

        initData();

        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        TextView mShareWx = rootView.findViewById(R.id.img_share_to_wx);
        TextView mShareFriend = rootView.findViewById(R.id.img_share_to_friend);
        qrCodeImg = rootView.findViewById(R.id.img_qr_code);
        ConstraintLayout container = rootView.findViewById(R.id.container);
        userName = rootView.findViewById(R.id.tv_username);
        goodsName = rootView.findViewById(R.id.tv_goods_name);
        startPrice = rootView.findViewById(R.id.tv_start_price);
        goodsImg = rootView.findViewById(R.id.img_goods_img);
        // throttleFirst lets the first click through and drops further clicks for the next 500 ms,
        // so a quick double tap fires the callback once.
        RxView.clicks(mShareWx).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            callBack.call(1,container);
        });

        RxView.clicks(mShareFriend).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            callBack.call(2,container);
        });
    }

    public void setData(String logUrl,String pId,String userId,String goodsN,String price,String goodsImgUrl,String bizId) {

        // Posting delays the encoding until the view has been laid out. Run directly, getWidth
        // could still return 0.
        qrCodeImg.post(() -> {
            width = qrCodeImg.getWidth();
            // Encodes a fixed web address whose pid and code query parameters come from pId and
            // bizId, with the image from logUrl placed in the centre.
            Bitmap bitmap = new QRCodeEncoder.Builder()
                    .width(width)
                    .height(width)
                    .paddingPx(1)
                    .marginPt(1)
                    .centerImage(ImageUtils.returnBitMap(logUrl,context))
                    .build()
                    .encode("https://weixin.shop.example/wechat/oauth?pid=" + pId +"&code="+bizId);

            qrCodeImg.setImageBitmap(bitmap);
        });

        // The same product icon shows while the image loads and if the load fails; fitCenter
        // scales the whole image to fit the view.
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        options.error(R.mipmap.ico_product);
        options.placeholder(R.mipmap.ico_product);
        Glide.with(context).load(goodsImgUrl).apply(options).into(goodsImg);

        // The prefixes are fixed and the values are not formatted. For example, userId 1024 shows
        // "ID：1024" and price 9.9 shows "￥ 9.9".
        userName.setText("ID："+userId);
        goodsName.setText(goodsN);
        startPrice.setText(String.valueOf("￥ "+price));

    }
}
