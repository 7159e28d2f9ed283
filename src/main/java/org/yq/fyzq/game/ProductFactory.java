/*
 * Static catalogue of purchasable products keyed by product id. It is filled once when the class
 * loads and is looked up by pay id during a purchase.
 */
package org.yq.fyzq.game;

import java.util.HashMap;
import java.util.Map;

public class ProductFactory {
	private static Map<Integer, Product> map = new HashMap<Integer, Product>();

	static {
		addProduct(new Product(30, "盗墓足迹-会员月卡", 101, 2));
		addProduct(new Product(60, "盗墓足迹-土豪月卡", 102, 2));
		addProduct(new Product(100, "盗墓足迹-至尊月卡", 103, 2));
		addProduct(new Product(10, "盗墓足迹-充10元", 1, 1));
		addProduct(new Product(30, "盗墓足迹-充30元", 2, 1));
		addProduct(new Product(50, "盗墓足迹-充50元", 3, 1));
		addProduct(new Product(100, "盗墓足迹-充100元", 4, 1));
		addProduct(new Product(200, "盗墓足迹-充200元", 5, 1));
		addProduct(new Product(500, "盗墓足迹-充500元", 6, 1));
		addProduct(new Product(1000, "盗墓足迹-充1000元", 7, 1));
		addProduct(new Product(2000, "盗墓足迹-充2000元", 8, 1));
	}

	private static void addProduct(Product product) {
		// A later product with the same id would replace the earlier one in the map.
		map.put(product.getId(), product);
	}

	public static Product getProductById(int id) {
		// Returns null for an unknown id, which createProduct turns into a CreateException.
		return map.get(id);
	}
}
