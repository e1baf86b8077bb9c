/*
 * Holds a video's name and id, and builds its thumbnail URL from the id.
 */
package com.renrenix.memesfunny.util;

public class YoutubeVideo {
    public String vid_name = "";
    public String vid_id = "";
    public String vid_image ="";

    public YoutubeVideo(String vid_name,  String vid_id ){
        this.vid_name = vid_name;
        this.vid_id = vid_id;
        // The thumbnail URL is fixed at construction, so changing vid_id later does not update it.
        this.vid_image = "https://img.youtube.com/vi/"+this.vid_id+"/0.jpg";
    }
}
