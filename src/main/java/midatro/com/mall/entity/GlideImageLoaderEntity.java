/*
 * Adapts the banner library's image loader to Glide, so each path the banner passes is loaded
 * straight into its view.
 */
package midatro.com.mall.entity;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 用Glide加载图片
 */
public class GlideImageLoaderEntity extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The application context ties each load to the app's lifetime rather than to a screen's.
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }
}
