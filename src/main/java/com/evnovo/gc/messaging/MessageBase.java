/*
 * Abstract base class whose only member is a no-argument constructor.
 */
package com.evnovo.gc.messaging;

abstract public class MessageBase
{

    public MessageBase()
    {
    }

}
