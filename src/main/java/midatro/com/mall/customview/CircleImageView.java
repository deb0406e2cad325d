/*
 * Draws the picture offscreen into a view-sized bitmap on each frame, then paints that bitmap onto
 * the real canvas through a circle whose shader samples it. The bitmap, its canvas and the shader
 * are rebuilt together only when the view's size changes.
 */
package midatro.com.mall.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose picture, drawn as usual (scale type, padding), is shown clipped to the
 * largest centred circle.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Skipping a zero size matters because createBitmap throws for a zero width or height.
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            // The shader is tied to this particular bitmap, so it has to be replaced whenever the
            // bitmap is.
            paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clears the previous frame so that pixels the drawable no longer covers do not linger.
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(bufferCanvas);
        // The radius is half the shorter side. A 200 by 120 view gets centre (100, 60) and radius
        // 60, so the circle touches the top and bottom while the left and right ends of the
        // picture are cut off.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
    }
}
