/*
 * Describes a group of pictures by count, folder, key name, image name and display name; source is
 * never set by the constructor.
 */
package com.renrenix.memesfunny.util;

public class Race {
    int num_pics = 0;
    String name = "";
    String key_name = "";
    String source = "";
    String img_name = "";
    String folder = "";

    public Race(int num_pics, String folder, String key_name, String img_name, String name){
        this.num_pics = num_pics;
        this.name = name;
        this.key_name = key_name;
        this.img_name = img_name;
        this.folder = folder;
    }
}
