/*
 * Stores a text with its category and type; id stays empty until setId is called.
 */
package com.renrenix.memesfunny.util;

public class Letra{
    public String letra = "";
    public String cate = "";
    public String tipo = "";
    public String id = "";

    public Letra(String cate, String tipo, String letra){
        this.letra = letra;
        this.tipo = tipo;
        this.cate = cate;
    }

    public void setId(String id){
        this.id = id;
    }
}
