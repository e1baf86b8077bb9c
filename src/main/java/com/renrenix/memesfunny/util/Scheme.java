/*
 * Describes a picture item whose file_name is a URL built from a folder, the type and the id; fav
 * starts false.
 */
package com.renrenix.memesfunny.util;

public class Scheme {
    public int id = 0;
    public String file_name = "";
    public String name = "";
    public String key_cate = "";
    public String type = "";
    public boolean fav = false;

    public Scheme(int id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
        // The folder is fixed to martial-arts here, and key_cate stays empty.
        file_name = "https://media-bucket.example/"+"martial-arts/"+ type +id+".jpg";
    }

    public Scheme(int id, String name, String type, String folder, String key_cate) {
        this.id = id;
        this.name = name;
        this.type = type;
        // For example, folder "x", type "k" and id 3 give a URL ending in "/x/k3.jpg".
        file_name = "https://media-bucket.example/"+folder+"/"+ type +id+".jpg";
        this.key_cate = key_cate;
    }

  }
