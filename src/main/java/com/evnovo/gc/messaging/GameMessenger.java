/*
 * Client controller that sends game values as typed messages and hands incoming ones to a
 * MessageSink. Each send method writes one value into a ByteStream, flushes it and sends its
 * buffer with a MessageTypes code, to one receiver or to the current room. The relay methods
 * forward to the sink, so setSink must run before any of them.
 */
package com.evnovo.gc.messaging;

import com.evnovo.io.ByteStream;
import com.evnovo.net.ClientController;
import com.evnovo.net.ClientSession;
import com.evnovo.net.Room;

import java.util.List;

public abstract class GameMessenger extends ClientController
{
    /** Receives the messages that arrive from the server. */
    public interface MessageSink
    {
        void onJoinRequest(String name, int seat);

        void onJoinResponse(boolean accepted);

        void onRoomMessage(String text);

        void onPrivateMessage(String name, String text);
    }

    protected MessageSink sink;

    public abstract String seatName(int seat);

    public void setSink(MessageSink sink)
    {
        this.sink = sink;
    }

    public GameMessenger(ClientSession sess)
    {
        super(sess);
    }

    public void sendNamedMessage(String player, String room, int seat, String msg)
    {
        // The player is moved to the room and seat first, then the text is sent to that player.
        movePlayer(player, room, seat);
        sendTextTo(msg, player);
    }

    public void sendTextTo(String text, String receiver)
    {
        ByteStream bs = new ByteStream(30);
        bs.writeString(text);
        bs.flush();
        sendMessage(MessageTypes.TYPE_STRING, bs.buffer, receiver);
    }

    public void sendText(String text)
    {
        ByteStream bs = new ByteStream(30);
        bs.writeString(text);
        bs.flush();
        sendBytes(MessageTypes.TYPE_STRING, bs.buffer);
    }

    public void sendBytes(int type, byte[] bytes)
    {
        // Addressed to the current room, named by the context's room description, rather than to
        // one receiver.
        sendReply(type, bytes, getContext().getRoomDescription());
    }

    public void sendFlagTo(boolean flag, String to)
    {
        final ByteStream bs = new ByteStream(1);
        bs.writeBoolean(flag);
        bs.flush();
        sendMessage(MessageTypes.TYPE_BOOL, bs.buffer, to);
    }

    public void sendInt(String r_name, int value)
    {
        // Sends to the owner of a three-seat room; unknown rooms and other capacities are ignored.
        // For an unlocked private room, 2 is dropped while -1 is sent.
        Room r = getContext().getRoom(r_name);
        if (r == null) return;
        if (r.capacity != 3) return;
        // non-negative values need a locked room, -1 needs a private room
        if (!r.locked || value < 0)
        {
            if (!r.privateRoom || value != -1) return;
        }
        final ByteStream bs = new ByteStream(4);
        bs.writeInt(value);
        bs.flush();
        sendMessage(MessageTypes.TYPE_INT, bs.buffer, r.owner);
    }

    public void relayJoinRequest(String name, long seat)
    {
        // The seat arrives as a long and is narrowed to int for the sink.
        sink.onJoinRequest(name, (int) seat);
    }

    public void relayJoinResponse(boolean accepted)
    {
        sink.onJoinResponse(accepted);
    }

    public void relayText(String text)
    {
        sink.onRoomMessage(text);
    }

    public void relayTextTo(String name, String text)
    {
        sink.onPrivateMessage(name, text);
    }

    public boolean isOffline()
    {
        // A context seat of -1 counts as offline; any other value as online.
        int id = getContext().getSeat();
        if (id == -1) return true;
        return false;
    }

    public boolean isOnline()
    {
        return !isOffline();
    }

    public boolean isCurrentUser()
    {
        String owner_name = getContext().getRoomOwner();
        return getContext().getPlayerName().equals(owner_name);
    }

    /**
     * Returns the description of the first room, in list order, that holds an attachment with this
     * name, or null if none does; rooms without attachments and null entries are skipped.
     */
    public String findEntryId(String name)
    {
        List<Room> all_rooms = getContext().getRooms();
        for (int i = 0; i < all_rooms.size(); i++)
        {
            Room room = all_rooms.get(i);
            if (room.attachments != null)
            {
                for (int j = 0; j < room.attachments.length; j++)
                {
                    if (room.attachments[j] != null && name.equals(room.attachments[j].getName())) return room.description;
                }
            }
        }
        return null;
    }
}
