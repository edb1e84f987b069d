/*
 * Serializable discount entry. Ids, title, image URL, store logo URL and store name are strings;
 * discount, original_price, discount_price and voucher are nullable Integers; type is an int. Its
 * getters and setters only read and write these fields, with no checks and no derived values.
 */
package com.syleren.android.client.models;

import java.io.Serializable;

public class DiscountItem implements Serializable{
	private String id;
	private String title;
	private String img_url;
	/**
	 * Boxed Integer, so discount and both prices can be null; assigning a null from these getters
	 * to an int throws NullPointerException.
	 */
	private Integer discount;
	private Integer original_price;
	private Integer discount_price;
	/**
	 * type is primitive, so it reads 0 when it was never set, unlike the Integer fields, which
	 * read null.
	 */
	private int type;
	private String store_id;
	private String production_id;
	/**
	 * voucher is a nullable Integer as well and needs the same null check before unboxing.
	 */
	private Integer voucher;
	private String store_logo_url;
	private String store_name;

	public Integer getDiscount() {
		return discount;
	}

	public Integer getDiscount_price() {
		return discount_price;
	}

	public String getId() {
		return id;
	}

	public String getImg_url() {
		return img_url;
	}

	public Integer getOriginal_price() {
		return original_price;
	}

	public String getProduction_id() {
		return production_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getStore_logo_url() {
		return store_logo_url;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public Integer getVoucher() {
		return voucher;
	}

	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	public void setDiscount_price(Integer discount_price) {
		this.discount_price = discount_price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setOriginal_price(Integer original_price) {
		this.original_price = original_price;
	}

	public void setProduction_id(String production_id) {
		this.production_id = production_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setStore_logo_url(String store_logo_url) {
		this.store_logo_url = store_logo_url;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVoucher(Integer voucher) {
		this.voucher = voucher;
	}
}
