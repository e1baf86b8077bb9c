/*
 * Holds a titled lyric as two text parts, or, through the second constructor, only a title and a
 * URL with errata set to true.
 */
package com.renrenix.memesfunny.util;

public class Lyric {
    public String part1 = "";
    public String part2 = "";
    public String title = "";
    public boolean errata = false;
    public String url = "";

    public Lyric(String title, String part1, String part2) {
        this.part1 = part1;
        this.part2 = part2;
        this.title = title;
    }

    /**
     * Leaves part1 and part2 empty and sets errata, so callers can tell the two forms apart.
     */
    public Lyric(String title, String url) {
        this.title = title;
        this.url = url;
        this.errata = true;
    }

}
