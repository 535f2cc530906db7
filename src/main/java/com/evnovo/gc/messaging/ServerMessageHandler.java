/*
 * Decodes each incoming packet's payload by the type code in its flags and calls the matching
 * relay method on the messenger. Encrypted or compressed packets carrying a string become room
 * text. Acknowledgement packets carry an int join request, a boolean join response or a private
 * string, with the packet destination as the player name.
 */
package com.evnovo.gc.messaging;

import com.evnovo.io.ByteStream;
import com.evnovo.net.ClientListeners;
import com.evnovo.net.Packet;

/**
 * Routes incoming packets to the messenger by message type.
 */
public class ServerMessageHandler implements ClientListeners.UpdateListener
{
    private GameMessenger messenger;
    
    /**
     * Instantiates a new server message handler.
     *
     * @param messenger the messenger
     */
    public ServerMessageHandler(GameMessenger messenger)
    {
        this.messenger = messenger;
    }
    
    @Override
    public void onUpdate(Packet inc)
    {
        ByteStream bs;
        
        if (inc.isEncrypted() || inc.isCompressed())
        {
            bs = new ByteStream(inc.getPayload());
            
            if (inc.getFlags() == MessageTypes.TYPE_STRING)
            {
                String text = bs.readString();
                messenger.relayText(text);
            }
        }

        // A packet can match both blocks; each block reads a new ByteStream from the start of the
        // payload.
        if (inc.isAck())
        {
            bs = new ByteStream(inc.getPayload());
            int flag = inc.getFlags();
            
            if(flag==MessageTypes.TYPE_INT)
            {
                int seat = bs.readInt();
                messenger.relayJoinRequest(inc.getDestination(), seat);
            }
            if(flag==MessageTypes.TYPE_BOOL)
            {
                boolean value = bs.readBoolean();
                messenger.relayJoinResponse(value);
            }
            if(flag==MessageTypes.TYPE_STRING)
            {
                String text = bs.readString();
                messenger.relayTextTo(inc.getDestination(), text);
            }
        }

    }//onUpdate(Packet inc)
}
