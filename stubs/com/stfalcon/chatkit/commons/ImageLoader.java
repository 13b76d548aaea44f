/*
 * Stand-in for ChatKit (com.stfalcon.chatkit), which no registry here serves: the members that the
 * app calls, showing messages as a chat list with day headers.
 */
package com.stfalcon.chatkit.commons;

/**
 * Loads avatars; the chats here show none.
 */
public interface ImageLoader {
}
