/*
 * Holds one review of a product: numbers for the review, product and order, a string status, a
 * date string, a title, text blocks, an overall float score with four int sub-scores, reply data,
 * reviewer nickname and avatar, and image list. Every accessor returns or replaces the stored
 * value unchanged. List getters may therefore return null, unlike ProductReviewInfo.getList.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的某条点评
 */
public class ProductReviewItem implements Serializable{
	private static final long serialVersionUID = -4261720372152762508L;
	private int SysNo;
	private int ProductSysNo;
	private int SOSysno;
	/**
	 * Status is a String here, while the image and list classes use int status codes.
	 */
	private String Status;
	private String InDateString;
	private String Title;
	private String Prons;
	private String Cons;
	private String Service;
	/**
	 * The float Score is stored separately from Score1–Score4. Nothing derives it from them, so an
	 * average must be computed by the caller.
	 */
	private float Score;
	private int Score1;
	private int Score2;
	private int Score3;
	private int Score4;
	/**
	 * This count is not taken from the reply lists, so it can differ from their sizes.
	 */
	private int ReplyCount;//回复数
	private int ReviewType;
	private double AvgScore;
	/**
	 * 昵称
	 * */
	private String NickName;
	private String NickHeadImg;
	/**
	 * WebReplayList and ReplieList both hold ProductReplyDetail but are separate. Setting one
	 * leaves the other unchanged.
	 */
	private List<ProductReplyDetail> WebReplayList;
	/**
	 * 点评回复列表
	 * */
	private List<ProductReplyDetail> ReplieList;
	/**
	 *点评图片列表
	 * */
	private List<ProductReviewDetailImage> ImageList;
	public int getSysNo() {
		return SysNo;
	}
	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}
	public int getProductSysNo() {
		return ProductSysNo;
	}
	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}
	public int getSOSysno() {
		return SOSysno;
	}
	public void setSOSysno(int sOSysno) {
		SOSysno = sOSysno;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getInDateString() {
		return InDateString;
	}
	public void setInDateString(String inDateString) {
		InDateString = inDateString;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getProns() {
		return Prons;
	}
	public void setProns(String prons) {
		Prons = prons;
	}
	public String getCons() {
		return Cons;
	}
	public void setCons(String cons) {
		Cons = cons;
	}
	public String getService() {
		return Service;
	}
	public void setService(String service) {
		Service = service;
	}
	public float getScore() {
		return Score;
	}
	public void setScore(float score) {
		Score = score;
	}
	public int getScore1() {
		return Score1;
	}
	public void setScore1(int score1) {
		Score1 = score1;
	}
	public int getScore2() {
		return Score2;
	}
	public void setScore2(int score2) {
		Score2 = score2;
	}
	public int getScore3() {
		return Score3;
	}
	public void setScore3(int score3) {
		Score3 = score3;
	}
	public int getScore4() {
		return Score4;
	}
	public void setScore4(int score4) {
		Score4 = score4;
	}
	public int getReplyCount() {
		return ReplyCount;
	}
	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}
	public int getReviewType() {
		return ReviewType;
	}
	public void setReviewType(int reviewType) {
		ReviewType = reviewType;
	}
	public double getAvgScore() {
		return AvgScore;
	}
	public void setAvgScore(double avgScore) {
		AvgScore = avgScore;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getNickHeadImg() {
		return NickHeadImg;
	}
	public void setNickHeadImg(String nickHeadImg) {
		NickHeadImg = nickHeadImg;
	}
	public List<ProductReplyDetail> getWebReplayList() {
		return WebReplayList;
	}
	public void setWebReplayList(List<ProductReplyDetail> webReplayList) {
		WebReplayList = webReplayList;
	}
	public List<ProductReplyDetail> getReplieList() {
		return ReplieList;
	}
	public void setReplieList(List<ProductReplyDetail> replieList) {
		ReplieList = replieList;
	}
	/**
	 * Returns the stored list reference, which may be null if never set.
	 */
	public List<ProductReviewDetailImage> getImageList() {
		return ImageList;
	}
	public void setImageList(List<ProductReviewDetailImage> imageList) {
		ImageList = imageList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
