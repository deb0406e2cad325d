package midatro.com.mall.customview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The centred twin of OverLayerBomton: the same overlay, with the panel from getView centred on
 * the screen instead of at the bottom.
 */
public abstract class OverLayer extends OverLayerBomton {

    public OverLayer(Context context) {
        super(context);
        ((FrameLayout.LayoutParams) alertView.getLayoutParams()).gravity = Gravity.CENTER;
    }
}
