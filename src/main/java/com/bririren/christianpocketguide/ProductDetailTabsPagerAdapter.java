package com.bririren.christianpocketguide;

import b.e.a.d;
import b.e.a.i;
import b.e.a.m;

/**
 * Pager adapter for ProductDetail's tabs, in tab order: "Gambar" is ProductDetail_1 (the &tab1
 * reply: main image, which opens the image viewer, and description), "Spesifikasi" is
 * ProductDetail_2 (the &tab2 reply) and "Review" is ProductDetail_5 (the product's reviews).
 */
public class ProductDetailTabsPagerAdapter extends m {

	public ProductDetailTabsPagerAdapter(i fm) {
		super(fm);
	}

	@Override
	public d p(int index) {
		switch (index) {
			case 0:
				return new ProductDetail_1();
			case 1:
				return new ProductDetail_2();
			case 2:
				return new ProductDetail_5();
		}
		return null;
	}

	@Override
	public int d() {
		return 3;
	}
}
