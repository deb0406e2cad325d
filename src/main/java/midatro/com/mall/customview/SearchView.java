/*
 * A search bar with a back button, an input field, a search text button and a type icon whose
 * visibility setVisblit switches. A back tap reports BACK_FLAG with an empty string to the
 * callback from setCallBack. Tapping the search text or the keyboard's search action reports
 * SEARCH_FLAG with the trimmed input and then hides the keyboard. Taps on views are throttled to
 * the first one in each 500 ms window.
 */
package midatro.com.mall.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.utils.KeyboardUtils;
import midatro.com.mall.utils.functions.Action2;

public class SearchView extends LinearLayout {

    /**
     * These values differ from the SEARCH_FLAG of 1 in the other search bars, so a listener must
     * compare against this class's constants.
     */
    public static final int BACK_FLAG = 1;
    public static final int SEARCH_FLAG = 2;
    private ImageView back;
    ImageView imageViewtype;
    TextView searchtv;
    private EditText searchInput;
    Action2<Integer, String> callBack;

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs,0);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }



    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        View view= LayoutInflater.from(context).inflate(R.layout.view_search_v,this,true);
        back=view.findViewById(R.id.img_back);
       searchInput=view.findViewById(R.id.edt_search_input);
      searchtv=view.findViewById(R.id.tv_searchtv);
        imageViewtype=view.findViewById(R.id.choose_type);

       RxView.clicks(back)
               .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
           if (callBack != null) {
            callBack.call(BACK_FLAG, "");
           }
       });

        RxView.clicks(searchtv)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (callBack != null) {
                String searchKey = searchInput.getText().toString().trim();
                callBack.call(SEARCH_FLAG, searchKey);
            }
            // The keyboard is hidden whether or not a callback is registered.
            KeyboardUtils.hideKeyboard(searchInput);
        });
        RxView.clicks(searchInput)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            KeyboardUtils.showKeyboard(searchInput);
        });




        //监听软键盘的搜索
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Unlike SearchAndShoppingView, the search action is consumed and the keyboard hidden
            // even when no callback is set.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchKey = searchInput.getText().toString().trim();
                if (callBack != null) {
                    callBack.call(SEARCH_FLAG, searchKey);
                }
                KeyboardUtils.hideKeyboard(searchInput);
                return true;
            }
            return false;
        });
    }


    //外部调用设置默认搜索的内容
    public void setTex(String tex) {
        // The preset text is what the next search submits, trimmed of surrounding spaces.
        searchInput.setText(tex);
    }

    /**
     * true shows the type icon, false removes it from layout with GONE.
     */
    public void setVisblit(boolean b) {
        if(b){
            imageViewtype.setVisibility(VISIBLE);
        }else{
            imageViewtype.setVisibility(GONE);
        }

    }

    public void setCallBack(Action2<Integer, String> callBack) {
        this.callBack = callBack;
    }



}
