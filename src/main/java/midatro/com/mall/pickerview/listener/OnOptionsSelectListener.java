package midatro.com.mall.pickerview.listener;

import android.view.View;

/**
 * Called on confirm with the selected index of each column (0 for a column not in use).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
