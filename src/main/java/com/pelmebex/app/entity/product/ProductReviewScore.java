/*
 * Holds a product's review summary: the product's number and code, how many reviews it has, an
 * overall average, four further averages and a list of score names. The class only stores and
 * returns values; nothing here computes the averages or ties AvgScore1 to AvgScore4 to entries of
 * ScoreNameList.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;
import java.util.List;

public class ProductReviewScore implements Serializable {
	/**
	 * Java serialization checks this value when an instance is read back, so changing it makes
	 * earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = -6854986149351155521L;

	private int ProductSysNo;
	private String ProductCode;
	private int ReviewCount;
	private double AvgScore;
	private double AvgScore1;
	private double AvgScore2;
	private double AvgScore3;
	private double AvgScore4;
	/**
	 * The setter keeps the caller's list reference as given and the getter returns that same
	 * reference; it is null until set.
	 */
	private List<String> ScoreNameList;

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public int getReviewCount() {
		return ReviewCount;
	}

	public void setReviewCount(int reviewCount) {
		ReviewCount = reviewCount;
	}

	public double getAvgScore() {
		return AvgScore;
	}

	public void setAvgScore(double avgScore) {
		AvgScore = avgScore;
	}

	public double getAvgScore1() {
		return AvgScore1;
	}

	public void setAvgScore1(double avgScore1) {
		AvgScore1 = avgScore1;
	}

	public double getAvgScore2() {
		return AvgScore2;
	}

	public void setAvgScore2(double avgScore2) {
		AvgScore2 = avgScore2;
	}

	public double getAvgScore3() {
		return AvgScore3;
	}

	public void setAvgScore3(double avgScore3) {
		AvgScore3 = avgScore3;
	}

	public double getAvgScore4() {
		return AvgScore4;
	}

	public void setAvgScore4(double avgScore4) {
		AvgScore4 = avgScore4;
	}

	public List<String> getScoreNameList() {
		return ScoreNameList;
	}

	public void setScoreNameList(List<String> scoreNameList) {
		ScoreNameList = scoreNameList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
