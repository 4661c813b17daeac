/*
 * Loads bitmaps from file paths into ImageViews through a process-wide singleton, keeping decoded
 * images in an LRU memory cache. A cache hit is posted straight to uiHandler; a miss becomes a
 * LoadImageTask queued in taskQueue, after which a 0x110 message is sent to poolHandler. Tasks
 * leave the queue through getTask, oldest first for FIFO or newest first for LIFO. addTask and
 * getTask both lock the loader instance, so queue access is serialized.
 */
package com.ixvivo.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {

    private static ImageLoader instance;

    /**
     * 图片缓存的核心类 , Lru算法(最近最少使用算法)
     */
    private LruCache<String, Bitmap> memoryCache;
    /**
     * 图片加载的线程池
     */
    ExecutorService threadPool;
    /**
     * 队列的调度方式
     */
    private ImageLoader$Type type = ImageLoader$Type.LIFO;
    /**
     * 任务队列，
     */
    private LinkedList<Runnable> taskQueue;
    /**
     * 轮询的线程 , 从线程池中取出线程, 并执行任务
     */
    private Thread pollThread;
    /**
     * Created on the first loadImage call and reused afterwards; it receives the LoadedImage
     * messages for cache hits.
     */
    Handler uiHandler;

    /**
     * Stays null until assigned elsewhere; addTask keeps retrying on handlerReady until then, so
     * no task is sent before it exists.
     */
    Handler poolHandler;

    // 等待poolHandler初始化的信号量
    volatile Semaphore handlerReady = new Semaphore(1);

    /**
     * 池中线程的个数
     */
    private int threadCount = 1;
    volatile Semaphore threadSemaphore;

	private ImageLoader(int threadCount, ImageLoader$Type type) {
        init(threadCount, type);
    }

    /**
     * 初始化
     *
     * @param threadCount
     * @param type
     */
    private void init(int threadCount, ImageLoader$Type type) {

        // 轮询的线程 , 从线程池中取出线程, 并执行任务
        pollThread = new ImageLoaderThread(this);
        // The polling thread starts first; the cache, pool, semaphore and queue below are assigned
        // after it is already running.
        pollThread.start();

        // 获取应用程序最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // For example, a 64 MB heap limit gives a capacity of 8 MB (8,388,608) as counted by
        // BitmapMemoryCache.
        int cacheSize = maxMemory / 8;
        // 给LruCache分配1/8 , 自定义缓存的大小
        memoryCache = new BitmapMemoryCache(this, cacheSize);

        // 创建线程池
        threadPool = Executors.newFixedThreadPool(threadCount);
        threadSemaphore = new Semaphore(threadCount);

        taskQueue = new LinkedList<>();
        // A null type falls back to LIFO, so getTask always matches one of its two branches.
        this.type = type == null ? ImageLoader$Type.LIFO : type;

    }

    public static ImageLoader getInstance() {

        if (instance == null) {
            // 类名.class  : 单例模式
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(1, ImageLoader$Type.LIFO);
                }
            }
        }
        return instance;
    }

    /**
     * Arguments only matter on the call that creates the instance; once the loader exists, a
     * different thread count or type is ignored.
     */
    public static ImageLoader getInstance(int threadCount, ImageLoader$Type type) {

        if (instance == null) {
            // 类名.class  : 单例模式
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(threadCount, type);
                }
            }
        }
        return instance;
    }


    /**
     * 加载图片
     *
     * @param path
     * @param imageView
     */
    public void loadImage(final String path, final ImageView imageView) {


        // The view is tagged with its path before the lookup, so the tag always holds the most
        // recent request for that view.
        imageView.setTag(path);
        if (uiHandler == null) {
            uiHandler = new ImageDisplayHandler(this);
        }

        // 根据路径去获取缓存的图片
        Bitmap bm = getBitmapFromMemCache(path);

        if (bm != null) {

            LoadedImage loadedImage = new LoadedImage(this);
            loadedImage.bitmap = bm;
            loadedImage.imageView = imageView;
            loadedImage.url = path;
            Message msg = Message.obtain();
            msg.obj = loadedImage;
            uiHandler.sendMessage(msg);

        } else {
            addTask(new LoadImageTask(this, imageView, path));
        }
    }

    /**
     * 根据手机的分辨率设置图片的大小
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Scaling happens only when both sides exceed the request: 2000x1000 against 500x500 gives
        // ratios 4 and 2, so inSampleSize is 4, while 2000x400 stays at 1.
        if (width > reqWidth && height > reqHeight) {

            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    /**
     * Reads a private int field of ImageView by reflection; any lookup or access failure, a
     * non-positive value or Integer.MAX_VALUE yields 0.
     */
    private static int getImageViewFieldValue(Object object, String fieldName) {

        int value = 0;
        try {

            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
                Log.e("TAG", value + "");
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 添加一个任务
     *
     * @param runnable
     */
    private synchronized void addTask(Runnable runnable) {

        // Each pass takes and returns the single permit, so the loop keeps checking until
        // poolHandler is non-null.
        try {
            // poolHandler尚未创建时先获取信号量
            while (poolHandler == null) {
                handlerReady.acquire();
                handlerReady.release();
            }
        } catch (InterruptedException e) {
        }
        taskQueue.add(runnable);
        // 发送一个空的消息
        poolHandler.sendEmptyMessage(0x110);
    }

    /**
     * 添加一个图片到缓存中
     *
     * @param key
     * @param bitmap
     */
    void addBitmapToMemCache(String key, Bitmap bitmap) {

        // The first bitmap stored under a key is kept; a later one for the same key and any null
        // bitmap are ignored.
        if (getBitmapFromMemCache(key) == null) {

            if (bitmap != null) {
                // 添加到缓存中
                memoryCache.put(key, bitmap);
            }
        }
    }

    /**
     * 从缓存中获取一个Bitmap
     *
     * @param key
     * @return
     */
    Bitmap getBitmapFromMemCache(String key) {

        return memoryCache.get(key);

    }

    /**
     * 根据路径压缩图片和加载图片
     *
     * @param path
     * @param width
     * @param hight
     * @return
     */
    Bitmap decodeSampledBitmapFromPath(String path, int width, int hight) {

        // 获得图片的宽高, 并不把图片加载到内存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 根据手机的像素对图片进行压缩
        options.inSampleSize = calculateInSampleSize(options, width, hight);
        // 不能置为true
        options.inJustDecodeBounds = false;

        // The first decode only fills outWidth and outHeight; inJustDecodeBounds has to be reset
        // here, or this second decode would return no bitmap either.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 根据ImageView 获得适当的压缩的宽和高
     *
     * @param imageView
     * @return
     */
    ImageSize getImageViewSize(ImageView imageView) {

        ImageSize imageSize = new ImageSize(this);
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Each dimension falls back in order: the measured size unless the layout asks for
        // WRAP_CONTENT, then the layout value, then the view's maximum, then the screen size.
        // WRAP_CONTENT and MATCH_PARENT are negative and so fall through; for example, a
        // WRAP_CONTENT view whose maximum reads as 0 gets the full screen width.
        int width = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth(); // Get actual image width
        if (width <= 0)
            width = layoutParams.width; // Get layout width parameter
        if (width <= 0)
            width = getImageViewFieldValue(imageView, "mMaxWidth"); // Check maxWidth parameter
        if (width <= 0)
            width = displayMetrics.widthPixels;
        int height = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight(); // Get actual image height
        if (height <= 0)
            height = layoutParams.height; // Get layout height parameter
        if (height <= 0)
            height = getImageViewFieldValue(imageView, "mMaxHeight"); // Check maxHeight parameter
        if (height <= 0)
            height = displayMetrics.heightPixels;
        imageSize.width = width;
        imageSize.height = height;

        return imageSize;

    }

    /**
     * 从任务队列去取出一个方法
     *
     * @return
     */
    final synchronized Runnable getTask() {
        // The queue must be non-empty when this is called, since removeFirst and removeLast throw
        // on an empty list.
        if (type == ImageLoader$Type.FIFO) {
            return taskQueue.removeFirst();
        } else if (type == ImageLoader$Type.LIFO) {
            return taskQueue.removeLast();
        }
        return null;
    }
}
