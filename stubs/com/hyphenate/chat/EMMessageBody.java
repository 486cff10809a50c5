// Stands in for the Hyphenate SDK: body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
