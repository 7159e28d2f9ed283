/*
 * Product record whose fields are set once in the constructor; the int type is mapped to a
 * ProductType there through getByTypeValue.
 */
package org.yq.fyzq.game;

/**
 * 商品.
 */
public class Product {

	/** 价格(元) */
	private int price;

	private String name;

	private int id;

	private ProductType type;

	public Product(int price, String name, int id, int type) {
		this.price = price;
		this.name = name;
		this.id = id;
		this.type = ProductType.getByTypeValue(type);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
