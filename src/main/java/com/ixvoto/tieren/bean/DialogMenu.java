/*
 * Menu entry holding an image resource id, an image string and a label; neither constructor sets
 * id.
 */
package com.ixvoto.tieren.bean;

public class DialogMenu {

    public int resId;
    public String img;
    public String menu;
    public int id;

    public DialogMenu() {

    }

    public DialogMenu(int resId, String img, String menu) {
        this.resId = resId;
        this.img = img;
        this.menu = menu;
    }
}
