package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;

/**
 * The fund pool with the number of products.
 */
public class AsopFundPoolExt extends AsopFundPool {

	private static final long serialVersionUID = 1L;

	private int productNum;

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

}
