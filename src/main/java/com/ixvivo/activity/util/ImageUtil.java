/*
 * Static helpers for the app's pictures, views, share links and repeat-call throttles, with all
 * state held in static fields shared by every caller. A picked or captured picture's Uri goes
 * through decodeBitmapFromUri, rotateBitmap when BitmapHelper reports an angle, and then
 * DialogHelper.saveBitmap, after which saveAndShowAvatar shows it. The load helpers send http(s)
 * sources to xUtils BitmapUtils and decode local paths directly, and toCircleBitmap cuts either
 * kind round. scaleForDisplay samples a picture down and then hands it to compressToSize. The
 * isRecent* methods share one timing rule, each over its own timestamp field, and the share-link
 * builders read appVersion and App.currentUser.
 */
package com.ixvivo.activity.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.publish.tag.TagInfo;
import com.ixvivo.activity.publish.tag.TagView;
import com.ixvivo.activity.publish.tag.TagViewLeft;
import com.ixvivo.activity.publish.tag.TagViewRight;
import com.ixvivo.bean.CollectTask;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.BitmapHelper;
import com.ixvivo.util.BitmapLoader;
import com.ixvivo.util.DialogHelper;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ViewConfig;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class ImageUtil {

	public static List<TagInfo> tagInfos;

	private static final String logTag = "Util";

	/**
	 * Timestamp of the last tap that isRecentTap accepted. Its start value of 0 makes the first
	 * check see a very large elapsed time, so the first tap always passes.
	 */
	private static long lastTapTime = 0;

	private static long lastActionTime = 0;

	/**
	 * Each of these timestamps belongs to exactly one isRecent* method and holds the time of that
	 * method's last accepted call, starting at 0 like lastTapTime.
	 */
	private static long lastLoadTime = 0;
	private static long lastSaveTime = 0;
	private static long lastRequestTime = 0;
	private static long lastRefreshTime = 0;
	private static long lastScrollTime = 0;
	private static long lastSwipeTime = 0;
	private static long lastPlayTime = 0;
	private static long lastSyncTime = 0;

	public static boolean isEnabled;

	public static AsopFundPool fundPool;

	// 用户信息目录
	public static String userInfoDir = Environment
			.getExternalStorageDirectory() + "/ixvivo/" + "/userinfo";

	// 缓存目录
	public static String cacheDir = Environment.getExternalStorageDirectory()
			+ "/ixvivo/" + "/cache";

	// 用户头像图标 文件名称
	public static String avatarFileName = "avatar.png";

	// startPage 首页显示图片 文件名称
	public static String pageLoadFileName = "pageLoad.png";

	// 轮播图片 初始化路径及名称
	public static String bannerPath = "/banner";

	public static String text = "";

	public static List<String> stringList = new ArrayList<String>();

	public static List<Task> taskList = new ArrayList<Task>();

	public static List<String> urlList = new ArrayList<String>();

	public static boolean loading = false;

	/**
	 * Filled in elsewhere and read by buildShareLink, buildArticleShareUrl and buildStoreShareUrl
	 * as the v query value; while it is unset, the concatenation writes "null".
	 */
	public static String appVersion;

	/**
	 * 两数相乘后四舍五入取整
	 */
	public static int multiplyRounded(Context context, float dp, float factor) {
		// Adding 0.5 before the int cast rounds half up for non-negative products: dp 3 and factor
		// 1.5 give 4.5 + 0.5 = 5.0, which becomes 5. For negative results the cast cuts toward
		// zero, so -2.3 + 0.5 = -1.8 becomes -1.
		return (int) (dp * factor + 0.5f);
	}

	/**
	 * 两数相除后四舍五入取整
	 */
	public static int divideRounded(Context context, float dp, float divisor) {
		// Same rounding as multiplyRounded: 10 / 4 = 2.5, plus 0.5 gives 3. A zero divisor gives
		// float infinity, which the int cast turns into Integer.MAX_VALUE.
		return (int) (dp / divisor + 0.5f);
	}

	/**
	 * 构建裁切图片的窗口
	 * 
	 * @param uri
	 *            要裁切的图片路径
	 * @return
	 */
	private static Intent buildCropIntent(Uri uri, int outputX, int outputY,
			String tmpPicturePath, boolean canvasCrop) {
		// crop: 是否可裁剪；aspectX/aspectY: 裁剪框比例；
		// outputX/outputY: 输出图片的大小；scale: 是否保留比例
		Intent intent = null;

		// canvasCrop picks the camera crop action, which works on the given uri. Otherwise a
		// GET_CONTENT picker is opened with the same crop extras.
		if (canvasCrop)
			intent = new Intent("com.android.camera.action.CROP");
		else
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", "JPEG");// 返回格式
		intent.putExtra("noFaceDetection", true); // 去除默认的人脸识别
		// The cropped result is written to tmpPicturePath, not returned in the Intent, so the
		// caller has to read that file after the activity result arrives.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + tmpPicturePath));
		// Extras are stored by key, so this put replaces the outputFormat value set a few lines
		// above.
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		return intent;
	}

	/**
	 * 把Bitmap切成圆形
	 * 
	 * @param bitmap
	 *            需要转换的图像
	 * 
	 * @return
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// The shorter side becomes the circle's diameter. For a 200×100 bitmap the diameter is 100
		// and the corner radius is 100 / 2 = 50, while the output stays 200×100 and everything
		// right of the circle is transparent.
		int radius = width > height ? height : width;
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0, 0, radius, radius);
		// A rounded rectangle whose corner radius is half its side is a circle. This circle forms
		// the mask, drawn at the top-left of the output.
		canvas.drawRoundRect(rectF, radius / 2, radius / 2, paint);
		// With SRC_IN, the next draw keeps source pixels only where the mask was painted. The
		// whole source is scaled into the square, so a 200×100 picture is squeezed to 100×100
		// before it is cut round.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rectF, paint);
		return output;
	}

	/**
	 * 把位图缩放到指定的宽高
	 * 
	 * @param bitmap
	 *            需要缩放的位图
	 * @param scaleX
	 *            目标宽度
	 * @param scaleY
	 *            目标高度
	 * @return 转换后的位图
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double scaleX, double scaleY) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		Matrix m = new Matrix();
		// scaleX and scaleY are target sizes in pixels, not factors. Scaling 400×200 to 100 by 100
		// gives sx 0.25 and sy 0.5, so the aspect ratio changes.
		float sx = (float) scaleX / width;
		float sy = (float) scaleY / height;
		m.postScale(sx, sy);
		// The result is a new bitmap and the caller's bitmap is left as it was. The final true
		// turns on filtering for smoother scaling.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height,
				m, true);
		return bitmap;
	}

	/**
	 * 按旋转角度旋转后的位图
	 * 
	 * @param bitmap
	 *            需要旋转的位图
	 * @param degrees
	 *            旋转的角度
	 * @return 旋转后的位图
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		Bitmap bmp = null;
		// If memory runs out, bmp stays null and the unrotated input is returned unchanged.
		try {
			bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
		}
		if (null == bmp) {
			bmp = bitmap;
		}
		// The input is recycled only when a separate bitmap came back, so callers must use the
		// returned bitmap and not the one they passed in.
		if (bitmap != bmp) {
			bitmap.recycle();
		}
		return bmp;
	}

	/*
	 * 读取一个Uri并将其解码为bitmap
	 */
	public static Bitmap decodeBitmapFromUri(Uri uri, Context context) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha channel,
			// which halves the memory the decode needs.
			options.inPurgeable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = 1;
			InputStream in = null;
			try {
				in = context.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} catch (OutOfMemoryError e) {
				closeQuietly(in);
				// On OutOfMemoryError the stream is reopened, because the first one was partly
				// consumed, and decoded again at sample size 4. That is a quarter of the width and
				// height, or one sixteenth of the pixels. Any exception on this retry falls to the
				// outer catch, and the method returns null.
				options.inSampleSize = 4;
				in = context.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} finally {
				// in then points at whichever stream was opened last, so this closes the retry
				// stream. The first stream is closed in the catch block.
				closeQuietly(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 通过View获得图片
	 * 
	 * @param view
	 * @return
	 */
	public static Bitmap getViewBitmap(View view) {
		// UNSPECIFIED specs let the view take the size it wants. This lets views that were never
		// laid out, or sit off-screen, be rendered too.
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		// The drawing cache belongs to the view and can be replaced or freed by it. Callers that
		// keep the bitmap should copy it, as captureDrawingCache does.
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 加载图片文件
	 * 
	 * @param saveFilePath
	 *            文件保存的目录
	 * @param fileName
	 *            文件名
	 * @return
	 */
	public static Bitmap loadBitmapFile(String saveFilePath, String fileName) {
		File file = new File(saveFilePath, fileName);
		Bitmap bm = null;
		// A missing file gives null with nothing logged. A file that cannot be decoded also gives
		// null, through decodeStream.
		if (file.exists()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				bm = BitmapFactory.decodeStream(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(in);
			}
		}
		return bm;
	}

	/**
	 * Close failures are only printed, so cleanup in finally blocks never throws over an earlier
	 * result or exception.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String doubleToString(double value) {
		// BigDecimal.valueOf goes through Double.toString, and toPlainString drops the exponent.
		// So 1.0E7 becomes "10000000" and 0.1 stays "0.1" rather than showing its binary
		// expansion.
		return BigDecimal.valueOf(value).toPlainString();
	}

	/**
	 * 保存并显示用户头像
	 * 
	 * @param selectedImageUri
	 * @param context
	 * @param dialog
	 * @param avatar_img
	 * @param path
	 * @param fileName
	 * @param fixedSize
	 *            是否指定显示尺寸
	 * @return 保存后的文件路径
	 */
	public static String saveAndShowAvatar(Uri selectedImageUri,
			Context context, DialogHelper dialog, ImageView avatar_img,
			String path, String fileName, boolean fixedSize) {
		Bitmap thePic = null;
		String fullFilePath = null;
		if (selectedImageUri != null) {
			// 取得
			thePic = decodeBitmapFromUri(selectedImageUri, context);
			// 取得源图像被旋转的角度
			int degree = BitmapHelper.getRotationDegree(selectedImageUri
					.getPath());
			// The angle comes from the uri's path, so it can only be found when that path names a
			// readable file.
			Log.v(logTag, "degree" + degree);
			// 设置旋转角度
			if (degree != 0) {
				// rotateBitmap recycles the decoded bitmap when it returns a new one, so thePic
				// has to be reassigned here.
				thePic = rotateBitmap(thePic, degree);
			}
			try {
				// 保存头像
				String xx = dialog.saveBitmap(path, fileName, thePic);
				// saveBitmap returns the saved file's path. The avatar is shown only when that
				// path is non-empty and the file really exists, and otherwise the method returns
				// null.
				if (!StringUtils2.isEmpty(xx)) {
					File f = new File(xx);
					if (f.exists()) {
						// 头像大小
						long avatarSize = f.length();
						final BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;
						// 显示头像
						avatar_img.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						// The second argument is reduced to 6400 in the OutOfMemoryError retry
						// below, which is the only fallback used for showing the avatar.
						Bitmap avatarBms = BitmapLoader.loadBitmap(xx, 40000);
						try {
							avatar_img.setImageBitmap(avatarBms);
						} catch (OutOfMemoryError ex) {
							avatar_img.setImageBitmap(BitmapLoader.loadBitmap(xx,
									6400));
							Log.d("aaa", "又有内存溢出的BUG了");
						}
						// The 200×200 size is in pixels and uses LinearLayout params, so the
						// ImageView's parent must be a LinearLayout.
						if (fixedSize) {
							avatar_img.setLayoutParams(new LinearLayout.LayoutParams(
									200, 200));
						}
						// Set only on the success path, so a null return means the Uri was null,
						// the save failed, or the saved file is missing.
						fullFilePath = xx;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fullFilePath;
	}

	/**
	 * 按拍摄角度旋转后保存图片
	 * 
	 * @param selectedImageUri
	 * @param context
	 * @param dialog
	 * @param path
	 * @param fileName
	 * @return 保存后的文件路径
	 */
	public static String saveRotatedImage(Uri selectedImageUri,
			Context context, DialogHelper dialog, String path, String fileName) {
		Bitmap thePic = null;
		String fullFilePath = null;
		if (selectedImageUri != null) {
			// 取得
			thePic = decodeBitmapFromUri(selectedImageUri, context);
			// The decode, rotate and save steps match saveAndShowAvatar, but no view is touched.
			int degree = BitmapHelper.getRotationDegree(selectedImageUri.getPath());
			Log.v(logTag, "degree" + degree);
			if (degree != 0) {
				thePic = rotateBitmap(thePic, degree);
			}
			try {
				// 保存头像
				String xx = dialog.saveBitmap(path, fileName, thePic);
				if (!StringUtils2.isEmpty(xx)) {
					File f = new File(xx);
					if (f.exists()) {
						final BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;

						// The saved file is decoded once more here, but only the path is returned
						// to the caller.
						Bitmap avatarBms = BitmapLoader.loadBitmap(xx, 40000);
						fullFilePath = xx;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fullFilePath;
	}

	public static String userTypeCode(String userType) {
		// Maps the three user-type labels to the codes that setVisibilityByType reads: "1", "3"
		// and "2". A null, empty or unknown label gives "".
		if (StringUtils2.isEmpty(userType)) {
			return "";
		} else if ("在校生".equals(userType)) {
			return "1";

		} else if ("机构".equals(userType)) {
			return "3";

		} else if ("校友团".equals(userType)) {
			return "2";

		} else
			return "";
	}

	/**
	 * 重启当前app 同时将所有服务 资源 销毁
	 * 
	 * @param contex
	 */
	public static void restartApp(Context contex) {
		if (null != contex) {
			// Above API 7, the method sends the user to the home screen and then kills its own
			// process. The older branch asks ActivityManager to restart the package first. In both
			// branches the process ends, so nothing after the call runs.
			if (android.os.Build.VERSION.SDK_INT > 7) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				contex.startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);

			} else {
				ActivityManager am = (ActivityManager) contex
						.getSystemService(Context.ACTIVITY_SERVICE);
				am.restartPackage(contex.getPackageName());
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}
		}
	}

	/**
	 * 以临时文件方式保存文件
	 * 
	 * @param bitmap
	 * @param fullfilePath
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String fullfilePath) {
		OutputStream outStream = null;
		try {
			File file = new File(fullfilePath);
			// createNewFile throws IOException when the parent folder does not exist. The
			// exception is only printed and nothing is written.
			file.createNewFile();
			outStream = new FileOutputStream(file);
			// Quality 100 keeps the most detail and produces the largest JPEG of the save helpers
			// in this class.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 以50%质量压缩保存文件
	 * 
	 * @param bitmap
	 * @param filePath
	 * @param fileName
	 */
	public static void saveBitmapCompressed(Bitmap bitmap, String filePath,
			String fileName) {
		try {
			File path = new File(filePath);
			// mkdir creates only the last folder, so the method fails, with only a printed stack
			// trace, when a higher-level folder is missing.
			if (!path.exists()) {
				path.mkdir();
			}
			FileOutputStream fos = null;
			File file = new File(path, fileName);
			try {
				file.createNewFile();
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} finally {
			if (bitmap != null)
				if (bitmap.isRecycled())
					;
		}
	}

	/**
	 * 加载头像
	 * 
	 * @param avatarImg
	 * @param context
	 * @param bitmapUtils
	 */
	public static void loadAvatar(ImageView avatarImg, Context context,
			BitmapUtils bitmapUtils) {
		// Lookup order: a saved local path, then a saved remote address, then a fallback image.
		// Both stored sources are shown round through loadImage.
		String localAvatarSrc = PreferenceUtils.getString(context,
				"localAvatarSrc");
		String avatarSrc;
		if (!StringUtils2.isEmpty(localAvatarSrc)) {
			loadImage(localAvatarSrc, avatarImg, bitmapUtils, true);
		} else if (!StringUtils2.isEmpty(avatarSrc = PreferenceUtils.getString(context,
				"avatarSrc"))) {
			// 显示远程图片
			loadImage(avatarSrc, avatarImg, bitmapUtils, true);
		} else {
			// The drawing cache is turned on only to capture the view's current picture. It is
			// turned off again after the circle is set.
			avatarImg.setDrawingCacheEnabled(true);
			Bitmap b = avatarImg.getDrawingCache();
			// When the view has nothing to capture, the bundled default avatar is decoded instead.
			if (b == null) {
				b = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.default_avatar2);
			}
			avatarImg.setImageBitmap(toCircleBitmap(b));
			avatarImg.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * 加载头像
	 * 
	 * @param avatarImg
	 * @param context
	 * @param bitmapUtils
	 */
	public static void showResourceImage(ImageView avatarImg, Context context,
			BitmapUtils bitmapUtils, boolean checkDefault,
			String publisherAvatar, String imgSrc, Context context2) {
		try {
			// Only the bundled default picture is shown. The method does not read the avatar,
			// imgSrc or second-context arguments.
			Bitmap bitmap = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.asop_pic_default);

			if (bitmap == null)
				return;

			avatarImg.setImageBitmap(bitmap);
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError is turned into a NullPointerException after a garbage-collection
			// request, so callers see an NPE, not an Error.
			System.gc();
			throw new NullPointerException();
		} finally {
			System.gc();
		}

	}

	public static void copyTaskFields(AsopTask src, CollectTask dist)
			throws ClassNotFoundException {
		// copyProperties runs first. The explicit id, joined image list and non-null counts that
		// follow then override whatever it copied.
		BeanUtils.copyProperties(src, dist);
		dist.setId(src.getId());
		List<String> imgUrls = src.getImgUrls();
		// A null or empty url list leaves imgSrcs unchanged. Otherwise the urls are joined into
		// one string with "|" as the separator.
		if (imgUrls != null && imgUrls.size() > 0) {
			String url = StringUtils2.joinList(imgUrls, "|");
			dist.setImgSrcs(url);
		}
		// Each count is written only when it is non-null, so a missing count does not replace a
		// value already on the target.
		if (src.getNiceSize() != null)
			dist.setNiceSize(src.getNiceSize());
		if (src.getCommentSize() != null)
			dist.setCommentSize(src.getCommentSize());
		if (src.getMarkSize() != null)
			dist.setMarkSize(src.getMarkSize());

	}

	public static void copyTaskFields(AsopTask src, GrabTask dist)
			throws ClassNotFoundException {
		// The same copy steps as the CollectTask overload, applied to a GrabTask.
		BeanUtils.copyProperties(src, dist);
		dist.setId(src.getId());
		List<String> imgUrls = src.getImgUrls();
		if (imgUrls != null && imgUrls.size() > 0) {
			String url = StringUtils2.joinList(imgUrls, "|");
			dist.setImgSrcs(url);
		}
		if (src.getNiceSize() != null)
			dist.setNiceSize(src.getNiceSize());
		if (src.getCommentSize() != null)
			dist.setCommentSize(src.getCommentSize());
		if (src.getMarkSize() != null)
			dist.setMarkSize(src.getMarkSize());

	}

	/**
	 * The same copy steps again, for the plain Task type.
	 */
	public static void copyTaskFields(AsopTask src, Task dist)
			throws ClassNotFoundException {
		BeanUtils.copyProperties(src, dist);
		dist.setId(src.getId());
		List<String> imgUrls = src.getImgUrls();
		if (imgUrls != null && imgUrls.size() > 0) {
			String url = StringUtils2.joinList(imgUrls, "|");
			dist.setImgSrcs(url);
		}
		if (src.getNiceSize() != null)
			dist.setNiceSize(src.getNiceSize());
		if (src.getCommentSize() != null)
			dist.setCommentSize(src.getCommentSize());
		if (src.getMarkSize() != null)
			dist.setMarkSize(src.getMarkSize());

	}

	/**
	 * 添加标签
	 * 
	 * @param tagInfo
	 *            标签绑定的模型
	 * @param context
	 * @param parentView
	 *            标签替代的视图
	 */
	public static void addTagView(TagInfo tagInfo, Context context,
			RelativeLayout parentView) {
		if (parentView == null) {
			return;
		}
		if (tagInfo == null) {
			return;
		}
		TagView tagView = null;
		// Only Left and Right produce a view. Left builds TagViewLeft and Right builds
		// TagViewRight.
		switch (tagInfo.direct) {
		case Left:
			tagView = new TagViewLeft(context, null);
			break;
		case Right:
			tagView = new TagViewRight(context, null);
			break;
		default:
			break;
		}
		tagView.setData(tagInfo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(tagInfo.leftMargin, tagInfo.topMargin,
				tagInfo.rightMargin, tagInfo.bottomMargin);
		// Left-pointing tags are aligned to the parent's right edge, and their left margin is set
		// to zero so that only the right margin places them.
		if (tagInfo.direct == TagInfo.Direction.Left) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.leftMargin = 0;
		}
		parentView.addView(tagView, params);
		// The TagInfo is stored on the view so a click handler can get it back from the clicked
		// view.
		tagView.setTag(tagInfo);
		tagView.setOnClickListener(new TagClickListener(context));
	}

	public static void copyPublisherInfo(CollectTask cTask, UserInfo commentUser) {
		// Copies the five publisher fields (name, id, type, VIP flag and avatar) onto the user.
		// Nothing happens if either argument is null.
		if (cTask != null && commentUser != null) {
			commentUser.setNickName(cTask.getPublisher());
			commentUser.setId(cTask.getPublisherId());
			commentUser.setUserType(cTask.getPublisherType());
			commentUser.setVip(cTask.getPublisherVip());
			commentUser.setAvatarSrc(cTask.getPublisherAvatar());
		}
	}

	/**
	 * 打电话
	 * 
	 * @param number
	 */
	public static void dialPhone(String number, Context context) {
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission. NEW_TASK lets
		// a non-activity context start it.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + number);
		intent.setData(data);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 根据类型设置标识
	 * 
	 * @param userType
	 * @param iv_showMyFlag_organizationFlag
	 * @param iv_showMyFlag_alumni
	 * @param iv_showMyFlag_me
	 */
	public synchronized static void setVisibilityByType(String userType,
			ImageView iv_showMyFlag_organizationFlag,
			ImageView iv_showMyFlag_alumni, ImageView iv_showMyFlag_me) {
		// 初始化所有标签
		iv_showMyFlag_alumni.setVisibility(View.GONE);
		// All three flags are hidden first, so a repeated call with a new type never leaves an old
		// flag showing.
		iv_showMyFlag_me.setVisibility(View.GONE);
		iv_showMyFlag_organizationFlag.setVisibility(View.GONE);

		// Codes match userTypeCode: "1" shows the me flag, "3" the organization flag and "2" the
		// alumni flag. Any other value leaves all three hidden.
		if (!StringUtils2.isEmpty(userType)) {
			if ("1".equals(userType))
				iv_showMyFlag_me.setVisibility(View.VISIBLE);
			else if ("3".equals(userType))
				iv_showMyFlag_organizationFlag.setVisibility(View.VISIBLE);
			else if ("2".equals(userType))
				iv_showMyFlag_alumni.setVisibility(View.VISIBLE);
		}
	}

	public static void loadImage(final String imgSrc, ImageView img,
			BitmapUtils bitmapUtils) {
		// Defaults to a round image.
		loadImage(imgSrc, img, bitmapUtils, true);
	}

	/**
	 * @param imgSrc
	 * @param img
	 * @param bitmapUtils
	 * @param circleImage
	 *            是否切成圆形
	 */
	public static void loadImage(String imgSrc, ImageView img,
			BitmapUtils bitmapUtils, boolean circleImage) {
		if (!StringUtils2.isEmpty(imgSrc)) {
			if (imgSrc.startsWith("http://") || imgSrc.startsWith("https://")) {
				if (circleImage) {
					// The callback replaces BitmapUtils' default display, so the round copy is
					// what appears. A null bitmap leaves the view as it was.
					bitmapUtils.display(img, imgSrc,
							new DefaultBitmapLoadCallBack<ImageView>() {
								@Override
								public void onLoadCompleted(ImageView container,
										String uri, Bitmap bitmap,
										BitmapDisplayConfig config,
										BitmapLoadFrom from) {
									if (bitmap != null) {
										container.setImageBitmap(toCircleBitmap(bitmap));
									}
								}
							});
				} else {
					bitmapUtils.display(img, imgSrc);
				}
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();

				// A sample size of 2 decodes local files at half their width and height, which is
				// a quarter of the pixels.
				options.inSampleSize = 2;
				// 默认显示图片
				Bitmap bitmap = BitmapFactory.decodeFile(imgSrc, options);
				if (circleImage && bitmap != null) {
					bitmap = toCircleBitmap(bitmap);
				}
				img.setImageBitmap(bitmap);
				// Clears only the local variable. The view keeps its own reference to the bitmap.
				if (null == bitmap || bitmap.isRecycled()) {
					bitmap = null;
				}
			}
		}
	}

	public static void loadImageSized(String imgSrc, ImageView img,
			BitmapUtils bitmapUtils, boolean condition, int sampleSize,
			boolean imgSizePackWrap) {
		if (!StringUtils2.isEmpty(imgSrc)) {
			// Remote sources are shown unchanged. Local ones are decoded at the caller's
			// sampleSize.
			if (imgSrc.startsWith("http://") || imgSrc.startsWith("https://")) {
				bitmapUtils.display(img, imgSrc);
			} else {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;
				// 默认显示图片
				Bitmap bitmap = BitmapFactory.decodeFile(imgSrc, options);
				img.setImageBitmap(bitmap);

				if (null == bitmap || bitmap.isRecycled()) {
					bitmap = null;
				}
			}
			// The size is applied for both remote and local sources, but only when imgSrc is
			// non-empty.
			if (condition) {
				// imgSizePackWrap chooses LinearLayout params sized imageWidth × imageHeight.
				// Otherwise it uses square RelativeLayout params of imageWidth on each side, and
				// the type must match the ImageView's parent.
				if (imgSizePackWrap)
					img.setLayoutParams(new LinearLayout.LayoutParams(
							ViewConfig.imageWidth, ViewConfig.imageHeight));
				else
					img.setLayoutParams(new RelativeLayout.LayoutParams(
							ViewConfig.imageWidth, ViewConfig.imageWidth));

			}
		}
	}

	public static void loadUserAvatar(String imgSrc, boolean condition,
			ImageView ivAvatar, BitmapUtils bitmapUtils, UserInfo u) {
		if (!StringUtils2.isEmpty(imgSrc)) {
			if (imgSrc.startsWith("http://") || imgSrc.startsWith("https://")) {
				bitmapUtils.display(ivAvatar, imgSrc);
			} else {
				// 默认显示图片
				Bitmap bitmap = BitmapFactory.decodeFile(imgSrc);
				// Local files are decoded at full size. Only a successful decode is cut round, and
				// a failed one clears the image.
				if (bitmap != null)
					bitmap = toCircleBitmap(bitmap);
				ivAvatar.setImageBitmap(bitmap);

				// When condition is set, the local path is recorded on the user, whether or not
				// the decode worked.
				if (condition) {
					u.setAvatarSrc(imgSrc);
				}
				if (null == bitmap || bitmap.isRecycled()) {
					bitmap = null;
				}
			}
		}
	}

	/**
	 * 判断事件是否为连续点击
	 * 
	 * @return
	 */
	public static boolean isRecentTap() {
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastTapTime;

		// A tap within 2000 ms of the last accepted tap returns true and leaves the timestamp
		// unchanged, so the window counts from the accepted tap. Accepted taps at 1000 and then at
		// 1500 give true, and at 3100 give false. A clock that moves back, or two taps in the same
		// millisecond, also count as accepted.
		if (0 < elapsedTime && elapsedTime < 2000) {
			return true;
		}

		// The timestamp is updated only when a tap is accepted.
		lastTapTime = now;
		return false;
	}

	/**
	 * 判断距上次操作是否未超过指定间隔
	 * 
	 * @param interval
	 * @return
	 */
	public static boolean isRecentAction(long interval) {
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastActionTime;

		// Follows the isRecentTap rule, with the window given by the caller. With interval 500,
		// calls at 1000, 1300 and 1600 return false, true and false.
		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}

		lastActionTime = now;
		return false;
	}

	/**
	 * 两个时间差 判断及时间是否过短
	 * 
	 * @param start
	 * @param interval
	 * @return
	 */
	public static boolean elapsedLessThan(long start, long interval) {
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - start;

		// Keeps no state. A start in the future gives a negative elapsed time and so returns true.
		return elapsedTime < interval;
	}

	/**
	 * 移动文件
	 * 
	 * @param filePath
	 * @param newPath
	 * @param newName
	 * @return
	 */
	public static boolean moveFile(String filePath, String newPath,
			String newName) {
		boolean isSuccess = false;

		File oldFile = new File(filePath);

		// A missing source, or a folder, returns false without touching the target.
		if (oldFile.exists() && oldFile.isFile()) {
			File fileFir = new File(newPath);
			if (!fileFir.exists())
				fileFir.mkdirs();

			// newPath is joined to newName with the platform separator, so newPath must not
			// already end in a name.
			final String finalPath = newPath + File.separator + newName;
			File fileDes = new File(finalPath);

			// renameTo returns false rather than throwing when the move cannot be done.
			isSuccess = oldFile.renameTo(fileDes);
		}
		return isSuccess;
	}

	public static int readExifRotation(String filePath) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			// Missing orientation data counts as normal.
			int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are mapped. Mirrored and unknown orientations, and
			// files that cannot be read, give 0.
			switch (tag) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap compressForUpload(Bitmap bitmap) {
		// Starts at quality 100, so the 50% recompression in scaleForDisplay happens only when the
		// result is over 100 KB.
		return scaleForDisplay(bitmap, 100);
	}

	public static Bitmap scaleForDisplay(Bitmap bitmap, int defaultQuality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, defaultQuality, baos);// 按指定质量压缩，把压缩后的数据存放到baos中
		// The length divided by 1024 is rounded down to whole KB, so anything up to 103423 bytes
		// still counts as 100 and keeps its first quality.
		if (baos.toByteArray().length / 1024 > 100) {
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in, and bitmap1 is
		// null.
		Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = ViewConfig.maxHeight;// 最大高度
		float wh = ViewConfig.maxWidth;// 最大宽度
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the longer side is checked against its limit. If maxWidth were 720, a 3000×2000
		// picture would get be = (int)(3000 / 720) = 4. A square picture matches neither branch
		// and is not sampled.
		if (w > h && w > wh) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / wh);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Sides that are smaller than the limit make the division return 0, and this line resets
		// it to 1, which means no sampling.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		// A fresh stream is needed because the bounds pass has already read the first one to its
		// end.
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		// The sampled bitmap then goes through compressToSize, which shrinks the encoded size
		// further.
		return compressToSize(bitmap);
	}

	public static Bitmap captureDrawingCache(View view) {
		Bitmap bitmap = null;
		view.clearFocus();
		view.setPressed(false);

		// The view's caching flag and background colour are saved here so that both can be
		// restored on every exit path.
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);

		// getDrawingCacheBackgroundColor()是绘图缓存Bitmap的背景色，
		// 暂时设为0（透明），结束后再恢复
		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(0);

		// A cache built with a non-transparent background is thrown away, so the rebuilt one uses
		// the transparent background set above.
		if (color != 0) {
			view.destroyDrawingCache();
		}
		// 创建缓存
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		// If no cache could be built, the saved settings are restored and null is returned.
		if (cacheBitmap == null) {
			// 读取缓存失败
			view.setWillNotCacheDrawing(willNotCache);
			view.setDrawingCacheBackgroundColor(color);
			return bitmap;
		}
		// 根据缓存复制一个新的bitmap
		bitmap = Bitmap.createBitmap(cacheBitmap);
		// 释放View绘图缓存
		view.destroyDrawingCache();

		// A copy of the cache was made before it was destroyed, so the returned bitmap stays valid
		// after the view frees its cache.
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	public static String buildShareLinkDefault(String productId, String version) {
		// Passes an empty extra, so a non-empty productId selects the detail page.
		return buildShareLink(productId, version, "");
	}

	/**
	 * 生成分享链接，版本号取 appVersion
	 */
	public static String buildShareLink(String productId, String version,
			String extra) {
		// With no signed-in user, the u value is empty.
		String userId = App.currentUser == null ? "" : App.currentUser.getId();
		// The base depends on ApiUrls.isTestServer. The page is the product page when productId is
		// empty, otherwise the detail page when extra is empty, otherwise the display page. The
		// millisecond time parameter makes each link different.
		String shareLink = (ApiUrls.isTestServer ? "http://m.share.example:8081/web/"
				: "http://www.share.example/")
				+ (StringUtils2.isEmpty(productId) ? "product.html" :
						StringUtils2.isEmpty(extra)?"app/detail.html":"app/display.html"
				)
				+ "?act=share"
				+ "&u="
				+ userId + "&v=" + appVersion + "&t=ddup" + productId + "&e=ddup" + extra + "&time="
				+ System.currentTimeMillis();
		return shareLink;
	}

	public static void saveBitmapAdaptive(Bitmap bitmap, String fullfilePath) {
		OutputStream outStream = null;
		ByteArrayOutputStream baos = null;
		try {
			File file = new File(fullfilePath);
			file.createNewFile();
			outStream = new FileOutputStream(file);
			baos = new ByteArrayOutputStream();// 声明字节数组输出流
			// The first encode, at quality 80, only measures the size. Under 300 KB keeps 80,
			// 300–449 gives 75, and 800 KB or more gives 50. A 500 KB first pass writes the file
			// at 70.
			int quality = 80;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 第一次压缩
			int size = baos.toByteArray().length / 1024;
			if (size >= 300 && size < 450) {
				quality = 75;
			} else if (size >= 450 && size < 600) {
				quality = 70;
			} else if (size >= 600 && size < 700) {
				quality = 65;
			} else if (size >= 700 && size < 800) {
				quality = 60;
			} else if (size >= 800) {
				quality = 50;
			}
			// The file is written by a second encode at the chosen quality. The measuring buffer
			// is not written to disk.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.flush();
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void sendSms(String phoneNo, Context context) {
		// SENDTO with an smsto uri opens a messaging app addressed to the number, without sending
		// anything.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		Uri data = Uri.parse("smsto:" + phoneNo);
		intent.setData(data);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 测试当前设备是否为4.4及以上（HTC设备除外）
	 * 
	 * @return
	 */
	public static boolean isModernDevice() {
		boolean result = false;
		// The API 19 check sets the result, and a model name starting with the prefix checked
		// below turns it back to false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			result = true;
		}
		String deviceModel = android.os.Build.MODEL;
		if (!StringUtils2.isEmpty(deviceModel)) {
			if (deviceModel.startsWith("HTC")) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * The same rule as isRecentAction, with its own timestamp.
	 */
	public static boolean isRecentLoad(long interval) {
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastLoadTime;

		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}

		lastLoadTime = now;
		return false;
	}

	/**
	 * 循环降低质量压缩，直到不大于60kb
	 * 
	 * @param bitmap
	 */
	public static Bitmap compressToSize(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Each pass drops quality by 10, so there are at most ten passes, ending at quality 0.
		// Because of whole-KB division, 62463 bytes counts as 60 and ends the loop.
		while (baos.toByteArray().length / 1024 > 60 && options > 0) { // 循环判断如果压缩后图片是否大于60kb,大于继续压缩
			baos.reset();
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// The bitmap is rebuilt from the compressed bytes, so the JPEG loss appears in the pixels
		// returned.
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	public static String buildArticleShareUrl(String productId, String userId) {
		// Unlike the other link builders, this one takes the user id from the caller and adds no
		// time parameter, so the same inputs always give the same link.
		String shareLink = (ApiUrls.isTestServer ? "http://m.share.example:8081/web/"
				: "http://www.share.example/") + "app/detail.html"
				+ "?act=share"
				+ "&v="+appVersion
				+ "&t=ddup" + productId + "&u=" + userId;
		return shareLink;
	}

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token is null while the view is detached, and then the keyboard is not
		// hidden.
		imm.hideSoftInputFromWindow(
				view.getWindowToken(),
				0);
	}

	/**
	 * 判断设备型号是否以"HM"开头
	 * 
	 * @return
	 */
	public static boolean isHuaweiDevice() {
		boolean result = false;
		String deviceModel = android.os.Build.MODEL;
		// A null or empty model gives false.
		if (!StringUtils2.isEmpty(deviceModel)) {
			if (deviceModel.startsWith("HM")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The same rule as isRecentAction, with its own timestamp.
	 */
	public static boolean isRecentSave(long milliseconds) {
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastSaveTime;

		if (0 < elapsedTime && elapsedTime < milliseconds) {
			return true;
		}

		lastSaveTime = now;
		return false;
	}

	/**
	 * 取得eth0或wlan0上的第一个非回环IPv4地址
	 * 
	 * @return
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				// Only interfaces named eth0 or wlan0 are checked, in the order the platform lists
				// them.
				String interfaceName = intf.getName().toLowerCase();
				if (!interfaceName.equals("eth0")
						&& !interfaceName.equals("wlan0"))
					continue;
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipaddress = inetAddress.getHostAddress()
								.toString();
						// Addresses whose text contains "::" are skipped. The first other
						// non-loopback address is returned.
						if (!ipaddress.contains("::")) {// 跳过ipV6的地址
							return ipaddress;
						}
					}
				}
			}
		} catch (SocketException ex) {
		}
		// Reached when no interface matches or when listing the interfaces fails.
		return null;
	}

	/**
	 * 生成店铺分享链接，版本号取 appVersion
	 */
	public static String buildStoreShareUrl(String productId, String version) {
		// Follows buildShareLink's rules but always points at the store page, and the e value
		// carries nothing after the prefix.
		String userId = App.currentUser == null ? "" : App.currentUser.getId();
		String shareLink = (ApiUrls.isTestServer ? "http://m.share.example:8081/web/"
				: "http://www.share.example/") + "app/store.html"
				+ "?act=share"
				+ "&u="
				+ userId + "&v="+appVersion+"&t=ddup" + productId + "&e=ddup&time="
				+ System.currentTimeMillis();
		return shareLink;
	}

	public static void showKeyboard(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// The view is made focusable and focused before the request, because the input method
		// opens only for a view that has focus.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);

	}

	/**
	 * @param interval
	 * @return
	 */
	public static boolean isRecentRequest(long interval) {
		// The same rule as isRecentAction, with its own timestamp.
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastRequestTime;

		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}

		lastRequestTime = now;
		return false;
	}

	/**
	 * @param productId
	 * @param aPPVERSION_CODE
	 * @return
	 */
	public static String buildInviteShareUrl(String productId,
			String aPPVERSION_CODE) {
		// Unlike buildShareLink, the v value here is the caller's second argument, not appVersion.
		String userId = App.currentUser == null ? "" : App.currentUser.getId();
		String shareLink = (ApiUrls.isTestServer ? "http://m.share.example:8081/web/"
				: "http://www.share.example/")
				+ "app/invite.html"
				+ "?act=share"
				+ "&u="
				+ userId
				+ "&v="+aPPVERSION_CODE
				+ "&t=ddup" + productId + "&e=ddup&time="
				+ System.currentTimeMillis();
		return shareLink;
	}

	public static void clearExternalCache() {
		// Deletes the cache folder only while external storage is mounted. Otherwise nothing
		// happens.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			// 删除缓存目录
			File file = new File(Environment.getExternalStorageDirectory(),
					"/ixvivo/cache");
			if (file.exists())
				StringUtils2.deleteRecursively(file);
		}
	}

	/**
	 * @param interval
	 * @return
	 */
	public static boolean isRecentRefresh(long interval) {
		// The same rule as isRecentAction, with its own timestamp.
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastRefreshTime;

		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}

		lastRefreshTime = now;
		return false;
	}

	/**
	 * @param interval
	 * @return
	 */
	public static boolean isRecentScroll(long interval) {
		// The same rule as isRecentAction, with its own timestamp.
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastScrollTime;

		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}

		lastScrollTime = now;
		return false;
	}

	/**
	 * 从Cookie中取得sessionId
	 * 
	 * @return
	 */
	private static String getSessionId() {
		String sessionId = "";
		// With no cookie store, or no cookie named exactly "sessionId", the result is the empty
		// string.
		CookieStore c = CookieHolder.cookieStore;
		if (c == null)
			return sessionId;
		List<Cookie> cs = c.getCookies();
		if (cs != null && cs.size() > 0) {
			for (int i = 0; i < cs.size(); i++) {
				Cookie cookie = cs.get(i);
				// The first matching cookie wins, even if others with the same name follow.
				if (cookie.getName().equals("sessionId")) {
					sessionId = cookie.getValue();
					break;
				}
			}
		}
		return sessionId;
	}

	/**
	 * @param interval
	 * @return
	 */
	public static boolean isRecentSwipe(long interval) {
		// The same rule as isRecentAction, with its own timestamp.
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastSwipeTime;

		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}

		lastSwipeTime = now;
		return false;
	}

	/**
	 * @param interval
	 * @return
	 */
	public static boolean isRecentPlay(long interval) {
		// The same rule as isRecentAction, with its own timestamp.
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastPlayTime;

		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}

		lastPlayTime = now;
		return false;
	}

	/**
	 * @param interval
	 * @return
	 */
	public static boolean isRecentSync(long interval) {
		// The same rule as isRecentAction, with its own timestamp.
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastSyncTime;

		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}

		lastSyncTime = now;
		return false;
	}

	/**
	 * Starts at 0 like the other timestamps, so the first isRecentLongAction call returns false.
	 */
	private static long lastLongActionTime = 0;

	/** As isRecentAction, with a timer of its own. */
	public static boolean isRecentLongAction(long interval) {
		// Keeping a separate field means long actions and isRecentAction never block each other.
		final long now = System.currentTimeMillis();
		final long elapsedTime = now - lastLongActionTime;
		if (0 < elapsedTime && elapsedTime < interval) {
			return true;
		}
		lastLongActionTime = now;
		return false;
	}

	/** Downloads the picture at the url into the folder as fileName; its path, null on failure. */
	public static String saveImage(String url, String dir, String fileName) {
		// A null from fetchBytes ends the method before any file or folder is created.
		byte[] bytes = com.ixvivo.util.ImageDataUtils.fetchBytes(url);
		if (bytes == null) {
			return null;
		}
		File file = new File(dir, fileName);
		// Missing parent folders are created. If they cannot be, the open below fails and the
		// method returns null.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(bytes);
			// The path is returned before finally runs, so the stream is closed in every case.
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Opens the camera, which writes the photo to the uri; the result comes with requestCode. */
	public static void takePhoto(android.app.Activity activity, Uri output, int requestCode) {
		// The camera writes the photo straight to the uri, so the result Intent may carry no image
		// data, and the caller should read the uri.
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Opens the album to pick a picture (result code 202), to be cropped to the file path. */
	public static void openAlbum(android.app.Activity activity, String cropPath) {
		// The picked image comes back in the result Intent. The output file given here is not
		// filled by the pick itself.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
		// The request code is fixed at 202, so the caller's result handler must check for that
		// value.
		activity.startActivityForResult(intent, 202);
	}
}
