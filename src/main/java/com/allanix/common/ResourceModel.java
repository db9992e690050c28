package com.allanix.common;

/**
 * A resource pack of a maps.json entry: the name its button shows, its file and the button's colour.
 */
public class ResourceModel {

    private String r_name;
    private String r_file_name;
    private String r_color;

    public ResourceModel(String r_name, String r_file_name, String r_color) {
        this.r_name = r_name;
        this.r_file_name = r_file_name;
        this.r_color = r_color;
    }

    public String getR_name() {
        return r_name;
    }

    public String getR_file_name() {
        return r_file_name;
    }

    public String getR_color() {
        return r_color;
    }
}
