/*
 * Labels ChatKit's per-day headers in the message list.
 */
package text.voice.camera.translate.activities.conversation.support;

import android.text.format.DateUtils;

import com.stfalcon.chatkit.utils.DateFormatter;

import java.text.DateFormat;
import java.util.Date;

/**
 * Day headers of a chat: "Today", "Yesterday", or the date.
 */
public class MessageDateFormatter implements DateFormatter.Formatter {
    @Override
    public String format(Date date) {
        if (DateUtils.isToday(date.getTime())) {
            return "Today";
        } else if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
            return "Yesterday";
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
