/*
 * Write-only request body for submitting a product review: callers fill it through the setters,
 * and it is then serialized to JSON under the SerializedName keys.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ProductReviewRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ProductSysNo")
	private int mProductSysNo;
	@SerializedName("SOSysNo")
	private int mSOSysNo;
	@SerializedName("Title")
	private String mTitle;
	@SerializedName("Prons")
	private String mProns;
	/**
	 * The four scores are sent as separate doubles, and no range is checked here.
	 */
	@SerializedName("Score1")
	private double mScore1;
	@SerializedName("Score2")
	private double mScore2;
	@SerializedName("Score3")
	private double mScore3;
	@SerializedName("Score4")
	private double mScore4;
	/**
	 * The setter stores the caller's list by reference, so changes the caller makes to it later
	 * show up when the request is serialized.
	 */
	@SerializedName("ImageList")
	private List<ImageUrl> mImageList;

	public void setProductSysNo(int productSysNo) {
		mProductSysNo = productSysNo;
	}

	public void setSoSysNo(int soSysNo) {
		mSOSysNo = soSysNo;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setProns(String prons) {
		mProns = prons;
	}

	public void setScore1(double score1) {
		mScore1 = score1;
	}

	public void setScore2(double score2) {
		mScore2 = score2;
	}

	public void setScore3(double score3) {
		mScore3 = score3;
	}

	public void setScore4(double score4) {
		mScore4 = score4;
	}

	public void setImageList(List<ImageUrl> imageList) {
		mImageList = imageList;
	}
}
