/* Stand-in for the YouTube player library's failure reason (not served here); the stand-in never fails. */
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}
