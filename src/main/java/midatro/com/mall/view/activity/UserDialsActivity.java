/*
 * Shows a page in a WebView under the user-agreement title, loading the URL passed in the intent's
 * "url" extra.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseTitleActivity;

/**
 * 用户协议
 */
public class UserDialsActivity extends BaseTitleActivity {

    private WebView mWebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dials);
        initView();
        // With no url extra there is nothing to load, so the activity closes itself.
        if (getIntent().getStringExtra("url")==null){
            finish();
        }else {
            mWebview.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    private void initView() {
        mWebview=findViewById(R.id.webview);
        setTitle("用户协议");
    }
}
