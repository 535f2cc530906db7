/*
 * Builds a BridgeDeal with only bidding, contract and opener set and prints what
 * BridgeUtils.getDeclarer returns for it.
 */
package com.evnovo.jb.bridge;

import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeUtils;

public class ContractPointDemo {
	
	public static void main(String[] args) {
		byte[] data = { 50, 4, 5, 14, 50, 50, 51, 52, 50, 50, 50 };
		BridgeDeal deal = new BridgeDeal();
		deal.bidding = data;
		deal.contract = 14;
		deal.dealer = 2;
		int declarer = BridgeUtils.getDeclarer(deal);
		System.out.println("cp: " + declarer);
	}

}
