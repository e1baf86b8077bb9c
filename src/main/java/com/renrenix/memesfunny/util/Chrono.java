/*
 * Pairs a name with a URL, plus a landscape flag that is false unless the three-argument
 * constructor sets it.
 */
package com.renrenix.memesfunny.util;

public class Chrono {

    boolean landscape = false;

    public String name =  "";
    public String url =  "";

    public Chrono(String name,String url){
        this.name = name;
        this.url = url;
    }

    public Chrono(String name,String url,boolean landscape){
        this.name = name;
        this.url = url;
        this.landscape = landscape;
    }

}
