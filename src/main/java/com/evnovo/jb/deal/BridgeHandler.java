/*
 * Routes incoming table packets to BridgeGame callbacks once the superclass has handled them. The
 * packet's flags value is compared against BridgeMessageType constants. Compressed packets are
 * checked for the move and game-set types and are passed whole to the game. Ack packets are checked
 * for the undo, claim and redeal types, and each of those passes either the packet's destination
 * id or a value read from the payload.
 */
package com.evnovo.jb.deal;

import com.evnovo.gc.messaging.ServerMessageHandler;
import com.evnovo.io.ByteStream;
import com.evnovo.net.ClientListeners;
import com.evnovo.net.Packet;

public class BridgeHandler extends ServerMessageHandler implements ClientListeners.UpdateListener{
	
	private BridgeGame game;
	
	public BridgeHandler(BridgeGame game) {
		super(game);
		this.game = game;
	}
	
	@Override
	public void onUpdate(Packet packet) {
		// The base handler sees every packet first, so the bridge dispatch below only adds
		// behaviour on top of it.
		super.onUpdate(packet);
		
		if(packet.isEncrypted()){
			ByteStream bs = new ByteStream(packet.getPayload());
			int i = packet.getFlags();
		}
		
		
		if(packet.isCompressed()){
			ByteStream bs = new ByteStream(packet.getPayload());
			
			int i = packet.getFlags();
			
			// The table receives the whole packet and reads the payload itself.
			if(i == BridgeMessageType.MT_MOVE_REQ){
				game.handleDealMessage(packet);
			}
			
			
			if(i == BridgeMessageType.MT_GAME_SET){
				game.onGameSetReceived(packet);
			}
		}
		
		
		if(packet.isAck()){
			
			ByteStream bs = new ByteStream(packet.getPayload());
			int i = packet.getFlags();
			
			if(i == BridgeMessageType.MT_UNDO_REQ){
				String id = packet.getDestination();
				game.notifyUndoRequest(id);
			}
			
			
			if(i == BridgeMessageType.MT_UNDO_RESP){
				// The payload layout depends on the type: response types carry one boolean, while
				// claim request and response carry one int, so the sender must write exactly that value
				// first.
				boolean b = bs.readBoolean();
				game.notifyUndoResponse(b);
			}
			
			
			if(i == BridgeMessageType.MT_CLAIM_REQ){
				int e = bs.readInt();
				String id = packet.getDestination();
				game.notifyClaimRequest(id, e);
			}
			
			
			if(i == BridgeMessageType.MT_CLAIM_RESP){
				int e = bs.readInt();
				game.notifyClaimResponse(e);
			}
			

			if(i == BridgeMessageType.MT_REDEAL_REQ){
				System.out.println("BridgeMessageType.MT_REDEAL_REQ");
				String id = packet.getDestination();
				game.notifyRedealRequest(id);
			}
			
			
			if(i == BridgeMessageType.MT_REDEAL_RESP){
				boolean b = bs.readBoolean();
				System.out.println("BridgeMessageType.MT_REDEAL_RESP, b: "+b);
				game.notifyRedealResponse(b);
			}
		}
	}

}
