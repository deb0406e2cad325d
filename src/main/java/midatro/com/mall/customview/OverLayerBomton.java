/*
 * Shows a view supplied by a subclass as an overlay pinned to the bottom of the Activity's content
 * area. The constructor inflates a full-screen container, asks getView for the content and anchors
 * it at the bottom. It also makes a tap on the container dismiss the overlay unless
 * disableFadeDismiss was called. show attaches the container to the content view and dismiss
 * detaches it, so one instance can be shown again after a dismiss.
 */
package midatro.com.mall.customview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import midatro.com.mall.R;

public abstract class OverLayerBomton {


    //view_overlayer.xml添加到decorView的ViewGroup
    ViewGroup decor;

    //特定布局
    View alertView;

    boolean fadeDismisss = true;
    protected Context context;


    //特定的自定义布局添加到一个具有透明背景色的布局中，目的：点击空白处关闭
    protected ViewGroup container;

    public OverLayerBomton(Context context){
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context);

        // 使用decorView作为Container的containerparent,使Container填充屏幕
        decor = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        // 使用R.layout.view_overlayer来显示OverLayer
        container =  (ViewGroup) inflater.inflate(R.layout.view_overlayer, decor, false);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));//设置全屏宽高

        //一进去调用说实现的getView()方法，将子布局的view传进来
        alertView = getView(context,container);

        //设置子布局贴底显示
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) alertView.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        alertView.setLayoutParams(layoutParams);


        // add OverLayer View
        container.addView(alertView);
        // set Click
        container.setOnClickListener(view -> {
            if(fadeDismisss){
                dismiss();
            }
        });

    }


    // Disable default Dismiss
    public void disableFadeDismiss() {
        fadeDismisss = false;
    }


    public void show() {
        // 已存在父布局时先从父布局移除
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }

        decor.addView(container);




    }

    public void dismiss() {

        decor.removeView(container);
    }


    public abstract View getView(Context context, ViewGroup container);


}
