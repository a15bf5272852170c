/*
 * _process_globals does nothing except return, so calling it sets nothing up.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

/** The XUI views helper module; main only runs its process globals. */
public class xuiviewsutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
