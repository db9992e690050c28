/*
 * One skin entry: its display name, the preview drawable name that SkinsAdapter shows, its skin
 * asset, and a type that can only be written here.
 */
package com.allanix.common;

/**
 * One entry of skins.json.
 */
public class SkinsModel {

    private String s_name;
    /**
     * A drawable name, resolved to an id by SkinsAdapter.
     */
    private String s_preview;
    private String s_skin;
    private String s_type;

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_preview() {
        return s_preview;
    }

    public void setS_preview(String s_preview) {
        this.s_preview = s_preview;
    }

    public String getS_skin() {
        return s_skin;
    }

    public void setS_skin(String s_skin) {
        this.s_skin = s_skin;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }
}
