/*
 * Shows up to nine images from the launching intent in a full-screen pager. onCreate calls
 * initBitmap and then loadImages. loadImages takes its URL list from a Task, an AsopTask or a
 * comma-separated string, inflates one fixed layout per image, loads each through loadImage and
 * opens the pager at the requested position. When a disk-cached file exists, loadImage also sizes
 * the view to the screen width, keeping the image's aspect ratio. Each image gets click and
 * long-click listeners, showPopup builds the share-or-cancel popup, and scanMediaFile tells the
 * media scanner about a file.
 */
package com.ixvivo.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.view.ViewConfig;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShowPerfectlyImgActivity extends BaseFragmentActivity {

    ViewPager pager;

    ArrayList<View> pageViews;

    /**
     * 1-based position of the image to open first, read from the number extra with a default of 0.
     */
    int number;

    Task task;

    /**
     * Comma-separated image paths or URLs, used only when neither task nor asopTask is supplied.
     */
    String taskImgSrcs;

    /**
     * Image sources in pager order; a null list yields zero pages.
     */
    List<String> imageUrls;
    
    private int index;

    private AsopTask asopTask;

    /**
     * The popup most recently created, kept so it can be dismissed before a new one is made or on
     * destroy.
     */
    PopupWindow popupWindow;

    /**
     * Disk-cache file of the image last passed to loadImage, or null if that image is not cached;
     * each call overwrites it.
     */
    File imageFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imagescroller);

        // initBitmap runs first because loadImage skips any image while bitmapUtils is null.
        initBitmap();
        loadImages();
    }

    @Override
    protected void onDestroy() {
        // A popup still showing is dismissed so its window does not outlive the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    private void loadImages() {
        number = getIntent().getIntExtra("number", 0);
        task = (Task) getIntent().getSerializableExtra("task");
        taskImgSrcs = getIntent().getStringExtra("taskExecuteImgSrcs");
        asopTask = (AsopTask) getIntent().getSerializableExtra("asptask");
       
        // With no image source in the intent there is nothing to page, so the activity closes at
        // once.
        if ((task == null) && (taskImgSrcs == null)&& (asopTask == null)) {
            this.finish();
            return;
        }

        // Sources are tried in the order task, asptask, then the string. The string "a.jpg,b.jpg"
        // yields two entries, and split drops trailing empty pieces.
        if (task != null) {
            imageUrls = task.getTitleImgUrls();
        }  else if (asopTask != null) {
        	imageUrls = asopTask.getTitleImgUrls();
        }else{
            imageUrls = new ArrayList<String>();
            String[] srcs = taskImgSrcs.split(",");
            for (int i = 0; i < srcs.length; i++) {
                imageUrls.add(srcs[i]);
            }
        }

        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        int size = imageUrls == null ? 0 : imageUrls.size();
        // Each page has its own layout and image id, so only the first nine URLs get pages and any
        // later URL is never shown. Every page gets the same long-click and click wiring.
        if (size > 0) {
            View pageView = inflater.inflate(R.layout.first_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.first_image);
            loadImage(imgView, imageUrls.get(0), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        if (size > 1) {
            View pageView = inflater.inflate(R.layout.second_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.second_image);
            loadImage(imgView, imageUrls.get(1), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        if (size > 2) {
            View pageView = inflater.inflate(R.layout.third_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.third_image);
            loadImage(imgView, imageUrls.get(2), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        if (size > 3) {
            View pageView = inflater.inflate(R.layout.fourth_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.fourth_image);
            loadImage(imgView, imageUrls.get(3), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        if (size > 4) {
            View pageView = inflater.inflate(R.layout.fifth_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.fifth_image);
            loadImage(imgView, imageUrls.get(4), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        if (size > 5) {
            View pageView = inflater.inflate(R.layout.sixth_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.sixth_image);
            loadImage(imgView, imageUrls.get(5), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        if (size > 6) {
            View pageView = inflater.inflate(R.layout.seventh_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.seventh_image);
            loadImage(imgView, imageUrls.get(6), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        if (size > 7) {
            View pageView = inflater.inflate(R.layout.eighth_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.eighth_image);
            loadImage(imgView, imageUrls.get(7), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        if (size > 8) {
            View pageView = inflater.inflate(R.layout.ninth_image, null);
            ImageView imgView = (ImageView) pageView.findViewById(R.id.ninth_image);
            loadImage(imgView, imageUrls.get(8), bitmapUtils);
            pageViews.add(pageView);
            imgView.setOnLongClickListener(new ImageLongClickListener(this, imgView));
            bindImageListeners(pageView, imgView);
        }
        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new ImagePagerAdapter(this));
        // number is 1-based, so number 3 opens the third page. The default 0 asks for -1, which
        // ViewPager clamps to the first page.
        pager.setCurrentItem(number - 1);
    }

    private void bindImageListeners(View pageView, ImageView imgView) {
        // Taps on the page background and on the image each go to their own ImageClickListener
        // instance.
        if (pageView != null) {
            pageView.setOnClickListener(new ImageClickListener(this));
        }
        if (imgView != null) {
            imgView.setOnClickListener(new ImageClickListener(this));
        }
    }

    void scanMediaFile(final String path) {
        try {
            // From KitKat on, only the one file is scanned. Older releases are told that external
            // storage was mounted, so the whole volume is rescanned. Any exception is printed and
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(path)));
                sendBroadcast(intent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPopup(Context context, View parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popupwindow, null, false);
        popupView.setBackgroundResource(R.drawable.popup_bg);
        // setBackgroundAlpha is called with 0.5 before the popup appears.
        setBackgroundAlpha(0.5F);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup spans 70% of the screen width, so 1080 px gives 756.
        int width = (int) (dm.widthPixels * 0.7);

        // A popup already showing is dismissed first, so repeated calls do not stack popups.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup is created non-focusable, and its height wraps its content.
        popupWindow = new PopupWindow(popupView, width, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup));
        RelativeLayout shareLayoutView = (RelativeLayout) popupView.findViewById(R.id.sharelayout);
        // Share receives the anchor view given to showPopup, while cancel gets only the activity.
        shareLayoutView.setOnClickListener(new SharePopupClickListener(this, parent));

        RelativeLayout cancelLayoutView = (RelativeLayout) popupView.findViewById(R.id.cancellayout);
        cancelLayoutView.setOnClickListener(new PopupCancelClickListener(this));

        // The popup is shown centred in the anchor's window.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void loadImage(ImageView imgView, String imagePath, BitmapUtils bitmapUtils) {

        // A missing view or loader leaves the view untouched.
        if (imgView == null || bitmapUtils == null) {
            return;
        }
        // The cache is checked before loading, so for an image not yet downloaded this is null and
        // the size is not adjusted on this call.
        imageFile = bitmapUtils.getBitmapFileFromDiskCache(imagePath);

        // Web URLs load asynchronously through bitmapUtils. Any other value is read as a local
        // file path and decoded on this thread at half width and height, a quarter of the pixels.
        // A failed decode sets a null bitmap.
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            bitmapUtils.display(imgView, imagePath);
        } else {
            Options opt = new Options();
            opt.inSampleSize = 2;
            Bitmap bmp = BitmapFactory.decodeFile(imagePath, opt);
            imgView.setImageBitmap(bmp);
            if (bmp != null && !bmp.isRecycled()) {
            }
        }
        // 设置图片的大小
        if (imageFile != null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(imageFile);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so no pixel memory is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(fis, null, options);
                int oWidth = options.outWidth;
                int oHeight = options.outHeight;
                int screenWidth = ViewConfig.screenWidth;
                // The image is scaled to the screen width, keeping its aspect ratio. A 1000×800
                // image on a 500 px screen gives ratio 1000/500.1 ≈ 2.0 and a height of about 400.
                // The added 0.1 keeps the divisor non-zero.
                float ratio = (float) oWidth / ((float) screenWidth + 0.1F);
                int sHeight = (int) ((float) oHeight / ratio);
                LayoutParams rp = new LayoutParams(screenWidth, sHeight);
                // The view is centred in its parent at the computed size.
                rp.addRule(RelativeLayout.CENTER_IN_PARENT);
                imgView.setLayoutParams(rp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on every path, and a failure to close is only printed.
                if (fis != null) {
                    try {
                        fis.close();
                        fis = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }
}
