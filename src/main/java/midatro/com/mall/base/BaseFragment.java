package midatro.com.mall.base;

import android.support.annotation.IdRes;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of every page fragment; its loading spinner is the host screen's.
 */
public class BaseFragment extends RxFragment {

    protected <T extends View> T $(View root, @IdRes int id) {
        return root.findViewById(id);
    }

    public void showFragLoading() {
        ((BaseTitleActivity) getActivity()).showLoading();
    }

    public void hideFragLoading() {
        ((BaseTitleActivity) getActivity()).hideLoading();
    }
}
