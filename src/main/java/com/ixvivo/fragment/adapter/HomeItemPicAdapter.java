/*
 * Shows up to four picture thumbnails from a list of URL strings, each in an inflated ImageView
 * that a shared xUtils BitmapUtils loads asynchronously. getView reuses a ViewHolder kept in the
 * row view's tag. Each holder owns one click listener and one load callback, and both reach back
 * to it through weak references. The URL is also stored as the ImageView's tag, and the load
 * callback checks it before showing a bitmap. A click on a picture passes the task from
 * setAsopTask to the listener from setClickPicCallBack, so both setters should run before the user
 * can click.
 */
package com.ixvivo.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bitmap.BitmapUtilsHolder;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeItemPicAdapter extends BaseAdapter {

    private Context ctx;
    //接口回调
    private OnPicClickListener callback;
    /**
     * Task passed to the picture-click callback; while it is null, clicks do nothing.
     */
    private AsopTaskExt asopTask;
    private List<String> url;
    private List<String> urlBig;
    /**
     * Static, so every adapter instance shares one loader, normally the application-wide
     * App.imageLoader.
     */
    protected static BitmapUtils bitmapUtils;


    public HomeItemPicAdapter(Context ctx, List<String> url, List<String> urlBig) {
        this.ctx = ctx;
        this.url = url;
        this.urlBig = urlBig;
        initBitmap();
    }

    public void setClickPicCallBack(OnPicClickListener callback) {
        this.callback = callback;
    }

    public void setAsopTask(AsopTaskExt asopTask) {
        this.asopTask = asopTask;
    }

    /**
     * Reuses App.imageLoader when it is already set. Otherwise it builds a loader from the
     * application context, uses the default image for both loading and failure, decodes as
     * RGB_565, and stores the loader back in App.imageLoader so later adapters skip this setup.
     */
    protected void initBitmap() {
        bitmapUtils = App.imageLoader;
        if (bitmapUtils == null) {
            bitmapUtils = BitmapUtilsHolder.getBitmapUtils(ctx.getApplicationContext());
            bitmapUtils.configDefaultLoadingImage(R.drawable.default_img);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            App.imageLoader = bitmapUtils;
        }
    }

    @Override
    public int getCount() {
        // Caps the row count at four: 7 URLs give 4, 3 URLs give 3 and an empty list gives 0. The
        // position <= 3 test in getView matches this cap.
        return url.size() <= 4 ? url.size() : 4;
    }

    @Override
    public Object getItem(int pos) {
        return url.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Per-row state stored in the inflated view's tag; its listener and callback are created once
     * and re-pointed at each bind.
     */
    class ViewHolder {

        ImageView picView;
        PicClickListener clickListener = new PicClickListener();
        final PicLoadCallback loadCallback = new PicLoadCallback();

    }

    /**
     * Click handler for one row, holding its holder only weakly.
     */
    class PicClickListener implements View.OnClickListener {

        int position;
        WeakReference<ViewHolder> holderRef;

        public void setHolder(ViewHolder holder) {
            holderRef = new WeakReference<ViewHolder>(holder);
        }

        @Override
        public void onClick(View v) {
            // If the holder has already been collected, the click is dropped.
            if (holderRef.get() == null) {
                return;
            }

            // Only clicks on this row's picture view count, and only after a task has been set.
            if (v == holderRef.get().picView) {
                if (asopTask != null) {
                    callback.onPicClick(asopTask);
                }
            }
        }
    }

    /**
     * Callback given to BitmapUtils.display; it forwards each library event to a hook method, and
     * only the completion hook acts.
     */
    class PicLoadCallback extends DefaultBitmapLoadCallBack {

        int position;
        WeakReference<ViewHolder> holderRef;

        public void setHolder(ViewHolder holder) {
            holderRef = new WeakReference<ViewHolder>(holder);
        }


        @Override
        public void onLoading(View container, String uri,
                              BitmapDisplayConfig config, long total, long current) {
            onLoadingProgress((ImageView) container, uri, config, total, current);
        }

        @Override
        public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
            showLoadedBitmap((ImageView) container, uri, bitmap, config, from);
        }

        @Override
        public void onLoadFailed(View container, String uri, Drawable drawable) {
            showLoadFailed((ImageView) container, uri, drawable);
        }


        public void onLoadingProgress(ImageView iv, String uri, BitmapDisplayConfig config, long total, long current) {
        }

        /**
         * 图片加载成功
         */
        public void showLoadedBitmap(ImageView iv, String uri, Bitmap bitmap,
                                     BitmapDisplayConfig config, BitmapLoadFrom from) {
            // Shows the bitmap only when the view's tag equals the URL at this callback's current
            // position and the holder is still reachable.
            if (iv != null && iv.getTag().equals(url.get(position))) {
                ViewHolder h = holderRef.get();
                if (h != null) {
                    h.picView.setImageBitmap(bitmap);
                }
            }

        }

        /**
         * 图片加载失败
         */
        public void showLoadFailed(ImageView iv, String uri, Drawable drawable) {

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.home_pic_adapter_item, null);
            holder.picView = (ImageView) convertView.findViewById(R.id.pic_adapter_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row clears its old bitmap first, so the previous picture does not linger
            // while the new one loads.
            holder.picView.setImageBitmap(null);
        }


        //设置点击和回调
        if (position <= 3) {
            // Binds positions 0 to 3, the range getCount allows. The same listener and callback
            // objects are re-pointed at this holder and position, and the URL becomes the view tag
            // that showLoadedBitmap checks.
            String picUrl = url.get(position);
            holder.clickListener.setHolder(holder);
            holder.picView.setOnClickListener(holder.clickListener);
            holder.clickListener.position = position;
            holder.picView.setTag(picUrl);
            holder.loadCallback.position = position;
            holder.loadCallback.setHolder(holder);
            // No load is started for a URL that StringUtils2.isNotEmpty rejects.
            if (StringUtils2.isNotEmpty(picUrl)) {
                bitmapUtils.display(holder.picView, picUrl, holder.loadCallback);
            }
        }
        return convertView;
    }

    private void toShowBigPhoto(int i, Bitmap bitmap) {
    }

    /**
     * 图片点击监听器
     */
    public interface OnPicClickListener {
        /**
         * 图片点击事件
         */
        void onPicClick(AsopTaskExt asopTask);

    }
}
