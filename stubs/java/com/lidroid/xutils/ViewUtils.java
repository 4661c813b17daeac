// Stands in for xUtils 2 (com.lidroid.xutils.ViewUtils): written from the app's callers.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Injects views into an object's fields marked {@link ViewInject} and sends the clicks of views
 * to its methods marked {@link OnClick}, looking the ids up in an Activity or a View. As in
 * xUtils, only the members declared by the object's own class are read; an id not found leaves
 * its field or click alone.
 */
public class ViewUtils {

	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(View view) {
		inject((Object) view, view);
	}

	public static void inject(Object handler, View view) {
		Class<?> type = handler.getClass();
		for (Field field : type.getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null) {
				continue;
			}
			View found = view.findViewById(viewInject.value());
			if (found != null) {
				try {
					field.setAccessible(true);
					field.set(handler, found);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		for (final Method method : type.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : onClick.value()) {
				View found = view.findViewById(id);
				if (found != null) {
					found.setOnClickListener(new ClickListener(handler, method));
				}
			}
		}
	}

	/** Calls the handler's click method with the clicked view. */
	private static final class ClickListener implements View.OnClickListener {

		private final Object handler;

		private final Method method;

		ClickListener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			try {
				method.invoke(handler, v);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException) {
					throw (RuntimeException) e.getCause();
				}
				if (e.getCause() instanceof Error) {
					throw (Error) e.getCause();
				}
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
