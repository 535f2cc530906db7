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
        void sendInt(String i, int i2);

        void sendFlag(boolean z);

        void sendText(String str);

        void sendTextTo(String str, String str2);
    }

    protected MessageSink sender;

    public abstract String typeName(int i);

    public void setSender(MessageSink sender)
    {
        this.sender = sender;
    }

    public GameMessenger(ClientSession sess)
    {
        super(sess);
    }

    public void sendNamedMessage(String receiver, String sender, int type, String msg)
    {
        login(receiver, sender, type);
        sendTextTo(msg, receiver);
    }

    public void sendTextTo(String text, String recvier)
    {
        ByteStream bs = new ByteStream(30);
        bs.writeString(text);
        bs.flush();
        sendMessage(MessageTypes.TYPE_STRING, bs.buffer, recvier);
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
        sendReply(type, bytes, getContext().getServerName());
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

    public void sendLong(String receiver, long wChecksum)
    {
        sender.sendInt(receiver, (int) wChecksum);
    }

    public void sendFlag(boolean flag)
    {
        sender.sendFlag(flag);
    }

    public void relayText(String text)
    {
        sender.sendText(text);
    }

    public void relayTextTo(String recvier, String text)
    {
        sender.sendTextTo(recvier, text);
    }

    public boolean isOffline()
    {
        int id = getContext().getRank();
        if (id == -1) return true;
        return false;
    }

    public boolean isOnline()
    {
        return !isOffline();
    }

    public boolean isCurrentUser()
    {
        String owner_name = getContext().getUsername();
        return getContext().getServerAddress().equals(owner_name);
    }

    public String findEntryId(String hash)
    {
        List all_rooms = getContext().getRooms();
        for (int i = 0; i < all_rooms.size(); i++)
        {
            Room room = (Room) all_rooms.get(i);
            if (room.attachments != null)
            {
                for (int j = 0; j < room.attachments.length; j++)
                {
                    if (room.attachments[j] != null && hash.equals(room.attachments[j].getName())) return room.description;
                }
            }
        }
        return null;
    }
}
