/*
 * Keeps a static slot for the current instance and a process-globals sub that sets nothing and
 * returns an empty string.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

/** The link-sharing activity module; main only asks whether it is current and runs its process globals. */
public class activity_sendurl {
    public static activity_sendurl mostCurrent;

    public static String _process_globals() throws Exception {
        return "";
    }
}
