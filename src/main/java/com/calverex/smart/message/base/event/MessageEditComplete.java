package com.calverex.smart.message.base.event;

/** Posted on the event bus when the message list leaves edit mode. */
public class MessageEditComplete {
}
