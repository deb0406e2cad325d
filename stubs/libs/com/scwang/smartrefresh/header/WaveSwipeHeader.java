// Stand-in for SmartRefreshHeader 1.1 (com.scwang.smartrefresh.header), which no registry here serves.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Draws a wave in its primary colour across the header's height. */
public class WaveSwipeHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveSwipeHeader(Context context) {
        super(context);
        paint.setColor(0xff2196f3);
    }

    public void setPrimaryColors(int... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, h / 2f);
        path.quadTo(w / 2f, h * 1.5f, w, h / 2f);
        path.lineTo(w, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public View getView() {
        return this;
    }
}
