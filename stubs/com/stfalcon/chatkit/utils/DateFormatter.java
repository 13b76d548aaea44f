/*
 * Stand-in for ChatKit (com.stfalcon.chatkit), which no registry here serves: the members that the
 * app calls, showing messages as a chat list with day headers.
 */
package com.stfalcon.chatkit.utils;

import java.util.Date;

public final class DateFormatter {
    private DateFormatter() {
    }

    public interface Formatter {
        String format(Date date);
    }
}
