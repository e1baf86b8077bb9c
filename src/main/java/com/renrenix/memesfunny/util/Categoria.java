/*
 * Holds one category's data in public fields. Four constructors fill different groups of fields,
 * and any field a constructor does not set keeps its empty string, zero or false default. The
 * four-argument form puts drawable into res_drawable, while the eight-argument form puts it into
 * cate_drawable. The ten-argument form calls the eight-argument one and then sets title_name and
 * res_drawable.
 */
package com.renrenix.memesfunny.util;

public class Categoria {

    public String key_cate = "";
    public String name = "";
    public String title_name = "";
    public String res_drawable = "";
    public String cate_drawable = "";
    public String folder = "";
    public String pic_name = "";
    public int amount_pics = 0;
    public int amount_pics_es = 0;
    public String remote_file_name = "";
    public boolean spanish = false;

    public Categoria(String key_cate, String name) {
        this.key_cate = key_cate;
        this.name = name;
    }

    /**
     * The third argument becomes title_name.
     */
    public Categoria(String key_cate, String name,String name_stored, String drawable) {
        this.key_cate = key_cate;
        this.name = name;
        this.title_name = name_stored;
        this.res_drawable = drawable;
    }

    public Categoria(String key_cate, String name, String folder, String file_name, int pics_number, String drawable, boolean spanish, int pics_number_es) {
        this.key_cate = key_cate;
        this.name = name;
        this.folder = folder;
        this.remote_file_name = file_name;
        this.amount_pics = pics_number;
        this.cate_drawable = drawable;
        this.spanish = spanish;
        this.amount_pics_es = pics_number_es;
    }

    /**
     * Gives values to every field; both drawable fields are set, from drawable and res_drawable.
     */
    public Categoria(String key_cate, String name, String folder, String file_name, int pics_number, String drawable, boolean spanish, int pics_number_es, String title_name, String res_drawable) {

        this(key_cate, name, folder, file_name, pics_number, drawable,spanish,pics_number_es);
        this.title_name = title_name;
        this.res_drawable = res_drawable;

    }


}
