/*
 * Exposes UniversityDao's static database calls under screen-facing names. Each method passes its
 * arguments through unchanged and lets DbException reach the caller. resetDb has to run before the
 * other calls so that the database exists.
 */
package com.ixvivo.db;

import android.content.Context;

import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * The device database of tasks, task results and comments, under the names the screens call; the
 * work is UniversityDao's (init, save, saveAll, findAll, delete are inherited from it).
 */
public class DbHelper extends UniversityDao {

	/** Opens the database if it is not open yet. */
	public static void resetDb(Context context) {
		init(context);
	}

	public static void saveTask(Task task) throws DbException {
		save(task);
	}

	public static void saveTaskExecute(TaskExecute taskExecute) throws DbException {
		save(taskExecute);
	}

	/**
	 * Returns the plain BaseEntity that findByEntity gives back. The caller casts it to the class
	 * passed as type.
	 */
	public static BaseEntity findFirst(BaseEntity entity, @SuppressWarnings("rawtypes") Class type) throws DbException {
		return findByEntity(entity, type);
	}

	/**
	 * Renames findAllByUserOrdered, forwarding the user id, the class, the order property and the
	 * direction in the same order.
	 */
	public static List<BaseEntity> findAll(String userId, @SuppressWarnings("rawtypes") Class type,
			String orderProperty, boolean isDesc) throws DbException {
		return findAllByUserOrdered(userId, type, orderProperty, isDesc);
	}

	/**
	 * Forwards every argument in its original order to findPageByUserAndType. Passing pageSize or
	 * pageNo as null is allowed by the boxed types, and how null is handled is left to that
	 * method.
	 */
	public static List<BaseEntity> findTasks(@SuppressWarnings("rawtypes") Class type, String orderProperty,
			boolean isDesc, Integer pageSize, Integer pageNo, String userId, double orderTime, String taskType)
			throws DbException {
		return findPageByUserAndType(type, orderProperty, isDesc, pageSize, pageNo, userId, orderTime, taskType);
	}

	public static List<BaseEntity> queryList(@SuppressWarnings("rawtypes") Class type, String orderProperty,
			boolean isDesc, Integer pageSize, Integer pageNo, String earlySign, String taskId) throws DbException {
		// Forwards the earlySign and taskId filters together with the paging and order arguments.
		return findPageByTask(type, orderProperty, isDesc, pageSize, pageNo, earlySign, taskId);
	}

	public static List<BaseEntity> findByTaskId(String taskId, @SuppressWarnings("rawtypes") Class type) throws DbException {
		return findAllByTaskId(taskId, type);
	}

	public static void deleteAll(@SuppressWarnings("rawtypes") Class type) throws DbException {
		// Clears every stored row of the given class through deleteAllOfType.
		deleteAllOfType(type);
	}
}
