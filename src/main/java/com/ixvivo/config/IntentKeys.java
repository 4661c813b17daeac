package com.ixvivo.config;

/**
 * Intent extras of the older screens.
 */
public class IntentKeys {

	/** The movie shop's id, read by the shop detail screens. */
	public static final String SHOP_ID = AppConstants.movieShopIdKey;
}
