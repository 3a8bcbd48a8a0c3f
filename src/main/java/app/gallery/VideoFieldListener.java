/*
 * Copies one text element of a video feed entry into a VideoItem, picking the field by the index
 * fixed at construction: album, title, trimmed URL, a date, or the trimmed thumbnail for any index
 * other than 0 to 4. Index 0 stores nothing.
 */
package app.gallery;

import android.sax.EndTextElementListener;

import app.media.VideoItem;

import java.text.ParseException;

public final class VideoFieldListener implements EndTextElementListener{
    public final int caseIndex;
    public final VideoItem video;

    public VideoFieldListener(VideoItem video, int index) {
        this.caseIndex = index;
        this.video = video;
    }

    @Override
    public void end(String body) {
        switch (caseIndex) {
            case 0: break; // value not stored
            case 1: this.video.album = body; break;
            case 2: this.video.title = body; break;
            case 3: this.video.url = body.trim();
                break;
            case 4:
                // appends zeros until the text ends with "00"
                while (!body.endsWith("00"))
                    body = body.concat("0");
                try {
                    // For example, "12345" is padded to "1234500" before VideoItem.DATE_FORMAT
                    // parses it.
                    this.video.date = VideoItem.DATE_FORMAT.parse(body.trim());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            default: this.video.thumb = body.trim(); break;
        }
    }
}
