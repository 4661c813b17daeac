package com.ixvivo.view;

/**
 * 评论回调
 */
public interface OnRatingListener {
	
	/**
	 * 手指点击评论星
	 * @param bindObject  绑定Object对象
	 * @param starCount	星的个数
	 */
	public void onRating(Object bindObject, int starCount);
	
}
