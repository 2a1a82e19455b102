/*
 * Groups two LotteryConfig instances, ScratchCard and RedPackets. Each is held by reference and
 * returned as set, so either is null if it was never assigned; serialVersionUID is fixed for Java
 * serialization.
 */
package com.pelmebex.app.entity.lottery;

import java.io.Serializable;

public class LotteryInfo implements Serializable {
	private static final long serialVersionUID = -4957505905777677974L;

	private LotteryConfig ScratchCard;

	private LotteryConfig RedPackets;

	public LotteryConfig getScratchCard() {
		return ScratchCard;
	}

	public void setScratchCard(LotteryConfig scratchCard) {
		ScratchCard = scratchCard;
	}

	public LotteryConfig getRedPackets() {
		return RedPackets;
	}

	public void setRedPackets(LotteryConfig redPackets) {
		RedPackets = redPackets;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
