package com.ixvoto.tieren.bean;

/**
 * EventBus event: the face image file chosen for binding a visitor number.
 */
public class BindCodeInfo {

    private final String path;

    public BindCodeInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
