/*
 * Product kinds with their numeric codes, 1 for recharge and 2 for month card.
 */
package org.yq.fyzq.game;

public enum ProductType {

	/** 充值 */
	RECHARGE(1),
	/** 月卡 */
	MONTH_CARD(2);

	public static ProductType getByTypeValue(int type) {
		for (ProductType pt : values()) {
			if (pt.type == type) {
				return pt;
			}
		}
		// An unknown code, such as 3, gives null after the linear search.
		return null;
	}

	private int type;

	private ProductType(int tp) {
		this.type = tp;
	}

	public int getType() {
		return type;
	}
}
