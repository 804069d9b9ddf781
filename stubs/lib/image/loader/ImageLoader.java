// Stand-in for the image loader library of package lib.image.loader, written for this project:
// loads a picture on Glide with no caching, since each URL it gets (a picture code) is fetched once.
package lib.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void display(ImageView imageView, String url) {
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
